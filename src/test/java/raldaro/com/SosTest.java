package raldaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.Spinner;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * SOS, nearby services and the service-provider registry, against the stand-ins in stubs/.
 */
@RunWith(HostRunner.class)
public class SosTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The phone's SMS service, which SmsManager.divideMessage asks for the subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getName().equals("asBinder") ? new android.os.Binder() : method.getReturnType() == int.class ? 0
						: method.getReturnType() == boolean.class ? false : null));
		ShadowServiceManager.setServiceAvailability("isms", true);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	Intent awaitStarted(Class<? extends Activity> cls) throws InterruptedException {
		Intent[] found = new Intent[1];
		await(() -> {
			Intent in = shadowOf(app).getNextStartedActivity();
			if (in != null && in.getComponent() != null && in.getComponent().getClassName().equals(cls.getName())) {
				found[0] = in;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Plays the system's part: starts the service the app asked for and gives it a fix. */
	void serviceGetsFix(int code) {
		serviceGetsFix(code, 19.7667, 74.4771);
	}

	void serviceGetsFix(int code, double lat, double lng) {
		Intent in = shadowOf(app).getNextStartedService();
		assertEquals(ServiceColorActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(code, in.getIntExtra("CODE", 0));
		Robolectric.buildService(ServiceColorActivity.class, in).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	static void awaitMail(String... parts) throws InterruptedException {
		Path mailbox = Path.of(System.getProperty("stubs.mailbox"));
		await(() -> {
			try {
				String mail = Files.exists(mailbox) ? Files.readString(mailbox, StandardCharsets.UTF_8) : "";
				for (String p : parts) {
					if (!mail.contains(p)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void sosTextsAndMailsTheGuardiansWithTheAddress() throws Exception {
		DataBase db = new DataBase(app);
		db.open();
		db.insert_Contacts("Ravi", "9876543210", "ravi@mail.example");
		db.insert_Contacts("Anu", "....", "anu@mail.example");
		db.close();
		HomeTest.home().findViewById(R.id.main_img_location).performClick();
		serviceGetsFix(123);
		Intent sos = awaitStarted(ClassSMS.class);
		Robolectric.buildActivity(ClassSMS.class, sos).setup();
		ShadowSmsManager.TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals("9876543210", sent.getDestinationAddress());
		String text = String.join("", sent.getParts());
		assertTrue(text, text.contains("Sai Baba Temple Road, Shirdi"));
		assertTrue(text, text.contains("http://maps.google.com/maps?q=19.7667,74.4771"));
		awaitMail("ravi@mail.example", "anu@mail.example", "Subject: SOS", "Sai Baba Temple Road, Shirdi");
	}

	@Test
	public void sosFarFromAnyAddressGoesWithTheMapLink() throws Exception {
		DataBase db = new DataBase(app);
		db.open();
		db.insert_Contacts("Ravi", "9876543210", "....");
		db.close();
		HomeTest.home().findViewById(R.id.main_img_location).performClick();
		serviceGetsFix(123, 0, 0);
		assertEquals("http://maps.google.com/maps?q=0.0,0.0", awaitStarted(ClassSMS.class).getStringExtra("address"));
	}

	@Test
	public void contactsScreenLocationButtonSendsTheSos() {
		Robolectric.buildActivity(AddSOSNumbers.class).setup().get().findViewById(R.id.Current_location123).performClick();
		Intent in = shadowOf(app).getNextStartedService();
		assertEquals(ServiceColorActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(123, in.getIntExtra("CODE", 0));
	}

	@Test
	public void offlineSosGoesWithoutAnAddress() {
		DataBase db = new DataBase(app);
		db.open();
		db.insert_Contacts("Ravi", "9876543210", "....");
		db.close();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeTest.home().findViewById(R.id.main_textv_location).performClick();
		Intent in = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ServiceColorActivity.class, in).create().startCommand(0, 1);
		Intent sos = shadowOf(app).getNextStartedActivity();
		assertEquals("", sos.getStringExtra("address"));
		Robolectric.buildActivity(ClassSMS.class, sos).setup();
		assertEquals("SOS! I am in danger, please help me.", sms().getLastSentMultipartTextMessageParams().getParts().get(0));
	}

	@Test
	public void offlineLookupSendsNoSosAndTheServiceEndsCleanly() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(NearBy.class).setup().get().findViewById(R.id.yellow_hospital).performClick();
		ServiceController<ServiceColorActivity> service = Robolectric
				.buildService(ServiceColorActivity.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		service.destroy();
		// The system restarts a sticky service with no intent.
		assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, Service.START_FLAG_RETRY, 2));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void nearbyHospitalsListOnlyThoseWithinReach() throws Exception {
		HomeTest.home().findViewById(R.id.main_img_services).performClick();
		HomeTest.next(NearBy.class).findViewById(R.id.yellow_hospital).performClick();
		serviceGetsFix(4);
		MyLocationActivity places = Robolectric.buildActivity(MyLocationActivity.class, awaitStarted(MyLocationActivity.class))
				.setup().get();
		assertEquals(1, places.getListAdapter().getCount());
		assertEquals("Sai Nath Hospital\nNagar Manmad Road, Shirdi", places.getListAdapter().getItem(0));
		shadowOf(places.getListView()).performItemClick(0);
		Intent directions = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals("http://maps.google.com/maps?saddr=19.7667,74.4771&daddr=19.769,74.479", directions.getDataString());
	}

	static void choose(Spinner spinner, int position) throws InterruptedException {
		// Robolectric runs the previous spinner's listener twice per selection, so this list is
		// fetched twice: let the second reply land before choosing.
		await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void registeringAProviderStoresItAndMailsTheAdmin() throws Exception {
		Robolectric.buildActivity(NearBy.class).setup().get().findViewById(R.id.yellow_NGOsEntry).performClick();
		NGOSEntry entry = HomeTest.next(NGOSEntry.class);
		entry.edt_Name.setText("Pilgrim Care");
		entry.edt_Cellphone.setText("9876500000");
		entry.edt_Email.setText("care@ngo.example");
		entry.edt_Address.setText("Temple Road");
		choose(entry.country_Spinn, 1);
		await(() -> entry.state.equals("-1"));
		// With the state still at its placeholder nothing is sent.
		entry.register.performClick();
		ContactsTest.answer(DialogInterface.BUTTON_POSITIVE);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
		choose(entry.state_Spinn, 1);
		choose(entry.city_Spinn, 1);
		assertEquals("Shirdi", entry.city_Spinn.getSelectedItem());
		entry.register.performClick();
		ContactsTest.answer(DialogInterface.BUTTON_POSITIVE);
		Intent details = awaitStarted(NGOSDetails.class);
		assertEquals("Registration Successfully Completed", ShadowToast.getTextOfLatestToast());
		awaitMail("admin@registry.example", "New Service Provider Registerd", "search.php?skey=care@ngo.example");
		NGOSDetails list = Robolectric.buildActivity(NGOSDetails.class, details).setup().get();
		await(() -> list.getListAdapter() != null);
		assertEquals("Pilgrim Care\n9876500000\ncare@ngo.example\nTemple Road",
				list.getListAdapter().getItem(list.getListAdapter().getCount() - 1));
	}

	@Test
	public void noCountryLetterSearchAndCancel() throws Exception {
		NGOSEntry entry = Robolectric.buildActivity(NGOSEntry.class).setup().get();
		await(() -> entry.country_Spinn.getAdapter() != null);
		entry.register.performClick();
		ContactsTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Plesase select Country", ShadowToast.getTextOfLatestToast());
		entry.ed_value.setText("n");
		entry.img_Search.performClick();
		assertEquals("Nepal", entry.country_Spinn.getSelectedItem());
		entry.edt_Name.setText("Pilgrim Care");
		entry.cancle.performClick();
		assertEquals("", entry.edt_Name.getText().toString());
		assertEquals(0, entry.country_Spinn.getSelectedItemPosition());
	}

	@Test
	public void locationIconPutsTheGeocodedAddress() throws Exception {
		ServiceColorActivity.GETLOCATION = "Old Road, Nashik";
		NGOSEntry entry = Robolectric.buildActivity(NGOSEntry.class).setup().get();
		entry.getLocation.performClick();
		serviceGetsFix(143);
		await(() -> entry.edt_Address.getText().toString().startsWith("Sai Baba Temple Road, Shirdi"));
	}

	@Test
	public void allProvidersAreListed() throws Exception {
		Robolectric.buildActivity(NearBy.class).setup().get().findViewById(R.id.yellow_AllNGODetails).performClick();
		NGOSDetails list = HomeTest.next(NGOSDetails.class);
		await(() -> list.getListAdapter() != null);
		assertEquals("Shirdi Helping Hands\n9876543210\nhelp@ngo.example\nShirdi", list.getListAdapter().getItem(0));
	}
}
