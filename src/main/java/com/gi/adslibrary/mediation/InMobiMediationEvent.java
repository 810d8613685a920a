/*
 * Loads InMobi banners and interstitials through the newer Google mediation custom-event API. Both
 * requests parse the server parameter string and require a numeric placement id, reporting an
 * invalid request otherwise. They initialise the InMobi SDK with the publisher id and build the ad
 * only when that id is present, reporting no fill when it is missing. The interstitial is kept in
 * a field for showInterstitial, while each banner is put into AdsManager's shared layoutAdsGroup
 * container before it loads. Two private listener classes translate InMobi callbacks into
 * mediation callbacks.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gi.adslibrary.AdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class InMobiMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {

    public static final int AD_REQUEST_SUCCEEDED = 101;
    public static final int AD_REQUEST_FAILED = 102;
    public static final int ON_SHOW_MODAL_AD = 103;
    public static final int ON_DISMISS_MODAL_AD = 104;
    public static final int ON_LEAVE_APP = 105;
    public static final int ON_CLICK = 106;

    // Server parameter keys
    private static final String PUBLISHER_ID = "publisherid";
    private static final String PLACEMENT_ID = "placementid";

    private InMobiBanner mIMAdView;
    /**
     * showInterstitial dereferences this, so it needs an earlier interstitial request that got as
     * far as building the ad.
     */
    private InMobiInterstitial mIMAdInterstitial;
    private static final String TAG = InMobiMediationEvent.class
            .getSimpleName();
    private AdSize adsizeForInmobi;
    private Activity activity;
    private Handler handler;
    public static boolean InmobiBannerShowed = false;


    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {

        Map<String, String> params = checkParameters(serverParameter);
        // A parameter that is not JSON, or a placement id that is missing or not numeric, fails the
        // request.
        if(params == null || !isNumber(params.get(PLACEMENT_ID))) {
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        String mPubID = params.get(PUBLISHER_ID);
        // Long.valueOf cannot fail here because isNumber has already parsed the same string; for
        // example, "12345" gives 12345L.
        final long placementId = Long.valueOf(params.get(PLACEMENT_ID));

        // Initialisation runs on every interstitial request that passes the placement check,
        // before the publisher id test below.
        InMobiSdk.init(context, mPubID);
        if(mPubID != null) {
            mIMAdInterstitial = new InMobiInterstitial(context, placementId, new InmobiIMAdInterstitialListener(customEventInterstitialListener));
            mIMAdInterstitial.load();
        } else {
            // No fill is reported when no publisher id was supplied.
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }

    }

    @Override
    public void showInterstitial() {

        // Shows only when InMobi reports the ad ready. Otherwise the call does nothing and is not
        // retried.
        if(mIMAdInterstitial.isReady()) {
            mIMAdInterstitial.show();
        }
    }

    @Override
    public boolean cleanAds() {
        return true;
    }

    @Override
    public String getPublisher() {
        return null;
    }

    // True when the value is a whole number that fits a long, as InMobi's placement ids are
    private static boolean isNumber(String value) {
        try {
            // A null value also lands in the catch, since Long.parseLong throws
            // NumberFormatException for null. Values like "12a" or "99999999999999999999", which
            // is beyond long range, give false too.
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Parses a "{width,height}" format in dp into pixel layout params
    private LinearLayout.LayoutParams getLayoutParams(Activity activity, String adFormat) {
        // For example, "{320,50}" at density 2.0 gives 320*2+0.5 = 640.5, truncated to 640, and
        // 50*2+0.5 = 100.5, giving 100; adding 0.5 before the cast rounds to the nearest pixel. A
        // string without a comma, or with parts that are not numbers, throws.
        float scale = activity.getResources().getDisplayMetrics().density;
        String[] size = adFormat.replace("{", "").replace("}", "").split(",", 2);
        int width = (int) (Integer.parseInt(size[0]) * scale + 0.5f);
        int height = (int) (Integer.parseInt(size[1]) * scale + 0.5f);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Forwards InMobi interstitial events to one mediation listener; will-display, display-failed
     * and reward events are dropped.
     */
    private class InmobiIMAdInterstitialListener implements InMobiInterstitial.InterstitialAdListener2 {

        private CustomEventInterstitialListener listener;

        public InmobiIMAdInterstitialListener(CustomEventInterstitialListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

            listener.onAdOpened();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            listener.onAdClosed();

        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            listener.onAdClicked();

        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            listener.onAdLoaded();

        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {

            // The mediation error code is the ordinal of InMobi's status code enum, so its value
            // follows that enum's declaration order rather than AdRequest's error constants.
            listener.onAdFailedToLoad(inMobiAdRequestStatus.getStatusCode().ordinal());

        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            listener.onAdLeftApplication();

        }

        /**
         * Both onAdReceived and onAdLoadSucceeded report onAdLoaded, so each of them that the SDK
         * fires for a load reaches mediation.
         */
        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            listener.onAdLoaded();

        }
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {

        Map<String, String> params = checkParameters(serverParameter);
        if(params == null || !isNumber(params.get(PLACEMENT_ID))) {
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        String mPubID = params.get(PUBLISHER_ID);
        final long placementId = Long.valueOf(params.get(PLACEMENT_ID));

        if(mPubID != null) {

            adsizeForInmobi = adSize;

            // Unlike the interstitial path, the SDK is initialised here only once a publisher id
            // is known.
            InMobiSdk.init(context, mPubID);

            boolean tablet = false;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            float density = displayMetrics.density;
            float widthDp = width / density;
            float heightDp = height / density;
            // Smallest screen side in dp
            float smallestSideDp = Math.min(widthDp, heightDp);

            // Worked example: 1080 by 1920 pixels at density 3.0 is 360 by 640 dp, so the smallest
            // side, 360, is not above 600 and the phone branch runs. 1600 by 2560 pixels at
            // density 2.0 gives 800 and takes the tablet branch.
            if (smallestSideDp > 600.0f) {

                tablet = true;
            }

            InMobiBanner imBanner;
            if(!tablet) {

                // The 389 dp test chooses between two identical constructor calls, so phones above
                // and below it get the same banner.
                if (smallestSideDp > 389.0f) {
                    imBanner = new InMobiBanner(context, placementId);
                } else {
                    imBanner = new InMobiBanner(context, placementId);
                }

                // The phone banner starts centred, at the pixel size of the AdSize mediation
                // requested. The container params below replace these when a container exists.
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(adSize.getWidthInPixels(context), adSize.getHeightInPixels(context));
                bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                imBanner.setLayoutParams(bannerParams);

                if (AdsManager.shareAdsManager().layoutAdsGroup != null) {

                    // layout places the banner 30 pixels in from the container's left and right
                    // edges at the container's current bounds; the container's next layout pass
                    // recomputes this.
                    imBanner.layout(AdsManager.shareAdsManager().layoutAdsGroup.getLeft() + 30, AdsManager.shareAdsManager().layoutAdsGroup.getTop(), AdsManager.shareAdsManager().layoutAdsGroup.getRight() - 30, AdsManager.shareAdsManager().layoutAdsGroup.getBottom());

                    try {

                        // Removal repeats until the container reports no children, so the banner
                        // becomes its only child.
                        while (AdsManager.shareAdsManager().layoutAdsGroup.getChildCount() != 0) {
                            AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
                        }

                        // The banner takes the container's current width and height, and both are
                        // 0 before the container has been laid out.
                        LinearLayout.LayoutParams layoutContainer = new LinearLayout.LayoutParams(AdsManager.shareAdsManager().layoutAdsGroup.getWidth(), AdsManager.shareAdsManager().layoutAdsGroup.getHeight());
                        layoutContainer.gravity = Gravity.CENTER_HORIZONTAL;
                        imBanner.setLayoutParams(layoutContainer);

                        // Any exception while swapping views is printed, and the banner is still
                        // loaded below, just without being placed in the container.
                        AdsManager.shareAdsManager().layoutAdsGroup.addView(imBanner, layoutContainer);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            } else {
                // The tablet path takes the same container steps as the phone path and differs
                // only in its first layout params.
                imBanner = new InMobiBanner(context, placementId);
                // smallestSideDp is in dp but is used as a pixel width; both are then overridden by
                // the container params below.
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams((int) smallestSideDp, adSize.getHeightInPixels(context));
                bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                imBanner.setLayoutParams(bannerParams);

                if (AdsManager.shareAdsManager().layoutAdsGroup != null) {

                    imBanner.layout(AdsManager.shareAdsManager().layoutAdsGroup.getLeft() + 30, AdsManager.shareAdsManager().layoutAdsGroup.getTop(), AdsManager.shareAdsManager().layoutAdsGroup.getRight() - 30, AdsManager.shareAdsManager().layoutAdsGroup.getBottom());

                    try {

                        while (AdsManager.shareAdsManager().layoutAdsGroup.getChildCount() != 0) {
                            AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
                        }

                        LinearLayout.LayoutParams layoutContainer = new LinearLayout.LayoutParams(AdsManager.shareAdsManager().layoutAdsGroup.getWidth(), AdsManager.shareAdsManager().layoutAdsGroup.getHeight());
                        layoutContainer.gravity = Gravity.CENTER_HORIZONTAL;
                        imBanner.setLayoutParams(layoutContainer);

                        AdsManager.shareAdsManager().layoutAdsGroup.addView(imBanner, layoutContainer);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // The listener is attached after the banner is placed and before load, so the results
            // of this load reach the mediation listener.
            imBanner.setListener(new InmobiIMAdBannerListener(customEventBannerListener));
            imBanner.load();
        } else {
            // Without a publisher id the SDK is not initialised and no banner is built.
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * Lifecycle callbacks do nothing; the banner and interstitial objects stay as they are.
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

    /**
     * Forwards InMobi banner events: displayed to opened, dismissed to closed, interaction to
     * clicked, and left application as is. A load passes the banner view itself, a failure passes
     * the status code ordinal, and reward events are dropped.
     */
    private class InmobiIMAdBannerListener implements InMobiBanner.BannerAdListener {

        private CustomEventBannerListener listener;

        public InmobiIMAdBannerListener(CustomEventBannerListener listener){
            this.listener = listener;
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {

            listener.onAdOpened();
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            listener.onAdClosed();

        }

        @Override
        public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            listener.onAdClicked();

        }

        @Override
        public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {

            listener.onAdLeftApplication();
        }

        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {

            // Passing inMobiBanner hands mediation the same view that may already sit in the
            // shared container.
            listener.onAdLoaded(inMobiBanner);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {

            listener.onAdFailedToLoad(inMobiAdRequestStatus.getStatusCode().ordinal());


        }
    }

}
