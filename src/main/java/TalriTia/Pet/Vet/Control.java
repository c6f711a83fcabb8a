/*
 * Drives the app as one canvas: its run loop times frames, updates the current screen mode and
 * requests repaints, while paint, key and pointer callbacks dispatch on the same static mode
 * value. Startup goes through init, which loads two bitmap fonts and the saved settings and picks
 * the language, then through the sound prompt or straight to MODE_LOAD, the timed intro and
 * finally the main menu built by initMenus. Nearly all state is static and shared between the loop
 * thread and the UI callbacks; most frame updates and every menu action hold the Main.sync lock.
 * Settings are saved as a single record that alternates between a main and a backup store, and
 * load reads the newer of the two. The rest is a text toolkit: a bitmap-font loader and renderer
 * chosen with setFont, multi-tap text entry, line wrapping and panel painting.
 */
package TalriTia.Pet.Vet;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Runs the frame loop as a Runnable and receives menu callbacks as an ActionListener: entries
 * created with Main.ctrl as listener end up in action, and questions asked with it end up in
 * answer.
 */
public class Control extends MetaCanvas implements Runnable, ActionListener {
    /**
     * Action codes dispatched by action(); the menus built in findLanguages and initMenus pass
     * them together with a parameter such as a language index or help page.
     */
    public static final int ACTION_ABORT_GAME = 2;
    public static final int ACTION_ASK_MAIN_MENU = 15;
    public static final int ACTION_CLOSE_EDIT = 4;
    public static final int ACTION_DEBUG_MENU = 6;
    public static final int ACTION_EDIT_SELECT = 5;
    public static final int ACTION_FLIP_GRAPHICS = 3;
    public static final int ACTION_HELP = 8;
    public static final int ACTION_HISTORY_BACK = 13;
    public static final int ACTION_MAIN_MENU = 14;
    public static final int ACTION_MUSIC_VOLUME = 10;
    public static final int ACTION_PLAY = 7;
    public static final int ACTION_SELECT_CHARACTER = 17;
    public static final int ACTION_SELECT_LANGUAGE = 16;
    public static final int ACTION_SOUND_VOLUME = 12;
    public static final int ACTION_TOGGLE_MUSIC = 9;
    public static final int ACTION_TOGGLE_SOUND = 11;
    public static final int PRIVACY = 18;

    /**
     * Build-time switches; in the code shown, MULTILANG gates language discovery in init and BENCH
     * seeds the bench field.
     */
    public static final boolean ALPHA = true;
    public static final boolean APPLET = false;
    public static final boolean ASK_ENABLE_SOUND = false;
    public static final boolean ASK_ENABLE_SOUND_LATER = false;
    public static final boolean ASK_ENABLE_SOUND_ONCE = true;
    public static final boolean BENCH = false;
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_CONSOL = false;
    public static final boolean DEBUG_FPS = false;
    public static final boolean DEBUG_LOADED_PIXELS = false;
    public static final boolean FLIPPED_GRAPHICS = false;
    public static final int FLIPPED_LEFT = 1;
    public static final int FLIPPED_NORMAL = 0;
    public static final int FLIPPED_RIGHT = 2;
    public static final boolean FLIP_SPRITES = false;
    public static final int FPS_BUFFER = 32;
    public static final boolean FREEZE = false;
    public static final short GAME_VERSION = 2;
    public static final boolean HAXXOR = false;
    public static final boolean LOAD_DEBUG = false;
    /**
     * Load phases; loadPreIntro sets loadingPhase to the start phase, and blockingRepaint waits
     * until paintMode has recorded the same phase in loadingPhasePainted.
     */
    public static final int LOAD_PHASE_DEVELOPER_LOGO = 2;
    public static final int LOAD_PHASE_PUBLISHER_LOGO = 1;
    public static final int LOAD_PHASE_START = 0;
    /**
     * Ceiling for loadProgress: loadUpdate clamps to it and paintLoad divides it into 25 bar
     * steps.
     */
    public static final int LOAD_TARGET = 289;
    public static final boolean MEM_DEBUG = false;
    public static final boolean MULTILANG = true;
    public static final boolean NOKIA_LOAD_DEBUG = false;
    public static final boolean OVERRIDE_DEFAULT_STYLE = true;
    /**
     * Store names used alternately by save; load picks whichever store was modified last.
     */
    public static final String RECORDSTORE_NAME = "BARISTA";
    public static final String RECORDSTORE_NAME_BACKUP = "BARISTABACKUP";
    public static final String SINGLE_LANGUAGE_CODE = "en";
    public static final String SINGLE_LANGUAGE_NAME = "English";
    public static final String SINGLE_LANGUAGE_RES = "/l201.dat";
    public static final int TOP_LEFT = 0;
    public static final boolean USES_MUSIC = true;
    public static final boolean USES_POINTER = true;
    public static final boolean USES_SOUND = true;
    public static final boolean USES_VIBRATIONS = true;
    public static final boolean USES_VOLUME_CONTROL = false;
    public static final boolean USE_INPUT_FRAME = false;
    public static final boolean USE_MIXING = true;

    public static final boolean BUILT_IN_HELP_FONT = true;
    public static final boolean DOUBLE_BUFFER = false;
    public static final int DOUBLE_BUFFER_BACKGROUND = 0x009090E0;

    /**
     * Polling interval in milliseconds used by blockingRepaint.
     */
    public static final int FRAME_TIME = 20;

    /**
     * selectLanguage builds the file name from this prefix, the index plus one and ".dat", so
     * index 2 opens "l203.dat".
     */
    private static final String LANG_BIN = "l20";
    /**
     * Language indices 0..5 address languages, languagesFilenames and languageCodes in the same
     * order.
     */
    public static final byte LANGS = 6;
    public static final byte ENGLISH = 0;
    public static final byte DEUTSCH = 1;
    public static final byte ESPANOL = 2;
    public static final byte FRANCAIS = 3;
    public static final byte ITALIANO = 4;
    public static final byte PORTOGHESE = 5;
    public static final String[] languages = new String[]{"English", "Deutsch", "Español", "Français", "Italiano", "Português"};
    public static final String[] languagesFilenames = new String[]{"/l201.dat", "/l202.dat", "/l203.dat", "/l204.dat", "/l205.dat", "/l206.dat"};
    public static final String[] languageCodes = new String[]{"en", "de", "es", "fr", "it", "pt"};

    /**
     * Localized strings indexed by Utils constants; loadText replaces the whole array on each call
     * and leaves it null when the file cannot be opened.
     */
    public static String[] lang;

    /**
     * Only the first availableLanguagesCnt entries are meaningful; each holds a language index.
     */
    public static byte[] availableLanguages = new byte[LANGS];
    public static byte availableLanguagesCnt = 0;
    public static Image[] languageFlags = new Image[LANGS];
    /**
     * Sample bytes that setEncoding decodes to test whether a charset name is supported; the byte
     * casts keep only the low eight bits of each char.
     */
    private static byte[] encodingTest = new byte[]{(byte) 'a', (byte) 'b', (byte) 'c', (byte) '\u00e5', (byte) '\u00e4', (byte) '\u00f6'};
    private static String[] encodings = new String[]{"ISO8859-1", "ISO8859_1", "ISO-8859-1", "ISO_8859_1", "8859_1", "8859-1"};
    /**
     * Set by any code that changed what is on screen; run() clears it and requests one repaint.
     */
    public static boolean needRepaint = true;
    /**
     * pointerDownY holds the y of the last press or release; dragDist accumulates vertical drag
     * while a question is open.
     */
    public static int pointerDownY = 0;
    public static int dragDist = 0;

    static public Image memPlaceHolder = null;


    /**
     * Set by init from a system property and passed to initSoundEffects.
     */
    public static boolean mixing = false;

    public static int actionSLNextAction = 0;
    public static int actionSLNextParam = 0;
    public static MenuObject pauseMenu = null;
    public static MenuObject pauseMenuEndless = null;
    public static boolean doRepaint = true;

    public static boolean freeze = false;


    /**
     * True until the intro has finished once; continueInit shows the sound prompt while it is set,
     * and it is saved with the settings.
     */
    public static boolean firstStart = true;
    /**
     * One-element arrays so the same storage can be handed to the option checkboxes in
     * addSettingsOptions; flags use 1 and 0, and this class sets volumes to 0, 50 or 100.
     */
    public static int[] vibrationsEnabled = new int[]{1};
    public static int[] musicVolume = new int[]{50};
    public static int[] musicEnabled = new int[]{0};
    public static int[] soundEffectsVolume = new int[]{50};
    public static int[] soundEffectsEnabled = new int[]{0};


    public static boolean editMenuActive = false;

    /**
     * Key state flags; resetKeys clears all of them on each setMode call and on resume.
     */
    public static boolean key_left = false;
    public static boolean key_right = false;
    public static boolean key_up = false;
    public static boolean key_down = false;
    public static boolean key_fire = false;
    public static boolean key_pound = false;
    public static boolean key_star = false;
    public static boolean key_pound_pressed = false;
    public static boolean key_fire_pressed = false;
    public static boolean key_up_pressed = false;
    public static boolean key_down_pressed = false;

    /**
     * Remaining unparsed text of the property read by parameterFetch; parameterFetchNextStr
     * consumes it one token at a time.
     */
    static String jadParams;

    private Graphics offGfx;
    private Image offImg;
    /**
     * While true, paint fills the screen black before drawing; sizeChanged and showNotify set it
     * again.
     */
    public boolean drawBlackBackground = true;


    /**
     * The fields reset here are static, so creating an instance resets the shared run state for
     * every user of the class.
     */
    public Control() {
        loadProgress = 0;
        mode = MODE_NONE;
        doLoad = false;
        loading = false;
        paused = false;
        doExit = false;
    }

    /**
     * Reports the size measured by setMode from the default display, not a view size; it stays 0
     * until setMode has polled the display.
     */
    public int getWidth() {
        return trueScreenWidth;
    }

    public int getHeight() {
        return trueScreenHeight;
    }

    /*     * start up      */
    public void init() {
        // The order matters: fonts must exist before any text is measured, load() must restore the
        // saved language before selectLanguage reads it, and preInit clears the audio flags before
        // the first screen appears.
        try {
            // Mixing is turned on only when the property value has exactly four characters, so
            // "true" enables it and "false" does not; any exception leaves it off.
            String doesMixing = System.getProperty("supports.mixing");
            if (doesMixing != null && doesMixing.length() == 4) {
                mixing = true;
            }
        } catch (Exception ex) {

        }

        // Two font slots: 0 is the main font and 1 the HUD font; the tables must exist before
        // initFont fills a slot.
        initFontTables(2);

        // pick the main font matching screen density and height
        if (Main.Density > 1.5f && Main.Screen_height > 1100) {
            // The branches are tested in order: density 2.0 at 1280 px high gives huge, 1.5 at
            // 1280 gives double, 1.0 at 800 gives mdpi, 1.0 at 1000 falls through to the default
            // font, and any density below 1 gives small.
            openResource("font_main_huge.fnt");
        } else if (Main.Density == 1 && Main.Screen_height > 1100) {
            openResource("font_main_huge.fnt");
        } else if (Main.Density > 1 && Main.Screen_height > 1100) {
            openResource("font_main_double.fnt");
        } else if (Main.Density < 1) {
            openResource("font_main_small.fnt");
        } else if (Main.Density == 1 && Main.Screen_height < 970) {
            openResource("font_main_mdpi.fnt");
        } else {
            openResource("font_main.fnt");
        }
        // initFont reads from the stream just opened; closeResource must follow so the next
        // openResource starts clean and the shared image buffer is released.
        initFont(0);
        closeResource();


        openResource("font_hud_huge.fnt");
        initFont(1);
        closeResource();

        // SCREEN_HEIGHT is still 0 here, so setFont computes lineSpacing as a third of lineheight;
        // later setFont(0) calls return early and keep that value until another font is chosen.
        setFont(0);

        load();
        // An index from the DefaultLang property or the saved record is used; values outside 0..5
        // fall back to English in selectLanguage.
        selectLanguage(saveSelectedLanguage[0]);

        if (MULTILANG) {
            findLanguages();
        }
        // Must run after load, which restores volumes but not the enabled flags that preInit
        // zeroes.
        preInit();

        // findLanguages always registers all six languages, so whether the language screen appears
        // depends only on languageSelected.
        if (MULTILANG && availableLanguagesCnt > 1 && !languageSelected) {
            setMode(MODE_SELECT_LANGUAGE);
        } else {
            continueInit();
        }
    }

    /**
     * Second half of startup, also reached from action when the first language is chosen. On a
     * first start it shows the sound prompt, whose key handler moves on to MODE_LOAD; otherwise it
     * re-enables each channel whose saved volume is nonzero, so a saved music volume of 50 sets
     * musicEnabled to 1 and starts the track.
     */
    public static void continueInit() {

        if (firstStart) {
            setMode(MODE_ENABLE_SOUND);
        } else {
            if (!firstStart) {

                if (musicVolume[0] != 0) {
                    musicEnabled[0] = 1;
                }
                // Starts playback only if the flag was just set.
                musicEnabled();

                if (soundEffectsVolume[0] != 0) {
                    soundEffectsEnabled[0] = 1;
                }
            }

            // MODE_LOAD is handled by the next update, which loads the intro assets.
            setMode(MODE_LOAD);
        }
    }

    public static String consolText = "";
    public static int failedImages = 0;

    public static long haxxorPhase = 0;

    public static int loadingPhase = LOAD_PHASE_START;

    /**
     * Written by paintMode in MODE_LOAD; blockingRepaint compares it with loadingPhase.
     */
    public static int loadingPhasePainted = loadingPhase;

    public static String nokiaDebugStr1 = "";
    public static String nokiaDebugStr2 = "";

    public static int loadedPixels = 0;


    public static int flippedGraphics = Control.FLIPPED_NORMAL;

    /**
     * Logical drawing area. setMode always resets it to the display size; in game mode a smaller
     * SCREEN_HEIGHT is centered vertically by paintSync and the pointer handlers.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    /**
     * Both are 0 at class initialisation because SCREEN_HEIGHT is 0 then; setMode recomputes
     * TILE_SIZE as a tenth of the display width, so 720 px gives 72, and sets FONT_SIZE to the
     * same value.
     */
    public static int TILE_SIZE = SCREEN_HEIGHT / 10;

    public static int FONT_SIZE = TILE_SIZE / 2;



    /**
     * Size of the default display; 0 means not measured yet, and setMode blocks until both are
     * nonzero.
     */
    public static int trueScreenWidth = 0;
    public static int trueScreenHeight = 0;
    
    public static int scaleScreenWidth = 0;
    public static int scaleScreenHeight = 0;

    public static int force_screen = 0;


    public static String loadDebugMsg = "";
    public static boolean nextLoad = false;




    // #######################################
    // ## FPS

    public static short[] fpsDiff = new short[FPS_BUFFER];
    public static long fpsSum = 0;
    public static int fpsIndex = 0;
    public static int fpsCount = 0;
    public static boolean fpsEnabled = false;

