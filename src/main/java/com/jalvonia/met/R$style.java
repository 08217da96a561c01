/*
 * Maps each style name to a fixed int that Android resource APIs accept wherever a style resource
 * ID is expected, such as Context.setTheme(int) or the Dialog(Context, int) constructor. The class
 * holds nothing but public static final int fields, so it has no state or call order to respect:
 * callers read a field and pass the number on. Fields are listed by name in ASCII order, with
 * uppercase before underscore before lowercase, while the values follow no such order. Every value
 * shown shares the high bits 0x7f0c and differs only in the low 16 bits.
 */
package com.jalvonia.met;

/**
 * Suppresses tool warnings about the public fields having no doc comments; javac itself ignores
 * warning names it does not know, so this has no effect on the compiled class.
 */
@SuppressWarnings("javadoc")
public final class R$style {
  /**
   * Each field is a compile-time constant, so any class that reads it gets the number copied in
   * when that class is compiled. Changing a value here without recompiling those readers leaves
   * them holding the old number. Because they are constants, the fields can also be used as case
   * labels in a switch. In value order this group runs 0x..0112 (AnimFade), 0x..0113 (AnimFade2),
   * 0x..0114 (AnimBottom), 0x..0115 (AnimTop), 0x..0116 (AnimTop2), 0x..0117 (AnimHead), 0x..0118
   * (Anim_style) and 0x..0119 (Anim_style2). Listing order by name therefore puts AnimBottom first
   * even though AnimFade has the lower value.
   */
  public static final int AnimBottom=0x7f0c0114;
  public static final int AnimFade=0x7f0c0112;
  public static final int AnimFade2=0x7f0c0113;
  public static final int AnimHead=0x7f0c0117;
  public static final int AnimTop=0x7f0c0115;
  public static final int AnimTop2=0x7f0c0116;
  public static final int Anim_style=0x7f0c0118;
  public static final int Anim_style2=0x7f0c0119;
  /**
   * AppBaseTheme is 0x7f0c0124 while AppTheme is 0x7f0c010e, so names that sort next to each other
   * can sit far apart in value. Code must compare IDs only for equality, never by nearness or
   * order.
   */
  public static final int AppBaseTheme=0x7f0c0124;
  public static final int AppTheme=0x7f0c010e;
  /**
   * A style name written with dots maps to a field name with underscores, so a name such as
   * Base.TextAppearance.AppCompat appears as Base_TextAppearance_AppCompat. Two style names that
   * differ only by a dot versus an underscore would map to the same field name and could not both
   * appear here.
   */
  public static final int Base_TextAppearance_AppCompat=0x7f0c0098;
  public static final int Base_TextAppearance_AppCompat_Body1=0x7f0c00a3;
  public static final int Base_TextAppearance_AppCompat_Body2=0x7f0c00a2;
  public static final int Base_TextAppearance_AppCompat_Button=0x7f0c00a6;
  public static final int Base_TextAppearance_AppCompat_Caption=0x7f0c00a4;
  /**
   * Value order can run against name order. Display1 is 0x..009c, Display2 0x..009b, Display3
   * 0x..009a and Display4 0x..0099, so the numbers fall as the suffix rises. A loop that steps
   * through these by adding one to an ID would visit them in reverse and would land on other
   * styles at either end.
   */
  public static final int Base_TextAppearance_AppCompat_Display1=0x7f0c009c;
  public static final int Base_TextAppearance_AppCompat_Display2=0x7f0c009b;
  public static final int Base_TextAppearance_AppCompat_Display3=0x7f0c009a;
  public static final int Base_TextAppearance_AppCompat_Display4=0x7f0c0099;
  public static final int Base_TextAppearance_AppCompat_Headline=0x7f0c009d;
  public static final int Base_TextAppearance_AppCompat_Inverse=0x7f0c00a7;
  public static final int Base_TextAppearance_AppCompat_Large=0x7f0c00a8;
  public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x7f0c00a9;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0c0085;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0c0086;
  public static final int Base_TextAppearance_AppCompat_Medium=0x7f0c00aa;
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x7f0c00ab;
  public static final int Base_TextAppearance_AppCompat_Menu=0x7f0c00a5;
  public static final int Base_TextAppearance_AppCompat_SearchResult=0x7f0c0087;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0c0089;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x7f0c0088;
  public static final int Base_TextAppearance_AppCompat_Small=0x7f0c00ac;
  public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x7f0c00ad;
  public static final int Base_TextAppearance_AppCompat_Subhead=0x7f0c00a0;
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x7f0c00a1;
  public static final int Base_TextAppearance_AppCompat_Title=0x7f0c009e;
  public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x7f0c009f;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0c0070;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0c0072;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0c0074;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0c0071;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0c0073;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0c006f;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0c006e;
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x7f0c007b;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0c0083;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0c0084;
  public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x7f0c0097;
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0c007c;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0c0092;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0c0091;
  /**
   * The five overlay IDs occupy 0x..00da to 0x..00de: plain 0xda, Light 0xdb, Dark 0xdc, ActionBar
   * 0xdd and Dark_ActionBar 0xde.
   */
  public static final int Base_ThemeOverlay_AppCompat=0x7f0c00da;
  public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x7f0c00dd;
  public static final int Base_ThemeOverlay_AppCompat_Dark=0x7f0c00dc;
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0c00de;
  public static final int Base_ThemeOverlay_AppCompat_Light=0x7f0c00db;
  /**
   * Base_Theme_AppCompat (0x..00cf) and Base_Theme_AppCompat_Light (0x..00d0) sit next to each
   * other, but the Dialog variants jump ahead to 0x..00d4 and 0x..00d5. The Light variant is not
   * at a fixed offset from its plain counterpart.
   */
  public static final int Base_Theme_AppCompat=0x7f0c00cf;
  public static final int Base_Theme_AppCompat_CompactMenu=0x7f0c00d2;
  public static final int Base_Theme_AppCompat_Dialog=0x7f0c00d4;
  public static final int Base_Theme_AppCompat_DialogWhenLarge=0x7f0c00d8;
  public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x7f0c00d6;
  public static final int Base_Theme_AppCompat_Light=0x7f0c00d0;
  public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x7f0c00d1;
  public static final int Base_Theme_AppCompat_Light_Dialog=0x7f0c00d5;
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x7f0c00d9;
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x7f0c00d7;
  /**
   * The V-numbered names are separate styles with their own IDs, each in a block of four: V11
   * spans 0x..00df to 0x..00e2, V14 spans 0x..00e3 to 0x..00e6 and V21 spans 0x..00e7 to 0x..00ea.
   * The V7 entries are split, at 0x..00cd, 0x..00ce and 0x..00d3. Any style defined under several
   * resource qualifiers still has just the one ID shown, and the device's configuration decides
   * which definition that ID resolves to at run time.
   */
  public static final int Base_V11_Theme_AppCompat=0x7f0c00df;
  public static final int Base_V11_Theme_AppCompat_Dialog=0x7f0c00e1;
  public static final int Base_V11_Theme_AppCompat_Light=0x7f0c00e0;
  public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x7f0c00e2;
  public static final int Base_V14_Theme_AppCompat=0x7f0c00e3;
  public static final int Base_V14_Theme_AppCompat_Dialog=0x7f0c00e5;
  public static final int Base_V14_Theme_AppCompat_Light=0x7f0c00e4;
  public static final int Base_V14_Theme_AppCompat_Light_Dialog=0x7f0c00e6;
  public static final int Base_V21_Theme_AppCompat=0x7f0c00e7;
  public static final int Base_V21_Theme_AppCompat_Dialog=0x7f0c00e9;
  public static final int Base_V21_Theme_AppCompat_Light=0x7f0c00e8;
  public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x7f0c00ea;
  public static final int Base_V7_Theme_AppCompat=0x7f0c00cd;
  public static final int Base_V7_Theme_AppCompat_Dialog=0x7f0c00d3;
  public static final int Base_V7_Theme_AppCompat_Light=0x7f0c00ce;
  /**
   * The Base_Widget_AppCompat IDs fall between 0x..005f (ActionBar) and 0x..0096
   * (CompoundButton_Switch), and they interleave with the Base_TextAppearance IDs in that same
   * span. For example, ActionMode is 0x..006d, while
   * Base_TextAppearance_AppCompat_Widget_ActionMode_Title is 0x..006e.
   */
  public static final int Base_Widget_AppCompat_ActionBar=0x7f0c005f;
  public static final int Base_Widget_AppCompat_ActionBar_Solid=0x7f0c0061;
  public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x7f0c0066;
  public static final int Base_Widget_AppCompat_ActionBar_TabText=0x7f0c006a;
  public static final int Base_Widget_AppCompat_ActionBar_TabView=0x7f0c0068;
  public static final int Base_Widget_AppCompat_ActionButton=0x7f0c0063;
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x7f0c0064;
  public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x7f0c0065;
  public static final int Base_Widget_AppCompat_ActionMode=0x7f0c006d;
  public static final int Base_Widget_AppCompat_ActivityChooserView=0x7f0c008c;
  public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x7f0c008a;
  public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x7f0c0096;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x7f0c0095;
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x7f0c0079;
  public static final int Base_Widget_AppCompat_EditText=0x7f0c0094;
  public static final int Base_Widget_AppCompat_Light_ActionBar=0x7f0c0060;
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x7f0c0062;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x7f0c0067;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x7f0c006b;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0c006c;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x7f0c0069;
  public static final int Base_Widget_AppCompat_Light_ActivityChooserView=0x7f0c008d;
  public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView=0x7f0c008b;
  public static final int Base_Widget_AppCompat_Light_PopupMenu=0x7f0c0082;
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0c0080;
  public static final int Base_Widget_AppCompat_ListPopupWindow=0x7f0c007e;
  public static final int Base_Widget_AppCompat_ListView_DropDown=0x7f0c007a;
  public static final int Base_Widget_AppCompat_ListView_Menu=0x7f0c007d;
  public static final int Base_Widget_AppCompat_PopupMenu=0x7f0c0081;
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x7f0c007f;
  public static final int Base_Widget_AppCompat_PopupWindow=0x7f0c008e;
  public static final int Base_Widget_AppCompat_ProgressBar=0x7f0c0076;
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x7f0c0075;
  public static final int Base_Widget_AppCompat_SearchView=0x7f0c0093;
  public static final int Base_Widget_AppCompat_Spinner=0x7f0c0077;
  public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0c0078;
  public static final int Base_Widget_AppCompat_Toolbar=0x7f0c008f;
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x7f0c0090;
  /**
   * CardView is 0x..00eb, CardView_Light 0x..00ec and CardView_Dark 0x..00ed; Light takes the
   * lower value even though Dark sorts first by name.
   */
  public static final int CardView=0x7f0c00eb;
  public static final int CardView_Dark=0x7f0c00ed;
  public static final int CardView_Light=0x7f0c00ec;
  /**
   * DialogWindowTitle is 0x..00f6, directly followed in value by dialog_tran (0x..00f7),
   * dialog_untran (0x..00f8) and dialog_btn (0x..00f9). Because of the case-sensitive sort, those
   * three appear much further down the list.
   */
  public static final int DialogWindowTitle=0x7f0c00f6;
  public static final int HeadScale=0x7f0c0120;
  public static final int MyAlertDialog=0x7f0c011d;
  public static final int MyDialogStyle=0x7f0c011c;
  public static final int MyDialogStyleBottom=0x7f0c011e;
  public static final int MyDialogStyleTop=0x7f0c011f;
  /**
   * The eight NumberProgressBar IDs fill 0x..00ee to 0x..00f5 with no gaps: Default 0xee,
   * Passing_Green 0xef, Beauty_Red 0xf0, Warning_Red 0xf1, Relax_Blue 0xf2, Grace_Yellow 0xf3,
   * Funny_Orange 0xf4 and Twinkle_Night 0xf5.
   */
  public static final int NumberProgressBar_Beauty_Red=0x7f0c00f0;
  public static final int NumberProgressBar_Default=0x7f0c00ee;
  public static final int NumberProgressBar_Funny_Orange=0x7f0c00f4;
  public static final int NumberProgressBar_Grace_Yellow=0x7f0c00f3;
  public static final int NumberProgressBar_Passing_Green=0x7f0c00ef;
  public static final int NumberProgressBar_Relax_Blue=0x7f0c00f2;
  public static final int NumberProgressBar_Twinkle_Night=0x7f0c00f5;
  public static final int NumberProgressBar_Warning_Red=0x7f0c00f1;
  /**
   * The four Platform_AppCompat IDs are 0x..00c9 to 0x..00cc, with Light (0xca) placed before
   * Dialog (0xcb).
   */
  public static final int Platform_AppCompat=0x7f0c00c9;
  public static final int Platform_AppCompat_Dialog=0x7f0c00cb;
  public static final int Platform_AppCompat_Light=0x7f0c00ca;
  public static final int Platform_AppCompat_Light_Dialog=0x7f0c00cc;
  /**
   * The twelve RtlOverlay IDs fill 0x..00ae to 0x..00b9. SearchView_MagIcon holds the lowest value
   * here, 0xae, even though it sorts near the end of this group by name.
   */
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x7f0c00b4;
  public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode=0x7f0c00b5;
  public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow=0x7f0c00b6;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x7f0c00b7;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x7f0c00b8;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x7f0c00b9;
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x7f0c00ae;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x7f0c00af;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x7f0c00b1;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x7f0c00b2;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x7f0c00b0;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x7f0c00b3;
  /**
   * The fifteen TagGroup IDs fill 0x..00fa to 0x..0108 in sets of three per color: the plain form
   * comes first, then Small, then Large. For example, Beauty_Red is 0xfd, Small_Beauty_Red 0xfe
   * and Large_Beauty_Red 0xff. The uncolored group runs in a different order: TagGroup 0xfa,
   * TagGroup_Small 0xfb, TagGroup_Large 0xfc.
   */
  public static final int TagGroup=0x7f0c00fa;
  public static final int TagGroup_Beauty_Red=0x7f0c00fd;
  public static final int TagGroup_Holo_Dark=0x7f0c0100;
  public static final int TagGroup_Indigo=0x7f0c0106;
  public static final int TagGroup_Large=0x7f0c00fc;
  public static final int TagGroup_Large_Beauty_Red=0x7f0c00ff;
  public static final int TagGroup_Large_Holo_Dark=0x7f0c0102;
  public static final int TagGroup_Large_Indigo=0x7f0c0108;
  public static final int TagGroup_Large_Light_Blue=0x7f0c0105;
  public static final int TagGroup_Light_Blue=0x7f0c0103;
  public static final int TagGroup_Small=0x7f0c00fb;
  public static final int TagGroup_Small_Beauty_Red=0x7f0c00fe;
  public static final int TagGroup_Small_Holo_Dark=0x7f0c0101;
  public static final int TagGroup_Small_Indigo=0x7f0c0107;
  public static final int TagGroup_Small_Light_Blue=0x7f0c0104;
  /**
   * The TextAppearance_AppCompat IDs are split across three ranges. The Widget and SearchResult
   * ones sit low, between 0x..0004 and 0x..002c; the size names sit between 0x..0038 and 0x..004e;
   * and a few Light and Inverse ones sit at 0x..0052 to 0x..0056.
   */
  public static final int TextAppearance_AppCompat=0x7f0c0038;
  public static final int TextAppearance_AppCompat_Body1=0x7f0c0043;
  public static final int TextAppearance_AppCompat_Body2=0x7f0c0042;
  public static final int TextAppearance_AppCompat_Button=0x7f0c004d;
  public static final int TextAppearance_AppCompat_Caption=0x7f0c0044;
  public static final int TextAppearance_AppCompat_Display1=0x7f0c003c;
  public static final int TextAppearance_AppCompat_Display2=0x7f0c003b;
  public static final int TextAppearance_AppCompat_Display3=0x7f0c003a;
  public static final int TextAppearance_AppCompat_Display4=0x7f0c0039;
  public static final int TextAppearance_AppCompat_Headline=0x7f0c003d;
  public static final int TextAppearance_AppCompat_Inverse=0x7f0c0046;
  public static final int TextAppearance_AppCompat_Large=0x7f0c0047;
  public static final int TextAppearance_AppCompat_Large_Inverse=0x7f0c0048;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x7f0c0053;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x7f0c0052;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0c0029;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0c002a;
  public static final int TextAppearance_AppCompat_Medium=0x7f0c0049;
  public static final int TextAppearance_AppCompat_Medium_Inverse=0x7f0c004a;
  public static final int TextAppearance_AppCompat_Menu=0x7f0c0045;
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0c002c;
  public static final int TextAppearance_AppCompat_SearchResult_Title=0x7f0c002b;
  public static final int TextAppearance_AppCompat_Small=0x7f0c004b;
  public static final int TextAppearance_AppCompat_Small_Inverse=0x7f0c004c;
  public static final int TextAppearance_AppCompat_Subhead=0x7f0c0040;
  public static final int TextAppearance_AppCompat_Subhead_Inverse=0x7f0c0041;
  public static final int TextAppearance_AppCompat_Title=0x7f0c003e;
  public static final int TextAppearance_AppCompat_Title_Inverse=0x7f0c003f;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0c0015;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0c0005;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0c0007;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0c0004;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0c0006;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0c0018;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x7f0c0056;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0c0017;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x7f0c0055;
  public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x7f0c0019;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0c0027;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0c0028;
  public static final int TextAppearance_AppCompat_Widget_Switch=0x7f0c004e;
  /**
   * TextAppearance_TabPageIndicator (0x..010c) belongs to a run of five values, 0x..0109 to
   * 0x..010d, whose names are scattered across the list. The others are
   * Theme_PageIndicatorDefaults 0x109, Widget 0x10a, Widget_TabPageIndicator 0x10b and
   * Widget_IconPageIndicator 0x10d.
   */
  public static final int TextAppearance_TabPageIndicator=0x7f0c010c;
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0c001f;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0c0037;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0c0036;
  /**
   * The five ThemeOverlay_AppCompat IDs are 0x..00c4 to 0x..00c8. Each sits exactly 0x16 below its
   * Base_ThemeOverlay counterpart: for example, 0xc4 plus 0x16 gives 0xda.
   */
  public static final int ThemeOverlay_AppCompat=0x7f0c00c4;
  public static final int ThemeOverlay_AppCompat_ActionBar=0x7f0c00c7;
  public static final int ThemeOverlay_AppCompat_Dark=0x7f0c00c6;
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0c00c8;
  public static final int ThemeOverlay_AppCompat_Light=0x7f0c00c5;
  /**
   * The ten Theme_AppCompat IDs span 0x..00ba to 0x..00c3. NoActionBar (0xbd) and
   * Light_NoActionBar (0xbe) fall in the middle of that span, between Light_DarkActionBar (0xbc)
   * and DialogWhenLarge (0xbf).
   */
  public static final int Theme_AppCompat=0x7f0c00ba;
  public static final int Theme_AppCompat_CompactMenu=0x7f0c00c3;
  public static final int Theme_AppCompat_Dialog=0x7f0c00c1;
  public static final int Theme_AppCompat_DialogWhenLarge=0x7f0c00bf;
  public static final int Theme_AppCompat_Light=0x7f0c00bb;
  public static final int Theme_AppCompat_Light_DarkActionBar=0x7f0c00bc;
  public static final int Theme_AppCompat_Light_Dialog=0x7f0c00c2;
  public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f0c00c0;
  public static final int Theme_AppCompat_Light_NoActionBar=0x7f0c00be;
  public static final int Theme_AppCompat_NoActionBar=0x7f0c00bd;
  public static final int Theme_PageIndicatorDefaults=0x7f0c0109;
  /**
   * At 0x..0133, TransparenceTheme belongs in value with the lowercase names that run from
   * 0x..011a upward, rather than with its uppercase neighbours by name.
   */
  public static final int TransparenceTheme=0x7f0c0133;
  /**
   * Widget is 0x..010a. It shares the prefix Widget with the many Widget_ names that follow, but
   * it has its own separate ID.
   */
  public static final int Widget=0x7f0c010a;
  /**
   * Widget_AppCompat_ActionBar holds 0x7f0c0000, the lowest value in the list. Its low 16 bits are
   * zero, but the whole int is not. No field here equals 0, which platform APIs treat as meaning
   * no resource.
   */
  public static final int Widget_AppCompat_ActionBar=0x7f0c0000;
  public static final int Widget_AppCompat_ActionBar_Solid=0x7f0c0002;
  public static final int Widget_AppCompat_ActionBar_TabBar=0x7f0c000d;
  public static final int Widget_AppCompat_ActionBar_TabText=0x7f0c0011;
  public static final int Widget_AppCompat_ActionBar_TabView=0x7f0c000f;
  public static final int Widget_AppCompat_ActionButton=0x7f0c000a;
  public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f0c000b;
  public static final int Widget_AppCompat_ActionButton_Overflow=0x7f0c000c;
  public static final int Widget_AppCompat_ActionMode=0x7f0c0016;
  public static final int Widget_AppCompat_ActivityChooserView=0x7f0c002f;
  public static final int Widget_AppCompat_AutoCompleteTextView=0x7f0c002d;
  public static final int Widget_AppCompat_CompoundButton_Switch=0x7f0c0033;
  public static final int Widget_AppCompat_DrawerArrowToggle=0x7f0c0012;
  public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f0c001d;
  public static final int Widget_AppCompat_EditText=0x7f0c0032;
  public static final int Widget_AppCompat_Light_ActionBar=0x7f0c0001;
  public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f0c0003;
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f0c004f;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f0c000e;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f0c0050;
  public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f0c0013;
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0c0014;
  public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f0c0010;
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f0c0051;
  public static final int Widget_AppCompat_Light_ActionButton=0x7f0c0059;
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f0c005b;
  public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f0c005a;
  public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f0c0054;
  public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f0c0030;
  public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f0c002e;
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f0c0057;
  public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f0c005e;
  public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f0c005d;
  public static final int Widget_AppCompat_Light_PopupMenu=0x7f0c0024;
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0c0022;
  public static final int Widget_AppCompat_Light_SearchView=0x7f0c0058;
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f0c005c;
  public static final int Widget_AppCompat_ListPopupWindow=0x7f0c0020;
  public static final int Widget_AppCompat_ListView_DropDown=0x7f0c001e;
  public static final int Widget_AppCompat_ListView_Menu=0x7f0c0025;
  public static final int Widget_AppCompat_PopupMenu=0x7f0c0023;
  public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f0c0021;
  public static final int Widget_AppCompat_PopupWindow=0x7f0c0026;
  public static final int Widget_AppCompat_ProgressBar=0x7f0c0009;
  public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f0c0008;
  public static final int Widget_AppCompat_SearchView=0x7f0c0031;
  public static final int Widget_AppCompat_Spinner=0x7f0c001a;
  public static final int Widget_AppCompat_Spinner_DropDown=0x7f0c001b;
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0c001c;
  public static final int Widget_AppCompat_Toolbar=0x7f0c0034;
  public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f0c0035;
  /**
   * Widget_IconPageIndicator (0x..010d) sorts ahead of Widget_TabPageIndicator (0x..010b) by name
   * but holds the higher value.
   */
  public static final int Widget_IconPageIndicator=0x7f0c010d;
  public static final int Widget_TabPageIndicator=0x7f0c010b;
  /**
   * Lowercase names come last because they sort after every uppercase letter and after underscore.
   * anim_popup_dir is 0x..0123, sitting in value between bottom_line_edit_text_style (0x..0122)
   * and AppBaseTheme (0x..0124).
   */
  public static final int anim_popup_dir=0x7f0c0123;
  /**
   * animation holds 0x7f0c0146, the highest value in the list. Counting from 0x..0000 to 0x..0146
   * gives 327 slots, the same number as the fields declared here.
   */
  public static final int animation=0x7f0c0146;
  public static final int bottom_line_edit_text_style=0x7f0c0122;
  /**
   * call_after_bottom_text (0x..012f) and call_manger (0x..012b) sit four apart in value. The run
   * 0x..012a to 0x..0130 mixes reminder_edit, call_manger, float_activity_anim,
   * float_dialog_style, card_detail_edit, call_after_bottom_text and dialog_textview_style.
   */
  public static final int call_after_bottom_text=0x7f0c012f;
  public static final int call_manger=0x7f0c012b;
  /**
   * The two callingcard_detail_title IDs are adjacent: key is 0x..0134 and val is 0x..0135. They
   * are followed in value by dialog_callback (0x..0136) and person_card_tag_group_style
   * (0x..0137).
   */
  public static final int callingcard_detail_title_key=0x7f0c0134;
  public static final int callingcard_detail_title_val=0x7f0c0135;
  public static final int card_detail_edit=0x7f0c012e;
  public static final int card_from_input=0x7f0c0132;
  public static final int card_from_label=0x7f0c0131;
  /**
   * The three chat IDs are 0x..010f, 0x..0110 and 0x..0111. By value the order is content_date,
   * then text_name, then text_date, which differs from the name order shown.
   */
  public static final int chat_content_date_style=0x7f0c010f;
  public static final int chat_text_date_style=0x7f0c0111;
  public static final int chat_text_name_style=0x7f0c0110;
  public static final int details_item=0x7f0c0129;
  public static final int devide_line_eee=0x7f0c0121;
  /**
   * dialog_btn, dialog_tran and dialog_untran take 0x..00f9, 0x..00f7 and 0x..00f8, lower than
   * dialog_style (0x..0127) and dialog_callback (0x..0136). So a shared name prefix does not place
   * values together.
   */
  public static final int dialog_btn=0x7f0c00f9;
  public static final int dialog_callback=0x7f0c0136;
  public static final int dialog_style=0x7f0c0127;
  public static final int dialog_textview_style=0x7f0c0130;
  public static final int dialog_tran=0x7f0c00f7;
  public static final int dialog_untran=0x7f0c00f8;
  /**
   * downtoupmydialog (0x..0126) and rightoleftmydialog (0x..0125) sit next to each other in value,
   * and dialog_style (0x..0127) and fulscreen_theme (0x..0128) follow them.
   */
  public static final int downtoupmydialog=0x7f0c0126;
  public static final int float_activity_anim=0x7f0c012c;
  public static final int float_dialog_style=0x7f0c012d;
  public static final int fulscreen_theme=0x7f0c0128;
  public static final int horizontal_slide=0x7f0c011a;
  /**
   * item_lines is 0x..0144 and list_item_lines 0x..0145, just below animation (0x..0146) at the
   * top of the range.
   */
  public static final int item_lines=0x7f0c0144;
  public static final int list_item_lines=0x7f0c0145;
  /**
   * minutes_later_callback (0x..0138) lies between person_card_tag_group_style (0x..0137) and
   * selectContacts_cb_style (0x..0139).
   */
  public static final int minutes_later_callback=0x7f0c0138;
  public static final int nornal_style=0x7f0c011b;
  /**
   * The person_card IDs, apart from tag_group_style, fill 0x..013a to 0x..0143 in an order
   * unrelated to their names. For example, item_title is 0x13a, item_total_no1 0x13b and
   * item_total 0x13c, while head is 0x140 and details_textview 0x143.
   */
  public static final int person_card_details_icon=0x7f0c0142;
  public static final int person_card_details_layout=0x7f0c0141;
  public static final int person_card_details_textview=0x7f0c0143;
  public static final int person_card_head=0x7f0c0140;
  public static final int person_card_item_title=0x7f0c013a;
  public static final int person_card_item_total=0x7f0c013c;
  public static final int person_card_item_total_no1=0x7f0c013b;
  public static final int person_card_line=0x7f0c013d;
  public static final int person_card_line_edittext=0x7f0c013f;
  public static final int person_card_line_textname=0x7f0c013e;
  public static final int person_card_tag_group_style=0x7f0c0137;
  public static final int reminder_edit=0x7f0c012a;
  public static final int rightoleftmydialog=0x7f0c0125;
  /**
   * selectContacts_cb_style sorts last because lowercase 's' is the highest first letter in the
   * list. Its value, 0x..0139, is not the highest one.
   */
  public static final int selectContacts_cb_style=0x7f0c0139;
}
