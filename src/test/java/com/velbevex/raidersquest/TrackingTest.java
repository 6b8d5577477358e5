/*
 * Tests the analytics calls of AppActivity: Adjust events in its on-disk package queue,
 * GameAnalytics events, and Omniata start, push registration and event payloads. Adjust is read
 * from the files directory after it writes asynchronously. GameAnalytics and Omniata are read from
 * fields of their fake classes, cleared after launch so only the calls under test show.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.gameanalytics.sdk.GameAnalytics;
import com.omniata.android.sdk.Omniata;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /** Adjust's package queue, once it holds count packages: each one's kind and event token. */
    private static List<String> adjustQueue(File filesDir, int count) throws Exception {
        File queue = new File(filesDir, "AdjustIoPackageQueue");
        List<String> packages = new ArrayList<>();
        for (int wait = 0; wait < 100 && packages.size() < count; wait++) {
            Thread.sleep(100);
            // The whole queue file is reread each time, so the list starts empty on each pass.
            packages.clear();
            if (queue.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(queue))) {
                    for (Object item : (List<?>) in.readObject()) {
                        ActivityPackage activityPackage = (ActivityPackage) item;
                        // A session package has no event token, which shows as "null".
                        packages.add(activityPackage.getActivityKind() + " " + activityPackage.getParameters().get("event_token"));
                    }
                } catch (java.io.IOException e) {
                    // written at the moment: read again
                }
            }
        }
        return packages;
    }

    @Test
    public void adjustHearsTheResumeAndTracksTheEventOfEachKnownName() throws Exception {
        // Tearing Adjust down lets this launch start it afresh, so its first package is the
        // session from the resume.
        Adjust.getDefaultInstance().teardown(true);
        AppActivity activity = Start.launch().get();
        // An unknown name tracks nothing, so five packages arrive: the session and four events.
        AppActivity.adjustTriggerEventTrack("UNKNOWN");
        AppActivity.adjustTriggerEventTrack("AD_EVENT");
        AppActivity.adjustTriggerEventTrack("APP_LAUNCH");
        AppActivity.adjustTriggerEventTrack("CUSTOMER_SUPPORT");
        AppActivity.adjustTriggerEventTrack("CUSTOM_EVENT");
        assertEquals(List.of("session null", "event adevnt", "event launch", "event suppor", "event custom"),
                adjustQueue(activity.getFilesDir(), 5));
    }

    @Test
    public void gameAnalyticsGetsEachEventWithItsFields() throws Exception {
        Start.launch();
        GameAnalytics.events.clear();
        AppActivity.trackGABusinessEvent("USD", 99, "gems", "pack1", "shop");
        AppActivity.trackGAResourceEvent(1, "gold", 2.5, "reward", "chest");
        AppActivity.trackGAProgressionEvent(2, "world1", "level3", "", 1500);
        AppActivity.trackGADesignEvent("ui:tap", 1.0);
        assertEquals("ga-game-key ga-secret-key", GameAnalytics.gameKey + " " + GameAnalytics.secretKey);
        assertEquals("[{category=business, currency=USD, amount=99, itemType=gems, itemId=pack1, cartType=shop}, "
                + "{category=resource, flowType=1, currency=gold, amount=2.5, itemType=reward, itemId=chest}, "
                + "{category=progression, progressionStatus=2, progression01=world1, progression02=level3, progression03=, score=1500}, "
                + "{category=design, eventId=ui:tap, value=1.0}]", GameAnalytics.events.toString());
        // The resource amount arrives as a Float although 2.5 is passed as a double.
        assertEquals(Float.class, GameAnalytics.events.get(1).get("amount").getClass());
    }

    @Test
    public void omniataStartsOnceWithTheIdAndAgainByItselfOnTheNextStart() throws Exception {
        // Omniata state is static, so it is reset before the launch.
        AppActivity.hasOmniataInitialized = false;
        Omniata.pushRegistrationId = null;
        Start.launch();
        // A push id before Omniata starts is dropped.
        AppActivity.initializePushNotification("push-0");
        assertNull(Omniata.pushRegistrationId);
        AppActivity.initializeOmniata("user-1");
        // A second initialize keeps the first user id.
        AppActivity.initializeOmniata("user-2");
        assertEquals("omniata-api-key user-1 omniata-org", Omniata.apiKey + " " + Omniata.userId + " " + Omniata.org);
        // An empty push id is dropped.
        AppActivity.initializePushNotification("");
        assertNull(Omniata.pushRegistrationId);
        AppActivity.initializePushNotification("push-1");
        assertEquals("push-1", Omniata.pushRegistrationId);

        // On the next launch, Omniata starts again with the stored user-1 without being called.
        AppActivity.hasOmniataInitialized = false;
        Omniata.userId = null;
        Start.launch();
        assertEquals("user-1", Omniata.userId);
    }

    private static JSONObject omniataEvent(int index, String type) {
        assertEquals(type, Omniata.events.get(index).getKey());
        return Omniata.events.get(index).getValue();
    }

    @Test
    public void omniataEventsCarryTheirFields() throws Exception {
        AppActivity activity = Start.launch().get();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        Omniata.events.clear();
        AppActivity.firstInstall();
        // The two user events differ in country (fr, then de) and first-launch flag (1, then 0),
        // but share the install date.
        AppActivity.trackOmUserEvent(1, 1, 0, 5, 10, "2000-01-01", "f", "", "Paris", "Ann", "Lee", "a@b.c", "fr", "", "g1", "fb1", 25, "Ann",
                100, 20, 5, "h1,h2");
        AppActivity.trackOmUserEvent(1, 1, 1, 6, 9, "", "", "de", "", "", "", "", "", "", "", "", 0, "", 0, 0, 0, "");
        AppActivity.trackWatchAd("key", "reward", "uid", 300, 2, 7, "coins", 50, 0, 0, "shop");
        AppActivity.trackTutorialAnalyticsEvent("tutorial_step", 3, "done");

        assertEquals(AppActivity.getUID(), omniataEvent(0, "om_user").getString("user_idfv"));
        JSONObject first = omniataEvent(1, "om_user"), later = omniataEvent(2, "om_user");
        assertEquals("1 fr g1 h1,h2 1.0 1", first.getInt("first_time_launch") + " " + first.getString("country") + " "
                + first.getString("googleplay_id") + " " + first.getString("heroes_lineup") + " " + first.getString("client_version") + " "
                + first.getString("client_build_number"));
        assertEquals("0 de", later.getInt("first_time_launch") + " " + later.getString("country"));
        assertEquals(first.getString("install_date"), later.getString("install_date"));
        assertEquals("{\"apiKey\":\"key\",\"om_event_type\":\"reward\",\"uid\":\"uid\",\"total_game_time\":300,\"step\":2,\"reward_id\":7,"
                + "\"reward_name\":\"coins\",\"coins_gained\":50,\"gems_gained\":0,\"energy_gained\":0,\"placement\":\"shop\"}",
                omniataEvent(3, "watch_ad").toString());
        // The tutorial event is sent under its first argument as the event type.
        assertEquals("{\"tutorial_id\":3,\"value\":\"done\"}", omniataEvent(4, "tutorial_step").toString());
    }
}
