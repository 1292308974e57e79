/*
 * Builds a three-page tutorial popup that grows from its centre over a half-transparent black
 * layer covering the whole stage. tutorialShow and tutorialHide animate the popup's scale and the
 * layer's alpha together and switch whether the layer takes touches. The arrow buttons change the
 * page counter and call updatePage, which rebuilds the page's actors: the arrows, the platform
 * images, the OK button, the preview animation and the text. The exit and OK buttons both close
 * it, and isShowed reports the current state so other input handling can ignore touches while it
 * is open.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.PlayerPreview;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class TutorialFragment extends Group {
    Image blackBackground;
    PlayerPreview playerPreview;
    Image leftPlatform;
    Image centerPlatform;
    private boolean showed = false;
    private Label infoLabel;
    private Image leftButton;
    private Image rightButton;
    private Image okButton;
    private int page = 0;

    /**
     * The black layer is added straight to the stage, not to this group, so it covers the full
     * viewport; it must be added before this group for the popup to draw above it.
     */
    public TutorialFragment(final Stage stage){
        Pixmap pixmap = new Pixmap(25,25, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        blackBackground = new Image(new Texture(pixmap));
        pixmap.dispose();
        blackBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        // Fully transparent and untouchable at first, so until the tutorial is shown it neither
        // dims the screen nor blocks input.
        blackBackground.getColor().a=0;
        blackBackground.setTouchable(Touchable.disabled);
        stage.addActor(blackBackground);

        TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);
        Image shopBackground = new Image(ui.findRegion("shopBackground"));
        addActor(shopBackground);

        Image shopExit = new Image(ui.findRegion("shopExit"));
        shopExit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                tutorialHide();
            }
        });
        // Shifted 15 units right and up so the close button overhangs the panel's top-right
        // corner.
        shopExit.setPosition(shopBackground.getWidth()-shopExit.getWidth()+15,
                shopBackground.getHeight()-shopExit.getHeight()+15);
        shopExit.setOrigin(Align.center);
        addActor(shopExit);

        Image shopForeground = new Image(ui.findRegion("tutorialForeground"));
        shopForeground.setPosition(shopBackground.getWidth()/2f-shopForeground.getWidth()/2f,
                shopBackground.getHeight()-shopForeground.getHeight()+15);
        addActor(shopForeground);

        setSize(shopBackground.getWidth(),shopBackground.getHeight());
        setOrigin(Align.center);
        // Starts at scale 0 so the popup is invisible until tutorialShow grows it from the centre
        // origin set above.
        setScale(0);

        playerPreview = new PlayerPreview();
        addActor(playerPreview);
        playerPreview.setPosition(175,100);

        infoLabel = new Label("", new Label.LabelStyle(Assets.getManager()
                .get("Troika45Regular.ttf", BitmapFont.class), Color.WHITE));
        infoLabel.setAlignment(Align.center);
        infoLabel.setPosition(shopBackground.getWidth()/2f,500);
        addActor(infoLabel);

        leftButton = new Image(ui.findRegion("leftScrollButton"));
        // Centred on the panel's left edge, shifted 10 units inward, so the arrow hangs half
        // outside the panel.
        leftButton.setPosition(-leftButton.getWidth()/2f + 10,
                shopBackground.getHeight()/2f-leftButton.getHeight()/2f);
        leftButton.setOrigin(Align.center);
        leftButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                page--;
                updatePage();
                // Press feedback: shrinks by 0.1 over 0.05 s and then grows back by the same
                // amount, leaving the scale unchanged.
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f, 0.05f), Actions.sequence(Actions.scaleBy(0.1f,0.1f, 0.05f))));
            }
        });

        rightButton = new Image(ui.findRegion("rightScrollButton"));
        rightButton.setPosition(shopBackground.getWidth() -leftButton.getWidth()/2f - 10,
                shopBackground.getHeight()/2f-leftButton.getHeight()/2f);
        rightButton.setOrigin(Align.center);
        rightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                page++;
                updatePage();
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f, 0.05f), Actions.sequence(Actions.scaleBy(0.1f,0.1f, 0.05f))));
            }
        });

        // The platforms are created but not attached here; updatePage adds them only on the
        // colour-change page.
        TextureAtlas gameObjects = Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class);
        leftPlatform = new Image(gameObjects.findRegion("leftPlatformPart"));
        leftPlatform.setPosition(590,190);
        leftPlatform.setColor(Constants.cl2);
        centerPlatform = new Image(gameObjects.findRegion("centerPlatformPart"));
        centerPlatform.setWidth(200);
        centerPlatform.setPosition(625,190);
        centerPlatform.setColor(Constants.cl2);

        // The OK button is likewise attached only on the last page by updatePage.
        okButton = new Image(ui.findRegion("okButton"));
        okButton.setPosition(shopBackground.getWidth()-75-okButton.getWidth(),
                -35);
        okButton.setOrigin(Align.center);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                tutorialHide();
                event.getTarget().addAction(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f, 0.05f), Actions.sequence(Actions.scaleBy(0.1f,0.1f, 0.05f))));
            }
        });
    }

    public void tutorialShow(){
        showed = true;
        // While shown, the layer takes touches, so taps outside the panel hit it instead of the
        // actors beneath.
        blackBackground.setTouchable(Touchable.enabled);
        addAction(Actions.scaleTo(1,1, 0.25f, Interpolation.swingOut));
        blackBackground.addAction(Actions.alpha(0.5f, 0.25f, Interpolation.fade));
        // Each showing restarts at the first page.
        page=0;
        updatePage();
    }

    public void tutorialHide(){
        showed = false;
        blackBackground.setTouchable(Touchable.disabled);
        addAction(Actions.scaleTo(0,0, 0.25f, Interpolation.swingIn));
        blackBackground.addAction(Actions.alpha(0, 0.25f, Interpolation.fade));

    }

    public boolean isShowed(){
        return showed;
    }

    /**
     * First restores both arrows and removes every page-specific actor, then each case adds or
     * removes what its page needs. The left arrow is gone on page 0 and the right arrow on page 2,
     * so clicks keep page between 0 and 2. Re-adding an existing child moves it to the top of the
     * draw order.
     */
    private void updatePage(){
        addActor(rightButton);
        addActor(leftButton);
        okButton.remove();

        leftPlatform.remove();
        centerPlatform.remove();

        switch (page){
            case 0:{
                leftButton.remove();
                playerPreview.setAnimation("tutorialJump");
                infoLabel.setText("Click on the right side\nof the screen for jump");
                break;
            }
            case 1:{
                playerPreview.setAnimation("tutorialColor");
                infoLabel.setText("Click on the left side\nof the screen for change color");
                addActor(centerPlatform);
                // Placing the platforms just below the preview's z-index makes the player draw on
                // top of them.
                centerPlatform.setZIndex(playerPreview.getZIndex()-1);
                addActor(leftPlatform);
                leftPlatform.setZIndex(playerPreview.getZIndex()-1);
                break;
            }
            case 2:{
                rightButton.remove();
                playerPreview.setAnimation("tutorialDoubleJump");
                infoLabel.setText("Click a second time\nto jump in the air");
                addActor(okButton);
                break;
            }
        }
    }
}
