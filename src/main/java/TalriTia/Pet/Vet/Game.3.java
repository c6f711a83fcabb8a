/*
 * Loads the game's shared images and works out its screen layout in one static pass, so other
 * classes can read everything through public static fields. loadAll first derives positions and
 * sizes from Control's screen width and height, tile size and font size. It then fills the single
 * image fields and image arrays through Control.loadImage, builds the particle systems on those
 * arrays, and fills Station's queue icon arrays. Last, it measures iconSize from a loaded icon and
 * starts three empty customer queues. Every array it writes into must already be allocated with
 * enough slots, because loadAll only stores into existing indices.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;

/**
 * All state is static and is set by loadAll, so an instance of this class holds nothing of its
 * own.
 */
public class Game implements ActionListener {

    /**
     * Both margins are set in loadAll as fractions of Control.TILE_SIZE, half a tile and an eighth
     * of a tile, and POPUP_MARGIN is derived from QUESTION_MARGIN, so they change together if the
     * tile size changes.
     */
    public static int QUESTION_MARGIN;
    public static int QUESTION_TEXT_MARGIN;

    /**
     * Set as the last layout value in loadAll: the width of Station.queueIcons[0] times 9/8 in
     * integer math, so a 32-pixel icon gives 36 and a 20-pixel icon gives 22 (180/8 truncated); it
     * stays 0 until loadAll has run.
     */
    public static int iconSize;

    /**
     * Each single image field is null until loadAll assigns it from Control.loadImage, so nothing
     * should draw with these before loading.
     */
    public static Image imgBar;
    public static Image imgBarBase;
    public static Image imgBubble;
    public static Image imgBubblePoint;
    public static Image imgBubblePoint2;
    public static Image imgButtonBack;
    public static Image imgButtonOk;
    public static Image imgCheckbox;
    public static Image imgCheckboxChecked;
    public static Image imgCookies;
    public static Image imgCounterRight;
    public static Image imgCounterTop;
    public static Image imgFloor;
    public static Image imgHud;
    public static Image imgHudCash;
    public static Image imgHudClock;
    public static Image imgHudCut;
    public static Image imgHudMenu;
    public static Image imgHudShadow;
    public static Image imgHudSmiley;
    public static Image imgHudSmileySad;
    public static Image imgMenuBg;
    public static Image imgMenuBot;
    public static Image imgMenuHeader;
    public static Image imgMenuMarker;
    public static Image imgMenuTop;
    public static Image imgOrderCheckbox;
    public static Image imgOvenMenuBg;
    public static Image imgPastryTray;
    public static Image imgPastryTray2;
    public static Image imgPastryTray3;
    public static Image imgPickChar;
    public static Image imgPieceC;
    public static Image imgPieceG;
    public static Image imgPieceP;
    public static Image imgPieceS;
    public static Image imgRegister;
    public static Image imgShadow;
    public static Image imgShadowCustomer;
    public static Image imgShopCarpet1;
    public static Image imgShopCarpet2;
    public static Image imgShopDoors;
    public static Image imgShopFloor1;
    public static Image imgShopFloor2;
    public static Image imgShopWall1;
    public static Image imgShopWall2;
    public static Image imgShopWall3;
    public static Image imgTrashCan;
    public static Image imgTrayGesso;
    public static Image imgTrayPillole;
    public static Image imgTraySiringhe;
    public static Image imgUpgradeStarOff;
    public static Image imgUpgradeStarOn;
    /**
     * Loaded from the ugn_tel and ugn_tel_busy images, separately from the four-entry imgOven
     * array.
     */
    public static Image ovenMain_busy;
    public static Image ovenMain_phone;
    /**
     * Each particle system is built in loadAll and then given one of the image arrays as its
     * particles, sharing that array object rather than holding its own frames.
     */
    public static ParSys partCurse;
    public static ParSys partMagicDust;
    public static ParSys partNotes;
    public static ParSys partPickup;
    public static ParSys partSmoke;

    public static int fieldPX; // X position and width for field
    public static int fieldPY; // Y position and height for field
    /**
     * fieldPW is the screen width minus the left margin fieldPX taken twice, so the field is
     * centred horizontally; fieldPH runs from fieldPY down to 300/320 of the screen height.
     */
    public static int fieldPW;
    public static int fieldPH;
    /**
     * 200/240 of the screen width: 200 pixels on a 240-wide screen, 400 on a 480-wide one.
     */
    public static int MENU_MESSAGE_WIDTH;

    /**
     * Three raw Vectors, replaced with new empty ones at the end of every loadAll call, so
     * reloading also clears any queued entries.
     */
    public static Vector[] customerQueues;
    /**
     * The image arrays are only written by index in loadAll, so each must be allocated beforehand
     * with at least as many slots as the highest index it uses there.
     */
    public static Image[] imgOven;
    public static Image[] imgAnimal;
    public static Image[] imgProducts;
    /**
     * imgCoffeeMachines1 and imgCoffeeMachines3 hold four levels with two positions each at index
     * (level-1)*2+(pos-1), so machine_red_3_pos_2 sits at 5; imgCoffeeMachines2 uses three
     * positions per level at (level-1)*3+(pos-1), so machine_green_4_pos_3 sits at 11, followed by
     * base images at 12-14.
     */
    public static Image[] imgCoffeeMachines1;
    public static Image[] imgCoffeeMachines2;
    public static Image[] imgCoffeeMachines3;
    public static Image[] imgCustomerBody;
    public static Image[] imgCustomerHead;
    public static Image[] imgCustomerHair;
    public static Image[] imgUpgradeIcons;
    public static Image[] imgPopup;
    public static Image[] imgButtonBar;
    public static Image[] imgStereo;

