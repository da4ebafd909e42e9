package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Writes the example settings (src/test/resources/prabhakar.properties) into the "prabhakar"
 * preferences, as the app's hidden settings file would, before the launcher starts.
 */
public final class ExampleSettings {
    private ExampleSettings() {
    }

    public static SharedPreferences write(Context context) {
        Properties settings = new Properties();
        try (InputStream in = ExampleSettings.class.getResourceAsStream("/prabhakar.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences prefs = context.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : settings.stringPropertyNames()) {
            editor.putString(key, settings.getProperty(key));
        }
        editor.commit();
        return prefs;
    }

    /** Starts the launcher as the device would and lets its posted work, decodes included, run. */
    public static edible launchEdible() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        edible activity = Robolectric.buildActivity(edible.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
