/*
 * Runs the home screen's features under Robolectric and checks what each one starts, stores, plays
 * or shows. next takes the most recently started intent, checks its target class and builds that
 * activity from the intent, so tests chain screens as taps would; home builds a fresh MainClass.
 * setUp gives every media source a 500 ms duration with no preparation delay, so
 * MediaPlayer.create can prepare under the media shadow.
 */
package raldaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs that start on the home screen: home, language, web pages, wallpapers, torch, whistle, music
 * and leaving.
 */
@RunWith(HostRunner.class)
public class HomeTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls read started
	 * activities in order, and each call fails unless the next one targets cls.
	 */
	static <T extends Activity> T next(Class<T> cls) {
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(cls, in).setup().get();
	}

	static MainClass home() {
		return Robolectric.buildActivity(MainClass.class).setup().get();
	}

	/**
	 * The launch intent is checked to target MainClass. A stored "hi" under lang_key sets the
	 * default locale before the buttons are drawn.
	 */
	@Test
	public void homeShowsItsButtonsInTheStoredLanguage() {
		app.getSharedPreferences("app", 0).edit().putString(MainClass.lang_key, "hi").commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("raldaro.com");
		assertEquals(MainClass.class.getName(), launch.getComponent().getClassName());
		MainClass main = Robolectric.buildActivity(MainClass.class, launch).setup().get();
		assertEquals("hi", Locale.getDefault().getLanguage());
		assertEquals("Torch", ((TextView) main.findViewById(R.id.main_textv_tourch)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_img_guidance).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_img_videos).getVisibility());
	}

	/**
	 * Position 1 gives Gujarati and gu, and position 6 gives Kannada and kn. The picker returns
	 * the name, the menu stores the matching code under lang_key and then restarts MainClass.
	 */
	@Test
	public void pickingALanguageStoresItsCodeAndRestartsHome() {
		String[][] picks = { { "1", "Gujarati", "gu" }, { "6", "Kannada", "kn" } };
		for (String[] p : picks) {
			home().findViewById(R.id.main_img_menu).performClick();
			MenuClass menu = next(MenuClass.class);
			menu.findViewById(R.id.menuclass_but_language).performClick();
			Intent pick = shadowOf(app).getNextStartedActivity();
			Languages languages = Robolectric.buildActivity(Languages.class, pick).setup().get();
			int position = Integer.parseInt(p[0]);
			assertEquals(p[1], languages.getListAdapter().getItem(position));
			shadowOf(languages.getListView()).performItemClick(position);
			assertEquals(p[1], shadowOf(languages).getResultIntent().getStringExtra("language"));
			shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
			assertEquals(p[2], app.getSharedPreferences("app", 0).getString(MainClass.lang_key, null));
			assertEquals(MainClass.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * With no stored code, the device's mr-rIN qualifier sets the locale, and MenuClass sets it
	 * again after the test resets the default to US.
	 */
	@Test
	public void withNoStoredLanguageTheDeviceLanguageIsUsed() {
		RuntimeEnvironment.setQualifiers("mr-rIN");
		home();
		assertEquals("mr", Locale.getDefault().getLanguage());
		Locale.setDefault(Locale.US);
		Robolectric.buildActivity(MenuClass.class).setup();
		assertEquals("mr", Locale.getDefault().getLanguage());
	}

	/**
	 * A cancelled pick opens the launcher through CATEGORY_HOME and finishes the menu.
	 */
	@Test
	public void backingOutOfTheLanguagePickerGoesHome() {
		MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
		menu.findViewById(R.id.menuclass_but_language).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(menu.isFinishing());
	}

	/**
	 * The first menu button loads its page, the second loads no URL, so getLastLoadedUrl is null,
	 * and the home videos button loads its video page.
	 */
	@Test
	public void webButtonsLoadTheirPages() {
		MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();
		menu.findViewById(R.id.menuclass_but_tw).performClick();
		WebViewClass web = next(WebViewClass.class);
		assertEquals("https://twitter.com/exampleaccount",
				shadowOf((WebView) web.findViewById(R.id.webwebView1)).getLastLoadedUrl());
		menu.findViewById(R.id.menuclass_but_fb).performClick();
		assertNull(shadowOf((WebView) next(WebViewClass.class).findViewById(R.id.webwebView1)).getLastLoadedUrl());
		home().findViewById(R.id.main_img_videos).performClick();
		assertEquals("http://www.youtube.com/watch?v=n-M-fyJ_J5I",
				shadowOf((WebView) next(WebViewClass.class).findViewById(R.id.webwebView1)).getLastLoadedUrl());
	}
	@Test
	public void galleryWrapsAroundAndSetsTheWallpaper() {
		// count is static, so the test resets it. Back from image 0 wraps to 20, a tap on the
		// image returns to 0, and next from 0 shows mainpic.
		Gallery_Images.count = 0;
		home().findViewById(R.id.main_img_wallpaper).performClick();
		Gallery_Images gallery = next(Gallery_Images.class);
		ImageView img = (ImageView) gallery.findViewById(R.id.gallery_totem_img_main);
		assertEquals(R.drawable.b10, shadowOf(img.getDrawable()).getCreatedFromResId());
		gallery.findViewById(R.id.gallery_totem_img_back).performClick();
		assertEquals(20, Gallery_Images.count);
		assertEquals(R.drawable.two, shadowOf(img.getDrawable()).getCreatedFromResId());
		img.performClick();
		assertEquals(0, Gallery_Images.count);
		gallery.findViewById(R.id.gallery_totem_img_next).performClick();
		assertEquals(R.drawable.mainpic, shadowOf(img.getDrawable()).getCreatedFromResId());
		gallery.findViewById(R.id.gallery_totem_img_settings123).performClick();
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
		// A wallpaper id above zero shows that a system wallpaper was set.
		assertTrue(WallpaperManager.getInstance(app).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
	}

	/**
	 * Without a flash, the torch opens TorchLite and finishes home. With a flash, taps switch the
	 * flash mode between torch and off and start or clear the icon's animation. The last part
	 * checks that after pause, stop and restart the camera is previewing again with the torch
	 * still on.
	 */
	@Test
	public void torchUsesTheFlashOrTheScreen() {
		MainClass main = home();
		main.findViewById(R.id.main_img_tourch).performClick();
		assertEquals(TorchLite.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		main = home();
		ImageView torch = (ImageView) main.findViewById(R.id.main_img_tourch);
		torch.performClick();
		assertEquals("torch", main.params.getFlashMode());
		assertNotNull(torch.getAnimation());
		torch.performClick();
		assertEquals("off", main.params.getFlashMode());
		assertNull(torch.getAnimation());

		ActivityController<MainClass> screen = Robolectric.buildActivity(MainClass.class).setup();
		screen.get().findViewById(R.id.main_img_tourch).performClick();
		screen.pause().stop().restart().resume();
		// ReflectionHelpers reads MainClass's camera field by name.
		Camera camera = ReflectionHelpers.getField(screen.get(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals("torch", camera.getParameters().getFlashMode());
	}

	/**
	 * The home tap starts WiselSound. The test builds the service from that intent and sees a
	 * playing, looping player, and a tap on the label stops the service.
	 */
	@Test
	public void whistleTogglesItsLoopingService() {
		MainClass main = home();
		main.findViewById(R.id.main_img_whistle).performClick();
		Intent in = shadowOf(app).getNextStartedService();
		assertEquals(WiselSound.class.getName(), in.getComponent().getClassName());
		WiselSound whistle = Robolectric.buildService(WiselSound.class, in).create().startCommand(0, 1).get();
		assertTrue(whistle.player.isPlaying());
		assertTrue(whistle.player.isLooping());
		main.findViewById(R.id.main_textv_whistle).performClick();
		assertEquals(WiselSound.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * The list has 18 rows, the first titled Aarti, and tapping row 2 twice plays the clip and
	 * then stops it.
	 */
	@Test
	public void musicPlaysAndStopsTheTappedSong() {
		home().findViewById(R.id.main_img_musice).performClick();
		AllAudio audio = next(AllAudio.class);
		assertEquals(18, audio.getListAdapter().getCount());
		assertEquals("Aarti", audio.getListAdapter().getItem(0));
		shadowOf(audio.getListView()).performItemClick(2);
		MediaPlayer player = audio.player;
		assertTrue(player.isPlaying());
		shadowOf(audio.getListView()).performItemClick(2);
		assertNull(audio.player);
		// The kept reference shows that the player was released into END state after AllAudio
		// dropped its own reference.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/**
	 * Back stops ServiceColorActivity, then WiselSound, opens the launcher and finishes home.
	 */
	@Test
	public void backOnHomeStopsTheServicesAndLeaves() {
		MainClass main = home();
		main.onBackPressed();
		assertEquals(ServiceColorActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(WiselSound.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
	}
}
