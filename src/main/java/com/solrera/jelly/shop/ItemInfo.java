/*
 * Plain data for one shop entry, serialized by ShopManager through libGDX Json, which fills the
 * private fields and builds instances through the no-argument constructor.
 */
package com.solrera.jelly.shop;

public class ItemInfo {
    private int id;
    private int price;
    private boolean isUnlocked;
    private boolean isVisible;
    private Type type;

    public ItemInfo() {
    }

    public ItemInfo(int pId) {
        setType(Type.SPECIAL);
    }

    /**
     * Normal skins come from here; isUnlocked starts false, so only entries set explicitly, like
     * id 0 in ShopInfo.prepare, start owned.
     */
    public ItemInfo(int pId, int pPrice, boolean pVisible) {
        id = pId;
        price = pPrice;
        isVisible = pVisible;
        setType(Type.NORMAL);
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setUnlocked(boolean pUnlock) {
        isUnlocked = pUnlock;
    }

    public void setVisible(boolean pVisible) {
        isVisible = pVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public static enum Type {
        SPECIAL, NORMAL
    }
}
