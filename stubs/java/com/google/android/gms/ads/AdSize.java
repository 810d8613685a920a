// Stand-in for the Google Mobile Ads SDK's AdSize: sizes in dp, in pixels through the display density.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50, "BANNER");
	public static final AdSize FULL_BANNER = new AdSize(468, 60, "FULL_BANNER");
	public static final AdSize LEADERBOARD = new AdSize(728, 90, "LEADERBOARD");
	/** A width of -1 fills the screen's width. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50, "SMART_BANNER");

	private final int width;
	private final int height;
	private final String name;

	private AdSize(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public int getWidthInPixels(Context context) {
		if (width < 0) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Smart banner stays 50 dp here; the SDK varies it.
	 */
	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public String toString() {
		return name;
	}
}
