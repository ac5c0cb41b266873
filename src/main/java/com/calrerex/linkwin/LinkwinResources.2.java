package com.calrerex.linkwin;

/**
 * Android平台处理资源成员常量
 */
public final class LinkwinResources {

	/**
	 * These values are hard-coded copies of the ids the Android build generates for the app's R
	 * class. Nothing links them to the resources. Adding, removing or renaming a resource can
	 * renumber the generated ids and leave a constant pointing at a different resource or at none;
	 * in the second case a lookup through Resources throws Resources.NotFoundException. Compare
	 * every value against the generated R class after any resource change. Being static final ints
	 * set from literals, they are compile-time constants that javac copies into each caller, so
	 * code built against an old value keeps it until it is recompiled.
	 */
	public static final class ResourceIds {
		
		/**
		 * Every value in this class starts with 0x7F08 in hex, so all share the app package byte
		 * 0x7F and the type byte 0x08. For example, 2131230946 is 0x7F0800E2, entry 0xE2. A value
		 * copied from a resource of another type would carry a different type byte.
		 */
		public static final int loading = 2131230946;
		public static final int focused = 2131230944;
		public static final int history = 2131230945;
		
		public static final int ok = 2131230928;
		public static final int no_duty = 2131230953;
		public static final int next = 2131230930;
		public static final int finish = 2131230931;
		public static final int filter = 2131230948;
		public static final int id_check = 2131230950;
		public static final int login_pswd = 2131230956;
		public static final int login_out = 2131231149;
		public static final int login_ing = 2131231150;
		public static final int fiannce_comment_set = 2131231270;
		public static final int fiannce_dynamic_bttm = 2131231269;
		public static final int fiannce_add_trade = 2131231271;
		public static final int hint_input_amout = 2131230969;
		public static final int hint_input_price = 2131230970;
		public static final int fiannce_main_hot_question = 2131231268;
		public static final int fiannce_main_know_about = 2131231266;
		public static final int fiannce_main_rule = 2131231267;
		public static final int onfirm_sell = 2131231425;
		public static final int month = 2131230976;
		//finance
		public static final int finance_title = 2131231439;
		/**
		 * Ids in the finance group run out of declaration order. finance_income_per, declared
		 * later, is 2131231438, one below finance_title. finance_add_bank_card is 2131231478 but
		 * is declared after 2131231486. Neighbouring declarations are not neighbouring ids.
		 */
		public static final int finance_total_label = 2131231440;
		public static final int finance_circle_label = 2131231441;
		public static final int finance_prograss_label = 2131231442;
		public static final int finance_buy_prograss_label = 2131231443;
		public static final int finance_cur_incomde_label = 2131231446;
		public static final int finance_result_incomde_label = 2131231447;
		public static final int finance_incomde_label = 2131231445;
		public static final int finance_manager_label = 2131231444;
		public static final int finance_percent_label = 2131231448;
		public static final int finance_jion = 2131231449;
		public static final int finance_income_per = 2131231438;
		public static final int finance_income_detail = 2131231450;
		public static final int finance_modify_phone = 2131231451;
		public static final int finance_income_charge = 2131231452;
		public static final int finance_income_take_out = 2131231453;
		public static final int finance_income_take_out_list = 2131231454;
		public static final int finance_income_moneyLeft = 2131231455;
		public static final int finance_set_title = 2131231456;
		public static final int finance_set_switch = 2131231457;
		public static final int finance_comment_buy_can = 2131231458;
		public static final int finance_comment_all_can = 2131231459;
		public static final int finance_income_detail_trade_time = 2131231460;
		public static final int finance_income_detail_trade_type = 2131231461;
		public static final int finance_income_detail_trade_remark = 2131231462;
		public static final int finance_take_out_time = 2131231463;
		public static final int finance_take_out_money_count = 2131231464;
		public static final int finance_take_out_state = 2131231465;
		public static final int finance_take_out_money_count1 = 2131231466;
		public static final int finance_take_out_money_result = 2131231467;
		public static final int finance_take_out_success = 2131231470;
		public static final int finance_dram_all = 2131231468;
		public static final int finance_dram_confirm = 2131231469;
		public static final int finance_take_out_ing = 2131231471;
		public static final int finance_take_out_refuse= 2131231472;
		public static final int finance_check_left_money = 2131231473;
		public static final int finance_check_order_lsit = 2131231474;
		public static final int finance_draw_dialog_tip1 = 2131231475;
		public static final int finance_draw_dialog_tip2 = 2131231476;
		public static final int finance_drawn_money_account = 2131231477;
		public static final int finance_choice_bank = 2131231479;
		public static final int finance_add_card_name = 2131231480;
		public static final int finance_add_bank_tip = 2131231483;
		public static final int finance_add_bank_confirm = 2131231484;
		public static final int finance_choice_bank_card = 2131231485;
		public static final int finance_bank_num_tail = 2131231486;
		public static final int finance_add_bank_card = 2131231478;
		public static final int finance_buy_title = 2131231487;
		public static final int finance_handle = 2131231489;
		public static final int finance_joined = 2131231490;
		public static final int finance_start_date = 2131231501;
		public static final int finance_start_title = 2131231488;
		public static final int finance_stop_date = 2131231502;
		/**
		 * The income_rank values run consecutively from 2131231491 to 2131231498. The run then
		 * continues into finance_bank_pay at 2131231499, declared elsewhere in the file.
		 */
		public static final int income_rank_all = 2131231491;
		public static final int income_rank_draw = 2131231492;
		public static final int income_rank_gains = 2131231493;
		public static final int income_rank_divide = 2131231494;
		public static final int income_rank_invest = 2131231495;
		public static final int income_rank_reward= 2131231496;
		public static final int income_rank_buy = 2131231497;
		public static final int income_rank_quit = 2131231498;
		//bank
		public static final int finance_add_bank_accout = 2131231482;
		public static final int finance_add_bank_lab = 2131231481;
		public static final int finance_bank_pay = 2131231499;
		public static final int finance_zhifubao_pay = 2131231500;
		//bank
		//king
		public static final int king_main_title = 2131231397;
		public static final int king_stock_sum = 2131231398;
		public static final int king_stock_win= 2131231399;
		public static final int king_stock_keep_day = 2131231400;
		public static final int king_trade_count = 2131231401;
		public static final int king_all_income_percent = 2131231402;
		//king
		
