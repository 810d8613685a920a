// Stand-in for the StartApp SDK's interstitial: a load answers on the main looper, loaded once init has given an
// app id; a show logs and answers displayed, then hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {

	private static String appId;
	private boolean ready;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
		StartAppAd.appId = appId;
	}

	public void loadAd(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = appId != null && !appId.isEmpty();
				if (ready) {
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd(final AdDisplayListener listener) {
		if (!ready) {
			return;
		}
		ready = false;
		Log.i("InterstitialAd", "shown " + appId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.adDisplayed(StartAppAd.this);
				// Here hidden follows displayed at once; the real SDK calls it when the user
				// closes the ad.
				listener.adHidden(StartAppAd.this);
			}
		});
	}
}
