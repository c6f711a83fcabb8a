package TalriTia.Pet.Vet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Vector;

/**
 * Starts Main for a test as a fresh install would, and drives the game loop's steps by hand. The
 * game keeps its state in static fields, which outlive a test in Robolectric's sandbox, so the
 * ones that a new process would start with are set back first.
 */
class GameHost {
    static ActivityController<Main> start() throws Exception {
        Main.midlet = null;
        Main.gameThread = null;
        Control.firstStart = true;
        Control.introMode = 0;
        Control.introPhase = 0;
        Control.introSkip = false;
        Control.imgIntroPart = new Image[5];
        Control.recordstoreSaveBackup = false;
        Control.saveSelectedLanguage[0] = 0;
        Game.settingsCareerSaved = Game.settingsTrainingSaved = Game.settingsEndlessSaved = false;
        Arrays.fill(Game.inGameMenuPhase, 0);
        MenuObject.clearHistory();
        DeviceSurface.registerSounds(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Main.class).setup();
    }

    /** Starts, answers the sound prompt with No, loads, skips the intro: the main menu is up. */
    static ActivityController<Main> toMainMenu() throws Exception {
        ActivityController<Main> controller = start();
        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
        loadAndSkipIntro();
        return controller;
    }

    /** Loads and skips the intro, after the sound prompt or on a later start: the main menu is up. */
    static void loadAndSkipIntro() {
        Control.update(Control.MODE_LOAD);
        Main.ctrl.keyPressed(12);
        Control.update(Control.MODE_INTRO);
    }

    /** Starts a new game through the menus' own actions and closes the day's message. */
    static void newGame(int mode, int difficulty) {
        Main.ctrl.action(null, Control.ACTION_SELECT_CHARACTER, mode | difficulty << 8);
        Main.ctrl.keyPressed(Device.KEY_CODE_SCREEN_LEFT);
        answer(0);
    }

    /** Picks answer 0 or 1 of the question on screen and confirms it. */
    static void answer(int choice) {
        if (MenuObject.qSelection != choice) {
            MenuObject.keyPressedQuestion(-3, -3);
        }
        MenuObject.keyPressedQuestion(-5, -5);
    }

    /** Presses the menu entry with the given label. */
    static void press(MenuObject menu, String label) {
        entry(menu, label).keyPressed(-5, -5);
    }

    /** Ends the running day: every pet has been seen to and the day's time is up. */
    static void endDay() {
        for (int i = 0; i < 3; i++) {
            Game.customerQueues[i].removeAllElements();
        }
        Game.petgave.removeAllElements();
        Game.gameDayTime = Game.gameDayLength;
        Game.update(20);
    }

    /** The entries of a menu. */
    static Vector entries(MenuObject menu) {
        return (Vector) menu.pObject[MenuObject.object_MENU_ENTRIES];
    }

    /** The entry of a menu whose label is the given text. */
    static MenuObject entry(MenuObject menu, String label) {
        for (Object o : entries(menu)) {
            MenuObject e = (MenuObject) o;
            if (label.equals(e.pObject[0]) || e.label >= 0 && label.equals(Control.lang[e.label])) {
                return e;
            }
        }
        return null;
    }

    /** The menu of Play in the main menu that the entry with the given label links to. */
    static MenuObject playMenu(String label) {
        MenuObject play = (MenuObject) entry(Control.mainMenu, "Play").pObject[MenuObject.object_MENULINK_LINK];
        return (MenuObject) entry(play, label).pObject[MenuObject.object_MENULINK_LINK];
    }

    /** Paints one frame as the game loop does and returns it. */
    static Bitmap frame() {
        Bitmap b = Bitmap.createBitmap(Control.trueScreenWidth, Control.trueScreenHeight, Bitmap.Config.ARGB_8888);
        Main.ctrl.onDraw(new Canvas(b));
        return b;
    }
}
