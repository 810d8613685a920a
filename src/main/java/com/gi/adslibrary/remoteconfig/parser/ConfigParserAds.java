/*
 * Downloads a remote JSON configuration and, when it has an "ads" object, passes that object to
 * the shared AdsParser before returning the whole configuration to the caller. One shared instance
 * is created on the first call and reused afterwards. The URL comes either from the caller or from
 * the app's package name appended to a fixed storage prefix.
 */
package com.gi.adslibrary.remoteconfig.parser;

import android.content.Context;

import com.gi.adslibrary.parser.AdsParser;

import org.json.JSONObject;

public class ConfigParserAds extends ConfigParserBase 
{	
	private static final String S3_ADSLIBRARY_BUCKET = "https://ads5.iphone.s3.amazonaws.com/Android/";
	
	private static final String TAG_CONFIGURATION = "configuration";
	
	private static ConfigParserAds configParserAds = null;
	
	public static ConfigParserAds sharedConfigParserAds() 
	{
		if(configParserAds == null)
		{
			configParserAds = new ConfigParserAds();
		}
		
		return configParserAds;
	}
	
	@Override
	public JSONObject loadConfigParser(String urlConfig) throws Exception 
	{
		JSONObject objectDataConfig = super.loadConfigParserRequest(urlConfig);
		
		if(objectDataConfig != null && objectDataConfig.has("ads"))
		{
			AdsParser.shareAdsParser().loadAdsParser(objectDataConfig.getJSONObject("ads"));
		}

		return objectDataConfig;
	}	
	
	/**
	 * Builds the URL from the package name. For com.example.game, true gives the prefix plus
	 * com.example.game_amazon.json, and false gives the prefix plus com.example.game.json.
	 */
	public JSONObject loadConfigParser(Context context, boolean amazonCompilation) throws Exception 
	{	
		String urlConfig = null;
		String packageName = context.getPackageName();
		String configUrl = S3_ADSLIBRARY_BUCKET + packageName;
		
		if(amazonCompilation)
		{	
			urlConfig = configUrl + "_amazon.json";
		}
		else
		{
			urlConfig = configUrl + ".json";
		}

		JSONObject objectDataConfig = super.loadConfigParserRequest(urlConfig);
		
		if(objectDataConfig != null && objectDataConfig.has("ads"))
		{
			AdsParser.shareAdsParser().loadAdsParser(objectDataConfig.getJSONObject("ads"));
		}
		
		return objectDataConfig;
	}
}
