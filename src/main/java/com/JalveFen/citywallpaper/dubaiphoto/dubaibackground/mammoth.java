/*
 * An activity that builds a screen from strings and counters in the private "prabhakar"
 * preferences, then decides through AdManager whether to load, show or skip ads. AdSettings
 * objects parsed from AppConfig's retire31 and retire32 strings supply the limits for the form and
 * carbon placements. The "appointed" preference records the last screen that ran: onCreate,
 * onDestroy and onResume write compilingPref, maya writes "fair", and the web branch of
 * LaunchListener writes roachPref. onResume reads that marker to decide whether this screen stays
 * open. Three listeners handle the buttons: LaunchListener opens a store page, a web link or
 * tycoon; RetryListener shows an ad or finishes; FinishListener finishes.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class mammoth extends Activity {
    /**
     * Re-fetched after some writes; every read and write in this class uses the "prabhakar" file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    String compilingPref;
    String formPref;
    String carbonPref;
    String fairPref;
    String nonfictionPref;
    String roachPref;
    String granPref;
    String countingPref;
    String portfolioPref;
    /**
     * Package that openStorePage prefers among the activities that can handle its view intent.
     */
    String ownPackage;
    String placeholder;

    String rockPref;
    String particularPref;
    String removedPref;
    String inventionsPref;
    String exhaustivePref;
    String isaivalanPref;
    String alloyPref;
    /**
     * Prefix joined to a package id for the first, explicit store intent in openStorePage.
     */
    String viewUrlPrefix;
    /**
     * Prefix for the fallback view intent, used when no activity from ownPackage resolves.
     */
    String guildUrlPrefix;
    /**
     * Prefix that LaunchListener's web branch joins with the "policing" string.
     */
    String webUrlPrefix;
    String wishesPref;
    String intentFlagsDefault;
    /**
     * Flags added to the web intent in LaunchListener, parsed from text in onCreate.
     */
    int intentFlags;
    String doubledPref;

    /**
     * Counts onResume calls since onCreate. The first call comes straight after onCreate, so
     * onResume only runs its checks from the second call on.
     */
    long resumeCount;
    long periodicalCount;
    long qatadahCount;
    long shotCount;
    long eligibleCount;
    long statisticCount;
    /**
     * In-memory copy of "muddy", the number of times LaunchListener opened the store page.
     */
    long muddyCount;
    /**
     * In-memory copy of "injury", the number of times onCreate collapsed the layout to one button.
     */
    long injuryCount;

    /**
     * Replaced by each Gson parse of "nous", so every reader gets the stored JSON as it is at that
     * moment.
     */
    AppConfig settings;

    private InterstitialAd interstitialAd;

    Button burgerButton;
    Button solvingButton;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resumeCount=0;

        settings=new AppConfig();


        // Missing string keys read as "" and missing counters read as 0.
        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);

        compilingPref=prefs.getString("compiling", "");
        formPref=prefs.getString("form", "");
        carbonPref=prefs.getString("carbon", "");
        fairPref=prefs.getString("fair", "");
        nonfictionPref=prefs.getString("nonfiction", "");
        roachPref=prefs.getString("roach", "");
        granPref=prefs.getString("gran", "");
        countingPref=prefs.getString("place", "");
        portfolioPref=prefs.getString("portfolio", "");
        ownPackage=prefs.getString("ojayit", "");
        placeholder="";

        rockPref=prefs.getString("rock", "");
        particularPref=prefs.getString("particular", "");
        removedPref=prefs.getString("removed", "");
        inventionsPref=prefs.getString("inventions", "");
        exhaustivePref=prefs.getString("exhaustive", "");
        isaivalanPref=prefs.getString("isaivalan", "");
        alloyPref=prefs.getString("alloy", "");
        viewUrlPrefix=prefs.getString("krishnachandra", "");
        guildUrlPrefix=prefs.getString("guild", "");
        webUrlPrefix=prefs.getString("veins", "");
        wishesPref=prefs.getString("wishes", "");
        intentFlagsDefault=prefs.getString("mediawiki", "");
        doubledPref=prefs.getString("doubled", "");


        // When "murad" is absent, the "mediawiki" string is parsed instead. A value that is not a
        // number makes parseInt throw NumberFormatException, and onCreate stops there.
        intentFlags=Integer.parseInt(prefs.getString("murad", intentFlagsDefault));

        // Marks this screen as the last one shown. A later onResume then matches the compilingPref
        // branch unless another screen has overwritten the marker.
        getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", compilingPref).apply();

        Gson gson = new Gson();
        String json = prefs.getString("nous", "");
        settings=gson.fromJson(json, AppConfig.class);

        // Counters kept only in fields: shot and eligible feed the collapse test, and periodical
        // and qatadah feed both the collapse test and the parity test in LaunchListener.
        periodicalCount=prefs.getLong("periodical", 0);
        qatadahCount=prefs.getLong("qatadah", 0);
        shotCount=prefs.getLong("shot", 0);
        eligibleCount=prefs.getLong("eligible", 0);
        statisticCount=prefs.getLong("statistic", 0);
        muddyCount=prefs.getLong("muddy", 0);
        injuryCount=prefs.getLong("injury", 0);

        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.curves);

        burgerButton=(Button) findViewById(R.id.burger);
        burgerButton.setText(prefs.getString("anwar", ""));
        solvingButton=(Button) findViewById(R.id.solving);
        solvingButton.setText(prefs.getString("damage", ""));

        burgerButton.setOnClickListener(new LaunchListener(this));
        solvingButton.setOnClickListener(new RetryListener(this));

        ((Button) findViewById(R.id.yale)).setOnClickListener(new FinishListener(this));

        // Hidden by default and shown only on the rating path further down.
        RatingBar ratingBar=((RatingBar) findViewById(R.id.retiring));
        ratingBar.setVisibility(View.GONE);

        // AdSettings never receives null; a missing retire31 becomes "".
        if(settings.retire31==null){settings.retire31="";}

        // Called before any other AdManager use in this activity.
        AdManager.init(this);
        AdSettings launchSpacing=new AdSettings(settings.retire31);

        // Stays true only when none of the five tests hold. Any single one clears it: "muddy" at
        // least 1, "ministry" false, either count at or above its limit, or shouldShowAd returning false.
        boolean launchPhaseFlag=true;

        if(
                (AdManager.getNickCount(this, formPref)>=launchSpacing.showLimit)
                        ||
                        (AdManager.getShoppeCount(this, formPref)>=launchSpacing.clickLimit)
                        ||
                        (prefs.getLong("muddy", 0)>=1)
                        ||
                        (!prefs.getBoolean("ministry", false))
                        ||
                        (!AdManager.shouldShowAd(this, formPref, launchSpacing.minTap, launchSpacing.tapFrequency, launchSpacing.tapLimit))
                )
        {launchPhaseFlag=false;}




        // Any one test picks the "lengths" text and leaves the rating bar hidden. Example: on
        // first use the gran count is 0, muddy is 0 and injury is 0; if "ministry" is false,
        // launchPhaseFlag is false, so the else path shows the "crossover" text and the rating
        // bar.
        if((AdManager.getNickCount(this, granPref)!=0) || launchPhaseFlag || (muddyCount>=1) || (injuryCount>=5))
        {
            ((TextView)findViewById(R.id.urine)).setText(prefs.getString("lengths", ""));
        }
        else
        {
            ((TextView)findViewById(R.id.urine)).setText(prefs.getString("crossover", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("nous", "");
            settings=gson.fromJson(json, AppConfig.class);
            if(settings.retire32==null){settings.retire32="";}
            // Built here but unused in this branch; the carbon gate below builds its own.
            AdSettings rateSpacing=new AdSettings(settings.retire32);

            // Collapse when either group holds. Group one: ministry is off or the gran count is 0,
            // periodical+qatadah exceeds settings.thats, and theta equals doubledPref. Group two:
            // shot+eligible exceeds 15 and periodical+qatadah exceeds 1. Example: shot+eligible =
            // 16 and periodical+qatadah = 2 satisfy the second group, so the layout collapses.
            if(
                    (
                            (!prefs.getBoolean("ministry", false) || (AdManager.getNickCount(this, granPref)==0))
                                    && !((periodicalCount+qatadahCount)<=settings.thats)
                                    && settings.theta.equals(doubledPref)
                    )
                            ||
                            (
                                    !((shotCount+eligibleCount)<=15) && !((periodicalCount+qatadahCount)<=1)
                            )
                    )
            {
                // Hide the second button and center the remaining one
                Button temp = (Button) findViewById(R.id.solving);
                temp.setVisibility(View.GONE);

                temp = (Button) findViewById(R.id.burger);
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) temp.getLayoutParams();
                // A value of 0 removes the right-edge rule, so the centering rule is not combined
                // with it.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                temp.setLayoutParams(params);

                prefsEditor=prefs.edit();
                // Each collapse adds 1. Once the count reaches 5, the test above picks the first
                // branch and LaunchListener no longer opens the store page.
                prefsEditor.putLong("injury", prefs.getLong("injury", 0)+1);
                prefsEditor.apply();
                prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
                // Keeps the field equal to the stored value without reading it back.
                injuryCount++;
            }
        }

        ((TextView)findViewById(R.id.birthday)).setText(prefs.getString("janitorial", ""));
        ((TextView)findViewById(R.id.spires)).setText(prefs.getString("disclaimer", ""));

        // True only when none of the five form-placement tests held, so the ad loads only when the
        // limits and flags allow it.
        if (launchPhaseFlag)
        {
            AdManager.setAdType(launchSpacing.adType);
            AdManager.loadAd(launchSpacing.adUnitId, this, launchSpacing.minimumWatch, formPref);
        }

        // Parsed again so the carbon placement uses retire32 from the current JSON.
        gson = new Gson();
        json = prefs.getString("nous", "");
        settings=gson.fromJson(json, AppConfig.class);
        if(settings.retire32==null){settings.retire32="";}
        AdSettings rateSpacing=new AdSettings(settings.retire32);



        // Unlike the gate in onCreate, this one has no shouldShowAd test; the else runs only when none of
        // the four conditions hold.
        if(
                (AdManager.getNickCount(this, carbonPref)>=rateSpacing.showLimit)
                        ||
                        (AdManager.getShoppeCount(this, carbonPref)>=rateSpacing.clickLimit)
                        ||
                        (prefs.getLong("muddy", 0)>=1)
                        ||
                        (!prefs.getBoolean("ministry", false))
                )
        {}
        else
        {
            AdManager.setAdType(rateSpacing.adType);
            // Loads by placement, keyed by carbonPref, so the carbon ad is ready for the Retry
            // button and the checks in onResume.
            AdManager.loadAdByPlacement(rateSpacing.adUnitId, this, carbonPref);
        }
    }


    @Override
    protected void onDestroy()
    {
        // Resets the marker so the next launch of this screen starts from its own marker.
        getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", compilingPref).apply();

        super.onDestroy();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumeCount++;
        boolean okToActivity=false;
        // Skips the resume that immediately follows onCreate.
        if(resumeCount>1)
        {

            // "fair" is written by maya, and returning from there keeps this screen open. The
            // nonfiction marker keeps it open only when AdManager.currentKey equals formPref. Any unknown
            // marker finishes the activity.
            if(resumeCount>1)
            {
                // Decide from the last recorded screen whether this activity stays open
                if(getSharedPreferences("prabhakar", MODE_PRIVATE).getString("appointed", "").equals(fairPref))
                {
                    okToActivity=true;
                }

                else if(getSharedPreferences("prabhakar", MODE_PRIVATE).getString("appointed", "").equals(nonfictionPref))
                {
                    if(!(AdManager.currentKey.equals(formPref)))
                    {
                        okToActivity=false;
                    }
                    else
                    {
                        okToActivity=true;
                    }
                }

                else if(getSharedPreferences("prabhakar", MODE_PRIVATE).getString("appointed", "").equals(compilingPref))
                {
                    // The marker this screen writes for itself: nothing else ran in between, so
                    // the screen stays.
                    okToActivity=true;
                }

                else
                {
                    // For example, roachPref, written before the web branch of LaunchListener
                    // launches, leads here unless it equals one of the three markers above.
                    okToActivity=false;
                }
            }


            // The same four-test carbon gate as in onCreate, repeated on return so a fresh ad is
            // loaded.
            if(okToActivity)
            {
                Gson gson = new Gson();
                String json = prefs.getString("nous", "");
                settings=gson.fromJson(json, AppConfig.class);
                if(settings.retire32==null){settings.retire32="";}
                AdSettings rateSpacing=new AdSettings(settings.retire32);



                if(
                        (AdManager.getNickCount(this, carbonPref)>=rateSpacing.showLimit)
                                ||
                                (AdManager.getShoppeCount(this, carbonPref)>=rateSpacing.clickLimit)
                                ||
                                (prefs.getLong("muddy", 0)>=1)
                                ||
                                (!prefs.getBoolean("ministry", false))
                        )
                {}
                else
                {
                    // On this path destroyAd runs first, and nothing is shown when AdManager.lastPlacement
                    // already equals carbonPref.
                    if(AdManager.isAdReady(this))
                    {
                        if(!(AdManager.lastPlacement.equals(carbonPref)))
                        {
                            // Drops the ready ad of another placement before loading the carbon
                            // one in its place.
                            AdManager.destroyAd(this);
                            AdManager.setAdType(rateSpacing.adType);
                            AdManager.loadAdByPlacement(rateSpacing.adUnitId, this, carbonPref);
                        }
                    }
                    else
                    {
                        AdManager.setAdType(rateSpacing.adType);
                        AdManager.loadAdByPlacement(rateSpacing.adUnitId, this, carbonPref);
                    }
                }
            }


            // Both paths rewrite compilingPref, so the next resume judges only what happens after
            // this point.
            if(!okToActivity)
            {
                getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", compilingPref).apply();
                finish();
            }
            else
            {
                getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", compilingPref).apply();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Hands every result, including the one maya returns, to AdManager. super is not called.
        AdManager.onAdActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an ACTION_VIEW intent from viewUrlPrefix plus the given id and scans the activities
     * that resolve it. The first one from ownPackage is launched explicitly as a new task with
     * reset and clear-top flags. If none matches, a plain view intent to guildUrlPrefix plus the
     * id is started; an ActivityNotFoundException from that start reaches the caller.
     */
    public void openStorePage(Context context, String basePackageUrl){
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrlPrefix +basePackageUrl));
        PackageManager packageManager=context.getPackageManager();
        List<ResolveInfo> activities=packageManager.queryIntentActivities(intent, 0);
        // Stays false when the resolver list is empty or nothing in it is from ownPackage, which
        // sends control to the fallback intent.
        boolean intentFired=false;
        String packageName=ownPackage;

        for(ResolveInfo info:activities){
            if(info.activityInfo.applicationInfo.packageName.equals(packageName)){
                final ActivityInfo activity=info.activityInfo;
                final ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);

                context.startActivity(intent);
                intentFired=true;
                break;
            }
        }

        if(!intentFired){
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(guildUrlPrefix +basePackageUrl)));
        }
    }

    /**
     * Uses the same gate as onCreate, including shouldShowAd. When the gate fails, or isAdReady is
     * false, the screen simply closes.
     */
    class RetryListener implements Button.OnClickListener
    {
        final mammoth activity;

        RetryListener(mammoth activity)
        {
            this.activity=activity;
        }


        /**
         * Reads "nous" again on every click, so changes since onCreate take effect.
         */
        public void onClick(View v)
        {
            Gson gson = new Gson();
            String json = prefs.getString("nous", "");
            settings=gson.fromJson(json, AppConfig.class);

            if(settings.retire32==null){settings.retire32="";}
            AdSettings rateSpacing=new AdSettings(settings.retire32);


            boolean solvingAds=true;
            if(
                    (AdManager.getNickCount(activity, carbonPref)>=rateSpacing.showLimit)
                            ||
                            (AdManager.getShoppeCount(activity, carbonPref)>=rateSpacing.clickLimit)
                            ||
                            (prefs.getLong("muddy", 0)>=1)
                            ||
                            (!prefs.getBoolean("ministry", false))
                            ||
                            (!AdManager.shouldShowAd(activity, carbonPref, rateSpacing.minTap, rateSpacing.tapFrequency, rateSpacing.tapLimit))
                    )


            {
                solvingAds=false;
            }


            if(solvingAds)
            {
                if(AdManager.isAdReady(activity))
                {
                    // Shows the loaded carbon ad with the minimumWatch value. Its result comes
                    // back through onActivityResult to AdManager.
                    AdManager.showAdForResult(activity, rateSpacing.minimumWatch, carbonPref);
                }
                else
                {
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }




        }
    }

    /**
     * Picks one of three actions for the first button: the store page, a web link, or the tycoon
     * activity.
     */
    class LaunchListener implements Button.OnClickListener
    {
        final mammoth activity;

        LaunchListener(mammoth activity)
        {
            this.activity=activity;
        }

        /**
         * A field initializer, so it is parsed once when onCreate creates the listener, not on
         * each click.
         */
        AppConfig data = new Gson().fromJson(prefs.getString("nous", ""), AppConfig.class);
        public void onClick(View v)
        {
            // The store branch needs a gran count of 0, no earlier store opening, and fewer than 5
            // collapses.
            if((AdManager.getNickCount(activity, granPref)==0) && !(activity.muddyCount>=1) && !(activity.injuryCount>=5))
            {
                try
                {
                    openStorePage(activity, activity.getPackageName());
                    prefsEditor=activity.prefs.edit();
                    // Reached only if openStorePage did not throw. Once "muddy" is at least 1, this
                    // branch and every ad gate that tests "muddy" stay closed.
                    prefsEditor.putLong("muddy", 1+activity.prefs.getLong("muddy", 0));
                    prefsEditor.apply();
                    prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
                    activity.muddyCount=1+activity.muddyCount;
                }
                catch (ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            }
            else if((((activity.periodicalCount+activity.qatadahCount)%2)==0) && (data.ibid.toLowerCase().equals(countingPref)) || (data.ibid.toLowerCase().equals(portfolioPref)))
            {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder(webUrlPrefix).append(activity.prefs.getString("policing", "")).toString()));
                intent.addFlags(intentFlags);

                try
                {
                    // Written before the launch so that, on return, onResume sees roachPref and
                    // normally finishes this screen.
                    getSharedPreferences("prabhakar", MODE_PRIVATE).edit().putString("appointed", roachPref).apply();
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            }
            else
            {
                // Reached when the store branch is closed and neither ibid test holds.
                activity.startActivity(new Intent(activity,tycoon.class));
            }


        }
    }

    class FinishListener implements Button.OnClickListener
    {
        final mammoth activity;

        FinishListener(mammoth activity)
        {
            this.activity=activity;
        }


        public void onClick(View v)
        {
            // Closes this screen; onDestroy then rewrites the "appointed" marker.
            activity.finish();
        }
    }
}
