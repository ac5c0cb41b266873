package de.talrolor.resources;

/**
 * @summary 已编译资源文件
 */
public final class ResourceIds {


    /**
     * View identifiers, one int per name. The fields are public static but not final, so any code
     * can reassign them at runtime. They are also not constant expressions, so they cannot be case
     * labels in a switch, and each read gets the current value rather than one fixed at compile
     * time. All values here fall between 2131296257 (webview) and 2131297530 (user_name_layout).
     * Declaration order has no meaning and follows neither the names nor the values.
     */
    public static final class Id {
        /**
         * top_title_icon1 to top_title_icon3 hold 2131296616, 2131296618 and 2131296620, two
         * apart. top_title sits elsewhere at 2131296786, so a suffixed name is not an offset from
         * its base name.
         */
        public static int top_title_icon1 = 2131296616;
        public static int top_tip = 2131296456;
        public static int top_title = 2131296786;
        public static int top_tab = 2131297140;
        public static int top_title_icon2 = 2131296618;
        public static int top_title_icon3 = 2131296620;
        public static int top_view = 2131296345;
        public static int total_earn = 2131297226;
        public static int total_found = 2131297391;
        public static int total_stocks = 2131297392;
        public static int total_fund = 2131296472;
        public static int total_income = 2131296815;
        public static int total_profit = 2131296482;
        public static int total_profit_money = 2131296474;
        public static int total_profit_title = 2131297245;
        public static int total_property = 2131296811;
        public static int total_ranking_title = 2131297255;
        public static int total_property_layout = 2131296809;
        public static int total_ranking = 2131297256;
        public static int totop_panel = 2131297012;
        public static int trade_ZDF = 2131297049;
        public static int trade_all = 2131296412;
        public static int trade_buy_curPrice = 2131297396;
        public static int trade_buy_stock = 2131297395;
        public static int trade_change = 2131297433;
        public static int trade_charge = 2131296761;
        public static int trade_charge_title = 2131296760;
        public static int trade_code_input = 2131297387;
        /**
         * trade_quarter, trade_half and trade_all hold 2131296410, 2131296411 and 2131296412.
         * Their values rise in the reverse of the order in which they are declared here.
         */
        public static int trade_half = 2131296411;
        public static int trade_history_layout = 2131296998;
        public static int trade_label = 2131297474;
        public static int trade_money = 2131296756;
        public static int trade_money_title = 2131296755;
        public static int trade_num = 2131297475;
        public static int trade_name = 2131297048;
        public static int trade_num_input = 2131297389;
        public static int trade_price = 2131296753;
        public static int trade_price_input = 2131297388;
        public static int trade_price_list = 2131297390;
        public static int trade_price_title = 2131296752;
        public static int trade_quantity = 2131296758;
        public static int trade_quantity_title = 2131296757;
        public static int trade_quarter = 2131296410;
        public static int trade_reason = 2131297393;
        public static int trade_state = 2131296824;
        public static int trade_time = 2131296531;
        public static int trade_topstock = 2131297050;
        public static int trade_stop_reason = 2131297394;
        public static int trade_type = 2131296535;
        public static int trend10 = 2131297406;
        public static int turnover_profit_layout = 2131297496;
        public static int true_name = 2131296769;
        public static int turnover_profit = 2131297410;
        public static int tv = 2131297368;
        public static int tv_add = 2131296548;
        public static int tv_amount = 2131296691;
        public static int tv_cancel = 2131296414;
        public static int tv_change = 2131297022;
        public static int tv_change_data = 2131297041;
        public static int tv_change_pwd = 2131297116;
        public static int tv_code = 2131296694;
        public static int tv_content = 2131296678;
        public static int tv_count = 2131296687;
        public static int tv_detail_label = 2131297228;
        public static int tv_finish = 2131297174;
        public static int tv_focus = 2131296907;
        public static int tv_header_select = 2131297230;
        public static int tv_header_totop = 2131297231;
        public static int tv_id_check = 2131297113;
        public static int tv_item = 2131296906;
        public static int tv_item_gender = 2131297124;
        public static int tv_forget_pwd = 2131296847;
        public static int tv_item_introduction = 2131297127;
        public static int tv_intro = 2131297098;
        public static int tv_item_place = 2131297121;
        public static int tv_label = 2131297291;
        public static int tv_last_price = 2131296695;
        public static int tv_left = 2131297464;
        public static int tv_login = 2131297138;
        public static int tv_logout = 2131297129;
        public static int tv_name = 2131296314;
        public static int tv_next = 2131297178;
        public static int tv_nick_label = 2131297106;
        public static int tv_num = 2131296378;
        public static int tv_number = 2131297292;
        public static int tv_phone = 2131297111;
        public static int tv_price = 2131297219;
        public static int tv_rate = 2131297313;
        public static int tv_register = 2131297176;
        public static int tv_right = 2131297192;
        public static int tv_status = 2131296696;
        public static int tv_stock = 2131297234;
        public static int tv_stockprice = 2131297020;
        public static int tv_stockcode = 2131297009;
        public static int tv_stockname = 2131297008;
        public static int tv_text = 2131296845;
        public static int tv_time = 2131297300;
        public static int tv_timestamp = 2131297217;
        public static int tv_title = 2131296828;
        /**
         * tv_title1 to tv_title6 are spaced three apart, from 2131297315 up to 2131297330. That
         * spacing is only how the current values happen to fall and no rule here keeps it. Read
         * each field by name instead of adding multiples of 3 to tv_title1.
         */
        public static int tv_title1 = 2131297315;
        public static int tv_title2 = 2131297318;
        public static int tv_title3 = 2131297321;
        public static int tv_title4 = 2131297324;
        public static int tv_title5 = 2131297327;
        public static int tv_title6 = 2131297330;
        public static int tv_to_login = 2131297179;
        public static int tv_today_profit = 2131297236;
        public static int tv_total_profit = 2131297237;
        public static int tv_type = 2131297218;
        public static int tv_type_buy = 2131297209;
        public static int tv_type_sell = 2131297211;
        public static int tv_verify_code = 2131296464;
        public static int two_month = 2131296365;
        public static int two_month_money = 2131296367;
        public static int type = 2131297071;
        public static int typeName = 2131297472;
        public static int type_buy_panel = 2131297206;
        public static int type_panel = 2131297204;
        public static int type_sell_panel = 2131297207;
        public static int under_line = 2131297047;
        /**
         * under_line1 to under_line3 are 2131297089 to 2131297091, but under_line4 is 2131297088,
         * which is below under_line1. The digit in these names says nothing about the order of
         * their values.
         */
        public static int under_line1 = 2131297089;
        public static int under_line2 = 2131297090;
        public static int under_line3 = 2131297091;
        public static int tv_hint1 = 2131297035;
        public static int under_line4 = 2131297088;
        public static int unread_message_count = 2131297133;
        public static int up_down_price_layout = 2131297295;
        public static int update_content = 2131297034;
        public static int updown = 2131296896;
        public static int user_contact = 2131297177;
        public static int user_info_view = 2131296717;
        public static int user_rule_select_state = 2131296671;
        public static int user_rule_text1 = 2131296670;
        public static int verify_code_panel = 2131297135;
        public static int version_icon = 2131297033;
        public static int view_pager = 2131296775;
        public static int tv_hint = 2131296311;
        public static int vertical = 2131296306;
        public static int webview_layout = 2131296308;
        public static int user_rule_text2 = 2131296672;
        public static int v_certificate_img = 2131297095;
        public static int volume = 2131296888;
        public static int volume_label = 2131296900;
        public static int volumeAndChgView = 2131297409;
        public static int w8 = 2131297407;
        public static int watch_order = 2131297367;
        public static int user_info_divider = 2131297344;
        public static int user_info_layout = 2131297364;
        public static int user_layout = 2131297513;
        public static int user_laber = 2131297500;
        /**
         * For each n from 1 to 4, user_layout_n, user_icon_n and user_name_n hold three
         * consecutive values. For n = 1 these are 2131297501, 2131297502 and 2131297503, and for n
         * = 4 they are 2131297510 to 2131297512. user_layout with no suffix is 2131297513, just
         * past that block. Nothing in this class enforces the pattern, so refer to each field by
         * name.
         */
        public static int user_layout_1 = 2131297501;
        public static int user_layout_2 = 2131297504;
        public static int user_layout_3 = 2131297507;
        public static int user_layout_4 = 2131297510;
        public static int user_name_layout = 2131297530;
        public static int user_name_1 = 2131297503;
        public static int user_name_2 = 2131297506;
        public static int user_name_3 = 2131297509;
        public static int user_name_4 = 2131297512;
        public static int user_icon_1 = 2131297502;
        public static int user_icon_2 = 2131297505;
        public static int user_icon_3 = 2131297508;
        public static int user_icon_4 = 2131297511;
        public static int user_panel = 2131297093;
        public static int user_name = 2131296325;
        public static int winrate = 2131296479;
        public static int winrate_title = 2131297246;
        public static int viewpager = 2131296344;
        public static int virtuality_goods = 2131296403;
        public static int year = 2131297455;
        public static int zhanwei1 = 2131296364;
        public static int zhanwei2 = 2131296368;
        public static int zhanwei3 = 2131297269;
        public static int webview = 2131296257;
    }

