/*
 * Robolectric tests of AppActivity's start, splash screen, lifecycle forwarding, device id choice
 * and device info. Each test launches the activity through Start.launch, which resets the
 * native-side shadow. The tests check what AppActivity's statics and ShadowAppActivity recorded.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.helpshift.Core;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * UDID is stored in this preferences file, so tests read it and clear it here.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppActivity", Context.MODE_PRIVATE);
    }

    @Test
    public void startAddsTheSplashOnceAndSetsUpTheGame() throws Exception {
        // The splash is added only while isFirstTime holds, so the test sets it first.
        AppActivity.isFirstTime = true;
        // The keys are nulled so that the asserts below can only pass if the start sets them.
        Core.apiKey = GameAnalytics.gameKey = null;
        AppActivity activity = Start.launch().get();
        assertNotNull(AppActivity.splashScreen.getParent());
        assertSame(activity, AppActivity.mInstance);
        assertNotNull(AppActivity.mGoogleApiClient);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowAppActivity.token);
        assertEquals(activity.getFilesDir().getAbsolutePath(), ShadowAppActivity.breakpadPath);
        assertNotNull(activity.callbackManager);
        assertEquals("helpshift-api-key", Core.apiKey);
        assertEquals("ga-game-key", GameAnalytics.gameKey);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A second launch without resetting isFirstTime must not attach the splash again.
        Start.launch();
        assertNull(AppActivity.splashScreen.getParent());
    }

    @Test
    public void closeSplashScreenFromAnotherThreadRemovesItAndLaterCallsDoNothing() throws Exception {
        AppActivity.isFirstTime = true;
        AppActivity activity = Start.launch().get();
        // The game calls closeSplashScreen off the main thread. Removal runs once the main looper
        // is idled, and the second call must do nothing once the splash is gone.
        Thread game = new Thread(() -> {
            AppActivity.closeSplashScreen();
            AppActivity.closeSplashScreen();
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppActivity.splashScreen);
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // On a later start, closing the splash must leave it null rather than fail.
        Start.launch();
        AppActivity.closeSplashScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppActivity.splashScreen);
    }

    @Test
    public void lifecycleReachesTheGame() throws Exception {
        ActivityController<AppActivity> controller = Start.launch();
        // Launch both resumes the activity and gives it window focus, and each reaches the native
        // side; likewise pause plus losing focus gives two pauses.
        assertEquals(2, ShadowAppActivity.resumes);
        controller.pause();
        controller.windowFocusChanged(false);
        assertEquals(2, ShadowAppActivity.pauses);
        // Both a low-memory trim and onLowMemory count as memory warnings.
        RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        RuntimeEnvironment.getApplication().onLowMemory();
        assertEquals(2, ShadowAppActivity.memoryWarnings);
    }

    @Test
    public void initializeUIDKeepsStoredIdElseAndroidIdElseAdvertisingIdElseRandom() throws Exception {
        Start.launch();
        // The UID is chosen in this order: the stored UDID, then ANDROID_ID, then the advertising
        // id, then a random UUID. The chosen value is stored under UDID.
        assertEquals("9774d56d682e549c", AppActivity.getUID());
        assertEquals("9774d56d682e549c", preferences().getString("UDID", ""));
        String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();
        assertEquals(advertisingId, AppActivity.getAdvertisingID());

        preferences().edit().putString("UDID", "stored").commit();
        Start.launch();
        assertEquals("stored", AppActivity.getUID());

        preferences().edit().clear().commit();
        // An empty ANDROID_ID counts as none, so the advertising id is used.
        Start.prepareDevice("");
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(advertisingId, AppActivity.getUID());
        assertEquals(advertisingId, preferences().getString("UDID", ""));

        preferences().edit().clear().commit();
        Start.prepareDevice(null);
        // Without the Play services package there is no advertising id, so a random UUID is used.
        // The UUID round-trip below checks its form.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppActivity.getAdvertisingID());
        assertEquals(AppActivity.getUID(), UUID.fromString(AppActivity.getUID()).toString());
        assertEquals(AppActivity.getUID(), preferences().getString("UDID", ""));
    }

    @Test
    public void deviceAndAppInformation() throws Exception {
        AppActivity activity = Start.launch().get();
        // The country comes from the SIM's country ISO, and the language from the default locale.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        Locale.setDefault(Locale.US);
        assertEquals("fr", AppActivity.getCountryCode());
        assertEquals("en", AppActivity.getDeviceLanguageCode());
        assertEquals("1.0", AppActivity.getAppVersion());
        assertEquals("1", AppActivity.getBuildVersion());
    }

    @Test
    public void makeToastShowsItsText() throws Exception {
        Start.launch();
        AppActivity.makeToast("Saved");
        // The toast is shown on the main looper, hence the idle before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
