/*
 * Maps identifier names to fixed int resource ids of a single resource type, so Java code can name
 * a view or a tag key with a compile-time constant instead of a bare number. Every value packs a
 * package byte, a type byte and a 16-bit entry index. The entry indices start at zero and follow
 * the sorted character order of the names, so where a name falls in that order decides its number.
 * The class holds no mutable state and has no methods, so no call order applies. Callers read a
 * field and pass the int to platform calls such as findViewById or View.setTag.
 */
package learn.words.learn.english.simple;

/**
 * Declared final, with only static int fields and a private constructor, so it is never subclassed
 * or instantiated and serves purely as a namespace for the ids. The '$' is a legal Java identifier
 * character, so source code refers to these fields as R$id.name, with the class name written
 * exactly as declared here.
 */
public final class R$id {
  /**
   * Android resource ids follow the 0xPPTTEEEE layout. The top byte 0x7f marks the application
   * package, and the next byte 0x08 is the resource type shared by the constants in this class.
   * The low 16 bits are the entry index. For this first field the index is 0x0000, so its decimal
   * value is 0x7f000000 (2130706432) plus 0x00080000 (524288), which gives 2131230720.
   */
  public static final int ALT = 0x7f080000;

  /**
   * Each field is static final and set from a literal, which makes it a compile-time constant.
   * javac copies the number into every class that reads it rather than loading the field at run
   * time. Editing a value here therefore has no effect on callers compiled earlier until they are
   * recompiled as well. Until then, a mismatch shows up as lookups that return the wrong view or
   * none at all.
   */
  public static final int BOTTOM_END = 0x7f080001;

  /**
   * Because the values are constant expressions, they may appear as case labels in a switch on
   * View.getId(), and two ids are compared with == as plain ints. Duplicate case labels are a
   * compile error, so a switch can list two of these together only when their values differ. ALT
   * and this field qualify: their entries are 0x0000 and 0x0002.
   */
  public static final int BOTTOM_START = 0x7f080002;

  public static final int CTRL = 0x7f080003;

  /**
   * Java names are case sensitive, so FILL here (entry 0x0004) and the lower-case fill further
   * down (value 0x7f080162, entry 0x0162) are two separate ids. Picking the wrong spelling still
   * compiles, but it targets a different id.
   */
  public static final int FILL = 0x7f080004;

  public static final int FUNCTION = 0x7f080005;

  public static final int META = 0x7f080006;

  public static final int NO_DEBUG = 0x7f080007;

  public static final int SHIFT = 0x7f080008;

  public static final int SHOW_ALL = 0x7f080009;

  public static final int SHOW_PATH = 0x7f08000a;

  public static final int SHOW_PROGRESS = 0x7f08000b;

  public static final int STROKE = 0x7f08000c;

  public static final int SYM = 0x7f08000d;

  public static final int TOP_END = 0x7f08000e;

  /**
   * The upper-case names come first because entries are ordered by character code, and 'A' to 'Z'
   * (0x41 to 0x5A) sort below 'a' to 'z' (0x61 to 0x7A). TOP_START takes index 0x000f, the last of
   * the sixteen upper-case names. The next name, about, continues at 0x0010 with no gap.
   */
  public static final int TOP_START = 0x7f08000f;

  /**
   * Lower-case entries start here at 0x7f080010. Within them, '_' (0x5F) sorts after every digit
   * and every upper-case letter but before every lower-case letter. That rule decides the order of
   * the names that share a prefix in the rest of the class.
   */
  public static final int about = 0x7f080010;

  public static final int accelerate = 0x7f080011;

  public static final int accessibility_action_clickable_span = 0x7f080012;

  public static final int accessibility_custom_action_0 = 0x7f080013;

  /**
   * The numbered names are ordered as text, not as numbers. After _0 at 0x13 and _1 at 0x14 come
   * _10 through _19 (0x15 to 0x1e), because the string '10' sorts directly after '1'. Code that
   * built one of these ids by adding an offset to the _0 id would therefore land on the wrong
   * action. Each one has to be reached through its own field.
   */
  public static final int accessibility_custom_action_1 = 0x7f080014;

  public static final int accessibility_custom_action_10 = 0x7f080015;

  public static final int accessibility_custom_action_11 = 0x7f080016;

  public static final int accessibility_custom_action_12 = 0x7f080017;

  public static final int accessibility_custom_action_13 = 0x7f080018;

  public static final int accessibility_custom_action_14 = 0x7f080019;

  public static final int accessibility_custom_action_15 = 0x7f08001a;

  public static final int accessibility_custom_action_16 = 0x7f08001b;

  public static final int accessibility_custom_action_17 = 0x7f08001c;

  public static final int accessibility_custom_action_18 = 0x7f08001d;

  public static final int accessibility_custom_action_19 = 0x7f08001e;

  /**
   * Traced through the text order, _19 ends at 0x7f08001e, and _2 only now takes 0x7f08001f. Its
   * '2' is compared with the '1' of the earlier names and is larger. _20 follows at 0x20 because a
   * shorter string sorts before any longer string that begins with it.
   */
  public static final int accessibility_custom_action_2 = 0x7f08001f;

  public static final int accessibility_custom_action_20 = 0x7f080020;

  public static final int accessibility_custom_action_21 = 0x7f080021;

  public static final int accessibility_custom_action_22 = 0x7f080022;

  public static final int accessibility_custom_action_23 = 0x7f080023;

  public static final int accessibility_custom_action_24 = 0x7f080024;

  public static final int accessibility_custom_action_25 = 0x7f080025;

  public static final int accessibility_custom_action_26 = 0x7f080026;

  public static final int accessibility_custom_action_27 = 0x7f080027;

  public static final int accessibility_custom_action_28 = 0x7f080028;

  public static final int accessibility_custom_action_29 = 0x7f080029;

  /**
   * The same rule applies again: _29 sits at 0x29, and _3 follows at 0x2a, ahead of _30 and _31
   * (0x2b, 0x2c). _4 to _9 then take one entry each, since no two-digit suffix among these names
   * starts with 4 to 9. They end the run at 0x32.
   */
  public static final int accessibility_custom_action_3 = 0x7f08002a;

  public static final int accessibility_custom_action_30 = 0x7f08002b;

  public static final int accessibility_custom_action_31 = 0x7f08002c;

  public static final int accessibility_custom_action_4 = 0x7f08002d;

  public static final int accessibility_custom_action_5 = 0x7f08002e;

  public static final int accessibility_custom_action_6 = 0x7f08002f;

  public static final int accessibility_custom_action_7 = 0x7f080030;

  public static final int accessibility_custom_action_8 = 0x7f080031;

  public static final int accessibility_custom_action_9 = 0x7f080032;

  public static final int account = 0x7f080033;

  /**
   * action_bar (0x34) and the other action_ names come before actions (0x48) because their seventh
   * character, '_' (0x5F), is smaller than the 's' (0x73) of actions. The twenty action_ entries
   * therefore fill 0x34 to 0x47 before actions gets its number.
   */
  public static final int action_bar = 0x7f080034;

  public static final int action_bar_activity_content = 0x7f080035;

  public static final int action_bar_container = 0x7f080036;

  public static final int action_bar_root = 0x7f080037;

  public static final int action_bar_spinner = 0x7f080038;

  public static final int action_bar_subtitle = 0x7f080039;

  public static final int action_bar_title = 0x7f08003a;

  public static final int action_container = 0x7f08003b;

  public static final int action_context_bar = 0x7f08003c;

  public static final int action_divider = 0x7f08003d;

  public static final int action_help = 0x7f08003e;

  public static final int action_image = 0x7f08003f;

  public static final int action_layout = 0x7f080040;

  public static final int action_menu_divider = 0x7f080041;

  public static final int action_menu_presenter = 0x7f080042;

  public static final int action_mode_bar = 0x7f080043;

  public static final int action_mode_bar_stub = 0x7f080044;

  public static final int action_mode_close_button = 0x7f080045;

  public static final int action_start = 0x7f080046;

  public static final int action_text = 0x7f080047;

  public static final int actions = 0x7f080048;

  public static final int activity_chooser_view_content = 0x7f080049;

  /**
   * A name that is a prefix of another sorts first, so add takes 0x4a. add_mastered, add_new_plan,
   * add_plan, add_time and add_time_reverse follow at 0x4b to 0x4f. add_vocabulary at 0x50 shows
   * the comparison moving on to the character after the shared add_.
   */
  public static final int add = 0x7f08004a;

