/*
 * Loads each language through Control.selectLanguage and checks its text table, then switches to
 * German through the option menu and checks the rebuilt menus. Indices into Control.lang mean the
 * same text in every language, so fixed indices can be checked across all of them.
 */
package TalriTia.Pet.Vet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void everyLanguageFileHoldsAllTextsInItsOwnLanguage() throws Exception {
        GameHost.start();
        // Expected text 0 for each language, in the order of the language indices.
        String[] yes = {"Yes", "Ja", "Sí", "Oui", "Sì", "Sim"};
        for (int li = 0; li < Control.LANGS; li++) {
            Control.selectLanguage(li);
            assertEquals(Control.languages[li], 125, Control.lang.length);
            for (int i = 0; i < 125; i++) {
                assertTrue(li + ":" + i, Control.lang[i] != null && !Control.lang[i].isEmpty());
                for (char c : Control.lang[i].toCharArray()) {
                    // Each character must fit in one byte, the ISO-8859-1 range.
                    assertTrue(li + ":" + i + " is not ISO-8859-1", c <= 0xff);
                }
            }
            assertEquals(yes[li], Control.lang[0]);
            // Text 115 must end with 1.0 followed by text 117.
            assertTrue("credits carry the version", Control.lang[115].endsWith("1.0" + Control.lang[117]));
            // Selecting a language also records its index in the saved setting.
            assertEquals(li, Control.saveSelectedLanguage[0]);
        }
    }

    @Test
    public void pickingALanguageRebuildsTheMenusInIt() throws Exception {
        GameHost.toMainMenu();
        MenuObject options = Control.optionMenu;
        MenuObject.setCurrent(options);
        // keyPressed(-5, -5) picks the entry, both here and for the language below.
        GameHost.entry(options, "Language").keyPressed(-5, -5);
        assertSame(Control.languageMenu, MenuObject.currentMenu);

        GameHost.entry(Control.languageMenu, "Deutsch").keyPressed(-5, -5);

        // After the switch the main menu's title is German, the option menu has a "Sprache" entry,
        // and control is back at the main menu.
        assertEquals("Hauptmenü", Control.mainMenu.pObject[0]);
        assertNotNull(GameHost.entry(Control.optionMenu, "Sprache"));
        assertSame(Control.mainMenu, MenuObject.currentMenu);
        assertEquals(Control.MODE_MENU, Control.mode);
    }
}
