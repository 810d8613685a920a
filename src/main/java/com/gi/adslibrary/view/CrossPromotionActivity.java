/*
 * Cross-promotion screen started by CrossPromotionMediationEvent's interstitial request. It sets
 * the icon and background from drawable names passed as intent extras. Install opens the market
 * page for the bundle id and closes the screen; Close just finishes. Because finish is overridden,
 * every way of closing reports onDismissScreen to the event's static listener when one is set.
 */
package com.gi.adslibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gi.adslibrary.R;
import com.gi.adslibrary.mediation.CrossPromotionMediationEvent;

/**
 * Cross-promotion screen: the promoted app's icon on its background, with Install and Close.
 */
public class CrossPromotionActivity extends Activity {

	/**
	 * The extra keys are the same as the keys in the event's JSON server parameter, such as
	 * "appIconId".
	 */
	private static final String APP_PROMO_ICON_ID = "appIconId";
	private static final String APP_BUNDLE_ID = "appBundleId";
	private static final String BACKGROUND_PROMO_ID = "appBackgroundId";
	private static final String MARKET_URL = "market://details?id=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crosspromo);

		final Intent intent = getIntent();
		// The names are drawables of the app; the layout's own images stay when one is not found.
		int iconId = getDrawableId(intent.getStringExtra(APP_PROMO_ICON_ID));
		// getIdentifier returns 0 when no drawable has that name, which leaves the layout's image
		// unchanged.
		if (iconId != 0) {
			((ImageView) findViewById(R.id.imageViewPromo)).setImageResource(iconId);
		}
		int backgroundId = getDrawableId(intent.getStringExtra(BACKGROUND_PROMO_ID));
		if (backgroundId != 0) {
			findViewById(R.id.LayoutPromo).setBackgroundResource(backgroundId);
		}

		findViewById(R.id.installButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + intent.getStringExtra(APP_BUNDLE_ID))));
				// Closing after the market intent also reports the dismissal through finish.
				finish();
			}
		});
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// The listener is static and shared with CrossPromotionMediationEvent; it is null until a
		// request sets it.
		if (CrossPromotionMediationEvent.customEventInterstitialListener != null) {
			CrossPromotionMediationEvent.customEventInterstitialListener.onDismissScreen();
		}
	}

	private int getDrawableId(String name) {
		// A missing extra counts as not found, which keeps the layout's default.
		if (name == null) {
			return 0;
		}
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}
}
