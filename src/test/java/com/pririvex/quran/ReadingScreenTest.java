/*
 * Drives the reading screen under Robolectric through the App helpers. A saved position is set and
 * the activity is started. Clicks on the title, bookmark and menu buttons then open the surah
 * index, the bookmark dialog and the translation chooser. The assertions read the title text, the
 * adapter's row count, the first visible row, and the translation view of rows built from the
 * adapter. Across these checks a saved ayah number maps to the row one below it, so ayah 20 sits
 * at row 19.
 */
package com.pririvex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreenTest {

	static String title(ActivityAlQuranMain main) {
		return ((TextView) main.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Passing no view to reuse, with the list as parent, makes the adapter build the row on
	 * demand, so a row can be checked whatever the list has laid out.
	 */
	static View row(ActivityAlQuranMain main, int position) {
		return main.list.getAdapter().getView(position, null, main.list);
	}

	static String translation(ActivityAlQuranMain main, int position) {
		TextView trans = row(main, position).findViewById(R.id.trans_holder);
		// Yields null whenever the translation view is not VISIBLE, so assertNull means the
		// translation is hidden rather than empty.
		return trans.getVisibility() == View.VISIBLE ? trans.getText().toString() : null;
	}

	@Test
	public void startShowsTheSavedSurahAtTheSavedAyah() {
		App.save(36, 20, 1);
		ActivityAlQuranMain main = App.start().get();

		assertEquals("Ya-Sin", title(main));
		assertEquals(83, main.list.getAdapter().getCount());
		// Saved ayah 20 is expected at row 19, since rows count from zero.
		assertEquals(19, main.list.getFirstVisiblePosition());
		ImageView arabic = row(main, 0).findViewById(R.id.arabic_holder);
		// A positive bitmap width checks that the Arabic row holds a real rendered image.
		assertTrue(((BitmapDrawable) arabic.getDrawable()).getBitmap().getWidth() > 0);
		// The translation of row 1 must be a non-empty run of lowercase letters and nothing else.
		assertTrue(translation(main, 1).matches("[a-z]+"));
	}

	@Test
	public void indexPicksASurahOrAJuzzAndBackChangesNothing() {
		ActivityController<ActivityAlQuranMain> main = App.start();

		App.click(main.get(), R.id.img_title);
		ActivitySurahIndex index = App.open(main, ActivitySurahIndex.class).get();
		// Row 17 of the surah list is expected to lead to Al-Kahf with 110 rows, with result code
		// 1 set before the index closes.
		App.clickRow((ListView) index.findViewById(R.id.surahlist), 17);
		assertEquals(1, shadowOf(index).getResultCode());
		App.back(main, index);
		assertEquals("Al-Kahf", title(main.get()));
		assertEquals(110, main.get().list.getAdapter().getCount());

		App.click(main.get(), R.id.img_title);
		index = App.open(main, ActivitySurahIndex.class).get();
		// Row 1 of the juzz list opens inside Al-Baqarah at row 141, not at the top of the surah.
		App.clickRow((ListView) index.findViewById(R.id.juzzlist), 1);
		App.back(main, index);
		assertEquals("Al-Baqarah", title(main.get()));
		assertEquals(141, main.get().list.getFirstVisiblePosition());

		App.click(main.get(), R.id.img_title);
		index = App.open(main, ActivitySurahIndex.class).get();
		index.onBackPressed();
		// Leaving by back sets result code 65535. The title and the saved AYAH stay as the juzz
		// pick left them: 142, one more than row 141.
		assertEquals(65535, shadowOf(index).getResultCode());
		App.back(main, index);
		assertEquals("Al-Baqarah", title(main.get()));
		assertEquals(142, App.state().getInt("AYAH", 0));
	}

	@Test
	public void bookmarkIsSavedListedOpenedAndDeleted() {
		App.save(18, 1, 1);
		ActivityController<ActivityAlQuranMain> main = App.start();
		ListView list = main.get().list;

		// Long-pressing row 9 twice checks both toasts. The second press finds the bookmark
		// already there, and the dialog below still lists it once.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 9, 9);
		assertEquals("Bookmarks successfully saved.", App.toast());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 9, 9);
		assertEquals("Bookmarks already exist.", App.toast());

		// Saving surah 1 and cycling pause and resume come before the bookmark list, so the
		// Al-Kahf title and row 9 asserted below are expected to follow from the bookmark click.
		App.save(1, 1, 1);
		main.pause().resume();
		App.click(main.get(), R.id.img_bookmark);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getItems returns CharSequence values, so each is turned into a String. Index 0 is the
		// surah heading and index 1 the indented ayah entry, whose number 10 is row 9 plus one.
		assertEquals(Arrays.asList("Al-Kahf", "    Ayah No 10"),
				Arrays.asList(shadowOf(dialog).getItems()).stream().map(Object::toString).toList());
		shadowOf(dialog).clickOnItem(1);
		App.idle();
		assertEquals("Al-Kahf", title(main.get()));
		assertEquals(9, main.get().list.getFirstVisiblePosition());

		App.click(main.get(), R.id.img_bookmark);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A long press on the same ayah entry deletes the only bookmark.
		dialog.getListView().getOnItemLongClickListener().onItemLongClick(dialog.getListView(), null, 1, 1);
		assertEquals("Bookmarks successfully deleted.", App.toast());
		// Clearing the shadow's latest dialog lets the assertNull below prove that an empty
		// bookmark list shows a toast and no dialog.
		ShadowAlertDialog.reset();
		App.click(main.get(), R.id.img_bookmark);
		assertEquals("Bookmarks not exist..!", App.toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void urduChosenFromTheMenuShowsTheUrduTranslation() {
		ActivityController<ActivityAlQuranMain> main = App.start();
		assertNotNull(translation(main.get(), 0));

		App.click(main.get(), R.id.img_menu);
		shadowOf(main.get()).clickMenuItem(R.id.Translation);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		App.idle();

		// Item 2 of the translation chooser is stored as DISP_LANG 2.
		assertEquals(2, App.state().getInt("DISP_LANG", 0));
		String urdu = translation(main.get(), 0);
		// Every character must lie in U+FB50..U+FEFF, so any space, digit or Latin letter fails.
		// The text is also passed as the failure message.
		assertTrue(urdu, urdu.chars().allMatch(c -> c >= 0xFB50 && c <= 0xFEFF));

		shadowOf(main.get()).clickMenuItem(R.id.Translation);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		App.idle();
		// Item 0 hides the translation view, which translation() reports as null.
		assertNull(translation(main.get(), 0));
	}
}
