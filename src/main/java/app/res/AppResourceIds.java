/*
 * Holds fixed attribute-id arrays, each paired with named int constants that give positions into
 * that array. In the usual Android pattern, an array is handed to a styled-attribute read whose
 * results come back in the array's order, and an index constant then picks one value out of those
 * results. Nothing here runs or changes state: every member is a static final constant. An index
 * constant is tied to its array only by the shared name prefix, and the same id often sits at
 * different positions in different arrays, so an index must be used only with its own array. Every
 * array lists its ids in ascending order, and inserting an id shifts every later position, so
 * every index constant after it would have to be renumbered by hand.
 */
package app.res;

// Styleable attribute arrays, each followed by the positions of its attributes
public final class AppResourceIds {

    /**
     * Has 29 ids at positions 0 to 28, but only 18 of those positions get an index constant below;
     * for example styleableAttrsPrimaryIndex27 points at 2130903276, while positions such as 4, 5,
     * 6 and 8 have no named index.
     */
    public static final int[] styleableAttrsPrimary = {
            2130903089, 2130903090, 2130903091, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131,
            2130903132, 2130903135, 2130903139, 2130903140, 2130903151, 2130903165, 2130903166, 2130903167,
            2130903168, 2130903169, 2130903174, 2130903177, 2130903197, 2130903204, 2130903215, 2130903218,
            2130903219, 2130903246, 2130903249, 2130903276, 2130903285
    };
    /**
     * Each index here is valid only against styleableAttrsPrimary: 2130903089 is position 0 in
     * both this array and styleableAttrsSecondary, but 2130903165 is position 13 here and position
     * 3 there, so swapping arrays would read the wrong slot.
     */
    public static final int styleableAttrsPrimaryIndex0 = 0;
    public static final int styleableAttrsPrimaryIndex1 = 1;
    public static final int styleableAttrsPrimaryIndex2 = 2;
    public static final int styleableAttrsPrimaryIndex3 = 3;
    /**
     * The jump from 3 to 7 leaves positions 4 to 6 (2130903128 to 2130903130) unnamed here,
     * although styleableAttrsLargeE names the same three ids at its positions 6 to 8.
     */
    public static final int styleableAttrsPrimaryIndex7 = 7;
    public static final int styleableAttrsPrimaryIndex9 = 9;
    public static final int styleableAttrsPrimaryIndex10 = 10;
    public static final int styleableAttrsPrimaryIndex12 = 12;
    public static final int styleableAttrsPrimaryIndex13 = 13;
    public static final int styleableAttrsPrimaryIndex14 = 14;
    public static final int styleableAttrsPrimaryIndex15 = 15;
    public static final int styleableAttrsPrimaryIndex17 = 17;
    /**
     * Position 20 holds 2130903197, which is position 11 in styleableAttrsLargeE, another id that
     * matches across arrays while its position does not.
     */
    public static final int styleableAttrsPrimaryIndex20 = 20;
    public static final int styleableAttrsPrimaryIndex22 = 22;
    public static final int styleableAttrsPrimaryIndex25 = 25;
    public static final int styleableAttrsPrimaryIndex26 = 26;
    public static final int styleableAttrsPrimaryIndex27 = 27;
    public static final int styleableAttrsPrimaryIndex28 = 28;

    /**
     * A one-entry array has only position 0; its id 16842931 is also position 0 of
     * styleableAttrsQuadA.
     */
    public static final int[] styleableAttrsSingleA = { 16842931 };
    public static final int styleableAttrsSingleAIndex0 = 0;

    public static final int[] styleableAttrsSingleB = { 16843071 };
    public static final int styleableAttrsSingleBIndex0 = 0;

    /**
     * Six ids, four of them shared with styleableAttrsPrimary at its positions 0, 13, 26 and 28;
     * position 1 has no index constant, and 2130903111 at position 2 appears in no other array
     * here.
     */
    public static final int[] styleableAttrsSecondary = {
            2130903089, 2130903090, 2130903111, 2130903165, 2130903249, 2130903285
    };
    public static final int styleableAttrsSecondaryIndex0 = 0;
    public static final int styleableAttrsSecondaryIndex2 = 2;
    public static final int styleableAttrsSecondaryIndex3 = 3;
    public static final int styleableAttrsSecondaryIndex4 = 4;
    public static final int styleableAttrsSecondaryIndex5 = 5;