  public static final int add_mastered = 0x7f08004b;

  public static final int add_new_plan = 0x7f08004c;

  public static final int add_plan = 0x7f08004d;

  public static final int add_time = 0x7f08004e;

  public static final int add_time_reverse = 0x7f08004f;

  public static final int add_vocabulary = 0x7f080050;

  public static final int adjust = 0x7f080051;

  public static final int adjust_height = 0x7f080052;

  public static final int adjust_width = 0x7f080053;

  public static final int affix = 0x7f080054;

  public static final int affix_explain = 0x7f080055;

  public static final int affix_layout = 0x7f080056;

  public static final int affix_meaning = 0x7f080057;

  public static final int affix_structure = 0x7f080058;

  /**
   * An inner capital only matters once all earlier characters tie. alertTitle already differs from
   * affix_structure at its second character, 'l' being above 'f', so it follows at 0x59 whatever
   * its 'T' is.
   */
  public static final int alertTitle = 0x7f080059;

  public static final int aligned = 0x7f08005a;

  public static final int all = 0x7f08005b;

  public static final int all_count = 0x7f08005c;

  public static final int all_page = 0x7f08005d;

  public static final int always = 0x7f08005e;

  public static final int amethyst_img = 0x7f08005f;

  public static final int animateToEnd = 0x7f080060;

  public static final int animateToStart = 0x7f080061;

  public static final int appbar = 0x7f080062;

  public static final int appbarlayout = 0x7f080063;

  /**
   * Digits (0x30 to 0x39) sort below '_', so arrow (0x64) is followed by arrow2 to arrow8 (0x65 to
   * 0x6b). Only then come arrow_edit and arrow_ocr at 0x6c and 0x6d.
   */
  public static final int arrow = 0x7f080064;

  public static final int arrow2 = 0x7f080065;

  public static final int arrow3 = 0x7f080066;

  public static final int arrow4 = 0x7f080067;

  public static final int arrow5 = 0x7f080068;

  public static final int arrow6 = 0x7f080069;

  public static final int arrow7 = 0x7f08006a;

  public static final int arrow8 = 0x7f08006b;

  public static final int arrow_edit = 0x7f08006c;

  public static final int arrow_ocr = 0x7f08006d;

  public static final int asConfigured = 0x7f08006e;

  public static final int ask = 0x7f08006f;

  public static final int async = 0x7f080070;

  public static final int audioQuestionSelect = 0x7f080071;

  public static final int auto = 0x7f080072;

  /**
   * Upper-case letters inside a name sort before '_' and before any lower-case letter. auto is
   * 0x72, and autoComplete, autoCompleteToEnd and autoCompleteToStart take 0x73 to 0x75. Only then
   * does autoplay come, at 0x76, because 'C' (0x43) is less than 'p' (0x70).
   */
  public static final int autoComplete = 0x7f080073;

  public static final int autoCompleteToEnd = 0x7f080074;

  public static final int autoCompleteToStart = 0x7f080075;

  public static final int autoplay = 0x7f080076;

  public static final int autoplayround = 0x7f080077;

  public static final int autoplayround_controller = 0x7f080078;

  public static final int autoprounciation = 0x7f080079;

  public static final int autoprounciationsentence = 0x7f08007a;

  public static final int back = 0x7f08007b;

  public static final int backImage = 0x7f08007c;

  public static final int backPress = 0x7f08007d;

  public static final int barrier = 0x7f08007e;

  public static final int baseline = 0x7f08007f;

  public static final int beginOnFirstDraw = 0x7f080080;

  public static final int beginning = 0x7f080081;

  public static final int below_section_mark = 0x7f080082;

  public static final int blocking = 0x7f080083;

  public static final int bookInfo = 0x7f080084;

  public static final int book_img = 0x7f080085;

  public static final int book_name = 0x7f080086;

  public static final int book_publish = 0x7f080087;

  public static final int book_text = 0x7f080088;

  public static final int bookname = 0x7f080089;

  public static final int bottom = 0x7f08008a;

  public static final int bottom_design_bottom_sheet = 0x7f08008b;

  public static final int bottom_layout = 0x7f08008c;

  public static final int bottom_sides = 0x7f08008d;

  public static final int bounce = 0x7f08008e;

  public static final int bronze_img = 0x7f08008f;

  public static final int buttonPanel = 0x7f080090;

  public static final int buy = 0x7f080091;

  public static final int byday = 0x7f080092;

  public static final int cache_measures = 0x7f080093;

  public static final int camera_close = 0x7f080094;

  public static final int cancel = 0x7f080095;

  public static final int cancel_button = 0x7f080096;

  public static final int center = 0x7f080097;

  public static final int center_horizontal = 0x7f080098;

  public static final int center_vertical = 0x7f080099;

  public static final int chain = 0x7f08009a;

  public static final int chains = 0x7f08009b;

  public static final int change_language = 0x7f08009c;

  public static final int changebook = 0x7f08009d;

  /**
   * The check names show all three ordering rules in one run. check is 0x9e. checkCount and
   * checkLayout follow at 0x9f and 0xa0 because of their capitals. check_line_one comes next at
   * 0xa1 because of its '_'. Then checkanswer at 0xa2 starts the lower-case continuations, which
   * run through checktwo at 0xad.
   */
  public static final int check = 0x7f08009e;

  public static final int checkCount = 0x7f08009f;

  public static final int checkLayout = 0x7f0800a0;

  public static final int check_line_one = 0x7f0800a1;

  public static final int checkanswer = 0x7f0800a2;

  public static final int checkbox = 0x7f0800a3;

  public static final int checked = 0x7f0800a4;

  public static final int checkeight = 0x7f0800a5;

  public static final int checkfive = 0x7f0800a6;

  public static final int checkfour = 0x7f0800a7;

  public static final int checkin = 0x7f0800a8;

  public static final int checkone = 0x7f0800a9;

  public static final int checkseven = 0x7f0800aa;

  public static final int checksix = 0x7f0800ab;

  public static final int checkthree = 0x7f0800ac;

  public static final int checktwo = 0x7f0800ad;

  public static final int childView = 0x7f0800ae;

  /**
   * To take an id apart, (id >>> 24) gives the package byte, (id >>> 16) & 0xff gives the type
   * byte, and id & 0xffff gives the entry index. For this field, 0x7f0800af, that yields 0x7f,
   * 0x08 and 0xaf, which is entry 175. Since the value is positive, >> would give the same package
   * byte here; >>> keeps the result right even for an int whose top bit is set.
   */
  public static final int chinese = 0x7f0800af;

  public static final int chip = 0x7f0800b0;

  public static final int chip1 = 0x7f0800b1;

  public static final int chip2 = 0x7f0800b2;

  public static final int chip3 = 0x7f0800b3;

  public static final int chip_group = 0x7f0800b4;

  public static final int chronometer = 0x7f0800b5;

  public static final int circle_center = 0x7f0800b6;

  public static final int clean = 0x7f0800b7;

  public static final int clean_history = 0x7f0800b8;

  public static final int clear_text = 0x7f0800b9;

  public static final int clip_horizontal = 0x7f0800ba;

  public static final int clip_vertical = 0x7f0800bb;

  public static final int clockwise = 0x7f0800bc;

  public static final int cognate = 0x7f0800bd;

  /**
   * cognateLayout (0xbe) and cognatelayout (0xc0) differ only in the case of one letter and are
   * separate ids. cognate_explain_layout sits between them at 0xbf, because 'L' < '_' < 'l'.
   * Lookups of resources by name are case sensitive as well, so each spelling finds only its own
   * entry.
   */
  public static final int cognateLayout = 0x7f0800be;

  public static final int cognate_explain_layout = 0x7f0800bf;

  public static final int cognatelayout = 0x7f0800c0;

  public static final int coin = 0x7f0800c1;

  public static final int coin_increase_info = 0x7f0800c2;

  public static final int coin_means = 0x7f0800c3;

  public static final int coin_value = 0x7f0800c4;

  public static final int collapseActionView = 0x7f0800c5;

  public static final int column = 0x7f0800c6;

  public static final int column_reverse = 0x7f0800c7;

  public static final int combination = 0x7f0800c8;

  public static final int combinationLayout = 0x7f0800c9;

  public static final int combinationTerm = 0x7f0800ca;

  public static final int combination_line = 0x7f0800cb;

  public static final int commonList = 0x7f0800cc;

  public static final int conditionLayout = 0x7f0800cd;

