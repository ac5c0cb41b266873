package com.calrerex.linkwin;

/** Resource identifier constants, grouped by resource type. */
public final class LinkwinResources {
	/**
	 * All fields in these groups are compile-time constants. The Java compiler copies their values
	 * into every class that reads them, so after a value changes those classes must be recompiled
	 * or they keep using the old number. Each value has 0x7f as its top byte, which keeps it below
	 * 0x80000000, so every id here is a positive int.
	 */
	public static final class DimenIds {
		/**
		 * Every DimenIds value has the high half 0x7f07. The low 16 bits run without gaps from
		 * 0x0000 (crop__bar_height, 2131165184) to 0x0043 (iconfont_128, 2131165251), so 68 names
		 * map to 68 distinct ids. For example, 2131165225 is 0x7f070029, entry 41. Fields are not
		 * declared in numeric order, so a name's place in this file says nothing about its value.
		 */
		public static final int sub_title_heigh = 2131165225;

		public static final int indicator_right_padding = 2131165185;

		public static final int guba_icon = 2131165239;

		public static final int title_lab = 2131165238;
		public static final int text_size_micro = 2131165199;

		public static final int crop__bar_height = 2131165184;

		public static final int text_size_small = 2131165198;

		public static final int icon_height = 2131165201;

		public static final int main_left_magin = 2131165220;

		public static final int activity_horizontal_margin = 2131165219;

		public static final int line_margin = 2131165211;

		public static final int edge_margin = 2131165210;

		public static final int normal_face_width = 2131165216;

		/**
		 * The number in an iconfont_ name does not follow the id order. iconfont_48 is 0x7f070038,
		 * iconfont_24 is 0x7f07003a, iconfont_28 is 0x7f07003c and iconfont_128 is 0x7f070043. No
		 * id can be computed from the suffix, so each must be referenced by name.
		 */
		public static final int iconfont_48 = 2131165240;

		public static final int alphabet_size = 2131165190;

		public static final int type4_v2 = 2131165231;

		public static final int stock_item_heigh = 2131165223;

		public static final int tab_item_heigh = 2131165226;

		public static final int list_item_height = 2131165208;

		public static final int main_title_heigh = 2131165224;

		public static final int text_size_xlarge = 2131165195;

		public static final int title_bar_height = 2131165202;

		public static final int html_face_width = 2131165218;

		public static final int text_face_width = 2131165217;

		public static final int type5_v2 = 2131165232;

		public static final int list_header_height = 2131165207;

		public static final int option_subtab_font_size = 2131165215;

		public static final int up_down_bar_width = 2131165206;

		public static final int text_size_large = 2131165196;

		public static final int tabhost_height = 2131165209;

		public static final int iconfont_28 = 2131165244;

		public static final int type3_v2 = 2131165230;

		public static final int indicator_internal_padding = 2131165187;

		public static final int charts_ytitle_width = 2131165193;

		public static final int indicator_corner_radius = 2131165186;

		public static final int type8_v2 = 2131165235;

		public static final int icon_width = 2131165200;

		public static final int umeng_socialize_pad_window_height = 2131165191;

		public static final int button_radios = 2131165227;

		public static final int bttm_item_heigh = 2131165222;

		public static final int bottom_bar_height = 2131165203;

		public static final int preference_margin = 2131165212;

		/**
		 * type1_v2 through type8_v2 happen to be consecutive, 0x7f07002c to 0x7f070033. Nothing in
		 * this class ties them together, so code should name each one rather than add an offset to
		 * type1_v2.
		 */
		public static final int type1_v2 = 2131165228;

		public static final int sub_lab = 2131165237;

		public static final int main_right_magin = 2131165221;

		public static final int charts_right_width = 2131165194;

		public static final int header_footer_left_right_padding = 2131165188;

		public static final int umeng_socialize_pad_window_width = 2131165192;

		public static final int iconfont_36 = 2131165246;

		public static final int up_down_bar_heigh = 2131165205;

		public static final int button_height = 2131165213;

		public static final int input_line_height = 2131165214;

		public static final int type2_v2 = 2131165229;

		public static final int title_2bar_height = 2131165204;

		public static final int iconfont_44 = 2131165241;

		public static final int type7_v2 = 2131165234;

		public static final int header_footer_top_bottom_padding = 2131165189;

