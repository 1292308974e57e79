/*
 * Builds the shop screen: a scrollable grid holding the rewarded-video card, the promo card and
 * one Item card per entry that ShopManager loaded. The exit image and the back or space keys
 * return to the menu through ScreenManager. A label shows Constants.diamonds every frame. A
 * full-screen overlay fades out in showAnimation and fades back in during hideAnimation before the
 * caller's callback runs, and the stage gets input only between show and hide.
 */
package com.solrera.jelly.screens;

import com.solrera.jelly.AssetManager;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.Constants;
import com.solrera.jelly.shop.Item;
import com.solrera.jelly.shop.PromoItem;
import com.solrera.jelly.shop.ShopManager;
import com.solrera.jelly.shop.SpecialItem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class Shop extends BaseScreen {

    /**
     * Loaded before the Item loop reads its list; every card shares this instance, so a purchase
     * saves the whole list.
     */
    ShopManager shopManager = new ShopManager();
    Image foreground;
    Table table;
    Table scrollTable;
    Image exit;

    Image diamond;
    Label diamondCount;

    public Shop(float pWidth, float pHeight) {
        super(pWidth, pHeight);

        shopManager.loadItemsInfo();

        // The Texture uploads the pixmap's pixels, so the pixmap can be disposed right after.
        Pixmap pixmap = new Pixmap((int) pWidth, (int) pHeight, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("f0bc58"));
        pixmap.fill();
        foreground = new Image(new Texture(pixmap));
        pixmap.dispose();

        table = new Table();
        table.setBounds(0, 0, pWidth, pHeight);
        stage.addActor(table);

        scrollTable = new Table();
        scrollTable.defaults().pad(15).padBottom(10).padTop(10);

        Constants.specialItem = new SpecialItem();
        Constants.specialItem.build(AssetManager.getTextures().kino, AssetManager.getTextures().unlocked, AssetManager.getTextures().lockedSpec
                , AssetManager.getStyles().labelShopCountStyle, shopManager);
        scrollTable.add(Constants.specialItem);

        PromoItem promoItem = new PromoItem();
        promoItem.build(AssetManager.getTextures().promo, AssetManager.getTextures().unlocked,
                AssetManager.getStyles().labelShopCountStyle);
        scrollTable.add(promoItem);

        // A zero-length act checks the countdown now, so an already expired timer shows the
        // unlocked face on the first frame.
        Constants.specialItem.act(0f);

        for (int i = 0; i < shopManager.getShopInfo().getItems().size; i++) {
            Item item = new Item(shopManager.getShopInfo().getItems().get(i));
            item.build(AssetManager.getTextures().findSkinPreviewById(shopManager.getShopInfo().getItems().get(i).getId()),
                    AssetManager.getTextures().unlocked, AssetManager.getTextures().locked, AssetManager.getStyles().labelShopCountStyle, shopManager);
            scrollTable.add(item);
            // With the 16 default items, size / 2 is 8, so the row breaks after index 6: the 2
            // fixed cards plus 7 items sit on top and 9 items below. With fewer than 4 items it
            // never breaks.
            if (i + 2 == shopManager.getShopInfo().getItems().size / 2)
                scrollTable.row();

        }

        ScrollPane scrollPane = new ScrollPane(scrollTable);
        table.add(scrollPane).padTop(30);
        // Defaults apply only to cells added later, so the scroll pane keeps just its 30 px top
        // pad.
        table.defaults().pad(20);

        exit = new Image(AssetManager.getTextures().exit);
        exit.setOrigin(exit.getWidth() / 2, exit.getHeight() / 2);
        exit.setPosition(1195, pHeight - 86);
        stage.addActor(exit);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stops further clicks and keys while the pulse plays; show sets the stage back as
                // processor.
                Gdx.input.setInputProcessor(null);
                if (Constants.sound.getBooleanValue())
                    AssetManager.getSounds().click.play();
                // Grow 0.1 s, shrink 0.15 s, then switch to the menu. The switch waits for the
                // pulse to finish, and input stays off until then.
                exit.addAction(Actions.sequence(Actions.scaleBy(0.05F, 0.05F, 0.1F, Interpolation.fade), Actions.scaleBy(-0.05F, -0.05F, 0.15F, Interpolation.fade)
                ,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ScreenManager.getInstance().changeToMenu();
                    }
                })));
                super.clicked(event, x, y);
            }
        });

        // Diamonds
        diamond = new Image(AssetManager.getTextures().coin);
        diamond.setScaling(Scaling.none);
        stage.addActor(diamond);
        diamond.setPosition(15, pHeight - 68);

        diamondCount = new Label("", AssetManager.getStyles().labelMenuCountStyle);
        diamondCount.setAlignment(Align.left);
        stage.addActor(diamondCount);
        diamondCount.setPosition(90, pHeight - 50);

        // Added last so it draws above everything; untouchable so it never swallows clicks meant
        // for the cards.
        stage.addActor(foreground);
        foreground.setTouchable(Touchable.disabled);

        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Jumps to the menu at once, without the exit pulse and without disabling input.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.SPACE) {
                    ScreenManager.getInstance().changeToMenu();
                }
                return super.keyDown(event, keycode);
            }
        });
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
        // Set after drawing, so a change appears on the next frame; the value is truncated, e.g.
        // 42.9 shows as 42.
        diamondCount.setText(((int) Constants.diamonds.getValue()) + "");
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hideAnimation(Runnable pRunnable) {
        // The switch in pRunnable runs only once the overlay is fully opaque after 0.15 s.
        foreground.addAction(Actions.sequence(Actions.fadeIn(0.15f), Actions.run(pRunnable)));
    }

    @Override
    public void showAnimation() {
        // alpha(1) makes the overlay opaque first, in case an earlier fade left it clear.
        foreground.addAction(Actions.sequence(Actions.alpha(1f), Actions.fadeOut(0.15f)));
    }

    @Override
    public void show() {
        Constants.currentScreen = Constants.Screen.SHOP;
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