  public static final int confirm = 0x7f0800ce;

  public static final int confirm_button = 0x7f0800cf;

  public static final int congratulation = 0x7f0800d0;

  public static final int constraintLayout2 = 0x7f0800d1;

  public static final int container = 0x7f0800d2;

  /**
   * This id has package byte 0x7f, so its value differs from the platform's android.R.id.content,
   * whose package byte is 0x01. findViewById with one of the two never returns a view that carries
   * the other, even though the names match.
   */
  public static final int content = 0x7f0800d3;

  public static final int contentPanel = 0x7f0800d4;

  public static final int content_scrollview = 0x7f0800d5;

  public static final int contiguous = 0x7f0800d6;

  public static final int coordinator = 0x7f0800d7;

  public static final int correct = 0x7f0800d8;

  public static final int correctList = 0x7f0800d9;

  public static final int correctResult = 0x7f0800da;

  public static final int correct_num = 0x7f0800db;

  public static final int correct_tran = 0x7f0800dc;

  public static final int correct_word = 0x7f0800dd;

  public static final int cos = 0x7f0800de;

  public static final int cost = 0x7f0800df;

  public static final int counterclockwise = 0x7f0800e0;

  public static final int cover_list = 0x7f0800e1;

  public static final int custom = 0x7f0800e2;

  public static final int customPanel = 0x7f0800e3;

  public static final int customer_add = 0x7f0800e4;

  public static final int customer_vocabulary = 0x7f0800e5;

  public static final int customer_vocabylary_num = 0x7f0800e6;

  public static final int cut = 0x7f0800e7;

  public static final int dailyPlan = 0x7f0800e8;

  public static final int dark = 0x7f0800e9;

  public static final int date = 0x7f0800ea;

  public static final int date_layout = 0x7f0800eb;

  public static final int date_picker_actions = 0x7f0800ec;

  public static final int day = 0x7f0800ed;

  public static final int day_progress = 0x7f0800ee;

  public static final int days = 0x7f0800ef;

  /**
   * Text order puts days1 (0xf0), days15 (0xf1) and days180 (0xf2) ahead of days2 (0xf3). It also
   * puts days30 (0xf4) ahead of days4 (0xf5), then days7 and days90 at 0xf6 and 0xf7. The suffixes
   * are compared one character at a time, not as the numbers 1, 15, 180, 2, 30, 4, 7, 90.
   * days_count lands last at 0xf8 because '_' sorts above every digit.
   */
  public static final int days1 = 0x7f0800f0;

  public static final int days15 = 0x7f0800f1;

  public static final int days180 = 0x7f0800f2;

  public static final int days2 = 0x7f0800f3;

  public static final int days30 = 0x7f0800f4;

  public static final int days4 = 0x7f0800f5;

  public static final int days7 = 0x7f0800f6;

  public static final int days90 = 0x7f0800f7;

  public static final int days_count = 0x7f0800f8;

  public static final int decelerate = 0x7f0800f9;

  public static final int decelerateAndComplete = 0x7f0800fa;

  public static final int decode = 0x7f0800fb;

  public static final int decode_failed = 0x7f0800fc;

  public static final int decode_succeeded = 0x7f0800fd;

  public static final int decor_content_parent = 0x7f0800fe;

  public static final int decoration = 0x7f0800ff;

  public static final int default_activity_button = 0x7f080100;

  public static final int definition = 0x7f080101;

  public static final int definition_line = 0x7f080102;

  public static final int delete = 0x7f080103;

  public static final int deltaRelative = 0x7f080104;

  public static final int dependency_ordering = 0x7f080105;

  public static final int derive = 0x7f080106;

  public static final int derivelayout = 0x7f080107;

  public static final int design_bottom_sheet = 0x7f080108;

  public static final int design_menu_item_action_area = 0x7f080109;

  public static final int design_menu_item_action_area_stub = 0x7f08010a;

  public static final int design_menu_item_text = 0x7f08010b;

  public static final int design_navigation_view = 0x7f08010c;

  public static final int detail = 0x7f08010d;

  public static final int detail_img = 0x7f08010e;

  public static final int detail_layout = 0x7f08010f;

  public static final int detail_text = 0x7f080110;

  public static final int dialog_button = 0x7f080111;

  public static final int diamond_img = 0x7f080112;

  public static final int dictationLayout = 0x7f080113;

  public static final int dictionReplay = 0x7f080114;

  public static final int dictionTitle = 0x7f080115;

  public static final int diction_phonetic = 0x7f080116;

  public static final int dimensions = 0x7f080117;

  public static final int direct = 0x7f080118;

  public static final int disableHome = 0x7f080119;

  public static final int disablePostScroll = 0x7f08011a;

  public static final int disableScroll = 0x7f08011b;

  public static final int disjoint = 0x7f08011c;

  public static final int dividing_line = 0x7f08011d;

  public static final int done = 0x7f08011e;

  public static final int doneLayout = 0x7f08011f;

  public static final int download_progress = 0x7f080120;

  public static final int dragDown = 0x7f080121;

  public static final int dragEnd = 0x7f080122;

  public static final int dragLeft = 0x7f080123;

  public static final int dragRight = 0x7f080124;

  public static final int dragStart = 0x7f080125;

  public static final int dragUp = 0x7f080126;

  public static final int draw_day = 0x7f080127;

  public static final int drawerlayout = 0x7f080128;

  public static final int dropdown_menu = 0x7f080129;

  public static final int easeIn = 0x7f08012a;

  public static final int easeInOut = 0x7f08012b;

  public static final int easeOut = 0x7f08012c;

  public static final int edit = 0x7f08012d;

  public static final int edit_area = 0x7f08012e;

  public static final int edit_query = 0x7f08012f;

  public static final int elastic = 0x7f080130;

  public static final int emerald_img = 0x7f080131;

  public static final int empty_text = 0x7f080132;

  public static final int end = 0x7f080133;

  public static final int endToStart = 0x7f080134;

  public static final int end_img = 0x7f080135;

  public static final int end_text = 0x7f080136;

  public static final int enhance_tab_view = 0x7f080137;

  public static final int enterAlways = 0x7f080138;

  public static final int enterAlwaysCollapsed = 0x7f080139;

  public static final int etSearch = 0x7f08013a;

  public static final int et_book_name = 0x7f08013b;

  public static final int et_sentence = 0x7f08013c;

  public static final int et_translation = 0x7f08013d;

  public static final int examList = 0x7f08013e;

  public static final int excellent = 0x7f08013f;

  public static final int exchange = 0x7f080140;

  public static final int exchange_line = 0x7f080141;

  public static final int exercisesView = 0x7f080142;

  public static final int exercises_back = 0x7f080143;

  public static final int exitUntilCollapsed = 0x7f080144;

  public static final int exp = 0x7f080145;

  public static final int exp_count = 0x7f080146;

  public static final int exp_increase = 0x7f080147;

  public static final int exp_increase_info = 0x7f080148;

  public static final int exp_means = 0x7f080149;

  public static final int exp_value = 0x7f08014a;

  public static final int expand_activities_button = 0x7f08014b;

  public static final int expand_viewpager = 0x7f08014c;

  public static final int expanded_menu = 0x7f08014d;

  public static final int fab_add_plan = 0x7f08014e;

  public static final int fab_scan = 0x7f08014f;

  public static final int fade = 0x7f080150;

  public static final int faq = 0x7f080151;

  public static final int feedback = 0x7f080152;

  public static final int feedback_btn_submit = 0x7f080153;

  public static final int feedback_et_address = 0x7f080154;

  public static final int feedback_et_count = 0x7f080155;

  public static final int feedback_et_message = 0x7f080156;

  public static final int feedback_et_message_container = 0x7f080157;

  public static final int feedback_faq_view = 0x7f080158;

  public static final int feedback_issue_rb = 0x7f080159;

  public static final int feedback_iv = 0x7f08015a;

  public static final int feedback_lv_message = 0x7f08015b;

  public static final int feedback_message_bg = 0x7f08015c;

  public static final int feedback_rl_addimage = 0x7f08015d;

  public static final int feedback_suggestion_rb = 0x7f08015e;

  public static final int feedback_tv_addimage = 0x7f08015f;

  public static final int feedback_tv_image_delete = 0x7f080160;

  public static final int feedback_type_rg = 0x7f080161;

