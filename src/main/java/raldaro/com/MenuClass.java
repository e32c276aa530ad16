/*
 * Shows the options menu, which opens the language picker, web pages and the SOS contact screens.
 * onCreate applies the saved or device language before inflating the layout, the same way
 * MainClass does. The language button starts Languages for a result. onActivityResult turns the
 * returned display name into a language code and saves it, or clears it for "Automatic", in the
 * shared "app" preferences. It then applies the locale and restarts MainClass so the home screen
 * reloads its strings.
 */
package raldaro.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Locale;

public class MenuClass extends Activity implements View.OnClickListener
{
	/**
	 * All ten buttons get this activity as listener; taps on buttons that have no case in onClick
	 * do nothing.
	 */
	Button photos, wallpaper, link, language, country, fb, twitter, website, sos, delete_sos;
	/**
	 * Marks the Languages request so onActivityResult can recognize its answer.
	 */
	private static final int REQUEST_CHANGE_LANGUAGE = 222;
	SharedPreferences sh;
	/**
	 * Same value as MainClass.lang_key; the value saved here is read in both onCreate methods.
	 */
	public static final String lang_key = "lang_key";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sh = getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
		
		// The locale has to be applied before setContentView so the menu loads its strings in the
		// chosen language.
		if(sh.getString(lang_key, null)==null)
		{
			String l_code = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			Locale locale = new Locale(l_code);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else
		{
			String l_code = sh.getString(lang_key, null);
			if (l_code != null)
			{
				Locale locale = new Locale(l_code);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			}
		}
		
		
		setContentView(R.layout.menuclass);
		photos = (Button) findViewById(R.id.menuclass_but_photos);
		wallpaper = (Button) findViewById(R.id.menuclass_but_wallpapers);
		link = (Button) findViewById(R.id.menuclass_but_links);
		language = (Button) findViewById(R.id.menuclass_but_language);
		country = (Button) findViewById(R.id.menuclass_but_country);
		fb = (Button) findViewById(R.id.menuclass_but_fb);
		twitter = (Button) findViewById(R.id.menuclass_but_tw);
		website = (Button) findViewById(R.id.menuclass_but_website);
		sos = (Button) findViewById(R.id.menuclass_but_sos);
		delete_sos = (Button) findViewById(R.id.menuclass_but_delete_sos);
		photos.setOnClickListener(this);
		wallpaper.setOnClickListener(this);
		link.setOnClickListener(this);
		language.setOnClickListener(this);
		country.setOnClickListener(this);
		fb.setOnClickListener(this);
		twitter.setOnClickListener(this);
		website.setOnClickListener(this);
		sos.setOnClickListener(this);
		delete_sos.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent in_weview = new Intent(getApplicationContext(), WebViewClass.class);
		switch (v.getId())
		{
			case R.id.menuclass_but_language:
				// The choice comes back through onActivityResult with this request code.
				startActivityForResult(new Intent(this, Languages.class), REQUEST_CHANGE_LANGUAGE);
				break;
			case R.id.menuclass_but_fb:
				Bundle b_w3 = new Bundle();
				b_w3.putString(MainClass.WEBCODE, "");
				in_weview.putExtras(b_w3);
				startActivity(in_weview);
				break;
			case R.id.menuclass_but_tw:
				Bundle b_w2 = new Bundle();
				b_w2.putString(MainClass.WEBCODE, "https://twitter.com/exampleaccount");
				in_weview.putExtras(b_w2);
				startActivity(in_weview);
				break;
			case R.id.menuclass_but_website:
				Bundle b_w1 = new Bundle();
				b_w1.putString(MainClass.WEBCODE, "http://www.saibaba.com/");
				in_weview.putExtras(b_w1);
				startActivity(in_weview);
				break;
			case R.id.menuclass_but_sos:
				// Adding and deleting SOS contacts are handled by separate screens.
				startActivity(new Intent(getApplicationContext(),AddSOSNumbers.class));
				break;
			case R.id.menuclass_but_delete_sos:
				startActivity(new Intent(getApplicationContext(),DeleteList.class));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("image  in loop of on activirty");

		// Both checks must pass; any other outcome, such as a cancelled pick, takes the else
		// branch.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE_LANGUAGE)
		{
			String languageToLoad = "";
			// Languages must return the display name under the "language" extra; each comparison
			// below is exact and case-sensitive.
			String language = data.getStringExtra("language");

			if (language.equals("Automatic"))
			{
				// "Automatic" uses the language of the current configuration only for this run,
				// because the saved key is removed below.
				languageToLoad = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			}
			else if (language.equals("English"))
			{
				// Each name maps to a short code; for example "French" becomes "fr", is saved
				// under lang_key, and the next onCreate builds Locale("fr") from it.
				languageToLoad = "en";
			}
			else if (language.equals("Urdu"))
			{
				languageToLoad = "ur";
			}
			else if (language.equals("Arabic"))
			{
				languageToLoad = "ar";
			}
			else if (language.equals("Belarusian"))
			{
				languageToLoad = "be";
			}
			else if (language.equals("Bulgarian"))
			{
				languageToLoad = "bg";
			}
			else if (language.equals("Gujarati"))
			{
				languageToLoad = "gu";
			}
			else if (language.equals("Marathi"))
			{
				languageToLoad = "mr";
			}
			else if (language.equals("Bengali"))
			{
				languageToLoad = "bn";
			}
			else if (language.equals("Punjabi"))
			{
				languageToLoad = "pa";
			}
			else if (language.equals("Malayalam"))
			{
				languageToLoad = "ml";
			}
			else if(language.equals("Catalan"))
			{
				languageToLoad = "ca";
			}
			else if(language.equals("Chinese"))
			{
				languageToLoad = "zh";
			}
			else if(language.equals("Croatian"))
			{
				languageToLoad = "hr";
			}
			else if(language.equals("Czech"))
			{
				languageToLoad = "cs";
			}
			else if(language.equals("Danish"))
			{
				languageToLoad = "da";
			}
			else if(language.equals("Dutch"))
			{
				languageToLoad = "nl";
			}
			else if(language.equals("Estonian"))
			{
				languageToLoad = "et";
			}
			else if(language.equals("Filipino"))
			{
				languageToLoad = "fil";
			}
			else if(language.equals("Finnish"))
			{
				languageToLoad = "fi";
			}
			else if(language.equals("French"))
			{
				languageToLoad = "fr";
			}
			else if(language.equals("German"))
			{
				languageToLoad = "de";
			}
			else if(language.equals("Greek"))
			{
				languageToLoad = "el";
			}
			else if(language.equals("Hebrew"))
			{
				languageToLoad = "iw";
			}
			else if(language.equals("Hindi"))
			{
				languageToLoad = "hi";
			}
			else if(language.equals("Hungarian"))
			{
				languageToLoad = "hu";
			}
			else if(language.equals("Indonesian"))
			{
				languageToLoad = "id";
			}
			else if(language.equals("Italian"))
			{
				languageToLoad = "it";
			}
			else if(language.equals("Japanese"))
			{
				languageToLoad = "ja";
			}
			else if(language.equals("Kannada"))
			{
				languageToLoad = "kn";
			}
			else if(language.equals("Korean"))
			{
				languageToLoad = "ko";
			}
			else if(language.equals("Latvian"))
			{
				languageToLoad = "lv";
			}
			else if(language.equals("Lithuanian"))
			{
				languageToLoad = "lt";
			}
			else if(language.equals("Malay"))
			{
				languageToLoad = "ms";
			}
			else if(language.equals("Norwegian"))
			{
				languageToLoad = "no";
			}
			else if(language.equals("Persian"))
			{
				languageToLoad = "fa";
			}
			else if(language.equals("Polish"))
			{
				languageToLoad = "pl";
			}
			else if(language.equals("Portuguese"))
			{
				languageToLoad = "pt";
			}
			else if(language.equals("Romanian"))
			{
				languageToLoad = "ro";
			}
			else if(language.equals("Russian"))
			{
				languageToLoad = "ru";
			}
			else if(language.equals("Spanish"))
			{
				languageToLoad = "es";
			}
			else if(language.equals("Swedish"))
			{
				languageToLoad = "sv";
			}
			else if(language.equals("Tamil"))
			{
				languageToLoad = "ta";
			}
			else if(language.equals("Telugu"))
			{
				languageToLoad = "te";
			}
			else if(language.equals("Thai"))
			{
				languageToLoad = "th";
			}
			else if(language.equals("Turkish"))
			{
				languageToLoad = "tr";
			}
			else if(language.equals("Ukrainian"))
			{
				languageToLoad = "uk";
			}
			else if(language.equals("Zulu "))
			{
				languageToLoad = "zu";
			}
			// The saved value decides the language of every later start, while the steps after
			// this block change only the running app.
			if (language.equals("Automatic"))
			{
				// no stored language means the device locale is used on the next start
				sh = getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sh.edit();
				editor.remove(MenuClass.lang_key);
				editor.commit();
			}
			else
			{
				sh = getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sh.edit();
				editor.putString(MenuClass.lang_key, languageToLoad);
				editor.commit();
			}
			// Applies the new locale at once so that MainClass, started below, inflates in that
			// language.
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			// MainClass is started again instead of returning to the old home screen, which was
			// inflated with the previous strings.
			Intent intent = new Intent(getApplicationContext(), MainClass.class);
			// Both overridePendingTransition calls and FLAG_ACTIVITY_NO_ANIMATION turn off
			// transition animations, so the restart looks like a refresh.
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
		else 
		{
			// A cancelled or failed language pick sends the user to the launcher and closes this
			// menu.
			Intent intent1 = new Intent(Intent.ACTION_MAIN);
			intent1.addCategory(Intent.CATEGORY_HOME);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(intent1);
			finish();
		}
		// Passed to the superclass after the handling here, whichever branch ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
