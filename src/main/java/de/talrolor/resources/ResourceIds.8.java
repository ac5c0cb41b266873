package de.talrolor.resources;

/**
 * Holds numeric resource ids grouped by kind in nested classes, one class per kind. Every field is
 * static but not final, so none is a constant expression. None can serve as a switch case label or
 * an annotation value. Each read goes through the field at run time rather than being copied into
 * the calling class. Any code can assign a new value, and every later reader in the process then
 * sees it.
 */
public final class ResourceIds {
    /**
     * Declaration order here is alphabetical and carries no meaning; the numbers do not follow it.
     * For example, activity_horizontal_margin is 2131165219 while the next field, alphabet_size,
     * is 2131165190. Code must refer to these fields by name and never rely on their position or
     * on arithmetic between neighbours.
     */
    public static final class dimen {
        /**
         * Callers look up entries by exact field name, including its spelling and case. Renaming a
         * field breaks every reference to it, even when the number stays the same.
         */
        public static int activity_horizontal_margin = 2131165219;

        public static int alphabet_size = 2131165190;

        public static int bottom_bar_height = 2131165203;

        public static int bttm_item_heigh = 2131165222;

        public static int button_height = 2131165213;

        public static int button_radios = 2131165227;

        public static int charts_right_width = 2131165194;

        public static int charts_ytitle_width = 2131165193;

        public static int crop__bar_height = 2131165184;

        public static int edge_margin = 2131165210;

        public static int guba_icon = 2131165239;

        public static int header_footer_left_right_padding = 2131165188;

        public static int header_footer_top_bottom_padding = 2131165189;

        public static int html_face_width = 2131165218;

        public static int icon_height = 2131165201;

        public static int icon_width = 2131165200;

        public static int iconfont_112 = 2131165250;

        public static int iconfont_128 = 2131165251;

        public static int iconfont_24 = 2131165242;

        public static int iconfont_28 = 2131165244;

        public static int iconfont_32 = 2131165245;

        public static int iconfont_36 = 2131165246;

        public static int iconfont_42 = 2131165243;

        public static int iconfont_44 = 2131165241;

        public static int iconfont_48 = 2131165240;

        public static int iconfont_56 = 2131165247;

        public static int iconfont_64 = 2131165248;

        public static int iconfont_68 = 2131165249;

        public static int indicator_corner_radius = 2131165186;

        public static int indicator_internal_padding = 2131165187;

        public static int indicator_right_padding = 2131165185;

        public static int input_line_height = 2131165214;

        public static int line_margin = 2131165211;

        public static int list_header_height = 2131165207;

        public static int list_item_height = 2131165208;

        public static int main_lab = 2131165236;

        public static int main_left_magin = 2131165220;

        public static int main_right_magin = 2131165221;

        public static int main_title_heigh = 2131165224;

        public static int normal_face_width = 2131165216;

        public static int option_subtab_font_size = 2131165215;

        public static int preference_margin = 2131165212;

        public static int stock_item_heigh = 2131165223;

        public static int sub_lab = 2131165237;

        public static int sub_title_heigh = 2131165225;

        public static int tab_item_heigh = 2131165226;

        public static int tabhost_height = 2131165209;

        public static int text_face_width = 2131165217;

        public static int text_size_large = 2131165196;

        public static int text_size_medium = 2131165197;

        public static int text_size_micro = 2131165199;

        public static int text_size_small = 2131165198;

        public static int text_size_xlarge = 2131165195;

        public static int title_2bar_height = 2131165204;

        public static int title_bar_height = 2131165202;

        public static int title_lab = 2131165238;

        public static int type1_v2 = 2131165228;

        public static int type2_v2 = 2131165229;

        public static int type3_v2 = 2131165230;

        public static int type4_v2 = 2131165231;

        public static int type5_v2 = 2131165232;

        public static int type6_v2 = 2131165233;

        public static int type7_v2 = 2131165234;

        public static int type8_v2 = 2131165235;

        public static int umeng_socialize_pad_window_height = 2131165191;

        public static int umeng_socialize_pad_window_width = 2131165192;

        public static int up_down_bar_heigh = 2131165205;

        public static int up_down_bar_width = 2131165206;
    }

    /**
     * Some color values.
     * 
     */
    public static final class color {

        /**
         * Names here are matched exactly. bg1 (2131099697) and bg1_v2 (2131099742) are separate
         * entries with separate values, and neither stands for the other. The same holds for each
         * numbered name and its _v2 or percentage-suffixed variants.
         */
        public static int add_stock_bg = 2131099692;

        public static int background_tab_pressed = 2131099691;

