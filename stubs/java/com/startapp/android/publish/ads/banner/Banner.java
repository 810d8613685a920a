// Stand-in for the StartApp SDK's banner: a plain FrameLayout that loads itself when made, answering its
// listener on the main looper.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

	public Banner(Context context, final BannerListener listener) {
		super(context);
		// Always reports a received ad here; the real banner can report a failure.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveAd(Banner.this);
			}
		});
	}
}