  /**
   * Resources.getIdentifier(name, "id", packageName) resolves these names at run time. It is case
   * sensitive and returns 0 when nothing matches. Passing "fill" yields this entry's 0x7f080162,
   * while "FILL" yields 0x7f080004, so a name built from user text or string concatenation must
   * match the exact spelling.
   */
  public static final int fill = 0x7f080162;

  public static final int fillLayout = 0x7f080163;

  public static final int fill_horizontal = 0x7f080164;

  public static final int fill_vertical = 0x7f080165;

  public static final int filled = 0x7f080166;

  public static final int finishLayout = 0x7f080167;

  public static final int finish_img = 0x7f080168;

  public static final int finishday = 0x7f080169;

  public static final int finishdaylayout = 0x7f08016a;

  public static final int firstStep = 0x7f08016b;

  public static final int first_ex_inform = 0x7f08016c;

  public static final int first_result = 0x7f08016d;

  public static final int fitToContents = 0x7f08016e;

  public static final int five_minute = 0x7f08016f;

  public static final int fix = 0x7f080170;

  public static final int fix_line = 0x7f080171;

  public static final int fixed = 0x7f080172;

  public static final int flag = 0x7f080173;

  public static final int flash_light = 0x7f080174;

  public static final int flexLayout = 0x7f080175;

  public static final int flex_end = 0x7f080176;

  public static final int flex_start = 0x7f080177;

  public static final int flip = 0x7f080178;

  public static final int floating = 0x7f080179;

  public static final int font_size = 0x7f08017a;

  public static final int forever = 0x7f08017b;

  public static final int formlayout = 0x7f08017c;

  public static final int forwardPress = 0x7f08017d;

  public static final int four = 0x7f08017e;

  public static final int fragment_container = 0x7f08017f;

  public static final int fragment_container_view_tag = 0x7f080180;

  public static final int frequency = 0x7f080181;

  public static final int frequency_five = 0x7f080182;

  public static final int frequency_four = 0x7f080183;

  public static final int frequency_one = 0x7f080184;

  public static final int frequency_three = 0x7f080185;

  public static final int frequency_two = 0x7f080186;

  public static final int gallery_choose_img = 0x7f080187;

  public static final int ghost_view = 0x7f080188;

  public static final int ghost_view_holder = 0x7f080189;

  public static final int glide_custom_view_target_tag = 0x7f08018a;

  public static final int gold = 0x7f08018b;

  public static final int gold_coin_img = 0x7f08018c;

  public static final int gold_count = 0x7f08018d;

  public static final int gold_img = 0x7f08018e;

  public static final int goldvalue = 0x7f08018f;

  /**
   * gone here is the id 0x7f080190, not the visibility flag View.GONE, whose value is 8. The two
   * are both ints, so the compiler accepts one where the other belongs, and only the values show
   * the difference.
   */
  public static final int gone = 0x7f080190;

  public static final int good = 0x7f080191;

  public static final int grade = 0x7f080192;

  public static final int grade_text = 0x7f080193;

  public static final int graph = 0x7f080194;

  public static final int graph_wrap = 0x7f080195;

  public static final int grid = 0x7f080196;

  public static final int group_divider = 0x7f080197;

  public static final int grouping = 0x7f080198;

  public static final int groups = 0x7f080199;

  public static final int guide1 = 0x7f08019a;

  public static final int guide2 = 0x7f08019b;

  public static final int guide3 = 0x7f08019c;

  public static final int guideLayout = 0x7f08019d;

  public static final int guide_img = 0x7f08019e;

  public static final int guide_page = 0x7f08019f;

  public static final int guideline = 0x7f0801a0;

  public static final int halfDictation = 0x7f0801a1;

  public static final int head = 0x7f0801a2;

  public static final int header_title = 0x7f0801a3;

  public static final int hide_text = 0x7f0801a4;

  public static final int hideable = 0x7f0801a5;

  public static final int hint = 0x7f0801a6;

  public static final int hint_replay = 0x7f0801a7;

  public static final int hint_replay_img = 0x7f0801a8;

  public static final int home = 0x7f0801a9;

  public static final int homeAsUp = 0x7f0801aa;

  public static final int honorRequest = 0x7f0801ab;

  public static final int hour = 0x7f0801ac;

  public static final int ic_result = 0x7f0801ad;

  public static final int icon = 0x7f0801ae;

  public static final int icon_detail = 0x7f0801af;

  public static final int icon_frame = 0x7f0801b0;

  public static final int icon_group = 0x7f0801b1;

  public static final int icon_only = 0x7f0801b2;

  public static final int id_bottom = 0x7f0801b3;

  public static final int id_learn = 0x7f0801b4;

  public static final int id_learn_num = 0x7f0801b5;

  public static final int id_mastered = 0x7f0801b6;

  public static final int id_mastered_num = 0x7f0801b7;

  public static final int id_progress = 0x7f0801b8;

  public static final int id_title = 0x7f0801b9;

  public static final int ifRoom = 0x7f0801ba;

  public static final int ignore = 0x7f0801bb;

  public static final int ignoreRequest = 0x7f0801bc;

  public static final int image = 0x7f0801bd;

  public static final int imageView = 0x7f0801be;

  public static final int img = 0x7f0801bf;

  public static final int img_camera = 0x7f0801c0;

  public static final int img_exp = 0x7f0801c1;

  public static final int img_gold = 0x7f0801c2;

  public static final int img_gra = 0x7f0801c3;

  public static final int img_local = 0x7f0801c4;

  public static final int img_pub = 0x7f0801c5;

  public static final int img_ver = 0x7f0801c6;

  public static final int import_options = 0x7f0801c7;

  public static final int indicator = 0x7f0801c8;

  public static final int info = 0x7f0801c9;

  public static final int inform = 0x7f0801ca;

  public static final int inform_text = 0x7f0801cb;

  public static final int instruction = 0x7f0801cc;

  public static final int intro = 0x7f0801cd;

  public static final int invisible = 0x7f0801ce;

  public static final int inward = 0x7f0801cf;

  public static final int italic = 0x7f0801d0;

  public static final int item_content = 0x7f0801d1;

  public static final int item_touch_helper_previous_elevation = 0x7f0801d2;

  public static final int ivCheck = 0x7f0801d3;

  public static final int ivRight = 0x7f0801d4;

  public static final int ivTorch = 0x7f0801d5;

  public static final int jumpToEnd = 0x7f0801d6;

  public static final int jumpToStart = 0x7f0801d7;

  public static final int key_boardview = 0x7f0801d8;

  public static final int keyboard = 0x7f0801d9;

  public static final int kid_displace_tab = 0x7f0801da;

  public static final int labelGroup = 0x7f0801db;

  public static final int labeled = 0x7f0801dc;

  public static final int languageButton = 0x7f0801dd;

  public static final int languageList = 0x7f0801de;

  public static final int languageText = 0x7f0801df;

  public static final int large = 0x7f0801e0;

  public static final int largeLabel = 0x7f0801e1;

  public static final int large_rb = 0x7f0801e2;

  public static final int last = 0x7f0801e3;

  public static final int launch_product_query = 0x7f0801e4;

  /**
   * The name layout is only an id here. Its value, 0x7f0801e5, has type byte 0x08, while a layout
   * resource carries a different type byte. One therefore cannot stand in for the other in an
   * inflate call or in findViewById.
   */
  public static final int layout = 0x7f0801e5;

  public static final int layoutCoin = 0x7f0801e6;

  public static final int layoutExp = 0x7f0801e7;

  public static final int layout_build_book = 0x7f0801e8;

  public static final int layout_end = 0x7f0801e9;

  public static final int layout_exp = 0x7f0801ea;

  public static final int layout_head = 0x7f0801eb;

  public static final int layout_img = 0x7f0801ec;

  public static final int layout_preview = 0x7f0801ed;

  public static final int layout_select_file = 0x7f0801ee;

  public static final int layout_start = 0x7f0801ef;

  public static final int layout_user_info = 0x7f0801f0;

  /**
   * The numbering follows name order, so adding or removing any name that sorts before a field
   * moves that field's value. An int such as 0x7f0801f1, written to storage by one build, may name
   * a different entry in another build. A saved name, by contrast, can be resolved again through
   * getIdentifier.
   */
  public static final int learnMode = 0x7f0801f1;

  public static final int learn_back = 0x7f0801f2;

  public static final int learn_coin = 0x7f0801f3;

  public static final int learn_count = 0x7f0801f4;

  public static final int learn_list = 0x7f0801f5;

  public static final int learn_once = 0x7f0801f6;

