/*
 * Lazily created singleton for the "chartboost" publisher. It shows no ad itself; its delayed task
 * waits retryTime milliseconds and then has AdsManager serve banners again.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

/**
 * ChartBoost as the default provider: it only times the return to the country's banners.
 */
public class ChartBoostAdManager {

	public static final String CONFIG_TAG = "chartboost";
	private static ChartBoostAdManager thisManager;

	/**
	 * Created on the first call and reused after that.
	 */
	public static ChartBoostAdManager getInstance() {
		if (thisManager == null) {
			thisManager = new ChartBoostAdManager();
		}
		return thisManager;
	}

	public String getConfigTag() {
		return CONFIG_TAG;
	}

	/**
	 * retryTime becomes the task's wait in milliseconds; the task does not keep provider.
	 */
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData provider, ViewGroup layoutAdsGroup, long retryTime) {
		return new ShowAdProviderDelayedTask(activity, provider, layoutAdsGroup, retryTime);
	}

}
