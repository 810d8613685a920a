/*
 * Bridges calls from a Unity game to the ad library. loadAdsConfig downloads a JSON config over
 * HTTP on a background thread and hands its "ads" object to AdsParser. It then reports
 * OnInitSucceeded or OnInitFailed to the Unity object named in AdsManager.GAME_OBJECT_OBSERVER.
 * loadAdsConfigCustom and loadAds take config JSON directly and send no Unity message. The other
 * methods forward banner, interstitial and rewarded-video requests to the AdsManager singleton,
 * most of them posted to the activity's UI thread. State lives in static fields shared across
 * calls, and several overloads overwrite the global observer name that later messages use.
 */
package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.gi.adslibrary.parser.AdsParser;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsLibBinding{
	
	private static final String TAG = AdsLibBinding.class.getSimpleName();
	/**
	 * Set by each loadAdsConfig call to the activity most recently passed in.
	 */
	public static Activity activity = null;
	private static String cleanConfigUrl;
	private static String versionedConfigUrl;
	/**
	 * Body of the last successful download. It is written on the background thread and read in
	 * onPostExecute, and it stays null when the request fails or returns a non-200 code.
	 */
	private static StringBuffer response;
	private static final String S3_ADSLIBRARY_BUCKET = "https://ads-config.example/Android/config_";
	private static final String S3_ADSLIBRARY_BUCKETV2 = "https://ads-config.example/Android/v2/config_";
	private static final String INTERSTITIAL_PROMO = "interstitialPromo";
	private static final String INTERSTITIAL_SPLASH = "interstitialSplash";
	/**
	 * Limits failure reporting to at most one OnInitFailed per load attempt. It is reset at the
	 * start of each download and set only when a message was actually sent, so with an empty
	 * observer nothing is suppressed or reported.
	 */
	private static boolean exceptionLaunched;
	/**
	 * Milliseconds, used as both the connect timeout and the read timeout.
	 */
	private static final int TIME_OUT_CONNECTION = 10000;

	
	public static void loadAdsConfig(Activity activity, String gameObjectObserver){
		// Stores the observer globally before loading, so both the success and failure messages go
		// to this Unity object.
		AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserver;
		loadAdsConfig(activity);
	}
	
	public static void loadAdsConfig(Activity activity){
	    String bundle = activity.getPackageName();
	    AdsLibBinding.activity = activity;
	    // Worked example: package "com.game.app" with adsversion "3" gives the clean URL
	    // ".../config_com.game.app.json" and the requested URL
	    // ".../config_com.game.app.json?version=3". The clean form is only passed to the failure
	    // reporter.
	    cleanConfigUrl = S3_ADSLIBRARY_BUCKET+bundle;
	    versionedConfigUrl = S3_ADSLIBRARY_BUCKET+bundle;
	    Resources res = activity.getResources();
	    // Requires a string resource named adsversion in the app's own package. If it is missing,
	    // getIdentifier returns 0, getString throws on the caller's thread, and no download
	    // starts.
	    String textVersion = res.getString(res.getIdentifier("adsversion", "string", bundle));
	    cleanConfigUrl = cleanConfigUrl + ".json";
	    versionedConfigUrl = cleanConfigUrl + "?version=" + textVersion;
        Log.i(TAG, "Config URL: "+versionedConfigUrl);
        Log.i(TAG, "AdsLib Version "+textVersion);
        // Cleared so that a body from an earlier attempt is never parsed for this one.
        response = null;
        
        new AsyncTask<Void, Void, Void >() {  
            @Override  
            protected Void doInBackground(Void... params) {  
	            try{  
            		exceptionLaunched = false;
	                URL urlObj = new URL(versionedConfigUrl);  
	                HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();   
	                // A null connection is reported as a failure without any request being made.
	                if(con != null){
	                	try{
		                con.setConnectTimeout(TIME_OUT_CONNECTION);
		                con.setReadTimeout(TIME_OUT_CONNECTION);
		                int responseCode = con.getResponseCode();
		                Log.i(TAG, "POST Response Code :: " + responseCode);
		    
		                // Only a 200 response fills response. Other codes just log, leave response
		                // null, and let onPostExecute fail to parse.
		                if (responseCode == HttpURLConnection.HTTP_OK) { //success
		                    BufferedReader in = new BufferedReader(new InputStreamReader(
		                            con.getInputStream()));
		                    String inputLine;
		                    // Lines are appended without separators, which does not change how the
		                    // JSON parses.
		                    response = new StringBuffer();
		                    try{
		                    while ((inputLine = in.readLine()) != null) {
		                            response.append(inputLine);
		                    }
		                    }finally{
		                    // Closed in finally so the reader is released even if readLine throws.
		                    // The connection is disconnected by the outer finally in every case.
		                    in.close();
		                    }
		                    Log.i(TAG, response.toString());
		                } else {
		                	Log.i(TAG, "POST request did not work.");
		                }
	                	}finally{
	                		con.disconnect();
	                	}
	                }else if(!exceptionLaunched){
	                	unitySendMessageFailed(cleanConfigUrl);
	                }
	            } catch(ProtocolException protoEx){
	                	protoEx.printStackTrace();
	                    if(!exceptionLaunched){
	                    	unitySendMessageFailed(cleanConfigUrl);
	                    }
	            } catch(MalformedURLException malformedURLEx){
	            		malformedURLEx.printStackTrace();
	                    if(!exceptionLaunched){
	                    	unitySendMessageFailed(cleanConfigUrl);	                        
	                    }
	            } catch(IOException ioEx){
	            		ioEx.printStackTrace();
	                    if(!exceptionLaunched){
	                    	unitySendMessageFailed(cleanConfigUrl);
	                    }
	            } catch(Exception ex){
	                	ex.printStackTrace();
	                    if(!exceptionLaunched){
	                    	unitySendMessageFailed(cleanConfigUrl);
	                    }
	            }
	            return null;  
            }  
            
            // Runs on the UI thread after doInBackground returns, so the parser and
            // UnitySendMessage are called from there.
            @Override
            protected void onPostExecute(Void v) { 
                try {
					// A null response from a failed download throws here and lands in the generic
					// catch below, which reports the failure unless doInBackground already did.
					JSONObject jsonResponse = new JSONObject(response.toString());
					// A valid JSON body without an "ads" key is neither parsed nor reported, so
					// the observer gets no message at all.
					if(jsonResponse.has("ads")){
		                JSONObject adsObject = jsonResponse.getJSONObject("ads");
		                // A parser error falls to the catches below, which report OnInitFailed.
		                AdsParser.shareAdsParser().loadAdsParser(adsObject);
		                // An empty observer name suppresses the success message, although the
		                // parser has already run.
		                if(!AdsManager.GAME_OBJECT_OBSERVER.equals("")){
							UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
									"OnInitSucceeded", "AdsLib initialized successfully.");
		                }
					}
				} catch(JSONException jsonEx){
                	jsonEx.printStackTrace();
                    if(!exceptionLaunched){
                    	unitySendMessageFailed(cleanConfigUrl);
                    }
                } catch (Exception ex){  
                    ex.printStackTrace();  
                    if(!exceptionLaunched){
                    	unitySendMessageFailed(cleanConfigUrl);
                    }
                }  
            }  
        }.execute();  
	
	}
	
	/**
	 * The parameter is not used in the message text. Nothing is sent and exceptionLaunched stays
	 * false when the observer name is empty.
	 */
	private static void unitySendMessageFailed(String cleanConfigUrl){
        if(!AdsManager.GAME_OBJECT_OBSERVER.equals("")){
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
					"OnInitFailed", "AdsLib failed to initialize. Be sure to upload a valid JSON config file at Amazon S3, named as your bundle identifier, and with public read permissions.");
			exceptionLaunched = true;
        }
	}
	
	/**
	 * Identical body to startServingAds(Activity, int). Both pass true plus the alignment flag to
	 * configAds on the calling thread.
	 */
	public static void startServingBanner(Activity unityActivity, int align_flag){
		AdsManager.shareAdsManager().configAds(unityActivity, true, align_flag);
	}
	
	public static void startServingAds(Activity unityActivity, int align_flag){
		AdsManager.shareAdsManager().configAds(unityActivity, true, align_flag);
	}

	/**
	 * Same as the two-argument form, without an alignment flag.
	 */
	public static void startServingAds(Activity unityActivity){
		AdsManager.shareAdsManager().configAds(unityActivity, true);
	}


	public static void startServingBanner(Activity unityActivity){
		AdsManager.shareAdsManager().configAds(unityActivity, true);
	}

	/**
	 * Identical to stopServingAds. Both delegate removal to the static AdsManager.removeAds.
	 */
	public static void stopServingBanner(Activity unityActivity){
		AdsManager.removeAds(unityActivity);
	}
	
	public static void stopServingAds(Activity unityActivity){
		AdsManager.removeAds(unityActivity);
	}
	
	/**
	 * Reads AdsManager's static flag directly, so the result is only as current as AdsManager
	 * keeps it.
	 */
	public static boolean isInterstitialCached(){
		return AdsManager.interstitialCached; 
	}
	
	public static boolean isInterstitialPlacementCached(){
		return AdsManager.interstitialPlacementCached; 
	}

	/**
	 * Unlike the cache and show methods below, this calls AdsManager directly on the calling
	 * thread.
	 */
	public static void showInterstitial(Activity unityActivity){
		AdsManager.shareAdsManager().configInterstitials(unityActivity);	
	}
	
	public static void showInterstitial(Activity unityActivity, String objectObserver){
		AdsManager.shareAdsManager().configInterstitialsObserver(unityActivity, objectObserver);	
	}
	
	public static void cacheInterstitial(final Activity unityActivity){
		// A null activity is ignored silently because there is no UI thread to post to.
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
				// Passes true, false and a null placement. The placement variants below differ
				// only in passing a name.
				AdsManager.shareAdsManager().configInterstitials(unityActivity, true, false, null);
			}
			});
		}	
	}
	
	public static void cacheInterstitial(final Activity unityActivity, final String objectObserver){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
				// The assignment happens on the UI thread, just before caching, and stays in
				// effect for every later message that uses the global observer.
				AdsManager.GAME_OBJECT_OBSERVER = objectObserver;
				AdsManager.shareAdsManager().configInterstitials(unityActivity, true, false, null);
			}
			});
		}	
	}
	
	public static void cacheInterstitialPlacement(final Activity unityActivity, final String placementName){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
        		AdsManager.shareAdsManager().configInterstitials(unityActivity, true, false, placementName);
			}
			});
		}	
	}
	
	public static void cacheInterstitialPlacement(final Activity unityActivity, final String objectObserver, final String placementName){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
        		AdsManager.GAME_OBJECT_OBSERVER = objectObserver;
        		AdsManager.shareAdsManager().configInterstitials(unityActivity, true, false, placementName);
			}
			});
		}	
	}
	
	public static void showCachedInterstitialPlacement(final Activity unityActivity){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	// Posted to the UI thread like the other show and cache methods.
	        	AdsManager.shareAdsManager().showCachedInterstitialPlacement();
			}
			});
		}	
	}
	
	public static void showCachedInterstitialPlacement(final Activity unityActivity, final String objectObserver){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	// The observer is handed to AdsManager as an argument instead of being assigned to
	        	// the global field.
	        	AdsManager.shareAdsManager().showCachedInterstitialPlacementObserver(objectObserver);
			}
			});
		}	
	}
	
	public static void cacheRewardedVideo(final Activity unityActivity){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
        		// A null observer selects the variant with no specific Unity receiver.
        		AdsManager.shareAdsManager().configRewardedVideo(unityActivity, null);
			}
			});
		}	
	}
	
	public static void cacheRewardedVideo(final Activity unityActivity, final String objectObserver){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
        		AdsManager.shareAdsManager().configRewardedVideo(unityActivity, objectObserver);
			}
			});
		}	
	}
	
	public static void showRewardedVideo(final Activity unityActivity){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	AdsManager.shareAdsManager().showRewardedVideo();
			}
			});
		}	
	}
	
	public static void showRewardedVideo(final Activity unityActivity, final String objectObserver){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	// Overwrites the global observer before showing, unlike
	        	// showCachedInterstitial(Activity, String), which passes it as an argument.
	        	AdsManager.GAME_OBJECT_OBSERVER = objectObserver;
	        	AdsManager.shareAdsManager().showRewardedVideo();
			}
			});
		}	
	}
	
	public static void showCachedInterstitial(final Activity unityActivity){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	AdsManager.shareAdsManager().showCachedInterstitial();
			}
			});
		}	
	}
	
	public static void showCachedInterstitial(final Activity unityActivity, final String objectObserver){
		if(unityActivity != null){
			unityActivity.runOnUiThread( new Runnable(){
	        @Override
			public void run() {
	        	AdsManager.shareAdsManager().showCachedInterstitialObserver(objectObserver);
			}
			});
		}	
	}

	/**
	 * Applies config JSON supplied by the caller instead of downloading it. Only the "ads" object
	 * is kept, converted back to a string, and parsed again by loadAds. Errors are only printed,
	 * and no Unity message is sent.
	 */
	public static void loadAdsConfigCustom(final String configJson){
		try{
			JSONObject jsonResponse = new JSONObject(configJson);
			if(jsonResponse.has("ads")){
				JSONObject adsObject = jsonResponse.getJSONObject("ads");
				loadAds(adsObject.toString());
			}
		} catch(JSONException jsonEx){
			jsonEx.printStackTrace();
		} catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * A null string is skipped. Malformed JSON and exceptions from the parser are caught and
	 * printed, so callers get no failure signal.
	 */
	public static void loadAds(String adsJson) {
		if (adsJson != null) {
			try {
				JSONObject ads = new JSONObject(adsJson);
				AdsParser.shareAdsParser().loadAdsParser(ads);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