    public static final int[] styleableAttrsTertiary = { 2130903152, 2130903175 };
    public static final int styleableAttrsTertiaryIndex0 = 0;
    public static final int styleableAttrsTertiaryIndex1 = 1;

    /**
     * Starts with 16842994, which is position 1 of styleableAttrsTripleE; all eight positions here
     * have an index constant.
     */
    public static final int[] styleableAttrsQuaternary = {
            16842994, 2130903102, 2130903103, 2130903188, 2130903189, 2130903201, 2130903235, 2130903236
    };
    public static final int styleableAttrsQuaternaryIndex0 = 0;
    public static final int styleableAttrsQuaternaryIndex1 = 1;
    public static final int styleableAttrsQuaternaryIndex2 = 2;
    public static final int styleableAttrsQuaternaryIndex3 = 3;
    public static final int styleableAttrsQuaternaryIndex4 = 4;
    public static final int styleableAttrsQuaternaryIndex5 = 5;
    public static final int styleableAttrsQuaternaryIndex6 = 6;
    public static final int styleableAttrsQuaternaryIndex7 = 7;

    /**
     * Position 0 (16843033) has no index constant, so only positions 1 to 3 are named, yet the
     * array still has four slots and the named indices count from the start of it.
     */
    public static final int[] styleableAttrsQuinary = { 16843033, 2130903241, 2130903274, 2130903275 };
    public static final int styleableAttrsQuinaryIndex1 = 1;
    public static final int styleableAttrsQuinaryIndex2 = 2;
    public static final int styleableAttrsQuinaryIndex3 = 3;

    /**
     * All four positions are named; 16843074 at position 0 here is position 2 in
     * styleableAttrsLargeC.
     */
    public static final int[] styleableAttrsSenary = { 16843074, 2130903271, 2130903272, 2130903273 };
    public static final int styleableAttrsSenaryIndex0 = 0;
    public static final int styleableAttrsSenaryIndex1 = 1;
    public static final int styleableAttrsSenaryIndex2 = 2;
    public static final int styleableAttrsSenaryIndex3 = 3;

    /**
     * Seven ids, every position named; 16842804 at position 0 is also the first entry of
     * styleableAttrsOctonary.
     */
    public static final int[] styleableAttrsSeptenary = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int styleableAttrsSeptenaryIndex0 = 0;
    public static final int styleableAttrsSeptenaryIndex1 = 1;
    public static final int styleableAttrsSeptenaryIndex2 = 2;
    public static final int styleableAttrsSeptenaryIndex3 = 3;
    public static final int styleableAttrsSeptenaryIndex4 = 4;
    public static final int styleableAttrsSeptenaryIndex5 = 5;
    public static final int styleableAttrsSeptenaryIndex6 = 6;

    /**
     * Position 0 has no index constant, and positions 6 and 7 (2130903154 and 2130903255) are
     * unnamed here even though styleableAttrsLargeD names those same ids as its positions 11 and
     * 12.
     */
    public static final int[] styleableAttrsOctonary = {
            16842804, 2130903084, 2130903085, 2130903086, 2130903087, 2130903088, 2130903154, 2130903255
    };
    public static final int styleableAttrsOctonaryIndex1 = 1;
    public static final int styleableAttrsOctonaryIndex2 = 2;
    public static final int styleableAttrsOctonaryIndex3 = 3;
    public static final int styleableAttrsOctonaryIndex4 = 4;
    public static final int styleableAttrsOctonaryIndex5 = 5;

