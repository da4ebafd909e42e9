package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.content.Context;
import android.content.SharedPreferences;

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
}
