/*
 * Holds the whole game's shared state as static fields of a single class. This state covers mode
 * and difficulty, day timing, the barista's position and hands, the shop and equipment upgrade
 * tables, customer lines and the player queue, loaded images, in-game menu ids and action codes,
 * play statistics, and saved snapshots for the training, career and endless modes. Since every
 * member is static, all code works on one shared copy and needs no instance to reach it. The set*
 * groups mirror the live fields' types, for example setEndQueue and queue are both int[], so
 * saving and resuming copy values across field by field.
 */
package TalriTia.Pet.Vet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Declares no instance fields, so an instance carries no state of its own; anything it acts on
 * lives in the static fields below, shared by every caller.
 */
public class Game implements ActionListener
{
////////////////////////////GAME DEFINITIONS/////////////////////////////////////////
//------------------------------------------CHEAT KEYS---------------------------------------
	public static final boolean						DEBUG = false;//enables cheats, for developing only
	public static final boolean						VISUAL_DEBUG = false;//display station areas for debug purposes
	public static final boolean						FORCE_TRUE_SCREEN_SIZE = false;
	public static final boolean						AUTOPLAY = false;

//------------------------------------AVAILABLE GAME MODES and DIFFICULTY---------------------------------------
/**training game mode*/
	public static final int				GAME_MODE_TRAINING = 0;
/**career game mode*/
	public static final int				GAME_MODE_CAREER= 1;
/**career, but please obey the time*/
	public static final int				GAME_MODE_TIME_CAREER= 2;
/**endless game mode*/
	public static final int				GAME_MODE_ENDLESS = 3;
/**time trial game mode*/
	public static final int				GAME_MODE_TIME_TRIAL = 4;

	public static final boolean			USE_MAX_DIFFICULTY = false;

/**easiest difficulty level*/
public static final int				DIFFICULTY_EASY = 1;
/**medium difficulty level*/
public static final int				DIFFICULTY_MEDIUM = 2;
/**hard difficulty level*/
public static final int				DIFFICULTY_HARD = 3;
/**
 * Named levels start at 1, so the int default of 0 matches none of DIFFICULTY_EASY,
 * DIFFICULTY_MEDIUM or DIFFICULTY_HARD until a level is assigned.
 */
/** game difficulty */
public static int				gameDifficulty;

//----------------------General game ---------------------------------------
	public static final boolean	CUSTOMER_BURST_MODE = true;
	public static final boolean	USE_SHOP_UPGRADES = true;//should the player be able to customize barista's shop?
	public static final boolean	AUTOMATIC_WAIT_FOR_SERVICE = true;
	public static final boolean	COFFEE_ON_ORDER_ONLY = true;
	
	public static final boolean USE_TOUCH_KEYS = true;//does this phone uses touch keyboard?

	public static final int DAY_TIME_LENGTH_TUTORIAL=30000;//time for each day in tutorial, in ms (30 secs)
	/**
	 * A full day runs five times as long as a tutorial day: 150000 / 30000 = 5.
	 */
	public static final int DAY_TIME_LENGTH=150000;//time for each current day, in ms (150 secs)
	//exclusive constants for each game mode
//career game mode valiables
	/** high score (career mode) */
	// Save: Highest career score
	public static int				highScoreCareer;
	/** high score (career mode) - achieved on day? */
	// Save: Highest career day
	public static int				highScoreCareerDay;
	public static final int				LAST_TRAINING_DAY = 8;
	public static final int				CAREER_CUSTOMERS = 5;
//endless mode
	/** high score (endless mode) */
	// Counting stats (Permanently)
	// Save: Highest endless score
	public static int				highScoreEndless;

//----------------------Max items per order variables -------------
/**max number of products in the order*/
	public static final int				MAX_ORDER = 4;
	
	public static final int 				Q_UPGRADE=1000;

/**
 * Each id from 0 to 15 stays below SHOP_UPGRADE_COUNT, so an array of that length has one slot per
 * id; the two void entries still take ids 11 and 13, which keeps every later id at a fixed
 * position.
 */
public static final int		SHOP_UPGRADE_CARPET1 = 0;
public static final int		SHOP_UPGRADE_PLANT1 = 1;
public static final int		SHOP_UPGRADE_COUCH = 2;
public static final int		SHOP_UPGRADE_LOGO1 = 3;
public static final int		SHOP_UPGRADE_FLOOR = 4;
public static final int		SHOP_UPGRADE_PLANT2 = 5;
public static final int		SHOP_UPGRADE_CARPET2 = 6;
public static final int		SHOP_UPGRADE_TABLE1 = 7;
public static final int		SHOP_UPGRADE_TABLE2 = 8;
public static final int		SHOP_UPGRADE_LOGO2 = 9;
public static final int		SHOP_UPGRADE_BAR = 10;
public static final int		SHOP_UPGRADE_void = 11;
public static final int		SHOP_UPGRADE_CHAIR = 12;
public static final int		SHOP_UPGRADE_void2 = 13;
public static final int		SHOP_UPGRADE_LIGHTS = 14;
public static final int		SHOP_UPGRADE_PANEL = 15;
/**
 * Equals the last id plus one, 15 + 1 = 16; adding an upgrade means giving it the next id and
 * raising this count with it.
 */
public static final int		SHOP_UPGRADE_COUNT = 16;
public static int selectedUpgrade;

	public static int				pointerDownX, pointerDownY;
	
	//upgrade menu
	public static final int		UPGRADE_BARISTA = 0;
	public static final int		UPGRADE_OVEN = 1;
	public static final int		UPGRADE_COFFEE = 2;
	public static final int		UPGRADE_MUSIC = 3;	
	public static final int		UPGRADE_COUNT = 4;
//=============================================================================================
// GAME MANAGEMENT VARIBALES, SHUFFLING VARIABLES
	public static final int		LINES = 3;
	public static final int		MAX_LINE_LENGTH = 4;
	public static final int		MAX_QUEUE = 50;
	public static final int 		STATIONS =12;
	
	//A few "constants" regarding barista
	public static  final int BARISTA_DIR_BACK = 0;
public static final int BARISTA_DIR_FRONT = 1;
	public static final int BARISTA_DIR_LEFT = 2;
	public static final int BARISTA_DIR_RIGHT = 3;
	
//Fixed point management
public static final int FPOS_MAX=65535;
	
/**
 * Starts at 0 and is neither final nor public, so only code in the TalriTia.Pet.Vet package can
 * change it.
 */
static int nextCustomerId=0;
//---------------------------------------DRAWING AND IMGS CONSTANTS---------------------------------------

	public static Image		imgPickChar;
	public static Image		imgButtonOk;
	public static Image		imgButtonBack;
	public static Image		imgPastryTray;
	public static Image		imgPastryTray2;
	public static Image		imgPastryTray3;
	
	//shop related images
	public static Image		imgFloor;
	public static Image		imgShopDoors;
	public static Image 		imgShadow;
	public static Image 		imgShadowCustomer;//a smaller customer shadow
	public static Image		imgTrashCan;

	public static Image		imgTrayGesso, imgTrayPillole, imgTraySiringhe;
	public static Image		imgRegister;

	/**
     * Each single image field is null until loadAll assigns it from Control.loadImage, so nothing
     * should draw with these before loading.
     */
	/**
     * Loaded from the ugn_tel and ugn_tel_busy images, separately from the four-entry imgOven
     * array.
     */
	/**
     * Images for the menu frame; paintMenu reads their sizes to lay out the header bars and
     * buttons.
     */
	public static Image 		ovenMain_phone,ovenMain_busy,
	imgCheckbox,
	imgCheckboxChecked,
	imgOrderCheckbox, imgUpgradeStarOn, imgUpgradeStarOff,
	imgCounterTop, imgCounterRight,
	imgCookies, imgOvenMenuBg,
//Beverage table img;
	imgBarBase, imgBar,
//hud elements
	imgHudMenu, imgHud, imgHudCut, imgHudClock, imgHudSmiley, imgHudSmileySad, imgHudCash, imgHudShadow, imgMenuBg, imgMenuTop, imgMenuBot, imgMenuMarker, imgMenuHeader,
	imgShopFloor1, imgShopFloor2, imgShopWall1, imgShopWall2, imgShopWall3, imgShopCarpet1, imgShopCarpet2;

//=============================================================================================
public static final int		MENU_NONE     = 0;
public static final int		MENU_PAUSE    = 1;
public static final int		MENU_OVEN     = 3;
public static final int		MENU_MESSAGE  = 4;
public static final int		MENU_MAX_COUNT= 6;
public static final int		MENU_CURRENT  = MENU_MAX_COUNT - 1;

	/**
	 * Pause and oven windows share the value 600, while the message window uses 1000.
	 */
	public static final int		MENU_PAUSE_PHASE = 600;
	public static final int		MENU_MESSAGE_PHASE = 1000;
	public static final int		MENU_OVEN_PHASE = 600;
	public static MenuObject		gameOverMenu;
	public static MenuObject		statsMenu;
	
	/** menus shown at the end of a day or game */
	public static MenuObject		trainingDayCompleteMenu;
	public static MenuObject		upgradeMenu;
/**
 * Action codes run from 1 to 9 with no two equal, so a single int names any choice, and 0 belongs
 * to none of them.
 */
public static final int		ACTION_CONTINUE_NEXT_DAY = 1;
public static final int		ACTION_UPGRADE = 2;
	public static final int		ACTION_SAVE_AND_EXIT = 3;
public static final int		ACTION_UPGRADE_MENU = 4;
public static final int		ACTION_CLOSE_PAUS_MENU = 5;
public static final int		ACTION_DISPLAY_STATS = 6;
public static final int		ACTION_CONTINUE_SAVED = 7;
	public static final int		ACTION_RETRY = 8;
	public static final int		ACTION_MENU_RIGHT_SOFT = 9;

//------------- STATS VARIABLES ------------------
/**defines how long the player has played*/
	/** statistics - amount of time played (ms) */
	/**
     * save writes this value with writeLong. The int counters above use writeInt, and the three
     * per-kind arrays are written interleaved for indices 0 to 2.
     */
	// Save: Total milliseconds playing.
	public static long				statsMilliSecondsPlayed;

/**
 * statsMilliSecondsPlayed above is a long because an int of milliseconds tops out at 2147483647,
 * about 24.8 days of play; the counters from here on are int.
 */
// Save: All the money earned
public static int				statsMoneyEarned;
/** statistics - days worked (career) */
// Save: Total days played
public static int				statsDaysWorked;
// Save: Total customers
public static int				statsCustomersServed;
// Save: Customers lost
public static int				statsCustomersLost;
// Save: Items thrown in the trash
public static int				statsItemsBined;
public static MenuObject		careerDayCompleteMenu;
	
	/**
	 * Read by paintMenuMessage as two shorts per text line; length / 2 gives the line count that
	 * sizes the sign box.
	 */
	private static short[] messageCurrentParsed;

	public static Station oven;
	public static Station trashCan;
	
	public static final int AUTOPLAY_SPEED = 15;
	
	public static Image imgBubble,imgBubblePoint,imgBubblePoint2;
	/**
     * Both margins are set in loadAll as fractions of Control.TILE_SIZE, half a tile and an eighth
     * of a tile, and POPUP_MARGIN is derived from QUESTION_MARGIN, so they change together if the
     * tile size changes.
     */
	public static int QUESTION_MARGIN;
	public static int QUESTION_TEXT_MARGIN;
	
	/**
     * Each particle system is built in loadAll and then given one of the image arrays as its
     * particles, sharing that array object rather than holding its own frames.
     */
	/** particle systems */
	/**
   * Painted only while a stereo upgrade is owned; see paintCafeFg.
   */
	//particle system for music notes
	public static ParSys			partPickup, partCurse, partSmoke, partNotes, partMagicDust;

/**
 * The endless snapshot goes further than career: it also keeps the barista's position, direction,
 * target, working value and both hands, the oven flag, the three lines, the player queue with its
 * length and indices, and the orders, trays and stations.
 */
// Endless save
public static boolean settingsEndlessSaved = false;
// Count players work day
public static int setCarGameDay;
public static int setCarGameTime;
public static int setCarGameDifficulty;
/**
     * Each setEndLineNCustomers row is one customer's Customer.save output, in queue order.
     * setEndStations has one row per station slot, and a null row marks an empty slot.
     */
public static int setEndGameDifficulty;
// Save: Current money
public static int setCarMoney;
public static int setEndMoney;
// Save: Current score money
public static int setCarScore;
public static int setEndScore;
public static int setEndGameTime;
public static int setEndGameDay;
/**
 * Each line is saved as an int[][], and setEndOrders, setEndTrays and setEndStations are int[][]
 * too, so the saved state holds plain ints and no Station objects.
 */
public static int setEndLine1Customers[][];
public static int setEndLine2Customers[][];
public static int setEndLine3Customers[][];
public static boolean setEndOvenActive;
public static int setEndBaristaX;
// Barista location
public static int setEndBaristaY;
// Barista direction
public static int setEndBaristaDir;
public static int setEndBaristaDirX;
public static int setEndBaristaDirY;
public static int setEndBaristaTargetX;
// Location to go to
public static int setEndBaristaTargetY;
public static int setEndBaristaWorking;
// Barista hands object
public static int setEndBaristaLeftHand;
public static int setEndBaristaRightHand;
// Save: Length of queue
public static int setEndQueueLength;
// Next insert index
public static int setEndQueueAddIndex;
// Next get index
public static int setEndQueueGetIndex;
/**
 * Sits beside carrerMadCustomers, the count that the difficulty comment above notes is kept in
 * save files.
 */
// Save: Angry customer count
public static int setEndMadCustomers;
// Save: Current score money
public static int setTraScore;
public static int setTraGameTime;
// Count players work day
public static int setTraGameDay;
/**
     * saveCurrentGame allocates a fresh four-entry setTraUpgrades on every training save.
     */
public static int setTraGameDifficulty;
// Save: Current money
public static int setTraMoney;


/*
 * Holds the game's shared state as public static fields: day timing, money and score, the
 * barista's position, movement and held objects, stations and customer queues, upgrade levels and
 * prices, loaded images, touch-key layout and per-mode saved settings. Other classes read and
 * write these fields directly, so every value lives once for the whole program. The only method,
 * checkShopUpgrades, compares statsCustomersServed against fixed thresholds, unlocks upgrade pairs
 * in shopUpgrades and shows a notification built from Control.lang text.
 */
	/**
	 * Final fixes only the array reference, not its contents, so entries can still be written at
	 * runtime; the same holds for fieldObstacles, SHOP_UPGRADE_LEVEL, magicColorMapping and
	 * touchKeyMapping.
	 */
	public static final int[] MAX_DIFFICULTY_DAY = { 0, 25, 20, 15 };
	/**
	 * Holds one of the GAME_MODE_ values 0 to 4; being non-final, it is the single place the
	 * current mode lives, and every branch on mode reads this shared copy.
	 */
	/** current game mode */
	/**
	 * The doors image in paintCafeBg appears only once gameDayTime has reached gameDayLength and
	 * gameMode is not 3.
	 */
	/**
     * Only index 0 of money and score is read or written here. gameMode takes the values 0, 1 and
     * 3 in the switches below.
     */
	public static int gameMode = 0;
	//game specific difficulty variables save in savefiles
	/** number of angry customers (career) */
	public static int carrerMadCustomers = 0;
	// total game time
	/** game time passed (ms) */
	// Basic
	public static int gameTime = 0;
	// length of one day in time units
	/** length of a day (training and career modes) (ms) */
	public static int gameDayLength = DAY_TIME_LENGTH;
	// time on the current day
	/** time passed on current day (ms)
     *  (training and career modes) */
	public static int gameDayTime = 0;
	/** current game day */
	// Count players work day
	public static int gameDay = 0;
	/**
	 * Money and score are one-element arrays, so code that receives the array can change the
	 * shared value in place.
	 */
	/**
	 * Only index 0 is read or written here; initCareerMenu hands the array itself to
	 * MenuObject.createValue.
	 */
	// Money
	public static int[] money = new int[1];
	/**
     * Only index 0 is read here; it is compared against the stored high scores.
     */
	public static int[] score = new int[1];

	// Playing field in pixels
	//---------------------- current bakery 'plot' variables -----------
	// X position and width for field
	public static int fieldPX = Control.SCREEN_WIDTH * 59 / 240;
	// Y position and height for field
	public static int fieldPY = Control.SCREEN_HEIGHT * 196 / 320;
	/**
	 * Width subtracts the left margin twice, which centres the field horizontally; with a 240x320
	 * screen, fieldPX=59, fieldPW=240-118=122, fieldPY=196 and fieldPH=300-196=104.
	 */
	/**
     * fieldPW is the screen width minus the left margin fieldPX taken twice, so the field is
     * centred horizontally; fieldPH runs from fieldPY down to 300/320 of the screen height.
     */
	public static int fieldPW = Control.SCREEN_WIDTH * 240 / 240 - fieldPX * 2;
	//field position
	public static int fieldPH = Control.SCREEN_HEIGHT * 300 / 320 - fieldPY;
	/** obstacles for the barista, four values (x, y, width, height) each */
	public static final int[] fieldObstacles = { 14335, 16178, 36864, 26624,
			22527, 57343, 20480, 16384 };

	/** barista boy X position */
	/**
	 * Positions are fixed point from 0 to 65535. Hand object values are codes: 11, 12, 13 and 500
	 * are tray pieces, 21 to 499 index imgProducts, and 990 or more is 990 plus an animal cid.
	 */
	// Barista
	// Barista location
	public static int baristaX = 10922;
	// used for barista position/barista collision with walls
	/** barista boy Y position */
	public static int baristaY = 32767;
	//up/down/left/right
	/** barista boy direction */
	// Barista direction
	public static int baristaDir = BARISTA_DIR_FRONT;
	public static int baristaLastDir = BARISTA_DIR_FRONT;
	/** barista boy direction X */
	public static int baristaDirX = 0;
	/** barista boy direction Y */
	public static int baristaDirY = 256;
	/** barista boy collided X/Y */
	public static boolean baristaCollideHorizontal = false;
	public static boolean baristaCollideVertical = false;
	// Barista hands object
	public static int baristaLeftHandObject = 0;
	public static int baristaRightHandObject = 0;
	/** barista speed */
	public static int baristaSpeed = 30;
	/**
	 * The targets copy the starting position because baristaX and baristaY are already set when
	 * these initializers run, so the barista begins with no distance left to cover.
	 */
	/** target locations for barista */
	// Location to go to
	public static int baristaTargetX = baristaX;
	public static int baristaTargetY = baristaY;
	/** barista is working */
	public static int baristaWorking = 0;
	/** the boy was picked as barista */
	/**
     * ovenActive is saved and restored only in the endless snapshot.
     */
	public static boolean selectedBaristaBoy = false;

	/**
	 * Indexed by station number 1 to 11, as created by initStation; index 0 is never filled here,
	 * and a slot stays null until that station is created.
	 */
	/** stations of the shop */
	/**
   * Indexed by fixed slot: 1 to 3 are lab queues, 4, 7 and 10 pastry trays, 5 the oven, 6, 9 and
   * 11 coffee machines, and 8 the front checkout icon; a null slot means that station is absent
   * and is skipped everywhere.
   */
	//stations list (finite number)
	// Stations
	public static Station[] stations = new Station[12];
	/**
	 * Holds the three customer lines; each slot is the same object as stations[1], stations[2] or
	 * stations[3], so a change through one array shows in the other.
	 */
	/** stations the customer lines lead to */
	// Stations of the 3 serving lines
	public static Station[] lines = new Station[3];
	/**
	 * lines, goForward and customerQueues all have three slots and line up by index.
	 */
	/** the first customer of a line may step forward */
	public static boolean[] goForward = new boolean[3];
	/**
     * Reset to false by clearGame; nothing else in this class reads it.
     */
	public static boolean ovenActive = false;
	/** animals currently being taken care of */
	//animals 
	public static Vector petgave = new Vector();

	// user interface
	//=============================================================================================
	// IN-GAME MENU WINDOWS
	//common menu wndows constants
	/**
     * 200/240 of the screen width: 200 pixels on a 240-wide screen, 400 on a 480-wide one.
     */
	public static int MENU_MESSAGE_WIDTH = Control.SCREEN_WIDTH * 200 / 240;
	/**
     * update runs the simulation only when this is 0 or 3, and clearGame closes the menu only when
     * it is 3.
     */
	public static int inGameMenu = MENU_NONE;
	/**
     * Six animated values, each moved by update toward its target by one unit per elapsed
     * millisecond.
     */
	/**
	 * Animation progress per menu slot; indices 1 and 3 run 0 to 600, and index 4 runs 0 to 1000.
	 */
	public static int[] inGameMenuPhase = new int[6];
	public static int[] inGameMenuPhaseTarget = new int[6];
	//Queue player	
	public static Vector flyingLine = new Vector();

