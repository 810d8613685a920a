/*
 * Drives the binding's interstitial calls under two configs, AdMob by publisher id and AdMob
 * mediation by named ad units, covering an immediate show, cache then show, and caching by
 * placement key. Each test starts from a reset library and a fresh game activity. idle() comes
 * before each check because the stub SDKs answer loads and shows through tasks posted to the main
 * looper. Their show() logs "shown " plus the unit id, which is the form the expected lists hold.
 */
package com.gi.adslibrary;

import static com.gi.adslibrary.AdsTestSupport.config;
import static com.gi.adslibrary.AdsTestSupport.idle;
import static com.gi.adslibrary.AdsTestSupport.shownInterstitials;
import static com.gi.adslibrary.AdsTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Interstitials shown now, cached and shown later, and per placement. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	/**
	 * Under this config the shown ad carries the publisher id, so the expected entry is "shown
	 * pub-int".
	 */
	private static final String ADMOB = config("interstitial_admob", "\"publisherID\":\"pub-int\",");
	/**
	 * Two named units: "interstitial" maps to int-unit for plain requests, and "levelEnd" maps to
	 * level-unit for the placement of that key.
	 */
	private static final String MEDIATION = config("admobmediation", "\"hasInterstitial\":true,",
			"interstitial", "int-unit", "levelEnd", "level-unit");

	private Activity activity;

	@Before
	public void setUp() {
		// AdsManager is reached through a shared instance and static fields, so without this reset
		// one test's config and cache would carry into the next.
		AdsTestSupport.resetLibrary();
		activity = AdsTestSupport.gameActivity();
	}

	@Test
	public void showInterstitialShowsTheChosenNetworksAdNow() {
		AdsLibBinding.loadAdsConfigCustom(ADMOB);
		AdsLibBinding.showInterstitial(activity, "observer");
		idle();
		assertEquals(Arrays.asList("shown pub-int"), shownInterstitials());

		// The reset between the two configs means the second check sees only the mediation ad, not
		// "shown pub-int" as well.
		AdsTestSupport.resetLibrary();
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		AdsLibBinding.showInterstitial(activity, "observer");
		idle();
		assertEquals(Arrays.asList("shown int-unit"), shownInterstitials());
		assertTrue(unityMessages().contains("observer.OnInterstitialDisplayed(Interstitial displayed.)"));
	}

	@Test
	public void aProviderIdOfFriendCollectionOrNoneShowsNothingAndReturnsItsCode() {
		// Set directly because configInterstitials, unlike the binding calls, takes no observer
		// name.
		AdsManager.GAME_OBJECT_OBSERVER = "observer";
		AdsLibBinding.loadAdsConfigCustom(config(AdsManager.RESULT_FRIEND_COLLECTION, "admobmediation", "\"hasInterstitial\":true,",
				"interstitial", "int-unit"));
		// For this provider id the call shows nothing, returns 1337 and sends no Unity message.
		assertEquals(Integer.valueOf(1337), AdsManager.shareAdsManager().configInterstitials(activity, true));
		assertEquals(Collections.emptyList(), unityMessages());

		AdsLibBinding.loadAdsConfigCustom(config(AdsManager.RESULT_NOTHING, "admobmediation", "\"hasInterstitial\":true,",
				"interstitial", "int-unit"));
		// For RESULT_NOTHING it returns -1. After idle it still shows nothing but reports a cache
		// failure to the observer.
		assertEquals(Integer.valueOf(-1), AdsManager.shareAdsManager().configInterstitials(activity, true));
		idle();
		assertEquals(Collections.emptyList(), shownInterstitials());
		assertTrue(unityMessages().get(0).startsWith("observer.OnCacheInterstitialFailed("));
	}

	@Test
	public void aCachedInterstitialIsShownLaterOnce() {
		for (String config : new String[] {ADMOB, MEDIATION}) {
			AdsTestSupport.resetLibrary();
			AdsLibBinding.loadAdsConfigCustom(config);
			AdsLibBinding.cacheInterstitial(activity, "observer");
			idle();
			assertTrue(AdsLibBinding.isInterstitialCached());
			assertEquals(Collections.emptyList(), shownInterstitials());

			AdsLibBinding.showCachedInterstitial(activity, "observer");
			// Two shows run before idle, yet only one ad appears, because the first show empties
			// the single cached slot.
			AdsLibBinding.showCachedInterstitial(activity, "observer");
			idle();
			assertEquals(1, shownInterstitials().size());
			assertFalse(AdsLibBinding.isInterstitialCached());
		}
	}

	@Test
	public void thePlacementsKeyPicksTheCachedAdUnit() {
		AdsLibBinding.loadAdsConfigCustom(MEDIATION);
		AdsLibBinding.cacheInterstitialPlacement(activity, "observer", "levelEnd");
		idle();
		assertTrue(AdsLibBinding.isInterstitialPlacementCached());

		AdsLibBinding.showCachedInterstitialPlacement(activity, "observer");
		idle();
		assertEquals(Arrays.asList("shown level-unit"), shownInterstitials());
		assertFalse(AdsLibBinding.isInterstitialPlacementCached());

		// A placement cached before the config turned to AdMob: AdMob's plain cached ad is not shown for it.
		AdsLibBinding.cacheInterstitialPlacement(activity, "observer", "levelEnd");
		idle();
		AdsLibBinding.loadAdsConfigCustom(ADMOB);
		AdsLibBinding.cacheInterstitial(activity, "observer");
		idle();
		AdsLibBinding.showCachedInterstitialPlacement(activity);
		idle();
		// The list still holds only the earlier entry, so after the switch to AdMob the placement
		// show added nothing.
		assertEquals(Arrays.asList("shown level-unit"), shownInterstitials());
		AdsLibBinding.showCachedInterstitial(activity);
		idle();
		// The plain cached AdMob ad does show, under its publisher id, and is appended after the
		// earlier entry.
		assertEquals(Arrays.asList("shown level-unit", "shown pub-int"), shownInterstitials());
	}
}
