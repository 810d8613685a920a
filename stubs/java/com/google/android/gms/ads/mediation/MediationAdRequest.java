// Stand-in for the Google Mobile Ads SDK's MediationAdRequest, handed to custom events by the mediation SDK.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
