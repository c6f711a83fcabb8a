/*
 * Draws one frame of the shop screen; nothing in this code changes game state except the cached
 * touch rectangle of station 8 and the position of a carried animal. paint() is the single entry
 * point and calls the other painters back to front: walls and floor, customers, counters and
 * stations, the barista and oven in depth order, particles, HUD, orders, then menus. The barista,
 * stations and trash can use positions from 0 to 65535 that are scaled to the field rectangle
 * fieldPX/PY/PW/PH. The inGameMenuPhase counters drive slide and grow animations for the overlay
 * menus.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;

public class Game implements ActionListener {

	public static Image imgButtonBack, imgButtonOk,
			imgShopWall1, imgShopWall2,
			imgShopWall3, imgShopDoors,
			imgShopFloor1, imgShopFloor2, imgShopCarpet1, imgShopCarpet2, imgFloor, imgCounterTop, imgTrashCan,
			imgBaristaLeftArmUp[], imgBaristaLeftArmDown[], imgBaristaRightArmUp[], imgBaristaRightArmDown[],
			imgBaristaLegs[][], imgBaristaHeadBoy[], imgBaristaHeadGirl[],
			imgTraySiringhe, imgTrayPillole, imgTrayGesso,
			imgPieceS = null, imgPieceP = null, imgPieceG = null, imgPieceC = null, imgCookies,
			imgShadow;

	public static int QUESTION_MARGIN;
	public static int iconSize;
	/**
	 * Read by paintMenuMessage as two shorts per text line; length / 2 gives the line count that
	 * sizes the sign box.
	 */
	private static short[] messageCurrentParsed;
	private static String messageCurrent;
	public static ParSys partPickup, partSmoke, partMagicDust;
	/**
	 * The doors image in paintCafeBg appears only once gameDayTime has reached gameDayLength and
	 * gameMode is not 3.
	 */
	public static int gameMode, gameDayLength, gameDayTime;
	public static int fieldPX, fieldPY, fieldPW, fieldPH;
	/**
	 * Positions are fixed point from 0 to 65535. Hand object values are codes: 11, 12, 13 and 500
	 * are tray pieces, 21 to 499 index imgProducts, and 990 or more is 990 plus an animal cid.
	 */
	public static int baristaX, baristaY, baristaDir, baristaLeftHandObject = 0, baristaRightHandObject = 0, baristaSpeed, baristaTargetX, baristaTargetY;
	public static boolean selectedBaristaBoy;


	public static Station[] stations, lines;
	public static Vector petgave;
	public static int MENU_MESSAGE_WIDTH;
	public static int inGameMenu = 0;
	/**
	 * Animation progress per menu slot; indices 1 and 3 run 0 to 600, and index 4 runs 0 to 1000.
	 */
	public static int[] inGameMenuPhase;
	public static Vector[] customerQueues;

	public static boolean[] shopUpgrades;
	public static Image imgOvenMenuBg;

	public static Image[] imgAnimal, imgProducts;

	// touch areas of the stations
	public static int[] TouchPx, TouchPy, touchWidth, touchHeight;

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
		final int px = stations[8].positionX * fieldPW / 65535, py = stations[8].positionY * fieldPH / 65535;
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

		if (inGameMenu == 0 || inGameMenu == 3) {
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
		if (inGameMenuPhase[3] > 0)
			paintOvenMenu(g);
		if (Control.trueScreenHeight <= Control.trueScreenWidth)
			g.translate(0, -phy);
		if (inGameMenuPhase[1] > 0)
			paintPauseMenu(g);
		if (inGameMenuPhase[5] > 0)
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
		final int w;
		w = Control.SCREEN_WIDTH;
		paintMenu(g, MenuObject.currentMenu, px, py, w, h);
	}

	public static void paintPauseMenu(Graphics g) {
		int h;
		if (Control.trueScreenWidth < Control.trueScreenHeight)
			h = Control.trueScreenWidth - Control.lineheight;
		else
			h = Control.trueScreenHeight - Control.TILE_SIZE;
		// The box grows with the phase. With h = 300 and phase 300 it is 150 + 140 = 290 pixels;
		// at phase 600 it is h + 140.
		h = inGameMenuPhase[1] * h / 600;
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
		px = px * 3 / 2 - (inGameMenuPhase[4] * px / 1000);
		int py = Control.SCREEN_HEIGHT - Control.trueScreenHeight + Control.TILE_SIZE / 2;
		Control.paintsignBox(g, px - MENU_MESSAGE_WIDTH / 2 - QUESTION_MARGIN / 2, py - QUESTION_MARGIN / 2,
				MENU_MESSAGE_WIDTH + QUESTION_MARGIN, ((messageCurrentParsed.length / 2) * Control.lineheight) + QUESTION_MARGIN);
		Control.drawMessagePrepared(g, messageCurrent, messageCurrentParsed, 0, px - MENU_MESSAGE_WIDTH / 2, py, MENU_MESSAGE_WIDTH, 320, false);
		// The OK button appears only once the slide has finished.
		if (inGameMenuPhase[4] == 1000) {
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
			x = -width + inGameMenuPhase[3] * width * 10 / 6 / 600;
			if (x > 0)
				x = 0;
			g.drawImage(imgOvenMenuBg, x, y, 20);
			g.drawImage(imgTraySiringhe, width / 3 + x, height / 2 + y, 3);
			g.drawImage(Station.queueIcons[4], width * 3 / 4 + x, height / 2 + y, 3);
		}

		// ANTIPPARASITARIO
		if (stations[7] != null) {
			x = -width + inGameMenuPhase[3] * width * 8 / 6 / 600;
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
			x = -width + inGameMenuPhase[3] * width / 600;
			y += height;
			g.drawImage(imgOvenMenuBg, x, y, 20);
			g.drawImage(imgTrayGesso, width / 3 + x, height / 2 + y, 3);
			g.drawImage(Station.queueIcons[10], width * 3 / 4 + x, height / 2 + y, 3);
		}

		// COOKIES
		x = Control.SCREEN_WIDTH - (inGameMenuPhase[3] * width / 600);
		if (x < Control.SCREEN_WIDTH - width) x = Control.SCREEN_WIDTH - width;
		y = Control.SCREEN_HEIGHT * 170 / 320;
		g.drawImage(imgOvenMenuBg, x, y, 20);
		g.drawImage(imgCookies, width / 3 + x, height / 2 + y, 3);
		g.drawImage(Station.queueIcons[11], width * 3 / 4 + x, height / 2 + y, 3);
	}
	
	public static void paintBarista(Graphics g) {
		final int bpx = baristaX * fieldPW / 65535;
		final int bpy = baristaY * fieldPH / 65535;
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
		if (baristaDir == 3 || baristaLeftHandObject >= 990 && baristaDir == 0)
			paintBaristaHands(g, true);
		if (baristaDir == 2)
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
		if (baristaDir == 0) {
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
		if (baristaDir == 3) {
			if (baristaRightHandObject != 0)
				larm = null;
			else
				rarm = null;
		}
		else if (baristaDir == 2) {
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
		if (baristaDir != 2 && baristaDir != 3) {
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
		if (baristaDir != 3 && baristaLeftHandObject < 990 || baristaLeftHandObject >= 990 && baristaDir != 0)
			paintBaristaHands(g, true);
		if (baristaDir != 2)
			paintBaristaHands(g, false);
	}

	public static void paintBaristaHands(Graphics g, final boolean left) {
		final int bpx = baristaX * fieldPW / 65535;
		final int bpy = baristaY * fieldPH / 65535;

		// Offsets scale with screen size. With a width of 240, dx = 12, which becomes -12 when
		// facing 1 or 3, and facing 3 then gives -8 after the two-thirds reduction.
		int dx = Control.SCREEN_WIDTH * 12 / 240;
		int dy = Control.SCREEN_HEIGHT * 20 / 320;

		if (baristaDir == 1 || baristaDir == 3)
			dx = -dx;
		if (baristaDir == 2 || baristaDir == 3)
			dx = dx * 2 / 3;

		if (baristaLeftHandObject >= 21 && baristaLeftHandObject < 500) {
			if (baristaDir == 1 || baristaDir == 0)
				dx = 0;
			if (left) g.drawImage(imgProducts[baristaLeftHandObject], bpx - dx * 2, bpy - dy, 3);
		}
		else {
			// Each call writes the carried animal's screen coordinates (field offset added) so it
			// follows the barista. The early return means that, while an animal is carried, this
			// method never reaches the right-hand branch.
			if (baristaLeftHandObject >= 990) {
				// carried animal: object code is 990 + animal id
				if (baristaDir == 1 || baristaDir == 0)
					dx = 0;
				final int index = baristaLeftHandObject - 990;
				Animal animal = null;
				// This is a linear search of petgave by cid. If no cid matches, the loop ends
				// holding the last element.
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
				if (baristaDir == 3)
					dy -= 5;
				if (baristaLeftHandObject == 11)
					g.drawImage(imgPieceS, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == 12)
					g.drawImage(imgPieceP, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == 13)
					g.drawImage(imgPieceG, bpx - dx, bpy - dy, 3);
				else if (baristaLeftHandObject == 500)
					g.drawImage(imgPieceC, bpx - dx, bpy - dy, 3);
			}
			if (!left && baristaRightHandObject != 0) {
				if (baristaDir == 2 || baristaDir == 3)
					dx = -dx;
				if (baristaDir == 2)
					dy -= 5;
				if (baristaRightHandObject == 11)
					g.drawImage(imgPieceS, bpx + dx, bpy - dy, 3);
				else if (baristaRightHandObject == 12)
					g.drawImage(imgPieceP, bpx + dx, bpy - dy, 3);
				else if (baristaRightHandObject == 13)
					g.drawImage(imgPieceG, bpx + dx, bpy - dy, 3);
				else if (baristaRightHandObject == 500)
					g.drawImage(imgPieceC, bpx + dx, bpy - dy, 3);
			}
		}
	}
	
	public static void paintCafeBg(Graphics g) {
		final int wall1w = imgShopWall1.getWidth();
		final int wall2w = imgShopWall2.getWidth();
		final int wall3X = Control.SCREEN_WIDTH - wall1w - wall2w;
		// WALL 1
		g.drawImage(imgShopWall1, 0, 0, 20);
		// WALL 2 (DOORS)
		int lastCustomer = 0;
		// Finds the largest position among the last customers of the three queues; the doors are
		// shown only while that value is below 16383.
		for (int i = 0; i < 3; i++) {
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
		g.drawImage(gameDayTime >= gameDayLength && gameMode != 3 && lastCustomer < 16384 - 1
			? imgShopDoors : imgShopWall2, wall1w, 0, 20);
		// WALL 3
		g.drawImage(imgShopWall3, wall1w + wall2w, 0, 20);
		final int wallHeight = imgShopWall1.getHeight();
		// FLOOR
		final Image shopFloor = shopUpgrades[4] ? imgShopFloor2 : imgShopFloor1;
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
		if (shopUpgrades[6])
			carpet = imgShopCarpet2;
		else if (shopUpgrades[0])
			carpet = imgShopCarpet1;
		if (carpet != null)
			g.drawImage(carpet, Control.SCREEN_WIDTH / 2, counterPos, 33);
		// The lower floor is tiled from just below the counter top, at 148/320 of the screen
		// height, to the bottom of the screen.
		int py = Control.SCREEN_HEIGHT * 148 / 320 + imgCounterTop.getHeight();
		height = imgFloor.getHeight();
		final int widthaza = imgFloor.getWidth();
		for (int x = 0; x < Control.SCREEN_WIDTH; x += widthaza) {
			for (int y = 0; y < Control.SCREEN_HEIGHT - py; y += height) {
				g.drawImage(imgFloor, x, py + y, 17);
			}
		}
	}

}
