/*
 * Loads the game's fonts, textures, sounds and label styles once and hands them out through static
 * getters, so any class can reach them after an AssetManager has been built. The constructor fills
 * each static field with a new inner-class instance, and each instance loads its files when it is
 * constructed. Styles reads fonts through getFonts() while its fields initialise, so Styles has to
 * be built after Fonts. Fonts reads the current language's character sets at construction, so the
 * language must be chosen before that. dispose() releases the three texture atlases.
 */
package com.solrera.jelly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

public class AssetManager implements Disposable {
    /**
     * These fields are static so the getters work from any class. Each is null until the
     * constructor runs, and building a second AssetManager replaces all five.
     */
    private static Fonts fonts;
    private static Textures textures;
    private static Sounds sounds;
    private static Styles styles;
    private static Particles particles;

    public AssetManager() {
        textures = new Textures();
        sounds = new Sounds();
        fonts = new Fonts();
        // Styles must come after Fonts, because its field initialisers call getFonts() and read
        // the fonts from it.
        styles = new Styles();
        particles = new Particles();
    }

    public static Fonts getFonts() {
        return fonts;
    }

    public static Textures getTextures() {
        return textures;
    }

    public static Sounds getSounds() {
        return sounds;
    }

    public static Styles getStyles() {
        return styles;
    }

    public static Particles getParticles() {
        return particles;
    }

    @Override
    public void dispose() {
        // Only the three atlases are released here.
        textures.menuAtlas.dispose();
        textures.skinPreviewAtlas.dispose();
        textures.playerAtlas.dispose();
    }

    /**
     * Rasterises one font file at six pixel sizes, each with its own glyph set. Each field name
     * carries the size it is generated at.
     */
    class Fonts {
        private FreeTypeFontGenerator fontGenerator;
        /**
         * One parameter object is reused for every font, so each generateFont call sees every
         * setting left by the calls before it. The filters, colour and border settings made before
         * font80 therefore also apply to the five fonts after it.
         */
        private FreeTypeFontGenerator.FreeTypeFontParameter fontParameter;
        BitmapFont font80, font45, font70, font75, font42, font350;

        public Fonts() {
            fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/BebasNeue.otf"));
            fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

            // This is a static generator setting. It caps the glyph page textures at 512 pixels
            // for every font generated after it.
            FreeTypeFontGenerator.setMaxTextureSize(512);

            fontParameter.borderWidth = 0.15f;
            fontParameter.borderStraight = true;
            fontParameter.borderColor = new Color(1, 1, 1, 0f);

            fontParameter.size = 80;
            fontParameter.minFilter = Texture.TextureFilter.Linear;
            fontParameter.magFilter = Texture.TextureFilter.Linear;
            // The glyph set comes from whichever language is active at this moment. Characters
            // outside the set are not generated, so text drawn with font80 must stay within
            // USEDCHARS_1.
            fontParameter.characters = Localisation.getCurrentLanguage().USEDCHARS_1;
            fontParameter.color = Color.WHITE;
            font80 = fontGenerator.generateFont(fontParameter);
            font80.setUseIntegerPositions(true);

            // font45 holds only the four characters +, 1, 2 and 3, so it can render nothing else.
            fontParameter.characters = "+123";
            fontParameter.borderWidth = 0.15f;
            fontParameter.size = 45;
            font45 = fontGenerator.generateFont(fontParameter);
            font45.setUseIntegerPositions(true);

            fontParameter.characters = Localisation.getCurrentLanguage().USEDCHARS_2;
            fontParameter.borderWidth = 0.15f;
            fontParameter.size = 70;
            font70 = fontGenerator.generateFont(fontParameter);
            font70.setUseIntegerPositions(true);

            fontParameter.characters = Localisation.getCurrentLanguage().USEDCHARS_2;
            fontParameter.borderWidth = 0.15f;
            fontParameter.size = 75;
            font75 = fontGenerator.generateFont(fontParameter);
            font75.setUseIntegerPositions(true);

            fontParameter.characters = Localisation.getCurrentLanguage().USEDCHARS_3;
            fontParameter.borderWidth = 0.15f;
            fontParameter.size = 42;
            font42 = fontGenerator.generateFont(fontParameter);
            font42.setUseIntegerPositions(true);

            fontParameter.characters = Localisation.getCurrentLanguage().USEDCHARS_2;
            // The 350-pixel font gets twice the border width of the others, 0.3 against 0.15.
            fontParameter.borderWidth = 0.3f;
            fontParameter.size = 350;
            font350 = fontGenerator.generateFont(fontParameter);
            font350.setUseIntegerPositions(true);

            // The generator is released only after all six fonts exist. Each generated BitmapFont
            // keeps its own textures and stays usable.
            fontGenerator.dispose();
        }
    }

