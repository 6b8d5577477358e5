/*
 * Posts the notification for an alarm that BaseGameUtils.registerLocalNotification set, using the
 * text and id carried as extras. Reusing the notification id lets a later cancel remove it.
 */
package com.velbevex.raidersquest;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm of BaseGameUtils.registerLocalNotification and posts its notification.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * These extra keys are shared with BaseGameUtils, so both classes must use the same constants.
     */
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_ID = "id";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.splash)
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id falls back to 0. Notifying with an id already shown replaces that
        // notification.
        notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
    }
}
