/*
 * One skin card in the shop grid, drawn as a Stack of layers fed by an ItemInfo. While locked it
 * shows the locked background and the price, and a click either buys the skin, if
 * Constants.diamonds covers the price, or shakes the card. Once unlocked it shows the unlocked
 * background and a scaled icon, and a click selects that skin on the player and the preview,
 * stores its id and heads back to the menu. Every click ends by saving through NodeManager.
 */
package com.solrera.jelly.shop;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.Constants;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.Player;
import com.solrera.jelly.PlayerPreview;
import com.solrera.jelly.screens.ScreenManager;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;
import java.util.Map;

public class Item extends Stack {

    Image locked;
    Image unlocked;
    Image icon;
    Label priceLabel;
    ShopManager shopManager;

    /**
     * The same object that sits in ShopManager's list, so unlock changes what saveItemsInfo
     * writes.
     */
    ItemInfo itemInfo;

    /**
     * Leaves itemInfo null, so build and the getters need the other constructor.
     */
    public Item() {

    }

    public Item(ItemInfo pItemInfo) {
        itemInfo = pItemInfo;
    }

    /**
     * All four actors are made up front even though only two are stacked, so unlock can swap
     * layers later without rebuilding.
     */
    public void build(TextureRegion pIconRegion, TextureRegion pUnlockedRegion, TextureRegion pLockedRegion, Label.LabelStyle pLabelStyle, ShopManager pShopManager) {
        locked = new Image(pLockedRegion);
        shopManager = pShopManager;

        unlocked = new Image(pUnlockedRegion);
        icon = new Image(pIconRegion);
        priceLabel = new Label(itemInfo.getPrice() + "", pLabelStyle);
        priceLabel.setAlignment(Align.center);

        if (itemInfo.isUnlocked()) {
            add(unlocked);
            add(icon);
        } else {
            add(locked);
            add(priceLabel);
        }

        unlocked.setScaling(Scaling.none);
        locked.setScaling(Scaling.none);
        icon.setScaling(Scaling.none);
        icon.setOrigin(Align.center);
        // The icon is drawn at 70% size around its center, inside the unlocked frame.
        icon.setScale(0.7f);
        unlocked.setOrigin(Align.center);
        pack();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlocked: select this skin. Skin names are "skin" plus the id, e.g. id 11 gives
                // skin11.
                if (isUnlocked()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("SKINS", "ID: " + itemInfo.getId());
                    MainGameActivity.getActionResolver().logFlurryEvent("SHOP", map);

                    if (Constants.sound.getBooleanValue())
                        AssetManager.getSounds().click.play();
                    Player.getInstance().getSkeleton().setSkin("skin" + itemInfo.getId());
                    PlayerPreview.getInstance().getSkeleton().setSkin("skin" + itemInfo.getId());

                    Constants.currentSkinId.setValue(itemInfo.getId());

                    // The run step sits inside parallel, so the menu change is requested on the
                    // first act step, not after the 0.15 s pulse. The second scaleBy and alpha(1)
                    // have no duration and snap the frame back at once.
                    unlocked.addAction(Actions.parallel(
                            Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.15f, Interpolation.fade),
                                    Actions.scaleBy(-0.1f, -0.1f)),
                            Actions.sequence(Actions.fadeOut(0.15f), Actions.alpha(1f)),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    ScreenManager.getInstance().changeToMenu();
                                }
                            })));

                    icon.addAction(Actions.parallel(
                            Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.15f, Interpolation.fade),
                                    Actions.scaleBy(-0.1f, -0.1f)),
                            Actions.sequence(Actions.fadeOut(0.15f), Actions.alpha(1f))));

                    // Selecting skin 9, 7 or 12 unlocks its achievement, just as buying it does in
                    // unlock.
                    if (itemInfo.getId() == 9)
                        MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_1");

                    if (itemInfo.getId() == 7)
                        MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_2");

                    if (itemInfo.getId() == 12)
                        MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_3");


                } else {
                    // Equal amounts are enough to buy: 100 diamonds at price 100 leaves 0. The
                    // item list is saved before the diamonds are deducted.
                    if (Constants.diamonds.getValue() >= itemInfo.getPrice()) {
                        unlock();
                        if (Constants.sound.getBooleanValue())
                            AssetManager.getSounds().click.play();
                        shopManager.saveItemsInfo();
                        Constants.diamonds.decreaseValue(itemInfo.getPrice());
                    } else {
                        if (Constants.sound.getBooleanValue())
                            AssetManager.getSounds().click.play();
                        // Offsets -3, +6, -6, +6, -3 sum to zero, so the card ends where it
                        // started after 0.125 s.
                        locked.addAction(Actions.sequence(
                                Actions.moveBy(-3, 0, 0.025f),
                                Actions.moveBy(6, 0, 0.025f),
                                Actions.moveBy(-6, 0, 0.025f),
                                Actions.moveBy(6, 0, 0.025f),
                                Actions.moveBy(-3, 0, 0.025f)));

                        priceLabel.addAction(Actions.sequence(Actions.moveBy(-3, 0, 0.025f), Actions.moveBy(6, 0, 0.025f),
                                Actions.moveBy(-6, 0, 0.025f), Actions.moveBy(6, 0, 0.025f), Actions.moveBy(-3, 0, 0.025f)));
                    }
                }
                // Runs on every click, in both branches.
                NodeManager.saveNodes();
                super.clicked(event, x, y);
            }
        });
    }

    public int getId() {
        return itemInfo.getId();
    }

    public int getPrice() {
        return itemInfo.getPrice();
    }

    /**
     * Swaps the locked layers for the unlocked ones; saving and charging happen in the click
     * handler, not here.
     */
    public void unlock() {
        itemInfo.setUnlocked(true);
        locked.remove();
        priceLabel.remove();
        add(unlocked);
        add(icon);
        if (itemInfo.getId() == 9)
            MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_1");
        if (itemInfo.getId() == 7)
            MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_2");

        if (itemInfo.getId() == 12)
            MainGameActivity.getActionResolver().GPGServices().unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_3");
    }

    public boolean isUnlocked() {
        return itemInfo.isUnlocked();
    }
}
