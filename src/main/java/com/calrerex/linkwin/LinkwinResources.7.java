package com.calrerex.linkwin;

/**
 * Holds only static int constants in two nested classes. Every field is a compile-time constant,
 * so javac copies its value into each class that reads it. Editing a number here has no effect on
 * those classes until they are recompiled too.
 */
public final class LinkwinResources {

	/**
	 * Values run without gaps in declaration order from 2130837504 to 2130837812, one per field,
	 * so all 309 entries are distinct. Inserting a field in the middle means shifting every later
	 * value by one to keep that rule.
	 */
	public final static class Drawable2 {
		/**
		 * The block a1001 to a1066 takes 66 consecutive values: a1001 = 2130837504 and a1066 =
		 * 2130837504 + 65 = 2130837569.
		 */
		public final static int a1001 = 2130837504;
		public final static int a1002 = 2130837505;
		public final static int a1003 = 2130837506;
		public final static int a1004 = 2130837507;
		public final static int a1005 = 2130837508;
		public final static int a1006 = 2130837509;
		public final static int a1007 = 2130837510;
		public final static int a1008 = 2130837511;
		public final static int a1009 = 2130837512;
		public final static int a1010 = 2130837513;
		public final static int a1011 = 2130837514;
		public final static int a1012 = 2130837515;
		public final static int a1013 = 2130837516;
		public final static int a1014 = 2130837517;
		public final static int a1015 = 2130837518;
		public final static int a1016 = 2130837519;
		public final static int a1017 = 2130837520;
		public final static int a1018 = 2130837521;
		public final static int a1019 = 2130837522;
		public final static int a1020 = 2130837523;
		public final static int a1021 = 2130837524;
		public final static int a1022 = 2130837525;
		public final static int a1023 = 2130837526;
		public final static int a1024 = 2130837527;
		public final static int a1025 = 2130837528;
		public final static int a1026 = 2130837529;
		public final static int a1027 = 2130837530;
		public final static int a1028 = 2130837531;
		public final static int a1029 = 2130837532;
		public final static int a1030 = 2130837533;
		public final static int a1031 = 2130837534;
		public final static int a1032 = 2130837535;
		public final static int a1033 = 2130837536;
		public final static int a1034 = 2130837537;
		public final static int a1035 = 2130837538;
		public final static int a1036 = 2130837539;
		public final static int a1037 = 2130837540;
		public final static int a1038 = 2130837541;
		public final static int a1039 = 2130837542;
		public final static int a1040 = 2130837543;
		public final static int a1041 = 2130837544;
		public final static int a1042 = 2130837545;
		public final static int a1043 = 2130837546;
		public final static int a1044 = 2130837547;
		public final static int a1045 = 2130837548;
		public final static int a1046 = 2130837549;
		public final static int a1047 = 2130837550;
		public final static int a1048 = 2130837551;
		public final static int a1049 = 2130837552;
		public final static int a1050 = 2130837553;
		public final static int a1051 = 2130837554;
		public final static int a1052 = 2130837555;
		public final static int a1053 = 2130837556;
		public final static int a1054 = 2130837557;
		public final static int a1055 = 2130837558;
		public final static int a1056 = 2130837559;
		public final static int a1057 = 2130837560;
		public final static int a1058 = 2130837561;
		public final static int a1059 = 2130837562;
		public final static int a1060 = 2130837563;
		public final static int a1061 = 2130837564;
		public final static int a1062 = 2130837565;
		public final static int a1063 = 2130837566;
		public final static int a1064 = 2130837567;
		public final static int a1065 = 2130837568;
		public final static int a1066 = 2130837569;
		/**
		 * From here the names sort by character code, with '_' before lowercase letters. That is
		 * why btn__white_corner_all precedes btn_bg_grey and financel_bg_green follows
		 * finance_tab_selected_right.
		 */
		public final static int ad_focus_shape = 2130837570;
		public final static int ad_normal_shape = 2130837571;
		public final static int add_bg = 2130837572;
		public final static int btn__white_corner_all = 2130837573;
		public final static int btn__white_corner_all1 = 2130837574;
		public final static int btn_bg_grey = 2130837575;
		public final static int btn_bg_red = 2130837576;
		public final static int btn_bg_switch = 2130837577;
		public final static int btn_delete_normal = 2130837578;
		public final static int btn_delete_pushed = 2130837579;
		public final static int btn_frame_red = 2130837580;
		public final static int btn_save_normal = 2130837581;
		public final static int btn_save_pushed = 2130837582;
		/** 
		 * @description 按钮背景
		 */
		public final static int btn_save_selector = 2130837583;
		public final static int button_blue_selector_no_radius = 2130837584;
		public final static int button_blue_selector_with_radius = 2130837585;
		public final static int button_disabled_bg = 2130837586;
		public final static int buy_icon = 2130837587;
		public final static int chat_time_bg = 2130837588;
		public final static int circule = 2130837589;
		public final static int close = 2130837590;
		public final static int common_btn_pressed_mark_dark = 2130837591;
		public final static int common_btn_pressed_mark_light = 2130837592;
		public final static int common_price_down_bg = 2130837593;
		public final static int common_price_nochange_bg = 2130837594;
		public final static int common_price_up_bg = 2130837595;
		public final static int cursor = 2130837596;
		public final static int dashang_large = 2130837597;
		public final static int dashang_medium = 2130837598;
		public final static int dashang_small = 2130837599;
		public final static int default_ptr_flip = 2130837600;
		public final static int default_ptr_rotate = 2130837601;
		public final static int delete_selector = 2130837602;
		public final static int dialog_bg = 2130837603;
		public final static int dialog_bottom_bg = 2130837604;
		public final static int dialog_style_xml_color = 2130837605;
		public final static int dialog_top_bg = 2130837606;
		public final static int dialogue_left = 2130837607;
		public final static int dialogue_me = 2130837608;
		public final static int dialogue_other = 2130837609;
		public final static int dialogue_right = 2130837610;
		public final static int down_blue = 2130837611;
		public final static int down_gray = 2130837612;
		public final static int draw_money_bg = 2130837613;
		public final static int feed_more_bg = 2130837614;
		public final static int finance_diverline = 2130837615;
		public final static int finance_head_line = 2130837616;
		public final static int finance_item_bg = 2130837617;
		public final static int finance_item_prepare_shape = 2130837618;
		public final static int finance_item_prepare_shape_buy = 2130837619;
		public final static int finance_tab_bg = 2130837620;
		public final static int finance_tab_normal_left = 2130837621;
		public final static int finance_tab_normal_right = 2130837622;
		public final static int finance_tab_selected_left = 2130837623;
		public final static int finance_tab_selected_right = 2130837624;
		public final static int financel_bg_green = 2130837625;
		public final static int financel_bg_red = 2130837626;
		public final static int five_days_fund_bg_normal = 2130837627;
		public final static int five_days_fund_bg_selected = 2130837628;
		public final static int focus_bar_selected = 2130837629;
		public final static int focus_rate = 2130837630;
		public final static int forum_discus_back = 2130837631;
		public final static int forum_user_v = 2130837632;
		public final static int gegu_down_white = 2130837633;
		public final static int gegu_hangye = 2130837634;
		public final static int gegu_up_white = 2130837635;
		public final static int gray_radius = 2130837636;
		public final static int guba_collect = 2130837637;
		public final static int guba_collected = 2130837638;
		public final static int guba_delete = 2130837639;
		public final static int guba_essence = 2130837640;
		public final static int guba_report = 2130837641;
		public final static int guba_share = 2130837642;
		public final static int guba_top = 2130837643;
		public final static int guba_transmit = 2130837644;
		public final static int guidance1 = 2130837645;
		public final static int guidance2 = 2130837646;
		public final static int guidance3 = 2130837647;
		public final static int help_add = 2130837648;
		public final static int help_dialogue_me = 2130837649;
		public final static int help_dialogue_other = 2130837650;
		public final static int help_logo = 2130837651;
		public final static int help_pic = 2130837652;
		public final static int ic_launcher = 2130837653;
		public final static int ic_my_comment = 2130837654;
		public final static int id_checked_bg = 2130837655;
		public final static int id_need_check_bg = 2130837656;
		public final static int img_load_help = 2130837657;
		public final static int imitate_bt_gray = 2130837658;
		public final static int indicator_arrow = 2130837659;
		public final static int indicator_bg_bottom = 2130837660;
		public final static int indicator_bg_top = 2130837661;
		public final static int industry_select = 2130837662;
		public final static int input_auth_bg = 2130837663;
		public final static int input_bg = 2130837664;
		public final static int input_bg_line3 = 2130837665;
		public final static int input_buy_bg_shape = 2130837666;
		public final static int input_buy_list_bg_shape = 2130837667;
		public final static int keyboard_delete = 2130837668;
		public final static int king_button_bg = 2130837669;
		public final static int king_switch_normal = 2130837670;
		public final static int king_switch_selected = 2130837671;
		public final static int king_title_circle = 2130837672;
		public final static int kline_data_error_bg = 2130837673;
		public final static int kline_item_bg = 2130837674;
		public final static int kline_rect_bg = 2130837675;
		public final static int left = 2130837676;
		public final static int licai_card = 2130837677;
		public final static int licai_choose_empty = 2130837678;
		public final static int licai_choose_right = 2130837679;
		public final static int licai_down = 2130837680;
		public final static int licai_fenhong = 2130837681;
		public final static int licai_guide = 2130837682;
		public final static int licai_honggu = 2130837683;
		public final static int licai_label1 = 2130837684;
		public final static int licai_label2 = 2130837685;
		public final static int licai_label3 = 2130837686;
		public final static int licai_label4 = 2130837687;
		public final static int licai_label5 = 2130837688;
		public final static int licai_label6 = 2130837689;
		/**
		 * Values stay consecutive across the jump in suffix from 6 to 8: licai_label6 = 2130837689
		 * and licai_label8 = 2130837690.
		 */
		public final static int licai_label8 = 2130837690;
		public final static int licai_label9 = 2130837691;
		public final static int licai_ly = 2130837692;
		public final static int licai_money = 2130837693;
		public final static int licai_pay2 = 2130837694;
		public final static int licai_pinglun = 2130837695;
		public final static int licai_red = 2130837696;
		public final static int licaishi = 2130837697;
		public final static int linkwin_money = 2130837698;
		public final static int logo_guanyu = 2130837699;
		public final static int logo_share = 2130837700;
		public final static int ly_medium = 2130837701;
		public final static int ly_shopping_cart = 2130837702;
		public final static int ly_small = 2130837703;
		public final static int message_content_bg = 2130837704;
		public final static int message_item_bg = 2130837705;
		public final static int minute_bg = 2130837706;
		public final static int mystocks_delete = 2130837707;
		public final static int mystocks_delete_normal = 2130837708;
		public final static int mystocks_delete_pushed = 2130837709;
		public final static int new_version = 2130837710;
		public final static int news_tip = 2130837711;
		public final static int open = 2130837712;
		public final static int open_finance_bg = 2130837713;
		public final static int page_indicator_focused = 2130837714;
		public final static int page_indicator_unfocused = 2130837715;
		public final static int personal_bg = 2130837716;
		public final static int personal_center_header_login_bg = 2130837717;
		public final static int personal_main_page_bg = 2130837718;
		public final static int personal_tab_bg = 2130837719;
		public final static int photo_default = 2130837720;
		public final static int post_detail_back = 2130837721;
		public final static int preference_item_bg = 2130837722;
		public final static int price_tip = 2130837723;
		public final static int progressbar_color = 2130837724;
		public final static int progressbar_drawable = 2130837725;
		public final static int read_undline = 2130837726;
		public final static int red_white_left_bg = 2130837727;
		public final static int red_white_middle_bg = 2130837728;
		public final static int red_white_right = 2130837729;
		public final static int refresh_animation = 2130837730;
		/**
		 * These frames are ordered by name sort, not by frame number. refresh_loading1 to
		 * refresh_loading12 span 2130837731 to 2130837742, but refresh_loading10 = 2130837732 and
		 * refresh_loading2 = 2130837735. Only refresh_loading1 equals 2130837730 + n.
		 */
		public final static int refresh_loading1 = 2130837731;
		public final static int refresh_loading10 = 2130837732;
		public final static int refresh_loading11 = 2130837733;
		public final static int refresh_loading12 = 2130837734;
		public final static int refresh_loading2 = 2130837735;
		public final static int refresh_loading3 = 2130837736;
		public final static int refresh_loading4 = 2130837737;
		public final static int refresh_loading5 = 2130837738;
		public final static int refresh_loading6 = 2130837739;
		public final static int refresh_loading7 = 2130837740;
		public final static int refresh_loading8 = 2130837741;
		public final static int refresh_loading9 = 2130837742;
		public final static int remind_price_bg = 2130837743;
		public final static int remind_tab_left_bg = 2130837744;
		public final static int remind_tab_left_checked = 2130837745;
		public final static int remind_tab_left_unchecked = 2130837746;
		public final static int remind_tab_middle_bg = 2130837747;
		public final static int remind_tab_middle_checked = 2130837748;
		public final static int remind_tab_middle_unchecked = 2130837749;
		public final static int remind_tab_right_bg = 2130837750;
		public final static int remind_tab_right_checked = 2130837751;
		public final static int remind_tab_right_unchecked = 2130837752;
		public final static int right = 2130837753;
		public final static int sell_icon = 2130837754;
		public final static int send_at_normal = 2130837755;
		public final static int send_at_pushed = 2130837756;
		public final static int send_content_bg = 2130837757;
		public final static int send_normal = 2130837758;
		public final static int send_pushed = 2130837759;
		public final static int send_smile_bg = 2130837760;
		public final static int send_smile_normal = 2130837761;
		public final static int send_smile_pushed = 2130837762;
		public final static int send_text_bg = 2130837763;
		public final static int send_theme = 2130837764;
		public final static int send_theme_bg = 2130837765;
		public final static int send_theme_on = 2130837766;
		public final static int set_ok_bg = 2130837767;
		public final static int shape_oval_red = 2130837768;
		public final static int stock_icon_chuang = 2130837769;
		public final static int stock_icon_hk = 2130837770;
		public final static int stock_icon_us = 2130837771;
		public final static int stock_nodata_img = 2130837772;
		public final static int stock_select_item__bg = 2130837773;
		public final static int system_v = 2130837774;
		/** 
		 * @description 左侧按钮
		 */
		public final static int tab_left_bg = 2130837775;
		/**
		 * tab_main_bg and tab_rect_red sit between the left, middle and right tab backgrounds
		 * because of name order. So tab_left_bg, tab_middle_bg and tab_right_bg are 2130837775,
		 * 2130837777 and 2130837779, two apart rather than consecutive.
		 */
		public final static int tab_main_bg = 2130837776;
		/** 
		 * @description 中间按钮
		 */
		public final static int tab_middle_bg = 2130837777;
		public final static int tab_rect_red = 2130837778;
		/** 
		 * @description 右侧按钮
		 */
		public final static int tab_right_bg = 2130837779;
		public final static int text_link_selector = 2130837780;
		public final static int tip_add_normal = 2130837781;
		public final static int tip_add_pushed = 2130837782;
		public final static int tip_bg = 2130837783;
		public final static int tip_bg1 = 2130837784;
		public final static int tip_left = 2130837785;
		public final static int tip_minus_normal = 2130837786;
		public final static int tip_minus_pushed = 2130837787;
		public final static int tip_minus_unclick = 2130837788;
		public final static int tip_right = 2130837789;
		public final static int today_fund_bg_normal = 2130837790;
		public final static int today_fund_bg_selected = 2130837791;
		public final static int toolbar_mail_normal = 2130837792;
		public final static int top_corners_bg = 2130837793;
		public final static int trade_select_bg = 2130837794;
		public final static int trade_select_bg_green = 2130837795;
		public final static int umeng_socialize_qq_on = 2130837796;
		public final static int umeng_socialize_sina_on = 2130837797;
		public final static int umeng_socialize_wechat = 2130837798;
		public final static int umeng_socialize_wxcircle = 2130837799;
		public final static int up_blue = 2130837800;
		public final static int up_gray = 2130837801;
		public final static int w8_down = 2130837802;
		public final static int w8_no_change = 2130837803;
		public final static int w8_stop = 2130837804;
		public final static int w8_up = 2130837805;
		public final static int web_load_progress = 2130837806;
		public final static int welcome_logo = 2130837807;
		public final static int wheel_bg = 2130837808;
		public final static int wheel_val = 2130837809;
		public final static int white_cursor = 2130837810;
		public final static int white_radius = 2130837811;
		/**
		 * zixuan_guidance ends this class at 2130837812. Every value here lies below every value
		 * in Id, whose smallest is 2131296257, a gap of 2131296257 − 2130837812 = 458445.
		 */
		public final static int zixuan_guidance = 2130837812;
	}

