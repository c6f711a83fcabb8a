/*
 * Checks the ways play stops: the right soft key in a career game opens the in-game pause menu,
 * which can resume or ask before leaving to the main menu; the activity's pause sets
 * Control.paused and a key or resume clears it; and a touch vibrates only while the vibration
 * setting is 1.
 */
package TalriTia.Pet.Vet;

import android.graphics.Canvas;
import android.os.Vibrator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void backInTheGameOpensThePauseMenuWhichAsksBeforeTheMainMenu() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);

        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
        assertSame(Control.pauseMenu, MenuObject.currentMenu);
        assertEquals(Game.MENU_PAUSE, Game.inGameMenu);
        Game.update(Game.MENU_OVEN_PHASE);
        GameHost.press(Control.pauseMenu, "Resume game");
        assertNull(MenuObject.currentMenu);
        assertEquals(Game.MENU_NONE, Game.inGameMenu);
        // Letting time pass and painting lets the closing menu finish before the pause key is
        // pressed again.
        Game.update(50);
        Game.paint(new Graphics(new Canvas(GameHost.frame()))); // the closing menu slides out

        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
        GameHost.press(Control.pauseMenu, "Main menu");
        // Leaving asks first with text 108, and mode stays MODE_GAME until answer 0 is chosen.
        assertSame(Control.lang[108], MenuObject.question);
        assertEquals(Control.MODE_GAME, Control.mode);
        GameHost.answer(0);
        assertEquals(Control.MODE_MENU, Control.mode);
        assertSame(Control.mainMenu, MenuObject.currentMenu);
    }

    @Test
    public void theActivityPausesTheGameAndAKeyOrResumingGoesOn() throws Exception {
        ActivityController<Main> controller = GameHost.toMainMenu();
        controller.pause();
        assertTrue(Control.paused);
        // A key while paused clears the pause.
        Main.ctrl.keyPressed(Device.KEY_CODE_FIRE);
        assertFalse(Control.paused);

        // Pause followed by resume clears it too.
        controller.pause();
        controller.resume();
        assertFalse(Control.paused);
    }

    @Test
    public void touchesVibrateOnlyWhenVibrationIsOn() throws Exception {
        ActivityController<Main> controller = GameHost.toMainMenu();
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(android.content.Context.VIBRATOR_SERVICE);
        Control.vibrationsEnabled[0] = 0;
        // A touch at 1,1 with vibration off must not start the vibrator.
        Main.ctrl.pointerPressed(1, 1, true);
        assertFalse(shadowOf(vibrator).isVibrating());

        Control.vibrationsEnabled[0] = 1;
        Main.ctrl.pointerPressed(1, 1, true);
        assertTrue(shadowOf(vibrator).isVibrating());
        // With vibration on the same touch vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }
}