    /**
     * The barista arm and head arrays share one direction order taken from the loaded image names:
     * 0 back, 1 front, 2 lside, 3 rside.
     */
    public static Image[] imgBaristaLeftArmUp;
    public static Image[] imgBaristaRightArmUp;

    public static Image[] imgBaristaLeftArmDown;
    public static Image[] imgBaristaRightArmDown;
    /**
     * First index is the direction (same order as the arm and head arrays), second is the leg
     * frame, so the array needs 4 rows of at least 5 entries.
     */
    public static Image[][] imgBaristaLegs;
    public static Image[] imgBaristaHeadBoy;
    public static Image[] imgBaristaHeadGirl;

    /**
     * Holds 72 frames: nine colour groups of eight, where the group starts at 8 times its position
     * in the load order.
     */
    public static Image[] imgDust;
    public static Image[] imgPickups;
    public static Image[] imgAngryCloud;
    public static Image[] imgCurse;
    public static Image[] imgNote;
    public static Image[] imgSmoke;

    /**
     * Derived from Control.FONT_SIZE in loadAll; with a font size of 12 they come to 20, 4, 11 and
     * 3 pixels.
     */
    public static int MENU_TOP_BAR_HEIGHT;
    public static int MENU_TOP_BAR_SHADOW_HEIGHT;
    public static int MENU_BOT_BAR_HEIGHT;
    public static int MENU_BOT_BAR_SHADOW_HEIGHT;
    public static int POPUP_MARGIN;

    /**
     * Indexed 1 to 11 for key positions, with slot 0 set to -1 in both arrays; they need at least
     * 12 slots.
     */
    public static int[] keyIconPx;
    public static int[] keyIconPy;
    public static int[] TouchPx; // Touchable zones for keys
    public static int[] TouchPy;
    /**
     * Only slots 1 to 3 get a width and height in loadAll, each two tiles, so the other slots keep
     * whatever values they held before.
     */
    public static int[] touchWidth;
    public static int[] touchHeight;

