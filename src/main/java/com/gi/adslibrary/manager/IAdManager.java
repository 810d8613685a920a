/*
 * Contract that AdsManager uses for each ad network's manager: setup receives a publisher entry,
 * the activity and the ads container, and the show and cache methods may throw ConfigAdsException.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

/**
 * What AdsManager asks of each ad network's manager.
 */
public interface IAdManager {

	/**
	 * Publisher name that this manager matches in the config, as ChartBoostAdManager returns
	 * "chartboost".
	 */
	public String getConfigTag();

	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException;

	public void showBanner() throws ConfigAdsException;

	public void showInterstitial() throws ConfigAdsException;

	/**
	 * Variant of showInterstitial that states whether the shown interstitial comes from the cache.
	 */
	public void showInterstitial(boolean cached) throws ConfigAdsException;

	/**
	 * Loads an interstitial ahead of time so that showCachedInterstitial can show it later.
	 */
	public void cacheInterstitial() throws ConfigAdsException;

	public void showCachedInterstitial() throws ConfigAdsException;

	/**
	 * Task that waits retryTime milliseconds before AdsManager serves banners again, as
	 * ShowAdProviderDelayedTask does.
	 */
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData provider, ViewGroup layoutAdsGroup, long retryTime);
}