		//forum
		public static final int  forum_detail_title = 2131231385;
		public static final int  forum_detail_disscuss= 2131231386;
		public static final int  forum_fatie= 2131231381;
		public static final int  forum_fatie_stock = 2131231382;
		public static final int  forum_topbar_fatie = 2131231383;
		public static final int  forum_submit_article = 2131231384;
		//forum
		
		//index
		public static final int  index_tab_hot_article = 2131231358;
		public static final int  index_tab_up_change = 2131231359;
		public static final int  index_tab_down_change = 2131231360;
		public static final int  index_tab_change_rate = 2131231361;
		//index
		//kline
		public static final int  kline_hour = 2131231362;
		public static final int  kline_5day = 2131231363;
		public static final int  kline_day = 2131231364;
		public static final int  kline_week= 2131231365;
		public static final int  kline_month = 2131231366;
		/**
		 * kline_year is 2131231370, directly after kline_halfyear's 2131231369 and not next to
		 * kline_month. Code that maps a chart period to an id must use these names, not arithmetic
		 * from kline_hour.
		 */
		public static final int  kline_year= 2131231370;
		public static final int  kline_1month= 2131231367;
		public static final int  kline_3month= 2131231368;
		public static final int  kline_halfyear = 2131231369;
		public static final int  kline_3year = 2131231371;
		public static final int  kline_5year = 2131231372;
		//kline
		//option
		public static final int  option_tab_52weak = 2131231346;
		public static final int  option_tab_Global = 2131231343;
		public static final int  option_tab_America = 2131231342;
		public static final int  option_board_name= 2131231349;
		public static final int  option_rank_curday = 2131231353;
		public static final int  option_rank_month= 2131231354;
		public static final int  option_rank_52week= 2131231355;
		public static final int  option_a_king = 2131231356;
		public static final int  option_hk_king = 2131231357;
		public static final int  option_important_news = 2131231338;
		//option
		//follow
		public static final int  follow_title= 2131231319;
		public static final int  follow_launch= 2131231320;
		public static final int  follow_launch_step1= 2131231321;
		public static final int  follow_launch_step2 = 2131231322;
		public static final int  follow_launch_amount_available = 2131231323;
		public static final int  follow_title_launch_add_stock = 2131231324;
		public static final int  follow_tab_cumulative_profit = 2131231325;
		public static final int  follow_tab_month_profit = 2131231326;
		public static final int  follow_tab_price = 2131231327;
		public static final int  follow_tab_sentiment = 2131231328;
		public static final int  follow_item_total_profit = 2131231329;
		public static final int  follow_item_stock_count = 2131231330;
		public static final int  follow_item_person_count = 2131231331;
		public static final int  follow_item_amount= 2131231332;
		public static final int  follow_title_launch = 2131231336;
		//follow
		//mystocks
		public static final int  mystocks_title = 2131231064;
		public static final int  mystocks_search = 2131231065;
		public static final int  mystocks_refresh_release_label_first = 2131231068;
		public static final int  mystocks_refresh_release_label = 2131231069;
		public static final int  mystocks_refresh_pull_label = 2131231070;
		public static final int  mystocks_hint_refreshed = 2131231066;
		public static final int  mystocks_search_hint_all = 2131231096;
		public static final int  mystocks_search_hint_stock = 2131231097;
		public static final int  mystocks_search_hint_user = 2131231098;
		public static final int  mystocks_search_hint_forum= 2131231099;
		public static final int  mystocks_search_label_filter= 2131231100;
		public static final int  mystocks_search_label_histories= 2131231101;
		public static final int  mystocks_search_label_hot_day= 2131231102;
		public static final int  mystocks_search_label_hot_month= 2131231103;
		public static final int  mystocks_serch_clear_history= 2131231104;
		public static final int  mystocks_search_tab_histories= 2131231105;
		public static final int  mystocks_search_tab_hot_day = 2131231106;
		public static final int  mystocks_search_tab_hot_month = 2131231107;
		//mystocks
		//mainactivity
		public static final int  main_tab_portfolio = 2131231055;
		public static final int  main_tab_finance = 2131231056;
		public static final int  main_tab_focus = 2131231057;
		public static final int  main_tab_forum = 2131231058;
		public static final int  main_tab_stock = 2131231059;
		public static final int  main_tab_guba = 2131231060;
		public static final int  main_tab_follow = 2131231061;
		public static final int  main_tab_me= 2131231062;
		public static final int  main_tab_king = 2131231063;
		//mainactivity
		//marketactivity
		public static final int  market_tab_comment = 2131231111;
		public static final int  market_tab_publish= 2131231112;
		public static final int  market_tab_profit= 2131231113;
		public static final int  market_tab_remind= 2131231114;
		public static final int  market_tab_share= 2131231115;
		public static final int  market_tab_mystock_add= 2131231116;
		public static final int  market_tab_mystock_delete= 2131231117;
		//marketactivity
		public static final int mystocks_edit_header_select = 2131231091;
		public static final int  mystocks_edit_header_stock_info = 2131231092;
		public static final int  mystocks_edit_header_totop= 2131231093;
		/**
		 * mystocks_edit_header_drag is 2131231095 and mystocks_edit_header_tip is 2131231094, the
		 * reverse of their declaration order.
		 */
		public static final int  mystocks_edit_header_drag= 2131231095;
		public static final int  mystocks_edit_header_tip= 2131231094;
		public static final int mystocks_hint_no_stocks = 2131231108;
		public static final int mystocks_hint_no_selection = 2131231109;
		public static final int mystocks_login_tip = 2131231110;
		
