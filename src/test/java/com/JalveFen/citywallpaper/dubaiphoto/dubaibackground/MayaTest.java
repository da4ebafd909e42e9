package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(screen.isFinishing());
    }
}
