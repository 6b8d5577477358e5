// Stand-in for HockeyApp's NativeCrashManager (not in the served HockeySDK 3.6.2): hands each
// minidump that Breakpad left in Constants.FILES_PATH to the crash server, here by logging it, and
// deletes it, so that each crash is reported once.
package net.hockeyapp.android;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class NativeCrashManager {
    public static void handleDumpFiles(Activity activity, String identifier) {
        File[] dumps = new File(Constants.FILES_PATH).listFiles((dir, name) -> name.endsWith(".dmp"));
        if (dumps == null) {
            return;
        }
        for (File dump : dumps) {
            Log.i("HockeyApp", "Native crash report " + dump.getName() + " for app " + identifier);
            dump.delete();
        }
    }
}
