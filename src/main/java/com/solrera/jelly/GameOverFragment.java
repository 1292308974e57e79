/*
 * Builds the game-over panel: a popup group showing the run's distance and diamonds, with retry,
 * back, share and rate buttons, and a full-screen black layer behind it. The constructor adds the
 * black layer to the stage at once but keeps the panel off the stage at scale 0. The show method
 * adds the panel, scales it to 1 and fades the layer to half opacity. The hide method reverses
 * both and removes the panel once the animation has ended, and fastHide does the same instantly.
 * The showed flag follows these calls and is read through isShowed.
 */
package com.solrera.jelly;

import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.ILabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class GameOverFragment extends Group {

    private ILabel distanceLabel,diamondsLabel;
    Image blackBackground;
    Stage stage;
    private boolean showed;
    /**
     * The distance from the last show, kept for the share text.
     */
    private float distForShare;
    /**
     * Counts retry clicks since the last ad; it lives as long as this panel does.
     */
    private int adsCount=0;

    public GameOverFragment(Stage stage){
        showed=false;
        this.stage=stage;
        // A small black pixmap becomes a texture that is stretched over the whole viewport. The
        // pixmap can be disposed right after, because the texture holds its own copy.
        Pixmap pixmap=new Pixmap(25,25, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        blackBackground=new Image(new Texture(pixmap));
        pixmap.dispose();
        // The layer is a direct child of the stage, not of this group, so it covers the screen
        // unscaled while the panel scales.
        blackBackground.setSize(stage.getCamera().viewportWidth,stage.getCamera().viewportHeight);
        blackBackground.getColor().a=0f;
        // Transparent and untouchable until show, so it does not block input to the game beneath.
        blackBackground.setTouchable(Touchable.disabled);
        stage.addActor(blackBackground);

        TextureAtlas ui=Assets.getManager().get("atlas/ui.atlas",TextureAtlas.class);
        Image background=new Image(ui.findRegion("gameoverBackground"));
        addActor(background);
        // The panel takes the background image's size. With the origin at its centre, scale
        // actions grow and shrink it about its middle.
        setSize(background.getWidth(),background.getHeight());
        setOrigin(Align.center);

        Image retryButton=new Image(ui.findRegion("retryButton"));
        retryButton.setPosition(getWidth()-retryButton.getWidth()/2f-25,getHeight()/2f-retryButton.getHeight()/2f+35);
        addActor(retryButton);
        retryButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                // show an ad after every eight retries
                adsCount++;
                if(adsCount>7){
                    MainClass.getActionResolver().showAds();
                    adsCount=0;
                }
                hide();
                // hide only starts the 0.25 s scale-out, so the reset runs in the same frame while
                // the panel is still shrinking.
                GameScreen.resetGame();
                // Press feedback: the button shrinks by 0.1 over 0.05 s and grows back by the same
                // amount, ending at its original scale. Its origin is set to the centre just
                // below, so the pulse stays centred.
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.05f),
                        Actions.sequence(Actions.scaleBy(0.1f,0.1f,0.05f))));
            }
        });
        retryButton.setOrigin(Align.center);

        // Both labels use the 90 px font, which has glyphs only for digits, so they can show
        // numbers and nothing else.
        Label.LabelStyle style=new Label.LabelStyle(Assets.getManager().get("Troika90Regular.ttf",BitmapFont.class), Color.WHITE);
        distanceLabel=new ILabel("",style);
        distanceLabel.setAlignment(Align.center);
        // Positions are in the panel's own coordinates, so the labels scale and move with it.
        distanceLabel.setPosition(253,450);
        addActor(distanceLabel);

        diamondsLabel=new ILabel("",style);
        diamondsLabel.setAlignment(Align.center);
        diamondsLabel.setPosition(250,285);
        addActor(diamondsLabel);

        Image backButton=new Image(ui.findRegion("backButton"));
        // The three bottom buttons sit 170 px apart about the panel's centre: back on the left,
        // rate in the middle and share on the right.
        backButton.setPosition(getWidth()/2f-backButton.getWidth()/2f-170,55);
        addActor(backButton);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                // Unlike retry, this calls neither hide nor fastHide.
                MenuScreen.showMe();
            }
        });
        backButton.setOrigin(Align.center);

        Image shareButton=new Image(ui.findRegion("shareButton"));
        shareButton.setPosition(getWidth()/2f-shareButton.getWidth()/2f+170,55);
        addActor(shareButton);
        shareButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.05f),
                        Actions.sequence(Actions.scaleBy(0.1f,0.1f,0.05f))));

                // MathUtils.random(2) returns 0, 1 or 2 inclusive, picking one of three messages
                // with equal chance.
                switch (MathUtils.random(2)){
                    case 0:
                        // The int cast binds before the division, so this is integer division: a
                        // distance of 1234.7 becomes 1234, then 12 M.
                        MainClass.getActionResolver().shareScore("It's amazing! I've scored "+(int)distForShare/100+
                                "M! Can you beat me? Google Play: https://goo.gl/j0ldDr");
                        break;
                    case 1:
                        MainClass.getActionResolver().shareScore("Wow! I've scored "+(int)distForShare/100+
                                "M!... like a boss! Google Play: https://goo.gl/j0ldDr");
                        break;
                    case 2:
                        MainClass.getActionResolver().shareScore("Hi! I scored "+(int)distForShare/100+
                                "M. Try to beat! Google Play: https://goo.gl/j0ldDr");
                        break;

                }

            }
        });
        shareButton.setOrigin(Align.center);

        Image rateButton=new Image(ui.findRegion("rateButton"));
        rateButton.setPosition(getWidth()/2f-rateButton.getWidth()/2f,55);
        addActor(rateButton);
        rateButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,0.05f),
                        Actions.sequence(Actions.scaleBy(0.1f,0.1f,0.05f))));
                // Opens the app's store page through the platform's URI handler.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.solrera.jelly.android");
            }
        });
        rateButton.setOrigin(Align.center);

        // Starts at scale 0, so the first show grows the panel from nothing.
        setScale(0f);

    }

    public void show(float distance, float diamonds){
        distForShare=distance;
        // Adding to the stage also moves the panel out of any earlier parent. setZIndex with 100
        // places it at the end of the stage's children, so it is drawn above the black layer.
        stage.addActor(this);
        setZIndex(100);
        showed=true;
        // With touch enabled, the layer catches clicks meant for the game while the panel is up.
        blackBackground.setTouchable(Touchable.enabled);
        addAction(Actions.scaleTo(1f,1f,0.25f, Interpolation.swingOut));
        blackBackground.addAction(Actions.alpha(0.5f,0.25f, Interpolation.fade));

        // Each label is set back to 0 before changeTo, so every showing starts from zero rather
        // than from the last run's value.
        distanceLabel.setValue(0f);
        // Distance is shown divided by 100, the same scale as the M figure in the share text.
        distanceLabel.changeTo(distance/100,0.45f);
        diamondsLabel.setValue(0f);
        diamondsLabel.changeTo(diamonds,0.45f);

    }
    public void hide(){
        showed=false;
        blackBackground.setTouchable(Touchable.disabled);
        addAction(Actions.scaleTo(0f,0f,0.25f, Interpolation.swingIn));
        blackBackground.addAction(Actions.alpha(0f,0.25f, Interpolation.fade));
        // Removal waits 0.35 s, longer than the 0.25 s scale-out, so the panel leaves the stage
        // only after it has shrunk out of sight.
        addAction(Actions.sequence(Actions.delay(0.35f),
                Actions.removeActor()));
    }

    public void fastHide(){
        showed=false;
        // Clearing actions first keeps a running fade, or a delayed removal from an earlier hide,
        // from acting later.
        blackBackground.clearActions();
        blackBackground.setTouchable(Touchable.disabled);
        setScale(0f);
        blackBackground.getColor().a=0f;
        clearActions();
        // Detaches the panel at once instead of after a delay, as hide does.
        remove();
    }

    public boolean isShowed(){
        return showed;
    }
}
