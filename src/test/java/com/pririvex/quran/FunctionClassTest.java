package com.pririvex.quran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionClassTest {

	Application app = RuntimeEnvironment.getApplication();
	FunctionClass functions;

	@Before
	public void setUp() {
		FunctionClass.myContext = app;
		functions = new FunctionClass();
		functions.RestoreSystem();
		functions.ClearSearchInput();
	}

	int[] press(int keyboard, int... keys) {
		for (int key : keys)
			functions.ProcessKeyboardAction(app, null, key, keyboard);
		return Arrays.copyOf(FunctionClass.str_buffer, FunctionClass.str_count);
	}

	@Test
	public void arabicKeysJoinLettersAndBackspaceRestoresTheirForms() {
		assertArrayEquals(new int[] {73, 74, 65}, press(0, 12, 12, 14));
		assertArrayEquals(new int[] {73, 75}, press(0, 27));
		assertArrayEquals(new int[] {72}, press(0, 27));
		assertArrayEquals(new int[] {}, press(0, 27, 27, 31));
		assertArrayEquals(new int[] {72, 32, 72}, press(0, 12, 31, 31, 12));
	}

	@Test
	public void inputStopsAfterFortySixCharacters() {
		int[] keys = new int[60];
		assertEquals(46, press(0, keys).length);
		functions.ClearSearchInput();
		assertEquals(46, press(1, keys).length);
	}

	@Test
	public void englishKeysSkipLeadingAndDoubleSpacesAndBackspaceOnNothing() {
		assertArrayEquals(new int[] {'s', ' ', 'k'}, press(1, 27, 31, 11, 31, 31, 17));
		assertArrayEquals(new int[] {'s', ' '}, press(1, 27));
	}

	@Test
	public void urduTranslationTurnsThatJoinedTripleIntoOneMark() {
		for (int translation = 1; translation <= 2; translation++) {
			functions.classQuran.selected_translation = translation;
			FunctionClass.str_buffer = new int[] {200, 200, 0, 0};
			FunctionClass.str_count = 2;
			FunctionClass.prev_org_ascii = FunctionClass.prev_change_ascii = 200;
			FunctionClass.prev_stop = 3;
			functions.MakeWord(3, 223);
			assertEquals(translation == 2 ? 1 : 3, FunctionClass.str_count);
		}
		assertEquals(28, FunctionClass.str_buffer[0]);
	}

	@Test
	public void searchIgnoresMarksAndUnifiesLetterForms() {
		String line = new String(new char[] {65, 33, 74, 232, 73, 32, 220, 228, 10});
		assertEquals(new String(new char[] {65, 74, 73, 32, 216, 217}), functions.IgnoreArab(line));
	}

	@Test
	public void juzzAndAyahCountsAtBothEnds() {
		assertEquals(7, FunctionClass.GetTotalAyyah((short) 1));
		assertEquals(6, FunctionClass.GetTotalAyyah((short) 114));
		functions.GetJuzz(29);
		assertEquals(78, App.state().getInt("SURAH", 0));
		assertEquals(1, App.state().getInt("AYAH", 0));
		functions.GetJuzz(0);
		assertEquals(1, App.state().getInt("SURAH", 0));
	}

	@Test
	public void surahDataHasItsAyahsAndTranslationInStep() {
		App.save(112, 1, 2);
		functions.RestoreSystem();
		List<HashMap<String, String>> ayahs = functions.InitilizeStartupData(app);
		assertEquals(4, ayahs.size());
		assertTrue(ayahs.get(0).get(FunctionClass.KEY_ARABIC).startsWith("AJI "));
		assertTrue(ayahs.get(0).get(FunctionClass.KEY_TRANS).endsWith("\uFEA7\uFB59\uFE8E"));
		functions.classQuran.selected_translation = 1;
		assertTrue(functions.InitilizeStartupData(app).get(0).get(FunctionClass.KEY_TRANS).endsWith(" sky"));
	}

	@Test
	public void restoreGivesDefaultsBackupKeepsAndResetRemoves() {
		assertEquals(1, functions.classQuran.surah_no);
		assertEquals(1, functions.classQuran.selected_translation);
		assertEquals(0xFF228B22, functions.classQuran.trans_color);
		assertEquals(20, functions.classQuran.trans_size);

		functions.classQuran.surah_no = 9;
		functions.classQuran.trans_size = 30;
		functions.BackupSystem();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("displayStylePref", "2").commit();
		FunctionClass restored = new FunctionClass();
		restored.RestoreSystem();
		assertEquals(9, restored.classQuran.surah_no);
		assertEquals(30, restored.classQuran.trans_size);

		restored.ResetToDefault();
		assertEquals(1, restored.classQuran.surah_no);
		assertEquals(20, restored.classQuran.trans_size);
		assertFalse(App.state().contains("SURAH"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("displayStylePref"));
	}

	@Test
	public void duplicateBookmarkIsKeptOnceAndDeleteAllLeavesNone() {
		assertNull(functions.ReadBookmarks());
		assertEquals("Bookmarks not exist..!", App.toast());
		functions.SaveBookmarks(3);
		functions.SaveBookmarks(3);
		functions.classQuran.surah_no = 2;
		functions.SaveBookmarks(5);
		assertEquals(4, functions.ReadBookmarks().size());
		assertTrue(functions.DeleteBookmarks(0, 1));
		assertNull(functions.ReadBookmarks());
	}

	@Test
	public void audioFileNameHasSurahReciterAndPartFromResourceRes() {
		functions.CopyAssetsToStorage(app);
		functions.classQuran.surah_no = 12;
		functions.classQuran.reciter_no = 3;
		assertTrue(functions.MakeFileName().endsWith("/pririVex/01F012S03Q.AMR"));
		assertEquals(1, functions.classQuran.total_aparts);

		// reciter 8 reads reciter 5's time record, for the first screen as for any other
		functions.classQuran.reciter_no = 8;
		functions.classQuran.initial_arabic_cscreen = 1;
		assertEquals(functions.GetScreenTime(12, 1, 1), functions.GetInitialScreenTime());
	}

	@Test
	public void licenceAndPaymentAreRefusedHere() {
		assertFalse(functions.CheckSecretKey());
		assertFalse(functions.PaymentVerification("1"));
		assertEquals("Network error, Please check network.", App.toast());
	}
}
