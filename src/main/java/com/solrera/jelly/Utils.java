/*
 * Splits a duration in seconds into zero-padded hours, minutes and seconds, and saves and loads a
 * millisecond timestamp in preferences. A separate helper reports the seconds left in a three hour
 * wait measured from Constants.time.
 */
package com.solrera.jelly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Utils {
	
	/**
	 * A wait of 3 hours is 10,800,000 ms. A time 1,000,000 ms in the past leaves 9800 seconds,
	 * which format as 02, 43 and 20.
	 */
	private static final float VIDEO_BREAK_TIME = 3;
	
	public static int getHours(double time) {
		return (int) (Math.floor(time / 3600));
	}

	public static int getMinutes(double time) {
		// Each part is recomputed from the full time. For example, 3725 gives 1 hour, floor(125 /
		// 60) = 2 minutes and 5 seconds.
		return (int) (Math.floor((time - getHours(time) * 3600f) / 60));
	}

	public static int getSeconds(double time) {
		return (int) (Math.floor(time - getHours(time) * 3600f - getMinutes(time) * 60f));
	}

	public static String getHoursString(double time) {
		// Values below 10 get one leading zero; larger values, including hours over 99, print in
		// full.
		return getHours(time) < 10 ? "0" + getHours(time) : getHours(time) + "";
	}

	public static String getMinutesString(double time) {
		return getMinutes(time) < 10 ? "0" + getMinutes(time) : getMinutes(time) + "";
	}

	public static String getSecondsString(double time) {
		return getSeconds(time) < 10 ? "0" + getSeconds(time) : getSeconds(time) + "";
	}

	// Seconds left until three hours (in milliseconds) have passed since the saved time
	public static double howMuchLeftToAllowIncentivizedContent() {
		// The result goes negative once the time has passed.
		return (VIDEO_BREAK_TIME * 3600 * 1000 + Constants.time - System.currentTimeMillis()) / 1000.0;
	}
	
	public static double loadTime() {
		Preferences prefs = Gdx.app.getPreferences("TIME");
		// Returns 0 when nothing has been saved yet.
		return prefs.getLong("time", 0);
	}
	
	public static void saveLastTime() {
		Preferences prefs = Gdx.app.getPreferences("TIME");
		prefs.putLong("time", System.currentTimeMillis());
		// Flushing writes the value to storage so it survives a restart.
		prefs.flush();
	}
}
