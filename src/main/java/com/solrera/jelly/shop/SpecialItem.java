/*
 * A shop card for the rewarded-video reward. It shows the countdown Utils reports, unlocks when
 * the wait reaches zero, and when unlocked a click shows a rewarded ad, or asks to cache one if
 * none is ready. The ad callback, registered in the constructor, calls tick, which adds 25
 * diamonds, records the current time and relocks the card. The lock state lives only in this
 * object and is set again from the timer through act.
 */
package com.solrera.jelly.shop;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.Constants;
import com.solrera.jelly.MainGameActivity;
import com.solrera.jelly.Utils;
import com.solrera.jelly.resolvers.CallbackListener;
import com.solrera.security.NodeManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class SpecialItem extends Stack {

    Image locked;
    Image unlocked;
    Label timeLabel;
    Image icon;
    ShopManager shopManager;

    CallbackListener callbackListener;

    /**
     * Starts false, so build always stacks the locked face; the first act that sees no time left
     * flips it.
     */
    private boolean isUnlocked = false;

    // Rewarded video ads mechanic
    public SpecialItem() {
        // tick touches images made in build, so build must follow right after construction, as
        // Shop does.
        MainGameActivity.getActionResolver().ADS().setCallbackListener(new CallbackListener() {
            @Override
            public void onCallBack() {
                SpecialItem.this.tick();
            }
        });
    }

    @Override
    public void act(float delta) {
        // Refreshes the hours:minutes:seconds countdown every frame while locked, querying the
        // remaining time once per field.
        if (!isUnlocked)
            timeLabel.setText(new StringBuilder().append(Utils.getHoursString(Utils.howMuchLeftToAllowIncentivizedContent()))
                    .append(":").append(Utils.getMinutesString(Utils.howMuchLeftToAllowIncentivizedContent()))
                    .append(":").append(Utils.getSecondsString(Utils.howMuchLeftToAllowIncentivizedContent())).toString());
        // Unlocks at zero or below; the flag stops both this swap and the label update from
        // repeating on later frames.
        if (!isUnlocked && Utils.howMuchLeftToAllowIncentivizedContent() <= 0) {
            isUnlocked = true;
            timeLabel.remove();
            locked.remove();
            add(unlocked);
            add(icon);
        }
        super.act(delta);
    }

    public void build(TextureRegion pIconRegion, TextureRegion pUnlockedRegion, TextureRegion pLockedRegion, Label.LabelStyle pLabelStyle, ShopManager pShopManager) {
        locked = new Image(pLockedRegion);
        shopManager = pShopManager;

        icon = new Image(pIconRegion);
        unlocked = new Image(pUnlockedRegion);
        timeLabel = new Label("", pLabelStyle);
        timeLabel.setAlignment(Align.center);


        if (isUnlocked) {
            add(unlocked);
            add(icon);
        } else {
            add(locked);
            add(timeLabel);
        }


        unlocked.setScaling(Scaling.none);
        locked.setScaling(Scaling.none);
        icon.setScaling(Scaling.none);
        unlocked.setOrigin(Align.center);
        pack();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isUnlocked()) {
                    if (Constants.sound.getBooleanValue())
                        AssetManager.getSounds().click.play();
                    // With no rewarded ad ready, this click only asks to cache one and grants
                    // nothing.
                    if (MainGameActivity.getActionResolver().ADS().hasRewardedAds())
                        MainGameActivity.getActionResolver().ADS().showRewardedAds();
                    else
                        MainGameActivity.getActionResolver().ADS().cacheRewardedAds();
                } else {
                    // The same zero-sum shake as a locked Item card.
                    locked.addAction(Actions.sequence(
                            Actions.moveBy(-3, 0, 0.025f),
                            Actions.moveBy(6, 0, 0.025f),
                            Actions.moveBy(-6, 0, 0.025f),
                            Actions.moveBy(6, 0, 0.025f),
                            Actions.moveBy(-3, 0, 0.025f)));

                    timeLabel.addAction(Actions.sequence(Actions.moveBy(-3, 0, 0.025f), Actions.moveBy(6, 0, 0.025f),
                            Actions.moveBy(-6, 0, 0.025f), Actions.moveBy(6, 0, 0.025f), Actions.moveBy(-3, 0, 0.025f)));
                }
                NodeManager.saveNodes();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Forces the unlocked face regardless of the timer; act will not undo it, since it only checks
     * while locked.
     */
    public void unlock() {
        this.isUnlocked = true;
        locked.remove();
        timeLabel.remove();
        add(unlocked);
        add(icon);
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    /**
     * Saves the diamonds, then records the current time in Constants.time and through
     * Utils.saveLastTime, and relocks so act shows the countdown again.
     */
    public void tick() {
        Constants.diamonds.increaseValue(25);
        NodeManager.saveNodes();
        Constants.time = System.currentTimeMillis();
        Utils.saveLastTime();
        unlocked.remove();
        icon.remove();
        add(locked);
        add(timeLabel);
        isUnlocked = false;
    }
}
