package TalriTia.Pet.Vet;

/**
 * Menu look settings. Colors are packed 24-bit 0xRRGGBB values with no alpha byte. All fields are
 * compile-time constants and are inlined into the classes that read them, so edits need those
 * classes rebuilt.
 */
public class MISCat
{
	public static final boolean USE_MENU_SHADOWS = false;
	public static final boolean USE_STATIC_SELECTION_IMAGES = false;
	public static final boolean ANIMATED_MENU_SELECTOR = true;

	/**
	 * Each channel is 0x40, a dark grey.
	 */
	public static final int SHADOW_SHADE = 0x404040;

	public static final boolean POPUP_HEADING_VISIBLE = false;

	public static final boolean USE_ALTERED_COLOR_LISTS = false;
	
	public static final boolean VIRUAL_KEYBOARD = false;

	public static final int COL_MENU_BG_ALT = 0x869580;// BG COLOR FOR TOUCH
	// LEFT AND RIGHT OF
	// MENU ITEM ALSO WHEN PRESSED

	public static final int COL_MENU_BG = 0xffd859;// BG COLOR FOR MENUS
	public static final int COL_MENU_BORDER = 0xbf690d;// BORDER COLOR FOR MENUS

	public static final int COL_CHECKBOX = 0x00ff00;
	
	public static final int COL_INPUT_FRAME = 0xffd859;
	public static final int COL_INPUT_BG = 0xe0e0e0;
	
	public static final int COL_MENU_SELECTION = 0xbf690d;// BG COLOR FOR MENU
	// SELECTION RECT

	public static final int COL_MENU_BORDER_DARK = 0x7f3908;// DARK COLOR FOR
	// MENU BORDERS
	public static final int COL_MENU_BORDER_LIGHT = 0xcf893b;// LIGHT COLOR FOR
	// MENU
	// BORDERS

	public static final int COL_IMG_SELECT_BORDER = 0x10a010;
	public static final int COL_IMG_SELECT_BORDER_DARK = 0x057005;
	public static final int COL_IMG_SELECT_LIGHT = 0x30a030;

	public static final int COL_QUESTION_BG = 0xffd859;// BG COLOR FOR QUESTIONS
	/**
	 * This is the same value as COL_QUESTION_BG, so the border shows no contrast against the fill.
	 */
	public static final int COL_QUESTION_BORDER = 0xffd859;// BORDER COLOR FOR QUESTIONS
	public static final int COL_QUESTION_SELECTION = 0xbf690d;// SELECTION COLOR FOR QUESTIONS
	/**
	 * The dark and light shades bracket the 0xffd859 fill: green drops to 0x99 here and rises to
	 * 0xf9 in the light shade, against 0xd8 in the fill.
	 */
	public static final int COL_QUESTION_BORDER_DARK = 0xff991d;// DARK COLOR FOR
	public static final int COL_QUESTION_BORDER_LIGHT = 0xfff9db;// LIGHT COLOR
	// FOR QUESTION
	// BORDERS

	public static final int COL_LOAD = 0xffb100;
	public static final int COL_LOAD_BORDER= 0x0;
	public static final int COL_LOAD_DARK = 0xefa100;
	public static final int COL_LOAD_LIGHT = 0xffd120;
	public static final int COL_LOAD_FILL= 0xffffff;

	public static final int COL_MENU_SLIDER_BG = 0x677463;//BG COLOR FOR SLIDER
	public static final int COL_MENU_SLIDER_FG = 0xbf690d;//FG COLOR FOR SLIDER

	public static final int MENU_SLIDER_WIDTH = 4;

	public static final int QUESTION_ARROW_SIZE = 16;

	public static final int MENU_TOP_HEADER_OFFSET_Y = 0;
	public static final int MENU_SIDE_PADDING = 4;

}
