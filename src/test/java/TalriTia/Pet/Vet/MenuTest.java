/*
 * Starts each test from the main menu, presses entries by their English label and checks the
 * static state left in Control, MetaCanvas, Game and MenuObject. Questions stay open while
 * MenuObject.askQuestion is true, MenuObject.question holds the shown text, and GameHost.answer
 * picks a reply by index.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Options, help, statistics and quit from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void optionCheckBoxesSwitchMusicSoundAndVibration() throws Exception {
        GameHost.toMainMenu();
        MenuObject options = Control.optionMenu;

        // The first press turns music on at full volume with a player; the second sets volume 0
        // and drops the player.
        GameHost.press(options, "Music");
        assertEquals(1, Control.musicEnabled[0]);
        assertEquals(100, Control.musicVolume[0]);
        assertNotNull(MetaCanvas.playerMusic);
        GameHost.press(options, "Music");
        assertEquals(0, Control.musicVolume[0]);
        assertNull(MetaCanvas.playerMusic);

        // Full volume for effects also loads the button sound.
        GameHost.press(options, "Sound effects");
        assertEquals(100, Control.soundEffectsVolume[0]);
        assertNotNull(MetaCanvas.soundEffects[MetaCanvas.SOUND_BUTTON]);

        GameHost.press(options, "Vibration");
        assertEquals(0, Control.vibrationsEnabled[0]);
    }

    @Test
    public void helpShowsPlayingControlsAndCreditsWithTheVersion() throws Exception {
        GameHost.toMainMenu();
        GameHost.press(Control.helpMenu, "How to play");
        // assertSame: the shown question is the very string from the table.
        assertSame(Control.lang[113], MenuObject.question);
        GameHost.answer(0);
        GameHost.press(Control.helpMenu, "Controls");
        assertSame(Control.lang[114], MenuObject.question);
        GameHost.answer(0);
        GameHost.press(Control.helpMenu, "Credits");
        // Credits are checked by content, since the version is part of the text.
        assertTrue(MenuObject.question.contains("Version 1.0"));
        GameHost.answer(0);
        assertFalse(MenuObject.askQuestion);

        // In Java "\\n" is a backslash and an n, not a newline; this text with three of them is
        // expected to parse into 8 rows.
        MenuObject.askQuestion("Yes\\nNo\\nOK\\nBack", 2, -1, false, -1, Main.ctrl);
        assertEquals("a row for each forced break", 8, MenuObject.parsedQuestion.length);
    }

    @Test
    public void statisticsShowWhatWasPlayed() throws Exception {
        GameHost.toMainMenu();
        Game.statsDaysWorked = 3;
        Game.statsCustomersServed = 12;
        // 2 h and 5 min in milliseconds, 7500000, shown as "2h 5min".
        Game.statsMilliSecondsPlayed = 2 * 3600000L + 5 * 60000L;

        GameHost.press(Control.mainMenu, "Statistics");

        assertSame(Game.statsMenu, MenuObject.currentMenu);
        assertNotNull(GameHost.entry(Game.statsMenu, "Time played: 2h 5min"));
        assertNotNull(GameHost.entry(Game.statsMenu, "Days worked: 3"));
        assertNotNull(GameHost.entry(Game.statsMenu, "Pets treated: 12"));
    }

    @Test
    public void quitAsksFirstAndNoKeepsTheGameRunning() throws Exception {
        GameHost.toMainMenu();
        GameHost.press(Control.mainMenu, "Quit");
        assertSame(Control.lang[107], MenuObject.question);
        // The second answer is preselected; answering 1 closes the question and leaves mode, menu
        // and Main.midlet in place.
        assertEquals(1, MenuObject.qSelection);
        GameHost.answer(1);
        assertFalse(MenuObject.askQuestion);
        assertEquals(Control.MODE_MENU, Control.mode);
        assertNotNull(Main.midlet);
    }
}
