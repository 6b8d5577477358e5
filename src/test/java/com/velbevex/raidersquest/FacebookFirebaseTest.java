/*
 * Tests Facebook login and logout and the passing of a Firebase token refresh to the native side.
 * Login results are played back through Robolectric's activity-result shadow. Each result reaches
 * the game as a boolean in ShadowAppActivity.facebookLoginResults.
 */
package com.velbevex.raidersquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;

import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookFirebaseTest {
    @Test
    public void facebookLoginLogsTheUserInAndOut() throws Exception {
        ShadowActivity screen = shadowOf(Start.launch().get());
        AppActivity.facebookLogin();
        ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
        // Login asks for public_profile alone.
        assertEquals(List.of("public_profile"), login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // The OK result carries the user id and token that the getters must return afterwards.
        screen.receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-user").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));
        assertEquals(List.of(true), ShadowAppActivity.facebookLoginResults);
        assertTrue(AppActivity.facebookIsLoggedIn());
        assertEquals("fb-user", AppActivity.facebookGetUserId());
        assertEquals("fb-token", AppActivity.facebookGetUserToken());

        // After logout the getters return empty strings, not null.
        AppActivity.facebookLogout();
        assertFalse(AppActivity.facebookIsLoggedIn());
        assertEquals("", AppActivity.facebookGetUserId());
        assertEquals("", AppActivity.facebookGetUserToken());
    }

    @Test
    public void aCancelledOrTokenlessLoginFails() throws Exception {
        ShadowActivity screen = shadowOf(Start.launch().get());
        AppActivity.facebookLogin();
        // A cancelled result and an OK result with no token each report false, and neither logs
        // the user in.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppActivity.facebookLogin();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(false, false), ShadowAppActivity.facebookLoginResults);
        assertFalse(AppActivity.facebookIsLoggedIn());
    }

    @Test
    public void refreshedFirebaseTokenReachesTheGame() {
        // The shadow is reset so that the token below can only come from onTokenRefresh.
        ShadowAppActivity.reset();
        Robolectric.setupService(AlkInstanceIDListenerService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowAppActivity.token);
    }
}
