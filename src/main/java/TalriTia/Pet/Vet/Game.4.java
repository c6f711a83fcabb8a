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
package TalriTia.Pet.Vet;

import java.util.Vector;

/**
 * All members are static, so state carries over between games and each new game must reset it
 * through startNewGame.
 */
public class Game implements ActionListener {

	public static MenuObject careerDayCompleteMenu;
	public static int gameDifficulty;
	public static MenuObject gameOverMenu;
	public static int highScoreCareer;
	public static int highScoreCareerDay;
	public static int iconSize;
	public static Station oven;
	public static ParSys partMagicDust;
	public static int pointerDownX;
	public static int pointerDownY;
	public static int setCarGameDay;
	public static int setTraGameDay;
	public static int statsCustomersLost;
	public static int statsCustomersServed;
	public static int statsDaysWorked;
	public static MenuObject statsMenu;
	public static long statsMilliSecondsPlayed;
	public static int statsMoneyEarned;
	public static MenuObject trainingDayCompleteMenu;
	public static Station trashCan;
	public static MenuObject upgradeMenu;
	public static int gameMode;
	public static int carrerMadCustomers;
	public static int gameTime;		// total game time
	public static int gameDayLength;	// length of one day in time units
	public static int gameDayTime;		// time on the current day
	public static int gameDay;
	/**
	 * Only index 0 is read or written here; initCareerMenu hands the array itself to
	 * MenuObject.createValue.
	 */
	public static int[] money;
	public static int[] score;
	public static int baristaX;
	public static int baristaY;
	public static int baristaLeftHandObject;
	public static int baristaRightHandObject;
	public static int baristaSpeed;
	public static int baristaTargetX;
	public static int baristaTargetY;
	/**
	 * Indexed by station number 1 to 11, as created by initStation; index 0 is never filled here,
	 * and a slot stays null until that station is created.
	 */
	public static Station stations[];
	/**
	 * Holds the three customer lines; each slot is the same object as stations[1], stations[2] or
	 * stations[3], so a change through one array shows in the other.
	 */
	public static Station lines[];
	public static boolean goForward[];
	public static boolean ovenActive;
	public static Vector petgave;
	public static Vector customerQueues[];
	public static int customerSpawn;
	/**
	 * Ring buffer of 50 encoded station requests with the gameTime each was added; queueAddIndex
	 * is the next write slot, queueGetIndex the oldest entry, and queueLength the number of filled
	 * slots.
	 */
	public static int[] queue;
	public static int[] queueTime;
	public static int queueLength;
	public static int queueAddIndex;
	public static int queueGetIndex;
	/**
	 * Four levels: index 0 sets baristaSpeed, index 1 the oven time and index 2 the time of
	 * stations 6, 9 and 11.
	 */
	public static int currentUpgradeLevel[];
	public static int UPGRADE_MAX_LEVEL[];
	public static int upgradePrice[][];
	public static short upgradeTextLine1[][];
	public static short upgradeTextLine2[];
	public static Image imgUpgradeIcons[];
	public static final int magicColorMapping[];
	public static int[] keyIconPx;
	public static int[] keyIconPy;
	public static boolean pointerDown;
	public static int[] statsPastriesServed;
	public static int[] statsCoffeesServed;
	public static int[] statsPastriesMade;
	public static boolean settingsCareerSaved;
	public static boolean settingsTrainingSaved;

