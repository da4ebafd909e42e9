/*
 * Opens tycoon after an edible launch and checks its app tiles, its share item and its close
 * button. A tile opens its market link in the store app when the package manager resolves one.
 * Otherwise it opens the Play Store web link with no component set.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TycoonTest {
    private tycoon screen;

    @Before
    public void open() {
        ExampleSettings.write(RuntimeEnvironment.getApplication());
        ExampleSettings.launchEdible();
        // tycoon is built after the launch, so edible's start-up has already applied the example
        // settings.
        screen = Robolectric.buildActivity(tycoon.class).setup().get();
    }

    @Test
    public void aTileOpensItsStoreAppIfInstalledElseTheWebLink() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.packageName = "com.android.vending";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.paris")), store);
        // stocked labels the Paris tile, which overland opens; jungle opens London.
        assertEquals("Paris", ((TextView) screen.findViewById(R.id.stocked)).getText().toString());

        screen.findViewById(R.id.overland).performClick();
        Intent inStore = shadowOf(screen).getNextStartedActivity();
        // The intent is aimed at the registered store package.
        assertEquals("com.android.vending", inStore.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.paris", inStore.getDataString());

        screen.findViewById(R.id.jungle).performClick();
        Intent onTheWeb = shadowOf(screen).getNextStartedActivity();
        // London has no resolver, so it falls back to a web intent without an explicit component.
        assertNull(onTheWeb.getComponent());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.london", onTheWeb.getDataString());
    }

    @Test
    public void theShareItemSendsTheStoreLinkOfThisApp() {
        // The share item sends a plain-text SEND carrying this app's store web link.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bansCloses() {
        screen.findViewById(R.id.bans).performClick();
        assertTrue(screen.isFinishing());
    }
}
