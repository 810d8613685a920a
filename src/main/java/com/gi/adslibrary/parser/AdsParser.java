/*
 * Reads a JSON advertising configuration into three structures that one shared instance keeps:
 * default banner and interstitial weighted lists, the same kind of lists keyed by country ISO
 * code, and a map from publisher id to its full PublicityData. loadAdsParser fills these; until it
 * has run, the lists are empty and selection finds nothing. To pick a publisher, the phone's
 * country config is resolved, falling back to the defaults. A number from 0 to 99 is then drawn
 * and the config's weights are summed in list order until they pass it. The winning id is looked
 * up in the publisher map.
 */
package com.gi.adslibrary.parser;

import com.gi.adslibrary.data.CountryConfig;
import com.gi.adslibrary.data.DefaultConfig;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.PublisherWeight;
import com.gi.adslibrary.util.SystemUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdsParser provide the necessary methods to parse the json that contains the publicity. Implements the singleton pattern. 
 *
 */
public class  AdsParser{
	
	/**
	 * Attribute for get information about the defaults banner publishers
	 */
	private static final String TAG_PUBLICITY_DEFAULT = "publicityDefault";
	
	/**
	 * Attribute for get information about the defaults interstitial publishers
	 */
	private static final String TAG_PUBLICITY_INTERSTITIAL_DEFAULT = "publicityInterstitialDefault";
	
	/**
	 * Attribute for get information about the publishers by country
	 */
	private static final String TAG_PUBLICITY_BY_COUNTRY = "publicityByCountry";  
	
	/**
	 * Attribute for get information about the publishers
	 */
	private static final String TAG_PUBLICITY_PUBLISHERS = "publicityPublishers";
	
	private static final String TAG_PUBLICITY_HAS_INTERSTITIAL = "hasInterstitial";
	private static final String TAG_PUBLICITY_ID = "id";
	private static final String TAG_PUBLICITY_NAME = "name";
	private static final String TAG_PUBLICITY_PUBLISHER_ID = "publisherID";
	private static final String TAG_PUBLICITY_WEIGHT = "weight";
	private static final String TAG_PUBLICITY_PARAMETERS = "parameters";
	private static final String TAG_PUBLICITY_PARAMETER_KEY = "key";
	private static final String TAG_PUBLICITY_PARAMETER_VALUE = "value";
	
    public static final String TAG_ADS = "ads";

	private static final String TAG_ISO_CODE = "iso_code";

    private static final String TAG_PUBLISHER = "publisher";
    private static final String TAG_PUBLISHER_INTERSTITIAL = "publisher_interstitial";
	
	/**
	 * Seeded with the current time, so the sequence of picks differs from run to run.
	 */
	private Random randomPublisher;

	/**
	 * Filled from the publicityPublishers array; when two entries share an id, the later one
	 * replaces the earlier.
	 */
	private Map<Integer, PublicityData> publishersConfigMap; 
	
	/**
	 * Keys are stored exactly as the iso_code strings appear in the JSON, but lookups lowercase
	 * the phone's country code, so only lowercase keys can ever match.
	 */
	private Map<String, CountryConfig> publishersByCountryMap;
	
	private DefaultConfig publishersDefault;

    private static AdsParser adsParser;
	
	private AdsParser(){
		publishersByCountryMap = new HashMap<String, CountryConfig>();
		publishersConfigMap = new HashMap<Integer, PublicityData>();
		publishersDefault = new DefaultConfig();
		randomPublisher = new Random(System.currentTimeMillis());
	}


	/**
	 * Creates the single instance lazily on the first call; later calls return that same object
	 * and its loaded state.
	 */
	public static AdsParser shareAdsParser() {
		if (adsParser == null) {
			adsParser = new AdsParser();
		}
		return adsParser;
	}

