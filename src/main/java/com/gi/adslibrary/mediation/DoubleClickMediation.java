/*
 * Loads DoubleClick publisher banners and interstitials through the older mediation custom-event
 * API, using fixed ad unit ids and a test device rather than the server parameter. A banner
 * request builds a PublisherAdView, reports it to mediation when it loads, and then moves it into
 * AdsManager's shared layoutAdsGroup container. An interstitial request keeps its
 * PublisherInterstitialAd in a field, and showInterstitial later shows it if it has loaded.
 * destroy releases only the banner view.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class DoubleClickMediation extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {


    /**
     * Set by requestInterstitialAd, and showInterstitial dereferences it, so an interstitial must
     * have been requested on this instance first.
     */
    PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * Latest banner view, kept so destroy can release it; each banner request overwrites it.
     */
    PublisherAdView mPublisherAdView;

    @Override
    public void requestBannerAd(final CustomEventBannerListener customEventBannerListener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {

        final PublisherAdView adView = new PublisherAdView(activity);
        mPublisherAdView = adView;
        // SMART_BANNER lets the view take its size from the screen width; the AdSize passed in by
        // mediation is not used.
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId("/6499/example/banner");

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("73C8005948E1768AD23D2D0FD59CFBB5")
                .build();
        adView.loadAd(adRequest);
        // Load results go to the mediation listener: a loaded ad hands back adView itself, and a
        // failure reports onFailedToReceiveAd without the error code.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                customEventBannerListener.onReceivedAd(adView);
                Log.d("DFP", "dfp banner loaded");

                // When AdsManager has no container, the banner is only reported to mediation.
                if (AdsManager.shareAdsManager().layoutAdsGroup != null) {
                    try {
                        // Clears any earlier banner so only one ad view sits in the container; an
                        // exception here is logged and the ad stays reported as loaded. The view
                        // leaves the parent that mediation gave it first.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
                        AdsManager.shareAdsManager().layoutAdsGroup.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                customEventBannerListener.onFailedToReceiveAd();
                Log.d("DFP", "dfp banner failed to load");

            }
        });

    }

    @Override
    public void requestInterstitialAd(final CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("73C8005948E1768AD23D2D0FD59CFBB5")
                .build();

        // Each request creates a new interstitial object that replaces any earlier one, so
        // showInterstitial acts on the latest request.
        mPublisherInterstitialAd = new PublisherInterstitialAd(activity);

        mPublisherInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                customEventInterstitialListener.onFailedToReceiveAd();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing maps to onDismissScreen. Opening is not forwarded, so mediation hears no
                // present-screen event.
                customEventInterstitialListener.onDismissScreen();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                customEventInterstitialListener.onReceivedAd();
            }
        });

        mPublisherInterstitialAd.setAdUnitId("/6499/example/interstitial");
        mPublisherInterstitialAd.loadAd(adRequest);



    }

    @Override
    public void showInterstitial() {
        // Nothing happens when the ad has not finished loading, and the call is not retried.
        if (mPublisherInterstitialAd.isLoaded()) {
            mPublisherInterstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        // The interstitial is left alone. Only the banner view is destroyed and cleared, and a
        // second call finds null and does nothing.
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
            mPublisherAdView = null;
        }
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
