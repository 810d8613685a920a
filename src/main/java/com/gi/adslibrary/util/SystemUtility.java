/*
 * Static helpers that read the default locale's country and the display's size in dp.
 */
package com.gi.adslibrary.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The phone's country and the screen's measures.
 */
public class SystemUtility {

	private static final int MIN_SMALLEST_WIDTH_TABLET = 600;

	/**
	 * Country code of the default locale, for example "US" for Locale.US; empty when the locale
	 * has no country.
	 */
	public static String getCountryPhone() {
		return Locale.getDefault().getCountry();
	}

	public static float getWidthScreenDpiX(Activity activity) {
		DisplayMetrics displayMetrics = getDisplayMetrics(activity);
		// Pixels divided by density; for example 1080 px at density 3.0 gives 360 dp.
		return displayMetrics.widthPixels / displayMetrics.density;
	}

	public static float getWidthScreenDpiY(Activity activity) {
		DisplayMetrics displayMetrics = getDisplayMetrics(activity);
		// Same calculation for the height: heightPixels divided by density.
		return displayMetrics.heightPixels / displayMetrics.density;
	}

	/** A tablet has a smallest width of 600dp or more. */
	public static boolean isTabletNewCriteria(Activity activity) {
		// Uses the configuration's smallest width, so the result does not change with orientation.
		return activity.getResources().getConfiguration().smallestScreenWidthDp >= MIN_SMALLEST_WIDTH_TABLET;
	}

	/**
	 * Reads the metrics of the window manager's default display into a new DisplayMetrics.
	 */
	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
}
