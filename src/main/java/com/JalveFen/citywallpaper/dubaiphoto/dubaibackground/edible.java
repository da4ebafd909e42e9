/*
 * Shows a gallery of bundled wallpaper images and lets the user set the selected one as the device
 * wallpaper, save it to the public Downloads folder or share it, while ad loading and display are
 * driven by settings in the SharedPreferences file "prabhakar". onCreate first copies key/value
 * strings from a raw resource into those preferences and then loads most of them into fields. It
 * then compares the version of the JSON AppConfig stored under "nous" (version under "hamid") with
 * a Firebase "dynamite" value, and either applies the local copy or fetches and stores the remote
 * one before applyConfig runs. The gallery adapter counts getView calls and calls showAdIfAllowed
 * when config thresholds are crossed, and item selection decodes the full-size image on an
 * AsyncTask into the preview. The fields prefs and editor are shared by most methods and are
 * reassigned after each apply.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is both the gallery's selection listener and the click listener for the three
 * buttons that initViews registers.
 */
public class edible extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private LoadWallpaperTask loadTask;
    private ImageView previewView;
    private Bitmap previewBitmap;
    /**
     * Gallery positions index thumbIds in the adapter and resIds in the preview, wallpaper, save
     * and share paths; loadResourceIds fills both.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> resIds;
    /**
     * Counts getView calls since the last ad attempt; it is compared with config.catalan before
     * the first attempt and with config.cape afterwards.
     */
    int loadCount = 0;
    SharedPreferences prefs;
    String particularValue;
    String playlistValue;
    String alloyValue;
    String darwinValue;
    String mimeTypeColumn;
    String exhaustiveValue;
    String biographyValue   ;
    String inventionsValue;
    String removedValue;
    String dateAddedColumn;
    String copyrightsSuffix;
    String femaValue;
    SharedPreferences.Editor editor;
    String numericDefault;
    String laidValue;
    String hoseValue;
    String partyValue;
    String voyerValue;
    String compilingValue;
    String formValue;
    String carbonValue;
    String stefanValue;
    String alcatelValue;
    String dharmveerValue;
    String resourceType;
    String nonfictionValue;
    String jashanValue;
    String rockValue;
    String fairValue;
    String promisesValue;
    String patienceValue;
    String chronicValue;
    Long remoteValue;
    String chooserTitle;
    FirebaseDatabase database;
    DatabaseReference remoteRef;
    boolean dataLoaded;
    Long savedCount;
    int permissionRequestCode;
    boolean platFlag;
    boolean specFlag;
    AppConfig config;
    AppConfig localConfig;
    /**
     * Parsed from preference "vanajit". It is the version that saveLocalConfig and uploadConfig
     * write, and savedCount must reach it before the local config is applied without a matching
     * remote version.
     */
    long defaultLimit;
    String mediaWikiValue;
    /**
     * Incremented on every onResume; the first resume, which follows onCreate, is skipped by the
     * ad logic there.
     */
    long resumeCount;
    int pendingAction;
    String emptyString;
    /**
     * Parsed from the same "vanajit" string as defaultLimit. It bounds every random draw in
     * onCreate to 1..quality and is passed to Bitmap.compress in shareImage.
     */
    int quality;
    long billieValue;
    /**
     * Zero until the first ad attempt from getView, so it selects which threshold (catalan or
     * cape) applies.
     */
    long switchCount;
    VersionedConfig rockingConfig;
    VersionedConfig remoteConfig;
    VersionedConfig storedConfig;
    AppConfig configToSave;
    String sushilValue;
    String doubledValue;
    /**
     * Drawn once per onCreate in 1..quality. applyConfig clears "ministry" when it exceeds
     * config.ecards; for example, with quality 10 and ecards 7 the draws 8, 9 and 10 disable ads
     * for that launch, so 3 draws in 10 do.
     */
    long randomLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        switchCount = 0;

        // All preference access in this class goes through this one private file.
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
        editor = prefs.edit();

        // Must run after prefs and editor exist, because it writes through them, and before the
        // reads below, which expect the keys it stores.
        loadPreferencesFromRaw();

        emptyString = "";
        // Read first because it is the fallback for the numeric keys parsed below; if both it and
        // the key are missing, Long.parseLong receives "" and throws NumberFormatException, which
        // ends onCreate.
        numericDefault = prefs.getString("dhwani", emptyString);
        mediaWikiValue = prefs.getString("mediawiki", emptyString);
        chronicValue = prefs.getString("chronic", emptyString);
        patienceValue = prefs.getString("patience", emptyString);
        laidValue = prefs.getString("laid", emptyString);
        hoseValue = prefs.getString("hose", emptyString);

        partyValue = prefs.getString("party", emptyString);
        voyerValue = prefs.getString("voyer", emptyString);
        compilingValue = prefs.getString("compiling", emptyString);
        formValue = prefs.getString("form", emptyString);
        carbonValue = prefs.getString("carbon", emptyString);
        stefanValue = prefs.getString("stefan", emptyString);
        alcatelValue = prefs.getString("alcatel", emptyString);
        dharmveerValue = prefs.getString("dharmveer", emptyString);
        playlistValue = prefs.getString("playlist", emptyString);
        nonfictionValue = prefs.getString("nonfiction", emptyString);
        fairValue = prefs.getString("fair", emptyString);
        promisesValue = prefs.getString("promises", emptyString);
        sushilValue = prefs.getString("sushil", emptyString);
        rockValue = prefs.getString("rock", emptyString);
        particularValue = prefs.getString("particular", emptyString);
        femaValue = prefs.getString("fema", emptyString);
        removedValue = prefs.getString("removed", emptyString);
        biographyValue = prefs.getString("biography", emptyString);
        inventionsValue = prefs.getString("inventions", emptyString);
        exhaustiveValue = prefs.getString("exhaustive", emptyString);
        copyrightsSuffix = prefs.getString("isaivalan", emptyString);
        alloyValue = prefs.getString("alloy", emptyString);
        darwinValue = prefs.getString("darwin", emptyString);
        dateAddedColumn = prefs.getString("serie", emptyString);
        mimeTypeColumn = prefs.getString("someday", emptyString);
        doubledValue = prefs.getString("doubled", emptyString);
        resourceType = prefs.getString("jail", emptyString);
        chooserTitle = prefs.getString("stages", emptyString);

        defaultLimit = Long.parseLong(prefs.getString("vanajit", numericDefault));
        billieValue = Long.parseLong(prefs.getString("billie", numericDefault));
        // Random.nextInt needs a positive bound, so a "vanajit" value of 0 or below makes the
        // draws below throw IllegalArgumentException.
        quality = Integer.parseInt(prefs.getString("vanajit", numericDefault));


        loadCount = 0;
        AdManager.init(this);

        randomLimit = new Random().nextInt(quality) + 1;

        // A fresh editor collects this launch's writes, which a single apply commits at the end.
        editor = prefs.edit();
        editor.putString("appointed", hoseValue);
        // "statistic" is a running count of launches; the three keys after it are per-launch
        // counters that restart at 0, and onWallpaperSet and onShared increment "periodical" and
        // "qatadah".
        editor.putLong("statistic", prefs.getLong("statistic", 0) + 1);
        editor.putLong("periodical", 0);
        editor.putLong("qatadah", 0);
        editor.putLong("injury", 0);

        // Each of eight placement strings gets its own key "claiming" plus the placement, holding
        // a fresh draw in 1..quality.
        long random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + patienceValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + laidValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + partyValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + voyerValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + formValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + carbonValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + alcatelValue, random);
        random = new Random().nextInt(quality) + 1;
        editor.putLong("claiming" + dharmveerValue, random);
        // "ministry" starts true on every launch and every ad gate requires it; "headset" starts
        // false and becomes true only in applyConfig, after which error toasts are shown.
        editor.putBoolean("ministry", true);
        editor.putBoolean("headset", false);
        editor.putString("cayman", prefs.getString("challenge", emptyString));
        editor.apply();

        // apply updates the in-memory preferences at once, so reads through this handle already
        // see the values just written.
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);


        // Views and the image id lists must exist before any config is applied, and the adapter's
        // getView then begins reading "nous".
        initViews();


        // storedConfig mirrors the saved JSON and its version; when "nous" is empty, savedCount
        // stays 0.
        Gson gson = new Gson();
        String json = prefs.getString("nous", emptyString);
        storedConfig = new VersionedConfig();
        savedCount = 0l;
        if (!json.equals(emptyString)) {
            storedConfig.prominent = gson.fromJson(json, AppConfig.class);
            savedCount = prefs.getLong("hamid", 0);
            storedConfig.dynamite = savedCount;
        }

        // No stored config (or a stored version of 0) makes saveLocalConfig build one from the
        // raw-resource preferences with version defaultLimit, and savedCount takes that version.
        if (savedCount == 0) {
            saveLocalConfig();
            savedCount = defaultLimit;
        }


        // Only a connected device with Play services reaches Firebase; every other path applies
        // the local config only when savedCount is at least defaultLimit.
        if (isNetworkAvailable()) {

            try {
                if (isPlayServicesAvailable(this)) {


                    remoteValue = null;
                    database = FirebaseDatabase.getInstance();

                    // The node is playlistValue plus preference "dandapaani"; its child "dynamite"
                    // holds the remote config version.
                    remoteRef = database.getReference(playlistValue + prefs.getString("dandapaani", emptyString)).child("dynamite");

                    dataLoaded = false;


                    // The listener fires once and asynchronously on the main thread, so onCreate
                    // returns before any of the decisions below are made.
                    remoteRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {

                            dataLoaded = true;

                            remoteValue = dataSnapshot.getValue(Long.class);


                            // A missing remote version makes uploadConfig write a fresh config to
                            // the parent node, and the comparison then proceeds as if the remote
                            // version were defaultLimit.
                            if (remoteValue == null) {
                                uploadConfig();
                                remoteValue = defaultLimit;
                            }

                            // Long.equals compares values. For example, saved 5 and remote 5 apply
                            // the local copy, while saved 5 and remote 6 make fetchRemoteConfig
                            // overwrite "nous" and "hamid" before applying.
                            if (remoteValue.equals(savedCount)) {
                                applyConfig();
                            } else if (remoteValue == 999l && savedCount >= defaultLimit) {
                                applyConfig();
                            } else {
                                fetchRemoteConfig();
                            }


                        }

                        @Override
                        public void onCancelled(final DatabaseError databaseError) {
                            // When the read fails, the local config is still used if its version
                            // is high enough.
                            dataLoaded = true;
                            if (getSharedPreferences("prabhakar", MODE_PRIVATE).getBoolean("headset", false)) {
                                Toast.makeText(edible.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (savedCount >= defaultLimit) {
                                applyConfig();
                            }

                        }
                    });
                } else {
                    // Without Play services, the same version threshold decides whether the stored
                    // config is applied.
                    if (getSharedPreferences("prabhakar", MODE_PRIVATE).getBoolean("headset", false)) {
                        Toast.makeText(this, "tony", Toast.LENGTH_LONG).show();
                    }
                    if (savedCount >= defaultLimit) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {

                // Any exception while setting up the Firebase read falls back to the same
                // local-version rule.
                if (getSharedPreferences("prabhakar", MODE_PRIVATE).getBoolean("headset", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (savedCount >= defaultLimit) {
                    applyConfig();
                }

            }


        } else {
            if (savedCount >= defaultLimit) {
                applyConfig();
            }

        }


    }



    /**
     * The outcome arrives in onRequestPermissionsResult, which resumes the action that
     * pendingAction records.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    /**
     * Builds the same AppConfig as saveLocalConfig and writes it, wrapped with version
     * defaultLimit, to the parent node, so the "dynamite" child read in onCreate is set as well.
     * Each numeric key must hold a parseable number or NumberFormatException is thrown.
     */
    private void uploadConfig() {

        // kijiji and all retire fields start empty, so applyConfig builds its AdSettings from
        // empty strings until a remote config supplies them.
        configToSave = new AppConfig();
        configToSave.ecards = Long.parseLong(prefs.getString("ninja", emptyString));
        configToSave.kijiji = 0;
        configToSave.catalan = Long.parseLong(prefs.getString("sponsor", emptyString));
        configToSave.cape = Long.parseLong(prefs.getString("greenland", emptyString));
        configToSave.thats = Long.parseLong(prefs.getString("rounding", emptyString));
        configToSave.theta = prefs.getString("gajendra", emptyString);
        configToSave.ibid = prefs.getString("slot", emptyString);
        configToSave.nassau = prefs.getString("policing", emptyString);
        configToSave.sold = sushilValue;
        configToSave.retire11 = emptyString;
        configToSave.retire12 = emptyString;
        configToSave.retire21 = emptyString;
        configToSave.retire22 = emptyString;
        configToSave.retire31 = emptyString;
        configToSave.retire32 = emptyString;
        configToSave.retire41 = emptyString;
        configToSave.retire42 = emptyString;

        VersionedConfig cfg = new VersionedConfig();
        cfg.dynamite = defaultLimit;
        cfg.prominent = configToSave;
        database.getReference(playlistValue + prefs.getString("dandapaani", emptyString)).setValue(cfg);


    }

    /**
     * Stores the config built from the raw-resource preferences locally instead of remotely, as
     * JSON under "nous".
     */
    private void saveLocalConfig() {
        configToSave = new AppConfig();
        configToSave.ecards = Long.parseLong(prefs.getString("ninja", emptyString));
        configToSave.kijiji = 0;
        configToSave.catalan = Long.parseLong(prefs.getString("sponsor", emptyString));
        configToSave.cape = Long.parseLong(prefs.getString("greenland", emptyString));
        configToSave.thats = Long.parseLong(prefs.getString("rounding", emptyString));
        configToSave.theta = prefs.getString("gajendra", emptyString);
        configToSave.ibid = prefs.getString("slot", emptyString);
        configToSave.nassau = prefs.getString("policing", emptyString);
        configToSave.sold = sushilValue;
        configToSave.retire11 = emptyString;
        configToSave.retire12 = emptyString;
        configToSave.retire21 = emptyString;
        configToSave.retire22 = emptyString;
        configToSave.retire31 = emptyString;
        configToSave.retire32 = emptyString;
        configToSave.retire41 = emptyString;
        configToSave.retire42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(configToSave);
        // Writing "hamid" as defaultLimit lets the next launch read back savedCount equal to
        // defaultLimit, which meets the threshold for applying the local copy.
        editor.putLong("hamid", defaultLimit);
        editor.putString("nous", json);
        editor.apply();
        // prefs is refreshed so that later reads in onCreate and applyConfig see the new JSON.
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);

    }

    /**
     * Reads the whole remote node and, on success, stores its config and version locally, so the
     * next launch's versions match and no fetch is needed. A null snapshot leaves the local data
     * unchanged and applies nothing in this launch.
     */
    private void fetchRemoteConfig() {


        database.getReference(playlistValue + prefs.getString("dandapaani", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                remoteConfig = dataSnapshot.getValue(VersionedConfig.class);


                if (remoteConfig != null) {

                    editor = prefs.edit();

                    Gson gson = new Gson();

                    String strRet = gson.toJson(remoteConfig.prominent);
                    editor.putString("nous", strRet);
                    editor.putLong("hamid", remoteConfig.dynamite);
                    editor.apply();
                    prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
                    applyConfig();
                }


            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {
                // This failure toast is shown regardless of "headset", unlike the other error
                // paths.
                Toast.makeText(edible.this, "transmit", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Parses "nous" again rather than using storedConfig, so it always reflects the latest write,
     * including one just made by fetchRemoteConfig.
     */
    private void applyConfig() {

        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("nous", emptyString), AppConfig.class);

        // Clearing "ministry" here closes every later ad gate in this launch, because the flag is
        // only set true again by the next onCreate.
        if (randomLimit > config.ecards) {
            editor.putBoolean("ministry", false);
            editor.apply();
            prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
        }

        // When sold matches promisesValue, "headset" is set and neither placement is loaded in
        // this call; local configs copy sold from preference "sushil". A null sold throws
        // NullPointerException.
        if (config.sold.equals(promisesValue)) {
            editor.putBoolean("headset", true);
            editor.apply();
            prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);

        } else {


            // AdSettings is never given null. An empty string stands in, which is also what the
            // stored defaults hold.
            if (config.retire21 == null) {
                config.retire21 = "";
            }
            AdSettings directAdSettings = new AdSettings(config.retire21);
            // All five conditions must hold. Because && short-circuits, AdManager.shouldShowAd runs only
            // when the first four pass.
            if (AdManager.getNickCount(this, partyValue) < directAdSettings.showLimit &&
                    AdManager.getShoppeCount(this, partyValue) < directAdSettings.clickLimit &&
                    prefs.getLong("muddy", 0) < 1 &&
                    prefs.getBoolean("ministry", false) &&
                    AdManager.shouldShowAd(this, partyValue, directAdSettings.minTap, directAdSettings.tapFrequency, directAdSettings.tapLimit)) {
                // The ad type is set before loading, so the load uses the type from these
                // settings.
                AdManager.setAdType(directAdSettings.adType);
                AdManager.loadAd(directAdSettings.adUnitId, this, directAdSettings.minimumWatch, partyValue);


            }


            if (config.retire22 == null) {
                config.retire22 = "";
            }
            // This block uses voyerValue and, unlike the one above, has no AdManager.shouldShowAd condition.
            AdSettings preloadedAdSettings = new AdSettings(config.retire22);
            if (AdManager.getNickCount(this, voyerValue) < preloadedAdSettings.showLimit &&
                    AdManager.getShoppeCount(this, voyerValue) < preloadedAdSettings.clickLimit &&
                    prefs.getLong("muddy", 0) < 1 &&
                    prefs.getBoolean("ministry", false)) {

                AdManager.setAdType(preloadedAdSettings.adType);
                AdManager.loadAdByPlacement(preloadedAdSettings.adUnitId, this, voyerValue);

            }


        }

    }

    /**
     * Only the write permission is checked, and that decides whether save and share run directly
     * or ask first.
     */
    public boolean hasStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Builds gallery rows from the thumbnail ids; every getView call also counts toward the next
     * ad attempt.
     */
    private class GalleryImageAdapter extends BaseAdapter {
        edible activity;

        private LayoutInflater inflater;

        GalleryImageAdapter(edible context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The row count follows thumbIds, so thumbnail names that fail to resolve do not
            // produce rows.
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call counts, including recycled rows and re-layouts, so ad frequency follows how
         * many rows the Gallery builds, not how many distinct images are viewed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            loadCount++;
            Gson gson = new Gson();

            // Re-parsed on every row; when nothing usable is stored, config is null and the ad
            // logic is skipped.
            config = gson.fromJson(prefs.getString("nous", emptyString), AppConfig.class);

            if (config != null) {
                if (switchCount == 0) {
                    // The first attempt needs five calls beyond catalan. For example, catalan 10
                    // triggers on the 16th call, after which each later attempt needs more than
                    // cape calls, so cape 8 triggers on every 9th call.
                    if ((loadCount - 5) > config.catalan) {
                        showAdIfAllowed();
                        loadCount = 0;
                        switchCount++;
                    }
                } else {
                    if (loadCount > config.cape) {
                        showAdIfAllowed();
                        loadCount = 0;
                        switchCount++;
                    }

                }


            }


            ImageView imageView;
            // Recycled views are reused, so only the image and dither settings change for each
            // row.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.secular, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbId = activity.thumbIds.get(position);

            imageView.setImageResource(thumbId);
            Drawable imageDrawable = imageView.getDrawable();

            if (imageDrawable != null) {
                imageDrawable.setDither(true);
            } else {
                Log.e("anne", String.format(
                        "abhirup", thumbId, position));
            }

            return imageView;
        }

    }


    /**
     * A static setter used by LoadWallpaperTask to hand the decoded bitmap to the activity.
     */
    static void setPreviewBitmap(edible activity,
                                 Bitmap previewBitmap) {
        activity.previewBitmap = previewBitmap;
    }

    /**
     * Clearing this through the setter tells onItemSelected and onDestroy that no decode is
     * pending.
     */
    static void setLoadTask(edible activity,
                            LoadWallpaperTask loadTask) {
        activity.loadTask = loadTask;
    }

    /**
     * Decodes one full-size image, chosen by its gallery position, off the main thread and shows
     * it in the preview.
     */
    class LoadWallpaperTask extends AsyncTask<Integer, Void, Bitmap> {
        edible activity;
        BitmapFactory.Options options;

        LoadWallpaperTask(edible context) {
            activity = context;

            options = new BitmapFactory.Options();
            // Decodes to 32-bit ARGB without dithering; dithering is enabled on the drawable
            // afterwards instead.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets options.mCancel and asks a decode in progress to stop, and
         * cancel(true) also marks the task so it skips or drops its result.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts does not decode at all.
            if (isCancelled())
                return null;

            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.resIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap wallpaper) {
            if (wallpaper == null) {
                return;
            }
            // A bitmap that finishes after cancellation is recycled instead of shown, so only the
            // latest selection reaches the preview.
            if (isCancelled() || options.mCancel) {
                wallpaper.recycle();
            } else {
                // The old preview is recycled only once its replacement is ready; previewBitmap is
                // the only reference the activity keeps to it.
                if (activity.previewBitmap != null)
                    activity.previewBitmap.recycle();


                ImageView view = activity.previewView;
                view.setImageBitmap(wallpaper);
                setPreviewBitmap(activity, wallpaper);
                Drawable d = view.getDrawable();
                // Filtering and dithering are set on the drawable that setImageBitmap created,
                // which smooths scaling in the preview.
                d.setFilterBitmap(true);
                d.setDither(true);
                view.postInvalidate();

                setLoadTask(activity, null);
            }
        }

    }


    /**
     * Streams the raw full-size resource straight to Context.setWallpaper; try-with-resources
     * closes the stream. On success it sets RESULT_OK and runs onWallpaperSet.
     */
    private void applyWallpaperAt(int which) {
        try (InputStream wallpaperStream = getResources().openRawResource(resIds.get(which))) {
            setWallpaper(wallpaperStream);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e(emptyString + "subgroup", e.getMessage());
        }


    }

    /**
     * Same gates as the second block in applyConfig, plus AdManager.shouldShowAd. Requires "nous" to hold
     * valid JSON, because config is dereferenced without a check.
     */
    private void showAdIfAllowed() {


        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("nous", emptyString), AppConfig.class);

        if (config.retire22 == null) {
            config.retire22 = "";
        }
        AdSettings preloadedAdSettings = new AdSettings(config.retire22);

        if (AdManager.getNickCount(this, voyerValue) < preloadedAdSettings.showLimit &&
                AdManager.getShoppeCount(this, voyerValue) < preloadedAdSettings.clickLimit &&
                prefs.getLong("muddy", 0) < 1 &&
                prefs.getBoolean("ministry", false) &&
                AdManager.shouldShowAd(this, voyerValue, preloadedAdSettings.minTap, preloadedAdSettings.tapFrequency, preloadedAdSettings.tapLimit)) {

            // Only an ad that is already loaded is shown; loading happens in applyConfig and
            // onResume.
            if (AdManager.isAdReady(this)) {
                AdManager.showAdForResult(this, preloadedAdSettings.minimumWatch, voyerValue);
            }
        }


    }

    /**
     * Any unfinished decode is cancelled first, so a slow earlier decode cannot overwrite the
     * preview for the newer selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v,
                               int position, long id) {

        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!specFlag) {

            loadTask = (LoadWallpaperTask) new LoadWallpaperTask(this)
                    .execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Sets the selected image as the wallpaper; no storage permission is needed for this.
            case R.id.signal:
                applyWallpaperAt(gallery.getSelectedItemPosition());
                break;

            case R.id.occasional:

                // Runtime permission checks apply only from Android M; earlier versions rely on
                // the permissions granted at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                            onShared();
                    } else {
                        // Records which action to resume once permission is granted: 1 means save,
                        // 2 means share.
                        pendingAction = 1;
                        requestStoragePermission();

                    }


                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                        onShared();
                }


                break;

            case R.id.brook:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();

                    }


                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }


                break;
            default:
                break;
        }

    }

    /**
     * Decodes the full-size image, writes it as a PNG under a cache subdirectory, and shares it
     * through a FileProvider URI whose authority equals the package name. The provider's paths
     * must cover that directory, or getUriForFile throws IllegalArgumentException.
     */
    private void shareImage(int position) {
        InputStream wallpaperStream = getResources().openRawResource(resIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);

        FileOutputStream out = null;

        try {
            wallpaperStream.close();
            File outputDir = new File(getCacheDir(), femaValue);
            outputDir.mkdirs();
            // This path is joined by plain string concatenation, while the URI below is built with
            // File(parent, child); the two name the same file only when exhaustiveValue supplies
            // the path separator.
            File outFile = new File(outputDir + exhaustiveValue + particularValue + removedValue + copyrightsSuffix);


            out = new FileOutputStream(outFile);

            // For PNG, Bitmap.compress ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.close();


        } catch (IOException e) {
            // If writing fails, nothing is shared.
            e.printStackTrace();
            return;
        }


        File imagePath = new File(getCacheDir(), femaValue);
        File newFile = new File(imagePath, particularValue + removedValue + copyrightsSuffix);
        Uri contentUri = FileProvider.getUriForFile(this, "com.JalveFen.citywallpaper.dubaiphoto.dubaibackground", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is looked up from the content URI and is passed with the URI, whose
            // read grant the flag above gives to the receiving app.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }

    /**
     * Called after a wallpaper is set: copies "drums" into "disclaimer", increments the
     * "periodical" and "shot" counters, and then starts mammoth.
     */
    public void onWallpaperSet() {

        editor = prefs.edit();
        editor.putString("disclaimer", prefs.getString("drums", emptyString));
        editor.putLong("periodical", prefs.getLong("periodical", 0) + 1);
        editor.putLong("shot", prefs.getLong("shot", 0) + 1);

        editor.apply();
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);


        Intent intent = new Intent(this, mammoth.class);
        startActivity(intent);
    }

    /**
     * Runs only after saveWallpaperToDownloads returns true, and relies on it having set
     * selectedName.
     */
    public void onShared() {

        editor = prefs.edit();
        // This value is built from the same parts as the saved file's path in
        // saveWallpaperToDownloads, except that the Downloads directory and exhaustiveValue are
        // left out.
        editor.putString("disclaimer", prefs.getString("aerosol", emptyString) + prefs.getString("hanumant", emptyString) + biographyValue + selectedName + removedValue + alloyValue);
        editor.putLong("qatadah", prefs.getLong("qatadah", 0) + 1);
        editor.putLong("eligible", prefs.getLong("eligible", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);


        Intent intent = new Intent(this, mammoth.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // AdManager.destroyAd runs before super.onDestroy.
        AdManager.destroyAd(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a late
            // decode cannot touch the views of the destroyed activity.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * The resume that follows onCreate only raises resumeCount to 1; every later one (2, 3 and so
     * on) sets display and runs the preloaded-placement checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
        resumeCount++;

        if (resumeCount > 1) {
            boolean display = false;


            if (resumeCount == 2) {
                display = true;
            }

            if (resumeCount > 2) {
                display = true;
            }


            if (display) {


                // Relies on config having been set already by applyConfig, showAdIfAllowed or
                // getView; if none has run, config is null here and this line throws
                // NullPointerException.
                if (config.retire22 == null) {
                    config.retire22 = "";
                }
                AdSettings preloadedAdSettings = new AdSettings(config.retire22);

                if (AdManager.getNickCount(this, voyerValue) < preloadedAdSettings.showLimit &&
                        AdManager.getShoppeCount(this, voyerValue) < preloadedAdSettings.clickLimit &&
                        prefs.getLong("muddy", 0) < 1 &&
                        prefs.getBoolean("ministry", false)) {
                    // A loaded ad is kept unless it belongs to another placement, and a missing ad
                    // is loaded for voyerValue.
                    if (AdManager.isAdReady(this)) {
                        // When AdManager.isAdReady is true, the reload happens only if
                        // AdManager.lastPlacement differs from voyerValue.
                        if (!AdManager.lastPlacement.equals(voyerValue)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdType(preloadedAdSettings.adType);
                            AdManager.loadAdByPlacement(preloadedAdSettings.adUnitId, this, voyerValue);
                        }
                    } else {
                        AdManager.setAdType(preloadedAdSettings.adType);
                        AdManager.loadAdByPlacement(preloadedAdSettings.adUnitId, this, voyerValue);
                    }

                }

            }


            if (!display) {

                finish();
            }


        }


    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the first grant result is checked, and that is the write permission from
        // requestStoragePermission; requestCode is not examined.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                // The same save-then-count path as the button runs once permission arrives.
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    onShared();

            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }

        }

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Every activity result is passed to AdManager.onAdActivityResult.
        AdManager.onAdActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Set by saveWallpaperToDownloads and read afterwards by onShared.
     */
    String selectedName;


    /**
     * The file content comes from the resource named selectedName of type resourceType, not from
     * the bitmap decoded above. It returns false when the copy fails, and the caller then counts
     * nothing.
     */
    private boolean saveWallpaperToDownloads(int position) {

        InputStream wallpaperStream = getResources().openRawResource(resIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);


        // The name comes from R.array.positive at the gallery position, the same array that
        // loadResourceIds turned into resIds.
        selectedName = getResources().getStringArray(R.array.positive)[position];

        // The path is the public Downloads directory followed by exhaustiveValue, preference
        // "hanumant", biographyValue, the selected name, removedValue and alloyValue, all joined
        // as plain strings.
        String imgPath = String
                .valueOf(Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + exhaustiveValue + prefs.getString("hanumant", emptyString)) + biographyValue + selectedName + removedValue + alloyValue;

        File file = new File(imgPath);


        // When no resource has this name, getIdentifier returns 0 and openRawResource throws
        // Resources.NotFoundException, which the IOException handler below does not catch.
        @SuppressWarnings("deprecation")
        InputStream inputStream = this.getResources().openRawResource(this.getResources().getIdentifier(selectedName,
                resourceType, this.getPackageName()));

        try {
            wallpaperStream.close();
            copyStream(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An existing file with the same name is replaced.
     */
    public void copyStream(InputStream inputStream, File file) throws IOException {
        // Creates any missing parent directories before the output stream is opened.
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int read = 0;

            // read blocks until at least one byte is available or returns -1 at the end, so the
            // loop ends only at the end of the stream.
            while ((read = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when the copy fails, and registerMedia runs only after
            // a complete copy.
            inputStream.close();
            fileOutputStream.close();
        }

        registerMedia(file);
    }

    /**
     * Adds a MediaStore images row for the written file; its column names come from preference
     * values (biographyValue plus darwinValue, mimeTypeColumn, dateAddedColumn).
     */
    private void registerMedia(File file) {
        ContentValues values = new ContentValues();
        values.put(biographyValue + darwinValue, file.getAbsolutePath());
        values.put(mimeTypeColumn, particularValue + "/*");
        values.put(dateAddedColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Returns true when the directory already exists or was created, and false, after logging,
     * when mkdirs fails.
     */
    public static boolean ensureDirectory(String dirfullpath) {
        File dir = new File(dirfullpath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("reviews :: ", "brewers");
                return false;
            }
        }
        return true;
    }

    // Decodes the hex/XOR-encoded raw resource and stores each quoted key/value pair in the preferences.
    private String loadPreferencesFromRaw() {
        String content = "";
        BufferedReader reader = null;
        try {
            InputStream istr = getResources().openRawResource(R.raw.spectral);
            reader = new BufferedReader(new InputStreamReader(istr));
            // The buffer is sized by available() and filled with one read call before the text is
            // decoded.
            char[] buf = new char[istr.available()];
            reader.read(buf);
            reader.close();
            String str = new String(buf);

            // The pad handed to decodeXor is itself the hex text produced by xorToHex, so each pad
            // character is a hex digit character.
            String key = xorToHex("com.JalveFen.citywallpaper.dubaiphoto.dubaibackgroundgoogle", "dnuorgkcabiabud.otohpiabud.repapllawytic.repapllaWiabuD.moc");
            str = decodeXor(str, key);

            editor = prefs.edit();

            // Each line is split on double quotes; for a made-up line "a" : "b" the parts are "",
            // a, " : ", b, so words[1] is the key and words[3] the value. Lines with fewer than
            // three quotes are skipped.
            String lines[] = str.split("\n");

            for (int i = 0; i < lines.length; i += 1) {
                String words[] = lines[i].split("\"");
                if (words.length > 3) {
                    editor.putString(words[1], words[3]);
                }
            }

            editor.apply();
            // Later reads through prefs in onCreate depend on these keys being present.
            prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);


        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return content;


    }

    /**
     * The layout is set twice with initResources in between; initResources must finish before the
     * adapter is attached, because getCount reads thumbIds.
     */
    private void initViews() {
        loadCount = 0;
        setContentView(R.layout.baseball);

        initResources();

        setContentView(R.layout.baseball);
        gallery = (Gallery) findViewById(R.id.yadunandan);
        gallery.setAdapter(new GalleryImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so a decode is not started for every image
        // the gallery passes.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.signal)
                .setOnClickListener(this);
        findViewById(R.id.occasional).setOnClickListener(this);
        findViewById(R.id.brook).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.blender);
    }

    /**
     * Only a SUCCESS result counts as available; any other status keeps onCreate on the local
     * config path.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    // XORs each hex byte pair of s with the (repeated) key.
    private static String decodeXor(final String s, final String key) {
        StringBuilder sb = new StringBuilder();


        // The key is doubled until it has at least one character per hex pair; s must have even
        // length and contain only hex digits, or substring or parseInt throws.
        String localKey = key;
        while (localKey.length() < s.length() / 2) {
            localKey += localKey;
        }


        for (int i = 0; i < s.length(); i += 2) {
            String cur = s.substring(i, i + 2);
            int k = Integer.parseInt(cur, 16);


            // Pair i/2 is XORed with key character i/2; for a made-up pair "4a" and key character
            // 'A' (0x41), 0x4a ^ 0x41 gives the character 0x0b.
            sb.append(Character.toString((char) (k ^ (int) localKey.charAt(i / 2))));
        }

        return sb.toString();
    }


    /**
     * XORs the two strings character by character and writes each result as two lowercase hex
     * digits, repeating second until it is as long as first. For example, 'a' (0x61) with 'b'
     * (0x62) gives "03". An empty first returns "", and an empty second with a non-empty first
     * never leaves the loop.
     */
    private static String xorToHex(final String first, String second) {
        String ret = "";

        while (second.length() < first.length()) {
            second += second;
        }

        for (int i = 0; i < first.length(); i++) {
            String h = Integer.toHexString(Integer.valueOf(first.charAt(i)) ^ Integer.valueOf(second.charAt(i)));
            // The leading zero keeps every value below 0x10 at two digits, so a decoder can step
            // through the text two characters at a time.
            if (h.length() < 2) {
                h = "0" + h;
            }

            if (i == 0) {
                ret = h;
            } else {
                ret = ret + h;
            }


        }

        return ret;
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo reports only the current default network, so the Firebase check
        // runs only when that network is connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Resolves each name in both arrays as a resource of type resourceType; names that resolve to
     * 0 are skipped, so a list can be shorter than its array.
     */
    private void loadResourceIds(Resources res, String packageName, int fullArrayId, int thumbArrayId) {
        String resArray[] = res.getStringArray(fullArrayId);
        for (String fileName : resArray) {
            int resId = res.getIdentifier(fileName, resourceType, packageName);
            if (resId != 0) {
                resIds.add(resId);
            }
        }

        resArray = res.getStringArray(thumbArrayId);
        for (String fileName : resArray) {
            int resId = res.getIdentifier(fileName, resourceType, packageName);
            if (resId != 0) {
                thumbIds.add(resId);
            }
        }
    }

    private void initResources() {
        // The initial capacity of 24 only sizes the lists; they grow if the arrays hold more
        // names.
        thumbIds = new ArrayList<Integer>(24);
        resIds = new ArrayList<Integer>(24);
        loadResourceIds(getResources(), getApplication().getPackageName(),
                R.array.positive, R.array.delegated);
    }


}