		public static final int type6_v2 = 2131165233;

		public static final int iconfont_32 = 2131165245;

		public static final int iconfont_24 = 2131165242;

		public static final int iconfont_42 = 2131165243;

		public static final int iconfont_68 = 2131165249;

		public static final int iconfont_128 = 2131165251;

		public static final int iconfont_112 = 2131165250;

		public static final int iconfont_64 = 2131165248;

		public static final int iconfont_56 = 2131165247;

		public static final int main_lab = 2131165236;

		public static final int text_size_medium = 2131165197;
	}

	public static final class ColorIds {
		/**
		 * Every ColorIds value has the high half 0x7f06. Entries run from 0x0000
		 * (province_line_border, 2131099648) to 0x009b (white_red_text, 2131099803) with no gaps
		 * or repeats, 156 ids in all. Because they are distinct, any of them can appear together
		 * as case labels in one switch.
		 */
		public static final int personal_center_color4 = 2131099783;

		public static final int stock_detail_data_title_color = 2131099696;

		public static final int crop__button_bar = 2131099649;

		public static final int main_tab_text_color = 2131099801;

		public static final int pushed_bg3 = 2131099723;

		public static final int selected_bg4 = 2131099727;

		public static final int pushed_bg5 = 2131099730;

		public static final int normal_bg3 = 2131099722;

		public static final int kline_font_color = 2131099654;

		public static final int stock_detail_page_white_bg = 2131099695;

		public static final int white_red_text = 2131099803;

		public static final int selected_font7 = 2131099741;

		public static final int bg20 = 2131099716;

		public static final int normal_font5 = 2131099731;

		public static final int loading_color = 2131099795;

		public static final int color2_v2 = 2131099750;

		public static final int selected_font6 = 2131099737;

		/**
		 * blue_trade_board_tab_bg_blue2 is 0x7f06000e and directly follows
		 * blue_trade_board_tab_bg_blue at 0x7f06000d. They are two separate ids, not one id plus a
		 * flag.
		 */
		public static final int blue_trade_board_tab_bg_blue2 = 2131099662;

		public static final int bg6 = 2131099702;

		public static final int blue_delete_bg = 2131099670;

		public static final int pushed_font2 = 2131099721;

		public static final int normal_line3 = 2131099724;

		public static final int blue_text_selector = 2131099797;

		public static final int no_data_icon_color = 2131099772;

		public static final int color_transport = 2131099796;

		public static final int dialog_bg = 2131099747;

		public static final int blue_common_bar_bg_deep = 2131099659;

		/**
		 * color12_v2 is 0x7f060071, while color12_30per_v2, color12_70per_v2 and color12_95per_v2
		 * sit at 0x80, 0x81 and 0x82 of the group. None of the variants can be derived from the
		 * base value.
		 */
		public static final int color12_70per_v2 = 2131099777;

		public static final int disable_font5 = 2131099733;

		public static final int bg17 = 2131099713;

		public static final int font7_v2 = 2131099769;

		public static final int color7_v2 = 2131099755;

		public static final int bg9 = 2131099705;

		public static final int selected_font4 = 2131099728;

		public static final int color3_10per_v2 = 2131099774;

		public static final int normal_font2 = 2131099720;

		public static final int color6_10per_v2 = 2131099775;

		public static final int red_black_text = 2131099802;

		public static final int color13_v2 = 2131099762;

		public static final int click_color = 2131099779;

		public static final int blue_common_font_black = 2131099656;

		public static final int style_color_red = 2131099675;

		public static final int color_blue_line = 2131099756;

		public static final int background_tab_pressed = 2131099691;

		public static final int color10_v2 = 2131099759;

		public static final int bg13 = 2131099709;

		public static final int close_color = 2131099799;

		public static final int selected_bg6 = 2131099736;

		public static final int blue_btn_color = 2131099673;

		public static final int add_stock_bg = 2131099692;

		public static final int bg5 = 2131099701;

		public static final int color5_v2 = 2131099753;

		public static final int normal_bg6 = 2131099734;

		public static final int crop__button_text = 2131099650;

		public static final int personal_center_color8 = 2131099787;

		public static final int bg15 = 2131099711;

		public static final int bttm_font_color = 2131099798;

		public static final int stock_second_title_line = 2131099690;

		public static final int personal_center_color2 = 2131099781;

