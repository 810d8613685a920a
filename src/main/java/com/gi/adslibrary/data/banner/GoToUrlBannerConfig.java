/*
 * A banner whose click opens its URL through an ACTION_VIEW intent; the image is left to
 * subclasses.
 */
package com.gi.adslibrary.data.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

public abstract class GoToUrlBannerConfig extends DefaultBannerConfig {
	@SuppressWarnings("unused")
	private static final String TAG = GoToUrlBannerConfig.class.getSimpleName();
	private String url;

	public GoToUrlBannerConfig(
			String url) {
		super(BANNER_TYPE_VISIT_URL);
		this.url = url;		
	}

	public abstract Drawable getImage();

	@Override
	public View.OnClickListener getListener(final Context context) {
		return new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A null URL, or no app able to handle the intent, raises an exception here; it is
				// printed and the click otherwise does nothing.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};		
	}

}
