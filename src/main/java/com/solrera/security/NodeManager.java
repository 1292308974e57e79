/*
 * Stores Node objects as Base64-encoded JSON in local files named bin/<name>.json and fills the
 * shared Constants nodes from them. Each load returns the stored node or, when no file exists, a
 * new node holding the given default; saveNodes writes the loaded nodes back.
 */
package com.solrera.security;

import com.solrera.jelly.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Save/load values
 */

public class NodeManager {

    /**
     * Shared by every call and reassigned to the target path each time, so it only points at the
     * last file touched.
     */
    private static FileHandle file;

    public static void save(Node pNode) {
        Json json = new Json();
        file = Gdx.files.local("bin/" + pNode.getName() + ".json");
        json.setOutputType(JsonWriter.OutputType.json);
        // The JSON carries the node's key next to the scaled fields, which is what lets load
        // decode them; passing false to writeString replaces any earlier content.
        file.writeString(Base64Coder.encodeString(json.toJson(pNode)), false);
    }

    public static Node load(String pName, boolean pDefaultValue) {
        Node node;
        file = Gdx.files.local("bin/" + pName + ".json");
        Json json = new Json();
        if (file.exists()) {
            node = json.fromJson(Node.class, Base64Coder.decodeString(file.readString()));
        } else {
            node = new Node(pDefaultValue, pName);
        }
        // The stored key has already let the fields be decoded, so rekeying keeps the plain values
        // while the in-memory fields stop matching the file.
        node.refreshKey();
        return node;
    }

    public static Node load(String pName, float pDefaultValue) {
        Node node;
        file = Gdx.files.local("bin/" + pName + ".json");
        Json json = new Json();
        if (file.exists()) {
            node = json.fromJson(Node.class, Base64Coder.decodeString(file.readString()));
        } else {
            node = new Node(pDefaultValue, pName);
        }
        node.refreshKey();
        return node;
    }

    public static void saveNodes() {
        save(Constants.diamonds);
        save(Constants.sound);
        save(Constants.bestScore);
        save(Constants.currentSkinId);
        save(Constants.gamesPlayed);
        save(Constants.diamondsCollected);
        save(Constants.notNeedTutorial);
        save(Constants.adsDisabled);
    }

    public static void loadNodes() {
        // count starts at 0 on every load, and saveNodes never writes it.
        Constants.count =                 new Node(0, "count");
        Constants.bestScore =             load("bestScore", 0f);
        Constants.diamonds =              load("diamonds", 0f);
        Constants.sound =                 load("sound", true);
        Constants.currentSkinId =         load("skinId", 0f);
        Constants.gamesPlayed =           load("games", 0f);
        Constants.diamondsCollected =     load("diamonsCollected", 0f);
        Constants.notNeedTutorial =       load("tutorial", false);
        Constants.adsDisabled =           load("adB", true);
    }
}
