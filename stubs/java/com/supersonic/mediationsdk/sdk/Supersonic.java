// Stand-in for Supersonic's rewarded video mediation, an ad service: a video is available once it
// is initialized; each shown video is kept with its placement ("" for none); a placement is capped
// only where the ad server's settings (cappedPlacements, played by a test) cap it.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Supersonic {
    public String appKey;
    public String userId;
    public boolean paused;
    public final List<String> shownPlacements = new ArrayList<>();
    public final Set<String> cappedPlacements = new HashSet<>();

    public synchronized void initRewardedVideo(Activity activity, String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    public synchronized boolean isRewardedVideoAvailable() {
        return appKey != null;
    }

    public void showRewardedVideo() {
        showRewardedVideo("");
    }

    public synchronized void showRewardedVideo(String placementName) {
        shownPlacements.add(placementName);
    }

    public synchronized boolean isRewardedVideoPlacementCapped(String placementName) {
        return cappedPlacements.contains(placementName);
    }

    public synchronized void onResume(Activity activity) {
        paused = false;
    }

    public synchronized void onPause(Activity activity) {
        paused = true;
    }
}
