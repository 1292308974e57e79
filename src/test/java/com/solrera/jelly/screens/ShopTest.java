/*
 * Opens the shop through the test harness and taps its cells. The tests cover buying and then
 * choosing a skin, a purchase that fails, the promo cell, the exit controls and the special item's
 * three-hour wait. Purchases are checked both in memory and in storage, by reading a freshly
 * loaded ShopManager and NodeManager.
 */
package com.solrera.jelly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.solrera.jelly.Constants;
import com.solrera.jelly.Player;
import com.solrera.jelly.PlayerPreview;
import com.solrera.jelly.shop.Item;
import com.solrera.jelly.shop.ItemInfo;
import com.solrera.jelly.shop.PromoItem;
import com.solrera.jelly.shop.ShopManager;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class ShopTest extends GameTestSupport {

    private Shop shop;

    private void openShop() {
        run(2);
        screens.changeToShop();
        runUntil(screens.shopScreen);
        shop = (Shop) screens.shopScreen;
        run(0.5f);
    }

    /**
     * Looks for the shop cell with the given id among the scroll table's children, and returns
     * null when no cell has that id.
     */
    private Item item(int pId) {
        for (Actor actor : shop.scrollTable.getChildren()) {
            if (actor instanceof Item && ((Item) actor).getId() == pId) return (Item) actor;
        }
        return null;
    }

    /**
     * Loads a new ShopManager from storage so that the result reflects what was written, not the
     * screen's own copy of the items.
     */
    private ItemInfo savedInfo(int pId) {
        ShopManager saved = new ShopManager();
        saved.loadItemsInfo();
        for (ItemInfo info : saved.getShopInfo().getItems()) {
            if (info.getId() == pId) return info;
        }
        return null;
    }

    @Test
    public void enoughDiamondsBuyASkin() {
        openShop();
        Constants.diamonds.setValue(150);
        // Skin 1 costs 100 diamonds, so 150 leaves 50 both in Constants and in the saved diamonds
        // value.
        tap(item(1));

        assertTrue(item(1).isUnlocked());
        assertEquals(50, Constants.diamonds.getValue(), 0.001f);
        assertTrue(savedInfo(1).isUnlocked());
        assertEquals(50, NodeManager.load("diamonds", 0f).getValue(), 0.001f);
    }

    @Test
    public void tooFewDiamondsChangeNothing() {
        openShop();
        // 99 is one short of the 100 price, so the tap buys nothing and nothing is saved.
        Constants.diamonds.setValue(99);
        tap(item(1));

        assertFalse(item(1).isUnlocked());
        assertEquals(99, Constants.diamonds.getValue(), 0.001f);
        assertFalse(savedInfo(1).isUnlocked());
    }

    @Test
    public void choosingAnOwnedSkinPutsItOnThePlayer() {
        openShop();
        Constants.diamonds.setValue(100);
        // The first tap spends exactly 100 diamonds to buy skin 1. The second tap, on the now
        // owned item, puts the skin on both the player and the preview, saves skinId and returns
        // to the menu.
        tap(item(1));
        tap(item(1));

        assertEquals("skin1", Player.getInstance().getSkeleton().getSkin().getName());
        assertEquals("skin1", PlayerPreview.getInstance().getSkeleton().getSkin().getName());
        assertEquals(1, NodeManager.load("skinId", 0f).getValue(), 0);
        runUntil(screens.menuScreen);
        assertSame(screens.menuScreen, game.getScreen());
    }

    @Test
    public void promoCellAsksForThePromoDialog() {
        openShop();
        for (Actor actor : shop.scrollTable.getChildren()) {
            if (actor instanceof PromoItem) tap(actor);
        }
        verify(resolver).showPromoDialog();
    }

    @Test
    public void exitAndSpaceGoBackToTheMenu() {
        openShop();
        assertExitAndSpaceOpenTheMenu(shop, shop.exit);
    }

    @Test
    public void specialItemWaitsThreeHoursAndARewardLocksItAgain() {
        openShop();
        assertTrue(Constants.specialItem.isUnlocked());

        // Ticking with Constants.time set to now grants 25 diamonds and locks the special item. It
        // stays locked while frames run.
        Constants.time = System.currentTimeMillis();
        Constants.specialItem.tick();
        assertEquals(25, Constants.diamonds.getValue(), 0.001f);
        assertFalse(Constants.specialItem.isUnlocked());
        run(0.1f);
        assertFalse(Constants.specialItem.isUnlocked());

        // Moving the time back three hours and one second makes the next frames unlock the special
        // item again.
        Constants.time = System.currentTimeMillis() - 3 * 3600 * 1000 - 1000;
        run(0.1f);
        assertTrue(Constants.specialItem.isUnlocked());
    }
}