        public static int bg1 = 2131099697;

        public static int bg10 = 2131099706;

        public static int bg11 = 2131099707;

        public static int bg12 = 2131099708;

        public static int bg13 = 2131099709;

        public static int bg14 = 2131099710;

        public static int bg15 = 2131099711;

        public static int bg16 = 2131099712;

        public static int bg17 = 2131099713;

        public static int bg18 = 2131099714;

        public static int bg19 = 2131099715;

        public static int bg2 = 2131099698;

        public static int bg20 = 2131099716;

        public static int bg21 = 2131099717;

        public static int bg1_v2 = 2131099742;

        public static int bg2_v2 = 2131099743;

        public static int bg3 = 2131099699;

        public static int bg3_v2 = 2131099744;

        public static int bg4 = 2131099700;

        public static int bg4_v2 = 2131099745;

        public static int bg5 = 2131099701;

        public static int bg5_v2 = 2131099746;

        public static int bg6 = 2131099702;

        public static int bg7 = 2131099703;

        public static int bg8 = 2131099704;

        public static int bg9 = 2131099705;

        public static int bg_p = 2131099718;

        public static int black_25 = 2131099788;

        public static int black_40 = 2131099789;

        public static int black_50 = 2131099790;

        public static int black_70 = 2131099791;

        public static int blue_btn_color = 2131099673;

        public static int blue_buy5_sell5_bg = 2131099669;

        public static int blue_common_bar_bg_deep = 2131099659;

        public static int blue_common_bar_bg_light = 2131099658;

        public static int blue_common_font_black = 2131099656;

        public static int blue_common_font_blue = 2131099657;

        public static int blue_delete_bg = 2131099670;

        public static int blue_focus_new_tip_bg = 2131099672;

        public static int blue_hanqin_tab_font_color = 2131099671;

        public static int blue_hq_bg_blue = 2131099666;

        public static int blue_item_select_on = 2131099665;

        public static int blue_option_midbar_select_on = 2131099660;

        public static int blue_realhq_font_blue = 2131099667;

        public static int blue_tab_bottom_select_blue = 2131099668;

        public static int blue_tab_under_line = 2131099664;

        public static int blue_text_selector = 2131099797;

        public static int blue_title_divider_line = 2131099663;

        public static int blue_trade_board_tab_bg_blue = 2131099661;

        public static int blue_trade_board_tab_bg_blue2 = 2131099662;

        public static int board_bg = 2131099686;

        public static int board_frame_bg = 2131099688;

        public static int board_frame_bg_blue = 2131099689;

        public static int board_select_bg = 2131099687;

        public static int btn_bg = 2131099679;

        public static int btn_bg_pressed = 2131099680;

        public static int bttm_font_color = 2131099798;

        /**
         * The attr class has a field with this same simple name but a different value (2130772053
         * there, 2131099655 here). References must qualify the nested class so the intended one is
         * read.
         */
        public static int charts_axis_color = 2131099655;

        public static int click_color = 2131099779;

        public static int close_color = 2131099799;

        public static int color10_v2 = 2131099759;

        public static int color11_v2 = 2131099760;

        public static int color12_30per_v2 = 2131099776;

        public static int color12_70per_v2 = 2131099777;

        public static int color12_95per_v2 = 2131099778;

        public static int color12_v2 = 2131099761;

        public static int color13_v2 = 2131099762;

        public static int color1_v2 = 2131099749;

        public static int color2_v2 = 2131099750;

        public static int color3_10per_v2 = 2131099774;

        public static int color3_v2 = 2131099751;

        public static int color4_v2 = 2131099752;

        public static int color5_v2 = 2131099753;

        public static int color6_10per_v2 = 2131099775;

        public static int color6_v2 = 2131099754;

        public static int color7_v2 = 2131099755;

        public static int color8_v2 = 2131099757;

        public static int color9_v2 = 2131099758;

        public static int color_blue_line = 2131099756;

        public static int color_transport = 2131099796;

        public static int common_btn_mark_color_dark = 2131099653;

        public static int crop__button_bar = 2131099649;

        public static int crop__button_text = 2131099650;

        public static int crop__selector_focused = 2131099652;

        public static int crop__selector_pressed = 2131099651;

        public static int dialog_bg = 2131099747;

        public static int disable_bg5 = 2131099732;

        public static int disable_font5 = 2131099733;

        public static int font1_v2 = 2131099763;

        public static int font2_v2 = 2131099764;

        public static int font3_v2 = 2131099765;

        public static int font4_v2 = 2131099766;

        public static int font5_v2 = 2131099767;

        public static int font6_v2 = 2131099768;

