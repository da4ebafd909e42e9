// Stand-in for the Facebook Audience Network SDK (not served here): every load succeeds at once and is
// reported to the listener; show reports the ad as displayed and uses it up; destroy drops it.
// No ad is fetched or drawn.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
