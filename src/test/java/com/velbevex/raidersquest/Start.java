/*
 * Prepares a fake device and launches AppActivity under Robolectric for the other tests, through
 * prepareDevice and launch. Run as a test, it prints the view tree and the values that reached the
 * native side. prepareDevice resets shared static state, so every launch starts a fresh process as
 * far as that state goes.
 */
package com.velbevex.raidersquest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (mvn -q test -Dtest=Start): launches AppActivity under Robolectric as Android does,
 * after the device's part, and prints what the screen holds and what reached the native side.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The device's part: an ANDROID_ID, Play services, and the manifest's permissions granted as
     * an install grants them; and a new game process, with no Play Games client yet.
     */
    static void prepareDevice(String androidId) throws Exception {
        // Counters and values recorded from the native side are cleared, so each launch counts
        // only its own.
        ShadowAppActivity.reset();
        // A null client makes the start build a new Play Games client.
        AppActivity.mGoogleApiClient = null;
        Application app = RuntimeEnvironment.getApplication();
        // androidId may be null or empty, to make the UID fall back to later sources.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Play services is installed so that an advertising id can be read; a test can delete it
        // again.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // AsyncTasks run to their end before the main looper goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Creates, starts, resumes and focuses AppActivity, as Android launches it. */
    static ActivityController<AppActivity> launch() throws Exception {
        prepareDevice("9774d56d682e549c");
        // setup creates, starts and resumes the activity; focus is then given as a real launch
        // would.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
        // Idling runs the work that the start posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        AppActivity activity = launch().get();
        System.out.println("The screen:");
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("Reached the native side: token " + ShadowAppActivity.token + ", Breakpad path " + ShadowAppActivity.breakpadPath
                + ", resumes " + ShadowAppActivity.resumes + ", pauses " + ShadowAppActivity.pauses
                + ", sharing events " + ShadowAppActivity.sharingEvents);
        System.out.println("UID " + AppActivity.getUID() + ", advertising id " + AppActivity.getAdvertisingID()
                + ", version " + AppActivity.getAppVersion() + " (" + AppActivity.getBuildVersion() + ")");
    }

    /**
     * Prints the view tree depth-first, two more spaces of indent per level.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