	/**
	 * Unlike Drawable2, values here neither follow declaration order nor form one unbroken run.
	 * For example, top_panel = 2131297221 is declared before top_tab = 2131297140. All lie between
	 * 2131296257 (webview) and 2131297530 (user_name_layout), leaving 2147483647 − 2131297530 =
	 * 16186117 below the int limit. Code that scans these fields by value cannot rely on them
	 * being sorted.
	 */
	public final static class Id {
		public final static int top_panel = 2131297221;
		public final static int top_tab = 2131297140;
		public final static int top_tip = 2131296456;
		public final static int top_title = 2131296786;
		/**
		 * The three icons step by 2: 2131296616, 2131296618, 2131296620.
		 */
		public final static int top_title_icon1 = 2131296616;
		public final static int top_title_icon2 = 2131296618;
		public final static int top_title_icon3 = 2131296620;
		public final static int top_view = 2131296345;
		public final static int total_earn = 2131297226;
		public final static int total_found = 2131297391;
		public final static int total_fund = 2131296472;
		public final static int total_income = 2131296815;
		public final static int total_profit = 2131296482;
		/** 
		 * @description 累计收益金额
		 */
		public final static int total_profit_money = 2131296474;
		public final static int total_profit_title = 2131297245;
		/**
		 * Names in this class otherwise follow character-code order, with uppercase before '_'
		 * before lowercase, as with trade_ZDF, typeName and volumeAndChgView. winrate_title is
		 * placed after total_profit_title instead and takes the value right after it: 2131297245 +
		 * 1 = 2131297246.
		 */
		public final static int winrate_title = 2131297246;
		public final static int total_property = 2131296811;
		public final static int total_property_layout = 2131296809;
		public final static int total_ranking = 2131297256;
		public final static int total_ranking_title = 2131297255;
		public final static int total_stocks = 2131297392;
		public final static int totop_panel = 2131297012;
		public final static int trade_ZDF = 2131297049;
		public final static int trade_all = 2131296412;
		public final static int trade_buy_curPrice = 2131297396;
		public final static int trade_buy_stock = 2131297395;
		public final static int trade_change = 2131297433;
		public final static int trade_charge = 2131296761;
		public final static int trade_charge_title = 2131296760;
		public final static int trade_code_input = 2131297387;
		public final static int trade_half = 2131296411;
		public final static int trade_history_layout = 2131296998;
		public final static int trade_label = 2131297474;
		public final static int trade_money = 2131296756;
		public final static int trade_money_title = 2131296755;
		public final static int trade_name = 2131297048;
		public final static int trade_num = 2131297475;
		public final static int trade_num_input = 2131297389;
		public final static int trade_price = 2131296753;
		public final static int trade_price_input = 2131297388;
		public final static int trade_price_list = 2131297390;
		public final static int trade_price_title = 2131296752;
		public final static int trade_quantity = 2131296758;
		public final static int trade_quantity_title = 2131296757;
		/**
		 * trade_quarter, trade_half and trade_all take ascending values 2131296410, 2131296411 and
		 * 2131296412, the reverse of their declaration order.
		 */
		public final static int trade_quarter = 2131296410;
		public final static int trade_reason = 2131297393;
		public final static int trade_state = 2131296824;
		public final static int trade_stop_reason = 2131297394;
		public final static int trade_time = 2131296531;
		public final static int trade_topstock = 2131297050;
		public final static int trade_type = 2131296535;
		public final static int trend10 = 2131297406;
		public final static int true_name = 2131296769;
		public final static int turnover_profit = 2131297410;
		public final static int turnover_profit_layout = 2131297496;
		public final static int tv = 2131297368;
		public final static int tv_add = 2131296548;
		public final static int tv_amount = 2131296691;
		public final static int tv_cancel = 2131296414;
		public final static int tv_change = 2131297022;
		public final static int tv_change_data = 2131297041;
		/** 
		 * @description 修改密码
		 */
		public final static int tv_change_pwd = 2131297116;
		/** 
		 * @description 代码
		 */
		public final static int tv_code = 2131296694;
		public final static int tv_content = 2131296678;
		public final static int tv_count = 2131296687;
		public final static int tv_detail_label = 2131297228;
		public final static int tv_finish = 2131297174;
		public final static int tv_focus = 2131296907;
		public final static int tv_forget_pwd = 2131296847;
		public final static int tv_header_select = 2131297230;
		public final static int tv_header_totop = 2131297231;
		public final static int tv_hint = 2131296311;
		public final static int tv_hint1 = 2131297035;
		public final static int tv_id_check = 2131297113;
		public final static int tv_intro = 2131297098;
		public final static int tv_item = 2131296906;
		public final static int tv_item_gender = 2131297124;
		public final static int tv_item_introduction = 2131297127;
		public final static int tv_item_place = 2131297121;
		public final static int tv_label = 2131297291;
		public final static int tv_last_price = 2131296695;
		/** 
		 * @description 左按钮
		 */
		public final static int tv_left = 2131297464;
		/** 
		 * @description 登陆
		 */
		public final static int tv_login = 2131297138;
		/** 
		 * @description 退出
		 */
		public final static int tv_logout = 2131297129;
		public final static int tv_name = 2131296314;
		public final static int tv_next = 2131297178;
		public final static int tv_nick_label = 2131297106;
		public final static int tv_num = 2131296378;
		public final static int tv_number = 2131297292;
		public final static int tv_phone = 2131297111;
		public final static int tv_price = 2131297219;
		public final static int tv_rate = 2131297313;
		public final static int tv_register = 2131297176;
		/** 
		 * @description 右按钮
		 */
		public final static int tv_right = 2131297192;
		public final static int tv_status = 2131296696;
		public final static int tv_stock = 2131297234;
		/** 
		 * @description 代码
		 */
		public final static int tv_stockcode = 2131297009;
		/** 
		 * @description 名称
		 */
		public final static int tv_stockname = 2131297008;
		/** 
		 * @description 价格
		 */
		public final static int tv_stockprice = 2131297020;
		public final static int tv_text = 2131296845;
		public final static int tv_time = 2131297300;
		public final static int tv_timestamp = 2131297217;
		public final static int tv_title = 2131296828;
		/**
		 * The six titles step by 3, from tv_title1 = 2131297315 to tv_title6 = 2131297315 + 5 × 3
		 * = 2131297330.
		 */
		public final static int tv_title1 = 2131297315;
		public final static int tv_title2 = 2131297318;
		public final static int tv_title3 = 2131297321;
		public final static int tv_title4 = 2131297324;
		public final static int tv_title5 = 2131297327;
		public final static int tv_title6 = 2131297330;
		public final static int tv_to_login = 2131297179;
		public final static int tv_today_profit = 2131297236;
		public final static int tv_total_profit = 2131297237;
		public final static int tv_type = 2131297218;
		/** 
		 * @description 买
		 */
		public final static int tv_type_buy = 2131297209;
		/** 
		 * @description 卖
		 */
		public final static int tv_type_sell = 2131297211;
		public final static int tv_verify_code = 2131296464;
		public final static int two_month = 2131296365;
		public final static int two_month_money = 2131296367;
		public final static int type = 2131297071;
		public final static int typeName = 2131297472;
		public final static int type_buy_panel = 2131297206;
		public final static int type_panel = 2131297204;
		public final static int type_sell_panel = 2131297207;
		/** 
		 * @description 下划线
		 */
		public final static int under_line = 2131297047;
		/**
		 * The suffix does not follow the value. under_line4 = 2131297088 is one below under_line1
		 * = 2131297089, and under_line2 and under_line3 continue at 2131297090 and 2131297091.
		 */
		public final static int under_line1 = 2131297089;
		public final static int under_line2 = 2131297090;
		public final static int under_line3 = 2131297091;
		public final static int under_line4 = 2131297088;
		public final static int unread_message_count = 2131297133;
		public final static int up_down_price_layout = 2131297295;
		public final static int update_content = 2131297034;
		public final static int updown = 2131296896;
		/** 
		 * @description 联系方式
		 */
		public final static int user_contact = 2131297177;
		/**
		 * For each n from 1 to 4, user_layout_n, user_icon_n and user_name_n hold three
		 * consecutive values, and each group starts 3 after the previous one. For example,
		 * user_layout_1 = 2131297501, user_icon_1 = 2131297502 and user_name_1 = 2131297503, then
		 * user_layout_2 = 2131297504.
		 */
		public final static int user_icon_1 = 2131297502;
		public final static int user_icon_2 = 2131297505;
		public final static int user_icon_3 = 2131297508;
		public final static int user_icon_4 = 2131297511;
		public final static int user_info_divider = 2131297344;
		public final static int user_info_layout = 2131297364;
		public final static int user_info_view = 2131296717;
		public final static int user_laber = 2131297500;
		public final static int user_layout = 2131297513;
		public final static int user_layout_1 = 2131297501;
		public final static int user_layout_2 = 2131297504;
		public final static int user_layout_3 = 2131297507;
		public final static int user_layout_4 = 2131297510;
		public final static int user_name = 2131296325;
		public final static int user_name_1 = 2131297503;
		public final static int user_name_2 = 2131297506;
		public final static int user_name_3 = 2131297509;
		public final static int user_name_4 = 2131297512;
		public final static int user_name_layout = 2131297530;
		public final static int user_panel = 2131297093;
		public final static int user_rule_select_state = 2131296671;
		public final static int user_rule_text1 = 2131296670;
		public final static int user_rule_text2 = 2131296672;
		public final static int v_certificate_img = 2131297095;
		public final static int verify_code_panel = 2131297135;
		public final static int version_icon = 2131297033;
		public final static int vertical = 2131296306;
		public final static int view_pager = 2131296775;
		public final static int viewpager = 2131296344;
		public final static int virtuality_goods = 2131296403;
		public final static int volume = 2131296888;
		public final static int volumeAndChgView = 2131297409;
		public final static int volume_label = 2131296900;
		public final static int w8 = 2131297407;
		public final static int watch_order = 2131297367;
		public final static int webview = 2131296257;
		public final static int webview_layout = 2131296308;
		public final static int winrate = 2131296479;
		public final static int wx_click = 2131297360;
		public final static int wxcircle_click = 2131297361;
		public final static int year = 2131297455;
		public final static int zhanwei1 = 2131296364;
		public final static int zhanwei2 = 2131296368;
		public final static int zhanwei3 = 2131297269;
	}

}
