package com.solrera.jelly;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal ScrollPane of pages. Once a fling or drag ends it settles on the nearest page.
 */
public class PagedScrollPane extends ScrollPane {

    private Table content;
    private boolean moving = false;

    public PagedScrollPane() {
        super(null);
        content = new Table();
        setActor(content);
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor pPage) {
        content.add(pPage);
    }

    /**
     * Spacing for the pages added after this call.
     */
    public void setPageSpacing(float pPageSpacing) {
        content.defaults().space(pPageSpacing);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isPanning() || isDragging() || isFlinging()) {
            moving = true;
        } else if (moving) {
            moving = false;
            scrollToNearestPage();
        }
    }

    /**
     * Picks the page whose left edge is closest to the scroll position.
     */
    private void scrollToNearestPage() {
        float nearest = 0;
        for (Actor page : content.getChildren()) {
            if (Math.abs(page.getX() - getScrollX()) < Math.abs(nearest - getScrollX())) {
                nearest = page.getX();
            }
        }
        setScrollX(MathUtils.clamp(nearest, 0, getMaxX()));
    }
}
