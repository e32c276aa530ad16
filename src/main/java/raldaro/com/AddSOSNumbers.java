/*
 * Keeps a list of guardian contacts (name, phone number, email) stored through DataBase, shows
 * them in a ListView, and can send a location request to ServiceColorActivity. On create, the
 * activity asks DataBase whether any contacts exist. If so, gotoArrayList copies every row into
 * three parallel static lists, which the NumDemo adapter renders. The add and edit dialogs check
 * input with check_SOSName, check_dummiVales and email_check, then write through insert_Contacts
 * or editSOSNumber, with each DataBase call wrapped in open and close. Contact pickers started
 * from either dialog return through onActivityResult, which fills the fields of whichever dialog
 * was opened last.
 */
package raldaro.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddSOSNumbers extends Activity implements OnClickListener {
	/**
	 * Request code for the email picker. The phone picker uses the literal 1, and onActivityResult
	 * switches on both values.
	 */
	protected static final int CONTACT_PICKER_RESULT = 2;
	private static final String DEBUG_TAG = "Emails";
	Button home;
	Button delete_num;
	Dialog power_alert = null;
	SharedPreferences.Editor editor_shp;
	String bundle_sos = "";
	Button delete_all_num;
	Button addnum_button;
	Button cur_location;
	Button edit_num;
	SharedPreferences shp_PowerButton,GPS_SHP;
	/**
	 * Parallel lists: index i of names_list, numbers_list and email_list describes the same stored
	 * contact, so they are cleared and filled together. Being static, they are shared by every
	 * instance of this activity.
	 */
	public static ArrayList<String> names_list = new ArrayList<String>();
	public static ArrayList<String> numbers_list = new ArrayList<String>();
	public static ArrayList<String> email_list = new ArrayList<String>();
	DataBase db;
	ListView lv;
	NumDemo numdemo;
	/**
	 * These point at the fields of the most recently opened add or edit dialog; onActivityResult
	 * writes picked contact data into them.
	 */
	EditText textname;
	EditText textnumber, textemailId;
	FrameLayout frame;
	/**
	 * Holds whether DataBase reported any stored contacts when the activity was created.
	 */
	boolean value = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Locale locale;
		locale = Locale.getDefault();
		locale.getCountry();
		// Reapplies the default locale to the base context's resources before the layout is
		// inflated, so resources resolve for that locale.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		setContentView(R.layout.addnumbers);

		
		home = (Button) findViewById(R.id.homeButton);
		db = new DataBase(this);
		lv = (ListView) findViewById(R.id.numberdetails_listView1);
		addnum_button = (Button) findViewById(R.id.numberdetails_button1);
		cur_location = (Button) findViewById(R.id.Current_location123);
		delete_num = (Button) findViewById(R.id.delete_onebyone);
		delete_all_num = (Button) findViewById(R.id.cancle_deleteall);

	
		cur_location.setOnClickListener(this);
		// The delete buttons are shown and the list loaded only when at least one contact is
		// stored; otherwise they keep the visibility set in the layout.
		db.open();
		value = db.check_contacts();
		db.close();
		if (value) {

			delete_num.setVisibility(View.VISIBLE);
			delete_all_num.setVisibility(View.VISIBLE);
			gotoArrayList();
		}
		home.setOnClickListener(this);
		addnum_button.setOnClickListener(this);

	}

	/**
	 * True only when there is an active network that reports itself connected; a null active
	 * network counts as unavailable.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	protected void deleatchoiceContacts() {
	}

	/**
	 * Rebuilds the three lists from every contact row and attaches the adapter. The delete buttons
	 * get their listeners here, so they respond only once the cursor has had at least one row.
	 * With a null or empty cursor the lists keep their previous contents.
	 */
	public void gotoArrayList() {
		numdemo = new NumDemo();
		lv.setVisibility(View.VISIBLE);
		lv.setAdapter(numdemo);
		db.open();
		Cursor c = db.get_contacts();

		lv.setVisibility(View.VISIBLE);
		
		if (c != null && c.getCount() > 0) {
			delete_num.setVisibility(View.VISIBLE);
			delete_all_num.setVisibility(View.VISIBLE);
			delete_num.setOnClickListener(this);
			delete_all_num.setOnClickListener(this);
			final int in = c.getColumnIndex(DataBase.NAMECONTACT);
			final int innum = c
					.getColumnIndex(DataBase.PHNUMCONTACT);
			final int emailint = c.getColumnIndex(DataBase.EMAIL);

			// Clearing before the loop keeps the lists from gaining duplicates when this runs
			// again after an insert.
			names_list.clear();
			numbers_list.clear();
			email_list.clear();

			// The do-while can read the first row without checking, because getCount() > 0
			// guarantees moveToFirst lands on a row.
			c.moveToFirst();
			do {
				names_list.add(c.getString(in));
				numbers_list.add(c.getString(innum));
				email_list.add(c.getString(emailint));
				System.out.println("two" + names_list + "\n" + numbers_list);
			} while (c.moveToNext());
			c.close();
			// Setting the adapter again makes the ListView re-read getCount from the refilled
			// lists.
			lv.setAdapter(numdemo);
		}
		db.close();
	}
	

	/**
	 * Menu for deleting list items: either the selected items or all of them.
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.numcontacts_menu, menu);
		return true;
	}

	/**
	 * Opens the shared dialog layout prefilled with one row's values and saves changes through
	 * editSOSNumber, passing the old number and email so the stored row can be matched. Validation
	 * follows the same steps as the add dialog.
	 */
	protected void enterGuardian_Numbers(final String name,
			final String number, final String emails) {
		// The original phone number and email are captured before the user edits the fields, and
		// both go to editSOSNumber beside the new values.
		final String oldnumber = number;
		final String oldemailid = emails;
		final Dialog dialog = new Dialog(AddSOSNumbers.this);
		dialog.setContentView(R.layout.customdialog);
		dialog.setTitle("Edit your Guardian Details");

		textname = (EditText) dialog.findViewById(R.id.custom_name_editText1);

		textnumber = (EditText) dialog
				.findViewById(R.id.custom_number_editText2);

		textemailId = (EditText) dialog
				.findViewById(R.id.custom_emailId_editText1);

		textname.setText(name);
		textnumber.setText(number);
		textemailId.setText(emails);
		Button search = (Button) dialog.findViewById(R.id.contacts_button);

		Button email_search = (Button) dialog
				.findViewById(R.id.emailsearch_button);
		dialog.show();
		Button save = (Button) dialog.findViewById(R.id.custom_save_button1);
		Button no = (Button) dialog.findViewById(R.id.custom_no_button2);
		save.setText("Edit");

		email_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactPickerIntent,
						CONTACT_PICKER_RESULT);
			}
		});

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 1);

			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sname = textname.getText().toString();
				String snumber = textnumber.getText().toString();
				String semailId = textemailId.getText().toString();

				// Passes when there is a name plus a number or an email, or when the number alone
				// has at least 10 characters. In that last case an empty name still fails
				// check_SOSName. For example, name "" with number "9876543210" ends with the "Name
				// is not proper" toast.
				if (((sname.length() > 0) && (snumber.length() > 0 || semailId
						.length() > 0)) || snumber.length() >= 10) {

					if (check_SOSName(sname)) {

						// An empty field is stored as "...." and only the other field is
						// validated. A number has its whitespace removed before checking, so
						// "98765 43210" is checked and saved as "9876543210".
						if (snumber.length() == 0) {
							snumber = "....";
							if (email_check(semailId))
								EDIT_SOSNUMBERS_SEND_TO_DB(oldemailid, oldnumber,
										sname, snumber, semailId);

						} else {
							snumber = snumber.replaceAll("\\s", "");
							if (semailId.length() == 0) {
								semailId = "....";
								if (check_dummiVales(snumber))
									EDIT_SOSNUMBERS_SEND_TO_DB(oldemailid,
											oldnumber, sname, snumber, semailId);
							} else {
								if (check_dummiVales(snumber)) {
									if (email_check(semailId)) {

										EDIT_SOSNUMBERS_SEND_TO_DB(oldemailid,
												oldnumber, sname, snumber,
												semailId);

									}
								}
							}
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"Name is not proper", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"please enter Guardian Details proper",
							Toast.LENGTH_SHORT).show();
				}
			}

			// On success the activity restarts itself and finishes, so onCreate reloads the list
			// with the edited row rather than the in-memory lists being patched.
			private void EDIT_SOSNUMBERS_SEND_TO_DB(String oldemailid,
					final String oldnumber, String sname, String snumber,
					String semailId) {
				db.open();
				boolean their = db.editSOSNumber(oldemailid, oldnumber, sname,
						snumber, semailId);
				db.close();
				if (their) {
					startActivity(new Intent(getApplicationContext(),
							AddSOSNumbers.class));
					finish();
					Toast.makeText(getApplicationContext(),
							"Edited Guardian Details", Toast.LENGTH_SHORT)
							.show();
					dialog.dismiss();

				} else {
					Toast.makeText(getApplicationContext(),
							"not edit Guardian Details", Toast.LENGTH_SHORT)
							.show();

				}
			}
		});

		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Accepts only letters and whitespace after trimming. At least one character is required, so
	 * an empty or all-space name fails.
	 */
	private boolean check_SOSName(String data) {
		String regex = "[A-Z\\sa-z]+";
		String regex_new = data.trim();
		return regex_new.matches(regex);
	}

	/**
	 * Accepts an optional leading + followed by 7 to 14 digits. For example, "+919876543210"
	 * passes with 12 digits after the +. "12345" fails on length and "98-765" fails on the digit
	 * pattern; each failure also shows a toast.
	 */
	public boolean check_dummiVales(String data) {
		boolean value = true;
		String regex = "[0-9]+";
		if (data.startsWith("+")) {
			String sub2 = data.substring(1, data.length());
			if (sub2.matches(regex) && (sub2.length() > 6)
					&& (sub2.length() < 15))
				;
			else {
				Toast.makeText(getApplicationContext(),
						"Not a valid Mobile Number", Toast.LENGTH_LONG).show();
				value = false;
			}

		} else if (data.matches(regex) && (data.length() > 6)
				&& (data.length() < 15))
			;
		else {
			Toast.makeText(getApplicationContext(), "Not a valid Mobile Number",
					Toast.LENGTH_LONG).show();
			value = false;
		}
		return value;

	}

	public boolean email_check(String email) {
		boolean value = true;
		String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher mat = pattern.matcher(email);
		if (mat.matches()) {

		} else {
			Toast.makeText(getApplicationContext(), "Not a valid email address",
					Toast.LENGTH_LONG).show();
			value = false;
		}
		return value;
	}

	/**
	 * Both menu actions first check that the database holds contacts; with none, only the "No
	 * Contacts" toast appears. The super result is returned in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		db.open();
		boolean b = db.check_contacts();
		db.close();
		if (b) {
			switch (item.getItemId()) {
			case R.id.delete_select:
				startActivity(new Intent(getApplicationContext(), DeleteList.class));
				break;

			case R.id.delete_all:
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("Delete Contacte");
				ad.setMessage("CONFIRM TO DELETEALL :");
				ad.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Wipes the table, then empties the lists and sets the adapter
								// again so the ListView shows zero rows.
								db.open();
								db.delete_ALLContacts();
								db.close();
								lv.setVisibility(View.INVISIBLE);
								names_list.clear();
								numbers_list.clear();
								email_list.clear();
								lv.setAdapter(numdemo);

								if (frame != null) {
									frame.setVisibility(View.INVISIBLE);
								}

							}

						});
				ad.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.cancel();
							}
						});
				ad.show();

				break;
		
			}

		} else {
			Toast.makeText(getApplicationContext(), "No Contacts",
					Toast.LENGTH_SHORT).show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Goes back to MainClass explicitly and finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in_india = new Intent(getApplicationContext(), MainClass.class);
		startActivity(in_india);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the home, add, delete and current-location buttons registered in
		// onCreate and gotoArrayList.
		switch (v.getId()) {
		case R.id.homeButton:
			startActivity(new Intent(getApplicationContext(), MainClass.class));
			break;
		case R.id.numberdetails_button1:
			enterGuardian_Numbers();
			break;
		case R.id.delete_onebyone:
			startActivity(new Intent(getApplicationContext(),DeleteList.class));
			break;
		case R.id.cancle_deleteall:
			// Same delete-all confirmation as the menu item, with the same clearing of table,
			// lists and adapter on YES.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle("Delete Contacte");
			ad.setMessage("CONFIRM TO DELETEALL :");
			ad.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							db.open();
							db.delete_ALLContacts();
							db.close();
							lv.setVisibility(View.INVISIBLE);
							names_list.clear();
							numbers_list.clear();
							email_list.clear();
							lv.setAdapter(numdemo);
							if (frame != null) {
								frame.setVisibility(View.INVISIBLE);
							}

						}

					});
			ad.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
						}
					});
			ad.show();

			break;
		case R.id.Current_location123:
			// Passes 123 as the CODE extra that send hands to ServiceColorActivity.
			send(123);
			break;
		}

	}

	/**
	 * Starts ServiceColorActivity as a service with the given code in its CODE extra in every
	 * branch. Only when a network is available but the network location provider is off does it
	 * first show an alert that ignores outside touches, whose OK opens location settings. The
	 * service still starts right after, without waiting for the user.
	 */
	private void send(int i) {
		Intent in_color = new Intent(getApplicationContext(),ServiceColorActivity.class);
		if (isNetworkAvailable())
        {
			LocationManager locMan = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			boolean netStatus = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			
            if (!netStatus)
            {
            	AlertDialog.Builder builder   = new AlertDialog.Builder(this); 
	            builder.setTitle("Location Services Not Active"); 
	            builder.setMessage("Please enable Location Services and GPS"); 
	            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	            { 
	                @Override 
	                public void onClick(DialogInterface dialogInterface, int i) 
	                { 
	                    // Show location settings when the user acknowledges the alert dialog 
	                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
	                    startActivity(intent); 
	                } 
	            }); 
	           
	            Dialog alertDialog = builder.create(); 
            	alertDialog.setCanceledOnTouchOutside(false); 
            	alertDialog.show(); 
            	try {
            		// The 50 ms sleep runs on the calling thread after the alert is shown and
            		// before the service is started.
            		Thread.sleep(50);
            		Bundle b3 = new Bundle();
            		b3.putInt("CODE", i);
            		in_color.putExtras(b3);
            		startService(in_color);
            	} catch (InterruptedException e) {
            		e.printStackTrace();
            	}
            }else
            {
            	Bundle b3 = new Bundle();
        		b3.putInt("CODE", i);
        		in_color.putExtras(b3);
        		startService(in_color);
            }
        } else {
           Bundle b3 = new Bundle();
           b3.putInt("CODE", i);
           in_color.putExtras(b3);
           startService(in_color);
        }
		
		}
	/**
	 * Reports only whether the GPS provider is enabled, unlike send, which checks the network
	 * provider.
	 */
	public boolean checkGPS() {
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return enabled;
	}
	/*
	 * Custom Dialog for entering Name, Number and Email and saving them to the
	 * contacts database
	 */

	private void enterGuardian_Numbers() {
		// Add dialog: same layout, pickers and validation as the edit dialog, but saves through
		// insert_Contacts with no old values.
		final Dialog dialog = new Dialog(AddSOSNumbers.this);
		dialog.setContentView(R.layout.customdialog);
		dialog.setTitle("Enter Guardian Details");

		textname = (EditText) dialog.findViewById(R.id.custom_name_editText1);

		textnumber = (EditText) dialog
				.findViewById(R.id.custom_number_editText2);

		textemailId = (EditText) dialog
				.findViewById(R.id.custom_emailId_editText1);

		Button search = (Button) dialog.findViewById(R.id.contacts_button);
		Button email_search = (Button) dialog
				.findViewById(R.id.emailsearch_button);
		dialog.show();
		Button save = (Button) dialog.findViewById(R.id.custom_save_button1);
		Button no = (Button) dialog.findViewById(R.id.custom_no_button2);

		email_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactPickerIntent,
						CONTACT_PICKER_RESULT);
			}
		});

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, 1);

			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String sname = textname.getText().toString();
				String snumber = textnumber.getText().toString();
				String semailId = textemailId.getText().toString();

				// Same entry rule as the edit dialog: a name with a number or email, or a number
				// of 10 or more characters, after which the name must still pass check_SOSName.
				if (((sname.length() > 0) && (snumber.length() > 0 || semailId
						.length() > 0)) || snumber.length() >= 10)

				{
					if (check_SOSName(sname)) {
						if (snumber.length() == 0) {

							snumber = "....";
							if (email_check(semailId))
								SOSNUMBERS_SEND_TO_DB(sname, snumber, semailId);

						}

						else {
							snumber = snumber.replaceAll("\\s", "");

							if (semailId.length() == 0) {
								semailId = "....";
								if (check_dummiVales(snumber))
									SOSNUMBERS_SEND_TO_DB(sname, snumber,
											semailId);
							} else {
								if (check_dummiVales(snumber)) {
									if (email_check(semailId)) {

										SOSNUMBERS_SEND_TO_DB(sname, snumber,
												semailId);

									}
								}
							}
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"Name is not proper", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"please enter Guardian Details proper",
							Toast.LENGTH_SHORT).show();
				}
			}

			// A false result from insert_Contacts is reported as the number already existing, and
			// the dialog stays open so the user can change it. On success the list is reloaded in
			// place through gotoArrayList before the dialog closes.
			private void SOSNUMBERS_SEND_TO_DB(String sname, String snumber,
					String semailId) {
				db.open();
				boolean their = db.insert_Contacts(sname, snumber, semailId);
				db.close();
				if (their) {
					db.open();
					boolean b_l = db.check_contacts();
					db.close();
					if (b_l) {
						gotoArrayList();
					}

					dialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(),
							"Phonenumber Alredy having contacts",
							Toast.LENGTH_SHORT).show();

				}
			}

		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Handles both pickers. Any result other than RESULT_OK is only logged, leaving the dialog
	 * fields unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					Uri uri = data.getData();

					if (uri != null) {
						Cursor c = null;
						try {
							// Reads number, type and display name from the picked phone row.
							// Column indexes 0 and 2 follow the order of this projection.
							c = getContentResolver().query(
									uri,
									new String[] {
											CommonDataKinds.Phone.NUMBER,
											CommonDataKinds.Phone.TYPE,
											CommonDataKinds.Phone.DISPLAY_NAME },
									null, null, null);

							if (c != null && c.moveToFirst()) {
								String number = c.getString(0);
								String name1 = c.getString(2);

								textnumber.setText(number);
								textname.setText(name1);

							}

						} finally {
							if (c != null) {
								c.close();
							}
						}
					}
				}
				break;
			case CONTACT_PICKER_RESULT:
				Cursor cursor = null;
				String email = "";
				String name = "";
				try {
					// The last path segment of the picked contact URI is used as the contact id to
					// select all of that contact's email rows; only the first row is read.
					Uri result = data.getData();
					Log.v(DEBUG_TAG, "Got a contact result: "
							+ result.toString());

					// get the contact id from the Uri
					String id = result.getLastPathSegment();

					// query for everything email
					cursor = getContentResolver().query(Email.CONTENT_URI,
							null, Email.CONTACT_ID + "=?", new String[] { id },
							null);

					int nameId = cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					int emailIdx = cursor.getColumnIndex(Email.DATA);

					// let's just get the first email
					if (cursor.moveToFirst()) {
						email = cursor.getString(emailIdx);
						name = cursor.getString(nameId);
						textemailId.setText(email);
						Log.v(DEBUG_TAG, "Got email: " + email);
					} else {
						Log.w(DEBUG_TAG, "No results");
					}
				} catch (Exception e) {
					Log.e(DEBUG_TAG, "Failed to get email data", e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					// Runs even after an exception: if neither an email nor a name was read, the
					// user is told the contact has no email.
					if (email.length() == 0 && name.length() == 0) {
						Toast.makeText(this, "No Email for Selected Contact",
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			}

		} else {
			Log.w(DEBUG_TAG, "Warning: activity result not ok");
		}

	}

	/**
	 * Adapter over the static lists. getCount follows names_list, so the other two lists must have
	 * the same length. getItem and getItemId return the position itself.
	 */
	class NumDemo extends BaseAdapter {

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without using convertView.
			View v = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.number_list, null);
			TextView tv1, tv2, tv3, tv4;
			tv1 = (TextView) v.findViewById(R.id.list_name121_textView11);
			tv2 = (TextView) v.findViewById(R.id.list_num12_textView212);
			tv3 = (TextView) v.findViewById(R.id.textView1_email);
			tv4 = (TextView) v.findViewById(R.id.calllltextView11);
			edit_num = (Button) v.findViewById(R.id.edit_onebyone);
			tv1.setText(names_list.get(position));
			tv1.setTextColor(Color.BLACK);
			tv1.setTextSize(20);

			final String number_now = numbers_list.get(position);
			tv2.setText(numbers_list.get(position));
			tv2.setTextColor(Color.BLACK);
			tv2.setTextSize(20);

			tv3.setVisibility(View.VISIBLE);
			tv3.setText(email_list.get(position));
			tv3.setTextColor(Color.BLUE);
			tv3.setTextSize(20);

			// Values are captured as finals so each row's edit and call listeners act on that
			// row's contact.
			final String emails = email_list.get(position);
			final String name = names_list.get(position);
			edit_num.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					enterGuardian_Numbers(name, number_now, emails);
				}
			});
			tv4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Places a call to the row's stored number and closes this activity.
					Intent in = new Intent(Intent.ACTION_CALL);
					in.setData(Uri.parse("tel:" + number_now));
					startActivity(in);
					finish();
				}
			});

			return v;
		}
	}
}
