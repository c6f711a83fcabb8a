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
	
	/**
	 * Holds one of the GAME_MODE_ values 0 to 4; being non-final, it is the single place the
	 * current mode lives, and every branch on mode reads this shared copy.
	 */
	public static int			gameMode;

	public static final boolean			USE_MAX_DIFFICULTY = false;

	/**
	 * Final fixes only the array reference, not its contents, so entries can still be written at
	 * runtime; the same holds for fieldObstacles, SHOP_UPGRADE_LEVEL, magicColorMapping and
	 * touchKeyMapping.
	 */
	public static final int[]					MAX_DIFFICULTY_DAY;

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
public static int				gameDifficulty;

//game specific difficulty variables save in savefiles
public static int				carrerMadCustomers;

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
	public static int gameTime;
	public static int gameDayLength;
	public static int gameDayTime;
	public static int gameDay;
	//exclusive constants for each game mode
//career game mode valiables
	public static int				highScoreCareer;
	public static int				highScoreCareerDay;
	public static final int				LAST_TRAINING_DAY = 8;
	public static final int				CAREER_CUSTOMERS = 5;
//endless mode
	public static int				highScoreEndless;

	public static int[] money;
	public static int[] score;

//----------------------Max items per order variables -------------
/**max number of products in the order*/
	public static final int				MAX_ORDER = 4;
	
	public static final int 				Q_UPGRADE=1000;

//---------------------- current bakery 'plot' variables -----------
	public static int				fieldPX, fieldPY,	fieldPW, fieldPH;
	public static final int[]		fieldObstacles;
	
	public static int				baristaX, baristaY;// used for barista position/barista collision with walls
	public static int				baristaDir;//up/down/left/right
	public static int				baristaLastDir;
	public static int				baristaDirX, baristaDirY;
	public static boolean			baristaCollideHorizontal;
	public static boolean			baristaCollideVertical;
	public static int				baristaLeftHandObject;
	public static int				baristaRightHandObject;
	public static int				baristaSpeed;
	public static int				baristaTargetX, baristaTargetY;
	public static int				baristaWorking;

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
//shop upgrades (because they are not available from level  start)
public static boolean[]				shopUpgrades;
public static final int[]				SHOP_UPGRADE_LEVEL;
public static int selectedUpgrade;

	public static int				pointerDownX, pointerDownY;
	public static boolean			pointerDown;

//=============================================================================================
// IN-GAME MENU WINDOWS
	//common menu wndows constants
	public static int				MENU_MESSAGE_WIDTH;
	
	public static int		inGameMenu;
	public static int[]		inGameMenuPhase;
	public static int[]		inGameMenuPhaseTarget;
	
	//upgrade menu
	public static final int		UPGRADE_BARISTA = 0;
	public static final int		UPGRADE_OVEN = 1;
	public static final int		UPGRADE_COFFEE = 2;
	public static final int		UPGRADE_MUSIC = 3;	
	public static final int		UPGRADE_COUNT = 4;
	public static int	[]			currentUpgradeLevel;	
	public static int	[]			UPGRADE_MAX_LEVEL;	
	public static int				upgradePrice[][];
	public static short[][] 		upgradeTextLine1;
	public static short[]			upgradeTextLine2;
//=============================================================================================
// GAME MANAGEMENT VARIBALES, SHUFFLING VARIABLES
	public static final int		LINES = 3;
	public static final int		MAX_LINE_LENGTH = 4;
	public static final int		MAX_QUEUE = 50;
	public static final int 		STATIONS =12;


	public static Station[]		stations;
	public static Station[]		lines;
	public static boolean[]		goForward;
	
	public static boolean ovenActive;

	public static Vector petgave;
	
	//A few "constants" regarding barista
	public static  final int BARISTA_DIR_BACK = 0;
public static final int BARISTA_DIR_FRONT = 1;
	public static final int BARISTA_DIR_LEFT = 2;
	public static final int BARISTA_DIR_RIGHT = 3;

	static int				time;
	
//Fixed point management
public static final int FPOS_MAX=65535;
	
/**
 * Starts at 0 and is neither final nor public, so only code in the TalriTia.Pet.Vet package can
 * change it.
 */
static int CustomerId=0;

//Queue player	
public static Vector flyingLine;
public static Vector[] customerQueues;
public static int customerSpawn;//next time to spawn a customer
//Player customer queue
public static int[] queue;
//time waited by each customer for each position
public static int[] queueTime;
//number of customers currently waiting
public static int queueLength;
public static int queueAddIndex;
public static int queueGetIndex;
public static int queuePanOffset;
public static boolean selectedBaristaBoy;
//---------------------------------------DRAWING AND IMGS CONSTANTS---------------------------------------

	public static Image		imgPickChar;
	public static Image		imgButtonOk;
	public static Image		imgButtonBack;
	
	public static Image[] imgPopup;
	
	public static Image   		imgSmoke[];
	public static Image		imgPastryTray;
	public static Image		imgPastryTray2;
	public static Image		imgPastryTray3;
	public static Image   []	imgAnimal;
	public static Image   []	imgPastry;
	public static Image[] 		imgCoffee;
	public static Image[]		imgDust;
	public static Image[] 		imgProducts;
	
	//shop related images
	public static Image		imgFloor;
	public static Image		imgShopDoors;
	public static Image 		imgShadow;
	public static Image 		imgShadowCustomer;//a smaller customer shadow
	public static Image		imgTrashCan;

	public static Image[] imgPickups;

	public static Image		imgTrayGesso, imgTrayPillole, imgTraySiringhe;
	public static Image[]		imgCustomerBody;
	public static Image[]		imgCustomerHead;
	public static Image[]		imgCustomerHair;
	public static Image		imgRegister;
	public static Image[] 		imgOven;

	public static Image 		ovenMain_phone,ovenMain_busy,
	imgAngryCloud[],
	imgCurse[],
	imgNote[],
	imgStereo[],
	imgButtonBar[],
	imgCheckbox,
	imgCheckboxChecked,
	imgOrderCheckbox, imgUpgradeStarOn, imgUpgradeStarOff,
	imgCounterTop, imgCounterRight,
	imgCookies, imgOvenMenuBg,
	imgCoffeeMachines1[],
	imgCoffeeMachines2[],
	imgCoffeeMachines3[],
	imgBaristaLeftArmUp[],
	imgBaristaRightArmUp[],
	imgBaristaLeftArmDown[],
	imgBaristaRightArmDown[],
	imgUpgradeIcons[],