  public static final int learn_once_increase = 0x7f0801f7;

  public static final int learn_one = 0x7f0801f8;

  public static final int learned = 0x7f0801f9;

  public static final int learning_number = 0x7f0801fa;

  public static final int learning_time = 0x7f0801fb;

  public static final int left = 0x7f0801fc;

  public static final int leftToRight = 0x7f0801fd;

  public static final int letter = 0x7f0801fe;

  public static final int letter_img = 0x7f0801ff;

  public static final int letter_text = 0x7f080200;

  public static final int level = 0x7f080201;

  public static final int light = 0x7f080202;

  public static final int line = 0x7f080203;

  public static final int line1 = 0x7f080204;

  public static final int line3 = 0x7f080205;

  public static final int linear = 0x7f080206;

  /**
   * findViewById searches only the view or window it is called on and returns null when nothing
   * there carries this id. A field existing in this class therefore does not mean a given layout
   * contains a view with it. The returned view has to be checked for null before it is used.
   */
  public static final int list = 0x7f080207;

  public static final int list1 = 0x7f080208;

  public static final int listMode = 0x7f080209;

  public static final int listUnit = 0x7f08020a;

  public static final int list_item = 0x7f08020b;

  public static final int list_title = 0x7f08020c;

  public static final int list_viewpager = 0x7f08020d;

  public static final int loadingPage = 0x7f08020e;

  public static final int loading_img = 0x7f08020f;

  public static final int loading_progress = 0x7f080210;

  public static final int local = 0x7f080211;

  public static final int localbg = 0x7f080212;

  public static final int mark = 0x7f080213;

  public static final int markimg = 0x7f080214;

  public static final int masked = 0x7f080215;

  public static final int mastered = 0x7f080216;

  public static final int matchSelect = 0x7f080217;

  public static final int material_clock_display = 0x7f080218;

  public static final int material_clock_face = 0x7f080219;

  public static final int material_clock_hand = 0x7f08021a;

  public static final int material_clock_period_am_button = 0x7f08021b;

  public static final int material_clock_period_pm_button = 0x7f08021c;

  public static final int material_clock_period_toggle = 0x7f08021d;

  public static final int material_hour_text_input = 0x7f08021e;

  public static final int material_hour_tv = 0x7f08021f;

  public static final int material_label = 0x7f080220;

  public static final int material_minute_text_input = 0x7f080221;

  public static final int material_minute_tv = 0x7f080222;

  public static final int material_textinput_timepicker = 0x7f080223;

  public static final int material_timepicker_cancel_button = 0x7f080224;

  public static final int material_timepicker_container = 0x7f080225;

  public static final int material_timepicker_edit_text = 0x7f080226;

  public static final int material_timepicker_mode_button = 0x7f080227;

  public static final int material_timepicker_ok_button = 0x7f080228;

  public static final int material_timepicker_view = 0x7f080229;

  public static final int material_value_index = 0x7f08022a;

  public static final int meaning = 0x7f08022b;

  public static final int meaning_pre = 0x7f08022c;

  public static final int meaninglayout = 0x7f08022d;

  public static final int message = 0x7f08022e;

  public static final int middle = 0x7f08022f;

  public static final int mini = 0x7f080230;

  public static final int minute = 0x7f080231;

  public static final int mission = 0x7f080232;

  public static final int modeT = 0x7f080233;

  public static final int mode_fixed = 0x7f080234;

  public static final int mode_scrollable = 0x7f080235;

  public static final int mode_text = 0x7f080236;

  public static final int month_grid = 0x7f080237;

  public static final int month_navigation_bar = 0x7f080238;

  public static final int month_navigation_fragment_toggle = 0x7f080239;

  public static final int month_navigation_next = 0x7f08023a;

  public static final int month_navigation_previous = 0x7f08023b;

  public static final int month_title = 0x7f08023c;

  public static final int more = 0x7f08023d;

  public static final int motion_base = 0x7f08023e;

  public static final int moveList = 0x7f08023f;

  public static final int mtrl_anchor_parent = 0x7f080240;

  public static final int mtrl_calendar_day_selector_frame = 0x7f080241;

  public static final int mtrl_calendar_days_of_week = 0x7f080242;

  public static final int mtrl_calendar_frame = 0x7f080243;

  public static final int mtrl_calendar_main_pane = 0x7f080244;

  public static final int mtrl_calendar_months = 0x7f080245;

  public static final int mtrl_calendar_selection_frame = 0x7f080246;

  public static final int mtrl_calendar_text_input_frame = 0x7f080247;

  public static final int mtrl_calendar_year_selector_frame = 0x7f080248;

  public static final int mtrl_card_checked_layer_id = 0x7f080249;

  public static final int mtrl_child_content_container = 0x7f08024a;

  public static final int mtrl_internal_children_alpha_tag = 0x7f08024b;

  public static final int mtrl_motion_snapshot_view = 0x7f08024c;

  public static final int mtrl_picker_fullscreen = 0x7f08024d;

  public static final int mtrl_picker_header = 0x7f08024e;

  public static final int mtrl_picker_header_selection_text = 0x7f08024f;

  public static final int mtrl_picker_header_title_and_selection = 0x7f080250;

  public static final int mtrl_picker_header_toggle = 0x7f080251;

  public static final int mtrl_picker_text_input_date = 0x7f080252;

  public static final int mtrl_picker_text_input_range_end = 0x7f080253;

  public static final int mtrl_picker_text_input_range_start = 0x7f080254;

  public static final int mtrl_picker_title_text = 0x7f080255;

  public static final int mtrl_view_tag_bottom_padding = 0x7f080256;

  public static final int multi = 0x7f080257;

  public static final int multiply = 0x7f080258;

  public static final int my_library = 0x7f080259;

  public static final int myseekbar = 0x7f08025a;

  public static final int name = 0x7f08025b;

  public static final int nav_controller_view_tag = 0x7f08025c;

  public static final int nav_host_fragment_container = 0x7f08025d;

  public static final int navigation_header_container = 0x7f08025e;

  public static final int never = 0x7f08025f;

  public static final int newword_layout = 0x7f080260;

  public static final int next = 0x7f080261;

  public static final int noScroll = 0x7f080262;

  public static final int no_review = 0x7f080263;

  public static final int none = 0x7f080264;

  public static final int normal = 0x7f080265;

  public static final int notification_background = 0x7f080266;

  public static final int notification_main_column = 0x7f080267;

  public static final int notification_main_column_container = 0x7f080268;

  public static final int now_ignore = 0x7f080269;

  public static final int now_learn = 0x7f08026a;

  public static final int now_learn_text = 0x7f08026b;

  public static final int now_speed = 0x7f08026c;

  public static final int now_type = 0x7f08026d;

  public static final int nowclock = 0x7f08026e;

  public static final int nowlanguage = 0x7f08026f;

  public static final int nowrap = 0x7f080270;

  public static final int nowsize = 0x7f080271;

  public static final int number = 0x7f080272;

  public static final int obsidian_img = 0x7f080273;

  public static final int off = 0x7f080274;

  public static final int on = 0x7f080275;

  public static final int one = 0x7f080276;

  public static final int one_times = 0x7f080277;

  public static final int open_camera = 0x7f080278;

  public static final int operator = 0x7f080279;

  public static final int option = 0x7f08027a;

  public static final int option_img = 0x7f08027b;

  public static final int option_text = 0x7f08027c;

  public static final int optionlayout = 0x7f08027d;

  public static final int options = 0x7f08027e;

  public static final int order_by_frequency = 0x7f08027f;

  public static final int order_by_name = 0x7f080280;

  public static final int order_by_random = 0x7f080281;

  public static final int order_text = 0x7f080282;

  public static final int outline = 0x7f080283;

  public static final int outward = 0x7f080284;

  public static final int overlay = 0x7f080285;

  public static final int packed = 0x7f080286;

  public static final int page = 0x7f080287;

  public static final int parallax = 0x7f080288;

  public static final int parent = 0x7f080289;

  public static final int parentPanel = 0x7f08028a;

  public static final int parentRelative = 0x7f08028b;

  public static final int parentView = 0x7f08028c;

  public static final int parent_matrix = 0x7f08028d;

  public static final int pass = 0x7f08028e;

  public static final int password_toggle = 0x7f08028f;

  public static final int path = 0x7f080290;

  public static final int pathRelative = 0x7f080291;

  public static final int pearl_img = 0x7f080292;

  public static final int peekHeight = 0x7f080293;

