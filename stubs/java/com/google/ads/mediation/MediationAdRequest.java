// Stand-in for the older Google AdMob SDK's MediationAdRequest, handed to its custom events by the mediation SDK.
package com.google.ads.mediation;

public class MediationAdRequest {
}
