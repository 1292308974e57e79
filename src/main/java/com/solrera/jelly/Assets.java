/*
 * Loads every texture atlas, sound, music track, particle effect and font the game uses into one
 * AssetManager. The manager sits in a static field, so any code can reach it through getManager or
 * the play helpers. The constructor must run before any static method, because until then the
 * manager is null. It registers the FreeType loaders, queues each group of assets, then blocks in
 * finishLoading, so once it returns every queued asset can be fetched with get by its path.
 */
package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class Assets {
    /**
     * Static but assigned in the constructor, so building a second Assets replaces it with a fresh
     * manager and loads everything again.
     */
    private static AssetManager manager;

    public Assets(){
        manager=new AssetManager();

        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The loaders must be registered before loadFonts queues any font. The ".ttf" suffix below
        // sends only BitmapFont names ending in .ttf to the FreeType font loader, and that loader
        // needs the generator loader to open the font file.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        loadFonts();
        loadParticles();
        loadTextureAtlas();
        loadSounds();
        // Blocks the calling thread until every queued asset is loaded. The load methods only
        // queue, so calling one later needs another finishLoading or update before get.
        manager.finishLoading();
    }

    public void loadParticles(){
        manager.load("particles/diamond.p", ParticleEffect.class);
    }

    public void loadSounds(){
        manager.load("mfx/click.ogg", Sound.class);
        manager.load("mfx/coin.ogg", Sound.class);
        manager.load("mfx/jump.ogg", Sound.class);
        manager.load("mfx/fall.ogg", Sound.class);
        manager.load("mfx/steps.ogg", Sound.class);
        // Loaded as Music rather than Sound; playMusic and stopMusic fetch it by this exact path.
        manager.load("mfx/background.ogg", Music.class);
    }

    public void loadTextureAtlas(){
        manager.load("atlas/parallax.atlas", TextureAtlas.class);
        manager.load("atlas/gameObjects.atlas", TextureAtlas.class);
        manager.load("atlas/ui.atlas", TextureAtlas.class);
        manager.load("cat/cat.atlas", TextureAtlas.class);
        manager.load("atlas/items.atlas", TextureAtlas.class);
    }

    public void loadFonts(){
        FreetypeFontLoader.FreeTypeFontLoaderParameter font60Param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        font60Param.fontFileName = "fonts/TroikaRegular.ttf";
        font60Param.fontParameters.borderWidth = 0.15f;
        font60Param.fontParameters.borderStraight=true;
        // An alpha of 0 makes this border transparent; the 45 px font below is the one with a
        // visible dark grey border.
        font60Param.fontParameters.borderColor = new Color(1f, 1f, 1f, 0f);
        font60Param.fontParameters.size = 60;
        font60Param.fontParameters.minFilter = Texture.TextureFilter.Linear;
        font60Param.fontParameters.magFilter = Texture.TextureFilter.Linear;
        font60Param.fontParameters.color = Color.WHITE;
        // Only the listed characters get glyphs, so any text drawn in this font must use them
        // alone.
        font60Param.fontParameters.characters= "1234567890Mmhelpxit";
        // The names passed to load are keys, not files: all four fonts read fontFileName, and
        // distinct keys let the same file be rasterised at four sizes.
        manager.load("Troika60Regular.ttf", BitmapFont.class, font60Param);

        FreetypeFontLoader.FreeTypeFontLoaderParameter font30Param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        font30Param.fontFileName = "fonts/TroikaRegular.ttf";
        font30Param.fontParameters.borderWidth = 0.15f;
        font30Param.fontParameters.borderStraight=true;
        font30Param.fontParameters.borderColor = new Color(1f, 1f, 1f, 0f);
        font30Param.fontParameters.size = 30;
        font30Param.fontParameters.minFilter = Texture.TextureFilter.Linear;
        font30Param.fontParameters.magFilter = Texture.TextureFilter.Linear;
        font30Param.fontParameters.color = Color.WHITE;
        font30Param.fontParameters.characters= "1234567890Mm";
        manager.load("Troika30Regular.ttf", BitmapFont.class, font30Param);

        FreetypeFontLoader.FreeTypeFontLoaderParameter font45Param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        font45Param.fontFileName = "fonts/TroikaRegular.ttf";
        font45Param.fontParameters.borderWidth = 4.15f;
        font45Param.fontParameters.borderStraight=true;
        font45Param.fontParameters.borderColor = new Color(Color.DARK_GRAY);
        font45Param.fontParameters.size = 45;
        font45Param.fontParameters.minFilter = Texture.TextureFilter.Linear;
        font45Param.fontParameters.magFilter = Texture.TextureFilter.Linear;
        font45Param.fontParameters.color = Color.WHITE;
        // With no characters set, this font gets the FreeType default character set, unlike the
        // other three.
        manager.load("Troika45Regular.ttf", BitmapFont.class, font45Param);

        FreetypeFontLoader.FreeTypeFontLoaderParameter font90Param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        font90Param.fontFileName = "fonts/TroikaRegular.ttf";
        font90Param.fontParameters.borderWidth = 0.15f;
        font90Param.fontParameters.borderStraight=true;
        font90Param.fontParameters.borderColor = new Color(1f,1f, 1f, 0f);
        font90Param.fontParameters.size = 90;
        font90Param.fontParameters.minFilter = Texture.TextureFilter.Linear;
        font90Param.fontParameters.magFilter = Texture.TextureFilter.Linear;
        font90Param.fontParameters.color = Color.WHITE;
        // Digits only, so this font can draw numbers but no letters.
        font90Param.fontParameters.characters= "1234567890";
        manager.load("Troika90Regular.ttf", BitmapFont.class, font90Param);
    }

    public static AssetManager getManager(){
        return manager;
    }

    /**
     * Plays only when the sound preference is on. The name must be a Sound path queued in
     * loadSounds, or get throws.
     */
    public static void playSound(String name){
        if(Preferences.getSound()){
            manager.get(name,Sound.class).play();
        }
    }
    public static void playMusic(){
        Music music=manager.get("mfx/background.ogg",Music.class);
        // Looping is set on each call, so stopMusic turning it off does not carry into the next
        // play.
        music.setLooping(true);
        music.play();
    }
    public static void stopMusic(){
        Music music=manager.get("mfx/background.ogg",Music.class);
        music.setLooping(false);
        // Music.stop rewinds the track, so the next playMusic starts from the beginning.
        music.stop();
    }



}
