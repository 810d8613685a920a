/*
 * A CountryConfig whose two constructors give it a fixed sentinel ISO code instead of a real
 * country's.
 */
package com.gi.adslibrary.data;

import java.util.List;

public class DefaultConfig extends CountryConfig {

	private static final String DEFAULT_ISO_CODE = "default_iso_code";

	public DefaultConfig() {
		super();
		// Overwrites the empty string that super() stored.
		this.isoCode = DEFAULT_ISO_CODE;
	}

	public DefaultConfig(List<PublisherWeight> bannerPublishers, List<PublisherWeight> interstitialPublishers) {
		super(DEFAULT_ISO_CODE, bannerPublishers, interstitialPublishers);
	} 	

}
