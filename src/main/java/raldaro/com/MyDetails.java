/*
 * Shows and stores one set of personal travel details through DataBase, picking either a read-only
 * layout or an editable form from an int extra stored under Code. onCreate opens the database,
 * chooses the layout, fills the widgets from the first row of get_Mydetails and closes the
 * database again. onClick and the delete menu item each reopen it, write, and then start a fresh
 * MyDetails with a new Code value to switch views. My_ID starts at 222 and is replaced by the
 * loaded row's id, so 222 means no row was read.
 */
package raldaro.com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class MyDetails extends Activity implements View.OnClickListener{
	DataBase db;
	Button but_save;
	EditText edt_name,edt_fathername,edt_passportno,edt_citizen,edt_hotelname;
	EditText edt_muallimphone,edt_guardianphone,edt_arrivaldate,edt_departuredate;
	TextView textV_name,textV_fathername,textV_hotelname;
	TextView textV_guardianphone,textV_arrivaldate,textV_departuredate;
	Bundle b_f =new Bundle();
	int My_ID=222,cc;
	/**
	 * Extras key for the mode: 1 opens the form prefilled, 2 and 3 ask for the read-only view, and
	 * any other value gives an empty form.
	 */
	public static final String Code="Code";
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    Locale locale = Locale.getDefault();
		    locale.getCountry();
		    // Reapplies the default locale to the app resources before any layout is inflated.
		    Configuration config = new Configuration();
		    config.locale = locale;
		    getBaseContext().getResources().updateConfiguration(config, 
		      getBaseContext().getResources().getDisplayMetrics());
		b_f=getIntent().getExtras();
		cc=b_f.getInt(Code);
	db=new DataBase(this);
	db.open();
	// The read-only view appears only when check_mydetails returns true and Code is 2 or 3. After
	// a delete, Code 3 comes with a false check, so the code falls through to the empty form.
	if(db.check_mydetails() && ((b_f!=null&&b_f.getInt(Code)==2)||(b_f!=null&&b_f.getInt(Code)==3)))
	{
		setContentView(R.layout.text_text_myde);
		Cursor c=db.get_Mydetails();
		
		
		but_save=(Button)findViewById(R.id.text_text_myde_but_edit);
		
		textV_name=(TextView)findViewById(R.id.text_text_myde_edit_name);
		textV_fathername=(TextView)findViewById(R.id.text_text_myde_edit_fathername);
	
		textV_hotelname=(TextView)findViewById(R.id.text_text_myde_edit_hotelname);
		
		textV_guardianphone=(TextView)findViewById(R.id.text_text_myde_edit_guardianphone);
	
		textV_arrivaldate=(TextView)findViewById(R.id.text_text_myde_edit_arrivaldate);
		
		textV_departuredate=(TextView)findViewById(R.id.text_text_myde_edit_Departuredate);
		// Columns used here are 0 id, 1 name, 2 father name, 5 hotel, 7 guardian phone, 8 arrival
		// and 9 departure; columns 3, 4 and 6 are not shown. The edit listener is attached only
		// when a row exists.
		if(c!=null&&c.getCount()>0)
		{
			c.moveToFirst();
			My_ID=c.getInt(0);
			textV_name.setText(c.getString(1));
			textV_fathername.setText(c.getString(2));
			
			textV_hotelname.setText(c.getString(5));
			
				textV_guardianphone.setText(c.getString(7));
			
			textV_arrivaldate.setText(c.getString(8));
			textV_departuredate.setText(c.getString(9));
			but_save.setOnClickListener(this);

		}
		if(c!=null)
			c.close();
	}
	else
	{
		setContentView(R.layout.mydetails);
		but_save=(Button)findViewById(R.id.myde_but_save);
		edt_name=(EditText)findViewById(R.id.myde_edit_name);
		edt_fathername=(EditText)findViewById(R.id.myde_edit_fathername);
		edt_passportno=(EditText)findViewById(R.id.myde_edit_passportno);
		edt_citizen=(EditText)findViewById(R.id.myde_edit_citizen);
		edt_hotelname=(EditText)findViewById(R.id.myde_edit_hotelname);
		edt_muallimphone=(EditText)findViewById(R.id.myde_edit_muallimphone);
		edt_guardianphone=(EditText)findViewById(R.id.myde_edit_guardianphone);
		edt_arrivaldate=(EditText)findViewById(R.id.myde_edit_arrivaldate);
		edt_departuredate=(EditText)findViewById(R.id.myde_edit_Departuredate);
		// Only Code 1 prefills the form, using columns 1 to 9 of the first row. Otherwise the form
		// starts empty and My_ID stays 222.
		if(b_f!=null&&b_f.getInt(Code)==1)
		{
			Cursor c=db.get_Mydetails();
			if(c!=null&&c.getCount()>0)
			{
				c.moveToFirst();
				My_ID=c.getInt(0);
				edt_name.setText(c.getString(1));
				edt_fathername.setText(c.getString(2));
				edt_passportno.setText(c.getString(3));
				edt_citizen.setText(c.getString(4));
				edt_hotelname.setText(c.getString(5));
				edt_muallimphone.setText(c.getString(6));
				edt_guardianphone.setText(c.getString(7));
				edt_arrivaldate.setText(c.getString(8));
				edt_departuredate.setText(c.getString(9));
				
			}
			if(c!=null)
				c.close();
		}
		but_save.setOnClickListener(this);
	}
	
		// The connection is closed at the end of onCreate, so each handler below opens its own
		// before using db.
		db.close();
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		
		case R.id.myde_but_save:
		{
			db.open();
			// An edit of the loaded row replaces it, so the read-only view shows the saved edit.
			if(My_ID!=222)
				db.delete_Mydetails(My_ID);
			db.insert_Mydetails(edt_name.getText().toString(),edt_fathername.getText().toString(),edt_passportno.getText().toString(),
					edt_citizen.getText().toString(),edt_hotelname.getText().toString(),edt_muallimphone.getText().toString(),
					edt_guardianphone.getText().toString(),edt_arrivaldate.getText().toString(),edt_departuredate.getText().toString());
			// Reading back confirms that a row exists before switching to the read-only view with
			// Code 2. This screen is not finished and stays on the back stack.
			Cursor c=db.get_Mydetails();
			if(c!=null&&c.getCount()>0)
			{
				Toast.makeText(getApplicationContext(), "saved", Toast.LENGTH_SHORT).show();
				Intent in=new Intent(getApplicationContext(),MyDetails.class);
				Bundle bbb=new Bundle();
				bbb.putInt(Code, 2);
				in.putExtras(bbb);
				startActivity(in);
			}
			if(c!=null)
				c.close();
			db.close();
			break;
		}
		
			
case R.id.text_text_myde_but_edit:
{
	db.open();
	// Writes the displayed values back under My_ID. If that succeeds, the screen reopens with Code
	// 1, so every field becomes editable and prefilled.
	boolean b1=db.update_Mydetails(My_ID, textV_name.getText().toString(),textV_fathername.getText().toString(),
			textV_hotelname.getText().toString(), textV_guardianphone.getText().toString(),
			textV_arrivaldate.getText().toString(),textV_departuredate.getText().toString());
	db.close();
	if(b1)
	{
	Intent in=new Intent(getApplicationContext(),MyDetails.class);
	Bundle bbb=new Bundle();
	bbb.putInt(Code, 1);
	in.putExtras(bbb);
	startActivity(in);
	}
	
	break;
}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mydetails, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b_d;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.delete:
	db.open();
	// Deleting needs both a stored record and a loaded id. On success Code 3 is passed, and the
	// new screen shows the empty form.
	if(db.check_mydetails() && My_ID!=222)
	{
		b_d=db.delete_Mydetails(My_ID);
		if(b_d)
		{
			Toast.makeText(getApplicationContext(), "Deleted", 1000).show();
			Intent in=new Intent(getApplicationContext(),MyDetails.class);
			Bundle bbb=new Bundle();
			bbb.putInt(Code, 3);
			in.putExtras(bbb);
			startActivity(in);
		}
		else
			Toast.makeText(getApplicationContext(), "Not deleted", 1000).show();
	}
	else
		Toast.makeText(getApplicationContext(), "pleseenter details", 1000).show();
	db.close();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
