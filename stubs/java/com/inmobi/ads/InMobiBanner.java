// Stand-in for the InMobi SDK's banner: a plain FrameLayout that answers its load on the main looper
// (a placement id of 0 or less stands for a missing one).
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

public class InMobiBanner extends FrameLayout {

	public interface BannerAdListener {

		void onAdDisplayed(InMobiBanner banner);

		void onAdDismissed(InMobiBanner banner);

		void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

		void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiBanner banner);

		void onAdLoadSucceeded(InMobiBanner banner);

		void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);
	}

	private final long placementId;
	private BannerAdListener listener;

	public InMobiBanner(Context context, long placementId) {
		super(context);
		this.placementId = placementId;
	}

	public void setListener(BannerAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Nothing is fetched or shown here; the real banner requests an ad from InMobi.
	 */
	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (placementId > 0) {
					listener.onAdLoadSucceeded(InMobiBanner.this);
				} else {
					listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
				}
			}
		});
	}
}
