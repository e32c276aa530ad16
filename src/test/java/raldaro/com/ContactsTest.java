/*
 * Drives the guardian screens through Robolectric as a user would: it opens the add dialog, types
 * into its fields, presses save and reads the latest toast. It then checks both the list on screen
 * and the rows the DataBase holds. setUp empties the static lists on AddSOSNumbers and DeleteList
 * before each test, because they outlive activities and would otherwise carry rows from one test
 * into the next. The helpers enter, row, answer and count wrap the repeated steps, and the
 * Contacts provider answers the contact picker's queries.
 */
package raldaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The guardians' contacts: adding, checking, editing, calling, picking and deleting them.
 */
@RunWith(HostRunner.class)
public class ContactsTest {
	DataBase db;

	@Before
	public void setUp() {
		AddSOSNumbers.names_list.clear();
		AddSOSNumbers.numbers_list.clear();
		AddSOSNumbers.email_list.clear();
		DeleteList.positions.clear();
		db = new DataBase(RuntimeEnvironment.getApplication());
	}

	/**
	 * Fills the add dialog and saves it, returning the toast raised by the save, or null if there
	 * was none. The reset before the click is what lets null mean no toast; without it an older
	 * toast would be returned.
	 */
	static String enter(AddSOSNumbers screen, String name, String number, String email) {
		screen.findViewById(R.id.numberdetails_button1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.custom_name_editText1)).setText(name);
		((EditText) dialog.findViewById(R.id.custom_number_editText2)).setText(number);
		((EditText) dialog.findViewById(R.id.custom_emailId_editText1)).setText(email);
		ShadowToast.reset();
		dialog.findViewById(R.id.custom_save_button1).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Builds a fresh row view from the adapter on each call, so what the test reads reflects the
	 * adapter's current data rather than a view kept on screen.
	 */
	static View row(AddSOSNumbers screen, int position) {
		return screen.lv.getAdapter().getView(position, null, new FrameLayout(screen));
	}

	/**
	 * Clicks a button of the newest alert dialog, then idles the main looper. Dialog button clicks
	 * are delivered as handler messages, so the idle lets their work finish before the test checks
	 * the database.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A null cursor counts as zero, the same case ClassSMS checks for when get_contacts finds
	 * nothing.
	 */
	int count() {
		db.open();
		Cursor c = db.get_contacts();
		int n = c == null ? 0 : c.getCount();
		db.close();
		return n;
	}

