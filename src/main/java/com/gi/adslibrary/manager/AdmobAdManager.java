/*
 * Shows AdMob banners and interstitials through one lazily created instance. setup must run before
 * showBanner, because setup creates the AdView, sets its unit ID and size, and attaches it to the
 * given layout. Interstitials need only an activity and a provider, which either setup method
 * stores. Each showInterstitial call loads a fresh ad. Once it loads, the ad is shown at once or
 * kept in the inherited cache fields, depending on the caching flag.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdManager extends CachingAdManager {

	public static final String CONFIG_TAG = "admob";
	public static final String INTERSTITIAL_CONFIG_TAG = "interstitial_admob";
	@SuppressWarnings("unused")
	private static final String TAG = AdmobAdManager.class.getSimpleName();
	private static AdmobAdManager thisManager;
	private AdView adView;

	private PublicityData provider;
	private Activity activity;

	/**
	 * Created on first use and reused afterwards, so state from an earlier setup carries over to
	 * later callers.
	 */
	public static AdmobAdManager getInstance() {
		if (thisManager == null) {
			thisManager = new AdmobAdManager();
		}
		return thisManager;
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException {
		// Fields are assigned before validation, so a call that throws still replaces the stored
		// activity and provider.
		this.activity = activity;
		this.provider = provider;
		if (provider == null || activity == null || layoutAdsGroup == null) 
			throw new ConfigAdsException();

		adView = new AdView(activity);

		adView.setAdUnitId(provider.getPublisherID());
		adView.setAdSize(AdSize.BANNER);
		layoutAdsGroup.addView(adView);
	}

	/**
	 * Does no null checks; missing values surface later as a ConfigAdsException from
	 * showInterstitial.
	 */
	public void setupInterstitial(PublicityData provider, Activity activity) throws ConfigAdsException {
		this.activity = activity;
		this.provider = provider;
	}

	@Override
	public void showBanner() throws ConfigAdsException {
		if(adView == null){
			throw new ConfigAdsException();
		}
		// Removes the temporary view held by the shared AdsManager before requesting a real ad.
		AdsManager.shareAdsManager().removeTemporaryView();
		adView.loadAd(
				new AdRequest.Builder().build());
	}

	@Override
	public void showInterstitial(boolean cached) throws ConfigAdsException {
		if (activity == null || provider == null) {
			throw new ConfigAdsException();
		}
		// A new ad object is built on every call, so earlier requests are not reused here.
		final InterstitialAd interstitialAdmob = new InterstitialAd(activity);
		interstitialAdmob.setAdUnitId(provider.getPublisherID());
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdmob.loadAd(adRequest);
		interstitialAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Show right away unless caching is on; then keep it for later
				if (!isCacheActivated) {
					if (interstitialAdmob.isLoaded()) {
						interstitialAdmob.show();
					}
				} else {
					// Keeps the loaded ad and sets AdsManager's static flag that marks an
					// interstitial as cached.
					cachedInterstitial = interstitialAdmob;
					AdsManager.interstitialCached = true;
				}
			}
		});
	}

	// - MARK: Methods
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData provider,
			ViewGroup layoutAdsGroup, long retryTime) {
		return null;
	}

	public String getInterstitialConfigTag() {
		return INTERSTITIAL_CONFIG_TAG;
	}

	// - MARK: Getters && Setters
	public PublicityData getProvider() {
		return provider;
	}

	public void setProvider(PublicityData provider) {
		this.provider = provider;
	}

}
