/*
 * Holds the list of shop entries and supplies the default catalogue; ShopManager builds a fresh
 * default list on each load and calls refresh to bring a saved list up to it.
 */
package com.solrera.jelly.shop;

import com.badlogic.gdx.utils.Array;

public class ShopInfo {
    Array<ItemInfo> items;

    /**
     * Default catalogue of 16 entries: id 0 costs 1 and starts unlocked, id 11 costs 50, and all
     * others cost 100. Order matters, since refresh matches entries by index.
     */
    public Array<ItemInfo> prepare() {
        Array<ItemInfo> temp = new Array<ItemInfo>();
        ItemInfo firstItem = new ItemInfo(0, 1, true);
        firstItem.setUnlocked(true);
        temp.add(firstItem);
        temp.add(new ItemInfo(11, 50, true));
        temp.add(new ItemInfo(1, 100, true));
        temp.add(new ItemInfo(2, 100, true));
        temp.add(new ItemInfo(3, 100, true));
        temp.add(new ItemInfo(4, 100, true));
        temp.add(new ItemInfo(5, 100, true));
        temp.add(new ItemInfo(6, 100, true));
        temp.add(new ItemInfo(7, 100, true));
        temp.add(new ItemInfo(8, 100, true));
        temp.add(new ItemInfo(9, 100, true));
        temp.add(new ItemInfo(10, 100, true));
        temp.add(new ItemInfo(12, 100, true));
        temp.add(new ItemInfo(13, 100, true));
        temp.add(new ItemInfo(14, 100, true));
        temp.add(new ItemInfo(15, 100, true));

        return temp;
    }

    public void refresh(ShopInfo shop) {
        // Only a saved list shorter than the defaults is touched: with 14 saved and 16 defaults,
        // entries 0-13 take the default price and visibility, and defaults 14 and 15 are appended.
        // Saved unlock flags are kept.
        if (shop.getItems().size < getItems().size) {
            for (int i = 0; i < getItems().size; i++) {
                if (i >= shop.getItems().size) {
                    shop.getItems().add(items.get(i));
                } else {
                    shop.getItems().get(i).setPrice(getItems().get(i).getPrice());
                    shop.getItems().get(i).setVisible(getItems().get(i).isVisible());
                }
            }
        }
    }

    public void setItems(Array<ItemInfo> items) {
        this.items = items;
    }

    public Array<ItemInfo> getItems() {
        return items;
    }


}
