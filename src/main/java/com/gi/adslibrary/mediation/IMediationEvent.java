/*
 * Declares cleanAds as the single method for mediation event types to answer.
 */
package com.gi.adslibrary.mediation;

public interface IMediationEvent {
    public boolean cleanAds();
}
