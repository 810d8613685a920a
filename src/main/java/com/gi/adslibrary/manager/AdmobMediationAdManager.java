/*
 * Lazily created singleton that turns a PublicityData provider's parameter map into AdMob ad unit
 * ids, builds a banner AdView inside a supplied layout group, and requests interstitials. setup
 * (or setupInterstitial for placements) must run first, because showBanner and showInterstitial
 * read the stored activity, provider and adView and throw ConfigAdsException when they are
 * missing. Load results come back through three lazily built AdListener instances. These forward
 * events to a Unity game object, set AdsManager cache flags, and either show the interstitial at
 * once or hand it to the inherited cache fields, depending on isCacheActivated. Each load callback
 * also sweeps the registered mediation events.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.mediation.BasicMediationEvent;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.gi.adslibrary.util.SystemUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CachingAdManager's cacheInterstitial and showInterstitial methods set isCacheActivated and then
 * call showInterstitial(boolean) here, so the listeners below see that flag when the load
 * finishes.
 */
public class AdmobMediationAdManager extends CachingAdManager { 
	
    public static final String CONFIG_TAG = "admobmediation";
    
    public static final String TAG = AdmobMediationAdManager.class.getSimpleName();
    
    private static final boolean DEBUG = false;    
    
    /**
     * Created on the first getInstance call; the private constructor stops other code from
     * creating more instances.
     */
    private static AdmobMediationAdManager thisManager = null;
    
    /**
     * Its parameter map is keyed by placement names or by the size tags below, and each value is
     * an AdMob ad unit id.
     */
    private PublicityData mediationProvider;
    
    private Activity context;
    
    private ViewGroup adsLayoutGroup;
    
    private AdmobMediationAdManager(){}
    
    /**
     * Container for views added through addViewInterstitial, which tags each one with
     * ID_VIEW_INTERSTITAL so it can be found and removed later.
     */
    private ViewGroup layoutInterstitialGroup;
        
    /**
     * Replaced by a new InterstitialAd on each non-placement showInterstitial call; the listener
     * reads this field when the load finishes.
     */
    private InterstitialAd interstitial;
    
    /**
     * Same as interstitial, but used whenever placement is non-null.
     */
    private InterstitialAd interstitialPlacement;
    
    /**
     * Marks the single interstitial view in layoutInterstitialGroup so cleanViewInterstitial can
     * find it.
     */
    public static final int ID_VIEW_INTERSTITAL = 20130701;
    
    private AdView adView;
    
    /**
     * Compared against the smaller screen dimension: 319 or less gives BANNER, 320 to 799 gives
     * FULL_BANNER on tablets and BANNER otherwise.
     */
    private static final int MIN_WIDTH_FULL_BANNER = 319;
    
    /**
     * A smaller screen dimension of 800 or more selects LEADERBOARD.
     */
    private static final int MIN_WIDTH_LEADERBOARD = 800;
    
    /**
     * Keys looked up in the provider's parameter map by getAdUnitBySize.
     */
    private static final String TAG_MEDIATION_INTERSTITIAL = "interstitial";
    
    private static final String TAG_MEDIATION_INTERSTITIAL_SPLASH = "interstitialSplash";
    
    private static final String TAG_MEDIATION_INTERSTITIAL_PROMO = "interstitialPromo";
      
    private static final String TAG_MEDIATION_LEADERBOARD = "leaderboard";
    
    private static final String TAG_MEDIATION_BANNER = "banner";
    
    private static final String TAG_MEDIATION_FULL_BANNER = "fullBanner";
    
    /**
     * Set by setupInterstitial. When it is non-empty and present as a key in the parameter map,
     * that entry wins over the size-based tags.
     */
    private String placement;
    
    private int adController;
    
    /**
     * Each listener is built once and reused, so the isCache argument only matters on the first
     * call; callbacks check isCacheActivated when the event fires.
     */
    private AdListener mediationListener;
    
    private AdListener mediationListenerBanner;
    
    private AdListener mediationListenerPlacement;
    
    /**
     * Created on the first addCleanableEvent call and swept by cleanAllEvents after each ad load.
     */
    private List<BasicMediationEvent> cleanableEvents;
    
    public static AdmobMediationAdManager getInstance(){
    	if(thisManager == null){
    		thisManager = new AdmobMediationAdManager();
    	}
    	
    	return thisManager;
    }
    
