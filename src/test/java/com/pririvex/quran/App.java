package com.pririvex.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as its screens join it: the splash, then each screen that one starts. */
final class App {

	private App() {
	}

	/** Starts the splash, lets its fade-in end and follows it into the reading screen. */
	static ActivityController<ActivityAlQuranMain> start() {
		ActivityController<ActivitySplashScreen> splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		if (!splash.get().isFinishing())
			throw new AssertionError("the splash's fade-in did not end");
		return follow(splash.get(), ActivityAlQuranMain.class);
	}

	/** Builds the screen that the activity started last. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(screen.getName()))
			throw new AssertionError(screen.getSimpleName() + " was not started");
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Builds the screen that the activity started for a result, leaving the caller stopped. */
	static <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> caller, Class<T> screen) {
		ShadowActivity.IntentForResult started = shadowOf(caller.get()).peekNextStartedActivityForResult();
		if (started == null || !started.intent.getComponent().getClassName().equals(screen.getName()))
			throw new AssertionError(screen.getSimpleName() + " was not started for a result");
		caller.pause().stop();
		return Robolectric.buildActivity(screen, started.intent).setup();
	}

	/** Hands the finished screen's result back to the caller and resumes it. */
	static void back(ActivityController<? extends Activity> caller, Activity finished) {
		if (!finished.isFinishing())
			throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
		ShadowActivity.IntentForResult started = shadowOf(caller.get()).getNextStartedActivityForResult();
		ShadowActivity done = shadowOf(finished);
		caller.start();
		shadowOf(caller.get()).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
		caller.resume();
		idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** The reading position and translation as BackupSystem saves them. */
	static void save(int surah, int ayah, int translation) {
		state().edit().putInt("SURAH", surah).putInt("AYAH", ayah).putInt("DISP_LANG", translation).commit();
	}

	static SharedPreferences state() {
		return FunctionClass.getPreferences(RuntimeEnvironment.getApplication());
	}

	static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lets background work (the search task) run until the condition holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
