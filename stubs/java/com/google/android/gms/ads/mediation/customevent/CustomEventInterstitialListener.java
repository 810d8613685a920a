// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener, implemented by the mediation SDK.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();

	void onAdOpened();

	void onAdClosed();

	void onAdLeftApplication();
}