		//remind
		public static final int market_remind_up_over_price = 2131231122;
		public static final int market_remind_down_blow_price = 2131231123;
		public static final int market_remind_change_over = 2131231124;
		public static final int market_remind_continue_up_day = 2131231125;
		public static final int market_remind_continue_down_day = 2131231126;
		public static final int market_remind_new_high_month=2131231127;
		public static final int market_remind_new_low_month = 2131231128;
		public static final int market_remind_tip =  2131231129;
		
		/**
		 * These hint ids continue directly from the remind labels above: market_remind_tip is
		 * 2131231129 and the first hint is 2131231130.
		 */
		public static final int market_remind_hint_up_over_price = 2131231130;
		public static final int market_remind_hint_down_blow_price = 2131231131;
		public static final int market_remind_hint_change_over_up = 2131231132;
		public static final int market_remind_hint_change_over_down = 2131231133;
		public static final int market_remind_hint_up_over_price_range = 2131231134;
		public static final int market_remind_hint_down_blow_price_range = 2131231135;
	
		/**
		 * Each wrong-input hint and its "1" variant are separate ids one apart, for example
		 * 2131231136 and 2131231137. Both must exist as resources.
		 */
		public static final int market_remind_hint_wrong_up_over_price = 2131231136;
		public static final int market_remind_hint_wrong_up_over_price1= 2131231137;
		public static final int market_remind_hint_wrong_down_blow_price = 2131231138;
		public static final int market_remind_hint_wrong_down_blow_price1 = 2131231139;
		public static final int market_remind_hint_wrong_percent = 2131231140;
		public static final int market_remind_hint_wrong_percent1 = 2131231141;
		public static final int market_add_stock_tip =  2131231142;
		public static final int market_delete_stock_tip = 2131231143;
		public static final int market_handle_zixuan_title = 2131231144;
		public static final int market_login_tip =2131231145;
		public static final int market_goto_login = 2131231146;
		public static final int market_goto_login_again = 2131231147;
		
