/*
 * Shows the app's home screen and sends each tap to a feature: other screens, a web page, an SOS
 * service, a whistle service or the camera torch. onCreate first applies the language saved by
 * MenuClass, or the device language, and only then inflates the layout. The SOS path checks the
 * database for stored contacts and then starts ServiceColorActivity with a CODE extra. The torch
 * path shares the camera, params, isFlashOn and hasFlash fields with the lifecycle methods.
 * onStart opens the camera, onResume lights the torch again after a tap has turned it on, and
 * onStop releases the camera.
 */
package raldaro.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MainClass extends Activity implements View.OnClickListener, Animation.AnimationListener
{

	/**
	 * Open from getCamera until onStop releases it; null means it is not open or opening failed,
	 * and then both flash methods return without doing anything.
	 */
	private Camera camera;
	/**
	 * Whether this activity last put the camera in torch mode; the tap toggle, the guards in the
	 * flash methods and the blink animation all read it.
	 */
	private boolean isFlashOn;
	/**
	 * Stays false until the torch item is tapped on a device that reports a flash, so onResume
	 * relights the torch only after such a tap.
	 */
	private boolean hasFlash;
	Animation animFadein;
	/**
	 * First read in getCamera and read again before each mode change; while it is null the flash
	 * methods also return early.
	 */
	Camera.Parameters params;
	/**
	 * Extra key telling Story which content to show: lyrics taps send 1 and story taps send 2.
	 */
	public static final String NOW = "NOW";
	/**
	 * Extra key for the int that send passes to ServiceColorActivity.
	 */
	public static final String CODE = "CODE";
	/**
	 * Extra key for the address WebViewClass loads; MenuClass uses it too.
	 */
	public static final String WEBCODE = "WEBCODE";
	private static final int REQUEST_CHANGE_LANGUAGE = 222;
	ImageView img_menu, img_location, img_story, img_mydetails, img_wallpaper, img_tourch, img_whistle, img_services,
			img_audio, img_youtube, img_liricks;
	Button img_guidance, img_videos;
	TextView tv_location, tv_story, tv_mydetails, tv_wallpaper, tv_tourch, tv_whistle, tv_services, tv_audio,
			tv_youtube, tv_lyricks;
	DataBase db;
	SharedPreferences sh;
	/**
	 * Same key and "app" preferences file that MenuClass writes when a language is picked.
	 */
	public static final String lang_key = "lang_key";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sh = getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);

		// The locale has to be set before setContentView, or the layout would load its strings in
		// the old language; when no key is stored, the current configuration's language is applied
		// again.
		if (sh.getString(lang_key, null) == null)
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

		db = new DataBase(this);

		setContentView(R.layout.activity_main);
		img_location = (ImageView) findViewById(R.id.main_img_location);
		img_story = (ImageView) findViewById(R.id.main_img_story);
		img_mydetails = (ImageView) findViewById(R.id.main_img_mydetails);
		img_wallpaper = (ImageView) findViewById(R.id.main_img_wallpaper);
		img_tourch = (ImageView) findViewById(R.id.main_img_tourch);
		img_whistle = (ImageView) findViewById(R.id.main_img_whistle);
		img_services = (ImageView) findViewById(R.id.main_img_services);
		img_audio = (ImageView) findViewById(R.id.main_img_musice);
		img_youtube = (ImageView) findViewById(R.id.main_img_youtube);
		img_liricks = (ImageView) findViewById(R.id.main_img_liricks);
		img_menu = (ImageView) findViewById(R.id.main_img_menu);
		img_guidance = (Button) findViewById(R.id.main_img_guidance);
		img_videos = (Button) findViewById(R.id.main_img_videos);

		tv_lyricks = (TextView) findViewById(R.id.main_textv_lyricks);
		tv_location = (TextView) findViewById(R.id.main_textv_location);
		tv_story = (TextView) findViewById(R.id.main_textv_story);
		tv_mydetails = (TextView) findViewById(R.id.main_textv_mydetails);
		tv_wallpaper = (TextView) findViewById(R.id.main_textv_wallpaper);
		tv_tourch = (TextView) findViewById(R.id.main_textv_tourch);
		tv_whistle = (TextView) findViewById(R.id.main_textv_whistle);
		tv_services = (TextView) findViewById(R.id.main_textv_services);
		tv_audio = (TextView) findViewById(R.id.main_textv_musice);
		tv_youtube = (TextView) findViewById(R.id.main_textv_youtube);

		img_location.setOnClickListener(this);
		img_story.setOnClickListener(this);
		img_mydetails.setOnClickListener(this);
		img_wallpaper.setOnClickListener(this);
		img_tourch.setOnClickListener(this);
		img_whistle.setOnClickListener(this);
		img_services.setOnClickListener(this);
		img_audio.setOnClickListener(this);
		img_youtube.setOnClickListener(this);
		img_liricks.setOnClickListener(this);
		img_menu.setOnClickListener(this);
		img_guidance.setOnClickListener(this);
		img_videos.setOnClickListener(this);

		tv_location.setOnClickListener(this);
		tv_story.setOnClickListener(this);
		tv_mydetails.setOnClickListener(this);
		tv_wallpaper.setOnClickListener(this);
		tv_tourch.setOnClickListener(this);
		tv_whistle.setOnClickListener(this);
		tv_services.setOnClickListener(this);
		tv_audio.setOnClickListener(this);
		tv_youtube.setOnClickListener(this);
		tv_lyricks.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		// Built on every click, but only the two web cases fill in and start it.
		Intent in_weview = new Intent(getApplicationContext(), WebViewClass.class);
		// Each feature has an image and a text label that share one case, so both lead to the same
		// action.
		switch (v.getId())
		{
			case R.id.main_img_liricks:
			case R.id.main_textv_lyricks:
				Intent in_niyamalu = new Intent(getApplicationContext(), Story.class);
				in_niyamalu.putExtra(NOW, 1);
				startActivity(in_niyamalu);
				break;
			case R.id.main_img_menu:
				startActivity(new Intent(getApplicationContext(), MenuClass.class));
				break;
			case R.id.main_img_location:
			case R.id.main_textv_location:
				// The database is open only for the contact check and is closed after either
				// branch.
				db.open();
				// send the SOS only when contacts are stored, otherwise ask for them
				if (db.check_contacts())
				{
					// 123 reaches the service as the CODE extra.
					send(123);
				}
				else
				{
					startActivity(new Intent(getApplicationContext(), AddSOSNumbers.class));
				}
				db.close();
				break;

			case R.id.main_img_story:
			case R.id.main_textv_story:
				Intent in_niyamalu1 = new Intent(getApplicationContext(), Story.class);
				in_niyamalu1.putExtra(NOW, 2);
				startActivity(in_niyamalu1);
				break;
			case R.id.main_img_mydetails:
			case R.id.main_textv_mydetails:
				Intent in = new Intent(getApplicationContext(), NGOSEntry.class);
				startActivity(in);
				break;
			case R.id.main_img_services:
			case R.id.main_textv_services:
				startActivity(new Intent(getApplicationContext(), NearBy.class));
				break;
			case R.id.main_img_tourch:
			case R.id.main_textv_tourch:

				// Checked again on every tap, and the result is stored for onResume.
				hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
				if (!hasFlash)
				{
					startActivity(new Intent(getApplicationContext(), TorchLite.class));
					// Without a flash, the fallback torch screen opens and this activity is
					// finished.
					finish();
				}
				else
				{
					getCamera();
					// This first call still sees the state from before the toggle; turnOnFlash or
					// turnOffFlash calls it again once the state has changed.
					toggleButtonImage();
					if (isFlashOn)
						turnOffFlash();
					else
						turnOnFlash();
				}
				break;
			case R.id.main_img_whistle:
			case R.id.main_textv_whistle:
				soundwisel();
				break;
			case R.id.main_img_wallpaper:
			case R.id.main_textv_wallpaper:
				startActivity(new Intent(getApplicationContext(), Gallery_Images.class));
				break;
			case R.id.main_img_musice:
			case R.id.main_textv_musice:
				startActivity(new Intent(getApplicationContext(), AllAudio.class));
				break;
			case R.id.main_img_youtube:
			case R.id.main_textv_youtube:
				Bundle b_w2 = new Bundle();
				b_w2.putString(WEBCODE, "http://www.youtube.com/watch?v=SQaxnAAJOZo");
				in_weview.putExtras(b_w2);
				startActivity(in_weview);
				break;
			case R.id.main_img_guidance:
				Intent in_niyamalu2 = new Intent(getApplicationContext(), TextOnlyA.class);
				startActivity(in_niyamalu2);
				break;
			case R.id.main_img_videos:
				Bundle b_w1 = new Bundle();
				b_w1.putString(WEBCODE, "http://www.youtube.com/watch?v=n-M-fyJ_J5I");
				in_weview.putExtras(b_w1);
				startActivity(in_weview);
				break;
		}



	}

	/**
	 * Starts ServiceColorActivity with i as the CODE extra in every branch; the only difference is
	 * the dialog shown first in one case.
	 */
	private void send(int i)
	{
		Intent in_color = new Intent(getApplicationContext(), ServiceColorActivity.class);
		if (isNetworkAvailable())
		{
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// The prompt appears only when a network is connected and the network location
			// provider is off; the service starts right after the dialog is shown, without waiting
			// for the user to answer.
			if (!enabled)
			{
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setTitle("Location Services Not Active");
				adb.setMessage("Please enable Location Services and GPS");
				adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
				// Show Alert
				Dialog dis = adb.create();
				// A touch outside the dialog does not close it, so the user has to press OK, which
				// opens the location settings.
				dis.setCanceledOnTouchOutside(false);
				dis.show();
				
				try
				{
					// Blocks the main thread for 50 ms between showing the dialog and starting the
					// service.
					Thread.sleep(50);
					Bundle b3 = new Bundle();
					b3.putInt(CODE, i);
					in_color.putExtras(b3);
					startService(in_color);
					
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Bundle b3 = new Bundle();
				b3.putInt(CODE, i);
				in_color.putExtras(b3);
				startService(in_color);
			}
		}
		else
		{
			Bundle b3 = new Bundle();
			b3.putInt(CODE, i);
			in_color.putExtras(b3);
			startService(in_color);
		}
	}

	private void CopyAssets()
	{
		AssetManager assetManager = getAssets();
		File f = new File(getFilesDir(), "praytimes.pdf");

		try
		{
			InputStream in = assetManager.open("praytimes.pdf");
			OutputStream out = openFileOutput(f.getName(), Context.MODE_WORLD_READABLE);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			Log.e("tag", e.getMessage());
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/praytimes.pdf"), "application/pdf");
		startActivity(intent);
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	// even value: whistle is off, odd value: whistle is playing
	int soundcodeint = 2;

	/**
	 * Parity toggle: the value starts at 2, so the first tap starts WiselSound and sets 3, and the
	 * second tap stops it and sets 2 again.
	 */
	private void soundwisel()
	{
		Intent in_wisel = new Intent(getApplicationContext(), WiselSound.class);
		if (soundcodeint % 2 == 0)
		{
			startService(in_wisel);
			soundcodeint = 3;
		}
		else
		{
			stopService(in_wisel);
			soundcodeint = 2;
		}
	}

	/**
	 * Opens the camera only once; if Camera.open throws, camera stays null and the error is only
	 * logged.
	 */
	private void getCamera()
	{
		if (camera == null)
		{
			try
			{
				camera = Camera.open();
				params = camera.getParameters();
			}
			catch (RuntimeException e)
			{
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}
	}

	/**
	 * Does nothing when the torch is already on or no camera is open, so calls from onResume that
	 * repeat are harmless.
	 */
	private void turnOnFlash()
	{
		if (!isFlashOn)
		{
			if (camera == null || params == null)
			{
				return;
			}
			// Parameters are read again from the camera so the mode change starts from its current
			// settings.
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			// Preview runs while torch mode is set and stops again in turnOffFlash.
			camera.startPreview();
			isFlashOn = true;
			toggleButtonImage();
			// changing button/switch image
		}

	}

	private void turnOffFlash()
	{
		if (isFlashOn)
		{
			if (camera == null || params == null)
			{
				return;
			}

			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
			toggleButtonImage();
			// changing button/switch image
		}
	}

	/**
	 * Both branches set the same image; what shows the state is the blink animation, started when
	 * the torch is on and cleared when it is off.
	 */
	private void toggleButtonImage()
	{
		if (isFlashOn)
		{
			animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
			img_tourch.setImageResource(R.drawable.tourch);
			// The listener is this activity, whose three animation callbacks do nothing.
			animFadein.setAnimationListener(this);
			img_tourch.startAnimation(animFadein);
		}
		else
		{
			img_tourch.setImageResource(R.drawable.tourch);
			img_tourch.clearAnimation();
		}
	}

	@Override
	protected void onResume()
	{
		// hasFlash is true only after a torch tap, so a fresh launch does not turn on the light.
		super.onResume();
		// on resume turn on the flash
		if (hasFlash)
			turnOnFlash();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// on starting the app get the camera params
		getCamera();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// on stop release the camera
		if (camera != null)
		{
			camera.release();
			// Clearing the field lets getCamera in onStart open the camera again. The released
			// camera's torch is off, so onResume lights it again.
			camera = null;
			isFlashOn = false;
		}
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	/**
	 * False when there is no active network as well as when it is not connected.
	 */
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onBackPressed()
	{
		// The super call already finishes the activity; the steps after it still run.
		super.onBackPressed();

		Intent in = new Intent(getApplicationContext(), ServiceColorActivity.class);
		// Stops the SOS and whistle services this screen may have started, so neither keeps
		// running after leaving.
		stopService(in);

		Intent in_wisel = new Intent(getApplicationContext(), WiselSound.class);
		stopService(in_wisel);
		Log.i("HA", "Finishing");
		// Sends the user to the launcher in a new task instead of any screen below this one.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
		finish();

	}
}
