/*
 * Follows the first start: the sound prompt, loading, the intro and the main menu. The left soft
 * key answers yes to sound and the right answers no, leaving music volume 0. Control.update is
 * called with the current mode to step each phase by hand.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartAsksForSoundThenLoadsPlaysIntroAndOpensMainMenu() throws Exception {
        GameHost.start();
        assertEquals(Control.MODE_ENABLE_SOUND, Control.mode);
        assertEquals("Enable sound?", Control.lang[106]);

        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_LEFT);
        assertEquals(1, Control.musicEnabled[0]);
        assertEquals(Control.MODE_LOAD, Control.mode);

        Control.update(Control.MODE_LOAD);
        assertEquals(Control.MODE_INTRO, Control.mode);
        assertNotNull(Control.imgIntroRunnerRight);

        // A key during the intro makes the next update open the main menu.
        Main.ctrl.keyPressed(12);
        Control.update(Control.MODE_INTRO);
        assertEquals(Control.MODE_MENU, Control.mode);
        assertSame(Control.mainMenu, MenuObject.currentMenu);
        assertEquals("Main menu", Control.mainMenu.pObject[0]);
        assertFalse(Control.firstStart);
    }

    @Test
    public void introRunsThroughItsStagesWithoutTheFireKey() throws Exception {
        GameHost.start();
        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
        assertEquals(0, Control.musicVolume[0]);
        Control.update(Control.MODE_LOAD);
        // Each update now advances the intro by 500.
        Control.updateDiff = 500;
        // stages 0 to 9 take 12500 ms; the menu opens as the last one ends
        for (int i = 0; i < 24; i++) {
            Control.update(Control.MODE_INTRO);
        }
        // 24 updates of 500 reach 12000, short of 12500, so the intro is still in its last stage;
        // the 25th reaches 12500 and opens the menu.
        assertEquals(Control.INTRO_MODE_PAUSE4, Control.introMode);
        assertEquals(Control.MODE_INTRO, Control.mode);
        Control.update(Control.MODE_INTRO);
        assertEquals(Control.MODE_MENU, Control.mode);
    }
}