  public static final int percent = 0x7f080294;

  public static final int perday = 0x7f080295;

  public static final int phonetic = 0x7f080296;

  public static final int phrase = 0x7f080297;

  public static final int phrase_line = 0x7f080298;

  public static final int picture = 0x7f080299;

  public static final int pictureSelect = 0x7f08029a;

  public static final int pin = 0x7f08029b;

  public static final int plan_count = 0x7f08029c;

  public static final int plan_list = 0x7f08029d;

  public static final int plan_progress = 0x7f08029e;

  public static final int play = 0x7f08029f;

  public static final int playAudio = 0x7f0802a0;

  public static final int playList = 0x7f0802a1;

  public static final int play_alert = 0x7f0802a2;

  public static final int play_icon = 0x7f0802a3;

  public static final int play_sentence = 0x7f0802a4;

  public static final int play_text = 0x7f0802a5;

  public static final int position = 0x7f0802a6;

  public static final int postLayout = 0x7f0802a7;

  public static final int prefix = 0x7f0802a8;

  public static final int prefix_meaning = 0x7f0802a9;

  public static final int prefix_word = 0x7f0802aa;

  public static final int prefixlayout = 0x7f0802ab;

  public static final int preview_new_word_list = 0x7f0802ac;

  public static final int preview_word_list = 0x7f0802ad;

  public static final int privacy = 0x7f0802ae;

  public static final int productImg = 0x7f0802af;

  public static final int productInfo = 0x7f0802b0;

  public static final int productList = 0x7f0802b1;

  public static final int productName = 0x7f0802b2;

  public static final int progress = 0x7f0802b3;

  public static final int progress_circular = 0x7f0802b4;

  public static final int progress_horizontal = 0x7f0802b5;

  public static final int pronunciation = 0x7f0802b6;

  public static final int pronunciation_pre = 0x7f0802b7;

  public static final int pronunciation_type = 0x7f0802b8;

  public static final int publish = 0x7f0802b9;

  public static final int publish_text = 0x7f0802ba;

  public static final int quit = 0x7f0802bb;

  public static final int radio = 0x7f0802bc;

  public static final int random = 0x7f0802bd;

  public static final int random_img = 0x7f0802be;

  public static final int random_text = 0x7f0802bf;

  public static final int rank = 0x7f0802c0;

  public static final int rankt = 0x7f0802c1;

  public static final int ratio = 0x7f0802c2;

  public static final int reaction = 0x7f0802c3;

  public static final int read = 0x7f0802c4;

  public static final int reason_four = 0x7f0802c5;

  public static final int reason_one = 0x7f0802c6;

  public static final int reason_other = 0x7f0802c7;

  public static final int reason_three = 0x7f0802c8;

  public static final int reason_two = 0x7f0802c9;

  public static final int receive = 0x7f0802ca;

  public static final int rectangles = 0x7f0802cb;

  public static final int recycler_card = 0x7f0802cc;

  public static final int recycler_view = 0x7f0802cd;

  public static final int recyclerlist = 0x7f0802ce;

  public static final int relativeLayout2 = 0x7f0802cf;

  public static final int reminder = 0x7f0802d0;

  public static final int reminderT = 0x7f0802d1;

  public static final int remove = 0x7f0802d2;

  public static final int remove_img = 0x7f0802d3;

  public static final int remove_plan = 0x7f0802d4;

  public static final int replay = 0x7f0802d5;

  public static final int replaybg = 0x7f0802d6;

  public static final int reportError = 0x7f0802d7;

  public static final int restart_preview = 0x7f0802d8;

  public static final int result = 0x7f0802d9;

  public static final int resultLayout = 0x7f0802da;

  public static final int result_viewpager = 0x7f0802db;

  public static final int return_scan_result = 0x7f0802dc;

  public static final int reverseSawtooth = 0x7f0802dd;

  public static final int review = 0x7f0802de;

  public static final int reviewList = 0x7f0802df;

  public static final int review_coin = 0x7f0802e0;

  public static final int review_img = 0x7f0802e1;

  public static final int review_multi = 0x7f0802e2;

  public static final int review_once = 0x7f0802e3;

  public static final int review_once_increase = 0x7f0802e4;

  public static final int reward = 0x7f0802e5;

  public static final int rewardLayout = 0x7f0802e6;

  public static final int right = 0x7f0802e7;

  public static final int right1 = 0x7f0802e8;

  public static final int right2 = 0x7f0802e9;

  public static final int rightToLeft = 0x7f0802ea;

  public static final int right_icon = 0x7f0802eb;

  public static final int right_side = 0x7f0802ec;

  public static final int ripple_background = 0x7f0802ed;

  public static final int rl_edit_build = 0x7f0802ee;

  public static final int rl_right = 0x7f0802ef;

  public static final int rl_scan_build = 0x7f0802f0;

  public static final int root_title = 0x7f0802f1;

  public static final int rounded = 0x7f0802f2;

  public static final int row = 0x7f0802f3;

  public static final int row_index_key = 0x7f0802f4;

  public static final int row_reverse = 0x7f0802f5;

  public static final int ruby_img = 0x7f0802f6;

  public static final int run_background = 0x7f0802f7;

  public static final int sapphire_img = 0x7f0802f8;

  public static final int save_customerbook = 0x7f0802f9;

  public static final int save_non_transition_alpha = 0x7f0802fa;

  public static final int save_overlay_view = 0x7f0802fb;

  public static final int sawtooth = 0x7f0802fc;

  public static final int scale = 0x7f0802fd;

  public static final int schoolmate = 0x7f0802fe;

  public static final int screen = 0x7f0802ff;

  public static final int scroll = 0x7f080300;

  public static final int scrollIndicatorDown = 0x7f080301;

  public static final int scrollIndicatorUp = 0x7f080302;

  /**
   * scrollView (0x303), scrollView2 (0x304) and scrollview (0x306) are three distinct ids.
   * scrollable (0x305) sorts between them because 'V' < 'a' < 'v'. A call that mixes up the
   * spellings still compiles and simply finds nothing or another view.
   */
  public static final int scrollView = 0x7f080303;

  public static final int scrollView2 = 0x7f080304;

  public static final int scrollable = 0x7f080305;

  public static final int scrollview = 0x7f080306;

  public static final int sd_fab = 0x7f080307;

  public static final int sd_fab_fill = 0x7f080308;

  public static final int sd_label = 0x7f080309;

  public static final int sd_label_container = 0x7f08030a;

  public static final int sd_main_fab = 0x7f08030b;

  public static final int search = 0x7f08030c;

  public static final int searchLayout = 0x7f08030d;

  public static final int searchViewTop = 0x7f08030e;

  public static final int search_badge = 0x7f08030f;

  public static final int search_bar = 0x7f080310;

  public static final int search_button = 0x7f080311;

  public static final int search_close_btn = 0x7f080312;

  public static final int search_edit_frame = 0x7f080313;

  public static final int search_go_btn = 0x7f080314;

  public static final int search_mag_icon = 0x7f080315;

  public static final int search_plate = 0x7f080316;

  public static final int search_src_text = 0x7f080317;

  public static final int search_voice_btn = 0x7f080318;

  public static final int secondStepText = 0x7f080319;

  public static final int seekbar = 0x7f08031a;

  public static final int seekbar_value = 0x7f08031b;

  public static final int select_btn = 0x7f08031c;

  public static final int select_dialog_listview = 0x7f08031d;

  public static final int select_file = 0x7f08031e;

  public static final int select_list = 0x7f08031f;

  public static final int select_text = 0x7f080320;

  public static final int selected = 0x7f080321;

  public static final int selecter = 0x7f080322;

  public static final int selecterlayout = 0x7f080323;

  public static final int selection_type = 0x7f080324;

  public static final int selector = 0x7f080325;

  public static final int sentence = 0x7f080326;

  public static final int sentenceLayout = 0x7f080327;

  public static final int sentence_ky = 0x7f080328;

  public static final int sentence_line = 0x7f080329;

  public static final int sentence_one = 0x7f08032a;

  public static final int sentence_one_play = 0x7f08032b;

  public static final int sentence_one_play_pre = 0x7f08032c;

  public static final int sentence_one_pre = 0x7f08032d;

  public static final int sentence_one_trans = 0x7f08032e;

  public static final int sentence_one_trans_pre = 0x7f08032f;

  public static final int sentence_pre = 0x7f080330;

  public static final int sentence_two = 0x7f080331;

  public static final int sentence_two_play = 0x7f080332;

