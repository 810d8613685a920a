// Stand-in for the Google Mobile Ads SDK's PublisherAdView (DoubleClick): the banner stand-in under this name.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdSizes(AdSize... adSizes) {
		// Only the first size is kept, unlike the SDK.
		setAdSize(adSizes[0]);
	}
}
