package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** A career game: new game, day complete, upgrades, game over. */
@RunWith(RobolectricTestRunner.class)
public class CareerTest {
    @Test
    public void newCareerGamePicksACharacterAndOpensDayOne() throws Exception {
        GameHost.toMainMenu();
        Game.settingsCareerSaved = false;
        GameHost.press(GameHost.playMenu("Career"), "New game: easy");
        assertEquals(Control.MODE_SELECT_CHARACTER, Control.mode);
        Game.selectedBaristaBoy = false;
        Main.ctrl.keyPressed(Device.KEY_CODE_RIGHT);
        assertTrue(Game.selectedBaristaBoy);

        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_LEFT);

        assertEquals(Control.MODE_GAME, Control.mode);
        assertEquals(Game.GAME_MODE_CAREER, Game.gameMode);
        assertEquals(Game.DIFFICULTY_EASY, Game.gameDifficulty);
        assertEquals(1, Game.gameDay);
        assertSame(Control.lang[76], MenuObject.question);
        for (int s : new int[]{1, 2, 4, 5, 6, 7, 8}) {
            assertNotNull("station " + s, Game.stations[s]);
        }
        assertNull(Game.stations[3]);
        assertNull(Game.stations[9]);
    }

    @Test
    public void dayCompleteLeadsToTheNextDayOrSavesAndExits() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        int daysWorked = Game.statsDaysWorked;

        GameHost.endDay();
        assertSame(Game.careerDayCompleteMenu, MenuObject.currentMenu);
        assertEquals("Day 1 complete!", Game.careerDayCompleteMenu.pObject[0]);
        assertEquals(daysWorked + 1, Game.statsDaysWorked);
        assertTrue(Game.settingsCareerSaved);

        GameHost.press(Game.careerDayCompleteMenu, "Continue");
        assertEquals(2, Game.gameDay);
        assertNotNull("day 2 brings a second machine", Game.stations[9]);
        GameHost.answer(0);

        GameHost.endDay();
        GameHost.press(Game.careerDayCompleteMenu, "Save and exit");
        assertEquals(Control.MODE_MENU, Control.mode);
        assertSame(Control.mainMenu, MenuObject.currentMenu);
        assertNotNull(GameHost.entry(GameHost.playMenu("Career"), "Continue: day 3"));
    }

    @Test
    public void upgradesCostMoneyAndStopAtTheMaximumLevel() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        GameHost.endDay();
        int daysWorked = Game.statsDaysWorked;
        GameHost.press(Game.careerDayCompleteMenu, "Upgrades");
        assertSame(Game.upgradeMenu, MenuObject.currentMenu);

        Game.money[0] = 150;
        ((MenuObject) GameHost.entries(Game.upgradeMenu).elementAt(Game.UPGRADE_BARISTA)).keyPressed(-5, -5);
        assertSame(Control.lang[60], MenuObject.question);
        GameHost.answer(0);
        assertSame(Control.lang[65], MenuObject.question);
        assertEquals(0, Game.currentUpgradeLevel[Game.UPGRADE_BARISTA]);
        GameHost.answer(0);
        Game.update(20);
        assertSame("the notice returns to the upgrades", Game.upgradeMenu, MenuObject.currentMenu);
        assertEquals("the day is not counted again", daysWorked, Game.statsDaysWorked);

        Game.money[0] = 1000;
        ((MenuObject) GameHost.entries(Game.upgradeMenu).elementAt(Game.UPGRADE_BARISTA)).keyPressed(-5, -5);
        GameHost.answer(0);
        assertEquals(1, Game.currentUpgradeLevel[Game.UPGRADE_BARISTA]);
        assertEquals(800, Game.money[0]);
        assertEquals("Upgrades ($800)", Game.upgradeMenu.pObject[0]);

        Game.currentUpgradeLevel[Game.UPGRADE_MUSIC] = 3;
        Game.initUpgradeMenu();
        ((MenuObject) GameHost.entries(Game.upgradeMenu).elementAt(Game.UPGRADE_MUSIC)).keyPressed(-5, -5);
        assertSame(Control.lang[64], MenuObject.question);
        GameHost.answer(0);
        assertEquals(800, Game.money[0]);
        assertEquals(Game.MENU_CURRENT, Game.inGameMenu);
    }

    @Test
    public void fiveAngryOwnersEndTheGameWithRetryAndAHighScore() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_CAREER, Game.DIFFICULTY_EASY);
        GameHost.endDay();
        GameHost.press(Game.careerDayCompleteMenu, "Continue");
        GameHost.answer(0);
        Game.highScoreCareer = 0;
        Game.score[0] = 1234;
        Game.carrerMadCustomers = 5;

        Game.update(20);

        assertSame(Game.gameOverMenu, MenuObject.currentMenu);
        assertEquals(1234, Game.highScoreCareer);
        assertNotNull(GameHost.entry(GameHost.playMenu("Career"), "$1234 (day 2)"));

        GameHost.press(Game.gameOverMenu, "Retry day 2");
        assertEquals(Control.MODE_GAME, Control.mode);
        assertEquals(2, Game.gameDay);
        assertEquals(0, Game.carrerMadCustomers);

        Game.carrerMadCustomers = 5;
        Game.update(20);
        GameHost.press(Game.gameOverMenu, "Main menu");
        assertEquals(Control.MODE_MENU, Control.mode);
    }
}