    /**
     * The current value is kept in mode; update, paintMode, keyPressed and the pointer handlers
     * all switch on it.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_ENABLE_SOUND = 1;
    public static final int MODE_GAME = 2;
    public static final int MODE_HELP = 3;
    public static final int MODE_SELECT_LANGUAGE = 4;
    public static final int MODE_MENU = 5;
    public static final int MODE_NOKIA_DEBUG = 6;
    public static final int MODE_LOAD = 7;
    public static final int MODE_INTRO = 8;
    public static final int MODE_SELECT_CHARACTER = 9;

    /**
     * Packed game choice: the low byte is the game mode and the higher bits go to
     * Game.startNewGame as its second argument.
     */
    public static int selectedGameType = 0;

    public static int mode = MODE_NONE;
    public static int returnHelpMode = -1;
    public static MenuObject menu;
    public static MenuObject languageMenu;
    public static MenuObject mainMenu = null;
    public static MenuObject optionMenu = null;
    public static MenuObject helpMenu = null;
    public static MenuObject selectCharacterMenu = null;
    public static boolean paused = false;
    public static boolean doExit = false;

    public static boolean bench = BENCH;
    public static boolean benchResult = false;
    public static boolean benchRunning = false;
    public static long benchTime = 0;
    public static long benchTimeUpdate = 0;

    public static boolean doLoad = false;
    public static boolean loading = false;
    public static int loadProgress = 0;
    /**
     * Frame clock shared by the loop and animations. Methods that finish slow work reset thisTime
     * so the next updateDiff excludes it; otherwise a gap over five seconds would make run()
     * pause.
     */
    public static long lastTime;
    public static long thisTime;
    public static long updateDiff;

    /**
     * Picks which text image loadPreIntro loads for the intro.
     */
    public static boolean coffeeShop = false;

    /**
     * Blocks the calling thread, polling every 100 ms, until some other code sets nextLoad to
     * true.
     */
    public static void loadDebug(String msg) {
        nextLoad = false;
        loadDebugMsg = msg;

        while (!nextLoad) {
            sleep(100);
        }
    }

    /**
     * Called once per image read through getImageResource. Progress never passes LOAD_TARGET, and
     * a repaint is requested only when 300 ms have passed since the last one or when the target is
     * reached.
     */
    public void loadUpdate() {
        loadProgress++;

        if (loadProgress > LOAD_TARGET) {
            loadProgress = LOAD_TARGET;
        }

        long now = System.currentTimeMillis();

        if (loadProgress == LOAD_TARGET || lastLoadUpdate + 300 < now) {
            needRepaint = true;
            lastLoadUpdate = now;
        }

    }

    /**
     * Starting at the smallest long makes the first loadUpdate request a repaint; adding 300 to it
     * stays far below the current time without overflowing.
     */
    static long lastLoadUpdate = Long.MIN_VALUE;


