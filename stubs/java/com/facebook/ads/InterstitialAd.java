// Stand-in for Facebook Audience Network's InterstitialAd: answers its load on the main looper; a show logs and
// answers displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Any non-empty placement id loads here with no request made, unlike the real SDK,
				// which fetches an ad and can fail for no fill.
				loaded = placementId != null && !placementId.isEmpty();
				if (loaded) {
					adListener.onAdLoaded(InterstitialAd.this);
				} else {
					adListener.onError(InterstitialAd.this, new AdError(1));
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("InterstitialAd", "shown " + placementId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adListener.onInterstitialDisplayed(InterstitialAd.this);
				adListener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}
}