	// Customer queue
	/**
     * Three raw Vectors, replaced with new empty ones at the end of every loadAll call, so
     * reloading also clears any queued entries.
     */
	/** queues for customers */
	/**
   * Queue i belongs to station i+1, both in paintKeyIconsBack and in the tray icon lookup in
   * paintTrays.
   */
	//customer queues
	/**
	 * One Vector of Customer per line, indexed like lines[]; an entry is read only when lines[i]
	 * is non-null.
	 */
	/**
     * customerQueues has one Vector of Customer objects for each of the three serving lines,
     * indexed 0 to 2. The head element is the customer being served. petgave holds Animal objects.
     * save writes only those whose tray is non-null. lines, trashCan and oven are aliases into
     * stations: continueSaved points lines at stations 1 to 3, trashCan at 8 and oven at 5.
     */
	public static Vector[] customerQueues = new Vector[3];
	//next time to spawn a customer
	/** time till next customer is spawned (ms) */
	public static int customerSpawn = 0;
	/**
	 * queue and queueTime are parallel 50-slot arrays, the same size as setEndQueue and
	 * setEndQueueTime, which hold a saved copy of them.
	 */
	//Player customer queue
	/**
	 * Ring buffer of 50 encoded station requests with the gameTime each was added; queueAddIndex
	 * is the next write slot, queueGetIndex the oldest entry, and queueLength the number of filled
	 * slots.
	 */
	/** ring buffer of the stations the barista has to visit */
	/**
     * The restore and snapshot loops copy exactly 50 slots of queue and queueTime. Both arrays and
     * their setEnd copies must hold at least 50 entries.
     */
	public static int[] queue = new int[50];
	//time waited by each customer for each position
	public static int[] queueTime = new int[50];
	//number of customers currently waiting
	/**
     * Number of pending entries between queueGetIndex and queueAddIndex; the buffer holds 50
     * slots.
     */
	// Queue
	// Length of queue
	public static int queueLength = 0;
	// Next insert index
	public static int queueAddIndex = 0;
	// Next get index
	public static int queueGetIndex = 0;
	/**
     * Fixed-point slide of the queue icons, where 1 << 16 is one icon width; serviceQueue adds one
     * width and update shrinks it back to 0.
     */
	public static int queuePanOffset = 0;

	// Upgrades
	/**
	 * Four levels: index 0 sets baristaSpeed, index 1 the oven time and index 2 the time of
	 * stations 6, 9 and 11.
	 */
	/**
   * Slot 1 picks the oven image, slot 2 the coffee machine frames and slot 3 the stereo, where 0
   * means none.
   */
	// SAVE USAGE
	public static int[] currentUpgradeLevel = new int[4];
	public static int[] UPGRADE_MAX_LEVEL = { 3, 3, 3, 3 };
	/**
	 * Each row has UPGRADE_MAX_LEVEL+1 entries, so it can be indexed by any level from 0 to 3; the
	 * entry at level 3 is -1, and levels 0, 1 and 2 cost 200, 450 and 900.
	 */
	public static int[][] upgradePrice = { { 200, 450, 900, -1 },
			{ 200, 450, 900, -1 }, { 200, 450, 900, -1 },
			{ 200, 450, 900, -1 } };
	/**
	 * Same 4x4 shape as upgradePrice: one row per upgrade and one column per level, with 64 in
	 * every last column.
	 */
	public static short[][] upgradeTextLine1 = { { 48, 49, 50, 64 },
			{ 51, 52, 53, 64 }, { 54, 55, 56, 64 }, { 57, 58, 59, 64 } };
	public static short[] upgradeTextLine2 = { 60, 61, 62, 63 };
	/**
	 * Sixteen flags give two per entry of SHOP_UPGRADE_LEVEL (eight thresholds), matching the i*2
	 * and i*2+1 slots set in checkShopUpgrades.
	 */
	//shop upgrades (because they are not available from level  start)
	/**
     * The stream stores no count for shopUpgrades. save writes one boolean per entry, and load
     * fills the existing array by its current length, so that length must match between saving and
     * loading.
     */
	public static boolean[] shopUpgrades = new boolean[16];
	public static final int[] SHOP_UPGRADE_LEVEL = { 50, 200, 500, 900, 1300,
			1800, 2500, 3500 };

	// resources
	/**
     * The image arrays are only written by index in loadAll, so each must be allocated beforehand
     * with at least as many slots as the highest index it uses there.
     */
	public static Image[] imgOven = new Image[4];
	//oven images by upgrade level, animal images by type
	public static Image[] imgAnimal = new Image[7];
	public static Image[] imgCoffee = new Image[4];
	public static Image[] imgPastry = new Image[3];
	public static Image[] imgProducts = new Image[30];
	/**
     * imgCoffeeMachines1 and imgCoffeeMachines3 hold four levels with two positions each at index
     * (level-1)*2+(pos-1), so machine_red_3_pos_2 sits at 5; imgCoffeeMachines2 uses three
     * positions per level at (level-1)*3+(pos-1), so machine_green_4_pos_3 sits at 11, followed by
     * base images at 12-14.
     */
	public static Image[] imgCoffeeMachines1 = new Image[8];
	public static Image[] imgCoffeeMachines2 = new Image[15];
	public static Image[] imgCoffeeMachines3 = new Image[12];
	public static Image[] imgCustomerBody = new Image[6];
	public static Image[] imgCustomerHead = new Image[3];
	public static Image[] imgCustomerHair = new Image[20];
	public static Image[] imgUpgradeIcons = new Image[4];
	public static Image[] imgPopup = new Image[6];
	public static Image[] imgButtonBar = new Image[3];
	public static Image[] imgStereo = new Image[3];
	/**
     * The barista arm and head arrays share one direction order taken from the loaded image names:
     * 0 back, 1 front, 2 lside, 3 rside.
     */
	public static Image[] imgBaristaLeftArmUp = new Image[4];
	public static Image[] imgBaristaRightArmUp = new Image[4];
	public static Image[] imgBaristaLeftArmDown = new Image[4];
	public static Image[] imgBaristaRightArmDown = new Image[4];
	/**
     * First index is the direction (same order as the arm and head arrays), second is the leg
     * frame, so the array needs 4 rows of at least 5 entries.
     */
	public static Image[][] imgBaristaLegs = new Image[4][5];
	public static Image[] imgBaristaHeadBoy = new Image[4];
	public static Image[] imgBaristaHeadGirl = new Image[4];
	/**
     * Holds 72 frames: nine colour groups of eight, where the group starts at 8 times its position
     * in the load order.
     */
	public static Image[] imgDust = new Image[72];
	public static Image[] imgPickups = new Image[2];
	public static Image[] imgAngryCloud = new Image[4];
	public static Image[] imgCurse = new Image[5];
	public static Image imgNote[] = new Image[3];
	public static Image[] imgSmoke = new Image[5];

	/**
	 * Bar sizes scale with the font; for FONT_SIZE 12 they are 20, 4, 11 and 3 pixels.
	 */
	//GRAPHIC STUFF
	/**
     * Derived from Control.FONT_SIZE in loadAll; with a font size of 12 they come to 20, 4, 11 and
     * 3 pixels.
     */
	public static int MENU_TOP_BAR_HEIGHT = Control.FONT_SIZE * 5 / 3,
			MENU_TOP_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 3,
			MENU_BOT_BAR_HEIGHT = Control.FONT_SIZE - 1,
			MENU_BOT_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 4,
			POPUP_MARGIN = QUESTION_MARGIN / 2;

	public static final int[] magicColorMapping = { -1, 2, 2, 2, 3, 5, 1, 6,
			8, 7, 4, 0 };
	/**
     * Milliseconds accumulated toward the next music-note particle.
     */
	public static int noteSpawn = 0;

	// Touch key icons and areas
	/**
     * Indexed 1 to 11 for key positions, with slot 0 set to -1 in both arrays; they need at least
     * 12 slots.
     */
	//icon positions and touch areas
	public static int[] keyIconPx = { -1, Control.SCREEN_WIDTH * 70 / 240,
			Control.SCREEN_WIDTH * 120 / 240, Control.SCREEN_WIDTH * 170 / 240,
			Control.SCREEN_WIDTH * 15 / 240, Control.SCREEN_WIDTH * 120 / 240,
			Control.SCREEN_WIDTH * 230 / 240, Control.SCREEN_WIDTH * 15 / 240,
			Control.SCREEN_WIDTH * 120 / 240, Control.SCREEN_WIDTH * 230 / 240,
			Control.SCREEN_WIDTH * 15 / 240, Control.SCREEN_WIDTH * 230 / 240 };
	/**
	 * Every per-key array here has twelve entries and keeps -1 (0 in touchKeyMapping) at index 0,
	 * so keys 1 to 11 share one index across all of them.
	 */
	public static int[] keyIconPy = { -1, Control.SCREEN_HEIGHT * 148 / 320,
			Control.SCREEN_HEIGHT * 148 / 320, Control.SCREEN_HEIGHT * 148 / 320,
			Control.SCREEN_HEIGHT * 205 / 320, Control.SCREEN_HEIGHT * 210 / 320,
			Control.SCREEN_HEIGHT * 205 / 320, Control.SCREEN_HEIGHT * 245 / 320,
			Control.SCREEN_HEIGHT * 285 / 320, Control.SCREEN_HEIGHT * 245 / 320,
			Control.SCREEN_HEIGHT * 285 / 320, Control.SCREEN_HEIGHT * 285 / 320 };
	/**
	 * The touch rectangles start at -1 in every slot until real areas are stored.
	 */
	// Touchable zones for keys
	// touch areas of the stations
	public static int[] TouchPx = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1 };
	public static int[] TouchPy = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1 };
	/**
     * Only slots 1 to 3 get a width and height in loadAll, each two tiles, so the other slots keep
     * whatever values they held before.
     */
	public static int[] touchWidth = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1 };
	public static int[] touchHeight = { -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1 };
	/**
	 * The offsets push edge icons' touch areas inward; with TILE_SIZE 32, key 1 shifts right by 16
	 * and key 3 left by 16, while the centre key 2 stays put.
	 */
	public static int[] touchOffsetX = { -1, Control.TILE_SIZE / 2, 0,
			-Control.TILE_SIZE / 2, Control.TILE_SIZE / 4, 0,
			-Control.TILE_SIZE / 4, Control.TILE_SIZE / 4, 0,
			-Control.TILE_SIZE / 4, Control.TILE_SIZE / 4,
			-Control.TILE_SIZE / 4 };
	public static int[] touchOffsetY = { -1, -Control.TILE_SIZE / 2,
			-Control.TILE_SIZE / 2, -Control.TILE_SIZE / 2,
			-Control.TILE_SIZE / 2, Control.TILE_SIZE * 3 / 4,
			-Control.TILE_SIZE / 2, -Control.TILE_SIZE / 2,
			Control.TILE_SIZE / 3, -Control.TILE_SIZE / 2,
			-Control.TILE_SIZE / 2, -Control.TILE_SIZE / 2 };
	public static final int[] touchKeyMapping = { 0, 8, 9, 10, 11, 12, 13, 14,
			15, 16, 17, 18 };

	/**
   * Frame counter for the coffee machines, cycling 0 to 39; values below 20 and 20 and up select
   * the two halves of each two-frame animation.
   */
	static int machineAnimTick = 0;
	//---------------------UPDATE VALUES------------------------------------------------------
	/**
	 * Scratch buffer for the tray of the pet being painted; it must hold at least as many entries
	 * as the longest pet tray, or the arraycopy below throws.
	 */
	private static int[] trayCopy = new int[3];
	private static int trayCopyLength = 0;
	private static String moneyString = null;
	//we don't want to recreate the string each time
	private static int moneyStringNumber = -1;
	private static String timeString = null;
	//we don't want to recreate the string each time
	private static int timeStringNumber = -1;
	private static String messageCurrent = null;
	public static boolean pointerDown = false;

	/**
	 * Each stats array has three counters, one per kind of item.
	 */
	// Save: Total customers served pastries
	public static int statsPastriesServed[] = new int[3];
	// Save: Total customers served coffees
	public static int statsCoffeesServed[] = new int[3];
	// Save: Total pastries made
	public static int statsPastriesMade[] = new int[3];

	// Saved settings per game mode
	//=============================================================================================
	// IN-GAME MAIN MENU WINDOW
	// Career save
	public static boolean settingsCareerSaved = false;
	/**
     * saveCurrentGame writes setCarUpgrades index by index, so it must already hold four entries.
     * load replaces it with whatever the stream holds, and a stored -1 gives null.
     */
	// Save: Bought upgrades
	public static int[] setCarUpgrades = new int[4];
	public static boolean setCarSelectedBaristaBoy = false;
	public static int[] setEndUpgrades = new int[4];
	public static boolean setEndSelectedBaristaBoy = false;
	public static int[] setEndQueue = new int[50];
	public static int[] setEndQueueTime = new int[50];
	/**
	 * Only the endless mode saves orders, trays and stations; the outer arrays hold null rows
	 * until a saved copy is assigned.
	 */
	public static int[][] setEndOrders = new int[3][];
	public static int[][] setEndTrays = new int[3][];
	public static int[][] setEndStations = new int[12][];
	//training
	// Training save
	public static boolean settingsTrainingSaved = false;
	// Save: Bought upgrades
	public static int[] setTraUpgrades = new int[4];
	public static boolean setTraSelectedBaristaBoy = false;

	// Each reached customer threshold unlocks a pair of shop upgrades
	public static void checkShopUpgrades() {
		// Thresholds are checked in ascending order, so one call can unlock several tiers; at 600
		// served, tiers 0 to 2 unlock slots 0 to 5, and tier 3 waits for 900.
		for (int i = 0; i < SHOP_UPGRADE_LEVEL.length; i++) {
			// Testing only the even slot skips tiers that are already unlocked, so a repeated call
			// does not unlock or announce a tier again.
			if (statsCustomersServed >= SHOP_UPGRADE_LEVEL[i] && !shopUpgrades[i * 2]) {
				shopUpgrades[i * 2] = true;
				shopUpgrades[i * 2 + 1] = true;
				// The text joins ShopUpgradeServed, the threshold, ShopUpgradeCustomers and a tier line from
				// ShopUpgrade01 to ShopUpgrade08.
				String upgradeNotification = String.valueOf(Control.lang[Utils.ShopUpgradeServed])
						+ SHOP_UPGRADE_LEVEL[i] + Control.lang[Utils.ShopUpgradeCustomers]
						+ Control.lang[i + Utils.ShopUpgrade01];
				// The last tier (i=7) has no higher threshold, so only earlier tiers append the
				// next goal; at i=2 the appended number is 900.
				if (i < SHOP_UPGRADE_LEVEL.length - 1) {
					upgradeNotification = upgradeNotification + Control.lang[Utils.ShopUpgradeNext]
							+ SHOP_UPGRADE_LEVEL[i + 1] + Control.lang[Utils.ShopupgradeNextCustomer];
				}
				displayMessage(upgradeNotification);
			}
		}
	}


/*
 * Loads the game's shared images and works out its screen layout in one static pass, so other
 * classes can read everything through public static fields. loadAll first derives positions and
 * sizes from Control's screen width and height, tile size and font size. It then fills the single
 * image fields and image arrays through Control.loadImage, builds the particle systems on those
 * arrays, and fills Station's queue icon arrays. Last, it measures iconSize from a loaded icon and
 * starts three empty customer queues. Every array it writes into must already be allocated with
 * enough slots, because loadAll only stores into existing indices.
 */
/**
 * All state is static and is set by loadAll, so an instance of this class holds nothing of its
 * own.
 */

    /**
     * Set as the last layout value in loadAll: the width of Station.queueIcons[0] times 9/8 in
     * integer math, so a 32-pixel icon gives 36 and a 20-pixel icon gives 22 (180/8 truncated); it
     * stays 0 until loadAll has run.
     */
    /** size of a queue icon */
    public static int iconSize;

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
        partSmoke = new ParSys(ParSys.PARTICLE_TYPE_SMOKE, ParSys.MOTION_TYPE_SMOKE, ParSys.COLLISION_TYPE_DIE, 40);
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
        partMagicDust = new ParSys(ParSys.PARTICLE_TYPE_MAGIC, ParSys.MOTION_TYPE_MAGIC, ParSys.COLLISION_TYPE_DIE, 50);
        partMagicDust.particles = imgDust;

        // partPickup, partCurse and partNotes are created with their arrays already loaded, unlike
        // partSmoke.
        partPickup = new ParSys(ParSys.PARTICLE_TYPE_PICKUP, ParSys.MOTION_TYPE_PICKUP, ParSys.COLLISION_TYPE_DIE, 10);
        partPickup.particles = imgPickups;

        partCurse = new ParSys(ParSys.PARTICLE_TYPE_PICKUP, ParSys.MOTION_TYPE_DUST, ParSys.COLLISION_TYPE_DIE, 10);
        partCurse.particles = imgCurse;

        partNotes = new ParSys(ParSys.PARTICLE_TYPE_PICKUP, ParSys.MOTION_TYPE_NOTE, ParSys.COLLISION_TYPE_DIE, 10);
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
        for (int i = 0; i < LINES; i++) {
            customerQueues[i] = new Vector();
        }
    }


/*
 * Holds the whole game state in static fields and builds the game's menus from it. startNewGame
 * clears lines, stations and customer queues, creates the stations for the chosen mode and then
 * calls startNextDay, which moves to the next day, adds more stations on set days and reapplies
 * the upgrade-based production times. Customers wait in one Vector per line: addCustomer fills
 * these and clearCustomer empties them. Player actions go into a 50-slot ring buffer: queueStation
 * writes to it, getNextQueueStation reads the oldest entry, and clearQueue or clearQueueFully
 * remove entries. Buying an upgrade spends money[0], rebuilds the upgrade menu, recomputes station
 * times and saves.
 */
