/*
 * Runs AndroidLauncher under Robolectric and checks each service it offers as the game's
 * ActionResolver: Flurry logging, the share intent, the exit dialog, Play Games sign-in and
 * screens, rewarded video and the promo dialog. Each test gets a new activity through setup, which
 * takes it through create, start and resume, and the After method pauses, stops and destroys it.
 * Work posted to the main looper, such as a dialog or a sign-in result, is only done once a test
 * calls idle, so the checks come after that call.
 */
package com.solrera.jelly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.resolvers.CallbackListener;
import com.solrera.jelly.resolvers.GPGServicesListener;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void startLauncher() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    @After
    public void stopLauncher() {
        // Ends the activity's lifecycle so that each test's activity is torn down before the next
        // one is built.
        controller.pause().stop().destroy();
    }

    private void idle() {
        // Runs the tasks queued on the main looper, so posted work is done before the test checks
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsTheGameWithItselfAsResolver() {
        // create registers the launcher itself as the resolver, and ADS and CrossPromotion return
        // the same object on every call rather than a new one.
        assertSame(launcher, MainGameActivity.getActionResolver());
        assertSame(launcher.ADS(), launcher.ADS());
        assertSame(launcher.CrossPromotion(), launcher.CrossPromotion());
    }

    @Test
    public void eventsGoToFlurry() {
        launcher.logSimpleFlurryEvent("OVER_RATE_OPENED");
        launcher.logFlurryEvent("GAME", Collections.singletonMap("SCORE", "VALUE: 3"));
        // The events are read back from the log entries under the FlurryAgent tag in the order
        // they were logged; a parameter map appears in Map's toString form after the event name.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals("OVER_RATE_OPENED", logs.get(0).msg);
        assertEquals("GAME {SCORE=VALUE: 3}", logs.get(1).msg);
    }

    @Test
    public void shareScoreSendsTheText() {
        launcher.shareScore("I've scored 12");
        // The started share intent is recorded by the shadow activity, so its action, type and
        // text extra can be read back.
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("I've scored 12", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitDialogYesFinishesTheActivity() {
        launcher.showExitDialog();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(launcher.isFinishing());

        // Finishing happens only after the positive button's click has been handled on the looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void leaderboardAndAchievementsSignInFirstThenOpenTheirScreens() {
        GPGServicesListener services = launcher.GPGServices();
        // The leaderboard and achievement clients are replaced with spies so the test can see
        // which calls reach them; while signed out, a score or unlock sends nothing.
        Games.Leaderboards = spy(Games.Leaderboards);
        Games.Achievements = spy(Games.Achievements);

        services.submitScoreGPGS(7);
        services.unlockAchievementGPGS("first");
        verify(Games.Leaderboards, never()).submitScore(any(), anyString(), anyLong());
        verify(Games.Achievements, never()).unlock(any(), anyString());

        // Signed out, the first leaderboard request only signs in and starts no activity; the
        // second, now signed in, opens the leaderboard with request code 101, and the achievements
        // screen uses the same code.
        services.getLeaderboardGPGS();
        idle();
        assertTrue(services.isSignedInGPGS());
        ShadowActivity shadow = shadowOf(launcher);
        assertNull(shadow.getNextStartedActivityForResult());

        services.getLeaderboardGPGS();
        assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
        services.getAchievementsGPGS();
        assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);

        // Once signed in, both the score and the incremental unlock reach the Play Games clients.
        services.submitScoreGPGS(7);
        services.unlockIncrementalAchievementGPGS("ten", 1);
        verify(Games.Leaderboards).submitScore(any(), anyString(), anyLong());
        verify(Games.Achievements).increment(any(), anyString(), anyInt());
    }

    @Test
    public void achievementsSignInWhenSignedOut() {
        // Signed out, the achievements request starts sign-in as well and opens nothing until
        // asked again.
        launcher.GPGServices().getAchievementsGPGS();
        idle();
        assertTrue(launcher.GPGServices().isSignedInGPGS());
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

    @Test
    public void rewardedVideoReachesTheListenerSetOnAds() {
        CallbackListener reward = mock(CallbackListener.class);
        launcher.ADS().setCallbackListener(reward);
        // As observed here, a video is ready after launch, showing it calls the listener set
        // through ADS, and afterwards no video is ready until another loads.
        assertTrue(launcher.ADS().hasRewardedAds());

        launcher.ADS().showRewardedAds();
        verify(reward).onCallBack();
        assertFalse(launcher.ADS().hasRewardedAds());
    }

    @Test
    public void promoDialogShowsTheCachedAdOrCachesOne() {
        // The first promo request finds no ad and caches one instead; the second shows the cached
        // ad, which leaves none cached.
        assertFalse(launcher.CrossPromotion().hasCrossPromotionAd());
        launcher.showPromoDialog();
        idle();
        assertTrue(launcher.CrossPromotion().hasCrossPromotionAd());

        launcher.showPromoDialog();
        idle();
        assertFalse(launcher.CrossPromotion().hasCrossPromotionAd());
    }
}
