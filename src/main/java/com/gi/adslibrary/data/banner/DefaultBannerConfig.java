/*
 * Base for house banners: subclasses supply the picture and the click behaviour, and getBanner
 * wraps both in a clickable ImageView, with the type holding one of two banner type strings.
 */
package com.gi.adslibrary.data.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public abstract class DefaultBannerConfig {
	public static final String BANNER_TYPE_LAUNCH_APP = "BannerTypeLaunchApp";
	public static final String BANNER_TYPE_VISIT_URL = "BannerTypeVisitUrl";
	@SuppressWarnings("unused")
	private static final String TAG = DefaultBannerConfig.class.getSimpleName();

	private String bannerType;

	protected DefaultBannerConfig(String bannerType) {
		this.bannerType = bannerType;
	}

	/**
	 * Builds a new ImageView on every call. With a null context it returns null, so callers must
	 * check before adding the view to a layout.
	 */
	public View getBanner(Context context) {
		ImageView result = null;
		if (context != null) {
			result = new ImageView(context);
			result.setImageDrawable(this.getImage());
			result.setOnClickListener(this.getListener(context));
		}
		return result;
	}

	public abstract Drawable getImage();

	public abstract View.OnClickListener getListener(Context context);

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

}