/**
 * All members are static, so state carries over between games and each new game must reset it
 * through startNewGame.
 */

	public static void initStatsMenu() {
		statsMenu = MenuObject.createMenu(0, Utils.MenuStats, Utils.MenuStats, null, -1, -1, null);

		// hours and minutes played
		String playTime = (statsMilliSecondsPlayed/3600000L)+Control.lang[Utils.StatsTimeHours]+statsMilliSecondsPlayed%3600000L/60000L+Control.lang[Utils.StatsTimeMinutes];

		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsTimePlayed]+playTime, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsDaysWorked]+statsDaysWorked, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsMoneyEarned]+statsMoneyEarned, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsClientsServed]+statsCustomersServed, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsClientsLost]+statsCustomersLost, -1, -1, null), false, 0, 0, 17);
		// Each of these stat arrays holds three counters, and the menu shows only their sum.
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsPastriesServed]+(statsPastriesServed[0]+statsPastriesServed[1]+statsPastriesServed[2]), -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsCoffeesServed]+(statsCoffeesServed[0]+statsCoffeesServed[1]+statsCoffeesServed[2]), -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.StatsPastriesMade]+(statsPastriesMade[0]+statsPastriesMade[1]+statsPastriesMade[2]), -1, -1, null), false, 0, 0, 17);
	}

	public static void initMainMenu() {

		MenuObject mainMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.MainMenu, null, -1, -1, null);
		Control.mainMenu = mainMenu;
		MenuObject gameModeMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.MainMenu, null, -1, -1, null);
		MenuObject careerModeMenu = MenuObject.createMenu(0, Utils.CareerMenu, Utils.CareerMenu, null, -1, -1, null);

		// career menu
		if (settingsCareerSaved) {
			// The saved day is stored zero-based, so the continue label shows it plus one.
			String cont = Control.lang[Utils.ContinueGameDay] + (Game.setCarGameDay+1);
			careerModeMenu.addMenuEntry(MenuObject.createAction(cont, ACTION_CONTINUE_SAVED, GAME_MODE_CAREER, Main.game), false, 0, 0, 17);
		}
		// The first new-game entry gets extra spacing only when a continue entry sits above it.
		careerModeMenu.addMenuEntry(MenuObject.createAction(Utils.NewGameEasy, Control.ACTION_SELECT_CHARACTER, 257, Main.ctrl), false, 0, settingsCareerSaved?Control.lineSpacing:0, 17);
		careerModeMenu.addMenuEntry(MenuObject.createAction(Utils.NewGameMedium, Control.ACTION_SELECT_CHARACTER, 513, Main.ctrl), false, 0, 0, 17);
		careerModeMenu.addMenuEntry(MenuObject.createAction(Utils.NewGameHard, Control.ACTION_SELECT_CHARACTER, 769, Main.ctrl), false, 0, 0, 17);

		// High score lines appear only after a career game has set a positive score.
		if (highScoreCareer > 0) {
			careerModeMenu.addMenuEntry(MenuObject.createAction(Utils.BestCareer, -1, -1, null), true, 0, Control.lineSpacing, 17);
			careerModeMenu.addMenuEntry(MenuObject.createAction(
				'$'+String.valueOf(highScoreCareer)+Control.lang[Utils.BestCareerIn]+String.valueOf(highScoreCareerDay)+Control.lang[Utils.BestCareerDays], -1, -1, null), true, Control.lineSpacing, 0, 17);
		}

		// trainingMode menu
		MenuObject trainingModeMenu = MenuObject.createMenu(0, Utils.TrainingMenu, Utils.TrainingMenu, null, -1, -1, null);
		if (settingsTrainingSaved) {
			trainingModeMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.ContinueGameDay]+(setTraGameDay+1), ACTION_CONTINUE_SAVED, GAME_MODE_TRAINING, Main.game), false, 0, 0, 17);
		}
		trainingModeMenu.addMenuEntry(MenuObject.createAction(Utils.MenuNewGameTraining, Control.ACTION_SELECT_CHARACTER, 0, Main.ctrl), false, 0, settingsTrainingSaved?Control.lineSpacing:0, 17);

		// gameMode menu
		gameModeMenu.addMenuEntry(MenuObject.createMenuLink(Utils.ModeCareer, careerModeMenu, -1, -1, null), false, 0, 0, 17);
		gameModeMenu.addMenuEntry(MenuObject.createMenuLink(Utils.ModeTraining, trainingModeMenu, -1, -1, null), false, 0, 0, 17);

		// main menu
		mainMenu.addMenuEntry(MenuObject.createMenuLink(Utils.MenuPlay, gameModeMenu, -1, -1, Main.ctrl), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createMenuLink(Utils.MenuOptions, Control.optionMenu, -1, -1, null), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createMenuLink(Utils.MenuHelp, Control.helpMenu, -1, -1, null), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createAction(Utils.MenuStats, ACTION_DISPLAY_STATS, -1, Main.game), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createAction(Utils.MenuQuit, Control.ACTION_ABORT_GAME, -1, Main.ctrl), false, 0, Control.lineSpacing, 17);
	}

	public static void initCareerMenu() {
		// init upgradeMenu
		initUpgradeMenu();

		careerDayCompleteMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.MainMenu, null, -1, -1, null);
		careerDayCompleteMenu.pObject[MenuObject.object_MENU_HEADING] = Control.lang[Utils.DayCompleteDay]+gameDay+Control.lang[Utils.DayCompleteComplete];
		careerDayCompleteMenu.addMenuEntry(MenuObject.createValue(Utils.DayCompleteTotalMoney, money, -1, -1, null), true);
		// The score line is left out after the first day.
		if (gameDay != 1) {
			careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.DayCompleteMoneyEarned]+score[0], -1, -1, null), true);
		}
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.Continue, ACTION_CONTINUE_NEXT_DAY, -1, Main.game), false, 0, Control.lineheight/2, 20);
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.Upgrades, ACTION_UPGRADE_MENU, -1, Main.game));
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.SaveAndExit, ACTION_SAVE_AND_EXIT, -1, Main.game));
	}

	public static void initGameOverMenu() {
		gameOverMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.GameOver, null, 9, -1, null);
		gameOverMenu.addMenuEntry(MenuObject.createAction(Utils.GameOverText1, -1, -1, null), true);
		gameOverMenu.addMenuEntry(MenuObject.createAction(Utils.GameOverText2, -1, -1, null), true);
		gameOverMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.DayCompleteMoneyEarned]+score[0], -1, -1, null), true, 0, Control.lineSpacing, 17);
		// The day-number entry is left out in mode 3 and on day 1.
		if (gameMode != GAME_MODE_ENDLESS && gameDay > 1) {
			gameOverMenu.addMenuEntry(MenuObject.createAction(Control.lang[Utils.RetryDay]+gameDay, ACTION_RETRY, -1, Main.game), false, 0, Control.lineSpacing, 17);
		}
		gameOverMenu.addMenuEntry(MenuObject.createAction(Utils.MainMenu, Control.ACTION_MAIN_MENU, -1, Main.ctrl), false, 0, 0, 17);
	}

	public static void initTrainingMenu() {
		trainingDayCompleteMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.MainMenu, null, -1, -1, null);
		trainingDayCompleteMenu.pObject[MenuObject.object_MENU_HEADING] = Control.lang[Utils.DayCompleteDay]+gameDay+Control.lang[Utils.DayCompleteComplete];

		// From day 8 on, training ends with two text lines and an entry handled by Main.ctrl;
		// before that, the menu offers the next day and another Main.game action.
		if (gameDay >= LAST_TRAINING_DAY) {
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.TrainingMessageEnd, -1, -1, null), true);
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.TrainingMessageEnd2, -1, -1, null), true);
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.Continue, Control.ACTION_MAIN_MENU, -1, Main.ctrl), false, 0, Control.lineSpacing, 17);
		} else {
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.Continue, ACTION_CONTINUE_NEXT_DAY, -1, Main.game));
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(Utils.SaveAndExit, ACTION_SAVE_AND_EXIT, -1, Main.game));
		}
	}

	public static void initUpgradeMenu() {
		upgradeMenu = MenuObject.createMenu(0, Utils.MainMenu, Utils.MainMenu, null, 5, -1, null);

		for (int i = 0; i < UPGRADE_COUNT; i++) {
			int currentLevel = currentUpgradeLevel[i];

			// Both the label and the price are indexed by the current level, which can equal the
			// maximum level after a purchase, so these rows need an entry for that level too.
			String s1 = Control.lang[upgradeTextLine1[i][currentLevel]];

			upgradeMenu.addMenuEntry(MenuObject.createImage(s1, upgradePrice[i][currentLevel], currentLevel, imgUpgradeIcons[i], ACTION_UPGRADE, i, Main.game));
		}
		upgradeMenu.pObject[MenuObject.object_MENU_HEADING] = Control.lang[Utils.UpgradesHeader]+'$'+String.valueOf(money[0])+")";
	}

	public static void upgrade(int upgrade) {
		int current = currentUpgradeLevel[upgrade];
		int max = UPGRADE_MAX_LEVEL[upgrade];
		// The price is read before the max-level check, so upgradePrice must also have a column at
		// the maximum level.
		int price = upgradePrice[upgrade][current];

		// At the maximum level the call does nothing; when money is short, a question is shown and
		// nothing changes.
		if (current < max) {
			if (money[0] < price) {
				MenuObject.askQuestion(Control.lang[Utils.NotEnoughMoney], Utils.OK, -1, false, -1, Main.game);
			} else {
				money[0] -= price;
				currentUpgradeLevel[upgrade]++;
				// The menu entries are built from the current levels, so the menu is rebuilt after
				// the increment, and the station times are then recomputed to match.
				initUpgradeMenu();
				setStationProperties();
				upgradeMenu.selectEntry(upgrade);
				upgradeMenu.update(500L);
				upgradeMenu.update(500L);
				upgradeMenu.update(500L);
				MenuObject.currentMenu = upgradeMenu;
				Control.save();
			}
		}
	}

	public static void startNewGame(int mode, int difficulty) {
		gameMode = mode;
		gameDifficulty = difficulty;
		// Set to 0 because startNextDay adds one before the first day starts.
		gameDay = 0;
		gameTime = 0;
		// Mode 0 days last 30000 time units; all other modes last 150000.
		gameDayLength = mode == GAME_MODE_TRAINING ? DAY_TIME_LENGTH_TUTORIAL : DAY_TIME_LENGTH;
		money[0] = 0;
		score[0] = 0;
		carrerMadCustomers = 0;

		int i;
		for (i = 0; i < LINES; i++) {
			lines[i] = null;
		}
		petgave.removeAllElements();
		for (i = 0; i < stations.length; i++) {
			stations[i] = null;
		}
		for (i = 0; i < LINES; i++) {
			customerQueues[i].removeAllElements();
		}

		initStation(1);
		initStation(5);
		initStation(8);

		// each mode also gets the stations of the modes below it
		switch (gameMode) {
			case GAME_MODE_ENDLESS:
				if (gameDifficulty >= DIFFICULTY_MEDIUM) {
					initStation(3);
				}
				initStation(10);
				initStation(9);
				initStation(11);
			case GAME_MODE_CAREER:
				initStation(2);
				initStation(7);
				initStation(6);
			case GAME_MODE_TRAINING:
				initStation(4);
				for (i = 0; i < UPGRADE_COUNT; i++) {
					currentUpgradeLevel[i] = 0;
				}
				break;
			default:
				break;
		}

		// This runs after the first switch, so mode 3 ends with every upgrade level equal to the
		// difficulty, e.g. 2 at difficulty 2.
		switch (gameMode) {
			case GAME_MODE_TRAINING:
			case GAME_MODE_CAREER:
				for (i = 0; i < UPGRADE_COUNT; i++) {
					currentUpgradeLevel[i] = 0;
				}
				break;
			case GAME_MODE_ENDLESS:
				for (i = 0; i < UPGRADE_COUNT; i++) {
					currentUpgradeLevel[i] = gameDifficulty;
				}
				break;
			default:
				break;
		}

		startNextDay();
		Control.setMode(Control.MODE_GAME);
	}

	public static void startNextDay() {
		gameDay++;
		gameDayTime = 0;
		customerSpawn = 0;
		carrerMadCustomers = 0;
		// Each day starts with the in-game menu closed and the day counters cleared.
		closeInGameMenu();

		// new stations become available on certain days
		if (gameMode == GAME_MODE_TRAINING) {
			// Day n shows the n-th training message, from TrainingMessageDay1.
			displayMessage(Control.lang[gameDay + Utils.TrainingMessageDay1 - 1]);
			switch (gameDay) {
				case 2:
					initStation(7);
					break;
				case 3:
					initStation(6);
					break;
				case 5:
					initStation(9);
					break;
				case 6:
					initStation(2);
					break;
				case 7:
					initStation(10);
					initStation(11);
					break;
				case 8:
					initStation(3);
					break;
				default:
					break;
			}
		} else if (gameMode == GAME_MODE_CAREER) {
			switch (gameDay) {
				case 1:
					displayMessage(Control.lang[gameDay + Utils.CareerMessageDay1 - 1]);
					break;
				case 2:
					displayMessage(Control.lang[gameDay + Utils.CareerMessageDay1 - 1]);
					initStation(9);
					break;
				case 3:
					displayMessage(Control.lang[gameDay + Utils.CareerMessageDay1 - 1]);
					initStation(10);
					initStation(11);
					break;
				case 4:
					// On day 4, station 3 and its message come only at difficulty 3 or higher.
					if (gameDifficulty >= DIFFICULTY_HARD) {
						displayMessage(Control.lang[gameDay + Utils.CareerMessageDay1 - 1]);
						initStation(3);
					}
					break;
				default:
					break;
			}
		}

		// Runs after the new stations are created, so they are reset, and setStationProperties
		// then gives them the upgraded times.
		resetStations();
		setStationProperties();
		if (gameMode == GAME_MODE_TRAINING && gameDay == 4) {
			// Set after resetStations, so the reset cannot restore it.
			stations[7].inventory = 0;
		}

		baristaLeftHandObject = 0;
		baristaRightHandObject = 0;
		baristaX = 10922;
		baristaTargetX = 10922;
		baristaY = 32767;
		baristaTargetY = 32767;
		// Level 0 gives speed 30, level 2 gives 70.
		baristaSpeed = currentUpgradeLevel[UPGRADE_BARISTA] * 20 + 30;
	}

	public static void resetStations() {
		for (int i = 0; i < stations.length; i++) {
			Station s = stations[i];
			if (s != null) {
				s.reset();
			}
		}
	}

	// production times depend on the bought upgrades
	public static void setStationProperties() {
		// Each check skips stations not yet created; e.g. at level 2, stations 6, 9 and 11 get
		// 5000 - 1400 = 3600.
		if (stations[6] != null) {
			stations[6].productionTime = 5000 - currentUpgradeLevel[UPGRADE_COFFEE] * 700;
		}
		if (stations[9] != null) {
			stations[9].productionTime = 5000 - currentUpgradeLevel[UPGRADE_COFFEE] * 700;
		}
		if (stations[11] != null) {
			stations[11].productionTime = 5000 - currentUpgradeLevel[UPGRADE_COFFEE] * 700;
		}
		if (stations[5] != null) {
			// Oven time drops by 1600 per level: level 3 gives 10000 - 4800 = 5200.
			stations[5].productionTime = 10000 - currentUpgradeLevel[UPGRADE_OVEN] * 1600;
		}
	}

	public static void initStation(int station) {
		// Calling this again for the same number replaces the old Station with a new one; numbers
		// outside 1 to 11 do nothing.
		switch (station) {
			// stations 1 to 3 are the lines customers queue at
			case 1:
				lines[0] = stations[1] = new Station(0, 0, 0, 250, 250, 16383, 7864, 1);
				break;

			case 2:
				lines[1] = stations[2] = new Station(0, 0, 0, 250, 250, 32767, 7864, 2);
				break;

			case 3:
				lines[2] = stations[3] = new Station(0, 0, 0, 250, 250, 49151, 12287, 3);
				break;

			case 4:
				stations[4] = new Station(11, 0, 10, 250, 250, 0, 16383, 4);
				break;

			case 5:
				// place the oven
				oven = stations[5] = new Station(0, 10000, 0, 250, 250, 32767, 43690, 5);
				break;

			case 6:
				stations[6] = new Station(2, 5000, 0, 250, 250, 65535, 16383, 6);
				break;

			case 7:
				stations[7] = new Station(12, 0, 10, 250, 250, 0, 38228, 7);
				break;

			case 8:
				// place the trash can
				trashCan = stations[8] = new Station(0, 0, 0, 250, 250, 32767, 56173, 8);
				break;

			case 9:
				stations[9] = new Station(3, 5000, 0, 250, 250, 65535, 38228, 9);
				break;

			case 10:
				stations[10] = new Station(13, 0, 10, 250, 250, 0, 60073, 10);
				break;

			case 11:
				stations[11] = new Station(4, 5000, 0, 250, 250, 65535, 60073, 11);
				break;

			default:
				break;
		}
	}

	public static void addCustomer() {
		int start;
		int line;
		int lineLen;

		// pick the shortest open line, starting at a random one
		line = start = (ParSys.rand.nextInt() & 0xFFFF) % LINES;

		lineLen = customerQueues[line].size();
		// A closed start line counts as infinitely long, so any open line replaces it.
		lineLen = lines[line] == null?Integer.MAX_VALUE:lineLen;

		for (int i = start+1; i < start+LINES; i++) {
			if (lines[i%LINES] == null) {
				continue;
			}
			int len = customerQueues[i%LINES].size();
			if (len < lineLen) {
				line = i%LINES;
				lineLen = len;
			}
		}

		// When every open line holds four or more customers, or no line is open, no customer is
		// added.
		if (lineLen < MAX_LINE_LENGTH) {
			customerQueues[line].addElement(new Customer(line));
		}
	}

	public static void clearCustomer(Customer c) {
		Station line;
		Vector cq;

		cq = customerQueues[c.line];
		// Acts only if the customer was still in its queue, so a second call for the same customer
		// changes nothing.
		if (cq.removeElement(c)) {
			line = lines[c.line];
			goForward[c.line] = false;

			// Only the customer at the front of the line owns the station's tray and order, so
			// only its removal clears them.
			if (line != null && c.position == 0) {
				line.tray = null;
				line.order = null;
			}
		}
	}

	// stationIndex: low 8 bits = station index, higher bits = parameter
	public static void queueStation(int stationIndex) {

		// When the buffer is full, a new request is ignored instead of overwriting an older entry.
		if(queueLength >= MAX_QUEUE) {
			return;		// queue is full
		}

		if(stations[stationIndex & 0xff] == null) {
			return;		// station not present
		}

		// magicColorMapping, keyIconPx and keyIconPy are indexed by the station number in the low
		// byte.
		partMagicDust.spawnParticles(queueLength+3, iconSize+queueLength*iconSize, Control.SCREEN_HEIGHT-10, 4000, 4000, 0, 0, 3000, 3000, 1200, 500, magicColorMapping[stationIndex & 0xff], 0, 0);

		if(pointerDown) {
			partMagicDust.spawnParticles(10, pointerDownX, pointerDownY, 8000, 8000, 0, 0, 3000, 3000, 1200, 500, magicColorMapping[stationIndex & 0xff], 0, 0);
		} else {
			partMagicDust.spawnParticles(queueLength/2+5, keyIconPx[stationIndex & 0xff], keyIconPy[stationIndex & 0xff], 4000, 4000, 0, 0, 3000, 3000, 1200, 500, magicColorMapping[stationIndex & 0xff], 0, 0);
		}

		queue[queueAddIndex] = stationIndex;	//add Item
		queueTime[queueAddIndex] = gameTime;
		queueLength ++;
		queueAddIndex = (queueAddIndex+1)%MAX_QUEUE;
	}

	public static Station getNextQueueStation() {
		// Returns the oldest entry's station without removing it; for value 518 = 2*256 + 6 this
		// is stations[6].
		return queueLength==0?null:stations[queue[queueGetIndex] & 0xff];
	}

	public static int getNextQueueStationParam() {
		// Same entry, upper bits: 518 gives parameter 2.
		return queueLength==0?0:queue[queueGetIndex]>>8;
	}

	public static void clearQueueFully() {
		// Setting the target to the current position stops the barista where it stands; unlike
		// clearQueue, ovenActive is left unchanged.
		baristaTargetX = baristaX;
		baristaTargetY = baristaY;

		queueGetIndex = 0;
		queueAddIndex = 0;
		queueLength = 0;
	}

	// removes the most recently queued entry
	public static void clearQueue() {
		if (queueLength != 0) {
			// Removes the newest entry; adding 50 before the modulo makes index 0 wrap to 49. When
			// that entry is an oven refill (station 5 with a recipe), the oven menu is freed again.
			if((queue[(queueAddIndex+MAX_QUEUE-1)%MAX_QUEUE] & 0xFF) == Station.STATION_INDEX_OVEN && queue[(queueAddIndex+MAX_QUEUE-1)%MAX_QUEUE] >> 8 != 0) {
				ovenActive = false;
			}
			queueLength--;
			queueAddIndex = (queueAddIndex+MAX_QUEUE-1)%MAX_QUEUE;

			baristaTargetX = baristaX;
			baristaTargetY = baristaY;
		}
	}


/*
 * Runs the in-game simulation of a pet shop: it moves the helper figure between stations, advances
 * customer lines, spawns customers and particles, ends days or the game, and draws the framed menu
 * screen. update is the per-frame entry point. It walks the figure toward the station at the head
 * of the ring buffer `queue`. On arrival it calls serviceQueue, which services the station, pops
 * the entry and starts a work timer that pauses movement. All state is static and shared, so
 * clearGame must run before a new day or game reuses the particles, lines and queue indices.
 */
