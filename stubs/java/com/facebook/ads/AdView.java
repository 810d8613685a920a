// Stand-in for Facebook Audience Network's banner view: a plain FrameLayout that answers its load on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	private final String placementId;
	private AdListener adListener;

	/**
	 * The size is ignored here, unlike the SDK.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (placementId != null && !placementId.isEmpty()) {
					adListener.onAdLoaded(AdView.this);
				} else {
					adListener.onError(AdView.this, new AdError(1));
				}
			}
		});
	}
}