		public static final int  market_cancel_login= 2131231148;
		//remind
		//focus
		public static final int focus_title = 2131231160;
		public static final int focus_filter_title = 2131231161;
		public static final int focus_filter_tip = 2131231162;
		public static final int focus_ranking_title = 2131231163;
		public static final int focus_hint_no_content = 2131231164;
		public static final int focus_login_account =2131231165;
		public static final int focus_login_tip = 2131231167;
		/**
		 * focus_unlogin_tip_title is 2131231166, below focus_login_tip at 2131231167, although it
		 * is declared after it.
		 */
		public static final int  focus_unlogin_tip_title=2131231166;
		public static final int  focus_unread=2131231168;
		public static final int focus_readed = 2131231169;
		public static final int focus_rank_title = 2131231170;
		
		public static final int focus_deadline_time= 2131231171;
		public static final int focus_pay_change = 2131231172;
		public static final int focus_ranking_stock = 2131231173;
		public static final int focus_ranking_person=2131231174;
		public static final int focus_ranking_master= 2131231175;
		
		/**
		 * The focus_type values fill 2131231176 to 2131231189 with no gaps, but not in declaration
		 * order. focus_type_post_hot is the lowest and focus_type_post_new the highest, although
		 * post_new is declared next to post_hot.
		 */
		public static final int focus_type_fatie = 2131231185;
		public static final int focus_type_share=2131231183;
		public static final int focus_type_message=2131231184;
		public static final int focus_type_mystocks=2131231182;
		public static final int focus_type_discuss=2131231186;
		public static final int focus_type_discuss_all=2131231187;
		public static final int focus_type_post=2131231181;
		public static final int focus_type_profit=2131231180;
		public static final int focus_type_remind = 2131231179;
		
