/*
 * Receives parallel lists of names, addresses, latitudes and longitudes as intent extras and shows
 * one row per name, with the address on its second line. The position of a tapped row indexes the
 * coordinate lists, so all four lists must line up and be at least as long as hos_name. A tap
 * opens a maps directions URL from the latlog start point to that place.
 */
package raldaro.com;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the places ServiceColorActivity found (name and address); a tap opens the directions from
 * "latlog" to that place.
 */
public class MyLocationActivity extends ListActivity {
	String latlog;
	ArrayList<String> hos_Latitued, hos_logitued;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		latlog = b.getString("latlog");
		ArrayList<String> hos_name = b.getStringArrayList("hos_name");
		ArrayList<String> hos_address = b.getStringArrayList("hos_address");
		hos_Latitued = b.getStringArrayList("hos_Latitued");
		hos_logitued = b.getStringArrayList("hos_logitued");
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < hos_name.size(); i++) {
			rows.add(hos_name.get(i) + "\n" + hos_address.get(i));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// For example, latlog "12.9,77.6" and a place at 13.0, 77.7 give
		// saddr=12.9,77.6&daddr=13.0,77.7.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latlog
				+ "&daddr=" + hos_Latitued.get(position) + "," + hos_logitued.get(position))));
	}
}