	public static void initStatsMenu() {
		statsMenu = MenuObject.createMenu(0, 14, 14, null, -1, -1, null);

		// hours and minutes played
		String time = (statsMilliSecondsPlayed/3600000L)+Control.lang[89]+statsMilliSecondsPlayed%3600000L/60000L+Control.lang[90];

		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[88]+time, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[80]+statsDaysWorked, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[87]+statsMoneyEarned, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[81]+statsCustomersServed, -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[82]+statsCustomersLost, -1, -1, null), false, 0, 0, 17);
		// Each of these stat arrays holds three counters, and the menu shows only their sum.
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[83]+(statsPastriesServed[0]+statsPastriesServed[1]+statsPastriesServed[2]), -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[84]+(statsCoffeesServed[0]+statsCoffeesServed[1]+statsCoffeesServed[2]), -1, -1, null), false, 0, 0, 17);
		statsMenu.addMenuEntry(MenuObject.createAction(Control.lang[85]+(statsPastriesMade[0]+statsPastriesMade[1]+statsPastriesMade[2]), -1, -1, null), false, 0, 0, 17);
	}

	public static void initMainMenu() {

		MenuObject mainMenu = MenuObject.createMenu(0, 21, 21, null, -1, -1, null);
		Control.mainMenu = mainMenu;
		MenuObject gameModeMenu = MenuObject.createMenu(0, 21, 21, null, -1, -1, null);
		MenuObject careerModeMenu = MenuObject.createMenu(0, 22, 22, null, -1, -1, null);

		// career menu
		if (settingsCareerSaved) {
			// The saved day is stored zero-based, so the continue label shows it plus one.
			String cont = Control.lang[36] + (Game.setCarGameDay+1);
			careerModeMenu.addMenuEntry(MenuObject.createAction(cont, 7, 1, Main.game), false, 0, 0, 17);
		}
		// The first new-game entry gets extra spacing only when a continue entry sits above it.
		careerModeMenu.addMenuEntry(MenuObject.createAction(31, 17, 257, Main.ctrl), false, 0, settingsCareerSaved?Control.lineSpacing:0, 17);
		careerModeMenu.addMenuEntry(MenuObject.createAction(32, 17, 513, Main.ctrl), false, 0, 0, 17);
		careerModeMenu.addMenuEntry(MenuObject.createAction(33, 17, 769, Main.ctrl), false, 0, 0, 17);

		// High score lines appear only after a career game has set a positive score.
		if (highScoreCareer > 0) {
			careerModeMenu.addMenuEntry(MenuObject.createAction(40, -1, -1, null), true, 0, Control.lineSpacing, 17);
			careerModeMenu.addMenuEntry(MenuObject.createAction(
				'$'+String.valueOf(highScoreCareer)+Control.lang[41]+String.valueOf(highScoreCareerDay)+Control.lang[42], -1, -1, null), true, Control.lineSpacing, 0, 17);
		}

		// trainingMode menu
		MenuObject trainingModeMenu = MenuObject.createMenu(0, 24, 24, null, -1, -1, null);
		if (settingsTrainingSaved) {
			trainingModeMenu.addMenuEntry(MenuObject.createAction(Control.lang[36]+(setTraGameDay+1), 7, 0, Main.game), false, 0, 0, 17);
		}
		trainingModeMenu.addMenuEntry(MenuObject.createAction(34, 17, 0, Main.ctrl), false, 0, settingsTrainingSaved?Control.lineSpacing:0, 17);

		// gameMode menu
		gameModeMenu.addMenuEntry(MenuObject.createMenuLink(25, careerModeMenu, -1, -1, null), false, 0, 0, 17);
		gameModeMenu.addMenuEntry(MenuObject.createMenuLink(27, trainingModeMenu, -1, -1, null), false, 0, 0, 17);

		// main menu
		mainMenu.addMenuEntry(MenuObject.createMenuLink(10, gameModeMenu, -1, -1, Main.ctrl), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createMenuLink(11, Control.optionMenu, -1, -1, null), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createMenuLink(13, Control.helpMenu, -1, -1, null), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createAction(14, 6, -1, Main.game), false, 0, 0, 17);
		mainMenu.addMenuEntry(MenuObject.createAction(15, 2, -1, Main.ctrl), false, 0, Control.lineSpacing, 17);
	}

	public static void initCareerMenu() {
		// init upgradeMenu
		initUpgradeMenu();

		careerDayCompleteMenu = MenuObject.createMenu(0, 21, 21, null, -1, -1, null);
		careerDayCompleteMenu.pObject[0] = Control.lang[43]+gameDay+Control.lang[44];
		careerDayCompleteMenu.addMenuEntry(MenuObject.createValue(46, money, -1, -1, null), true);
		// The score line is left out after the first day.
		if (gameDay != 1) {
			careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(Control.lang[45]+score[0], -1, -1, null), true);
		}
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(6, 1, -1, Main.game), false, 0, Control.lineheight/2, 20);
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(39, 4, -1, Main.game));
		careerDayCompleteMenu.addMenuEntry(MenuObject.createAction(37, 3, -1, Main.game));
	}

	public static void initGameOverMenu() {
		gameOverMenu = MenuObject.createMenu(0, 21, 105, null, 9, -1, null);
		gameOverMenu.addMenuEntry(MenuObject.createAction(103, -1, -1, null), true);
		gameOverMenu.addMenuEntry(MenuObject.createAction(104, -1, -1, null), true);
		gameOverMenu.addMenuEntry(MenuObject.createAction(Control.lang[45]+score[0], -1, -1, null), true, 0, Control.lineSpacing, 17);
		// The day-number entry is left out in mode 3 and on day 1.
		if (gameMode != 3 && gameDay > 1) {
			gameOverMenu.addMenuEntry(MenuObject.createAction(Control.lang[38]+gameDay, 8, -1, Main.game), false, 0, Control.lineSpacing, 17);
		}
		gameOverMenu.addMenuEntry(MenuObject.createAction(21, 14, -1, Main.ctrl), false, 0, 0, 17);
	}

	public static void initTrainingMenu() {
		trainingDayCompleteMenu = MenuObject.createMenu(0, 21, 21, null, -1, -1, null);
		trainingDayCompleteMenu.pObject[0] = Control.lang[43]+gameDay+Control.lang[44];

		// From day 8 on, training ends with two text lines and an entry handled by Main.ctrl;
		// before that, the menu offers the next day and another Main.game action.
		if (gameDay >= 8) {
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(74, -1, -1, null), true);
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(75, -1, -1, null), true);
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(6, 14, -1, Main.ctrl), false, 0, Control.lineSpacing, 17);
		} else {
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(6, 1, -1, Main.game));
			trainingDayCompleteMenu.addMenuEntry(MenuObject.createAction(37, 3, -1, Main.game));
		}
	}

	public static void initUpgradeMenu() {
		upgradeMenu = MenuObject.createMenu(0, 21, 21, null, 5, -1, null);

		for (int i = 0; i < 4; i++) {
			int currentLevel = currentUpgradeLevel[i];

			// Both the label and the price are indexed by the current level, which can equal the
			// maximum level after a purchase, so these rows need an entry for that level too.
			String s1 = Control.lang[upgradeTextLine1[i][currentLevel]];
			String s2 = Control.lang[upgradeTextLine2[i]];

			upgradeMenu.addMenuEntry(MenuObject.createImage(s1, upgradePrice[i][currentLevel], currentLevel, imgUpgradeIcons[i], 2, i, Main.game));
		}
		upgradeMenu.pObject[0] = Control.lang[47]+'$'+String.valueOf(money[0])+")";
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
				MenuObject.askQuestion(Control.lang[65], 2, -1, false, -1, null);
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
		gameDayLength = mode == 0 ? 30000 : 150000;
		money[0] = 0;
		score[0] = 0;
		carrerMadCustomers = 0;

		int i;
		for (i = 0; i < 3; i++) {
			lines[i] = null;
		}
		petgave.removeAllElements();
		for (i = 0; i < stations.length; i++) {
			stations[i] = null;
		}
		for (i = 0; i < 3; i++) {
			customerQueues[i].removeAllElements();
		}

		initStation(1);
		initStation(5);
		initStation(8);

		// each mode also gets the stations of the modes below it
		switch (gameMode) {
			case 3:
				if (gameDifficulty >= 2) {
					initStation(3);
				}
				initStation(10);
				initStation(9);
				initStation(11);
			case 1:
				initStation(2);
				initStation(7);
				initStation(6);
			case 0:
				initStation(4);
				for (i = 0; i < 4; i++) {
					currentUpgradeLevel[i] = 0;
				}
				break;
			default:
				break;
		}

		// This runs after the first switch, so mode 3 ends with every upgrade level equal to the
		// difficulty, e.g. 2 at difficulty 2.
		switch (gameMode) {
			case 0:
			case 1:
				for (i = 0; i < 4; i++) {
					currentUpgradeLevel[i] = 0;
				}
				break;
			case 3:
				for (i = 0; i < 4; i++) {
					currentUpgradeLevel[i] = gameDifficulty;
				}
				break;
			default:
				break;
		}

		startNextDay();
		Control.setMode(2);
	}

	public static void startNextDay() {
		gameDay++;
		gameDayTime = 0;
		customerSpawn = 0;
		carrerMadCustomers = 0;
		// Each day starts with the in-game menu closed and the day counters cleared.
		closeInGameMenu();

		// new stations become available on certain days
		if (gameMode == 0) {
			// Day n shows message lang[65+n], so day 1 shows lang[66].
			displayMessage(Control.lang[gameDay + 66 - 1]);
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
		} else if (gameMode == 1) {
			switch (gameDay) {
				case 1:
					displayMessage(Control.lang[gameDay + 76 - 1]);
					break;
				case 2:
					displayMessage(Control.lang[gameDay + 76 - 1]);
					initStation(9);
					break;
				case 3:
					displayMessage(Control.lang[gameDay + 76 - 1]);
					initStation(10);
					initStation(11);
					break;
				case 4:
					// On day 4, station 3 and its message come only at difficulty 3 or higher.
					if (gameDifficulty >= 3) {
						displayMessage(Control.lang[gameDay + 76 - 1]);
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
		if (gameMode == 0 && gameDay == 4) {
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
		baristaSpeed = currentUpgradeLevel[0] * 20 + 30;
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
			stations[6].productionTime = 5000 - currentUpgradeLevel[2] * 700;
		}
		if (stations[9] != null) {
			stations[9].productionTime = 5000 - currentUpgradeLevel[2] * 700;
		}
		if (stations[11] != null) {
			stations[11].productionTime = 5000 - currentUpgradeLevel[2] * 700;
		}
		if (stations[5] != null) {
			// Oven time drops by 1600 per level: level 3 gives 10000 - 4800 = 5200.
			stations[5].productionTime = 10000 - currentUpgradeLevel[1] * 1600;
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
		Customer c;
		Vector cq;

		// pick the shortest open line, starting at a random one
		line = start = (ParSys.rand.nextInt() & 0xFFFF) % 3;

		lineLen = customerQueues[line].size();
		// A closed start line counts as infinitely long, so any open line replaces it.
		lineLen = lines[line] == null?Integer.MAX_VALUE:lineLen;

		for (int i = start+1; i < start+3; i++) {
			if (lines[i%3] == null) {
				continue;
			}
			int len = customerQueues[i%3].size();
			if (len < lineLen) {
				line = i%3;
				lineLen = len;
			}
		}

		// When every open line holds four or more customers, or no line is open, no customer is
		// added.
		if (lineLen < 4) {
			c = new Customer(line);

			cq = customerQueues[line];
			cq.addElement(c);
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
		if(queueLength >= 50) {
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
		queueAddIndex = (queueAddIndex+1)%50;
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
			// that entry targets station 5, ovenActive is flipped.
			if((queue[(queueAddIndex+50-1)%50] & 0xFF) == 5) {
				ovenActive = !ovenActive;
			}
			queueLength--;
			queueAddIndex = (queueAddIndex+50-1)%50;

			baristaTargetX = baristaX;
			baristaTargetY = baristaY;
		}
	}

}
