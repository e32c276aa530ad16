/*
 * Shows a menu of five buttons: two open NGO screens directly, and three hand a nearby search to
 * ServiceColorActivity by starting it with an int CODE extra (4 hospital, 5 police, 8 for the
 * hotels button, which the service searches as food). send does not let its checks block the
 * request: when a network is up but the network location provider is off, it shows a prompt
 * leading to location settings and still starts the service.
 */
package raldaro.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import java.util.Locale;

public class NearBy extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Applies the device's default locale to the resources before setContentView, so the
		// layout is inflated with that locale's strings.
		Locale locale = Locale.getDefault();
		locale.getCountry();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.yellow);
		Button b_hotels = (Button) findViewById(R.id.yellow_hotels);
		Button b_hospital = (Button) findViewById(R.id.yellow_hospital);
		Button b_police = (Button) findViewById(R.id.yellow_police);
		Button b_ngoALL = (Button) findViewById(R.id.yellow_AllNGODetails);
		Button b_NGOREg = (Button) findViewById(R.id.yellow_NGOsEntry);

		b_ngoALL.setOnClickListener(this);
		b_NGOREg.setOnClickListener(this);

		b_hospital.setOnClickListener(this);
		b_police.setOnClickListener(this);
		b_hotels.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yellow_NGOsEntry:
			startActivity(new Intent(getApplicationContext(), NGOSEntry.class));
			break;

		case R.id.yellow_AllNGODetails:

			startActivity(new Intent(getApplicationContext(),
					NGOSDetails.class));
			break;

		case R.id.yellow_hospital:
			send(4);
			break;
		case R.id.yellow_police:
			send(5);
			break;

		case R.id.yellow_hotels:
			send(8);
			break;

		}

	}

	/**
	 * With no network the service is still started; it then only shows a toast and logs for codes
	 * 4, 5 and 8.
	 */
	private void send(int i) {
			Intent in_color = new Intent(getApplicationContext(), ServiceColorActivity.class);
		if (isNetworkAvailable()) {
			LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!enabled) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Location Services Not Active");
					builder.setMessage("Please enable Location Services and GPS");
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,int i) {
									// Show location settings when the user
									// acknowledges the alert dialog
									Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
								}
							});
					Dialog alertDialog = builder.create();
					// show does not block, so the service starts without waiting for the user's
					// answer; the dialog cannot be dismissed by touching outside it.
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();

				// The 50 ms sleep runs on the UI thread; if it is interrupted, the exception is
				// only printed and this path starts no service.
				try {
					Thread.sleep(50);
					Bundle b3  = new Bundle();
					b3.putInt("CODE", i); 
					in_color.putExtras(b3);
					startService(in_color);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				Bundle b3  = new Bundle();
				b3.putInt("CODE", i); 
				in_color.putExtras(b3);
				startService(in_color);
			}
		} else {
			Bundle b3  = new Bundle();
			b3.putInt("CODE", i); 
			in_color.putExtras(b3);
			startService(in_color);
		}
	}
	/**
	 * Reports the GPS provider, not the network provider that send checks.
	 */
	public boolean checkGPS() {
		LocationManager service = (LocationManager)
				this.getSystemService(Context.LOCATION_SERVICE);
		// check if the GPS provider is enabled
		return service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(NearBy.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
