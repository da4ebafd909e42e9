/*
 * Shows a screen of eight promoted-app tiles, whose text, store ids and links all come from the
 * "prabhakar" preferences file, and may start an ad load. onCreate reads the shared strings into
 * fields, fills each tile's text and wires each image to openStorePage. It then parses an ad
 * configuration stored as JSON and checks it against AdManager's counters. openStorePage and the
 * share menu item both rely on the fields that onCreate sets, so they only work after onCreate has
 * run. Activity results are passed on to AdManager.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class tycoon extends Activity {

    /**
     * Default for every preference read, so a missing key gives an empty string rather than null.
     */
    String emptyDefault;

    String appointedId;
    String vaultAppointmentKey;
    String targetPackage;
    String storeLabel;
    String shareText;
    String shareMimeType;
    String extraValue;
    String spareValue;

    String adPlacement;

    String marketUri;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Takes a View, which is the signature a layout onClick attribute needs; it closes the screen
     * the same way the "bans" button does.
     */
    public void exits(View view) {

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natalie);

        Button button = (Button) findViewById(R.id.bans);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });


        // Every lookup below reads this same private file, and every key falls back to
        // emptyDefault.
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);

        emptyDefault = "";

        appointedId = prefs.getString("stefan", emptyDefault);
        adPlacement = prefs.getString("alcatel", emptyDefault);
        marketUri = prefs.getString("krishnachandra", emptyDefault);
        shareText = prefs.getString("guild", emptyDefault);
        storeLabel = prefs.getString("veins", emptyDefault);
        spareValue = prefs.getString("wishes", emptyDefault);

        targetPackage = prefs.getString("ojayit", emptyDefault);
        shareMimeType = prefs.getString("zaire", emptyDefault);
        extraValue = prefs.getString("biography", emptyDefault);


        // Copies the value read from "stefan" into the "appointed" key of the same file; apply
        // writes it in the background.
        getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", appointedId).apply();


        ((TextView) findViewById(R.id.arivali)).setText(prefs.getString("poles", emptyDefault));
        ((TextView) findViewById(R.id.stocked)).setText(prefs.getString("band", emptyDefault));
        // All eight tiles follow the same pattern: a title from its own key, a second label that
        // always comes from "kidding", and an image whose click opens a store page.
        ImageView imageView1 = (ImageView) findViewById(R.id.overland);
        ((TextView) findViewById(R.id.thanks)).setText(prefs.getString("kidding", emptyDefault));
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The app id is read from preferences at click time, not in onCreate, so a value
                // stored after the screen opened is still used.
                openStorePage(tycoon.this, prefs.getString("rangith", emptyDefault));
            }
        });

        ((TextView) findViewById(R.id.being)).setText(prefs.getString("casual", emptyDefault));
        ImageView imageView2 = (ImageView) findViewById(R.id.jungle);
        ((TextView) findViewById(R.id.opposite)).setText(prefs.getString("kidding", emptyDefault));
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openStorePage(tycoon.this, prefs.getString("expansion", emptyDefault));

            }
        });

        ((TextView) findViewById(R.id.accessed)).setText(prefs.getString("heroin", emptyDefault));
        ImageView imageView3 = (ImageView) findViewById(R.id.analyzed);
        ((TextView) findViewById(R.id.dependency)).setText(prefs.getString("kidding", emptyDefault));
        imageView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("tooth", emptyDefault));

            }
        });

        ((TextView) findViewById(R.id.piss)).setText(prefs.getString("plano", emptyDefault));
        ImageView imageView4 = (ImageView) findViewById(R.id.four);
        ((TextView) findViewById(R.id.bull)).setText(prefs.getString("kidding", emptyDefault));
        imageView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("liner", emptyDefault));

            }
        });

        ((TextView) findViewById(R.id.most)).setText(prefs.getString("collecting", emptyDefault));
        ImageView imageView5 = (ImageView) findViewById(R.id.commerce);
        ((TextView) findViewById(R.id.ekanath)).setText(prefs.getString("kidding", emptyDefault));
        imageView5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("partially", emptyDefault));

            }
        });

        ((TextView) findViewById(R.id.robots)).setText(prefs.getString("inquiries", emptyDefault));
        ImageView imageView6 = (ImageView) findViewById(R.id.rubbish);
        ((TextView) findViewById(R.id.tolkien)).setText(prefs.getString("kidding", emptyDefault));
        imageView6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("defensive", emptyDefault));

            }
        });


        ((TextView) findViewById(R.id.polo)).setText(prefs.getString("provost", emptyDefault));
        ImageView imageView7 = (ImageView) findViewById(R.id.filming);
        ((TextView) findViewById(R.id.shame)).setText(prefs.getString("kidding", emptyDefault));
        imageView7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("sparks", emptyDefault));

            }
        });

        ((TextView) findViewById(R.id.nabhas)).setText(prefs.getString("venture", emptyDefault));
        ImageView imageView8 = (ImageView) findViewById(R.id.timeless);
        ((TextView) findViewById(R.id.hyundai)).setText(prefs.getString("kidding", emptyDefault));
        imageView8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openStorePage(tycoon.this, prefs.getString("indie", emptyDefault));

            }
        });


        // The background is forced to black here, whatever the layout sets.
        RelativeLayout main = (RelativeLayout) findViewById(R.id.mainLL);

        main.setBackgroundColor(Color.BLACK);


        Gson gson = new Gson();

        // The ad configuration is stored as one JSON string under "nous" and is mapped onto
        // AppConfig.
        AppConfig adsResponse = gson.fromJson(prefs.getString("nous", emptyDefault), AppConfig.class);

        // A null retire41 becomes an empty string so that AdSettings is always built from a
        // non-null string.
        if (adsResponse.retire41 == null) {
            adsResponse.retire41 = "";
        }


        // AdManager is initialised first because the count lookups and shouldShowAd below depend
        // on it.
        AdManager.init(tycoon.this);


        AdSettings parsedConfig = new AdSettings(adsResponse.retire41);

        // Only trigger when all limits from the stored config allow it
        if (AdManager.getNickCount(tycoon.this, adPlacement) < parsedConfig.showLimit &&
                AdManager.getShoppeCount(tycoon.this, adPlacement) < parsedConfig.clickLimit &&
                prefs.getLong("muddy", 0) < 1 && prefs.getBoolean("ministry", false) &&
                AdManager.shouldShowAd(tycoon.this, adPlacement, parsedConfig.minTap, parsedConfig.tapFrequency, parsedConfig.tapLimit)) {

            // The ad type is set before loadAd so that the load uses the type taken from this
            // configuration.
            AdManager.setAdType(parsedConfig.adType);

            AdManager.loadAd(parsedConfig.adUnitId, tycoon.this, parsedConfig.minimumWatch, adPlacement);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ranking, menu);
        // Returns what the superclass returns, which decides whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the stored prefix followed by this app's own package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
            shareIntent.setType(shareMimeType);
            startActivity(shareIntent);
            return true;
        }

        // Any item other than share falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    // Opens the id in the configured store app if present, otherwise through the fallback link
    public void openStorePage(Context context, String appId) {


        // The link is the stored market prefix followed by the id. Example: prefix P and id X give
        // the URI "PX".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri + appId));

        PackageManager pm = context.getPackageManager();
        // Lists every installed activity that can view this URI, so the store app can be picked
        // out by its package.
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
        boolean startedApp = false;

        for (ResolveInfo info : appList) {
            // Only a match on the package read from "ojayit" counts, and the loop stops at the
            // first match.
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                        activity.name);

                // NEW_TASK is added because context may not be an Activity. CLEAR_TOP and
                // RESET_TASK_IF_NEEDED bring an existing store task to the front instead of
                // stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The explicit component makes Android open the matched store activity directly,
                // with no app chooser.
                intent.setComponent(name);
                context.startActivity(intent);
                startedApp = true;
                break;
            }
        }
        // Falls back to a link built from shareText and the id, opened by whatever app handles it.
        // If nothing can handle it, startActivity throws ActivityNotFoundException.
        if (!startedApp) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(shareText + appId));
            context.startActivity(i);
        }


    }


    /**
     * Results from activities started by ads are handed to AdManager.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AdManager.onAdActivityResult(requestCode, resultCode, data);
    }


}
