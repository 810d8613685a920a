// Stand-in for the older Google AdMob SDK's CustomEventBannerListener, implemented by the mediation SDK.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

	void onReceivedAd(View view);

	void onFailedToReceiveAd();
}