    /**
     * Registers all six languages without checking their files, in index order, each as an
     * ACTION_SELECT_LANGUAGE entry whose parameter is the language index.
     */
    public static void findLanguages() {
        languageMenu = MenuObject.createMenu(0, Utils.MenuLanguage, Utils.MenuLanguage, null, -1, -1, null);

        availableLanguagesCnt=0;
        availableLanguages[availableLanguagesCnt++] = ENGLISH;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[ENGLISH], ACTION_SELECT_LANGUAGE, ENGLISH, Main.ctrl), false, 0, 0, 17);
        availableLanguages[availableLanguagesCnt++] = DEUTSCH;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[DEUTSCH], ACTION_SELECT_LANGUAGE, DEUTSCH, Main.ctrl), false, 0, 0, 17);
        availableLanguages[availableLanguagesCnt++] = ESPANOL;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[ESPANOL], ACTION_SELECT_LANGUAGE, ESPANOL, Main.ctrl), false, 0, 0, 17);
        availableLanguages[availableLanguagesCnt++] = FRANCAIS;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[FRANCAIS], ACTION_SELECT_LANGUAGE, FRANCAIS, Main.ctrl), false, 0, 0, 17);
        availableLanguages[availableLanguagesCnt++] = ITALIANO;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[ITALIANO], ACTION_SELECT_LANGUAGE, ITALIANO, Main.ctrl), false, 0, 0, 17);
        availableLanguages[availableLanguagesCnt++] = PORTOGHESE;
        languageMenu.addMenuEntry(MenuObject.createAction(languages[PORTOGHESE], ACTION_SELECT_LANGUAGE, PORTOGHESE, Main.ctrl), false, 0, 0, 17);

        
        // Restarts the frame clock so the time spent here is not counted as a frame gap.
        thisTime = System.currentTimeMillis();
    }



    /**
     * Delegates with map index 0.
     */
    public static void loadText(String fileName) {
        loadText(fileName,0);
    }
        
    //load localized stringarray
    public static void loadText(String fileName, int mapIdx) {
        // File layout: a big-endian short count followed by that many strings in DataInputStream's
        // modified UTF-8 form.
        InputStream is = null;
        DataInputStream dis = null;

        // Cleared first, so a failed open leaves null rather than the previous language; a file
        // cut short keeps the new array with null entries after the last string read.
        lang = null;

        try {
            is = Main.midlet.getResourceAsStream(fileName);

            // A missing resource is turned into an IOException so it takes the same silent path as
            // a read error.
            if (is == null) {
                throw new IOException();
            }

            dis = new DataInputStream(is);

            // read all strings

            lang = new String[dis.readShort()];

            for (int i = 0; i < lang.length; i++) {
                lang[i] = dis.readUTF();
            }
        } catch (IOException e) {

        } finally {
            // Each close has its own try, so a failure closing the raw stream does not skip
            // closing the wrapper.
            for (int i = 0; i < 2; i++) {
                try {
                    switch (i) {
                        case 0:
                            if (is != null) {
                                is.close();
                                is = null;
                            }

                            break;

                        case 1:
                            if (dis != null) {
                                dis.close();
                                dis = null;
                            }
                            break;
                    }
                } catch (IOException e1) {
                }
            }
        }
    }


    public static final void selectLanguage(int li) {
        System.out.println( "AZA select lang?? "+li);
        // Out-of-range indices fall back to English, so 7 loads "l201.dat".
        if (li < 0 || li >= LANGS) {
            li = 0;
        }

        try {
            // loadText swallows I/O errors itself, so the index is stored even when the file is
            // missing; only other throwables skip the assignment.
            loadText(LANG_BIN + (li+1) + ".dat");
            saveSelectedLanguage[0] = li;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            String version = Main.midlet.getVersionName();
            // Appends the app version and HelpText03Extra to HelpText03. loadText() rebuilds lang on
            // every call, so repeated switches do not append twice. Any failure here leaves the
            // text as loaded.
            lang[Utils.HelpText03] += version + lang[Utils.HelpText03Extra];
        } catch (Exception ex) {

        }

        // Restarts the frame clock after the file load.
        thisTime = System.currentTimeMillis();
    }

    /**
     *     * Find the available languages within the jar and create selectbox.
     */
    public static void findLanguages_dynamic() {
        System.out.println("Find languages");
        InputStream is;

        languageMenu = MenuObject.createMenu(0, Utils.MenuLanguage, Utils.MenuLanguage, null, -1, -1, null);

        availableLanguagesCnt = 0;

        // Each language file that exists is closed at once and registered in index order, so menu
        // order matches the languages array and availableLanguagesCnt counts only files found.
        for (byte i = 0; i < LANGS; i++) {
            is = Main.midlet.getClass().getResourceAsStream(languagesFilenames[i]);

            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }

                availableLanguages[availableLanguagesCnt++] = i;

                languageMenu.addMenuEntry(MenuObject.createAction(languages[i], ACTION_SELECT_LANGUAGE, i, Main.ctrl), false, 0, 0, 17);
            }
        }

        System.gc();
        

        thisTime = System.currentTimeMillis();
    }

    /**
     * The first charset name that new String accepts without throwing becomes the encoding used
     * when byte text is drawn or measured with a built-in font; null means none of the names
     * worked.
     */
    public void setEncoding() {
        for (int i = 0; i < encodings.length; ++i) {
            try {
                new String(encodingTest, encodings[i]);
                encoding = encodings[i];
                return;
            } catch (Throwable t) {
            }
        }

        encoding = null;
    }

    /**
     * Only requests a repaint; the loop itself runs in run().
     */
    public void start() {
        needRepaint = true;
    }

    /**
     * Every screen change goes through here. The music check runs first, keys are cleared, the
     * display size is measured if still unknown, and the new mode is stored with a repaint
     * request.
     */
    public static void setMode(int mode) {
        if (musicEnabled[0] == 1) {
            Main.ctrl.checkMusicPlaying();
        }

        // Clears held keys so a key down during the switch does not act on the new screen.
        resetKeys();




        // Blocks the calling thread in 500 ms steps until the display reports a nonzero size; when
        // called from update this happens while Main.sync is held.
        while (trueScreenHeight == 0 || trueScreenWidth == 0) {
            try {
                Thread.sleep(500);

                Display display = Main.midlet.getWindowManager().getDefaultDisplay();
                Control.trueScreenWidth = display.getWidth();
                Control.trueScreenHeight = display.getHeight();

                scaleScreenWidth = display.getWidth();
                scaleScreenHeight = display.getHeight();

                // A 1080 px wide display gives TILE_SIZE 108 and FONT_SIZE 108.
                TILE_SIZE = trueScreenWidth / 10;
                FONT_SIZE = TILE_SIZE;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // Any reduced game height is overwritten here on every mode change.
        if (trueScreenHeight != 0) {
            SCREEN_HEIGHT = trueScreenHeight;
        }


        if (trueScreenWidth != 0) {
            SCREEN_WIDTH = trueScreenWidth;
        }


        // The parameter shadows the field, so the class name is needed to store it.
        Control.mode = mode;

        needRepaint = true;
    }


    /**
     * Each pass measures the gap since the previous pass, pauses after a stall, sleeps towards a
     * 50 ms cadence, updates the current mode and requests a repaint when needed; every throwable
     * is swallowed so one bad frame does not end the thread, and the loop exits only when doExit
     * is set.
     */
    @Override
    public void run() {
        thisTime = System.currentTimeMillis();

        do {
            try {
                lastTime = thisTime;
                thisTime = System.currentTimeMillis();
                // The stall check uses the gap modulo 60000: a 6000 ms gap pauses, while 61000
                // becomes 1000 and 65000 becomes exactly 5000, and neither pauses.
                updateDiff = thisTime - lastTime;

                // pause when the loop was stalled for more than five seconds
                if ((updateDiff % 60000) > 5000 && !paused) {
                    pause();
                }


                // The sleep is based on the previous gap: a 30 ms gap sleeps 20 ms, a gap of 50 ms
                // or more only yields.
                long time = 50 - updateDiff;

                if (time <= 0) {
                    GameThread.yield();
                } else {
                    sleep(time);
                }

                // Intro updates, which can block in blockingRepaint and run the post-intro load,
                // do not take Main.sync; all other modes update while holding it, the same lock
                // that action, pause and resume take.
                if (mode == MODE_INTRO) {
                    if (!paused) {
                        update(mode);
                    }
                } else {
                    synchronized (Main.sync) {
                        if (!paused) {
                            update(mode);
                        }
                    }
                }

                // Keeps repainting while a question shows its working indicator, even in modes
                // whose update does not request it.
                if (MenuObject.askQuestion && MenuObject.workingIndicator) {
                    needRepaint = true;
                }

                // While paused, each pass repaints and sleeps an extra 100 ms.
                if (paused) {
                    needRepaint = true;
                    sleep(100);
                }


                // The flag is cleared before the request, so a change made during the repaint
                // schedules another one.
                if (needRepaint) {
                    needRepaint = false;
                    GameThread.requestRepaint(this);
                }


            } catch (Throwable e) {
            }
        } while (!doExit);
    }

    /**
     * Advances the given mode by the shared updateDiff; music is updated afterwards for every mode
     * whenever it is enabled.
     */
    public static void update(int mode) {
        switch (mode) {
            case MODE_GAME:
                update_game(updateDiff);
                needRepaint = true;
                break;

            case MODE_SELECT_LANGUAGE:
                languageMenu.update(updateDiff);
                needRepaint = true;
                break;

            case MODE_MENU:
                MenuObject.currentMenu.update(updateDiff);
                needRepaint = true;
                break;

            case MODE_LOAD:
                // Loads every intro asset synchronously in one update, so this mode lasts a single
                // pass.
                loadPreIntro();

                if (musicEnabled[0] != 0 && musicVolume[0] > 0) {
                    musicEnabled();
                }

                // Restarts the clock so the loading time is not seen as a stall on the next pass.
                thisTime = System.currentTimeMillis();
                setMode(MODE_INTRO);
                break;

            case MODE_INTRO:
                // introPhase accumulates milliseconds; once it reaches the current step's target
                // it restarts at 0 and the step advances, so the 1500 ms run step ends after 30
                // passes of 50 ms. Time beyond the target is dropped.
                int target = introPhaseTarget[introMode];

                introPhase += updateDiff;

                if (introPhase >= target) {
                    introPhase = 0;

                    if (introMode < INTRO_MODE_COMPLETE) {
                        introMode++;
                    }
                }

                // A skip request jumps straight to the completion step.
                if (introSkip && introMode < INTRO_MODE_COMPLETE) {
                    introPhase = 0;
                    introMode = INTRO_MODE_COMPLETE;
                }

                if (introMode == INTRO_MODE_COMPLETE) {
                    // Closes the splash, switches to the loading bar shown by paintMode, loads the
                    // game and menus, then opens the main menu, so this update can take as long as
                    // the whole game load.
                    blockingRepaint();
                    closeSplash();
                    // Set before loadPostIntro so repaints during the load draw the progress bar
                    // instead of the intro.
                    introMode = INTRO_MODE_LOADING;

                    loadPostIntro();
                    thisTime = System.currentTimeMillis();
                    // The clock restart keeps the load time out of the next updateDiff.
                    Main.ctrl.action(null, ACTION_MAIN_MENU, -1);
                }


                partIntro.updateParticles((int) updateDiff);

                needRepaint = true;
                break;

            case MODE_SELECT_CHARACTER:
                needRepaint = true;
                break;

            default:
                break;
        }

        // The check is outside the switch, so music advances in every mode, including ones with no
        // case.
        if (musicEnabled[0] != 0) {
            Main.ctrl.updateMusic(updateDiff);
        }

    }

    /**
     * Drops the intro image references so their memory can be reclaimed; imgIntroBgBlu is kept
     * because MODE_MENU tiles it as the background. On a first start it clears firstStart and
     * saves, so the next launch skips the sound prompt.
     */
    public static void closeSplash() {
        imgIntroBg = null;
        imgIntroLogos[0] = null;
        imgIntroLogos[1] = null;
        imgIntroText = null;
        imgIntroRunnerRight = null;
        imgIntroRunnerLeft = null;
        imgIntroPart = null;
        System.gc();

        if (firstStart) {
            firstStart = false;
            save();
        }
    }

    /**
     * In game mode a reduced SCREEN_HEIGHT is kept; other modes take the full measured size.
     */
    public void setScreenSize() {
        if (mode != MODE_GAME) {
            SCREEN_WIDTH = trueScreenWidth;
            SCREEN_HEIGHT = trueScreenHeight;
        }
    }

    /**
     * Returns true unconditionally, so paint always takes the paintSync path and the input
     * handlers never return early on this check.
     */
    public boolean isCorrectOrientation() {
        return true;
    }

    /**
     * Draws a 220 by 176 picture centered on screen: a crossed-out landscape phone, a portrait
     * phone and a two-line prompt.
     */
    public void paintOrientationNotification(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        // On a 480 by 800 screen the origin moves to (130, 312).
        g.translate((w - 220) / 2, (h - 176) / 2);

        // phone outlines, landscape and portrait
        g.setColor(0x5A5A5A);
        int pw = 40;
        int ph = 78;
        g.drawRoundRect(27, 43, ph, pw, 1, 1);
        g.drawRoundRect(137, 26, pw, ph, 1, 1);

        // screens and keypads
        g.setColor(0xC7C7C7);
        g.drawRoundRect(32, 48, 39, 30, 1, 1);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) {
                g.drawRoundRect(x * 7 + 75, y * 11 + 48, 5, 8, 1, 1);
            }
        }
        g.drawRoundRect(142, 31, 30, 39, 1, 1);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 4; y++) {
                g.drawRoundRect(x * 11 + 142, y * 7 + 74, 8, 5, 1, 1);
            }
        }

        // cross over the landscape phone
        g.setColor(0xDD0000);
        // Offsetting each diagonal by 0..2 px in both axes draws the cross three pixels thick.
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                g.drawLine(x + 32, y + 27, x + 32 + 68, y + 27 + 68);
                g.drawLine(x + 32 + 68, y + 27, x + 32, y + 27 + 68);
            }
        }

        g.setColor(0);
        Font f = Font.getFont(64, Font.STYLE_BOLD, 0);
        g.setFont(f);
        g.drawString("PLEASE SWITCH TO", 110, 125, 17);
        g.drawString("PORTRAIT MODE", 110, f.getHeight() + 125, 17);
    }

    /**
     * The translation is reset to the origin before the optional black fill, so the fill covers
     * the whole canvas.
     */
    public void paint(Graphics g) {
        fullScreen();
        g.translate(-g.getTranslateX(), -g.getTranslateY());

        if (drawBlackBackground) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        if (!isCorrectOrientation()) {
            paintOrientationNotification(g);
        } else {
            paintSync(g);
        }
    }

    private void paintSync(Graphics g) {
        // Falls back to copying the measured size when nothing has been measured yet.
        if (trueScreenWidth == 0) {
            setScreenSize();
        }

        int w = getWidth();
        int h = getHeight();

        if (mode == MODE_GAME) {
            if (SCREEN_HEIGHT < trueScreenHeight) {
                // In game mode a shorter game area is centered: a true height of 800 with
                // SCREEN_HEIGHT 720 shifts drawing down 40 px.
                g.translate(0, (trueScreenHeight - SCREEN_HEIGHT) / 2);
            }
        } else {
            // Other modes draw from the untranslated origin.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
        }

        // getWidth returns trueScreenWidth here, so this offset applies only when the two differ.
        if (w != trueScreenWidth || h != trueScreenHeight) {
            g.translate((w - trueScreenWidth) / 2, (h - trueScreenHeight) / 2);
        }

        paintMode(g, mode);

        if (paused) {
            // hatch the screen and show the pause text
            g.setColor(0);
            // Two fans of 45° lines, starting every 2 px along the top and left edges, darken the
            // frozen frame before the pause text.
            for (int i = 0; i < trueScreenWidth; i += 2) {
                g.drawLine(i, 0, i + 1000, 1000);
            }
            for (int i = 0; i < SCREEN_HEIGHT; i += 2) {
                g.drawLine(0, i, 1000, i + 1000);
            }

            // The pause title and the prompt are centered horizontally, one line each, around
            // mid-height.
            drawString(g, lang[Utils.GamePaused], SCREEN_WIDTH / 2, (SCREEN_HEIGHT - lineheight) / 2, 17);
            drawString(g, lang[Utils.PressAnyKey], SCREEN_WIDTH / 2, (SCREEN_HEIGHT - lineheight) / 2 + lineheight, 17);
        }
    }

    /**
     * Returns s itself when find does not occur; otherwise copies the text between matches and
     * appends content for each, so replace("a-b-c", "-", "+") gives "a+b+c".
     */
    public static String replace(String s, String find, String content) {
        if (s.indexOf(find, 0) < 0) {
            return s;
        }

        int pos = 0;
        int last_pos = 0;
        String ts = new String();

        while (true) {
            pos = s.indexOf(find, pos);

            if (pos < 0) {
                break;
            }

            ts = ts.concat(s.substring(last_pos, pos)).concat(content);
            pos += find.length();
            last_pos = pos;
        }

        ts = ts.concat(s.substring(last_pos));
        return ts;
    }

    /**
     * Draws one mode using the logical SCREEN size; an open question is drawn last so it sits
     * above every mode.
     */
    public static void paintMode(Graphics g, int mode) {
        switch (mode) {
            case MODE_ENABLE_SOUND:
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawString(g, lang[Utils.EnableSound], SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - lineheight / 2, 17);
                // Yes sits bottom-left and No bottom-right, matching keyPressed, where left keys
                // enable sound and right keys decline it.
                drawString(g, lang[Utils.Yes], lineheight / 2, SCREEN_HEIGHT - lineheight * 3 / 2, 20);
                drawString(g, lang[Utils.No], SCREEN_WIDTH - lineheight / 2, SCREEN_HEIGHT - lineheight * 3 / 2, 24);
                break;

            case MODE_GAME:
                try {
                    // Once the question reports itself painted, the game is not redrawn behind it;
                    // exceptions from game painting are swallowed so the question still draws.
                    if (MenuObject.askQuestion && MenuObject.questionPainted) {
                        break;
                    }
                    Game.paint(g);
                } catch (Exception e) {
                }
                break;

            case MODE_SELECT_LANGUAGE:
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                languageMenu.setPosition(0, lineheight, SCREEN_WIDTH, SCREEN_HEIGHT - lineheight * 2);
                languageMenu.paint(g);
                break;

            case MODE_MENU: {
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

                // Top and bottom strips are tiled across the full width.
                int tileWidth = Game.imgMenuTop.getWidth();
                for (int x = 0; x < SCREEN_WIDTH; x += tileWidth) {
                    g.drawImage(Game.imgMenuTop, x, 0, 20);
                    g.drawImage(Game.imgMenuBot, x, SCREEN_HEIGHT - Game.imgMenuBot.getHeight(), 20);
                }

                int w = SCREEN_WIDTH;
                int h = SCREEN_HEIGHT;
                g.setClip(0, 0, w, h);

                // The blue intro background is then tiled over the whole area.
                int bgw = imgIntroBgBlu.getWidth();
                int bgh = imgIntroBgBlu.getHeight();
                for (int by = 0; by < h; by += bgh) {
                    for (int bx = 0; bx < w; bx += bgw) {
                        g.drawImage(imgIntroBgBlu, bx, by, 20);
                    }
                }

                // square menu area sized by the shorter screen side
                if (SCREEN_HEIGHT < SCREEN_WIDTH) {
                    // The menu gets a square of the shorter side centered vertically: on 720 by
                    // 1280 it is 720 high starting at y = 280.
                    h = SCREEN_HEIGHT;
                } else {
                    h = SCREEN_WIDTH;
                }

                Game.paintMenu(g, MenuObject.currentMenu, 0, SCREEN_HEIGHT / 2 - h / 2, SCREEN_WIDTH, h);
                break;
            }

            case MODE_LOAD:
                if (loadingPhase == LOAD_PHASE_START) {
                    g.setColor(0);
                    // The fill is oversized by 100 px on every side so it covers the screen under
                    // any translation.
                    g.fillRect(-100, -100, SCREEN_WIDTH + 200, SCREEN_HEIGHT + 200);
                }

                // Records the phase that was drawn, which is the signal blockingRepaint waits for.
                loadingPhasePainted = loadingPhase;
                break;

            case MODE_INTRO:
                if (introMode == INTRO_MODE_LOADING) {
                    paintLoad(g);
                } else {
                    paintIntro(g);
                }
                break;

            // The character screen reuses the menu painting with selectCharacterMenu as the
            // current menu.
            case MODE_SELECT_CHARACTER:
                paintMode(g, MODE_MENU);
                break;

            default:
                break;
        }

        if (MenuObject.askQuestion) {
            MenuObject.paintQuestion(g);
        }
    }

    /**
     * Each rectangle of height i is centered vertically, so its top and bottom edges land 2 px
     * further from the middle each step; on an 800 px screen lines fall at 400, then 398 and 402,
     * and so on.
     */
    public static void paintDimScreen(Graphics g) {
        g.setColor(0x404040);

        for (int i = 0; i < SCREEN_HEIGHT; i += 4) {
            g.drawRect(-1, (SCREEN_HEIGHT - i) / 2, SCREEN_WIDTH + 2, i);
        }
    }

    public static void paintIntro(Graphics g) {
        // The animation plays in a band 9/8 of the runner's height, centered vertically: a 320 px
        // runner gives a 360 px band.
        int viewHeight = imgIntroRunnerRight.getHeight() * 9 / 8;
        int w = SCREEN_WIDTH;
        int h = viewHeight;
        int x = 0;
        int y = (SCREEN_HEIGHT - viewHeight) / 2;

        g.setClip(x, y, w, h);

        // scrolling background
        int bgw = imgIntroBg.getWidth();
        int bgh = imgIntroBg.getHeight();
        // The clock times the tile size, divided by 3000 or 2475 ms, moves the background one tile
        // per period; masking to 28 bits keeps the offset positive after the cast, and starting
        // one partial tile early covers the band edge.
        for (int by = y - (int) (thisTime * bgh / 3000L & 0xfffffffL) % bgh; by < y + h; by += bgh) {
            for (int bx = x - (int) (thisTime * bgw / 2475L & 0xfffffffL) % bgw; bx < x + w; bx += bgw) {
                g.drawImage(imgIntroBg, bx, by, 20);
            }
        }

        // The runner travels from one width off the left (-size) to one width off the right, so
        // runDist is w + 2·size; with w 720 and size 200 it covers 1120 px, and halfway through a
        // 1500 ms step runPos = -200 + 750·1120/1500 = 360.
        int size = imgIntroRunnerRight.getWidth() * 2 / 3;
        int runDist = w + size * 2;
        int runDir = 100;
        Image logo1 = null;
        Image logo2 = null;
        Image runner = null;
        int runPos = 0;

        // Each step picks the runner image, its direction and which logos are visible.
        switch (introMode) {
            case INTRO_MODE_RUN_GF:
                runner = imgIntroRunnerRight;
                logo1 = null;
                logo2 = imgIntroLogos[0];
                runPos = -size + introPhase * runDist / introPhaseTarget[introMode];
                runDir = 1;
                break;

            case INTRO_MODE_PAUSE1:
                logo1 = imgIntroLogos[0];
                break;

            case INTRO_MODE_RUN_MI:
                runner = imgIntroRunnerLeft;
                logo1 = imgIntroLogos[0];
                logo2 = null;
                runPos = w + size - introPhase * runDist / introPhaseTarget[introMode];
                runDir = -1;
                break;

            case INTRO_MODE_PAUSE2:
                logo1 = null;
                break;

            case INTRO_MODE_RUN_CC:
                runner = imgIntroRunnerRight;
                logo1 = null;
                logo2 = null;
                runPos = -size + introPhase * runDist / introPhaseTarget[introMode];
                runDir = 1;
                break;

            case INTRO_MODE_PAUSE3:
            case INTRO_MODE_POSE:
            case INTRO_MODE_TEXT:
            case INTRO_MODE_PAUSE4:
            case INTRO_MODE_COMPLETE:
                logo1 = null;
                break;

            default:
                break;
        }

        // logos are revealed or hidden behind the runner
        if (logo1 != null) {
            if (runner != null) {
                // Both logo windows are 2w wide and end at the runner's x: with runDir -1 logo1 is
                // wiped out as the runner moves left, and with runDir 1 logo2 appears behind a
                // runner moving right. Without a runner logo1 is shown whole.
                g.setClip(x + runPos - w + w * runDir, y, w * 2, h);
            }
            // Anchor 3 centers the logo in the band.
            g.drawImage(logo1, w / 2 + x, h / 2 + y, 3);
        }

        if (logo2 != null) {
            g.setClip(x + runPos - w - w * runDir, y, w * 2, h);
            g.drawImage(logo2, w / 2 + x, h / 2 + y, 3);
        }

        // Restores the band clip before the runner is drawn.
        g.setClip(x, y, w, h);

        if (runner != null) {
            // The bounce is indexed by the low 8 bits of introPhase, so it repeats every 256 ms of
            // intro time; anchor 33 puts the runner's bottom center at the band bottom plus the
            // bounce.
            int runnerBounce = (ParSys.SIN[introPhase & 0xff] + 256) * viewHeight / 4096;
            g.drawImage(runner, runPos, y + h + runnerBounce, 33);
        }

        if (introMode >= INTRO_MODE_POSE) {
            // During the pose step the angle ramps from 0 to 64 across the step and is pinned at
            // 64 afterwards; adding 256 and masking leaves the angle unchanged as a table index.
            int poseDist = imgIntroPoseRight.getHeight() + TILE_SIZE;

            int poseAngle = introPhase * 64 / introPhaseTarget[introMode];
            if (introMode != INTRO_MODE_POSE) {
                poseAngle = 64;
            }
            int poseOffsetFirst = poseDist - ParSys.SIN[(poseAngle + 256) & 0xff] * poseDist / 256;

            // This second angle runs 200 ms ahead and is capped at 64; its offset is the one used
            // to place both pose images.
            poseAngle = (introPhase + 200) * 64 / introPhaseTarget[introMode];
            if (introMode != INTRO_MODE_POSE) {
                poseAngle = 64;
            }
            if (poseAngle > 64) {
                poseAngle = 64;
            }
            int poseOffset = poseDist - ParSys.SIN[(poseAngle + 256) & 0xff] * poseDist / 256;

            // The two poses stand at half the cup logo's width either side of the center line.
            g.drawImage(imgIntroPoseRight, SCREEN_WIDTH / 2 - imgIntroLogos[2].getWidth() / 2, y + h + poseOffset, 33);
            g.drawImage(imgIntroPoseLeft, SCREEN_WIDTH / 2 + imgIntroLogos[2].getWidth() / 2, y + h + poseOffset, 33);
        }

        if (introMode >= INTRO_MODE_TEXT) {
            // The text is uncovered left to right during the text step: with a 600 px image and
            // the 2000 ms target, 1000 ms shows 300 px; later steps show it whole.
            int textWidth = imgIntroText.getWidth();
            int textPos = introPhase * textWidth / introPhaseTarget[introMode];
            if (introMode != INTRO_MODE_TEXT) {
                textPos = textWidth;
            }

            int sc = SCREEN_WIDTH / 2 - textWidth / 2;

            // The clip is extended to twice the band height so the area just below the band can be
            // blacked out and drawn into.
            g.setClip(x, y, w, h * 2);
            g.setColor(0);
            g.fillRect(0, y + h, SCREEN_WIDTH, h);

            // text is uncovered from left to right
            g.setClip(sc, y, textPos, h * 2);
            // The clip set just above limits this image to the part revealed so far.
            g.drawImage(imgIntroText, SCREEN_WIDTH / 2, y + h, 3);
            g.setClip(x, y, w, h * 2);

            if (introMode == INTRO_MODE_TEXT) {
                // Particles spawn at the reveal edge, one more for every 30 ms of frame gap: a 50
                // ms gap spawns 2.
                partIntro.spawnParticles((int) updateDiff / 30 + 1, sc + textPos, y + h, 2000, 50000, 0, 0, 5000, 5000,
                        600, 200, 0, 6, 0);
            }

            if (!introSkip) {
                // Particles stop being drawn once the intro is skipped.
                partIntro.paintParticles(g, 0, 0, 0, 0);
            }

            g.setClip(x, y, w, h);
        }
    }

    /**
     * Loads every intro image by drawable name before the first intro frame is drawn; called from
     * update in MODE_LOAD.
     */
    public static void loadPreIntro() {

        loadingPhase = LOAD_PHASE_START;

        loading = true;

        // Lets the black start phase be drawn before the image loads begin.
        blockingRepaint();

        imgIntroLogos[2] = loadImage("intro_cup");

        imgIntroBgBlu = loadImage("intro_bg_blu");

        imgIntroBg = loadImage("intro_bg");
        imgIntroLogos[0] = loadImage("intro_gf");
        imgIntroLogos[1] = loadImage("intro_mi");
        imgIntroText = loadImage(coffeeShop ? "intro_shop" : "intro_text");
        imgIntroRunnerRight = loadImage("intro_boy");
        imgIntroRunnerLeft =loadImage("intro_girl");
        imgIntroPoseRight = loadImage("intro_boy_pose");
        imgIntroPoseLeft =loadImage("intro_girl_pose");

        imgIntroPart[0] = loadImage("a_spark_1");
        imgIntroPart[1] = loadImage("a_spark_2");
        imgIntroPart[2] = loadImage("a_spark_3");
        imgIntroPart[3] = loadImage("a_spark_4");
        imgIntroPart[4] = loadImage("a_spark_5");

        // The particle system draws its particles from the five spark images.
        partIntro = new ParSys(16, 13, 0, 40);
        partIntro.particles = imgIntroPart;
    }

    /**
     * Resets the bar so it counts only this load, then loads game assets and menus; sound effects
     * are prepared only when enabled.
     */
    public static void loadPostIntro() {
        loadProgress = 0;

        Game.loadAll();

        initMenus();

        if (soundEffectsEnabled[0] != 0) {
            initSoundEffects(Control.mixing);
        }

        blockingRepaint();
    }

    /**
     * Rebuilds every menu from scratch; it runs after the post-intro load and again after each
     * later language change.
     */
    public static void initMenus() {
        selectCharacterMenu = MenuObject.createMenu(0, -1, Utils.MenuSelectCharacter, null, -1, -1, null);

        optionMenu = MenuObject.createMenu(0, -1, Utils.MenuOptions, null, -1, -1, null);
        helpMenu = MenuObject.createMenu(0, -1, Utils.MenuHelp, null, -1, -1, null);

                // Two pause menus: the plain one leads to the main menu after a question, the
                // endless one offers save-and-exit instead.
                pauseMenu = MenuObject.createMenu(0, -1, Utils.GamePaused, null, 9, -1, null);
                pauseMenuEndless = MenuObject.createMenu(0, -1, Utils.GamePaused, null, 9, -1, null);

        helpMenu.addMenuEntry(MenuObject.createAction(Utils.HelpPlaying, ACTION_HELP, 0, Main.ctrl), false, 0, 0, 5);
        helpMenu.addMenuEntry(MenuObject.createAction(Utils.HelpControls, ACTION_HELP, 1, Main.ctrl), false, 0, 0, 5);
        helpMenu.addMenuEntry(MenuObject.createAction(Utils.HelpCredits, ACTION_HELP, 2, Main.ctrl), false, 0, 0, 5);

        addSettingsOptions(optionMenu);
        addSettingsOptions(pauseMenu);
        addSettingsOptions(pauseMenuEndless);

        pauseMenu.addMenuEntry(MenuObject.createMenuLink(Utils.MenuHelp, helpMenu, -1, -1, null), false, 0, 0, 5);
        pauseMenuEndless.addMenuEntry(MenuObject.createMenuLink(Utils.MenuHelp, helpMenu, -1, -1, null), false, 0, 0, 5);
        pauseMenu.addMenuEntry(MenuObject.createAction(Utils.MainMenu, ACTION_ASK_MAIN_MENU, -1, Main.ctrl), false, 0, 0, 5);

        pauseMenuEndless.addMenuEntry(MenuObject.createAction(Utils.SaveAndExit, Game.ACTION_SAVE_AND_EXIT, -1, Main.game), false, 0, 0, 5);
        pauseMenu.addMenuEntry(MenuObject.createAction(Utils.ResumeGame, Game.ACTION_CLOSE_PAUS_MENU, -1, Main.game), false, 0, lineheight / 2, 5);
        pauseMenuEndless.addMenuEntry(MenuObject.createAction(Utils.ResumeGame, Game.ACTION_CLOSE_PAUS_MENU, -1, Main.game), false, 0, lineheight / 2, 5);


        // A language link is added only when more than one language is available.
        if(availableLanguagesCnt>1 ) {
            optionMenu.addMenuEntry(MenuObject.createMenuLink(Utils.MenuLanguage, Control.languageMenu, -1, -1, null), false, 0, 0, 5);
        }

        Game.initMainMenu();


    }

    /**
     * Binds three checkboxes to the shared setting arrays; the vibration box has no action, so
     * toggling it only changes the array that pointerPressed reads.
     */
    public static void addSettingsOptions(MenuObject menu) {
        menu.addMenuEntry(MenuObject.createCheckBox(Utils.OptionMenuMusic, musicEnabled, ACTION_TOGGLE_MUSIC, -1, Main.ctrl), false, 0, 0, 5);
        menu.addMenuEntry(MenuObject.createCheckBox(Utils.OptionMenuSound, soundEffectsEnabled, ACTION_TOGGLE_SOUND, -1, Main.ctrl), false, 0, 0, 5);
        menu.addMenuEntry(MenuObject.createCheckBox(Utils.OptionMenuVibrations, vibrationsEnabled, -1, -1, null), false, 0, 0, 5);
    }

    public static void musicDisabled() {
        stopMusic(true);
    }

    /**
     * Restarts the music track only while the enabled flag is set.
     */
    public static void musicEnabled() {
        if (musicEnabled[0] != 0) {
            setTargetMusic("/music.mid");
            playMusic();
            Main.ctrl.updateMusic(500 + 1);
        }
    }

    public static void paintLoad(Graphics g) {
        // The bar width is four tiles rounded down to a multiple of 25, so each of the 25 steps is
        // a whole number of pixels: TILE_SIZE 72 gives 288 − 13 = 275 px in 11 px steps.
        int loadWidth = TILE_SIZE * 4 - TILE_SIZE * 4 % 25;
        int loadHeight = TILE_SIZE / 4;
        int loadx = (SCREEN_WIDTH - loadWidth) / 2;
        int loady = SCREEN_HEIGHT - TILE_SIZE / 2;

        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        // bar background
        g.setColor(0xC24005);
        g.fillRect(loadx, loady, loadWidth, loadHeight);

        // progress in steps of 1/25
        final int l = (loadProgress * 25) / LOAD_TARGET;
        // Progress 150 of 289 gives step 150·25/289 = 12, drawn 12·275/25 = 132 px wide.
        final int progLength = l * loadWidth / 25;

        g.setColor(0xFFC526);
        g.fillRect(loadx, loady, progLength, loadHeight);

        // A lighter band over the top quarter and a darker band over the bottom quarter shade the
        // filled part.
        g.setColor(0xFFE596);


        g.fillRect(loadx, loady, progLength, loadHeight / 4);
        g.setColor(0xDFA516);
        g.fillRect(loadx, loady + loadHeight - loadHeight / 4, progLength, loadHeight / 4);
    }


    /**
     * Works out a highlight width that blends the selected entry's width into its neighbour's
     * while the menu scrolls; with no current menu it falls back to the pause menu.
     */
    public static void paintSelection(Graphics g, int x, int y, int w0, int h0, int diff) {
        if (mode != MODE_GAME) {
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT * 2);
            g.setColor(0xFFAB00);

            if (MenuObject.currentMenu == null) {
                MenuObject.currentMenu = Control.pauseMenu;
            }

            // The menu keeps its entries as a Vector in pObject[1] and the selected index in
            // pInt[1].
            Vector entries = (Vector) MenuObject.currentMenu.pObject[1];
            int selection = MenuObject.currentMenu.pInt[1];
            MenuObject m1 = (MenuObject) entries.elementAt(selection);
            MenuObject m2 = m1;
            int w = m1.menuWidth;

            long diffy = MenuObject.currentMenu.pInt[3] - MenuObject.currentMenu.pInt[2];



            if (diffy != 0) {
                // The neighbour is the entry above or below the selection, wrapping, so moving up
                // from index 0 uses the last entry.
                if (MenuObject.currentMenu.pInt[3] < MenuObject.currentMenu.pInt[2]) {
                    // up
                    int index = (selection - 1 + entries.size()) % entries.size();
                    m2 = (MenuObject) (entries.elementAt(index));
                } else if (MenuObject.currentMenu.pInt[3] > MenuObject.currentMenu.pInt[2]) {
                    // down
                    int index = (selection + 1) % entries.size();
                    m2 = (MenuObject) (entries.elementAt(index));
                }

                // ad is the pixel gap between the two entries in 16.16 fixed point.
                long ad = m1.py - m2.py;
                if (ad < 0) {
                    ad = -ad;
                }

                if (diffy < 0) {
                    diffy = -diffy;
                }

                ad <<= 16;

                // Swapping keeps the weight diffy/ad at most 1.
                if (diffy > ad) {
                    long tmp = diffy;
                    diffy = ad;
                    ad = tmp;
                }

                // Linear blend: widths 200 and 300 with diffy half of ad give 250.
                w = (int) ((m1.menuWidth * (ad - diffy) + m2.menuWidth * diffy) / ad);
            }

            int i = x - TILE_SIZE / 4;
        }
    }


    /**
     * Feeds the game at most 200 ms per frame and splits larger gaps so no single step is too
     * long.
     */
    public static void update_game(long updateDiff) {
        try {
            // Clamping first means a long stall never exceeds three steps.
            if (updateDiff > 200) {
                updateDiff = 200;
            }

            updateCounter += updateDiff;

            if (!MenuObject.askQuestion) {
                // Above 160 ms the game gets three 53 ms steps, so a 200 ms gap yields 159 ms;
                // between 80 and 160 it gets two halves, so 120 becomes 60 + 60.
                if (updateCounter > 160) {
                    updateCounter = 160;
                    Game.update(53);
                    Game.update(53);
                    Game.update(53);
                } else if (updateCounter > 80) {
                    Game.update(updateCounter >> 1);
                    Game.update(updateCounter >> 1);
                } else { // normal
                    Game.update(updateCounter);
                }
            }
            // The counter is always emptied, so time passed while a question is open is discarded
            // rather than caught up later.
            updateCounter = 0;

            if (MenuObject.currentMenu != null) {
                MenuObject.currentMenu.update(updateDiff);
            }


            needRepaint = true;
        } catch (Exception ex) {
        }

    }

    /**
     * Music is stopped before the process exits.
     */
    public static void exitGame() {


        try {
            stopMusic(true);
            System.exit(0);
        } catch (Exception ex) {
        }

    }

    @Override
    public void action(MenuObject o, int action, int param) {
        // Runs under Main.sync, the lock the run loop holds while updating; Java monitors are
        // re-entrant, so nested calls from update and the recursive action calls below do not
        // block.
        synchronized (Main.sync) {

            switch (action) {

                case ACTION_PLAY:
                    MenuObject.currentMenu = null;
                    // A packed parameter of 0x0203 starts game mode 3 with second argument 2.
                    Game.startNewGame(param & 0xFF, param >> 8);
                    break;
	  
                case ACTION_HELP:
                    // The help page parameter 0..2 is added to HelpText01; the question has only
                    // an OK button and no question id.
                    MenuObject.askQuestion(lang[param + Utils.HelpText01], Utils.OK, -1, false, -1, Main.ctrl);
	          break;

                case ACTION_HISTORY_BACK:
                    MenuObject.historyBack(mainMenu);
                    break;

                case ACTION_MAIN_MENU:

		    // Clears the current menu and its history, then resets game state before the menu
		    // screen is shown.
		    MenuObject.currentMenu = null;

		    MenuObject.clearHistory();
                    MenuObject.setCurrent(mainMenu);

                    Game.checkShopUpgrades();
                    Game.clearGame();
                    setMode(MODE_MENU);
                    break;

                case ACTION_ASK_MAIN_MENU:
                    // A Yes answer arrives in answer() as selection 0 with Q_MAIN_MENU.
                    MenuObject.askQuestion(Control.lang[Utils.AskExitToMain], Utils.Yes, Utils.No, false, Control.Q_MAIN_MENU, Main.ctrl);
                    break;

                case ACTION_SELECT_LANGUAGE:
                    // Once a language has been chosen before, menus are rebuilt and the main menu
                    // opens; the first choice during startup instead continues init. The flag is
                    // set afterwards, so later choices always take the first branch.
                    selectLanguage(param);

                    MenuObject.clearHistory();

                    if (languageSelected) {
                        initMenus();
                        Main.ctrl.action(null, ACTION_MAIN_MENU, -1);
                    } else {
                        continueInit();
                    }

                    languageSelected = true;

                    break;

                case ACTION_SELECT_CHARACTER:
                    selectedGameType = param;
                    // The low byte selects the game type; if a saved game of that type exists the
                    // player is asked first, otherwise answer() is called with 0, the same as a
                    // Yes.
                    int gameMode = (selectedGameType & 0xFF);

                    // ask before overwriting a saved game of this type
                    if (gameMode == Game.GAME_MODE_ENDLESS && Game.settingsEndlessSaved
                            || gameMode == Game.GAME_MODE_CAREER && Game.settingsCareerSaved
                            || gameMode == Game.GAME_MODE_TRAINING && Game.settingsTrainingSaved) {
                        MenuObject.askQuestion(lang[Utils.AskStartNew], Utils.Yes, Utils.No, false, Q_SELECT_CHARACTER, Main.ctrl);
                    } else {
                        answer(Q_SELECT_CHARACTER, 0);
                    }

                    break;



                case ACTION_ABORT_GAME:
                    // A Yes answer exits the application.
                    MenuObject.askQuestion(lang[Utils.ReallyQuit], Utils.Yes, Utils.No, false, Q_ABORT_GAME, Main.ctrl);

                    break;

                case PRIVACY:
                    // Opens the page through the platform and exits; any failure is ignored.
                    try {
                        Main.midlet.platformRequest("http://www.games.example/general.html");

                        Main.midlet.exitApplication();
                    } catch (Throwable t) {
                    }
                    break;

                case ACTION_TOGGLE_MUSIC: {
                    // Reads the value the checkbox left in the array: 0 stops music and zeroes the
                    // volume, anything else starts music at volume 100, so continueInit re-enables
                    // it on the next start.
                    if (musicEnabled[0] == 0) {
                        musicDisabled();
                        musicVolume[0] = 0;
                    } else {
                        musicEnabled();

                        targetVolume = 100;
                        musicVolume[0] = targetVolume;
                    }
                    break;
                }

                case ACTION_TOGGLE_SOUND: {
                    // A volume of 0 keeps effects off on the next start; 100 re-enables them and
                    // reloads the effects now.
                    if (soundEffectsEnabled[0] == 0) {
                        soundEffectsVolume[0] = 0;
                    } else {
                        soundEffectsVolume[0] = 100;
                        initSoundEffects(mixing);
                    }

                    break;
                }

                default:
                    break;
            }
        }

    }

    /**
     * Folds several raw key codes onto the Device direction and soft-key codes, plus 8 and 10; any
     * code not listed comes back unchanged, so 53 becomes KEY_CODE_UP and 99 stays 99.
     */
    public static int translateKeycode(int keyCode) {
        switch (keyCode) {
            case 9:
            case 48:
            case 53:
            case 54:
                keyCode = Device.KEY_CODE_UP;
                break;

            case 11:
            case 32:
            case 34:
                keyCode = Device.KEY_CODE_LEFT;
                break;

            case 12:
            case 35:
            case 36:
                keyCode = Device.KEY_CODE_FIRE;
                break;

            case 13:
            case 38:
            case 39:
                keyCode = Device.KEY_CODE_RIGHT;
                break;

            case 15:
            case 30:
            case 50:
                keyCode = Device.KEY_CODE_DOWN;
                break;

            case 33:
            case 46:
                keyCode = 8;
                break;

            case 37:
            case 49:
                keyCode = 10;
                break;

            case 43:
            case 44:
                keyCode = Device.KEY_CODE_SCREEN_RIGHT;
                break;

            case 45:
            case 51:
            case 76:
                keyCode = Device.KEY_CODE_SCREEN_LEFT;
                break;

            default:
                break;
        }

        return keyCode;
    }

    /**
     * Priority order: wrong orientation ignores the key, a paused game only resumes, an open
     * question takes the key, and only then does the current mode see it.
     */
    protected void keyPressed(int keyCode) {
        if (!isCorrectOrientation()) {
            return;
        }

        if (paused) {
            resume();
            return;
        }

        // Handlers receive both the raw code and the translated one.
        int tk = translateKeycode(keyCode);

        if (MenuObject.askQuestion) {
            MenuObject.keyPressedQuestion(keyCode, tk);
            return;
        }

        switch (mode) {
            case MODE_ENABLE_SOUND:
                // SCREEN_RIGHT / RIGHT decline sound, SCREEN_LEFT / LEFT enable it
                if (tk == Device.KEY_CODE_SCREEN_RIGHT || tk == Device.KEY_CODE_RIGHT) {
                    musicEnabled[0] = 0;
                    soundEffectsEnabled[0] = 0;
                    musicVolume[0] = 0;
                    soundEffectsVolume[0] = 0;
                    // Declining saves at once with zero volumes, so continueInit keeps audio off
                    // on later starts; enabling leaves the volumes unchanged and relies on
                    // closeSplash saving when the intro ends.
                    save();
                    setMode(MODE_LOAD);
                } else if (tk == Device.KEY_CODE_SCREEN_LEFT || tk == Device.KEY_CODE_LEFT) {
                    musicEnabled[0] = 1;
                    soundEffectsEnabled[0] = 1;
                    setMode(MODE_LOAD);
                }
                break;

            case MODE_GAME:
                Game.keyPressed(keyCode, tk);
                break;

            case MODE_SELECT_LANGUAGE:
                languageMenu.keyPressed(keyCode, tk);
                break;

            case MODE_MENU:
                MenuObject.currentMenu.keyPressed(keyCode, tk);
                break;

            case MODE_INTRO:
                // The translated Device.KEY_CODE_FIRE key skips the intro.
                if (tk == Device.KEY_CODE_FIRE) {
                    introSkip = true;
                }
                break;

            case MODE_SELECT_CHARACTER:
                if (tk == Device.KEY_CODE_LEFT || tk == Device.KEY_CODE_RIGHT) {
                    // LEFT and RIGHT swap the character, SCREEN_LEFT or FIRE start the chosen game type, and SCREEN_RIGHT
                    // goes back.
                    Game.selectedBaristaBoy = !Game.selectedBaristaBoy;
                } else if (tk == Device.KEY_CODE_SCREEN_LEFT || tk == Device.KEY_CODE_FIRE) {
                    // Starts the game type packed by ACTION_SELECT_CHARACTER.
                    action(null, ACTION_PLAY, selectedGameType);
                } else if (tk == Device.KEY_CODE_SCREEN_RIGHT) {
                    action(null, ACTION_MAIN_MENU, -1);
                }
                break;

            default:
                break;
        }

        needRepaint = true;
    }

    /**
     * Only game mode receives key releases, and none while a question is open.
     */
    protected void keyReleased(int keyCode) {
        if (!MenuObject.askQuestion) {
            int tk = translateKeycode(keyCode);

            if (mode == MODE_GAME) {
                Game.keyReleased(keyCode, tk);
            }
        }
    }

    /**
     * Relies on the size measured by setMode rather than the values passed in.
     */
    public void sizeChanged(int w, int h) {
        drawBlackBackground = true;
        setScreenSize();
    }

    public static void updateCanvasVisible() {
        Control ctrl = Main.ctrl;
    }

    /**
     * Leaving the screen pauses the game.
     */
    public void hideNotify() {
        doHideNotify();
    }

    public static void doHideNotify() {
        pause();
    }

    /**
     * Returning forces a full black redraw and resumes.
     */
    public void showNotify() {
        drawBlackBackground = true;
        needRepaint = true;
        resume();
    }

    public static void doShowNotify() {

    }

    /**
     * Has no effect unless paused. Reloads effects, restarts music when it is enabled with a
     * nonzero volume, and restarts the clock so the pause length is not read as a stall that would
     * pause again.
     */
    public static void resume() {
        synchronized (Main.sync) {
            if (paused) {
                initSoundEffects(mixing);
                if (musicEnabled[0] != 0) {
                    if (musicVolume[0] > 0) {
                        musicEnabled();
                    }
                }

                thisTime = System.currentTimeMillis();
                resetKeys();
                needRepaint = true;

                paused = false;
            }
        }

    }

    /**
     * Has no effect when already paused; releases sound effects and stops music.
     */
    public static void pause() {
        synchronized (Main.sync) {
            if (!paused) {
                paused = true;
                deallocateSoundEffect();
                if (musicEnabled[0] != 0) {
                    stopMusic(false);
                }
            }
        }

    }

    /**
     * Clears the current menu, both audio flags and any open question before the first screen;
     * continueInit or the sound prompt sets the flags again.
     */
    public static void preInit() {
        
        MenuObject.currentMenu = null;

        musicEnabled[0] = 0;
        soundEffectsEnabled[0] = 0;

        MenuObject.askQuestion = false;


    }
    public static Image imgIntroBgBlu;

    /**
     * Question ids passed to askQuestion and handed back to answer().
     */
    public static final int Q_ABORT_GAME = 100;
    public static final int Q_MAIN_MENU = 101;
    public static final int Q_SELECT_CHARACTER = 102;

    /**
     * Optionally vibrates, then either resumes a paused game or maps the touch into the logical
     * area and hands it to the question or the current mode.
     */
    public void pointerPressed(int x, int y, boolean vibra) {
        if (!isCorrectOrientation()) {
            return;
        }

        if (vibra && vibrationsEnabled[0] == 1) {
            vibrate(50);
        }

        // Stored as the reference point for pointerDragged.
        pointerDownY = y;



            if (paused) {
                resume();
            } else {
                int w = getWidth();
                int h = getHeight();

                // These offsets mirror the translations in paintSync, so touch and drawing use the
                // same coordinates.
                if (w != trueScreenWidth || h != trueScreenHeight) {
                    x -= (w - trueScreenWidth) / 2;
                    y -= (h - trueScreenHeight) / 2;
                }

                // With a true height of 800 and SCREEN_HEIGHT 720 the touch moves up 40 px.
                if ((mode == Control.MODE_GAME) && SCREEN_HEIGHT < trueScreenHeight) {
                    y -= (trueScreenHeight - (SCREEN_HEIGHT)) / 2;
                }

                // A question consumes the touch only when pointerQuestion reports a hit.
                if (MenuObject.askQuestion) {
                    if (MenuObject.pointerQuestion(x, y, false)) {
                        return;
                    }
                }

                switch (mode) {
                    // ###############################
                    case Control.MODE_GAME:

                    case Control.MODE_SELECT_CHARACTER:

                        // On the character screen a touch above the bottom strip picks a side: on
                        // a 720 px wide screen x = 500 selects the boy.
                        if (mode == Control.MODE_SELECT_CHARACTER) {
                            if (y < SCREEN_HEIGHT - TILE_SIZE * 2 / 3) {
                                Game.selectedBaristaBoy = x > SCREEN_WIDTH / 2;
                            }
                        }

                        if (MenuObject.currentMenu != null) {
                            MenuObject.currentMenu.pointerPressed(x, y);
                        }

                        Game.pointerPressed(x, y);
                        break;

                    // #################################################
                    case Control.MODE_SELECT_LANGUAGE:
                        languageMenu.pointerPressed(x, y);
                        break;

                    // #################################################
                    case Control.MODE_MENU:
                        MenuObject.currentMenu.pointerPressed(x, y);
                        break;

                    // #################################################
                } // end switch
            } // else

    }

    /**
     * Maps the release like pointerPressed, then treats the bottom strip as two soft keys and
     * forwards other releases to the active menu.
     */
    public void pointerReleased(int x, int y) {
        if (!isCorrectOrientation()) {
            return;
        }

        pointerDownY = y;

        int w = getWidth();
        int h = getHeight();
        
        if (w != trueScreenWidth || h != trueScreenHeight) {
            x -= (w - trueScreenWidth) / 2;
            y -= (h - trueScreenHeight) / 2;
        }


        // sourcey keeps the untranslated y for the soft-key test; in game mode it is moved up by a
        // fifth of a line.
        int sourcey = y;
        int offset = 0;

        if ((mode == Control.MODE_GAME)) {
            sourcey -= lineheight / 5;
            if (SCREEN_HEIGHT < trueScreenHeight) {
                y -= (trueScreenHeight - (SCREEN_HEIGHT)) / 2;
                offset = (trueScreenHeight - SCREEN_HEIGHT) / 2;
            }
        }


        if (MenuObject.askQuestion) {
            MenuObject.pointerQuestion(x, y, true);
            return;
        }



        // bottom row acts as the soft keys
        if (sourcey > trueScreenHeight - lineheight * 3 / 2 - offset)
        {
            // The strip is 1.5 lines high. Example: true height 800, lineheight 30, game area 720
            // gives offset 40 and a threshold of 715, so a raw y of 730 (sourcey 724) is a soft
            // key. The left key works only on the character, game and sound screens within four
            // lines of the edge; the right key within three lines.
            if ((mode == MODE_SELECT_CHARACTER || mode == MODE_GAME || mode == MODE_ENABLE_SOUND) && x < lineheight * 4) {
                    keyPressed(Device.KEY_CODE_SCREEN_LEFT);

            } else if (x > trueScreenWidth - (lineheight * 3)) {
                keyPressed(Device.KEY_CODE_SCREEN_RIGHT);
            }
        } else {
            if (mode == MODE_SELECT_LANGUAGE) {
                languageMenu.pointerReleased(x, y);
            }
            else if (mode == MODE_MENU) {
                MenuObject.currentMenu.pointerReleased(x, y);
            } else if (mode == MODE_GAME) {
                if (MenuObject.currentMenu != null) {
                    MenuObject.currentMenu.pointerReleased(x, y);
                }
                
                // Releasing anywhere in game mode clears the star key flag.
                key_star = false;


            } // if (mode == MODE_GAME)

        }



        needRepaint = true;

    }

    public void pointerDragged(int x, int y) {
        if (!isCorrectOrientation()) {
            return;
        }

        if (MenuObject.askQuestion) {
            // y axis only
            if (pointerDownY < y) {
                // During a question, every full line of downward drag sends one KEY_CODE_UP and
                // every full line upward one KEY_CODE_DOWN; the distance is measured from
                // pointerDownY.
                dragDist += y - pointerDownY;

                if (dragDist > lineheight) {
                    dragDist -= lineheight;
                    keyPressed(Device.KEY_CODE_UP);
                }
            }

            if (pointerDownY > y) {
                dragDist -= pointerDownY - y;

                if (dragDist < -lineheight) {
                    dragDist += lineheight;
                    keyPressed(Device.KEY_CODE_DOWN);
                }
            }
        }

        // Any leftover beyond one line is discarded.
        if (dragDist > lineheight || dragDist < -lineheight) {
            dragDist = 0;
        }

        // Drags act like presses, without vibration, on menus and on non-game screens, but not on
        // the character screen.
        if (MenuObject.currentMenu != null || mode != MODE_GAME) {
            if (mode != MODE_SELECT_CHARACTER) {
                pointerPressed(x, y, false);
            }
        }
    }

    /**
     * Reads c consecutive images from the open resource stream.
     */
    public static Image[] loadImageArray(int c) {
        Image[] imgArray = new Image[c];
        for (int i = 0; i < c; i++) {
            imgArray[i] = getImageResource();
        }
        return imgArray;
    }

    public static Image fixImage(Image i) {


        return i;
    }

    /**
     * Always sleeps at least one FRAME_TIME, then keeps polling until paintMode has recorded the
     * phase current at entry.
     */
    public static void blockingRepaint() {
        int repaintPhase = loadingPhase;
        do {
            sleep(FRAME_TIME);
        } while (repaintPhase != loadingPhasePainted);

    }

    /**
     * introPhase counts milliseconds within the current step; introMode is the step index into
     * introPhaseTarget.
     */
    static public int introPhase;
    static public int introMode;
    static public Image[] imgIntroLogos = new Image[3];
    static public Image imgIntroBg;
    static public Image imgIntroText;
    static public Image imgIntroRunnerRight;
    static public Image imgIntroRunnerLeft;
    static public Image imgIntroPoseRight;
    static public Image imgIntroPoseLeft;
    static public ParSys partIntro;
    static public Image[] imgIntroPart = new Image[5];

    static public boolean introSkip = false;
    static public final int INTRO_MODE_START = 0;
    static public final int INTRO_MODE_RUN_GF = 1;
    static public final int INTRO_MODE_PAUSE1 = 2;
    static public final int INTRO_MODE_RUN_MI = 3;
    static public final int INTRO_MODE_PAUSE2 = 4;
    static public final int INTRO_MODE_RUN_CC = 5;
    static public final int INTRO_MODE_PAUSE3 = 6;
    static public final int INTRO_MODE_POSE = 7;
    static public final int INTRO_MODE_TEXT = 8;
    static public final int INTRO_MODE_PAUSE4 = 9;
    static public final int INTRO_MODE_COMPLETE = 10;
    static public final int INTRO_MODE_LOADING = 11;
    /**
     * Step lengths in milliseconds for steps 0..10; completion fires as soon as step 9 ends, so an
     * unskipped intro lasts 12500 ms.
     */
    static public int[] introPhaseTarget = {1000, 1500, 1000, 1500, 1000, 1500, 1000, 1000, 2000, 1000, 1000};


    public static int updateCounter = 0;


    /**
     * Chooses the store the next save writes; each save flips it.
     */
    public static boolean recordstoreSaveBackup = false;

    /**
     * One-element array holding the chosen language index; it is saved and loaded with the
     * settings.
     */
    public static int[] saveSelectedLanguage = new int[1];
    public static boolean languageSelected = true;

    /**
     * Closes the question first; only selection 0, the first button, triggers anything, and
     * unknown ids just close it.
     */
    @Override
    public void answer(int qid, int selection) {
        MenuObject.askQuestion = false;
        MenuObject.question = null;

        if (qid == Q_ABORT_GAME && selection == 0) {
            Main.midlet.exitApplication();
        } else if (qid == Q_MAIN_MENU && selection == 0) {
            action(null, ACTION_MAIN_MENU, -1);
        } else if (qid == Q_SELECT_CHARACTER && selection == 0) {
            MenuObject.currentMenu = selectCharacterMenu;
            setMode(MODE_SELECT_CHARACTER);
        }
    }

    /**
     * Reads and trims an application property; any exception, such as a missing value, leaves
     * jadParams as it was.
     */
    public static void parameterFetch(String param) {
        try {
            jadParams = Main.midlet.getAppProperty(param).trim();
        } catch (Exception e) {
        }
    }

    // returns the next space separated token of the fetched parameter
    public static String parameterFetchNextStr() {
        // With "3 null 7" the calls return "3", then null for the literal word, then "7" and
        // jadParams becomes null; after that the exception path returns null. The last token is
        // returned without the "null" check.
        String ret = null;

        try {
            int next = jadParams.indexOf(' ');

            if (next == -1) {
                ret = jadParams;
                jadParams = null;
            } else {
                ret = jadParams.substring(0, next).trim();
                jadParams = jadParams.substring(next).trim();

                if (ret.toLowerCase().equals("null")) {
                    ret = null;
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Returns -1 when no token is left or it is not a number.
     */
    public static int parameterFetchNextInt() {
        int i = -1;

        try {
            i = Integer.parseInt(parameterFetchNextStr());
        } catch (Exception e) {
        }

        return i;
    }

    public static void load() {


	//find default language from jad and preselect that language
        //in case it's not saved yet!
        try {
            // The property is trimmed and lower-cased before matching, so " DE " selects index 1;
            // a saved record read below overrides it.
            String defaultLang = Main.midlet.getAppProperty("DefaultLang").trim().toLowerCase();
            for (int i=0;i<languageCodes.length;i++) {
                if(defaultLang.equals(languageCodes[i])) {
                    saveSelectedLanguage[0] = i;
                    languageSelected=true;
                }
            }
        } catch (Throwable t) {
        }

        RecordStore recordStore = null;

        try {
            // When both stores can be opened, the one written last is read, and
            // recordstoreSaveBackup sends the next save to the other one.
            recordStore = RecordStore.openRecordStore(RECORDSTORE_NAME, false);
            // The first two opens only check that both stores exist; if either is missing the
            // comparison below is skipped.
            recordStore.closeRecordStore();
            recordStore = RecordStore.openRecordStore(RECORDSTORE_NAME_BACKUP, false);
            recordStore.closeRecordStore();
            RecordStore backup = recordStore;
            recordStore = RecordStore.openRecordStore(RECORDSTORE_NAME, false);
            recordstoreSaveBackup = true;
            if (backup.getLastModified() > recordStore.getLastModified()) {
                recordStore = backup;
                recordstoreSaveBackup = false;
            }
        } catch (Throwable t) {
        }

        try {
            // Only the first record is read; save writes exactly one record into a freshly created
            // store.
            RecordEnumeration ren = recordStore.enumerateRecords(null, null, false);
            int id = ren.nextRecordId();

            byte[] data = recordStore.getRecord(id);

            if (data != null) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

                    // Fields must be read in the order save writes them; an exception part way
                    // through keeps the defaults for every field not yet read.
                    Control.firstStart = dis.readBoolean();
                    // The stored flag is read only to advance the stream; languageSelected is
                    // forced to true.
                    Control.languageSelected = true;dis.readBoolean();

                    Control.saveSelectedLanguage[0] = dis.readInt();

                    Control.vibrationsEnabled[0] = dis.readInt();
                    Control.musicVolume[0] = dis.readInt();
                    Control.soundEffectsVolume[0] = dis.readInt();



                Game.load(dis);
            }

            recordStore.closeRecordStore();
        } catch (Throwable t) {
        }
    }

    public static void reset() {

        resetKeys();
    }


    /**
     * Writes a single record of settings plus game data into the store not written last, so an
     * interrupted write leaves the other copy intact.
     */
    public static void save() {
        RecordStore recordStore = null;
        String saveTo;

        // alternate between the main and the backup store
        if (recordstoreSaveBackup) {
            // The flag flips before writing, even if the write later fails.
            saveTo = RECORDSTORE_NAME_BACKUP;
        } else {
            saveTo = RECORDSTORE_NAME;
        }

        recordstoreSaveBackup = !recordstoreSaveBackup;


        try {
            // Deleting first leaves exactly one record per store; a missing store throws and is
            // ignored.
            RecordStore.deleteRecordStore(saveTo);
        } catch (Throwable t) {
        }

        try {
            recordStore = RecordStore.openRecordStore(saveTo, true);
        } catch (Throwable t) {
        }

        // If the store cannot be created nothing is saved.
        if (recordStore == null) {
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);

             

                // Same field order as load reads.
                dos.writeBoolean(Control.firstStart);
                dos.writeBoolean(Control.languageSelected);

                dos.writeInt(Control.saveSelectedLanguage[0]);

                dos.writeInt(Control.vibrationsEnabled[0]);
                dos.writeInt(Control.musicVolume[0]);
                dos.writeInt(Control.soundEffectsVolume[0]);

                Game.save(dos);

                byte[] data = baos.toByteArray();
                recordStore.addRecord(data, 0, data.length);
            } catch (Throwable t) {
            }

            try {
                recordStore.closeRecordStore();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Clears every key flag in one chained assignment.
     */
    public static void resetKeys() {
        key_pound = key_star = key_fire = key_right = key_left = key_down = key_up
                        = key_down_pressed = key_up_pressed
                        = key_fire_pressed = key_pound_pressed = false;
    }



    /**
     * Resets the clip to the screen rectangle in untranslated coordinates.
     */
    public static void paintMenuButtons(Graphics g) {
        int offset = TILE_SIZE / 8;
        int bottomY = SCREEN_HEIGHT - offset;
        int rightX = SCREEN_WIDTH - offset;
        int bottomY2 = SCREEN_HEIGHT - offset;

        g.setClip(-g.getTranslateX(), -g.getTranslateY(), SCREEN_WIDTH, SCREEN_HEIGHT);



    }

    /**
     * Draws a zero-padded number from a strip of eleven equal glyphs, digits 0 to 9 then a slash,
     * and returns the drawn width.
     */
    public static int paintNumber(Graphics g, int x, int y, Image font, int num, int digits, int anchor, boolean slash) {
        // Each glyph is a twelfth... no: the strip width divided by 11 gives one glyph width.
        int dw = font.getWidth() / 11;
        int dh = font.getHeight();

        // Bit 8 right-aligns and bit 1 centers horizontally; bits 0x20 and 2 align to the bottom
        // or the vertical middle. The width budget includes one pixel of gap per glyph.
        if ((anchor & 8) != 0) {
            x -= (dw + 1) * digits;

            if (slash) {
                x -= (dw + 1);
            }
        } else if ((anchor & 1) != 0) {
            x -= (dw + 1) * digits / 2;

            if (slash) {
                x -= (dw + 1) / 2;
            }
        }

        if ((anchor & 0x20) != 0) {
            y -= dh;
        }

        if ((anchor & 2) != 0) {
            y -= dh / 2;
        }

        // mask becomes 10 to the power digits − 1, so num 42 with digits 4 draws 0, 0, 4, 2.
        int mask = 1;

        for (int i = 1; i < digits; i++) {
            mask *= 10;
        }

        for (int i = 0; i < digits; i++) {
            int digit = num / mask;

            if (mask > 0) {
                num = num % mask;
            }

            mask /= 10;

            // Each cell is clipped to one glyph and the strip shifted left by digit·dw so only
            // that digit shows.
            g.setClip(x, y, dw, dh);
            g.drawImage(font, x - digit * dw, y, 20);

            x += dw + 1;
        }


        // the eleventh glyph is the slash
        if (slash) {
            // The slash is glyph 10 of the strip.
            g.setClip(x, y, dw, dh);
            g.drawImage(font, x - dw * 10, y, 20);

            digits++;
        }

        g.setClip(-g.getTranslateX(), -g.getTranslateY(), SCREEN_WIDTH, SCREEN_HEIGHT);

        // Each glyph takes dw + 1 px, counting the slash, plus one final pixel.
        return (dw + 1) * digits + 1;
    }

    /**
     * One shared input stream; openResource and closeResource bracket each sequence of reads.
     */
    public static DataInputStream resourceStream;


    public static void openResource(String res) {
        try {resourceStream = new DataInputStream(Main.midlet.getResourceAsStream(res));}
        catch (IOException e) { e.printStackTrace(); } 
    }

    /**
     * readFully throws EOFException if the stream ends before count bytes.
     */
    public static byte[] res_getBytes(int count) throws IOException {
        byte[] data = new byte[count];
        
        resourceStream.readFully(data);
        
        return data;
    }

    /**
     * Also drops the reusable image buffer so its memory can be reclaimed.
     */
    public static void closeResource() {
        try {
            resourceStream.close();
            resourceStream = null;
            data = null;
            System.gc();
        } catch (Throwable t) {
        }
    }

    /**
     * Skips one length-prefixed entry, looping because skip may skip fewer bytes than asked;
     * always returns null.
     */
    public static Image skipResource() {
        try {

            int len = resourceStream.readInt();
            long skipped;

            do {
                skipped = resourceStream.skip(len);
                len = (int) (len - skipped);
            } while (len > 0);
        } catch (Throwable t) {
        }

        return null;
    }

    public static void getImageResourceArray(Image[] imgs) {
        getImageResourceArray(imgs, imgs.length);
    }

    public static void getImageResourceArray(Image[] imgs, int size) {
        for (int i = 0; i < size; ++i) {
            imgs[i] = getImageResource();
        }
    }

    /**
     * Entries are a big-endian int length followed by encoded image bytes; failures return null,
     * but loadUpdate still advances the progress.
     */
    public static Image getImageResource() {

        Image i = null;

        try {
            int len = resourceStream.readInt();

            // The buffer only grows: entries of 900 and then 600 bytes share one 900-byte array,
            // and createImage reads just len bytes of it.
            if (data == null || data.length < len) {
                data = null;
                data = new byte[len];
            }

            resourceStream.readFully(data, 0, len);

            i = Image.createImage(data, 0, len);
        } catch (Throwable t) {
        }

        Main.ctrl.loadUpdate();

        return i;
    }

    /**
     * Shared decode buffer for getImageResource; closeResource releases it.
     */
    private static byte[] data = null;

    /**
     * Counts the first run of nonzero bytes and skips leading zeros, so {0, 'a', 'b', 0, 'c'}
     * gives 2.
     */
    public static int strLength(byte[] buf) {
        int len = 0;

        for (int i = 0; i < buf.length; i++) {
            if (buf[i] != 0) {
                len++;
            } else {
                if (len != 0) {
                    break;
                }
            }
        }

        return len;
    }

    /**
     * Interruptions and other exceptions end the sleep early without being reported.
     */
    public static final void sleep(long ms) {
        try {
            GameThread.sleep(ms);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up a drawable id by name in the app's own package; Android returns 0 when no resource
     * has that name.
     */
    public static int getResId(String variableName, Context context, Class<?> c) {
 
      String uri =  "drawable/"+variableName;
      return  context.getResources().getIdentifier(uri, null, context.getPackageName());
}

    /**
     * Wraps the bitmap of the named drawable; the drawable must be a BitmapDrawable, and an
     * unknown name makes getDrawable throw Resources.NotFoundException.
     */
    public static Image loadImage(String img) {
        return new Image(((BitmapDrawable) Main.midlet.getResources().getDrawable(getResId(img,Main.midlet,Drawable.class))).getBitmap());
    }


    /**
     * Key code 8 deletes the last character; other codes are stored when allowed is null, the code
     * is beyond the table or the table allows it. A full buffer has its last character
     * overwritten. textInit must bind the buffer first.
     */
    public static final void textKeyAscii(int keycode, boolean[] allowed) {
        if (keycode == 8) {
            if (textlength > 0) {
                --textlength;
            }

            if (textlength < text.length) {
                text[textlength] = 0;
            }
        } // delete
        else if (allowed == null || keycode >= allowed.length || allowed[keycode]) {
            if (textlength >= text.length) {
                --textlength;
            }

            text[textlength] = (byte) keycode;
            textlength++;
        }
    }

    public static final void textKey(int keycode) {
        // Key '0' (code 48) maps to entry 0 of the active charset.
        int numkey = keycode - 48;

        if (numkey < charset[charcase].length) {
            long ms = thisTime;

            // repeated presses of the same key cycle through its characters
            if (numkey == lastkey && charset[charcase][numkey].length != 1
                    && ms - keytime <= KEY_STICK_TIME) {
                // A repeat of the same key within KEY_STICK_TIME replaces the previous character
                // with the next one on that key: on key 2 presses at 0 and 400 ms give 'a' then
                // 'b', and a press at 1500 ms starts a new 'a'. Timing uses the frame clock.
                if (textlength > 0) {
                    textlength--;
                }

                charoff = (charoff + 1) % charset[charcase][numkey].length;
            } else {
                charoff = 0;
            }

            // When full, the last character is overwritten.
            if (textlength >= text.length) {
                textlength--;
            }



            text[textlength] = charset[charcase][numkey][charoff];
            textlength++;
            keytime = ms;
            lastkey = numkey;
        }
    }

    /**
     * Toggles between table 0 and table 1, lower and upper case in the alphanumeric set.
     */
    public static final void textShift() {
        charcase = (byte) ((charcase + 1) & 0x01);
    }

    /**
     * Clearing lastkey makes the next key press start a new character instead of cycling.
     */
    public static final void textBackspace() {
        lastkey = -1;

        if (textlength > 0) {
            --textlength;
            text[textlength] = 0;
        }
    }

    /**
     * The caller's array itself is edited in place. textlength becomes the index after the last
     * nonzero byte, so {'a', 'b', 0, 0} gives 2; with clear set every byte is zeroed and it
     * becomes 0. The case selection is kept.
     */
    public static final void textInit(byte[] editMe, byte[][][] cset, boolean clear) {
        charset = cset;
        text = editMe;
        textlength = 0;

        for (int i = text.length; --i >= 0;) {

            if (clear) {
                text[i] = 0;
            }

            if (text[i] != 0) {
                textlength = i + 1;
                break;
            }
        }

        lastkey = -1;
    }

    // splits text into rows of at most max_w pixels, returns start/stop pairs
    public static final short[] prepareMessage(int max_w, String chars) {
        // Returns null for null text; otherwise start and end-exclusive index pairs, two shorts
        // per row.
        if (chars == null) {
            return null;
        }

        int start = 0;
        int lastspace = 0;
        int line_w = 0;
        int plus = 1;
        int cptr = 0;
        int rows = 0;

        // Initial guess of rows: 100 characters, an 'm' of 10 px and a 200 px width give 20, so 22
        // shorts are allocated.
        int estimate = chars.length() * Control.charWidth('m') * 4 / max_w;
        short[] data = new short[estimate + 2];

        while (cptr < chars.length()) {
            // Scans one row until its width would exceed max_w, a zero character or a forced
            // break.
            while (cptr < chars.length() && (chars.charAt(cptr) != 0)) {
                char currentChar = chars.charAt(cptr);
                int char_w = Control.charWidth(currentChar);

                if (currentChar == ' ') {
                    lastspace = cptr;
                } else if (currentChar == '\\') {
                    cptr++;

                    currentChar = chars.charAt(cptr);

                    // "\c" and "\n" force a line break
                    if (currentChar == 'c' || currentChar == 'n') {
                        plus = 2;
                        --cptr;

                        break;
                    }
                }

                // On overflow the row ends at the last space, which plus = 1 then skips. With no
                // space since the row start, plus = 0 and the overflowing character begins the
                // next row. With 10 px characters and max_w 50, "abc defgh" wraps into "abc" and
                // "defgh".
                if (line_w + char_w > max_w) {
                    if (lastspace > start) {
                        cptr = lastspace;
                    } else {
                        plus = 0;
                    }

                    break;
                } else {
                    line_w += char_w;
                }

                cptr++;
            }

            // Rows are stored as start and end index pairs, the end exclusive. Forced breaks and
            // early wraps can give more rows than estimated; the buffer then doubles.
            if (rows * 2 + 2 > data.length) {
                // Doubling plus two keeps room for the next pair.
                short[] grown = new short[data.length * 2 + 2];
                System.arraycopy(data, 0, grown, 0, data.length);
                data = grown;
            }
            data[rows * 2] = (short) start;
            data[rows * 2 + 1] = (short) cptr;
            rows++;

            // a zero character ends the text
            if (cptr < chars.length() && chars.charAt(cptr) == 0) {
                break;
            }

            // Skips one character (the space or break character), none, or two for a forced break.
            cptr += plus;
            start = cptr;
            lastspace = cptr;
            plus = 1;
            line_w = 0;
        }

        // Trimmed to exactly two entries per row.
        short[] ret = new short[rows * 2];
        System.arraycopy(data, 0, ret, 0, rows * 2);
        return ret;

    }

    /**
     * Draws wrapped rows from startrow, one lineheight apart, skipping rows outside the current
     * clip; returns the number of rows from startrow to the end.
     */
    public static int drawMessagePrepared(Graphics g, String message, short[] rd, int startrow, int x, int y, int w, int h, boolean center) {
        int rowHeight = lineheight;

        // optimization
        int clipStart = g.getClipY();
        int clipStop = clipStart + g.getClipHeight();

        int py, xd, xc;

        // find vertical offset
        int top = 0;

        // vrows counts rows from startrow to the last one and never exceeds the total.
        int maxrows = rd.length / 2;
        int vrows = (rd.length / 2 - startrow);

        if (vrows > maxrows) {
            vrows = maxrows;
        }

        if (center) {
            // center loop
            xc = x + (w >>> 1);
            // Centered rows are each measured and shifted left by half their width from the middle
            // of w.
            int i = startrow;
            for (; i < vrows + startrow; i++) {
                // draw visible rows only
                py = y + top + (i - startrow) * rowHeight;
                if (py + lineheight > clipStart && py < clipStop) {
                    // draw center aligned
                    xd = stringWidth(message, rd[i * 2], rd[i * 2 + 1]) >>> 1;
                    drawString(g, message, rd[i * 2], rd[i * 2 + 1], xc - xd, py, 20);
                }
            }
        } else // nocenter loop
        {
            for (int i = startrow; i < vrows + startrow; i++) {
                // draw visible rows only
                py = y + top + (i - startrow) * rowHeight;
                if (py + lineheight > clipStart && py < clipStop) {
                    drawString(g, message, rd[i * 2], rd[i * 2 + 1], x, py, 20);
                }
            }
        }

        return vrows;
    }

    /**
     * Tiles the image across w starting at x; the last tile may extend past x + w.
     */
    public static void paintBar(Graphics g, Image img, int x, int y, int w, int h, int anchor) {
        int iw = img.getWidth();

        int py = y;

        // With Graphics.BOTTOM set, y moves down by the image height before drawing with the same anchor.
        if ((anchor & Graphics.BOTTOM) != 0) {
            py += img.getHeight();
        }

        for (int px = x; px < x + w; px += iw) {
            g.drawImage(img, px, py, anchor);
        }
    }

    /**
     * Draws a framed panel: a slowly scrolling tiled background clipped to the box, edges tiled
     * from popup images 4 and 5, and four corner images.
     */
    public static void paintsignBox(Graphics g, int x, int y, int w, int h)
    {
        int ax = g.getClipX();
        int ay = g.getClipY();
        int aw = g.getClipWidth();
        int ah = g.getClipHeight();

        int cornerSize = Game.imgPopup[0].getHeight();
        int edgeTileSize = Game.imgPopup[4].getHeight();

        g.clipRect(x, y, w, h);

        int bgs = Game.imgMenuBg.getWidth();


        // Same scroll as the intro: one tile per 3000 ms vertically and per 2475 ms horizontally,
        // masked to stay positive.
        int bgy = (int) ((thisTime * bgs/3000l) & 0xfffffff);
        int bgx = (int) ((thisTime * bgs/2475l) & 0xfffffff);

        // scrolling background
        for (int by = y - bgy % bgs; by < y + h; by += bgs) {
            // Tiling starts up to one tile before the box edge so partial tiles cover it.
            for (int bx = x - bgx % bgs; bx < x + w; bx += bgs) {
                g.drawImage(Game.imgMenuBg, bx, by, 20);
            }
        }
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);


        g.clipRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        // The frame runs around a rectangle inset by half a corner on each side: w 400 with 40 px
        // corners gives 360 px starting at x + 20.
        int bw = w - cornerSize;
        int bx = x + cornerSize / 2;
        int bh = h - cornerSize;
        int by = y + cornerSize / 2;

        // edges
        for (int i = bx; i < bx + bw - edgeTileSize; i += edgeTileSize) {
            // The loop stops one tile short; the closing tiles below are aligned to the far end so
            // each edge ends flush.
            g.drawImage(Game.imgPopup[4], i, by - cornerSize, 20);
            g.drawImage(Game.imgPopup[4], i, by + bh + cornerSize, 36);
        }

        for (int i = by; i < by + bh - edgeTileSize; i += edgeTileSize) {
            g.drawImage(Game.imgPopup[5], bx - cornerSize, i, 20);
            g.drawImage(Game.imgPopup[5], bx + bw + cornerSize, i, 24);
        }

        // Closing tile of each edge, placed against the end of the edge.
        g.drawImage(Game.imgPopup[4], bx + bw - edgeTileSize, by - cornerSize, 20);
        g.drawImage(Game.imgPopup[4], bx + bw - edgeTileSize, by + bh + cornerSize, 36);
        g.drawImage(Game.imgPopup[5], bx + bw + cornerSize, by + bh - edgeTileSize, 24);
        g.drawImage(Game.imgPopup[5], bx - cornerSize, by + bh - edgeTileSize, 20);

        // corners
        g.drawImage(Game.imgPopup[0], bx + bw, by - cornerSize, 20);
        // Corners go on top of the edge tiles, clockwise from the top right.
        g.drawImage(Game.imgPopup[1], bx + bw, by + bh, 20);
        g.drawImage(Game.imgPopup[2], bx - cornerSize, by + bh, 20);
        g.drawImage(Game.imgPopup[3], bx - cornerSize, by - cornerSize, 20);
    }

    /**
     * Draws a flat two-tone panel with short lines on both sides; the lines are drawn twice, the
     * second pass one pixel higher, with one larger divisor and a darker colour, so TILE_SIZE 72
     * gives 24 px then 18 px lines.
     */
    public static void paintsignBox_old(Graphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);

        g.setColor(0xCF812A);
        g.fillRect(x, y, w - 1, h - 1);

        g.setColor(0xEFA22C);
        g.fillRect(x, y, w - 1, TILE_SIZE / 8);

        g.setColor(0xE09123);
        g.drawRect(x, TILE_SIZE / 8 + y, w, h - 1 - TILE_SIZE / 8);

        int add = 0;

        for (int i = 0; i < 2; i++) {
            int thick = 0;

            g.drawRect(x, h * 30 / 100 + y + add, TILE_SIZE / (3 - add), thick);
            g.drawRect(x, h * 55 / 100 + y + add, TILE_SIZE / (4 - add), thick);
            g.drawRect(x, h * 75 / 100 + y + add, TILE_SIZE / (3 - add), thick);

            g.drawRect(x + w - TILE_SIZE / (2 - add), h * 25 / 100 + y + add, TILE_SIZE / (2 - add), thick);
            g.drawRect(x + w - TILE_SIZE / (4 - add), h * 45 / 100 + y + add, TILE_SIZE / (4 - add), thick);
            g.drawRect(x + w - TILE_SIZE / (3 - add), h * 80 / 100 + y + add, TILE_SIZE / (3 - add), thick);

            g.setColor(0xB5601B);
            add--;
        }

        g.drawRect(x - 1, y - 1, w, h);

        g.fillRect(x, y + h - TILE_SIZE / 12, w, TILE_SIZE / 12);

        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Same box without a background image.
     */
    public static void paintBox(Graphics g, int x, int y, int w, int h, int bg, int light, int normal, int dark) {
        paintBox(g, x, y, w, h, bg, light, normal, dark, null, 0, 0);
    }

    /**
     * A bg of -1 skips the fill. The light outline is one pixel larger than the box, so its right
     * and bottom edges fall outside the clip and only its top and left edges show over the dark
     * outline, giving a bevel.
     */
    public static void paintBox(Graphics g, int x, int y, int w, int h, int bg, int light, int normal, int dark, Image bgi, int xs, int ys) {
        g.setClip(x, y, w, h);

        if (bg != -1) {
            g.setColor(bg);
            g.fillRect(x, y, w - 1, h - 1);
        }

        g.setColor(dark);
        g.drawRect(x, y, w - 1, h - 1);

        g.setColor(light);
        g.setClip(x, y, w, h);
        g.drawRect(x, y, w + 1, h + 1);

        g.setColor(normal);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);

        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Fills a strip right of the box and one below it, both offset by distance.
     */
    public static void paintShadow(Graphics g, int x, int y, int w, int h, int distance, int shade) {
        g.setColor(shade);
        g.fillRect(x + w, y + distance, distance, h);
        g.fillRect(x + distance, y + h, w, distance);
    }

    public static Image[][] chars;

    /**
     * Key 0 cycles between '0' and '+', every other key has one digit; the same table serves both
     * cases.
     */
    private static final byte[][] CHARSET_NUM_BASE = new byte[][]{
        {'0', '+'}, {'1'}, {'2'}, {'3'}, {'4'},
        {'5'}, {'6'}, {'7'}, {'8'}, {'9'}};

    public static final byte[][][] CHARSET_NUM = new byte[][][]{
        CHARSET_NUM_BASE, CHARSET_NUM_BASE
    };

    /**
     * Indexed by case, then digit key, then tap count within the repeat window.
     */
    public static final byte[][][] CHARSET_ALPHANUM_LONG = new byte[][][]{
        // 0:lowercase // 1:uppercase
        {
            {'+', '0', '/', '\\', '&', '=', '@', '$', (byte) 0xa3,
                '%'},
            {' ', '.', ',', '?', '!', '1', '-', '_', ':', ';', '(', ')'},
            {'a', 'b', 'c', '2', (byte) 0xe5, (byte) 0xe4},
            {'d', 'e', 'f', '3', (byte) 0xe9},
            {'g', 'h', 'i', '4'},
            {'j', 'k', 'l', '5'},
            {'m', 'n', 'o', '6', (byte) 0xf6},
            {'p', 'q', 'r', 's', '7'},
            {'t', 'u', 'v', '8', (byte) 0xfc},
            {'w', 'x', 'y', 'z', '9'},
        },
        {
            {'+', '0', '/', '\\', '&', '=', '@', '$', (byte) 0xa3,
                '%'},
            {' ', '.', ',', '?', '!', '1', '-', '_', ':', ';', '(', ')'},
            {'A', 'B', 'C', '2', (byte) 0xc5, (byte) 0xc4},
            {'D', 'E', 'F', '3', (byte) 0xc9},
            {'G', 'H', 'I', '4'},
            {'J', 'K', 'L', '5'},
            {'M', 'N', 'O', '6', (byte) 0xd6},
            {'P', 'Q', 'R', 'S', '7'},
            {'T', 'U', 'V', '8', (byte) 0xdc, },
            {'W', 'X', 'Y', 'Z', '9'},
        }
    };
    /**
     * Table chosen by textInit for textKey.
     */
    public static byte[][][] charset;
    public int[] sourceRgbData;
    public int[] destRgbData;

    // charset text editor vars
    private static byte text[];
    public static int textlength;

    private static byte charcase; // 0 = lower, 1 = upper

    /**
     * Last digit key pressed, or -1 when the next press must start a new character.
     */
    private static int lastkey;
    private static int charoff;
    public static long keytime;
    /**
     * Milliseconds within which a repeated key cycles instead of adding a character.
     */
    public static final int KEY_STICK_TIME = 900;

    // ### FONTS
    private static Image[] active_chars;
    private static byte[] active_cw;
    private static byte[] active_cm;
    private static byte[] active_cyoff;
    private static byte active_decorationspacing;
    private static byte active_charspacing;
    private static byte[] active_decorationMap;

    private static int active_decorationoffset;
    private static int[] colors;

    /**
     * Stored as a byte, so it holds values from -128 to 127.
     */
    public static byte lineheight;
    public static int lineSpacing;
    public static byte baseline;
    public static boolean builtin;

    /**
     * Used when a built-in slot has no Font of its own.
     */
    private static Font fnt = Font.getFont(64, 0, Font.SIZE_SMALL);

    /**
     * Charset for turning byte text into Strings for built-in fonts; setEncoding may replace it.
     */
    public static String encoding = "ISO8859_15";
    private static Font active_font;
    private static int active_color;

    /**
     * Starts at -1 so the first setFont call always loads a slot.
     */
    public static int activeFont = -1;
    public static Graphics flippedBufferGraphics;
    public static Image flippedBuffer;

    /**
     * Per-slot font metrics, sized by initFontTables.
     */
    private static byte[] lHeight, bLine, cSpace, dSpace;
    private static byte[] dOffset;
    private static byte[][] cyoff;
    private static byte[][] cw;
    private static byte[][] cm;
    private static byte[][] dMap;
    private static Font[] fonts;

    /**
     * Allocates cnt empty slots and drops any fonts loaded before; initFont can only fill slots
     * below cnt.
     */
    public static final void initFontTables(int cnt) {
        chars = new Image[cnt][];
        colors = new int[cnt];
        fonts = new Font[cnt];
        cw = new byte[cnt][];
        cm = new byte[cnt][];
        cyoff = new byte[cnt][];
        lHeight = new byte[cnt];
        bLine = new byte[cnt];
        cSpace = new byte[cnt];
        dSpace = new byte[cnt];
        dOffset = new byte[cnt];
        dMap = new byte[cnt][];
    }

    /**
     * A colour of 0 or more marks the slot as a platform font; setFont tests exactly that.
     */
    public static final void initFont(int font, Font f, int col) {
        colors[font] = col;
        fonts[font] = f;
    }

    // reads a bitmap font from the open resource stream
    public static final void initFont(int font) {
        // -1 marks a bitmap font
        colors[font] = -1;

        // Reads in order: an unused int, a 256-byte character map (0xff means no glyph), the glyph
        // count, line height, baseline, space width, character spacing, per-glyph y offsets,
        // decoration spacing and offset, the decoration map, an overlap flag with two tables, then
        // every glyph image.
        DataInputStream dis = resourceStream;

        try {
            dis.readInt();
            cm[font] = res_getBytes(256); // char map
            int charcount = dis.readUnsignedByte();
            lHeight[font] = dis.readByte(); // lineheight
            bLine[font] = dis.readByte(); // baseline
            int spacewidth = dis.readUnsignedByte();
            cSpace[font] = dis.readByte(); // Charspace
            cyoff[font] = res_getBytes(charcount);
            dSpace[font] = dis.readByte(); // DecorationSpace
            int doff = dis.readUnsignedByte();
            dOffset[font] = (byte) doff;
            // An offset of 0xff means the file has no decoration map.
            if (doff < 0xff) {
                dMap[font] = res_getBytes(256 - doff);
            }

            boolean overmap = dis.readBoolean();
            if (overmap) {
                // overlap data is skipped
                res_getBytes(charcount);
                // The second overlap table is read and dropped like the first.
                res_getBytes(charcount);
            }

            chars[font] = new Image[charcount];
            cw[font] = new byte[charcount + 1];
            // The space width is kept in an extra slot at index charcount, after the glyph widths.
            cw[font][charcount] = (byte) spacewidth;
            for (int i = 0; i < charcount; i++) {
                chars[font][i] = Control.getImageResource();
                cw[font][i] = (byte) chars[font][i].getWidth();
            }


            // Expands the decoration map to all 256 codes, with 0xff for none and offset 0, so
            // lookups index by character code directly: with an offset of 128 the file's first
            // entry lands at 128.
            if (dMap[font] != null) {
                byte[] newdMap = new byte[256];
                for (int i = 0; i < newdMap.length; i++) {
                    newdMap[i] = (byte) 0xff;
                }
                System.arraycopy(dMap[font], 0, newdMap, doff, dMap[font].length);
                dOffset[font] = 0;
                dMap[font] = newdMap;
                // special characters drawn as a base glyph with a decoration
                cm[font][37] = 34;
                // Each pair sets the base glyph and the decoration glyph for one character code.
                newdMap[37] = 0x60;
                cm[font][43] = 66;
                newdMap[43] = 0x60;
                cm[font][59] = 35;
                newdMap[59] = 0x60;
                cm[font][60] = 67;
                newdMap[60] = 0x60;
                cm[font][61] = 36;
                newdMap[61] = 0x60;
                cm[font][62] = 68;
                newdMap[62] = 0x60;
                cm[font][91] = 49;
                newdMap[91] = 0x60;
                cm[font][93] = 81;
                newdMap[93] = 0x60;
                cm[font][94] = 50;
                newdMap[94] = 0x60;
                cm[font][168] = 82;
                newdMap[168] = 0x60;
                cm[font][123] = 51;
                newdMap[123] = 0x60;
                cm[font][125] = 83;
                newdMap[125] = 0x60;
                cm[font][163] = 57;
                newdMap[163] = 0x60;
                cm[font][167] = 89;
                newdMap[167] = 0x60;

                cm[font][124] = 52;
                newdMap[124] = 0x6f;
                cm[font][126] = 84;
                newdMap[126] = 0x6f;

            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes a slot active and returns the previous one so callers can restore it; selecting the
     * active slot again does nothing.
     */
    public static final int setFont(int font) {
        if (font == activeFont) {
            return font;
        }

        int lastfont = activeFont;
        activeFont = font;

        // A negative colour marks a bitmap font loaded by initFont.
        builtin = colors[font] >= 0;

        if (builtin) {
            active_color = colors[activeFont];

            active_font  = fonts[font];
            if ( active_font == null) active_font = fnt;

            lineheight = (byte) (active_font.getHeight() );
            baseline = (byte) active_font.getBaselinePosition();
        } else {
            active_chars = chars[font];
            active_cw = cw[font];
            active_cm = cm[font];
            active_cyoff = cyoff[font];
            // Bitmap line height gets 5 px padding at density up to 1.5 below 1100 px height, 10
            // px otherwise: a 40 px font gives 45 on a 1.0 density, 800 px tall screen.
            if (Main.Density <= 1.5 && Main.Screen_height < 1100) {
                lineheight = (byte) (lHeight[font] +5);
            } else {
                lineheight = (byte) (lHeight[font] +10);
            }
            baseline = bLine[font];
            active_charspacing = cSpace[font];
            active_decorationspacing = dSpace[font];
            active_decorationoffset = dOffset[font] & 0xff;
            active_decorationMap = dMap[font];
        }

        // Spacing is a third of the line height when that exceeds a tenth of the screen, else
        // half: lineheight 45 on an 800 px screen gives 22.
        lineSpacing = lineheight > (SCREEN_HEIGHT / 10) ? lineheight / 3 : lineheight / 2;

        return lastfont;
    }

    /**
     * Null gives 0.
     */
    public static final int stringWidth(String chars) {
        return (chars != null ? stringWidth(chars, 0, chars.length()) : 0);
    }

    /**
     * Bitmap width is the sum of glyph width plus spacing for each mapped character, minus one
     * spacing: widths 10 and 12 with spacing 2 give 24. Characters are reduced to their low byte,
     * unmapped ones add nothing, and an empty range returns minus the spacing.
     */
    public static final int stringWidth(String chars, int start, int stop) {
        if (chars == null) {
            return 0;
        }

        // A failing platform measurement returns 0.
        if (builtin) {
            try {
                return active_font.substringWidth(chars, start, stop - start);

            } catch (Exception ex) {
            }
        } else {
            int w = 0, cid, chr;

            for (int i = start; i < stop; i++) {
                chr = chars.charAt(i) & 0xff;
                cid = active_cm[chr] & 0xff;

                if (cid != 0xff) {
                    w += active_cw[cid] + active_charspacing;
                }
            }

            return w - active_charspacing;
        }

        return 0;
    }

    /**
     * The last byte of the array is left out of the width.
     */
    public static final int stringWidth(byte[] chars) {
        return (chars != null ? stringWidth(chars, 0, chars.length - 1) : 0);
    }

    public static final int stringWidth(byte[] chars, int start, int stop) {
        if (chars == null) {
            return 0;
        }

        if (builtin) {
            try {
                // Bytes are decoded with the chosen encoding and trimmed before measuring.
                String sub = new String(chars, start, stop - start, encoding).trim();
                return active_font.stringWidth(sub);
            } catch (Exception ex) {
            }
        } else {
            int w = 0, cid, chr;

            for (int i = start; i < stop; i++) {
                chr = chars[i] & 0xff;
                cid = active_cm[chr] & 0xff;

                if (cid != 0xff) {
                    w += active_cw[cid] + active_charspacing;
                }
            }

            return w - active_charspacing;
        }

        return 0;
    }

    /**
     * The bitmap width includes one character spacing; an unmapped character counts as spacing
     * only.
     */
    public static final int charWidth(char chr) {
        int w;

        if (builtin) {
            w = active_font.charWidth(chr);
        } else {
            int cid = Control.active_cm[chr & 0xff] & 0xff;

            w = 0;

            if (cid != 0xff) {
                w = Control.active_cw[cid];
            }

            w += active_charspacing;
        }

        return w;
    }
    /**
     * Shared one-byte buffer for drawChar.
     */
    private static byte[] onechar = new byte[1];

    public static final int drawChar(Graphics g, byte chr, int x, int y, int anchor) {
        onechar[0] = chr;

        return drawString(g, onechar, 0, 1, x, y, anchor);
    }

    /**
     * Draws with the active platform font and colour; anchor 0 becomes 0x14. Returns the string
     * width.
     */
    private static final int printJavaString(Graphics g, String s, int x, int y,
            int anchor) {
        if (anchor == 0) {
            anchor = 0x14;
        }

        g.setFont(active_font);
        g.setColor(active_color);
        g.drawString(s, x, y, anchor);

        return active_font.stringWidth(s);
    }

    /**
     * The second part starts one pixel after the first part's returned width.
     */
    public static final int drawString(Graphics g, String c1, String c2, int x, int y) {
        int off = drawString(g, c1, x, y, 20) + 1;

        if (c2 != null) {
            off += drawString(g, c2, x + off, y, 20);
        }

        return off;
    }

    public static final int drawString(Graphics g, String chars, int x, int y,
            int anchor) {
        return (chars != null ? drawString(g, chars, 0, chars.length(), x, y,
                anchor) : 0);
    }

    /**
     * Draws all but the last byte of the array.
     */
    public static final int drawString(Graphics g, byte[] chars, int x, int y,
            int anchor) {
        return drawString(g, chars, 0, chars.length - 1, x, y, anchor);
    }

    /**
     * Draws byte text with the active font; the bitmap path returns the advance minus one pixel,
     * the platform path the string width.
     */
    public static final int drawString(Graphics g, byte[] chars, int start,
            int stop, int x, int y, int anchor) {
        if (chars == null) {
            return 0;
        }

        if (!builtin) {


            // A positive anchor moves the start point: BOTTOM, VCENTER or BASELINE lift it by the
            // line height, half of it or the baseline, and RIGHT or HCENTER shift it left by the
            // full or half width.
            if (anchor > 0) {
                int width = stringWidth(chars, start, stop);

                if ((anchor & Graphics.BOTTOM) > 0) {
                    y -= Control.lineheight;
                } else if ((anchor & Graphics.VCENTER) > 0) {
                    y -= Control.lineheight >>> 1;
                } else if ((anchor & Graphics.BASELINE) > 0) {
                    y -= Control.baseline;
                }

                if ((anchor & Graphics.RIGHT) > 0) {
                    x -= width;
                } else if ((anchor & Graphics.HCENTER) > 0) {
                    x -= width >>> 1;
                }
            }

            int cid, chr;
            int clength = active_chars.length;
            int xStart = x;

            for (int i = start; i < stop; i++) {
                chr = chars[i] & 0xff;

                // Zero bytes and unmapped characters are skipped without advancing.
                if (chr == 0) {
                    continue;
                }

                if ((cid = active_cm[chr] & 0xff) == 0xff) {
                    continue;
                }

                int w = active_cw[cid];

                // Indices past the loaded glyphs, such as the space slot, only advance by their
                // stored width.
                if (cid < clength) {
                    int y2 = y + active_cyoff[cid];

                    g.drawImage(active_chars[cid], x, y2, 20);

                    if (active_decorationMap != null) {

                        if (chr >= active_decorationoffset) {
                            int dec = active_decorationMap[chr - active_decorationoffset] & 0xff;

                            if (dec != 0xff) {
                                // A decoration glyph is centered over its base glyph and drawn
                                // bottom-anchored, its bottom edge the decoration spacing above
                                // the glyph's top.
                                int x2 = x + (w - active_cw[dec]) / 2;

                                g.drawImage(active_chars[dec], x2, y2
                                        - active_decorationspacing,
                                        36);
                            }
                        }
                    }
                }

                x += active_charspacing + w;
            }

            // Returns the distance advanced minus one pixel.
            return x - xStart - 1;
        } else {
            try {
                String sub = new String(chars, start, stop - start, encoding).trim();

                return printJavaString(g, sub, x, y, anchor);
            } catch (Exception ex) {
            }
        }

        return 0;
    }

    /**
     * Like the String drawString, except that space is added to the width used for alignment only:
     * with HCENTER, a width of 100 and space 20 move the start 60 px left instead of 50.
     */
    public static final int drawStringAddSpace(Graphics g, String chars, int start, int stop, int x, int y, int anchor, int space) {
        if (chars == null) {
            return 0;
        }

        if (!builtin) {
            if (anchor != 20) {
                int width = stringWidth(chars, start, stop)+space;

                if ((anchor & Graphics.BOTTOM) > 0) {
                    y -= Control.lineheight;
                } else if ((anchor & Graphics.VCENTER) > 0) {
                    y -= Control.lineheight >>> 1;
                } else if ((anchor & Graphics.BASELINE) > 0) {
                    y -= Control.baseline;
                }

                if ((anchor & Graphics.RIGHT) > 0) {
                    x -= width;
                } else if ((anchor & Graphics.HCENTER) > 0) {
                    x -= width >>> 1;
                }
            }

            int cid, chr;
            int clength = active_chars.length;
            int xStart = x;

            for (int i = start; i < stop; i++) {
                chr = chars.charAt(i) & 0xff;

                if (chr == 0) {
                    continue;
                }

                if ((cid = active_cm[chr] & 0xff) == 0xff) {
                    continue;
                }
                int w = active_cw[cid];

                if (cid < clength) {
                    int y2 = y + active_cyoff[cid];

                    g.drawImage(active_chars[cid], x, y2, 20);
                    if (active_decorationMap != null) {
                        if (chr >= active_decorationoffset) {
                            int dec = active_decorationMap[chr - active_decorationoffset] & 0xff;
                            if (dec != 0xff) {
                                int x2 = x + (w - active_cw[dec]) / 2;
                                Image decImg = active_chars[dec];
                                // Top-left anchoring lifted by the decoration's own height places
                                // it the same way as the bottom-anchored draw in the byte version.
                                g.drawImage(decImg, x2, y2 - active_decorationspacing-decImg.getHeight(), 20);
                            }
                        }
                    }
                }

                x += active_charspacing + w;
            }

            return x - xStart - 1;
        } else {
            try {
                String sub = chars.substring(start, stop);

                return printJavaString(g, sub, x, y, anchor);
            } catch (Exception ex) {
            }
        }

        return 0;
    }

    /**
     * Draws a String range with the active font; anchor 20 leaves the start point as given.
     */
    public static final int drawString(Graphics g, String chars, int start, int stop, int x, int y, int anchor) {
        if (chars == null) {
            return 0;
        }

        if (!builtin) {
            if (anchor != 20) {
                int width = stringWidth(chars, start, stop);

                if ((anchor & Graphics.BOTTOM) > 0) {
                    y -= Control.lineheight;
                } else if ((anchor & Graphics.VCENTER) > 0) {
                    y -= Control.lineheight >>> 1;
                } else if ((anchor & Graphics.BASELINE) > 0) {
                    y -= Control.baseline;
                }

                if ((anchor & Graphics.RIGHT) > 0) {
                    x -= width;
                } else if ((anchor & Graphics.HCENTER) > 0) {
                    x -= width >>> 1;
                }
            }

            int cid, chr;
            int clength = active_chars.length;
            int xStart = x;

            for (int i = start; i < stop; i++) {
                chr = chars.charAt(i) & 0xff;

                if (chr == 0) {
                    continue;
                }

                if ((cid = active_cm[chr] & 0xff) == 0xff) {
                    continue;
                }

                int w = active_cw[cid];

                if (cid < clength) {
                    int y2 = y + active_cyoff[cid];

                    g.drawImage(active_chars[cid], x, y2, 20);

                    if (active_decorationMap != null) {
                        if (chr >= active_decorationoffset) {
                            int dec = active_decorationMap[chr - active_decorationoffset] & 0xff;

                            if (dec != 0xff) {
                                int x2 = x + (w - active_cw[dec]) / 2;
                                Image decImg = active_chars[dec];
                                g.drawImage(decImg, x2, y2 - active_decorationspacing - decImg.getHeight(), 20);
                            }
                        }
                    }
                }

                x += active_charspacing + w;
            }

            return x - xStart - 1;
        } else {
            try {
                String sub = chars.substring(start, stop);

                return printJavaString(g, sub, x, y, anchor);
            } catch (Exception ex) {
            }
        }

        return 0;
    }

}
