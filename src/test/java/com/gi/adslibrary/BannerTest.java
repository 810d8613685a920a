/*
 * Tests banners served into the game activity's layoutAdsGroup container. startServingAds fills it
 * with the chosen network's AdView, while having no connection or calling stopServingAds leaves it
 * empty and GONE. A house banner shows until the config arrives, the banner size and unit follow
 * the screen, and a chartboost default gives way to the country's banners after a wait. An
 * AdView's unit and size are read through reflection.
 */
package com.gi.adslibrary;

import static com.gi.adslibrary.AdsTestSupport.config;
import static com.gi.adslibrary.AdsTestSupport.idle;
import static com.gi.adslibrary.AdsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gi.adslibrary.data.banner.GoToUrlBannerConfig;
import com.gi.adslibrary.parser.AdsParser;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** Banners served into the game's window, and the banner size for the screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/**
	 * One admobmediation publisher with a different unit for each banner size, so the unit in use
	 * shows which size was picked.
	 */
	private static final String MEDIATION = config("admobmediation", "",
			"banner", "banner-unit", "fullBanner", "full-unit", "leaderboard", "leader-unit");

	private Activity activity;

	@Before
	public void setUp() {
		AdsTestSupport.resetLibrary();
		// A fixed US locale makes the country lookup in the chartboost test match "us", whatever
		// the machine's locale.
		Locale.setDefault(Locale.US);
		activity = AdsTestSupport.gameActivity();
	}

	/**
	 * Starts serving, idles so the posted view work runs, and returns the container.
	 */
	private ViewGroup servedContainer() {
		AdsLibBinding.startServingAds(activity);
		idle();
		return (ViewGroup) activity.findViewById(R.id.layoutAdsGroup);
	}

	/**
	 * Requires exactly one child, so it also checks that nothing else remains in the container.
	 */
	private static AdView banner(ViewGroup container) {
		assertEquals(1, container.getChildCount());
		return (AdView) container.getChildAt(0);
	}

	@Test
	public void startServingAdsShowsTheChosenNetworksBanner() {
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		ViewGroup container = servedContainer();
		assertEquals(View.VISIBLE, container.getVisibility());
		// On the default test screen the "banner" parameter's unit is used.
		assertEquals("banner-unit", ReflectionHelpers.getField(banner(container), "adUnitId"));

		// Loading a different config switches the network; admob takes its unit from publisherID.
		AdsLibBinding.loadAdsConfigCustom(config("admob", "\"publisherID\":\"pub-banner\","));
		assertEquals("pub-banner", ReflectionHelpers.getField(banner(servedContainer()), "adUnitId"));
	}

	@Test
	public void withoutAConnectionTheContainerIsEmptiedAndHidden() {
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the device appears offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		ViewGroup container = servedContainer();
		assertEquals(0, container.getChildCount());
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void stopServingAdsEmptiesAndHidesTheContainer() {
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		ViewGroup container = servedContainer();

		AdsLibBinding.stopServingAds(activity);
		idle();
		assertEquals(0, container.getChildCount());
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void theHouseBannerShowsUntilTheNetworkBannerAndOpensItsUrl() {
		final Drawable image = new ColorDrawable(Color.BLUE);
		// getImage is overridden to return a known drawable, so assertSame can tell that the house
		// banner is the view shown.
		GoToUrlBannerConfig house = new GoToUrlBannerConfig("https://example.com/game") {
			@Override
			public Drawable getImage() {
				return image;
			}
		};
		LinearLayout layout = new LinearLayout(activity);
		activity.setContentView(layout);

		// The config has not come yet: no network banner, the house banner shows.
		AdsManager.shareAdsManager().configAds(activity, layout, true, house);
		idle();
		// With no network banner, the house banner's ImageView is the container's first child.
		ImageView shown = (ImageView) layout.getChildAt(0);
		assertSame(image, shown.getDrawable());
		// Clicking the image starts an ACTION_VIEW intent for the banner's URL.
		shown.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/game", opened.getDataString());

		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		// Configuring again after the config has loaded replaces the house image; banner() then
		// checks that the container holds only the AdView.
		AdsManager.shareAdsManager().configAds(activity, layout, true);
		idle();
		banner(layout);
	}

	@Test
	public void bannerSizeAndUnitFollowTheScreensSmallerSide() {
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		// Smaller sides of 800, 600 and 300 dp give LEADERBOARD, FULL_BANNER and BANNER, each with
		// its own unit.
		String[][] cases = {
				{"w1280dp-h800dp", "leader-unit", "LEADERBOARD"},
				{"w600dp-h960dp", "full-unit", "FULL_BANNER"},
				{"w300dp-h480dp", "banner-unit", "BANNER"}};
		for (String[] screen : cases) {
			// Qualifiers apply to activities built afterwards, so each case builds a new activity.
			RuntimeEnvironment.setQualifiers(screen[0]);
			activity = AdsTestSupport.gameActivity();
			AdView adView = banner(servedContainer());
			// The qualifier string is the assertion message, so a failure names the screen.
			assertEquals(screen[0], screen[1], ReflectionHelpers.getField(adView, "adUnitId"));
			assertEquals(screen[0], screen[2], ((AdSize) ReflectionHelpers.getField(adView, "adSize")).toString());
		}
	}

	@Test
	public void theChartboostDefaultGivesWayToTheCountrysBannersAfterTheWait() throws Exception {
		// The default list has publisher 2 (chartboost); the "us" list has publisher 1
		// (admobmediation), which the US locale selects.
		AdsLibBinding.loadAdsConfigCustom("{\"ads\":{\"publicityDefault\":[{\"id\":2,\"weight\":100}],"
				+ "\"publicityByCountry\":[{\"iso_code\":\"us\",\"publisher\":[{\"id\":1,\"weight\":100}]}],"
				+ "\"publicityPublishers\":[{\"id\":1,\"name\":\"admobmediation\",\"parameters\":[{\"key\":\"banner\",\"value\":\"banner-unit\"}]},"
				+ "{\"id\":2,\"name\":\"chartboost\"}]}}");
		final ViewGroup container = servedContainer();
		AdsManager manager = AdsManager.shareAdsManager();

		// The container is emptied at once for the 300 ms wait.
		manager.showDefaultAdProviderForAWhile(AdsParser.shareAdsParser().getPublicityPublisher(1), 300);
		idle();
		assertEquals(0, container.getChildCount());

		// The wait runs on a background thread, so the looper is idled until the banner returns
		// rather than once.
		idleUntil(() -> container.getChildCount() == 1);
		assertTrue(container.getChildAt(0) instanceof AdView);
		assertFalse(container.getVisibility() == View.GONE);
	}
}