  public static final int sentence_two_trans = 0x7f080333;

  public static final int set_one_time = 0x7f080334;

  public static final int set_twice = 0x7f080335;

  public static final int setting = 0x7f080336;

  public static final int setting_day = 0x7f080337;

  public static final int shape_correct = 0x7f080338;

  public static final int share = 0x7f080339;

  public static final int shortcut = 0x7f08033a;

  public static final int showCustom = 0x7f08033b;

  public static final int showHome = 0x7f08033c;

  public static final int showTitle = 0x7f08033d;

  public static final int sides = 0x7f08033e;

  public static final int silver_img = 0x7f08033f;

  public static final int sin = 0x7f080340;

  public static final int single = 0x7f080341;

  public static final int skip = 0x7f080342;

  public static final int skipCollapsed = 0x7f080343;

  public static final int slide = 0x7f080344;

  public static final int slideDownS = 0x7f080345;

  public static final int small = 0x7f080346;

  public static final int smallLabel = 0x7f080347;

  public static final int small_rb = 0x7f080348;

  public static final int snackbar_action = 0x7f080349;

  public static final int snackbar_text = 0x7f08034a;

  public static final int snap = 0x7f08034b;

  public static final int snapMargins = 0x7f08034c;

  public static final int sortOrder = 0x7f08034d;

  public static final int space_around = 0x7f08034e;

  public static final int space_between = 0x7f08034f;

  public static final int space_evenly = 0x7f080350;

  public static final int spacer = 0x7f080351;

  public static final int special_effects_controller_view_tag = 0x7f080352;

  public static final int speedDial = 0x7f080353;

  public static final int speed_adjust = 0x7f080354;

  public static final int speed_text = 0x7f080355;

  public static final int spellEdit = 0x7f080356;

  public static final int spellEditText = 0x7f080357;

  public static final int spellEditTranText = 0x7f080358;

  public static final int spellList = 0x7f080359;

  public static final int spellText = 0x7f08035a;

  public static final int spinner = 0x7f08035b;

  public static final int spline = 0x7f08035c;

  public static final int split_action_bar = 0x7f08035d;

  public static final int spread = 0x7f08035e;

  public static final int spread_inside = 0x7f08035f;

  public static final int square = 0x7f080360;

  public static final int src_atop = 0x7f080361;

  public static final int src_in = 0x7f080362;

  public static final int src_over = 0x7f080363;

  public static final int standard = 0x7f080364;

  public static final int start = 0x7f080365;

  public static final int startHorizontal = 0x7f080366;

  public static final int startToEnd = 0x7f080367;

  public static final int startVertical = 0x7f080368;

  public static final int start_img = 0x7f080369;

  public static final int start_text = 0x7f08036a;

  public static final int staticLayout = 0x7f08036b;

  public static final int staticPostLayout = 0x7f08036c;

  public static final int stop = 0x7f08036d;

  public static final int stop_autoplay = 0x7f08036e;

  public static final int store = 0x7f08036f;

  public static final int store_dialog = 0x7f080370;

  public static final int stretch = 0x7f080371;

  public static final int study_plan = 0x7f080372;

  public static final int subTitle = 0x7f080373;

  public static final int submenuarrow = 0x7f080374;

  public static final int submit = 0x7f080375;

  public static final int submit_area = 0x7f080376;

  public static final int suffix = 0x7f080377;

  public static final int suffix_meaning = 0x7f080378;

  public static final int suffix_word = 0x7f080379;

  public static final int suffixlayout = 0x7f08037a;

  public static final int suggestion = 0x7f08037b;

  public static final int sumwordlist = 0x7f08037c;

  public static final int surfaceView = 0x7f08037d;

  public static final int sw_start = 0x7f08037e;

  public static final int switchWidget = 0x7f08037f;

  public static final int syllable_layout = 0x7f080380;

  public static final int syllable_list = 0x7f080381;

  public static final int syllable_word_example = 0x7f080382;

  public static final int synonym = 0x7f080383;

  public static final int synonym_line = 0x7f080384;

  public static final int system = 0x7f080385;

  public static final int system_rb = 0x7f080386;

  public static final int systemtext = 0x7f080387;

  public static final int tabIcon = 0x7f080388;

  public static final int tabMode = 0x7f080389;

  public static final int tabText = 0x7f08038a;

  public static final int tab_item_indicator = 0x7f08038b;

  public static final int tab_item_text = 0x7f08038c;

  public static final int tab_layout = 0x7f08038d;

  public static final int tab_layout_shadow = 0x7f08038e;

  public static final int tab_name = 0x7f08038f;

  public static final int tablayout = 0x7f080390;

  /**
   * View.setTag(int, Object) accepts a key only if it is an application resource id and throws
   * IllegalArgumentException otherwise. With package byte 0x7f, this value, 0x7f080391, passes
   * that check. Because it is distinct from the other entries, data stored under it does not
   * overwrite data stored under another key from this class.
   */
  public static final int tag_accessibility_actions = 0x7f080391;

  public static final int tag_accessibility_clickable_spans = 0x7f080392;

  public static final int tag_accessibility_heading = 0x7f080393;

  public static final int tag_accessibility_pane_title = 0x7f080394;

  public static final int tag_on_apply_window_listener = 0x7f080395;

  public static final int tag_on_receive_content_listener = 0x7f080396;

  public static final int tag_on_receive_content_mime_types = 0x7f080397;

  public static final int tag_screen_reader_focusable = 0x7f080398;

  public static final int tag_state_description = 0x7f080399;

  public static final int tag_transition_group = 0x7f08039a;

  public static final int tag_unhandled_key_event_manager = 0x7f08039b;

  public static final int tag_unhandled_key_listeners = 0x7f08039c;

  public static final int tag_window_insets_animation_callback = 0x7f08039d;

  public static final int terms_detail = 0x7f08039e;

  public static final int terms_go = 0x7f08039f;

  public static final int terms_logo = 0x7f0803a0;

  public static final int terms_title = 0x7f0803a1;

  public static final int termslayout = 0x7f0803a2;

  public static final int test_checkbox_android_button_tint = 0x7f0803a3;

  public static final int test_checkbox_app_button_tint = 0x7f0803a4;

  public static final int test_radiobutton_android_button_tint = 0x7f0803a5;

  public static final int test_radiobutton_app_button_tint = 0x7f0803a6;

  public static final int text = 0x7f0803a7;

  public static final int text2 = 0x7f0803a8;

  public static final int textEnd = 0x7f0803a9;

  public static final int textSpacerNoButtons = 0x7f0803aa;

  public static final int textSpacerNoTitle = 0x7f0803ab;

  public static final int textStart = 0x7f0803ac;

  public static final int textTop = 0x7f0803ad;

  public static final int textView = 0x7f0803ae;

  public static final int text_input_end_icon = 0x7f0803af;

  public static final int text_input_error_icon = 0x7f0803b0;

  public static final int text_input_start_icon = 0x7f0803b1;

  public static final int text_loading = 0x7f0803b2;

  public static final int textinput_counter = 0x7f0803b3;

  public static final int textinput_error = 0x7f0803b4;

  public static final int textinput_helper_text = 0x7f0803b5;

  public static final int textinput_placeholder = 0x7f0803b6;

  public static final int textinput_prefix_text = 0x7f0803b7;

  public static final int textinput_suffix_text = 0x7f0803b8;

  public static final int third_minute = 0x7f0803b9;

  public static final int three = 0x7f0803ba;

  public static final int time = 0x7f0803bb;

  public static final int timePeriod = 0x7f0803bc;

  public static final int time_img = 0x7f0803bd;

  public static final int time_reverse = 0x7f0803be;

  public static final int time_reverse_img = 0x7f0803bf;

  public static final int time_reverse_text = 0x7f0803c0;

  public static final int time_text = 0x7f0803c1;

  public static final int title = 0x7f0803c2;

  public static final int titleDividerNoCustom = 0x7f0803c3;

  public static final int title_dialog_select = 0x7f0803c4;

  public static final int title_template = 0x7f0803c5;

  public static final int to_learn = 0x7f0803c6;

  public static final int today_learned = 0x7f0803c7;

  public static final int today_learned_num = 0x7f0803c8;

  public static final int today_new = 0x7f0803c9;

  public static final int today_new_num = 0x7f0803ca;

  public static final int today_review = 0x7f0803cb;

  public static final int today_review_num = 0x7f0803cc;

  public static final int todayreview_layout = 0x7f0803cd;