    /**
     * Drawable identifiers. Unlike Id, these form one dense run with no gaps. a1001 is 2130837504,
     * each following field is exactly one more, and the run ends at zixuan_guidance = 2130837812,
     * which makes 309 entries. The values follow the field names in sorted order, so each value
     * equals 2130837504 plus the field's zero-based position in this list. These fields are also
     * public static but not final, so the same runtime reassignment and switch-label limits as in
     * Id apply here.
     */
    public static final class DrawableRes {
        /**
         * a1001 to a1066 run from 2130837504 to 2130837569, so a10NN equals 2130837504 + (NN − 1).
         * For example, a1066 = 2130837504 + 65.
         */
        public static int a1001 = 2130837504;
        public static int a1002 = 2130837505;
        public static int a1003 = 2130837506;
        public static int a1004 = 2130837507;
        public static int a1005 = 2130837508;
        public static int a1006 = 2130837509;
        public static int a1007 = 2130837510;
        public static int a1008 = 2130837511;
        public static int a1009 = 2130837512;
        public static int a1010 = 2130837513;
        public static int a1011 = 2130837514;
        public static int a1012 = 2130837515;
        public static int a1013 = 2130837516;
        public static int a1014 = 2130837517;
        public static int a1015 = 2130837518;
        public static int a1016 = 2130837519;
        public static int a1017 = 2130837520;
        public static int a1018 = 2130837521;
        public static int a1019 = 2130837522;
        public static int a1020 = 2130837523;
        public static int a1021 = 2130837524;
        public static int a1022 = 2130837525;
        public static int a1023 = 2130837526;
        public static int a1024 = 2130837527;
        public static int a1025 = 2130837528;
        public static int a1026 = 2130837529;
        public static int a1027 = 2130837530;
        public static int a1028 = 2130837531;
        public static int a1029 = 2130837532;
        public static int a1030 = 2130837533;
        public static int a1031 = 2130837534;
        public static int a1032 = 2130837535;
        public static int a1033 = 2130837536;
        public static int a1034 = 2130837537;
        public static int a1035 = 2130837538;
        public static int a1036 = 2130837539;
        public static int a1037 = 2130837540;
        public static int a1038 = 2130837541;
        public static int a1039 = 2130837542;
        public static int a1040 = 2130837543;
        public static int a1041 = 2130837544;
        public static int a1042 = 2130837545;
        public static int a1043 = 2130837546;
        public static int a1044 = 2130837547;
        public static int a1045 = 2130837548;
        public static int a1046 = 2130837549;
        public static int a1047 = 2130837550;
        public static int a1048 = 2130837551;
        public static int a1049 = 2130837552;
        public static int a1050 = 2130837553;
        public static int a1051 = 2130837554;
        public static int a1052 = 2130837555;
        public static int a1053 = 2130837556;
        public static int a1054 = 2130837557;
        public static int a1055 = 2130837558;
        public static int a1056 = 2130837559;
        public static int a1057 = 2130837560;
        public static int a1058 = 2130837561;
        public static int a1059 = 2130837562;
        public static int a1060 = 2130837563;
        public static int a1061 = 2130837564;
        public static int a1062 = 2130837565;
        public static int a1063 = 2130837566;
        public static int a1064 = 2130837567;
        public static int a1065 = 2130837568;
        public static int a1066 = 2130837569;
        public static int ad_focus_shape = 2130837570;
        public static int ad_normal_shape = 2130837571;
        public static int add_bg = 2130837572;
        public static int btn__white_corner_all = 2130837573;
        public static int btn__white_corner_all1 = 2130837574;
        public static int btn_bg_grey = 2130837575;
        public static int btn_bg_red = 2130837576;
        public static int btn_bg_switch = 2130837577;
        public static int btn_delete_normal = 2130837578;
        public static int btn_delete_pushed = 2130837579;
        public static int btn_frame_red = 2130837580;
        public static int btn_save_normal = 2130837581;
        public static int btn_save_pushed = 2130837582;
        public static int btn_save_selector = 2130837583;
        public static int button_blue_selector_no_radius = 2130837584;
        public static int button_blue_selector_with_radius = 2130837585;
        public static int button_disabled_bg = 2130837586;
        public static int buy_icon = 2130837587;
        public static int chat_time_bg = 2130837588;
        public static int circule = 2130837589;
        public static int close = 2130837590;
        public static int common_btn_pressed_mark_dark = 2130837591;
        public static int common_btn_pressed_mark_light = 2130837592;
        public static int common_price_down_bg = 2130837593;
        public static int common_price_nochange_bg = 2130837594;
        public static int common_price_up_bg = 2130837595;
        public static int cursor = 2130837596;
        public static int dashang_large = 2130837597;
        public static int dashang_medium = 2130837598;
        public static int dashang_small = 2130837599;
        public static int default_ptr_flip = 2130837600;
        public static int default_ptr_rotate = 2130837601;
        public static int delete_selector = 2130837602;
        public static int dialog_bg = 2130837603;
        public static int dialog_bottom_bg = 2130837604;
        public static int dialog_style_xml_color = 2130837605;
        public static int dialog_top_bg = 2130837606;
        public static int dialogue_left = 2130837607;
        public static int dialogue_me = 2130837608;
        public static int dialogue_other = 2130837609;
        public static int dialogue_right = 2130837610;
        public static int down_blue = 2130837611;
        public static int down_gray = 2130837612;
        public static int draw_money_bg = 2130837613;
        public static int feed_more_bg = 2130837614;
        public static int finance_diverline = 2130837615;
        public static int finance_head_line = 2130837616;
        public static int finance_item_bg = 2130837617;
        public static int finance_item_prepare_shape = 2130837618;
        public static int finance_item_prepare_shape_buy = 2130837619;
        public static int finance_tab_bg = 2130837620;
        public static int finance_tab_normal_left = 2130837621;
        public static int finance_tab_normal_right = 2130837622;
        public static int finance_tab_selected_left = 2130837623;
        public static int finance_tab_selected_right = 2130837624;
        public static int financel_bg_green = 2130837625;
        public static int financel_bg_red = 2130837626;
        public static int five_days_fund_bg_normal = 2130837627;
        public static int five_days_fund_bg_selected = 2130837628;
        public static int focus_bar_selected = 2130837629;
        public static int focus_rate = 2130837630;
        public static int forum_discus_back = 2130837631;
        public static int forum_user_v = 2130837632;
        public static int gegu_down_white = 2130837633;
        public static int gegu_hangye = 2130837634;
        public static int gegu_up_white = 2130837635;
        public static int gray_radius = 2130837636;
        public static int guba_collect = 2130837637;
        public static int guba_collected = 2130837638;
        public static int guba_delete = 2130837639;
        public static int guba_essence = 2130837640;
        public static int guba_report = 2130837641;
        public static int guba_share = 2130837642;
        public static int guba_top = 2130837643;
        public static int guba_transmit = 2130837644;
        public static int guidance1 = 2130837645;
        public static int guidance2 = 2130837646;
        public static int guidance3 = 2130837647;
        public static int help_add = 2130837648;
        public static int help_dialogue_me = 2130837649;
        public static int help_dialogue_other = 2130837650;
        public static int help_logo = 2130837651;
        public static int help_pic = 2130837652;
        public static int ic_launcher = 2130837653;
        public static int ic_my_comment = 2130837654;
        public static int id_checked_bg = 2130837655;
        public static int id_need_check_bg = 2130837656;
        public static int img_load_help = 2130837657;
        public static int imitate_bt_gray = 2130837658;
        public static int indicator_arrow = 2130837659;
        public static int indicator_bg_bottom = 2130837660;
        public static int indicator_bg_top = 2130837661;
        public static int industry_select = 2130837662;
        public static int input_auth_bg = 2130837663;
        public static int input_bg = 2130837664;
        public static int input_bg_line3 = 2130837665;
        public static int input_buy_bg_shape = 2130837666;
        public static int input_buy_list_bg_shape = 2130837667;
        public static int keyboard_delete = 2130837668;
        public static int king_button_bg = 2130837669;
        public static int king_switch_normal = 2130837670;
        public static int king_switch_selected = 2130837671;
        public static int king_title_circle = 2130837672;
        public static int kline_data_error_bg = 2130837673;
        public static int kline_item_bg = 2130837674;
        public static int kline_rect_bg = 2130837675;
        public static int left = 2130837676;
        public static int licai_card = 2130837677;
        public static int licai_choose_empty = 2130837678;
        public static int licai_choose_right = 2130837679;
        public static int licai_down = 2130837680;
        public static int licai_fenhong = 2130837681;
        public static int licai_guide = 2130837682;
        public static int licai_honggu = 2130837683;
        public static int licai_label1 = 2130837684;
        public static int licai_label2 = 2130837685;
        public static int licai_label3 = 2130837686;
        public static int licai_label4 = 2130837687;
        public static int licai_label5 = 2130837688;
        public static int licai_label6 = 2130837689;
        public static int licai_label8 = 2130837690;
        public static int licai_label9 = 2130837691;
        public static int licai_ly = 2130837692;
        public static int licai_money = 2130837693;
        public static int licai_pay2 = 2130837694;
        public static int licai_pinglun = 2130837695;
        public static int licai_red = 2130837696;
        public static int licaishi = 2130837697;
        public static int linkwin_money = 2130837698;
        public static int logo_guanyu = 2130837699;
        public static int logo_share = 2130837700;
        public static int ly_medium = 2130837701;
        public static int ly_shopping_cart = 2130837702;
        public static int ly_small = 2130837703;
        public static int message_content_bg = 2130837704;
        public static int message_item_bg = 2130837705;
        public static int minute_bg = 2130837706;
        public static int mystocks_delete = 2130837707;
        public static int mystocks_delete_normal = 2130837708;
        public static int mystocks_delete_pushed = 2130837709;
        public static int new_version = 2130837710;
        public static int news_tip = 2130837711;
        public static int open = 2130837712;
        public static int open_finance_bg = 2130837713;
        public static int page_indicator_focused = 2130837714;
        public static int page_indicator_unfocused = 2130837715;
        public static int personal_bg = 2130837716;
        public static int personal_center_header_login_bg = 2130837717;
        public static int personal_main_page_bg = 2130837718;
        public static int personal_tab_bg = 2130837719;
        public static int photo_default = 2130837720;
        public static int post_detail_back = 2130837721;
        public static int preference_item_bg = 2130837722;
        public static int price_tip = 2130837723;
        public static int progressbar_color = 2130837724;
        public static int progressbar_drawable = 2130837725;
        public static int read_undline = 2130837726;
        public static int red_white_left_bg = 2130837727;
        public static int red_white_middle_bg = 2130837728;
        public static int red_white_right = 2130837729;
        /**
         * The names sort as text, so refresh_loading10 to refresh_loading12 (2130837732 to
         * 2130837734) come right after refresh_loading1 (2130837731). refresh_loading2 starts only
         * at 2130837735. The numeric suffix does not give the value order, so a frame sequence
         * built by counting up from refresh_loading1's value would jump from frame 1 to frame 10.
         */
        public static int refresh_animation = 2130837730;
        public static int refresh_loading1 = 2130837731;
        public static int refresh_loading10 = 2130837732;
        public static int refresh_loading11 = 2130837733;
        public static int refresh_loading12 = 2130837734;
        public static int refresh_loading2 = 2130837735;
        public static int refresh_loading3 = 2130837736;
        public static int refresh_loading4 = 2130837737;
        public static int refresh_loading5 = 2130837738;
        public static int refresh_loading6 = 2130837739;
        public static int refresh_loading7 = 2130837740;
        public static int refresh_loading8 = 2130837741;
        public static int refresh_loading9 = 2130837742;
        public static int remind_price_bg = 2130837743;
        public static int remind_tab_left_bg = 2130837744;
        public static int remind_tab_left_checked = 2130837745;
        public static int remind_tab_left_unchecked = 2130837746;
        public static int remind_tab_middle_bg = 2130837747;
        public static int remind_tab_middle_checked = 2130837748;
        public static int remind_tab_middle_unchecked = 2130837749;
        public static int remind_tab_right_bg = 2130837750;
        public static int remind_tab_right_checked = 2130837751;
        public static int remind_tab_right_unchecked = 2130837752;
        public static int right = 2130837753;
        public static int sell_icon = 2130837754;
        public static int send_at_normal = 2130837755;
        public static int send_at_pushed = 2130837756;
        public static int send_content_bg = 2130837757;
        public static int send_normal = 2130837758;
        public static int send_pushed = 2130837759;
        public static int send_smile_bg = 2130837760;
        public static int send_smile_normal = 2130837761;
        public static int send_smile_pushed = 2130837762;
        public static int send_text_bg = 2130837763;
        public static int send_theme = 2130837764;
        public static int send_theme_bg = 2130837765;
        public static int send_theme_on = 2130837766;
        public static int set_ok_bg = 2130837767;
        public static int shape_oval_red = 2130837768;
        public static int stock_icon_chuang = 2130837769;
        public static int stock_icon_hk = 2130837770;
        public static int stock_icon_us = 2130837771;
        public static int stock_nodata_img = 2130837772;
        public static int stock_select_item__bg = 2130837773;
        public static int system_v = 2130837774;
        public static int tab_left_bg = 2130837775;
        public static int tab_main_bg = 2130837776;
        public static int tab_middle_bg = 2130837777;
        public static int tab_rect_red = 2130837778;
        public static int tab_right_bg = 2130837779;
        public static int text_link_selector = 2130837780;
        public static int tip_add_normal = 2130837781;
        public static int tip_add_pushed = 2130837782;
        public static int tip_bg = 2130837783;
        public static int tip_bg1 = 2130837784;
        public static int tip_left = 2130837785;
        public static int tip_minus_normal = 2130837786;
        public static int tip_minus_pushed = 2130837787;
        public static int tip_minus_unclick = 2130837788;
        public static int tip_right = 2130837789;
        public static int today_fund_bg_normal = 2130837790;
        public static int today_fund_bg_selected = 2130837791;
        public static int toolbar_mail_normal = 2130837792;
        public static int top_corners_bg = 2130837793;
        public static int trade_select_bg = 2130837794;
        public static int trade_select_bg_green = 2130837795;
        public static int umeng_socialize_qq_on = 2130837796;
        public static int umeng_socialize_sina_on = 2130837797;
        public static int umeng_socialize_wechat = 2130837798;
        public static int umeng_socialize_wxcircle = 2130837799;
        public static int up_blue = 2130837800;
        public static int up_gray = 2130837801;
        public static int w8_down = 2130837802;
        public static int w8_no_change = 2130837803;
        public static int w8_stop = 2130837804;
        public static int w8_up = 2130837805;
        public static int web_load_progress = 2130837806;
        public static int welcome_logo = 2130837807;
        public static int wheel_bg = 2130837808;
        public static int wheel_val = 2130837809;
        public static int white_cursor = 2130837810;
        public static int white_radius = 2130837811;
        public static int zixuan_guidance = 2130837812;
    }
}
