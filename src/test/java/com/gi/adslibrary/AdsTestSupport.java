package com.gi.adslibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.parser.AdsParser;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: fresh singletons, a game's Activity, a config, and what Unity and the ads show. */
public class AdsTestSupport {

	/** The singletons live as long as Robolectric's sandbox; each test starts from new ones. */
	public static void resetLibrary() {
		// The observer and the private singletons are cleared. Reflection reaches the fields that
		// are not visible from here.
		AdsManager.adsManager = null;
		AdsManager.GAME_OBJECT_OBSERVER = "";
		ReflectionHelpers.setStaticField(AdsParser.class, "adsParser", null);
		ReflectionHelpers.setStaticField(AdmobAdManager.class, "thisManager", null);
		ReflectionHelpers.setStaticField(AdmobMediationAdManager.class, "thisManager", null);
		// MobileAds keeps its rewarded video ad in a static field, so a video cached in one test
		// would otherwise carry into the next.
		ReflectionHelpers.setStaticField(MobileAds.class, "rewardedVideoAd", null);
		// Clearing the log makes unityMessages and shownInterstitials count from zero.
		ShadowLog.clear();
	}

	public static Activity gameActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A config of one publisher for banners and interstitials alike, with the given name and parameters. */
	public static String config(String name, String extra, String... parameters) {
		return config(1, name, extra, parameters);
	}

	/**
	 * parameters are key, value pairs. ("banner", "u") becomes [{"key":"banner","value":"u"}], and
	 * an odd count throws on parameters[i + 1]. extra goes in just before "weight", so it must end
	 * with a comma. Values are inserted without escaping, so they must not contain quotes.
	 */
	public static String config(int id, String name, String extra, String... parameters) {
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < parameters.length; i += 2) {
			params.append(params.length() > 0 ? "," : "").append("{\"key\":\"").append(parameters[i])
					.append("\",\"value\":\"").append(parameters[i + 1]).append("\"}");
		}
		return "{\"ads\":{\"publicityDefault\":[{\"id\":" + id + ",\"weight\":100}],"
				+ "\"publicityInterstitialDefault\":[{\"id\":" + id + ",\"weight\":100}],"
				+ "\"publicityPublishers\":[{\"id\":" + id + ",\"name\":\"" + name + "\"," + extra
				+ "\"weight\":100,\"parameters\":[" + params + "]}]}}";
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work that ends on another thread. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// After 10 seconds it returns without failing, and the caller's own assertion then reports
		// the failure.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The short sleep lets the other thread progress between idles.
			Thread.sleep(20);
		}
	}

	/** What the game received, as "Observer.Method(text)". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		// Messages to the game are logged under the "UnityPlayer" tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The interstitials that the ad stand-ins showed, by ad unit. */
	public static List<String> shownInterstitials() {
		List<String> shown = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			shown.add(item.msg);
		}
		return shown;
	}

	/**
	 * A listener, as the mediation SDK hands in, that writes down each call: its name, an error code in
	 * brackets; a view that it is given goes to views.
	 */
	public static <T> T recorder(Class<T> type, final List<String> heard, final List<Object> views) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			// Only the first argument is kept. An Integer is taken as an error code, and anything
			// else as a view.
			Object arg = args == null ? null : args[0];
			heard.add(method.getName() + (arg instanceof Integer ? "(" + arg + ")" : ""));
			if (arg != null && !(arg instanceof Integer)) {
				views.add(arg);
			}
			// Returns null for every call, which fits only methods that return void or an object.
			return null;
		}));
	}
}