    /**
     * The largest array: 120 ids at positions 0 to 119, of which 14 are named below, namely the
     * first two, position 79, and the final eleven from 109 to 119.
     */
    public static final int[] styleableAttrsNonary = {
            16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903083, 2130903095, 2130903096,
            2130903097, 2130903098, 2130903099, 2130903100, 2130903104, 2130903105, 2130903108, 2130903109,
            2130903115, 2130903116, 2130903117, 2130903118, 2130903119, 2130903120, 2130903121, 2130903122,
            2130903123, 2130903124, 2130903133, 2130903137, 2130903138, 2130903141, 2130903143, 2130903146,
            2130903147, 2130903148, 2130903149, 2130903150, 2130903167, 2130903173, 2130903186, 2130903187,
            2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903211,
            2130903212, 2130903213, 2130903214, 2130903216, 2130903222, 2130903223, 2130903224, 2130903225,
            2130903228, 2130903229, 2130903230, 2130903231, 2130903238, 2130903239, 2130903253, 2130903256,
            2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263, 2130903264,
            2130903265, 2130903286, 2130903287, 2130903288, 2130903289, 2130903294, 2130903296, 2130903297,
            2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305
    };
    public static final int styleableAttrsNonaryIndex0 = 0;
    public static final int styleableAttrsNonaryIndex1 = 1;
    /**
     * Traced through the rows, positions 72 to 79 run 2130903190 to 2130903196 and then
     * 2130903211, so this index reads 2130903211.
     */
    public static final int styleableAttrsNonaryIndex79 = 79;
    /**
     * Position 109 holds 2130903294, and positions 110 to 119 hold 2130903296 through 2130903305;
     * 2130903295 is not in this array and sits instead at position 16 of styleableAttrsLargeB.
     */
    public static final int styleableAttrsNonaryIndex109 = 109;
    public static final int styleableAttrsNonaryIndex110 = 110;
    public static final int styleableAttrsNonaryIndex111 = 111;
    public static final int styleableAttrsNonaryIndex112 = 112;
    public static final int styleableAttrsNonaryIndex113 = 113;
    public static final int styleableAttrsNonaryIndex114 = 114;
    public static final int styleableAttrsNonaryIndex115 = 115;
    public static final int styleableAttrsNonaryIndex116 = 116;
    public static final int styleableAttrsNonaryIndex117 = 117;
    public static final int styleableAttrsNonaryIndex118 = 118;
    public static final int styleableAttrsNonaryIndex119 = 119;

    /**
     * Like the other one-entry arrays, its only valid index is 0.
     */
    public static final int[] styleableAttrsSingleC = { 2130903078 };
    public static final int styleableAttrsSingleCIndex0 = 0;

    /**
     * Two smaller ids come before 2130903079, matching the ascending order the other arrays keep;
     * all three positions are named.
     */
    public static final int[] styleableAttrsTripleA = { 16843173, 16843551, 2130903079 };
    public static final int styleableAttrsTripleAIndex0 = 0;
    public static final int styleableAttrsTripleAIndex1 = 1;
    public static final int styleableAttrsTripleAIndex2 = 2;

    public static final int[] styleableAttrsTripleB = { 16843015, 2130903106, 2130903107 };
    public static final int styleableAttrsTripleBIndex0 = 0;
    public static final int styleableAttrsTripleBIndex1 = 1;
    public static final int styleableAttrsTripleBIndex2 = 2;

