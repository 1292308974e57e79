/*
 * Wraps a Play Games GameHelper for the game's leaderboard and achievement calls. The constructor
 * sets up the helper with this object as its listener. The owning activity must forward onStart,
 * onStop and onActivityResult so the connection follows the activity's lifecycle and sign-in
 * results come back. Score and achievement calls do nothing unless the player is signed in, while
 * the two screen-opening calls start a user sign-in instead.
 */
package com.solrera.jelly.android;

import android.app.Activity;
import android.content.Intent;

import com.solrera.jelly.resolvers.GPGServicesListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class InAppServices implements GameHelper.GameHelperListener, GPGServicesListener {
	private Activity activity;
	private GameHelper gameHelper;
	private String LEADERBOARD_ID;
	
	public InAppServices(Activity activity, String idBoard, boolean connectOnStart) {
		this.activity = activity;
		this.LEADERBOARD_ID = idBoard;
		
		// CLIENT_GAMES asks GameHelper for the Games API only.
		gameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		gameHelper.setConnectOnStart(connectOnStart);
		gameHelper.enableDebugLog(true);
		gameHelper.setup(this);
	}
	
	/**
	 * The score is in leaderboard units; Game passes the run's score.
	 */
	public void submitScoreGPGS(int score) {
		// When the player is not signed in, the score is dropped rather than queued.
		if (isSignedInGPGS()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), LEADERBOARD_ID, score);
		}
	}
	
	public void unlockAchievementGPGS(String achievementId) {
		if (isSignedInGPGS()) {
			Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
		}
	}
	
	public void unlockIncrementalAchievementGPGS(final String achievementId,
			int pSteps) {
		if (isSignedInGPGS()) {
			// pSteps is added to the achievement's current progress rather than replacing it.
			Games.Achievements.increment(gameHelper.getApiClient(), achievementId, pSteps);
		}
	}
	
	public void getLeaderboardGPGS() {
		if (isSignedInGPGS()) {
			// Both screens use request code 101, and their result comes back through the activity
			// to onActivityResult below.
			activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), LEADERBOARD_ID), 101);
		} else {
			loginGPGS();
		}
	}
	
	public void getAchievementsGPGS() {
		if (isSignedInGPGS()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
		} else {
			loginGPGS();
		}
	}

	public boolean isSignedInGPGS() {
		return gameHelper.isSignedIn();
	}
	
	public void loginGPGS() {
		try {
			// Sign-in is posted to the UI thread so that callers on the game's render thread can
			// start it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception ex) {

		}
	}
	
	public void onStart() {
		gameHelper.onStart(activity);
	}
	
	public void onStop() {
		gameHelper.onStop();
	}
	
	public void onActivityResult(int request, int response, Intent data) {
		gameHelper.onActivityResult(request, response, data);
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	public GameHelper getGameHelper() {
		return gameHelper;
	}
}
