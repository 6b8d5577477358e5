// Stand-in for Facebook's app events: counts the app's activations, the event that it would send.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static int activations;

    public static synchronized void activateApp(Context context) {
        activations++;
    }
}
