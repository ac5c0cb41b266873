package com.calrerex.linkwin;

/**
 * Holds only compile-time int constants. Each field is a static final int set from a literal, so
 * javac copies the value into every class that reads it. Changing a value here does not reach
 * callers that are already compiled until they are rebuilt as well.
 */
public final class LinkwinResources {

	/**
	 * View and resource IDs that Android looks up by number at run time; findViewById and similar
	 * calls take the int, not the name. Each value must equal the ID the app's resource table
	 * gives that name, or a lookup returns a different view or none at all. Fields are sorted by
	 * name, not by value, so adding or moving a line changes no ID by itself.
	 */
	public static final class Id {

		/**
		 * Every value follows Android's 0xPPTTEEEE layout and shares the high 16 bits 0x7f09:
		 * package byte 0x7f, type byte 0x09, then a 16-bit entry index. For example, 0x7f0903a6 is
		 * entry 0x03a6 = 934 of that type. A value with a different high half would point into
		 * another resource type, not just another entry.
		 */
		public static final int cb_up_color_to_green_right = 0x7f0903a6;
		public static final int cb_up_color_to_red_right = 0x7f0903a4;
		public static final int change = 0x7f09029e;
		public static final int changeValue = 0x7f0902fa;
		public static final int change_label = 0x7f09029d;
		public static final int change_nick_finished = 0x7f090354;
		public static final int changing = 0x7f090007;
		public static final int check_code_lable = 0x7f090094;
		public static final int chg_layout = 0x7f0903b1;
		public static final int child_item_prepare = 0x7f090149;
		public static final int child_item_produce = 0x7f09015c;
		public static final int choice = 0x7f09001a;
		public static final int choice_bank = 0x7f090046;
		public static final int choice_bank_choice_ok = 0x7f0900ad;
		public static final int choice_bank_icon = 0x7f0900ab;
		public static final int choice_bank_name = 0x7f0900ac;
		public static final int choice_image = 0x7f090050;
		public static final int circle_prograss = 0x7f0902c0;
		public static final int clean_message = 0x7f0900fb;
		public static final int clean_message_layout = 0x7f0900fa;
		public static final int clearHistory1 = 0x7f0901fa;
		/**
		 * clickRemove (0x7f090009) and click_remove (0x7f090004) are separate constants with
		 * separate values. Code refers to each by its exact spelling, so renaming one to match the
		 * other would change which ID that code gets.
		 */
		public static final int clickRemove = 0x7f090009;
		public static final int click_bttn = 0x7f0900ea;
		public static final int click_layout = 0x7f0901e2;
		public static final int click_remove = 0x7f090004;
		public static final int click_to_back = 0x7f090304;
		public static final int click_to_more = 0x7f090310;
		public static final int close = 0x7f090277;
		public static final int close_icon = 0x7f090077;
		public static final int close_trade_psswd = 0x7f0904d6;
		public static final int command_delete = 0x7f0902db;
		public static final int command_save = 0x7f090406;
		public static final int command_share = 0x7f0902d9;
		public static final int command_transpont = 0x7f0902da;
		public static final int command_warn = 0x7f090407;
		public static final int comment = 0x7f0903ae;
		public static final int comment_all_people_switch = 0x7f0900c2;
		public static final int comment_content = 0x7f0900b7;
		public static final int comment_count_icon = 0x7f090171;
		public static final int comment_count_item = 0x7f090170;
		public static final int comment_group_tip = 0x7f0900bc;
		public static final int comment_lable = 0x7f090378;
		public static final int comment_layout = 0x7f0900bd;
		public static final int comment_news_tip = 0x7f0903b0;
		public static final int comment_number = 0x7f0903af;
		public static final int comment_only_buy_switch = 0x7f0900c0;
		public static final int comment_open_close_switch = 0x7f0900be;
		public static final int comment_set_icon = 0x7f09016f;
		public static final int commit = 0x7f090206;
		public static final int confirm_commit = 0x7f090098;
		public static final int confirm_dram = 0x7f09004a;
		public static final int confirm_password = 0x7f0900cd;
		public static final int contact_name = 0x7f090324;
		public static final int contact_phone = 0x7f090325;
		public static final int container = 0x7f09007d;
		public static final int content = 0x7f0902c5;
		public static final int content1 = 0x7f0902d7;
		public static final int content2 = 0x7f0902d8;
		public static final int contentTextView = 0x7f0900aa;
		public static final int content_layout = 0x7f090074;
		public static final int content_panel = 0x7f0900a1;
		public static final int content_view = 0x7f09005f;
		public static final int count = 0x7f0900a0;
		public static final int count_layout = 0x7f090375;
		public static final int crash_left = 0x7f0900d2;
		public static final int crop_image = 0x7f0900d6;
		public static final int current_finance_product = 0x7f090196;
		public static final int current_position = 0x7f0900e1;
		public static final int current_position_title = 0x7f0903d6;
		public static final int current_price = 0x7f0903c7;
		public static final int currentmonth_hot = 0x7f09044b;
		public static final int dash_bottom_line = 0x7f0900f5;
		public static final int dash_line = 0x7f09017e;
		public static final int dash_top_line = 0x7f0900f0;
		public static final int data_layout = 0x7f09031c;
		public static final int data_view = 0x7f09029f;
		public static final int date = 0x7f090279;
		public static final int day = 0x7f0904b1;
		public static final int delete = 0x7f0900fd;
		public static final int delete_icon = 0x7f09032e;
		public static final int delete_img = 0x7f0900e4;
		public static final int delete_img_icon = 0x7f0904f8;
		public static final int delete_tip = 0x7f0901d4;
		public static final int description = 0x7f09041d;
		public static final int detail_panel = 0x7f09027a;
		public static final int detail_trade_count = 0x7f090239;
		public static final int dettail_trade_remark = 0x7f09023b;
		public static final int dialog_cancle = 0x7f09007e;
		public static final int dialog_content = 0x7f0900c4;
		public static final int dialog_mid_line = 0x7f09007f;
		public static final int dialog_sure = 0x7f090080;
		public static final int dialog_title = 0x7f0900c3;
		public static final int dialog_view = 0x7f090081;
		public static final int disabled = 0x7f09000f;
		public static final int dismiss = 0x7f09001b;
		public static final int divder1 = 0x7f0902e9;
		public static final int divder2 = 0x7f0902eb;
		public static final int divder_line = 0x7f090042;
		public static final int divider = 0x7f0901b2;
		public static final int divider_line = 0x7f09017f;
		public static final int dividerline1 = 0x7f0901f2;
		public static final int dividerline10 = 0x7f0903f0;
		public static final int dividerline1_v2 = 0x7f0903e3;
		public static final int dividerline2 = 0x7f090218;
		public static final int dividerline3 = 0x7f09021b;
		public static final int dividerline4 = 0x7f0901f7;
		public static final int dividerline5 = 0x7f090222;
		public static final int dividerline6 = 0x7f090225;
		public static final int dividerline8 = 0x7f0903e6;
		public static final int dividerline9 = 0x7f0903eb;
		public static final int doubleRectangleChart = 0x7f0904d9;
		public static final int drag_panel = 0x7f090003;
		public static final int draw_all = 0x7f0900ef;
		public static final int draw_lab = 0x7f090047;
		public static final int draw_money = 0x7f0900f3;
		public static final int draw_out = 0x7f09043c;
		public static final int drawn_num = 0x7f090337;
		public static final int drawn_result_num = 0x7f090338;
		public static final int earn_money = 0x7f0900db;
		public static final int earn_rate = 0x7f0900d9;
		public static final int edit_panel = 0x7f0902f7;
		public static final int empty_show_view = 0x7f0904d3;
		public static final int empty_view = 0x7f0900fe;
		public static final int endline_tip = 0x7f09007c;
		public static final int entrust_count = 0x7f090213;
		public static final int entrust_reason = 0x7f090402;
		public static final int entrust_reason_layout = 0x7f090401;
		public static final int et_amount = 0x7f0903bd;
		public static final int et_certificate = 0x7f09009d;
		public static final int et_change_over = 0x7f0902a9;
		public static final int et_down_blow_price = 0x7f0902a5;
		public static final int et_filter = 0x7f090444;
		public static final int et_image_change = 0x7f090371;
		public static final int et_introduce = 0x7f09009f;
		public static final int et_money = 0x7f090068;
		public static final int et_nick_name = 0x7f090353;
		public static final int et_old_pwd = 0x7f09034d;
		public static final int et_phone = 0x7f09036e;
		public static final int et_price = 0x7f0903bf;
		public static final int et_product_introduce = 0x7f09046a;
		public static final int et_product_name = 0x7f090469;
		public static final int et_pwd = 0x7f09034e;
		public static final int et_pwd2 = 0x7f09034f;
		public static final int et_pwd_again = 0x7f090397;
		public static final int et_stock_code = 0x7f0901b5;
		public static final int et_timestamp = 0x7f0903b3;
		public static final int et_up_over_price = 0x7f0902a1;
		public static final int et_verify_code = 0x7f0900cf;
		public static final int et_vertify_image = 0x7f090370;
		public static final int every_week_ranking = 0x7f09025d;
		public static final int face_icon_view = 0x7f090067;
		public static final int fans = 0x7f090379;
		public static final int fans_lable = 0x7f09037b;
		public static final int fans_new_tip = 0x7f0903aa;
		public static final int fans_number = 0x7f09037a;
		public static final int feed_back_info = 0x7f09004b;
		public static final int feedback_send = 0x7f090051;
		public static final int filter_layout = 0x7f090303;
		public static final int filter_panel = 0x7f0902e8;
		public static final int finace_buy_layout = 0x7f090127;
		public static final int finace_header = 0x7f09037f;
		public static final int finance_account_money = 0x7f090187;
		public static final int finance_ad = 0x7f090165;
		public static final int finance_buy_deadline_value = 0x7f090468;
		public static final int finance_circle_content = 0x7f090137;
		public static final int finance_circle_label = 0x7f090136;
		public static final int finance_cur_income_label = 0x7f09013d;
		public static final int finance_divider_line = 0x7f09013f;
		public static final int finance_guideView = 0x7f0901e6;
		public static final int finance_guide_ui = 0x7f090290;
		public static final int finance_handle = 0x7f09013a;
		public static final int finance_handle_state = 0x7f090132;
		public static final int finance_handle_total_label = 0x7f090134;
		public static final int finance_help = 0x7f090167;
		public static final int finance_hot_question = 0x7f09016b;
		public static final int finance_income_content = 0x7f09013e;
		public static final int finance_introduce = 0x7f090192;
		public static final int finance_item_title = 0x7f090131;
		public static final int finance_item_view = 0x7f090146;
		public static final int finance_manager = 0x7f090194;
		public static final int finance_manager_info = 0x7f090140;
		public static final int finance_manager_layout = 0x7f090193;
		public static final int finance_mananger_content = 0x7f090142;
		public static final int finance_mananger_label = 0x7f090141;
		public static final int finance_master_flag = 0x7f0900b6;
		public static final int finance_money = 0x7f09018b;
		/**
		 * The three finance_money_value* names are distinct IDs on adjacent entries: value1 is
		 * 0x45a, value_zhanwei is 0x45b and value is 0x45c. Only the suffix tells them apart, so
		 * each suffix has to stay exactly as written. The finance_period, finance_start_date and
		 * finance_stop_date groups below follow the same pattern.
		 */
		public static final int finance_money_value = 0x7f09045c;
		public static final int finance_money_value1 = 0x7f09045a;
		public static final int finance_money_value_zhanwei = 0x7f09045b;
		public static final int finance_name = 0x7f090185;
		public static final int finance_name_title = 0x7f090184;
		public static final int finance_pay_money = 0x7f090186;
		public static final int finance_percent_content = 0x7f090139;
		public static final int finance_percent_label = 0x7f090138;
		public static final int finance_period = 0x7f09018c;
		public static final int finance_period_value = 0x7f09045f;
		public static final int finance_period_value1 = 0x7f09045d;
		public static final int finance_period_value_zhanwei = 0x7f09045e;
		public static final int finance_prepare = 0x7f090133;
		public static final int finance_produce_layout = 0x7f0902bd;
		public static final int finance_profit_percent = 0x7f090195;
		public static final int finance_rank = 0x7f0901a3;
		public static final int finance_rank_item = 0x7f0901a2;
		public static final int finance_recharge_money = 0x7f090188;
		public static final int finance_rule = 0x7f090169;
		public static final int finance_sell_deadline = 0x7f090190;
		public static final int finance_sell_deadline_title = 0x7f09018f;
		public static final int finance_sell_percent = 0x7f09018e;
		public static final int finance_start_date = 0x7f090460;
		public static final int finance_start_date_value = 0x7f090463;
		public static final int finance_start_date_value1 = 0x7f090461;
		public static final int finance_start_date_value_zhanwei = 0x7f090462;
		public static final int finance_state = 0x7f0902bc;
		public static final int finance_stop_date = 0x7f090464;
		public static final int finance_stop_date_value = 0x7f090467;
		public static final int finance_stop_date_value1 = 0x7f090465;
		public static final int finance_stop_date_value_zhanwei = 0x7f090466;
		public static final int finance_tab = 0x7f09033f;
		public static final int finance_tip = 0x7f090189;
		public static final int finance_tip1 = 0x7f0901e7;
		public static final int finance_tip2 = 0x7f0901e8;
		public static final int finance_title = 0x7f090125;
		public static final int finance_toatl_income_label = 0x7f090143;
		public static final int finance_total_content = 0x7f090135;
		public static final int finance_total_handle_content = 0x7f09013c;
		public static final int finance_total_handle_label = 0x7f09013b;
		public static final int finance_total_income_content = 0x7f090144;
		public static final int finance_total_sell = 0x7f09018d;
		public static final int finance_type = 0x7f090005;
		public static final int first_deal_date = 0x7f0903ef;
		public static final int first_deal_date_title = 0x7f0903ee;
		public static final int fiveRange2View = 0x7f09047a;
		public static final int five_day_profit = 0x7f0903d8;
		public static final int five_day_profit_title = 0x7f0903d7;
		public static final int five_day_ranking = 0x7f0903e0;
		public static final int five_day_ranking_title = 0x7f0903df;
		public static final int five_days_switch = 0x7f0901db;
		public static final int five_second = 0x7f090428;
		public static final int five_second_bt = 0x7f09042a;
		public static final int fl_inner = 0x7f090419;
		public static final int flingRemove = 0x7f09000a;
		public static final int flip = 0x7f090015;
		public static final int focus_content = 0x7f0901ab;
		public static final int focus_img_item = 0x7f0901a7;
		public static final int focus_reference = 0x7f0900b8;
		public static final int focus_show_img = 0x7f0901ac;
		public static final int focus_title = 0x7f0901aa;
		public static final int font_count = 0x7f0904d7;
		public static final int font_count_tip = 0x7f09004c;
		public static final int footer_main = 0x7f090286;
		public static final int forget_psswd = 0x7f0900cc;
		public static final int forget_trade_psswd = 0x7f0904d5;
		public static final int forum_article_at = 0x7f0900e7;
		public static final int forum_article_content = 0x7f0901c0;
		public static final int forum_article_del = 0x7f0901c1;
		public static final int forum_article_icon = 0x7f0900e9;
		public static final int forum_article_img_content = 0x7f0901c2;
		public static final int forum_article_pic = 0x7f0901c3;
		public static final int forum_article_stock = 0x7f0900e8;
		public static final int forum_article_titile = 0x7f0900e6;
		public static final int forum_article_title = 0x7f0901cf;
		public static final int forum_content_view = 0x7f0901d0;
		public static final int forum_divline = 0x7f0901ce;
		public static final int forum_dynamic_info = 0x7f0904ed;
		public static final int forum_dynamic_info1 = 0x7f0904ec;
		public static final int forum_font_count = 0x7f0901bd;
		public static final int forum_icon_good = 0x7f0904fd;
		public static final int forum_icon_totop = 0x7f0904fe;
		public static final int forum_item_icon = 0x7f090250;
		public static final int forum_item_icon_layout = 0x7f0904ea;
		public static final int forum_item_support = 0x7f0904f4;
		public static final int forum_item_support_count = 0x7f0904f6;
		public static final int forum_item_support_icon = 0x7f0904f7;
		public static final int forum_item_time = 0x7f0904f9;
		public static final int forum_net_errror = 0x7f0901c6;
		public static final int forum_parger = 0x7f0901bb;
		public static final int forum_pic_1 = 0x7f0901be;
		public static final int forum_pic_1_del = 0x7f0901bf;
		public static final int forum_recomment_icon = 0x7f0904f0;
		public static final int forum_recomment_text = 0x7f0904f1;
		public static final int forum_reward_icon = 0x7f0904ee;
		public static final int forum_reward_text = 0x7f0904ef;
		public static final int forum_right_top = 0x7f0904fc;
		public static final int forum_sub_title = 0x7f0901b9;
		public static final int forum_support = 0x7f0901c8;
		public static final int forum_support_anim = 0x7f0904f5;
		public static final int forum_support_icon = 0x7f0904f2;
		public static final int forum_support_text = 0x7f0904f3;
		public static final int forum_support_layout = 0x7f0901c7;
		public static final int forum_text_typ = 0x7f0904ff;
		public static final int forum_user_jiaV = 0x7f0904eb;
		public static final int forum_user_name = 0x7f0904fb;
		public static final int fund_data_layout = 0x7f0901d7;
		public static final int fund_in_rectangle = 0x7f0901dd;
		public static final int fund_in_value = 0x7f0901de;
		public static final int fund_label = 0x7f09022a;
		public static final int fund_out_rectangle = 0x7f0901df;
		public static final int fund_out_value = 0x7f0901e0;
		public static final int fund_unit = 0x7f0901d8;
		public static final int fundstream = 0x7f09047b;
		public static final int get_check_code = 0x7f090096;
		public static final int goods_address = 0x7f090091;
		public static final int goods_check_code = 0x7f090095;
		public static final int goods_contact_phone = 0x7f09008f;
		public static final int goods_count = 0x7f09032a;
		public static final int goods_detail_address = 0x7f090092;
		public static final int goods_img = 0x7f090328;
		public static final int goods_name = 0x7f090329;
		public static final int goods_price = 0x7f09032d;
		public static final int goods_receive_people = 0x7f09008e;
		public static final int gpv_normal = 0x7f0900cb;
		/**
		 * gridview is entry 0 (0x7f090000), the lowest value in the class. The highest is
		 * item_linyingbi at 0x7f090503, entry 0x503 = 1283. Entry indexes are 16 bits, so this
		 * type holds at most 65536 IDs.
		 */
		public static final int gridview = 0x7f090000;
		public static final int group = 0x7f0901e3;
		public static final int group_title = 0x7f090163;
		public static final int guide_img = 0x7f0901ed;
		public static final int handle_action = 0x7f0904d2;
		public static final int handle_price = 0x7f0900ed;
		public static final int hangColumn = 0x7f090292;
		public static final int head = 0x7f0902ff;
		public static final int headImageView = 0x7f0900a2;
		public static final int headImg = 0x7f090078;
		/**
		 * The four head_* IDs sit on consecutive entries 0x2c6 through 0x2c9. Nothing here relies
		 * on that order; every caller uses the named constant.
		 */
		public static final int head_arrowImageView = 0x7f0902c6;
		public static final int head_lastUpdatedTextView = 0x7f0902c9;
		public static final int head_progressBar = 0x7f0902c7;
		public static final int head_tipsTextView = 0x7f0902c8;
		public static final int header = 0x7f09043e;
		public static final int header2 = 0x7f090380;
		public static final int high = 0x7f090275;
		public static final int high_price = 0x7f090412;
		public static final int high_price_tip = 0x7f090413;
		public static final int hint_panel = 0x7f090035;
		public static final int history = 0x7f090447;
		public static final int history_layout = 0x7f090446;
		public static final int hk_king = 0x7f0902e3;
		public static final int hold_count = 0x7f0903c6;
		public static final int hold_market_value = 0x7f0903c8;
		public static final int hold_notes = 0x7f09012f;
		public static final int horizontal = 0x7f090031;
		public static final int hour = 0x7f0904b2;
		public static final int hy_gn = 0x7f09047d;
		public static final int hygn_layout = 0x7f09047c;
		public static final int id_check_layout = 0x7f0901fd;
		public static final int id_city = 0x7f0900b4;
		public static final int id_code = 0x7f090202;
		public static final int id_district = 0x7f0900b5;
		public static final int id_province = 0x7f0900b3;
		public static final int id_tip_icon = 0x7f0901ff;
		public static final int id_tip_layout = 0x7f0901fe;
		public static final int id_tip_text = 0x7f090200;
		public static final int image = 0x7f0901e4;
		public static final int image_icon = 0x7f09044e;
		public static final int img = 0x7f0900a4;
		public static final int img1 = 0x7f09006a;
		public static final int img2 = 0x7f09006e;
		public static final int img3 = 0x7f090072;
		public static final int imgdetail = 0x7f090104;
		public static final int important_news_ba1 = 0x7f090234;
		public static final int important_news_ba2 = 0x7f090235;
		public static final int important_news_ba3 = 0x7f090236;
		public static final int important_news_icon = 0x7f090232;
		public static final int important_news_time = 0x7f090237;
		public static final int important_news_title = 0x7f090233;
		public static final int inLayout = 0x7f0900a3;
		public static final int inputView = 0x7f0901e1;
		public static final int input_auth_code = 0x7f0900ce;
		public static final int input_draw_money = 0x7f090439;
		public static final int input_password = 0x7f0900ca;
		public static final int input_result_tip = 0x7f0904d1;
		public static final int input_stock = 0x7f090110;
		public static final int input_stock_charge = 0x7f090121;
		public static final int input_stock_count = 0x7f09011b;
		public static final int input_stock_price = 0x7f09011e;
		public static final int input_text = 0x7f090061;
		public static final int intro = 0x7f09036a;
		public static final int item = 0x7f0904a7;
		/**
		 * Each itemN_title is exactly one below its itemN, for example 0x7f090214 and 0x7f090215.
		 * The distance between pairs varies, though: item2 is 0x217 but item3_title is 0x219. One
		 * ID therefore cannot be computed from another; always use the named field.
		 */
		public static final int item1 = 0x7f090215;
		public static final int item1_title = 0x7f090214;
		public static final int item2 = 0x7f090217;
		public static final int item2_title = 0x7f090216;
		public static final int item3 = 0x7f09021a;
		public static final int item3_title = 0x7f090219;
		public static final int item4 = 0x7f09021d;
		public static final int item4_title = 0x7f09021c;
		public static final int item6 = 0x7f09021f;
		public static final int item6_title = 0x7f09021e;
		public static final int item7 = 0x7f090221;
		public static final int item7_title = 0x7f090220;
		public static final int item8 = 0x7f090224;
		public static final int item8_title = 0x7f090223;
		public static final int item9 = 0x7f090227;
		public static final int item9_title = 0x7f090226;
		public static final int item_about = 0x7f090393;
		public static final int item_alter = 0x7f090387;
		public static final int item_attention_charge = 0x7f090383;
		public static final int item_bind_phone = 0x7f0900d5;
		public static final int item_bttm_line = 0x7f0904db;
		public static final int item_change_pwd = 0x7f09035b;
		public static final int item_clear_cache = 0x7f0903a1;
		public static final int item_comment_tip = 0x7f09038b;
		public static final int item_contact = 0x7f09003b;
		public static final int item_container = 0x7f09008b;
		public static final int item_content = 0x7f090405;
		public static final int item_disclaimer = 0x7f09003e;
		public static final int item_divider = 0x7f0904a8;
		public static final int item_feedback = 0x7f090392;
		public static final int item_finance = 0x7f090384;
		public static final int item_gender = 0x7f090363;
		public static final int item_gw = 0x7f09003c;
		public static final int item_id_check = 0x7f090358;
		public static final int item_img = 0x7f09036b;
		public static final int item_income_detail = 0x7f0900d4;
		public static final int item_income_tip = 0x7f090388;
		public static final int item_introduction = 0x7f090366;
		public static final int item_layout = 0x7f0900f1;
		public static final int item_linkwin = 0x7f090381;
		public static final int item_linyingbi = 0x7f090503;
		public static final int item_message_center = 0x7f09038f;
		public static final int item_my_at_me = 0x7f09038c;
		public static final int item_my_collection = 0x7f09038e;
		public static final int item_news = 0x7f090386;
		public static final int item_nick_name = 0x7f090351;
		public static final int item_notice = 0x7f090385;
		public static final int item_panel = 0x7f090408;
		public static final int item_phone = 0x7f090356;
		public static final int item_place = 0x7f090360;
		public static final int item_portfolio = 0x7f09038d;
		public static final int item_post_tip = 0x7f09038a;
		public static final int item_push = 0x7f09039c;
		public static final int item_refresh_frequence = 0x7f09039e;
		public static final int item_service = 0x7f09003d;
		public static final int item_shopping_mall = 0x7f090382;
		public static final int item_simulate_tip = 0x7f090389;
		public static final int item_switch_skin = 0x7f0903a0;
		public static final int item_system_setting = 0x7f090390;
		public static final int item_take_out = 0x7f0900d3;
		public static final int item_text = 0x7f090085;
		public static final int item_text_content = 0x7f0904da;
		public static final int item_trade_pwd = 0x7f09035e;
		public static final int item_up_down_color = 0x7f09039f;
		public static final int item_version = 0x7f09003f;
		public static final int item_wallent = 0x7f090501;
		public static final int item_weixin = 0x7f090391;
		public static final int iv_arrow = 0x7f090044;
		public static final int iv_arrow1 = 0x7f090114;
		public static final int iv_arrow2 = 0x7f090118;
		public static final int iv_arrow3 = 0x7f09035a;
		public static final int iv_arrow4 = 0x7f09035d;
		public static final int iv_arrow5 = 0x7f09035f;
		public static final int iv_arrow6 = 0x7f090362;
		public static final int iv_arrow7 = 0x7f090365;
		public static final int iv_arrow8 = 0x7f090368;
		public static final int iv_detail = 0x7f0903d0;
		public static final int iv_divider = 0x7f0903a3;
		public static final int iv_drag = 0x7f0902f6;
		public static final int iv_hint = 0x7f090036;
		public static final int iv_icon = 0x7f090409;
		public static final int iv_item = 0x7f090291;
		public static final int iv_left = 0x7f09005b;
		public static final int iv_left1 = 0x7f0904b9;
		public static final int iv_logo = 0x7f090039;
		public static final int iv_photo = 0x7f0900af;
		public static final int iv_photo_layout = 0x7f090346;
		public static final int iv_refresh = 0x7f090394;
		public static final int iv_refresh_anim = 0x7f090395;
		public static final int iv_right = 0x7f0904bd;
		public static final int iv_search = 0x7f0904be;
		public static final int iv_select = 0x7f0902ef;
		public static final int iv_set = 0x7f0904bb;
		public static final int iv_stocktype = 0x7f090307;
		public static final int iv_stocktype1 = 0x7f090308;
		public static final int iv_tip = 0x7f0902f3;
		public static final int iv_totop = 0x7f0902f5;
		public static final int iv_zoom = 0x7f09041e;
		/**
		 * kLineChart, kLineDaySub and kLineSub keep their mixed-case names. Lookups go by the
		 * exact field name, so changing the case gives a different identifier that no caller uses.
		 */
		public static final int kLineChart = 0x7f090298;
		public static final int kLineDaySub = 0x7f090271;
		public static final int kLineSub = 0x7f090270;
		public static final int kcontent = 0x7f090294;
		public static final int king_30_ranking = 0x7f090264;
		public static final int king_5_ranking = 0x7f090263;
		public static final int king_game_help = 0x7f0901eb;
		public static final int king_group_parger = 0x7f09025c;
		public static final int king_guideView = 0x7f0901e9;
		public static final int king_guide_ui = 0x7f09028e;
		public static final int king_header_line = 0x7f09025e;
		public static final int king_income_content = 0x7f090253;
		public static final int king_item_attention = 0x7f090252;
		public static final int king_item_name = 0x7f090251;
		public static final int king_market_a = 0x7f090261;
		public static final int king_market_hk = 0x7f090262;
		public static final int king_month_earn = 0x7f090266;
		/**
		 * king_parger (0x7f090102) and king_group_parger (0x7f09025c) are unrelated entries
		 * despite the shared stem. Code must pick the one that matches the view it inflates,
		 * because Android does not match IDs by name prefix.
		 */
		public static final int king_parger = 0x7f090102;
		public static final int king_questions = 0x7f090260;
		public static final int king_reward_count = 0x7f090268;
		public static final int king_reward_help = 0x7f0901ec;
		public static final int king_rules = 0x7f09025f;
		public static final int king_self_help = 0x7f0901ea;
	}

}
