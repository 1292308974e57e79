/*
 * Builds the in-game HUD stage: the diamond counter, the distance readout and a panel pair showing
 * the current and next colour. Touches and the Z and X keys are split into left and right halves
 * and passed to a UIListener, but only while neither the tutorial nor the game-over overlay is
 * open. The left half also moves the colour panels on by one, and reset puts them back on a given
 * colour. The stage also owns the game-over fragment and creates the tutorial fragment on request.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class UiStage extends Stage{
    private float width;
    private float height;
    private Label diamondsLabel;
    private Label distanceLabel;
    private Image colorPanel;
    private Image nextGamePanel;

    private UIListener uiListener;
    private float diamonds = 0f;
    private float distance = 0f;
    private GameOverFragment gameOverFragment;
    TutorialFragment tutorialFragment;
    private int currentColor;
    private int maxColor = 2;

    public UiStage(Batch batch){
        // The ExtendViewport keeps at least 1280 by 720 world units visible, so width and height
        // are read back from the camera rather than assumed.
        super(new ExtendViewport(1280,720), batch);
        width = getCamera().viewportWidth;
        height = getCamera().viewportHeight;

        TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);
        Image leftUiPanel = new Image(ui.findRegion("leftGamePanel"));
        Image rightUiPanel = new Image(ui.findRegion("rightGamePanel"));
        Image diamond = new Image(ui.findRegion("diamondIcon"));

        // Raised one unit so the panels' top edges sit just past the top of the viewport.
        rightUiPanel.setPosition(width - rightUiPanel.getWidth(), height-rightUiPanel.getHeight()+1);
        leftUiPanel.setY(height-leftUiPanel.getHeight()+1);
        diamond.setPosition(15,height-58);

        Label.LabelStyle style = new Label.LabelStyle(Assets.getManager().get("Troika60Regular.ttf", BitmapFont.class), Color.WHITE);
        diamondsLabel = new Label("", style);
        diamondsLabel.setAlignment(Align.left);
        diamondsLabel.setPosition(75,height-36);
        diamondsLabel.setText("0");

        distanceLabel = new Label("", style);
        distanceLabel.setAlignment(Align.right);

        distanceLabel.setPosition(width-25,height-36);
        distanceLabel.setText("0M");

        colorPanel = new Image(ui.findRegion("colorPanel"));
        nextGamePanel = new Image(ui.findRegion("nextColorPanel"));
        Image colorGamePanel = new Image(ui.findRegion("colorGamePanel"));
        colorGamePanel.setPosition(width/2f-colorGamePanel.getWidth()/2f, height-colorGamePanel.getHeight());
        colorPanel.setPosition(width/2f-colorPanel.getWidth()/2f-82, height-colorPanel.getHeight()-10);
        nextGamePanel.setPosition(width/2f+70, height-nextGamePanel.getHeight()-5);


        addActor(leftUiPanel);
        addActor(rightUiPanel);
        addActor(diamond);
        addActor(diamondsLabel);
        addActor(distanceLabel);
        addActor(colorGamePanel);
        addActor(colorPanel);
        addActor(nextGamePanel);

        gameOverFragment = new GameOverFragment(this);
        gameOverFragment.setPosition(width/2f-gameOverFragment.getWidth()/2f, height/2f-gameOverFragment.getHeight()/2f - 10);

        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The tutorial fragment is null until showTutorial runs, so the null check counts
                // a missing tutorial as closed.
                if((tutorialFragment == null || !tutorialFragment.isShowed()) && !gameOverFragment.isShowed()){
                    if(x<width/2f){
                        if(uiListener !=null) {
                            uiListener.leftPartTouched();
                            // The colour panels advance only when a listener is set, so they stay
                            // in step with the colour changes the listener is told about.
                            changeColor();
                        }
                    }else{
                        if(uiListener !=null) uiListener.rightPartTouched();
                    }
                }
                // Returning true claims the touch, so this listener keeps getting the rest of that
                // touch's events.
                return true;
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Z and X stand for the two halves of the screen, so an overlay blocks them too.
                boolean overlayShown = (tutorialFragment != null && tutorialFragment.isShowed()) || gameOverFragment.isShowed();
                if(keycode==Input.Keys.Z && !overlayShown) {
                    if (uiListener !=null) {
                        uiListener.leftPartTouched();
                        changeColor();
                    }
                }
                if(keycode==Input.Keys.X && !overlayShown) {
                    if (uiListener !=null) uiListener.rightPartTouched();
                }
                // BACK returns to the menu even when an overlay is open.
                if(keycode==Input.Keys.BACK) {
                    MenuScreen.showMe();
                }

                return super.keyDown(event, keycode);
            }

        });

    }

    public void setUiListener(UIListener uiListener) {
        this.uiListener = uiListener;
    }

    public void hideGameOverScreen(){
        gameOverFragment.fastHide();
    }

    public void update(int colorIndex){
    }

    /**
     * changeColor shows the given colour and then advances currentColor, so the next left touch
     * shows the following colour. For example, reset(2) shows cl2 with cl0 as next and leaves
     * currentColor at 3, which the next touch wraps to 0.
     */
    public void reset(int colorIndex){
        currentColor = colorIndex;
        diamonds = 0;
        distance = 0;
        diamondsLabel.setText(""+(int)diamonds);
        distanceLabel.setText("0M");
        changeColor();
    }

    /**
     * Adds one to this run's counter and also adds one to the stored total through Preferences.
     */
    public void diamondUp(){
        diamonds+=1;
        Preferences.changeDiamondCount(1);
        diamondsLabel.setText(""+(int)diamonds);
    }

    public void distanceUp(float value){
        // The distance is cut to a whole number, so 12.9 is shown as 12M.
        distanceLabel.setText((int)(value)+"M");
    }

    public interface UIListener{
        void leftPartTouched();
        void rightPartTouched();
    }

    /**
     * Colours cycle 0, 1, 2, 0, and nextGamePanel always shows the colour after the one in
     * colorPanel.
     */
    private void changeColor(){

        if(currentColor>maxColor) currentColor=0;

        switch (currentColor){
            case 0:{
                colorPanel.setColor(Constants.cl0);
                nextGamePanel.setColor(Constants.cl1);
                break;
            }
            case 1:{
                colorPanel.setColor(Constants.cl1);
                nextGamePanel.setColor(Constants.cl2);
                break;
            }
            case 2:{
                colorPanel.setColor(Constants.cl2);
                nextGamePanel.setColor(Constants.cl0);
                break;
            }
        }
        currentColor++;
    }

    public void showGameOver(float distance){
        // Passes this run's diamond count along with the distance given by the caller.
        gameOverFragment.show(distance, diamonds);
    }

    public void showTutorial(){
        // The preference is set when the tutorial opens, not when it is closed.
        Preferences.tutorialNotNeedMore();
        // Each call builds a new fragment whose constructor adds its dimming layer to this stage
        // first, so the popup added next draws above it.
        tutorialFragment = new TutorialFragment(this);
        addActor(tutorialFragment);
        tutorialFragment.setPosition(width/2f-tutorialFragment.getWidth()/2f,
                height/2f-tutorialFragment.getHeight()/2f - 10);
        tutorialFragment.tutorialShow();
    }
}
