/*
 * Tests Play Games sign-in, its failures, leaderboards and achievements through AppActivity's
 * static calls, against fake Games statics. Screens started for a result are played back with
 * returnFromScreen. Each test checks the events that reach the native side in
 * ShadowAppActivity.sharingEvents.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private AppActivity activity;
    private ShadowActivity screen;

    /**
     * The fake Games state is static and outlives a test, so it is cleared before each launch.
     */
    @Before
    public void launch() throws Exception {
        Games.signedInPlayer = null;
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        activity = Start.launch().get();
        screen = shadowOf(activity);
    }

    /**
     * With a player set beforehand, login connects without a sign-in screen. Clearing the events
     * leaves only those of the test itself.
     */
    private void signIn() {
        Games.signedInPlayer = new Player("player-1");
        AppActivity.playServiceLogin();
        ShadowAppActivity.sharingEvents.clear();
    }

    /** Plays the screen last started for a result: it returns resultCode. */
    private Intent returnFromScreen(int requestCode, int resultCode) {
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        screen.receiveResult(started.intent, resultCode, null);
        return started.intent;
    }

    @Test
    public void loginRunsTheSignInScreenThenConnects() {
        // With no signed-in player, login starts the sign-in screen with request code 9001 and
        // marks a resolution as running.
        AppActivity.playServiceLogin();
        assertTrue(AppActivity.isResolvingConnectionFailure());
        Games.signedInPlayer = new Player("player-1");
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, returnFromScreen(9001, Activity.RESULT_OK).getAction());
        assertFalse(AppActivity.isResolvingConnectionFailure());
        assertTrue(AppActivity.isPlayServiceLoggedIn());
        assertEquals("player-1", AppActivity.getGamerId());
        assertEquals("player-1", PreferenceManager.getDefaultSharedPreferences(activity).getString("gpgs_player_id", ""));
        // Logging in again while connected reports signed in a second time.
        AppActivity.playServiceLogin();
        assertEquals(Arrays.asList(AppActivity.GAME_SHARING_EVENT_SIGNED_IN, AppActivity.GAME_SHARING_EVENT_SIGNED_IN), ShadowAppActivity.sharingEvents);

        AppActivity.mGoogleApiClient.disconnect();
        // After a disconnect, onConnectionSuspended leaves the player counted as logged in.
        activity.onConnectionSuspended(1);
        assertTrue(AppActivity.isPlayServiceLoggedIn());

        // Logout clears the player, and the gamer id becomes empty.
        AppActivity.playServiceLogout();
        assertNull(Games.signedInPlayer);
        assertFalse(AppActivity.isPlayServiceLoggedIn());
        assertEquals("", AppActivity.getGamerId());
    }

    @Test
    public void aCancelledOrUnresolvableSignInIsAFailure() {
        AppActivity.playServiceLogin();
        returnFromScreen(9001, Activity.RESULT_CANCELED);
        assertFalse(AppActivity.isPlayServiceLoggedIn());

        // SIGN_IN_REQUIRED with no pending intent has no resolution, so the error dialog shows
        // SIGN_IN_OTHER_ERROR. This and the cancelled sign-in each report a connection failure.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertEquals(AppActivity.SIGN_IN_OTHER_ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppActivity.isResolvingConnectionFailure());
        assertEquals(Arrays.asList(AppActivity.GAME_SHARING_EVENT_CONNECTION_FAILURE, AppActivity.GAME_SHARING_EVENT_CONNECTION_FAILURE),
                ShadowAppActivity.sharingEvents);
    }

    @Test
    public void scoresAndLeaderboards() {
        signIn();
        AppActivity.saveLeaderboardScore("board-1", 1200L);
        assertEquals(Long.valueOf(1200L), Games.Leaderboards.scores.get("board-1"));
        AppActivity.showLeaderboard("board-1");
        // Leaderboard screens use request code 9002, and returning from each reports a dismissed
        // view.
        assertEquals("board-1", returnFromScreen(9002, Activity.RESULT_OK).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        AppActivity.showAllLeaderboards();
        assertEquals(Games.ACTION_SHOW_ALL_LEADERBOARDS, returnFromScreen(9002, Activity.RESULT_OK).getAction());
        assertEquals(Arrays.asList(AppActivity.GAME_SHARING_EVENT_SCORE_SAVED, AppActivity.GAME_SHARING_EVENT_VIEW_DISMISSED,
                AppActivity.GAME_SHARING_EVENT_VIEW_DISMISSED), ShadowAppActivity.sharingEvents);

        AppActivity.showAllLeaderboards();
        // RESULT_RECONNECT_REQUIRED from a Games screen signs the player out.
        returnFromScreen(9002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED);
        assertFalse(AppActivity.isPlayServiceLoggedIn());
    }

    @Test
    public void achievementsUnlockAt100AndOtherwiseIncrement() {
        signIn();
        // A value of 100 unlocks the achievement; other values add steps, so 25 + 25 gives 50.
        AppActivity.updateAchievement("first-win", 100);
        AppActivity.updateAchievement("collector", 25);
        AppActivity.updateAchievement("collector", 25);
        assertTrue(Games.Achievements.unlocked.contains("first-win"));
        assertEquals(Integer.valueOf(50), Games.Achievements.steps.get("collector"));
        AppActivity.showAchievements();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, returnFromScreen(9003, Activity.RESULT_OK).getAction());
    }

    @Test
    public void notSignedInChangesNothing() {
        AppActivity.saveLeaderboardScore("board-1", 1200L);
        AppActivity.showLeaderboard("board-1");
        AppActivity.showAllLeaderboards();
        AppActivity.updateAchievement("first-win", 100);
        AppActivity.showAchievements();
        assertTrue(Games.Leaderboards.scores.isEmpty() && Games.Achievements.unlocked.isEmpty());
        assertNull(screen.getNextStartedActivityForResult());
        assertEquals(List.of(), ShadowAppActivity.sharingEvents);
    }
}
