/*
 * Exercises the search screen opened from the reading screen. Keys are pressed by id on the
 * Arabic, Latin and Urdu keyboards, then search is pressed, and the listed rows are read once a
 * new adapter is set. The word typed on each keyboard is expected to find the same three ayahs in
 * HITS. A picked hit returns to the reading screen at that ayah. A word with no match lists
 * nothing and shows a toast.
 */
package com.pririvex.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** The ayahs that hold each placeholder search word, one in each raw file. */
	static final List<String> HITS = Arrays.asList(
			"Al-Baqarah # Ayah No 255", "Ya-Sin # Ayah No 1", "Al-Ikhlas # Ayah No 1");

	static void type(ActivitySearch search, int... keys) {
		// Indices below 33 count from key_00 and the rest from key_33, so the ids in each range
		// must be consecutive; for example, index 40 clicks key_33 + 7.
		for (int key : keys)
			App.click(search, key < 33 ? R.id.key_00 + key : R.id.key_33 + key - 33);
	}

	/** Presses search and waits for the background search to list its rows. */
	static List<String> results(ActivitySearch search) throws InterruptedException {
		// The adapter in place before the search is kept so the wait ends only once a different
		// adapter object is set, which keeps the previous results from being read.
		ListAdapter before = search.listViewSearch.getAdapter();
		App.click(search, R.id.key_32);
		App.waitFor(() -> search.listViewSearch.getAdapter() != before);
		ListAdapter rows = search.listViewSearch.getAdapter();
		List<String> shown = new ArrayList<String>();
		// Each row's txt_info text is read, in list order, from a row the adapter builds on
		// demand.
		for (int i = 0; i < rows.getCount(); i++)
			shown.add(((TextView) rows.getView(i, null, search.listViewSearch).findViewById(R.id.txt_info)).getText().toString());
		return shown;
	}

	static ActivitySearch open(ActivityController<ActivityAlQuranMain> main) {
		App.click(main.get(), R.id.img_search);
		return App.open(main, ActivitySearch.class).get();
	}

	@Test
	public void wordsOnEachKeyboardAreFoundAndAHitOpensItsAyah() throws Exception {
		ActivityController<ActivityAlQuranMain> main = App.start();
		ActivitySearch search = open(main);

		// Arabic keys, with a stray backspace and space before the word
		type(search, 27, 31, 12, 12, 14);
		// Five key presses leave three characters, so the two extra keys add nothing to the input.
		assertEquals("\uFE91\uFE92\uFE8E", search.txt_search_input.getText().toString());
		assertEquals(HITS, results(search));
		// searching again lists the hits once, not after the earlier ones
		assertEquals(HITS, results(search));

		App.click(search, R.id.img_delete);
		App.click(search, R.id.img_keyboard);
		assertEquals("q", ((TextView) search.findViewById(R.id.key_00)).getText().toString());
		// After the keyboard switch, key_00 reads q, and the same key indices now type a Latin
		// word that is expected to find the same ayahs.
		type(search, 27, 31, 11, 17, 5);
		assertEquals(HITS, results(search));

		// Hit 1 is Ya-Sin ayah 1. It closes search with result code 7, and the reading screen then
		// shows Ya-Sin at row 0.
		App.clickRow(search.listViewSearch, 1);
		assertEquals(7, shadowOf(search).getResultCode());
		App.back(main, search);
		assertEquals("Ya-Sin", ReadingScreenTest.title(main.get()));
		assertEquals(0, main.get().list.getFirstVisiblePosition());

		shadowOf(main.get()).clickMenuItem(R.id.Translation);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		App.idle();
		search = open(main);
		App.click(search, R.id.img_delete);
		App.click(search, R.id.img_keyboard);
		// With Urdu chosen as the translation, the keyboard switch brings up the Urdu key layout.
		// There, indices 33, 40 and 42 reach key_33, key_33 + 7 and key_33 + 9.
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_urdu_keys).getVisibility());
		type(search, 27, 33, 40, 42);
		assertEquals(HITS, results(search));
	}

	@Test
	public void aWordThatNoAyahHoldsIsNotFound() throws Exception {
		ActivitySearch search = open(App.start());
		App.click(search, R.id.img_keyboard);
		// Three presses of key_00 form a word no ayah holds, so the list is empty and a Not found
		// toast appears.
		type(search, 0, 0, 0);
		assertEquals(Arrays.asList(), results(search));
		assertEquals("Not found:", App.toast());
	}
}
