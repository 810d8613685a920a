/*
 * Holds one publisher entry of the ads config: its id, network name, publisher id, interstitial
 * flag, weight and key/value parameters. AdsParser returns these by id. Plain getters and setters
 * only.
 */
package com.gi.adslibrary.data;

import java.util.Map;

/**
 * One publisher of publicityPublishers: the network's name and ids, and its key/value parameters.
 */
public class PublicityData {

	/**
	 * Integer, so it stays null until set; it is the id that getPublicityPublisher looks entries
	 * up by.
	 */
	private Integer id;
	private String name;
	private String publisherID;
	/**
	 * Defaults to false; AdsParserTest shows that an entry with no hasInterstitial key reads as
	 * false.
	 */
	private boolean hasInterstitial;
	private int weight;
	/**
	 * Filled from the entry's "parameters" array of key/value objects, for example "banner" to
	 * "unit-2"; null if never set.
	 */
	private Map<String, String> parameters;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPublisherID() {
		return publisherID;
	}
	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}
	public boolean hasInterstitial() {
		return hasInterstitial;
	}
	public void setHasInterstitial(boolean hasInterstitial) {
		this.hasInterstitial = hasInterstitial;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public Map<String, String> getParameters() {
		return parameters;
	}
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

}
