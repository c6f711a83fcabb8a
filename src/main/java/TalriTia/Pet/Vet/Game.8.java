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
package TalriTia.Pet.Vet;

import java.util.Vector;

public class Game implements ActionListener {
	public static ParSys partCurse;
	public static int fieldPX;
	public static int fieldPY;
	public static int fieldPW;

	public static int iconSize;
	public static Image imgProducts[];
	public static int currentUpgradeLevel[];
	public static Image imgOvenMenuBg;
	public static Image imgOrderCheckbox;
	public static Image imgBubble;
	public static Image imgBubblePoint2;
	public static Image imgHud;
	public static Image imgHudShadow;
	public static Image imgHudMenu;
	public static Image imgHudCut;
	public static Image imgHudCash;
	public static Image imgHudClock;
	public static Image imgHudSmiley;
	public static Image imgHudSmileySad;

	public static Station stations[];
	public static Station lines[];

	public static boolean ovenActive;
	public static int statsMoneyEarned;

	public static int carrerMadCustomers;

	public static int gameMode;
	public static int gameTime;
	public static int gameDayLength;
	public static int gameDayTime;

	public static Vector petgave;
	public static int[] money;
	public static int[] score;

	public static int MENU_MESSAGE_WIDTH;

	public static int inGameMenu;
	public static int[] inGameMenuPhase;
	public static int[] inGameMenuPhaseTarget;

	public static MenuObject statsMenu;

	public static final int[] touchKeyMapping;
	public static int pointerDownX;
	public static int pointerDownY;

	public static int queueGetIndex;
	public static int queue[];
	public static int queueTime[];
	public static int queueLength;
	public static int queuePanOffset;

	public static MenuObject upgradeMenu;

	public static short[] upgradeTextLine2;
	public static int selectedUpgrade;

	/**
	 * Scratch buffer for the tray of the pet being painted; it must hold at least as many entries
	 * as the longest pet tray, or the arraycopy below throws.
	 */
	private static int[] trayCopy;
	private static int trayCopyLength;

