// Stand-in for the Google Mobile Ads SDK's AdMob adapter, named as the target of network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
