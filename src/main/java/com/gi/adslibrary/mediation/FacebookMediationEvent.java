/*
 * Loads Facebook Audience Network banners and interstitials through the newer Google mediation
 * custom-event API, taking a placement id from the server parameter string. An interstitial
 * request builds an InterstitialAd, InterstitialAdListenerFacebook forwards its events to the
 * mediation listener, and showInterstitial shows it once it has loaded. A banner request picks
 * BANNER_HEIGHT_50 or BANNER_HEIGHT_90 by screen size, puts the view into AdsManager's shared
 * container before loading, and forwards load results through an anonymous listener. Each instance
 * holds one ad object of each kind in fields.
 */
package com.gi.adslibrary.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gi.adslibrary.AdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class FacebookMediationEvent extends BasicMediationEvent implements CustomEventInterstitial, CustomEventBanner {

    /**
     * Set by requestInterstitialAd only when the parameters parse; showInterstitial needs it to be
     * non-null.
     */
    private InterstitialAd interstitialAd;
    private static final String PLACEMENT_ID = "placementid";
    /**
     * The current banner. The banner listener reads this field when it fires, so a newer banner
     * request that replaces it changes which view is reported as loaded.
     */
    private AdView adView;

    @Override
    public boolean cleanAds() {
        return false;
    }

    @Override
    public String getPublisher() {
        return null;
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String serverparams, MediationAdRequest mediationAdRequest, Bundle bundle) {

        Map<String, String> serverParameters = checkParameters(serverparams);
        if (serverParameters != null) {

            // The same placementid key serves both ad types, so one server parameter format fits
            // banners and interstitials.
            String placement_id = getParameterString(serverParameters, PLACEMENT_ID);
            interstitialAd = new InterstitialAd(context, placement_id);
            interstitialAd.setAdListener(new InterstitialAdListenerFacebook(customEventInterstitialListener));
            interstitialAd.loadAd();

        } else {
            // An invalid request is reported when the server parameter string could not be parsed.
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }

    }

    @Override
    public void showInterstitial() {
        // Shows only a loaded ad. Before loading finishes the call does nothing and is not
        // retried.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Lifecycle callbacks do nothing here; the Facebook ad objects are kept until a later request
     * replaces them.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener customEventBannerListener, String serverparams, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {

        boolean tablet = false;

        Map<String, String> serverParameters = checkParameters(serverparams);
        if (serverParameters != null) {

            String placement_id = getParameterString(serverParameters, PLACEMENT_ID);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The screen size in pixels is divided by density to get dp; for example, 1080 by 1920
            // pixels at density 3.0 gives 360 by 640 dp.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            float density = displayMetrics.density;
            float widthDp = width / density;
            float heightDp = height / density;

            // Smallest screen side above 600dp counts as a tablet
            if ((Math.min(widthDp, heightDp)) > 600.0f) {

                tablet = true;

            }

            // In the 360 dp example the smallest side is not above 600, so BANNER_HEIGHT_50 is
            // used, while 800 by 1280 dp would pick BANNER_HEIGHT_90. The AdSize that mediation
            // passed in is not used.
            adView = new AdView(context, placement_id, tablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Facebook's own error code is forwarded, and any exception from the
                        // mediation listener is printed instead of escaping the Facebook callback.
                        customEventBannerListener.onAdFailedToLoad(adError.getErrorCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    customEventBannerListener.onAdLoaded(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


            // The view goes into the shared container before loadAd and replaces whatever the
            // container held. A failure while doing so is printed, and loading still goes ahead.
            if (AdsManager.shareAdsManager().layoutAdsGroup != null) {
                try {
                    AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
                    AdsManager.shareAdsManager().layoutAdsGroup.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            adView.loadAd();

        } else {
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }

    }

    /**
     * Maps Facebook interstitial events one to one onto the mediation listener: displayed to
     * opened, dismissed to closed, error to failed with Facebook's code, and loaded and clicked to
     * the same names. Impressions are not forwarded.
     */
    public class InterstitialAdListenerFacebook implements InterstitialAdListener {

        private CustomEventInterstitialListener customEventInterstitialListener;

        public InterstitialAdListenerFacebook(CustomEventInterstitialListener customEventInterstitialListener) {
            this.customEventInterstitialListener = customEventInterstitialListener;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            customEventInterstitialListener.onAdOpened();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            customEventInterstitialListener.onAdClosed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            try {
                customEventInterstitialListener.onAdFailedToLoad(adError.getErrorCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            customEventInterstitialListener.onAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            customEventInterstitialListener.onAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
}
