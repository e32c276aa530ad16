/*
 * A registration form whose location fields are chosen through three linked spinners (country,
 * then state, then city), each filled from a server lookup that runs in AsyncTaskURL. Picking an
 * entry starts the lookup for the next level. Picking an entry whose ID is 0 swaps the spinners
 * for free-text fields. The chosen IDs are kept as strings in the country, state and city fields,
 * and the register handler reads them to pick which name parameters to send. Registration is sent
 * as an HTTP GET from a background task, and a success reply opens NGOSDetails and sends a
 * notification mail on a separate thread. Two location buttons start ServiceColorActivity as a
 * service; one of them polls a static field of that class to fill the address box.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons, and onClick dispatches on the view ID.
 */
public class NGOSEntry extends Activity implements View.OnClickListener
{
	/**
	 * Map keys shared by every entry in the country, state and city lists: the display name shown
	 * in a spinner and the server ID behind it.
	 */
	public static final String COUNTRY_NAME = "COUNTRY_NAME",COUNTRY_CODE="COUNTRY_CODE";
	
	Button location,cancle, register, home;
	ImageView img_Search,getLocation;
	EditText edt_Name, edt_Cellphone, edt_Email, edt_Address, edt_Remarks,
			edt_Organisation, edt_state, edt_city, ed_value;
	Spinner country_Spinn, state_Spinn, city_Spinn;
	/**
	 * These hold the selected IDs as strings. "0" for country means nothing is chosen, and "0" for
	 * state or city means the user will type the name. "-1" is the ID of the state and city
	 * placeholder rows.
	 */
	String country = "0", state = "0", city = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pushes the default locale into the base context's resources before the layout is
		// inflated, so resources resolve against it.
		Locale locale = Locale.getDefault();
		locale.getCountry();
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext()
					.getResources()
					.updateConfiguration(
							config,
							getBaseContext().getResources()
									.getDisplayMetrics());
			setContentView(R.layout.citizenentry);
		getLocation=(ImageView) findViewById(R.id.citizen_location_internet);
		cancle = (Button) findViewById(R.id.citizen_cancle_button2);
		home = (Button) findViewById(R.id.homeButton);
		location = (Button) findViewById(R.id.Current_location);
		register = (Button) findViewById(R.id.citizen_register_button1);
		edt_Name = (EditText) findViewById(R.id.citizen_name_editText1);
		edt_Cellphone = (EditText) findViewById(R.id.citizen_phonenumber_editText2);
		edt_Email = (EditText) findViewById(R.id.citizen_email_editText2);
		edt_Address = (EditText) findViewById(R.id.citizen_address_editText2);
		edt_Remarks = (EditText) findViewById(R.id.citizen_remarks_editText2);
		edt_Organisation = (EditText) findViewById(R.id.citizen_organisation_editText2);
		edt_state = (EditText) findViewById(R.id._editText_state);
		edt_city = (EditText) findViewById(R.id._EditText_city);
		ed_value=(EditText) findViewById(R.id.edt_value);
		img_Search=(ImageView) findViewById(R.id.but_search);
		

		// The search icon is not wired here; calltostate wires it once the country list has
		// arrived and mapIndex exists for it to read.
		register.setOnClickListener(this);
		cancle.setOnClickListener(this);
		home.setOnClickListener(this);
		location.setOnClickListener(this);
		getLocation.setOnClickListener(this);

		country_Spinn = (Spinner) findViewById(R.id.spinner_country);
		state_Spinn = (Spinner) findViewById(R.id.spinner_state);
		city_Spinn = (Spinner) findViewById(R.id.spinner_city);

