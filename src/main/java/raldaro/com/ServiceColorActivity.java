/*
 * Turns a request code from its start intent into one location-based action. Codes 123 and 143
 * reverse-geocode a fix into address text, shown in ClassSMS for 123 or stored in GETLOCATION for
 * 143. Codes 4, 5 and 8 run a Places nearby search for hospitals, police or food and show the list
 * in MyLocationActivity. onStartCommand records the code and, when online, subscribes
 * networkLocationListener to network fixes; a matching fix launches one AsyncTask. The tasks fetch
 * and parse off the main thread and start the result screen from onPostExecute, reading the shared
 * code field only then.
 */
package raldaro.com;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceColorActivity extends Service implements LocationListener {
	
	/******************************sos************************************************************/
	
		public String SOS_FORMATE_Yellow;
		public String SOS_FORMATE_Red;
		public String SOS_FORMATE_Green;
		
	/******************************sos************************************************************/

		String presend_Location = "";
		TextView text_location;
		/**
		 * Written only when code is 143, with the address-plus-map-link text from AsyncTaskIt;
		 * being static, it is shared across instances and is not reset by onStartCommand.
		 */
		public static String GETLOCATION = "";
		int code = 0;
		int code_loc = 0;
		Bundle traficlite_bcode = new Bundle();

		boolean gps = false;
		Location location;
		/**
		 * Latitude and longitude of the most recent fix, written by whichever listener receives it
		 * and read when the request URLs are built.
		 */
		double dlat, dlog;
		public static final String String_Array = "String_Array";
		public static int c = 0;
		protected LocationManager locationManager;
		LocationListener locationListener;
		String provider;

		@Override
		public IBinder onBind(Intent arg0) {
			// Returning null means the service can only be started, not bound, so every request
			// arrives through the intent given to onStartCommand.
			return null;
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {

			// code and code_loc get the same value. code_loc is cleared on the first handled fix,
			// so one start yields one lookup even though updates keep arriving. code keeps the
			// value and decides how results are used, with only the SOS (123) opening the SMS
			// screen. A missing key reads as 0.
			// A sticky restart passes a null intent and carries no request.
			if (intent == null)
				return START_NOT_STICKY;
			// getExtras is null when the intent has no extras; code and code_loc then keep their
			// values from the previous start.
			traficlite_bcode = intent.getExtras();
			if (traficlite_bcode != null) {
				code = traficlite_bcode.getInt("CODE");
				code_loc = traficlite_bcode.getInt("CODE");
				traficlite_bcode.clear();
			}
			// Updates are requested every 5000 ms with no minimum distance, and the listener stays
			// registered until onDestroy removes it.
			if (isNetworkAvailable() && code_loc != 0) {
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, networkLocationListener);
				
			} else {
				// Reached when offline or when code_loc is 0. Only the SOS (code 123) opens ClassSMS,
				// with no usable address; the lookups and code 108 only log. With a network the
				// address is four spaces; without one it is empty.
				Toast.makeText(getApplicationContext(), "plz on Gps  Enable", Toast.LENGTH_SHORT).show();
				if (isNetworkAvailable()) {
					if (code == 123) {
						Intent in = new Intent(getApplicationContext(), ClassSMS.class);
						Bundle b = new Bundle();
						b.putString("address", "    ");
						b.putString("email", "");
						in.putExtras(b);
						// A Service context has no task of its own, so starting an activity from
						// it needs FLAG_ACTIVITY_NEW_TASK.
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
					} else {
						System.out.println("\n++++++++++++++++++++++\nPower button send SMS\n++++++++++++++++++++++\n");
						System.out.println("\n++++++++++++++++++++++\nplz on Gps  Enable\n++++++++++++++++++++++\n");
					}
				} else {
					Toast.makeText(getApplicationContext(), " plz on Gps Enable & net", Toast.LENGTH_SHORT).show();
					if (code == 123) {
						Intent in = new Intent(getApplicationContext(), ClassSMS.class);
						Bundle b = new Bundle();
						b.putString("address", "");
						b.putString("email", "");
						in.putExtras(b);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
					} else {
						System.out.println("\n++++++++++++++++++++++\nPower button send SMS\n++++++++++++++++++++++\n");
						System.out.println("\n++++++++++++++++++++++\nno gps, no net\n++++++++++++++++++++++\n");
					}
				}
			}
			return super.onStartCommand(intent, flags, startId);
		}

		/**
		 * Fetches a Places nearby-search response and, when parsing yields a list, opens
		 * MyLocationActivity with the results and the search origin.
		 */
		private class AsyncTaskHos_Police extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
			List<HashMap<String, String>> listhospitals = null;
			String latlog = "";
			String url;

			/**
			 * latlog is the search origin as "lat,lng", e.g. dlat 12.97 and dlog 77.59 give
			 * "12.97,77.59"; it is passed on unchanged.
			 */
			public AsyncTaskHos_Police(String url, String latlog) {
				this.url = url;
				this.latlog = latlog;
			}

			@Override
			protected List<HashMap<String, String>> doInBackground(Void... params) {
				// Offline, null is returned and onPostExecute opens nothing; the same holds if
				// parseJSONResponce returns null.
				if (isNetworkAvailable()) {
					String result = HttpUtils.getContents(url);
					listhospitals = onPostHos_Police(result);
					System.out.println("Result : "+ listhospitals);
				}
				return listhospitals;
			}

			@Override
			protected void onPostExecute(List<HashMap<String, String>> list) {
				super.onPostExecute(list);
				System.out.println("latlog" + latlog);
				if (list != null) {
					Bundle b = new Bundle();
					ArrayList<String> hos_name = new ArrayList<String>();
					ArrayList<String> hos_address = new ArrayList<String>();
					ArrayList<String> hos_Latitued = new ArrayList<String>();
					ArrayList<String> hos_logitued = new ArrayList<String>();
					hos_name.clear();
					hos_address.clear();
					hos_Latitued.clear();
					hos_logitued.clear();
					// The four lists stay index-aligned: entry i of each describes the same place.
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, String> hashlist = list.get(i);
						hos_name.add(hashlist.get(JSONParsingDemo.Hospital_name));
						hos_address.add(hashlist.get(JSONParsingDemo.Hospital_address));
						hos_Latitued.add(hashlist.get(JSONParsingDemo.Latitude));
						hos_logitued.add(hashlist.get(JSONParsingDemo.Longitude));

					}
					System.out.println("hos_name" + hos_name);
					System.out.println("hos_Latitued" + hos_Latitued);
					b.putString("latlog", latlog);
					b.putStringArrayList("hos_name", hos_name);
					b.putStringArrayList("hos_address", hos_address);
					b.putStringArrayList("hos_Latitued", hos_Latitued);
					b.putStringArrayList("hos_logitued", hos_logitued);
					// If another start sets code to 5 while a hospital search runs,
					// MyLocationActivity receives code 5 together with the hospital results.
					b.putInt("code", code);
					System.out.println("code:" + code);
					Intent in = new Intent(getApplicationContext(), MyLocationActivity.class);
					in.putExtras(b);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				}

			}
		}

		/**
		 * Delegates parsing to a new JSONParsingDemo; the keys read in onPostExecute are its
		 * Hospital_name, Hospital_address, Latitude and Longitude constants.
		 */
		protected List<HashMap<String, String>> onPostHos_Police(String result) {
			return new JSONParsingDemo().parseJSONResponce(result);
		}

		// Check for an active network connection
		public boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

		// convert to place name

		public String placeName(String result) {
			// Takes formatted_address from the first entry of the geocoder's results array. An
			// empty array makes getJSONObject(0) throw JSONException, so that case, like malformed
			// JSON, yields an empty string.
			String address = "";
			try {
				JSONObject jObject = new JSONObject(result);
				JSONArray path = jObject.getJSONArray("results");

				JSONObject first = path.getJSONObject(0);
				address = first.getString("formatted_address");

			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
			return address;
		}

		/**
		 * Reverse-geocodes one fix and hands the text to the 123 or 143 flow; getLoc holds the map
		 * link built from the same fix.
		 */
		class AsyncTaskIt extends AsyncTask<Void, Void, String> {
			String url = "";
			String getLoc = "";

			public AsyncTaskIt(String url, String mapLink) {
				this.url = url;
				getLoc = mapLink;
			}

			@Override
			protected String doInBackground(Void... params) {
				if (isNetworkAvailable()) {
					String result = HttpUtils.getContents(url);
					String b = placeName(result);
					if (b.length() > 1) {
						return b + "." + getLoc;
					}
				}
				// With no address found the map link alone still goes out.
				return getLoc;
			}

			@Override
			protected void onPostExecute(String b) {
				super.onPostExecute(b);
				// With the callers shown, the text always contains at least the map link; any code
				// other than 143 or 123 discards it.
				if (b != null && b.length() > 0) {
					if (code == 143) {
						GETLOCATION = b;
					} else if (code == 123) {
						Intent in = new Intent(getApplicationContext(),
								ClassSMS.class);
						Bundle b1 = new Bundle();
						b1.putString("address", b);
						b1.putString("email", "");
						in.putExtras(b1);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
					}
				}
			}
		}

		/**
		 * Receives the network-provider fixes requested in onStartCommand. Its handling follows
		 * the service's own onLocationChanged, except that it also accepts 143 and, offline, opens
		 * ClassSMS only for code 123.
		 */
		private final LocationListener networkLocationListener = new LocationListener() {
			public void onStatusChanged(String provider, int status,Bundle extras) {
				switch (status) {
				case LocationProvider.OUT_OF_SERVICE:
					Toast.makeText(getApplicationContext(),"Network location out of service\n\n", Toast.LENGTH_SHORT).show();
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					Toast.makeText(getApplicationContext(),"Network location temporarily unavailable\n\n", Toast.LENGTH_SHORT).show();
					break;
				case LocationProvider.AVAILABLE:
					Toast.makeText(getApplicationContext(),"Network location available again\n", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			public void onProviderEnabled(String provider) {
				Toast.makeText(getApplicationContext(),"Network Provider Enabled\n", Toast.LENGTH_SHORT).show();
			}

			public void onProviderDisabled(String provider) {
				Toast.makeText(getApplicationContext(),"Network Provider Disabled\n\n", Toast.LENGTH_SHORT).show();
			}

			public void onLocationChanged(Location location) {
				dlat = location.getLatitude();
				dlog = location.getLongitude();
				if (code_loc == 123 || code_loc == 143) {
					code_loc = 0;
					// The link uses the raw doubles, e.g. dlat 12.97 and dlog 77.59 give
					// ...q=12.97,77.59. It is built before the network check so the offline SOS
					// message still carries it.
					String sh = "http://maps.google.com/maps?q=" + dlat + ","
							+ dlog;
					if (isNetworkAvailable()) {
						Toast.makeText(getApplicationContext(), "Please Wait",
								Toast.LENGTH_SHORT).show();
						String url3 = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
								+ dlat + "," + dlog + "&sensor=false";
						// The geocode request runs on AsyncTaskIt's background thread, so this
						// callback returns at once.
						new AsyncTaskIt(url3, sh).execute();

					} else {
						// For 143 with no network nothing is sent and GETLOCATION keeps its
						// previous value.
						if (code == 123) {
							Intent in = new Intent(getApplicationContext(),
									ClassSMS.class);
							Bundle b = new Bundle();
							b.putString("address", sh
									+ "\nSorry, No Network to find Location");
							b.putString("email", "");
							in.putExtras(b);
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(in);
						}
					}
				}

				else if (code_loc != 0) {
					// A nonzero code other than 4, 5 or 8 matches no branch and is not cleared, so
					// each later fix passes through here without effect.
					if (isNetworkAvailable()) {

						if (code_loc == 4) {
							code_loc = 0;

							Toast.makeText(getApplicationContext(),
									"Please Wait", Toast.LENGTH_SHORT).show();
							// Hospitals are searched within a 500 m radius; police and food use
							// 5000 m.
							String radius = "&radius=" + 500;
							String types = "&types=hospital";
							String sensor = "&sensor=false";
							String key = "&key="
									+ "YOUR_PLACES_API_KEY";
							String UrlHospital = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
									+ dlat
									+ ","
									+ dlog
									+ radius
									+ types
									+ sensor
									+ key;
							new AsyncTaskHos_Police(UrlHospital, String.valueOf(dlat) + ","+ String.valueOf(dlog)).execute();

						} else if (code_loc == 5) {
							code_loc = 0;
							Toast.makeText(getApplicationContext(),"Please Wait", Toast.LENGTH_SHORT).show();
							String radius = "&radius=" + 5000;
							String types = "&types=police";
							String sensor = "&sensor=false";
							String key = "&key="+ "YOUR_PLACES_API_KEY";
							String UrlPolice = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
									+ dlat
									+ ","
									+ dlog
									+ radius
									+ types
									+ sensor
									+ key;
							new AsyncTaskHos_Police(UrlPolice, String.valueOf(dlat) + ","
									+ String.valueOf(dlog)).execute();
						} else if (code_loc == 8) {
							code_loc = 0;
							Toast.makeText(getApplicationContext(),"Please Wait", Toast.LENGTH_SHORT).show();
							String radius = "&radius=" + 5000;
							String types = "&types=food";
							String sensor = "&sensor=false";
							String key = "&key="+ "YOUR_PLACES_API_KEY";
							String UrlFood = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
									+ dlat + "," + dlog + radius + types+ sensor + key;
							new AsyncTaskHos_Police(UrlFood, String.valueOf(dlat) + ","+ String.valueOf(dlog)).execute();
						}
					} else {
						// Offline, the request is dropped by zeroing code_loc. Updates keep
						// arriving but do nothing until another start sets a code.
						Toast.makeText(getApplicationContext(),"No network connection", Toast.LENGTH_SHORT).show();

						code_loc = 0;

					}
				}

			}
		};

		/**
		 * Handles fixes delivered to the service itself as a LocationListener. Among the address
		 * codes it accepts only 123, and with no network it opens ClassSMS unless code is 108.
		 */
		@Override
		public void onLocationChanged(Location location) {
			dlat = location.getLatitude();
			dlog = location.getLongitude();

			if (code_loc == 123) {
				code_loc = 0;
				String sh = "http://maps.google.com/maps?q=" + dlat + "," + dlog;
				if (isNetworkAvailable()) {
					Toast.makeText(getApplicationContext(), "Please Wait", Toast.LENGTH_SHORT).show();
					String url3 = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+ dlat + "," + dlog + "&sensor=false";
					new AsyncTaskIt(url3,sh).execute();

				} else {
					if (code != 108) {
						Intent in = new Intent(getApplicationContext(),ClassSMS.class);
						Bundle b = new Bundle();
						b.putString("address", sh+ "\nSorry, No Network to find Location");
						b.putString("email", "");
						in.putExtras(b);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);

					}
				}
			}

			else if (code_loc != 0) {
				if (isNetworkAvailable()) {

					if (code_loc == 4) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(), "Please Wait",
								Toast.LENGTH_SHORT).show();
						String radius = "&radius=" + 500;
						String types = "&types=hospital";
						String sensor = "&sensor=false";
						String key = "&key="
								+ "YOUR_PLACES_API_KEY";
						String UrlHospital = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat + "," + dlog + radius + types + sensor
								+ key;
						new AsyncTaskHos_Police(UrlHospital, String.valueOf(dlat) + ","+ String.valueOf(dlog)).execute();

					} else if (code_loc == 5) {
						code_loc = 0;

						Toast.makeText(getApplicationContext(),"Please Wait", Toast.LENGTH_SHORT).show();
						String radius = "&radius=" + 5000;
						String types = "&types=police";
						String sensor = "&sensor=false";
						String key = "&key=" + "YOUR_PLACES_API_KEY";
						String UrlPolice = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat + "," + dlog + radius + types + sensor + key;
						new AsyncTaskHos_Police(UrlPolice, String.valueOf(dlat) + ","
								+ String.valueOf(dlog)).execute();
					} else if (code_loc == 8) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(), "Please Wait", Toast.LENGTH_SHORT).show();
						String radius = "&radius=" + 5000;
						String types = "&types=food";
						String sensor = "&sensor=false";
						String key = "&key="+ "YOUR_PLACES_API_KEY";
						String UrlFood = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskHos_Police(UrlFood, String.valueOf(dlat) + ","
								+ String.valueOf(dlog)).execute();
					}
				} else {
					Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
					code_loc = 0;

				}
			}

		}

		@Override
		public void onProviderDisabled(String arg0) {
		}

		@Override
		public void onProviderEnabled(String arg0) {
			// Enabling a provider removes only the service itself as a listener;
			// networkLocationListener keeps receiving updates.
			locationManager.removeUpdates(this);
		}

		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			// Only networkLocationListener is removed here. Offline or with code 0 none was registered.
			if (locationManager != null)
				locationManager.removeUpdates(networkLocationListener);
		}
		
}
