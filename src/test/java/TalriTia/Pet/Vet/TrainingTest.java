/*
 * Plays the whole training: every day opens with day message lang[65 + day], is ended through
 * GameHost.endDay and continued from the day-complete menu. After the last day that menu says the
 * training is complete, offers no save and leads to the main menu, where Training holds only Start
 * training, also after the program starts again.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    @Test
    public void trainingGivesADayMessageEachDayAndEndsAfterDayEight() throws Exception {
        GameHost.toMainMenu();
        MenuObject training = GameHost.playMenu("Training");
        GameHost.press(training, "Start training");
        // The left soft key confirms, and the day runs at tutorial length.
        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_LEFT);
        assertEquals(Game.GAME_MODE_TRAINING, Game.gameMode);
        assertEquals(Game.DAY_TIME_LENGTH_TUTORIAL, Game.gameDayLength);

        // Days 1 up to the one before LAST_TRAINING_DAY go through the loop; the last day is
        // handled after it.
        for (int day = 1; day < Game.LAST_TRAINING_DAY; day++) {
            assertEquals(day, Game.gameDay);
            assertSame(Control.lang[65 + day], MenuObject.question);
            GameHost.answer(0);
            GameHost.endDay();
            assertSame(Game.trainingDayCompleteMenu, MenuObject.currentMenu);
            GameHost.press(Game.trainingDayCompleteMenu, "Continue");
        }
        assertNotNull("day 8 opens the third line", Game.stations[3]);
        GameHost.answer(0);
        // Ending the last day gives the completion text instead of a save.
        GameHost.endDay();

        assertNotNull(GameHost.entry(Game.trainingDayCompleteMenu, "Training complete!"));
        assertNull(GameHost.entry(Game.trainingDayCompleteMenu, "Save and exit"));
        GameHost.press(Game.trainingDayCompleteMenu, "Continue");
        assertEquals(Control.MODE_MENU, Control.mode);
        assertSame(Control.mainMenu, MenuObject.currentMenu);
        assertEquals("only Start training", 1, GameHost.entries(GameHost.playMenu("Training")).size());

        // Start and load again: the finished training is still hidden, so completion is kept in
        // the save.
        GameHost.start();
        GameHost.loadAndSkipIntro();
        assertEquals("after a restart too", 1, GameHost.entries(GameHost.playMenu("Training")).size());
    }
}
