// Stand-in for the InMobi SDK's interstitial: answers its load on the main looper (a placement id of 0 or less
// stands for a missing one); a show logs and answers displayed, then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class InMobiInterstitial {

	public interface InterstitialAdListener2 {

		void onAdWillDisplay(InMobiInterstitial ad);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDisplayFailed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiInterstitial ad);

		void onAdReceived(InMobiInterstitial ad);
	}

	private final long placementId;
	private final InterstitialAdListener2 listener;
	private boolean ready;

	/**
	 * The context is ignored in this stub.
	 */
	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Readiness here rests only on a positive placement id, whereas the real SDK
				// requests an ad over the network.
				ready = placementId > 0;
				if (ready) {
					listener.onAdLoadSucceeded(InMobiInterstitial.this);
				} else {
					listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		Log.i("InterstitialAd", "shown " + placementId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdWillDisplay(InMobiInterstitial.this);
				listener.onAdDisplayed(InMobiInterstitial.this);
				listener.onAdDismissed(InMobiInterstitial.this);
			}
		});
	}
}
