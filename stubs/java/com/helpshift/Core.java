// Stand-in for Helpshift's Core: keeps the support provider, the install keys and the user's name and email.
package com.helpshift;

import android.app.Application;

import com.helpshift.support.Support;

public class Core {
    public static Support provider;
    public static String apiKey;
    public static String domain;
    public static String appId;
    public static String name;
    public static String email;

    public static synchronized void init(Support support) {
        provider = support;
    }

    public static synchronized void install(Application application, String apiKey, String domain, String appId) {
        Core.apiKey = apiKey;
        Core.domain = domain;
        Core.appId = appId;
    }

    public static synchronized void setNameAndEmail(String name, String email) {
        Core.name = name;
        Core.email = email;
    }
}
