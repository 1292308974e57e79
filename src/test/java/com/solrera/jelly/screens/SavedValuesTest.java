/*
 * Sets the diamonds, best score, sound flag, skin, one bought shop item and the last reward time,
 * and saves each of them. It then restarts with start() and checks that every value reads back,
 * while the run's score and the special item come back reset.
 */
package com.solrera.jelly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrera.jelly.Constants;
import com.solrera.jelly.Utils;
import com.solrera.security.NodeManager;

import org.junit.Test;

public class SavedValuesTest extends GameTestSupport {

    @Test
    public void valuesShopAndRewardTimeSurviveANewStart() {
        Constants.diamonds.setValue(120);
        Constants.bestScore.setValue(42);
        Constants.sound.setBooleanValue(false);
        Constants.currentSkinId.setValue(3);
        NodeManager.saveNodes();
        Shop shop = (Shop) screens.shopScreen;
        shop.shopManager.getShopInfo().getItems().get(4).setUnlocked(true);
        shop.shopManager.saveItemsInfo();
        Utils.saveLastTime();

        // start() rebuilds the screens, so the shop screen is fetched again before item 4 is read.
        start();

        assertEquals(120, Constants.diamonds.getValue(), 0.001f);
        assertEquals(42, Constants.bestScore.getValue(), 0.001f);
        assertFalse(Constants.sound.getBooleanValue());
        assertEquals(3, Constants.currentSkinId.getValue(), 0.001f);
        assertEquals(0, Constants.count.getValue(), 0);
        assertTrue(((Shop) screens.shopScreen).shopManager.getShopInfo().getItems().get(4).isUnlocked());
        assertFalse(Constants.specialItem.isUnlocked());
        // saveLastTime has only just run, so nearly three full hours, with a minute of slack, must
        // remain before incentivised content is allowed.
        assertTrue(Utils.howMuchLeftToAllowIncentivizedContent() > 3 * 3600 - 60);
    }
}