	/**
	 * Each section present in the JSON replaces the previous data for that section, while a
	 * missing section keeps what an earlier load left. The default lists are set on the existing
	 * DefaultConfig object rather than on a new one. A JSONException from the publisher list
	 * aborts the call after the earlier sections have already been applied.
	 */
	public void loadAdsParser(JSONObject jsonObject) throws Exception{
		
		List<PublisherWeight> publisherList;
		JSONArray jsonArray;
		
		if(jsonObject!=null){
			
			if (jsonObject.has(TAG_PUBLICITY_DEFAULT)){
                jsonArray=jsonObject.getJSONArray(TAG_PUBLICITY_DEFAULT);
                publisherList = processPublishersWeight(jsonArray);
                publishersDefault.setBannerPublishers(publisherList);
			}
			
			if (jsonObject.has(TAG_PUBLICITY_INTERSTITIAL_DEFAULT)){
				jsonArray=jsonObject.getJSONArray(TAG_PUBLICITY_INTERSTITIAL_DEFAULT);
				publisherList = processPublishersWeight(jsonArray);
				publishersDefault.setInterstitialPublishers(publisherList);
			}
			
			if (jsonObject.has(TAG_PUBLICITY_BY_COUNTRY)){
                jsonArray=jsonObject.getJSONArray(TAG_PUBLICITY_BY_COUNTRY);
                publishersByCountryMap = processPublishersByCountry(jsonArray);
			}
			
			if (jsonObject.has(TAG_PUBLICITY_PUBLISHERS)){
                jsonArray=jsonObject.getJSONArray(TAG_PUBLICITY_PUBLISHERS);
                publishersConfigMap = readListPublicities(jsonArray);
			}
		}
	}
	
