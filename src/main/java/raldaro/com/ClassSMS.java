package raldaro.com;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Sends the SOS: the help text with the "address" extra goes by SMS to every stored number and by
 * mail to every stored email and to the "email" extra. "...." marks a contact without that field.
 */
public class ClassSMS extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		// An empty or blank address (offline, no fix) leaves the text without one.
		String text = ("SOS! I am in danger, please help me. " + b.getString("address")).trim();
		ArrayList<String> mails = new ArrayList<String>();
		String email = b.getString("email");
		if (email != null && email.length() > 0) {
			mails.add(email);
		}
		int texts = 0;
		DataBase db = new DataBase(this);
		db.open();
		Cursor c = db.get_contacts();
		if (c != null) {
			SmsManager sms = SmsManager.getDefault();
			c.moveToFirst();
			do {
				String number = c.getString(c.getColumnIndex(DataBase.PHNUMCONTACT));
				String mail = c.getString(c.getColumnIndex(DataBase.EMAIL));
				if (!number.equals("....")) {
					sms.sendMultipartTextMessage(number, null, sms.divideMessage(text), null, null);
					texts++;
				}
				if (!mail.equals("....")) {
					mails.add(mail);
				}
			} while (c.moveToNext());
		}
		db.close();
		if (!mails.isEmpty()) {
			new MailTask(text).execute(mails.toArray(new String[mails.size()]));
		}
		if (c == null) {
			Toast.makeText(getApplicationContext(), "No SOS Numbers", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), "SOS sent to " + texts + " numbers and " + mails.size() + " emails",
					Toast.LENGTH_LONG).show();
		}
		finish();
	}

	static class MailTask extends AsyncTask<String, Void, Void> {
		String text;

		MailTask(String text) {
			this.text = text;
		}

		@Override
		protected Void doInBackground(String... to) {
			GMailSender sender = new GMailSender("sender@mail.example", "YOUR_MAIL_PASSWORD");
			sender.set_to(to);
			sender.set_from("sender@mail.example");
			sender.set_subject("SOS");
			sender.setBody(text);
			try {
				sender.send();
			} catch (Exception e) {
				Log.e("ClassSMS", "Could not send SOS mail", e);
			}
			return null;
		}
	}
}
