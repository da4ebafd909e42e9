/*
 * Manages full-screen interstitial ads from one of three networks (AdMob, Facebook Audience
 * Network, Unity Ads), chosen by matching the lowercased type from setAdType against three type
 * strings that init reads from the "prabhakar" preferences. loadAd fetches an ad and shows it as
 * soon as it loads, while loadAdByPlacement only preloads into separate fields that isAdReady and
 * showAdForResult use later. Both showAd and showAdForResult add to per-day "nick" counters, and
 * clicks, leave-application events and finished Unity ads add to per-day "shoppe" counters, each
 * keyed by a yyyymmdd date plus a placement name. All state is static and shared across calls, so
 * setAdType and init must run before any load, and the directShow flag set by the last show call
 * decides which loaded ad showLoadedAd uses.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All members are static, so one set of ad slots exists per process and every activity shares it.
 */
public class AdManager {

	/**
	 * Lowercased network name set by setAdType; the first of the three type strings from init that
	 * it equals decides which SDK every method uses.
	 */
	private static String adType;
	/**
	 * AdMob ad preloaded by loadAdByPlacement; showLoadedAd shows it when directShow is false, and
	 * isAdReady checks it.
	 */
	public static com.google.android.gms.ads.InterstitialAd admobAd;
	/**
	 * AdMob ad from loadAd, shown from its own onAdLoaded callback through showAd.
	 */
	private static com.google.android.gms.ads.InterstitialAd admobAdLoading;
	/**
	 * Facebook ad from loadAd, which shows itself on load; showLoadedAd also uses it when
	 * directShow is true.
	 */
	private static InterstitialAd facebookAd;
	/**
	 * Facebook ad preloaded by loadAdByPlacement for isAdReady and showAdForResult.
	 */
	private static InterstitialAd facebookAdMerged;
	private static AdRequest adRequest;

	/**
	 * Game and placement ids split from a "game#placement" unit id by loadAd; the Loaded pair is
	 * filled the same way by loadAdByPlacement, so the two load paths keep separate Unity ids.
	 */
	public static String unityGameId = "";
	public static String unityPlacementId = "";
	public static String unityGameIdLoaded ="";
	public static String unityPlacementIdLoaded = "";

	/**
	 * Set only by showAdForResult; used for its Intent and for toasts in isAdReady and
	 * showLoadedAd.
	 */
	private static Context applicationContext;
	/**
	 * Activity from the last load call, used for toasts and by showAd to build its Intent.
	 */
	private static Context appContext;

	private static String facebookType;
	private static String admobType;
	private static String unityType;

	/**
	 * Parsed once in init; used both to start the result activity and to match its answer in
	 * onAdActivityResult.
	 */
	private static int requestCode;

	/**
	 * Activity of the last load call; isAdReady and showAdForResult refuse any activity whose
	 * local class name differs from it.
	 */
	private static Activity currentActivity;
	/**
	 * Activity passed to showAdForResult, which starts the result activity from it.
	 */
	private static Activity pendingActivity;
	/**
	 * True after showAd and false after showAdForResult; showLoadedAd uses it to choose the ad
	 * from loadAd or the one from loadAdByPlacement.
	 */
	private static boolean directShow;
	/**
	 * Number of load calls since init; isAdReady reports false while it is 0.
	 */
	private static int callCount;

	public static String currentKey;
	/**
	 * lastPlacement is written by both load methods, placementKey only by loadAd and placementName
	 * only by loadAdByPlacement; the listeners read them when an event fires, so a later load
	 * changes which placement a pending ad credits.
	 */
	public static String lastPlacement;
	public static String placementKey;
	public static String placementName;
	/**
	 * Reassigned by the public methods and several callbacks; showLoadedAd and the listeners read
	 * whatever instance was stored last.
	 */
	private static SharedPreferences prefs;
	/**
	 * Set to "-" in init; the date keys remove it, so a java.sql.Date string in yyyy-mm-dd form
	 * becomes yyyymmdd.
	 */
	private static String separator;
	private static String emptyString;
	private static String countriesDefault;
	private static String errorSuffix;

