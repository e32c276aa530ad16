/*
 * Fetches the provider list from a fixed URL on a background thread, turns each JSON entry into a
 * four-line row and shows the rows once the fetch is done. A failed request gives "", which
 * JSONObject rejects. doInBackground then returns null, and onPostExecute shows the no-internet
 * toast instead of a list.
 */
package raldaro.com;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every service provider the registry holds: name, phone, email and location.
 */
public class NGOSDetails extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AsyncTaskNGOS("http://registry.example/Raldaro/search.php?skey=h").execute();
	}

	class AsyncTaskNGOS extends AsyncTask<Void, Void, ArrayList<String>> {
		String url;

		public AsyncTaskNGOS(String url) {
			this.url = url;
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			try {
				// A missing ngolist array, or any missing field in one entry, throws
				// JSONException, so one bad entry drops the whole list.
				JSONArray ngolist = new JSONObject(HttpUtils.getContents(url)).getJSONArray("ngolist");
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < ngolist.length(); i++) {
					JSONObject ngo = ngolist.getJSONObject(i);
					rows.add(ngo.getString("name") + "\n" + ngo.getString("mobileno") + "\n" + ngo.getString("emailid")
							+ "\n" + ngo.getString("location"));
				}
				return rows;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<String> rows) {
			super.onPostExecute(rows);
			// Null only means the parse failed; an empty ngolist still sets an empty list and
			// shows no toast.
			if (rows != null) {
				setListAdapter(new ArrayAdapter<String>(NGOSDetails.this, android.R.layout.simple_list_item_1, rows));
			} else {
				Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
			}
		}
	}
}