        public static int font7_v2 = 2131099769;

        public static int gray_text_selector = 2131099800;

        public static int index_green = 2131099682;

        public static int index_red = 2131099681;

        public static int kline_font_color = 2131099654;

        public static int line1_v2 = 2131099770;

        public static int line2_v2 = 2131099771;

        public static int loading_color = 2131099795;

        public static int main_tab_text_color = 2131099801;

        public static int no_data_icon_color = 2131099772;

        public static int normal_bg3 = 2131099722;

        public static int normal_bg4 = 2131099725;

        public static int normal_bg5 = 2131099729;

        public static int normal_bg6 = 2131099734;

        public static int normal_bg7 = 2131099738;

        public static int normal_font1 = 2131099719;

        public static int normal_font2 = 2131099720;

        public static int normal_font4 = 2131099726;

        public static int normal_font5 = 2131099731;

        public static int normal_font6 = 2131099735;

        public static int normal_font7 = 2131099739;

        public static int normal_line3 = 2131099724;

        public static int personal_center_color1 = 2131099780;

        public static int personal_center_color2 = 2131099781;

        public static int personal_center_color3 = 2131099782;

        public static int personal_center_color4 = 2131099783;

        public static int personal_center_color5 = 2131099784;

        public static int personal_center_color6 = 2131099785;

        public static int personal_center_color7 = 2131099786;

        public static int personal_center_color8 = 2131099787;

        public static int preference_item_bg_normal = 2131099677;

        public static int preference_item_bg_pushed = 2131099678;

        public static int province_line_border = 2131099648;

        public static int pushed_bg3 = 2131099723;

        public static int pushed_bg5 = 2131099730;

        public static int pushed_font2 = 2131099721;

        public static int red_black_text = 2131099802;

        public static int search_white_icon = 2131099792;

        public static int search_white_icon1 = 2131099793;

        public static int search_white_icon2 = 2131099794;

        public static int selected_bg4 = 2131099727;

        public static int selected_bg6 = 2131099736;

        public static int selected_bg7 = 2131099740;

        public static int selected_font4 = 2131099728;

        public static int selected_font6 = 2131099737;

        public static int selected_font7 = 2131099741;

        public static int stock_detail_data_title_color = 2131099696;

        public static int stock_detail_page_divider_color = 2131099694;

        public static int stock_detail_page_white_bg = 2131099695;

        public static int stock_second_title_line = 2131099690;

        public static int style_color_black = 2131099674;

        public static int style_color_blue = 2131099676;

        public static int style_color_red = 2131099675;

        public static int tab_font_select_off = 2131099684;

        public static int tab_font_select_on = 2131099683;

        public static int tab_top_bar_bg = 2131099685;

        public static int time_line_bg_v2 = 2131099773;

        public static int top_tab_select = 2131099748;

        public static int white = 2131099693;

        public static int white_red_text = 2131099803;

    }

    /**
     * Several names in this group differ only by case or underscore and are still distinct fields
     * with distinct values. Examples are borderWidth (2130772096) and border_width (2130772064),
     * and textColor (2130772094) and text_color (2130772118). Merging or renaming one of a pair
     * changes which number callers get.
     */
    public static final class attr {
        public static int SpinKitViewStyle = 2130772091;

        public static int SpinKit_Color = 2130772093;

        public static int SpinKit_Style = 2130772092;

        public static int align_right = 2130772113;

        /**
         * Distinct from border_width below; the two values differ.
         */
        public static int borderWidth = 2130772096;

        public static int border_color = 2130772065;

        public static int border_width = 2130772064;

        /**
         * Shares its simple name with color.charts_axis_color, whose value differs. Only the
         * enclosing class tells the two apart.
         */
        public static int charts_axis_color = 2130772053;

        public static int charts_crossline_color = 2130772054;

        public static int charts_latitude_font_color = 2130772056;

        public static int charts_longitude_font_color = 2130772055;

        public static int checkedTextColor = 2130772095;

        public static int click_remove_id = 2130771989;

        public static int collapsed_height = 2130771973;

        /**
         * This int field has the same simple name as the sibling nested class color. Java prefers
         * a variable over a type when a simple name could be either. So inside this class,
         * color.something resolves color to this field and fails to compile. Outside,
         * ResourceIds.attr.color is this int and ResourceIds.color is the class.
         */
        public static int color = 2130772120;

        public static int columns = 2130772114;

        public static int commom_title_divider = 2130772042;

        public static int common_bar_bg = 2130772039;

        public static int common_btn_pressed_mark = 2130772047;

        public static int common_content_bg = 2130772040;

