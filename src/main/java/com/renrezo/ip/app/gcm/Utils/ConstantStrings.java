/*
 * Shared string constants: a font file path, then the main tab names and, in a second block, their
 * IDs. Each TAB_NAME_ constant has a TAB_ID_ counterpart with the same suffix, so code that pairs
 * them joins on that suffix. All are static final Strings set from literals, so Java inlines them
 * into any class that reads them, and changing a value means rebuilding those classes too.
 */
package com.renrezo.ip.app.gcm.Utils;

public class ConstantStrings {

    /**
     * This is a relative path with no leading slash, so it resolves against whatever root the
     * font-loading code starts from.
     */
    public static final String FONT_NAME_REGULAR = "fonts/AnjaliOldLipi.ttf";

    /** ======================================================================================================= */
    /** ======================================== MAIN TAB NAMES ================================================ */
    /** ======================================================================================================= */

    public static final String TAB_NAME_VISASAM = "visasam";
    /**
     * Names in this block are lowercase ASCII, and comparing them with equals is case-sensitive,
     * so a value differing only in case will not match.
     */
    public static final String TAB_NAME_ANUSHTANAGAL = "anushtanagal";
    public static final String TAB_NAME_QURAN = "quran";
    public static final String TAB_NAME_SUNNATHU = "sunnathu";
    public static final String TAB_NAME_SAREERATHU = "sariathu";
    public static final String TAB_NAME_KUDUMBAM = "kudumbam";
    public static final String TAB_NAME_SAMBATHIGAM = "sapathigam";
    public static final String TAB_NAME_RASHTREYAM = "rashtreyam";
    public static final String TAB_NAME_VIDYABHYASAM = "videyabhyasam";
    public static final String TAB_NAME_NAMASKARAM = "namskaram";
    /**
     * Multi-word names join their parts with hyphens, as here, rather than spaces or underscores.
     */
    public static final String TAB_NAME_SAKATHU = "sakathu-karmasasthram";
    public static final String TAB_NAME_DIKARDUAA = "dikar-du-aa";
    public static final String TAB_NAME_HAJJUMRA = "haggu-umra";
    public static final String TAB_NAME_NOBBU = "nombu";
    public static final String TAB_NAME_IDAPADUGAL = "edapadugal";
    public static final String TAB_NAME_VIVAHAM = "vivaham";
    public static final String TAB_NAME_ANATHRAVAGASHAM = "anadaravagasam";
    public static final String TAB_NAME_ANTHYAKARMAGHAL = "anthyakarmagal";
    public static final String TAB_NAME_SHIKHAVIDIGAL = "shishavidigal";
    public static final String TAB_NAME_PRAVAGAGANMAR  = "prevajaganmar-charithram";
    public static final String TAB_NAME_GALEEFAMAR = "galeefamar";
    public static final String TAB_NAME_UMAVIGAL = "umavigal";
    public static final String TAB_NAME_ABHASIGAL = "abbasigal";
    public static final String TAB_NAME_UTHMANIGAL = "uthanigal";
    public static final String TAB_NAME_SOTHOTHRA = "sothothra-bharanakoodgal";
    public static final String TAB_NAME_ATHUNIGAISLAMIGA  = "athunigaislamiga";
    public static final String TAB_NAME_ISLAMINDIA = "islam-india";
    public static final String TAB_NAME_ISLAMKERALA = "islam-kerala";
    public static final String TAB_NAME_FATHVA = "fath-vaa";
    public static final String TAB_NAME_COUNSELLING = "counselling";
    public static final String TAB_NAME_SASTHRAM = "sasthram";
    public static final String TAB_NAME_KALA = "kala";
    /**
     * This is the last of the names. Adding a tab means a new TAB_NAME_ constant here and a
     * TAB_ID_ constant with the same suffix below.
     */
    public static final String TAB_NAME_NEETHINIYAMANGAL = "neethiniyamangal";



    /** ======================================================================================================= */
    /** ======================================= MAIN TAB IDS =================================================== */
    /** ======================================================================================================= */

    public static final String TAB_ID_VISASAM = "121";
    /**
     * IDs are decimal digits held as Strings, so numeric use needs Integer.parseInt. Compared as
     * strings, "159" sorts before "16".
     */
    public static final String TAB_ID_ANUSHTANAGAL = "122";
    public static final String TAB_ID_QURAN = "130";
    public static final String TAB_ID_SUNNATHU = "131";
    public static final String TAB_ID_SAREERATHU = "132";
    public static final String TAB_ID_KUDUMBAM = "133";
    public static final String TAB_ID_SAMBATHIGAM = "134";
    public static final String TAB_ID_RASHTREYAM = "135";
    public static final String TAB_ID_VIDYABHYASAM = "136";
    public static final String TAB_ID_NAMASKARAM = "137";
    public static final String TAB_ID_SAKATHU = "138";
    public static final String TAB_ID_DIKARDUAA = "139";
    /**
     * IDs do not follow declaration order: HAJJUMRA is 141 and NOBBU just below is 140, so don't
     * derive an ID from a constant's position.
     */
    public static final String TAB_ID_HAJJUMRA = "141";
    public static final String TAB_ID_NOBBU = "140";
    /**
     * The same swap happens here: IDAPADUGAL is 143 and VIVAHAM is 142.
     */
    public static final String TAB_ID_IDAPADUGAL = "143";
    public static final String TAB_ID_VIVAHAM = "142";
    public static final String TAB_ID_ANATHRAVAGASHAM = "144";
    public static final String TAB_ID_ANTHYAKARMAGHAL = "145";
    public static final String TAB_ID_SHIKHAVIDIGAL = "146";
    public static final String TAB_ID_PRAVAGAGANMAR  = "147";
    public static final String TAB_ID_GALEEFAMAR = "148";
    public static final String TAB_ID_UMAVIGAL = "149";
    public static final String TAB_ID_ABHASIGAL = "150";
    public static final String TAB_ID_UTHMANIGAL = "151";
    public static final String TAB_ID_SOTHOTHRA = "151";
    public static final String TAB_ID_ATHUNIGAISLAMIGA  = "152";
    public static final String TAB_ID_ISLAMINDIA = "153";
    public static final String TAB_ID_ISLAMKERALA = "154";
    public static final String TAB_ID_FATHVA = "155";
    public static final String TAB_ID_COUNSELLING = "156";
    public static final String TAB_ID_SASTHRAM = "157";
    public static final String TAB_ID_KALA = "158";
    /**
     * This is the highest ID in the block; the IDs span 121 to 159 but skip 123 through 129.
     */
    public static final String TAB_ID_NEETHINIYAMANGAL = "159";


    
}
