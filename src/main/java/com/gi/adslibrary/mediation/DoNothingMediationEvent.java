/*
 * Fills banner and interstitial slots with nothing while reporting success, through the older
 * Google mediation custom-event API. A banner request hands back an empty View made on the given
 * activity, and an interstitial request reports a received ad. showInterstitial has nothing to
 * show, and cleanAds answers true.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class DoNothingMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {

    private static final String TAG = DoNothingMediationEvent.class.getSimpleName();

    @Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {

        Log.d(AdmobMediationAdManager.TAG,"NOTHING" + " -> " + "Listener Banner" + " - Se llama no mostrar anuncio");
        // An empty View created on the activity is handed back as the banner, so the slot is
        // reported filled while showing nothing.
        listener.onReceivedAd(new View(activity));

    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {
        Log.d(AdmobMediationAdManager.TAG,"NOTHING" + " -> " + "Listener Interstitial" + " - Se llama no mostrar anuncio");
        // Reported as received although no ad object exists, so a later showInterstitial call
        // displays nothing.
        listener.onReceivedAd();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public boolean cleanAds() {
        return true;
    }

    @Override
    public String getPublisher() {
        return null;
    }
}
