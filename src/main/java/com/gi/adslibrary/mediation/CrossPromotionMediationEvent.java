/*
 * Serves a cross-promotion interstitial through the older Google mediation custom-event API by
 * launching CrossPromotionActivity as soon as an interstitial is requested. requestInterstitialAd
 * parses the server parameter string, reports a received ad, then starts the activity with the
 * icon, bundle and background ids as extras. A null parse result reports a failure instead. Banner
 * requests, showInterstitial and destroy do nothing, so anything shown appears only at request
 * time.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Intent;

import com.gi.adslibrary.view.CrossPromotionActivity;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class CrossPromotionMediationEvent extends BasicMediationEvent implements CustomEventInterstitial, CustomEventBanner {

    private final static String APP_PROMO_ICON_ID = "appIconId";
    private final static String APP_BUNDLE_ID = "appBundleId";
    private final static String BACKGROUND_PROMO_ID = "appBackgroundId";
    private final static String IMPRESSION_LIMIT = "impLimit";
    /**
     * Public and static, so it outlives this instance; each request whose parameters parse
     * replaces it with that request's listener.
     */
    public static CustomEventInterstitialListener customEventInterstitialListener;

    @Override
    public void requestBannerAd(CustomEventBannerListener customEventBannerListener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {
        Map<String, String> serverParameters = checkParameters(serverParameter);
        if (serverParameters != null) {

            CrossPromotionMediationEvent.customEventInterstitialListener = customEventInterstitialListener;

            // The extras below use the same key strings as the server parameters, so renaming a
            // constant changes both the parameter read and the extra name.
            String appIconId = getParameterString(serverParameters, APP_PROMO_ICON_ID);
            String appBundleId = getParameterString(serverParameters, APP_BUNDLE_ID);
            String appBackgroundId = getParameterString(serverParameters, BACKGROUND_PROMO_ID);
            // Success is reported before the activity starts, so the mediation layer already sees
            // a loaded ad even if startActivity then throws.
            customEventInterstitialListener.onReceivedAd();

            Intent intent = new Intent(activity, CrossPromotionActivity.class);
            intent.putExtra(APP_PROMO_ICON_ID, appIconId);
            intent.putExtra(APP_BUNDLE_ID, appBundleId);
            intent.putExtra(BACKGROUND_PROMO_ID, appBackgroundId);
            activity.startActivity(intent);

        } else {
            customEventInterstitialListener.onFailedToReceiveAd();
        }

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean cleanAds() {
        return false;
    }

    @Override
    public String getPublisher() {
        return null;
    }
}
