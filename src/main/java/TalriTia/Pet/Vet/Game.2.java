/*
 * Holds the game's shared state as public static fields: day timing, money and score, the
 * barista's position, movement and held objects, stations and customer queues, upgrade levels and
 * prices, loaded images, touch-key layout and per-mode saved settings. Other classes read and
 * write these fields directly, so every value lives once for the whole program. The only method,
 * checkShopUpgrades, compares statsCustomersServed against fixed thresholds, unlocks upgrade pairs
 * in shopUpgrades and builds a notification from Control.lang text.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;

public class Game implements ActionListener {
	public static int QUESTION_MARGIN;
	public static int statsCustomersServed;
	public static final int[] MAX_DIFFICULTY_DAY = { 0, 25, 20, 15 };
	public static int gameMode = 0;
	public static int carrerMadCustomers = 0;
	public static int gameTime = 0;
	public static int gameDayLength = 150000;
	public static int gameDayTime = 0;
	public static int gameDay = 0;
	/**
	 * Money and score are one-element arrays, so code that receives the array can change the
	 * shared value in place.
	 */
	public static int[] money = new int[1];
	public static int[] score = new int[1];

	// Playing field in pixels
	public static int fieldPX = Control.SCREEN_WIDTH * 59 / 240;
	public static int fieldPY = Control.SCREEN_HEIGHT * 196 / 320;
	/**
	 * Width subtracts the left margin twice, which centres the field horizontally; with a 240x320
	 * screen, fieldPX=59, fieldPW=240-118=122, fieldPY=196 and fieldPH=300-196=104.
	 */
	public static int fieldPW = Control.SCREEN_WIDTH * 240 / 240 - fieldPX * 2;
	public static int fieldPH = Control.SCREEN_HEIGHT * 300 / 320 - fieldPY;
	public static final int[] fieldObstacles = { 14335, 16178, 36864, 26624,
			22527, 57343, 20480, 16384 };

	public static int baristaX = 10922;
	public static int baristaY = 32767;
	public static int baristaDir = 1;
	public static int baristaLastDir = 1;
	public static int baristaDirX = 0;
	public static int baristaDirY = 256;
	public static boolean baristaCollideHorizontal = false;
	public static boolean baristaCollideVertical = false;
	public static int baristaLeftHandObject = 0;
	public static int baristaRightHandObject = 0;
	public static int baristaSpeed = 30;
	/**
	 * The targets copy the starting position because baristaX and baristaY are already set when
	 * these initializers run, so the barista begins with no distance left to cover.
	 */
	public static int baristaTargetX = baristaX;
	public static int baristaTargetY = baristaY;
	public static int baristaWorking = 0;
	public static boolean selectedBaristaBoy = false;

	public static Station[] stations = new Station[12];
	public static Station[] lines = new Station[3];
	/**
	 * lines, goForward and customerQueues all have three slots and line up by index.
	 */
	public static boolean[] goForward = new boolean[3];
	public static boolean ovenActive = false;
	public static Vector petgave = new Vector();

	// user interface
	public static int MENU_MESSAGE_WIDTH = Control.SCREEN_WIDTH * 200 / 240;
	public static int inGameMenu = 0;
	public static int[] inGameMenuPhase = new int[6];
	public static int[] inGameMenuPhaseTarget = new int[6];
	public static Vector flyingLine = new Vector();

	// Customer queue
	public static Vector[] customerQueues = new Vector[3];
	public static int customerSpawn = 0;
	/**
	 * queue and queueTime are parallel 50-slot arrays, the same size as setEndQueue and
	 * setEndQueueTime, which hold a saved copy of them.
	 */
	public static int[] queue = new int[50];
	public static int[] queueTime = new int[50];
	public static int queueLength = 0;
	public static int queueAddIndex = 0;
	public static int queueGetIndex = 0;
	public static int queuePanOffset = 0;

	// Upgrades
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
	public static boolean[] shopUpgrades = new boolean[16];
	public static final int[] SHOP_UPGRADE_LEVEL = { 50, 200, 500, 900, 1300,
			1800, 2500, 3500 };

	// resources
	public static Image[] imgOven = new Image[4];
	public static Image[] imgAnimal = new Image[7];
	public static Image[] imgCoffee = new Image[4];
	public static Image[] imgPastry = new Image[3];
	public static Image[] imgProducts = new Image[30];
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
	public static Image[] imgBaristaLeftArmUp = new Image[4];
	public static Image[] imgBaristaRightArmUp = new Image[4];
	public static Image[] imgBaristaLeftArmDown = new Image[4];
	public static Image[] imgBaristaRightArmDown = new Image[4];
	public static Image[][] imgBaristaLegs = new Image[4][5];
	public static Image[] imgBaristaHeadBoy = new Image[4];
	public static Image[] imgBaristaHeadGirl = new Image[4];
	public static Image[] imgDust = new Image[72];
	public static Image[] imgPickups = new Image[2];
	public static Image[] imgAngryCloud = new Image[4];
	public static Image[] imgCurse = new Image[5];
	public static Image imgNote[] = new Image[3];
	public static Image[] imgSmoke = new Image[5];

	/**
	 * Bar sizes scale with the font; for FONT_SIZE 12 they are 20, 4, 11 and 3 pixels.
	 */
	public static int MENU_TOP_BAR_HEIGHT = Control.FONT_SIZE * 5 / 3,
			MENU_TOP_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 3,
			MENU_BOT_BAR_HEIGHT = Control.FONT_SIZE - 1,
			MENU_BOT_BAR_SHADOW_HEIGHT = Control.FONT_SIZE / 4,
			POPUP_MARGIN = QUESTION_MARGIN / 2;

	public static final int[] magicColorMapping = { -1, 2, 2, 2, 3, 5, 1, 6,
			8, 7, 4, 0 };
	public static int noteSpawn = 0;

	// Touch key icons and areas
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
	public static int[] TouchPx = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1 };
	public static int[] TouchPy = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1 };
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

	static int time = 0;
	private static int[] trayCopy = new int[3];
	private static int trayCopyLength = 0;
	private static String moneyString = null;
	private static int moneyStringNumber = -1;
	private static String timeString = null;
	private static int timeStringNumber = -1;
	private static String messageCurrent = null;
	public static boolean pointerDown = false;

	/**
	 * Each stats array has three counters, one per kind of item.
	 */
	public static int statsPastriesServed[] = new int[3];
	public static int statsCoffeesServed[] = new int[3];
	public static int statsPastriesMade[] = new int[3];

	// Saved settings per game mode
	public static boolean settingsCareerSaved = false;
	public static int[] setCarUpgrades = new int[4];
	public static boolean setCarSelectedBaristaBoy = false;
	public static boolean settingsEndlessSaved = false;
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
	public static boolean settingsTrainingSaved = false;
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
				// The text joins lang[91], the threshold, lang[92] and a tier-specific line from
				// lang[93] to lang[100].
				String upgradeNotification = String.valueOf(Control.lang[91])
						+ SHOP_UPGRADE_LEVEL[i] + Control.lang[92]
						+ Control.lang[i + 93];
				// The last tier (i=7) has no higher threshold, so only earlier tiers append the
				// next goal; at i=2 the appended number is 900.
				if (i < SHOP_UPGRADE_LEVEL.length - 1) {
					upgradeNotification = upgradeNotification + Control.lang[101]
							+ SHOP_UPGRADE_LEVEL[i + 1] + Control.lang[102];
				}
			}
		}
	}
}