	/**
	 * Throws on null; the lowercased value must equal one of the type strings read by init, or no
	 * network branch runs anywhere.
	 */
	public static void setAdType(String type) {
		adType = type.toLowerCase();
	}
	public static void init(Activity context) {
		// The body runs only once per process: afterwards facebookType holds at least the empty
		// default and is no longer null.
		if(facebookType==null){
			prefs=context.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
			callCount = 0;
			emptyString="";
			errorSuffix=prefs.getString("rock", emptyString);
			countriesDefault=prefs.getString("dhwani", emptyString);
			facebookType=prefs.getString("again", emptyString);
			admobType=prefs.getString("watson", emptyString);
			unityType=prefs.getString("structural", emptyString);
			// If neither "countries" nor the "dhwani" default holds a number, parseInt throws,
			// separator below stays unset, and init will not run its body again because
			// facebookType is already non-null.
			requestCode = Integer.parseInt(prefs.getString("countries", countriesDefault));
			separator="-";
		}
	}

	/**
	 * Returns today's show count for a placement key as written by showAd and showAdForResult, or
	 * 0 if none; needs init first, since separator and emptyString come from there.
	 */
	public static long getNickCount(Activity activity, String currentKey){
		String dateString = new Date(System.currentTimeMillis()).toString();
		String valueKey = "nick"+dateString.replace(separator,emptyString)+currentKey;
		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		return prefs.getLong(valueKey, 0L);
	}

	/**
	 * Same as getNickCount, but reads the "shoppe" counters written by the ad listeners.
	 */
	public static long getShoppeCount(Activity activity, String currentKey){
		String dateString = new Date(System.currentTimeMillis()).toString();
		String valueKey = "shoppe"+dateString.replace(separator,emptyString)+currentKey;
		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		return prefs.getLong(valueKey, 0L);
	}

	/**
	 * Counts one tap for adKey and decides whether this tap shows an ad. Example with minTap 2,
	 * frequency 3 and limit 5: taps 1 and 2 fail tapCount > minTap, tap 3 gives showable 0 and
	 * returns true, taps 4 and 5 give 1 and 2 and return false, and tap 6 gives 3 and returns
	 * true, as long as the "claiming" count stays below 5.
	 */
	public static Boolean shouldShowAd(Activity currentActivity, String adKey, Long minTap, Long frequency, Long limit ){
		prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String keyTapCount = "utter"+adKey;
		Long tapCount = prefs.getLong(keyTapCount,0L);
		// The tap is stored before the decision, so every call counts whether or not an ad
		// follows.
		tapCount+=1;

		editor.putLong(keyTapCount, tapCount);
		editor.apply();
		prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		Long showCount = prefs.getLong("claiming"+adKey,0L);
		Long showable = tapCount - minTap -1;
		// A frequency of 0 makes the modulo throw ArithmeticException, and null Long arguments
		// throw on unboxing.
		if(tapCount>minTap && (showable%frequency)==0 && showCount< limit)
			return true;
		return false;
	}

