package com.pririvex.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pririvex.wheel.AndroidQAActivity;
import com.pririvex.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AyahPickerTest {

	/** Drags the wheel up by whole items, slowly enough that it does not fling. */
	static void drag(WheelView wheel, int items) {
		int step = wheel.getHeight() / 2;
		long time = SystemClock.uptimeMillis();
		float y = wheel.getHeight() - 1;
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 4 * items; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 300, MotionEvent.ACTION_MOVE, 10, y - i * step / 4f, 0));
		time += 4 * items * 300 + 2000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y - items * step, 0));
	}

	@Test
	public void draggedAyahIsSetOnTheReadingScreenAndCancelKeepsIt() {
		App.save(2, 1, 1);
		ActivityController<ActivityAlQuranMain> main = App.start();

		App.click(main.get(), R.id.img_ayah);
		assertEquals(286, shadowOf(main.get()).peekNextStartedActivityForResult().intent.getExtras().get("ayah"));
		AndroidQAActivity picker = App.open(main, AndroidQAActivity.class).get();
		WheelView wheel = picker.findViewById(R.id.p1);
		drag(wheel, 3);
		assertEquals(3, wheel.getCurrentItem());
		App.click(picker, R.id.btn_set);
		App.back(main, picker);
		assertEquals(3, main.get().list.getFirstVisiblePosition());
		assertEquals(4, App.state().getInt("AYAH", 0));

		App.click(main.get(), R.id.img_ayah);
		picker = App.open(main, AndroidQAActivity.class).get();
		drag((WheelView) picker.findViewById(R.id.p1), 2);
		App.click(picker, R.id.btn_cancel);
		assertEquals(0xffff, shadowOf(picker).getResultCode());
		App.back(main, picker);
		assertEquals(3, main.get().list.getFirstVisiblePosition());
		assertEquals(4, App.state().getInt("AYAH", 0));
	}
}
