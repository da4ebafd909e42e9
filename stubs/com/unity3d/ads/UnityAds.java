// Stand-in for the Unity Ads SDK (not served here). Initializing succeeds: every placement the app has
// asked about becomes ready, reported from the main thread to the listener of the last initialize. show
// reports a ready placement's ad as started and completed; as the SDK does after each ad, the placement
// is then loaded again and reported ready a second later. No ad is fetched or drawn.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static final long RELOAD_MILLIS = 1000;
    private static final Set<String> knownPlacements = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        knownPlacements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        for (String placementId : knownPlacements) {
            load(placementId, 0);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null || !readyPlacements.remove(placementId)) return;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        load(placementId, RELOAD_MILLIS);
    }

    private static void load(final String placementId, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        }, delayMillis);
    }
}
