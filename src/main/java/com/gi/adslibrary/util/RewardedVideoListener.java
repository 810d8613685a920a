/*
 * Forwards rewarded video ad events from the Google Mobile Ads listener to a Unity game object
 * named by AdsManager.GAME_OBJECT_OBSERVER, and logs each event first. Every callback sends a
 * Unity message only when that name is non-empty. Each message uses a fixed Unity method name, and
 * its argument is the callback's own name, except in onRewarded. onRewarded also stores the reward
 * item on the shared AdsManager.
 */
package com.gi.adslibrary.util;

import android.util.Log;

import com.gi.adslibrary.AdsManager;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class RewardedVideoListener implements RewardedVideoAdListener 
{
    @Override
    public void onRewardedVideoAdLoaded() 
    {
        Log.d("Rewarded Video", "Video Loaded");
        // When the observer name is empty, the event is only logged and no Unity message is sent.
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnCacheVideoSucceeded", "onRewardedVideoAdLoaded");
		}
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("Rewarded Video", "Video open");
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnVideoOpened", "onRewardedVideoAdOpened");
		}
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("Rewarded Video", "Video started");
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnVideoPlaying", "onRewardedVideoStarted");
		}
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.d("Rewarded Video", "Video closed");
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnVideoDismissed", "onRewardedVideoAdClosed");
		}
    }

    @Override
    public void onRewarded(RewardItem reward) 
    {
        Log.d("Rewarded Video", "Rewarded with ->" + reward.toString());
        // The item is stored before the message is sent, so it is already set when the Unity side
        // receives OnVideoReward.
        AdsManager.shareAdsManager().setRewardItem(reward);
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			// The argument joins type and amount with a colon. For example, type coins and amount
			// 10 give coins:10.
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnVideoReward", reward.getType() + ":" + reward.getAmount());
		}
    }

    @Override
    public void onRewardedVideoAdLeftApplication() 
    {
        Log.d("Rewarded Video", "Video left application");
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnVideoLeftApp", "onRewardedVideoAdLeftApplication");
		}
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        // The int error code appears only in the log. Unity receives the fixed callback name, not
        // the code.
        Log.d("Rewarded Video", "Video failed to load - error: " + error);
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnCacheVideoFailed", "onRewardedVideoAdFailedToLoad");
		}
    }
}
