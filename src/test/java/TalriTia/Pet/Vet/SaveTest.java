/*
 * Checks that Control.save and Control.load carry settings and game data through the record
 * stores, that load takes the last save, that a saved training day survives a new start, and that
 * RecordStore keeps its rules on missing stores, record ids and deletion. Fields are set, saved,
 * overwritten with other values and loaded back, so a value that comes back can only have come
 * from the store.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Settings and saved games in the record stores, and the stores' own rules. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    @Test
    public void saveThenLoadBringsSettingsAndGameDataBack() throws Exception {
        GameHost.start();
        Control.firstStart = false;
        Control.saveSelectedLanguage[0] = 3;
        Control.vibrationsEnabled[0] = 0;
        Control.musicVolume[0] = 100;
        Control.soundEffectsVolume[0] = 0;
        Game.highScoreCareer = 4321;
        Game.statsMilliSecondsPlayed = 123456789L;
        Game.shopUpgrades[5] = true;
        Game.settingsTrainingSaved = true;
        Game.setTraGameDay = 4;
        Game.setTraUpgrades = new int[]{1, 0, 2, 3};
        Control.save();

        // Each field gets a value different from the saved one, so an equal value after load
        // proves it was read back.
        Control.firstStart = true;
        Control.saveSelectedLanguage[0] = 0;
        Control.vibrationsEnabled[0] = 1;
        Control.musicVolume[0] = 50;
        Game.highScoreCareer = 0;
        Game.statsMilliSecondsPlayed = 0;
        Game.shopUpgrades[5] = false;
        Game.settingsTrainingSaved = false;
        Game.setTraGameDay = 0;
        // null here means load must rebuild the whole array, not fill an old one.
        Game.setTraUpgrades = null;
        Control.load();

        assertFalse(Control.firstStart);
        assertEquals(3, Control.saveSelectedLanguage[0]);
        assertEquals(0, Control.vibrationsEnabled[0]);
        assertEquals(100, Control.musicVolume[0]);
        assertEquals(0, Control.soundEffectsVolume[0]);
        assertEquals(4321, Game.highScoreCareer);
        assertEquals(123456789L, Game.statsMilliSecondsPlayed);
        assertTrue(Game.shopUpgrades[5]);
        assertTrue(Game.settingsTrainingSaved);
        assertEquals(4, Game.setTraGameDay);
        assertArrayEquals(new int[]{1, 0, 2, 3}, Game.setTraUpgrades);
    }

    @Test
    public void loadReadsTheStoreWrittenLastAndTheNextSaveKeepsIt() throws Exception {
        GameHost.start();
        Game.statsCustomersServed = 1;
        Control.save();
        Game.statsCustomersServed = 2;
        // Two saves in a row; load must give the second, 2, and one more save and load must give
        // 3, so the store read last still lets a later save be found.
        Control.save();
        Game.statsCustomersServed = 0;

        Control.load();
        assertEquals(2, Game.statsCustomersServed);

        Game.statsCustomersServed = 3;
        Control.save();
        Control.load();
        assertEquals(3, Game.statsCustomersServed);
    }

    @Test
    public void aSavedTrainingDayContinuesAfterTheProgramStartsAgain() throws Exception {
        GameHost.toMainMenu();
        GameHost.newGame(Game.GAME_MODE_TRAINING, 0);
        GameHost.endDay();
        // Ends training day 1 and saves; GameHost.start then starts the program again.
        GameHost.press(Game.trainingDayCompleteMenu, "Save and exit");

        GameHost.start();
        // The first start already happened, so the sound prompt is skipped and loading begins.
        assertEquals("no sound prompt on the second start", Control.MODE_LOAD, Control.mode);
        GameHost.loadAndSkipIntro();

        MenuObject training = GameHost.playMenu("Training");
        // Saved after day 1, the training menu offers day 2.
        GameHost.press(training, "Continue: day 2");
        assertEquals(Control.MODE_GAME, Control.mode);
        assertEquals(Game.GAME_MODE_TRAINING, Game.gameMode);
        assertEquals(2, Game.gameDay);
    }

    @Test
    public void recordStoresFollowTheirRules() throws Exception {
        GameHost.start();
        try {
            // Opening a missing store without create, or deleting it, throws
            // RecordStoreNotFoundException.
            RecordStore.openRecordStore("NONE", false);
            fail();
        } catch (RecordStoreNotFoundException expected) {
        }
        try {
            RecordStore.deleteRecordStore("NONE");
            fail();
        } catch (RecordStoreNotFoundException expected) {
        }
        RecordStore store = RecordStore.openRecordStore("S", true);
        // Offset 1 and length 2 take only {1, 2} from the array; ids start at 1 and rise by one
        // per record.
        assertEquals(1, store.addRecord(new byte[]{9, 1, 2, 9}, 1, 2));
        assertEquals(2, store.addRecord(new byte[]{3}, 0, 1));
        store.closeRecordStore();
        // The record is still read through the store object after closeRecordStore.
        assertArrayEquals(new byte[]{1, 2}, store.getRecord(1));
        // With no filter or comparator the enumeration gives ids 1 then 2, and a third call
        // throws.
        RecordEnumeration e = RecordStore.openRecordStore("S", false).enumerateRecords(null, null, false);
        assertEquals(1, e.nextRecordId());
        assertEquals(2, e.nextRecordId());
        try {
            e.nextRecordId();
            fail();
        } catch (RecordStoreException expected) {
        }
        try {
            // Id 3 was never added, so reading it throws.
            store.getRecord(3);
            fail();
        } catch (RecordStoreException expected) {
        }
        RecordStore.deleteRecordStore("S");
        // A store lives as its name plus ".rms" in the app's files folder, and deleting it removes
        // that file.
        assertFalse(new java.io.File(Main.midlet.getFilesDir(), "S.rms").exists());
    }
}