		public static final int focus_type_news = 2131231178;
		public static final int focus_type_notice = 2131231177;
		public static final int focus_type_post_hot = 2131231176;
		public static final int focus_type_post_new = 2131231189;
		public static final int focus_type_data = 2131231188;
		
		
		//focus
		//quotation hq
		public static final int hq_open_price = 2131231013;
		public static final int hq_prev_close_price = 2131231014;
		public static final int hq_high_price =2131231015;
		public static final int hq_low_price =2131231016;
		public static final int hq_volume =2131231017;
		public static final int hq_turnover =2131231018;
		public static final int hq_turnover_rate=2131231019;
		public static final int hq_market_value= 2131231020;
		public static final int hq_flow_market_value =2131231021;
		public static final int hq_pe =2131231022;
		public static final int hq_pb= 2131231023;
		public static final int hq_high_price_y1 = 2131231024;
		public static final int hq_low_price_y1 = 2131231025;
		public static final int hq_market_5day =2131231026;
		public static final int hq_market_30day = 2131231027;
		public static final int hq_market_52week=2131231028;
		
		
		//quotation hq
		//finance
		public static final int myfinance_empty = 2131231507;
		public static final int myfinance_apply_empty = 2131231508;
		public static final int myfinance_draw_tip_1 = 2131231509;
		public static final int myfinance_draw_tip_2 = 2131231510;
		
		public static final int myfinance_invest = 2131231503;
		public static final int myfinance_invest1 = 2131231504;
		public static final int myfinance_income = 2131231505;
		public static final int myfinance_income_percent = 2131231506;
		//finance
		//feeback
		public static final int feedback_my_question = 2131231535;
		public static final int feedback_hot_question =2131231536;
		public static final int feeback_write_tip=2131231538;
		public static final int feedback_want_ask=2131231537;
		public static final int feeback_total_font_count = 2131231539;
		public static final int feeback_write_more = 2131231540;
		public static final int feedback_detail=2131231541;
		//feeback
		public static final int linkwin_money_not_enough =2131231542;
		//error
		public static final int error_unknown = 2131231543;
		/**
		 * The error ids have gaps: error_login is 2131231550 but error_illegal_user_name_register
		 * is 2131231553, and 2131231565 and 2131231569 appear nowhere here. No error id can be
		 * computed by adding an offset to another one.
		 */
		public static final int error_user_id = 2131231544;
		public static final int error_system = 2131231545;
		public static final int error_service_unavailable = 2131231546;
		public static final int error_ip_limit_resources = 2131231547;
		public static final int error_permisson_denied = 2131231548;
		public static final int error_param = 2131231549;
		public static final int error_login = 2131231550;
		public static final int error_illegal_user_name_register = 2131231553;
		public static final int error_password = 2131231554;
		public static final int error_verify_code = 2131231555;
		public static final int error_send_sms_too_quick = 2131231556;
		public static final int error_ip_limit = 2131231557;
		public static final int error_send_sms=2131231558;
		public static final int error_sms_code_expire = 2131231559;
		public static final int error_sms_code = 2131231560;
		public static final int error_request_data = 2131231561;
		public static final int error_insert_data=2131231562;
		public static final int error_registered_user_name=2131231564;
		public static final int error_system_user_name=2131231566;
		public static final int error_user_name=2131231570;
		public static final int error_password_login = 2131231571;
		public static final int error_verify_code_login=2131231572;
		public static final int error_phone_code=2131231567;
		public static final int error_phone_num = 2131231568;
		public static final int error_user_not_exists=2131231574;
		public static final int error_user_locked =2131231575;
		public static final int error_postid =2131231579;
		public static final int error_post_content_too_long=2131231580;
		public static final int error_post_content_empty = 2131231582;
		public static final int error_transmit_content_too_long = 2131231586;
		public static final int error_user_cannot_follow=2131231587;
		public static final int  error_no_data_change = 2131231590;
		public static final int  error_param_empty = 2131231591;
		//error
		//keyboard
		public static final int  keyboard_number = 2131231595;
		public static final int  keyboard_character = 2131231596;
		public static final int  keyboard_clear= 2131231597;
		public static final int  keyboard_hide = 2131231598;
		public static final int  keyboard_go = 2131231599;
		public static final int  keyboard_search= 2131231600;
		public static final int  keyboard_next= 2131231601;
		public static final int  keyboard_send = 2131231602;
		public static final int  keyboard_done = 2131231603;
		//keyboard
		//net_error_tip
		public static final int  net_error_tip = 2131231375;
		public static final int  net_error_try_again = 2131231376;
		public static final int  net_error_try_again_2 = 2131231377;
		
