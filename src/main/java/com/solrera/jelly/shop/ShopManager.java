/*
 * Loads and saves the shop list as Base64-encoded JSON in the local file bin/shop.json, merging a
 * loaded list with the current defaults.
 */
package com.solrera.jelly.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class ShopManager {
    private FileHandle file;
    private ShopInfo shopInfo;

    /**
     * Must run before getShopInfo; with no file, the defaults are used and nothing is written
     * until saveItemsInfo.
     */
    public void loadItemsInfo() {
        file = Gdx.files.local("bin/shop.json");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        if (file.exists()) {
            shopInfo = json.fromJson(ShopInfo.class,
                    Base64Coder.decodeString(file.readString()));
            ShopInfo shopTemp = new ShopInfo();
            shopTemp.setItems(shopInfo.prepare());
            // refresh edits the loaded shopInfo in place; shopTemp only supplies the defaults.
            shopTemp.refresh(shopInfo);
            System.out.print("Shop loaded");
        } else {
            shopInfo = new ShopInfo();
            shopInfo.setItems(shopInfo.prepare());
            System.out.print("Shop created");
        }
    }

    public void saveItemsInfo() {
        Json json = new Json();
        file = Gdx.files.local("bin/shop.json");
        // false overwrites the whole file on each save.
        file.writeString(Base64Coder.encodeString(json.toJson(shopInfo)), false);
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }


}
