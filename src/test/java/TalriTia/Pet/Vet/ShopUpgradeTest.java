/*
 * With all upgrades cleared and 55 pets treated, going to the main menu unlocks the first carpet
 * and plant but not the couch, and announces it once with the 50 threshold and the next at 200; a
 * second visit asks nothing.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopUpgradeTest {
    @Test
    public void servingFiftyUnlocksTheFirstPairAndTheMainMenuAnnouncesItOnce() throws Exception {
        GameHost.toMainMenu();
        java.util.Arrays.fill(Game.shopUpgrades, false);
        Game.statsCustomersServed = 55;

        // Runs the main-menu action directly, with no menu entry and index -1.
        Main.ctrl.action(null, Control.ACTION_MAIN_MENU, -1);

        assertTrue(Game.shopUpgrades[Game.SHOP_UPGRADE_CARPET1]);
        assertTrue(Game.shopUpgrades[Game.SHOP_UPGRADE_PLANT1]);
        assertFalse(Game.shopUpgrades[Game.SHOP_UPGRADE_COUCH]);
        assertTrue(MenuObject.askQuestion);
        assertEquals("You have treated 50 pets! " + Control.lang[93] + " Next upgrade at 200 pets treated.",
                MenuObject.question);
        GameHost.answer(0);
        assertFalse(MenuObject.askQuestion);

        Main.ctrl.action(null, Control.ACTION_MAIN_MENU, -1);
        assertFalse(MenuObject.askQuestion);
    }
}
