// Stand-in for Omniata's SDK: keeps what it is initialized with, the push id, and each event that
// it would send, in order, as its type and parameters.
package com.omniata.android.sdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Omniata {
    public static String apiKey;
    public static String userId;
    public static String org;
    public static String pushRegistrationId;
    public static final List<Map.Entry<String, JSONObject>> events = new ArrayList<>();

    public static synchronized void initialize(Activity activity, String apiKey, String userId, String org) {
        Omniata.apiKey = apiKey;
        Omniata.userId = userId;
        Omniata.org = org;
    }

    public static synchronized void enablePushNotifications(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static synchronized void track(String eventType, JSONObject parameters) {
        events.add(Map.entry(eventType, parameters));
    }
}