	/**
	 * A malformed entry is logged and skipped, and the loop moves on. An entry without iso_code is
	 * parsed but dropped. A repeated code keeps the last entry.
	 */
	private Map<String, CountryConfig> processPublishersByCountry(JSONArray jsonArray){
		Map<String, CountryConfig> publishersByCountryMap = new HashMap<String, CountryConfig>();
		
		List<PublisherWeight> publisherList;
		
		
		if(jsonArray!=null){
			int jsonArrayLength = jsonArray.length();
			JSONObject jsonObject;
			JSONArray jsonArrayInternal;
			String countryIsoCode;
			CountryConfig publisherData;
			
			for (int i = 0; i < jsonArrayLength; i++) {
				try {
					jsonObject = jsonArray.getJSONObject(i);
					publisherData = new CountryConfig();
					
					countryIsoCode = null;
					
					if (jsonObject.has(TAG_ISO_CODE)) {
						countryIsoCode = jsonObject.getString(TAG_ISO_CODE);
						publisherData.setIsoCode(countryIsoCode);
					}
					
					if(jsonObject.has(TAG_PUBLISHER)){
                        jsonArrayInternal=jsonObject.getJSONArray(TAG_PUBLISHER);
                        publisherList = processPublishersWeight(jsonArrayInternal);
                        publisherData.setBannerPublishers(publisherList);
					}
					
					if(jsonObject.has(TAG_PUBLISHER_INTERSTITIAL)){
                        jsonArrayInternal=jsonObject.getJSONArray(TAG_PUBLISHER_INTERSTITIAL);
                        publisherList = processPublishersWeight(jsonArrayInternal);
                        publisherData.setInterstitialPublishers(publisherList);
					}
					
					if (countryIsoCode != null) {
						publishersByCountryMap.put(countryIsoCode, publisherData);
					}
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return publishersByCountryMap;
	}
	
	/**
	 * Entries without an id are left out and bad entries are logged and skipped. The result is
	 * sorted by PublisherWeight's natural order, which decides the order in which the weight walk
	 * meets each publisher.
	 */
	private List<PublisherWeight> processPublishersWeight(JSONArray jsonArray){
		List<PublisherWeight> publishersWeight = new ArrayList<PublisherWeight>();
	
		if(jsonArray!=null){
			int jsonArrayLength = jsonArray.length();
			JSONObject jsonObject;
			PublisherWeight publisher;
			
			Integer id;
			
			for (int i = 0; i < jsonArrayLength; i++) {
				try {
					jsonObject = jsonArray.getJSONObject(i);
					publisher = new PublisherWeight();
					
					id = null;
					
					if (jsonObject.has(TAG_PUBLICITY_ID)) {
						id = jsonObject.getInt(TAG_PUBLICITY_ID);
						publisher.setId(id);
					}
					
					if (jsonObject.has(TAG_PUBLICITY_WEIGHT)) {
						publisher.setWeight(jsonObject.getInt(TAG_PUBLICITY_WEIGHT));
					}
					
					if (id != null) {
						publishersWeight.add(publisher);
					}
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			if (publishersWeight != null){
			    if (publishersWeight.size()>0){
			        Collections.sort(publishersWeight);
			    }
			}
		}
		
		return publishersWeight;
	}
	
	/**
	 * Returns null when the phone's country is unknown. Otherwise it returns the country's own
	 * config, or the defaults when no entry matches the lowercased code; the defaults can be
	 * returned here because DefaultConfig is assignable to CountryConfig.
	 */
	public CountryConfig getPublisherConfigByCountryIsoCode(){
		CountryConfig publisherData = null;
		String countryIsoCode = SystemUtility.getCountryPhone();
		
		if(countryIsoCode!=null){
			countryIsoCode = countryIsoCode.toLowerCase();
			if(publishersByCountryMap!=null && publishersByCountryMap.containsKey(countryIsoCode)){
				publisherData = publishersByCountryMap.get(countryIsoCode);
			}else{
				//obtengo por default
				publisherData = publishersDefault;
			}
		}
		
		return publisherData;
	}
	
	/**
	 * The country config is only a gate: a null country gives a null result. Otherwise
	 * getNextBannerPublisher resolves the config again. A result of -1, or an id missing from
	 * publishersConfigMap, also gives null.
	 */
	public PublicityData getBannerPublisherByCountryIsoCode(boolean isDefault){
		PublicityData data = null;
		CountryConfig configCountry = getPublisherConfigByCountryIsoCode();
		
		if(configCountry!=null && publishersConfigMap!=null){
			Integer id = getNextBannerPublisher(isDefault);
			
			// Relies on getNextBannerPublisher returning a non-null Integer; unboxing in this
			// comparison would fail otherwise.
			if(id >= 0 && publishersConfigMap.containsKey(id)){
				data = publishersConfigMap.get(id);
			}
		}
		
		return data;
	}
	
	/**
	 * Same flow as the banner lookup, but draws from the interstitial lists.
	 */
	public PublicityData getInterstitialPublisherByCountryIsoCode(boolean isDefault){
		PublicityData data = null;
		CountryConfig configCountry = getPublisherConfigByCountryIsoCode();
		
		if(configCountry!=null && publishersConfigMap!=null){
			Integer id = getNextInterstitialPublisher(isDefault);
			
			if(id >= 0 && publishersConfigMap.containsKey(id)){
				data = publishersConfigMap.get(id);
			}
		}
		
		return data;
	}
	
	/**
	 * With isDefault the defaults are used even when a country entry exists. Example: weights [50,
	 * 30, 20] and a draw of 65; the running sum 50 does not pass 65, but 80 does, so the second id
	 * wins. If the weights total less than 100, high draws pick nothing. With [40, 30], a draw of
	 * 85 returns -1.
	 */
	private Integer getNextBannerPublisher(boolean isDefault){
		Integer publisher = -1;
		
		CountryConfig configCountry;
		
		if(!isDefault){
			configCountry = getPublisherConfigByCountryIsoCode();
		}else{
			configCountry = publishersDefault;
		}
		
		if(configCountry!=null){
			List<PublisherWeight> listPublisher = configCountry.getBannerPublishers();
	
			if (listPublisher != null && listPublisher.size()>0) {
				// nextInt(100) yields 0 through 99, so weights act as percentages out of 100.
				int winnerPublisher = randomPublisher.nextInt(100);
				int currentWeight = 0;
				PublisherWeight publisherData;
				
				// The loop ends at the first entry whose running total exceeds the draw. Entries
				// past a total of 100 can never be chosen.
				for (int i=0;i<listPublisher.size() && (publisher == -1);i++){
					publisherData = listPublisher.get(i);
					currentWeight += publisherData.getWeight();
					
					if (currentWeight > winnerPublisher){
						publisher = publisherData.getId();
					}
				}
			}
		}
		
		return publisher;
	}
	
	/**
	 * Same weighted walk as getNextBannerPublisher, applied to the interstitial lists; the same
	 * example numbers hold.
	 */
	private Integer getNextInterstitialPublisher(boolean isDefault){
		Integer publisher = -1;
		
		CountryConfig configCountry;
		
		if(!isDefault){
			configCountry = getPublisherConfigByCountryIsoCode();
		}else{
			configCountry = publishersDefault;
		}
		
		if(configCountry!=null){
			List<PublisherWeight> listPublisher = configCountry.getInterstitialPublishers();
	
			if (listPublisher != null && listPublisher.size()>0) {
				int winnerPublisher = randomPublisher.nextInt(100);
				int currentWeight = 0;
				PublisherWeight publisherData;
				
				for (int i=0;i<listPublisher.size() && (publisher == -1);i++){
					publisherData = listPublisher.get(i);
					currentWeight += publisherData.getWeight();
					
					if (currentWeight > winnerPublisher){
						publisher = publisherData.getId();
					}
				}
			}
		}
		
		return publisher;
	}
	
	/**
	 * Unlike the weight parsers, this one does not catch errors: any JSONException ends the whole
	 * parse. A missing hasInterstitial becomes false and a missing weight becomes 0.
	 */
	private Map<Integer, PublicityData> readListPublicities(JSONArray arrayPublishers) throws JSONException{
		Map<Integer, PublicityData> listPublicityData = new HashMap<Integer, PublicityData>();
		
		if (arrayPublishers!=null){
			for(int i=0; i<arrayPublishers.length(); i++){
				JSONObject objectPublisher = arrayPublishers.getJSONObject(i);
				PublicityData publicityData = new PublicityData();
				
				if (objectPublisher.has(TAG_PUBLICITY_ID)) publicityData.setId(objectPublisher.getInt(TAG_PUBLICITY_ID));
				if (objectPublisher.has(TAG_PUBLICITY_NAME)) publicityData.setName(objectPublisher.getString(TAG_PUBLICITY_NAME));
				if (objectPublisher.has(TAG_PUBLICITY_PUBLISHER_ID)) publicityData.setPublisherID(objectPublisher.getString(TAG_PUBLICITY_PUBLISHER_ID));
				if (objectPublisher.has(TAG_PUBLICITY_HAS_INTERSTITIAL)) publicityData.setHasInterstitial(objectPublisher.getBoolean(TAG_PUBLICITY_HAS_INTERSTITIAL));
				else publicityData.setHasInterstitial(false);
				if (objectPublisher.has(TAG_PUBLICITY_WEIGHT)) publicityData.setWeight(objectPublisher.getInt(TAG_PUBLICITY_WEIGHT));
				else publicityData.setWeight(0);
				
				if (objectPublisher.has(TAG_PUBLICITY_PARAMETERS)) {
					HashMap<String, String> mapParameters = new HashMap<String, String>();
					
					JSONArray arrayParameters = objectPublisher.getJSONArray(TAG_PUBLICITY_PARAMETERS);
					for(int j=0; j<arrayParameters.length(); j++){
						JSONObject objectParameter = arrayParameters.getJSONObject(j);
						
						// A parameter is stored only when it has both a key and a value; a
						// repeated key keeps the last value.
						if (objectParameter.has(TAG_PUBLICITY_PARAMETER_KEY) && objectParameter.has(TAG_PUBLICITY_PARAMETER_VALUE)){
							String key = objectParameter.getString(TAG_PUBLICITY_PARAMETER_KEY);
							String value = objectParameter.getString(TAG_PUBLICITY_PARAMETER_VALUE);
							mapParameters.put(key, value);
						}
						
					}
					
					publicityData.setParameters(mapParameters);
					
				}
				
				// Entries are keyed by getId(), so an entry with no id field is stored under
				// whatever value setId was never given.
				listPublicityData.put(publicityData.getId(), publicityData);
			}
		}

		return listPublicityData;
	}
	
	/**
	 * Returns null when nothing has been loaded under this id.
	 */
	public PublicityData getPublicityPublisher(int id){
		PublicityData result = null;
		
		if (publishersConfigMap != null){
			result = publishersConfigMap.get(id);
		}
		
		return result;
	}

	/**
	 * Hands out the live map held by this instance, so changes made by the caller affect later
	 * lookups.
	 */
	public Map<String, CountryConfig> getPublishersByCountryMap() {
		return publishersByCountryMap;
	}

	public void setPublishersByCountryMap(
			Map<String, CountryConfig> publishersByCountryMap) {
		this.publishersByCountryMap = publishersByCountryMap;
	}
	
	/**
	 * Returns the live id map that the selection methods read.
	 */
	public Map<Integer, PublicityData> getPublishersConfigMap() {
		return publishersConfigMap;
	}

	public void setPublishersConfigMap(Map<Integer, PublicityData> publishersConfigMap) {
		this.publishersConfigMap = publishersConfigMap;
	}

	public DefaultConfig getPublishersDefault() {
		return publishersDefault;
	}


	/**
	 * Replacing the defaults changes the fallback for unmatched countries as well as the isDefault
	 * draws.
	 */
	public void setPublishersDefault(DefaultConfig publishersDefault) {
		this.publishersDefault = publishersDefault;
	}
	
	/**
	 * Comparator class to order the PublicityData by weight
	 *
	 */
	public class PublisherDataWeightComparator implements Comparator<PublicityData>{

		/**
		 * Orders by descending weight and puts nulls last. Example: weights 10 and 30 give
		 * Integer.compare(30, 10) = 1, so the 30 entry sorts first.
		 */
		@Override
		public int compare(PublicityData lhs, PublicityData rhs) {

			// Two nulls stay at 0, i.e. they compare as equal.
			int result = 0;
			
			if (lhs != null && rhs != null){
				//Orden descendente
				result = Integer.compare(rhs.getWeight(), lhs.getWeight());
			}else if (lhs != null) {
				result = -1;
			}else if (rhs != null) {
				result = 1;
			}
			
			
			return result;
		}
	}
}
