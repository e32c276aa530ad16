/*
 * Shows every stored contact as a checkbox so the user can pick some and delete them. onCreate
 * reads the contacts once into three parallel lists, where index i in names_list, numbers_list and
 * email_list is the same contact, and then closes the database. Clicks on the checkboxes and on
 * the select-all box record the picked indexes in the static positions list. The delete button
 * asks for confirmation, removes each picked contact by name and number, and goes back to
 * AddSOSNumbers. The database is opened again only around each delete.
 */
package raldaro.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class DeleteList extends Activity implements View.OnClickListener {

	Button delete,cancle;
	ListView list_delete;
	DataBase db;
	CheckBox select_All;
	
	public ArrayList<String> names_list=new ArrayList<String>();
	public ArrayList<String> numbers_list=new ArrayList<String>();
	public ArrayList<String> email_list=new ArrayList<String>();
	CheckListAdapter dm;
	/**
	 * Indexes into names_list that are picked for deletion. It is static, so it outlives this
	 * activity; it is cleared when the screen opens and after each delete.
	 */
	public static ArrayList<Integer> positions=new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Applies the device's default locale to the base context's resources before the layout is
		// inflated, so its strings come from that locale.
		Locale locale = Locale.getDefault(); 
		locale.getCountry();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.deletelist);
		
		
		select_All=(CheckBox)findViewById(R.id.deleteall_a_tatime_deleteall);
		delete=(Button)findViewById(R.id.delete_onebyone);
		cancle=(Button)findViewById(R.id.cancle_deleteall);
		list_delete=(ListView)findViewById(R.id.listView1_deleteall);
		
		// Stays disabled until a row is checked or select-all is turned on.
		delete.setEnabled(false);
		
		positions.clear();
		db=new DataBase(this);
		db.open();
		
		
		
		 // get_contacts returns null for an empty table; that case lands in the else branch, shows
		 // a toast and leaves the lists empty.
		 Cursor c=db.get_contacts();
			if ((c!=null)&&c.getCount()>0)
			{
				int in = c.getColumnIndex(DataBase.NAMECONTACT);
				int innum=c.getColumnIndex(DataBase.PHNUMCONTACT);
				int emailint=c.getColumnIndex(DataBase.EMAIL);
				
				names_list.clear();
				numbers_list.clear();
				email_list.clear();
				
				c.moveToFirst();
				do{

					names_list.add(c.getString(in));
					numbers_list.add(c.getString(innum));
					email_list.add(c.getString(emailint));
					
				}while(c.moveToNext());
				c.close();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No SOS Numbers", Toast.LENGTH_SHORT).show();
			}
			db.close();
		
		
	    dm=new CheckListAdapter();
	    list_delete.setAdapter(dm);
	    
	    
	    delete.setOnClickListener(this);
	    cancle.setOnClickListener(this);
	    select_All.setOnClickListener(this);
	}
	
	
	/**
	 * True only when an active network exists and reports itself connected; false when there is no
	 * network at all.
	 */
	public boolean isNetworkAvailable() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only mode 2 is reached from this screen, and it deletes the picked rows.
		case R.id.delete_onebyone:
			deleteProses(2);
			
			break;

		case R.id.cancle_deleteall:
			startActivity(new Intent(getApplicationContext(), AddSOSNumbers.class));
			break;
			
		case R.id.deleteall_a_tatime_deleteall:
			
			// Replacing the adapter redraws the list: mode 1 marks every row as picked and mode 2
			// clears every pick.
			if(((CheckBox)v).isChecked())
			{
				delete.setEnabled(true);
				dm=new CheckListAdapter(1);
			    list_delete.setAdapter(dm);
			}
			else
			{
				delete.setEnabled(false);
				dm=new CheckListAdapter(2);
			    list_delete.setAdapter(dm);
			    
			}
			break;
		}
	}

	// mode 1 deletes every contact, mode 2 deletes the checked ones and returns to the SOS list
	private void deleteProses(final int mode) {
		// The YES button is set as the negative button and runs the delete; NO only dismisses the
		// dialog.
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setTitle("CONFIRM TO DELETE");
		ad.setMessage("Delete Personal Sos Nums");
		ad.setNegativeButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(mode==1)
				{
					db.open();
					db.delete_ALLContacts();
					db.close();
					positions.clear();
				}else
				{
					if(mode==2)
					{
						db.open();
						System.out.println("Positions"+positions);
						int sizeCount=positions.size();
						// Each pick is turned back into the name and number loaded at that index
						// in onCreate, and that pair identifies the rows to delete.
						for(int index=0;index<sizeCount;index++)
						{
							db.delete_selectContacts(names_list.get(positions.get(index)), numbers_list.get(positions.get(index)));
						}
						db.close();
						positions.clear();
					}
					// Runs after mode 2 and leaves this screen for the SOS list.
					startActivity(new Intent(getApplicationContext(), AddSOSNumbers.class));
					finish();
				}
			}
				
		});
		ad.setPositiveButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.cancel();
			}
		});
		ad.show();
	}

	
	
	  
	  /**
	   * check_code 0 shows each box as positions holds it. 1 checks every box and adds each index
	   * once. 2 unchecks every box and clears positions. 1 and 2 act on the first row drawn and then
	   * fall back to 0, so a later redraw keeps the user's own picks.
	   */
	  class CheckListAdapter extends BaseAdapter
	    {
	    	int check_code;
	    	public CheckListAdapter(int code)
	    	{
	    		check_code=code;
	    	}
	    	public CheckListAdapter()
	    	{
	    		check_code=0;
	    	}
			@Override
			public int getCount() {
				return names_list.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A new CheckBox is built on every call and convertView is not reused, so a row's
				// checked state comes only from positions.
				CheckBox chbox=new CheckBox(getApplicationContext());
				chbox.setText(names_list.get(position)+"\n"+numbers_list.get(position)+"\n"+email_list.get(position)+"\n");
				chbox.setTextColor(Color.BLUE);

				chbox.setOnClickListener(new OnItemClick(position, names_list.get(position), numbers_list.get(position)));
				chbox.setChecked(positions.contains(position));
				
				if(check_code==1)
				{
					chbox.setChecked(true);
					
						// Adds each index that is not yet present, so with three contacts and
						// positions [1] the list becomes [1, 0, 2] and holds no duplicates.
						for(int i=0;i<names_list.size();i++)
						{
							chbox.setChecked(true);
							if(!positions.contains(i))
								positions.add(i);
						}
					check_code=0;
					return chbox;
				}
				else if(check_code==2)
				{
					chbox.setChecked(false);
					positions.clear();
					check_code=0;
				}
				return chbox;
			}
	    }
	  /**
	   * Click handler for one row's checkbox, bound to that row's index.
	   */
	  class OnItemClick implements View.OnClickListener
		    {
		    	String name;
		    	String phnum;
		    	int pos;
		    	public OnItemClick(int position, String name2, String phnum2)
				{
		    		this.name=name2;
		    		this.phnum=phnum2;
		    		this.pos=position;
				}
				@Override
				public void onClick(View v)
				{
					if(((CheckBox)v).isChecked())
					{
						// Checking every row one by one also turns select-all on, once positions
						// holds as many entries as there are contacts.
						positions.add(pos);
						delete.setEnabled(true);
						if(positions.size()==names_list.size())
						{
							select_All.setChecked(true);
						}
					}
					else
					{
						select_All.setChecked(false);
						if(positions.contains(pos))
						{
							// Integer.valueOf makes remove drop the value pos; remove(int) would
							// drop the entry at that index instead.
							positions.remove(Integer.valueOf(pos));
						}
					}
				}
		    }
	  
	  @Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
