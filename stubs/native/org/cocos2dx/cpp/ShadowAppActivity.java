// Stand-in for the game's native library (the Cocos2d-x game), as a Robolectric shadow of
// AppActivity's native methods: it keeps what the game receives and answers for the player that
// it holds, which a test or the start may set.
package org.cocos2dx.cpp;

import com.velbevex.raidersquest.AppActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.List;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    public static String token;
    public static final List<Integer> sharingEvents = new ArrayList<>();
    public static final List<Boolean> facebookLoginResults = new ArrayList<>();
    public static String breakpadPath;
    public static int resumes;
    public static int pauses;
    public static int memoryWarnings;
    public static String userName;
    public static long userRegistrationDate;
    public static int userLevel;

    static {
        reset();
    }

    /** The state of a newly started game process. */
    public static void reset() {
        token = null;
        sharingEvents.clear();
        facebookLoginResults.clear();
        breakpadPath = null;
        resumes = pauses = memoryWarnings = 0;
        userName = "Player";
        userRegistrationDate = ShadowSystem.currentTimeMillis() / 1000L;
        userLevel = 1;
    }

    @Implementation
    protected void facebookOnLoginCompleted(boolean result) {
        facebookLoginResults.add(result);
    }

    @Implementation
    protected void setUpBreakpad(String path) {
        breakpadPath = path;
    }

    @Implementation
    protected static void onGameSharingEvent(int event) {
        sharingEvents.add(event);
    }

    @Implementation
    protected static void saveToken(String newToken) {
        token = newToken;
    }

    @Implementation
    protected static String getUserName() {
        return userName;
    }

    @Implementation
    protected static long getUserRegistrationDate() {
        return userRegistrationDate;
    }

    @Implementation
    protected static int getUserLevel() {
        return userLevel;
    }

    @Implementation
    protected static void onRecieveMemoryWarning() {
        memoryWarnings++;
    }

    @Implementation
    protected static void onActivityResume() {
        resumes++;
    }

    @Implementation
    protected static void onActivityPause() {
        pauses++;
    }
}