  public static final int toggle = 0x7f0803ce;

  public static final int toolbar = 0x7f0803cf;

  public static final int toolbar_divider = 0x7f0803d0;

  public static final int toolbar_scrollview = 0x7f0803d1;

  public static final int top = 0x7f0803d2;

  public static final int topPanel = 0x7f0803d3;

  public static final int top_layout = 0x7f0803d4;

  public static final int topbanner = 0x7f0803d5;

  public static final int topic = 0x7f0803d6;

  public static final int topicList = 0x7f0803d7;

  public static final int topic_go = 0x7f0803d8;

  public static final int topic_img = 0x7f0803d9;

  public static final int topic_layout = 0x7f0803da;

  public static final int topic_text = 0x7f0803db;

  public static final int total = 0x7f0803dc;

  public static final int total_new_word = 0x7f0803dd;

  public static final int total_word = 0x7f0803de;

  public static final int touch_outside = 0x7f0803df;

  public static final int tran = 0x7f0803e0;

  public static final int trans = 0x7f0803e1;

  public static final int transSelect = 0x7f0803e2;

  public static final int trans_hide_layout = 0x7f0803e3;

  public static final int trans_layout = 0x7f0803e4;

  public static final int trans_title = 0x7f0803e5;

  public static final int transitionToEnd = 0x7f0803e6;

  public static final int transitionToStart = 0x7f0803e7;

  public static final int transition_current_scene = 0x7f0803e8;

  public static final int transition_layout_save = 0x7f0803e9;

  public static final int transition_position = 0x7f0803ea;

  public static final int transition_scene_layoutid_cache = 0x7f0803eb;

  public static final int transition_transform = 0x7f0803ec;

  public static final int translation = 0x7f0803ed;

  public static final int triangle = 0x7f0803ee;

  public static final int tvFeedBack = 0x7f0803ef;

  public static final int tvStar = 0x7f0803f0;

  public static final int tv_data = 0x7f0803f1;

  public static final int tv_edit_add = 0x7f0803f2;

  public static final int tv_item_message = 0x7f0803f3;

  public static final int tv_item_time = 0x7f0803f4;

  public static final int tv_ocr_add = 0x7f0803f5;

  public static final int twelve_h = 0x7f0803f6;

  public static final int two = 0x7f0803f7;

  public static final int two_times = 0x7f0803f8;

  public static final int type_text = 0x7f0803f9;

  public static final int uk_pronunciation = 0x7f0803fa;

  public static final int uk_pronunciation_pre = 0x7f0803fb;

  public static final int uk_replay = 0x7f0803fc;

  public static final int uk_replay_pre = 0x7f0803fd;

  public static final int uk_text = 0x7f0803fe;

  public static final int uk_text_pre = 0x7f0803ff;

  public static final int unchecked = 0x7f080400;

  public static final int uniform = 0x7f080401;

  public static final int unlabeled = 0x7f080402;

  public static final int up = 0x7f080403;

  public static final int update = 0x7f080404;

  public static final int upgrade = 0x7f080405;

  public static final int upgradeImg = 0x7f080406;

  public static final int upgradeText = 0x7f080407;

  public static final int upgrade_increase = 0x7f080408;

  public static final int us_pronunciation = 0x7f080409;

  public static final int us_pronunciation_pre = 0x7f08040a;

  public static final int us_replay = 0x7f08040b;

  public static final int us_replay_pre = 0x7f08040c;

  public static final int us_text = 0x7f08040d;

  public static final int us_text_pre = 0x7f08040e;

  public static final int useLogo = 0x7f08040f;

  public static final int username = 0x7f080410;

  public static final int version = 0x7f080411;

  public static final int versionText = 0x7f080412;

  public static final int version_text = 0x7f080413;

  public static final int verticalToolbar = 0x7f080414;

  public static final int view_more = 0x7f080415;

  public static final int view_offset_helper = 0x7f080416;

  public static final int view_tree_lifecycle_owner = 0x7f080417;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f080418;

  public static final int view_tree_saved_state_registry_owner = 0x7f080419;

  public static final int view_tree_view_model_store_owner = 0x7f08041a;

  public static final int view_vocabulary = 0x7f08041b;

  public static final int viewbyday = 0x7f08041c;

  public static final int viewfinderView = 0x7f08041d;

  public static final int visible = 0x7f08041e;

  public static final int visible_removing_fragment_view_tag = 0x7f08041f;

  public static final int vocabulary = 0x7f080420;

  public static final int vocabularyList = 0x7f080421;

  public static final int vocabulary_go = 0x7f080422;

  public static final int vocabulary_img = 0x7f080423;

  public static final int vocabulary_layout = 0x7f080424;

  public static final int vocabulary_text = 0x7f080425;

  public static final int wave1 = 0x7f080426;

  public static final int wave2 = 0x7f080427;

  public static final int wave3 = 0x7f080428;

  /**
   * webView (0x429) and webview (0x42a) are adjacent but different entries, because 'V' (0x56)
   * sorts before 'v' (0x76). The compiler accepts either name, so a lookup finds a view only
   * through the one whose value that view actually carries.
   */
  public static final int webView = 0x7f080429;

  public static final int webview = 0x7f08042a;

  public static final int welcome_terms = 0x7f08042b;

  public static final int white_list = 0x7f08042c;

  public static final int wide = 0x7f08042d;

  public static final int withText = 0x7f08042e;

  public static final int withinBounds = 0x7f08042f;

  public static final int word = 0x7f080430;

  public static final int wordBookList = 0x7f080431;

  public static final int wordBookNum = 0x7f080432;

  public static final int wordDictation = 0x7f080433;

  public static final int wordInfoLayout = 0x7f080434;

  public static final int wordLayout = 0x7f080435;

  public static final int wordList = 0x7f080436;

  public static final int wordListLayout = 0x7f080437;

  public static final int wordNav = 0x7f080438;

  public static final int wordOnlineNav = 0x7f080439;

  public static final int wordTermSelect = 0x7f08043a;

  /**
   * wordBookList through wordTermSelect (0x431 to 0x43a) precede word_Img (0x43b) because the
   * capital after "word" is below '_'. word_Img then comes before word_count (0x43c), since 'I'
   * (0x49) is below 'c' (0x63). wordbookImg (0x443) follows the whole word_ group because
   * lower-case 'b' is above '_'.
   */
  public static final int word_Img = 0x7f08043b;

  public static final int word_count = 0x7f08043c;

  public static final int word_detail = 0x7f08043d;

  public static final int word_field = 0x7f08043e;

  public static final int word_layout = 0x7f08043f;

  public static final int word_list = 0x7f080440;

  public static final int word_pre = 0x7f080441;

  public static final int word_progress = 0x7f080442;

  public static final int wordbookImg = 0x7f080443;

  public static final int wordbookText = 0x7f080444;

  public static final int wordbook_logo = 0x7f080445;

  public static final int wordbook_name = 0x7f080446;

  public static final int wordbook_web = 0x7f080447;

  public static final int wordimg = 0x7f080448;

  public static final int wordsButton = 0x7f080449;

  public static final int words_count = 0x7f08044a;

  public static final int words_hide_layout = 0x7f08044b;

  public static final int words_layout = 0x7f08044c;

  public static final int wordscountLayout = 0x7f08044d;

  public static final int wordsplit = 0x7f08044e;

  public static final int wrap = 0x7f08044f;

  /**
   * wrap_content here is the positive id 0x7f080450, not ViewGroup.LayoutParams.WRAP_CONTENT,
   * which is -2. Used as a width or height, this id would be read as a size of about two billion
   * pixels rather than "fit the content".
   */
  public static final int wrap_content = 0x7f080450;

  public static final int wrap_reverse = 0x7f080451;

  public static final int wrongList = 0x7f080452;

  public static final int wrong_num = 0x7f080453;

  /**
   * This last field ends the run at entry 0x454, so indices 0x000 to 0x454 give 1109 names, with
   * decimal values from 2131230720 up to 2131231828. Every value is a positive int because the top
   * byte 0x7f leaves the sign bit clear. None can therefore equal View.NO_ID, which is -1, or the
   * 0 that getIdentifier returns for a miss.
   */
  public static final int zero_corner_chip = 0x7f080454;

  /**
   * The private constructor stops the class from being created with new, which would serve no
   * purpose since every member is static. Declaring it also prevents Java from adding the public
   * no-argument constructor it would otherwise supply.
   */
  private R$id() {}
}