        public static int common_divider = 2130772041;

        public static int common_list_header_bg = 2130772048;

        public static int common_list_header_text_color = 2130772049;

        public static int common_text_color = 2130772043;

        public static int common_text_color_dark = 2130772044;

        public static int common_title_text_color_highlight = 2130772046;

        public static int common_title_text_color_light = 2130772045;

        public static int contentView = 2130772036;

        public static int corner_radius = 2130772063;

        public static int cropImageStyle = 2130771968;

        public static int dashGap = 2130772122;

        public static int dashLength = 2130772121;

        public static int dashThickness = 2130772123;

        public static int degree = 2130772083;

        public static int deleteIconColor = 2130772134;

        public static int dividerHeight = 2130772116;

        public static int drag_enabled = 2130771983;

        public static int drag_handle_id = 2130771987;

        public static int drag_scroll_start = 2130771974;

        public static int drawableHeight = 2130772112;

        public static int drawableWidth = 2130772111;

        public static int drop_animation_duration = 2130771982;

        public static int fling_handle_id = 2130771988;

        public static int float_alpha = 2130771979;

        public static int float_background_color = 2130771976;

        public static int focus_ranking = 2130772060;

        public static int gpvGridColor = 2130772025;

        public static int gpvLineColor = 2130772024;

        public static int gpvLineWidth = 2130772026;

        public static int gpvPasswordLength = 2130772027;

        public static int gpvPasswordTransformation = 2130772028;

        public static int gpvPasswordType = 2130772029;

        public static int gpvTextColor = 2130772022;

        public static int gpvTextSize = 2130772023;

        public static int header = 2130772088;

        public static int headerHeight = 2130772089;

        public static int headerView = 2130772035;

        public static int headerVisibleHeight = 2130772090;

        public static int highlightColor = 2130771969;

        public static int img = 2130772117;

        /**
         * isHeadParallax and isHeaderParallax are two separate entries (2130772034 and
         * 2130772038). Code reading one does not see the other.
         */
        public static int isHeadParallax = 2130772034;

        public static int isHeaderParallax = 2130772038;

        public static int itemColor = 2130772130;

        public static int itemImg = 2130772128;

        public static int itemText = 2130772129;

        public static int leftBg = 2130772103;

        public static int leftImage = 2130772102;

        /**
         * leftText and left_text are separate entries (2130772101 and 2130772086).
         */
        public static int leftText = 2130772101;

        public static int left_text = 2130772086;

        public static int lineColor = 2130772084;

        public static int listHeadView = 2130772033;

        public static int list_empty_log = 2130772057;

        public static int mainbar_focus = 2130772059;

        public static int max_drag_scroll_speed = 2130771975;

        public static int minTextSize = 2130772068;

        public static int mutate_background = 2130772066;

        public static int mystocks_delete = 2130772058;

        public static int navigationbar_button_back = 2130772050;

        public static int navigationbar_button_refresh = 2130772052;

        public static int navigationbar_button_search = 2130772051;

        public static int normalContent = 2130772131;

        public static int orientation = 2130772124;

        public static int oval = 2130772067;

        public static int photo_default = 2130772061;

        public static int photo_mark = 2130772062;

        public static int piIcon = 2130772108;

        public static int piShowArrow = 2130772110;

        public static int piStyle = 2130772107;

        public static int piTitle = 2130772109;

        public static int precision = 2130772069;

        public static int pressContent = 2130772132;

        public static int priceColor = 2130772099;

        public static int pstsDividerColor = 2130772073;

        public static int pstsDividerPadding = 2130772076;

        public static int pstsIndicatorColor = 2130772071;

        public static int pstsIndicatorHeight = 2130772074;

        public static int pstsScrollOffset = 2130772078;

        public static int pstsShouldExpand = 2130772080;

        public static int pstsTabBackground = 2130772079;

        public static int pstsTabPaddingLeftRight = 2130772077;

        public static int pstsTextAllCaps = 2130772081;

        public static int pstsUnderlineColor = 2130772072;

        public static int pstsUnderlineHeight = 2130772075;

        public static int ptrAdapterViewBackground = 2130772007;

        public static int ptrAnimationStyle = 2130772003;

        public static int ptrDrawable = 2130771997;

        public static int ptrDrawableBottom = 2130772009;

        public static int ptrDrawableEnd = 2130771999;

        public static int ptrDrawableStart = 2130771998;

        public static int ptrDrawableTop = 2130772008;

        public static int ptrHeaderBackground = 2130771992;

        public static int ptrHeaderSubTextColor = 2130771994;

        public static int ptrHeaderTextAppearance = 2130772001;

