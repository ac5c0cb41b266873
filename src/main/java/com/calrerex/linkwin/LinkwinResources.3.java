package com.calrerex.linkwin;

/**
 * Holds only the nested ID table and has no members of its own; being final, it cannot be
 * subclassed.
 */
public final class LinkwinResources {

	// Resource ID constants
	public static final class ResourceIds {
		/**
		 * The three market tabs run in reverse of the listing: Zixuan is 2131231339, Husheng
		 * 2131231340 and Hongkong 2131231341. option_title is 2131231337. The period tabs continue
		 * the range with gaps: curday 2131231344, month 2131231345, more 2131231347.
		 */
		public static final int option_tab_Hongkong = 2131231341;
		public static final int option_tab_Husheng = 2131231340;
		public static final int option_tab_Zixuan = 2131231339;
		public static final int option_tab_curday = 2131231344;
		public static final int option_tab_month = 2131231345;
		public static final int option_tab_more = 2131231347;
		public static final int option_title = 2131231337;
		public static final int option_top_stock = 2131231348;
		public static final int percent = 2131230974;
		public static final int personal_attention = 2131231205;
		public static final int personal_certificate = 2131231244;
		public static final int personal_change_pwd = 2131231196;
		public static final int personal_forget_pwd = 2131231209;
		public static final int personal_hint_no_attention = 2131231275;
		public static final int personal_hint_no_collection = 2131231273;
		public static final int personal_hint_no_message = 2131231274;
		public static final int personal_hint_no_portfolio = 2131231272;
		public static final int personal_improve_info = 2131231198;
		public static final int personal_item_about = 2131231286;
		public static final int personal_item_about_tip = 2131231289;
		public static final int personal_item_attention_charge = 2131231249;
		public static final int personal_item_change_pwd = 2131231288;
		public static final int personal_item_clear_cache = 2131231284;
		public static final int personal_item_feedback = 2131231285;
		public static final int personal_item_gender = 2131231241;
		public static final int personal_item_headImg = 2131231243;
		public static final int personal_item_introduction = 2131231242;
		public static final int personal_item_linkwin_cash = 2131231246;
		public static final int personal_item_linkwin_money = 2131231248;
		public static final int personal_item_linkwin_paper_money = 2131231247;
		public static final int personal_item_linkwin_wallet = 2131231245;
		public static final int personal_item_message_center = 2131231277;
		public static final int personal_item_message_comment_alter = 2131231265;
		public static final int personal_item_message_finance = 2131231258;
		public static final int personal_item_message_income_alter = 2131231262;
		public static final int personal_item_message_news = 2131231260;
		public static final int personal_item_message_notice = 2131231259;
		public static final int personal_item_message_post_alter = 2131231264;
		public static final int personal_item_message_simulate_alter = 2131231263;
		public static final int personal_item_message_stock_alter = 2131231261;
		public static final int personal_item_my_collection = 2131231253;
		public static final int personal_item_my_comment = 2131231255;
		public static final int personal_item_my_fans = 2131231252;
		public static final int personal_item_my_focus = 2131231251;
		public static final int personal_item_my_message = 2131231278;
		public static final int personal_item_my_post = 2131231254;
		public static final int personal_item_nick_name = 2131231239;
		public static final int personal_item_place = 2131231240;
		public static final int personal_item_portfolio = 2131231250;
		public static final int personal_item_private_message = 2131231256;
		public static final int personal_item_push = 2131231280;
		public static final int personal_item_refresh_frequence = 2131231281;
		public static final int personal_item_setting = 2131231287;
		public static final int personal_item_shopping_mall = 2131231257;
		public static final int personal_item_switch_skin = 2131231283;
		public static final int personal_item_system_setting = 2131231276;
		public static final int personal_item_up_down_color = 2131231282;
		public static final int personal_item_weixin = 2131231279;
		public static final int personal_login = 2131231191;
		public static final int personal_login_contact = 2131231199;
		public static final int personal_login_contact_us = 2131231201;
		public static final int personal_login_hint_change_image = 2131231225;
		public static final int personal_login_hint_error_phone = 2131231211;
		public static final int personal_login_hint_input_new_pwd = 2131231220;
		public static final int personal_login_hint_input_new_pwd2 = 2131231221;
		public static final int personal_login_hint_input_old_pwd = 2131231219;
		public static final int personal_login_hint_input_phone = 2131231210;
		public static final int personal_login_hint_input_pwd = 2131231212;
		public static final int personal_login_hint_input_pwd2 = 2131231218;
		public static final int personal_login_hint_input_pwd_not_equal = 2131231224;
		public static final int personal_login_hint_input_verifycode = 2131231222;
		public static final int personal_login_hint_input_verifycode1 = 2131231223;
		public static final int personal_login_official_website = 2131231200;
		/**
		 * By value the rules run rule 2131231213, rule_again 2131231214, then rule1, rule2 and
		 * rule3 at 2131231215 to 2131231217. By name, rule_again sorts after rule3.
		 */
		public static final int personal_login_pwd_input_rule = 2131231213;
		public static final int personal_login_pwd_input_rule1 = 2131231215;
		public static final int personal_login_pwd_input_rule2 = 2131231216;
		public static final int personal_login_pwd_input_rule3 = 2131231217;
		public static final int personal_login_pwd_input_rule_again = 2131231214;
		public static final int personal_login_tip = 2131231202;
		public static final int personal_logout = 2131231192;
		public static final int personal_not_login = 2131231208;
		public static final int personal_private_message = 2131231204;
		public static final int personal_profile = 2131231194;
		public static final int personal_profile_hint_input_name = 2131231234;
		public static final int personal_profile_input_name = 2131231235;
		public static final int personal_profile_label_registered = 2131231230;
		public static final int personal_profile_lable_input_data = 2131231231;
		public static final int personal_profile_lable_name = 2131231233;
		public static final int personal_profile_lable_select_invest_role = 2131231232;
		public static final int personal_profile_tags_hint = 2131231236;
		public static final int personal_register = 2131231193;
		public static final int personal_register_get_verifycode = 2131231227;
		public static final int personal_register_hint_time_left = 2131231229;
		public static final int personal_register_hint_verifycode_sended = 2131231228;
		public static final int personal_register_successed = 2131231226;
		public static final int personal_retrieve_pwd = 2131231195;
		public static final int personal_retrieve_pwd_changed = 2131231238;
		public static final int personal_retrieve_pwd_verified = 2131231237;
		/**
		 * The six refresh choices are consecutive in ascending interval order: no 2131231292, 3
		 * 2131231293, 5 2131231294, 10 2131231295, 30 2131231296 and 60 2131231297. The listing
		 * instead sorts the names as text, so 10 comes before 3.
		 */
		public static final int personal_setting_refresh_10 = 2131231295;
		public static final int personal_setting_refresh_3 = 2131231293;
		public static final int personal_setting_refresh_30 = 2131231296;
		public static final int personal_setting_refresh_5 = 2131231294;
		public static final int personal_setting_refresh_60 = 2131231297;
		public static final int personal_setting_refresh_no = 2131231292;
		/**
		 * By value, red comes first (2131231290) and green second (2131231291), the reverse of the
		 * listed order.
		 */
		public static final int personal_setting_up_color_to_green = 2131231291;
		public static final int personal_setting_up_color_to_red = 2131231290;
		public static final int personal_tip = 2131231203;
		public static final int personal_title = 2131231190;
		public static final int personal_to_login = 2131231207;
		public static final int personal_trade_pwd = 2131231197;
		public static final int personal_unattention = 2131231206;
		public static final int phone = 2131230949;
		public static final int photo_from_album = 2131231300;
		public static final int photo_take_photo = 2131231299;
		public static final int photo_take_photo_title = 2131231298;
		public static final int portfolio_detail_amount = 2131231308;
		public static final int portfolio_detail_average_price = 2131231311;
		public static final int portfolio_detail_edit_amount = 2131231316;
		public static final int portfolio_detail_edit_price = 2131231317;
		/**
		 * By value the edit fields run timestamp 2131231314, type 2131231315, amount 2131231316
		 * and price 2131231317. This differs from the alphabetical listing.
		 */
		public static final int portfolio_detail_edit_timestamp = 2131231314;
		public static final int portfolio_detail_edit_title = 2131231303;
		public static final int portfolio_detail_edit_type = 2131231315;
		public static final int portfolio_detail_market_value = 2131231310;
		public static final int portfolio_detail_price = 2131231309;
		public static final int portfolio_detail_title = 2131231302;
		public static final int portfolio_detail_trade_detail = 2131231312;
		public static final int portfolio_edit_title = 2131231301;
		public static final int portfolio_hint_no_selection = 2131231313;
		public static final int portfolio_item_amount = 2131231306;
		public static final int portfolio_item_profit = 2131231307;
		public static final int portfolio_item_today_profit = 2131231304;
		public static final int portfolio_item_total_profit = 2131231305;
		public static final int portfolio_profit_hint = 2131231318;
		public static final int press_twice_exit = 2131230927;
		/**
		 * lowest (2131231403) is one below highest (2131231404), the reverse of the listed order.
		 */
		public static final int price_highest = 2131231404;
		public static final int price_lowest = 2131231403;
		/**
		 * The top-edge labels run pull 2131230724, release 2131230725, refreshing 2131230726. The
		 * bottom-edge labels repeat that order at 2131230727 to 2131230729, and tap follows at
		 * 2131230730. The listing sorts refreshing before release.
		 */
		public static final int pull_to_refresh_from_bottom_pull_label = 2131230727;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230729;
		public static final int pull_to_refresh_from_bottom_release_label = 2131230728;
		public static final int pull_to_refresh_pull_label = 2131230724;
		public static final int pull_to_refresh_refreshing_label = 2131230726;
		public static final int pull_to_refresh_release_label = 2131230725;
		public static final int pull_to_refresh_tap_label = 2131230730;
		public static final int recharge = 2131230954;
		public static final int refreshed = 2131230940;
		public static final int refreshed_hit = 2131231067;
		public static final int retry = 2131231119;
		public static final int reward_confirm = 2131231428;
		public static final int reward_money_title = 2131231528;
		public static final int reward_title = 2131231427;
		public static final int save = 2131230939;
		public static final int search_more_forum = 2131231532;
		public static final int search_more_stock = 2131231530;
		public static final int search_more_user = 2131231531;
		public static final int search_result = 2131231529;
		public static final int search_stock_label = 2131231534;
		public static final int search_user_label = 2131231533;
		public static final int second = 2131230977;
		public static final int see_order = 2131231429;
		public static final int selected = 2131230942;
		public static final int sell = 2131230958;
		/**
		 * sell1 to sell5 are consecutive, 2131231034 to 2131231038, in step with their digits. The
		 * plain sell ID, 2131230958, lies outside that run.
		 */
		public static final int sell1 = 2131231034;
		public static final int sell2 = 2131231035;
		public static final int sell3 = 2131231036;
		public static final int sell4 = 2131231037;
		public static final int sell5 = 2131231038;
		public static final int simicolon = 2131230978;
		public static final int simulate_buy = 2131231416;
		public static final int simulate_sell = 2131231417;
		public static final int simulate_trade = 2131231426;
		public static final int simulate_trade_code = 2131231419;
		public static final int simulate_trade_confirm_buy = 2131231422;
		public static final int simulate_trade_confirm_sell = 2131231423;
		public static final int simulate_trade_name = 2131231418;
		public static final int simulate_trade_num = 2131231421;
		public static final int simulate_trade_price = 2131231420;
		public static final int status = 2131230962;
		/**
		 * The three status errors are consecutive: net 2131231592, server 2131231593, time out
		 * 2131231594.
		 */
		public static final int status_net_error = 2131231592;
		public static final int status_server_error = 2131231593;
		public static final int status_time_out = 2131231594;
		public static final int stock_amount = 2131231080;
		public static final int stock_amplitude = 2131231074;
		public static final int stock_change_d30 = 2131231079;
		public static final int stock_change_d5 = 2131231078;
		public static final int stock_change_rate = 2131231073;
		public static final int stock_data_laod = 2131231082;
		public static final int stock_data_load_canceling = 2131231084;
		public static final int stock_data_load_error = 2131231083;
		public static final int stock_data_load_initing = 2131231085;
		public static final int stock_exit = 2131231087;
		public static final int stock_last_price = 2131231072;
		public static final int stock_name = 2131231071;
		public static final int stock_not_onsale = 2131231088;
		public static final int stock_pe = 2131231077;
		public static final int stock_price_remind_un_opened_tip = 2131231121;
		public static final int stock_pull_tip = 2131231081;
		public static final int stock_staus_dealing = 2131231089;
		public static final int stock_staus_traded = 2131231090;
		public static final int stock_stop = 2131231086;
		public static final int stock_turnover_rate = 2131231075;
		public static final int stock_turnover_rate_d5 = 2131231076;
		public static final int style_black = 2131230979;
		public static final int style_blue = 2131230981;
		public static final int style_red = 2131230980;
		public static final int time = 2131231008;
		public static final int tip = 2131231396;
		public static final int tip_net_error = 2131231395;
		public static final int tip_no_data = 2131231394;
		public static final int totoped = 2131230943;
		/**
		 * The fractions ascend with value: quarter 2131231405, half 2131231406, all 2131231407.
		 * The listing gives them in reverse.
		 */
		public static final int trade_all = 2131231407;
		public static final int trade_board_title = 2131231350;
		public static final int trade_buy = 2131231412;
		public static final int trade_buy_quickly = 2131231413;
		public static final int trade_concept_title = 2131231351;
		public static final int trade_half = 2131231406;
		public static final int trade_passord_list_modify = 2131231519;
		public static final int trade_password_close_success_tip = 2131231524;
		public static final int trade_password_close_tip = 2131231522;
		/**
		 * The password-setup group runs title 2131231511, input 2131231512, input again
		 * 2131231513, then the two errors at 2131231514 and 2131231515. The alphabetical listing
		 * scatters these steps.
		 */
		public static final int trade_password_init_different_errer = 2131231514;
		public static final int trade_password_init_error_tip = 2131231515;
		public static final int trade_password_init_input_agin_tip = 2131231513;
		public static final int trade_password_init_input_tip = 2131231512;
		public static final int trade_password_init_title = 2131231511;
		public static final int trade_password_input_all_tip = 2131231516;
		public static final int trade_password_input_auth_tip = 2131231526;
		public static final int trade_password_input_pswd_tip = 2131231525;
		public static final int trade_password_list_close = 2131231521;
		public static final int trade_password_list_forget = 2131231520;
		public static final int trade_password_modify_ok_tip = 2131231518;
		public static final int trade_password_modify_tip = 2131231523;
		public static final int trade_password_set_ok_tip = 2131231517;
		public static final int trade_quarter = 2131231405;
		public static final int trade_reason_buy = 2131231410;
		public static final int trade_reason_sell = 2131231411;
		public static final int trade_sell = 2131231414;
		public static final int trade_sell_quickly = 2131231415;
		public static final int trade_stock_prices = 2131231409;
		public static final int trade_total_found = 2131231408;
		public static final int tradeamount = 2131231009;
		public static final int tradeprice = 2131231010;
		/**
		 * This block spans 2131230731 to 2131230807, sorted by name. Its numeric order is
		 * unrelated to its listed order, so a lookup by value must use the number, not the
		 * position.
		 */
		public static final int umeng_example_home_btn_plus = 2131230779;
		public static final int umeng_socialize_back = 2131230734;
		public static final int umeng_socialize_cancel_btn_str = 2131230782;
		public static final int umeng_socialize_comment = 2131230732;
		public static final int umeng_socialize_comment_detail = 2131230733;
		public static final int umeng_socialize_content_hint = 2131230781;
		public static final int umeng_socialize_friends = 2131230736;
		public static final int umeng_socialize_img_des = 2131230784;
		public static final int umeng_socialize_login = 2131230747;
		public static final int umeng_socialize_login_qq = 2131230746;
		public static final int umeng_socialize_mail = 2131230786;
		public static final int umeng_socialize_msg_hor = 2131230742;
		public static final int umeng_socialize_msg_min = 2131230741;
		public static final int umeng_socialize_msg_sec = 2131230740;
		public static final int umeng_socialize_near_At = 2131230735;
		public static final int umeng_socialize_network_break_alert = 2131230731;
		public static final int umeng_socialize_send = 2131230737;
		public static final int umeng_socialize_send_btn_str = 2131230783;
		public static final int umeng_socialize_share = 2131230785;
		public static final int umeng_socialize_share_content = 2131230745;
		public static final int umeng_socialize_sina = 2131230788;
		public static final int umeng_socialize_sms = 2131230787;
		public static final int umeng_socialize_text_add_custom_platform = 2131230778;
		public static final int umeng_socialize_text_alipay_key = 2131230805;
		public static final int umeng_socialize_text_authorize = 2131230749;
		public static final int umeng_socialize_text_choose_account = 2131230748;
		public static final int umeng_socialize_text_comment_hint = 2131230753;
		public static final int umeng_socialize_text_douban_key = 2131230775;
		public static final int umeng_socialize_text_evernote_key = 2131230792;
		public static final int umeng_socialize_text_facebook_key = 2131230794;
		public static final int umeng_socialize_text_flickr_key = 2131230803;
		public static final int umeng_socialize_text_foursquare_key = 2131230800;
		public static final int umeng_socialize_text_friend_list = 2131230754;
		public static final int umeng_socialize_text_googleplus_key = 2131230807;
		public static final int umeng_socialize_text_instagram_key = 2131230796;
		public static final int umeng_socialize_text_kakao_key = 2131230806;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131230791;
		public static final int umeng_socialize_text_line_key = 2131230802;
		public static final int umeng_socialize_text_linkedin_key = 2131230799;
		public static final int umeng_socialize_text_loading_message = 2131230769;
		public static final int umeng_socialize_text_login_fail = 2131230752;
		public static final int umeng_socialize_text_pinterest_key = 2131230797;
		public static final int umeng_socialize_text_pocket_key = 2131230798;
		public static final int umeng_socialize_text_qq_key = 2131230772;
		public static final int umeng_socialize_text_qq_zone_key = 2131230773;
		public static final int umeng_socialize_text_renren_key = 2131230774;
		public static final int umeng_socialize_text_sina_key = 2131230771;
		public static final int umeng_socialize_text_tencent_key = 2131230770;
		public static final int umeng_socialize_text_tencent_no_connection = 2131230756;
		public static final int umeng_socialize_text_tencent_no_install = 2131230759;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230757;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131230758;
		public static final int umeng_socialize_text_tumblr_key = 2131230804;
		public static final int umeng_socialize_text_twitter_key = 2131230795;
		public static final int umeng_socialize_text_ucenter = 2131230751;
		public static final int umeng_socialize_text_unauthorize = 2131230750;
		public static final int umeng_socialize_text_visitor = 2131230755;
		public static final int umeng_socialize_text_waitting = 2131230760;
		public static final int umeng_socialize_text_waitting_message = 2131230768;
		public static final int umeng_socialize_text_waitting_qq = 2131230765;
		public static final int umeng_socialize_text_waitting_qzone = 2131230766;
		public static final int umeng_socialize_text_waitting_redirect = 2131230767;
		public static final int umeng_socialize_text_waitting_share = 2131230780;
		public static final int umeng_socialize_text_waitting_weixin = 2131230761;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131230762;
		public static final int umeng_socialize_text_waitting_yixin = 2131230763;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131230764;
		public static final int umeng_socialize_text_weixin_circle_key = 2131230777;
		public static final int umeng_socialize_text_weixin_key = 2131230776;
		public static final int umeng_socialize_text_whatsapp_key = 2131230801;
		public static final int umeng_socialize_text_ydnote_key = 2131230793;
		public static final int umeng_socialize_text_yixin_key = 2131230789;
		public static final int umeng_socialize_text_yixincircle_key = 2131230790;
		public static final int umeng_socialize_tip_blacklist = 2131230738;
		public static final int umeng_socialize_tip_loginfailed = 2131230739;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131230743;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131230744;
		public static final int unit_a = 2131231333;
		public static final int unit_person = 2131231334;
		public static final int unit_ten_thousand_yuan = 2131231335;
		public static final int version = 2131230952;
		/**
		 * The base units run unit 2131231002, miriade 2131231003 and tenmillion 2131231004. Each
		 * _100 variant follows three later in the same order, 2131231005 to 2131231007. The values
		 * then continue with time 2131231008, tradeamount 2131231009 and tradeprice 2131231010.
		 */
		public static final int volume_format_unit = 2131231002;
		public static final int volume_format_unit_100 = 2131231005;
		public static final int volume_format_unit_miriade = 2131231003;
		public static final int volume_format_unit_miriade_100 = 2131231006;
		public static final int volume_format_unit_tenmillion = 2131231004;
		public static final int volume_format_unit_tenmillion_100 = 2131231007;
		/**
		 * The four w8 IDs ascend from 2131231156 in the order up, down, no_change, no_trade. They
		 * continue directly after week5.
		 */
		public static final int w8_down = 2131231157;
		public static final int w8_no_change = 2131231158;
		public static final int w8_no_trade = 2131231159;
		public static final int w8_up = 2131231156;
		public static final int waiting = 2131230947;
		/**
		 * week1 to week5 are consecutive, 2131231151 to 2131231155, and each digit matches its
		 * offset from week1.
		 */
		public static final int week1 = 2131231151;
		public static final int week2 = 2131231152;
		public static final int week3 = 2131231153;
		public static final int week4 = 2131231154;
		public static final int week5 = 2131231155;
		public static final int wifi_set_ok = 2131231380;
		public static final int wifi_set_set = 2131231379;
		public static final int wifi_set_tip = 2131231378;
		public static final int yuan = 2131230973;
	}
}