/**
 * Keeps every value in static fields, so only one game can exist at a time, and any method may
 * read or reset state that the others rely on.
 */

    /**
     * Services the station at the head of the queue once the figure stands on it. This is reached
     * only from update, after the target was set from that same head entry.
     */
    public static void serviceQueue() {
        Station s;
        if ((s = getNextQueueStation()) == null) {
            return;
        }
        // turn the barista boy in the right direction first
        baristaDir = Station.STATION_SERVICE_DIRECTION_MAPPING[queue[queueGetIndex] & 0xff];
        // let the line step forward
        if ((queue[queueGetIndex] <= goForward.length)
                && (queue[queueGetIndex] > 0)) {
            if (!goForward[queue[queueGetIndex] - 1]) {
                goForward[queue[queueGetIndex] - 1] = true;
            }
        }

        // Whether the request is consumed depends on what service returns; when it returns false
        // the entry stays at the head, and the next frame services it again.
        if (s.service(getNextQueueStationParam())) {
            // reset barista working timer
            if (baristaWorking <= 0) {
                baristaWorking = Station.defaultWaitTime;
            }
            // erase current request
            if (queueLength > 0) {
                // The dust spawns at the head icon's current on-screen x. With iconSize 16 and
                // queuePanOffset 65536, x = 16 + 65536 * 16 / 65536 = 32, which is one icon to the
                // right.
                partMagicDust.spawnParticles(
                        queueLength + 5, iconSize + queuePanOffset *
                                iconSize / (1 << 16), Control.SCREEN_HEIGHT - 10, 4000,
                        4000, 0, 0, 3000, 3000,
                        1200, 500, 0, 9, 0);
                queue[queueGetIndex] = 0;
                // Wraps at 50, the buffer size; index 49 advances to 0.
                queueGetIndex = (queueGetIndex + 1) % MAX_QUEUE;
                queueLength--;
                // Shifts the remaining icons one slot right, so they slide left as update drains
                // this offset.
                queuePanOffset += (1 << 16);
            }
        }
    }

    /**
     * Places customers 5000 units apart along the line. The front customer's target is 5000, or 0
     * once the line may step forward. Each later customer's target is the actual position of the
     * one ahead plus 5000, so the queue bunches up behind a slow mover. Customers only move toward
     * smaller positions. The step is updateDiff * 9, because 5000 * SPEED / 5000 is 9; 20 ms moves 180
     * units.
     */
    public static void updateCustomerQueue(long updateDiff, Vector customerQueue, int lineIndex) {
        int customerPos = 5000;
        for (int i = 0; i < customerQueue.size(); i++) {
            if ((i == 0)) {
                if (goForward[lineIndex]) {
                    customerPos -= 5000;
                }
            }

            Customer c = (Customer) customerQueue.elementAt(i);
            if (c.position > customerPos) {
                int dist = (int) updateDiff * (5000 * Customer.SPEED / 5000);
                c.move(dist, customerPos);
            }
            customerPos = c.position + 5000;
        }
    }

    /**
     * Resets the per-day state: particles, the step-forward flags of all three lines, the oven
     * flag, the ring-buffer indices and the in-game menu when it is 3. The queue slot contents and
     * queuePanOffset are left as they are.
     */
    public static void clearGame() {
        partCurse.clearParticles();
        partMagicDust.clearParticles();
        partNotes.clearParticles();
        partPickup.clearParticles();
        partSmoke.clearParticles();
        
        goForward[0] = goForward[1] = goForward[2] = false;
        
        if (inGameMenu == MENU_OVEN) {
            closeInGameMenu();            
        }
        
        ovenActive = false;
        
        queueGetIndex =
                queueAddIndex =
                queueLength =
                0;
    }
    
    /**
     * Mode 3 always stores a better endless score and returns to the main menu. Mode 1 stores the
     * score and the day, and calls initMainMenu, only when the career record is beaten. Other
     * modes change nothing.
     */
    public static void setHighScore() {
        if (gameMode == GAME_MODE_ENDLESS) {
            if (score[0] > highScoreEndless) {
                highScoreEndless = score[0];
            }
            initMainMenu();
        } else {
            if ((gameMode == GAME_MODE_CAREER)) {
                if ((score[0] > highScoreCareer)) {
                    highScoreCareer = score[0];
                    highScoreCareerDay = gameDay;
                    initMainMenu();
                }
            }
        }
    }

    /**
     * Advances one frame by updateDiff milliseconds. Order matters: menu animation, then clocks,
     * then day or game end checks, stations, spawning, lines, animals, particles and finally the
     * figure's movement. The movement is last, because the work timer can return early and skip
     * it.
     */
    public static void update(int updateDiff) {
        if (Control.paused) {
            return;
        }
        int i;
        // Example: phase 100, target 0 and a diff of 30 give 70; a diff of 150 would clamp it to
        // exactly 0 rather than overshoot.
        for (i = 0; i < MENU_MAX_COUNT; i++) {
            if (inGameMenuPhase[i] > inGameMenuPhaseTarget[i]) {
                inGameMenuPhase[i] -= updateDiff;
                if (inGameMenuPhase[i] < inGameMenuPhaseTarget[i]) {
                    inGameMenuPhase[i] = inGameMenuPhaseTarget[i];
                }
            } else if (inGameMenuPhase[i] < inGameMenuPhaseTarget[i]) {
                inGameMenuPhase[i] += updateDiff;
                if (inGameMenuPhase[i] > inGameMenuPhaseTarget[i]) {
                    inGameMenuPhase[i] = inGameMenuPhaseTarget[i];
                }
            }
        }
        if (MenuObject.currentMenu != null) {
            MenuObject.currentMenu.update(updateDiff);
        }
        // The clocks, spawning and movement below run only in menu states 0 and 3, so opening any
        // other in-game menu freezes play while its animation keeps running.
        if (!((inGameMenu == MENU_NONE)
                || (inGameMenu == MENU_OVEN))) {
            return;
        }
        
        gameTime += updateDiff;
        gameDayTime += updateDiff;
        statsMilliSecondsPlayed += updateDiff;
        
        if (queuePanOffset > 0) {
            // It drains 200 units per ms, so one icon width of 65536 slides away in about 328 ms.
            // The offset is zeroed when the queue empties, so a slide is never left behind.
            queuePanOffset -= updateDiff * 200;
            if ((queuePanOffset < 0) || (queueLength <= 0)) {
                queuePanOffset = 0;
            }
        }
        
        boolean petsInCare;
        
        if (gameMode != GAME_MODE_ENDLESS) {
            // play alarm when day is ended
            // (gameDayTime - updateDiff) is playtime before the update,
            // (gameDayTime) is the playtime after the update.
            // (gameDayLength) is the actual time the day is supposed to end
            if ((gameDayTime > gameDayLength)
                    && (gameDayTime - updateDiff <= gameDayLength)) {
                Control.playSoundEffect(
                        MetaCanvas.SOUND_DOOR_BELL,
                        Control.soundEffectsVolume[0]);
            }
        }
        // Five or more angry customers end the game in any mode. The score is saved and the game
        // over menu replaces the menu history.
        if ((carrerMadCustomers >= 5)) {
            clearGame();
            setHighScore();
            Control.save();
            initGameOverMenu();
            MenuObject.clearHistory();
            MenuObject.setCurrent(gameOverMenu);
            openInGameMenu(MENU_CURRENT, 1);
        } else if ((gameMode != GAME_MODE_ENDLESS)
                && (gameDayTime > gameDayLength)) {
            i = 0;
            petsInCare = false;
            if (petgave.size() != 0) {
                petsInCare = true;
            }
            if (!petsInCare) {
                statsDaysWorked++;

                setHighScore();
                saveCurrentGame();

                queueGetIndex =
                        queueAddIndex =
                        queueLength =
                        queuePanOffset =
                        0;
                clearGame();
                if ((gameMode == GAME_MODE_TRAINING)) {
                    initTrainingMenu();
                    MenuObject.clearHistory();
                    MenuObject.setCurrent(trainingDayCompleteMenu);
                    openInGameMenu(MENU_CURRENT, 1);
                } else if ((gameMode == GAME_MODE_CAREER)) {
                    initCareerMenu();
                    MenuObject.clearHistory();
                    MenuObject.setCurrent(careerDayCompleteMenu);
                    openInGameMenu(MENU_CURRENT, 1);
                }
                // Marks the day as closed so the rest of the frame is skipped; otherwise stations
                // and animals would update after clearGame.
                i = 1;
            }
            
            if (i != 0) {
                return;
            }
            
        }
        int animals;
        for (i = 0; i < STATIONS; i++) {
            if ((stations[i] != null)) {
                stations[i].update(updateDiff);
            }
        }
        
        // New customers arrive only while the day clock is below its length, or always in mode 3.
        if ((gameMode == GAME_MODE_ENDLESS)
                || (gameDayTime < gameDayLength)) {
            // spawn new customers while the day is running
            customerSpawn -= updateDiff;
            
            boolean allEmpty = true;
            for (i = 0; i < LINES; i++) {
                if ((lines[i] != null)) {
                    if (customerQueues[i].size() != 0) {
                        allEmpty = false;
                        break;
                    }
                }
            }
            
            // With every open line empty the spawn timer is forced to 0; this method does not
            // otherwise read customerSpawn.
            if (allEmpty) {
                customerSpawn = 0;
            }
            
            int lineCount = 1;
            if ((lines[1] != null)) {
                if ((lines[2] != null)) {
                    lineCount = 3;
                } else {
                    lineCount = 2;
                }
            }
            
            // customers currently waiting in all open lines
            animals = 0;
            
            for (i = 0; i < LINES; i++) {
                if ((lines[i] != null)) {
                    animals += customerQueues[i].size();
                }
            }
            
            // A burst is added when the waiting count is at or below gameTime * gameDifficulty /
            // 540000. Example: difficulty 2 at gameTime 270000 gives a threshold of 1. With three
            // lines and 1 or fewer waiting, 3 + 2 * 270000 / 480000 = 4 customers are added at
            // once. At the start of a day the threshold is 0, so only empty lines trigger a burst.
            int nextBurstAt = (gameTime * gameDifficulty) / 540000;
            
            if ((animals <= nextBurstAt)) {
                animals = lineCount + (gameDifficulty * gameTime)
                        / 480000;
                
                for (i = 0; i < animals; i++) {
                    addCustomer();
                }
            }
            
        }
        
        // All three lines are advanced even when a line is closed, so customers already in it
        // still move.
        for (i = 0; i < LINES; i++) {
            updateCustomerQueue(updateDiff, customerQueues[i], i);
        }

        for (i = 0; i < petgave.size(); i++) {
            Animal a = ((Animal) (petgave.elementAt(i)));
            a.c.update(updateDiff);
        }
        
        partMagicDust.updateParticles(updateDiff);
        partPickup.updateParticles(updateDiff);
        partCurse.updateParticles(updateDiff);
        partNotes.updateParticles(updateDiff);
        partSmoke.updateParticles(updateDiff);

        if ((Control.musicEnabled[0] != 0) && (Control.musicVolume[0] != 0)) {
            noteSpawn += updateDiff;
            // rand.nextInt() & 511 is 0 to 511, so the next note follows after 300 to 811 ms of
            // further playtime; notes stop while music is off or at volume 0.
            if ((noteSpawn > 1000)) {
                noteSpawn -= 300 + (ParSys.rand.nextInt() & 511);
                int counterPos = (Control.SCREEN_HEIGHT * 148 / 320)
                        + imgCounterTop.getHeight();
                partNotes.spawnParticles(1,
                        Control.SCREEN_WIDTH - (Control.TILE_SIZE * 3 / 4),
                        counterPos - ((imgCounterTop.getHeight() * 2) / 3), 0, 0,
                        -3000, -14000, 1500, 5000, 1500,
                        800, 0, 3, 0);
            }
        }

        boolean freeRight, freeLeft, freeUp, freeDown;
        int nx = baristaX, ny = baristaY, oldX = baristaX,
                oldY = baristaY;
        
        // While the figure works it does not move. When the timer runs out mid-frame, the
        // overshoot becomes the movement time. Example: 10 ms left and a diff of 30 leave 20 ms of
        // movement this frame.
        if (baristaWorking > 0) {
            // wait
            baristaWorking -= updateDiff;
            if (baristaWorking < 0) {
                updateDiff = -baristaWorking;
            } else {
                return;
            }
        }

        if ((baristaX != baristaTargetX)
                || (baristaY != baristaTargetY)) {
            // The figure speeds up by 2 per pending request, so a long queue is worked off faster.
            int useSpeed = baristaSpeed + (queueLength * 2);

            // Probes one unit in each direction. A probe is blocked only when the collision check
            // pushes it back onto the current coordinate, which happens when the figure rests
            // exactly on an obstacle edge.
            freeUp = (checkBaristaCollisionY(-1,
                    baristaX, baristaY - 1) != baristaY);
            freeDown = (checkBaristaCollisionY(1,
                    baristaX, baristaY + 1) != baristaY);
            
            freeRight = (checkBaristaCollisionX(1,
                    baristaX + 1, baristaY) != baristaX);
            freeLeft = (checkBaristaCollisionX(-1,
                    baristaX - 1, baristaY) != baristaX);
            
            // when blocked somewhere, only head towards the target on an axis
            // whose movement along the other axis is not blocked
            if (!freeUp || !freeDown || !freeLeft || !freeRight) {
                if (((baristaTargetY == baristaY) || (baristaTargetY > baristaY && freeDown) || (baristaTargetY < baristaY && freeUp))) {
                    if (baristaTargetX > baristaX) {
                        baristaDirX = 256;
                    }
                    if (baristaTargetX < baristaX) {
                        baristaDirX = -256;
                    }
                }
                if (((baristaTargetX == baristaX) || (baristaTargetX > baristaX && freeRight) || (baristaTargetX < baristaX && freeLeft))) {
                    if (baristaTargetY > baristaY) {
                        baristaDirY = 256;
                    }
                    if (baristaTargetY < baristaY) {
                        baristaDirY = -256;
                    }
                }
            }
            
            // when there are no obstacles around, set diagonally towards the target
            if (freeUp && freeDown && freeLeft && freeRight) {
                // Scales the larger component to 256 and the other one in proportion. Example: a
                // difference of (1000, -500) gives direction (256, -128).
                baristaDirX = baristaTargetX - baristaX;
                baristaDirY = baristaTargetY - baristaY;
                int dirXabs = (baristaDirX < 0 ? -baristaDirX : baristaDirX),
                        dirYabs = (baristaDirY < 0 ? -baristaDirY : baristaDirY);
                if (dirXabs <= dirYabs) {
                    dirXabs = dirYabs;
                }
                // avoid dividing by 0
                if (dirXabs != 0) {
                    baristaDirX = baristaDirX * 256 / dirXabs;
                    baristaDirY = baristaDirY * 256 / dirXabs;
                }
                
            } else {
                // snap to values, if almost - this helps with collision checking
                if ((baristaDirX < 128)) {
                    if (baristaDirX > 0) {
                        baristaDirX = 256;
                    }
                }
                if ((baristaDirX > -128)) {
                    if (baristaDirX <= 0) {
                        baristaDirX = -256;
                    }
                }
                if ((baristaDirY < 128)) {
                    if (baristaDirY > 0) {
                        baristaDirY = 256;
                    }
                }
                if ((baristaDirY > -128)) {
                    if (baristaDirY <= 0) {
                        baristaDirY = -256;
                    }
                }
            }
            
            if (baristaDirX != 0) {
                // apply movement X axis
                nx += (baristaDirX * useSpeed * updateDiff) / 256;
                
                // collision X axis
                nx = checkBaristaCollisionX(baristaDirX, nx, baristaY);
                
                // if there's room to go diagonally towards
                // the target, don't overrun it horizontally.
                if (((baristaDirY >= 0) && freeDown) || ((baristaDirY <= 0) && freeUp)) {
                    if ((baristaDirX > 0)) {
                        if (nx > baristaTargetX) {
                            nx = baristaTargetX;
                        }
                    }
                    if ((baristaDirX < 0)) {
                        if (nx < baristaTargetX) {
                            nx = baristaTargetX;
                        }
                    }
                }
            }
            
            // Positions are fixed-point in 0..65535 on each axis.
            if (nx > FPOS_MAX) {
                nx = FPOS_MAX;
            } else {
                if (nx < 0) {
                    nx = 0;
                }
            }
            // The flag is true when collision or the clamp left x unchanged this frame.
            baristaCollideHorizontal = (nx == baristaX);
            baristaX = nx;
            
            if (baristaDirY != 0) {
                // apply movement Y axis
                ny += (baristaDirY * useSpeed * updateDiff) / 256;
                
                // collision Y axis
                ny = checkBaristaCollisionY(baristaDirY, baristaX, ny);
                // if there's room to go diagonally towards
                // the target, don't overrun it vertically.
                if (((baristaDirX >= 0) && freeRight) || ((baristaDirX <= 0) && freeLeft)) {
                    if ((baristaDirY > 0)) {
                        if (ny > baristaTargetY) {
                            ny = baristaTargetY;
                        }
                    }
                    if ((baristaDirY < 0)) {
                        if (ny < baristaTargetY) {
                            ny = baristaTargetY;
                        }
                    }
                }
            }
            
            if (ny > FPOS_MAX) {
                ny = FPOS_MAX;
            } else {
                if (ny < 0) {
                    ny = 0;
                }
            }
            baristaCollideVertical = (ny == baristaY);
            baristaY = ny;
            
            // reached target location
            if ((baristaTargetX == baristaX) && (baristaTargetY == baristaY)) {
                serviceQueue();
                return;
            }
        } else {
            // standing on the target, so no collision
            baristaCollideVertical = false;
            baristaCollideHorizontal = false;
            if (queueLength > 0) {
                // queueLength > 0 is checked first, so a station is expected at the head; if it
                // sits where the figure already stands, it is serviced without moving.
                Station s = getNextQueueStation();
                baristaTargetX = s.positionX;
                baristaTargetY = s.positionY;
                
                if ((baristaTargetX > baristaX)) {
                    baristaDirX = 256;
                }
                if ((baristaTargetX < baristaX)) {
                    baristaDirX = -256;
                }
                if ((baristaTargetY > baristaY)) {
                    baristaDirY = 256;
                }
                if ((baristaTargetY < baristaY)) {
                    baristaDirY = -256;
                }

                if ((baristaTargetX == baristaX) && (baristaTargetY == baristaY)) {
                    serviceQueue();
                    return;
                }
            }
        }
        
        // face the direction of the movement
        int bdx = baristaX - oldX, bdy = baristaY - oldY;
        // Facing follows the axis with the larger actual step: negative y gives 0, positive y 1,
        // negative x 2 and positive x 3. Ties go to the vertical axis, and no movement keeps the
        // old facing.
        int abdx = (bdx < 0 ? -bdx : bdx), abdy = (bdy < 0 ? -bdy : bdy);
        if ((abdx > abdy)) {
            baristaDir = (bdx < 0 ? BARISTA_DIR_LEFT : BARISTA_DIR_RIGHT);
        } else if ((abdy != 0)) {
            baristaDir = (bdy < 0 ? BARISTA_DIR_BACK : BARISTA_DIR_FRONT);
        }
    }

    /**
     * Obstacles are stored as x, y, width, height quadruples. Only points strictly inside one are
     * pushed out, to its left edge when moving right (dirX > 0) and otherwise to its right edge.
     * The first obstacle hit wins. Example: obstacle (100, 100, 50, 50) with point (120, 120)
     * moving right gives 100.
     */
    public static int checkBaristaCollisionX(int dirX, int nx, int ny) {
        for (int i = 0; i < fieldObstacles.length; i += 4) {
            int ox1 = fieldObstacles[i], oy1 = fieldObstacles[i + 1], ox2 = ox1 + fieldObstacles[i + 2],
                    oy2 = oy1 + fieldObstacles[i + 3];
            if ((nx > ox1) && (nx < ox2)
                    && (ny > oy1) && (ny < oy2)) {
                nx = (dirX > 0 ? ox1 : ox2);
                break;
            }
        }
        return nx;
    }

    /**
     * Works like checkBaristaCollisionX on the y axis: a point strictly inside is pushed to the
     * top edge when dirY > 0, and otherwise to the bottom edge (oy + height).
     */
    public static int checkBaristaCollisionY(int dirY, int nx, int ny) {
        for (int i = 0; i < fieldObstacles.length; i += 4) {
            int ox1 = fieldObstacles[i], oy1 = fieldObstacles[i + 1], ox2 = ox1 + fieldObstacles[i + 2],
                    oy2 = oy1 + fieldObstacles[i + 3];
            if ((nx > ox1) && (nx < ox2)
                    && (ny > oy1) && (ny < oy2)) {
                ny = (dirY > 0 ? oy1 : oy2);
                break;
            }
        }
        return ny;
    }

    /**
     * Draws a full menu screen in the given rectangle. Layers go in this order: scrolling tiles,
     * the menu's contents, the top header with its title, the character pick in mode 9, a short
     * bottom bar and the soft-key buttons. Anchors are MIDP Graphics flags: 20 is top-left, 17 is
     * top-centered, 33 is bottom-centered, 3 is centered and 24 is top-right.
     */
    public static void paintMenu(Graphics g, MenuObject menu, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
        // The menu's content starts 8/6 of a text line below the top, leaving room for the header
        // bar drawn over it later.
        int mx = x, my = y + ((Control.lineheight * 8) / 6);
        if (my < y) {
            my = y;
        }
        int mw = w, mh = (y + h) - my;
        
        int barHeight = imgMenuHeader.getHeight();
        
        // The header text comes from the menu's first pObject entry and must be a String.
        String header = (menu == null ? null : (String) menu.pObject[MenuObject.object_MENU_HEADING]);

        // scrolling background tiles
        int bgs = imgMenuBg.getWidth();
          // The tiles scroll up one tile width every 3000 ms and left one every 2475 ms. The mask
          // keeps the offset non-negative before the modulo, so each loop starts less than one
          // tile above or left of the area and covers it fully.
          for (int by = y - (int)(((Control.thisTime * bgs) / 3000L) & 0x0fffffffL) % bgs; by < y + h; by+=imgMenuBg.getWidth())
          {
            for (int bx = x - (int)(((Control.thisTime * bgs) / 2475L) & 0x0fffffffL) % bgs; bx < x + w; bx+=imgMenuBg.getWidth())
            {
              g.drawImage(imgMenuBg,bx,by, 20);
           }
       }
        
        if ((menu != null)) {
            // The language menu is widened by a third of a line to the left, cancelling the indent
            // applied just below.
            if ((menu == Control.languageMenu)) {
                mx -= Control.lineheight / 3;
                mw += Control.lineheight / 3;
            }
            
            // mx,my = top left corner of menu object
            menu.setPosition(mx + (Control.lineheight / 3), my, mw - Control.lineheight / 3, mh);
            menu.paint(g);
        }
        
        //** complete screen
        g.setClip(x, y, w, h);
        g.drawImage(imgMenuHeader, x + w / 2, y, 17);
        
        if (header != null) {
            Control.drawString(g, header, x + w / 2, y + barHeight / 2 - Control.lineheight / 2, 17);
        }
        
        //** game specific
        
        if (Control.mode == Control.MODE_SELECT_CHARACTER) {
            
            g.drawImage(Control.imgIntroPoseLeft, x + w / 4, y + h - barHeight / 2, 33);
            g.drawImage(Control.imgIntroPoseRight, x + w * 3 / 4, y + h - barHeight / 2, 33);
            
            // The SIN table is indexed by thisTime / 4 masked to 256 steps, so the cursor bobs
            // through one full cycle every 1024 ms.
            int bob = (ParSys.SIN[(int) (Control.thisTime / 4) & 255] * Control.TILE_SIZE) / 1024;
            // draw a cursor to show the selected character
            g.drawImage(imgPickChar, x + (selectedBaristaBoy ? w * 3 / 4 : w / 4), y + barHeight * 5 / 2 + bob, 3);
            //** end game specific
        }
        
        //** complete screen
        g.drawImage(imgMenuHeader, x + w / 2, y + h - barHeight / 2, 17);
        // make the header shorter on the bottom
        g.setClip(x, y + h - barHeight / 4, w, barHeight / 4);
        // Clipped to the bottom quarter-bar strip, this second draw leaves only a thin strip of
        // the header image at the screen's bottom edge.
        g.drawImage(imgMenuHeader, x + w / 2, y + h - imgMenuHeader.getHeight(), 17);
        
        if (!MenuObject.askQuestion) {
            // Buttons sit about a quarter button height above the bottom edge; the clip is reset
            // to the full screen so that they draw outside the menu rectangle.
            int softy = Control.SCREEN_HEIGHT - 1 - imgButtonBack.getHeight() - imgButtonBack.getHeight() / 4;
            g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
            
            if ((Control.mode == Control.MODE_SELECT_CHARACTER)) {
                g.drawImage(imgButtonOk,
                        Control.lineheight / 3,
                        softy, 20);
            }
            
            if (Control.mode != Control.MODE_SELECT_LANGUAGE) {
                // back button
                // if menu history is empty, don't draw backmenu icon
                if ((menu != Control.mainMenu)) {
                    // Back is shown only when there is somewhere to return to: an entry in the
                    // menu history, or a current menu whose action is not -1.
                    if ((MenuObject.historyLen > 0)
                            || (MenuObject.currentMenu != null && MenuObject.currentMenu.action != -1)) {
                        g.drawImage(imgButtonBack,
                                Control.SCREEN_WIDTH - Control.lineheight / 3,
                                softy, 24);
                    }
                }
            }
            
        }
        
    }


