/*
 * Overlays a dimmed backdrop and a two-page swipeable help panel. Tapping the first page jumps to
 * the second. Tapping the second fades the whole group out, hides it and rewinds to the first
 * page. Visibility lives in its own field, and act and draw do nothing while it is false, so show
 * must be called to bring the overlay back.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class Tutorial extends Group {

	private Image background;
	private Table container;
	private boolean visible = false;
	private Label help1Label;
	private Image help1;
	private Label help2Label;
	private Image help2;
	public Tutorial(float pWidth, float pHeight) {
		// A black pixmap the size of the overlay becomes the backdrop texture. The pixmap can be
		// disposed right after, because the texture keeps its own copy of the pixels.
		Pixmap pixmap = new Pixmap((int) pWidth , (int) pHeight , Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.BLACK);
		pixmap.fill();
		background = new Image(new Texture(pixmap));
		pixmap.dispose();
		// At 25 percent alpha the screen behind shows through, dimmed.
		background.getColor().a = 0.25f;
		
		addActor(background);
		setBounds(0, 0, pWidth, pHeight);
		
		container = new Table();
		addActor(container);
		container.setFillParent(true);
		
		final PagedScrollPane scroll = new PagedScrollPane();

		scroll.setFlingTime(0.25f);
		scroll.setPageSpacing(125f);
		Table help1Table = new Table();
		
		// The first page is padded on the left and the second on the right by the same 116.5,
		// balancing the two pages within the scroll pane.
		help1Table.defaults().pad(0, 116.5f, 0, 0);
		help1Label = new Label(Localisation.getCurrentLanguage().CONTROL, 
				AssetManager.getStyles().labelShopCountStyle);
		help1Label.setAlignment(Align.center);
		help1 = new Image(AssetManager.getTextures().help0);
		help1Table.add(help1Label);
		help1Table.row();
		help1Table.add(help1);
		scroll.addPage(help1Table);
		
		Table help2Table = new Table();
		help2Label = new Label(Localisation.getCurrentLanguage().DIAMONDS, 
				AssetManager.getStyles().labelShopCountStyle);
		help2Label.setAlignment(Align.center);
		help2Table.defaults().pad(0, 0, 0, 116.5f);	
		help2 = new Image(AssetManager.getTextures().help3);
		help2Table.add(help2Label);
		help2Table.row();
		help2Table.add(help2);
		
		scroll.addPage(help2Table);
		container.add(scroll);
		
		help1Table.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Jumps straight to horizontal offset 1280 instead of flinging.
				scroll.setScrollX(1280);
				
				super.clicked(event, x, y);
			}
		});
		help2Table.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// addAction and setVisible here resolve to the enclosing Tutorial, so the whole
				// overlay fades out over 0.25 seconds before it is hidden and the scroll is reset
				// for the next showing.
				addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                    @Override
                    public void run () {
                        
                        setVisible(false);
                        scroll.setScrollX(0);
                        }
                })));
				super.clicked(event, x, y);
			}
		});

	}
	@Override
	public void act(float delta) {
		if (isVisible())
			super.act(delta);
	}
	

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isVisible())
			super.draw(batch, parentAlpha);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Stores the flag in this class's own field, which act, draw and isVisible read instead of
		// the actor's built-in visibility.
		this.visible = visible;
	}
	
	public void show() {
		setVisible(true);
		// A fade out leaves alpha at 0, so show fades back in over 0.05 seconds after making the
		// group active again.
		addAction(Actions.fadeIn(0.05f));
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	
}