		//net_error_tip
		public static final int image_load_state = 2131230723;
		
		//forum
		public static final int forum_attention_bar = 2131231391;
		public static final int forum_comment = 2131231389;
		public static final int forum_delete_tip = 2131231390;
		public static final int forum_replay = 2131231388;
		public static final int forum_send = 2131231387;
		public static final int forum_img_upload = 2131231392;
		public static final int forum_transmit = 2131231393;
		//forum
		
		//ico
		public static final int icon_1 = 2131230808;
		/**
		 * icon_1 through icon_tip5 form one unbroken run from 2131230808 to 2131230925. Each icon
		 * group starts right after the previous one ends: icon_18 is 2131230825 and icon_gegu_nav1
		 * is 2131230826. This holds only while the generated ids stay as listed.
		 */
		public static final int icon_2 = 2131230809;
		public static final int icon_3 = 2131230810;
		public static final int icon_4 = 2131230811;
		public static final int icon_5 = 2131230812;
		public static final int icon_6 = 2131230813;
		public static final int icon_7 = 2131230814;
		public static final int icon_8= 2131230815;
		public static final int icon_9 = 2131230816;
		public static final int icon_10 = 2131230817;
		public static final int icon_11 = 2131230818;
		public static final int icon_12 = 2131230819;
		public static final int icon_13 = 2131230820;
		
		public static final int icon_14= 2131230821;
		public static final int icon_15 = 2131230822;
		public static final int icon_16 = 2131230823;
		public static final int icon_17 = 2131230824;
		public static final int icon_18 = 2131230825;
		
		
		public static final int icon_gegu_nav1 = 2131230826;
		public static final int icon_gegu_nav2 = 2131230827;
		public static final int icon_gegu_nav3 = 2131230828;
		public static final int icon_gegu_nav4 = 2131230829;
		public static final int icon_gegu_nav5 = 2131230830;
		public static final int icon_gegu_nav6 = 2131230831;
		
		public static final int icon_geren1 = 2131230832;
		public static final int icon_geren2 = 2131230833;
		public static final int icon_geren3 = 2131230834;
		public static final int icon_geren4 = 2131230835;
		public static final int icon_geren5 = 2131230836;
		public static final int icon_geren6 = 2131230837;
		public static final int icon_geren7 = 2131230838;
		public static final int icon_geren8 = 2131230839;
		public static final int icon_geren9 = 2131230840;
		public static final int icon_geren10 = 2131230841;
		public static final int icon_geren11 = 2131230842;
		public static final int icon_geren12 = 2131230843;
		public static final int icon_geren13 = 2131230844;
		public static final int icon_geren14= 2131230845;
		public static final int icon_geren15= 2131230846;
		public static final int icon_geren16 = 2131230847;
		public static final int icon_geren17 = 2131230848;
		public static final int icon_geren18= 2131230849;
		public static final int icon_geren19 = 2131230850;
		public static final int icon_geren20 = 2131230851;
		public static final int icon_geren21 = 2131230852;
		public static final int icon_geren22 = 2131230853;
		public static final int icon_geren23 = 2131230854;
		
