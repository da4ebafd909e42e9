/*
 * Checks the maya countdown. Given a delay in "raja" and a message in "cayman", it sets
 * "appointed" to "countdown_screen", then finishes with RESULT_OK and a "countdown_done" extra
 * once looper time reaches the delay. Without a delay no timer runs, and its message draws white
 * on a dark screen.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MayaTest {
    @Test
    public void returnsResultOkWithTheConfiguredKeyOnceTheTimeIsUp() {
        SharedPreferences prefs = ExampleSettings.write(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), maya.class)
                .putExtra("raja", 2000L).putExtra("cayman", "Your ad starts in a moment");

        maya screen = Robolectric.buildActivity(maya.class, intent).setup().get();
        assertEquals("countdown_screen", prefs.getString("appointed", ""));
        // Halfway through the 2000 ms the screen is still open; the second 1000 ms reaches the
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("countdown_done"));
    }

    @Test
    public void withoutExtrasNoTimerRuns() {
        ExampleSettings.write(RuntimeEnvironment.getApplication());
        maya screen = Robolectric.buildActivity(maya.class).setup().get();
        // Ten minutes of looper time pass with neither extra set, and the screen never finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWhiteMessageStandsOnADarkScreen() {
        ExampleSettings.write(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), maya.class).putExtra("cayman", "Hold on");
        View screen = Robolectric.buildActivity(maya.class, intent).setup().get().getWindow().getDecorView();
        // Draws the whole decor view into an offscreen bitmap the size of the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        // A pixel one step in from the bottom-left corner must average under 80 per channel, so
        // red, green and blue sum below 240.
        int corner = bitmap.getPixel(1, bitmap.getHeight() - 2);
        assertTrue(Color.red(corner) + Color.green(corner) + Color.blue(corner) < 3 * 80);
        boolean whiteText = false;
        // Scans the middle row for a pure white pixel, expecting the message to cross the vertical
        // centre.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            whiteText |= bitmap.getPixel(x, bitmap.getHeight() / 2) == Color.WHITE;
        }
        assertTrue(whiteText);
    }
}
