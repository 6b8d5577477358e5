/*
 * Hosts the game's Cocos2d-x activity and exposes static entry points that native game code calls
 * for device details, identifiers, analytics, ads, Facebook login, support screens and Google Play
 * Games. onCreate sets mInstance and shows a splash view on the first creation in the process
 * only. It then rebuilds the shared Google API client, loads the stored UID and initializes most
 * SDKs in turn. Many static helpers dereference mInstance and so assume onCreate has already run.
 * Lifecycle and focus changes are forwarded to native code and mirrored in isActive. Results of
 * Play Games and Facebook flows return through onActivityResult and the connection callbacks,
 * which report outcomes to native code as integer event codes.
 */
package com.velbevex.raidersquest;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.firebase.iid.FirebaseInstanceId;
import com.helpshift.Core;
import com.helpshift.support.Support;
import com.omniata.android.sdk.Omniata;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.NativeCrashManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields outlive any one instance, so an activity recreated in the same process sees the
 * values its predecessor left. This activity is also the connection callback target of the Google
 * API client it builds.
 */
public class AppActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    // SPLASH SCREEN
    protected static RelativeLayout splashScreen = null;
    /**
     * True only until the first onCreate in the process finishes, so later recreations build the
     * splash view but never attach it.
     */
    protected static boolean isFirstTime = true;
    // GLOBAL VARIABELS
    protected static AppActivity mInstance;
    /**
     * Empty until onCreate loads it from preferences or initializeUID's onPostExecute chooses one,
     * so getUID returns "" before that.
     */
    protected static String mUID = "";
    /**
     * Written on the UI thread when the background lookup finishes; it stays "" until then and
     * becomes null if the lookup produced no id.
     */
    protected static String mIDFA = "";
    // GOOGLE PLAY GAMES
    protected static GoogleApiClient mGoogleApiClient;
    private static String gpgsId;
    /**
     * mResolvingConnectionFailure stops a second resolution from starting while a sign-in screen
     * is pending. Because mAutoStartSignInflow starts as true, a connection failure launches
     * sign-in without any button press.
     */
    private boolean mResolvingConnectionFailure = false, mAutoStartSignInflow = true, mSignInClicked = false;
    // FACEBOOK
    protected CallbackManager callbackManager;
    // SUPERSONIC
    protected static Supersonic mMediationAgent;
    // OMNIATA ANALYTICS
    protected static boolean hasOmniataInitialized = false;
    /**
     * Set only by initializePushNotification, and only for a non-empty id.
     */
    protected static String mFcmToken = "";
    // APP STATE
    public static boolean isActive = false;
    // Registered on the application in onCreate and unregistered in onDestroy
    private ComponentCallbacks2 memoryCallbacks;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that initializeAdjust
     * registered.
     */
    private AdjustLifecycleCallbacks adjustLifecycleCallbacks;

    /**
     * Can be called from any thread. The view is removed on the UI thread, if it is still there,
     * and the field is cleared there so later calls do nothing.
     */
    public static void closeSplashScreen() {
        // This first check runs on the calling thread. The check inside run() covers a second
        // queued call that finds the view already removed and the field already cleared.
        if (splashScreen != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On a recreated activity the splash view was built but never added, so its
                    // parent is null and only the field is cleared.
                    if (splashScreen != null && splashScreen.getParent() != null) {
                        ((ViewGroup) splashScreen.getParent()).removeView(splashScreen);
                    }
                    splashScreen = null;
                }
            });
        }
    }

    // SPLASH SCREEN
    private RelativeLayout createSplashScreen() {
        // Builds a full-screen white layout with the splash drawable centered and scaled down to
        // fit. Layout params are set on the root so onCreate can pass them straight to
        // addContentView.
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.splash);
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(paramsImg);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(img);

        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned right after super.onCreate so the static helpers called during the rest of
        // initialization find this instance.
        mInstance = this;
        // SPLASH SCREEN
        splashScreen = createSplashScreen();
        // createSplashScreen never returns null, so isFirstTime alone decides whether the view is
        // attached. After a rotation, for example, it is not attached.
        if (splashScreen != null && isFirstTime) {
            addContentView(splashScreen, splashScreen.getLayoutParams());
        }
        // GOOGLE API CLIENT
        // A recreated activity replaces the client of the one before it, and a signed-in player
        // stays signed in.
        boolean wasConnected = AppActivity.mGoogleApiClient != null && AppActivity.mGoogleApiClient.isConnected();
        // The old client is disconnected before it is replaced. Only a client that was connected
        // is reconnected, so a player who never signed in gets no sign-in attempt from a
        // recreation.
        if (wasConnected) {
            AppActivity.mGoogleApiClient.disconnect();
        }
        // Both connection callbacks are routed to this activity, and the client requests the Games
        // API with its games scope.
        AppActivity.mGoogleApiClient = new GoogleApiClient.Builder( mInstance )
        .addConnectionCallbacks( mInstance )
        .addOnConnectionFailedListener( mInstance )
        .addApi( Games.API ).addScope( Games.SCOPE_GAMES )
        .build();
        if (wasConnected) {
            AppActivity.mGoogleApiClient.connect();
        }
        // Cleared only after the splash decision above, so every later creation in this process
        // skips the splash.
        isFirstTime = false;
        // This is the activity's own preferences file. It holds "UDID" from initializeUID,
        // "userId" from initializeOmniata and "installDate" from trackOmUserEvent.
        SharedPreferences pm = getPreferences(MODE_PRIVATE);
        mUID = pm.getString("UDID", "");
        // FIREBASE INSTACE ID
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        // getToken can return null while no token has been issued yet, and only a real token is
        // handed to native saveToken.
        if (fcmToken != null) {
            saveToken(fcmToken);
        }
        // ADVERTISING ID
        initializeUID();
        // HOCKEYAPP
        initializeHockeyappNativeReporting();
        // FACEBOOK SDK
        initializeFacebook();
        // HELPSHIFT
        initializeHelpshift();
        // ADJUST SDK
        initializeAdjust();
        // GAME ANALYTICS
        initializeGameAnalytics();
        // OMNIATA SDK
        String tFcmToken = pm.getString("userId", "");
        // Omniata starts automatically only when an earlier initializeOmniata call stored a
        // non-empty id under "userId". Otherwise it waits for an explicit initializeOmniata call.
        if (tFcmToken.compareTo("") != 0) {
            initializeOmniata(tFcmToken);
        }
        // MEMORY
        memoryCallbacks = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                onRecieveMemoryWarning();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                onRecieveMemoryWarning();
            }
        };
        // Registered on the application context, which outlives this activity, so onDestroy must
        // unregister it.
        getApplicationContext().registerComponentCallbacks(memoryCallbacks);
        // APPLICATION STATE
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isActive = true;
    }

    @Override
    public void onResume() {
        // Native code is told about the resume before super.onResume runs.
        Log.d("JAVA debug", "on activity resume");
        // JNI FUNCTION
        onActivityResume();
        // mMediationAgent stays null until initializeSupersonic runs, so ad lifecycle calls are
        // skipped before that.
        if (mMediationAgent != null) {
            mMediationAgent.onResume(this);
        }
        // APPLICATION STATE
        isActive = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: native is notified first, then the ad agent, then isActive is cleared.
        Log.d("JAVA debug", "on activity pause");
        // JNI FUNCTION
        onActivityPause();
        if (mMediationAgent != null) {
            mMediationAgent.onPause(this);
        }
        // APPLICATION STATE
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the two callbacks onCreate registered on the application. Without this they
        // would keep referring to a destroyed activity.
        getApplicationContext().unregisterComponentCallbacks(memoryCallbacks);
        getApplication().unregisterActivityLifecycleCallbacks(adjustLifecycleCallbacks);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes also forward resume and pause, so native code can receive a resume from
        // onResume and again on focus gain. isActive ends up following whichever event came last.
        if (hasFocus) {
            Log.d("JAVA debug", "on window focus changed to focused");
            // JNI FUNCTION
            onActivityResume();
        } else {
            Log.d("JAVA debug", "on window focus changed to unfocused");
            // JNI FUNCTION
            onActivityPause();
        }
        // APPLICATION STATE
        isActive = hasFocus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's callbackManager first so a login result reaches the
        // callback registered in initializeFacebook. callbackManager must already be set, which
        // onCreate ensures.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == getResources().getInteger(R.integer.gpgs_signin_request_id) ) {
            // handle sign-in result
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if ( resultCode == RESULT_OK ) {
                mGoogleApiClient.connect();
            } else {
                // show error
                onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
            }
        } else if (requestCode == getResources().getInteger(R.integer.gpgs_leaderboard_request_id) ||
                requestCode == getResources().getInteger(R.integer.gpgs_achievement_request_id)) {
            // Closing the leaderboard or achievement screen is reported as event 5, whatever the
            // result code.
            onGameSharingEvent(GAME_SHARING_EVENT_VIEW_DISMISSED);
        }
        // When the Games UI returns this code for those screens the client is disconnected, so
        // isPlayServiceLoggedIn reports false afterwards.
        if ( resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED ) {
            if ( requestCode == getResources().getInteger(R.integer.gpgs_leaderboard_request_id) ||
                    requestCode == getResources().getInteger(R.integer.gpgs_achievement_request_id) ) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    // ADVERTISING ID
    protected static void initializeUID() {
        // The advertising id lookup blocks, so it runs in doInBackground. onPostExecute then runs
        // on the UI thread and may touch mInstance and preferences.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mInstance.getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If any of the three lookup exceptions occurred, adInfo is null, the null-pointer
                // catch leaves advertId null, and null is returned.
                String advertId = null;
                try {
                    advertId = adInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
                // Stored even when null, so getAdvertisingID may return null after a failed
                // lookup.
                mIDFA = advertId;
                // An already stored UID is kept; otherwise ANDROID_ID is used, then the
                // advertising id, then a random UUID. For example, an empty ANDROID_ID with an ad
                // id of "abc" gives mUID "abc". The choice is saved under "UDID" so the next
                // onCreate loads it and skips this branch.
                if (mUID.isEmpty()) {
                    String uid = Settings.Secure.getString(mInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (uid == null || uid.isEmpty()) {
                        if (advertId == null || advertId.isEmpty()) {
                            mUID = UUID.randomUUID().toString();
                        } else {
                            mUID = advertId;
                        }
                    } else {
                        mUID = uid;
                    }
                    SharedPreferences pm = mInstance.getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor editor = pm.edit();
                    editor.putString("UDID", mUID);
                    // commit writes synchronously on the UI thread, so the UID is on disk before
                    // this task finishes.
                    editor.commit();
                }
            }
        };
        task.execute();
    }

    // TOAST MAKE
    public static void makeToast(final String text) {
        // A toast has to be shown from the UI thread, so this can be called from the game thread.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mInstance, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // DEVICE USER IDENTIFICATION
    public static String getUID() {
        return mUID;
    }
    public static String getAdvertisingID() {
        return mIDFA;
    }

    // DEVICE INFORMATION
    public static String getCountryCode() {
        TelephonyManager tm = (TelephonyManager) mInstance.getSystemService(TELEPHONY_SERVICE);
        // Returns the SIM provider's ISO country code, which is empty when no SIM is present.
        // trackOmUserEvent uses it when no country is given.
        return tm.getSimCountryIso();
    }
    public static String getDeviceLanguageCode() {
        // The default locale's language code, for example "en" for en_US.
        return Locale.getDefault().getLanguage();
    }
    public static String getDeviceName() {
        // Manufacturer and model joined by one space.
        return  Build.MANUFACTURER + " " + Build.MODEL;
    }
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
    public static String getTimeZone() {
        // A zone ID such as "Europe/London", not an offset.
        return TimeZone.getDefault().getID();
    }

    // APPLICATION VERSION
    public static String getAppVersion(){
        // Returns the versionName, or "" if the package lookup throws.
        PackageManager pm = mInstance.getApplicationContext().getPackageManager();
        String version = "";
        try {
            PackageInfo pi = pm.getPackageInfo(mInstance.getApplicationContext().getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public static String getBuildVersion(){
        PackageManager pm = mInstance.getApplicationContext().getPackageManager();
        String buildver = "";
        try {
            PackageInfo pi = pm.getPackageInfo(mInstance.getApplicationContext().getPackageName(), 0);
            // The integer versionCode as text, so 42 becomes "42". helpshiftOpenFAQ appends it to
            // getAppVersion with a space.
            buildver = Integer.toString(pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildver;
    }

    // FACEBOOK
    private void initializeFacebook() {
        // FACEBOOK
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Created here in onCreate; onActivityResult relies on it being non-null.
        callbackManager = CallbackManager.Factory.create();
        // All three outcomes are reduced to one boolean for native code: success gives true, while
        // cancel and error both give false.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        facebookOnLoginCompleted(true);
                    }

                    @Override
                    public void onCancel() {
                        facebookOnLoginCompleted(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        facebookOnLoginCompleted(false);
                    }
                });
    }
    public static void facebookLogin() {
        // Only public_profile is requested. The result arrives later through onActivityResult and
        // callbackManager into the callback set in initializeFacebook.
        String[] readPermissions = {"public_profile"};
        LoginManager.getInstance().logInWithReadPermissions(mInstance, Arrays.asList(readPermissions));
    }
    public static void facebookLogout() {
        LoginManager.getInstance().logOut();
    }
    public static boolean facebookIsLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logged in here means the SDK currently holds an access token.
        return accessToken != null;
    }
    public static String facebookGetUserId() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns "" rather than null when no token is held, and facebookGetUserToken below does
        // the same.
        return accessToken != null ? accessToken.getUserId() : "";
    }
    public static String facebookGetUserToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null ? accessToken.getToken() : "";
    }

    // HELPSHIFT
    private void initializeHelpshift() {
        // HELPSHIFT
        Core.init(Support.getInstance());
        // Core.init runs first to pick the Support module, then install is called with keys from
        // string resources.
        Core.install(getApplication(),
                mInstance.getString(R.string.helpshift_api_key),
                mInstance.getString(R.string.helpshift_domain),
                mInstance.getString(R.string.helpshift_app_id));
    }
    public static void helpshiftOpenFAQ() {
        // Name, registration time and level all come from native code.
        String USER_NAME = getUserName();
        long USER_REGISTRATION_DATE = getUserRegistrationDate();
        int USER_LEVEL = getUserLevel();
        String APP_VERSION = getAppVersion() + " " + getBuildVersion();

        Date regDate = new Date(USER_REGISTRATION_DATE * 1000L);// *1000 is to convert seconds to milliseconds
        // days since registration
        int diff = (int) ((System.currentTimeMillis() - regDate.getTime()) / (1000L * 60L * 60L * 24L));

        String tag = "";
        if (diff > 60) {
            tag = "Long Time Player";
        } else if (diff < 7) {
            tag = "New Player";
        }

        String[] HS_TAGS;
        // The tag array has two entries when no tag was chosen and three otherwise.
        if (tag.compareTo("") == 0) {
            HS_TAGS = new String[]{"Payer",
                    APP_VERSION};
        } else {
            HS_TAGS = new String[]{"Payer",
                    tag,
                    APP_VERSION};
        }

        // Sent to Helpshift as custom metadata, with the tag array under "hs-tags". Language and
        // Total Spent are fixed values.
        HashMap<String,Object> customAttribute = new HashMap<String, Object>();
        customAttribute.put("Language", "English");
        customAttribute.put("Device", getDeviceName());
        customAttribute.put("Install Date", regDate.toString());
        customAttribute.put("App Version", APP_VERSION);
        customAttribute.put("Level", Integer.toString(USER_LEVEL));
        customAttribute.put("Total Spent", "");
        customAttribute.put("hs-tags", HS_TAGS);

        // The contact option appears only after FAQs are viewed, and an email is required to send
        // a message.
        HashMap<String,Object> config = new HashMap<String, Object>();
        config.put("enableContactUs", "AFTER_VIEWING_FAQS");
        config.put("requireEmail", true);
        config.put("hs-custom-metadata", customAttribute);
        // The email is left empty and the Helpshift user identifier is the device UID from getUID.
        Core.setNameAndEmail(USER_NAME, "");
        Support.setUserIdentifier(getUID());
        Support.showFAQs(mInstance, config);
    }

    // ADJUST SDK
    private void initializeAdjust() {
        // ADJUST SDK
        String environment;
        // Any resource value other than exactly "production" selects the sandbox environment.
        if ("production".equals(getString(R.string.adjust_environment))){
            environment = "production";
        }else{
            environment = "sandbox";
        }
        String appToken = getString(R.string.adjust_app_token);

        // initialize Adjust SDK
        AdjustConfig config = new AdjustConfig(getApplication(),
                appToken,
                environment
        );
        Adjust.onCreate(config);

        // gather lifecycle events of the application
        adjustLifecycleCallbacks = new AdjustLifecycleCallbacks();
        // Registered on the application, so Adjust sees resume and pause of every activity, not
        // just this one.
        getApplication().registerActivityLifecycleCallbacks(adjustLifecycleCallbacks);
    }
    public static void adjustTriggerEventTrack(String eventName) {
        String eventToken = "";
        // Four fixed names map to token resources. Any other name leaves the token empty, and no
        // event is tracked.
        if (eventName.compareTo("AD_EVENT") == 0) {
            eventToken = mInstance.getString(R.string.adjust_ad_event);
        } else if (eventName.compareTo("APP_LAUNCH") == 0) {
            eventToken = mInstance.getString(R.string.adjust_app_launch_event);
        } else if (eventName.compareTo("CUSTOMER_SUPPORT") == 0) {
            eventToken = mInstance.getString(R.string.adjust_customer_support_event);
        } else if (eventName.compareTo("CUSTOM_EVENT") == 0) {
            eventToken = mInstance.getString(R.string.adjust_custom_event);
        }
        if (eventToken.compareTo("") != 0) {
            AdjustEvent event = new AdjustEvent(eventToken);
            Adjust.trackEvent(event);
        }
    }
    /**
     * Only resume and pause are passed to Adjust; the other lifecycle events are ignored.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    // OMNIATA SDK
    public static void initializeOmniata(String fcmId) {
        // The static flag makes only the first successful call initialize. If initialize throws,
        // the flag stays false and a later call tries again.
        if (hasOmniataInitialized == false) {
            try {
                String omKey = mInstance.getResources().getString(R.string.omniata_api_key);
                String omOrg = mInstance.getResources().getString(R.string.omniata_org_name);
                Omniata.initialize(mInstance, omKey, fcmId, omOrg);
                if (fcmId.compareTo("") != 0) {
                    // Persisting the id lets the next onCreate initialize Omniata without waiting
                    // for native code.
                    SharedPreferences pm = mInstance.getPreferences(MODE_PRIVATE);
                    pm.edit().putString("userId", fcmId).apply();
                }
                hasOmniataInitialized = true;
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    public static void initializePushNotification(String fcmId) {
        // An empty id is ignored. Push is enabled only when Omniata is already initialized;
        // otherwise the token is only stored.
        if (!fcmId.isEmpty()) {
            mFcmToken = fcmId;
            if (hasOmniataInitialized == true) {
                Omniata.enablePushNotifications(fcmId);
            }
        }
    }
    public static void firstInstall() {
        try {
            // Local time from the default zone, formatted as year-month-day, a literal T, then
            // hours, minutes and seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss");
            String installDate = dateFormat.format(new Date(System.currentTimeMillis()));
            JSONObject params = new JSONObject();
            params.put("install_date", installDate);
            params.put("platform", "Android");
            params.put("fb_id", "");
            params.put("gamecenter_id", "");
            params.put("googleplay_id", "");
            // These ids may still be "" or null if initializeUID has not finished.
            params.put("user_idfa", getAdvertisingID());
            params.put("user_idfv", getUID());
            Omniata.track("om_user", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackOmUserEvent(int downloadStatus, int firstInstall, int gameRestarted, int playerLevel, int userRanking, String dob, String gender, String country,
                                        String city, String firstName, String lastName, String email, String langCode, String gameCenterId, String googlePlayId,
                                        String fbId, int age, String ingameName, int coinsBalance, int gemsBalance, int energyBalance, String heroesLineup) {
        SharedPreferences preferences = mInstance.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int isFirst = 0;
        String installDate = preferences.getString("installDate", "");
        // The install date is recorded once: only when none is stored and the caller passes
        // firstInstall 1. Only that call reports first_time_launch as 1, and later calls send the
        // stored date with 0.
        if (installDate == "" && firstInstall == 1) {
            isFirst = 1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss");
            installDate = dateFormat.format(new Date(System.currentTimeMillis()));
            editor.putString("installDate", installDate);
            editor.commit();
        }
        // An empty country is replaced with the SIM country code, which may itself be empty.
        if (country.isEmpty()) {
            country = getCountryCode();
        }
        String sysOS = getOSVersion();
        String sysLangCode = getDeviceLanguageCode();
        String clientVer = getAppVersion();
        String clientBuildNumber = getBuildVersion();
        // Device and build fields are filled here rather than passed in, and are sent with the
        // caller's profile fields as an "om_user" event.
        String bundleId = mInstance.getPackageName();

        JSONObject params = new JSONObject();
        try {
            params.put("platform", "Android");
            params.put("install_date", installDate);
            params.put("first_time_launch", isFirst);
            params.put("download", downloadStatus);
            params.put("game_restarted", gameRestarted);
            params.put("player_level", playerLevel);
            params.put("user_ranking", userRanking);
            params.put("dob", dob);
            params.put("gender", gender);
            params.put("country", country);
            params.put("city", city);
            params.put("first_name", firstName);
            params.put("last_name", lastName);
            params.put("email", email);
            params.put("language_code", langCode);
            params.put("gamecenter_id", gameCenterId);
            params.put("googleplay_id", googlePlayId);
            params.put("fb_id", fbId);
            params.put("age", age);
            params.put("ingame_name", ingameName);
            params.put("coins_balance", coinsBalance);
            params.put("gems_balance", gemsBalance);
            params.put("energy_balance", energyBalance);
            params.put("heroes_lineup", heroesLineup);
            params.put("user_idfv", getUID());
            params.put("sys_os", sysOS);
            params.put("system_language", sysLangCode);
            params.put("client_version", clientVer);
            params.put("client_build_number", clientBuildNumber);
            params.put("bundle_id", bundleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is tracked even if a put failed, in which case it carries only the fields
        // added before the failure.
        Omniata.track("om_user", params);
    }
    public static void trackWatchAd(String apiKey, String eventType, String uid, int totalTime, int status, int rewardId, String rewardName,
                                    int coin, int gem, int stamina, String placement) {
        JSONObject params = new JSONObject();
        try {
            params.put("apiKey", apiKey);
            params.put("om_event_type", eventType);
            params.put("uid", uid);
            params.put("total_game_time", totalTime);
            params.put("step", status);
            params.put("reward_id", rewardId);
            params.put("reward_name", rewardName);
            params.put("coins_gained", coin);
            params.put("gems_gained", gem);
            params.put("energy_gained", stamina);
            params.put("placement", placement);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every argument is passed through unchanged under "watch_ad".
        Omniata.track("watch_ad", params);
    }
    public static void trackTutorialAnalyticsEvent(String eventName, int tutorialId, String value){
        try {
            JSONObject params = new JSONObject();
            params.put("tutorial_id", tutorialId);
            params.put("value", value);
            // The caller chooses the event name; only the tutorial id and value are attached.
            Omniata.track(eventName, params);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    // GAME ANALYTICS
    protected void initializeGameAnalytics() {
        String gAKey = mInstance.getResources().getString(R.string.ga_game_key);
        String gASecret = mInstance.getResources().getString(R.string.ga_secret_key);
        // Keys come from string resources; the track methods below pass their arguments straight
        // to GameAnalytics.
        GameAnalytics.initializeWithGameKey(this, gAKey, gASecret);
    }
    public static void trackGABusinessEvent(String matchingCurrency, int amount, String itemType, String itemId, String cartType){
        GameAnalytics.addBusinessEventWithCurrency(matchingCurrency, amount, itemType, itemId, cartType);
    }
    public static void trackGAResourceEvent(int flowType, String currency, double amount, String itemType, String itemId){
        // The amount is narrowed from double to float before it is passed on.
        GameAnalytics.addResourceEventWithFlowType(flowType, currency, (float)amount, itemType, itemId);
    }
    public static void trackGAProgressionEvent(int status, String progression0, String progression1, String progression2, int score){
        GameAnalytics.addProgressionEventWithProgressionStatus(status, progression0, progression1, progression2, score);
    }
    public static void trackGADesignEvent(String eventId, double value){
        GameAnalytics.addDesignEventWithEventId(eventId, value);
    }

    // SUPERSONIC
    public static void initializeSupersonic(String uid) {
        Log.d("SUPERSONIC debug", "initialize supersonic");
        // Until this runs, mMediationAgent is null. The rewarded-ad helpers below dereference it,
        // so they need this call first.
        mMediationAgent = SupersonicFactory.getInstance();
        mMediationAgent.initRewardedVideo( mInstance, mInstance.getString(R.string.supersonic_app_id), uid);
    }
    public static boolean hasAvailableRVAd() {
        Log.d("SUPERSONIC debug", "has available rewarded ads");
        return mMediationAgent.isRewardedVideoAvailable();
    }
    public static void showRV() {
        Log.d("SUPERSONIC debug", "show rewarded ads");
        // When no ad is available nothing is shown, and the caller gets no signal.
        if (hasAvailableRVAd()) {
            mMediationAgent.showRewardedVideo();
        }
    }
    public static void showRVWithPlacementName(String placementName) {
        Log.d("SUPERSONIC debug", "show rewarded ads with placement name");
        if (hasAvailableRVAd()) {
            mMediationAgent.showRewardedVideo(placementName);
        }
    }
    public static boolean isRVPlacementCapped(String placementName) {
        Log.d("SUPERSONIC debug", "is rewarded ads placement capped");
        return mMediationAgent.isRewardedVideoPlacementCapped(placementName);
    }

    // GOOGLE PLAY SERVICE
    public static boolean isPlayServiceLoggedIn() {
        // Unlike the helpers below, this checks for a missing client, and they assume onCreate has
        // built one.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }
    public static boolean isResolvingConnectionFailure() {
        // Reads the instance flag of the current activity through mInstance.
        return mInstance.mResolvingConnectionFailure;
    }
    public static String getGamerId() {
        // Returns "" when not connected.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected() ? Games.Players.getCurrentPlayerId( mGoogleApiClient ) : "";
    }
    public static void playServiceLogin() {
        // When not connected, the outcome arrives asynchronously in onConnected or
        // onConnectionFailed. When already connected, the signed-in event is sent at once.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            onGameSharingEvent(GAME_SHARING_EVENT_SIGNED_IN);
        }
    }
    public static void playServiceLogout() {
        if (!mGoogleApiClient.isConnected()) {
            Log.d("ALK", "NOT CONNECTED TO GOOGLE PLAY GAMES");
        } else {
            // Signing out before disconnecting means the next connect does not resume the same
            // session silently.
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }
    public static void saveLeaderboardScore( String leaderboardID, long score ) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SAVING LEADERBOARD ID " + leaderboardID + " WITH SCORE " + score);
            // The submit result is not awaited, so the saved event is sent as soon as the request
            // is issued.
            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboardID, score);
            onGameSharingEvent(GAME_SHARING_EVENT_SCORE_SAVED);
        } else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }
    public static void showLeaderboard( String leaderboardID ) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SHOWING LEADERBOARD WITH ID " + leaderboardID);
            // Uses the leaderboard request code so onActivityResult reports the view dismissal;
            // showAllLeaderboards below does the same.
            mInstance.startActivityForResult( Games.Leaderboards.getLeaderboardIntent( mGoogleApiClient, leaderboardID ), mInstance.getResources().getInteger(R.integer.gpgs_leaderboard_request_id) );
        } else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }
    public static void showAllLeaderboards() {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SHOWING ALL LEADERBOARDS");
            mInstance.startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent( mGoogleApiClient ), mInstance.getResources().getInteger(R.integer.gpgs_leaderboard_request_id) );
        } else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }
    public static void updateAchievement( String achievementID, long percentageCompleted ) {
        if (mGoogleApiClient.isConnected()) {
            // Exactly 100 unlocks the achievement. Any other value is passed to increment as a
            // step count, so two calls with 30 add 60 steps rather than setting 30.
            if (percentageCompleted == 100.00) {
                Games.Achievements.unlock( mGoogleApiClient, achievementID );
            } else {
                Games.Achievements.increment( mGoogleApiClient, achievementID, (int)percentageCompleted );
            }
        } else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }
    public static void showAchievements() {
        if (mGoogleApiClient.isConnected()) {
            Log.d("ALK", "SHOWING ACHIEVEMENT VIEW");
            // The achievement request code routes the dismissal to the same event as the
            // leaderboards.
            mInstance.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), mInstance.getResources().getInteger(R.integer.gpgs_achievement_request_id));
        } else {
            Log.d("ALK", "PLAYER NOT LOGGED IN");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("ALK", "FAILED TO CONNECT TO GPG: [" + connectionResult.getErrorCode() + "]");
        // Failures that arrive while a resolution screen is pending are ignored.
        if ( mResolvingConnectionFailure ) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if ( mSignInClicked || mAutoStartSignInflow ) {
            // The flag is set before the resolution attempt so repeated failures return early. It
            // is cleared again here if no resolution could start, or in onActivityResult once one
            // finishes.
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils;
            // SIGN_IN_OTHER_ERROR is the generic message shown if it cannot be resolved.
            if ( !BaseGameUtils.resolveConnectionFailure( mInstance, mGoogleApiClient, connectionResult, getResources().getInteger(R.integer.gpgs_signin_request_id), SIGN_IN_OTHER_ERROR ) ) {
                mResolvingConnectionFailure = false;
                onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
            }
        } else {
            // With auto sign-in off and no click pending, failures are only reported.
            onGameSharingEvent(GAME_SHARING_EVENT_CONNECTION_FAILURE);
        }
    }

    @Override
    public void onConnected( Bundle bundle ) {
        Log.d( "ALK", "GPG CONNECTED, SIGNED IN" );
        Player player = Games.Players.getCurrentPlayer( mGoogleApiClient );
        // The player id goes into the default shared preferences under a resource key, a different
        // file from the one getPreferences uses.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( mInstance );
        sp.edit().putString( getString( R.string.gpgs_player_id_spkey ), player.getPlayerId() ).apply();
        onGameSharingEvent(GAME_SHARING_EVENT_SIGNED_IN);
    }

    @Override
    public void onConnectionSuspended( int i ) {
        Log.d( "ALK", "GPG CONNECTION SUSPENDED" );
        // A suspended connection is retried at once.
        mGoogleApiClient.connect();
    }

    public void initializeHockeyappNativeReporting() {
        // Constants must load from the context before FILES_PATH is read. Breakpad is pointed at
        // that directory, then any dumps already there are handled.
        Constants.loadFromContext(this);
        // Pass the minidump dir to the native crash handler.
        setUpBreakpad(Constants.FILES_PATH);

        // Handle the generated crash dump files
        String APP_ID = getResources().getString(R.string.hockeyapp_id);
        NativeCrashManager.handleDumpFiles(this, APP_ID);

    }
    public static void registerLocalNotification( String text, int timer, int id ){
        // Delegates to BaseGameUtils with the current activity; cancelLocalNotification does the
        // same by id.
        BaseGameUtils.registerLocalNotification( text, timer, id, mInstance );
    }
    public static void cancelLocalNotification( int id ){
        BaseGameUtils.cancelLocalNotification(id, mInstance);
    }

    /**
     * Codes passed to onGameSharingEvent. Native code receives only the integer, so these values
     * are the contract between the two sides.
     */
    static int GAME_SHARING_EVENT_SIGNED_IN = 0;
    static int GAME_SHARING_EVENT_CONNECTION_FAILURE = 1;
    static int GAME_SHARING_EVENT_SCORE_SAVED = 3;
    static int GAME_SHARING_EVENT_SCORE_SAVE_FAILED = 4;
    static int GAME_SHARING_EVENT_VIEW_DISMISSED = 5;
    static String SIGN_IN_OTHER_ERROR = "There was an issue with sign-in, please try again later.";

    /**
     * These bodies live in the native library. Calling one before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    private native void facebookOnLoginCompleted(boolean result);
    private native void setUpBreakpad(String path);
    public static native void onGameSharingEvent(int event);
    public static native void saveToken(String token);
    public static native String getUserName();
    public static native long getUserRegistrationDate();
    public static native int getUserLevel();
    public static native void onRecieveMemoryWarning();
    public static native void onActivityResume();
    public static native void onActivityPause();
}
