package TalriTia.Pet.Vet;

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
    }
}
