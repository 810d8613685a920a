/*
 * Checks the rewarded video path through the binding and the shared AdsManager. With a mediation
 * config that names a "Rewarded-Video-AdUnit", caching and then showing sends the observer five
 * messages in a fixed order and leaves one reward to consume. With only an interstitial unit,
 * nothing is sent and no reward is left.
 */
package com.gi.adslibrary;

import static com.gi.adslibrary.AdsTestSupport.config;
import static com.gi.adslibrary.AdsTestSupport.idle;
import static com.gi.adslibrary.AdsTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** A rewarded video cached, shown, and its reward handed out once. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

	private Activity activity;

	@Before
	public void setUp() {
		// The reset comes first so a reward or config from another test cannot leak into this one.
		AdsTestSupport.resetLibrary();
		activity = AdsTestSupport.gameActivity();
	}

	@Test
	public void aRewardedVideoPlaysAndItsRewardIsHandedOutOnce() {
		AdsLibBinding.loadAdsConfigCustom(config("admobmediation", "\"hasInterstitial\":true,", "Rewarded-Video-AdUnit", "video-unit"));
		AdsLibBinding.cacheRewardedVideo(activity, "observer");
		idle();
		AdsLibBinding.showRewardedVideo(activity, "observer");
		idle();

		// The order is loaded, opened, started, rewarded, closed; the reward message carries type
		// and amount as type:amount.
		assertEquals(Arrays.asList(
				"observer.OnCacheVideoSucceeded(onRewardedVideoAdLoaded)",
				"observer.OnVideoOpened(onRewardedVideoAdOpened)",
				"observer.OnVideoPlaying(onRewardedVideoStarted)",
				"observer.OnVideoReward(reward:1)",
				"observer.OnVideoDismissed(onRewardedVideoAdClosed)"), unityMessages());
		RewardItem reward = AdsManager.shareAdsManager().consumeReward();
		assertEquals("reward", reward.getType());
		assertEquals(1, reward.getAmount());
		// The reward is handed out once: a second consume finds none and returns null.
		assertNull(AdsManager.shareAdsManager().consumeReward());
	}

	@Test
	public void aProviderWithoutAVideoUnitLoadsNothing() {
		AdsLibBinding.loadAdsConfigCustom(config("admobmediation", "\"hasInterstitial\":true,", "interstitial", "int-unit"));
		AdsLibBinding.cacheRewardedVideo(activity, "observer");
		idle();
		AdsLibBinding.showRewardedVideo(activity, "observer");
		idle();

		// Not even a failure message reaches the observer.
		assertEquals(Collections.emptyList(), unityMessages());
		assertNull(AdsManager.shareAdsManager().consumeReward());
	}
}
