package de.talrolor.resources;

/**
 * Holder for integer string-resource ids used by the app. The class is final, so it cannot be
 * subclassed; all members are static and are read through the nested class.
 */
public final class ResourceIds {

    /**
     * Each field is a string-resource id, looked up by its field name. Every value lies between
     * 2131230724 and 2131231594. That range fits in a positive int, and the difference between any
     * two ids (at most 870) cannot overflow. The fields are sorted alphabetically by name, not by
     * value, so neighbouring lines are often far apart in id. An id must match the packaged
     * resource table it was generated with; changing one by hand points the name at a different
     * entry or at none.
     */
    public static final class StringIds {

        /**
         * The fields are static but not final, so none is a compile-time constant. Other classes
         * read the current value at run time rather than a copy inlined when they were compiled.
         * For the same reason, these fields cannot be used as case labels in a switch statement;
         * compare them with if/else instead. Any assignment to one changes it for every reader in
         * the process.
         */
        public static int option_a_king = 2131231356;
        public static int option_board_name = 2131231349;
        public static int option_hk_king = 2131231357;
        public static int option_important_news = 2131231338;
        /**
         * The rank ids rise in the order curday, month, 52week: 2131231353, 2131231354,
         * 2131231355. That is not the alphabetical order of the names, which puts 52week first.
         */
        public static int option_rank_52week = 2131231355;
        public static int option_rank_curday = 2131231353;
        public static int option_rank_month = 2131231354;
        /**
         * The tab ids follow the same pattern: curday 2131231344, month 2131231345, 52weak
         * 2131231346, then more at 2131231347.
         */
        public static int option_tab_52weak = 2131231346;
        /**
         * The market tabs rise as Zixuan 2131231339, Husheng 2131231340, Hongkong 2131231341,
         * America 2131231342, Global 2131231343. The alphabetical listing here shows them in a
         * different order.
         */
        public static int option_tab_America = 2131231342;
        public static int option_tab_Global = 2131231343;
        public static int option_tab_Hongkong = 2131231341;
        public static int option_tab_Husheng = 2131231340;
        public static int option_tab_Zixuan = 2131231339;
        public static int option_tab_curday = 2131231344;
        public static int option_tab_month = 2131231345;
        public static int option_tab_more = 2131231347;
        public static int option_title = 2131231337;
        public static int option_top_stock = 2131231348;
        public static int percent = 2131230974;
        public static int personal_attention = 2131231205;
        public static int personal_certificate = 2131231244;
        public static int personal_change_pwd = 2131231196;
        public static int personal_forget_pwd = 2131231209;
        public static int personal_hint_no_attention = 2131231275;
        public static int personal_hint_no_collection = 2131231273;
        public static int personal_hint_no_message = 2131231274;
        public static int personal_hint_no_portfolio = 2131231272;
        public static int personal_improve_info = 2131231198;
        public static int personal_item_about = 2131231286;
        public static int personal_item_about_tip = 2131231289;
        public static int personal_item_attention_charge = 2131231249;
        public static int personal_item_change_pwd = 2131231288;
        public static int personal_item_clear_cache = 2131231284;
        public static int personal_item_feedback = 2131231285;
        public static int personal_item_gender = 2131231241;
        public static int personal_item_headImg = 2131231243;
        public static int personal_item_introduction = 2131231242;
        public static int personal_item_linkwin_cash = 2131231246;
        public static int personal_item_linkwin_money = 2131231248;
        public static int personal_item_linkwin_paper_money = 2131231247;
        public static int personal_item_linkwin_wallet = 2131231245;
        public static int personal_item_message_center = 2131231277;
        public static int personal_item_message_comment_alter = 2131231265;
        public static int personal_item_message_finance = 2131231258;
        public static int personal_item_message_income_alter = 2131231262;
        public static int personal_item_message_news = 2131231260;
        public static int personal_item_message_notice = 2131231259;
        public static int personal_item_message_post_alter = 2131231264;
        public static int personal_item_message_simulate_alter = 2131231263;
        public static int personal_item_message_stock_alter = 2131231261;
        public static int personal_item_my_collection = 2131231253;
        public static int personal_item_my_comment = 2131231255;
        public static int personal_item_my_fans = 2131231252;
        public static int personal_item_my_focus = 2131231251;
        public static int personal_item_my_message = 2131231278;
        public static int personal_item_my_post = 2131231254;
        public static int personal_item_nick_name = 2131231239;
        public static int personal_item_place = 2131231240;
        public static int personal_item_portfolio = 2131231250;
        public static int personal_item_private_message = 2131231256;
        public static int personal_item_push = 2131231280;
        public static int personal_item_refresh_frequence = 2131231281;
        public static int personal_item_setting = 2131231287;
        public static int personal_item_shopping_mall = 2131231257;
        public static int personal_item_switch_skin = 2131231283;
        public static int personal_item_system_setting = 2131231276;
        public static int personal_item_up_down_color = 2131231282;
        public static int personal_item_weixin = 2131231279;
        public static int personal_login = 2131231191;
        public static int personal_login_contact = 2131231199;
        public static int personal_login_contact_us = 2131231201;
        public static int personal_login_hint_change_image = 2131231225;
        public static int personal_login_hint_error_phone = 2131231211;
        public static int personal_login_hint_input_new_pwd = 2131231220;
        public static int personal_login_hint_input_new_pwd2 = 2131231221;
        public static int personal_login_hint_input_old_pwd = 2131231219;
        public static int personal_login_hint_input_phone = 2131231210;
        public static int personal_login_hint_input_pwd = 2131231212;
        public static int personal_login_hint_input_pwd2 = 2131231218;
        public static int personal_login_hint_input_pwd_not_equal = 2131231224;
        public static int personal_login_hint_input_verifycode = 2131231222;
        public static int personal_login_hint_input_verifycode1 = 2131231223;
        public static int personal_login_official_website = 2131231200;
        public static int personal_login_pwd_input_rule = 2131231213;
        public static int personal_login_pwd_input_rule1 = 2131231215;
        public static int personal_login_pwd_input_rule2 = 2131231216;
        public static int personal_login_pwd_input_rule3 = 2131231217;
        public static int personal_login_pwd_input_rule_again = 2131231214;
        public static int personal_login_tip = 2131231202;
        public static int personal_logout = 2131231192;
        public static int personal_not_login = 2131231208;
        public static int personal_private_message = 2131231204;
        public static int personal_profile = 2131231194;
        public static int personal_profile_hint_input_name = 2131231234;
        public static int personal_profile_input_name = 2131231235;
        public static int personal_profile_label_registered = 2131231230;
        public static int personal_profile_lable_input_data = 2131231231;
        public static int personal_profile_lable_name = 2131231233;
        public static int personal_profile_lable_select_invest_role = 2131231232;
        public static int personal_profile_tags_hint = 2131231236;
        public static int personal_register = 2131231193;
        public static int personal_register_get_verifycode = 2131231227;
        public static int personal_register_hint_time_left = 2131231229;
        public static int personal_register_hint_verifycode_sended = 2131231228;
        public static int personal_register_successed = 2131231226;
        public static int personal_retrieve_pwd = 2131231195;
        public static int personal_retrieve_pwd_changed = 2131231238;
        public static int personal_retrieve_pwd_verified = 2131231237;
        /**
         * The refresh choices are consecutive in the order no, 3, 5, 10, 30, 60, at 2131231292
         * through 2131231297. Sorting by name places 10 and 30 before 3 and 5. Stepping through
         * the ids numerically therefore gives the numeric order of the suffixes, and stepping by
         * field order does not.
         */
        public static int personal_setting_refresh_10 = 2131231295;
        public static int personal_setting_refresh_3 = 2131231293;
        public static int personal_setting_refresh_30 = 2131231296;
        public static int personal_setting_refresh_5 = 2131231294;
        public static int personal_setting_refresh_60 = 2131231297;
        public static int personal_setting_refresh_no = 2131231292;
        /**
         * to_red is 2131231290 and to_green is 2131231291, one apart. The red entry has the lower
         * id even though it is listed second.
         */
        public static int personal_setting_up_color_to_green = 2131231291;
        public static int personal_setting_up_color_to_red = 2131231290;
        public static int personal_tip = 2131231203;
        public static int personal_title = 2131231190;
        public static int personal_to_login = 2131231207;
        public static int personal_trade_pwd = 2131231197;
        public static int personal_unattention = 2131231206;
        public static int phone = 2131230949;
        public static int photo_from_album = 2131231300;
        public static int photo_take_photo = 2131231299;
        public static int photo_take_photo_title = 2131231298;
        public static int portfolio_detail_amount = 2131231308;
        public static int portfolio_detail_average_price = 2131231311;
        public static int portfolio_detail_edit_amount = 2131231316;
        public static int portfolio_detail_edit_price = 2131231317;
        public static int portfolio_detail_edit_timestamp = 2131231314;
        public static int portfolio_detail_edit_title = 2131231303;
        public static int portfolio_detail_edit_type = 2131231315;
        public static int portfolio_detail_market_value = 2131231310;
        public static int portfolio_detail_price = 2131231309;
        public static int portfolio_detail_title = 2131231302;
        public static int portfolio_detail_trade_detail = 2131231312;
        public static int portfolio_edit_title = 2131231301;
        public static int portfolio_hint_no_selection = 2131231313;
        public static int portfolio_item_amount = 2131231306;
        public static int portfolio_item_profit = 2131231307;
        public static int portfolio_item_today_profit = 2131231304;
        public static int portfolio_item_total_profit = 2131231305;
        public static int portfolio_profit_hint = 2131231318;
        public static int press_twice_exit = 2131230927;
        public static int price_highest = 2131231404;
        public static int price_lowest = 2131231403;
        /**
         * The pull-to-refresh ids run pull, release, refreshing for the top (2131230724 to
         * 2131230726). They then run pull, release, refreshing for the bottom (2131230727 to
         * 2131230729), with tap at 2131230730. Each bottom label is exactly 3 above its top
         * counterpart, for example 2131230724 + 3 = 2131230727 for pull.
         */
        public static int pull_to_refresh_from_bottom_pull_label = 2131230727;
        public static int pull_to_refresh_from_bottom_refreshing_label = 2131230729;
        public static int pull_to_refresh_from_bottom_release_label = 2131230728;
        public static int pull_to_refresh_pull_label = 2131230724;
        public static int pull_to_refresh_refreshing_label = 2131230726;
        public static int pull_to_refresh_release_label = 2131230725;
        public static int pull_to_refresh_tap_label = 2131230730;
        public static int recharge = 2131230954;
        public static int refreshed = 2131230940;
        public static int refreshed_hit = 2131231067;
        public static int retry = 2131231119;
        public static int reward_confirm = 2131231428;
        public static int reward_money_title = 2131231528;
        public static int reward_title = 2131231427;
        public static int save = 2131230939;
        public static int search_more_forum = 2131231532;
        public static int search_more_stock = 2131231530;
        public static int search_more_user = 2131231531;
        public static int search_result = 2131231529;
        public static int search_stock_label = 2131231534;
        public static int search_user_label = 2131231533;
        public static int second = 2131230977;
        public static int see_order = 2131231429;
        public static int selected = 2131230942;
        public static int sell = 2131230958;
        /**
         * sell1 to sell5 are consecutive, 2131231034 to 2131231038, so the suffix n maps to
         * 2131231033 + n.
         */
        public static int sell1 = 2131231034;
        public static int sell2 = 2131231035;
        public static int sell3 = 2131231036;
        public static int sell4 = 2131231037;
        public static int sell5 = 2131231038;
        public static int simicolon = 2131230978;
        public static int simulate_buy = 2131231416;
        public static int simulate_sell = 2131231417;
        public static int simulate_trade = 2131231426;
        public static int simulate_trade_code = 2131231419;
        public static int simulate_trade_confirm_buy = 2131231422;
        public static int simulate_trade_confirm_sell = 2131231423;
        public static int simulate_trade_name = 2131231418;
        public static int simulate_trade_num = 2131231421;
        public static int simulate_trade_price = 2131231420;
        public static int status = 2131230962;
        /**
         * The three status errors are consecutive: net error 2131231592, server error 2131231593,
         * time out 2131231594. These are also the highest ids in this class.
         */
        public static int status_net_error = 2131231592;
        public static int status_server_error = 2131231593;
        public static int status_time_out = 2131231594;
        public static int stock_amount = 2131231080;
        public static int stock_amplitude = 2131231074;
        public static int stock_change_d30 = 2131231079;
        public static int stock_change_d5 = 2131231078;
        public static int stock_change_rate = 2131231073;
        public static int stock_data_laod = 2131231082;
        public static int stock_data_load_canceling = 2131231084;
        public static int stock_data_load_error = 2131231083;
        public static int stock_data_load_initing = 2131231085;
        public static int stock_exit = 2131231087;
        public static int stock_last_price = 2131231072;
        public static int stock_name = 2131231071;
        public static int stock_not_onsale = 2131231088;
        public static int stock_pe = 2131231077;
        public static int stock_price_remind_un_opened_tip = 2131231121;
        public static int stock_pull_tip = 2131231081;
        public static int stock_staus_dealing = 2131231089;
        public static int stock_staus_traded = 2131231090;
        public static int stock_stop = 2131231086;
        public static int stock_turnover_rate = 2131231075;
        public static int stock_turnover_rate_d5 = 2131231076;
        /**
         * The style ids rise as black 2131230979, red 2131230980, blue 2131230981. Red sits
         * between the other two, unlike in the alphabetical listing.
         */
        public static int style_black = 2131230979;
        public static int style_blue = 2131230981;
        public static int style_red = 2131230980;
        public static int time = 2131231008;
        public static int tip = 2131231396;
        public static int tip_net_error = 2131231395;
        public static int tip_no_data = 2131231394;
        public static int totoped = 2131230943;
        public static int trade_all = 2131231407;
        public static int trade_board_title = 2131231350;
        public static int trade_buy = 2131231412;
        public static int trade_buy_quickly = 2131231413;
        public static int trade_concept_title = 2131231351;
        public static int trade_half = 2131231406;
        public static int trade_passord_list_modify = 2131231519;
        public static int trade_password_close_success_tip = 2131231524;
        public static int trade_password_close_tip = 2131231522;
        public static int trade_password_init_different_errer = 2131231514;
        public static int trade_password_init_error_tip = 2131231515;
        public static int trade_password_init_input_agin_tip = 2131231513;
        public static int trade_password_init_input_tip = 2131231512;
        public static int trade_password_init_title = 2131231511;
        public static int trade_password_input_all_tip = 2131231516;
        public static int trade_password_input_auth_tip = 2131231526;
        public static int trade_password_input_pswd_tip = 2131231525;
        public static int trade_password_list_close = 2131231521;
        public static int trade_password_list_forget = 2131231520;
        public static int trade_password_modify_ok_tip = 2131231518;
        public static int trade_password_modify_tip = 2131231523;
        public static int trade_password_set_ok_tip = 2131231517;
        public static int trade_quarter = 2131231405;
        public static int trade_reason_buy = 2131231410;
        public static int trade_reason_sell = 2131231411;
        public static int trade_sell = 2131231414;
        public static int trade_sell_quickly = 2131231415;
        public static int trade_stock_prices = 2131231409;
        public static int trade_total_found = 2131231408;
        public static int tradeamount = 2131231009;
        public static int tradeprice = 2131231010;
        /**
         * Ids with the umeng_socialize prefix occupy 2131230731 to 2131230807, below most of the
         * app's own entries. They are interleaved only with the example button at 2131230779.
         */
        public static int umeng_example_home_btn_plus = 2131230779;
        public static int umeng_socialize_back = 2131230734;
        public static int umeng_socialize_cancel_btn_str = 2131230782;
        public static int umeng_socialize_comment = 2131230732;
        public static int umeng_socialize_comment_detail = 2131230733;
        public static int umeng_socialize_content_hint = 2131230781;
        public static int umeng_socialize_friends = 2131230736;
        public static int umeng_socialize_img_des = 2131230784;
        public static int umeng_socialize_login = 2131230747;
        public static int umeng_socialize_login_qq = 2131230746;
        public static int umeng_socialize_mail = 2131230786;
        public static int umeng_socialize_msg_hor = 2131230742;
        public static int umeng_socialize_msg_min = 2131230741;
        public static int umeng_socialize_msg_sec = 2131230740;
        public static int umeng_socialize_near_At = 2131230735;
        public static int umeng_socialize_network_break_alert = 2131230731;
        public static int umeng_socialize_send = 2131230737;
        public static int umeng_socialize_send_btn_str = 2131230783;
        public static int umeng_socialize_share = 2131230785;
        public static int umeng_socialize_share_content = 2131230745;
        public static int umeng_socialize_sina = 2131230788;
        public static int umeng_socialize_sms = 2131230787;
        public static int umeng_socialize_text_add_custom_platform = 2131230778;
        public static int umeng_socialize_text_alipay_key = 2131230805;
        public static int umeng_socialize_text_authorize = 2131230749;
        public static int umeng_socialize_text_choose_account = 2131230748;
        public static int umeng_socialize_text_comment_hint = 2131230753;
        public static int umeng_socialize_text_douban_key = 2131230775;
        public static int umeng_socialize_text_evernote_key = 2131230792;
        public static int umeng_socialize_text_facebook_key = 2131230794;
        public static int umeng_socialize_text_flickr_key = 2131230803;
        public static int umeng_socialize_text_foursquare_key = 2131230800;
        public static int umeng_socialize_text_friend_list = 2131230754;
        public static int umeng_socialize_text_googleplus_key = 2131230807;
        public static int umeng_socialize_text_instagram_key = 2131230796;
        public static int umeng_socialize_text_kakao_key = 2131230806;
        public static int umeng_socialize_text_laiwangdynamic_key = 2131230791;
        public static int umeng_socialize_text_line_key = 2131230802;
        public static int umeng_socialize_text_linkedin_key = 2131230799;
        public static int umeng_socialize_text_loading_message = 2131230769;
        public static int umeng_socialize_text_login_fail = 2131230752;
        public static int umeng_socialize_text_pinterest_key = 2131230797;
        public static int umeng_socialize_text_pocket_key = 2131230798;
        public static int umeng_socialize_text_qq_key = 2131230772;
        public static int umeng_socialize_text_qq_zone_key = 2131230773;
        public static int umeng_socialize_text_renren_key = 2131230774;
        public static int umeng_socialize_text_sina_key = 2131230771;
        public static int umeng_socialize_text_tencent_key = 2131230770;
        public static int umeng_socialize_text_tencent_no_connection = 2131230756;
        public static int umeng_socialize_text_tencent_no_install = 2131230759;
        public static int umeng_socialize_text_tencent_oauth_login_fail = 2131230757;
        public static int umeng_socialize_text_tencent_version_no_match = 2131230758;
        public static int umeng_socialize_text_tumblr_key = 2131230804;
        public static int umeng_socialize_text_twitter_key = 2131230795;
        public static int umeng_socialize_text_ucenter = 2131230751;
        public static int umeng_socialize_text_unauthorize = 2131230750;
        public static int umeng_socialize_text_visitor = 2131230755;
        public static int umeng_socialize_text_waitting = 2131230760;
        public static int umeng_socialize_text_waitting_message = 2131230768;
        public static int umeng_socialize_text_waitting_qq = 2131230765;
        public static int umeng_socialize_text_waitting_qzone = 2131230766;
        public static int umeng_socialize_text_waitting_redirect = 2131230767;
        public static int umeng_socialize_text_waitting_share = 2131230780;
        public static int umeng_socialize_text_waitting_weixin = 2131230761;
        public static int umeng_socialize_text_waitting_weixin_circle = 2131230762;
        public static int umeng_socialize_text_waitting_yixin = 2131230763;
        public static int umeng_socialize_text_waitting_yixin_circle = 2131230764;
        public static int umeng_socialize_text_weixin_circle_key = 2131230777;
        public static int umeng_socialize_text_weixin_key = 2131230776;
        public static int umeng_socialize_text_whatsapp_key = 2131230801;
        public static int umeng_socialize_text_ydnote_key = 2131230793;
        public static int umeng_socialize_text_yixin_key = 2131230789;
        public static int umeng_socialize_text_yixincircle_key = 2131230790;
        public static int umeng_socialize_tip_blacklist = 2131230738;
        public static int umeng_socialize_tip_loginfailed = 2131230739;
        public static int umeng_socialize_ucenter_login_title_guide = 2131230743;
        public static int umeng_socialize_ucenter_login_title_platform = 2131230744;
        public static int unit_a = 2131231333;
        public static int unit_person = 2131231334;
        public static int unit_ten_thousand_yuan = 2131231335;
        public static int version = 2131230952;
        /**
         * Each _100 variant is exactly 3 above its base. For example, volume_format_unit
         * 2131231002 gives volume_format_unit_100 2131231005, and tenmillion 2131231004 gives
         * tenmillion_100 2131231007.
         */
        public static int volume_format_unit = 2131231002;
        public static int volume_format_unit_100 = 2131231005;
        public static int volume_format_unit_miriade = 2131231003;
        public static int volume_format_unit_miriade_100 = 2131231006;
        public static int volume_format_unit_tenmillion = 2131231004;
        public static int volume_format_unit_tenmillion_100 = 2131231007;
        /**
         * The four w8 ids are consecutive in the order up, down, no_change, no_trade, at
         * 2131231156 to 2131231159. The names are listed alphabetically, so down appears before up
         * here.
         */
        public static int w8_down = 2131231157;
        public static int w8_no_change = 2131231158;
        public static int w8_no_trade = 2131231159;
        public static int w8_up = 2131231156;
        public static int waiting = 2131230947;
        /**
         * week1 to week5 are consecutive, 2131231151 to 2131231155, so the suffix n maps to
         * 2131231150 + n.
         */
        public static int week1 = 2131231151;
        public static int week2 = 2131231152;
        public static int week3 = 2131231153;
        public static int week4 = 2131231154;
        public static int week5 = 2131231155;
        public static int wifi_set_ok = 2131231380;
        public static int wifi_set_set = 2131231379;
        public static int wifi_set_tip = 2131231378;
        public static int yuan = 2131230973;
    }

}
