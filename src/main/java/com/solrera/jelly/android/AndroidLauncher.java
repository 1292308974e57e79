/*
 * Starts the libGDX game on Android and connects it to platform features. onCreate builds the Play
 * Games helper and the two ad helpers, then calls initialize, which hands this activity to
 * MainGameActivity as its ActionResolver, so the helpers exist before game code can ask for them.
 * Each lifecycle callback calls the superclass first, then passes the event to the analytics
 * session and to each helper that takes it. Sharing builds ACTION_SEND intents, and dialog and
 * promo requests are posted to the UI thread.
 */
package com.solrera.jelly.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.resolvers.ActionResolver;
import com.solrera.jelly.resolvers.AdsListener;
import com.solrera.jelly.resolvers.GPGServicesListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Android entry activity, and also the ActionResolver handed to MainGameActivity, so game code reaches
 * analytics, sharing, ads and Play Games through this object.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {
	/**
	 * Set once in onCreate. Every lifecycle method below dereferences these, which works because
	 * Android always calls onCreate before the other callbacks.
	 */
	private InAppServices inAppServices;
	private InAppAds inAppAds;
	private InAppChartboostAds inAppChartboostAds;
	/**
	 * These ids are read only in onCreate, where they go to the Play Games helper, the two ad
	 * helpers and FlurryAgent.init.
	 */
	private String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	private String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	private String UNITY_ID = "YOUR_UNITY_GAME_ID";
	private String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The true argument turns on connectOnStart, so the Play Games helper tries to connect
		// each time onStart forwards to it.
		inAppServices = new InAppServices(this, LEADERBOARD_ID, true);
		inAppAds = new InAppAds(this, UNITY_ID);
		inAppChartboostAds = new InAppChartboostAds(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
		
		// The default libGDX configuration is used unchanged.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		initialize(new MainGameActivity(this), config);
		
		// This only initialises analytics. The session itself opens in onStart and closes in
		// onStop.
		FlurryAgent.init(this, FLURRY_ID);
	}
	
	@Override
	protected void onResume() {
		 super.onResume();
		 inAppAds.onResume();
		 inAppChartboostAds.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		inAppChartboostAds.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop are paired: the analytics session, the Play Games connection and the
		// promo helper open here and close in onStop, so each visible period of the activity is
		// one session.
		FlurryAgent.onStartSession(this);
		inAppServices.onStart();
		inAppChartboostAds.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		inAppServices.onStop();
		inAppChartboostAds.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		inAppChartboostAds.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A cross-promotion ad on show takes the back key first.
		if (!inAppChartboostAds.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Request codes are not filtered here. The Play Games helper receives every result,
		// including those from the leaderboard and achievement screens started with code 101.
		inAppServices.onActivityResult(request, response, data);
	}

	public void logFlurry(String name) {
		FlurryAgent.logEvent(name);
	}
	
	/**
	 * Sends one event with a single parameter. For example, logFlurry("level", "id", "3") logs
	 * event level with {id=3}.
	 */
	public void logFlurry(String name, String paramname, String param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(paramname, param);
		FlurryAgent.logEvent(name, params);
	}

	@Override
	public void logFlurryEvent(String pElement, Map<String, String> parameters) {
		FlurryAgent.logEvent(pElement, parameters);
	}

	@Override
	public void logSimpleFlurryEvent(String pElement) {
		// This ActionResolver entry reuses the one-argument logFlurry.
		logFlurry(pElement);
	}

	@Override
	public void showExitDialog() {
		// Game code calls this from the render thread; dialogs belong to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// finish closes only this activity. The No button has a null listener, so it just
				// dismisses the dialog.
				new AlertDialog.Builder(AndroidLauncher.this)
						.setMessage("Exit the game?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setNegativeButton("No", null)
						.show();
			}
		});
	}

	@Override
	public void showPromoDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no promo ad is ready, this call only starts caching one and shows nothing,
				// so a later call is needed to show it.
				if (inAppChartboostAds.hasCrossPromotionAd())
					inAppChartboostAds.showCrossPromotionAd();
				else
					inAppChartboostAds.cacheCrossPromotionAd();
			}
		});
	}

	@Override
	public void shareScore(String msg) {
		// startActivity hands this plain-text intent to whichever app handles ACTION_SEND for
		// text/plain.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);	
	}
	
	@Override
	public void shareScoreWithImage(String pShareText, String pImageUriString) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, pShareText);
		// The image string is parsed into a Uri and attached as the stream with a PNG type, so the
		// receiving app must be able to open that Uri.
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pImageUriString));
		sendIntent.setType("image/png");
		startActivity(sendIntent);
	}

	public void showAds() {
		inAppAds.show();
	}

	@Override
	public AdsListener ADS() {
		// InAppAds and the promo helper are both exposed as AdsListener; game code picks one by
		// calling either ADS or CrossPromotion.
		return inAppAds;
	}

	@Override
	public AdsListener CrossPromotion() {
		return inAppChartboostAds;
	}

	@Override
	public GPGServicesListener GPGServices() {
		return inAppServices;
	}
}