/*
 * Draws one frame of the shop screen; nothing in this code changes game state except the cached
 * touch rectangle of station 8 and the position of a carried animal. paint() is the single entry
 * point and calls the other painters back to front: walls and floor, customers, counters and
 * stations, the barista and oven in depth order, particles, HUD, orders, then menus. The barista,
 * stations and trash can use positions from 0 to 65535 that are scaled to the field rectangle
 * fieldPX/PY/PW/PH. The inGameMenuPhase counters drive slide and grow animations for the overlay
 * menus.
 */

	//bozzoli da presentare agli upgrade
	public static Image imgPieceS = null, imgPieceP = null, imgPieceG = null, imgPieceC = null;

	/**
	 * Landscape screens draw the field one offset phy lower. The HUD and queue are drawn without
	 * that offset, and the pause and current menus are drawn after it is removed.
	 */
	public static void paint(Graphics g) {
		int phy;
		phy = iconSize * 2 / 3;

		// landscape screens: shift the field down
		if (Control.trueScreenHeight <= Control.trueScreenWidth)
			g.translate(0, phy);
		// When the real screen is wider than the logical one, the 100-pixel strips on both sides
		// are filled black before the clip is narrowed to the logical area.
		if (Control.trueScreenWidth > Control.SCREEN_WIDTH) {
			g.setColor(0);
			g.setClip(-100, -100, Control.SCREEN_WIDTH + 200, Control.SCREEN_HEIGHT + 200);
			g.fillRect(-100, -100, 100, Control.SCREEN_HEIGHT + 200);

			g.fillRect(Control.SCREEN_WIDTH, -100, 100, Control.SCREEN_HEIGHT + 200);
		}
		g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
		paintCafeBg(g);
		paintCustomers(g);
		paintCafeFg(g);
		paintTrays(g);

		paintCoffeeMachines(g);
		paintPastryStations(g);
		paintKeyIconsBack(g);
		g.translate(fieldPX, fieldPY);
		// With baristaY above half the field, the oven is painted first so the barista covers it;
		// otherwise the oven is painted after the barista and covers him. The translate pairs let
		// paintKeyIconOven draw in screen coordinates.
		if (baristaY > 32767) {
			paintOven(g);
			g.translate(-fieldPX, -fieldPY);
			paintKeyIconOven(g);
			g.translate(fieldPX, fieldPY);
		}
		paintBarista(g);
		if (baristaY <= 32767) {
			paintOven(g);
			g.translate(-fieldPX, -fieldPY);
			paintKeyIconOven(g);
			g.translate(fieldPX, fieldPY);
		}
		// Example: with positionX 32767 and fieldPW 200, px = 6553400 / 65535 = 99.
		final int px = stations[8].positionX * fieldPW / FPOS_MAX, py = stations[8].positionY * fieldPH / FPOS_MAX;
		// A value of -1 means not yet computed, so the trash can's touch rectangle is cached from
		// the first frame's layout. The height term is zero on that first pass.
		if (TouchPx[8] == -1)
			TouchPx[8] = fieldPX + px - imgTrashCan.getWidth() / 2;
		if (TouchPy[8] == -1)
			TouchPy[8] = fieldPY + py;
		if (touchWidth[8] == -1)
			touchWidth[8] = imgTrashCan.getWidth();
		if (touchHeight[8] == -1)
			touchHeight[8] = imgTrashCan.getHeight() + (fieldPY + py - TouchPy[8]);
		g.drawImage(imgTrashCan, px, py, 17);
		g.translate(-fieldPX, -fieldPY);
		paintKeyIconsFront(g);

		partPickup.paintParticles(g, 0, 0, 0, 0);

		if (inGameMenu == MENU_NONE || inGameMenu == MENU_OVEN) {
			if (Control.trueScreenHeight <= Control.trueScreenWidth)
				g.translate(0, -phy);
			paintHud(g);
			paintQueue(g);
			if (Control.trueScreenHeight <= Control.trueScreenWidth)
				g.translate(0, phy);
		}
		paintOrders(g);
		partSmoke.paintParticles(g, 0, 0, 0, 0);
		partMagicDust.paintParticles(g, 0, 0, 0, 0);
		paintCustomersMoods(g);
		if (inGameMenuPhase[MENU_OVEN] > 0)
			paintOvenMenu(g);
		if (Control.trueScreenHeight <= Control.trueScreenWidth)
			g.translate(0, -phy);
		if (inGameMenuPhase[MENU_PAUSE] > 0)
			paintPauseMenu(g);
		if (inGameMenuPhase[MENU_CURRENT] > 0)
			paintCurrentMenu(g);
	}

	public static void paintCurrentMenu(Graphics g) {
		int px = 0, py;
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		// This centres a box of height h within the real screen's height, measured up from the
		// bottom of the logical screen.
		py = Control.SCREEN_HEIGHT - Control.trueScreenHeight / 2 - h / 2;
		paintMenu(g, MenuObject.currentMenu, px, py, Control.SCREEN_WIDTH, h);
	}

	public static void paintPauseMenu(Graphics g) {
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		// The box grows with the phase. With h = 300 and phase 300 it is 150 + 140 = 290 pixels;
		// at phase 600 it is h + 140.
		h = inGameMenuPhase[MENU_PAUSE] * h / MENU_PAUSE_PHASE;
		h += 140;
		int py = Control.SCREEN_HEIGHT - Control.trueScreenHeight / 2 - h / 2;
		paintMenu(g, MenuObject.currentMenu, 0, py, Control.SCREEN_WIDTH, h);
	}

	public static void paintMenuUpgrades(Graphics g) {
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		final int topMargin = Control.SCREEN_HEIGHT - Control.trueScreenHeight / 2 - h / 2;
		paintMenu(g, MenuObject.currentMenu, 0, topMargin, Control.SCREEN_WIDTH, h);
	}

	public static void paintMenuCareerDayComplete(Graphics g) {
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		final int topMargin = Control.SCREEN_HEIGHT - Control.trueScreenHeight / 2 - h / 2;
		paintMenu(g, MenuObject.currentMenu, 0, topMargin, Control.SCREEN_WIDTH, h);
	}

	public static void paintMenuTrainingDayComplete(Graphics g) {
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		final int topMargin = Control.SCREEN_HEIGHT - Control.trueScreenHeight / 2 - h / 2;
		paintMenu(g, MenuObject.currentMenu, 0, topMargin, Control.SCREEN_WIDTH, h);
	}
	
	public static void paintMenuMessage(Graphics g) {
		int px = Control.SCREEN_WIDTH;
		// The box slides from 1.5 screen widths at phase 0 to the screen centre at phase 1000.
		// Example: with a width of 240, phase 500 gives 360 - 120 = 240.
		px = px * 3 / 2 - (inGameMenuPhase[MENU_MESSAGE] * px / MENU_MESSAGE_PHASE);
		int py = Control.SCREEN_HEIGHT - Control.trueScreenHeight + Control.TILE_SIZE / 2;
		Control.paintsignBox(g, px - MENU_MESSAGE_WIDTH / 2 - QUESTION_MARGIN / 2, py - QUESTION_MARGIN / 2,
				MENU_MESSAGE_WIDTH + QUESTION_MARGIN, ((messageCurrentParsed.length / 2) * Control.lineheight) + QUESTION_MARGIN);
		Control.drawMessagePrepared(g, messageCurrent, messageCurrentParsed, 0, px - MENU_MESSAGE_WIDTH / 2, py, MENU_MESSAGE_WIDTH, 320, false);
		// The OK button appears only once the slide has finished.
		if (inGameMenuPhase[MENU_MESSAGE] == MENU_MESSAGE_PHASE) {
			py = Control.SCREEN_HEIGHT - 1 - imgButtonBack.getHeight() - imgButtonBack.getHeight() / 4;
			g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
			g.drawImage(imgButtonOk, Control.lineheight / 3, py, 20);
		}
	}
	
	public static void paintOvenMenu(Graphics g) {
		int x, y;
		final int width = imgOvenMenuBg.getWidth();
		final int height = imgOvenMenuBg.getHeight();
		y = (Control.SCREEN_HEIGHT * 170 / 320);
		g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

		// VACCINE
		if (stations[4] != null) {
			// This row slides in from the left and reaches x = 0 at phase 360, after which it is
			// clamped. The row at 206 reaches 0 at 450, and the plaster row at 217 reaches 0 at
			// 600 with no clamp.
			x = -width + inGameMenuPhase[MENU_OVEN] * width * 10 / 6 / MENU_OVEN_PHASE;
			if (x > 0)
				x = 0;
			g.drawImage(imgOvenMenuBg, x, y, 20);
			g.drawImage(imgTraySiringhe, width / 3 + x, height / 2 + y, 3);
			g.drawImage(Station.queueIcons[4], width * 3 / 4 + x, height / 2 + y, 3);
		}

		// ANTIPPARASITARIO
		if (stations[7] != null) {
			x = -width + inGameMenuPhase[MENU_OVEN] * width * 8 / 6 / MENU_OVEN_PHASE;
			if (x > 0)
				x = 0;
			// A row's y only advances when that row exists, so a missing station moves the later
			// rows up.
			y += height;
			g.drawImage(imgOvenMenuBg, x, y, 20);
			g.drawImage(imgTrayPillole, width / 3 + x, height / 2 + y, 3);
			g.drawImage(Station.queueIcons[7], width * 3 / 4 + x, height / 2 + y, 3);
		}

		// PLASTERCAST
		if (stations[10] != null) {
			x = -width + inGameMenuPhase[MENU_OVEN] * width / MENU_OVEN_PHASE;
			y += height;
			g.drawImage(imgOvenMenuBg, x, y, 20);
			g.drawImage(imgTrayGesso, width / 3 + x, height / 2 + y, 3);
			g.drawImage(Station.queueIcons[10], width * 3 / 4 + x, height / 2 + y, 3);
		}

		// COOKIES
		x = Control.SCREEN_WIDTH - (inGameMenuPhase[MENU_OVEN] * width / MENU_OVEN_PHASE);
		if (x < Control.SCREEN_WIDTH - width) x = Control.SCREEN_WIDTH - width;
		y = Control.SCREEN_HEIGHT * 170 / 320;
		g.drawImage(imgOvenMenuBg, x, y, 20);
		g.drawImage(imgCookies, width / 3 + x, height / 2 + y, 3);
		g.drawImage(Station.queueIcons[11], width * 3 / 4 + x, height / 2 + y, 3);
	}
	
	public static void paintBarista(Graphics g) {
		final int bpx = baristaX * fieldPW / FPOS_MAX;
		final int bpy = baristaY * fieldPH / FPOS_MAX;
		final int baristaHeight;
		Image larm;
		Image rarm;
		int frame;
		Image legs;
		g.drawImage(imgShadow, bpx, bpy, 3);
		baristaHeight = imgBaristaLegs[2][0].getHeight();
		int wxp = bpx;
		int wyp = bpy - baristaHeight;
		// When the left object is below 990, this test and the one at 310 are complementary, so
		// the left hand is painted either behind the body (facing 3) or in front of it. The right
		// hand follows the same pattern at 247 and 312.
		if (baristaDir == BARISTA_DIR_RIGHT || baristaLeftHandObject >= 990 && baristaDir == BARISTA_DIR_BACK)
			paintBaristaHands(g, true);
		if (baristaDir == BARISTA_DIR_LEFT)
			paintBaristaHands(g, false);
		if (baristaLeftHandObject == 0)
			larm = imgBaristaLeftArmDown[baristaDir];
		else
			larm = imgBaristaLeftArmUp[baristaDir];
		if (baristaRightHandObject == 0)
			rarm = imgBaristaRightArmDown[baristaDir];
		else
			rarm = imgBaristaRightArmUp[baristaDir];
		// Facing 0, the object in each hand chooses the opposite side's arm image.
		if (baristaDir == BARISTA_DIR_BACK) {
			// arms are swapped when facing this way
			if (baristaRightHandObject == 0)
				larm = imgBaristaLeftArmDown[baristaDir];
			else
				larm = imgBaristaLeftArmUp[baristaDir];
			if (baristaLeftHandObject == 0)
				rarm = imgBaristaRightArmDown[baristaDir];
			else
				rarm = imgBaristaRightArmUp[baristaDir];
		}
		if (baristaDir == BARISTA_DIR_RIGHT) {
			if (baristaRightHandObject != 0)
				larm = null;
			else
				rarm = null;
		}
		else if (baristaDir == BARISTA_DIR_LEFT) {
			if (baristaRightHandObject != 0)
				rarm = null;
			else
				rarm = null;
		}
		boolean moving;
		if (baristaX == baristaTargetX && baristaY == baristaTargetY)
			moving = false;
		else
			moving = true;
		frame = 4;
		if (moving) {
			// The masked time times speed, divided by 1500, mod 7 gives 0 to 6. Values above 3
			// fold back as 7 - frame, so the sequence is 0,1,2,3,3,2,1. Standing still uses frame
			// 4.
			frame = ((int)((Control.thisTime * baristaSpeed & 0xFFFFFFFL) / 1500L) % (3 * 2 + 1));
			if (frame > 3)
				frame =  3 * 2 + 1 - frame;
		}
		legs = imgBaristaLegs[baristaDir][frame];
		g.drawImage(legs, wxp, wyp, 17);
		if (baristaDir != BARISTA_DIR_LEFT && baristaDir != BARISTA_DIR_RIGHT) {
			if (larm != null)
				g.drawImage(larm, wxp, wyp, 36);
			if (rarm != null)
				g.drawImage(rarm, wxp, wyp, 40);
		}
		else {
			if (larm != null)
				g.drawImage(larm, wxp, wyp, 33);
			if (rarm != null)
				g.drawImage(rarm, wxp, wyp, 33);
		}
		// The head is stacked above whichever arm image remains; this needs larm or rarm to be
		// non-null.
		if (larm != null)
			wyp -= larm.getHeight();
		else
			wyp -= rarm.getHeight();
		g.drawImage((selectedBaristaBoy ? imgBaristaHeadBoy : imgBaristaHeadGirl)[baristaDir], wxp, wyp, 33);
		if (baristaDir != BARISTA_DIR_RIGHT && baristaLeftHandObject < 990 || baristaLeftHandObject >= 990 && baristaDir != BARISTA_DIR_BACK)
			paintBaristaHands(g, true);
		if (baristaDir != BARISTA_DIR_LEFT)
			paintBaristaHands(g, false);
	}

	public static void paintBaristaHands(Graphics g, final boolean left) {
		final int bpx = baristaX * fieldPW / FPOS_MAX;
		final int bpy = baristaY * fieldPH / FPOS_MAX;

		// Offsets scale with screen size. With a width of 240, dx = 12, which becomes -12 when
		// facing 1 or 3, and facing 3 then gives -8 after the two-thirds reduction.
		int dx = Control.SCREEN_WIDTH * 12 / 240;
		int dy = Control.SCREEN_HEIGHT * 20 / 320;

		if (baristaDir == BARISTA_DIR_FRONT || baristaDir == BARISTA_DIR_RIGHT)
			dx = -dx;
		if (baristaDir == BARISTA_DIR_LEFT || baristaDir == BARISTA_DIR_RIGHT)
			dx = dx * 2 / 3;

		if (baristaLeftHandObject >= 21 && baristaLeftHandObject < 500) {
			if (baristaDir == BARISTA_DIR_FRONT || baristaDir == BARISTA_DIR_BACK)
				dx = 0;
			if (left) g.drawImage(imgProducts[baristaLeftHandObject], bpx - dx * 2, bpy - dy, 3);
		}
		else {
			// Each call writes the carried animal's screen coordinates (field offset added) so it
			// follows the barista. The early return means that, while an animal is carried, this
			// method never reaches the right-hand branch.
			if (baristaLeftHandObject >= 990) {
				// carried animal: object code is 990 + animal id
				if (baristaDir == BARISTA_DIR_FRONT || baristaDir == BARISTA_DIR_BACK)
					dx = 0;
				final int index = baristaLeftHandObject - 990;
				Animal animal = null;
				// This is a linear search of petgave by cid. The carried animal is always there: an
				// owner who leaves with it empties the barista's hands (Customer.update).
				for (int ki = 0; ki < petgave.size(); ki++) {
					animal = (Animal)petgave.elementAt(ki);
					if (animal.cid == index)
						break;
				}
				animal.x = bpx - dx * 2 + fieldPX;
				animal.y = bpy - dy + fieldPY;
				if (left) g.drawImage(imgAnimal[animal.type], bpx - dx * 2, bpy - dy, 3);
				return;
			}
			else if (left && baristaLeftHandObject != 0) {
				if (baristaDir == BARISTA_DIR_RIGHT)
					dy -= 5;
				if (baristaLeftHandObject == Station.PRODUCT_PASTRY1)
					g.drawImage(imgPieceS, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == Station.PRODUCT_PASTRY2)
					g.drawImage(imgPieceP, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == Station.PRODUCT_PASTRY3)
					g.drawImage(imgPieceG, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == 500)
					g.drawImage(imgPieceC, bpx - dx, bpy - dy, 3);
			}
		}
		if (!left && baristaRightHandObject != 0) {
			if (baristaDir == BARISTA_DIR_LEFT || baristaDir == BARISTA_DIR_RIGHT)
				dx = -dx;
			if (baristaDir == BARISTA_DIR_LEFT)
				dy -= 5;
			if (baristaRightHandObject == Station.PRODUCT_PASTRY1)
				g.drawImage(imgPieceS, bpx + dx, bpy - dy, 3);
			else if (baristaRightHandObject == Station.PRODUCT_PASTRY2)
				g.drawImage(imgPieceP, bpx + dx, bpy - dy, 3);
			else if (baristaRightHandObject == Station.PRODUCT_PASTRY3)
				g.drawImage(imgPieceG, bpx + dx, bpy - dy, 3);
			else if (baristaRightHandObject == 500)
				g.drawImage(imgPieceC, bpx + dx, bpy - dy, 3);
		}
	}
	
	public static void paintCafeBg(Graphics g) {
		final int wall1w = imgShopWall1.getWidth();
		final int wall2w = imgShopWall2.getWidth();
		// WALL 1
		g.drawImage(imgShopWall1, 0, 0, 20);
		// WALL 2 (DOORS)
		int lastCustomer = 0;
		// Finds the largest position among the last customers of the three queues; the doors are
		// shown only while that value is below 16383.
		for (int i = 0; i < LINES; i++) {
			if (lines[i] != null) {
				if (customerQueues[i] != null && customerQueues[i].size() > 0) {
					final Customer c = (Customer) customerQueues[i].lastElement();
					if (c != null) {
						if (c.position > lastCustomer)
							lastCustomer = c.position;
					}
				}
			}
		}
		g.drawImage(gameDayTime >= gameDayLength && gameMode != GAME_MODE_ENDLESS && lastCustomer < 16384 - 1
			? imgShopDoors : imgShopWall2, wall1w, 0, 20);
		// WALL 3
		g.drawImage(imgShopWall3, wall1w + wall2w, 0, 20);
		final int wallHeight = imgShopWall1.getHeight();
		// FLOOR
		final Image shopFloor = shopUpgrades[SHOP_UPGRADE_FLOOR] ? imgShopFloor2 : imgShopFloor1;
		int width = shopFloor.getWidth(), height = shopFloor.getHeight();
		for (int y = wallHeight; y < Control.SCREEN_HEIGHT / 2; y += height) {
			for (int x = 0; x < Control.SCREEN_WIDTH; x += width) {
				g.drawImage(shopFloor, x, y, 20);
			}
		}
		final int counterPos = (Control.SCREEN_HEIGHT * 148 / 320);
		// CARPETS
		Image carpet = null;
		// Carpet upgrade 6 takes precedence over upgrade 0; with neither upgrade, no carpet is
		// drawn.
		if (shopUpgrades[SHOP_UPGRADE_CARPET2])
			carpet = imgShopCarpet2;
		else if (shopUpgrades[SHOP_UPGRADE_CARPET1])
			carpet = imgShopCarpet1;
		if (carpet != null)
			g.drawImage(carpet, Control.SCREEN_WIDTH / 2, counterPos, 33);
		// The lower floor is tiled from just below the counter top, at 148/320 of the screen
		// height, to the bottom of the screen.
		int py = Control.SCREEN_HEIGHT * 148 / 320 + imgCounterTop.getHeight();
		height = imgFloor.getHeight();
		final int floorWidth = imgFloor.getWidth();
		for (int x = 0; x < Control.SCREEN_WIDTH; x += floorWidth) {
			for (int y = 0; y < Control.SCREEN_HEIGHT - py; y += height) {
				g.drawImage(imgFloor, x, py + y, 20);
			}
		}
	}


/*
 * Static drawing routines for the café screen, called with a Graphics each frame, reading station
 * state, customer queues and upgrade levels from the shared static fields. The key icons blink to
 * a live variant whenever a station needs the player: a waiting customer at a lab queue head, an
 * empty pastry tray, or a coffee machine in state 2. The painters that place stations also fill in
 * any touch rectangle entry still holding -1 on first draw, and paintTouchKeys and the tap
 * handling then rely on those rectangles. The coffee painters also write screen coordinates back
 * into the Animal objects they draw, so these methods move data as well as draw.
 */
