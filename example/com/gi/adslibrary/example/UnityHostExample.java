/*
 * Drives the ads library the way a Unity game and the AdMob mediation SDK would, against the
 * config files under stubs/config, and prints each call followed by what it produced. Output comes
 * from Robolectric's log: step idles the main looper and prints only the Unity messages and shown
 * interstitials logged since the previous step, using two counters into those growing lists.
 * Custom mediation events get recording listener proxies that append to the shared heard and views
 * lists, which heard prints and then clears. The test is one fixed sequence, and later calls rely
 * on what earlier ones left behind, such as the loaded config and the served ads container.
 */
package com.gi.adslibrary.example;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.AdsTestSupport;
import com.gi.adslibrary.R;
import com.gi.adslibrary.mediation.CrossPromotionMediationEvent;
import com.gi.adslibrary.mediation.DoNothingMediationEvent;
import com.gi.adslibrary.mediation.DoubleClickMediation;
import com.gi.adslibrary.mediation.FacebookMediationEvent;
import com.gi.adslibrary.mediation.InMobiMediationEvent;
import com.gi.adslibrary.mediation.StartAppMediationEvent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/**
 * Plays the hosts' part, as a Unity game and the AdMob mediation SDK call the library, against the sample
 * config in stubs/config, and prints what the game and each listener receive. It asserts nothing.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/**
	 * Unity game object that the library addresses its messages to; each message is logged as
	 * "AdsObserver.Method(text)".
	 */
	private static final String OBSERVER = "AdsObserver";

	/**
	 * Count of Unity log messages already printed. The log only grows within the test, so
	 * subList(unitySeen, size) yields just the new ones.
	 */
	private int unitySeen;
	/**
	 * Count of shown interstitials already printed, used the same way as unitySeen.
	 */
	private int shownSeen;
	/**
	 * Calls recorded by every recorder proxy since the last heard() call; all proxies share this
	 * list.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * First arguments that the proxies received which were not Integer error codes, such as the ad
	 * views handed back on load.
	 */
	private final List<Object> views = new ArrayList<Object>();

	/** Lets the main looper run, then prints what the game received and what the ads showed since the last step. */
	private void step(String call) {
		// Idling first lets posted callbacks run and write to the log before it is read.
		AdsTestSupport.idle();
		System.out.println("> " + call);
		List<String> unity = AdsTestSupport.unityMessages();
		// For example, with 2 messages already printed and 3 in the log now, only the third is
		// printed.
		for (String message : unity.subList(unitySeen, unity.size())) {
			System.out.println("    Unity: " + message);
		}
		unitySeen = unity.size();
		List<String> shown = AdsTestSupport.shownInterstitials();
		for (String interstitial : shown.subList(shownSeen, shown.size())) {
			System.out.println("    Ad: interstitial " + interstitial);
		}
		shownSeen = shown.size();
	}

	/**
	 * Prints and then clears what the recording listeners collected, so each event's line shows
	 * only the calls made for that event.
	 */
	private void heard(String event) {
		AdsTestSupport.idle();
		System.out.println("> " + event + ": the mediation SDK heard " + heard + (views.isEmpty() ? "" : ", with " + describe(views)));
		heard.clear();
		views.clear();
	}

	/**
	 * Maps each object to its simple class name; an AdView child, for instance, prints as
	 * "AdView".
	 */
	private static List<String> describe(List<Object> objects) {
		List<String> names = new ArrayList<String>();
		for (Object object : objects) {
			names.add(object.getClass().getSimpleName());
		}
		return names;
	}

	@Test
	public void aGameServesAdsThroughTheLibrary() throws Exception {
		// Serves the files under stubs/config so that loadAdsConfig can fetch the sample config.
		ConfigServer.start(new File("stubs/config"));
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		System.out.println("== The game (Unity calls AdsLibBinding) ==");

		AdsLibBinding.loadAdsConfig(game, OBSERVER);
		// The config load finishes on another thread, so the looper is idled until the first Unity
		// message, success or failure, arrives.
		AdsTestSupport.idleUntil(() -> !AdsTestSupport.unityMessages().isEmpty());
		step("loadAdsConfig(activity, \"" + OBSERVER + "\")");

		AdsLibBinding.startServingAds(game);
		step("startServingAds(activity)");
		// startServingAds places the banner in this container; its children show which network's
		// view was chosen.
		ViewGroup container = game.findViewById(R.id.layoutAdsGroup);
		System.out.println("    Screen: ads container holds " + describe(children(container)));

		AdsLibBinding.cacheInterstitial(game, OBSERVER);
		// isCachedAfterIdle runs while the string argument is built, which is after
		// cacheInterstitial and before step prints anything.
		step("cacheInterstitial(activity, observer); isInterstitialCached() = " + isCachedAfterIdle(false));
		AdsLibBinding.showCachedInterstitial(game, OBSERVER);
		step("showCachedInterstitial(activity, observer)");

		AdsLibBinding.cacheInterstitialPlacement(game, OBSERVER, "levelEnd");
		step("cacheInterstitialPlacement(activity, observer, \"levelEnd\"); isInterstitialPlacementCached() = " + isCachedAfterIdle(true));
		AdsLibBinding.showCachedInterstitialPlacement(game, OBSERVER);
		step("showCachedInterstitialPlacement(activity, observer)");

		AdsLibBinding.cacheRewardedVideo(game, OBSERVER);
		step("cacheRewardedVideo(activity, observer)");
		AdsLibBinding.showRewardedVideo(game, OBSERVER);
		step("showRewardedVideo(activity, observer)");
		// The second consumeReward call shows what remains once the first call has taken the
		// reward.
		RewardItem reward = AdsManager.shareAdsManager().consumeReward();
		System.out.println("> consumeReward() = " + reward.getType() + ":" + reward.getAmount()
				+ ", then " + AdsManager.shareAdsManager().consumeReward());

		AdsLibBinding.stopServingAds(game);
		step("stopServingAds(activity)");
		// After stopServingAds the container is expected to be empty and hidden; visibility prints
		// as the View constant's int value.
		System.out.println("    Screen: ads container holds " + describe(children(container)) + ", visibility " + container.getVisibility());

		System.out.println("== The AdMob mediation SDK calls the custom events ==");
		// CrossPromotion uses the older listener API. Its JSON server parameter names the icon,
		// bundle and background that CrossPromotionActivity reads as intent extras.
		CrossPromotionMediationEvent crossPromotion = new CrossPromotionMediationEvent();
		crossPromotion.requestInterstitialAd(recorder(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), game, "",
				"{\"appIconId\":\"ic_launcher\",\"appBundleId\":\"com.example.othergame\",\"appBackgroundId\":\"banner_bg\"}", null, null);
		// Robolectric records the intents that activities start; this takes the one the
		// interstitial request started.
		Intent promo = Shadows.shadowOf(game).getNextStartedActivity();
		heard("CrossPromotion interstitial, opening " + promo.getComponent().getShortClassName() + " " + promo.getExtras());

		DoNothingMediationEvent doNothing = new DoNothingMediationEvent();
		doNothing.requestInterstitialAd(recorder(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), game, "", "{}", null, null);
		doNothing.requestBannerAd(recorder(com.google.ads.mediation.customevent.CustomEventBannerListener.class), game, "", "{}", null, null, null);
		heard("DoNothing interstitial and banner");

		// DoubleClick is requested as interstitial and banner, then idled so the loads finish
		// before showInterstitial.
		DoubleClickMediation doubleClick = new DoubleClickMediation();
		doubleClick.requestInterstitialAd(recorder(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), game, "", "{}", null, null);
		doubleClick.requestBannerAd(recorder(com.google.ads.mediation.customevent.CustomEventBannerListener.class), game, "", "{}", null, null, null);
		AdsTestSupport.idle();
		doubleClick.showInterstitial();
		step("DoubleClick showInterstitial()");
		heard("DoubleClick interstitial and banner");

		// Each network's JSON holds the ids that the event reads from its server parameter.
		mediate("Facebook", new FacebookMediationEvent(), "{\"placementid\":\"sample-placement\"}");
		mediate("InMobi", new InMobiMediationEvent(), "{\"publisherid\":\"sample-publisher\",\"placementid\":1234}");
		mediate("StartApp", new StartAppMediationEvent(), "{\"developerid\":\"sample-developer\",\"appid\":\"sample-app\"}");
		// Shows what the container holds after the mediation events have run.
		System.out.println("    Screen: ads container holds " + describe(children(container)));
	}

	/**
	 * Idles first so pending caching work is done; placement chooses between the placement cache
	 * and the plain cache.
	 */
	private boolean isCachedAfterIdle(boolean placement) {
		AdsTestSupport.idle();
		return placement ? AdsLibBinding.isInterstitialPlacementCached() : AdsLibBinding.isInterstitialCached();
	}

	/**
	 * Casts the event to both CustomEventInterstitial and CustomEventBanner, so the event must
	 * implement both. The interstitial is requested, idled, shown and printed; then a BANNER-sized
	 * banner is requested. Both requests use the served ads container's context.
	 */
	private void mediate(String name, Object event, String parameter) {
		((CustomEventInterstitial) event).requestInterstitialAd(AdsManager.shareAdsManager().layoutAdsGroup.getContext(),
				recorder(CustomEventInterstitialListener.class), parameter, null, null);
		AdsTestSupport.idle();
		((CustomEventInterstitial) event).showInterstitial();
		step(name + " showInterstitial()");
		heard(name + " interstitial");
		((CustomEventBanner) event).requestBannerAd(AdsManager.shareAdsManager().layoutAdsGroup.getContext(),
				recorder(CustomEventBannerListener.class), parameter, AdSize.BANNER, null, null);
		heard(name + " banner");
	}

	/**
	 * Each proxy writes into this instance's heard and views lists.
	 */
	private <T> T recorder(Class<T> type) {
		return AdsTestSupport.recorder(type, heard, views);
	}

	/**
	 * Snapshot of the group's children in index order.
	 */
	private static List<Object> children(ViewGroup group) {
		List<Object> children = new ArrayList<Object>();
		for (int i = 0; i < group.getChildCount(); i++) {
			children.add(group.getChildAt(i));
		}
		return children;
	}
}