	/**
	 * Loads an interstitial and shows it as soon as it is ready: AdMob through showAd, Facebook
	 * directly, Unity from its ready callback or at once if already ready. Uses admobAdLoading,
	 * facebookAd and unityPlacementId, which showLoadedAd picks when directShow is true.
	 */
	public static void loadAd(final String adUnitID, final Activity activity, final Long minimumWatch, final String placement) {
		// prefs is set before the try so that the catch block can read the "headset" flag.
		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		try {
			currentActivity = activity;
			appContext = activity;
			placementKey = placement;
			lastPlacement = placement;
			// This is the counter that isAdReady checks against 0.
			callCount = callCount + 1;

			// Only the first matching type runs; if adType matches none, loadAd does nothing.
			if (adType.equals(admobType)) {
				admobAdLoading = new com.google.android.gms.ads.InterstitialAd(activity);
				admobAdLoading.setAdUnitId(adUnitID);
				adRequest = new AdRequest.Builder().build();
				admobAdLoading.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {

						// Showing goes through showAd, which counts the show, sets directShow and,
						// when minimumWatch is non-zero, first starts the result activity.
						if(admobAdLoading != null )
							AdManager.showAd(currentActivity,minimumWatch,placement);

					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdLeftApplication() {
						// Adds 1 to today's "shoppe" counter for the placement of the latest
						// loadAd and to the one under the key stored at "gran".
						SharedPreferences.Editor editor = prefs.edit();

						String dateString = new Date(System.currentTimeMillis()).toString();

						String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementKey;
						long counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);

						valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
						counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);
						editor.apply();

						prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Errors go to stdout, and to a toast only when the "headset" preference
						// is true.
						System.out.println(errorCode+errorSuffix);
						if(prefs.getBoolean("headset", false))
							Toast.makeText(appContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
					}
				});

				admobAdLoading.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
				// This ad shows itself on load without going through showAd, so no "nick" counter
				// is incremented on this path.
				facebookAd = new InterstitialAd(activity, adUnitID);
				facebookAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						System.out.println(adError.getErrorMessage());
						if(prefs.getBoolean("headset", false))
							Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLoaded(Ad ad) {

						if(facebookAd != null )
							facebookAd.show();
					}

					@Override
					public void onAdClicked(Ad ad) {
						// Same double "shoppe" increment as the AdMob leave-application callback,
						// here on click.
						SharedPreferences.Editor editor = prefs.edit();

						String dateString = new Date(System.currentTimeMillis()).toString();

						String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementKey;
						long counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);

						valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
						counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				facebookAd.loadAd();
			} else if (adType.equals(unityType)) {
				// The unit id must have the form "game#placement": "g1#video" gives game "g1" and
				// placement "video", while "g1#" yields one part because split drops trailing
				// empties, which leads to the "rebounds" toast.
				String[] splitAddId = adUnitID.split("#");

				// Cleared first so that a malformed id leaves no ids from an earlier call.
				unityGameId = "";
				unityPlacementId = "";

				if (splitAddId.length == 2) {
					unityGameId = splitAddId[0];
					unityPlacementId = splitAddId[1];

					// If the placement is already ready, nothing is initialized and it is shown at
					// once.
					if (!UnityAds.isReady(unityPlacementId)) {
						UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
							// The SDK reports the placement ready again after each ad; only the
							// first report shows it.
							private boolean shown;

							@Override
							public void onUnityAdsReady(String placementId) {
								// Show the placement once, as soon as it is ready
								if (!shown && placementId.equals(unityPlacementId)) {
									shown = true;
									UnityAds.show(currentActivity, unityPlacementId);
								}
							}

							@Override
							public void onUnityAdsStart(String placementId) {

							}


							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
								// Completed and errored finishes both add to the "shoppe"
								// counters; a skipped ad adds nothing.
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();

									String dateString = new Date(System.currentTimeMillis()).toString();

									String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementKey;
									long counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);

									valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
									counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);

								}
								else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor editor = prefs.edit();

									String dateString = new Date(System.currentTimeMillis()).toString();