//bozzoli da presentare agli upgrade
	imgPieceP, imgPieceG, imgPieceC, imgPieceS,
//Beverage table img;
	imgBarBase, imgBar,
	imgBaristaLegs[/*direction*/][/*legs frame*/],
	imgBaristaHeadBoy[],
	imgBaristaHeadGirl[],
//hud elements
	imgHudMenu, imgHud, imgHudCut, imgHudClock, imgHudSmiley, imgHudSmileySad, imgHudCash, imgHudShadow, imgMenuBg, imgMenuTop, imgMenuBot, imgMenuMarker, imgMenuHeader,
	imgShopFloor1, imgShopFloor2, imgShopWall1, imgShopWall2, imgShopWall3, imgShopCarpet1, imgShopCarpet2;

//GRAPHIC STUFF

	public static  int 			MENU_TOP_BAR_HEIGHT, MENU_TOP_BAR_SHADOW_HEIGHT;
	public static  int 			MENU_BOT_BAR_HEIGHT, MENU_BOT_BAR_SHADOW_HEIGHT ;
		
	public static final int[] magicColorMapping;

	public static int noteSpawn;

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
	public static long				statsMilliSecondsPlayed;

/**
 * statsMilliSecondsPlayed above is a long because an int of milliseconds tops out at 2147483647,
 * about 24.8 days of play; the counters from here on are int.
 */
public static int				statsMoneyEarned;
public static int[]				statsPastriesServed;
public static int[]				statsCoffeesServed;
public static int[]				statsPastriesMade;
public static int				statsDaysWorked;
public static int				statsCustomersServed;
public static int				statsCustomersLost;
public static int				statsItemsBined;
public static MenuObject		careerDayCompleteMenu;
	
	private static short[] messageCurrentParsed;

	public static Station oven;
	public static Station trashCan;
	
	public static final int AUTOPLAY_SPEED = 15;

	public static int[] keyIconPx, keyIconPy;
	
	public static Image imgBubble,imgBubblePoint,imgBubblePoint2;
	public static int[] TouchPx, TouchPy, touchWidth, touchHeight, touchOffsetX, touchOffsetY;
//---------------------UPDATE VALUES------------------------------------------------------
	private static int[] trayCopy;
 	private static int	trayCopyLength;
	private static String moneyString;
	private static int moneyStringNumber;//we don't want to recreate the string each time
	private static String timeString;
	private static int timeStringNumber;//we don't want to recreate the string each time

	public static int POPUP_MARGIN;
	public static int QUESTION_MARGIN;
	public static int QUESTION_TEXT_MARGIN;
	public static final int[] touchKeyMapping;
	
	public static ParSys			partPickup, partCurse, partSmoke, partNotes, partMagicDust;

	private static String		messageCurrent;

//=============================================================================================
// IN-GAME MAIN MENU WINDOW
public static boolean settingsCareerSaved;
public static int[] setCarUpgrades;
public static boolean setCarSelectedBaristaBoy;

/**
 * The endless snapshot goes further than career: it also keeps the barista's position, direction,
 * target, working value and both hands, the oven flag, the three lines, the player queue with its
 * length and indices, and the orders, trays and stations.
 */
public static boolean settingsEndlessSaved = false;
public static int setCarGameDay;
public static int setCarGameTime;

public static int[] setEndUpgrades;
public static boolean setEndSelectedBaristaBoy;
public static int setCarGameDifficulty;
public static int setEndGameDifficulty;
public static int setCarMoney;
public static int setEndMoney;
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
public static int setEndBaristaY;
public static int setEndBaristaDir;
public static int setEndBaristaDirX;
public static int setEndBaristaDirY;
public static int setEndBaristaTargetX;
public static int setEndBaristaTargetY;
public static int setEndBaristaWorking;
public static int setEndBaristaLeftHand;
public static int setEndBaristaRightHand;
public static int[] setEndQueue;
public static int[] setEndQueueTime;
public static int setEndQueueLength;
public static int setEndQueueAddIndex;
public static int setEndQueueGetIndex;
public static int[][] setEndOrders;
public static int[][] setEndTrays;
public static int[][] setEndStations;
/**
 * Sits beside carrerMadCustomers, the count that the difficulty comment above notes is kept in
 * save files.
 */
public static int setEndMadCustomers;
//training
public static boolean settingsTrainingSaved;
public static int setTraUpgrades[];
public static boolean setTraSelectedBaristaBoy;
public static int setTraScore;
public static int setTraGameTime;
public static int setTraGameDay;
public static int setTraGameDifficulty;
public static int setTraMoney;

}
