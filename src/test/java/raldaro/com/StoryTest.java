package raldaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Song lyrics, history and stories, and the guidance text.
 */
@RunWith(HostRunner.class)
public class StoryTest {

	static Button row(Story story, int position) {
		return (Button) story.listV.getAdapter().getView(position, null, new FrameLayout(story))
				.findViewById(R.id.buttononly_button1);
	}

	static String text(StoryText page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void songsListEighteenAndPageToTheLastOne() {
		HomeTest.home().findViewById(R.id.main_img_liricks).performClick();
		Story story = HomeTest.next(Story.class);
		assertEquals(18, story.listV.getAdapter().getCount());
		assertEquals("Lyrics of Baba songs", story.tv_title.getText().toString());
		Button first = row(story, 0);
		assertEquals("Aarti", first.getText().toString());
		first.performClick();
		StoryText page = HomeTest.next(StoryText.class);
		assertEquals("Aarti", text(page, R.id.textView_title));
		assertTrue(text(page, R.id.textView_story).startsWith("Aarti:"));
		assertEquals(View.INVISIBLE, page.prev.getVisibility());
		page.next.performClick();
		assertEquals("Abhang", text(page, R.id.textView_title));
		assertEquals(View.VISIBLE, page.prev.getVisibility());
		for (int i = 1; i < 20; i++) {
			page.next.performClick();
		}
		assertEquals(17, StoryText.Position);
		assertEquals("Sada Satswarupa Chidananda Kanda", text(page, R.id.textView_title));
		assertEquals(View.INVISIBLE, page.next.getVisibility());
		page.prev.performClick();
		assertEquals(View.VISIBLE, page.next.getVisibility());
		page.onBackPressed();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Story.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("NOW", 0));
	}

	@Test
	public void storiesListTenAndTheLastHasNoNext() {
		HomeTest.home().findViewById(R.id.main_textv_story).performClick();
		Story story = HomeTest.next(Story.class);
		assertEquals(10, story.listV.getAdapter().getCount());
		row(story, 9).performClick();
		StoryText page = HomeTest.next(StoryText.class);
		assertEquals("Samadhi Mandir", text(page, R.id.textView_title));
		assertEquals("History/Stories", text(page, R.id.below_textView1111));
		assertEquals(View.INVISIBLE, page.next.getVisibility());
		assertEquals(View.VISIBLE, page.prev.getVisibility());
	}

	@Test
	public void dragScrollsAndTwoFingersZoom() {
		HomeTest.home().findViewById(R.id.main_img_liricks).performClick();
		row(HomeTest.next(Story.class), 0).performClick();
		StoryText page = HomeTest.next(StoryText.class);
		long t = SystemClock.uptimeMillis();
		page.onTouch(page.texto, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		page.onTouch(page.texto, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 250, 0));
		assertTrue(page.texto.getScrollY() != 0);
		float size = page.texto.getTextSize();
		page.onTouch(page.texto, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		page.onTouch(page.texto, twoFingers(MotionEvent.ACTION_MOVE, 300));
		assertEquals(size * 1.1f, page.texto.getTextSize(), 0.5f);
	}

	static MotionEvent twoFingers(int action, float spread) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 100;
		coords[1].x = 100 + spread;
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void guidanceShowsTheFixedTextWithoutPaging() {
		HomeTest.home().findViewById(R.id.main_img_guidance).performClick();
		TextOnlyA guidance = HomeTest.next(TextOnlyA.class);
		assertEquals("Guidance", guidance.title.getText().toString());
		assertTrue(guidance.t1.getText().toString().startsWith("Mantra"));
		assertTrue(guidance.texto.getText().toString().startsWith("Miracles:"));
		assertEquals(View.GONE, guidance.next.getVisibility());
		assertEquals(View.GONE, guidance.prev.getVisibility());
	}
}
