package TalriTia.Pet.Vet;

/**
 * Device Capabilities file
 */
public class Device
{
    /**
     * TOUCH_SCREEN is device capable of receiving PointerEvents
     */
    public static final boolean TOUCH_SCREEN = true;
    /**
     * MIDP_20 is Mobile Information Device Profile 2.0 supported
     */
    public static final boolean MIDP_20 = true;
    /**
     * CLDC_11 is Connected Limited Device Configuration 1.1 supported
     */
    public static final boolean CLDC_11 = true;
    /**
     * NOKIA_UI is Nokia UI supported
     */
    public static final boolean NOKIA_UI = true;

    /**
     * All fields here are compile-time constants fixed per build, not runtime queries of the
     * device.
     */
    public static final int SCREEN_WIDTH = 360;
    /**
     * VOLUME_CONTROL is sounds volume control supported
     */
    public static final boolean VOLUME_CONTROL = true;
    /**
     * SND_MIDI is MIDI audio format supported
     */
    public static final boolean SND_MIDI = true;
    /**
     * SND_WAVE is WAVE audio format supported
     */
    public static final boolean SND_WAVE = true;
    /**
     * SND_MP3 is MP3 audio format supported
     */
    public static final boolean SND_MP3 = true;
    /**
     * SND_AMR is AMR audio format supported
     */
    public static final boolean SND_AMR = true;
    /**
     * MIDI_TRACKS is number of MIDI tracks for current device
     */
    public static final int MIDI_TRACKS = 24;
    /**
     * ALPHA_BLENDING is brightness (alpha channel) blending supported
     */
    public static final int ALPHA_BLENDING = 256;
    /**
     * JAR_SIZE_KILOBYTES is maximum JAR size in kilobytes
     */
    public static final int JAR_SIZE_KILOBYTES = 10000;
    
    /**
     * Indicates if current build is emulator
     */
    public static final boolean WTK_EMULATOR = false;
    /**
     * DEVICE_BRAND is device brand
     */
    public static final String DEVICE_BRAND = "Nokia";
    /**
     * BRANDCODE is ID of the device manufacturer
     */
    public static final int BRANDCODE = 10;
    
    /**
     * BRANDCODE_ALCATEL is ID of manufacturer Alcatel
     */
    public static final int BRANDCODE_ALCATEL = 0;
    /**
     * BRANDCODE_AMOI is ID of manufacturer Amoi
     */
    public static final int BRANDCODE_AMOI = 1;
    /**
     * BRANDCODE_BENQ is ID of manufacturer BenQ
     */
    public static final int BRANDCODE_BENQ = 2;
    /**
     * BRANDCODE_BENQSIEMENS is ID of manufacturer BenQ-Siemens
     */
    public static final int BRANDCODE_BENQSIEMENS = 3;
    /**
     * BRANDCODE_HTC is ID of manufacturer HTC
     */
    public static final int BRANDCODE_HTC = 4;
    /**
     * BRANDCODE_HUAWEI is ID of manufacturer Huawei
     */
    public static final int BRANDCODE_HUAWEI = 5;
    /**
     * BRANDCODE_LG is ID of manufacturer LG
     */
    public static final int BRANDCODE_LG = 6;
    /**
     * BRANDCODE_MOTOROLA is ID of manufacturer Motorola
     */
    public static final int BRANDCODE_MOTOROLA = 7;
    /**
     * BRANDCODE_NEC is ID of manufacturer NEC
     */
    public static final int BRANDCODE_NEC = 8;
    /**
     * BRANDCODE_NEONODE is ID of manufacturer Neonode
     */
    public static final int BRANDCODE_NEONODE = 9;
    /**
     * BRANDCODE_NOKIA is ID of manufacturer Nokia
     */
    public static final int BRANDCODE_NOKIA = 10;
    /**
     * BRANDCODE_PANASONIC is ID of manufacturer Panasonic
     */
    public static final int BRANDCODE_PANASONIC = 11;
    /**
     * BRANDCODE_PHILIPS is ID of manufacturer Philips
     */
    public static final int BRANDCODE_PHILIPS = 12;
    /**
     * BRANDCODE_SAGEM is ID of manufacturer Sagem
     */
    public static final int BRANDCODE_SAGEM = 13;
    /**
     * BRANDCODE_SAMSUNG is ID of manufacturer Samsung
     */
    public static final int BRANDCODE_SAMSUNG = 14;
    /**
     * BRANDCODE_SANYO is ID of manufacturer Sanyo
     */
    public static final int BRANDCODE_SANYO = 15;
    /**
     * BRANDCODE_SENDO is ID of manufacturer Sendo
     */
    public static final int BRANDCODE_SENDO = 16;
    /**
     * BRANDCODE_SHARP is ID of manufacturer Sharp
     */
    public static final int BRANDCODE_SHARP = 17;
    /**
     * BRANDCODE_SIEMENS is ID of manufacturer Siemens
     */
    public static final int BRANDCODE_SIEMENS = 18;
    /**
     * BRANDCODE_SONY is ID of manufacturer SonyEricsson's parent - Sony
     */
    public static final int BRANDCODE_SONY = 19;
    /**
     * BRANDCODE_SONYERICSSON is ID of manufacturer SonyEricsson
     */
    public static final int BRANDCODE_SONYERICSSON = 20;
    /**
     * BRANDCODE_QTEK is ID of manufacturer Qtek.
     */
    public static final int BRANDCODE_QTEK = 21;
    /**
     * BRANDCODE_VKMOBILE is ID of manufacturer VKMobile.
     */
    public static final int BRANDCODE_VKMOBILE = 22;
    
    // phone keys codes - defined here for all devices
    /**
     * KEY_CODE_UP is key code for UP button
     */
    public static final int KEY_CODE_UP = -1;
    /**
     * KEY_CODE_DOWN is key code for DOWN button
     */
    public static final int KEY_CODE_DOWN = -2;
    /**
     * KEY_CODE_LEFT is key code for LEFT button
     */
    public static final int KEY_CODE_LEFT = -3;
    /**
     * KEY_CODE_RIGHT is key code for RIGHT button
     */
    public static final int KEY_CODE_RIGHT = -4;
    /**
     * KEY_CODE_FIRE is key code for FIRE(middle) button
     */
    public static final int KEY_CODE_FIRE = -5;
    /**
     * KEY_CODE_SCREEN_LEFT is key code for SCREEN LEFT button
     */
    public static final int KEY_CODE_SCREEN_LEFT = -6;
    /**
     * KEY_CODE_SCREEN_RIGHT is key code for SCREEN RIGHT button
     */
    public static final int KEY_CODE_SCREEN_RIGHT = -7;
    /**
     * KEY_CODE_CLEAR is key code for CLEAR button
     */
    public static final int KEY_CODE_CLEAR = -8;
    /**
     * KEY_CODE_BACK is key code for BACK button
     */
    public static final int KEY_CODE_BACK = -11;
    
    /**
     * KEY_CODE_FIRE_ALT1 is alternative key code for FIRE(middle) button
     */
    public static final int KEY_CODE_FIRE_ALT1 = 2147483410;
    /**
     * KEY_CODE_FIRE_ALT2 is another alternative key code for FIRE(middle) button
     */
    public static final int KEY_CODE_FIRE_ALT2 = 2147483411;
    /**
     * KEY_CODE_FIRE_ALT3 is another alternative key code for FIRE(middle) button
     */
    public static final int KEY_CODE_FIRE_ALT3 = 2147483412;
}