									String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementKey;
									long counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);

									valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
									counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String string) {
								System.out.println(string);
								if(prefs.getBoolean("headset", false))
									Toast.makeText(appContext, string, Toast.LENGTH_LONG).show();
							}
						}, prefs.getBoolean("headset", false));


					} else {
						// Bypasses showAd, so no "nick" counter is incremented here either.
						UnityAds.show(currentActivity, unityPlacementId);
					}
				} else {

					if(prefs.getBoolean("headset", false))
						Toast.makeText(appContext, prefs.getString("rebounds", emptyString), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			// Any exception raised while setting up the SDK lands here, and nothing is retried.
			System.out.println(e.getMessage());
			if(prefs.getBoolean("headset", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Preloads an ad without showing it; isAdReady reports when it is ready and showAdForResult
	 * shows it, and because its instances and Unity ids are separate from loadAd's, both can be
	 * pending at once.
	 */
	public static void loadAdByPlacement(final String adUnitID, final Activity activity, final String placement) {
		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		try {
			currentActivity = activity;
			appContext = activity;
			placementName = placement;
			lastPlacement = placement;
			callCount = callCount + 1;
			if (adType.equals(admobType)) {
				admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
				admobAd.setAdUnitId(adUnitID);
				adRequest = new AdRequest.Builder().build();
				admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();

						String dateString = new Date(System.currentTimeMillis()).toString();

						// Credits placementName, the placement of the latest loadAdByPlacement,
						// read when the event fires.
						String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementName;
						long counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);

						valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
						counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.e("stephens",errorCode+errorSuffix);
						if(prefs.getBoolean("headset", false))
							Toast.makeText(appContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
					}
				});

				admobAd.loadAd(adRequest);
			} else if (adType.equals(facebookType)) {
				facebookAdMerged = new InterstitialAd(activity, adUnitID);
				facebookAdMerged.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("stephens",adError.getErrorMessage()+errorSuffix);
						if(prefs.getBoolean("headset", false))
							Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

						SharedPreferences.Editor editor = prefs.edit();

						String dateString = new Date(System.currentTimeMillis()).toString();

						String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementName;
						long counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);

						valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
						counterValue = prefs.getLong(valueKey,0L);
						editor.putLong(valueKey, counterValue + 1L);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				facebookAdMerged.loadAd();
			} else if (adType.equals(unityType)) {
				// Same "game#placement" form as in loadAd, but a malformed id here is dropped
				// without a toast.
				String[] splitAddId = adUnitID.split("#");

				unityGameIdLoaded = "";
				unityPlacementIdLoaded = "";

				if (splitAddId.length == 2) {
					unityGameIdLoaded = splitAddId[0];
					unityPlacementIdLoaded = splitAddId[1];

					// An already ready placement needs no initialize, since isAdReady asks the SDK
					// directly.
					if (!UnityAds.isReady(unityPlacementIdLoaded)) {
						UnityAds.initialize(currentActivity, unityGameIdLoaded, new IUnityAdsListener() {
							// Readiness is not acted on here; showLoadedAd shows the placement
							// later.
							@Override
							public void onUnityAdsReady(String placementId) {

							}

							@Override
							public void onUnityAdsStart(String placementId) {

							}


							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
								// As in loadAd, completed and errored finishes count toward
								// "shoppe", skipped ones do not.
								if (finishState == UnityAds.FinishState.COMPLETED) {
									SharedPreferences.Editor editor = prefs.edit();

									String dateString = new Date(System.currentTimeMillis()).toString();

									String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementName;
									long counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);

									valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
									counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
								}
								else if (finishState == UnityAds.FinishState.ERROR) {
									SharedPreferences.Editor editor = prefs.edit();

									String dateString = new Date(System.currentTimeMillis()).toString();

									String valueKey = "shoppe"+dateString.replace(separator,emptyString)+placementName;
									long counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);

									valueKey = "shoppe"+dateString.replace(separator,emptyString)+prefs.getString("gran", emptyString);
									counterValue = prefs.getLong(valueKey,0L);
									editor.putLong(valueKey, counterValue + 1L);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String string) {
								System.out.println(string);
								if(prefs.getBoolean("headset", false))
									Toast.makeText(appContext, string, Toast.LENGTH_LONG).show();
							}
						}, prefs.getBoolean("headset", false));
					}
				}
			}
			else{

				// Reached only when adType matches none of the three types.
				if(prefs.getBoolean("headset", false))
					Toast.makeText(appContext, appContext.getSharedPreferences("prabhakar", Context.MODE_PRIVATE).getString("rebounds", emptyString), Toast.LENGTH_LONG).show();

			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			Log.e("stephens",e.getMessage()+errorSuffix);
			if(prefs.getBoolean("headset", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Returns true only when the ad preloaded by loadAdByPlacement is ready and the caller has the
	 * same activity class as the last load call.
	 */
	public static boolean isAdReady(Activity currentActivityFromOutside) {
		if (null == currentActivity)
			return false;

		if (null == currentActivityFromOutside)
			return  false;

		prefs = currentActivityFromOutside.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);

		// Compares class names, not instances, so a recreated instance of the same activity still
		// passes.
		if(!currentActivity.getLocalClassName().equals(currentActivityFromOutside.getLocalClassName())){
			return false;
		}


		try {
			if (callCount == 0)
				return false;
			if (adType.equals(admobType)) {
				// Checks the preloaded admobAd, not the instance loadAd creates, which shows
				// itself.
				if (null != admobAd)
					return admobAd.isLoaded();
				return false;
			}
			else if (adType.equals(facebookType)) {
				if (null != facebookAdMerged)
					return facebookAdMerged.isAdLoaded();
				return false;
			}
			else if (adType.equals(unityType)) {
				// Asks the SDK directly about the placement from loadAdByPlacement.
				return UnityAds.isReady(unityPlacementIdLoaded);
			}
			else {
				if(prefs.getBoolean("headset", false))
					Toast.makeText(applicationContext, prefs.getString("rebounds", emptyString), Toast.LENGTH_LONG).show();
				return false;
			}
		} catch (Exception e) {
			Log.e("stephens", e.getMessage()+errorSuffix);
			if(prefs.getBoolean("headset", false))
				Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}


	/**
	 * Shows the ad preloaded by loadAdByPlacement, first going through the result activity when
	 * minimumWatch is non-zero.
	 */
	public static void showAdForResult(Activity activity, long minimumWatch, String placement) {
		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		// Set before the try, so that showLoadedAd, called here or later from onAdActivityResult,
		// picks the preloaded instances.
		directShow = false;
		try
		{

			pendingActivity = activity;
			applicationContext = activity.getApplicationContext();

			// If no load has run, currentActivity is null and the exception is caught below; a
			// caller of a different activity class gets the "gaurinath" toast and nothing is
			// counted.
			if(!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())){

				if(prefs.getBoolean("headset", false))
					Toast.makeText(applicationContext, prefs.getString("gaurinath", emptyString), Toast.LENGTH_LONG).show();
				return;
			}

			currentKey = placement;

			SharedPreferences.Editor editor = prefs.edit();

			String dateString = new Date(System.currentTimeMillis()).toString();

			// Adds 1 to the day's "nick" show counters, for placement and for the "gran" key,
			// before any ad is shown, even if the show later fails.
			String valueKey = "nick"+dateString.replace(separator, emptyString)+placement;
			long counterValue = prefs.getLong(valueKey,0L);
			editor.putLong(valueKey, counterValue + 1L);

			valueKey = "nick"+dateString.replace(separator, emptyString)+prefs.getString("gran", emptyString);
			counterValue = prefs.getLong(valueKey,0L);
			editor.putLong(valueKey, counterValue + 1L);


			editor.apply();
			prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);

			// With a non-zero minimumWatch the ad waits for the activity result:
			// onAdActivityResult shows it when the answer carries RESULT_OK and the same
			// requestCode.
			if (minimumWatch != 0) {
				Intent resultIntent = new Intent(applicationContext, maya.class);
				resultIntent.putExtra("raja", minimumWatch);
				resultIntent.putExtra("cayman",prefs.getString("cayman", emptyString));
				// Started from pendingActivity, so that activity's result callback must forward to
				// onAdActivityResult for the ad to appear.
				pendingActivity.startActivityForResult(resultIntent, requestCode);
			} else {
				showLoadedAd();
			}
		}catch (Exception e){
			Log.e("stephens", e.getMessage()+errorSuffix);
			if(prefs.getBoolean("headset", false))
				Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Counts and shows the ad from loadAd; setting directShow to true makes showLoadedAd pick
	 * admobAdLoading, facebookAd or unityPlacementId.
	 */
	public static void showAd(Activity activity, long minimumWatch, String placement) {

		prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);
		directShow = true;
		try {
			currentKey = placement;
			SharedPreferences.Editor editor = prefs.edit();
			String dateString = new Date(System.currentTimeMillis()).toString();
			// Counts the show before anything is displayed, with the same keys as showAdForResult.
			String valueKey = "nick"+dateString.replace(separator, emptyString)+placement;
			long counterValue = prefs.getLong(valueKey,0L);
			editor.putLong(valueKey, counterValue + 1L);

			valueKey = "nick"+dateString.replace(separator, emptyString)+prefs.getString("gran", emptyString);
			counterValue = prefs.getLong(valueKey,0L);
			editor.putLong(valueKey, counterValue + 1L);

			editor.apply();
			prefs = activity.getSharedPreferences("prabhakar", Context.MODE_PRIVATE);

			if (minimumWatch != 0) {

				// Before the result activity starts, "appointed" gets the "fair" value;
				// showLoadedAd later overwrites it with the "nonfiction" value.
				prefs.edit().putString("appointed", prefs.getString("fair", emptyString)).apply();

				Intent resultIntent = new Intent(appContext, maya.class);
				resultIntent.putExtra("raja", minimumWatch);
				resultIntent.putExtra("cayman",prefs.getString("cayman", emptyString));
				// Started from currentActivity, the last loader's activity, not from the activity
				// argument.
				currentActivity.startActivityForResult(resultIntent, requestCode);
			} else {
				showLoadedAd();
			}
		} catch (Exception e) {
			// Failures here are only toasted, not logged.
			if(prefs.getBoolean("headset", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Releases only the ads of the current network; a null adType makes it do nothing.
	 */
	public static void destroyAd(Activity activity) {
		try {

			if(adType!=null){
				// Unity needs no release here; a type matching none of the three gets the
				// "rebounds" toast.
				if (adType.equals(admobType)) {
					// AdMob ads are dropped by nulling both fields, after which isAdReady returns
					// false for AdMob.
					if(admobAd!=null)
						admobAd=null;
					if(admobAdLoading!=null)
						admobAdLoading=null;
				} else if (adType.equals(facebookType)) {
					// Facebook ads are destroyed, but the fields keep their references.
					if (facebookAdMerged != null)
						facebookAdMerged.destroy();
					if (facebookAd != null)
						facebookAd.destroy();
				} else if (adType.equals(unityType)) {
				} else {
					if(prefs.getBoolean("headset", false))
						Toast.makeText(activity, prefs.getString("rebounds", emptyString), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Log.e("stephens",e.getMessage());
			if(prefs.getBoolean("headset", false))
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Must receive the activity result from the activity that called showAd or showAdForResult;
	 * only a matching requestCode with RESULT_OK shows the ad, and a cancel or any other code
	 * drops it.
	 */
	static void onAdActivityResult(int requestCodes, int resultCode, Intent data) {
		if (requestCode == requestCodes) {
			if (resultCode == Activity.RESULT_OK) {
				showLoadedAd();
			}
		}
	}

	/**
	 * Shows the loaded ad that directShow selects, writing the "nonfiction" value into "appointed"
	 * just before each show; it uses the static prefs left by the last caller, so a show call must
	 * come first.
	 */
	static void showLoadedAd() {

		try {

			String adShowActivityName = prefs.getString("nonfiction", emptyString);
			if (adType.equals(admobType)) {
				if(directShow) {
					// A null instance, not yet loaded or nulled by destroyAd, skips the show
					// silently.
					if (null != admobAdLoading){
						prefs.edit().putString("appointed", adShowActivityName).apply();
						admobAdLoading.show();
					}
				}else{
					if (null != admobAd){
						prefs.edit().putString("appointed", adShowActivityName).apply();
						admobAd.show();
					}
				}
			} else if (adType.equals(facebookType)) {
				if(directShow){
					if (null != facebookAd){
						prefs.edit().putString("appointed", adShowActivityName).apply();
						facebookAd.show();
					}
				}else {
					if (null != facebookAdMerged){
						prefs.edit().putString("appointed", adShowActivityName).apply();
						facebookAdMerged.show();
					}
				}
			} else if (adType.equals(unityType)) {

				// For Unity, "appointed" is written even if the placement id is empty.
				if(directShow) {
					prefs.edit().putString("appointed", adShowActivityName).apply();
					UnityAds.show(currentActivity, unityPlacementId);
				}else {
					prefs.edit().putString("appointed", adShowActivityName).apply();
					UnityAds.show(currentActivity, unityPlacementIdLoaded);
				}
			}
			else {
				// Reached only when adType matches none of the three types.
				if(prefs.getBoolean("headset", false))
					Toast.makeText(applicationContext, prefs.getString("rebounds", emptyString), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Exceptions thrown by an SDK's show end here, and the ad is not retried.
			Log.e("stephens",e.getMessage());
			if(prefs.getBoolean("headset", false))
				Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

}
