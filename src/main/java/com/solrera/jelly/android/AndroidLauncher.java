package com.solrera.jelly.android;

import android.content.Intent;
import android.os.Bundle;

import com.solrera.jelly.MainClass;
import com.solrera.jelly.resolvers.ActionResolver;
import com.solrera.jelly.resolvers.GPGServicesListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Android entry activity, and also the ActionResolver handed to MainClass, so game code reaches
 * analytics, sharing, ads and Play Games through this object.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {
	private InAppServices inAppServices;
	private InAppAds inAppAds;
	private String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	private String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	private String UNITY_ID = "YOUR_UNITY_GAME_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Services and ads are created before initialize because onStart, onResume and
		// GPGServices() all dereference them.
		inAppServices = new InAppServices(this, LEADERBOARD_ID, true);
		inAppAds = new InAppAds(this, UNITY_ID);
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		initialize(new MainClass(this), config);
		
		FlurryAgent.init(this, FLURRY_ID);
	}
	
	@Override
	protected void onResume() {
		 super.onResume();
		 inAppAds.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session and the Play Games connection both follow the activity's visible
		// lifetime, from onStart to onStop.
		FlurryAgent.onStartSession(this);
		inAppServices.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		inAppServices.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// GameHelper has to see these results to finish sign-in and to handle the screens opened
		// with request code 101.
		inAppServices.onActivityResult(request, response, data);
	}

	@Override
	public void logFlurry(String name) {
		FlurryAgent.logEvent(name);
	}
	
	@Override
	public void logFlurry(String name, String paramname, String param) {
		// The map has one entry, so each event carries exactly one parameter.
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put(paramname, param);
		FlurryAgent.logEvent(name, articleParams);
	}

	@Override
	public void shareScore(String msg) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		// If no installed app accepts text/plain, startActivity throws ActivityNotFoundException.
		startActivity(sendIntent);	
	}
	
	@Override
	public void showAds() {
		inAppAds.show();
	}

	@Override
	public GPGServicesListener GPGServices() {
		return inAppServices;
	}
}
