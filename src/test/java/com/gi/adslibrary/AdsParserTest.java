/*
 * Tests AdsParser against a JSON built from one weight-list section plus a fixed pair of
 * publishers. The tests cover country lists chosen by the default locale with a fallback to the
 * default lists, weighted draws at weights 0 and 100, lookup of publishers by id, and skipping of
 * malformed weight entries. Each test resets the library first, because the parser is a shared
 * singleton.
 */
package com.gi.adslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.parser.AdsParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsParserTest {

	/**
	 * Publisher 1 is admob with a publisherID and no interstitial flag; publisher 2 is
	 * admobmediation with the interstitial flag and a "banner" parameter.
	 */
	private static final String PUBLISHERS = "\"publicityPublishers\":["
			+ "{\"id\":1,\"name\":\"admob\",\"publisherID\":\"pub-1\"},"
			+ "{\"id\":2,\"name\":\"admobmediation\",\"hasInterstitial\":true,\"parameters\":[{\"key\":\"banner\",\"value\":\"unit-2\"}]}]";

	private AdsParser parser;

	@Before
	public void setUp() throws Exception {
		// Clears the singletons so that no earlier test's config leaks into this one.
		AdsTestSupport.resetLibrary();
		parser = AdsParser.shareAdsParser();
	}

	private void load(String ads) throws Exception {
		// For example, load("\"publicityDefault\":[]") parses
		// {"publicityDefault":[],"publicityPublishers":[...]}.
		parser.loadAdsParser(new JSONObject("{" + ads + "," + PUBLISHERS + "}"));
	}

	@Test
	public void countryListsFollowThePhoneLocaleElseTheDefaultLists() throws Exception {
		load("\"publicityDefault\":[{\"id\":1,\"weight\":100}],\"publicityInterstitialDefault\":[{\"id\":1,\"weight\":100}],"
				+ "\"publicityByCountry\":[{\"iso_code\":\"mx\",\"publisher\":[{\"id\":2,\"weight\":100}],"
				+ "\"publisher_interstitial\":[{\"id\":2,\"weight\":100}]}]");

		// es_MX gives country "MX", which matches the "mx" iso_code, so the country lists serve.
		Locale.setDefault(new Locale("es", "MX"));
		assertEquals(Integer.valueOf(2), parser.getBannerPublisherByCountryIsoCode(false).getId());
		assertEquals(Integer.valueOf(2), parser.getInterstitialPublisherByCountryIsoCode(false).getId());
		// The default lists are asked for by name, whatever the country.
		assertEquals(Integer.valueOf(1), parser.getBannerPublisherByCountryIsoCode(true).getId());

		// No entry exists for "us", so both lookups fall back to the default lists.
		Locale.setDefault(Locale.US);
		assertEquals(Integer.valueOf(1), parser.getBannerPublisherByCountryIsoCode(false).getId());
		assertEquals(Integer.valueOf(1), parser.getInterstitialPublisherByCountryIsoCode(false).getId());
	}

	@Test
	public void weightedDrawAFullWeightAlwaysWinsAndAShortfallDrawsNone() throws Exception {
		// Over 50 draws, weight 100 always wins against weight 0, and a list whose only weight is
		// 0 yields null.
		load("\"publicityDefault\":[{\"id\":1,\"weight\":0},{\"id\":2,\"weight\":100}],"
				+ "\"publicityInterstitialDefault\":[{\"id\":1,\"weight\":0}]");
		for (int i = 0; i < 50; i++) {
			assertEquals(Integer.valueOf(2), parser.getBannerPublisherByCountryIsoCode(true).getId());
			assertNull(parser.getInterstitialPublisherByCountryIsoCode(true));
		}
	}

	@Test
	public void publishersAreKeyedByIdWithTheirParameters() throws Exception {
		load("\"publicityDefault\":[]");
		PublicityData mediation = parser.getPublicityPublisher(2);
		assertEquals("admobmediation", mediation.getName());
		assertEquals("unit-2", mediation.getParameters().get("banner"));
		assertEquals(true, mediation.hasInterstitial());
		assertEquals("pub-1", parser.getPublicityPublisher(1).getPublisherID());
		assertEquals(false, parser.getPublicityPublisher(1).hasInterstitial());
	}

	@Test
	public void aMalformedEntryOfAWeightListIsSkipped() throws Exception {
		// The entry with id "one" and the entry with no id are dropped, which leaves one entry
		// with id 2.
		load("\"publicityDefault\":[{\"id\":\"one\",\"weight\":100},{\"weight\":100},{\"id\":2,\"weight\":100}]");
		assertEquals(1, parser.getPublishersDefault().getBannerPublishers().size());
		assertEquals(Integer.valueOf(2), parser.getBannerPublisherByCountryIsoCode(true).getId());
	}
}