// Static drawing routines for the counter, the touch keys, the key icons, the pastry stations,
// the coffee machines, the oven and the trays, plus the shared images, positions and station state they use.

  public static void paintCafeFg(Graphics g) {
	      //DRAW THE COUNTER CONTAINER
	      g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	      // Counter top sits at 148/320 of the screen height, so on a 320-pixel screen it starts
	      // at y=148 and on 480 at y=222.
	      int counterPos=Control.SCREEN_HEIGHT * 148 / 320; // when increased, register and all products are pushed toward bottom 
	      g.drawImage(imgCounterTop, Control.SCREEN_WIDTH, counterPos, Graphics.RIGHT | Graphics.TOP);
	      g.drawImage(imgCounterRight, Control.SCREEN_WIDTH, counterPos+imgCounterTop.getHeight(), Graphics.RIGHT | Graphics.TOP);
	      // The register is anchored bottom-right at the counter's right edge width, so it sits
	      // left of the right counter piece, resting on the top's lower edge.
	      g.drawImage(imgRegister, imgCounterRight.getWidth(), counterPos+imgCounterTop.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	      int stereoIndex=currentUpgradeLevel[3];
	      // Level 0 means no stereo; level n draws imgStereo[n-1], so level 1 uses the first
	      // image, and only then are the music notes painted.
	      if (stereoIndex>0){
	    	  g.drawImage(imgStereo[stereoIndex-1], Control.SCREEN_WIDTH - Control.TILE_SIZE*3/4, counterPos+imgCounterTop.getHeight()-imgCounterTop.getHeight()/5, Graphics.HCENTER | Graphics.BOTTOM);
	    	  partNotes.paintParticles(g, 0, 0, 0, 0);
	      }

	    }

  public static void paintTouchKeys(Graphics g) {
     g.setColor(0xffff);
     // Starts at 1, so index 0 of the touch arrays is never outlined.
     for (int i = 1; i < TouchPx.length; i++) {
	     g.drawRect(TouchPx[i],TouchPy[i],touchWidth[i],touchHeight[i]);
      }
    }

  public static void paintKeyIconOven(Graphics g) {
     // Never set true here, so the oven key always shows its plain icon.
     boolean isLive = false;
	  //paint cooker button
	     g.drawImage(isLive ? Station.queueIconsLive[5] : Station.queueIcons[5], keyIconPx[5], keyIconPy[5], Graphics.HCENTER | Graphics.VCENTER);
 }

  public static void paintKeyIconsFront(Graphics g) {
	    	  //paint front checkout button
	     g.drawImage(Station.queueIcons[8], keyIconPx[8], keyIconPy[8], Graphics.HCENTER | Graphics.VCENTER);

  }

  public static void paintKeyIconsBack(Graphics g) {
	  boolean isLive;
	     //paint lab button
	  if (stations[1] != null) {
		  Customer c;
		     if (customerQueues[0].size() == 0) c = null;
		     else c = (Customer) customerQueues[0].firstElement();
		     // The icon goes live when the queue's head customer is at position 0 and its animal
		     // has no order yet; the bit 0x100 test makes it blink, live for 256 consecutive
		     // thisTime values and plain for the next 256.
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[1] : Station.queueIcons[1], keyIconPx[1], keyIconPy[1], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint lab button
	  if (stations[2] != null) {
		  	Customer c;
		     if (customerQueues[1].size() == 0) c = null;
		     else c = (Customer) customerQueues[1].firstElement();
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[2] : Station.queueIcons[2], keyIconPx[2], keyIconPy[2], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint lab button
	  if (stations[3] != null) {
		  	Customer c;
		     if (customerQueues[2].size() == 0) c = null;
		     else c = (Customer) customerQueues[2].firstElement();
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[3] : Station.queueIcons[3], keyIconPx[3], keyIconPy[3], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint pastry type1 button			    
	    if (stations[4] != null) {
		      	// Pastry keys blink while the tray is empty (inventory 0), prompting a refill.
		      	if (stations[4].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[4] : Station.queueIcons[4], keyIconPx[4], keyIconPy[4], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint pastry type2 button			    
	    if (stations[7] != null) {
		      	if (stations[7].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[7] : Station.queueIcons[7], keyIconPx[7], keyIconPy[7], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint pastry type3 button			    
	    if (stations[10] != null) {
		      	if (stations[10].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[10] : Station.queueIcons[10], keyIconPx[10], keyIconPy[10], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint coffee machine button        
	    if (stations[6] != null) {
		    	// Coffee keys blink while the machine is in state 2, which paintCoffeeMachines
		    	// draws as finished with the animal still standing in it.
		    	if (stations[6].state == Station.STATE_READY && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[6] : Station.queueIcons[6], keyIconPx[6], keyIconPy[6], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
	     //paint coffee machine button        
	    if (stations[9] != null) {
		    	if (stations[9].state == Station.STATE_READY && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[9] : Station.queueIcons[9], keyIconPx[9], keyIconPy[9], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
	     //paint coffee machine button        
	    if (stations[11] != null) {
		    	if (stations[11].state == Station.STATE_READY && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[11] : Station.queueIcons[11], keyIconPx[11], keyIconPy[11], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
 }

public static void paintPastryStations(Graphics g) {
    //PAINT PASTRY TYPE1 TRAY
   if (stations[4] != null){
 	  int x=0;
		 // Tray rows are placed by screen-height fractions (175, 215 and 245 out of 320), and each
		 // tray image is lifted by 10/240 of the screen width to give baseY.
		 int y=Control.SCREEN_HEIGHT * 175 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;
		//touch area : act like bounding box
		 if (TouchPx[4] == -1) TouchPx[4] = x;
		 if (TouchPy[4] == -1) TouchPy[4] = baseY;
		 // The touch box is one tile wider than the tray image, so taps just right of the art
		 // still hit it.
		 if (touchWidth[4] == -1) touchWidth[4] = imgPastryTray.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[4] == -1) touchHeight[4] = imgPastryTray.getHeight();

   g.drawImage(imgPastryTray,x,baseY,Graphics.TOP|Graphics.LEFT);
   // The empty bar base is drawn first; the full bar image is then painted through a clip so only
   // its lower part shows.
   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);
	 // Pixels per inventory unit, in integer steps: a 60-pixel bar with inventoryMax 4 gives
	 // 6000/4/100 = 15.
	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[4].inventoryMax/100;
	 // Filled height: with 15 pixels per unit and inventory 3, h = 45.
	 int h=volumeFillRatio*100*stations[4].inventory/100;
	 // Clip starts h pixels above the bar bottom, so with a 60-pixel bar and h = 45 only the
	 // bottom 45 pixels of the full bar appear over the base.
	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
   g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
	 // Restore the full-screen clip so later drawing is not cut to the bar.
	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

   }
    //PAINT PASTRY TYPE2 TRAY
   if (stations[7] != null){
 	  // The second and third trays are shifted left by an eighth and a quarter of the second
 	  // tray's width, partly off screen.
 	  int x=0-imgPastryTray2.getWidth()/8;
	 	 int y=Control.SCREEN_HEIGHT * 215 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;
	 	
		//touch area : act like bounding box
		 if (TouchPx[7] == -1) TouchPx[7] = x;
		 if (TouchPy[7] == -1) TouchPy[7] = baseY;
		 if (touchWidth[7] == -1) touchWidth[7] = imgPastryTray2.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[7] == -1) touchHeight[7] = imgPastryTray2.getHeight();
	   g.drawImage(imgPastryTray2,x,y-Control.SCREEN_WIDTH*10/240,Graphics.TOP|Graphics.LEFT);
	   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);
 	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[7].inventoryMax/100;
	 int h=volumeFillRatio*100*stations[7].inventory/100;
	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
	   g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  }

   if (stations[10] != null){
 	  int x=0-imgPastryTray2.getWidth()/4;
	
	 	 int y=Control.SCREEN_HEIGHT * 245 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;		
		 //touch area : act like bounding box
		 if (TouchPx[10] == -1) TouchPx[10] = x;
		 if (TouchPy[10] == -1) TouchPy[10] = baseY;
		 // Width and height come from the third tray image while the x offset above is taken from
		 // the second tray image.
		 if (touchWidth[10] == -1) touchWidth[10] = imgPastryTray3.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[10] == -1) touchHeight[10] = imgPastryTray3.getHeight();
	   g.drawImage(imgPastryTray3,x,y-Control.SCREEN_WIDTH*10/240,Graphics.TOP|Graphics.LEFT);   
	   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);

 	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[10].inventoryMax/100;
	 int h=volumeFillRatio*100*stations[10].inventory/100;

 	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
      g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
 	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  }
}


public static void paintCoffeeMachines(Graphics g) {
     // Advances once per call, so animation speed depends on how often this is called per frame.
     machineAnimTick++;
     int x,y;
     if (machineAnimTick >= 40) machineAnimTick = 0;
 	  //paint coffee1 machine
    if (stations[6] != null){
		 x=Control.SCREEN_WIDTH * 196 / 240;
		 y=Control.SCREEN_HEIGHT * 160 / 320;
		 //touch area : act like bounding box
		 if (TouchPx[6] == -1) TouchPx[6] = x;
		 if (TouchPy[6] == -1) TouchPy[6] = y;
		 // Coffee machine 1 frames come in pairs per upgrade level: index level*2 is the base and
		 // level*2+1 the alternate frame.
		 if (touchWidth[6] == -1) touchWidth[6] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
		 if (touchHeight[6] == -1) touchHeight[6] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getHeight();
	 g.drawImage(imgCoffeeMachines1[currentUpgradeLevel[2]*2],x,y,Graphics.TOP|Graphics.LEFT);
      int state=stations[6].state;
      if (state==Station.STATE_BUSY){
            // State 1 flashes the alternate frame over the base during the first 20 of every 40
            // calls.
            if (machineAnimTick < 20) g.drawImage(imgCoffeeMachines1[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          	Animal a=null;
          	// Finds the animal whose cid matches the station's animalCid; the loop leaves a at the
          	// match, or at the last element examined if none matches.
          	for (int ki=0; ki<petgave.size(); ki++){
        		a=(Animal)petgave.elementAt(ki);
        		if (a.cid==stations[6].animalCid)
        			break;
        	}        	
            // Only the animal's position is updated in state 1 (placed 15 pixels in and at half
            // the machine height), and the animal is not drawn here.
            a.x=x+15; a.y=imgCoffeeMachines1[0].getHeight()/2+y;
      } else if (state==Station.STATE_READY){
          	Animal a=null;
          	for (int ki=0; ki<petgave.size(); ki++){
        		a=(Animal)petgave.elementAt(ki);
        		if (a.cid==stations[6].animalCid)
        			break;
        	}        	
                a.x=x; a.y=imgCoffeeMachines1[0].getHeight()/2+y;
                // In state 2 the animal is drawn with its bottom at half the machine's height,
                // standing at the machine.
                g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines1[0].getHeight()/2+y,Graphics.LEFT|Graphics.BOTTOM);
      }
	}	  
	  //paint coffee 2 machine
      if (stations[9] != null){
    		x=Control.SCREEN_WIDTH * 203 / 240;
    		y=Control.SCREEN_HEIGHT * 210 / 320-Control.TILE_SIZE/2;
 		 //touch area : act like bounding box
 		 if (TouchPx[9] == -1) TouchPx[9] = x;
 		 if (TouchPy[9] == -1) TouchPy[9] = y;
 		 if (touchWidth[9] == -1) touchWidth[9] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
 		 // Touch width uses machine 1's current frame, while height uses machine 2's index 14
 		 // image.
 		 if (touchHeight[9] == -1) touchHeight[9] = imgCoffeeMachines2[14].getHeight();
          // Machine 2's base image is chosen by upgrade level: 14 at level 3, 13 at levels 1 and
          // 2, 12 otherwise.
          if (currentUpgradeLevel[2]==3)
 	    	  g.drawImage(imgCoffeeMachines2[14],x,y,Graphics.TOP|Graphics.LEFT);
    	     else if (currentUpgradeLevel[2]==2 || currentUpgradeLevel[2]==1 )
 	    	  g.drawImage(imgCoffeeMachines2[13],x,y,Graphics.TOP|Graphics.LEFT);
    	      else
    			 g.drawImage(imgCoffeeMachines2[12],x,y,Graphics.TOP|Graphics.LEFT);
          int state=stations[9].state;
          if (state==Station.STATE_BUSY){
            	Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[9].animalCid)
            			break;
            	}        	
            	a.x=x; a.y=imgCoffeeMachines2[0].getHeight()/2+y;
   			    // The animal is drawn before the machine overlay, so the machine frame covers it.
   			    g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines2[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);

                // Machine 2 has three frames per level at level*3, level*3+1 and level*3+2; state
                // 1 alternates the first two every 20 calls, and states 2 and idle both use the
                // third.
                if (machineAnimTick < 20)g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3],x,y,Graphics.TOP|Graphics.LEFT);
                else g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else if (state==Station.STATE_READY){
              	Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[9].animalCid)
            			break;
            	}        	
                a.x=x; a.y=imgCoffeeMachines2[0].getHeight()/2+y;
       			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines2[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+2],x,y,Graphics.TOP|Graphics.LEFT);
          } else g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+2],x,y,Graphics.TOP|Graphics.LEFT);
      }

      //paint coffee machine 3
      if (stations[11] != null){
    		x=Control.SCREEN_WIDTH * 201 / 240;
    		y=Control.SCREEN_HEIGHT * 243 / 320;   		
 		 //touch area : act like bounding box
 		 if (TouchPx[11] == -1) TouchPx[11] = x;
 		 if (TouchPy[11] == -1) TouchPy[11] = y;
 		 if (touchWidth[11] == -1) touchWidth[11] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
 		 if (touchHeight[11] == -1) touchHeight[11] = imgCoffeeMachines2[11].getHeight();
          // Machine 3 uses image 11 as base at upgrade level 3 and image 9 at every other level.
          if (currentUpgradeLevel[2]==3)
             g.drawImage(imgCoffeeMachines3[11],x,y,Graphics.TOP|Graphics.LEFT);
          else
            g.drawImage(imgCoffeeMachines3[9],x,y,Graphics.TOP|Graphics.LEFT);
          int state=stations[11].state;
          if (state==Station.STATE_BUSY){
                // In the second half of each 40-call cycle, state 1 adds an overlay, image 10 at
                // level 3 and image 8 below it.
                if (currentUpgradeLevel[2]==3 && machineAnimTick>=20){ //ping!!	          	
                	g.drawImage(imgCoffeeMachines3[10],x,y,Graphics.TOP|Graphics.LEFT);
                } else if (machineAnimTick>=20)
                	g.drawImage(imgCoffeeMachines3[8],x,y,Graphics.TOP|Graphics.LEFT);
                Animal a=null;
                 	for (int ki=0; ki<petgave.size(); ki++){
               		a=(Animal)petgave.elementAt(ki);
               		if (a.cid==stations[11].animalCid)
               			break;
               	}        	
                a.x=x; a.y=imgCoffeeMachines3[0].getHeight()/2+y;
       			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines3[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                // Frame choice here is the reverse of machine 1: the level*2 frame shows from 20
                // upward and level*2+1 below 20.
                if (machineAnimTick>=20)
                	g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2],x,y,Graphics.TOP|Graphics.LEFT);
                else
                	g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else if (state==Station.STATE_READY){
                Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[11].animalCid)
            			break;
            	}        	
                a.x=x; a.y=imgCoffeeMachines3[0].getHeight()/2+y;
      			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines3[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                // States 2 and idle both finish with the level*2+1 frame drawn over the animal.
                g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
      }

  }

  public static void paintOven(Graphics g) {
     boolean active = true;
	 Station oven = stations[5];
     	Image ovenMain = imgOven[currentUpgradeLevel[1]];
     	// Station positions are stored on a 0 to 0xffff scale across the field; multiplying by
     	// fieldPW and dividing by FPOS_MAX maps them to pixels, and half the image width is
     	// subtracted to center it.
     	int px =  oven.positionX * fieldPW / FPOS_MAX - ovenMain.getWidth() / 2;
     	int py =  oven.positionY * fieldPH / FPOS_MAX;
        // The touch box is stored in screen coordinates (fieldPX/fieldPY added), while the images
        // below are drawn at field-relative px, py.
        if (TouchPx[5] == -1) TouchPx[5] = fieldPX + px;
        // Image is anchored by its bottom at py, so the touch top is py minus the image height.
        if (TouchPy[5] == -1) TouchPy[5] = fieldPY + py - ovenMain.getHeight();
        if (touchWidth[5] == -1) touchWidth[5] = ovenMain.getWidth();
        // When TouchPy[5] was just set from the same expression the extra term is 0 and the height
        // equals the image height; a preset TouchPy[5] above that point makes the box taller by
        // the difference.
        if (touchHeight[5] == -1) touchHeight[5] = ovenMain.getHeight() + (fieldPY + py - ovenMain.getHeight() - TouchPy[5]);
     	g.drawImage(ovenMain, px, py, Graphics.LEFT | Graphics.BOTTOM);
     	if (oven.state != Station.STATE_BUSY) active = false;
     // Overlay shows the busy image only in state 1 and the phone image in every other state.
     if (active) g.drawImage(ovenMain_busy, px, py, Graphics.LEFT | Graphics.BOTTOM);
     else g.drawImage(ovenMain_phone, px, py, Graphics.LEFT | Graphics.BOTTOM);
    }


public static void paintTrays(Graphics g) {

	//paint all tabs
  	// Only animals whose customer stands at position 0 are candidates.
  	for (int i = 0; i < petgave.size(); i++) {
		Animal animal = (Animal) petgave.elementAt(i);
		if (animal.c.position == 0) {
		     if (animal.tray != null) {
 	            // Animals carried by the player or placed on a lab are drawn elsewhere or not at
 	            // all, so only those left on their tray are shown here.
 	            if (!animal.isInHand && !animal.isOnLab){
 	               // Line n draws at the key icon of station n+1, matching the queue-to-station
 	               // pairing in paintKeyIconsBack.
 	               int x=keyIconPx[animal.c.line+1];
	             // The animal's stored x and y are kept equal to where it is drawn.
	             animal.x=keyIconPx[animal.c.line+1];
	             animal.y=Control.SCREEN_HEIGHT * 160 / 320-5;
	           	 g.drawImage(imgAnimal[animal.type],x,Control.SCREEN_HEIGHT * 160 / 320-5,Graphics.HCENTER|Graphics.VCENTER);
 	            }
 	         }// tray
	       } // if
	     } // for
 }


/*
 * Runs the in-game screen of a pet-care shop game: it draws the customers, their order bubbles,
 * the station queue and the HUD in both portrait and landscape layouts, and it turns key presses,
 * touch taps and menu callbacks into game actions. All state is held in static fields that other
 * classes share, such as the station tables, the customer queues, the money and score counters and
 * the in-game menu phases. Queued station requests sit in a 50-slot ring buffer (queue,
 * queueTime), which starts at queueGetIndex and holds queueLength entries. Both painters and input
 * handlers read that ring buffer. Touch input is first mapped to key codes and then goes through
 * keyPressed, so taps and keys share one dispatch path.
 */

	/**
	 * Draws an order bubble above each pet whose customer is at position 0 and has an order. Each
	 * product is centred in its own slot across 6/7 of the bubble width; for example, with bw 84
	 * and three products the slots are 28 wide and the icons sit at px-28, px and px+28.
	 */
	public static void paintOrders(Graphics g) {
		int bh = imgBubble.getHeight();
		int bw = 6 * imgBubble.getWidth() / 7;
		for (int p = 0; p < petgave.size(); p++) {
			Animal pet = (Animal) petgave.elementAt(p);
			if (pet.c.position == 0) {
				int px = pet.x;
				int py = pet.y - 20;
				if (pet.order != null) {
					pet.c.service();
					trayCopyLength = pet.tray.length;
					// The tray is copied into the shared buffer so that takeFromTray checks a snapshot
					// taken after service() has run.
					System.arraycopy(pet.tray, 0, trayCopy, 0, trayCopyLength);
					g.drawImage(imgBubble, px, py, 33);
					g.drawImage((p == 0) ? imgBubblePoint2 : imgBubblePoint2, px - Control.SCREEN_WIDTH * 0 / 240, py - 1,
							17);

					int[] order = pet.order;
					int orderLen = order.length;
					for (int j = 0; j < orderLen; j++) {
						int product = order[j];
						Image imgProduct = imgProducts[product];
						if (imgProduct != null) {
							Station.DEBUGTRAY = true;
							// products already on the tray are shown as checked
							if (Station.takeFromTray(trayCopy, product) > 0) {
								imgProduct = imgOrderCheckbox;
							}
							g.drawImage(imgProduct, px - bw / 2 + bw / (pet.order.length * 2) + bw / pet.order.length * j,
									py - bh / 2, 3);
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the deepest queue across the three lines. It then paints moods from the back lane to
	 * lane 0, so front customers are drawn last, on top. Particles are painted after every mood.
	 */
	public static void paintCustomersMoods(Graphics g) {
		int longestQueue = 0;
		for (int l = 0; l < LINES; l++) {
			if (lines[l] == null) {
				continue;
			}
			int queuesize = customerQueues[l].size();
			if (queuesize > longestQueue) {
				longestQueue = queuesize;
			}
		}
		int yOff = 37 * Control.SCREEN_WIDTH / 240;
		int customerY = fieldPY - yOff;
		for (int lane = longestQueue - 1; lane >= 0; lane--) {
			for (int queue = 0; queue < LINES; queue++) {
				if (lines[queue] == null) {
					continue;
				}
				// positionX is a 0..65535 fraction of the field width, so 32767 lands at about the
				// middle of fieldPW.
				int customerX = fieldPX + lines[queue].positionX * fieldPW / FPOS_MAX;
				Vector customerQueue = customerQueues[queue];
				if (lane < customerQueue.size()) {
					Customer c = (Customer) customerQueue.elementAt(lane);
					c.paintMood(g, customerX, customerY);
				}
			}
		}
		partCurse.paintParticles(g, 0, 0, 0, 0);
	}

	/**
	 * Same traversal as paintCustomersMoods, but it calls paint instead of paintMood and draws no
	 * particles.
	 */
	public static void paintCustomers(Graphics g) {
		int longestQueue = 0;
		for (int l = 0; l < LINES; l++) {
			if (lines[l] == null) {
				continue;
			}
			int queuesize = customerQueues[l].size();
			if (queuesize > longestQueue) {
				longestQueue = queuesize;
			}
		}
		int yOff = 37 * Control.SCREEN_WIDTH / 240;
		int customerY = fieldPY - yOff;
		for (int lane = longestQueue - 1; lane >= 0; lane--) {
			for (int queue = 0; queue < LINES; queue++) {
				if (lines[queue] == null) {
					continue;
				}
				int customerX = fieldPX + lines[queue].positionX * fieldPW / FPOS_MAX;
				Vector customerQueue = customerQueues[queue];
				if (lane < customerQueue.size()) {
					Customer c = (Customer) customerQueue.elementAt(lane);
					c.paint(g, customerX, customerY);
				}
			}
		}
	}

	public static void paintVisualDebug(Graphics g) {
	}

	/**
	 * Portrait HUD bar: it tiles the background along the bottom edge and then draws the queued
	 * station icons left to right from the head of the ring buffer.
	 */
	public static void paintQueue(Graphics g) {

		int bgWidth = imgHud.getWidth();
		int bgHeight = imgHud.getHeight();
		// bar background
		int x = 0;
		while (x < Control.SCREEN_WIDTH) {
			g.drawImage(imgHud, x, Control.SCREEN_HEIGHT - bgHeight, 20);
			x += bgWidth;
		}
		// menu button
		g.drawImage(imgHudMenu, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT - bgHeight, 24);
		// divider
		int qy = Control.SCREEN_HEIGHT - 11 * bgHeight / 12;
		int qx = 10 * Control.SCREEN_WIDTH / 240;
		g.drawImage(imgHudCut, qx, Control.SCREEN_HEIGHT - bgHeight, 24);
		// If the icons would overflow panWidth, they are squeezed to panWidth/queueLength apart.
		// queuePanOffset is a 16.16 fixed-point shift scaled by that spacing or by iconSize.
		int panWidth = Control.SCREEN_WIDTH - qx * 2 - iconSize * 5 / 2;
		if (queueLength * iconSize > panWidth) {
			qx += panWidth * queuePanOffset / queueLength / 65536;
		} else {
			qx += iconSize * queuePanOffset / 65536;
		}
		qx += iconSize / 2;

		// paint queue
		g.translate(qx, qy);
		for (int c = 0, cAbs = queueGetIndex; c < queueLength; c++) {
			// Only the low byte of a queued value picks the station and its icon.
			Station s = stations[queue[cAbs] & 255];
			if (s != null) {
				x = c * iconSize;
				if (queueLength * iconSize > panWidth) {
					x = panWidth * c / queueLength;
				}
				Image img = Station.queueIcons[queue[cAbs] & 255];
				// Makes a new icon drop into place: at queueTime it is lifted iconSize/2, and 250
				// time units later the lift reaches 0 and is clamped. The shadow shifts right by
				// half the lift.
				int yadd = (queueTime[cAbs] - gameTime + 250) * iconSize / 500;

				if (yadd < 0) {
					yadd = 0;
				}
				g.drawImage(imgHudShadow, x + yadd / 2, 0, 17);
				g.drawImage(img, x, -yadd, 17);
			}
			// Moves forward around the 50-slot ring.
			cAbs = (cAbs + 1) % MAX_QUEUE;
		}
		g.translate(-qx, -qy);
	}

	/**
	 * Landscape HUD: it removes the horizontal translation so it can draw in the side strip left
	 * of the play field, which is hudWidth wide. It stacks cash, the clock (only in modes 0 and 1)
	 * and smileys top to bottom, then restores the translation and the font.
	 */
	public static void paintHudLs(Graphics g) {
		// set font
		int fontBackup = Control.setFont(1);

		// set clip
		int transBackX = g.getTranslateX();
		g.translate(-transBackX, 0);
		g.setClip(0, 0, Control.trueScreenWidth, Control.SCREEN_HEIGHT);

		int hudWidth = Control.trueScreenWidth - Control.SCREEN_WIDTH;
		int bgHeight = imgHud.getHeight();
		// bar background
		int y = Control.SCREEN_HEIGHT - Control.trueScreenHeight + 2;
		int x = hudWidth / 2;
		for (int bgY = y - 10; bgY < Control.SCREEN_HEIGHT; bgY += bgHeight) {
			g.drawImage(imgHud, hudWidth, bgY, 24);
		}

		// draw cash
		g.drawImage(imgHudCash, x, y, 17);
		y += imgHudCash.getHeight();
		Control.drawString(g, getMoneyString(), x, y, 17);
		y += Control.lineheight + 2;
		g.setColor(0x000858dd);
		g.drawRect(0, y, hudWidth - 3, 0);
		g.setColor(0x00c5d7ff);
		g.drawRect(0, y + 1, hudWidth - 3, 0);
		g.setColor(0x000858dd);
		// Vertical divider lines that set apart the column the queue icons use in landscape.
		g.drawRect(hudWidth - iconSize * 3 / 2 - 1, y + 1, 0, Control.trueScreenHeight);
		g.setColor(0x00c5d7ff);
		g.drawRect(hudWidth - iconSize * 3 / 2, y + 1, 0, Control.trueScreenHeight);
		y += 2;
		// clock
		if (gameMode == GAME_MODE_CAREER || gameMode == GAME_MODE_TRAINING) {
			x -= iconSize;
			g.drawImage(imgHudClock, x, y, 17);
			y += imgHudClock.getHeight();
			Control.drawString(g, getTimeString(), x, y, 17);
			y += Control.lineheight + 2;
			g.setColor(0x000858dd);
			g.drawRect(0, y, hudWidth - iconSize * 3 / 2 - 2, 0);
			g.setColor(0x00c5d7ff);
			g.drawRect(0, y + 1, hudWidth - iconSize * 3 / 2 - 2, 0);
			x += iconSize;
		}

		// smileys
		x -= iconSize;
		int smileyHeight = imgHudSmiley.getHeight();
		// The smileys are drawn upward from the lowest one, so sad faces for mad customers fill
		// from the bottom.
		y += smileyHeight * 4 + 2;
		for (int s = 0; s < 5; s++) {
			g.drawImage((carrerMadCustomers > s) ? imgHudSmileySad : imgHudSmiley, x, y, 17);
			y -= smileyHeight;
		}

		g.translate(transBackX, 0);
		Control.setFont(fontBackup);
	}

	/**
	 * Landscape queue: it draws icons in a vertical column, going from the tail back to the head,
	 * so the head (c 0) ends up lowest on screen.
	 */
	public static void paintQueueLs(Graphics g) {
		// set font
		int fontBackup = Control.setFont(1);

		// set clip
		int transBackX = g.getTranslateX();
		g.translate(-transBackX, 0);
		g.setClip(0, 0, Control.trueScreenWidth, Control.SCREEN_HEIGHT);

		// This local deliberately uses the shadow height for spacing, which hides the static
		// iconSize field.
		int iconSize = imgHudShadow.getHeight();
		int qy = 0;
		int qx = Control.trueScreenWidth - Control.SCREEN_WIDTH - iconSize * 3 / 4;

		int panWidth = Control.trueScreenHeight;
		panWidth -= imgHudCash.getHeight();
		panWidth -= Control.lineheight;
		panWidth -= iconSize * 2;
		if (queueLength * iconSize > panWidth) {
			qy -= queuePanOffset * panWidth / queueLength / 65536;
		}
		else {
			qy -= iconSize * queuePanOffset / 65536;
		}
		// paint queue
		g.translate(qx, qy);
		if (queueLength > 0) {
			// The tail slot is (head + length - 1) mod 50; each step backward adds 49 mod 50 so
			// the index never goes negative.
			for (int c = queueLength - 1, cAbs = (queueGetIndex + queueLength - 1) % MAX_QUEUE; c >= 0; c--) {
				Station s = stations[queue[cAbs] & 255];
				if (s != null) {
					int y = Control.SCREEN_HEIGHT - iconSize / 2 - (c + 1) * iconSize;
					if (queueLength * iconSize > panWidth) {
						y = Control.SCREEN_HEIGHT - iconSize * 3 / 2 - panWidth * c / queueLength;
					}
					Image img = Station.queueIcons[queue[cAbs] & 255];
					int yadd = (queueTime[cAbs] - gameTime + 250) * iconSize / 500;
					if (yadd < 0) {
						yadd = 0;
					}
					g.drawImage(imgHudShadow, 0 + yadd / 2, y, 17);
					g.drawImage(img, 0, y - yadd, 17);
				}
				cAbs = (cAbs + MAX_QUEUE - 1) % MAX_QUEUE;
			}
		}
		g.translate(-qx, -qy);
		g.translate(transBackX, 0);
		Control.setFont(fontBackup);
	}

	/**
	 * Portrait HUD: it tiles the bar at the top, puts cash on the left, then lays out the clock,
	 * the time text and a divider from the right edge leftward, with five smileys after them.
	 */
	public static void paintHud(Graphics g) {
		// set font
		int fontBackup = Control.setFont(1);

		// bar background
		int y = Control.SCREEN_HEIGHT - Control.trueScreenHeight;
		int bgWidth = imgHud.getWidth();
		int bgHeight = imgHud.getHeight();
		int x = 0;
		while (x < Control.SCREEN_WIDTH) {
			g.drawImage(imgHud, x, y, 20);
			x += bgWidth;
		}
		// cash
		g.drawImage(imgHudCash, 0, y, 20);
		Control.drawString(g, getMoneyString(), imgHudCash.getWidth() * 5 / 4, (bgHeight - Control.lineheight) / 2 + y,
				20);
		x = Control.SCREEN_WIDTH;
		// clock and divider
		if (gameMode == GAME_MODE_CAREER || gameMode == GAME_MODE_TRAINING) {
			g.drawImage(imgHudClock, x, y, 24);
			x -= imgHudClock.getWidth() * 5 / 4;
			// drawString's return value is used as the drawn width, which moves x past the time
			// text plus 4 pixels of padding.
			x -= 4 + Control.drawString(g, getTimeString(), x, (bgHeight - Control.lineheight) / 2 + y,
					24);
			g.drawImage(imgHudCut, x, y, 24);
			x -= imgHudCut.getWidth();
		}
		// smileys
		int smileyWidth = imgHudSmiley.getWidth();
		for (int s = 0; s < 5; s++) {
			g.drawImage((carrerMadCustomers > s) ? imgHudSmileySad : imgHudSmiley, x, y, 24);
			x -= smileyWidth;
		}

		Control.setFont(fontBackup);
	}

	/**
	 * Changes wallet, score and lifetime earnings by the same amount; a negative m lowers all
	 * three.
	 */
	public static void addMoney(int m) {
		money[0] += m;
		score[0] += m;
		statsMoneyEarned += m;
	}

	/**
	 * Rebuilds the string only when money[0] has changed since the last call.
	 */
	public static String getMoneyString() {
		if (money[0] == moneyStringNumber) {
			return Game.moneyString;
		} else {
			moneyStringNumber = money[0];
			Game.moneyString = String.valueOf(Game.moneyStringNumber);
			return Game.moneyString;
		}
	}

	/**
	 * Formats the remaining day time as m:ss, reading the values as milliseconds; the +500 rounds
	 * to the nearest second. Example: 180000 - 54700 + 500 = 125800 gives 2, 0 and 5, so the
	 * result is "2:05". A negative value is clamped to 0.
	 */
	public static String getTimeString() {
		int remainingTime = gameDayLength - gameDayTime + 500;
		if (remainingTime < 0) {
			remainingTime = 0;
		}
		if (remainingTime == timeStringNumber) {
			return Game.timeString;
		} else {
			timeStringNumber = remainingTime;
			int minutes = Game.timeStringNumber / 60000;
			int tensOfSeconds = Game.timeStringNumber % 60000 / 10000;
			int seconds = Game.timeStringNumber % 10000 / 1000;
			Game.timeString = minutes + ":" + tensOfSeconds + seconds;
			return Game.timeString;
		}
	}

	public static void displayMessage(String message) {
		// Compares by reference, so the message is parsed again only when a different String
		// object is passed.
		if (messageCurrent != message) {
			messageCurrent = message;
			messageCurrentParsed = Control.prepareMessage(MENU_MESSAGE_WIDTH, messageCurrent);
		}
		MenuObject.askQuestion(message, Utils.OK, -1, false, -1, Main.ctrl);
	}

	/**
	 * Stores the phase target of the chosen menu; inGameMenuPhase is what the oven hit-tests read.
	 */
	public static void openInGameMenu(int menu, int phaseTarget) {
		inGameMenu = menu;
		inGameMenuPhaseTarget[menu] = phaseTarget;
	}

	/**
	 * Sets the open menu's target back to 0 before forgetting which menu was open, and drops the
	 * current MenuObject.
	 */
	public static void closeInGameMenu() {
		inGameMenuPhaseTarget[inGameMenu] = 0;
		inGameMenu = MENU_NONE;
		MenuObject.currentMenu = null;
	}

	public static int asciiTranslation(int c) {
		return c;
	}

	/**
	 * Dispatch order: an active MenuObject gets the keys first (-7 goes back through history or
	 * closes); then menu 4 closes on -5 or -6; then the oven menu (3); otherwise the main view
	 * maps keys 7 to 18 to stations and -7 opens the pause menu.
	 */
	public static void keyPressed(int key, int gameKey) {
		if (MenuObject.currentMenu != null) {
			if (gameKey == Device.KEY_CODE_SCREEN_RIGHT) {
				if (MenuObject.historyLen > 0) {
					MenuObject.historyBack(null);
				} else {
					closeInGameMenu();
				}
			} else {
				MenuObject.currentMenu.keyPressed(key, gameKey);
			}
		} else if (inGameMenu == MENU_MESSAGE) {
			if (gameKey == Device.KEY_CODE_FIRE || key == Device.KEY_CODE_SCREEN_LEFT) {
				closeInGameMenu();
			}
		} else {
			key = asciiTranslation(key);
			if (inGameMenu == MENU_OVEN) {
				// ovenmenu view, options depend on upgrades
				switch (key) {
				case 7:
					closeInGameMenu();
					break;
				// Each oven recipe is offered only when the station it depends on exists. It marks
				// station 5 as not producing, queues the request and blocks the oven menu until
				// ovenActive is cleared.
				case 11:
					if (stations[4] != null) {
						stations[5].produces = -1;
						queueStation(5381);
						closeInGameMenu();
						ovenActive = true;
					}
					break;
				case 14:
					if (stations[7] != null) {
						stations[5].produces = -1;
						queueStation(5637);
						closeInGameMenu();
						ovenActive = true;
					}
					break;
				case 17:
					if (stations[10] != null) {
						stations[5].produces = -1;
						queueStation(5893);
						closeInGameMenu();
						ovenActive = true;
					}
					break;
				case 18:
					queueStation(5);
					stations[5].produces = 500;
					closeInGameMenu();
					break;
				}
			} else {
				if (key == Device.KEY_CODE_SCREEN_RIGHT || gameKey == Device.KEY_CODE_SCREEN_RIGHT) {
					MenuObject.clearHistory();
					MenuObject.setCurrent(gameMode == GAME_MODE_ENDLESS ? Control.pauseMenuEndless : Control.pauseMenu);
					MenuObject.currentMenu.selectEntry(0);
					openInGameMenu(MENU_PAUSE, MENU_PAUSE_PHASE);
				} else {
					switch (key) {
					case 7:
						clearQueue();
						break;
					case 8:
						queueStation(1);
						break;
					case 9:
						queueStation(2);
						break;
					case 10:
						queueStation(3);
						break;
					case 11:
						queueStation(4);
						break;
					case 12:
						// The oven menu cannot be reopened while the oven is active.
						if (ovenActive == false) {
							openInGameMenu(MENU_OVEN, MENU_OVEN_PHASE);
						}
						break;
					case 13:
						queueStation(6);
						break;
					case 14:
						queueStation(7);
						break;
					case 15:
						queueStation(8);
						break;
					case 16:
						queueStation(9);
						break;
					case 17:
						queueStation(10);
						break;
					case 18:
						queueStation(11);
						break;
					}
				}
			}
		}
	}

	public static void keyReleased(int key, int gameKey) {
	}

	@Override
	public void action(MenuObject sender, int command, int user) {
		switch (command) {
		// close menu
		case ACTION_CLOSE_PAUS_MENU:
			closeInGameMenu();
			break;
		// continue to next day
		case ACTION_CONTINUE_NEXT_DAY:
			closeInGameMenu();
			startNextDay();
			break;
		// menu to pick upgrade
		case ACTION_UPGRADE_MENU:
			MenuObject.setCurrent(upgradeMenu);
			break;
		// upgrade confirmation question
		case ACTION_UPGRADE:
			selectedUpgrade = user;
			// Upgrades at level 3 or higher only get an informational message; otherwise a
			// confirmation with id Q_UPGRADE is routed back to answer().
			if (Game.currentUpgradeLevel[selectedUpgrade] >= 3) {
				MenuObject.askQuestion(Control.lang[Utils.MaximumUpgrades], Utils.OK, -1, false, -1,
						Main.game);
			} else {
				MenuObject.askQuestion(Control.lang[upgradeTextLine2[selectedUpgrade]], Utils.Yes, Utils.No, false,
						Q_UPGRADE, Main.game);
			}
			break;
		// leaving
		case ACTION_SAVE_AND_EXIT:
			setHighScore();
			saveCurrentGame();
			Main.ctrl.action(null, Control.ACTION_MAIN_MENU, -1);
			break;
		// ingame stats
		case ACTION_DISPLAY_STATS:
			initStatsMenu();
			MenuObject.setCurrent(statsMenu);
			break;
		// continue saved game in the given mode
		case ACTION_CONTINUE_SAVED:
			continueSaved(user);
			break;
		// continue saved game in the current mode
		case ACTION_RETRY:
			continueSaved(gameMode);
			break;
		}
	}

	@Override
	public void answer(int question, int answer) {
		MenuObject.askQuestion = false;
		MenuObject.question = null;
		if (question == Q_UPGRADE) {
			if (answer == 0) {
				upgrade(selectedUpgrade);
			}
		}
	}

	/**
	 * Taps on the bottom strip outside the menu-button corner, or left of the field, act as key 7.
	 * Other taps are hit-tested against the touch regions or the sliding oven buttons and sent to
	 * keyPressed, with pointerDown true only for that call.
	 */
	public static void pointerPressed(int x, int y) {
		if ((y > Control.SCREEN_HEIGHT - Control.lineheight && x < Control.SCREEN_WIDTH - Control.lineheight * 3)
				|| x < 0) {
			keyPressed(7, 7);
		} else {
			pointerDownX = x;
			pointerDownY = y;
			if (inGameMenuPhase[MENU_OVEN] <= 0) {
				// Scans from the last region down to index 1 and stops at the first hit, so later
				// regions win where they overlap, and region 0 is never tested.
				for (int t = TouchPx.length - 1; t > 0; t--) {
					int pw = touchWidth[t];
					int ph = touchHeight[t];
					int px = TouchPx[t];
					int py = TouchPy[t];
					if (x > px) {
						if (x < px + pw) {
							if (y > py) {
								if (y < py + ph) {
									pointerDown = true;
									keyPressed(touchKeyMapping[t], 0);
									pointerDown = false;
									break;
								}
							}
						}
					}
				}
			} else {
				// oven menu buttons slide in from the screen sides with the menu phase
				int pw = imgOvenMenuBg.getWidth();
				int ph = imgOvenMenuBg.getHeight();
				int py = Control.SCREEN_HEIGHT * 170 / 320;
				// Each button slides as paintOvenMenu draws it: the left ones stop at 0 (keys 11,
				// 14 and 17) and the right one comes to rest flush with the right edge (key 18).
				int px = -pw + inGameMenuPhase[MENU_OVEN] * pw * 10 / 6 / MENU_OVEN_PHASE;
				if (px > 0)
					px = 0;
				if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
					pointerDown = true;
					keyPressed(11, 0);
					pointerDown = false;
				} else {
					px = Control.SCREEN_WIDTH - inGameMenuPhase[MENU_OVEN] * pw / MENU_OVEN_PHASE;
					if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
						pointerDown = true;
						keyPressed(18, 0);
						pointerDown = false;
					} else {
						px = -pw + inGameMenuPhase[MENU_OVEN] * pw * 8 / 6 / MENU_OVEN_PHASE;
						if (px > 0)
							px = 0;
						py += ph;
						if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
							pointerDown = true;
							keyPressed(14, 0);
							pointerDown = false;
						} else {
							px = -pw + inGameMenuPhase[MENU_OVEN] * pw / MENU_OVEN_PHASE;
							py += ph;
							if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
								pointerDown = true;
								keyPressed(17, 0);
								pointerDown = false;
							}
						}
					}
				}
			}
		}
	}


/*
 * Keeps the whole game's state in static fields and converts it to and from saved snapshots.
 * saveCurrentGame copies the live state of the current mode (0 training, 1 career, 3 endless) into
 * that mode's setTra/setCar/setEnd fields, sets its saved flag and calls Control.save. save writes
 * the permanent stats and all three snapshots to a stream in one fixed order, and load reads them
 * back in exactly that order. continueSaved rebuilds a running game from a snapshot. It starts a
 * new game, replays startNextDay up to the saved day, then overwrites the replayed values. Arrays
 * are stored with a length prefix, and -1 stands for null.
 */

    /**
     * Returns null for null. Otherwise it returns a new array of the same length filled by
     * System.arraycopy, so {3,5} yields a distinct {3,5} whose edits leave the source unchanged.
     */
    public static int[] clone(int array[])
    {
        int copy[] = null;
        if(array == null)   copy = null;
        else
        {
            copy = new int[array.length];
            System.arraycopy(array, 0, copy, 0, array.length);
        }
        return copy;
    }

    /**
     * Makes a deep copy: the outer array is new and each row goes through the int[] overload. Null
     * rows stay null, and a zero-length outer array gives a zero-length copy.
     */
    public static int[][] clone(int array[][])
    {
        int copy[][] = null;
        if(array == null)   copy = null;
        else
        {
            copy = new int[array.length][];
            for(int i=0;i<array.length;i++) copy[i] = clone(array[i]);
        }
        return copy;
    }


 // --------------- START GAME

    public static void continueSaved(int mode)
    {
        // Each case starts a new game at the saved difficulty and applies the four upgrade levels.
        // It then calls startNextDay once for each day before the saved one: saved day 3 makes two
        // calls, day 1 makes none. Money, score, time, day and barista choice are assigned after
        // that replay, so the saved values are the ones left standing. Mode 2 has no case and
        // reaches only the shared steps below.
        switch(mode)
        {
            case GAME_MODE_TRAINING:
                startNewGame(mode, setTraGameDifficulty);
                for(int i=0;i<UPGRADE_COUNT;i++)    currentUpgradeLevel[i] = setTraUpgrades[i];
                for(int i=1;i<setTraGameDay;i++) startNextDay();
            
                money[0] = setTraMoney;
                score[0] = setTraScore;

                gameTime = setTraGameTime;
                gameDay = setTraGameDay;
                selectedBaristaBoy = setTraSelectedBaristaBoy;
                break;
            case GAME_MODE_CAREER:
                startNewGame(mode, setCarGameDifficulty);
                for(int i=0;i<UPGRADE_COUNT;i++)    currentUpgradeLevel[i] = setCarUpgrades[i];
                for(int i=1;i<setCarGameDay;i++) startNextDay();
            
                money[0] = setCarMoney;
                score[0] = setCarScore;
                gameTime = setCarGameTime;
            
                gameDay = setCarGameDay;
                selectedBaristaBoy = setCarSelectedBaristaBoy;
                break;
            case GAME_MODE_ENDLESS:

                startNewGame(mode, setEndGameDifficulty);
                for(int i=0;i<UPGRADE_COUNT;i++)    currentUpgradeLevel[i] = setEndUpgrades[i];
                for(int i=1;i<setEndGameDay;i++) startNextDay();

                money[0] = setEndMoney;
                score[0] = setEndScore;
                gameTime = setEndGameTime;
                gameDay = setEndGameDay;
                selectedBaristaBoy = setEndSelectedBaristaBoy;
                break;
        }

        // ------------ LOAD INGAME
        startNextDay();

        // The startNextDay call just above moves play into the saved day itself. A career game at
        // day 2 or later then goes straight to the upgrade menu. Steps, in order: clear the
        // question flag, close the in-game menu, build the upgrade menu, clear menu history, send
        // ACTION_UPGRADE_MENU to Main.game, and open MENU_PAUSE passing MENU_PAUSE_PHASE.
        if(mode == GAME_MODE_CAREER && gameDay >= 2)
        {
            // Open the upgrade menu
            MenuObject.askQuestion = false;
            Game.closeInGameMenu();
            Game.initUpgradeMenu();
            MenuObject.clearHistory();
            Main.game.action(null, ACTION_UPGRADE_MENU, -1);
            Game.openInGameMenu(MENU_PAUSE, MENU_PAUSE_PHASE);
        }
        else if(mode == GAME_MODE_ENDLESS)
        {
            // Line 1
            int i;
            // Each saved row becomes a Customer built with its line index and filled by load. Rows
            // are appended in saved order, so the first row becomes the head of that line again.
            for(i=0;i<setEndLine1Customers.length;i++)
            {
                Customer temp= new Customer(0);
                temp.load(setEndLine1Customers[i]);
                customerQueues[0].addElement(temp);
            }

            // Line 2
            for(i=0;i<setEndLine2Customers.length;i++)
            {
                Customer temp= new Customer(1);
                temp.load(setEndLine2Customers[i]);
                customerQueues[1].addElement(temp);
            }

            // Line 3
            for(i=0;i<setEndLine3Customers.length;i++)
            {
                Customer temp= new Customer(2);
                temp.load(setEndLine3Customers[i]);
                customerQueues[2].addElement(temp);
            }

            // The queue indices, the length and all 50 slots are copied unchanged, so adding and
            // taking resume at the positions they held when saved.
            queueAddIndex = setEndQueueAddIndex;
            queueGetIndex = setEndQueueGetIndex;
            queueLength = setEndQueueLength;

            for(i=0;i<MAX_QUEUE;i++)
            {
                queue[i] = setEndQueue[i];
                queueTime[i] = setEndQueueTime[i];
            }

            baristaX = setEndBaristaX;
            baristaY = setEndBaristaY;
            baristaDir = setEndBaristaDir;
            baristaDirX = setEndBaristaDirX;
            baristaDirY = setEndBaristaDirY;
            baristaLeftHandObject = setEndBaristaLeftHand;
            baristaRightHandObject = setEndBaristaRightHand;
            baristaTargetX = setEndBaristaTargetX;
            baristaTargetY = setEndBaristaTargetY;
            baristaWorking = setEndBaristaWorking;

            // All 12 station slots are replaced. A null snapshot row leaves the slot null; any
            // other row becomes a new Station loaded from its ints.
            for(i=0;i<STATIONS;i++)
            {
                if(setEndStations[i] == null) stations[i] = null;
                else
                {
                    stations[i] = new Station();
                    stations[i].load(setEndStations[i]);
                }
            }
        
            // Set lines
            lines[0] = stations[1];
            lines[1] = stations[2];
            lines[2] = stations[3];
            // The head customer of each line decides what its serving station shows. If that
            // customer's animal already holds a tray, the station takes the customer's order;
            // otherwise the order is cleared. A line's animal is read only when its queue is
            // non-empty; an empty line gets no order and no tray. The third station is touched
            // only when stations[3] exists.
            Animal a1 = null;
            if(!customerQueues[0].isEmpty()) a1 = ((Customer) customerQueues[0].firstElement()).animal;
            Animal a2 = null;
            if(!customerQueues[1].isEmpty()) a2 = ((Customer) customerQueues[1].firstElement()).animal;
            Animal a3 = null;
            if(!customerQueues[2].isEmpty()) a3 = ((Customer) customerQueues[2].firstElement()).animal;

            if(a1 != null && a1.tray != null)  lines[0].order = ((Customer) customerQueues[0].firstElement()).order; // We got order
            else lines[0].order = null;
            if(a2 != null && a2.tray != null)  lines[1].order = ((Customer) customerQueues[1].firstElement()).order; // We got order
            else lines[1].order = null;
            if(stations[3] != null)
            {
                if(a3 != null && a3.tray != null)  lines[2].order = ((Customer) customerQueues[2].firstElement()).order; // We got order
                else lines[2].order = null;
            }

            // These are plain assignments, so each station and its head animal end up referring to
            // the same tray array.
            stations[1].tray = a1 == null ? null : a1.tray;
            stations[2].tray = a2 == null ? null : a2.tray;
            if(stations[3] != null) stations[3].tray = a3 == null ? null : a3.tray;

            // The aliases must be reset here because the loop above replaced every station object.
            // Without this step, trashCan and oven would still point at the stations of the new
            // game.
            trashCan = stations[8];
            oven = stations[5];
            ovenActive = setEndOvenActive;
            carrerMadCustomers = setEndMadCustomers;
        }
    }

    /**
     * Overwrites only the current mode's snapshot and leaves the other two as they were. For mode
     * 2 no snapshot changes, but Control.save and the return to the main menu still run.
     */
    public static void saveCurrentGame()
    {
        switch(gameMode)
        {
            case GAME_MODE_TRAINING:
                // After the last training day there is no next day to continue.
                settingsTrainingSaved = gameDay < LAST_TRAINING_DAY;

                setTraGameDifficulty = gameDifficulty;
                // Training allocates a new upgrade array here. The career and endless cases below
                // write into arrays that must already exist.
                setTraUpgrades = new int[4];
                for(int i=0;i<UPGRADE_COUNT;i++) setTraUpgrades[i] = currentUpgradeLevel[i];
                setTraGameTime = gameTime;
                setTraGameDay = gameDay;
                setTraMoney = money[0];
                setTraScore = score[0];
                setTraSelectedBaristaBoy = selectedBaristaBoy;
                break;
            case GAME_MODE_CAREER:
                settingsCareerSaved = true;
            
                setCarGameDifficulty = gameDifficulty;
                for(int i=0;i<UPGRADE_COUNT;i++) setCarUpgrades[i] = currentUpgradeLevel[i];
                setCarGameTime = gameTime;
                setCarGameDay = gameDay;
                setCarMoney = money[0];
                setCarScore = score[0];
                setCarSelectedBaristaBoy = selectedBaristaBoy;
                break;
            case GAME_MODE_ENDLESS:
                settingsEndlessSaved = true;
            
                setEndGameDifficulty = gameDifficulty;
                for(int i=0;i<UPGRADE_COUNT;i++) setEndUpgrades[i] = currentUpgradeLevel[i];
                setEndGameTime = gameTime;
                setEndGameDay = gameDay;
                setEndMoney = money[0];
                setEndScore = score[0];
                setEndSelectedBaristaBoy = selectedBaristaBoy;

                // Line 1
                int c1len = customerQueues[0].size();
                // Each customer is turned into one row by its own save method, keeping queue
                // order. An empty line gives a zero-length array rather than null, and save later
                // writes it as length 0.
                setEndLine1Customers = new int[c1len][];
                for(int i=0;i<c1len;i++)
                {
                    setEndLine1Customers[i] = ((Customer) customerQueues[0].elementAt(i)).save();
                }

                // Line 2
                int c2len = customerQueues[1].size();
                setEndLine2Customers = new int[c2len][];
                for(int i=0;i<c2len;i++)
                {
                    setEndLine2Customers[i] = ((Customer) customerQueues[1].elementAt(i)).save();
                }

                // Line 3
                int c3len = customerQueues[2].size();
                setEndLine3Customers = new int[c3len][];
                for(int i=0;i<c3len;i++)
                {
                    setEndLine3Customers[i] = ((Customer) customerQueues[2].elementAt(i)).save();
                }

                setEndQueueAddIndex = queueAddIndex;
                setEndQueueGetIndex = queueGetIndex;
                setEndQueueLength = queueLength;

                // Copies the 50 queue slots into the existing setEndQueue and setEndQueueTime
                // arrays.
                for(int i=0;i<MAX_QUEUE;i++)
                {
                    setEndQueue[i] = queue[i];
                    setEndQueueTime[i] = queueTime[i];
                }

                setEndBaristaX = baristaX;
                setEndBaristaY = baristaY;
                setEndBaristaDir = baristaDir;
                setEndBaristaDirX = baristaDirX;
                setEndBaristaDirY = baristaDirY;
                setEndBaristaLeftHand = baristaLeftHandObject;
                setEndBaristaRightHand = baristaRightHandObject;
                setEndBaristaTargetX = baristaTargetX;
                setEndBaristaTargetY = baristaTargetY;
                setEndBaristaWorking = baristaWorking;

                // Empty station slots are stored as null rows, which saveIntArray writes as -1 so
                // that continueSaved leaves them empty.
                for(int i=0;i<STATIONS;i++)
                {
                    if(stations[i] == null) setEndStations[i] = null;
                    else setEndStations[i] = stations[i].save();
                }

                setEndOvenActive = ovenActive;
                setEndMadCustomers = carrerMadCustomers;
                break;
        }

        // The snapshot is complete before Control.save runs, so anything persisted at this point
        // already includes it.
        Control.save();
        initMainMenu();
    }

    /**
     * The write order is the stream format: load must read the same fields in the same order, and
     * any added or moved field must change both methods. No version number or shopUpgrades count
     * is written.
     */
    public static void save(java.io.DataOutputStream dos) throws Throwable
    {
        int i, count;
        for(i=0;i<shopUpgrades.length;i++)  dos.writeBoolean(shopUpgrades[i]);

        dos.writeInt(highScoreEndless);
        dos.writeInt(highScoreCareer);
        dos.writeInt(highScoreCareerDay);

        // Per index, the order is pastries served, coffees served, then pastries made. Index 0
        // comes first, then 1, then 2, and load reads the same interleave.
        for(i=0;i<3;i++)
        {
            dos.writeInt(statsPastriesServed[i]);
            dos.writeInt(statsCoffeesServed[i]);
            dos.writeInt(statsPastriesMade[i]);
        }

        dos.writeInt(statsCustomersServed);
        dos.writeInt(statsCustomersLost);
        dos.writeInt(statsDaysWorked);
        dos.writeInt(statsItemsBined);
        dos.writeInt(statsMoneyEarned);
        dos.writeLong(statsMilliSecondsPlayed);

        // ------ Career mode
        dos.writeBoolean(settingsCareerSaved);
        dos.writeInt(setCarGameDifficulty);
        saveIntArray(dos, setCarUpgrades);
        dos.writeInt(setCarGameTime);
        dos.writeInt(setCarGameDay);
        dos.writeInt(setCarMoney);
        dos.writeInt(setCarScore);
        dos.writeBoolean(setCarSelectedBaristaBoy);

        // ------- Endless mode
        dos.writeBoolean(settingsEndlessSaved);

        dos.writeInt(setEndGameDifficulty);
        saveIntArray(dos, setEndUpgrades);
        dos.writeInt(setEndGameTime);
        dos.writeInt(setEndGameDay);
        dos.writeInt(setEndMoney);
        dos.writeInt(setEndScore);
        dos.writeBoolean(setEndSelectedBaristaBoy);

        // Each line is written as its row count followed by every row with its own length prefix.
        // A line of two customers with 3-int rows becomes 2, 3, a, b, c, 3, d, e, f.
        saveIntArray(dos, setEndLine1Customers);
        saveIntArray(dos, setEndLine2Customers);
        saveIntArray(dos, setEndLine3Customers);

        dos.writeInt(setEndQueueAddIndex);
        dos.writeInt(setEndQueueGetIndex);
        dos.writeInt(setEndQueueLength);
        saveIntArray(dos, setEndQueue);
        saveIntArray(dos, setEndQueueTime);

        dos.writeInt(setEndBaristaX);
        dos.writeInt(setEndBaristaY);
        dos.writeInt(setEndBaristaDir);
        dos.writeInt(setEndBaristaDirX);
        dos.writeInt(setEndBaristaDirY);
        dos.writeInt(setEndBaristaLeftHand);
        dos.writeInt(setEndBaristaRightHand);
        dos.writeInt(setEndBaristaTargetX);
        dos.writeInt(setEndBaristaTargetY);
        dos.writeInt(setEndBaristaWorking);

        // The count must come first because load reads it and then exactly that many records.
        // Counting and writing both skip pets without a tray, so the two figures agree. Each
        // record is cid, then tray, then order, each array with its own length prefix.
        count = 0;
        // Count the pets that have a tray first, then write only those
        for(i=0;i<petgave.size();i++)
        {
            Animal temp = (Animal) petgave.elementAt(i);
            if(temp.tray != null)   count++;
        }

        dos.writeInt(count);
        for(i=0;i<petgave.size();i++)
        {
            Animal temp = (Animal) petgave.elementAt(i);
            if(temp.tray != null)
            {
                dos.writeInt(temp.cid);
                saveIntArray(dos, temp.tray);
                saveIntArray(dos, temp.order);
            }
        }

        // The station snapshot follows the pet records, matching where load reads it.
        saveIntArray(dos, setEndStations);
        dos.writeBoolean(setEndOvenActive);
        dos.writeInt(setEndMadCustomers);

        // --- Training mode
        dos.writeBoolean(settingsTrainingSaved);
        // The training snapshot is written last, so nothing follows it in the stream.
        dos.writeInt(setTraGameDifficulty);
        saveIntArray(dos, setTraUpgrades);
        dos.writeInt(setTraGameTime);
        dos.writeInt(setTraGameDay);
        dos.writeInt(setTraMoney);
        dos.writeInt(setTraScore);
        dos.writeBoolean(setTraSelectedBaristaBoy);
    }

    // A null array is written as length -1
    public static void saveIntArray(java.io.DataOutputStream dos, int array[][]) throws Throwable
    {
        // The outer length is written first, then each row through the int[] overload, so null
        // rows also appear as -1. For example, {{1,2},null} becomes 2, 2, 1, 2, -1.
        if(array == null) dos.writeInt(-1);
        else
        {
            dos.writeInt(array.length);
            for(int i=0;i<array.length;i++) saveIntArray(dos, array[i]);
        }
    }

    /**
     * The length is followed by the values, so {7,9} becomes 2, 7, 9. An empty array writes only
     * 0, which keeps empty arrays distinct from null.
     */
    public static void saveIntArray(java.io.DataOutputStream dos, int array[]) throws Throwable
    {
        if(array == null) dos.writeInt(-1);
        else
        {
            dos.writeInt(array.length);
            for(int i=0;i<array.length;i++) dos.writeInt(array[i]);
        }
    }

    /**
     * Mirrors the nested writer: -1 gives null; otherwise that many rows are read, each with its
     * own prefix. A negative length other than -1 makes the allocation throw
     * NegativeArraySizeException.
     */
    public static int[][] loadDoubleIntArray(java.io.DataInputStream dis) throws Throwable
    {
        int len = dis.readInt();
        int array[][];
        
        if(len == -1) array = null;
        else
        {
            array = new int[len][];
            for(int i=0;i<len;i++) array[i] = loadIntArray(dis);
        }

        return array;
    }

    /**
     * A length of 0 returns an empty array rather than null. This keeps the same null-versus-empty
     * distinction the writer made.
     */
    public static int[] loadIntArray(java.io.DataInputStream dis) throws Throwable
    {
        int len = dis.readInt();
        int array[];
        
        if(len == -1) array = null;
        else
        {
            array = new int[len];
            for(int i=0;i<len;i++)  array[i] = dis.readInt();
        }

        return array;
    }


    /**
     * Reads the stream in the exact order save wrote it. shopUpgrades and the three stats arrays
     * are filled by index, so they must be allocated before load runs. The snapshot arrays are
     * instead replaced by newly read ones.
     */
    public static void load(java.io.DataInputStream dis) throws Throwable
    {
        int i;
        for(i=0;i<shopUpgrades.length;i++)  shopUpgrades[i] = dis.readBoolean();

        highScoreEndless = dis.readInt();
        highScoreCareer = dis.readInt();
        highScoreCareerDay = dis.readInt();
        
        for(i=0;i<3;i++)
        {
            statsPastriesServed[i] = dis.readInt();
            statsCoffeesServed[i] = dis.readInt();
            statsPastriesMade[i] = dis.readInt();
        }
        statsCustomersServed = dis.readInt();
        statsCustomersLost = dis.readInt();
        statsDaysWorked = dis.readInt();
        statsItemsBined = dis.readInt();
        statsMoneyEarned = dis.readInt();
        statsMilliSecondsPlayed = dis.readLong();


        // --- Career mode
        settingsCareerSaved = dis.readBoolean();
        setCarGameDifficulty = dis.readInt();
        setCarUpgrades = loadIntArray(dis);
        setCarGameTime = dis.readInt();
        setCarGameDay = dis.readInt();
        setCarMoney = dis.readInt();
        setCarScore = dis.readInt();
        setCarSelectedBaristaBoy = dis.readBoolean();

        // --- Endless mode
        settingsEndlessSaved = dis.readBoolean();
        setEndGameDifficulty = dis.readInt();
        setEndUpgrades = loadIntArray(dis);
        setEndGameTime = dis.readInt();
        setEndGameDay = dis.readInt();
        setEndMoney = dis.readInt();
        setEndScore = dis.readInt();
        setEndSelectedBaristaBoy = dis.readBoolean();

        setEndLine1Customers = loadDoubleIntArray(dis);
        setEndLine2Customers = loadDoubleIntArray(dis);
        setEndLine3Customers = loadDoubleIntArray(dis);

        setEndQueueAddIndex = dis.readInt();
        setEndQueueGetIndex = dis.readInt();
        setEndQueueLength = dis.readInt();
        setEndQueue = loadIntArray(dis);
        setEndQueueTime = loadIntArray(dis);
        setEndBaristaX = dis.readInt();
        setEndBaristaY = dis.readInt();
        setEndBaristaDir = dis.readInt();
        setEndBaristaDirX = dis.readInt();
        setEndBaristaDirY = dis.readInt();
        setEndBaristaLeftHand = dis.readInt();
        setEndBaristaRightHand = dis.readInt();
        setEndBaristaTargetX = dis.readInt();
        setEndBaristaTargetY = dis.readInt();
        setEndBaristaWorking = dis.readInt();

        // Gave pets
        int index = dis.readInt();
        // petgave is replaced before the records are read, so afterwards it holds only the pets
        // from the stream. Each record becomes an Animal(0) whose cid, tray and order are set
        // directly from the stream.
        petgave = new Vector(); // RESET

        for(i=0;i<index;i++)
        {
            Animal temp = new Animal(0);
            temp.cid = dis.readInt();
            temp.tray = loadIntArray(dis);
            temp.order = loadIntArray(dis);
            petgave.addElement(temp);
        }

        // Read after the pet records, matching the position save gave the station snapshot.
        setEndStations = loadDoubleIntArray(dis);
        setEndOvenActive = dis.readBoolean();
        setEndMadCustomers = dis.readInt();

        // --- training mode
        settingsTrainingSaved = dis.readBoolean();
        // The training block comes last, as in save. Reading stops here.
        setTraGameDifficulty = dis.readInt();
        setTraUpgrades = loadIntArray(dis);
        setTraGameTime = dis.readInt();
        setTraGameDay = dis.readInt();
        setTraMoney = dis.readInt();
        setTraScore = dis.readInt();
        setTraSelectedBaristaBoy = dis.readBoolean();
    }
}
