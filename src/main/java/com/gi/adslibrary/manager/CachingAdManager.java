package com.gi.adslibrary.manager;

import com.gi.adslibrary.exception.ConfigAdsException;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one cached interstitial for the plain case and one for the placement case, plus a single
 * mode flag that both share. Subclasses' load listeners read that flag.
 */
public abstract class CachingAdManager implements IAdManager {
	private static final String TAG = CachingAdManager.class.getSimpleName();
	
	protected boolean isCacheActivated;
	
	protected InterstitialAd cachedInterstitial;
	protected InterstitialAd cachedInterstitialPlacement;


	@Override
	public void cacheInterstitial() throws ConfigAdsException {
		
		// The flag must be set before the request, because the load listener reads it to choose
		// between storing and showing.
		this.isCacheActivated = true;
		
		if(cachedInterstitial == null){
			// Show an interstitial ad to cache it.
			this.showInterstitial(true);
		}
	}
	
	@Override
	public void showCachedInterstitial() throws ConfigAdsException {
		// The ad must be loaded, not just non-null. The reference is cleared after show() so the
		// next cache call builds a new ad.
		if(this.isCacheActivated && cachedInterstitial != null && cachedInterstitial.isLoaded()){
			cachedInterstitial.show();
			
			// Cleaning the cached interstitial ad to build a new one.
			this.cleanCachedInterstitial();
		}
	}
	
	@Override
	public void showInterstitial() throws ConfigAdsException {
		
		// Set cache to false. We will just show a interstital ad.
		this.isCacheActivated = false;
		
		// Cleaning the cached interstitial add to build a new one.
		this.cleanCachedInterstitial();
		
		// Show a interstial AD.
		this.showInterstitial(false);
	}
	
	
	public void cacheInterstitialPlacement() throws ConfigAdsException {
		
		this.isCacheActivated = true;
		
		if(cachedInterstitialPlacement == null){
			// Show an interstitial ad to cache it.
			this.showInterstitial(true);
		}
	}
	
	public void showCachedInterstitialPlacement() throws ConfigAdsException {
		// Unlike showCachedInterstitial, this does not require isCacheActivated.
		if(cachedInterstitialPlacement != null && cachedInterstitialPlacement.isLoaded()){
			cachedInterstitialPlacement.show();
			
			// Cleaning the cached interstitial add to build a new one.
			this.cleanCachedInterstitialPlacement();
		}
	}
	
	public void showInterstitialPlacement() throws ConfigAdsException {
		
		// Set cache to false. We will just show a interstitial ad.
		this.isCacheActivated = false;
		
		// Cleaning the cached interstitial add to build a new one.
		this.cleanCachedInterstitialPlacement();
		
		// Show an interstitial AD.
		this.showInterstitial(false);
	}
	
	
	/**
	 * Clean the cached interstitial.
	 */
	public void cleanCachedInterstitial(){		
		// We clean the cached interstitial ad to build a new one.
		cachedInterstitial = null;
	}
	
	
	/**
	 * Clean the cached interstitial for placement.
	 */
	public void cleanCachedInterstitialPlacement(){		
		// We clean the cached interstitial ad to build a new one.
		cachedInterstitialPlacement = null;
	}

	public boolean isCacheActivated() {
		return isCacheActivated;
	}

	public void setCacheActivated(boolean isCacheActivated) {
		this.isCacheActivated = isCacheActivated;
	}

	public InterstitialAd getCachedInterstitial() {
		return cachedInterstitial;
	}

	public void setCachedInterstitial(InterstitialAd cachedInterstitial) {
		this.cachedInterstitial = cachedInterstitial;
	}
	
	
}
