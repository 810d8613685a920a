/*
 * Tests config fetching from ConfigServer, rooted at target/served, with files written into its
 * Android folder. The tests cover the observer's single success or failure message from
 * loadAdsConfig, the choice between the plain and the "_amazon" file, the bucket file read by
 * ConfigParserAds, and UrlPlusAds reading plain and gzip bodies and checking whether a URL exists.
 * Setup resets the singletons, creates the folder and starts the server before each test.
 */
package com.gi.adslibrary;

import static com.gi.adslibrary.AdsTestSupport.config;
import static com.gi.adslibrary.AdsTestSupport.idleUntil;
import static com.gi.adslibrary.AdsTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.remoteconfig.parser.ConfigParserAds;
import com.gi.adslibrary.util.InternetConnection;
import com.gi.adslibrary.util.UrlPlusAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import configserver.ConfigServer;

/** The config fetched from its servers, here the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

	private static final File SERVED = new File("target/served/Android");

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		AdsTestSupport.resetLibrary();
		SERVED.mkdirs();
		// Rooting the server at the parent maps the Android path segment onto SERVED.
		ConfigServer.start(SERVED.getParentFile());
		activity = AdsTestSupport.gameActivity();
	}

	private static void serve(String name, String body) throws Exception {
		// Files.write replaces any earlier file of the same name, and the folder survives between
		// tests.
		Files.write(new File(SERVED, name).toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	private static String publisherName() {
		// Null until publisher 1 is loaded, so the idleUntil conditions can poll before the load
		// ends.
		return AdsParser.shareAdsParser().getPublicityPublisher(1) == null ? null
				: AdsParser.shareAdsParser().getPublicityPublisher(1).getName();
	}

	@Test
	public void loadAdsConfigLoadsTheParserAndTellsTheObserver() throws Exception {
		serve("config_com.gi.adslibrary.json", config("admobmediation", ""));

		AdsLibBinding.loadAdsConfig(activity, "observer");
		// The load finishes on another thread; this waits for the observer's first message.
		idleUntil(() -> !unityMessages().isEmpty());

		assertEquals("admobmediation", publisherName());
		assertEquals(Arrays.asList("observer.OnInitSucceeded(AdsLib initialized successfully.)"), unityMessages());
	}

	@Test
	public void loadAdsConfigOfAMissingFileFailsOnce() throws Exception {
		// Removed because an earlier test may have left it in the folder.
		new File(SERVED, "config_com.gi.adslibrary.json").delete();

		AdsLibBinding.loadAdsConfig(activity, "observer");
		idleUntil(() -> !unityMessages().isEmpty());
		// Waits a little longer and idles again so that a second message would be caught; the test
		// expects exactly one.
		Thread.sleep(200);
		AdsTestSupport.idle();

		assertEquals(1, unityMessages().size());
		assertTrue(unityMessages().get(0).startsWith("observer.OnInitFailed("));

		// An ads section that the parser rejects fails the load too.
		AdsTestSupport.resetLibrary();
		// publicityPublishers is a string rather than an array.
		serve("config_com.gi.adslibrary.json", "{\"ads\":{\"publicityPublishers\":\"none\"}}");
		AdsLibBinding.loadAdsConfig(activity, "observer");
		idleUntil(() -> !unityMessages().isEmpty());
		assertEquals(1, unityMessages().size());
		assertTrue(unityMessages().get(0).startsWith("observer.OnInitFailed("));
	}

	@Test
	public void loadConfigFetchesThePlainOrTheAmazonConfig() throws Exception {
		serve("config_com.gi.adslibrary.json", config("admob", ""));
		serve("config_com.gi.adslibrary_amazon.json", config("interstitial_admob", ""));

		// true selects the "_amazon" file, whose publisher is named interstitial_admob.
		AdsManager.shareAdsManager().loadConfig(activity, true);
		idleUntil(() -> publisherName() != null);
		assertEquals("interstitial_admob", publisherName());

		AdsManager.shareAdsManager().loadConfig(activity, false);
		// The parser still holds the amazon config, so the wait is for the name to change to
		// admob.
		idleUntil(() -> "admob".equals(publisherName()));
		assertEquals("admob", publisherName());
	}

	@Test
	public void configParserAdsLoadsTheBucketConfig() throws Exception {
		// The bucket file name has no "config_" prefix.
		serve("com.gi.adslibrary.json", config("admobmediation", ""));

		// The call returns the JSON directly and also loads the parser, as the publisherName check
		// shows.
		JSONObject loaded = ConfigParserAds.sharedConfigParserAds().loadConfigParser(activity, false);

		assertTrue(loaded.has("ads"));
		assertEquals("admobmediation", publisherName());

		// A config that is not there fails with the server's answer.
		assertThrows(FileNotFoundException.class, () -> ConfigParserAds.sharedConfigParserAds().loadConfigParser(activity, true));
	}

	@Test
	public void urlPlusAdsReadsPlainAndGzipContentAndTellsWhatExists() throws Exception {
		serve("plain.json", "{\"name\":\"plain\"}");
		// A gzip-compressed body checks that readUrlInJson decompresses it.
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(SERVED, "packed.json")))) {
			out.write("{\"name\":\"packed\"}".getBytes(StandardCharsets.UTF_8));
		}

		JSONObject packed = (JSONObject) UrlPlusAds.readUrlInJson("https://ads-config.example/Android/packed.json", UrlPlusAds.ENCODING_UTF8);
		assertEquals("packed", packed.getString("name"));
		JSONObject plain = (JSONObject) UrlPlusAds.readUrlInJson("https://ads-config.example/Android/plain.json", UrlPlusAds.ENCODING_UTF8);
		assertEquals("plain", plain.getString("name"));
		// readContentUrl returns the body text unchanged.
		assertEquals("{\"name\":\"plain\"}", UrlPlusAds.readContentUrl("https://config.adslib.example/Android/plain.json"));

		// Different hosts resolve to the same served files; a missing file reads as not existing.
		assertTrue(UrlPlusAds.existsUrl(new URL("https://ads5.iphone.s3.amazonaws.com/Android/plain.json")));
		assertFalse(UrlPlusAds.existsUrl(new URL("https://ads5.iphone.s3.amazonaws.com/Android/none.json")));
		assertTrue(InternetConnection.existsUrl(new URL("https://ads-config.example/Android/plain.json")));
		assertFalse(InternetConnection.existsUrl(new URL("https://ads-config.example/Android/none.json")));
	}
}