	/**
	 * Goes from the home screen to the add screen, then adds, refuses a duplicate, calls, edits
	 * and deletes all.
	 */
	@Test
	public void addEditCallAndDeleteAllGuardians() {
		HomeTest.home().findViewById(R.id.main_img_location).performClick();
		AddSOSNumbers screen = HomeTest.next(AddSOSNumbers.class);
		assertEquals(View.GONE, screen.delete_all_num.getVisibility());
		// A number with a space is accepted and, as row 0 shows, stored as 9876543210;
		// "+9876543210" is then refused as the same number.
		assertNull(enter(screen, "Ravi", "98765 43210", ""));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Phonenumber Alredy having contacts", enter(screen, "Anu", "+9876543210", ""));
		// An email alone is enough to save a contact, and its missing number shows as "...." in
		// row 1.
		assertNull(enter(screen, "Anu", "", "anu@mail.org"));
		assertEquals(2, screen.lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.delete_all_num.getVisibility());
		assertEquals("9876543210", ((TextView) row(screen, 0).findViewById(R.id.list_num12_textView212)).getText().toString());
		assertEquals("....", ((TextView) row(screen, 1).findViewById(R.id.list_num12_textView212)).getText().toString());

		row(screen, 0).findViewById(R.id.calllltextView11).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9876543210", call.getDataString());

		// The same dialog reopens in edit mode, which the save button's "Edit" label confirms.
		row(screen, 0).findViewById(R.id.edit_onebyone).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("Edit", ((TextView) edit.findViewById(R.id.custom_save_button1)).getText().toString());
		((EditText) edit.findViewById(R.id.custom_name_editText1)).setText("Ravi Kumar");
		((EditText) edit.findViewById(R.id.custom_number_editText2)).setText("9876500000");
		((EditText) edit.findViewById(R.id.custom_emailId_editText1)).setText("");
		edit.findViewById(R.id.custom_save_button1).performClick();
		assertEquals("Edited Guardian Details", ShadowToast.getTextOfLatestToast());
		// A successful edit starts AddSOSNumbers again, so the test builds that new screen before
		// reading the refreshed static lists.
		screen = HomeTest.next(AddSOSNumbers.class);
		assertEquals("Ravi Kumar", AddSOSNumbers.names_list.get(0));
		assertEquals("9876500000", AddSOSNumbers.numbers_list.get(0));

		// Delete all, confirmed with the positive button, empties both the table and the list.
		screen.delete_all_num.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count());
		assertEquals(0, screen.lv.getAdapter().getCount());
	}

	/**
	 * Every refused entry keeps the dialog open and stores nothing. The expected toasts pair each
	 * input with its message: a name with no number or email, a digit in the name, a number that
	 * is too short or holds a letter, and an email whose domain has no dot, even when no number is
	 * given.
	 */
	@Test
	public void badGuardianInputIsRefusedWithItsToast() {
		AddSOSNumbers screen = Robolectric.buildActivity(AddSOSNumbers.class).setup().get();
		assertEquals("please enter Guardian Details proper", enter(screen, "Ravi", "", ""));
		assertEquals("Name is not proper", enter(screen, "Ravi2", "9876543210", ""));
		assertEquals("Not a valid Mobile Number", enter(screen, "Ravi", "12345", ""));
		assertEquals("Not a valid Mobile Number", enter(screen, "Ravi", "98765x3210", ""));
		assertEquals("Not a valid email address", enter(screen, "Ravi", "9876543210", "ravi@mail"));
		assertEquals("Not a valid email address", enter(screen, "Ravi", "", "ravi@mail"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, count());
	}

	/**
	 * Seeds two rows directly, then edits Anu's row. A bad email is refused, and so is taking
	 * Ravi's exact number; her stored row keeps its old values.
	 */
	@Test
	public void editRefusesABadEmailOrAnotherGuardiansNumber() {
		db.open();
		db.insert_Contacts("Ravi", "+919876543210", "....");
		db.insert_Contacts("Anu", "9876500000", "anu@mail.org");
		db.close();
		AddSOSNumbers screen = Robolectric.buildActivity(AddSOSNumbers.class).setup().get();
		row(screen, 1).findViewById(R.id.edit_onebyone).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.custom_number_editText2)).setText("");
		((EditText) edit.findViewById(R.id.custom_emailId_editText1)).setText("anu@mail");
		edit.findViewById(R.id.custom_save_button1).performClick();
		assertEquals("Not a valid email address", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.custom_number_editText2)).setText("+919876543210");
		((EditText) edit.findViewById(R.id.custom_emailId_editText1)).setText("anu@mail.org");
		edit.findViewById(R.id.custom_save_button1).performClick();
		assertEquals("not edit Guardian Details", ShadowToast.getTextOfLatestToast());
		db.open();
		Cursor c = db.get_contacts();
		c.moveToPosition(1);
		// In get_contacts' cursor, column 1 holds the number and column 2 the email, as these
		// asserts read them.
		assertEquals("9876500000", c.getString(1));
		assertEquals("anu@mail.org", c.getString(2));
		db.close();
	}

	@Test
	public void menuDeleteAllNeedsContactsAndConfirmation() {
		AddSOSNumbers screen = Robolectric.buildActivity(AddSOSNumbers.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.delete_all);
		assertEquals("No Contacts", ShadowToast.getTextOfLatestToast());
		enter(screen, "Ravi", "9876543210", "");
		shadowOf(screen).clickMenuItem(R.id.delete_all);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, count());
		shadowOf(screen).clickMenuItem(R.id.delete_all);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count());
	}

	/** The phone's contacts, as the picker hands them back. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row whatever the query. data1 holds an email when the URI path contains
			// "emails" and a phone number otherwise, while data2 and display_name stay the same.
			MatrixCursor c = new MatrixCursor(new String[] { "data1", "data2", "display_name" });
			c.addRow(new Object[] { uri.getPath().contains("emails") ? "ravi@mail.example" : "+919876543210", "2", "Ravi" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedContactFillsNumberNameAndEmail() {
		// Registers the provider under the contacts authority, so the screen's lookups after a
		// pick resolve against it.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		AddSOSNumbers screen = Robolectric.buildActivity(AddSOSNumbers.class).setup().get();
		screen.findViewById(R.id.numberdetails_button1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.contacts_button).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picker's result is given as a data URI, and the screen fills the number and name
		// from the provider's single row.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
		assertEquals("+919876543210", screen.textnumber.getText().toString());
		assertEquals("Ravi", screen.textname.getText().toString());
		dialog.findViewById(R.id.emailsearch_button).performClick();
		pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The email field ends up holding the address only if the email lookup queries a path
		// containing "emails", since otherwise data1 would be the phone number.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals("ravi@mail.example", screen.textemailId.getText().toString());
	}

	/**
	 * Inserts Ravi, Anu and Mala with no email; the delete tests refer to them by list positions 0
	 * to 2.
	 */
	void storeThree() {
		db.open();
		db.insert_Contacts("Ravi", "9876543210", "....");
		db.insert_Contacts("Anu", "9876500000", "....");
		db.insert_Contacts("Mala", "9876511111", "....");
		db.close();
	}

	/**
	 * Delete stays disabled until a row is checked. Here the negative button of the confirm dialog
	 * is the one that deletes, and AddSOSNumbers is started afterwards.
	 */
	@Test
	public void deleteCheckedRowsOrAll() {
		storeThree();
		Robolectric.buildActivity(MenuClass.class).setup().get().findViewById(R.id.menuclass_but_delete_sos).performClick();
		DeleteList list = HomeTest.next(DeleteList.class);
		assertFalse(list.delete.isEnabled());
		list.list_delete.getAdapter().getView(1, null, list.list_delete).performClick();
		assertTrue(list.delete.isEnabled());
		list.delete.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, count());
		assertEquals(AddSOSNumbers.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Select all checks both remaining rows; deleting them leaves a table that DeleteList
		// greets with the "No SOS Numbers" toast when opened again.
		list = Robolectric.buildActivity(DeleteList.class).setup().get();
		list.select_All.performClick();
		for (int i = 0; i < 2; i++) {
			assertTrue(((CheckBox) list.list_delete.getAdapter().getView(i, null, list.list_delete)).isChecked());
		}
		list.delete.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, count());

		Robolectric.buildActivity(DeleteList.class).setup();
		assertEquals("No SOS Numbers", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Draws a fresh row, so its checked state comes from DeleteList's stored picks rather than
	 * from a kept view.
	 */
	static CheckBox box(DeleteList list, int position) {
		return (CheckBox) list.list_delete.getAdapter().getView(position, null, list.list_delete);
	}

	/**
	 * Confirms with the negative button, which is the one that deletes in DeleteList's dialog.
	 */
	static void deleteChecked(DeleteList list) {
		list.delete.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
	}

	/**
	 * Checks that picks survive redraws, that cancel clears them, and that select all can be
	 * undone row by row.
	 */
	@Test
	public void deletePicksHoldThroughCancelRedrawsAndSelectAll() {
		storeThree();
		DeleteList list = Robolectric.buildActivity(DeleteList.class).setup().get();
		box(list, 0).performClick();
		list.cancle.performClick();
		list = Robolectric.buildActivity(DeleteList.class).setup().get();
		box(list, 2).performClick();
		deleteChecked(list);
		// Only Mala, at position 2, is gone, so cancel dropped the earlier pick of position 0.
		assertEquals(2, count());

		// Select all, then take Ravi out again: a redraw keeps him out and he is not deleted.
		list = Robolectric.buildActivity(DeleteList.class).setup().get();
		list.select_All.performClick();
		box(list, 0).performClick();
		assertFalse(box(list, 0).isChecked());
		assertTrue(box(list, 1).isChecked());
		deleteChecked(list);
		assertEquals(1, count());

		// Select all and clear it, then pick Ravi: a redraw keeps the pick.
		list = Robolectric.buildActivity(DeleteList.class).setup().get();
		list.select_All.performClick();
		list.select_All.performClick();
		assertFalse(box(list, 0).isChecked());
		box(list, 0).performClick();
		assertTrue(box(list, 0).isChecked());
		deleteChecked(list);
		assertEquals(0, count());
	}
}
