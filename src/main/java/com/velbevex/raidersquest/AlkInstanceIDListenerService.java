package com.velbevex.raidersquest;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase starts this service, and every token change is passed on to AppActivity.saveToken so
 * the app keeps the newest token.
 */
public class AlkInstanceIDListenerService extends FirebaseInstanceIdService {
    private static final String TAG = "AlkFirebaseIIDService";
    /**
     * Called when the InstanceID token is updated, including when it is first generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token value itself is not written to the log.
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hands the token over to the app for storage.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Save it
        AppActivity.saveToken(token);
    }
}
