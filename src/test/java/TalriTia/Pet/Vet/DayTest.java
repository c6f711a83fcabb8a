package TalriTia.Pet.Vet;

import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Playing a day: tapping stations queues them, the vet walks there and serves; the oven menu. */
@RunWith(RobolectricTestRunner.class)
public class DayTest {
    @Test
    public void tappingALineQueuesItAndTheVetWalksThereAndTakesTheOrder() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        assertEquals("2:30", Game.getTimeString());
        Game.customerQueues[0].removeAllElements();
        Customer customer = new Customer(0);
        customer.position = 0;
        Game.customerQueues[0].addElement(customer);

        Main.ctrl.pointerPressed(Game.keyIconPx[1], Game.keyIconPy[1], false);
        assertEquals(1, Game.queueLength);
        assertSame(Game.stations[1], Game.getNextQueueStation());

        for (int i = 0; i < 200 && Game.queueLength > 0; i++) {
            Game.update(50);
        }
        assertEquals(0, Game.queueLength);
        assertEquals(Game.stations[1].positionX, Game.baristaX);
        assertSame(customer.animal.order, Game.stations[1].order);
        assertNotNull(customer.animal.tray);
        assertNotEquals("2:30", Game.getTimeString());
    }

    @Test
    public void theOvenMenuOffersOnlyRecipesOfStationsThatExist() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        Game.ovenActive = false;

        Game.keyPressed(12, 12);
        assertEquals(Game.MENU_OVEN, Game.inGameMenu);
        Game.keyPressed(17, 17);
        assertEquals("no plaster station on day 1", Game.MENU_OVEN, Game.inGameMenu);
        assertEquals(0, Game.queueLength);

        Game.keyPressed(11, 11);
        assertEquals(Game.MENU_NONE, Game.inGameMenu);
        assertEquals(5381, Game.queue[Game.queueGetIndex]);
        assertTrue(Game.ovenActive);
        Game.keyPressed(12, 12);
        assertEquals("closed while the oven works", Game.MENU_NONE, Game.inGameMenu);

        Main.ctrl.pointerPressed(10, Control.SCREEN_HEIGHT - 5, false);
        assertEquals("taking the refill back frees the phone", 0, Game.queueLength);
        Game.keyPressed(12, 12);
        Game.keyPressed(18, 18);
        assertEquals(5, Game.queue[Game.queueGetIndex]);
        Main.ctrl.pointerPressed(10, Control.SCREEN_HEIGHT - 5, false);
        Game.keyPressed(12, 12);
        assertEquals("taking the treat back leaves the phone free", Game.MENU_OVEN, Game.inGameMenu);
    }

    @Test
    public void theOvenMenuRowsAreHitWhereTheyAreDrawn() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        Game.ovenActive = false;
        int pw = Game.imgOvenMenuBg.getWidth();
        int ph = Game.imgOvenMenuBg.getHeight();
        int py = Control.SCREEN_HEIGHT * 170 / 320;

        Game.keyPressed(12, 12);
        Game.update(Game.MENU_OVEN_PHASE);
        Main.ctrl.pointerPressed(pw / 4, py + ph * 3 / 2, false);
        assertEquals("pill row", 5637, Game.queue[Game.queueGetIndex]);

        Game.clearQueue();
        Game.keyPressed(12, 12);
        Game.update(Game.MENU_OVEN_PHASE);
        Main.ctrl.pointerPressed(pw * 3 / 2, py + ph / 2, false);
        assertEquals("beside the syringe row", 0, Game.queueLength);
        Main.ctrl.pointerPressed(pw / 4, py + ph / 2, false);
        assertEquals("syringe row", 5381, Game.queue[Game.queueGetIndex]);
    }

    @Test
    public void aTapOnAnEmptyLineLeavesTheNextOwnerWaitingToBeCalled() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        Game.update(50);
        Game.customerQueues[0].removeAllElements();
        Game.baristaX = Game.baristaTargetX = Game.stations[1].positionX;
        Game.baristaY = Game.baristaTargetY = Game.stations[1].positionY;
        Game.baristaWorking = 0;
        Main.ctrl.pointerPressed(Game.keyIconPx[1], Game.keyIconPy[1], false);
        Game.update(50);
        assertEquals(0, Game.queueLength);
        Customer next = new Customer(0);
        Game.customerQueues[0].addElement(next);
        for (int i = 0; i < 100; i++) {
            Game.update(50);
        }

        Game.paintOrders(new Graphics(new Canvas(GameHost.frame())));
        assertEquals("waits to be called", 5000, next.position);
    }

    @Test
    public void anOwnerWhoLeavesTakesHisPetOutOfTheVetsHands() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        Game.customerQueues[0].removeAllElements();
        Customer owner = new Customer(0);
        owner.position = 0;
        owner.order[0] = 2; // a drink: the second tap on the counter lifts the pet
        Game.customerQueues[0].addElement(owner);
        for (int tap = 0; tap < 2; tap++) {
            Main.ctrl.pointerPressed(Game.keyIconPx[1], Game.keyIconPy[1], false);
            for (int i = 0; i < 200 && Game.queueLength > 0; i++) {
                Game.update(50);
            }
        }
        assertEquals("picked up", owner.id + 990, Game.baristaLeftHandObject);

        owner.mood = 1;
        for (int i = 0; i < 400 && Game.petgave.contains(owner.animal); i++) {
            Game.update(50);
        }
        assertFalse(Game.petgave.contains(owner.animal));
        assertEquals(0, Game.baristaLeftHandObject);
        assertEquals(0, Game.baristaRightHandObject);

        GameHost.endDay();
        Game.paint(new Graphics(new Canvas(GameHost.frame())));
        assertSame(Game.careerDayCompleteMenu, MenuObject.currentMenu);
        assertEquals(Game.MENU_CURRENT, Game.inGameMenu);
    }
}