    /**
     * Nine ids, all named; it shares 16842927 with position 0 of styleableAttrsLargeE and
     * 2130903140 with position 11 of styleableAttrsPrimary.
     */
    public static final int[] styleableAttrsNovenary = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903140, 2130903142, 2130903200, 2130903233
    };
    public static final int styleableAttrsNovenaryIndex0 = 0;
    public static final int styleableAttrsNovenaryIndex1 = 1;
    public static final int styleableAttrsNovenaryIndex2 = 2;
    public static final int styleableAttrsNovenaryIndex3 = 3;
    public static final int styleableAttrsNovenaryIndex4 = 4;
    public static final int styleableAttrsNovenaryIndex5 = 5;
    public static final int styleableAttrsNovenaryIndex6 = 6;
    public static final int styleableAttrsNovenaryIndex7 = 7;
    public static final int styleableAttrsNovenaryIndex8 = 8;

    /**
     * Only positions 0 and 3 are named; position 0 holds the same id that styleableAttrsSingleA
     * holds alone, and positions 1 and 2 have no constant.
     */
    public static final int[] styleableAttrsQuadA = { 16842931, 16842996, 16842997, 16843137 };
    public static final int styleableAttrsQuadAIndex0 = 0;
    public static final int styleableAttrsQuadAIndex3 = 3;

    public static final int[] styleableAttrsPairA = { 16843436, 16843437 };
    public static final int styleableAttrsPairAIndex0 = 0;
    public static final int styleableAttrsPairAIndex1 = 1;

    /**
     * All six positions are named; its first five ids also appear in styleableAttrsLargeA at
     * positions 1, 2, 4, 5 and 6, but 16843232 at position 5 has no counterpart there, since that
     * array goes from 16843231 straight to 16843233.
     */
    public static final int[] styleableAttrsSenaryB = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int styleableAttrsSenaryBIndex0 = 0;
    public static final int styleableAttrsSenaryBIndex1 = 1;
    public static final int styleableAttrsSenaryBIndex2 = 2;
    public static final int styleableAttrsSenaryBIndex3 = 3;
    public static final int styleableAttrsSenaryBIndex4 = 4;
    public static final int styleableAttrsSenaryBIndex5 = 5;

    /**
     * 23 ids with every position from 0 to 22 named, so an insertion anywhere renumbers all
     * constants after that point.
     */
    public static final int[] styleableAttrsLargeA = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903080, 2130903126,
            2130903170, 2130903171, 2130903205, 2130903232, 2130903290
    };
    public static final int styleableAttrsLargeAIndex0 = 0;
    public static final int styleableAttrsLargeAIndex1 = 1;
    public static final int styleableAttrsLargeAIndex2 = 2;
    public static final int styleableAttrsLargeAIndex3 = 3;
    public static final int styleableAttrsLargeAIndex4 = 4;
    public static final int styleableAttrsLargeAIndex5 = 5;
    public static final int styleableAttrsLargeAIndex6 = 6;
    public static final int styleableAttrsLargeAIndex7 = 7;
    public static final int styleableAttrsLargeAIndex8 = 8;
    public static final int styleableAttrsLargeAIndex9 = 9;
    public static final int styleableAttrsLargeAIndex10 = 10;
    public static final int styleableAttrsLargeAIndex11 = 11;
    public static final int styleableAttrsLargeAIndex12 = 12;
    public static final int styleableAttrsLargeAIndex13 = 13;
    public static final int styleableAttrsLargeAIndex14 = 14;
    public static final int styleableAttrsLargeAIndex15 = 15;
    public static final int styleableAttrsLargeAIndex16 = 16;
    public static final int styleableAttrsLargeAIndex17 = 17;
    public static final int styleableAttrsLargeAIndex18 = 18;
    public static final int styleableAttrsLargeAIndex19 = 19;
    public static final int styleableAttrsLargeAIndex20 = 20;
    public static final int styleableAttrsLargeAIndex21 = 21;
    public static final int styleableAttrsLargeAIndex22 = 22;

    /**
     * Only positions 1, 5, 7 and 8 are named; position 0 holds 16842926, which
     * styleableAttrsNonary names as its index 1.
     */
    public static final int[] styleableAttrsNonaryB = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903217, 2130903244
    };
    public static final int styleableAttrsNonaryBIndex1 = 1;
    public static final int styleableAttrsNonaryBIndex5 = 5;
    public static final int styleableAttrsNonaryBIndex7 = 7;
    public static final int styleableAttrsNonaryBIndex8 = 8;

    /**
     * Position 1 has no constant; 16843126 at position 0 is position 1 of styleableAttrsQuintA.
     */
    public static final int[] styleableAttrsTripleC = { 16843126, 16843465, 2130903206 };
    public static final int styleableAttrsTripleCIndex0 = 0;
    public static final int styleableAttrsTripleCIndex2 = 2;

    public static final int[] styleableAttrsPairB = { 2130903207, 2130903210 };
    public static final int styleableAttrsPairBIndex0 = 0;
    public static final int styleableAttrsPairBIndex1 = 1;

    /**
     * 17 ids, all named; 16842970 at position 0 is position 1 of styleableAttrsQuintB, where it
     * has no constant.
     */
    public static final int[] styleableAttrsLargeB = {
            16842970, 16843039, 16843296, 16843364, 2130903110, 2130903125, 2130903136, 2130903164,
            2130903172, 2130903179, 2130903220, 2130903221, 2130903226, 2130903227, 2130903245, 2130903250,
            2130903295
    };
    public static final int styleableAttrsLargeBIndex0 = 0;
    public static final int styleableAttrsLargeBIndex1 = 1;
    public static final int styleableAttrsLargeBIndex2 = 2;
    public static final int styleableAttrsLargeBIndex3 = 3;
    public static final int styleableAttrsLargeBIndex4 = 4;
    public static final int styleableAttrsLargeBIndex5 = 5;
    public static final int styleableAttrsLargeBIndex6 = 6;
    public static final int styleableAttrsLargeBIndex7 = 7;
    public static final int styleableAttrsLargeBIndex8 = 8;
    public static final int styleableAttrsLargeBIndex9 = 9;
    public static final int styleableAttrsLargeBIndex10 = 10;
    public static final int styleableAttrsLargeBIndex11 = 11;
    public static final int styleableAttrsLargeBIndex12 = 12;
    public static final int styleableAttrsLargeBIndex13 = 13;
    public static final int styleableAttrsLargeBIndex14 = 14;
    public static final int styleableAttrsLargeBIndex15 = 15;
    public static final int styleableAttrsLargeBIndex16 = 16;

    /**
     * All five positions are named; 2130903215 at position 4 is also position 22 of
     * styleableAttrsPrimary and position 16 of styleableAttrsLargeE.
     */
    public static final int[] styleableAttrsQuintA = { 16842930, 16843126, 16843131, 16843362, 2130903215 };
    public static final int styleableAttrsQuintAIndex0 = 0;
    public static final int styleableAttrsQuintAIndex1 = 1;
    public static final int styleableAttrsQuintAIndex2 = 2;
    public static final int styleableAttrsQuintAIndex3 = 3;
    public static final int styleableAttrsQuintAIndex4 = 4;

    /**
     * 14 ids, all named; three smaller ids at positions 0 to 2 precede eleven larger ones, and
     * 16843074 at position 2 is position 0 of styleableAttrsSenary.
     */
    public static final int[] styleableAttrsLargeC = {
            16843044, 16843045, 16843074, 2130903234, 2130903240, 2130903251, 2130903252, 2130903254,
            2130903268, 2130903269, 2130903270, 2130903291, 2130903292, 2130903293
    };
    public static final int styleableAttrsLargeCIndex0 = 0;
    public static final int styleableAttrsLargeCIndex1 = 1;
    public static final int styleableAttrsLargeCIndex2 = 2;
    public static final int styleableAttrsLargeCIndex3 = 3;
    public static final int styleableAttrsLargeCIndex4 = 4;
    public static final int styleableAttrsLargeCIndex5 = 5;
    public static final int styleableAttrsLargeCIndex6 = 6;
    public static final int styleableAttrsLargeCIndex7 = 7;
    public static final int styleableAttrsLargeCIndex8 = 8;
    public static final int styleableAttrsLargeCIndex9 = 9;
    public static final int styleableAttrsLargeCIndex10 = 10;
    public static final int styleableAttrsLargeCIndex11 = 11;
    public static final int styleableAttrsLargeCIndex12 = 12;
    public static final int styleableAttrsLargeCIndex13 = 13;

    /**
     * Positions 6 to 9 (16843105 to 16843108) have no index constant, so the named indices jump
     * from 5 to 10.
     */
    public static final int[] styleableAttrsLargeD = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 2130903154, 2130903255
    };
    public static final int styleableAttrsLargeDIndex0 = 0;
    public static final int styleableAttrsLargeDIndex1 = 1;
    public static final int styleableAttrsLargeDIndex2 = 2;
    public static final int styleableAttrsLargeDIndex3 = 3;
    public static final int styleableAttrsLargeDIndex4 = 4;
    public static final int styleableAttrsLargeDIndex5 = 5;
    /**
     * Position 10 holds 16843692; positions 11 and 12 hold the same two ids as positions 6 and 7
     * of styleableAttrsOctonary.
     */
    public static final int styleableAttrsLargeDIndex10 = 10;
    public static final int styleableAttrsLargeDIndex11 = 11;
    public static final int styleableAttrsLargeDIndex12 = 12;

    /**
     * 29 ids where only position 1 (16843072) lacks a constant; positions 5 to 10 hold 2130903127
     * through 2130903132, the same run found at positions 3 to 8 of styleableAttrsPrimary.
     */
    public static final int[] styleableAttrsLargeE = {
            16842927, 16843072, 2130903101, 2130903112, 2130903113, 2130903127, 2130903128, 2130903129,
            2130903130, 2130903131, 2130903132, 2130903197, 2130903198, 2130903199, 2130903202, 2130903203,
            2130903215, 2130903246, 2130903247, 2130903248, 2130903276, 2130903277, 2130903278, 2130903279,
            2130903280, 2130903281, 2130903282, 2130903283, 2130903284
    };
    public static final int styleableAttrsLargeEIndex0 = 0;
    public static final int styleableAttrsLargeEIndex2 = 2;
    public static final int styleableAttrsLargeEIndex3 = 3;
    public static final int styleableAttrsLargeEIndex4 = 4;
    public static final int styleableAttrsLargeEIndex5 = 5;
    public static final int styleableAttrsLargeEIndex6 = 6;
    public static final int styleableAttrsLargeEIndex7 = 7;
    public static final int styleableAttrsLargeEIndex8 = 8;
    public static final int styleableAttrsLargeEIndex9 = 9;
    public static final int styleableAttrsLargeEIndex10 = 10;
    public static final int styleableAttrsLargeEIndex11 = 11;
    public static final int styleableAttrsLargeEIndex12 = 12;
    public static final int styleableAttrsLargeEIndex13 = 13;
    public static final int styleableAttrsLargeEIndex14 = 14;
    public static final int styleableAttrsLargeEIndex15 = 15;
    public static final int styleableAttrsLargeEIndex16 = 16;
    public static final int styleableAttrsLargeEIndex17 = 17;
    public static final int styleableAttrsLargeEIndex18 = 18;
    public static final int styleableAttrsLargeEIndex19 = 19;
    public static final int styleableAttrsLargeEIndex20 = 20;
    public static final int styleableAttrsLargeEIndex21 = 21;
    public static final int styleableAttrsLargeEIndex22 = 22;
    public static final int styleableAttrsLargeEIndex23 = 23;
    public static final int styleableAttrsLargeEIndex24 = 24;
    public static final int styleableAttrsLargeEIndex25 = 25;
    public static final int styleableAttrsLargeEIndex26 = 26;
    public static final int styleableAttrsLargeEIndex27 = 27;
    public static final int styleableAttrsLargeEIndex28 = 28;

    /**
     * Only the ends are named: position 0 holds 16842752 and position 4 holds 2130903266, while
     * positions 1 to 3 have no constant.
     */
    public static final int[] styleableAttrsQuintB = { 16842752, 16842970, 2130903208, 2130903209, 2130903266 };
    public static final int styleableAttrsQuintBIndex0 = 0;
    public static final int styleableAttrsQuintBIndex4 = 4;

    public static final int[] styleableAttrsTripleD = { 16842964, 2130903092, 2130903093 };
    public static final int styleableAttrsTripleDIndex0 = 0;
    public static final int styleableAttrsTripleDIndex1 = 1;
    public static final int styleableAttrsTripleDIndex2 = 2;

    /**
     * 16842960 at position 0 also appears in styleableAttrsSenaryB and styleableAttrsLargeA,
     * 16842994 at position 1 in styleableAttrsQuaternary, and 16842995 only here.
     */
    public static final int[] styleableAttrsTripleE = { 16842960, 16842994, 16842995 };
    public static final int styleableAttrsTripleEIndex0 = 0;
    public static final int styleableAttrsTripleEIndex1 = 1;
    public static final int styleableAttrsTripleEIndex2 = 2;
}
