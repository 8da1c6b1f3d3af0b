/*
 * Checks that WheelView keeps its current item within its adapter's range and tells changing
 * listeners only when the item really changes.
 */
package com.pririvex.wheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void currentItemStaysInsideTheItemsAndEachChangeIsHeardOnce() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView changed, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// With no adapter set, asking for item 3 leaves item 0, and the list below shows no change
		// was heard.
		wheel.setCurrentItem(3);
		assertEquals(0, wheel.getCurrentItem());

		wheel.setViewAdapter(new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(), new String[] {"001", "002", "003"}));
		wheel.setCurrentItem(1);
		wheel.setCurrentItem(1);
		// Out-of-range values clamp rather than wrap. The value 10 lands on the last item 2,
		// giving 1>2, and -4 lands on item 0, giving 2>0. The repeated 1 adds no entry.
		wheel.setCurrentItem(10);
		wheel.setCurrentItem(-4);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals(List.of("0>1", "1>2", "2>0"), changes);
	}
}