    /**
     * Holds every image region the menus and gameplay draw. Regions come either from menuAtlas by
     * name or from standalone PNGs, each wrapped in a region that covers the whole texture.
     */
    public class Textures {
        /**
         * Field initialisers run before the constructor body, so the atlases are already loaded
         * when the findRegion calls below run.
         */
        public TextureAtlas menuAtlas = new TextureAtlas("textures/menuAtlas.atlas");
        public TextureAtlas playerAtlas = new TextureAtlas("jellySpine/jellySpine.atlas");
        public TextureAtlas skinPreviewAtlas = new TextureAtlas("textures/skinAtlas.atlas");

        public NinePatch circleNinePatch;
        public TextureRegion bigScoreBackground;
        public TextureRegion bigButtonBackground;
        public TextureRegion smallButtonBackground;

        public TextureRegion achievements;
        public TextureRegion leaders;
        public TextureRegion shop;
        public TextureRegion rate;
        public TextureRegion play;
        public TextureRegion soundOn;
        public TextureRegion soundOff;
        public TextureRegion exit;
        public TextureRegion retry;
        public TextureRegion share;
        public TextureRegion previewPlayer;
        public TextureRegion ground;

        public TextureRegion bronze;
        public TextureRegion silver;
        public TextureRegion gold;

        public TextureRegion body;
        public TextureRegion eyes;
        public TextureRegion hair;
        public TextureRegion circle;
        public TextureRegion selectedCircle;
        public TextureRegion line;
        public TextureRegion promo;
        public TextureRegion lineEnd;
        public TextureRegion grass;
        public TextureRegion mushrooms;
        public TextureRegion stones;
        public TextureRegion star;

        public TextureRegion spector;
        public TextureRegion coin;
        public TextureRegion coin2;
        public TextureRegion coin3;

        public TextureRegion backCircle;


        public TextureRegion kino;
        public TextureRegion kinoLink;

        public TextureRegion locked;
        public TextureRegion unlocked;

        public TextureRegion lockedSpec;

        public TextureRegion help0;
        public TextureRegion help1;
        public TextureRegion help2;
        public TextureRegion help3;
        public TextureRegion help;

