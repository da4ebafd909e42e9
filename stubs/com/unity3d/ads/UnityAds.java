// Stand-in for the Unity Ads SDK (not served here). Initializing succeeds at once: every placement the
// app has asked about becomes ready and is reported to the listener; show reports the ad as started.
// No ad is fetched or drawn.
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static final Set<String> knownPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        knownPlacements.add(placementId);
        return listener != null;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        for (String placementId : knownPlacements.toArray(new String[0])) {
            adsListener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) listener.onUnityAdsStart(placementId);
    }
}