    /**
     * Must run after Control's screen, tile and font sizes are known, since every layout value is
     * computed from them. All image arrays, the key and touch arrays, customerQueues and Station's
     * icon arrays must already exist. Calling it again reloads every image and builds new particle
     * systems and queues, which replaces the old ones.
     */
    public static void loadAll() {
        // Multiplying before dividing keeps integer precision: on a 240x320 screen fieldPX is 59
        // and fieldPY is 196; on 480x640 they are 118 and 392.
        fieldPX = Control.SCREEN_WIDTH * 59 / 240;
        fieldPY = Control.SCREEN_HEIGHT * 196 / 320;
        // The 240/240 factor leaves the screen width unchanged, so on a 240-wide screen fieldPW is
        // 240 - 2*59 = 122.
        fieldPW = Control.SCREEN_WIDTH * 240 / 240 - (fieldPX * 2);
        // On a 320-high screen this is 300 - 196 = 104 pixels.
        fieldPH = Control.SCREEN_HEIGHT * 300 / 320 - fieldPY;
        MENU_MESSAGE_WIDTH = Control.SCREEN_WIDTH * 200 / 240;

        // Integer halving compounds: with a 15-pixel tile QUESTION_MARGIN is 7,
        // QUESTION_TEXT_MARGIN is 1 and POPUP_MARGIN, set below, is 3.
        QUESTION_MARGIN = Control.TILE_SIZE / 2;
        QUESTION_TEXT_MARGIN = Control.TILE_SIZE / 8;
        // The top bar is five thirds of the font size and the bottom bar one pixel less than the
        // font size, so both scale with the text drawn in them.
        MENU_TOP_BAR_HEIGHT = Control.FONT_SIZE * 5 / 3;
        MENU_TOP_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 3;
        MENU_BOT_BAR_HEIGHT = Control.FONT_SIZE - 1;
        MENU_BOT_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 4;
        POPUP_MARGIN = QUESTION_MARGIN / 2;

        // Slot 0 gets -1 in both key icon arrays; positions are written only for slots 1 to 11.
        keyIconPx[0] = -1;

        // Keys 1 to 3 sit on one row at 148/320 of the height, spaced at 70, 120 and 170 of 240
        // across; on a 240-wide screen that is exactly 70, 120 and 170 pixels.
        keyIconPx[1] = Control.SCREEN_WIDTH * 70 / 240;
        keyIconPx[2] = Control.SCREEN_WIDTH * 120 / 240;
        keyIconPx[3] = Control.SCREEN_WIDTH * 170 / 240;

        // Keys 4-6 and 7-9 use the same three columns (15, 120 and 230 of 240), and keys 10 and 11
        // use the outer two columns only.
        keyIconPx[4] = Control.SCREEN_WIDTH * 15 / 240;
        keyIconPx[5] = Control.SCREEN_WIDTH * 120 / 240;
        keyIconPx[6] = Control.SCREEN_WIDTH * 230 / 240;

        keyIconPx[7] = Control.SCREEN_WIDTH * 15 / 240;
        keyIconPx[8] = Control.SCREEN_WIDTH * 120 / 240;
        keyIconPx[9] = Control.SCREEN_WIDTH * 230 / 240;

        keyIconPx[10] = Control.SCREEN_WIDTH * 15 / 240;
        keyIconPx[11] = Control.SCREEN_WIDTH * 230 / 240;

        keyIconPy[0] = -1;

        keyIconPy[1] = Control.SCREEN_HEIGHT * 148 / 320;
        keyIconPy[2] = Control.SCREEN_HEIGHT * 148 / 320;
        keyIconPy[3] = Control.SCREEN_HEIGHT * 148 / 320;

        // The side keys in this group are moved up by half a tile or a whole tile from their base
        // row, while the middle key uses a different base row of 210/320 with no offset.
        keyIconPy[4] = Control.SCREEN_HEIGHT * 205 / 320 - Control.TILE_SIZE / 2;
        keyIconPy[5] = Control.SCREEN_HEIGHT * 210 / 320;
        keyIconPy[6] = Control.SCREEN_HEIGHT * 205 / 320 - Control.TILE_SIZE;

        keyIconPy[7] = Control.SCREEN_HEIGHT * 245 / 320 - Control.TILE_SIZE;
        keyIconPy[8] = Control.SCREEN_HEIGHT * 285 / 320;
        keyIconPy[9] = Control.SCREEN_HEIGHT * 245 / 320 - Control.TILE_SIZE;

        keyIconPy[10] = Control.SCREEN_HEIGHT * 285 / 320 - Control.TILE_SIZE / 2;
        keyIconPy[11] = Control.SCREEN_HEIGHT * 285 / 320 - Control.TILE_SIZE / 2;

        // The touch box for keys 1 to 3 starts one tile left of and above the icon point and is
        // two tiles wide and high, so it is centred on that point: with a 16-pixel tile on a
        // 240-wide screen, key 1 reacts from x 54 to 86.
        TouchPx[1] = Control.SCREEN_WIDTH * 70 / 240 - Control.TILE_SIZE;
        TouchPx[2] = Control.SCREEN_WIDTH * 120 / 240 - Control.TILE_SIZE;
        TouchPx[3] = Control.SCREEN_WIDTH * 170 / 240 - Control.TILE_SIZE;

        TouchPy[1] = Control.SCREEN_HEIGHT * 148 / 320 - Control.TILE_SIZE;
        TouchPy[2] = Control.SCREEN_HEIGHT * 148 / 320 - Control.TILE_SIZE;
        TouchPy[3] = Control.SCREEN_HEIGHT * 148 / 320 - Control.TILE_SIZE;

        // Only keys 8 and 5 get a touch Y here, each half a tile above its icon Y; their X, width
        // and height are not set in this method.
        TouchPy[8] = Control.SCREEN_HEIGHT * 285 / 320 - Control.TILE_SIZE / 2;
        TouchPy[5] = Control.SCREEN_HEIGHT * 210 / 320 - Control.TILE_SIZE / 2;

        touchWidth[1] = Control.TILE_SIZE * 2;
        touchWidth[2] = Control.TILE_SIZE * 2;
        touchWidth[3] = Control.TILE_SIZE * 2;

        touchHeight[1] = Control.TILE_SIZE * 2;
        touchHeight[2] = Control.TILE_SIZE * 2;
        touchHeight[3] = Control.TILE_SIZE * 2;

        // The smoke system is created and given imgSmoke before any smoke frame is loaded. This
        // works only because the array object is shared, so the frames loaded into imgSmoke
        // further down are the ones it sees. If imgSmoke were replaced by a new array later,
        // partSmoke would keep the old one.
        partSmoke = new ParSys(6, 4, 1, 40);
        partSmoke.particles = imgSmoke;

        // imgStereo needs at least three slots.
        imgStereo[0] = Control.loadImage("stereo_1");
        imgStereo[1] = Control.loadImage("stereo_2");
        imgStereo[2] = Control.loadImage("stereo_3");

        imgCounterTop = Control.loadImage("counter_top");
        imgCounterRight = Control.loadImage("counter_right");
        imgRegister = Control.loadImage("cashregister");
        imgFloor = Control.loadImage("floor");

        imgTraySiringhe = Control.loadImage("icona_siringa");
        imgTrayGesso = Control.loadImage("icona_benda");
        imgTrayPillole = Control.loadImage("tray_pillole");

        imgCookies = Control.loadImage("biscotto");

        imgPastryTray = Control.loadImage("cookietray");
        imgPastryTray2 = Control.loadImage("cookietray2");
        imgPastryTray3 = Control.loadImage("cookietray3");

        // Red machine images: index (level-1)*2+(pos-1), for example machine_red_2_pos_1 at 2.
        imgCoffeeMachines1[0] = Control.loadImage("machine_red_1_pos_1");
        imgCoffeeMachines1[1] = Control.loadImage("machine_red_1_pos_2");
        imgCoffeeMachines1[2] = Control.loadImage("machine_red_2_pos_1");
        imgCoffeeMachines1[3] = Control.loadImage("machine_red_2_pos_2");
        imgCoffeeMachines1[4] = Control.loadImage("machine_red_3_pos_1");
        imgCoffeeMachines1[5] = Control.loadImage("machine_red_3_pos_2");
        imgCoffeeMachines1[6] = Control.loadImage("machine_red_4_pos_1");
        imgCoffeeMachines1[7] = Control.loadImage("machine_red_4_pos_2");

        // Green machine images use three positions per level, so each level takes three slots and
        // level 4 ends at 11.
        imgCoffeeMachines2[0] = Control.loadImage("machine_green_1_pos_1");
        imgCoffeeMachines2[1] = Control.loadImage("machine_green_1_pos_2");
        imgCoffeeMachines2[2] = Control.loadImage("machine_green_1_pos_3");
        imgCoffeeMachines2[3] = Control.loadImage("machine_green_2_pos_1");
        imgCoffeeMachines2[4] = Control.loadImage("machine_green_2_pos_2");
        imgCoffeeMachines2[5] = Control.loadImage("machine_green_2_pos_3");
        imgCoffeeMachines2[6] = Control.loadImage("machine_green_3_pos_1");
        imgCoffeeMachines2[7] = Control.loadImage("machine_green_3_pos_2");
        imgCoffeeMachines2[8] = Control.loadImage("machine_green_3_pos_3");
        imgCoffeeMachines2[9] = Control.loadImage("machine_green_4_pos_1");
        imgCoffeeMachines2[10] = Control.loadImage("machine_green_4_pos_2");
        imgCoffeeMachines2[11] = Control.loadImage("machine_green_4_pos_3");

        // The three green base images follow the twelve level images at 12 to 14, so
        // imgCoffeeMachines2 needs at least 15 slots.
        imgCoffeeMachines2[12] = Control.loadImage("machine_green_base");
        imgCoffeeMachines2[13] = Control.loadImage("machine_green_base_update");
        imgCoffeeMachines2[14] = Control.loadImage("machine_green_base_update_4");

        imgCoffeeMachines3[0] = Control.loadImage("machine_blue_1_pos_1");
        imgCoffeeMachines3[1] = Control.loadImage("machine_blue_1_pos_2");
        imgCoffeeMachines3[2] = Control.loadImage("machine_blue_2_pos_1");
        imgCoffeeMachines3[3] = Control.loadImage("machine_blue_2_pos_2");
        imgCoffeeMachines3[4] = Control.loadImage("machine_blue_3_pos_1");
        imgCoffeeMachines3[5] = Control.loadImage("machine_blue_3_pos_2");
        imgCoffeeMachines3[6] = Control.loadImage("machine_blue_4_pos_1");
        imgCoffeeMachines3[7] = Control.loadImage("machine_blue_4_pos_2");

        // The four blue base images sit at 8 to 11, after the eight level images, so
        // imgCoffeeMachines3 needs at least 12 slots.
        imgCoffeeMachines3[8] = Control.loadImage("machine_blue_base_pos_1");
        imgCoffeeMachines3[9] = Control.loadImage("machine_blue_base_pos_2");
        imgCoffeeMachines3[10] = Control.loadImage("machine_blue_base_4_pos_1");
        imgCoffeeMachines3[11] = Control.loadImage("machine_blue_base_4_pos_2");

        // Only indices 2 to 7 and 11 to 16 of imgProducts are written here, so the array needs at
        // least 17 slots.
        imgProducts[2] = Control.loadImage("fever");
        imgProducts[3] = Control.loadImage("allergy");
        imgProducts[4] = Control.loadImage("unknown_fracture");
        imgProducts[5] = Control.loadImage("stomachache");
        imgProducts[6] = Control.loadImage("skin_condition");
        imgProducts[7] = Control.loadImage("lame_condition");

        imgProducts[11] = Control.loadImage("vaccine");
        imgProducts[12] = Control.loadImage("parasites");
        imgProducts[13] = Control.loadImage("sickness");
        imgProducts[14] = Control.loadImage("fleas");
        imgProducts[15] = Control.loadImage("fracture");
        imgProducts[16] = Control.loadImage("distorsione");

        imgPieceS = Control.loadImage("piece_of_bun_p");
        imgPieceP = Control.loadImage("piece_of_bun_g");
        imgPieceG = Control.loadImage("piece_of_bun_o");
        imgPieceC = Control.loadImage("piece_of_bun_c");

        // imgOven holds four images; the two ugn_tel images go into their own fields instead.
        imgOven[0] = Control.loadImage("ugn");
        imgOven[1] = Control.loadImage("ugn_2");
        imgOven[2] = Control.loadImage("ugn_3");
        imgOven[3] = Control.loadImage("ugn_4");

        ovenMain_phone = Control.loadImage("ugn_tel");
        ovenMain_busy = Control.loadImage("ugn_tel_busy");

        imgTrashCan = Control.loadImage("bin");

        // Seven animal images at 0 to 6.
        imgAnimal[0] = Control.loadImage("iguana");
        imgAnimal[1] = Control.loadImage("tarta");
        imgAnimal[2] = Control.loadImage("criceto");
        imgAnimal[3] = Control.loadImage("cane");
        imgAnimal[4] = Control.loadImage("coniglio");
        imgAnimal[5] = Control.loadImage("gatto");
        imgAnimal[6] = Control.loadImage("parrot");

        imgBar = Control.loadImage("indicatore_barra");
        imgBarBase = Control.loadImage("indicatore_sfondo");

        // The smoke frames are stored in reverse name order, so index 0 holds smoke_5 and index 4
        // holds smoke_1.
        imgSmoke[0] = Control.loadImage("smoke_5");
        imgSmoke[1] = Control.loadImage("smoke_4");
        imgSmoke[2] = Control.loadImage("smoke_3");
        imgSmoke[3] = Control.loadImage("smoke_2");
        imgSmoke[4] = Control.loadImage("smoke_1");

        // Four frames at 0 to 3; no particle system is built on this array here.
        imgAngryCloud[0] = Control.loadImage("angrycloud_1_alpha");
        imgAngryCloud[1] = Control.loadImage("angrycloud_2_alpha");
        imgAngryCloud[2] = Control.loadImage("angrycloud_3_alpha");
        imgAngryCloud[3] = Control.loadImage("angrycloud_4_alpha");

        imgBubble = Control.loadImage("bobble_alpha");
        imgBubblePoint = Control.loadImage("bobble_point_alpha");
        imgBubblePoint2 = Control.loadImage("bobble_point_2_alpha");

        // Two pickup images, later handed as a whole to partPickup.
        imgPickups[0] = Control.loadImage("cash_alpha");
        imgPickups[1] = Control.loadImage("heart_alpha");

        // Five curse frames, later handed to partCurse.
        imgCurse[0] = Control.loadImage("curse_1_alpha");
        imgCurse[1] = Control.loadImage("curse_2_alpha");
        imgCurse[2] = Control.loadImage("curse_3_alpha");
        imgCurse[3] = Control.loadImage("curse_4_alpha");
        imgCurse[4] = Control.loadImage("curse_5_alpha");

        // Three note images, later handed to partNotes.
        imgNote[0] = Control.loadImage("note_blue_alpha");
        imgNote[1] = Control.loadImage("note_green_alpha");
        imgNote[2] = Control.loadImage("note_yellow_alpha");

        // Magic dust / particle effect
        imgDust[0] = Control.loadImage("dust_r_1_alpha");
        imgDust[1] = Control.loadImage("dust_r_2_alpha");
        imgDust[2] = Control.loadImage("dust_r_3_alpha");
        imgDust[3] = Control.loadImage("dust_r_4_alpha");
        imgDust[4] = Control.loadImage("dust_r_5_alpha");
        imgDust[5] = Control.loadImage("dust_r_6_alpha");
        imgDust[6] = Control.loadImage("dust_r_7_alpha");
        imgDust[7] = Control.loadImage("dust_r_8_alpha");

        // Each dust colour takes a block of eight frames at 8 times its place in the load order
        // plus frame number minus 1, so dust_g_1 is at 8 and dust_p_8 at 71.
        imgDust[8] = Control.loadImage("dust_g_1_alpha");
        imgDust[9] = Control.loadImage("dust_g_2_alpha");
        imgDust[10] = Control.loadImage("dust_g_3_alpha");
        imgDust[11] = Control.loadImage("dust_g_4_alpha");
        imgDust[12] = Control.loadImage("dust_g_5_alpha");
        imgDust[13] = Control.loadImage("dust_g_6_alpha");
        imgDust[14] = Control.loadImage("dust_g_7_alpha");
        imgDust[15] = Control.loadImage("dust_g_8_alpha");

        imgDust[16] = Control.loadImage("dust_b_1_alpha");
        imgDust[17] = Control.loadImage("dust_b_2_alpha");
        imgDust[18] = Control.loadImage("dust_b_3_alpha");
        imgDust[19] = Control.loadImage("dust_b_4_alpha");
        imgDust[20] = Control.loadImage("dust_b_5_alpha");
        imgDust[21] = Control.loadImage("dust_b_6_alpha");
        imgDust[22] = Control.loadImage("dust_b_7_alpha");
        imgDust[23] = Control.loadImage("dust_b_8_alpha");

        imgDust[24] = Control.loadImage("dust_y_1_alpha");
        imgDust[25] = Control.loadImage("dust_y_2_alpha");
        imgDust[26] = Control.loadImage("dust_y_3_alpha");
        imgDust[27] = Control.loadImage("dust_y_4_alpha");
        imgDust[28] = Control.loadImage("dust_y_5_alpha");
        imgDust[29] = Control.loadImage("dust_y_6_alpha");
        imgDust[30] = Control.loadImage("dust_y_7_alpha");
        imgDust[31] = Control.loadImage("dust_y_8_alpha");

        imgDust[32] = Control.loadImage("dust_w_1_alpha");
        imgDust[33] = Control.loadImage("dust_w_2_alpha");
        imgDust[34] = Control.loadImage("dust_w_3_alpha");
        imgDust[35] = Control.loadImage("dust_w_4_alpha");
        imgDust[36] = Control.loadImage("dust_w_5_alpha");
        imgDust[37] = Control.loadImage("dust_w_6_alpha");
        imgDust[38] = Control.loadImage("dust_w_7_alpha");
        imgDust[39] = Control.loadImage("dust_w_8_alpha");

        imgDust[40] = Control.loadImage("dust_d_1_alpha");
        imgDust[41] = Control.loadImage("dust_d_2_alpha");
        imgDust[42] = Control.loadImage("dust_d_3_alpha");
        imgDust[43] = Control.loadImage("dust_d_4_alpha");
        imgDust[44] = Control.loadImage("dust_d_5_alpha");
        imgDust[45] = Control.loadImage("dust_d_6_alpha");
        imgDust[46] = Control.loadImage("dust_d_7_alpha");
        imgDust[47] = Control.loadImage("dust_d_8_alpha");

        imgDust[48] = Control.loadImage("dust_br_1_alpha");
        imgDust[49] = Control.loadImage("dust_br_2_alpha");
        imgDust[50] = Control.loadImage("dust_br_3_alpha");
        imgDust[51] = Control.loadImage("dust_br_4_alpha");
        imgDust[52] = Control.loadImage("dust_br_5_alpha");
        imgDust[53] = Control.loadImage("dust_br_6_alpha");
        imgDust[54] = Control.loadImage("dust_br_7_alpha");
        imgDust[55] = Control.loadImage("dust_br_8_alpha");

        imgDust[56] = Control.loadImage("dust_db_1_alpha");
        imgDust[57] = Control.loadImage("dust_db_2_alpha");
        imgDust[58] = Control.loadImage("dust_db_3_alpha");
        imgDust[59] = Control.loadImage("dust_db_4_alpha");
        imgDust[60] = Control.loadImage("dust_db_5_alpha");
        imgDust[61] = Control.loadImage("dust_db_6_alpha");
        imgDust[62] = Control.loadImage("dust_db_7_alpha");
        imgDust[63] = Control.loadImage("dust_db_8_alpha");

        imgDust[64] = Control.loadImage("dust_p_1_alpha");
        imgDust[65] = Control.loadImage("dust_p_2_alpha");
        imgDust[66] = Control.loadImage("dust_p_3_alpha");
        imgDust[67] = Control.loadImage("dust_p_4_alpha");
        imgDust[68] = Control.loadImage("dust_p_5_alpha");
        imgDust[69] = Control.loadImage("dust_p_6_alpha");
        imgDust[70] = Control.loadImage("dust_p_7_alpha");
        imgDust[71] = Control.loadImage("dust_p_8_alpha");

        imgShadow = Control.loadImage("shadow_alpha");
        // imgShadowCustomer is the same image object as imgShadow, not a separate load, so both
        // names always draw the same shadow after loadAll.
        imgShadowCustomer = imgShadow;

        // The three wall images are not in load-name order: out_wall goes to imgShopWall2,
        // out_wall_left to imgShopWall1 and out_wall_right to imgShopWall3.
        imgShopCarpet1 = Control.loadImage("out_carpet_1");
        imgShopCarpet2 = Control.loadImage("out_carpet_2");
        imgShopDoors = Control.loadImage("out_doors");
        imgShopFloor1 = Control.loadImage("out_floor_1");
        imgShopFloor2 = Control.loadImage("out_floor_2");
        imgShopWall2 = Control.loadImage("out_wall");
        imgShopWall1 = Control.loadImage("out_wall_left");
        imgShopWall3 = Control.loadImage("out_wall_right");

        imgPickChar = Control.loadImage("pick_char");

        imgCheckbox = Control.loadImage("checkbox_empty");
        imgCheckboxChecked = Control.loadImage("checkbox_checked");
        imgOrderCheckbox = Control.loadImage("done");

        // Slots 0 to 3 hold the four corner pieces, 4 the horizontal edge and 5 the vertical edge,
        // so imgPopup needs six slots.
        imgPopup[0] = Control.loadImage("popup_cornar_1");
        imgPopup[1] = Control.loadImage("popup_cornar_2");
        imgPopup[2] = Control.loadImage("popup_cornar_3");
        imgPopup[3] = Control.loadImage("popup_cornar_4");

        imgPopup[4] = Control.loadImage("popup_horiz");
        imgPopup[5] = Control.loadImage("popup_vert");

        // Three pieces: mcentro at 0, mlatosx at 1 and mlatodx at 2.
        imgButtonBar[0] = Control.loadImage("mcentro");
        imgButtonBar[1] = Control.loadImage("mlatosx");
        imgButtonBar[2] = Control.loadImage("mlatodx");

        imgMenuBg = Control.loadImage("menu_bg");
        imgMenuHeader = Control.loadImage("menu_trim");
        imgMenuMarker = Control.loadImage("menu_marker");
        imgMenuTop = Control.loadImage("menu_top");
        imgMenuBot = Control.loadImage("menu_bottom");

        // Four upgrade icons; the star images loaded next are separate on and off fields.
        imgUpgradeIcons[0] = Control.loadImage("shop_speed");
        imgUpgradeIcons[1] = Control.loadImage("shop_coffee");
        imgUpgradeIcons[2] = Control.loadImage("shop_oven");
        imgUpgradeIcons[3] = Control.loadImage("shop_stereo");

        imgUpgradeStarOn = Control.loadImage("shop_star_light");
        imgUpgradeStarOff = Control.loadImage("shop_star_dead");

        imgOvenMenuBg = Control.loadImage("ugn_pick");

        imgButtonOk = Control.loadImage("ok");
        imgButtonBack = Control.loadImage("back");

        imgHud = Control.loadImage("hud_trim");
        imgHudCut = Control.loadImage("hud_trim_cut");
        imgHudCash = Control.loadImage("hud_trim_cash");
        imgHudClock = Control.loadImage("hud_trim_clock");
        imgHudShadow = Control.loadImage("hud_trim_shadow");
        imgHudSmiley = Control.loadImage("hud_smily");
        imgHudSmileySad = Control.loadImage("hud_smily_sad");

        imgHudMenu = Control.loadImage("hud_menu");

        // Six body images: the three b images at 0 to 2, the three g images at 3 to 5.
        imgCustomerBody[0] = Control.loadImage("body_b1");
        imgCustomerBody[1] = Control.loadImage("body_b2");
        imgCustomerBody[2] = Control.loadImage("body_b3");
        imgCustomerBody[3] = Control.loadImage("body_g1");
        imgCustomerBody[4] = Control.loadImage("body_g2");
        imgCustomerBody[5] = Control.loadImage("body_g3");

        // Three head images at 0 to 2 in the load order customer_angry, customer_none,
        // customer_happy.
        imgCustomerHead[0] = Control.loadImage("customer_angry");
        imgCustomerHead[1] = Control.loadImage("customer_none");
        imgCustomerHead[2] = Control.loadImage("customer_happy");

        // Hair uses one array for both sets: the eleven boy images at 0 to 10, then the girl
        // images continue at 11.
        imgCustomerHair[0] = Control.loadImage("hair_boy_01");
        imgCustomerHair[1] = Control.loadImage("hair_boy_02");
        imgCustomerHair[2] = Control.loadImage("hair_boy_03");
        imgCustomerHair[3] = Control.loadImage("hair_boy_04");
        imgCustomerHair[4] = Control.loadImage("hair_boy_05");
        imgCustomerHair[5] = Control.loadImage("hair_boy_06");
        imgCustomerHair[6] = Control.loadImage("hair_boy_07");
        imgCustomerHair[7] = Control.loadImage("hair_boy_08");
        imgCustomerHair[8] = Control.loadImage("hair_boy_09");
        imgCustomerHair[9] = Control.loadImage("hair_boy_10");
        imgCustomerHair[10] = Control.loadImage("hair_boy_11");

        // The nine girl images fill 11 to 19, so imgCustomerHair needs 20 slots.
        imgCustomerHair[11] = Control.loadImage("hair_girl_01");
        imgCustomerHair[12] = Control.loadImage("hair_girl_02");
        imgCustomerHair[13] = Control.loadImage("hair_girl_03");
        imgCustomerHair[14] = Control.loadImage("hair_girl_04");
        imgCustomerHair[15] = Control.loadImage("hair_girl_05");
        imgCustomerHair[16] = Control.loadImage("hair_girl_06");
        imgCustomerHair[17] = Control.loadImage("hair_girl_07");
        imgCustomerHair[18] = Control.loadImage("hair_girl_08");
        imgCustomerHair[19] = Control.loadImage("hair_girl_09");

        /* UP */
        imgBaristaLeftArmUp[0] = Control.loadImage("back_larm_hold");
        imgBaristaLeftArmUp[1] = Control.loadImage("front_larm_hold");
        imgBaristaLeftArmUp[2] = Control.loadImage("lside_larm");
        imgBaristaLeftArmUp[3] = Control.loadImage("rside_larm_hold");

        // Right arm up uses the same direction order as the left arm: back, front, lside, rside.
        imgBaristaRightArmUp[0] = Control.loadImage("back_rarm_hold");
        imgBaristaRightArmUp[1] = Control.loadImage("front_rarm_hold");
        imgBaristaRightArmUp[2] = Control.loadImage("lside_rarm");
        imgBaristaRightArmUp[3] = Control.loadImage("rside_rarm_hold");

        /* DOWN */
        imgBaristaLeftArmDown[0] = Control.loadImage("back_larm");
        // Slots 2 and 3 of the left arm down hold the lside_arm and rside_arm images, which are
        // later shared with the right arm.
        imgBaristaLeftArmDown[1] = Control.loadImage("front_larm");
        imgBaristaLeftArmDown[2] = Control.loadImage("lside_arm");
        imgBaristaLeftArmDown[3] = Control.loadImage("rside_arm");

        // Only slots 0 and 1 of the right arm down are loaded here; slots 2 and 3 are filled
        // further down by copying from the left arm.
        imgBaristaRightArmDown[0] = Control.loadImage("back_rarm");
        imgBaristaRightArmDown[1] = Control.loadImage("front_rarm");

        // 5 leg frames per direction: 0-3 are the walk animation, 4 is standing still.
        imgBaristaLegs[0][0] = Control.loadImage("back_feet_walk_1");
        imgBaristaLegs[0][1] = Control.loadImage("back_feet_walk_2");
        imgBaristaLegs[0][2] = Control.loadImage("back_feet_walk_3");
        imgBaristaLegs[0][3] = Control.loadImage("back_feet_walk_4");
        imgBaristaLegs[0][4] = Control.loadImage("back_feet");

        // Direction row 1 uses the front images; rows 2 and 3 hold lside and rside.
        imgBaristaLegs[1][0] = Control.loadImage("front_feet_walk_1");
        imgBaristaLegs[1][1] = Control.loadImage("front_feet_walk_2");
        imgBaristaLegs[1][2] = Control.loadImage("front_feet_walk_3");
        imgBaristaLegs[1][3] = Control.loadImage("front_feet_walk_4");
        imgBaristaLegs[1][4] = Control.loadImage("front_feet");

        imgBaristaLegs[2][0] = Control.loadImage("lside_feet_walk_1");
        imgBaristaLegs[2][1] = Control.loadImage("lside_feet_walk_2");
        imgBaristaLegs[2][2] = Control.loadImage("lside_feet_walk_3");
        imgBaristaLegs[2][3] = Control.loadImage("lside_feet_walk_4");
        imgBaristaLegs[2][4] = Control.loadImage("lside_feet");

        imgBaristaLegs[3][0] = Control.loadImage("rside_feet_walk_1");
        imgBaristaLegs[3][1] = Control.loadImage("rside_feet_walk_2");
        imgBaristaLegs[3][2] = Control.loadImage("rside_feet_walk_3");
        imgBaristaLegs[3][3] = Control.loadImage("rside_feet_walk_4");
        imgBaristaLegs[3][4] = Control.loadImage("rside_feet");
//Head boy
        imgBaristaHeadBoy[0] = Control.loadImage("head_boy_back");
        imgBaristaHeadBoy[1] = Control.loadImage("head_boy_front");
        imgBaristaHeadBoy[2] = Control.loadImage("head_boy_lside");
        imgBaristaHeadBoy[3] = Control.loadImage("head_boy_rside");

//Head girl
        imgBaristaHeadGirl[0] = Control.loadImage("head_girl_back");
        imgBaristaHeadGirl[1] = Control.loadImage("head_girl_front");
        imgBaristaHeadGirl[2] = Control.loadImage("head_girl_lside");
        imgBaristaHeadGirl[3] = Control.loadImage("head_girl_rside");

        // Must come after the left arm down images at slots 2 and 3 are loaded, or null would be
        // copied; both arms then share the same side image objects.
        imgBaristaRightArmDown[2] = imgBaristaLeftArmDown[2];
        imgBaristaRightArmDown[3] = imgBaristaLeftArmDown[3];

        // The magic dust system gets the full 72-frame imgDust array, so it reads all nine colour
        // groups from one array.
        partMagicDust = new ParSys(15, 12, 1, 50);
        partMagicDust.particles = imgDust;

        // partPickup, partCurse and partNotes are created with their arrays already loaded, unlike
        // partSmoke.
        partPickup = new ParSys(11, 0, 1, 10);
        partPickup.particles = imgPickups;

        partCurse = new ParSys(11, 5, 1, 10);
        partCurse.particles = imgCurse;

        partNotes = new ParSys(11, 11, 1, 10);
        partNotes.particles = imgNote;

        // Station.queueIcons needs 12 slots: digits 0 to 9 at their own index, then icon_star at
        // 10 and icon_canc at 11.
        Station.queueIcons[0] = Control.loadImage("icon_0");
        Station.queueIcons[1] = Control.loadImage("icon_1");
        Station.queueIcons[2] = Control.loadImage("icon_2");
        Station.queueIcons[3] = Control.loadImage("icon_3");
        Station.queueIcons[4] = Control.loadImage("icon_4");
        Station.queueIcons[5] = Control.loadImage("icon_5");
        Station.queueIcons[6] = Control.loadImage("icon_6");
        Station.queueIcons[7] = Control.loadImage("icon_7");
        Station.queueIcons[8] = Control.loadImage("icon_8");
        Station.queueIcons[9] = Control.loadImage("icon_9");
        Station.queueIcons[10] = Control.loadImage("icon_star");
        Station.queueIcons[11] = Control.loadImage("icon_canc");

        // queueIconsLive uses the same indexing as queueIcons, so a digit or symbol keeps one
        // index across both arrays.
        Station.queueIconsLive[0] = Control.loadImage("icon_0_live");
        Station.queueIconsLive[1] = Control.loadImage("icon_1_live");
        Station.queueIconsLive[2] = Control.loadImage("icon_2_live");
        Station.queueIconsLive[3] = Control.loadImage("icon_3_live");
        Station.queueIconsLive[4] = Control.loadImage("icon_4_live");
        Station.queueIconsLive[5] = Control.loadImage("icon_5_live");
        Station.queueIconsLive[6] = Control.loadImage("icon_6_live");
        Station.queueIconsLive[7] = Control.loadImage("icon_7_live");
        Station.queueIconsLive[8] = Control.loadImage("icon_8_live");
        Station.queueIconsLive[9] = Control.loadImage("icon_9_live");
        Station.queueIconsLive[10] = Control.loadImage("icon_star_live");
        Station.queueIconsLive[11] = Control.loadImage("icon_canc_live");

        // Constant size for all icons
        iconSize = Station.queueIcons[0].getWidth() * 9 / 8;

        // Runs after iconSize is measured, which relies on Station.queueIcons[0] being non-null;
        // the loop fills exactly three queues, so customerQueues needs at least three slots.
        for (int i = 0; i < 3; i++) {
            customerQueues[i] = new Vector();
        }
    }
}