		public static final int icon_guba1 = 2131230855;
		public static final int icon_guba2 = 2131230856;
		public static final int icon_guba3 = 2131230857;
		public static final int icon_guba4 = 2131230858;
		public static final int icon_guba5 = 2131230859;
		public static final int icon_guba6= 2131230860;
		public static final int icon_guba7 = 2131230861;
		public static final int icon_guba8 = 2131230862;
		public static final int icon_guba9= 2131230863;
		public static final int icon_guba10 = 2131230864;
		public static final int icon_guba11 = 2131230865;
		public static final int icon_guba12 = 2131230866;
		public static final int icon_guba13 = 2131230867;
		public static final int icon_guba14 = 2131230868;
		public static final int icon_guba15 = 2131230869;
		public static final int icon_guba16= 2131230870;
		public static final int icon_guba17= 2131230871;
		public static final int icon_guba18 = 2131230872;
		
		public static final int icon_guwang1 = 2131230873;
		public static final int icon_guwang2 = 2131230874;
		public static final int icon_guwang3 = 2131230875;
		public static final int icon_guwang4 = 2131230876;
		public static final int icon_guwang5 = 2131230877;
		public static final int icon_guwang6= 2131230878;
		public static final int icon_guwang7 = 2131230879;
		public static final int icon_guwang8 = 2131230880;
		public static final int icon_guwang9 = 2131230881;

		/**
		 * There is no icon_hangqing2, and icon_hangqing3 is icon_hangqing1 plus one. The number in
		 * an icon name is therefore not an offset from its group's first id, so look each one up
		 * by name.
		 */
		public static final int icon_hangqing1= 2131230882;
		public static final int icon_hangqing3 = 2131230883;
		public static final int icon_hangqing4 = 2131230884;
		public static final int icon_hangqing5 = 2131230885;
		public static final int icon_hangqing6 = 2131230886;
		public static final int icon_hangqing7 = 2131230887;
		public static final int icon_hangqing8 = 2131230888;
		
		public static final int icon_licai1= 2131230889;
		public static final int icon_licai2 = 2131230890;
		public static final int icon_licai3 = 2131230891;
		public static final int icon_licai4 = 2131230892;
		public static final int icon_licai5 = 2131230893;
		public static final int icon_licai6 = 2131230894;
		public static final int icon_licai7 = 2131230895;
		public static final int icon_licai8 = 2131230896;
		public static final int icon_licai9 = 2131230897;
		
		public static final int icon_navbar1 = 2131230898;
		public static final int icon_navbar2 = 2131230899;
		public static final int icon_navbar3 = 2131230900;
		public static final int icon_navbar4 = 2131230901;
		public static final int icon_navbar5 = 2131230902;
		public static final int icon_navbar6 = 2131230903;
		public static final int icon_navbar7 = 2131230904;
		public static final int icon_navbar8 = 2131230905;
		public static final int icon_navbar9 = 2131230906;
		public static final int icon_navbar10 = 2131230907;
		public static final int icon_navbar11 = 2131230908;
		public static final int icon_navbar12 = 2131230909;
		public static final int icon_navbar13= 2131230910;
		public static final int icon_navbar14= 2131230911;
		
		public static final int icon_toolbar1 = 2131230912;
		public static final int icon_toolbar2 = 2131230913;
		public static final int icon_toolbar3 = 2131230914;
		public static final int icon_toolbar4 = 2131230915;
		public static final int icon_toolbar5 = 2131230916;
		public static final int icon_toolbar6 = 2131230917;
		public static final int icon_toolbar7 = 2131230918;
		public static final int icon_toolbar8 = 2131230919;
		public static final int icon_toolbar9 = 2131230920;
		
		public static final int icon_tip1= 2131230921;
		public static final int icon_tip2 = 2131230922;
		public static final int icon_tip3 = 2131230923;
		public static final int icon_tip4 = 2131230924;
		public static final int icon_tip5 = 2131230925;
		
		
	}

}
