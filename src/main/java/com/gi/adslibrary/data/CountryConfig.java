/*
 * Holds one country's ad setup: an ISO code plus weighted publisher lists, kept apart for banner
 * and interstitial ads. The lists are stored and returned by reference, so a caller that changes a
 * list it passed in or got back changes this config.
 */
package com.gi.adslibrary.data;

import java.util.ArrayList;
import java.util.List;

public class CountryConfig {

	/**
	 * Protected so DefaultConfig can replace the code after the no-argument constructor sets it.
	 */
	protected String isoCode;
	private List<PublisherWeight> bannerPublishers;
	private List<PublisherWeight> interstitialPublishers;

	/**
	 * Starts with an empty code and two empty, mutable lists instead of nulls.
	 */
	public CountryConfig() {
		this("", new ArrayList<PublisherWeight>(), new ArrayList<PublisherWeight>());
	}

	public CountryConfig(String isoCode, List<PublisherWeight> bannerPublishers, List<PublisherWeight> interstitialPublishers) {
		this.isoCode = isoCode;
		this.bannerPublishers = bannerPublishers;
		this.interstitialPublishers = interstitialPublishers;
	}

	public String getIsoCode() {
		return isoCode;
	}
	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}
	/**
	 * @return the bannerPublishers
	 */
	public List<PublisherWeight> getBannerPublishers() {
		return bannerPublishers;
	}
	/**
	 * @param bannerPublishers the bannerPublishers to set
	 */
	public void setBannerPublishers(List<PublisherWeight> bannerPublishers) {
		this.bannerPublishers = bannerPublishers;
	}
	/**
	 * @return the interstitialPublishers
	 */
	public List<PublisherWeight> getInterstitialPublishers() {
		return interstitialPublishers;
	}
	/**
	 * @param interstitialPublishers the interstitialPublishers to set
	 */
	public void setInterstitialPublishers(List<PublisherWeight> interstitialPublishers) {
		this.interstitialPublishers = interstitialPublishers;
	}	
	
}
