/*
 * Shows a list of buttons, one per song lyric or story, chosen by the int extra NOW. A value of 1
 * gives 18 songs and 2 gives 10 stories. Any other value, including 123 when the extra is absent,
 * leaves the list without an adapter and the title unset. Each button opens StoryText with its
 * zero-based index and the same NOW code.
 */
package raldaro.com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

public class Story extends Activity {
	ListView listV;
	Intent in;
	TextView tv_title;
	int code = 0;
	public static final String HISTORYPART = "HISTORYPART"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** Start language file **/
		Locale locale = Locale.getDefault();
		locale.getCountry();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		/** end language file **/
		in = getIntent();
		if (in != null) {
			code = in.getIntExtra("NOW", 123);
		}
		setContentView(R.layout.story);
		listV = (ListView) findViewById(R.id.story_listView1);
		tv_title = (TextView) findViewById(R.id.story_text_title);
		if (code == 1) {
			listV.setAdapter(new Demo(18, code));
			tv_title.setText("Lyrics of Baba songs");
		} else if (code == 2) {
			listV.setAdapter(new Demo(10, code));
			tv_title.setText("History/Stories");
		}
		
	}

	/**
	 * Creates one row per position up to count; the rows carry no data of their own, so getItem
	 * and getItemId return the position.
	 */
	class Demo extends BaseAdapter {
		int count;
		int code;

		public Demo(int count, int code) {
			this.count = count;
			this.code = code;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup parent) {
			final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			final View itemView = inflater.inflate(R.layout.buttononly, null);
			final int p = position;
			Button b = (Button) itemView.findViewById(R.id.buttononly_button1);
			if (code == 1) {
				// Labels come from string resources looked up by name with a one-based suffix,
				// e.g. position 0 becomes song_baba_1. Resources 1 through count must exist, since
				// getIdentifier returns 0 for a missing name and setText cannot resolve that id.
				b.setText(getResources().getIdentifier("song_baba_" + (position + 1), "string", getPackageName()));
			} else if (code == 2) {
				b.setText(getResources().getIdentifier("stories_baba_" + (position + 1), "string", getPackageName()));
			}
			b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),StoryText.class);
					// HISTORYPART carries the zero-based position, so the first row sends 0 while
					// its label used suffix 1.
					in.putExtra(HISTORYPART, p);
					in.putExtra("NOW", code);
					startActivity(in);
				}
			});
			return itemView;
		}
	}
	
	/**
	 * Back finishes this screen through super and then starts MainClass as a new activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in = new Intent(getApplicationContext(), MainClass.class);
		startActivity(in);
		finish();

	}
}