	/**
	 * Draws an order bubble above each pet whose customer is at position 0 and has an order. Each
	 * product is centred in its own slot across 6/7 of the bubble width; for example, with bw 84
	 * and three products the slots are 28 wide and the icons sit at px-28, px and px+28.
	 */
	public static void paintOrders(Graphics g) {
		int cxo = 50 * Control.SCREEN_WIDTH / 240;
		int cyo = 117 * Control.SCREEN_HEIGHT / 320;

		if (Control.trueScreenHeight > Control.trueScreenWidth) {
		} else {
			cyo += iconSize / 4;
		}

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
					// The tray is copied into the shared buffer so that onTray2 checks a snapshot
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
							if (Station.onTray2(trayCopy, product) > 0) {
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
	 * One Vector of Customer per line, indexed like lines[]; an entry is read only when lines[i]
	 * is non-null.
	 */
	public static Vector customerQueues[];

	/**
	 * Finds the deepest queue across the three lines. It then paints moods from the back lane to
	 * lane 0, so front customers are drawn last, on top. Particles are painted after every mood.
	 */
	public static void paintCustomersMoods(Graphics g) {
		int longestQueue = 0;
		for (int l = 0; l < 3; l++) {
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
			for (int queue = 0; queue < 3; queue++) {
				if (lines[queue] == null) {
					continue;
				}
				// positionX is a 0..65535 fraction of the field width, so 32767 lands at about the
				// middle of fieldPW.
				int customerX = fieldPX + lines[queue].positionX * fieldPW / 65535;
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
		for (int l = 0; l < 3; l++) {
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
			for (int queue = 0; queue < 3; queue++) {
				if (lines[queue] == null) {
					continue;
				}
				int customerX = fieldPX + lines[queue].positionX * fieldPW / 65535;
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
			cAbs = (cAbs + 1) % 50;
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
		if (gameMode == 1 || gameMode == 0) {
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
			for (int c = queueLength - 1, cAbs = (queueGetIndex + queueLength - 1) % 50; c >= 0; c--) {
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
				cAbs = (cAbs + 50 - 1) % 50;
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
		if (gameMode == 1 || gameMode == 0) {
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

	private static int moneyStringNumber;
	private static String moneyString;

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

	private static int timeStringNumber;
	private static String timeString;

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
			int u = Game.timeStringNumber / 60000;
			int d = Game.timeStringNumber % 60000 / 10000;
			int h = Game.timeStringNumber % 10000 / 1000;
			Game.timeString = u + ":" + d + h;
			return Game.timeString;
		}
	}

	private static short[] messageCurrentParsed;
	private static String messageCurrent;

	public static void displayMessage(String message) {
		// Compares by reference, so the message is parsed again only when a different String
		// object is passed.
		if (messageCurrent != message) {
			messageCurrent = message;
			messageCurrentParsed = Control.prepareMessage(MENU_MESSAGE_WIDTH, messageCurrent);
		}
		MenuObject.askQuestion(message, 2, -1, false, -1, Main.ctrl);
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
		inGameMenu = 0;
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
	public static void keyPressed(int key, int asciiCode) {
		if (MenuObject.currentMenu != null) {
			if (asciiCode == -7) {
				if (MenuObject.historyLen > 0) {
					MenuObject.historyBack(null);
				} else {
					closeInGameMenu();
				}
			} else {
				MenuObject.currentMenu.keyPressed(key, asciiCode);
			}
		} else if (inGameMenu == 4) {
			if (asciiCode == -5 || key == -6) {
				closeInGameMenu();
			}
		} else {
			key = asciiTranslation(key);
			if (inGameMenu == 3) {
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
				if (key == -7 || asciiCode == -7) {
					MenuObject.clearHistory();
					MenuObject.setCurrent(gameMode == 3 ? Control.pauseMenuEndless : Control.pauseMenu);
					MenuObject.currentMenu.selectEntry(0);
					openInGameMenu(1, 600);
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
							openInGameMenu(3, 600);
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

	public static void keyReleased(int key, int asciiCode) {
	}

	@Override
	public void action(MenuObject sender, int command, int user) {
		switch (command) {
		// close menu
		case 5:
			closeInGameMenu();
			break;
		// continue to next day
		case 1:
			closeInGameMenu();
			startNextDay();
			break;
		// menu to pick upgrade
		case 4:
			MenuObject.setCurrent(upgradeMenu);
			break;
		// upgrade confirmation question
		case 2:
			selectedUpgrade = user;
			// Upgrades at level 3 or higher only get an informational message; otherwise a
			// confirmation with id 1000 is routed back to answer().
			if (Game.currentUpgradeLevel[selectedUpgrade] >= 3) {
				MenuObject.askQuestion(Control.lang[64], 2, -1, false, -1,
						null);
			} else {
				MenuObject.askQuestion(Control.lang[upgradeTextLine2[selectedUpgrade]], 0, 1, false,
						1000, Main.game);
			}
			break;
		// leaving
		case 3:
			setHighScore();
			saveCurrentGame();
			Main.ctrl.action(null, 14, -1);
			break;
		// ingame stats
		case 6:
			initStatsMenu();
			MenuObject.setCurrent(statsMenu);
			break;
		// continue saved game in the given mode
		case 7:
			continueSaved(user);
			break;
		// continue saved game in the current mode
		case 8:
			continueSaved(gameMode);
			break;
		}
	}

	@Override
	public void answer(int question, int answer) {
		MenuObject.askQuestion = false;
		MenuObject.question = null;
		if (question == 1000) {
			if (answer == 0) {
				upgrade(selectedUpgrade);
			}
		}
	}

	public static int[] TouchPx;
	public static int[] TouchPy;
	public static int[] touchWidth;
	public static int[] touchHeight;
	public static boolean pointerDown;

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
			if (inGameMenuPhase[3] <= 0) {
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
				// At phase 600 with pw 60 this gives -60 + 100 = 40. The four buttons come to rest
				// at 2pw/3 and pw/3 from the left (keys 11 and 14), at 0 (key 17), and flush with
				// the right edge (key 18).
				int px = -pw + inGameMenuPhase[3] * pw * 10 / 6 / 600;
				if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
					pointerDown = true;
					keyPressed(11, 0);
					pointerDown = false;
				} else {
					px = Control.SCREEN_WIDTH - inGameMenuPhase[3] * pw / 600;
					if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
						pointerDown = true;
						keyPressed(18, 0);
						pointerDown = false;
					} else {
						px = -pw + inGameMenuPhase[3] * pw * 8 / 6 / 600;
						py += ph;
						if (x >= px && x <= px + pw && y >= py && y <= py + ph) {
							pointerDown = true;
							keyPressed(14, 0);
							pointerDown = false;
						} else {
							px = -pw + inGameMenuPhase[3] * pw / 600;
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
}