        public Textures() {
            circleNinePatch = processNinePatchFile("circleMask.9.png");
            // findRegion returns null when the atlas has no region of that name, so a missing name
            // leaves the field null.
            bigScoreBackground = menuAtlas.findRegion("bigScoreBackground");
            bigButtonBackground = menuAtlas.findRegion("bigButtonBackground");
            smallButtonBackground = menuAtlas.findRegion("smallButtonBackground");

            achievements = menuAtlas.findRegion("achievement");
            leaders = menuAtlas.findRegion("leaders");
            shop = menuAtlas.findRegion("shop");
            rate = menuAtlas.findRegion("rate");
            play = menuAtlas.findRegion("play");
            soundOn = menuAtlas.findRegion("soundOn");
            soundOff = menuAtlas.findRegion("soundOff");
            exit = menuAtlas.findRegion("exit");
            retry = menuAtlas.findRegion("retry");
            share = menuAtlas.findRegion("share");
            // Each standalone file creates its own Texture, separate from the atlas pages.
            ground = new TextureRegion(new Texture("ground.png"));

            bronze = menuAtlas.findRegion("bronze");
            silver = menuAtlas.findRegion("silven");
            gold = menuAtlas.findRegion("gold");

            circle = menuAtlas.findRegion("circle");
            selectedCircle = menuAtlas.findRegion("selectedCircle");
            line = new TextureRegion(new Texture("line.png"));
            promo = menuAtlas.findRegion("promo");
            lineEnd = new TextureRegion(new Texture("lineEnd.png"));
            grass = new TextureRegion(new Texture("glass.png"));

            mushrooms = new TextureRegion(new Texture("mushrooms.png"));
            stones = new TextureRegion(new Texture("stones.png"));
            coin = new TextureRegion(new Texture("coin.png"));
            coin2 = new TextureRegion(new Texture("coin2.png"));
            coin3 = new TextureRegion(new Texture("coin3.png"));
            backCircle = new TextureRegion(new Texture("backCircle.png"));
            kino = menuAtlas.findRegion("kino");
            kinoLink = menuAtlas.findRegion("kinoLink");

            locked = new TextureRegion(new Texture("locked.png"));
            unlocked = new TextureRegion(new Texture("unlocked.png"));
            lockedSpec = new TextureRegion(new Texture("unlockedSpecial.png"));

            help0 = new TextureRegion(new Texture("textures/help0.png"));
            // Linear filtering smooths the help images when they are drawn scaled.
            help0.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            help1 = new TextureRegion(new Texture("textures/help1.png"));
            help1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            help2 = new TextureRegion(new Texture("textures/help2.png"));
            help2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            help3 = new TextureRegion(new Texture("textures/help3.png"));
            help3.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            help = menuAtlas.findRegion("help");
            // help is an atlas region, so this sets the filter on the whole menuAtlas page that
            // holds it. Every other region on that page gets linear filtering too.
            help.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // Loads a .9.png and strips its one-pixel marker border
        private NinePatch processNinePatchFile(String fname) {
            Texture t = new Texture(Gdx.files.internal(fname));
            // The region starts at (1,1) and is 2 pixels narrower and shorter than the file. For
            // example, a 20x20 file gives an 18x18 region.
            int width = t.getWidth() - 2;
            int height = t.getHeight() - 2;
            // The split sizes are fixed at 3 pixels on each side, not read from the markers. Those
            // edges stay unscaled and only the middle stretches.
            return new NinePatch(new TextureRegion(t, 1, 1, width, height), 3, 3, 3, 3);
        }

        /**
         * The region name is built from the id, so pId 4 looks up "skin4". An id with no matching
         * region gives null.
         */
        public TextureRegion findSkinPreviewById(int pId) {
            return skinPreviewAtlas.findRegion("skin" + pId);
        }
    }

    /**
     * Each style pairs one of the generated fonts with a text colour given as hex. font80 backs
     * both the title and shop styles, in different colours.
     */
    public class Styles {
        public Label.LabelStyle labelMenuCountStyle = new Label.LabelStyle(AssetManager.getFonts().font70, Color.valueOf("ed816c"));
        public Label.LabelStyle labelTitleStyle = new Label.LabelStyle(AssetManager.getFonts().font80, Color.valueOf("ed816c"));
        public Label.LabelStyle labelOverTextStyle = new Label.LabelStyle(AssetManager.getFonts().font42, Color.valueOf("f0bc58"));
        public Label.LabelStyle labelOverCountStyle = new Label.LabelStyle(AssetManager.getFonts().font75, Color.valueOf("f0bc58"));
        public Label.LabelStyle labelGameCountStyle = new Label.LabelStyle(AssetManager.getFonts().font350, Color.valueOf("fff6e5"));
        public Label.LabelStyle labelShopCountStyle = new Label.LabelStyle(AssetManager.getFonts().font80, Color.valueOf("fff6e5"));
    }

    /**
     * The short effects load as Sound, which keeps the decoded clip in memory for repeated
     * playback. The background track is a Music, which streams.
     */
    public class Sounds {
        public Sound jump = Gdx.audio.newSound(Gdx.files.internal("sounds/jump.ogg"));
        public Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.ogg"));
        public Sound steps = Gdx.audio.newSound(Gdx.files.internal("sounds/steps.ogg"));
        public Sound click = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        public Sound fall = Gdx.audio.newSound(Gdx.files.internal("sounds/fall.ogg"));

        public Music background = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.ogg"));

        public Sounds() {
            // Only volume and looping are set here; playback is not started.
            background.setVolume(0.5f);
            background.setLooping(true);
        }
    }

    public class Particles {
    }

}
