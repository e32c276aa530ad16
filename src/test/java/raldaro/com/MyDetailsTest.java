package raldaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My details: a screen that no screen of this version opens, started with its Code extra.
 */
@RunWith(HostRunner.class)
public class MyDetailsTest {

	static MyDetails open(int code) {
		return Robolectric.buildActivity(MyDetails.class,
				new Intent(RuntimeEnvironment.getApplication(), MyDetails.class).putExtra(MyDetails.Code, code)).setup().get();
	}

	static MyDetails reopened(int code) {
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(code, in.getIntExtra(MyDetails.Code, 0));
		return Robolectric.buildActivity(MyDetails.class, in).setup().get();
	}

	static String shown(MyDetails view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void saveViewEditAndDeleteMyDetails() {
		MyDetails form = open(2);
		shadowOf(form).clickMenuItem(R.id.delete);
		assertEquals("pleseenter details", ShadowToast.getTextOfLatestToast());
		String[] values = { "Ravi", "Mohan", "P1234567", "Indian", "Sai Lodge", "9876500000", "9876543210", "01-01-2027",
				"05-01-2027" };
		EditText[] fields = { form.edt_name, form.edt_fathername, form.edt_passportno, form.edt_citizen, form.edt_hotelname,
				form.edt_muallimphone, form.edt_guardianphone, form.edt_arrivaldate, form.edt_departuredate };
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText(values[i]);
		}
		form.but_save.performClick();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());

		MyDetails view = reopened(2);
		assertEquals("Ravi", shown(view, R.id.text_text_myde_edit_name));
		assertEquals("Sai Lodge", shown(view, R.id.text_text_myde_edit_hotelname));
		assertEquals("05-01-2027", shown(view, R.id.text_text_myde_edit_Departuredate));

		view.but_save.performClick();
		MyDetails edit = reopened(1);
		assertEquals("P1234567", edit.edt_passportno.getText().toString());
		assertEquals("9876500000", edit.edt_muallimphone.getText().toString());
		edit.edt_hotelname.setText("Shirdi Inn");
		edit.but_save.performClick();
		view = reopened(2);
		assertEquals("Shirdi Inn", shown(view, R.id.text_text_myde_edit_hotelname));
		assertEquals("Ravi", shown(view, R.id.text_text_myde_edit_name));

		shadowOf(view).clickMenuItem(R.id.delete);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		MyDetails empty = reopened(3);
		assertNotNull(empty.edt_name);
		assertFalse(empty.edt_name.getText().length() > 0);
	}
}
