/*
 * Shows the Play Games sign-in resolution, or an error dialog when there is none, and schedules or
 * cancels the game's local notifications through AlarmManager. A scheduled alarm later reaches
 * LocalNotificationReceiver, which posts the notification. Each notification id keys both its
 * alarm and its posted notification, so cancelling needs only the id.
 */
package com.velbevex.raidersquest;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in resolution and the game's local notifications.
 */
public class BaseGameUtils {
    /**
     * Starts the result's resolution, whose outcome comes back to onActivityResult with
     * requestCode. Where there is none, or it can't be started, errorMessage is shown instead.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String errorMessage) {
        // Only a result with a resolution can start one; otherwise control goes straight to the
        // dialog.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // A resolution that fails to start falls through to the same dialog as having
                // none, and false is returned.
                e.printStackTrace();
            }
        }
        new AlertDialog.Builder(activity).setMessage(errorMessage).setNeutralButton(android.R.string.ok, null).show();
        return false;
    }

    /**
     * Posts text as notification id in timer seconds, through an alarm that
     * LocalNotificationReceiver receives.
     */
    public static void registerLocalNotification(String text, int timer, int id, Activity activity) {
        Intent intent = new Intent(activity, LocalNotificationReceiver.class)
                .putExtra(LocalNotificationReceiver.EXTRA_TEXT, text)
                .putExtra(LocalNotificationReceiver.EXTRA_ID, id);
        // The id is the request code, so each id gets its own alarm. FLAG_UPDATE_CURRENT makes
        // registering an id again replace the earlier text.
        PendingIntent alarm = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Multiplying by 1000L keeps the sum in long arithmetic, so a large timer cannot overflow
        // int: a timer of 60 fires 60000 ms from now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timer * 1000L, alarm);
    }

    public static void cancelLocalNotification(int id, Activity activity) {
        // No extras are needed here, because extras are not part of PendingIntent matching; the
        // same receiver class and request code find the alarm registered for this id.
        Intent intent = new Intent(activity, LocalNotificationReceiver.class);
        PendingIntent alarm = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarm);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // This also removes a notification whose alarm has already fired.
        notificationManager.cancel(id);
    }
}
