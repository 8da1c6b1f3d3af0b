/*
 * Changes options on the system settings screen, reached from the reading screen's menu, and
 * checks that each change shows when the reading screen comes back. Preference listeners are
 * called directly, and dialogs and child activities are followed through the App helpers.
 * Afterwards the tests read the theme's primary colour, the translation text colour, the window
 * flags, the requested orientation and the Arabic bitmap size. When the reading screen finishes
 * itself to apply a new style, backOn switches to the instance it started.
 */
package com.pririvex.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static ActivitySystemSettings openSettings(ActivityController<ActivityAlQuranMain> main) {
		shadowOf(main.get()).clickMenuItem(R.id.Settings);
		return App.open(main, ActivitySystemSettings.class).get();
	}

	static void click(ActivitySystemSettings settings, String key) {
		Preference pref = settings.findPreference(key);
		// Calls the preference's click listener directly, as a tap would, then calls App.idle
		// before the caller looks for what the click opened.
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		App.idle();
	}

	static int primaryColour(ActivityAlQuranMain main) {
		TypedValue value = new TypedValue();
		// With resolveRefs true the attribute is followed through references, so value.data holds
		// the colour itself.
		main.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
		return value.data;
	}

	static int translationColour(ActivityAlQuranMain main) {
		// Reads the text colour of the translation in row 1, built on demand by the adapter.
		return ((TextView) ReadingScreenTest.row(main, 1).findViewById(R.id.trans_holder)).getCurrentTextColor();
	}

	/** Back on the reading screen, which restarts itself when the display style changed. */
	static ActivityController<ActivityAlQuranMain> backOn(ActivityController<ActivityAlQuranMain> main, ActivitySystemSettings settings) {
		App.back(main, settings);
		// isFinishing marks a restart, and App.follow then returns the new ActivityAlQuranMain so
		// later reads use it.
		return main.get().isFinishing() ? App.follow(main.get(), ActivityAlQuranMain.class) : main;
	}

	@Test
	public void displayStyleAndDefaultsShowOnTheReadingScreen() {
		ActivityController<ActivityAlQuranMain> main = App.start();
		ActivitySystemSettings settings = openSettings(main);
		Preference style = settings.findPreference("displayStylePref");
		// Changing displayStylePref to 1 through its listener finishes the settings screen at
		// once.
		style.getOnPreferenceChangeListener().onPreferenceChange(style, "1");
		assertTrue(settings.isFinishing());

		ActivityController<ActivityAlQuranMain> blue = backOn(main, settings);
		// Style 1 gives primary colour 0xFF1565C0 and the trans_color_02 resource as the
		// translation colour.
		assertEquals(0xFF1565C0, primaryColour(blue.get()));
		assertEquals(settings.getColor(R.color.trans_color_02), translationColour(blue.get()));

		settings = openSettings(blue);
		click(settings, "customPref");
		// Confirming the customPref dialog with its positive button applies another style,
		// expected as primary 0xFF2E7D32 with translation 0xFF228B22.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		ActivityAlQuranMain green = backOn(blue, settings).get();
		assertEquals(0xFF2E7D32, primaryColour(green));
		assertEquals(0xFF228B22, translationColour(green));
	}

	@Test
	public void pickedColourOrientationFontAndScreenOnShowOnTheReadingScreen() {
		ActivityController<ActivityAlQuranMain> main = App.start();
		ImageView arabic = ReadingScreenTest.row(main.get(), 1).findViewById(R.id.arabic_holder);
		// The Arabic bitmap height under default settings is kept to compare with after the font
		// change.
		int smallHeight = ((BitmapDrawable) arabic.getDrawable()).getBitmap().getHeight();
		// Keep-screen-on is expected to be set before lcdPref is turned off.
		assertTrue((main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		ActivitySystemSettings settings = openSettings(main);
		click(settings, "colorPref");
		ActivityColorPicker picker = App.follow(settings, ActivityColorPicker.class).get();
		// The tenth swatch's colour is read from its background, relying on consecutive swatch
		// ids, so the test needs no fixed colour value.
		int swatch = ((ColorDrawable) picker.findViewById(R.id.color_picker1 + 9).getBackground()).getColor();
		App.click(picker, R.id.color_picker1 + 9);
		assertTrue(picker.isFinishing());
		// The other preferences are written straight to the default shared preferences, using
		// commit so they are stored before the reading screen reads them on return.
		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putString("orientationPref", "0").putString("ArabicFontPref", "3").putBoolean("lcdPref", false).commit();
		settings.onBackPressed();
		ActivityAlQuranMain shown = backOn(main, settings).get();

		assertEquals(swatch, translationColour(shown));
		// Orientation preference 0 becomes requested orientation 0.
		assertEquals(0, shown.getRequestedOrientation());
		assertFalse((shown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		arabic = ReadingScreenTest.row(shown, 1).findViewById(R.id.arabic_holder);
		// Font preference 3 must draw the Arabic in row 1 taller than the default font did.
		assertTrue(((BitmapDrawable) arabic.getDrawable()).getBitmap().getHeight() > smallHeight);
	}

	@Test
	public void audioManagerNeedsTheAyahsFileAndAboutShowsTheApp() throws Exception {
		ActivityController<ActivityAlQuranMain> main = App.start();
		ActivitySystemSettings settings = openSettings(main);
		click(settings, "singleAudio");
		// With no file at file_name the audio manager does not open, and a toast says so.
		assertEquals("Audio file of selected Surah/Ayah not exist.", App.toast());

		File audio = new File(settings.file_name);
		// createNewFile returning true also proves the file was absent before.
		assertTrue(audio.createNewFile());
		click(settings, "singleAudio");
		Dialog manager = ShadowDialog.getLatestDialog();
		assertTrue(manager.isShowing());
		// The audio manager dialog now shows, and its delete button removes the file and shows a
		// toast.
		manager.findViewById(R.id.btn_delete_audio).performClick();
		assertEquals("Audio file deleted successfully.", App.toast());
		assertFalse(audio.exists());

		click(settings, "aboutPref");
		ActivityIpdAboutUs about = App.follow(settings, ActivityIpdAboutUs.class).get();
		// The about screen's first content view is a group whose first two TextViews hold the app
		// name and version strings.
		ViewGroup text = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) text.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.app_version), ((TextView) text.getChildAt(1)).getText().toString());
	}
}
