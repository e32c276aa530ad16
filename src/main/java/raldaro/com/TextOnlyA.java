/*
 * Shows one fixed text page in the shared text layout: a mantra caption, the miracles title and
 * the miracles text, with both navigation arrows removed. Pressing back runs the default back
 * handling and then opens MainClass.
 */
package raldaro.com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TextOnlyA extends Activity {
	TextView texto,t1,title ;
	public static String Code;
	ImageView next, prev;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Locale locale=Locale.getDefault();
		locale.getCountry();
		Configuration config=new Configuration();
		config.locale=locale;
		// Applies the device's default locale to the base context resources before the layout and
		// strings are loaded.
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.textonly);
		
		t1=(TextView)findViewById(R.id.below_textView1111);
		title=(TextView)findViewById(R.id.textView_title);
		next=(ImageView)findViewById(R.id.button_next);
		prev=(ImageView)findViewById(R.id.button_prev);
		texto=(TextView)findViewById(R.id.textView_story);

		t1.setText(""+getResources().getString(R.string.first_mantra));
		title.setText(getResources().getString(R.string.miracles1));
		texto.setText(getResources().getString(R.string.miracles));
		
		// GONE rather than INVISIBLE also removes the arrows' space from the layout, since this
		// page has nothing to step through.
		next.setVisibility(View.GONE);
		prev.setVisibility(View.GONE);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i=new Intent(getApplicationContext(),MainClass.class);
		startActivity(i);
	}
	
}
