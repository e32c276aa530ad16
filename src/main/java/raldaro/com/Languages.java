/*
 * Lists ten language names read from string resources. When one is chosen, it returns that
 * language's English name to the caller in the "language" extra with RESULT_OK, and then closes.
 */
package raldaro.com;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Languages extends ListActivity
{

	/**
	 * These English names are what is returned to the caller; entry i must match the resource name
	 * shown at position i.
	 */
	String[] arrLanguages={"English","Gujarati","Marathi","Bengali","Punjabi","Hindi","Kannada","Tamil","Telugu","Malayalam"};
	String[] arrLanguages_Names=new String[10];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		arrLanguages_Names[0]=getResources().getString(R.string.english_lang);
		arrLanguages_Names[1]=getResources().getString(R.string.gujarathi_lang);
		arrLanguages_Names[2]=getResources().getString(R.string.marathi_lang);
		arrLanguages_Names[3]=getResources().getString(R.string.bengali_lang);
		arrLanguages_Names[4]=getResources().getString(R.string.punjabi_lang);
		arrLanguages_Names[5]=getResources().getString(R.string.hindi_lang);
		arrLanguages_Names[6]=getResources().getString(R.string.kannada_lang);
		arrLanguages_Names[7]=getResources().getString(R.string.tamil_lang);
		arrLanguages_Names[8]=getResources().getString(R.string.telugu_lang);
		arrLanguages_Names[9]=getResources().getString(R.string.malayalam_lang);
		
		setListAdapter(new ArrayAdapter<String>(this
				, android.R.layout.simple_list_item_1, arrLanguages_Names));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// position indexes arrLanguages, so the result is the English name even when the list
		// shows a translated one.
		setResult(RESULT_OK, new Intent().putExtra("language", arrLanguages[position]));
		finish();
	}
}
