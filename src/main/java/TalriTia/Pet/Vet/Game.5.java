/*
 * Runs the in-game simulation of a pet shop: it moves the helper figure between stations, advances
 * customer lines, spawns customers and particles, ends days or the game, and draws the framed menu
 * screen. update is the per-frame entry point. It walks the figure toward the station at the head
 * of the ring buffer `queue`. On arrival it calls serviceQueue, which services the station, pops
 * the entry and starts a work timer that pauses movement. All state is static and shared, so
 * clearGame must run before a new day or game reuses the particles, lines and queue indices.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;

/**
 * Keeps every value in static fields, so only one game can exist at a time, and any method may
 * read or reset state that the others rely on.
 */
public class Game implements ActionListener
{
    /** high score (career mode) */
    public static int highScoreCareer;
    /** high score (career mode) - achieved on day? */
    public static int highScoreCareerDay;
    /** high score (endless mode) */
    public static int highScoreEndless;
    
    /** statistics - amount of time played (ms) */
    public static long statsMilliSecondsPlayed;    
    /** statistics - days worked (career) */
    public static int statsDaysWorked;
    
    /** current game mode */
    public static int gameMode;
    /** number of angry customers (career) */
    public static int carrerMadCustomers;
    /** game difficulty */
    public static int gameDifficulty;
    /** game time passed (ms) */
    public static int gameTime;
    /** length of a day (training and career modes) (ms) */
    public static int gameDayLength;
    /** time passed on current day (ms)
     *  (training and career modes) */
    public static int gameDayTime;
    /** current game day */
    public static int gameDay;
    /**
     * Only index 0 is read here; it is compared against the stored high scores.
     */
    public static int[] score;
    
    /** obstacles for the barista, four values (x, y, width, height) each */
    public static final int[] fieldObstacles;
    /** barista boy X position */
    public static int baristaX;
    /** barista boy Y position */
    public static int baristaY;
    /** barista boy direction */
    public static int baristaDir;
    /** barista boy direction X */
    public static int baristaDirX;
    /** barista boy direction Y */
    public static int baristaDirY;
    /** barista boy collided X/Y */
    public static boolean baristaCollideHorizontal,
            baristaCollideVertical;
    /** barista speed */
    public static int baristaSpeed;
    /** target locations for barista */
    public static int baristaTargetX, baristaTargetY;
    /** barista is working */
    public static int baristaWorking;

    /** the boy was picked as barista */
    public static boolean selectedBaristaBoy;    
    
    /** stations of the shop */
    public static Station[] stations;
    /** stations the customer lines lead to */
    public static Station[] lines;
    /** the first customer of a line may step forward */
    public static boolean[] goForward;
    
    /**
     * Reset to false by clearGame; nothing else in this class reads it.
     */
    public static boolean ovenActive;
    
    /** animals currently being taken care of */
    public static Vector petgave;

    /**
     * update runs the simulation only when this is 0 or 3, and clearGame closes the menu only when
     * it is 3.
     */
    public static int inGameMenu;
    /**
     * Six animated values, each moved by update toward its target by one unit per elapsed
     * millisecond.
     */
    public static int[] inGameMenuPhase, inGameMenuPhaseTarget;
    
    /** queues for customers */
    public static Vector[] customerQueues;
    /** time till next customer is spawned (ms) */
    public static int customerSpawn;
    
    /** ring buffer of the stations the barista has to visit */
    public static int[] queue;
    /**
     * Number of pending entries between queueGetIndex and queueAddIndex; the buffer holds 50
     * slots.
     */
    public static int queueLength;
    public static int queueAddIndex, queueGetIndex;
    /**
     * Fixed-point slide of the queue icons, where 1 << 16 is one icon width; serviceQueue adds one
     * width and update shrinks it back to 0.
     */
    public static int queuePanOffset;
    /**
     * Milliseconds accumulated toward the next music-note particle.
     */
    public static int noteSpawn;
    