		/**
		 * black_25, black_40, black_50 and black_70 occupy 0x7f06008c to 0x7f06008f in that order,
		 * even though they are declared apart in this file.
		 */
		public static final int black_25 = 2131099788;

		public static final int bg21 = 2131099717;

		public static final int color9_v2 = 2131099758;

		public static final int index_red = 2131099681;

		public static final int stock_detail_page_divider_color = 2131099694;

		public static final int bg18 = 2131099714;

		public static final int font3_v2 = 2131099765;

		public static final int bg14 = 2131099710;

		public static final int personal_center_color3 = 2131099782;

		public static final int line2_v2 = 2131099771;

		public static final int bg3_v2 = 2131099744;

		public static final int blue_hanqin_tab_font_color = 2131099671;

		public static final int bg19 = 2131099715;

		public static final int tab_font_select_on = 2131099683;

		public static final int blue_tab_under_line = 2131099664;

		public static final int board_select_bg = 2131099687;

		public static final int blue_common_bar_bg_light = 2131099658;

		public static final int gray_text_selector = 2131099800;

		public static final int bg4 = 2131099700;

		public static final int normal_font6 = 2131099735;

		public static final int blue_common_font_blue = 2131099657;

		public static final int crop__selector_pressed = 2131099651;

		public static final int personal_center_color7 = 2131099786;

		public static final int blue_tab_bottom_select_blue = 2131099668;

		public static final int bg4_v2 = 2131099745;

		public static final int white = 2131099693;

		public static final int font4_v2 = 2131099766;

		public static final int color1_v2 = 2131099749;

		public static final int disable_bg5 = 2131099732;

		public static final int color11_v2 = 2131099760;

		public static final int color12_v2 = 2131099761;

		/**
		 * search_white_icon is 0x7f060090, and search_white_icon1 and search_white_icon2 follow at
		 * 0x91 and 0x92. So the plain name, not the one ending in 1, is the first of the three.
		 */
		public static final int search_white_icon = 2131099792;

		public static final int index_green = 2131099682;

		public static final int search_white_icon2 = 2131099794;

		public static final int bg1_v2 = 2131099742;

		public static final int normal_bg5 = 2131099729;

		public static final int personal_center_color5 = 2131099784;

		public static final int blue_item_select_on = 2131099665;

		public static final int personal_center_color6 = 2131099785;

		public static final int time_line_bg_v2 = 2131099773;

		public static final int font6_v2 = 2131099768;

		public static final int search_white_icon1 = 2131099793;

		public static final int blue_hq_bg_blue = 2131099666;

		public static final int font5_v2 = 2131099767;

		public static final int board_bg = 2131099686;

		/**
		 * A field named charts_axis_color also exists in AttrIds, with a different value
		 * (0x7f010055 there, 0x7f060007 here). The enclosing class decides which one a reference
		 * gets. Statically importing both groups' members makes the simple name ambiguous, and the
		 * compiler rejects its use.
		 */
		public static final int charts_axis_color = 2131099655;

		public static final int bg2 = 2131099698;

		public static final int top_tab_select = 2131099748;

		public static final int bg11 = 2131099707;

		public static final int style_color_blue = 2131099676;

		public static final int bg10 = 2131099706;

		public static final int btn_bg_pressed = 2131099680;

		public static final int blue_focus_new_tip_bg = 2131099672;

		public static final int blue_buy5_sell5_bg = 2131099669;

		public static final int normal_font7 = 2131099739;

		public static final int bg12 = 2131099708;

		public static final int preference_item_bg_normal = 2131099677;

		public static final int crop__selector_focused = 2131099652;

		public static final int bg8 = 2131099704;

		public static final int black_50 = 2131099790;

		public static final int bg2_v2 = 2131099743;

		public static final int board_frame_bg = 2131099688;

		public static final int btn_bg = 2131099679;

		public static final int normal_bg4 = 2131099725;

		public static final int line1_v2 = 2131099770;

		public static final int preference_item_bg_pushed = 2131099678;

		public static final int black_70 = 2131099791;

		public static final int color4_v2 = 2131099752;
		
		public static final int black_40 = 2131099789;

		public static final int common_btn_mark_color_dark = 2131099653;

		public static final int font2_v2 = 2131099764;

		public static final int bg5_v2 = 2131099746;

		public static final int bg16 = 2131099712;

