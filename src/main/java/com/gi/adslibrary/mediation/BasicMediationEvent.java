package com.gi.adslibrary.mediation;

import com.gi.adslibrary.manager.AdmobMediationAdManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the custom mediation events: reads the JSON server parameter and registers each event with
 * AdmobMediationAdManager, which cleans it up after later ad loads.
 */
public abstract class BasicMediationEvent implements IMediationEvent {

    /**
     * Starts false and changes only through setReadyToClean.
     */
    private boolean readyToClean = false;

    /**
     * Every instance registers itself on construction, so AdmobMediationAdManager holds each event
     * that is created.
     */
    public BasicMediationEvent() {
        AdmobMediationAdManager.getInstance().addCleanableEvent(this);
    }

    public abstract String getPublisher();

    /**
     * Returns the keys and values of the JSON object in the server parameter, or null when the
     * parameter is missing or is not a JSON object.
     */
    protected Map<String, String> checkParameters(String serverParameter) {
        if (serverParameter == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(serverParameter);
            Map<String, String> parameters = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Android's JSONObject.getString coerces values, so a number such as 1234 becomes
                // "1234".
                parameters.put(key, json.getString(key));
            }
            return parameters;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected String getParameterString(Map<String, String> parameters, String key) {
        // null when the key is absent.
        return parameters.get(key);
    }

    public boolean isReadyToClean() {
        return readyToClean;
    }

    public void setReadyToClean(boolean readyToClean) {
        this.readyToClean = readyToClean;
    }
}
