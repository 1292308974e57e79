/*
 * Checks that refresh tops up a saved list shorter than the defaults, so 14 saved entries become
 * 16. Each entry takes the default price, and an item saved as bought stays unlocked and visible.
 */
package com.solrera.jelly.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class ShopInfoTest {

    @Test
    public void refreshTopsUpAShorterSavedListAndKeepsWhatWasBought() {
        ShopInfo defaults = new ShopInfo();
        defaults.setItems(defaults.prepare());

        ShopInfo saved = new ShopInfo();
        Array<ItemInfo> items = new Array<ItemInfo>();
        // Each saved entry copies a default id but has price 999, so the later price of 50 shows
        // that prices are taken from the defaults.
        for (int i = 0; i < 14; i++) items.add(new ItemInfo(defaults.getItems().get(i).getId(), 999, false));
        items.get(3).setUnlocked(true);
        saved.setItems(items);

        defaults.refresh(saved);

        assertEquals(16, saved.getItems().size);
        assertEquals(15, saved.getItems().get(15).getId());
        assertEquals(50, saved.getItems().get(1).getPrice());
        assertTrue(saved.getItems().get(3).isUnlocked());
        assertTrue(saved.getItems().get(3).isVisible());

        // A list as long as the defaults is left as saved.
        saved.getItems().get(1).setPrice(999);
        defaults.refresh(saved);
        assertEquals(999, saved.getItems().get(1).getPrice());
    }
}
