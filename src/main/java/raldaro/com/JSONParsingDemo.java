/*
 * Turns a JSON text that holds a "results" array into a list of maps, one per entry. Each map
 * holds the entry's latitude and longitude from geometry.location, and its name and vicinity,
 * under the four key constants.
 */
package raldaro.com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParsingDemo {

	public static final String Latitude="Latitude";
	public static final String Longitude="Longitude";

	public static final String Hospital_name="Hospital_name";
	public static final String Hospital_address="Hospital_address";

	ArrayList<String> location=new ArrayList<String>();
	ArrayList<String> name=new ArrayList<String>();
	ArrayList<String> vicinity=new ArrayList<String>();

	List<HashMap<String, String>> listhospitals=null;

	public JSONParsingDemo() {

		listhospitals=new ArrayList<HashMap<String,String>>();

	}

	/**
	 * The list is a field, so each call appends to what earlier calls returned. On a
	 * JSONException, parsing stops, the stack trace is printed and the entries added so far are
	 * returned. lat and lng are kept as strings.
	 */
	public List<HashMap<String,String>> 
	parseJSONResponce ( String  jsonResultObject) 
	{
		try {
			JSONObject result = new JSONObject (jsonResultObject);
			JSONArray  sResult=result.getJSONArray("results");
			for( int i=0; i<sResult.length();i++)
			{
				HashMap<String, String > place =new HashMap<String, String>();
				JSONObject entry=sResult.getJSONObject(i);
				JSONObject geometry=entry.getJSONObject("geometry");
				JSONObject latlog=geometry.getJSONObject("location");
				place.put(Latitude, latlog.getString("lat"));
				place.put(Longitude, latlog.getString("lng"));
				place.put(Hospital_name, entry.getString("name"));
				place.put(Hospital_address, entry.getString("vicinity"));
				listhospitals.add(place);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listhospitals;

	}

}
