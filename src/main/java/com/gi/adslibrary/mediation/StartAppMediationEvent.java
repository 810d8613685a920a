package com.gi.adslibrary.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

/**
 * Adapter that lets AdMob mediation serve StartApp banners and interstitials. The server sends
 * both ids in serverParameter; if either is missing, the request fails with
 * ERROR_CODE_INVALID_REQUEST and StartApp is never initialised.
 */
public class StartAppMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial{
	//TAGS para configuracion desde el servidor
	public static final String CONFIG_TAG = "StartApp";
	private static final String DEVELOPER_ID = "developerid";
	private static final String APP_ID = "appid";
		
	private Banner startAppBanner;
	private StartAppAd startAppAd;
	private StartAppInterstitialListener startAppInterstitialListener;
	private CustomEventInterstitialListener customEventInterstitialListener;
	
	//******************************Interstitial******************************
		@Override
		public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, 
				MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
			Log.d(AdmobMediationAdManager.TAG, "START_APP -> Se pide interstitial");
			//Seteo el listener
			customEventInterstitialListener = listener;
	        //Se extraen los parametros del JSON
	        Map<String,String> parametersMap = checkParameters(serverParameter); 
	        if(parametersMap!=null) {
	        	// The StartAppAd is created before the ids are checked, so a request with missing
	        	// ids still replaces the previous instance.
	        	startAppAd = new StartAppAd(context);
	        	String developerId = getParameterString(parametersMap, DEVELOPER_ID);
	        	String appId = getParameterString(parametersMap, APP_ID);
	        	//Compruebo si tengo las keys de la publicidad para conseguir publicidad
	        	if(developerId!=null && appId!=null) { 
	        		// Both SDK entry points are initialised with the same appId before loading.
	        		// The third argument false is passed to StartAppSDK.init as it stands.
	        		StartAppSDK.init(context, appId, false);
	        		StartAppAd.init(context, developerId, appId);
					//Seteo el listener
					startAppInterstitialListener = new StartAppInterstitialListener(listener);
					//Pido publicidad
					startAppAd.loadAd(startAppInterstitialListener);
				}else{
					//Reporto error porque no se enviaron los parametros nesesarios
	            	listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
	        }else{
	        	//Reporto error porque los parametros nesesarios para pedir publicidad son nulos
            	listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
	        }
		}
		
		@Override
		public void showInterstitial() {
			// The listener held in the field must exist, because showAd reports display, close and
			// click through it. If the ad is not ready, the call does nothing and AdMob gets no
			// callback.
			if(startAppAd!= null && startAppAd.isReady() && startAppInterstitialListener!=null) {
				startAppAd.showAd(startAppInterstitialListener);
			}
		}	
	//************************************************************************
		
	//Se puede implementar logica en Pause, Resume y Destroy del eventoadmob
	@Override
	public boolean cleanAds() {
		// Returns false and does nothing for this network.
		return false;
	}

	@Override
	public String getPublisher() {
		// No publisher name is reported for this adapter.
		return null;
	}
	
	//******************************Banner******************************
	@Override
	public void requestBannerAd(Context context, final CustomEventBannerListener customEventBannerListener, 
			String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Se pide banner");
		//Se extraen los parametros del JSON
        Map<String,String> map = checkParameters(serverParameter); 
        if(map!=null) {
        	String developerId = getParameterString(map, DEVELOPER_ID);
        	String appId = getParameterString(map, APP_ID);
        	//Compruebo si tengo las keys de la publicidad para conseguir publicidad
        	if(developerId!=null && appId!=null) {
        		StartAppAd.init(context, developerId, appId);
	            // This local variable hides the startAppBanner field, so the field stays null and
	            // the banner is referenced only by AdMob through onAdLoaded.
	            Banner startAppBanner = new Banner(context, new BannerListener() {
					@Override
					public void onReceiveAd(View banner) {
						//Reporto que se cargo la publicidad
						customEventBannerListener.onAdLoaded(banner); 
					}
					// A banner failure is reported as an invalid request, not as no fill.
					@Override
					public void onFailedToReceiveAd(View banner) {
						//Reporto error porque no se pudo obtener la publicidad
		            	customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					}
					@Override
					public void onClick(View banner) {
						//Reporto click
						customEventBannerListener.onAdClicked();						
					}
				});
	            // The banner is sized in pixels to the exact AdSize AdMob asked for and centred
	            // horizontally in a LinearLayout parent.
	            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adSize.getWidthInPixels(context), adSize.getHeightInPixels(context));
	            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	            startAppBanner.setLayoutParams(layoutParams);
			}else{
				//Reporto error porque no se enviaron los parametros nesesarios
            	customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
        }else{
        	//Reporto error porque los parametros nesesarios para pedir publicidad son nulos
        	customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
	}
	//******************************************************************
	
	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}
	
	//******************************Interstitial Listeners******************************
	public class StartAppInterstitialListener implements AdEventListener, AdDisplayListener {
		
		private CustomEventInterstitialListener listener;
		
		public StartAppInterstitialListener(CustomEventInterstitialListener listener){
			this.listener = listener;
		}
		
		//Se llama cuando se pide la publicidad y se obtuvo una respuesta del servidor
		@Override
		public void onReceiveAd(Ad ad) {
			// A load response with a null ad is treated as no fill rather than as loaded.
			if(ad!=null){
				Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Success");
				listener.onAdLoaded();
			}else{
				Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Failure");
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		}
		
		//Se llama cuando se pide la publicidad y no se obtuvo una respuesta del servidor
		@Override
		public void onFailedToReceiveAd(Ad ad) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
		
		//Se llama cuando se cierra el intersticial
		@Override
		public void adHidden(Ad ad) {
			listener.onAdClosed();
		}
		
		//Se llama cuando se abre el intersticial
		@Override
		public void adDisplayed(Ad ad) {
			listener.onAdOpened();
		}
		
		@Override
		public void adClicked(Ad ad) {
			listener.onAdClicked();
		}
		
		/**
		 * A failure to display is not forwarded, so AdMob receives neither opened nor closed in
		 * that case.
		 */
		@Override
		public void adNotDisplayed(Ad ad) {
		}
	}
	//************************************************************************************
}
