// Stand-in for Helpshift's Support: keeps the user's identifier; the FAQ screen is an Intent
// started with the config that it is given.
package com.helpshift.support;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Support {
    public static final String ACTION_SHOW_FAQS = "com.helpshift.SHOW_FAQS";
    public static final String EXTRA_CONFIG = "config";
    private static final Support instance = new Support();
    public static String userIdentifier;

    public static Support getInstance() {
        return instance;
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        activity.startActivity(new Intent(ACTION_SHOW_FAQS).putExtra(EXTRA_CONFIG, (Serializable) new HashMap<>(config)));
    }
}
