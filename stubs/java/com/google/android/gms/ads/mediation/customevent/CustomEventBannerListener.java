// Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener, implemented by the mediation SDK.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

	void onAdLoaded(View view);

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();

	void onAdOpened();

	void onAdClosed();

	void onAdLeftApplication();
}