        public static int ptrHeaderTextColor = 2130771993;

        public static int ptrListViewExtrasEnabled = 2130772005;

        public static int ptrMode = 2130771995;

        public static int ptrOverScroll = 2130772000;

        public static int ptrRefreshableViewBackground = 2130771991;

        public static int ptrRotateDrawableWhilePulling = 2130772006;

        public static int ptrScrollingWhileRefreshingEnabled = 2130772004;

        public static int ptrShowIndicator = 2130771996;

        public static int ptrSubHeaderTextAppearance = 2130772002;

        public static int rectangleDivider = 2130772127;

        public static int rectangleHeight = 2130772126;

        public static int rectangleWidth = 2130772125;

        public static int remove_animation_duration = 2130771981;

        public static int remove_enabled = 2130771985;

        public static int remove_mode = 2130771977;

        public static int repeatClick = 2130772097;

        public static int rightBg = 2130772106;

        public static int rightImage = 2130772105;

        /**
         * rightText and right_text are separate entries (2130772104 and 2130772087).
         */
        public static int rightText = 2130772104;

        public static int right_text = 2130772087;

        public static int rowHeight = 2130772115;

        public static int scrollContentView = 2130772031;

        public static int scrollHeadView = 2130772030;

        public static int scrollZoomView = 2130772032;

        public static int searchIconColor = 2130772133;

        public static int showCircle = 2130771971;

        public static int showHandles = 2130771972;

        public static int showThirds = 2130771970;

        public static int sizeToFit = 2130772070;

        public static int slide_shuffle_speed = 2130771980;

        public static int sort_enabled = 2130771984;

        public static int stock_holders_type = 2130772085;

        public static int swipeActionLeft = 2130772018;

        public static int swipeActionRight = 2130772019;

        public static int swipeAnimationTime = 2130772011;

        public static int swipeBackView = 2130772016;

        public static int swipeCloseAllItemsWhenMoveList = 2130772014;

        public static int swipeFrontView = 2130772015;

        public static int swipeMode = 2130772017;

        public static int swipeOffsetLeft = 2130772012;

        public static int swipeOffsetRight = 2130772013;

        public static int swipeOpenOnLongPress = 2130772010;

        public static int swipeDrawableChecked = 2130772020;

        public static int swipeDrawableUnchecked = 2130772021;

        public static int switchenable = 2130772098;

        public static int tabText = 2130772119;

        /**
         * Distinct from text_color below, and also from the int field color above.
         */
        public static int textColor = 2130772094;

        public static int text_color = 2130772118;

        public static int titleText = 2130772100;

        public static int topHeadPadding = 2130772082;

        public static int track_drag_sort = 2130771978;

        public static int use_default_controller = 2130771990;

        public static int zoomView = 2130772037;
    }

    /**
     * The nine values here form one gapless run, from 2131427328 (stock_buy) to 2131427336
     * (finance_add_type). Adding an entry with a number inside that run would give two names the
     * same id.
     */
    public static final class id {
        public static int finance_add_type = 2131427336;

        public static int finance_main_tab = 2131427335;

        public static int option_sub_tab1 = 2131427331;

        public static int option_sub_tab2 = 2131427332;

        public static int option_sub_tab3 = 2131427333;

        public static int stock_King_list = 2131427334;

        public static int stock_buy = 2131427328;

        public static int stock_sell = 2131427329;

        public static int trend_week = 2131427330;
    }

    /**
     * Animation definitions.
     * 
     */
    public static final class anim {
        /**
         * The seventeen values here run without gaps in declaration order, from 2130968576
         * (alpha_in_200) to 2130968592 (up_down_anim), a spread of 16. A new entry must take a
         * number outside that run to keep every id in this group distinct.
         */
        public static int alpha_in_200 = 2130968576;

        public static int alpha_in_500 = 2130968577;

        public static int alpha_out_200 = 2130968578;

        public static int alpha_out_500 = 2130968579;

        public static int dialog_enter_anim = 2130968580;

        public static int dialog_exit_anim = 2130968581;

        public static int popu_top_in = 2130968582;

        public static int popup_enter = 2130968583;

        public static int popup_exit = 2130968584;

        public static int popup_top_out = 2130968585;

        public static int slide_in_from_bottom = 2130968586;

        public static int slide_in_from_top = 2130968587;

        public static int slide_out_to_bottom = 2130968588;

        public static int slide_out_to_top = 2130968589;

        public static int top_popup_enter = 2130968590;

        public static int top_popup_exit = 2130968591;

        public static int up_down_anim = 2130968592;
    }
}
