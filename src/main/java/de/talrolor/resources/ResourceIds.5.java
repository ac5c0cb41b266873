package de.talrolor.resources;

/**
 * 带数值的资源变量ID
 * 
 */
public final class ResourceIds {

    /** 组件ID */
    public static final class Ids {
    	/**
    	 * These fields are static but not final, so none is a compile-time constant. Each read
    	 * fetches the current value at run time, any code can assign a new one, and no field can
    	 * be a case label in a switch. Java only accepts constant expressions there, so callers
    	 * compare with if/else instead.
    	 */
    	public static int card_num = 2131296329;
    	/**
    	 * Entries are sorted by name, not by value. card_num holds 2131296329 and the next entry
    	 * holds 2131297190, so neighbouring names tell nothing about neighbouring values.
    	 */
    	public static int cb_up_color_to_green_right = 2131297190;
    	public static int cb_up_color_to_red_right = 2131297188;
    	public static int change = 2131296926;
    	public static int changeValue = 2131297018;
    	public static int change_label = 2131296925;
    	public static int change_nick_finished = 2131297108;
    	public static int changing = 2131296263;
    	public static int check_code_lable = 2131296404;
    	public static int chg_layout = 2131297201;
    	public static int child_item_prepare = 2131296585;
    	public static int child_item_produce = 2131296604;
    	public static int choice = 2131296282;
    	public static int choice_bank = 2131296326;
    	public static int choice_bank_choice_ok = 2131296429;
    	public static int choice_bank_icon = 2131296427;
    	public static int choice_bank_name = 2131296428;
    	public static int choice_image = 2131296336;
    	public static int circle_prograss = 2131296960;
    	public static int clean_message = 2131296507;
    	public static int clean_message_layout = 2131296506;
    	public static int clearHistory1 = 2131296762;
    	/**
    	 * clickRemove (2131296265) and click_remove further down (2131296260) are separate entries
    	 * with different values. The camel-case and underscore spellings cannot be swapped for
    	 * each other.
    	 */
    	public static int clickRemove = 2131296265;
    	public static int click_bttn = 2131296490;
    	public static int click_layout = 2131296738;
    	public static int click_remove = 2131296260;
    	public static int click_to_back = 2131297028;
    	public static int click_to_more = 2131297040;
    	public static int close = 2131296887;
    	public static int close_icon = 2131296375;
    	public static int close_trade_psswd = 2131297494;
    	public static int command_delete = 2131296987;
    	public static int command_save = 2131297286;
    	public static int command_share = 2131296985;
    	public static int command_transpont = 2131296986;
    	public static int command_warn = 2131297287;
    	public static int comment = 2131297198;
    	public static int comment_all_people_switch = 2131296450;
    	public static int comment_content = 2131296439;
    	public static int comment_count_icon = 2131296625;
    	public static int comment_count_item = 2131296624;
    	public static int comment_group_tip = 2131296444;
    	public static int comment_lable = 2131297144;
    	public static int comment_layout = 2131296445;
    	public static int comment_news_tip = 2131297200;
    	public static int comment_number = 2131297199;
    	public static int comment_only_buy_switch = 2131296448;
    	public static int comment_open_close_switch = 2131296446;
    	public static int comment_set_icon = 2131296623;
    	public static int commit = 2131296774;
    	public static int confirm_commit = 2131296408;
    	public static int confirm_dram = 2131296330;
    	public static int confirm_password = 2131296461;
    	public static int contact_name = 2131297060;
    	public static int contact_phone = 2131297061;
    	public static int container = 2131296381;
    	public static int content = 2131296965;
    	public static int content1 = 2131296983;
    	public static int content2 = 2131296984;
    	public static int contentTextView = 2131296426;
    	public static int content_layout = 2131296372;
    	public static int content_panel = 2131296417;
    	public static int content_view = 2131296351;
    	public static int count = 2131296416;
    	public static int count_layout = 2131297141;
    	public static int crash_left = 2131296466;
    	public static int crop_image = 2131296470;
    	public static int current_finance_product = 2131296662;
    	public static int current_position = 2131296481;
    	public static int current_position_title = 2131297238;
    	public static int current_price = 2131297223;
    	public static int currentmonth_hot = 2131297355;
    	public static int dash_bottom_line = 2131296501;
    	public static int dash_line = 2131296638;
    	public static int dash_top_line = 2131296496;
    	public static int data_layout = 2131297052;
    	public static int data_view = 2131296927;
    	public static int date = 2131296889;
    	public static int day = 2131297457;
    	public static int delete = 2131296509;
    	public static int delete_icon = 2131297070;
    	public static int delete_img = 2131296484;
    	public static int delete_img_icon = 2131297528;
    	public static int delete_tip = 2131296724;
    	public static int description = 2131297309;
    	public static int detail_panel = 2131296890;
    	public static int detail_trade_count = 2131296825;
    	/**
    	 * No field named detail_trade_remark exists here. The name has to be written exactly as it
    	 * stands, or the reference will not compile.
    	 */
    	public static int dettail_trade_remark = 2131296827;
    	public static int dialog_cancle = 2131296382;
    	public static int dialog_content = 2131296452;
    	public static int dialog_mid_line = 2131296383;
    	public static int dialog_sure = 2131296384;
    	public static int dialog_title = 2131296451;
    	public static int dialog_view = 2131296385;
    	public static int disabled = 2131296271;
    	public static int dismiss = 2131296283;
    	public static int divder1 = 2131297001;
    	public static int divder2 = 2131297003;
    	/**
    	 * divder_line (2131296322) and divider_line (2131296639) are two different entries.
    	 * Changing the spelling at a call site changes which component is addressed.
    	 */
    	public static int divder_line = 2131296322;
    	public static int divider = 2131296690;
    	public static int divider_line = 2131296639;
    	public static int dividerline1 = 2131296754;
    	/**
    	 * Sorting is by text, so dividerline10 comes after dividerline1 and before dividerline1_v2
    	 * and dividerline2. Its value 2131297264 is far from dividerline1 (2131296754).
    	 */
    	public static int dividerline10 = 2131297264;
    	public static int dividerline1_v2 = 2131297251;
    	public static int dividerline2 = 2131296792;
    	public static int dividerline3 = 2131296795;
    	public static int dividerline4 = 2131296759;
    	public static int dividerline5 = 2131296802;
    	public static int dividerline6 = 2131296805;
    	public static int dividerline8 = 2131297254;
    	public static int dividerline9 = 2131297259;
    	public static int doubleRectangleChart = 2131297497;
    	public static int drag_panel = 2131296259;
    	public static int draw_all = 2131296495;
    	public static int draw_lab = 2131296327;
    	public static int draw_money = 2131296499;
    	public static int draw_out = 2131297340;
    	public static int drawn_num = 2131297079;
    	public static int drawn_result_num = 2131297080;
    	public static int earn_money = 2131296475;
    	public static int earn_rate = 2131296473;
    	public static int edit_panel = 2131297015;
    	public static int empty_show_view = 2131297491;
    	public static int empty_view = 2131296510;
    	public static int endline_tip = 2131296380;
    	public static int entrust_count = 2131296787;
    	public static int entrust_reason = 2131297282;
    	public static int entrust_reason_layout = 2131297281;
    	public static int et_amount = 2131297213;
    	public static int et_certificate = 2131296413;
    	public static int et_change_over = 2131296937;
    	public static int et_down_blow_price = 2131296933;
    	public static int et_filter = 2131297348;
    	public static int et_image_change = 2131297137;
    	public static int et_introduce = 2131296415;
    	public static int et_money = 2131296360;
    	public static int et_nick_name = 2131297107;
    	public static int et_old_pwd = 2131297101;
    	public static int et_phone = 2131297134;
    	public static int et_price = 2131297215;
    	public static int et_product_introduce = 2131297386;
    	public static int et_product_name = 2131297385;
    	public static int et_pwd = 2131297102;
    	public static int et_pwd2 = 2131297103;
    	public static int et_pwd_again = 2131297175;
    	public static int et_stock_code = 2131296693;
    	public static int et_timestamp = 2131297203;
    	public static int et_up_over_price = 2131296929;
    	public static int et_verify_code = 2131296463;
    	public static int et_vertify_image = 2131297136;
    	public static int every_week_ranking = 2131296861;
    	public static int face_icon_view = 2131296359;
    	public static int fans = 2131297145;
    	public static int fans_lable = 2131297147;
    	public static int fans_new_tip = 2131297194;
    	public static int fans_number = 2131297146;
    	public static int feed_back_info = 2131296331;
    	public static int feedback_send = 2131296337;
    	public static int filter_layout = 2131297027;
    	public static int filter_panel = 2131297000;
    	public static int finace_buy_layout = 2131296551;
    	public static int finace_header = 2131297151;
    	public static int finance_account_money = 2131296647;
    	public static int finance_ad = 2131296613;
    	public static int finance_buy_deadline_value = 2131297384;
    	public static int finance_circle_content = 2131296567;
    	public static int finance_circle_label = 2131296566;
    	public static int finance_cur_income_label = 2131296573;
    	public static int finance_divider_line = 2131296575;
    	public static int finance_guideView = 2131296742;
    	public static int finance_guide_ui = 2131296912;
    	public static int finance_handle = 2131296570;
    	public static int finance_handle_state = 2131296562;
    	public static int finance_handle_total_label = 2131296564;
    	public static int finance_help = 2131296615;
    	public static int finance_hot_question = 2131296619;
    	public static int finance_income_content = 2131296574;
    	public static int finance_introduce = 2131296658;
    	public static int finance_item_title = 2131296561;
    	public static int finance_item_view = 2131296582;
    	public static int finance_manager = 2131296660;
    	public static int finance_manager_info = 2131296576;
    	public static int finance_manager_layout = 2131296659;
    	public static int finance_mananger_content = 2131296578;
    	public static int finance_mananger_label = 2131296577;
    	public static int finance_master_flag = 2131296438;
    	public static int finance_money = 2131296651;
    	/**
    	 * Within this group the numbers run finance_money_value1 (2131297370),
    	 * finance_money_value_zhanwei (2131297371), finance_money_value (2131297372). The numeric
    	 * order differs from the order of the names, so the suffix says nothing about which value
    	 * is lower.
    	 */
    	public static int finance_money_value = 2131297372;
    	public static int finance_money_value1 = 2131297370;
    	public static int finance_money_value_zhanwei = 2131297371;
    	public static int finance_name = 2131296645;
    	public static int finance_name_title = 2131296644;
    	public static int finance_pay_money = 2131296646;
    	public static int finance_percent_content = 2131296569;
    	public static int finance_percent_label = 2131296568;
    	public static int finance_period = 2131296652;
    	/**
    	 * The same pattern holds for the period group: value1 is 2131297373, _zhanwei is
    	 * 2131297374, and the plain value is 2131297375.
    	 */
    	public static int finance_period_value = 2131297375;
    	public static int finance_period_value1 = 2131297373;
    	public static int finance_period_value_zhanwei = 2131297374;
    	public static int finance_prepare = 2131296563;
    	public static int finance_produce_layout = 2131296957;
    	public static int finance_profit_percent = 2131296661;
    	public static int finance_rank = 2131296675;
    	public static int finance_rank_item = 2131296674;
    	public static int finance_recharge_money = 2131296648;
    	public static int finance_rule = 2131296617;
    	public static int finance_sell_deadline = 2131296656;
    	public static int finance_sell_deadline_title = 2131296655;
    	public static int finance_sell_percent = 2131296654;
    	/**
    	 * finance_start_date (2131297376) sits just below its value1 (2131297377), _zhanwei
    	 * (2131297378) and plain value (2131297379). finance_stop_date follows the same layout
    	 * from 2131297380 to 2131297383.
    	 */
    	public static int finance_start_date = 2131297376;
    	public static int finance_start_date_value = 2131297379;
    	public static int finance_start_date_value1 = 2131297377;
    	public static int finance_start_date_value_zhanwei = 2131297378;
    	public static int finance_state = 2131296956;
    	public static int finance_stop_date = 2131297380;
    	public static int finance_stop_date_value = 2131297383;
    	public static int finance_stop_date_value1 = 2131297381;
    	public static int finance_stop_date_value_zhanwei = 2131297382;
    	public static int finance_tab = 2131297087;
    	public static int finance_tip = 2131296649;
    	public static int finance_tip1 = 2131296743;
    	public static int finance_tip2 = 2131296744;
    	public static int finance_title = 2131296549;
    	public static int finance_toatl_income_label = 2131296579;
    	public static int finance_total_content = 2131296565;
    	public static int finance_total_handle_content = 2131296572;
    	public static int finance_total_handle_label = 2131296571;
    	public static int finance_total_income_content = 2131296580;
    	public static int finance_total_sell = 2131296653;
    	public static int finance_type = 2131296261;
    	public static int first_deal_date = 2131297263;
    	public static int first_deal_date_title = 2131297262;
    	public static int fiveRange2View = 2131297402;
    	public static int five_day_profit = 2131297240;
    	public static int five_day_profit_title = 2131297239;
    	public static int five_day_ranking = 2131297248;
    	public static int five_day_ranking_title = 2131297247;
    	public static int five_days_switch = 2131296731;
    	public static int five_second = 2131297320;
    	public static int five_second_bt = 2131297322;
    	public static int fl_inner = 2131297305;
    	public static int flingRemove = 2131296266;
    	public static int flip = 2131296277;
    	public static int focus_content = 2131296683;
    	public static int focus_img_item = 2131296679;
    	public static int focus_reference = 2131296440;
    	public static int focus_show_img = 2131296684;
    	public static int focus_title = 2131296682;
    	public static int font_count = 2131297495;
    	public static int font_count_tip = 2131296332;
    	public static int footer_main = 2131296902;
    	public static int forget_psswd = 2131296460;
    	public static int forget_trade_psswd = 2131297493;
    	public static int forum_article_at = 2131296487;
    	public static int forum_article_content = 2131296704;
    	public static int forum_article_del = 2131296705;
    	public static int forum_article_icon = 2131296489;
    	public static int forum_article_img_content = 2131296706;
    	public static int forum_article_pic = 2131296707;
    	public static int forum_article_stock = 2131296488;
    	/**
    	 * forum_article_titile (2131296486) and forum_article_title (2131296719) are distinct
    	 * entries with unrelated values. They are not two spellings of one ID.
    	 */
    	public static int forum_article_titile = 2131296486;
    	public static int forum_article_title = 2131296719;
    	public static int forum_content_view = 2131296720;
    	public static int forum_divline = 2131296718;
    	public static int forum_dynamic_info = 2131297517;
    	public static int forum_dynamic_info1 = 2131297516;
    	public static int forum_font_count = 2131296701;
    	public static int forum_icon_good = 2131297533;
    	public static int forum_icon_totop = 2131297534;
    	public static int forum_item_icon = 2131296848;
    	public static int forum_item_icon_layout = 2131297514;
    	public static int forum_item_support = 2131297524;
    	public static int forum_item_support_count = 2131297526;
    	public static int forum_item_support_icon = 2131297527;
    	public static int forum_item_time = 2131297529;
    	public static int forum_net_errror = 2131296710;
    	public static int forum_parger = 2131296699;
    	public static int forum_pic_1 = 2131296702;
    	public static int forum_pic_1_del = 2131296703;
    	public static int forum_recomment_icon = 2131297520;
    	public static int forum_recomment_text = 2131297521;
    	public static int forum_reward_icon = 2131297518;
    	public static int forum_reward_text = 2131297519;
    	public static int forum_right_top = 2131297532;
    	public static int forum_sub_title = 2131296697;
    	public static int forum_support = 2131296712;
    	public static int forum_support_anim = 2131297525;
    	public static int forum_support_icon = 2131297522;
    	public static int forum_support_layout = 2131296711;
    	public static int forum_support_text = 2131297523;
    	public static int forum_text_typ = 2131297535;
    	public static int forum_user_jiaV = 2131297515;
    	public static int forum_user_name = 2131297531;
    	public static int fund_data_layout = 2131296727;
    	public static int fund_in_rectangle = 2131296733;
    	public static int fund_in_value = 2131296734;
    	public static int fund_label = 2131296810;
    	public static int fund_out_rectangle = 2131296735;
    	public static int fund_out_value = 2131296736;
    	public static int fund_unit = 2131296728;
    	public static int fundstream = 2131297403;
    	public static int get_check_code = 2131296406;
    	public static int goods_address = 2131296401;
    	public static int goods_check_code = 2131296405;
    	public static int goods_contact_phone = 2131296399;
    	public static int goods_count = 2131297066;
    	public static int goods_detail_address = 2131296402;
    	public static int goods_img = 2131297064;
    	public static int goods_name = 2131297065;
    	public static int goods_price = 2131297069;
    	public static int goods_receive_people = 2131296398;
    	public static int gpv_normal = 2131296459;
    	/**
    	 * gridview holds 2131296256, the lowest value in this list, and king_self_help is not the
    	 * highest. Nothing here is kept in ascending numeric order, so a lookup must not assume
    	 * sorted values.
    	 */
    	public static int gridview = 2131296256;
    	public static int group = 2131296739;
    	public static int group_title = 2131296611;
    	public static int guide_img = 2131296749;
    	public static int handle_action = 2131297490;
    	public static int handle_price = 2131296493;
    	public static int hangColumn = 2131296914;
    	public static int head = 2131297023;
    	public static int headImageView = 2131296418;
    	public static int headImg = 2131296376;
    	public static int head_arrowImageView = 2131296966;
    	public static int head_lastUpdatedTextView = 2131296969;
    	public static int head_progressBar = 2131296967;
    	public static int head_tipsTextView = 2131296968;
    	public static int header = 2131297342;
    	public static int header2 = 2131297152;
    	public static int high = 2131296885;
    	public static int high_price = 2131297298;
    	public static int high_price_tip = 2131297299;
    	public static int hint_panel = 2131296309;
    	public static int history = 2131297351;
    	public static int history_layout = 2131297350;
    	public static int hk_king = 2131296995;
    	public static int hold_count = 2131297222;
    	public static int hold_market_value = 2131297224;
    	public static int hold_notes = 2131296559;
    	public static int horizontal = 2131296305;
    	public static int hour = 2131297458;
    	public static int hy_gn = 2131297405;
    	public static int hygn_layout = 2131297404;
    	public static int id_check_layout = 2131296765;
    	public static int id_city = 2131296436;
    	public static int id_code = 2131296770;
    	public static int id_district = 2131296437;
    	public static int id_province = 2131296435;
    	public static int id_tip_icon = 2131296767;
    	public static int id_tip_layout = 2131296766;
    	public static int id_tip_text = 2131296768;
    	public static int image = 2131296740;
    	public static int image_icon = 2131297358;
    	public static int img = 2131296420;
    	public static int img1 = 2131296362;
    	public static int img2 = 2131296366;
    	public static int img3 = 2131296370;
    	public static int imgdetail = 2131296516;
    	public static int important_news_ba1 = 2131296820;
    	public static int important_news_ba2 = 2131296821;
    	public static int important_news_ba3 = 2131296822;
    	public static int important_news_icon = 2131296818;
    	public static int important_news_time = 2131296823;
    	public static int important_news_title = 2131296819;
    	public static int inLayout = 2131296419;
    	public static int inputView = 2131296737;
    	public static int input_auth_code = 2131296462;
    	public static int input_draw_money = 2131297337;
    	public static int input_password = 2131296458;
    	public static int input_result_tip = 2131297489;
    	public static int input_stock = 2131296528;
    	public static int input_stock_charge = 2131296545;
    	public static int input_stock_count = 2131296539;
    	public static int input_stock_price = 2131296542;
    	public static int input_text = 2131296353;
    	public static int intro = 2131297130;
    	public static int item = 2131297447;
    	/**
    	 * In each pair here, itemN_title is one below itemN, for example 2131296788 and
    	 * 2131296789. The gaps between pairs are filled by other entries: 2131296792 is
    	 * dividerline2 and 2131296795 is dividerline3. No ID should be computed from another by
    	 * adding an offset; read the field by name.
    	 */
    	public static int item1 = 2131296789;
    	public static int item1_title = 2131296788;
    	public static int item2 = 2131296791;
    	public static int item2_title = 2131296790;
    	public static int item3 = 2131296794;
    	public static int item3_title = 2131296793;
    	public static int item4 = 2131296797;
    	public static int item4_title = 2131296796;
    	public static int item6 = 2131296799;
    	public static int item6_title = 2131296798;
    	public static int item7 = 2131296801;
    	public static int item7_title = 2131296800;
    	public static int item8 = 2131296804;
    	public static int item8_title = 2131296803;
    	public static int item9 = 2131296807;
    	public static int item9_title = 2131296806;
    	public static int item_about = 2131297171;
    	public static int item_alter = 2131297159;
    	public static int item_attention_charge = 2131297155;
    	public static int item_bind_phone = 2131296469;
    	public static int item_bttm_line = 2131297499;
    	public static int item_change_pwd = 2131297115;
    	public static int item_clear_cache = 2131297185;
    	public static int item_comment_tip = 2131297163;
    	public static int item_contact = 2131296315;
    	public static int item_container = 2131296395;
    	public static int item_content = 2131297285;
    	public static int item_disclaimer = 2131296318;
    	public static int item_divider = 2131297448;
    	public static int item_feedback = 2131297170;
    	public static int item_finance = 2131297156;
    	public static int item_gender = 2131297123;
    	public static int item_gw = 2131296316;
    	public static int item_id_check = 2131297112;
    	public static int item_img = 2131297131;
    	public static int item_income_detail = 2131296468;
    	public static int item_income_tip = 2131297160;
    	public static int item_introduction = 2131297126;
    	public static int item_layout = 2131296497;
    	public static int item_linkwin = 2131297153;
    	public static int item_linyingbi = 2131297539;
    	public static int item_message_center = 2131297167;
    	public static int item_my_at_me = 2131297164;
    	public static int item_my_collection = 2131297166;
    	public static int item_news = 2131297158;
    	public static int item_nick_name = 2131297105;
    	public static int item_notice = 2131297157;
    	public static int item_panel = 2131297288;
    	public static int item_phone = 2131297110;
    	public static int item_place = 2131297120;
    	public static int item_portfolio = 2131297165;
    	public static int item_post_tip = 2131297162;
    	public static int item_push = 2131297180;
    	public static int item_refresh_frequence = 2131297182;
    	public static int item_service = 2131296317;
    	public static int item_shopping_mall = 2131297154;
    	public static int item_simulate_tip = 2131297161;
    	public static int item_switch_skin = 2131297184;
    	public static int item_system_setting = 2131297168;
    	public static int item_take_out = 2131296467;
    	public static int item_text = 2131296389;
    	public static int item_text_content = 2131297498;
    	public static int item_trade_pwd = 2131297118;
    	public static int item_up_down_color = 2131297183;
    	public static int item_version = 2131296319;
    	public static int item_wallent = 2131297537;
    	public static int iv_arrow = 2131296324;
    	public static int iv_arrow1 = 2131296532;
    	public static int iv_arrow2 = 2131296536;
    	public static int iv_arrow3 = 2131297114;
    	public static int iv_arrow4 = 2131297117;
    	public static int iv_arrow5 = 2131297119;
    	public static int iv_arrow6 = 2131297122;
    	public static int iv_arrow7 = 2131297125;
    	public static int iv_arrow8 = 2131297128;
    	public static int iv_detail = 2131297232;
    	public static int iv_divider = 2131297187;
    	public static int iv_drag = 2131297014;
    	public static int iv_hint = 2131296310;
    	public static int iv_icon = 2131297289;
    	public static int iv_item = 2131296913;
    	public static int iv_left = 2131296347;
    	public static int iv_left1 = 2131297465;
    	public static int iv_logo = 2131296313;
    	public static int iv_photo = 2131296431;
    	public static int iv_photo_layout = 2131297094;
    	public static int iv_refresh = 2131297172;
    	public static int iv_refresh_anim = 2131297173;
    	public static int iv_right = 2131297469;
    	public static int iv_search = 2131297470;
    	public static int iv_select = 2131297007;
    	public static int iv_set = 2131297467;
    	public static int iv_stocktype = 2131297031;
    	public static int iv_stocktype1 = 2131297032;
    	public static int iv_tip = 2131297011;
    	public static int iv_totop = 2131297013;
    	public static int iv_zoom = 2131297310;
    	public static int kLineChart = 2131296920;
    	public static int kLineDaySub = 2131296881;
    	public static int kLineSub = 2131296880;
    	public static int kcontent = 2131296916;
    	public static int king_30_ranking = 2131296868;
    	public static int king_5_ranking = 2131296867;
    	public static int king_game_help = 2131296747;
    	public static int king_group_parger = 2131296860;
    	public static int king_guideView = 2131296745;
    	public static int king_guide_ui = 2131296910;
    	public static int king_header_line = 2131296862;
    	public static int king_income_content = 2131296851;
    	public static int king_item_attention = 2131296850;
    	public static int king_item_name = 2131296849;
    	public static int king_market_a = 2131296865;
    	public static int king_market_hk = 2131296866;
    	public static int king_month_earn = 2131296870;
    	public static int king_parger = 2131296514;
    	public static int king_questions = 2131296864;
    	public static int king_reward_count = 2131296872;
    	public static int king_reward_help = 2131296748;
    	public static int king_rules = 2131296863;
    	public static int king_self_help = 2131296746;
    }
}
