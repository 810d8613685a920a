/*
 * Calls each custom mediation event directly, as the AdMob mediation SDK would, through both the
 * older com.google.ads listener interfaces and the newer com.google.android.gms ones. It then
 * checks which listener calls follow and where banners end up. setUp hands the shared AdsManager a
 * LinearLayout as its ads container, so a test can find a placed banner as that layout's first
 * child. Listeners come from recorder and write into heard and views; JUnit makes a new instance
 * per test, so each test starts with empty lists. The last test checks how AdmobMediationAdManager
 * marks, then drops, an event it tracks.
 */
package com.gi.adslibrary;

import static com.gi.adslibrary.AdsTestSupport.idle;
import static com.gi.adslibrary.AdsTestSupport.recorder;
import static com.gi.adslibrary.AdsTestSupport.shownInterstitials;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.mediation.BasicMediationEvent;
import com.gi.adslibrary.mediation.CrossPromotionMediationEvent;
import com.gi.adslibrary.mediation.DoNothingMediationEvent;
import com.gi.adslibrary.mediation.DoubleClickMediation;
import com.gi.adslibrary.mediation.FacebookMediationEvent;
import com.gi.adslibrary.mediation.InMobiMediationEvent;
import com.gi.adslibrary.mediation.StartAppMediationEvent;
import com.gi.adslibrary.view.CrossPromotionActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The custom events, called as the AdMob mediation SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class MediationEventsTest {

	private Activity activity;
	private LinearLayout container;
	/**
	 * Names of listener calls in the order they were heard; an int argument appears in brackets,
	 * as in onAdFailedToLoad(1).
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Views handed to the listeners, in order, so a test can compare one by identity with what the
	 * container holds.
	 */
	private final List<Object> views = new ArrayList<Object>();

	@Before
	public void setUp() {
		AdsTestSupport.resetLibrary();
		activity = AdsTestSupport.gameActivity();
		container = new LinearLayout(activity);
		activity.setContentView(container);
		// Events that place their banner in the ads container take it from here.
		AdsManager.shareAdsManager().layoutAdsGroup = container;
	}

	private <T> T listener(Class<T> type) {
		return recorder(type, heard, views);
	}

	@Test
	public void crossPromotionOpensItsScreenForThePromotedApp() {
		com.google.ads.mediation.customevent.CustomEventInterstitialListener listener =
				listener(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class);
		new CrossPromotionMediationEvent().requestInterstitialAd(listener, activity, "promo",
				"{\"appIconId\":\"banner_bg\",\"appBundleId\":\"com.other.game\",\"appBackgroundId\":\"ic_launcher\"}", null, null);
		// This is heard at once, with no idle, before any screen has opened.
		assertEquals(Arrays.asList("onReceivedAd"), heard);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CrossPromotionActivity.class.getName(), intent.getComponent().getClassName());

		// The screen is built from the very intent the event started, so it reads the extras the
		// event put there.
		CrossPromotionActivity screen = Robolectric.buildActivity(CrossPromotionActivity.class, intent).setup().get();
		ImageView icon = screen.findViewById(R.id.imageViewPromo);
		assertEquals(R.drawable.banner_bg, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_launcher, shadowOf(screen.findViewById(R.id.LayoutPromo).getBackground()).getCreatedFromResId());

		screen.findViewById(R.id.installButton).performClick();
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.other.game", market.getDataString());
		// Install both opens the store and finishes the screen, and the listener hears
		// onDismissScreen.
		assertTrue(screen.isFinishing());
		assertEquals(Arrays.asList("onReceivedAd", "onDismissScreen"), heard);

		// A second screen built from the same intent still reaches the same listener, so closing
		// it adds another onDismissScreen.
		screen = Robolectric.buildActivity(CrossPromotionActivity.class, intent).setup().get();
		screen.findViewById(R.id.closeButton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Arrays.asList("onReceivedAd", "onDismissScreen", "onDismissScreen"), heard);
	}

	@Test
	public void doNothingSucceedsWithNothingShown() {
		DoNothingMediationEvent event = new DoNothingMediationEvent();
		event.requestBannerAd(listener(com.google.ads.mediation.customevent.CustomEventBannerListener.class), activity, "", "", null, null, null);
		event.requestInterstitialAd(listener(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), activity, "", "", null, null);
		assertEquals(Arrays.asList("onReceivedAd", "onReceivedAd"), heard);
		// Checks the exact class, not a subclass: the banner handed over is a bare View.
		assertEquals(View.class, views.get(0).getClass());
	}

	@Test
	public void doubleClickPutsItsBannerInTheAdsContainerAndShowsItsInterstitial() {
		DoubleClickMediation event = new DoubleClickMediation();
		// The mediation SDK puts the banner that it is handed into its own view.
		final LinearLayout mediationView = new LinearLayout(activity);
		// This listener puts the view into mediationView as the SDK would, yet the later check
		// finds that same view as the ads container's first child.
		event.requestBannerAd(new com.google.ads.mediation.customevent.CustomEventBannerListener() {
			public void onReceivedAd(View view) {
				heard.add("onReceivedAd");
				views.add(view);
				mediationView.addView(view);
			}
			public void onFailedToReceiveAd() {
				heard.add("onFailedToReceiveAd");
			}
		}, activity, "", "", null, null, null);
		event.requestInterstitialAd(listener(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), activity, "", "", null, null);
		idle();
		event.showInterstitial();
		idle();
		assertEquals(Arrays.asList("onReceivedAd", "onReceivedAd", "onDismissScreen"), heard);
		assertSame(views.get(0), container.getChildAt(0));
		// The interstitial is shown under its own unit id, although the request passed empty
		// strings.
		assertEquals(Arrays.asList("shown /6499/example/interstitial"), shownInterstitials());
	}

	/** What the newer mediation SDK hears from one event: its interstitial loaded and shown, then its banner. */
	private void requestAndShow(Object event, String parameter) {
		((CustomEventInterstitial) event).requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), parameter, null, null);
		// Each step idles so the stub's posted answer arrives before the next call.
		idle();
		((CustomEventInterstitial) event).showInterstitial();
		idle();
		((CustomEventBanner) event).requestBannerAd(activity, listener(CustomEventBannerListener.class), parameter, AdSize.BANNER, null, null);
		idle();
		// Both stub interstitials log "shown " plus their id on show, so either network counts
		// here, and exactly one show is expected.
		assertEquals(1, shownInterstitials().size());
		// Order is not checked here; if the check fails, the message argument prints everything
		// that was heard.
		assertTrue(heard.toString(), heard.containsAll(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClosed")));
		// The banner request comes last, so its onAdLoaded is the last call heard.
		assertEquals("onAdLoaded", heard.get(heard.size() - 1));
		assertTrue(views.get(views.size() - 1) instanceof View);
	}

	@Test
	public void facebookLoadsAndShowsAndPutsItsBannerInTheAdsContainer() {
		requestAndShow(new FacebookMediationEvent(), "{\"placementid\":\"fb-placement\"}");
		// The banner from requestAndShow was put into the ads container.
		assertSame(views.get(0), container.getChildAt(0));
	}

	@Test
	public void inMobiLoadsAndShowsAndPutsItsBannerInTheAdsContainer() {
		// InMobi needs a publisherid string and a numeric placementid, as the failing cases in a
		// later test show.
		requestAndShow(new InMobiMediationEvent(), "{\"publisherid\":\"im-publisher\",\"placementid\":1234}");
		assertSame(views.get(0), container.getChildAt(0));

		// With no ads container the banner is only handed on.
		AdsManager.shareAdsManager().layoutAdsGroup = null;
		// With no container set, the banner is still reported as loaded and handed to the
		// listener.
		new InMobiMediationEvent().requestBannerAd(activity, listener(CustomEventBannerListener.class),
				"{\"publisherid\":\"im-publisher\",\"placementid\":1234}", AdSize.BANNER, null, null);
		idle();
		assertEquals("onAdLoaded", heard.get(heard.size() - 1));
		// Two views: the banner from requestAndShow and this one.
		assertEquals(2, views.size());
	}

	@Test
	public void startAppLoadsAndShowsAndHandsOnItsBanner() {
		requestAndShow(new StartAppMediationEvent(), "{\"developerid\":\"sa-developer\",\"appid\":\"sa-app\"}");
		// Here the full order is fixed: interstitial loaded, opened and closed, then the banner
		// loaded; no container check follows.
		assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClosed", "onAdLoaded"), heard);
	}

	@Test
	public void aParameterThatDoesNotParseOrLacksAnIdFailsTheRequestWithTheEventsCode() {
		// Every failure here is heard at once, with no idle before the check.
		new CrossPromotionMediationEvent().requestInterstitialAd(
				listener(com.google.ads.mediation.customevent.CustomEventInterstitialListener.class), activity, "", "not json", null, null);
		new FacebookMediationEvent().requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), "not json", null, null);
		new FacebookMediationEvent().requestBannerAd(activity, listener(CustomEventBannerListener.class), "not json", AdSize.BANNER, null, null);
		new StartAppMediationEvent().requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), "not json", null, null);
		new StartAppMediationEvent().requestBannerAd(activity, listener(CustomEventBannerListener.class), "{\"appid\":\"sa-app\"}", AdSize.BANNER, null, null);
		// StartApp needs both ids, InMobi its publisher id and a numeric placement id.
		new InMobiMediationEvent().requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), "{\"placementid\":1234}", null, null);
		new InMobiMediationEvent().requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), "not json", null, null);
		new InMobiMediationEvent().requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class), "{\"publisherid\":\"p\"}", null, null);
		new InMobiMediationEvent().requestBannerAd(activity, listener(CustomEventBannerListener.class), "not json", AdSize.BANNER, null, null);
		new InMobiMediationEvent().requestBannerAd(activity, listener(CustomEventBannerListener.class), "{\"publisherid\":\"p\",\"placementid\":\"top\"}", AdSize.BANNER, null, null);
		// The older interstitial listener takes no code, so cross promotion fails with a bare
		// onFailedToReceiveAd. The only 3 comes from InMobi given a placement id but no publisher
		// id; every other case gives 1. In the stub AdRequest, 1 is ERROR_CODE_INVALID_REQUEST and
		// 3 is ERROR_CODE_NO_FILL.
		assertEquals(Arrays.asList("onFailedToReceiveAd", "onAdFailedToLoad(1)", "onAdFailedToLoad(1)", "onAdFailedToLoad(1)",
				"onAdFailedToLoad(1)", "onAdFailedToLoad(3)", "onAdFailedToLoad(1)", "onAdFailedToLoad(1)", "onAdFailedToLoad(1)",
				"onAdFailedToLoad(1)"), heard);
	}

	@Test
	public void anEventIsMarkedOnOneAdLoadAndCleanedOnTheNext() {
		BasicMediationEvent event = new DoNothingMediationEvent();
		AdmobMediationAdManager manager = AdmobMediationAdManager.getInstance();
		// cleanableEvents is read by reflection, and constructing the event alone has already put
		// it there.
		List<?> cleanable = ReflectionHelpers.getField(manager, "cleanableEvents");
		assertTrue(cleanable.contains(event));

		// After the first ad load the event is marked ready to clean but is kept.
		manager.getMediationListenerBanner(false).onAdLoaded();
		assertTrue(event.isReadyToClean());
		assertTrue(cleanable.contains(event));

		// After the second ad load the marked event is removed.
		manager.getMediationListenerBanner(false).onAdLoaded();
		assertFalse(cleanable.contains(event));
	}
}
