/*
 * An AsyncTask that sleeps the given number of milliseconds on a background thread, then on the
 * main thread has AdsManager configure banners into the container again. BannerTest shows an
 * AdView returning to the container after a 300 ms wait.
 */
package com.gi.adslibrary.thread;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;

/**
 * Waits off the UI thread while the default provider shows, then serves the country's banners again.
 */
public class ShowAdProviderDelayedTask extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private ViewGroup layoutAdsGroup;
	private long millisecondToWait;

	/**
	 * provider is accepted but not stored.
	 */
	public ShowAdProviderDelayedTask(Activity activity, PublicityData provider, ViewGroup layoutAdsGroup, long millisecondToWait) {
		this.activity = activity;
		this.layoutAdsGroup = layoutAdsGroup;
		this.millisecondToWait = millisecondToWait;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// An interrupt is printed and ends the wait early; onPostExecute still runs and serves
			// the banners.
			Thread.sleep(millisecondToWait);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs on the main thread, so configAds can change the views; true is passed
		// as configAds' third argument.
		AdsManager.shareAdsManager().configAds(activity, layoutAdsGroup, true);
	}

}
