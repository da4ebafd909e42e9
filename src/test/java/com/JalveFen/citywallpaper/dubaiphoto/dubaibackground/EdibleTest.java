/*
 * Runs the edible launcher under Robolectric with native graphics, so wallpapers decode to real
 * pixels. The tests cover browsing the gallery into the preview, setting the system wallpaper,
 * saving a copy into Downloads behind a storage permission, sharing a cached PNG, and syncing
 * settings with the Firebase Realtime Database. Each test writes the example settings first and
 * launches edible through ExampleSettings, which runs AsyncTask work inline so decodes finish once
 * the main looper idles. Actions record counters and a message in the "prabhakar" preferences, and
 * the asserts read those back.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdibleTest {
    /**
     * Top-left pixel colours of the first and second gallery wallpapers as they reach the preview.
     */
    private static final int DAWN = 0xFFF4A340;
    private static final int DUSK = 0xFF7E4FA0;

    private SharedPreferences prefs;

    @Before
    public void writeSettings() {
        prefs = ExampleSettings.write(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads pixel (0, 0) of the preview's bitmap; the cast throws ClassCastException if the view
     * holds any other kind of drawable.
     */
    private static int previewColor(edible activity) {
        ImageView preview = activity.findViewById(R.id.blender);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void browsingFillsTheGalleryAndDecodesTheSelectedWallpaperIntoThePreview() {
        edible activity = ExampleSettings.launchEdible();
        Gallery gallery = activity.findViewById(R.id.yadunandan);
        assertEquals(3, gallery.getCount());
        assertEquals(DAWN, previewColor(activity));

        // Selecting position 1 reaches the preview only after the looper idles.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DUSK, previewColor(activity));
    }

    @Test
    public void settingTheWallpaperCountsItAndOpensTheThanksScreen() {
        edible activity = ExampleSettings.launchEdible();
        ((Gallery) activity.findViewById(R.id.yadunandan)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.signal).performClick();

        // The wallpaper written is the dusk image selected before the click, not the first entry.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(DUSK, wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs.getLong("periodical", 0));
        assertEquals(1, prefs.getLong("shot", 0));
        assertEquals("Wallpaper set", prefs.getString("disclaimer", ""));
        assertEquals(mammoth.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingAsksForStorageThenCopiesTheImageIntoDownloadsAndRegistersIt() throws Exception {
        edible activity = ExampleSettings.launchEdible();
        ShadowActivity shadow = shadowOf(activity);

        // Without the permission the click only requests it: no file is written, and the
        // permission request is the only activity started.
        activity.findViewById(R.id.occasional).performClick();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadow.getLastRequestedPermission().requestedPermissions[0]);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "DubaiWallpapers_skyline_dawn.png");
        assertFalse(saved.exists());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Robolectric does not deliver the permission answer by itself, so the test grants the
        // permission and calls onRequestPermissionsResult by hand; the save then runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, shadow.getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        try (InputStream image = activity.getResources().openRawResource(R.drawable.skyline_dawn)) {
            // The saved file matches the raw resource byte for byte, so the image is copied rather
            // than decoded and re-encoded.
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The copy is registered with MediaStore under its absolute path and a wildcard image
        // type.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(1, prefs.getLong("qatadah", 0));
        assertEquals(1, prefs.getLong("eligible", 0));
        assertEquals("Saved to Download/DubaiWallpapers_skyline_dawn.png", prefs.getString("disclaimer", ""));
        assertEquals(mammoth.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingSendsAPngFromTheCacheThroughTheFileProvider() {
        // The storage permission is granted before launch here, unlike in the save test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edible activity = ExampleSettings.launchEdible();

        activity.findViewById(R.id.brook).performClick();

        File png = new File(activity.getCacheDir(), "shared/image.png");
        assertTrue(png.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name and the path begins with cache/, so the FileProvider
        // serves the app's cache directory.
        assertEquals("content://com.JalveFen.citywallpaper.dubaiphoto.dubaibackground/cache/shared/image.png",
                uri.toString());
        assertEquals("image/png", send.getType());
        // The inner send intent carries the read grant, letting the receiving app open the content
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Reads one node once and returns whatever the listener stored by the time
     * addListenerForSingleValueEvent returned; the one-element array lets the anonymous listener
     * hand its result out. The result is null when the node is absent or the callback has not run,
     * and onCancelled also leaves it null.
     */
    private static VersionedConfig remoteNode(String path) {
        final VersionedConfig[] node = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return node[0];
    }

    @Test
    public void aFirstLaunchUploadsTheDefaultsAndANewerRemoteVersionIsDownloadedAndApplied() {
        // dandapaani names the child under "wallpapers" that this install syncs with.
        prefs.edit().putString("dandapaani", "first-then-newer").commit();

        ExampleSettings.launchEdible();

        VersionedConfig uploaded = remoteNode("wallpapers/first-then-newer");
        // With no remote node, the launch uploads its defaults as version 5 and stores that
        // version under "hamid".
        assertEquals(5, uploaded.dynamite);
        assertEquals("release", uploaded.prominent.sold);
        assertEquals(10, uploaded.prominent.catalan);
        assertEquals(5, prefs.getLong("hamid", 0));
        assertFalse(prefs.getBoolean("headset", true));

        VersionedConfig newer = new VersionedConfig();
        newer.dynamite = 9;
        newer.prominent = new AppConfig();
        newer.prominent.sold = "debug";
        newer.prominent.ecards = 5;
        newer.prominent.cape = 40;
        // Version 9 beats the stored 5, so the next launch downloads this copy, stores 9 under
        // "hamid" and writes its AppConfig as JSON under "nous".
        FirebaseDatabase.getInstance().getReference("wallpapers").child("first-then-newer").setValue(newer);

        ExampleSettings.launchEdible();

        assertEquals(9, prefs.getLong("hamid", 0));
        AppConfig stored = new Gson().fromJson(prefs.getString("nous", ""), AppConfig.class);
        // cape 40 and sold "debug" can only come from version 9, since the uploaded defaults
        // carried "release".
        assertEquals(40, stored.cape);
        assertEquals("debug", stored.sold);
        // applyConfig ran on the downloaded copy: its "sold" equals the "promises" setting.
        assertTrue(prefs.getBoolean("headset", false));
    }

    @Test
    public void offlineTheStoredSettingsAreAppliedAndNothingIsUploaded() {
        prefs.edit().putString("dandapaani", "offline")
                .putString("nous", "{\"sold\":\"debug\",\"ecards\":5}").putLong("hamid", 5).commit();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a null active network the launch neither reads nor writes the remote node and
        // applies the stored "nous" JSON.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ExampleSettings.launchEdible();

        assertNull(remoteNode("wallpapers/offline"));
        // The stored sold "debug" sets "headset" true, as the downloaded "debug" did in the
        // previous test.
        assertTrue(prefs.getBoolean("headset", false));
    }

    @Test
    public void applyConfigClearsMinistryOnlyWhenTheDrawPassesEcards() {
        prefs.edit().putString("dandapaani", "ministry")
                .putString("nous", "{\"sold\":\"release\",\"ecards\":0}").putLong("hamid", 5).commit();
        ExampleSettings.launchEdible();
        // With ecards 0 the launch ends with "ministry" false; after ecards 5 is written, the next
        // launch leaves it true.
        assertFalse(prefs.getBoolean("ministry", true));

        prefs.edit().putString("nous", "{\"sold\":\"release\",\"ecards\":5}").commit();
        ExampleSettings.launchEdible();
        assertTrue(prefs.getBoolean("ministry", false));
        // sold "release" leaves "headset" false, matching the first-launch defaults.
        assertFalse(prefs.getBoolean("headset", true));
    }
}