    @Override
    public String getConfigTag() {
    	return CONFIG_TAG;
    }

	@Override
	public void setup(PublicityData provider, Activity activity,
			ViewGroup layoutAdsGroup) throws ConfigAdsException {
		// Passes a null interstitial container, so addViewInterstitial does nothing until setup is
		// called with a real one.
		setup(provider, activity, layoutAdsGroup, null);
	}


	@Override
	public void showBanner() throws ConfigAdsException {
		try{
			
    		// Null when configMediationAdBanner never finished, for example because no banner unit
    		// id was found.
    		if(adView == null){
    			throw new ConfigAdsException();
    		}
    		
    		AdRequest adRequest = new AdRequest.Builder().build();

			// Remove temporal view.
			AdsManager.shareAdsManager().removeTemporaryView();
    		
    		adView.loadAd(adRequest);
    		
		} catch(Exception e){
			e.printStackTrace();
			throw new ConfigAdsException();
		}		
	}

	@Override
	public void showInterstitial(boolean isCache) throws ConfigAdsException {
		
		// Both values are set only by setup or setupInterstitial.
		if(context == null || mediationProvider == null){
			throw new ConfigAdsException();			
		}  			
	
		// A null size makes getAdUnitBySize fall back to the interstitial key when the placement
		// key is missing.
		String interstitialAdUnit = getAdUnit(context, mediationProvider, null);
					
		//Ad for placement has priority over Ad for interstitial. 
		if (placement != null) {
			
			// The load is asynchronous; the placement listener's onAdLoaded decides whether to
			// show or cache the result.
			interstitialPlacement = new InterstitialAd(context);						
			interstitialPlacement.setAdUnitId(interstitialAdUnit);
			interstitialPlacement.setAdListener(getMediationListenerPlacement(isCache));
			
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialPlacement.loadAd(adRequest);
			
		} else if (interstitialAdUnit != null) {

			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(interstitialAdUnit);
			interstitial.setAdListener(getMediationListener(isCache));
			
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitial.loadAd(adRequest);
		} else {
		
			// Reached when there is no placement and the map has no interstitial entry.
			throw new ConfigAdsException();
		}		
	}
    
 

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity,PublicityData provider, ViewGroup layoutAdsGroup, long millisecondToWait) {
		// No delayed task is offered for this provider; callers receive null.
		return null;
	}
	
	
    /**
     * The fields are stored before the banner is built, so they stay set even if
     * configMediationAdBanner throws.
     */
    public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup, ViewGroup layoutInterstitialGroup) throws ConfigAdsException {
    	
    	if(provider == null || activity == null){
    		throw new ConfigAdsException();
    	}
    	
    	mediationProvider = provider;
    	context = activity;
    	adsLayoutGroup = layoutAdsGroup;
    	this.layoutInterstitialGroup = layoutInterstitialGroup;
    	
    	configMediationAdBanner(activity, provider);
    }
    
    
    public void setupInterstitial(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup, ViewGroup layoutInterstitialGroup, String placement) throws ConfigAdsException{
    	
    	// Assigned before the null check, so the placement persists even when this call throws.
    	this.placement = placement;
    	   	
    	if(provider == null || activity == null){
    		throw new ConfigAdsException();
    	}
    	
    	mediationProvider = provider;
    	context = activity;
    	this.layoutInterstitialGroup = layoutInterstitialGroup;
    	
    	// Only checks the arguments and logs the resolved unit; the InterstitialAd itself is
    	// created later in showInterstitial.
    	configMediationAd(activity, provider);
    }
    
    /**
     * Example: a 720 by 1280 screen gives 720, which is above 319 and below 800, so the tablet
     * test picks FULL_BANNER or BANNER. A 1200 by 1920 screen gives 1200, which selects
     * LEADERBOARD. The SMART_BANNER default is always overwritten.
     */
    private AdSize getCorrectAdSize(Activity activity){
		
		AdSize adSize = AdSize.SMART_BANNER;		
		int widthScreenPixel;
		
		float widthScreen = SystemUtility.getWidthScreenDpiX(activity);
		float heightScreen = SystemUtility.getWidthScreenDpiY(activity);

		// Use the smaller screen dimension as reference
		widthScreenPixel = (int) (widthScreen <= heightScreen ? widthScreen : heightScreen);
		
		// If the width is higher than MIN_WIDTH_FULL_BANNER , it means that we can use a banner, the problems is that
		// if the width is higher that MIN_WIDTH_LEADEARBOARD it will use a leaderboard
		// and if it isn't it could be a BANNER o a FULL BANNER depends on the width
		if (widthScreenPixel > MIN_WIDTH_FULL_BANNER) {
			
			// Inclusive at 800, while the full-banner bound is exclusive at 319.
			if (widthScreenPixel >= MIN_WIDTH_LEADERBOARD) {
				adSize = AdSize.LEADERBOARD;
			} else {
							
				// Between the two bounds, the device type alone chooses FULL_BANNER or BANNER.
				if(SystemUtility.isTabletNewCriteria(activity)){
					adSize = AdSize.FULL_BANNER;
				} else{
					adSize = AdSize.BANNER;
				}
			}
			
		} else {
			// If the width is the minimun we will use a regular Banner
			adSize = AdSize.BANNER;
		}

		Log.d(TAG, "AdSize: " + adSize);		
    	
    	return adSize;
	}
	
	
	/**
	 * Resolution order: a non-empty placement key present in the map, then the tag for adSize.
	 * Returns null when the provider, the map or the matching entry is absent.
	 */
	private String getAdUnit(Activity activity, PublicityData provider,
			AdSize adSize) {

		String adUnitToPlay = null;

		if (provider != null) {

			Map<String, String> parameters = provider.getParameters();

			if (parameters != null) {
				// An empty placement string is treated the same as no placement.
				if (placement != null && !placement.equals("")) {

					if (parameters.containsKey(placement)) {

						adUnitToPlay = parameters.get(placement);

					} else {

						adUnitToPlay = getAdUnitBySize(activity, adSize,
								parameters);
					}

				} else {

					adUnitToPlay = getAdUnitBySize(activity, adSize, parameters);
				}
			}
		}

		Log.d(TAG, "AdUnit: " + adUnitToPlay);

		return adUnitToPlay;
	}
	
	/**
	 * Sizes are compared by reference against the AdSize constants, so any other size falls
	 * through to the banner key. The map must be non-null; getAdUnit checks this before calling.
	 */
	private String getAdUnitBySize(Activity activity, AdSize adSize,
			Map<String, String> parameters) {
		String adUnitToPlay;
		
		if (adSize == null) {
			
			adUnitToPlay = parameters.get(TAG_MEDIATION_INTERSTITIAL);
			
		} else if (adSize == AdSize.LEADERBOARD) {
			
			adUnitToPlay = parameters.get(TAG_MEDIATION_LEADERBOARD);
			
		} else if (adSize == AdSize.FULL_BANNER) {
			
			adUnitToPlay = parameters.get(TAG_MEDIATION_FULL_BANNER);
			
		} else {

			adUnitToPlay = parameters.get(TAG_MEDIATION_BANNER);
		}
		return adUnitToPlay;
	}
    
	
	public void configMediationAd(Activity activity, PublicityData provider) throws ConfigAdsException {
		
		if(activity == null || provider == null){
			throw new ConfigAdsException();
		}
				
		// The resolved unit is discarded; the call only logs it.
		AdSize adSize = getCorrectAdSize(activity);
    	getAdUnit(activity, provider, adSize);
		
	}
    
    
    /**
     * Builds a fresh AdView on every call and attaches it to adsLayoutGroup when that container is
     * present.
     */
    public void configMediationAdBanner(Activity activity, PublicityData provider) throws ConfigAdsException {
    	    
    	if(activity == null || provider == null){
    		throw new ConfigAdsException();
    	}

		AdSize adSize = getCorrectAdSize(activity);
    	// Placement keys are ignored here; banners always resolve by size tag.
    	String adUnitToPlay = getAdUnitBySize(activity, adSize, provider.getParameters());
    	    		    	
    	if(adUnitToPlay == null || adSize == null){
    		throw new ConfigAdsException();
    	}
    	
    	adView = new AdView(activity);
    	adView.setAdSize(adSize);
    	adView.setAdUnitId(adUnitToPlay);
    	adView.setAdListener(getMediationListenerBanner(false));
    	
    	// The view is attached only when a banner container exists and the resolved id is not the
    	// literal string interstitial.
    	if(this.adsLayoutGroup != null && !adUnitToPlay.equals(TAG_MEDIATION_INTERSTITIAL)){
    		
	    	RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	
	    	lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	
	    	
	    	// Removes any earlier children so the group holds only the new AdView.
	    	if(this.adsLayoutGroup.getChildCount() >= 1){
	        	
	        	this.adsLayoutGroup.removeAllViews();
	        }
	    	
	        this.adsLayoutGroup.addView(adView);
    	}
    }
    
    /**
     * Null events are ignored; the same event may be added more than once.
     */
    public void addCleanableEvent(BasicMediationEvent event){
        
    	if(cleanableEvents == null){
        	cleanableEvents = new ArrayList<BasicMediationEvent>();
        }
        
        if(event != null){
        	Log.d(TAG, "Anotado evento para la limpieza");
        	cleanableEvents.add(event);
        }
    }
    
    /**
     * Works in two passes. The first sweep after an event is registered only marks it ready; a
     * later sweep calls cleanAds and keeps the event if that returns false. For example, an event
     * added before two loads is marked on the first load and cleaned on the second.
     */
    private void cleanAllEvents(){
    	
    	if(cleanableEvents != null && cleanableEvents.size() > 0){
    		
    		List<BasicMediationEvent> cleanList = new ArrayList<BasicMediationEvent>();
    	
    		for(BasicMediationEvent e : cleanableEvents){
    			if(e != null){
    				if(!e.isReadyToClean()){
    					// We set the event to be ready to clean it the next time
    					e.setReadyToClean(true);
    					
    					cleanList.add(e);
    				} else{
    					if(!e.cleanAds()){
    						// If the event couldnt be cleaned then add it again
    						cleanList.add(e);
    					}
    				}
    			}
    		}
    		
    		// Rebuilt from a separate list so the collection is not changed while it is being
    		// iterated.
    		cleanableEvents.clear();
    		
    		cleanableEvents.addAll(cleanList);
    	}
    }
    
    /**
     * Any previous view with ID_VIEW_INTERSTITAL is removed first, so at most one tagged view
     * remains, as long as cleanViewInterstitial's conditions hold.
     */
    public void addViewInterstitial(View viewInterstitial){
    	
    	if(viewInterstitial != null && layoutInterstitialGroup != null){
    		
    		this.cleanViewInterstitial();
    		
    		viewInterstitial.setId(ID_VIEW_INTERSTITAL);
    		
    		layoutInterstitialGroup.addView(viewInterstitial);
    	} 	    	
    }
    
    protected void cleanViewInterstitial(){
    	
    	View viewInterstital;
    	
    	// Removal also needs adsLayoutGroup, which setupInterstitial does not set.
    	if(adsLayoutGroup != null && layoutInterstitialGroup != null){
    		
    		// findViewById searches the whole subtree of the group, not only its direct children.
    		viewInterstital = layoutInterstitialGroup.findViewById(ID_VIEW_INTERSTITAL);
    		
    		if(viewInterstital != null){
    			layoutInterstitialGroup.removeView(viewInterstital);
    		}
        }
    }
    
    public ViewGroup getAdsLayoutGroup(){
    	return this.adsLayoutGroup;
    }
    
    public com.google.android.gms.ads.AdListener getMediationListener(final boolean isCache){
    	
    	if(mediationListener == null){
    		mediationListener = new com.google.android.gms.ads.AdListener() {
  			
  			// Called when an Ad has been closed, not when is opened.
  			public void onAdClosed() {
  				super.onAdClosed();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdClosed interstitial");
  				// Unity messages are sent only when an observer game object name has been set.
  				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
  						UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDismissed", "Interstitial dismissed.");
  					
  				
  			}
  			
  			@Override
  			public void onAdFailedToLoad(int errorCode) {
  				super.onAdFailedToLoad(errorCode);
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdFailedToLoad interstitial");
				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed", "Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
  			}
  			
  			@Override
  			public void onAdLeftApplication() {
  				super.onAdLeftApplication();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLeftAplication interstitial");

				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
				UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialLeftApp", "Interstitial left application");
  			}

  			@Override
  			public void onAdLoaded() {
  				super.onAdLoaded();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: " + isCacheActivated);
  				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
  					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialSucceeded", "Interstitial cached successfully.");

  				// The flag is set on every load, even when the ad is shown at once instead of
  				// cached.
  				AdsManager.interstitialCached = true;     
				cleanAllEvents();
  				
  				// Without caching, the ad is shown right away; with caching, it goes to
  				// cachedInterstitial, which showCachedInterstitial shows and then clears.
  				if(!isCacheActivated){
  					if(interstitial != null && interstitial.isLoaded()){
  						interstitial.show();
  					}
  				} else {  	 					
  					if(interstitial != null){
  						cachedInterstitial = interstitial;
 					}
  				} 				

  				// Keeps the banner drawn above views added after it.
  				if(adView != null){
  					adView.bringToFront();
  				}

  			}

  			@Override
  			public void onAdOpened() {
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdOpened interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
						UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDisplayed", "Interstitial displayed.");
					
  				super.onAdOpened();
  			}

  		};
    	}
		return mediationListener;
    
    }
    
    public com.google.android.gms.ads.AdListener getMediationListenerPlacement(final boolean isCache){
    	
    	if(mediationListenerPlacement == null){
    		mediationListenerPlacement = new com.google.android.gms.ads.AdListener() {
  			
  			// Called when an Ad has been closed, not when is opened.
  			public void onAdClosed() {
  				super.onAdClosed();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdClosed interstitial");
  					// Unlike the plain interstitial listener, closing clears the placement cache
  					// and its AdsManager flag, so the next cacheInterstitialPlacement call
  					// requests a new ad.
  					cachedInterstitialPlacement = null;
  					AdsManager.interstitialPlacementCached = false;
 					if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
  						UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDismissed", "Interstitial dismissed.");
  					
  				
  			}
  			
  			@Override
  			public void onAdFailedToLoad(int errorCode) {
  				super.onAdFailedToLoad(errorCode);
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdFailedToLoad interstitial");
				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed", "Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
  			}
  			
  			@Override
  			public void onAdLeftApplication() {
  				super.onAdLeftApplication();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLeftAplication interstitial");

				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
				UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialLeftApp", "Interstitial left application");
  			}

  			@Override
  			public void onAdLoaded() {
  				super.onAdLoaded();
  				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: " + isCacheActivated);
  				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
  					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialSucceeded", "Interstitial cached successfully.");

  				// Sets the placement flag, not interstitialCached.
  				AdsManager.interstitialPlacementCached = true;     
				cleanAllEvents();
  				
  				if(!isCacheActivated){
  					if(interstitialPlacement.isLoaded()){
  						interstitialPlacement.show();
  					}
  				} else {  	 					
  					if(interstitialPlacement != null){
  						// Later shown through showCachedInterstitialPlacement, which clears this
  						// field afterwards.
  						cachedInterstitialPlacement = interstitialPlacement;
 					}
  				} 				

  				if(adView != null){
  					adView.bringToFront();
  				}

  			}

  			@Override
  			public void onAdOpened() {
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdOpened interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
						UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDisplayed", "Interstitial displayed.");
					
  				super.onAdOpened();
  			}

  		};
    	}
		return mediationListenerPlacement;
    
    }
    
    /**
     * Only failures and leaving the app are forwarded to Unity; loaded, closed and opened events
     * are just logged.
     */
    public com.google.android.gms.ads.AdListener getMediationListenerBanner(final boolean isCache) {
    	if (mediationListenerBanner == null) {
    		mediationListenerBanner = new com.google.android.gms.ads.AdListener() {
			
			@Override
			public void onAdLeftApplication() {
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLeftAplication banner");

				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnBannerLeftApp", "OnBannerLeftApp");
					
				super.onAdLeftApplication();
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
				if (!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					UnityPlayer.UnitySendMessage( AdsManager.GAME_OBJECT_OBSERVER, "OnBannerFailed", "OnBannerFailed");
					
				super.onAdFailedToLoad(errorCode);
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdFailed banner");
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdClosed banner");
			}
			
			@Override
			public void onAdLoaded() {

				
				super.onAdLoaded();
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLoaded banner. isCacheActivated: " + isCacheActivated);
				
				// Banner loads also advance the event sweep, so interstitial events can be cleaned
				// after banner refreshes.
				cleanAllEvents();
				
				if(adView != null){
  					adView.bringToFront();
  				}
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				
				Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdOpened banner");
			}
		};
    	}
		return mediationListenerBanner;
    }  

   	public PublicityData getMediationProvider() {
   		return mediationProvider;
   	}
    
   	/**
   	 * Changes the provider used by later showInterstitial calls; an existing banner AdView keeps
   	 * its unit id.
   	 */
   	public void setMediationProvider(PublicityData mediationProvider) {
   		this.mediationProvider = mediationProvider;
   	}
}
