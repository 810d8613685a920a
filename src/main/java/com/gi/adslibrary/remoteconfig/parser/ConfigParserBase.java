/*
 * Fetches a URL and parses its body into a JSON object through UrlPlusAds, reading it as UTF-8
 * with the gzip flag set to false. Both load methods do the same work.
 */
package com.gi.adslibrary.remoteconfig.parser;

import com.gi.adslibrary.util.UrlPlusAds;

import org.json.JSONObject;

public class ConfigParserBase 
{
	private static ConfigParserBase configParser = null;
	
	public static ConfigParserBase shareConfigParser() 
	{
		if(configParser == null)
		{
			configParser = new ConfigParserBase();
		}
		
		return configParser; 
	}
		
	public JSONObject loadConfigParser(String urlConfig) throws Exception 
	{
		// The cast throws ClassCastException when the downloaded body is valid JSON but its
		// top-level value is not an object.
		JSONObject objectDataConfig = (JSONObject) UrlPlusAds.readUrlInJsonRequest(urlConfig, UrlPlusAds.ENCODING_UTF8, false);
		
		return objectDataConfig;
	}
	
	public JSONObject loadConfigParserRequest(String urlConfig) throws Exception 
	{
		JSONObject objectDataConfig = (JSONObject) UrlPlusAds.readUrlInJsonRequest(urlConfig, UrlPlusAds.ENCODING_UTF8, false);
		
		return objectDataConfig;
	}
}
