/*
 * A shop card that stacks an icon on a background. On click it plays the click sound when sound is
 * on and asks the action resolver to show the promo dialog. It keeps no unlock state.
 */
package com.solrera.jelly.shop;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.Constants;
import com.solrera.jelly.MainGameActivity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class PromoItem extends Stack {


    Image icon;
    Label timeLabel;
    Image background;

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void build(TextureRegion pIconRegion, TextureRegion pBackground, Label.LabelStyle pLabelStyle) {
        background = new Image(pBackground);
        icon = new Image(pIconRegion);
        timeLabel = new Label("", pLabelStyle);
        timeLabel.setAlignment(Align.center);


        add(background);
        add(icon);

        background.setScaling(Scaling.none);
        icon.setScaling(Scaling.none);
        // pack sizes the card to its largest layer, so the grid cell fits it.
        pack();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();
                MainGameActivity.getActionResolver().showPromoDialog();
                super.clicked(event, x, y);
            }
        });
    }


    /**
     * Callback shape taking one purchase string, for code outside this class to implement.
     */
    public static interface PromoCallbackListener {
        public void onPromoCallback(String pPurchase);
    }
}
