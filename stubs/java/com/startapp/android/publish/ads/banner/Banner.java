// Stand-in for the StartApp SDK's banner: a plain FrameLayout.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

	public Banner(Context context, BannerListener listener) {
		super(context);
	}
}
