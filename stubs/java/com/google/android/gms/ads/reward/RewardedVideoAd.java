// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: answers its load on the main looper; a show answers
// opened, started, rewarded (type "reward", amount 1) and closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Success here rests only on a non-empty ad unit id, whereas the real SDK requests
				// an ad over the network.
				loaded = adUnitId != null && !adUnitId.isEmpty();
				if (loaded) {
					listener.onRewardedVideoAdLoaded();
				} else {
					listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewarded(new RewardItem() {
					@Override
					public String getType() {
						return "reward";
					}

					@Override
					public int getAmount() {
						return 1;
					}
				});
				listener.onRewardedVideoAdClosed();
			}
		});
	}
}
