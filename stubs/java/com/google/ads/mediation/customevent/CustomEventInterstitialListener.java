// Stand-in for the older Google AdMob SDK's CustomEventInterstitialListener, implemented by the mediation SDK.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onReceivedAd();

	void onFailedToReceiveAd();

	void onDismissScreen();
}
