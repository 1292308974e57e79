/*
 * Holds the active language as a static Template, which is set to English when a Localisation is
 * built; getCurrentLanguage returns null until then. Template declares the text fields and
 * buildCharString, and En fills them in, including character sets made from its own strings. Both
 * are inner classes, so an En needs an enclosing Localisation instance, which the constructor
 * supplies.
 */
package com.solrera.jelly;

public class Localisation {

    static Template currentLanguage;

    public Localisation() {
        currentLanguage = new En();
    }

    public static Template getCurrentLanguage() {
        return currentLanguage;
    }

    //---------------------------------------
    // ENGLISH
    public class En extends Template {

        public En() {
            TITLE =         "MR. JELLY";
            GAMEOVER =      "GAME OVER";
            FIGURES =       "0123456789-+.,:";

            BESTSCORE =     "BESTSCORE: ";
            BEST =          "BEST: ";
            READY =         "READY?";
            SCORE =         "SCORE: ";
            CONTROL =       "CONTROL";
            DIAMONDS =      "DIAMONDS";

            SHARE_1 =       " point(s)! Can you bit me? Google Play: http://share.example/app";
            SHARE_2 =       " point(s) ... like a boss! Google Play: http://share.example/app";
            SHARE_3 =       " point(s)! What about you? Google Play: http://share.example/app";

            // Each set is built after the strings it uses are assigned. TAPTOPLAY and USEDCHARS_4
            // are never set here and stay null.
            USEDCHARS_1 =   buildCharString(
                CONTROL, DIAMONDS, TITLE, GAMEOVER, FIGURES
            );

            USEDCHARS_2 =   buildCharString(
                FIGURES
            );

            USEDCHARS_3 =   buildCharString(
                SCORE, BEST
            );

            System.out.println(
                    buildCharString(
                            "0123456789MENUOPENLEADERSRATETHISAPPAMAZINGGREATNICEWONDERFULYEAHOKWELL!"
                    )
            );
        }
    }

    public abstract class Template {
        public String TITLE;
        public String TAPTOPLAY;
        public String GAMEOVER;
        public String FIGURES;

        public String BEST;
        public String BESTSCORE;
        public String SCORE;
        public String DIAMONDS;
        public String CONTROL;

        public String SHARE_1;
        public String SHARE_2;
        public String SHARE_3;

        public String READY;


        public String USEDCHARS_1;
        public String USEDCHARS_2;
        public String USEDCHARS_3;
        public String USEDCHARS_4;


        /**
         * Joins all arguments, then keeps the first occurrence of each character, in order.
         * Example: SCORE and BEST give "SCORE: BEST: ", which reduces to "SCORE: BT".
         */
        protected String buildCharString(String... pStrings) {
            String output = "";
            String temp = "";

            for (String string : pStrings) {
                temp += string;
            }

            for (int i = 0; i < temp.length(); i++) {
                boolean used = false;
                // A linear scan of the output so far, so the whole build is quadratic in the input
                // length.
                for (int j = 0; j < output.length(); j++) {
                    if (temp.charAt(i) == output.charAt(j)) {
                        used = true;
                        break;
                    }
                }

                if (!used) {
                    output += temp.charAt(i);
                }
            }

            return output;
        }
    }
}