    /** menus shown at the end of a day or game */
    public static MenuObject trainingDayCompleteMenu, careerDayCompleteMenu,
            gameOverMenu;
    /** particle systems */
    public static ParSys partMagicDust,
            partPickup,
            partCurse,
            partNotes,
            partSmoke;
    /** size of a queue icon */
    public static int iconSize;
    /**
     * Images for the menu frame; paintMenu reads their sizes to lay out the header bars and
     * buttons.
     */
    public static Image imgMenuBg, imgMenuHeader, imgPickChar;
    public static Image imgButtonOk, imgButtonBack,
            imgCounterTop;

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
        int param = getNextQueueStationParam();
        boolean serviced = s.service(param);
        if (serviced) {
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
                queueGetIndex = (queueGetIndex + 1) % 50;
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
     * smaller positions. The step is updateDiff * 9, because 5000 * 9 / 5000 is 9; 20 ms moves 180
     * units.
     */
    public static void updateCustomerQueue(long updateDiff, Vector customerQueue, int queuepos) {
        int customerPos = 5000;
        for (int i = 0; i < customerQueue.size(); i++) {
            if ((i == 0)) {
                if (goForward[queuepos]) {
                    customerPos -= 5000;
                }
            }

            Customer c = (Customer) customerQueue.elementAt(i);
            if (c.position > customerPos) {
                int dist = (int) updateDiff * (5000 * 9 / 5000);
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
        
        if (inGameMenu == 3) {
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
        if (gameMode == 3) {
            if (score[0] > highScoreEndless) {
                highScoreEndless = score[0];
            }
            initMainMenu();
        } else {
            if ((gameMode == 1)) {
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
        for (i = 0; i < 6; i++) {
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
        if (!((inGameMenu == 0)
                || (inGameMenu == 3))) {
            return;
        }
        
        gameTime += updateDiff;
        gameDayTime += updateDiff;
        statsMilliSecondsPlayed += (long) updateDiff;
        
        if (queuePanOffset > 0) {
            // It drains 200 units per ms, so one icon width of 65536 slides away in about 328 ms.
            // The offset is zeroed when the queue empties, so a slide is never left behind.
            queuePanOffset -= updateDiff * 200;
            if ((queuePanOffset < 0) || (queueLength <= 0)) {
                queuePanOffset = 0;
            }
        }
        
        boolean customersInQueue;
        
        if (gameMode != 3) {
            // play alarm when day is ended
            // (gameDayTime - updateDiff) is playtime before the update,
            // (gameDayTime) is the playtime after the update.
            // (gameDayLength) is the actual time the day is supposed to end
            if ((gameDayTime > gameDayLength)
                    && (gameDayTime - updateDiff <= gameDayLength)) {
                Control.playSoundEffect(
                        3,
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
            openInGameMenu(5, 1);
        } else if ((gameMode != 3)
                && (gameDayTime > gameDayLength)) {
            i = 0;
            customersInQueue = false;
            if (petgave.size() != 0) {
                customersInQueue = true;
            }
            if (!customersInQueue) {
                statsDaysWorked++;

                setHighScore();
                saveCurrentGame();

                queueGetIndex =
                        queueAddIndex =
                        queueLength =
                        queuePanOffset =
                        0;
                clearGame();
                if ((gameMode == 0)) {
                    initTrainingMenu();
                    MenuObject.clearHistory();
                    MenuObject.setCurrent(trainingDayCompleteMenu);
                    openInGameMenu(5, 1);
                } else if ((gameMode == 1)) {
                    initCareerMenu();
                    MenuObject.clearHistory();
                    MenuObject.setCurrent(careerDayCompleteMenu);
                    openInGameMenu(5, 1);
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
        for (i = 0; i < 12; i++) {
            if ((stations[i] != null)) {
                stations[i].update(updateDiff);
            }
        }
        
        // New customers arrive only while the day clock is below its length, or always in mode 3.
        if ((gameMode == 3)
                || (gameDayTime < gameDayLength)) {
            // spawn new customers while the day is running
            customerSpawn -= updateDiff;
            
            boolean allEmpty = true;
            for (i = 0; i < 3; i++) {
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
            
            for (i = 0; i < 3; i++) {
                if ((lines[i] != null)) {
                    animals += customerQueues[i].size();
                }
            }
            
            // A burst is added when the waiting count is at or below gameTime * gameDifficulty /
            // 540000. Example: difficulty 2 at gameTime 270000 gives a threshold of 1. With three
            // lines and 1 or fewer waiting, 3 + 2 * 270000 / 480000 = 4 customers are added at
            // once. At the start of a day the threshold is 0, so only empty lines trigger a burst.
            int nextBurstAt = 0;
            nextBurstAt += (gameTime * gameDifficulty) / 540000;
            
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
        for (i = 0; i < 3; i++) {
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
            int useSpeed = (int) baristaSpeed + (queueLength * 2);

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
            if (nx > 65535) {
                nx = 65535;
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
            
            if (ny > 65535) {
                ny = 65535;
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
            baristaDir = (bdx < 0 ? 2 : 3);
        } else if ((abdy != 0)) {
            baristaDir = (bdy < 0 ? 0 : 1);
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
        String header = (menu == null ? null : (String) menu.pObject[0]);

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
        
        if (Control.mode == 9) {
            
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
            
            if (menu.getMenu() != null) {
                byte type = menu.getMenu().type;
            }
            if ((Control.mode == 9)) {
                g.drawImage(imgButtonOk,
                        Control.lineheight / 3,
                        softy, 20);
            }
            
            if (Control.mode != 4) {
                // back button
                // if menu history is empty, don't draw backmenu icon
                if ((menu != Control.mainMenu)) {
                    // Back is shown only when there is somewhere to return to: an entry in the
                    // menu history, or a current menu whose action is not -1.
                    if ((MenuObject.historyLen > 0)
                            || (MenuObject.currentMenu.action != -1)) {
                        g.drawImage(imgButtonBack,
                                Control.SCREEN_WIDTH - Control.lineheight / 3,
                                softy, 24);
                    }
                }
            }
            
        }
        
    }
}
