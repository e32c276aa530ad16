/*
 * Opens a web page full-screen in a WebView with JavaScript enabled, taking the address from the
 * "WEBCODE" string extra of the launching intent; an empty address leaves the view blank.
 */
package raldaro.com;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import java.util.Locale;

public class WebViewClass extends Activity {
	String url_link;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Locale locale=Locale.getDefault();
		locale.getCountry();
		Configuration config=new Configuration();
		config.locale=locale;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.webviewdemo);
		// Requires the launching intent to carry extras holding a "WEBCODE" string.
		url_link = getIntent().getExtras().getString("WEBCODE");
		WebView browser = (WebView)findViewById(R.id.webwebView1);
		browser.getSettings().setJavaScriptEnabled(true);
		if(!url_link.equals(""))
			browser.loadUrl(url_link);
	}

	/**
	 * Finishes this screen after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
