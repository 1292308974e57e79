/*
 * Drives the game-over screen through the shared test harness. Each test sets the run's score in
 * Constants.count, switches to the screen and lets it settle for half a second. It then taps a
 * button, or reruns showAnimation with a new score. Finally it checks the saved best score, which
 * medal is animating, and the calls made on the resolver or on a spied Gdx.net.
 */
package com.solrera.jelly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.solrera.jelly.Constants;
import com.solrera.jelly.Localisation;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.Collections;

public class OverTest extends GameTestSupport {

    private Over over;

    /**
     * Opens the game-over screen from the menu after a run that scored pScore.
     */
    private void openOver(float pScore) {
        run(2);
        // The score is set before changeToOver because the screen uses it when it opens, which is
        // when the best score is saved and a medal chosen.
        Constants.count.setValue(pScore);
        screens.changeToOver();
        runUntil(screens.overScreen);
        over = (Over) screens.overScreen;
        run(0.5f);
    }

    /**
     * Passes only if pShown is the one medal with running actions and every other medal has zero
     * alpha. Passing null therefore requires all three medals to be idle and fully transparent.
     */
    private void assertMedal(Image pShown) {
        for (Image medal : new Image[]{over.gold, over.silver, over.bronze}) {
            assertEquals(medal == pShown, medal.hasActions());
            if (medal != pShown) assertEquals(0, medal.getColor().a, 0);
        }
    }

    @Test
    public void newBestIsSavedAndTheMedalFollowsTheScore() {
        openOver(35);
        assertEquals(35, NodeManager.load("bestScore", 0f).getValue(), 0.001f);
        // A score of 35 earns silver and is stored as the new best score.
        assertMedal(over.silver);

        // showAnimation reads the current score again, so one screen can be checked for several
        // scores: 50 gives gold, 20 gives bronze and 10 gives no medal.
        Constants.count.setValue(50);
        over.showAnimation();
        assertMedal(over.gold);
        Constants.count.setValue(20);
        over.showAnimation();
        assertMedal(over.bronze);
        Constants.count.setValue(10);
        over.showAnimation();
        assertMedal(null);
        // The best score stays at 50, the highest score seen, after the two lower scores that
        // follow it.
        assertEquals(50, Constants.bestScore.getValue(), 0.001f);
    }

    @Test
    public void achievementsLeaderboardAndRate() {
        openOver(3);
        // Gdx.net is replaced by a spy before the taps so that the openURI call from the rate
        // button can be verified.
        Gdx.net = spy(Gdx.net);
        tap(over.achievements);
        tap(over.leaders);
        tap(over.rate);
        verify(resolver).logFlurryEvent("GPGS", Collections.singletonMap("ACHIEVEMENTS", "OVER"));
        verify(resolver).logFlurryEvent("GPGS", Collections.singletonMap("LEADERBOARD", "OVER"));
        verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.solrera.jelly.android");
    }

    @Test
    public void retryOpensTheGame() {
        openOver(3);
        tap(over.retry);
        runUntil(screens.gameScreen);
        assertSame(screens.gameScreen, game.getScreen());
    }

    @Test
    public void exitAndSpaceOpenTheMenu() {
        openOver(3);
        assertExitAndSpaceOpenTheMenu(over, over.exit);
    }

    @Test
    public void shareSendsOneOfTheMessagesWithTheScore() {
        openOver(12);
        tap(over.share);
        final Localisation.Template text = Localisation.getCurrentLanguage();
        // The shared text is one of three localised endings appended after the score, so any of
        // the three is accepted. The score 12 must appear as "12", not "12.0".
        verify(resolver).shareScore(argThat(message -> message.equals("I've scored 12" + text.SHARE_1)
                || message.equals("I've scored 12" + text.SHARE_2) || message.equals("I've scored 12" + text.SHARE_3)));
    }

    @Test
    public void shopLinkShowsOnlyWhenTheSpecialItemIsReady() {
        openOver(3);
        // Before the special item is ticked, the shop link is drawn at scale 0.85.
        assertEquals(0.85f, over.kinoLink.getScaleX(), 0.001f);

        // Ticking with Constants.time set to now makes the special item not ready. Reopening the
        // screen then leaves the link visible but at scale zero.
        Constants.time = System.currentTimeMillis();
        Constants.specialItem.tick();
        screens.changeToMenu();
        runUntil(screens.menuScreen);
        screens.changeToOver();
        runUntil(screens.overScreen);
        run(0.5f);
        assertEquals(0, over.kinoLink.getScaleX(), 0);
        assertTrue(over.kinoLink.isVisible());
    }
}
