/*
 * Drives the static AdManager under Robolectric against a launched edible activity whose example
 * settings live in the "prabhakar" preferences. The tests cover tap pacing kept as counters in
 * those preferences, choosing the network from the stored type name, counting Unity shows per
 * placement, and the countdown-then-ad path through maya and the activity result. Several results
 * appear only after the main looper is idled, so the tests idle it before reading readiness or
 * counts.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private SharedPreferences prefs;
    /**
     * Launched fresh before each test by ExampleSettings.launchEdible, which runs AsyncTask work
     * inline.
     */
    private edible activity;

    @Before
    public void launch() {
        prefs = ExampleSettings.write(RuntimeEnvironment.getApplication());
        activity = ExampleSettings.launchEdible();
    }

    @Test
    public void shouldShowAdIsTrueOnEveryFrequencyTapAfterTheFirstOnesWhileBelowTheLimit() {
        boolean[] taps = new boolean[6];
        for (int i = 0; i < taps.length; i++) {
            // With arguments 2, 3 and 5 the six calls answer true only on the third and sixth, and
            // the count under "utterpacing" rises by one per call.
            taps[i] = AdManager.shouldShowAd(activity, "pacing", 2L, 3L, 5L);
        }
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(taps));
        assertEquals(6, prefs.getLong("utterpacing", 0));

        // Putting "claimingpacing" to 5, the value of the last argument, makes the ninth call
        // answer false, though it lies three taps after the sixth as the earlier true answers did.
        prefs.edit().putLong("claimingpacing", 5).commit();
        AdManager.shouldShowAd(activity, "pacing", 2L, 3L, 5L);
        AdManager.shouldShowAd(activity, "pacing", 2L, 3L, 5L);
        assertFalse(AdManager.shouldShowAd(activity, "pacing", 2L, 3L, 5L));
    }

    @Test
    public void theNetworkIsChosenByTheStoredTypeNames() {
        String[][] cases = {{"AdMob", "unit"}, {"facebook", "placement"}, {"unity", "game#placement"}};
        for (String[] type : cases) {
            // Mixed-case "AdMob" loads just as "admob" does in the last test; the Unity unit joins
            // a game and a placement with "#".
            AdManager.setAdType(type[0]);
            AdManager.loadAdByPlacement(type[1], activity, "choice");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(type[0], AdManager.isAdReady(activity));
            // lastPlacement records the third argument of loadAdByPlacement, not the unit.
            assertEquals("choice", AdManager.lastPlacement);
        }
        // An unknown type loads nothing, so isAdReady stays false.
        AdManager.setAdType("other");
        AdManager.loadAdByPlacement("unit", activity, "choice");
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void aUnityAdIsShownOnceWhenReadyAndCountedUnderItsOwnPlacement() {
        AdManager.setAdType("unity");
        // A direct load with zero delay shows the Unity ad as soon as the placement is ready and
        // counts it under "direct_first".
        AdManager.loadAd("game#direct", activity, 0L, "direct_first");
        // A readiness check while the placement loads keeps the direct placement.
        AdManager.isAdReady(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdManager.getShoppeCount(activity, "direct_first"));

        // The SDK loads the placement again after the ad: that shows nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, AdManager.getShoppeCount(activity, "direct_first"));

        // A direct load of a ready placement shows it at once.
        AdManager.loadAd("game#direct", activity, 0L, "direct_second");
        // No idle is needed here: the placement is already loaded, so the show and its count
        // happen inside loadAd.
        assertEquals(1, AdManager.getShoppeCount(activity, "direct_second"));

        // A preloaded ad is counted under the placement it was loaded for.
        AdManager.loadAdByPlacement("game#preloaded", activity, "preloaded");
        shadowOf(Looper.getMainLooper()).idle();
        // Delay 0 shows the preloaded ad at once; the count lands under "preloaded" while
        // "direct_second" stays at 1.
        AdManager.showAdForResult(activity, 0, "preloaded");
        assertEquals(1, AdManager.getShoppeCount(activity, "preloaded"));
        assertEquals(1, AdManager.getShoppeCount(activity, "direct_second"));
    }

    @Test
    public void anAdShownAfterTheCountdownIsCountedForTheDayAndComesBackThroughOnAdActivityResult() {
        AdManager.setAdType("admob");
        AdManager.loadAdByPlacement("unit", activity, "done_retry");
        assertEquals(0, AdManager.getNickCount(activity, "done_retry"));

        // With a 3000 ms countdown the show is counted for the key and for "all_placements" before
        // any ad appears, and maya is started with request code 7.
        AdManager.showAdForResult(activity, 3000, "done_retry");

        assertEquals(1, AdManager.getNickCount(activity, "done_retry"));
        assertEquals(1, AdManager.getNickCount(activity, "all_placements"));
        assertEquals("done_retry", AdManager.currentKey);
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, countdown.requestCode);
        assertEquals(maya.class.getName(), countdown.intent.getComponent().getClassName());

        // Built from the started intent, maya finishes once 3000 ms of looper time pass, so that
        // intent carries the delay.
        maya screen = Robolectric.buildActivity(maya.class, countdown.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());

        // A result other than RESULT_OK shows nothing; the countdown's RESULT_OK shows the ad.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(AdManager.admobAd.isLoaded());
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertFalse(AdManager.admobAd.isLoaded());
        // Showing the AdMob ad sets "appointed" to "ad_screen", the marker mammoth's onResume
        // reads.
        assertEquals("ad_screen", prefs.getString("appointed", ""));
    }
}