		public static final int font1_v2 = 2131099763;

		public static final int normal_font1 = 2131099719;

		public static final int personal_center_color1 = 2131099780;

		public static final int board_frame_bg_blue = 2131099689;

		public static final int color12_30per_v2 = 2131099776;

		public static final int selected_bg7 = 2131099740;

		public static final int bg7 = 2131099703;

		public static final int tab_top_bar_bg = 2131099685;

		public static final int tab_font_select_off = 2131099684;

		public static final int bg1 = 2131099697;

		public static final int bg3 = 2131099699;

		public static final int blue_option_midbar_select_on = 2131099660;

		public static final int blue_title_divider_line = 2131099663;

		public static final int blue_realhq_font_blue = 2131099667;

		public static final int normal_font4 = 2131099726;

		public static final int color3_v2 = 2131099751;

		public static final int bg_p = 2131099718;

		public static final int blue_trade_board_tab_bg_blue = 2131099661;

		public static final int color12_95per_v2 = 2131099778;

		public static final int color6_v2 = 2131099754;

		public static final int color8_v2 = 2131099757;

		public static final int normal_bg7 = 2131099738;

		public static final int province_line_border = 2131099648;

		public static final int style_color_black = 2131099674;
	}

	public static final class AttrIds {
		/**
		 * Every AttrIds value has the high half 0x7f01. Entries run from 0x0000 (cropImageStyle,
		 * 2130771968) to 0x00a6 (deleteIconColor, 2130772134) with no gaps, 167 ids in all. This
		 * group sits far below the others: 2130772042 is 0x7f01004a, while DimenIds start at
		 * 0x7f070000.
		 */
		public static final int commom_title_divider = 2130772042;

		public static final int align_right = 2130772113;

		public static final int swipeAnimationTime = 2130772011;

		public static final int pstsDividerColor = 2130772073;

		public static final int oval = 2130772067;

		public static final int charts_longitude_font_color = 2130772055;

		public static final int orientation = 2130772124;

		public static final int swipeCloseAllItemsWhenMoveList = 2130772014;

		public static final int color = 2130772120;
		
		public static final int minTextSize = 2130772068;

		public static final int common_btn_pressed_mark = 2130772047;

		public static final int mainbar_focus = 2130772059;

		public static final int swipeFrontView = 2130772015;

		public static final int common_list_header_bg = 2130772048;

		public static final int pstsUnderlineHeight = 2130772075;

		public static final int textColor = 2130772094;

		public static final int gpvPasswordLength = 2130772027;

		public static final int ptrMode = 2130771995;

		public static final int pstsShouldExpand = 2130772080;

		public static final int gpvGridColor = 2130772025;

		public static final int drawableHeight = 2130772112;

		public static final int topHeadPadding = 2130772082;

		public static final int pstsTextAllCaps = 2130772081;

		public static final int borderWidth = 2130772096;

		public static final int swipeOpenOnLongPress = 2130772010;

		public static final int drag_start_mode = 2130771986;

		public static final int itemColor = 2130772130;

		public static final int gpvPasswordType = 2130772029;

		public static final int rightText = 2130772104;

		public static final int remove_enabled = 2130771985;

		public static final int collapsed_height = 2130771973;

		public static final int piIcon = 2130772108;

		public static final int ptrHeaderBackground = 2130771992;

		public static final int ptrAnimationStyle = 2130772003;

		public static final int rowHeight = 2130772115;

		public static final int isHeaderParallax = 2130772038;

		public static final int swipeDrawableUnchecked = 2130772021;

		public static final int charts_crossline_color = 2130772054;

		public static final int ptrHeaderTextColor = 2130771993;

		public static final int gpvLineColor = 2130772024;

		public static final int dashLength = 2130772121;

		public static final int piStyle = 2130772107;

		public static final int dashGap = 2130772122;

		public static final int gpvPasswordTransformation = 2130772028;

		public static final int deleteIconColor = 2130772134;

		public static final int rightImage = 2130772105;

		public static final int swipeBackView = 2130772016;

		public static final int columns = 2130772114;

		public static final int ptrDrawable = 2130771997;
		
		public static final int ptrListViewExtrasEnabled = 2130772005;

		public static final int common_text_color_dark = 2130772044;

		public static final int stock_holders_type = 2130772085;