		// Code 1 asks for the country list; the reply travels through onPostExecute into
		// calltostate.
		new AsyncTaskURL(
				"http://registry.example/Raldaro/master.php?mtype=co", 1)
				.execute();
	}

	/**
	 * Maps the first character of each country name to the first spinner position holding that
	 * character; getIndexList rebuilds it each time the country list loads.
	 */
	Map<String,Integer> mapIndex;
	/**
	 * Splits the entries into two parallel lists, so that spinner position i shows names_list[i]
	 * and carries ID numbers[i]. code picks which spinner gets the adapter. Each listener captures
	 * its own numbers list to turn a position back into a server ID.
	 */
	protected void calltostate(final ArrayList<HashMap<String, String>> entries, int code)
	{
		ArrayList<HashMap<String, String>> country_list = new ArrayList<HashMap<String, String>>();
		ArrayList<String> names_list = new ArrayList<String>(), numbers = new ArrayList<String>();
		for (int i = 0; i < entries.size(); i++) {
			HashMap<String, String> country_HasMap = entries.get(i);
			names_list.add(country_HasMap.get(COUNTRY_NAME));
			numbers.add(country_HasMap.get(COUNTRY_CODE));
		}
		ArrayAdapter<String> country_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names_list);
		country_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		// A fresh country list puts the state and city spinners back in view and hides the
		// free-text fields.
		if (code == 1) 
		{
			
			country_Spinn.setAdapter(country_adapter);
			state_Spinn.setVisibility(View.VISIBLE);
			city_Spinn.setVisibility(View.VISIBLE);
			edt_state.setVisibility(View.INVISIBLE);
			edt_city.setVisibility(View.INVISIBLE);
			getIndexList(names_list);
			img_Search.setOnClickListener(this);
			country_Spinn
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// IDs must be numeric strings, or parseInt throws. The spinner reports
							// position 0 as soon as the adapter is set; that is the placeholder
							// with ID "0", so no request is made. Choosing a row with ID "5"
							// stores "5" and asks for states with mid=5.
							String n = numbers.get(position);
							int ch_no = Integer.parseInt(n);
							if (ch_no != 0) {
								country = n;
								String url_s = "http://registry.example/Raldaro/master.php?mtype=s&mid="
										+ n;
								new AsyncTaskURL(url_s, 2).execute();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

		} 
		
		else if (code == 2)
		{
			// state is assigned on every selection, placeholder included, so it reads "-1" right
			// after a new state list shows its first row.
			state_Spinn.setAdapter(country_adapter);
			state_Spinn
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							String n = numbers.get(position);
							int ch_no = Integer.parseInt(n);
							state = n;
							// A typed state has no city list, so both spinners give way to both
							// text fields.
							if (ch_no == 0) {
								state_Spinn.setVisibility(View.INVISIBLE);
								city_Spinn.setVisibility(View.INVISIBLE);
								edt_state.setVisibility(View.VISIBLE);
								edt_city.setVisibility(View.VISIBLE);
								edt_state.setFocusableInTouchMode(true);
								edt_state.requestFocus();
							} else if (ch_no == -1) {
							}
							else {
								String url_s = "http://registry.example/Raldaro/master.php?mtype=ci&mid="
										+ n;
								// Code 3 loads the cities of the chosen state into the city
								// spinner.
								new AsyncTaskURL(url_s, 3).execute();
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

		} 
		else if (code == 3)
		{
			// Unlike the state case, ID 0 here swaps only the city spinner for its text field and
			// leaves the state spinner as it is.
			city_Spinn.setAdapter(country_adapter);
			city_Spinn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String n = numbers.get(position);
					int ch_no = Integer.parseInt(n);
					city = n;
					if (ch_no == 0) {
						city_Spinn.setVisibility(View.INVISIBLE);
						edt_city.setVisibility(View.VISIBLE);
						edt_city.setFocusableInTouchMode(true);
						edt_city.requestFocus();
					} else if (ch_no == -1) {
					} else {
						city = n;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		
	}

	/**
	 * Every branch starts ServiceColorActivity as a service, with the given number in the "CODE"
	 * extra. When a network is up but the network location provider is off, a dialog offering the
	 * location settings is shown first, while the service still starts right away.
	 */
	private void send(int i)
	{
		Intent in_color = new Intent(getApplicationContext(),
				ServiceColorActivity.class);
		if (isNetworkAvailable())
		{
			final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// network location provider status
			boolean isGPSEnabled = manager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Location Services Not Active");
				builder.setMessage("Please enable Location Services and GPS");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
				Dialog alertDialog = builder.create();
				// The user must press OK to leave this dialog; tapping outside does not close it.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				try
				{
					// This pause runs on the calling thread, before the service is started.
					Thread.sleep(50);
					Bundle bundle1 = new Bundle();
					bundle1.putInt("CODE", i);
					in_color.putExtras(bundle1);
					startService(in_color);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				Bundle bundle1 = new Bundle();
				bundle1.putInt("CODE", i);
				in_color.putExtras(bundle1);
				startService(in_color);
			}
		} else {
			Bundle bundle1 = new Bundle();
			bundle1.putInt("CODE", i);
			in_color.putExtras(bundle1);
			startService(in_color);
		}
	}
	
	/**
	 * Parses the reply as a JSON object and returns the array named by code: "countrylist",
	 * "statelist" or "citylist". Any other code yields null, and so does a JSONException.
	 */
	public JSONArray regionList(String result_str, int code) 
	{
		try 
		{
			JSONArray jarray = null;
			JSONObject jobj = new JSONObject(result_str);
			if (code == 1) 
			{
				jarray = jobj.getJSONArray("countrylist");
			}
			else if (code == 2) 
			{
				jarray = jobj.getJSONArray("statelist");
			} 
			else if (code == 3)
			{
				jarray = jobj.getJSONArray("citylist");
			}
			return jarray;
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Fetches one level of the region list off the main thread and hands the parsed entries to
	 * calltostate on the main thread. Codes 1, 2 and 3 mean country, state and city, both for the
	 * array name and for the ID field read from each item.
	 */
	class AsyncTaskURL extends AsyncTask<Void, Void, JSONArray>
	{
		String url;
		int code;
		public AsyncTaskURL(String url, int code) {
			this.url = url;
			this.code = code;
		}
		
		@Override
		protected JSONArray doInBackground(Void... params) 
		{
			// With no connected network, no request is made and null is returned.
			if (isNetworkAvailable()) 
			{
				String result = HttpUtils.getContents(url);
				JSONArray array = regionList(result, code);
				// An empty array is turned into null, so on the main thread it is handled like a
				// failed fetch.
				if(array != null && array.length()>0)
					return array;
			} 
			return null;
		}

		@Override
		protected void onPostExecute(JSONArray result) 
		{
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> country_list = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> state_list = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> city_list = new ArrayList<HashMap<String, String>>();
			// If a JSONException stops the loop, the rows parsed before it are kept and still
			// shown.
			if (result != null) 
			{
				try {
					for (int i = 0; i < result.length(); i++) {
						HashMap<String, String> country_HasMap = new HashMap<String, String>();
						JSONObject j = result.getJSONObject(i);
						if (code == 1) {
							country_HasMap.put(COUNTRY_NAME, j.getString("DisplayName"));
							country_HasMap.put(COUNTRY_CODE, j.getString("countryID"));
							country_list.add(country_HasMap);
						} else if (code == 2) {
							country_HasMap.put(COUNTRY_NAME, j.getString("DisplayName"));
							country_HasMap.put(COUNTRY_CODE, j.getString("stateID"));
							state_list.add(country_HasMap);
						}
						else if (code == 3) {
							country_HasMap.put(COUNTRY_NAME, j.getString("DisplayName"));
							country_HasMap.put(COUNTRY_CODE, j.getString("cityID"));
							city_list.add(country_HasMap);
						}
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

				// A placeholder row goes in at index 0 so the spinner's first row has a known ID:
				// "0" for the country list and "-1" for states and cities. The selection listeners
				// in calltostate branch on these values.
				if (code == 1) 
				{
					HashMap<String, String> country_HasMap0 = new HashMap<String, String>();
					if (code == 1) {
						country_HasMap0.put(COUNTRY_NAME,
								"SELECT COUNTRY");
						country_HasMap0.put(COUNTRY_CODE, "0");
						country_list.add(0, country_HasMap0);
					}
					calltostate(country_list, code);
				}
				else if (code == 2) 
				{
					if (code == 2) {
						HashMap<String, String> country_HasMap0 = new HashMap<String, String>();
						country_HasMap0
								.put(COUNTRY_NAME, "SELECT STATE");
						country_HasMap0.put(COUNTRY_CODE, "-1");
						state_list.add(0, country_HasMap0);
					}
					calltostate(state_list, code);

				}
				else if (code == 3) {
					if (code == 3) {
						HashMap<String, String> country_HasMap0 = new HashMap<String, String>();
						country_HasMap0
								.put(COUNTRY_NAME, "SELECT CITY");
						country_HasMap0.put(COUNTRY_CODE, "-1");
						city_list.add(0, country_HasMap0);
					}
					calltostate(city_list, code);
				}
				
			}
			else 
			{
				// This message is shown for every null result, so it covers an empty or unparsable
				// reply as well as having no connection.
				Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	/**
	 * Hands back the list it was given, unchanged.
	 */
	public ArrayList<HashMap<String, String>> returnasync(
			ArrayList<HashMap<String, String>> result) 
	{
		return result;
	}

	/**
	 * True only when there is an active network and it reports itself connected. Reading this
	 * state needs the ACCESS_NETWORK_STATE permission.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager
			= (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Keeps only the first position for each leading character, since later names with the same
	 * character are skipped. For ["SELECT COUNTRY","Albania","Algeria","Brazil"] this gives S→0,
	 * A→1, B→3. Each name must be non-empty, or substring throws.
	 */
	private void getIndexList(ArrayList<String> list){
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < list.size(); i++) {
			String index = list.get(i).substring(0,1);
			if (mapIndex.get(index) == null){
				
			mapIndex.put(index, i);
			}
		}
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{

		case R.id.homeButton:
			startActivity(new Intent(getApplicationContext(), MainClass.class));
			break;

		case R.id.Current_location:
			// The number passed here reaches the service as its "CODE" extra.
			send(123);
			break;
		case R.id.but_search:
			String s = ed_value.getText().toString();
			if (s.length() > 0)
			{
				// The typed first letter is upper-cased but the map keys keep the case of the
				// names. With the example above, typing "brazil" looks up "B" and selects position
				// 3; a letter with no entry leaves the selection as it is.
				String index= s.substring(0,1).toUpperCase();
				Integer position = mapIndex.get(index);
				if (position != null)
					country_Spinn.setSelection(position);
			}
			break;
		case R.id.citizen_location_internet:
			// The service sets GETLOCATION when this lookup ends; the field is filled then, without
			// holding up this thread.
			ServiceColorActivity.GETLOCATION = "";
			send(143);
			// Checks every 500 ms until the service has put a non-empty value in GETLOCATION, or
			// stops once the activity is finishing. Clearing the field just before starting the
			// service keeps an earlier lookup's result from being used.
			edt_Address.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (ServiceColorActivity.GETLOCATION.length() > 0)
						edt_Address.setText(ServiceColorActivity.GETLOCATION);
					else if (!isFinishing())
						edt_Address.postDelayed(this, 500);
				}
			}, 500);
			break;
			
			
		case R.id.citizen_register_button1:
			// The form values and the current IDs are copied when the button is pressed. The YES
			// handler tests the live fields but sends these copies.
			final String name = edt_Name.getEditableText().toString();
			final String city = this.city;
			final String state = this.state;
			final String country = this.country;
			final String location = edt_Address.getEditableText().toString();
			final String mobileno = edt_Cellphone.getEditableText().toString();
			final String emailId = edt_Email.getEditableText().toString();
			final String remarks = edt_Remarks.getEditableText().toString();
			final String interestedarea = edt_Organisation.getEditableText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(NGOSEntry.this);
			builder.setMessage("This data open for public search.");
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// With country "5", state "12" and city "0", the second branch runs and sends
					// the typed city name. With state "0", both typed names go out. With both
					// state and city chosen from lists, only IDs are sent. When state is "-1", no
					// branch matches and nothing is sent. The literal "ledu" marks a name that
					// connectWithHttpGet must leave out.
					if (! NGOSEntry.this.country.equals("0"))
					{
						if (NGOSEntry.this.state.equals("0") && ! NGOSEntry.this.state.equals("-1"))
						{
							connectWithHttpGet(name,city,state,country,location,mobileno,emailId,remarks,interestedarea,edt_state.getText().toString(),edt_city.getText().toString());
						}
						else if (NGOSEntry.this.city.equals("0") && ! NGOSEntry.this.state.equals("-1"))
						{
							connectWithHttpGet(name,city,state,country,location,mobileno,emailId,remarks,interestedarea,"ledu",edt_city.getText().toString());
						}
						else if (! NGOSEntry.this.state.equals("0") && ! NGOSEntry.this.state.equals("-1"))
						{
							connectWithHttpGet(name,city,state,country,location,mobileno,emailId,remarks,interestedarea,"ledu","ledu");
						}
						
					} 
					else 
					{
						Toast.makeText(getApplicationContext(), "Plesase select Country",Toast.LENGTH_LONG).show();
						ed_value.requestFocus();
					}
				}
				
			});
			// Declining leaves the form and opens MainClass without sending anything.
			builder.setNegativeButton("Not now", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					startActivity(new Intent(getApplicationContext(), MainClass.class));
				}
			});
			builder.show();
			
			break;

		// Clears every text field, moves each spinner back to its placeholder row, and restores
		// spinner mode in place of the free-text fields.
		case R.id.citizen_cancle_button2:
			edt_Name.setText("");
			country_Spinn.setSelection(0);
			state_Spinn.setSelection(0);
			city_Spinn.setSelection(0);
			edt_Address.setText("");
			edt_Cellphone.setText("");
			edt_Email.setText("");
			edt_Remarks.setText("");
			edt_Organisation.setText("");
			edt_state.setText("");
			edt_city.setText("");
			state_Spinn.setVisibility(View.VISIBLE);
			city_Spinn.setVisibility(View.VISIBLE);
			edt_state.setVisibility(View.INVISIBLE);
			edt_city.setVisibility(View.INVISIBLE);
			break;
		}
	}

	// Encodes a value for use as a query string parameter
	private static String encodeParam(String value)
	{
		// Java platforms must always support UTF-8, so the fallback that returns the raw value is
		// not expected to run.
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	// Sends the registration data to the server in the background
	private void connectWithHttpGet(final String name, final String city,
			final String state, final String country, final String location,
			final String mobileno, final String emailId, final String remarks,
			final String interestedarea, final String stateName,
			final String cityName) 
	{
		// Reads its eleven arguments by position, in the order connectWithHttpGet passes them to
		// execute. Being a local class, it can also use the enclosing final parameters, such as
		// emailId in the mail body.
		class HttpGetAsyncTask extends AsyncTask<String, Void, String> 
		{

			@Override
			protected String doInBackground(String... params) {
				String name = params[0];
				String city = params[1];
				String state = params[2];
				String country = params[3];
				String location = params[4];
				String mobileno = params[5];
				String emailId = params[6];
				String remarks = params[7];
				String interestedarea = params[8];
				String stateName = params[9];
				String cityName = params[10];
				HttpClient httpClient = new DefaultHttpClient();
				String main_url;
				// Both names "ledu" gives IDs only; a "ledu" state name adds only cityname; in any
				// other case both statename and cityname are added.
				if (stateName.equals("ledu") && cityName.equals("ledu")) {
					main_url = "https://registry.example/Raldaro/registration.php?name="
							+ encodeParam(name)
							+ "&city="
							+ encodeParam(city)
							+ "&state="
							+ encodeParam(state)
							+ "&country="
							+ encodeParam(country)
							+ "&location="
							+ encodeParam(location)
							+ "&mobileno="
							+ encodeParam(mobileno)
							+ "&emailid="
							+ encodeParam(emailId)
							+ "&remarks="
							+ encodeParam(remarks)
							+ "&interestedarea=" + encodeParam(interestedarea);
				} else if (stateName.equals("ledu") && !cityName.equals("ledu")) {
					main_url = "https://registry.example/Raldaro/registration.php?name="
							+ encodeParam(name)
							+ "&city="
							+ encodeParam(city)
							+ "&state="
							+ encodeParam(state)
							+ "&country="
							+ encodeParam(country)
							+ "&location="
							+ encodeParam(location)
							+ "&mobileno="
							+ encodeParam(mobileno)
							+ "&emailid="
							+ encodeParam(emailId)
							+ "&remarks="
							+ encodeParam(remarks)
							+ "&interestedarea=" + encodeParam(interestedarea)
							+ "&cityname=" + encodeParam(cityName);
				} else {
					main_url = "https://registry.example/Raldaro/registration.php?name="
							+ encodeParam(name)
							+ "&city="
							+ encodeParam(city)
							+ "&state="
							+ encodeParam(state)
							+ "&country="
							+ encodeParam(country)
							+ "&location="
							+ encodeParam(location)
							+ "&mobileno="
							+ encodeParam(mobileno)
							+ "&emailid="
							+ encodeParam(emailId)
							+ "&remarks="
							+ encodeParam(remarks)
							+ "&interestedarea="
							+ encodeParam(interestedarea)
							+ "&statename=" + encodeParam(stateName) + "&cityname=" + encodeParam(cityName);
				}
				try {
					// URLEncoder already writes newlines as %0A and spaces as '+', so these
					// replacements act only on raw text left in the URL outside the encoded
					// values.
					main_url = main_url.replace("\n", " ");
					main_url = main_url.replace(" ", "%20");
					// A URL that still fails URI parsing ends in a URISyntaxException, and the
					// task returns null.
					URI website = new URI(main_url);
					HttpGet getRequest = new HttpGet(website);
					try {
						// Reads the whole body line by line and joins the lines with no separator.
						// Protocol or I/O failures are logged and fall through to return null.
						HttpResponse httpResponse = httpClient
								.execute(getRequest);
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						InputStreamReader inputStreamReader = new InputStreamReader(
								inputStream);

						BufferedReader bufferedReader = new BufferedReader(
								inputStreamReader);

						StringBuilder stringBuilder = new StringBuilder();

						String bufferedStrChunk = null;

						while ((bufferedStrChunk = bufferedReader
								.readLine()) != null) {
							stringBuilder.append(bufferedStrChunk);
						}
						System.out.println("Returninge of doInBackground :"
								+ stringBuilder.toString());
						return stringBuilder.toString();

					} catch (ClientProtocolException cpe) 
					{
						System.out
								.println("Exceptionrates caz of httpResponse :"
										+ cpe);
						cpe.printStackTrace();
					}
						catch (IOException ioe)
						{
							System.out.println("Secondption generates caz of httpResponse :" + ioe);
							ioe.printStackTrace();
						}
				
				} catch (URISyntaxException e) {e.printStackTrace();}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				System.out.println("1== " + result);
				// Success is a case-insensitive substring match on the reply, and a null reply
				// counts as no match. Any other reply gets no message at all.
				String str1 = "Your Registration Successfully Completed";
				if (contains(result, str1)) {
					System.out.println("Found " + str1 + " within " + result+ ".");
					Toast.makeText(NGOSEntry.this,"Registration Successfully Completed",Toast.LENGTH_LONG).show();
					startActivity(new Intent(getApplicationContext(), NGOSDetails.class));
					// The body embeds the registrant's email as the search key. The sender's
					// settings are all applied before send is called on the worker thread.
					final GMailSender mailsender = new GMailSender("sender@mail.example", "YOUR_MAIL_PASSWORD");
					String[] s = { "apps@registry.example","admin@registry.example" };
					mailsender.set_to(s);
					mailsender.set_from("sender@mail.example");
					mailsender.set_subject("New Service Provider Registerd(Raldaro APP) ");
					mailsender
							.setBody("If you want to see \" New Service Provider Registration details \","
									+ "Click below link , \n"
									+ "\n"+"http://registry.example/Raldaro/search.php?skey="+ emailId
									+ "\n"
									+ "\n"
									+ "\n"
									+ "\n"
									+"If you want to see \"All Service Provider details\" Click below link , \n"
							+"\n"+"http://registry.example/Raldaro/search.php/skey=h "
							+"\n"
							+"\n"
							+"\n"
							+"\n"
							+"If you want to \"Delete New Service Provider Delete\" , click Below link ,"+"\n"
							+"\n     Hint  :- In this below Link last letter  having \"0\" number,this \"0\" posion you Reenter New Service Provider registrationID( get \"registrationID\" By the Help of First url). "+"\n"
							+"\n"+"http://registry.example/Raldaro/delete.php?dkey=0");

					// The mail goes out off the main thread, where Android refuses network access.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try 
							{
								if (mailsender.send())
								{
									// Toasts and activity starts must happen on the main thread,
									// so a successful send repeats the success toast and the
									// NGOSDetails start there.
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											Toast.makeText(NGOSEntry.this,"Registration Successfully Completed",Toast.LENGTH_LONG).show();
											startActivity(new Intent(getApplicationContext(), NGOSDetails.class));
										}
									});
								}
							} 
							catch (Exception e)
							{
								// Mail errors are only logged; by this point the registration has
								// already been accepted and NGOSDetails opened.
								Log.e("MailApp", "Could not send email", e);
							}
						}
					}).start();
				}

			}
			/**
			 * A null-safe, case-insensitive containment test: a null argument becomes "", and
			 * every string contains "".
			 */
			public boolean contains(String result, String str1) 
			{
				if (str1 == null) 
				{
					str1 = "";
				}
				if (result == null)
				{
					result = "";
				}
				return result.toLowerCase().contains(str1.toLowerCase());
			}
		}
		// The order of the values passed here must match the params indices read in
		// doInBackground.
		HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask();
		httpGetAsyncTask.execute(name, city, state, country, location,
				mobileno, emailId, remarks, interestedarea, stateName,
				cityName);
	}

}
