/*
 * Models menus and their entries as one class, where the type byte decides which slots of the
 * generic pObject and pInt arrays are used; the index constants below name those slots for each
 * type. Factory methods build entries, addMenuEntry stacks them under a menu descriptor, and
 * setCurrent, addHistory and historyBack track the shown menu in a ring buffer of recent menus.
 * update eases the selection highlight toward its target in 16.16 fixed point. paint scrolls and
 * draws a menu through shared static paint coordinates, while keyPressed and the pointer handlers
 * dispatch input by type to listeners. A separate static question dialog keeps its state in
 * statics shared by askQuestion, paintQuestion, keyPressedQuestion and pointerQuestion.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;

public class MenuObject
{
    /**
     * STYLE_DEFAULT names a row of STYLE_SPEC, while the STYLE_SPEC_* values name columns within a
     * row, so both being 0 is not a clash.
     */
    public static final int
	STYLE_DEFAULT = 0,
	STYLE_SPEC_BACKGROUND = 0,
	STYLE_SPEC_SELECTION = 1,
	STYLE_SPEC_HEADER = 2,
	STYLE_SPEC_ANIMATED = 3;
	
    /**
     * Compared against the STYLE_SPEC_SELECTION column of a style row; paintSelection draws only
     * the LINE kind, and addMenuEntry shifts entries right by one marker frame for the MARKER
     * kind.
     */
    public static final int
	SELECTION_TYPE_LINE = 0,
	SELECTION_TYPE_MARKER = 1,
	SELECTION_TYPE_TILE_MARKER = 2;

    /**
     * Type codes index the int_count and object_count tables directly, so they must stay
     * contiguous from 0 and in the same order as those tables' rows.
     */
    static final byte
	TYPE_UNKNOWN = 0,
	TYPE_MENU_DESCRIPTOR = 1,
	TYPE_ACTION = 2,
	TYPE_TOGGLE = 3,
	TYPE_VOLUME = 4,
	TYPE_INPUT = 5,
	TYPE_MENU_LINK = 6,
	TYPE_CHECKBOX = 7,
	TYPE_TEXT = 8,
	TYPE_IMAGE = 9,
	TYPE_VALUE = 10;
	
    public static final boolean
	useBackground = false,
	DEBUG = false,
	HISTORY_DEBUG = false,
	USE_STATIC_SELECTION_IMAGES = false,
	USE_ANIMATED_SELECTOR = true,
	USE_ALTERED_LIST_COLORS = false,
	USE_SHADOWS = false;
	
    /**
     * object_ prefixed values index pObject for the named type, and each object_X_count must
     * exceed the highest index, because the constructor sizes pObject from it.
     */
    public static final int
	object_IMAGE_count = 3,
	object_IMAGE_IMAGE = 0,
	object_IMAGE_LABEL = 1,
	object_IMAGE_SUBLABEL = 2;
	
    /**
     * int_ prefixed values index pInt, and type_X_count is the pInt length that int_count hands
     * the constructor for that type.
     */
    public static final int
	int_IMAGE_STARS = 0,
	int_IMAGE_PRICE = 1,
	type_IMAGE_count = 2;
		
    public static final int
	object_VALUE_count = 2,
	object_VALUE_VALUE = 0,
	object_VALUE_STRING = 1;
	
    public static final int
	int_VALUE_LAST_VALUE = 0,
	type_VALUE_count = 1;
	
    public static final int
	object_INPUT_count = 2,
	object_INPUT_INPUT = 0,
	object_INPUT_CHARSET = 1;
		
    /**
     * bool_ slots live in pInt as 0 for false and 1 for true, and are set that way by createInput
     * and keyPressedInput.
     */
    public static final int
	int_INPUT_MAX = 0,
	int_INPUT_MIN = 1,
	bool_INPUT_NUMERIC = 2,
	bool_INPUT_PASSWORD = 3,
	bool_INPUT_ACTIVE = 4,
	type_INPUT_count = 5;
	
    public static final int
	object_TOGGLE_count = 2,
	object_TOGGLE_LIST = 0,
	object_TOGGLE_VALUE = 1;
		
    public static final int
	object_CHECKBOX_count = 1,
	object_CHECKBOX_VALUE = 0;
		
   public static final int object_VOLUME_count = 1,
                           object_VOLUME_VALUE = 0;

    /**
     * Menu descriptor pInt slots: TARGET/PRESENT selection position and size hold 16.16 fixed
     * point pixels, short_ slots are written through a short cast, and X, Y, WIDTH and HEIGHT are
     * filled by setPosition.
     */
    public static final int
	int_MENU_STYLE = 0,
	short_MENU_SELECTED_ENTRY = 1,
	int_MENU_TARGET_SELECTION = 2,
	int_MENU_PRESENT_SELECTION = 3,
	int_MENU_TARGET_SELECTION_SIZE = 4,
	int_MENU_PRESENT_SELECTION_SIZE = 5,
	short_MENU_TRANSLATION_Y = 6,
	int_MENU_X = 7,
	int_MENU_Y = 8,
	int_MENU_WIDTH = 9,
	int_MENU_HEIGHT = 10,
	type_MENU_count = 11;

    /**
     * A descriptor holds its heading string, a Vector of entry MenuObjects and an optional popup
     * whose parent is set to the descriptor.
     */
    public static final int
	object_MENU_HEADING = 0,
	object_MENU_ENTRIES = 1,
	object_MENU_POPUP = 2,
	object_MENU_count = 3;

    /**
     * Action entries have only one object slot, so the LINK index exists only for menu links;
     * paintAction checks pObject.length before reading it.
     */
    public static final int
	object_MENULINK_LABEL = 0,
	object_MENULINK_LINK = 1,
	object_MENULINK_count = 2;

    public static final int
	object_ACTION_LABEL = 0,
	object_ACTION_count = 1;

    /**
     * PARSED holds a short array with two values per line, so getHeight takes its length / 2 as
     * the line count.
     */
    public static final int
	object_TEXT_TEXT = 0,
	object_TEXT_PARSED = 1,
	object_TEXT_count = 2;

    public static final int
	int_TEXT_PARSE_WIDTH = 0,
	type_TEXT_count = 1;

    /**
     * pInt[int_MENU_STYLE] indexes this table, so with a single row only style 0 works; any other
     * style throws in addMenuEntry or paintSelection.
     */
    public static final int[][] STYLE_SPEC = new int[][] {
	{ 1, SELECTION_TYPE_LINE, 1, 1 }, // STYLE_DEFAULT
    };

    /**
     * Set by paint() for the menu being drawn and read by its entries' paint methods and
     * getAnchorX during that same call.
     */
    public static int
	paintX,
	paintY,
	paintW,
	paintH,
	selectionType = SELECTION_TYPE_LINE,
	selectionMarkerFrames = 6,
	paintIndex = 0;
		
    public static MenuObject currentMenu = null;

    public static Image menuBackground;

    /**
     * Indexed by the type byte: the constructor allocates pObject or pInt only when the count is
     * above zero, so types with 0 here keep a null array for it.
     */
    private static final int[]
	int_count = new int[] {
	0,	// TYPE_UNKNOWN
	type_MENU_count,	// TYPE_MENU_DESCRIPTOR
	0,	// TYPE_ACTION
	0,	// TYPE_TOGGLE
	0,	// TYPE_VOLUME
	type_INPUT_count,	// TYPE_INPUT
	0,	// TYPE_MENU_LINK
	0,	// TYPE_CHECKBOX
	type_TEXT_count,	// TYPE_TEXT
	type_IMAGE_count,	// TYPE_IMAGE
	type_VALUE_count,	// TYPE_VALUE
    },
	
	object_count = new int[] {
	0,		// TYPE_UNKNOWN
	object_MENU_count,		// TYPE_MENU_DESCRIPTOR
	object_ACTION_count,		// TYPE_ACTION
	object_TOGGLE_count,		// TYPE_TOGGLE
	object_VOLUME_count,		// TYPE_VOLUME
	object_INPUT_count,		// TYPE_INPUT
	object_MENULINK_count,		// TYPE_MENU_LINK
	object_CHECKBOX_count,	// TYPE_CHECKBOX
	object_TEXT_count,	// TYPE_TEXT
	object_IMAGE_count,	// TYPE_IMAGE
	object_VALUE_count,	// TYPE_VALUE
    };

    /**
     * historyIndex is the slot of the newest menu (-1 when empty), and historyLen is how many
     * steps historyBack can still take (-1 when empty).
     */
    public static final int
	HISTORY_MAX = 10;
    public static int
	historyIndex = -1,
	historyLen = -1;

    public static MenuObject[] history = new MenuObject[HISTORY_MAX];

    public static Image top = null, bot = null, selectionMarker = null, staticSelectedImage = null, staticUnSelectedImage = null, backImage = null;

    /**
     * Question dialog state: alt1 and alt2 index Control.lang for the button labels, or are -1 for
     * no button; qSelection is the chosen button (0 or 1) and qScroll the first visible text line.
     */
    static int alt1, alt2;
    static String question;
    static boolean forceFancyPaint = false;
    static boolean askQuestion = false;
    static int qSelection = 0;
    static boolean workingIndicator = false;
    static boolean questionPainted = false;
    static int qid, qScroll;
    static ActionListener questionListener;

    public static boolean inputHelpActive = false;
    public static int inputHelpX, inputHelpY;
    /**
     * Cached parse of question; askQuestion re-parses only when a different string reference
     * arrives.
     */
    static short[] parsedQuestion;

    /**
     * Filled by getTrueCoords with the owning menu's rectangle inset by 2 pixels, for pointer hit
     * testing.
     */
    public static int trueX, trueY, trueW, trueH, trueTranslation;

    boolean selected = false;
    boolean passive = false;
    /**
     * menuHeight and menuWidth are pixel sizes from setSize; for a descriptor, addMenuEntry then
     * grows them to cover all entries.
     */
    short menuHeight = 0, menuWidth = 0;
    MenuObject parent;
    int anchor;
    boolean newIcon;
    int action, param;

    public Object[] pObject;
    public int[] pInt;
    
    byte type;
    short label;
    /**
     * py is the entry's top in pixels relative to the menu's first entry, and px is its horizontal
     * offset, both set by addMenuEntry.
     */
    short px, py;
    ActionListener actionListener;

    /**
     * label is an index into Control.lang or -1; the per-type slot arrays are allocated here, so
     * the factories fill slots right after construction.
     */
    private MenuObject(byte type, short label, int action, int param, ActionListener actionListener) {
	if (object_count[type] > 0)
	    pObject = new Object[object_count[type]];
	if (int_count[type] > 0)
	    pInt = new int[int_count[type]];

	this.type = type;
	this.label = label;
	this.action = action;
	this.param = param;
	this.actionListener = actionListener;
    }

    /**
     * Records the menu in history before it becomes current, so historyBack can return to the
     * previous one.
     */
    public static void setCurrent(MenuObject menu) {
	addHistory(menu);
	currentMenu = menu;
    }

    /**
     * Pushes only when the menu differs by reference from the newest entry, so re-showing the same
     * menu adds no step; the index wraps, so the eleventh push overwrites the oldest slot (index 9
     * becomes 0).
     */
    public static void addHistory(MenuObject menu) {
	if ((historyIndex <= -1) || (history[historyIndex] != menu)) {
	    historyIndex = (historyIndex + 1) % HISTORY_MAX;
	    historyLen ++;
	    history[historyIndex] = menu;
	    // historyLen starts at -1, so after the first push it is 0 and counts the steps that
	    // historyBack can still take: at most HISTORY_MAX - 1, as one slot holds the newest menu.
	    if (historyLen >= HISTORY_MAX)  historyLen = HISTORY_MAX - 1;
	}
    }

    /**
     * Only resets the counters; old references stay in the array until later pushes overwrite
     * them.
     */
    public static void clearHistory() {
	historyLen = -1;
	historyIndex = -1;
    }

    /**
     * Example: after pushing A, B and C (index 2, len 2), back goes to B (len 1), then to A (len
     * 0), and a further back shows def and empties the history.
     */
    public static void historyBack(MenuObject def) {
	if (historyLen <= 0) {
	    currentMenu = def;
	    MenuObject.clearHistory();
	} else {
	    historyLen --;
	    historyIndex = (historyIndex + HISTORY_MAX - 1) % HISTORY_MAX;
	    currentMenu = history[historyIndex];
	}
    }

    /**
     * With two buttons the second one starts selected (qSelection 1), with at most one the first;
     * the text is wrapped to the screen width less three margins, and the painted flag is cleared
     * so the new question is drawn.
     */
    public static void askQuestion(String q, int a1, int a2, boolean wait, int qi, ActionListener listener) {
	askQuestion = true;
	alt1 = a1;
	alt2 = a2;
	workingIndicator = wait;
	qid = qi;
	questionListener = listener;
	qSelection = a2 == -1 ? 0 : 1;
	qScroll = 0;
	if (question != q) {
	    question = q;
	    parsedQuestion = Control.prepareMessage(Control.SCREEN_WIDTH - Game.QUESTION_MARGIN * 3, q);
	}
	questionPainted = false;
    }

    /**
     * Centres a box two margins narrower than the screen, with its height taken from the line
     * count (parsedQuestion.length / 2) and two more lines for buttons. Subtracting translateY
     * keeps the box at the top of the screen under any translation, and it is centred vertically
     * when the canvas differs from the true screen size.
     */
    public static void paintQuestion(Graphics g) {
  questionPainted = true;
  int w = Control.SCREEN_WIDTH - Game.QUESTION_MARGIN * 2;
  int h = Control.lineheight * parsedQuestion.length/2 + 4;
  int x = (Control.SCREEN_WIDTH - w) / 2;
  int y = -g.getTranslateY() + Game.QUESTION_MARGIN;
  int cw = Main.ctrl.getWidth();
  int ch = Main.ctrl.getHeight();
  if ((cw != Control.trueScreenWidth) || (ch != Control.trueScreenHeight)) {
    y = y + (ch - Control.trueScreenHeight) / 2;
  }
  g.setClip(g.getTranslateX(), g.getTranslateY(), Control.trueScreenWidth, Control.trueScreenHeight);
 
	if ((alt1 != -1) || (alt2 != -1))  h += Control.lineheight * 2;
 // Shrinks the box so that it plus two margins fits inside SCREEN_HEIGHT; text beyond that is
 // reached by scrolling.
 if (y + h + Game.QUESTION_MARGIN * 2 > Control.SCREEN_HEIGHT)  h = Control.SCREEN_HEIGHT - y - Game.QUESTION_MARGIN * 2 + 4;
 int textHeight = h;
	if ((alt1 != -1) || (alt2 != -1))  textHeight -= Control.lineheight * 2;
 // Limits scrolling so that the last line stays in view; with 10 lines, a lineheight of 20 and a
 // textHeight of 100, any qScroll above 6 becomes (220 - 100) / 20 = 6.
 if ((parsedQuestion.length/2 - qScroll + 1) * Control.lineheight < textHeight) qScroll = (((parsedQuestion.length/2 + 1) * Control.lineheight) - textHeight) / Control.lineheight;
	// The wider clip leaves room for the sign box border drawn around the text area.
	g.setClip(x - 50, y - 50, w + 100, h + 100);
	Control.paintsignBox(g, x - 1, y, w + 2, h);
	g.setClip(x, y, w, textHeight);
 Control.drawMessagePrepared(g, question, parsedQuestion, qScroll, x + Game.QUESTION_TEXT_MARGIN, y + 3, w - Game.QUESTION_TEXT_MARGIN * 2, h, false);
	g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	// Buttons sit one and a half lines above the box bottom, inside the two extra lines reserved
	// for them.
	int alty = y + h - Control.lineheight * 3 / 2;
	g.setColor(0xbf690d);
 forceFancyPaint = true;
	// Each button bar is centred on a quarter or three-quarter point and reaches one label width
	// to each side: a left cap, middle tiles stepped by the tile width, then a right cap.
	if ((alt1 != -1) && (alt2 != -1)) {
   int bx;
   int offset = 5;
// Bars drop 5 pixels except at density 1.0 on screens under 1100 pixels high, where they stay
// level with the label row.
if( Main.Density == 1.0f && Main.Screen_height<1100) offset=0;
	 g.drawImage(Game.imgButtonBar[1], x + (w / 4) - Control.stringWidth(Control.lang[alt1]) , alty + offset, 20|4);
	 for(bx = x + (w / 4) - Control.stringWidth(Control.lang[alt1]); bx < x + (w / 4)+ Control.stringWidth(Control.lang[alt1]); bx += Game.imgButtonBar[0].getWidth()){
	  g.drawImage(Game.imgButtonBar[0], bx, alty + offset, 20);
	 }
	      	 g.drawImage(Game.imgButtonBar[2], x + (w / 4) + Control.stringWidth(Control.lang[alt1]), alty + offset, 20);
   	 g.drawImage(Game.imgButtonBar[1], x + (w *3/4) - Control.stringWidth(Control.lang[alt2]) , alty + offset, 20|4);
	 for(bx = x + (w * 3/4) - Control.stringWidth(Control.lang[alt2]); bx < x + (w * 3/4)+ Control.stringWidth(Control.lang[alt2]); bx += Game.imgButtonBar[0].getWidth()){
	  g.drawImage(Game.imgButtonBar[0], bx, alty + offset, 20);
	 }
	      	 g.drawImage(Game.imgButtonBar[2], x + (w * 3/4) + Control.stringWidth(Control.lang[alt2]), alty + offset, 20);
 int bar_x = x + (qSelection == 0 ? (w / 4) : (w * 3/4));
	g.setClip(bar_x - w/6, 0, w/3, Control.SCREEN_HEIGHT);
 g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	// Labels are drawn centred on the same quarter and three-quarter points as their bars.
	Control.drawString(g, Control.lang[alt1], x + (w / 4), alty, 20|1);
	Control.drawString(g, Control.lang[alt2], x + (w * 3/4), alty, 20|1);
	} else if (alt1 != -1) {
   int bx;
   int offset = 5;
if( Main.Density == 1.0f && Main.Screen_height<1100) offset=0;
	 g.drawImage(Game.imgButtonBar[1], x + (w / 2) - Control.stringWidth(Control.lang[alt1]) , alty +offset, 20|4);
	 for(bx = x + (w / 2) - Control.stringWidth(Control.lang[alt1]); bx < x + (w / 2)+ Control.stringWidth(Control.lang[alt1]); bx += Game.imgButtonBar[0].getWidth()){
	  g.drawImage(Game.imgButtonBar[0], bx, alty + offset, 20);
	 }
	      	 g.drawImage(Game.imgButtonBar[2], x + (w / 2) + Control.stringWidth(Control.lang[alt1]), alty +offset, 20);
 int bar_x = x + (w / 2);
	g.setClip(bar_x - w * 4/10, 0, w * 8/10, Control.SCREEN_HEIGHT);
 g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	Control.drawString(g, Control.lang[alt1], x + (w / 2), alty, 20|1);
	}
 forceFancyPaint = false;
 // scroll bar when the text does not fit
 if (textHeight < parsedQuestion.length/2 * Control.lineheight)  {
  g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  // Thumb offset and length scale with the visible fraction; for example textHeight 100,
  // fullTextHeight 200 and qScroll * lineheight 40 give thumbY 20 and a thumb 50 pixels long.
  int fullTextHeight = parsedQuestion.length/2 * Control.lineheight - Control.TILE_SIZE/4;
  int thumbY = ((qScroll * Control.lineheight) * textHeight) / fullTextHeight;
  g.setColor(0xa0a060);
  g.fillRect(x + w - Control.TILE_SIZE/6, Control.TILE_SIZE/4 + y, 3, textHeight);
  g.setColor(0x303000);
  g.fillRect(x + w - Control.TILE_SIZE/6, Control.TILE_SIZE/4 + y + thumbY, 3, (textHeight * textHeight) / fullTextHeight);
 }
 // Below the box a bar w / 6 wide slides with time, its offset taken from thisTime times the
 // screen width (masked to 24 bits) / 2000, modulo w + iw, starting iw left of x so it enters from
 // the left edge.
 if (workingIndicator) {
 	g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  int iw = w / 6;
  int ih = Control.lineheight / 3;
  Control.paintBox(g, x, y + h + 4, w, ih + 4, MISCat.COL_QUESTION_BG, MISCat.COL_QUESTION_BORDER_LIGHT, MISCat.COL_QUESTION_BORDER, MISCat.COL_QUESTION_BORDER_DARK);
  g.setColor(0);
  g.setClip(x + 2, 0, w - 4, Control.SCREEN_HEIGHT);
  int ix = x - iw + (int) (Control.thisTime * Control.SCREEN_WIDTH & 0xffffffL) / 2000 % (w + iw);
  g.fillRect(ix, y + h + 4 + 2, iw, ih);
 }
    }

    /**
     * Draws a one-pixel light top line, a one-pixel dark bottom line and a middle band h - 2 high,
     * so h should be at least 2.
     */
    public static void paintShadedBar(Graphics g, int x, int y, int w, int h) {
 	g.setColor(MISCat.COL_MENU_BORDER_LIGHT);
 	g.fillRect(x, y, w, 1);
 	g.setColor(MISCat.COL_MENU_BORDER);
 	g.fillRect(x, y + 1, w, h - 2);
 	g.setColor(MISCat.COL_MENU_BORDER_DARK);
 	g.fillRect(x, y + h - 1, w, 1);
    }
 
    /**
     * Left and right flip the choice only when a second button exists. Fire, when a first button
     * exists, passes (qid, qSelection) to the listener and leaves the dialog state unchanged; with
     * no listener it closes the dialog itself. Down has no bound here, because paintQuestion
     * clamps qScroll on the next paint.
     */
    public static void keyPressedQuestion(int rawKeyCode, int keycode) {
        if (((alt2 != -1)) && ((keycode == Device.KEY_CODE_LEFT) || (keycode == Device.KEY_CODE_RIGHT))) {
          qSelection ^= 1;
        }
        if (((alt1 != -1)) && ((keycode == Device.KEY_CODE_FIRE))) {
   if (questionListener != null) {
    questionListener.answer(qid, qSelection);
   } else {
    askQuestion = false;
    Game.closeInGameMenu();
    question = null;
   }
  }
  else if (keycode == Device.KEY_CODE_UP) {
   if (qScroll > 0)  qScroll--;
  } else if (keycode == Device.KEY_CODE_DOWN) {
   qScroll ++;
  }
    }

    /**
     * Sizes are narrowed to short, so widths or heights above 32767 would wrap.
     */
    private void setSize() {
	menuWidth = (short) getWidth();
        menuHeight = (short) getHeight();
    }

    /**
     * int overloads narrow to short and delegate, here and in the factories below.
     */
    public static MenuObject createMenu(int style, int label, int heading, MenuObject popup,
                                        int action, int param, ActionListener listener) {
        return createMenu(style, (short) label, (short) heading, popup, action, param, listener);
    }

    /**
     * A heading of -1 leaves the heading slot null, so getWidth adds no text width for it. The
     * menu starts selected so paintMenuDescriptor draws its highlight, and setSize gives it the 4
     * pixel base height that addMenuEntry adds to.
     */
    public static MenuObject createMenu(int style, short label, short heading, MenuObject popup,
                                        int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_MENU_DESCRIPTOR, label, action, param, listener);
        o.pInt[int_MENU_STYLE] = style;
	if (heading != -1) {
	    o.pObject[object_MENU_HEADING] = Control.lang[heading];
	}
        o.pObject[object_MENU_POPUP] = popup;
	if (popup != null)    popup.parent = o;
        o.pObject[object_MENU_ENTRIES] = new Vector();
	o.selected = true;
	o.setSize();
        return o;
    }

    public static MenuObject createMenuLink(int label, MenuObject link, int action, int param, ActionListener listener) {
        return createMenuLink((short) label, link, action, param, listener);
    }
    /**
     * The label is looked up in Control.lang directly, so it must be a valid index, not -1.
     */
    public static MenuObject createMenuLink(short label, MenuObject link, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_MENU_LINK, label, action, param, listener);
        o.pObject[object_MENULINK_LINK] = link;
        o.pObject[object_MENULINK_LABEL] = Control.lang[label];
	o.setSize();
        return o;
    }

    public static MenuObject createAction(int label, int action, int param, ActionListener listener) {
        return createAction((short) label, action, param, listener);
    }
    public static MenuObject createAction(short label, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_ACTION, label, action, param, listener);
        o.pObject[object_ACTION_LABEL] = Control.lang[label];
	o.setSize();
        return o;
    }
    
    /**
     * Stores the given text instead of a Control.lang entry; the label field 0 is never read for
     * width, since getWidth uses the stored string for actions.
     */
    public static MenuObject createAction(String label, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_ACTION, (short) 0, action, param, listener);
        o.pObject[object_ACTION_LABEL] = label;
	o.setSize();
        return o;
    }
    
    public static MenuObject createValue(int label, int[] value, int action, int param, ActionListener listener) {
        return createValue((short) label, value, action, param, listener);
    }
    /**
     * value is kept by reference and value[0] is read at each paint, so the caller changes the
     * shown number by writing to its array.
     */
    public static MenuObject createValue(short label, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_VALUE, label, action, param, listener);
	o.pObject[object_VALUE_VALUE] = value;
	o.setSize();
        return o;
    }

    /**
     * value[0] is an index into toggleList, which holds Control.lang indices; keyPressedToggle
     * changes it in place so the caller's array sees the choice.
     */
    public static MenuObject createToggle(int label, short[] toggleList, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_TOGGLE, (short) label, action, param, listener);
        o.pObject[object_TOGGLE_LIST] = toggleList;
        o.pObject[object_TOGGLE_VALUE] = value;
	o.setSize();
        return o;
    }
    public static MenuObject createToggle(short label, short[] toggleList, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_TOGGLE, label, action, param, listener);
        o.pObject[object_TOGGLE_LIST] = toggleList;
        o.pObject[object_TOGGLE_VALUE] = value;
	o.setSize();
        return o;
    }

    /**
     * value[0] == 1 means checked; keyPressedMenuLink flips it with XOR, so it should hold only 0
     * or 1.
     */
    public static MenuObject createCheckBox(int label, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_CHECKBOX, (short) label, action, param, listener);
        o.pObject[object_CHECKBOX_VALUE] = value;
	o.setSize();
        return o;
    }
    public static MenuObject createCheckBox(short label, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_CHECKBOX, label, action, param, listener);
        o.pObject[object_CHECKBOX_VALUE] = value;
	o.setSize();
        return o;
    }
    
    /**
     * The input byte array is edited in place through Control's text routines once activated; a
     * null charset is replaced by CHARSET_ALPHANUM_LONG only when editing starts.
     */
    public static MenuObject createInput(short label, byte[] input,
					      byte min, byte max,
					      boolean password, boolean numeric, byte[][][] charset,
					      int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_INPUT, label, action, param, listener);
	o.pObject[object_INPUT_INPUT] = input;
        o.pInt[int_INPUT_MIN] = min;
        o.pInt[int_INPUT_MAX] = max;
        o.pInt[bool_INPUT_PASSWORD] = password ? 1 : 0;
        o.pInt[bool_INPUT_NUMERIC] = numeric ? 1 : 0;
        o.pObject[object_INPUT_CHARSET] = charset;
	o.setSize();
        return o;
    }

    /**
     * value[0] is a level from 0 to 100 in steps of 10, changed in place by key and pointer input.
     */
    public static MenuObject createVolume(int label, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_VOLUME, (short) label, action, param, listener);
        o.pObject[object_VOLUME_VALUE] = value;
	o.setSize();
        return o;
    }
    
    public static MenuObject createVolume(short label, int[] value, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_VOLUME, label, action, param, listener);
        o.pObject[object_VOLUME_VALUE] = value;
	o.setSize();
        return o;
    }

    /**
     * A label of -1 keeps getWidth away from the Control.lang lookup; the sublabel becomes "$"
     * followed by the price, or null when the price is -1.
     */
    public static MenuObject createImage(String label, int price, int stars, Image image, int action, int param, ActionListener listener) {
        MenuObject o = new MenuObject(TYPE_IMAGE, (short) -1, action, param, listener);
	o.pObject[object_IMAGE_LABEL] = label;
	o.pObject[object_IMAGE_SUBLABEL] = price == -1 ? null : ("$" + price);
	o.pObject[object_IMAGE_IMAGE] = image;
	o.pInt[int_IMAGE_PRICE] = price;
	o.pInt[int_IMAGE_STARS] = stars;
	o.setSize();
	return o;
    }
    
    public void addMenuEntry(MenuObject o, boolean passive) {
       addMenuEntry(o, passive, 0, 0, 20);
    }

    public void addMenuEntry(MenuObject o) {
	addMenuEntry(o, false);
    }
    
    /**
     * Works only on a menu descriptor, since it reads the style and entries slots. The first entry
     * is selected and the selection size is set to its height in 16.16; each later entry goes
     * directly below the previous one, plus the extra py gap. Example: a descriptor (height 4)
     * with two 20 pixel entries puts the second at py 20 and ends with menuHeight 44.
     */
    public void addMenuEntry(MenuObject o, boolean passive, int px, int py, int anchor) {
        int[] style = STYLE_SPEC[pInt[int_MENU_STYLE]];
        Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
	o.parent = this;
	o.passive = passive;
	o.anchor = anchor;
        boolean selectNext = false;
	if (menuEntries.isEmpty()) {
	    o.selected = true;
	    o.py = 0;
	    pInt[int_MENU_TARGET_SELECTION_SIZE] = pInt[int_MENU_PRESENT_SELECTION_SIZE] = o.menuHeight << 16;
	} else {
            MenuObject previous = (MenuObject) menuEntries.lastElement();
	    o.py = (short) (previous.py + previous.menuHeight);
                // When the previously selected last entry is passive, selection moves onto the new
                // entry; its index is the old selection + 1 because the previous entry was last.
                if (previous.passive && previous.selected)  selectNext = true;
	}
	o.py += py;
	o.px = (short) px;
	// The marker image holds selectionMarkerFrames frames side by side, so one frame's width is
	// reserved left of the entry.
	if ((style[STYLE_SPEC_SELECTION] == SELECTION_TYPE_MARKER) && (selectionMarker != null)) {
		o.px += selectionMarker.getWidth() / selectionMarkerFrames;
	}
        menuEntries.addElement(o);
		menuHeight += o.menuHeight + py;
		int width = o.menuWidth + px;
		if (menuWidth < width)  menuWidth = (short) width;
                if (selectNext)  selectEntry(pInt[short_MENU_SELECTED_ENTRY] + 1);
    }

    public void selectNextEntry() {
	selectNewEntry(1);
    }

    public void selectPreviousEntry() {
	selectNewEntry(-1);
    }
    
    /**
     * Adding size before the modulo keeps the index non-negative: with 3 entries, index 0 and
     * offset -1 give (0 + 3 - 1) % 3 = 2. The max countdown ends the loop after size + 2 passive
     * steps, and the entry reached then is selected even if passive.
     */
    public void selectNewEntry(int offset) {
        int selectedEntry = pInt[short_MENU_SELECTED_ENTRY];
        Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];

	int max = menuEntries.size();
	if (max == 0)  return;

	// skip passive entries, giving up after one full round
	while (true) {
	    int size = menuEntries.size();
	    selectedEntry = (short) ((selectedEntry + size + offset) % size);
            MenuObject next = (MenuObject) menuEntries.elementAt(selectedEntry);
            if (!next.passive) break;
	    if (max -- < 0)  break;
	}
        
        selectEntry(selectedEntry);
    }

    /**
     * index is not range checked, and the old selection index must still be valid. Only the target
     * position and size are set (in 16.16); update moves the drawn highlight toward them over
     * time.
     */
    public void selectEntry(int index) {
        Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
        MenuObject previousSelection = (MenuObject) menuEntries.elementAt(pInt[short_MENU_SELECTED_ENTRY]);
	previousSelection.selected = false;
	pInt[short_MENU_SELECTED_ENTRY] = (short) index;
        MenuObject newSelection = (MenuObject) menuEntries.elementAt(index);
	newSelection.selected = true;
	newSelection.parent.pInt[int_MENU_TARGET_SELECTION] = newSelection.py << 16;
	newSelection.parent.pInt[int_MENU_TARGET_SELECTION_SIZE] = newSelection.menuHeight << 16;
    }    

    /**
     * Starts from 12 pixels of padding. Toggles add the label and their widest option, and volumes
     * add ten bar steps. Inputs and check boxes add a line and a half but no label width, text
     * entries use their parse width alone, and images add their width plus the label.
     */
    public int getWidth() {
        int width = 12;

      String lbl = null;
      switch (type) {
  
      case TYPE_TOGGLE:
       width += Control.stringWidth(Control.lang[label]);
                short[] labels = (short[]) pObject[object_TOGGLE_LIST];
                int len, max = 0;
                for (int i = 0; i < labels.length; i ++) {
                  len = Control.stringWidth(Control.lang[labels[i]]);
                  if (len > max)  max = len;
                }
       width += max;
       return width;
       
      case TYPE_INPUT:
      case TYPE_CHECKBOX:
       width += Control.lineheight * 3 / 2;
       break;

      case TYPE_VOLUME:
       width += ((Control.lineheight - 1) / 2) * 10;
       return width;

      case TYPE_MENU_DESCRIPTOR:  lbl = (String) pObject[object_MENU_HEADING];  break;
      case TYPE_ACTION:           lbl = (String) pObject[object_ACTION_LABEL];  break;
      case TYPE_MENU_LINK:        lbl = (String) pObject[object_MENULINK_LABEL];  break;
      case TYPE_TEXT:
       width = pInt[int_TEXT_PARSE_WIDTH];
       return width;

      case TYPE_IMAGE:
       lbl = (String) pObject[object_IMAGE_LABEL];
       Image img = (Image) pObject[object_IMAGE_IMAGE];
       if (img != null) width += img.getWidth();
       break;

      default:
       if (label != -1)  width += Control.stringWidth(Control.lang[label]);
       return width;
      }

      if (lbl != null)  width += Control.stringWidth(lbl);
      return width;
    }
    
    /**
     * A missing or short image still gets two lines, for example with no image h is 0, which is
     * below lineheight, so h becomes 2 * lineheight.
     */
    public int getHeight() {
      int h;

      switch (type) {
      case TYPE_MENU_DESCRIPTOR:
       h = 4;
       break;
      case TYPE_VOLUME:
       h = Control.lineheight * 4/3;
       break;
      case TYPE_TEXT:
       short[] parsed = (short[]) pObject[object_TEXT_PARSED];
       h = parsed == null ? Control.lineheight : Control.lineheight * (parsed.length / 2);
       break;
      case TYPE_IMAGE:
       Image img = (Image) pObject[object_IMAGE_IMAGE];
       h = img == null ? 0 : img.getHeight() - 1;
       if (h < Control.lineheight)  h = Control.lineheight * 2;
       break;
      default:
       h = Control.lineheight;
      }

      return h;
    }
    
    /**
     * Only the LINE style paints here, and only when no menu marker image is loaded. The clip is
     * widened to the full screen width so the bar spans the screen, then restored; the bar is one
     * pixel shorter than the selection size.
     */
    public void paintSelection(Graphics g) {
        int targetSelection = pInt[int_MENU_TARGET_SELECTION];
        int presentSelection = pInt[int_MENU_PRESENT_SELECTION];
        int targetSelectionSize = pInt[int_MENU_TARGET_SELECTION_SIZE];
        int presentSelectionSize = pInt[int_MENU_PRESENT_SELECTION_SIZE];
        int[] style = STYLE_SPEC[pInt[int_MENU_STYLE]];
	    if (style[STYLE_SPEC_SELECTION] == SELECTION_TYPE_LINE) {
		int size = presentSelectionSize >> 16;
	      int cx = g.getClipX();
				int cy = g.getClipY();
	      int cw = g.getClipWidth();
	      int ch = g.getClipHeight();
		g.setClip(0, cy, Control.SCREEN_WIDTH, ch);
                if (Game.imgMenuMarker == null) {
                 g.setColor(MISCat.COL_MENU_SELECTION);
                 g.fillRect(0, paintY + (presentSelection >> 16), Control.SCREEN_WIDTH , size - 1);
                }
	    	g.setClip(cx, cy, cw, ch);
	    }
    }

    /**
     * Each step moves the value by (distance >> 8) times the elapsed time plus 1000 per time unit,
     * and clamps at the target so it never overshoots. Example: from 0 toward 20 << 16 with
     * updateDiff 16, posDiff is -81920, so present grows by 97920, about 1.5 pixels.
     */
    public void update(long updateDiff) {
	int updateRepeat = 1;
	boolean needRepaint = false;
	
	// positions and sizes are 16.16 fixed point values easing toward their targets
        int targetSelection = pInt[int_MENU_TARGET_SELECTION];
        int presentSelection = pInt[int_MENU_PRESENT_SELECTION];
        int targetSelectionSize = pInt[int_MENU_TARGET_SELECTION_SIZE];
        int presentSelectionSize = pInt[int_MENU_PRESENT_SELECTION_SIZE];
	
	while (updateRepeat > 0) {
	    {
		long posDiff = ((presentSelection - targetSelection) >> 8) * updateDiff;
		if (presentSelection < targetSelection) {
		    presentSelection -= posDiff - 1000 * updateDiff;
		    if (presentSelection > targetSelection)  presentSelection = targetSelection;
		    needRepaint = true;
		} else if (presentSelection > targetSelection) {
		    presentSelection -= posDiff + 1000 * updateDiff;
		    if (presentSelection < targetSelection)  presentSelection = targetSelection;
		    needRepaint = true;
		}
	    }
	    {
		long sizeDiff = ((presentSelectionSize - targetSelectionSize) >> 8) * updateDiff;
		if (presentSelectionSize < targetSelectionSize) {
		    presentSelectionSize -= sizeDiff - 1000 * updateDiff;
		    if (presentSelectionSize > targetSelectionSize)  presentSelectionSize = targetSelectionSize;
		    needRepaint = true;
		} else if (presentSelectionSize > targetSelectionSize) {
		    presentSelectionSize -= sizeDiff + 1000 * updateDiff;
		    if (presentSelectionSize < targetSelectionSize)  presentSelectionSize = targetSelectionSize;
		    needRepaint = true;
		}
	    }

	    updateRepeat = 0;
	}

        pInt[int_MENU_TARGET_SELECTION] = targetSelection;
        pInt[int_MENU_PRESENT_SELECTION] = presentSelection;
        pInt[int_MENU_TARGET_SELECTION_SIZE] = targetSelectionSize;
        pInt[int_MENU_PRESENT_SELECTION_SIZE] = presentSelectionSize;

 // The entries Vector must be non-empty here, or elementAt throws; an input being edited keeps
 // requesting repaints so its cursor blinks.
 if (needRepaint)  Control.needRepaint = true;
 Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
 MenuObject selectedEntry = (MenuObject) menuEntries.elementAt(pInt[short_MENU_SELECTED_ENTRY]);
 if (selectedEntry != null) {
  if (selectedEntry.type == TYPE_INPUT) {
   if (selectedEntry.pInt[bool_INPUT_ACTIVE] != 0) {
    Control.needRepaint = true;
   }
  }
 }
    }

    /**
     * Stores the screen rectangle that paint and getTrueCoords read.
     */
    public void setPosition(int x, int y, int w, int h) {
	pInt[int_MENU_X] = x;
	pInt[int_MENU_Y] = y;
	pInt[int_MENU_WIDTH] = w;
	pInt[int_MENU_HEIGHT] = h;
    }
    
    public int paint(Graphics g) {
	// The paint* statics are shared by all menus and are read by the entries' getAnchorX, so each
	// entry must be painted inside its own menu's paint call.
	paintX = pInt[int_MENU_X];
	paintY = pInt[int_MENU_Y];
	paintW = pInt[int_MENU_WIDTH];
	paintH = pInt[int_MENU_HEIGHT];
        int targetSelection = pInt[int_MENU_TARGET_SELECTION];
        int presentSelection = pInt[int_MENU_PRESENT_SELECTION];
        int targetSelectionSize = pInt[int_MENU_TARGET_SELECTION_SIZE];
        int presentSelectionSize = pInt[int_MENU_PRESENT_SELECTION_SIZE];

	// scroll so that the selection stays visible
	int end = (presentSelection + presentSelectionSize) >> 16;
	if (end > paintH - 4) {
	    int m = paintH - 4 - end;
	    if (m < pInt[short_MENU_TRANSLATION_Y])  pInt[short_MENU_TRANSLATION_Y] = (short) m;
	}
	// When the selection top sits above the visible part, the translation is raised to show it;
	// with translation -14 and a selection at 10, it becomes -10.
	if ((presentSelection >> 16) < -pInt[short_MENU_TRANSLATION_Y]) {
	    int m = -(presentSelection >> 16);
	    if (m > pInt[short_MENU_TRANSLATION_Y])  pInt[short_MENU_TRANSLATION_Y] = (short) m;
	}
	// The translation is undone after drawing so the caller's Graphics is left as it was.
	if (pInt[short_MENU_TRANSLATION_Y] != 0)  g.translate(0, pInt[short_MENU_TRANSLATION_Y]);
        int y = paintObject(g);
	if (pInt[short_MENU_TRANSLATION_Y] != 0)  g.translate(0, -pInt[short_MENU_TRANSLATION_Y]);
        return y;
    }
	
    /**
     * Dispatches by type; text and unknown entries draw nothing here, and the returned value is
     * the shared paintY.
     */
    public int paintObject(Graphics g) {
        switch (type) {
      	case TYPE_MENU_DESCRIPTOR:
	    paintMenuDescriptor(g);
	    break;
      	case TYPE_MENU_LINK:
      	case TYPE_ACTION:
	    paintAction(g);
	    break;
      	case TYPE_CHECKBOX:
	    paintCheckBox(g);
	    break;
      	case TYPE_IMAGE:
	    paintImage(g);
	    break;
      	case TYPE_VALUE:
	    paintValue(g);
	    break;
      	case TYPE_TOGGLE:
	    paintToggle(g);
	    break;
      	case TYPE_VOLUME:
	    paintVolume(g);
	    break;
      	case TYPE_INPUT:
	    paintInput(g);
	    break;
      	}
	
	return paintY;
    }

    /**
     * The translation is removed for a moment so the clip is set in screen coordinates. Shrinking
     * paintX and paintW by the 2 pixel inset lasts for the rest of this paint, so the entries'
     * getAnchorX sees it.
     */
    private void paintMenuDescriptor(Graphics g) {
	int paintTranslationY = pInt[short_MENU_TRANSLATION_Y];
	g.translate(0, -paintTranslationY);
	paintX += 2;
	paintW -= 4;
	g.setClip(paintX, paintY, paintW, paintH);
	g.translate(0, paintTranslationY);
        Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
	int len = menuEntries.size();
	MenuObject o = null;
	if ((Control.mode == Control.MODE_MENU) && (Control.imgIntroLogos[2] != null)) {
	    g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	    g.drawImage(Control.imgIntroLogos[2], paintX + paintW, paintY + paintH, 40);
	}
	if (selected && (menuEntries.size() > 0))  paintSelection(g);
	// In translated coordinates the visible area starts at paintY minus the translation.
	g.setClip(paintX, paintY - paintTranslationY, paintW, paintH);
	for (int i = 0; i < len; i ++) {
	    o = (MenuObject) menuEntries.elementAt(i);
	    int height = o.menuHeight;
	    // only entries that reach into the visible area
	    if ((o.py + height >= -paintTranslationY) && (o.py < paintH - paintTranslationY)) {
		paintIndex = i;
		o.paintObject(g);
	    }
	}
	// scroll bar when the entries do not fit
	if (o != null) {
	    int firstPaint = -paintTranslationY;
	    int totalHeight = menuHeight;
	    if (totalHeight > paintH) {
		// The slider is drawn in screen coordinates, so the translation is removed and then
		// restored afterwards.
		g.translate(0, -paintTranslationY);
		g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
		int sliderHeight = paintH * paintH / totalHeight;
		int sliderStartY = paintY + (paintH - sliderHeight) * firstPaint / (totalHeight - paintH);
		g.setColor(MISCat.COL_MENU_SLIDER_BG);
		g.fillRect(paintX + paintW - MISCat.MENU_SLIDER_WIDTH, paintY, MISCat.MENU_SLIDER_WIDTH, paintH);
		g.setColor(MISCat.COL_MENU_SLIDER_FG);
		g.fillRect(paintX + paintW - MISCat.MENU_SLIDER_WIDTH, sliderStartY, MISCat.MENU_SLIDER_WIDTH, sliderHeight);
		g.translate(0, paintTranslationY);
	    }
	}
    }
    
    public int getAnchorX() {
	int x = paintX + px;
        // RIGHT aligns to the right edge and HCENTER to the centre. Otherwise the text is aligned
        // left with a 4 px inset.
        if ((anchor & Graphics.RIGHT) != 0) {
	    x += paintW - 4;
        } else if ((anchor & Graphics.HCENTER) != 0) {
	    x += paintW / 2;
        } else {
	    x += 4;
        }
	return x;
    }
    
    public void paintImage(Graphics g) {
	String label = (String) pObject[object_IMAGE_LABEL];
	String subLabel = (String) pObject[object_IMAGE_SUBLABEL];
	Image img = (Image) pObject[object_IMAGE_IMAGE];
	int stars = pInt[int_IMAGE_STARS];
        // x depends on the anchor through getAnchorX, while the label position below depends only
        // on px and the image width.
        int x = getAnchorX();
	int y = paintY + py;

	// With Graphics.LEFT set, the label goes beside the image, with a row of three stars and the sublabel
	// below it. A negative star count hides the stars.
	if ((anchor & Graphics.LEFT) != 0) {
	    int lx = paintX + px + 4;
	    if (img != null)  lx += img.getWidth() + 4;
	    Control.drawString(g, label, lx, y, anchor);
	    if (stars >= 0) {
		int starWidth = Game.imgUpgradeStarOn.getWidth();
	        for (int i = 0; i < 3; i ++) {
		    g.drawImage(i < stars ? Game.imgUpgradeStarOn : Game.imgUpgradeStarOff, lx, Control.lineheight + y, 20);
		    lx += starWidth;
		}
		lx += starWidth / 2;
	    }
	    if (subLabel != null) {
		Control.drawString(g, subLabel, lx, Control.lineheight + y, anchor);
	    }
	}
	
	// The image is drawn at x, vertically centred on the entry height.
	if (img != null) {
	    g.drawImage(img, x, menuHeight/2 + y, 6);
	}
    }

    /**
     * The clip is widened to the full screen to draw a button bar from x 40 to 40 pixels short of
     * the right edge, then restored. The box image at x 50 shows checked when value[0] == 1, and
     * the bar uses the same 5 or 0 pixel drop as the question buttons.
     */
    public void paintCheckBox(Graphics g) {
	int checkSize = Control.lineheight * 9 / 10;
        int x = getAnchorX();
        int y = paintY + py;
                int cx = g.getClipX();
                int cy = g.getClipY();
     int cw = g.getClipWidth();
     int ch = g.getClipHeight();
 int offset = 5;
if( Main.Density == 1.0f && Main.Screen_height<1100) offset=0;

 g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

 int bx;

    g.drawImage(Game.imgButtonBar[1], 40, y + offset, 20);
 for(bx = 40  + Game.imgButtonBar[1].getWidth(); bx < Control.SCREEN_WIDTH - 40 - Game.imgButtonBar[0].getWidth(); bx += Game.imgButtonBar[0].getWidth()){
  g.drawImage(Game.imgButtonBar[0], bx, y + offset, 20);
 }

 g.drawImage(Game.imgButtonBar[2], Control.SCREEN_WIDTH - 40, y + offset, 20|4);

     g.setClip(cx, cy, cw, ch);

     cx = g.getClipX();
     cy = g.getClipY();
     cw = g.getClipWidth();
     ch = g.getClipHeight();

     g.setClip(0, cy, Control.SCREEN_WIDTH, ch);
 g.drawImage(((int[]) pObject[object_CHECKBOX_VALUE])[0] == 1 ? Game.imgCheckboxChecked : Game.imgCheckbox, 50, y + offset, 20);

     g.setClip(cx, cy, cw, ch);

 Control.drawString(g, Control.lang[label], x, y, anchor);
    }

    /**
     * The clip is widened to the full screen for the button bar and restored before the label, so
     * the label keeps the menu clip.
     */
    private void paintAction(Graphics g) {
	String label = (String) pObject[object_ACTION_LABEL];
        int x = getAnchorX();
	int y = paintY + py;
      int cx = g.getClipX();
      int cy = g.getClipY();
      int cw = g.getClipWidth();
      int ch = g.getClipHeight();
      g.setClip(0, 0, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

  // button bar only for entries that do something
  if((action != -1) || (param != -1)  || ((pObject.length > 1) && (pObject[object_MENULINK_LINK] != null))){
   int bx;
   int offset = 5;
if( Main.Density == 1.0f && Main.Screen_height<1100) offset=0;

    g.drawImage(Game.imgButtonBar[1], 40, y + offset, 20);
 for(bx = 40  + Game.imgButtonBar[1].getWidth(); bx < Control.SCREEN_WIDTH - 40 - Game.imgButtonBar[0].getWidth(); bx += Game.imgButtonBar[0].getWidth()){
  g.drawImage(Game.imgButtonBar[0], bx, y + offset, 20);
 }
 g.drawImage(Game.imgButtonBar[2], Control.SCREEN_WIDTH - 40, y + offset, 20|4);

  }
     g.setClip(cx, cy, cw, ch);
		Control.drawString(g, label, x, y, anchor);
    	}


    /**
     * The label text followed by the number is rebuilt only when value[0] differs from the cached
     * last value or no string exists yet, so unchanged values reuse one string.
     */
    private void paintValue(Graphics g) {
      String valueString = (String) pObject[object_VALUE_STRING];
      int[] val = (int[]) pObject[object_VALUE_VALUE];
      if ((valueString == null) || (val[0] != pInt[int_VALUE_LAST_VALUE])) {
          pInt[int_VALUE_LAST_VALUE] = val[0];
          valueString = Control.lang[label] + pInt[int_VALUE_LAST_VALUE];
		pObject[object_VALUE_STRING] = valueString;
      }

            int x = getAnchorX();
            int y = paintY + py;

            Control.drawString(g, valueString, x, y, anchor);
	}

    /**
     * A password field shows five asterisks for any non-empty input unless it is being edited.
     * While editing, text wider than the space left is drawn anchored at right so its end stays
     * visible. The cursor shows while (thisTime & 511) < 255, about half of each 512 unit cycle.
     */
    private void paintInput(Graphics g) {
        boolean active;

       if (pInt[bool_INPUT_ACTIVE] != 0)  active = true;
                else active = false;

        byte[] input = (byte[]) pObject[object_INPUT_INPUT];

        int x = getAnchorX();
        int y = paintY + py;

                x += Control.drawString(g, Control.lang[label], x, y, 20);
                int inputX = x;

                if ((pInt[bool_INPUT_PASSWORD] == 0) || (active)) {
                    int width = Control.stringWidth(input);
                    int right = paintX + paintW - Control.charWidth('_') * 2;
                    if (((x + width) > right  ) && (active)) {
                        g.setClip(x, 0, right, Control.SCREEN_HEIGHT);
                        x += Control.drawString(g, input, right, y, 20|4);
                        if ((Control.thisTime & 511) < 255)  Control.drawChar(g, (byte) '_', right, y, 20);
                        g.setClip(paintX, paintY, paintW, paintH);
                    } else {
                        x += Control.drawString(g, input, x, y, 20);
                        if ((active) && ((Control.thisTime & 511) < 255))  Control.drawChar(g, (byte) '_', x, y, 20);
                    }
                } else {
                    if (Control.strLength(input) != 0)  x += Control.drawString(g, "*****", x, y, 20);
                }

                // The input help position is taken from where the input text starts, one line plus
                // 2 pixels above the entry.
                if (active) {
		    inputHelpX = inputX;
		    inputHelpY = y - Control.lineheight - 2;
		}
    }

    /**
     * Centred toggles move left by half their width, then the label and the option chosen by
     * value[0] are drawn one after the other.
     */
    private void paintToggle(Graphics g) {
        int x = getAnchorX();
        int y = paintY + py;
        short[] toggleList = (short[]) pObject[object_TOGGLE_LIST];
        int[] value = (int[]) pObject[object_TOGGLE_VALUE];
	if ((anchor & Graphics.HCENTER) != 0) {
	    x -= menuWidth / 2;
	}
        x += Control.drawString(g, Control.lang[label], x, y, 20);
        Control.drawString(g, Control.lang[toggleList[value[0]]], x, y, 20);
    }
    
    /**
     * Draws ten bars for the levels 0 to 90, each with a grey shadow 1 pixel right and below; a
     * bar is bright when volume exceeds its level, so volume 30 lights the first three. A centred
     * volume moves left by five bar pitches.
     */
    private void paintVolume(Graphics g) {
        int x = getAnchorX();
        int y = paintY + py;
	
        Control.drawString(g, Control.lang[label], x, y, anchor);
        y += Control.lineheight + 1;
        int height = (Control.lineheight) / 3;
        int width = Control.TILE_SIZE / 4;
        int volume = ((int[]) pObject[object_VOLUME_VALUE])[0];
        int v;
	if ((anchor & Graphics.HCENTER) != 0) {
	    x -= (width + Control.TILE_SIZE/16) * 5;
	}
        for (v = 0; v < 100; v += 10) {
            g.setColor(0x505050);
            g.fillRect(x + (width + Control.TILE_SIZE/16) * (v / 10) + 1, y, width, height);
            if (volume <= v) g.setColor(0xac6500);
            else g.setColor(0xffc82e);
            g.fillRect(x + (width + Control.TILE_SIZE/16) * (v / 10), y - 1, width, height);
        }
    	}

 /**
  * Rebuilds the question box geometry in the manner of paintQuestion, but offsets y by
  * trueScreenHeight - SCREEN_HEIGHT in game mode instead of using the graphics translation. It
  * returns false when the tap hit the button row and true otherwise. With two buttons the tapped
  * half is selected and a click sends fire; with one, only a click inside the box width sends
  * fire.
  */
 public static boolean pointerQuestion(int x, int y, boolean click) {
  int w = Control.SCREEN_WIDTH - Game.QUESTION_MARGIN * 2;
  int h = Control.lineheight * parsedQuestion.length/2 + 4;
  int px = (Control.SCREEN_WIDTH - w) / 2;
  int transy = 0;
  if (Control.mode == Control.MODE_GAME) transy = Control.trueScreenHeight - Control.SCREEN_HEIGHT;
  int py = Game.QUESTION_MARGIN - transy;
 	if ((alt1 != -1) || (alt2 != -1))  h += Control.lineheight * 2;
  if (py + h + Game.QUESTION_MARGIN * 2 > Control.SCREEN_HEIGHT)  h = Control.SCREEN_HEIGHT - py - Game.QUESTION_MARGIN * 2 + 4;
  int textHeight = h - 4;
 	if ((alt1 != -1) || (alt2 != -1))  textHeight -= Control.lineheight * 2;
  if ((parsedQuestion.length/2 - qScroll + 1) * Control.lineheight < textHeight) qScroll = (((parsedQuestion.length/2 + 1) * Control.lineheight) - textHeight) / Control.lineheight;

 	int alty = py + h - Control.lineheight * 3 / 2;
 	if ((alt1 != -1) && (alt2 != -1)) {
     if ((y > alty) && (y < alty + Control.lineheight)) {
       if ((x > px) && (x < px + w/2)) {
        qSelection = 0;
       } else if ((x > px + w/2) && (x < px + w)) {
        qSelection = 1;
       }
       if (click)  Main.ctrl.keyPressed(Device.KEY_CODE_FIRE);
      return false;
     }
   } else if (alt1 != -1) {
    if (click) {
     if ((y > alty) && (y < alty + Control.lineheight)) {
      if ((x > px) && (x < px + w)) {
       Main.ctrl.keyPressed(Device.KEY_CODE_FIRE);
       return false;
      }
     }
    }
   }

  return true;
 }

    /**
     * Presses on menus go to entry hit testing and presses on volumes set the level; any other
     * type is accepted without effect.
     */
    public boolean pointerPressed(int x, int y) {
	switch (type) {
	case TYPE_MENU_DESCRIPTOR:
            return pointerPressedMenuDescriptor(x, y, false);
	case TYPE_VOLUME:
	    return pointerPressedVolume(x, y);
	}
	
	return true;
    }
    
    /**
     * Releases on non-menu entries act like the fire key on that entry.
     */
    public boolean pointerReleased(int x, int y) {
        switch (type) {
        case TYPE_MENU_DESCRIPTOR:
            return pointerPressedMenuDescriptor(x, y, true);
	default:
	    keyPressed(Device.KEY_CODE_FIRE, Device.KEY_CODE_FIRE);
	    break;
        }
	
	return true;
    }

    /**
     * The hit area spans ten bar steps. The level is ((x - trueX) * 11 / tw) * 10, clamped to 0 to
     * 100; with tw 100, x 50 past trueX gives 50 and x 95 past gives 100. The listener receives
     * the old level as its parameter.
     */
    public boolean pointerPressedVolume(int x, int y) {
 getTrueCoords();
 int th = getHeight();
	int tw = (((Control.lineheight - 1) / 2) + 1) * 10 ;
 if ((y > trueY + trueTranslation + py) && (y < trueY + trueTranslation + py + Control.lineheight + th)) {
  if ((x > trueX) && (x < trueX + tw)) {
   int newVolume = ((x - trueX) * 11 / tw) * 10;
   if (newVolume > 100)  newVolume = 100;
   if (newVolume < 0)  newVolume = 0;
   int current = ((int[]) pObject[object_VOLUME_VALUE])[0];
   if (current != newVolume) {
    ((int[]) pObject[object_VOLUME_VALUE])[0] = newVolume;
    if (actionListener != null)  actionListener.action(this, action, current);
   }
  }
 }
 return true;
    }

 /**
  * Entries use their parent menu's rectangle and scroll translation; the 2 pixel inset matches the
  * one paintMenuDescriptor applies.
  */
 public void getTrueCoords() {
  MenuObject root = this;
  if (type != TYPE_MENU_DESCRIPTOR) {
   if (root.parent != null)  root = parent;
  }
  trueX = root.pInt[int_MENU_X];
  trueY = root.pInt[int_MENU_Y];
  trueW = root.pInt[int_MENU_WIDTH];
  trueH = root.pInt[int_MENU_HEIGHT];
  trueX += 2;
  trueY += 2;
  trueW -= 4;
  trueH -= 4;
  trueTranslation = root.pInt[short_MENU_TRANSLATION_Y];
 }

    public boolean pointerPressedMenuDescriptor(int x, int y, boolean click) {
 getTrueCoords();
 // soft key labels below the menu area
 if (click && (y > trueY + trueH) && (y < trueY + trueH + Control.lineheight)) {
  if ((label != -1) && (x > trueX) && (x < trueX + Control.stringWidth(Control.lang[label]))) {
   keyPressed(Device.KEY_CODE_SCREEN_LEFT, Device.KEY_CODE_SCREEN_LEFT);
   return true;
  } else {
   MenuObject p = (MenuObject) pObject[object_MENU_POPUP];
   if (p != null) {
    String label = (String) p.pObject[object_MENULINK_LABEL];
    if ((x > trueX + trueW - Control.stringWidth(label)) && (x < trueX + trueW)) {
     keyPressed(Device.KEY_CODE_SCREEN_RIGHT, Device.KEY_CODE_SCREEN_RIGHT);
     return true;
    }
   }
  }
 }
        // Each entry is hit tested at its py shifted by the scroll translation, inside the inset
        // menu width.
        Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
	int len = menuEntries.size();
	for (int i = 0; i < len; i ++) {
            MenuObject o = (MenuObject) menuEntries.elementAt(i);

			if ((trueY + trueTranslation + o.py < y) && (trueY + trueTranslation + o.py + o.menuHeight > y) &&
			    (trueX < x) && (trueX + trueW > x)) {
   // On release the tapped entry acts on its own. pointerReleased sends KEY_CODE_FIRE to entries that are not
   // menus.
   if (click)  return o.pointerReleased(x, y);
			    // A press selects non-passive entries; the language menu runs update with 2000 at
			    // once so its highlight jumps to the entry.
			    if (!o.passive) {
				selectEntry(i);
                if (this == Control.languageMenu)  update(2000);
			    }
			    return o.pointerPressed(x, y);
			}
	}
	return true;
    }
    
    /**
     * Returns true when the key was used; value entries and unknown types never use keys, and text
     * and image entries behave like actions.
     */
    public boolean keyPressed(int rawKeyCode, int keycode) {
	switch (type) {
	case TYPE_MENU_LINK:
	case TYPE_CHECKBOX:
	    return keyPressedMenuLink(rawKeyCode, keycode);
	case TYPE_MENU_DESCRIPTOR:
	    return keyPressedMenuDescriptor(rawKeyCode, keycode);
	case TYPE_ACTION:
	case TYPE_TEXT:
	case TYPE_IMAGE:
	    return keyPressedAction(rawKeyCode, keycode);
	case TYPE_TOGGLE:
	    return keyPressedToggle(rawKeyCode, keycode);
	case TYPE_VOLUME:
	    return keyPressedVolume(rawKeyCode, keycode);
	case TYPE_INPUT:
	    return keyPressedInput(rawKeyCode, keycode);

	default:
	    break;
	}
	return false;
    }

	/**
	 * The selected entry sees the key first and may consume it. Back or the right soft key then
	 * asks for history back only when historyLen is at least 1, and up or down moves the
	 * selection.
	 */
	private boolean keyPressedMenuDescriptor(int rawKeyCode, int keycode) {
	    Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
     boolean ignoreKey = false;
	    if (!menuEntries.isEmpty()) {
     ignoreKey = ((MenuObject) menuEntries.elementAt(pInt[short_MENU_SELECTED_ENTRY])).keyPressed(rawKeyCode, keycode);
    	}
	    if (ignoreKey) return true;
	    if (((keycode == Device.KEY_CODE_SCREEN_RIGHT) || (rawKeyCode == Device.KEY_CODE_BACK)) && (historyLen >= 1)) {
   Main.ctrl.action(null, Control.ACTION_HISTORY_BACK, -1);
			return true;
	    }
	    if (keycode == Device.KEY_CODE_UP) {
		selectPreviousEntry();
		return true;
	    }
	    if (keycode == Device.KEY_CODE_DOWN) {
		selectNextEntry();
		return true;
	    }
	    return false;
	}
	
	/**
	 * Returns null for an empty menu instead of reading a missing element.
	 */
	public MenuObject getSelectedEntry() {
    Vector menuEntries = (Vector) pObject[object_MENU_ENTRIES];
	    if (!menuEntries.isEmpty()) {
		return ((MenuObject) menuEntries.elementAt(pInt[short_MENU_SELECTED_ENTRY]));
			}
	    return null;
	}
	
	// handles both menu links and check boxes
	private boolean keyPressedMenuLink(int rawKeyCode, int keycode) {
	    // Fire or the left soft key activates; a link becomes current through setCurrent, which
	    // records history, before the listener is told.
	    if ((keycode == Device.KEY_CODE_FIRE) || (keycode == Device.KEY_CODE_SCREEN_LEFT)) {
		if (type == TYPE_CHECKBOX) {
	   ((int[]) pObject[object_CHECKBOX_VALUE])[0] ^= 1;
	   if (actionListener != null)  actionListener.action(this, this.action, param);
		} else {
			MenuObject link = (MenuObject) pObject[object_MENULINK_LINK];
			setCurrent(link);
		if (actionListener != null)  actionListener.action(this, this.action, param);
		}
		return true;
	    }
	    return false;
	}
	
	/**
	 * The listener gets this entry's own action and param values.
	 */
	private boolean keyPressedAction(int rawKeyCode, int keycode) {
    if ((keycode == Device.KEY_CODE_FIRE) || (keycode == Device.KEY_CODE_SCREEN_LEFT)) {
		    if (actionListener != null)  actionListener.action(this, this.action, param);
        return true;
	    }
	    return false;
	}

	/**
	 * While editing, every key is consumed. Raw codes 7 to 16 go to Control.textKey, code 17 to
	 * textShift, left backspaces, and fire ends editing and notifies the listener. When not
	 * editing, fire starts editing with the numeric charset or the entry's charset, which defaults
	 * to CHARSET_ALPHANUM_LONG.
	 */
	private boolean keyPressedInput(int keyCode, int tk) {
	    if (pInt[bool_INPUT_ACTIVE] != 0) {
		if ((keyCode >= 7) && (keyCode <= 16)) {
		    Control.textKey(keyCode);
		    inputHelpActive = true;
		} else if ((tk == Device.KEY_CODE_FIRE) || (tk == Device.KEY_CODE_SCREEN_LEFT)) {
		    inputHelpActive = false;
		    pInt[bool_INPUT_ACTIVE] = 0;
		    if (actionListener != null)  actionListener.action(this, this.action, param);
		} else if (tk == Device.KEY_CODE_LEFT) {
		    Control.textBackspace();
		} else if (keyCode == 17) {
		    Control.textShift();
		}
		return true;
	    } else if ((tk == Device.KEY_CODE_FIRE) || (tk == Device.KEY_CODE_SCREEN_LEFT)) {
		byte[] input = (byte[]) pObject[object_INPUT_INPUT];
		if (pInt[bool_INPUT_NUMERIC] != 0) {
		    Control.textInit(input, Control.CHARSET_NUM, false);
		} else {
		    byte[][][] charset = (byte[][][]) pObject[object_INPUT_CHARSET];
		    if (charset == null)  charset = Control.CHARSET_ALPHANUM_LONG;
		    Control.textInit(input, charset, false);
		}
		pInt[bool_INPUT_ACTIVE] = 1;
		return true;
	    }
	    return false;
	}

	private boolean keyPressedToggle(int rawKeyCode, int keycode) {
            int[] value = (int[]) pObject[object_TOGGLE_VALUE];
            short[] toggleList = (short[]) pObject[object_TOGGLE_LIST];
            boolean takeAction = false;
            if (keycode == Device.KEY_CODE_LEFT) {
                // Adding length - 1 steps back with wrap-around; with 3 options, value 0 becomes
                // 2.
                value[0] = (value[0] + toggleList.length - 1) % toggleList.length;
                takeAction = true;
            } else if ((keycode == Device.KEY_CODE_RIGHT) || (keycode == Device.KEY_CODE_FIRE) || (keycode == Device.KEY_CODE_SCREEN_LEFT)) {
                value[0] = (value[0] + 1) % toggleList.length;
                takeAction = true;
            }
            // The key is reported as used only when a listener was notified; without one the value
            // still changes but false is returned.
            if (takeAction && (actionListener != null))  actionListener.action(this, this.action, param);
            else return false;

	    return true;
	}

	/**
	 * The level moves by 10 only while it stays between 0 and 100, and the listener gets the level
	 * from before the change as its parameter.
	 */
	private boolean keyPressedVolume(int rawKeyCode, int keycode) {
	        int current = ((int[]) pObject[object_VOLUME_VALUE])[0];
		if ((keycode == Device.KEY_CODE_LEFT) && (current > 0)) {
                    ((int[]) pObject[object_VOLUME_VALUE])[0] -= 10;
                } else if ((keycode == Device.KEY_CODE_RIGHT) && (current < 100)) {
                    ((int[]) pObject[object_VOLUME_VALUE])[0] += 10;
                } else {
			return false;
		}
            if (actionListener != null)  actionListener.action(this, this.action, current);
            return true;
	 	}
}