		public static final int swipeActionLeft = 2130772018;

		public static final int drag_scroll_start = 2130771974;

		public static final int leftText = 2130772101;

		public static final int focus_ranking = 2130772060;

		public static final int slide_shuffle_speed = 2130771980;

		public static final int leftBg = 2130772103;

		public static final int ptrAdapterViewBackground = 2130772007;

		public static final int priceColor = 2130772099;

		public static final int pstsTabPaddingLeftRight = 2130772077;

		public static final int searchIconColor = 2130772133;

		public static final int scrollContentView = 2130772031;

		public static final int drag_handle_id = 2130771987;

		public static final int highlightColor = 2130771969;

		public static final int itemImg = 2130772128;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;

		/**
		 * isHeadParallax (0x7f010042) and isHeaderParallax (0x7f010046) are distinct attributes.
		 * Replacing one name with the other silently points at a different id rather than failing
		 * to compile.
		 */
		public static final int isHeadParallax = 2130772034;

		public static final int ptrRefreshableViewBackground = 2130771991;

		public static final int ptrHeaderSubTextColor = 2130771994;

		public static final int swipeOffsetLeft = 2130772012;

		public static final int gpvTextColor = 2130772022;

		public static final int pstsDividerPadding = 2130772076;

		public static final int drag_enabled = 2130771983;

		public static final int float_alpha = 2130771979;

		public static final int mutate_background = 2130772066;

		public static final int sort_enabled = 2130771984;

		public static final int common_list_header_text_color = 2130772049;

		public static final int showHandles = 2130771972;

		public static final int remove_mode = 2130771977;

		public static final int ptrDrawableBottom = 2130772009;

		public static final int scrollHeadView = 2130772030;

		public static final int mystocks_delete = 2130772058;

		public static final int corner_radius = 2130772063;

		public static final int pstsTabBackground = 2130772079;

		public static final int headerVisibleHeight = 2130772090;

		public static final int pstsIndicatorHeight = 2130772074;

		public static final int normalContent = 2130772131;

		public static final int swipeDrawableChecked = 2130772020;

		public static final int common_content_bg = 2130772040;

		public static final int ptrHeaderTextAppearance = 2130772001;

		public static final int switchenable = 2130772098;

		public static final int max_drag_scroll_speed = 2130771975;

		public static final int headerHeight = 2130772089;

		public static final int gpvTextSize = 2130772023;

		public static final int ptrDrawableStart = 2130771998;

		public static final int swipeOffsetRight = 2130772013;

		public static final int lineColor = 2130772084;

		public static final int ptrDrawableEnd = 2130771999;

		public static final int dashThickness = 2130772123;

		public static final int drop_animation_duration = 2130771982;

		public static final int titleText = 2130772100;

		public static final int swipeMode = 2130772017;

		public static final int use_default_controller = 2130771990;

		public static final int piTitle = 2130772109;

		public static final int showCircle = 2130771971;

		public static final int listHeadView = 2130772033;

		public static final int float_background_color = 2130771976;

		public static final int fling_handle_id = 2130771988;

		public static final int common_title_text_color_highlight = 2130772046;

		public static final int rectangleHeight = 2130772126;

		public static final int leftImage = 2130772102;

		public static final int pstsUnderlineColor = 2130772072;

		public static final int common_bar_bg = 2130772039;

		public static final int zoomView = 2130772037;

		public static final int checkedTextColor = 2130772095;

		public static final int charts_axis_color = 2130772053;

		public static final int pstsIndicatorColor = 2130772071;

		public static final int click_remove_id = 2130771989;

		public static final int ptrRotateDrawableWhilePulling = 2130772006;

		/**
		 * left_text (0x7f010076) and leftText (0x7f010085) are separate ids, and so are right_text
		 * and rightText, text_color and textColor, and border_width and borderWidth. The two
		 * spellings of each pair are never interchangeable.
		 */
		public static final int left_text = 2130772086;

		public static final int right_text = 2130772087;

		/**
		 * SpinKitViewStyle, SpinKit_Style and SpinKit_Color are consecutive at 0x7f01007b, 0x7c
		 * and 0x7d. The capitalised names are used exactly as declared.
		 */
		public static final int SpinKitViewStyle = 2130772091;

		public static final int SpinKit_Color = 2130772093;

		public static final int SpinKit_Style = 2130772092;

