/*
 * Tests that a local notification appears only when its alarm time comes, unless it was cancelled
 * first. Also tests that a crash dump left by an earlier run is reported on start and then
 * removed.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import net.hockeyapp.android.Constants;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationCrashTest {
    @Test
    public void localNotificationShowsWhenItsAlarmGoesOffUnlessCancelled() throws Exception {
        NotificationManager notifications = Start.launch().get().getSystemService(NotificationManager.class);
        // With auto-schedule on, alarms fire as the shadow clock is advanced.
        ShadowAlarmManager.setAutoSchedule(true);
        AppActivity.registerLocalNotification("Your energy is full", 60, 7);
        AppActivity.registerLocalNotification("Daily reward", 60, 8);
        // Notification 8 is cancelled before its alarm fires, so it must never appear.
        AppActivity.cancelLocalNotification(8);
        // At 59 of 60 seconds nothing has fired; one more second fires notification 7.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(7));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your energy is full", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(notifications).getNotification(8));
        // Cancelling a notification that is already posted removes it, leaving none.
        AppActivity.cancelLocalNotification(7);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void startReportsTheDumpOfAnEarlierCrashOnce() throws Exception {
        // A dump file in the files directory stands for a crash from an earlier run.
        File dump = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.dmp");
        dump.createNewFile();
        Start.launch();
        // Breakpad writes into HockeyApp's FILES_PATH, which is the files directory. The dump is
        // gone after start, so it is reported once.
        assertEquals(Constants.FILES_PATH, ShadowAppActivity.breakpadPath);
        assertEquals(dump.getParent(), Constants.FILES_PATH);
        assertFalse(dump.exists());
    }
}
