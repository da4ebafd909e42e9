/*
 * Opens mammoth after a full edible launch, so the example settings are in place, then checks its
 * buttons and prompt. The burger button branches on the "muddy" and "periodical" counters between
 * the store page, a web page and tycoon. yale and solving close the screen when no ad is ready,
 * and the rating prompt depends on action counts and the "injury" marks. onResume decides from the
 * "appointed" marker whether the screen stays.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MammothTest {
    private SharedPreferences prefs;

    @Before
    public void launchTheApp() {
        prefs = ExampleSettings.write(RuntimeEnvironment.getApplication());
        // The launched activity is discarded; only edible's start-up against these preferences
        // matters.
        ExampleSettings.launchEdible();
    }

    private static mammoth open() {
        // Each call builds a new mammoth, so onCreate reads the preferences as they stand at that
        // moment.
        return Robolectric.buildActivity(mammoth.class).setup().get();
    }

    @Test
    public void burgerOpensTheStorePageFirstAndCountsItThenTheMoreAppsScreen() {
        mammoth screen = open();
        // With "muddy" and "periodical" both zero, the first press opens the store page and sets
        // "muddy" to 1.
        screen.findViewById(R.id.burger).performClick();

        // No store app handles the market link here, so openStorePage falls back to the web link.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                store.getDataString());
        assertEquals(1, prefs.getLong("muddy", 0));

        // One recorded action switches the button to tycoon.
        prefs.edit().putLong("periodical", 1).commit();
        mammoth next = open();
        next.findViewById(R.id.burger).performClick();
        assertEquals(tycoon.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterALaunchAnEvenActionCountWithTheStoreSettingOpensTheWebPage() {
        // "muddy" at 1 with "periodical" unset (zero, and so even) picks the configured web page,
        // opened in a new task and marked "web_page".
        prefs.edit().putLong("muddy", 1).commit();
        mammoth screen = open();
        screen.findViewById(R.id.burger).performClick();

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://example.com/more-apps", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("web_page", prefs.getString("appointed", ""));
    }

    @Test
    public void yaleClosesAndSolvingClosesWhenNoAdIsReady() {
        mammoth screen = open();
        screen.findViewById(R.id.yale).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.findViewById(R.id.solving).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRatingPromptShowsUntilTheActionsPassTheirBoundsOrFiveMarks() {
        mammoth screen = open();
        assertEquals("Do you like the app? Rate it", ((TextView) screen.findViewById(R.id.urine)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retiring).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.solving).getVisibility());

        // More actions than "thats" (3) with theta equal to "doubled": one button, one more mark.
        prefs.edit().putLong("periodical", 4).commit();
        screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.solving).getVisibility());
        assertEquals(1, prefs.getLong("injury", 0));

        // At five marks the prompt gives way to a plain message and the rating row hides.
        prefs.edit().putLong("injury", 5).commit();
        screen = open();
        assertEquals("Enjoy your new wallpaper", ((TextView) screen.findViewById(R.id.urine)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.retiring).getVisibility());
    }

    /**
     * Writes the marker after setup so that only the pause and resume cycle sees it. Reports
     * whether the screen stayed open, and checks that onResume resets the marker to "done_screen"
     * on every call.
     */
    private boolean staysOnReturnFrom(String marker) {
        ActivityController<mammoth> controller = Robolectric.buildActivity(mammoth.class).setup();
        prefs.edit().putString("appointed", marker).commit();
        controller.pause().resume();
        boolean stays = !controller.get().isFinishing();
        assertEquals("done_screen", prefs.getString("appointed", ""));
        return stays;
    }

    @Test
    public void onResumeKeepsOrClosesTheScreenByTheAppointedMarker() {
        assertTrue(staysOnReturnFrom("countdown_screen"));
        assertTrue(staysOnReturnFrom("done_screen"));
        assertFalse(staysOnReturnFrom("web_page"));

        // For "ad_screen" the static AdManager.currentKey decides: "done_open" keeps the screen
        // and "done_retry" closes it. The key is set before each call because it outlives the
        // screen.
        AdManager.currentKey = "done_open";
        assertTrue(staysOnReturnFrom("ad_screen"));
        AdManager.currentKey = "done_retry";
        assertFalse(staysOnReturnFrom("ad_screen"));
    }
}
