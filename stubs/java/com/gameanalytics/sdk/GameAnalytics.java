// Stand-in for GameAnalytics' SDK: keeps the keys that it is initialized with, and each event that
// it would send, in order, with all its fields.
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameAnalytics {
    public static String gameKey;
    public static String secretKey;
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static synchronized void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.gameKey = gameKey;
        GameAnalytics.secretKey = secretKey;
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId, String cartType) {
        add("business", "currency", currency, "amount", amount, "itemType", itemType, "itemId", itemId, "cartType", cartType);
    }

    public static void addResourceEventWithFlowType(int flowType, String currency, float amount, String itemType, String itemId) {
        add("resource", "flowType", flowType, "currency", currency, "amount", amount, "itemType", itemType, "itemId", itemId);
    }

    public static void addProgressionEventWithProgressionStatus(int progressionStatus, String progression01, String progression02, String progression03, int score) {
        add("progression", "progressionStatus", progressionStatus, "progression01", progression01, "progression02", progression02,
                "progression03", progression03, "score", score);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        add("design", "eventId", eventId, "value", value);
    }

    /**
     * Events are recorded without validation, even before initialization, while the real SDK
     * checks fields such as event ids and drops invalid events.
     */
    private static synchronized void add(String category, Object... namesAndValues) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("category", category);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            event.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        events.add(event);
    }
}