		public static final int border_color = 2130772065;

		public static final int border_width = 2130772064;

		public static final int charts_latitude_font_color = 2130772056;

		public static final int common_divider = 2130772041;

		public static final int common_text_color = 2130772043;

		public static final int common_title_text_color_light = 2130772045;

		public static final int contentView = 2130772036;

		public static final int cropImageStyle = 2130771968;

		public static final int degree = 2130772083;

		public static final int dividerHeight = 2130772116;

		public static final int drawableWidth = 2130772111;

		public static final int gpvLineWidth = 2130772026;

		public static final int header = 2130772088;

		public static final int headerView = 2130772035;

		public static final int img = 2130772117;

		public static final int itemText = 2130772129;

		public static final int list_empty_log = 2130772057;

		public static final int navigationbar_button_back = 2130772050;

		public static final int navigationbar_button_refresh = 2130772052;

		public static final int navigationbar_button_search = 2130772051;

		public static final int photo_default = 2130772061;

		public static final int photo_mark = 2130772062;

		public static final int piShowArrow = 2130772110;

		public static final int precision = 2130772069;

		public static final int pressContent = 2130772132;

		public static final int pstsScrollOffset = 2130772078;

		public static final int ptrDrawableTop = 2130772008;

		public static final int ptrOverScroll = 2130772000;

		public static final int ptrShowIndicator = 2130771996;

		public static final int ptrSubHeaderTextAppearance = 2130772002;

		public static final int rectangleDivider = 2130772127;

		public static final int rectangleWidth = 2130772125;

		public static final int remove_animation_duration = 2130771981;

		public static final int repeatClick = 2130772097;

		public static final int rightBg = 2130772106;

		public static final int scrollZoomView = 2130772032;

		public static final int showThirds = 2130771970;

		public static final int sizeToFit = 2130772070;

		public static final int swipeActionRight = 2130772019;

		public static final int tabText = 2130772119;

		public static final int text_color = 2130772118;

		public static final int track_drag_sort = 2130771978;
	}

	public static final class ViewIds {
		/**
		 * Every ViewIds value has the high half 0x7f0b. The nine entries run 0x0000 to 0x0008:
		 * stock_buy (2131427328), stock_sell +1, trend_week +2, option_sub_tab1 to option_sub_tab3
		 * +3 to +5, stock_King_list +6, finance_main_tab +7 and finance_add_type +8.
		 */
		public static final int option_sub_tab1 = 2131427331;

		public static final int finance_main_tab = 2131427335;

		public static final int option_sub_tab3 = 2131427333;
		
		public static final int option_sub_tab2 = 2131427332;
 
		public static final int finance_add_type = 2131427336;

		public static final int trend_week = 2131427330;

		public static final int stock_King_list = 2131427334;

		public static final int stock_sell = 2131427329;

		public static final int stock_buy = 2131427328;
	}

	public static final class AnimIds {
		/**
		 * Every AnimIds value has the high half 0x7f04. This is the one group declared in
		 * ascending value order, from 2130968576 (0x7f040000) to 2130968592 (0x7f040010), 17 ids.
		 * Adding a field elsewhere in this class does not change these values.
		 */
		public static final int alpha_in_200 = 2130968576;

		public static final int alpha_in_500 = 2130968577;

		public static final int alpha_out_200 = 2130968578;

		public static final int alpha_out_500 = 2130968579;

		public static final int dialog_enter_anim = 2130968580;

		public static final int dialog_exit_anim = 2130968581;

		public static final int popu_top_in = 2130968582;

		/**
		 * popup_enter (0x7f040007) and top_popup_enter (0x7f04000e) are separate animations. The
		 * same holds for popup_exit and top_popup_exit, and for popu_top_in and popup_top_out,
		 * whose names differ in spelling and are used as they stand.
		 */
		public static final int popup_enter = 2130968583;

		public static final int popup_exit = 2130968584;

		public static final int popup_top_out = 2130968585;

		public static final int slide_in_from_bottom = 2130968586;

		public static final int slide_in_from_top = 2130968587;

		public static final int slide_out_to_bottom = 2130968588;

		public static final int slide_out_to_top = 2130968589;

		public static final int top_popup_enter = 2130968590;

		public static final int top_popup_exit = 2130968591;

		public static final int up_down_anim = 2130968592;
	}
}
