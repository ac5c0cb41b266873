package com.calrerex.linkwin;

/** 资源ID索引 */
public final class LinkwinResources {

    /** 布局文件ID索引 */
    public static final class LayoutRes {
        /**
         * Every value in this class is a compile-time constant, so Java copies it into each class
         * that reads it when that class is compiled. Changing a number here has no effect on
         * callers already compiled against the old one until they are rebuilt too.
         */
        public static final int about_disclaimer_view = 0x7f030000;
        public static final int about_view = 0x7f030001;
        public static final int ad_img_layout = 0x7f030002;
        public static final int add_card_bttm_view = 0x7f030003;
        public static final int add_card_layout = 0x7f030004;
        public static final int add_feedback_layout = 0x7f030005;
        public static final int add_linkwin_ui = 0x7f030006;
        public static final int addtrade_stock_input_view = 0x7f030007;
        public static final int at_me_guba_layout = 0x7f030008;
        public static final int at_me_ui = 0x7f030009;
        public static final int at_people_ui = 0x7f03000a;
        public static final int attention_charge_ui = 0x7f03000b;
        public static final int attention_charge_window_ui = 0x7f03000c;
        public static final int attention_pay_tip_layout = 0x7f03000d;
        public static final int attention_rank_item_layout = 0x7f03000e;
        public static final int attention_rank_layout = 0x7f03000f;
        public static final int base_dialog_view = 0x7f030010;
        public static final int base_loading = 0x7f030011;
        public static final int bottom_item_textview = 0x7f030012;
        public static final int bottom_popupwindow_recharge_ui = 0x7f030013;
        public static final int bottom_popupwindow_ui = 0x7f030014;
        public static final int bttm_select_item = 0x7f030015;
        public static final int buy_confirm_ui = 0x7f030016;
        public static final int buy_num_input_layout = 0x7f030017;
        public static final int buy_sell_input_layout = 0x7f030018;
        public static final int certificate_ui = 0x7f030019;
        public static final int change_personal_introduce = 0x7f03001a;
        public static final int chart = 0x7f03001b;
        public static final int chat_img_in_layout = 0x7f03001c;
        public static final int chat_img_out_layout = 0x7f03001d;
        public static final int chat_stock_in_layout = 0x7f03001e;
        public static final int chat_stock_out_layout = 0x7f03001f;
        public static final int chat_text_in_layout = 0x7f030020;
        public static final int chat_text_out_layout = 0x7f030021;
        /**
         * choic_bank_layout (0x0022) and choice_bank_layout (0x0023) are two separate layouts with
         * different values. Swapping one name for the other inflates the other layout.
         */
        public static final int choic_bank_layout = 0x7f030022;
        public static final int choice_bank_layout = 0x7f030023;
        public static final int choice_card_item_layout = 0x7f030024;
        public static final int choice_card_layout = 0x7f030025;
        public static final int city_selector_layout = 0x7f030026;
        public static final int collection_view = 0x7f030027;
        public static final int comment_child_layout = 0x7f030028;
        public static final int comment_group_layout = 0x7f030029;
        public static final int comment_set_activity = 0x7f03002a;
        public static final int common_dialog4_view = 0x7f03002b;
        public static final int common_dialog_bind_phone = 0x7f03002c;
        public static final int common_dialog_entrust_view = 0x7f03002d;
        public static final int common_dialog_initdata_view = 0x7f03002e;
        public static final int common_dialog_view = 0x7f03002f;
        public static final int common_dialog_view2 = 0x7f030030;
        public static final int common_dialog_view3 = 0x7f030031;
        public static final int confirm_psswd_layout = 0x7f030032;
        public static final int crash_layout = 0x7f030033;
        /**
         * The double underscore is part of the name. Any lookup by name must use
         * crop__activity_crop exactly as written.
         */
        public static final int crop__activity_crop = 0x7f030034;
        public static final int current_finance_product_finished = 0x7f030035;
        public static final int current_finance_product_ing = 0x7f030036;
        public static final int delete_img_layout = 0x7f030037;
        public static final int dialog_bottom_select = 0x7f030038;
        public static final int discuss_window_layout = 0x7f030039;
        public static final int divider = 0x7f03003a;
        public static final int draw_money_layout = 0x7f03003b;
        public static final int draw_money_notes_item = 0x7f03003c;
        public static final int dynamic_finance_activity = 0x7f03003d;
        public static final int dynamic_set_layout = 0x7f03003e;
        public static final int edit_layout = 0x7f03003f;
        public static final int empty_layout = 0x7f030040;
        public static final int face_icon_layout = 0x7f030041;
        public static final int face_item = 0x7f030042;
        public static final int feedback_detail_layout = 0x7f030043;
        public static final int feedback_item_layout = 0x7f030044;
        public static final int feedback_layout = 0x7f030045;
        /**
         * feeedback_item_layout (0x0046) is a separate layout from feedback_item_layout (0x0044).
         * The two values are not interchangeable.
         */
        public static final int feeedback_item_layout = 0x7f030046;
        public static final int finance_add_trade_ui = 0x7f030047;
        public static final int finance_buy_bttm_layout = 0x7f030048;
        public static final int finance_comment_activity = 0x7f030049;
        public static final int finance_detail_tab = 0x7f03004a;
        public static final int finance_item_layout = 0x7f03004b;
        public static final int finance_item_view = 0x7f03004c;
        public static final int finance_main_child_layout = 0x7f03004d;
        public static final int finance_main_group_layout = 0x7f03004e;
        public static final int finance_main_head_view = 0x7f03004f;
        public static final int finance_main_layout = 0x7f030050;
        public static final int finance_master_bttm = 0x7f030051;
        public static final int finance_master_guide_layout = 0x7f030052;
        public static final int finance_notes_child_item = 0x7f030053;
        public static final int finance_notes_group_item = 0x7f030054;
        public static final int finance_pay_dialog_ui = 0x7f030055;
        public static final int finance_product_detail_header = 0x7f030056;
        public static final int finance_product_detail_ui = 0x7f030057;
        public static final int finance_product_finished_win = 0x7f030058;
        public static final int finance_view_layout = 0x7f030059;
        /**
         * finance_view_layout, finance_view_layout1 and finance_view_layout2 take the consecutive
         * values 0x0059, 0x005a and 0x005b. The suffix is part of each name and is not an index
         * that the code adds.
         */
        public static final int finance_view_layout1 = 0x7f03005a;
        public static final int finance_view_layout2 = 0x7f03005b;
        public static final int focus_bottom_view_layout = 0x7f03005c;
        public static final int focus_img_layout_item = 0x7f03005d;
        public static final int focus_item_view = 0x7f03005e;
        public static final int focus_ranking_item = 0x7f03005f;
        public static final int focus_ranking_view = 0x7f030060;
        public static final int follow_launch_add_stock_view = 0x7f030061;
        public static final int follow_stock_list_item = 0x7f030062;
        public static final int forum1_view = 0x7f030063;
        public static final int forum_add_comment_layout = 0x7f030064;
        public static final int forum_article_img = 0x7f030065;
        public static final int forum_article_item = 0x7f030066;
        public static final int forum_article_layout = 0x7f030067;
        public static final int forum_detail_bottom_layout = 0x7f030068;
        public static final int forum_detail_layout = 0x7f030069;
        public static final int forum_detil_head_layout = 0x7f03006a;
        public static final int forum_discuss_layout = 0x7f03006b;
        public static final int forum_layout_view = 0x7f03006c;
        public static final int fund_stream = 0x7f03006d;
        public static final int gridpasswordview = 0x7f03006e;
        public static final int group = 0x7f03006f;
        public static final int guide_finance_layout = 0x7f030070;
        public static final int guide_king_layout = 0x7f030071;
        public static final int guide_layout = 0x7f030072;
        public static final int guide_mystock_layout = 0x7f030073;
        public static final int guide_ui = 0x7f030074;
        public static final int history_deal_item = 0x7f030075;
        public static final int history_footer = 0x7f030076;
        public static final int hot_aks_item_layout = 0x7f030077;
        public static final int hot_ask_layout = 0x7f030078;
        public static final int id_check_ui = 0x7f030079;
        public static final int image_show_layout = 0x7f03007a;
        public static final int imitate_stock_header = 0x7f03007b;
        public static final int imitate_trade_detail = 0x7f03007c;
        public static final int imitate_trade_detail_header = 0x7f03007d;
        public static final int imitate_trade_detail_header2 = 0x7f03007e;
        public static final int imitate_trade_property = 0x7f03007f;
        public static final int important_news_item_layout = 0x7f030080;
        public static final int important_news_layout = 0x7f030081;
        public static final int income_detail_item_layout = 0x7f030082;
        public static final int income_detail_layout = 0x7f030083;
        public static final int index_detail_layout = 0x7f030084;
        public static final int index_head_layout = 0x7f030085;
        public static final int input_layout = 0x7f030086;
        public static final int king_adpter_item_view = 0x7f030087;
        public static final int king_group_view = 0x7f030088;
        public static final int king_header = 0x7f030089;
        public static final int king_item_layout = 0x7f03008a;
        public static final int king_new_fragment_ui = 0x7f03008b;
        public static final int king_switch_window_ui = 0x7f03008c;
        public static final int king_top_swtich = 0x7f03008d;
        public static final int kline = 0x7f03008e;
        public static final int kline_day_sub = 0x7f03008f;
        public static final int kline_kline_layout = 0x7f030090;
        public static final int kline_min_sub = 0x7f030091;
        /**
         * Each plain and numbered pair below, such as kline_singleline_layout and
         * kline_singleline_layout1, gets adjacent values, 0x0092 and 0x0093 here. They stay two
         * distinct layouts.
         */
        public static final int kline_singleline_layout = 0x7f030092;
        public static final int kline_singleline_layout1 = 0x7f030093;
        public static final int kline_time5line_layout = 0x7f030094;
        public static final int kline_time5line_layout1 = 0x7f030095;
        public static final int kline_timeline_layout = 0x7f030096;
        public static final int kline_timeline_layout1 = 0x7f030097;
        public static final int kline_title = 0x7f030098;
        public static final int kline_view_layout = 0x7f030099;
        public static final int linkwin_money_ui = 0x7f03009a;
        public static final int linkwin_trade_detail_ui = 0x7f03009b;
        public static final int load_error_tip = 0x7f03009c;
        public static final int load_more_footview = 0x7f03009d;
        public static final int main_tab_item = 0x7f03009e;
        public static final int main_view = 0x7f03009f;
        public static final int market_bottom_tab_item = 0x7f0300a0;
        public static final int market_detail_title = 0x7f0300a1;
        public static final int market_index_layout = 0x7f0300a2;
        public static final int market_main_data_layout = 0x7f0300a3;
        public static final int market_main_index_layout = 0x7f0300a4;
        public static final int market_remind_title = 0x7f0300a5;
        public static final int market_remind_view = 0x7f0300a6;
        public static final int master_finance_item = 0x7f0300a7;
        public static final int message_alter_layout = 0x7f0300a8;
        public static final int message_center_item = 0x7f0300a9;
        public static final int message_center_ui = 0x7f0300aa;
        public static final int message_layout = 0x7f0300ab;
        public static final int messagehead = 0x7f0300ac;
        public static final int my_attention_item = 0x7f0300ad;
        public static final int my_attention_ui = 0x7f0300ae;
        public static final int my_comment_ui = 0x7f0300af;
        public static final int my_comment_view = 0x7f0300b0;
        public static final int my_finance_head_layout = 0x7f0300b1;
        public static final int my_finance_main_view = 0x7f0300b2;
        public static final int my_finance_ui = 0x7f0300b3;
        public static final int my_imitate_trade = 0x7f0300b4;
        public static final int my_imitate_trade_footer = 0x7f0300b5;
        public static final int my_imitate_trade_popupwindow = 0x7f0300b6;
        public static final int my_main_article_container = 0x7f0300b7;
        public static final int my_main_article_view = 0x7f0300b8;
        /**
         * my_ordinary_finance_uimy_finance_ui (0x00b9) has its own value, apart from my_finance_ui
         * (0x00b3). Each one inflates only its own layout.
         */
        public static final int my_ordinary_finance_uimy_finance_ui = 0x7f0300b9;
        public static final int my_post_more_layout = 0x7f0300ba;
        public static final int my_question_item_layout = 0x7f0300bb;
        public static final int my_question_layout = 0x7f0300bc;
        public static final int myfinance_info_layout = 0x7f0300bd;
        public static final int myfinance_item_layout = 0x7f0300be;
        public static final int myimitate_trade_header = 0x7f0300bf;
        public static final int myimitate_trade_section = 0x7f0300c0;
        public static final int mystock_select_view = 0x7f0300c1;
        public static final int mystocks_edit_head = 0x7f0300c2;
        public static final int mystocks_edit_item = 0x7f0300c3;
        public static final int mystocks_edit_view = 0x7f0300c4;
        public static final int mystocks_header = 0x7f0300c5;
        public static final int mystocks_list_item = 0x7f0300c6;
        public static final int mystocks_list_view = 0x7f0300c7;
        public static final int mystocks_search_item = 0x7f0300c8;
        public static final int mystocks_search_view = 0x7f0300c9;
        public static final int mystocks_stock = 0x7f0300ca;
        public static final int new_version_dialog = 0x7f0300cb;
        public static final int nodata_view = 0x7f0300cc;
        public static final int normal_finance_item = 0x7f0300cd;
        public static final int option_board_layout = 0x7f0300ce;
        public static final int option_bottom_layout = 0x7f0300cf;
        public static final int option_data_adpter_layout = 0x7f0300d0;
        public static final int option_group_view = 0x7f0300d1;
        public static final int option_head_layout = 0x7f0300d2;
        public static final int option_tab_fragement_layout = 0x7f0300d3;
        public static final int option_tab_layout = 0x7f0300d4;
        public static final int option_tradeboard_adapter_view = 0x7f0300d5;
        public static final int option_view = 0x7f0300d6;
        public static final int order_detail_ui = 0x7f0300d7;
        public static final int order_instruction_ui = 0x7f0300d8;
        public static final int order_item_ui = 0x7f0300d9;
        public static final int order_list_item = 0x7f0300da;
        public static final int order_list_ui = 0x7f0300db;
        public static final int orderlist_item_layout = 0x7f0300dc;
        public static final int pay_ui = 0x7f0300dd;
        public static final int pdf_layout = 0x7f0300de;
        public static final int pernal_tab_layout = 0x7f0300df;
        public static final int personal_center_header = 0x7f0300e0;
        public static final int personal_center_header_logined = 0x7f0300e1;
        public static final int personal_center_header_unlogin = 0x7f0300e2;
        public static final int personal_change_pwd_view = 0x7f0300e3;
        public static final int personal_detail_view = 0x7f0300e4;
        public static final int personal_intro_ui = 0x7f0300e5;
        public static final int personal_item = 0x7f0300e6;
        public static final int personal_login_view = 0x7f0300e7;
        public static final int personal_main_page = 0x7f0300e8;
        public static final int personal_main_page_header = 0x7f0300e9;
        public static final int personal_menu = 0x7f0300ea;
        public static final int personal_page_title = 0x7f0300eb;
        public static final int personal_profile_view = 0x7f0300ec;
        public static final int personal_register_view = 0x7f0300ed;
        public static final int personal_retrieve_pwd_step1_view = 0x7f0300ee;
        public static final int personal_retrieve_pwd_step2_view = 0x7f0300ef;
        public static final int personal_retrieve_pwd_step3_view = 0x7f0300f0;
        public static final int personal_retrieve_pwd_view = 0x7f0300f1;
        public static final int personal_setting_system = 0x7f0300f2;
        public static final int personal_setting_up_down_color = 0x7f0300f3;
        public static final int personal_view = 0x7f0300f4;
        public static final int port_detail_stock_info = 0x7f0300f5;
        public static final int portfolio_detail_edit_view = 0x7f0300f6;
        public static final int portfolio_detail_list_item = 0x7f0300f7;
        public static final int portfolio_detail_tab_item = 0x7f0300f8;
        public static final int portfolio_detail_view = 0x7f0300f9;
        public static final int portfolio_edit_head = 0x7f0300fa;
        public static final int portfolio_edit_item = 0x7f0300fb;
        public static final int portfolio_edit_view = 0x7f0300fc;
        public static final int portfolio_list_head = 0x7f0300fd;
        public static final int portfolio_list_item = 0x7f0300fe;
        public static final int portfolio_list_view = 0x7f0300ff;
        public static final int position_detail = 0x7f030100;
        public static final int position_item = 0x7f030101;
        public static final int post_more_item_layout = 0x7f030102;
        public static final int post_more_layout = 0x7f030103;
        public static final int preference_item = 0x7f030104;
        public static final int price_input_layout = 0x7f030105;
        public static final int price_tip_layout = 0x7f030106;
        public static final int private_message_item = 0x7f030107;
        public static final int private_message_ui = 0x7f030108;
        public static final int product_detail_ui = 0x7f030109;
        public static final int progress_layout = 0x7f03010a;
        public static final int pswd_parent_view = 0x7f03010b;
        /**
         * The horizontal and vertical pull-to-refresh headers have separate values, 0x010c and
         * 0x010d. A header must be inflated with the constant for the direction it is used in.
         */
        public static final int pull_to_refresh_header_horizontal = 0x7f03010c;
        public static final int pull_to_refresh_header_vertical = 0x7f03010d;
        public static final int pull_to_right_head = 0x7f03010e;
        public static final int pull_zoom_view = 0x7f03010f;
        public static final int pupup_item_layout = 0x7f030110;
        public static final int pupup_main_layout = 0x7f030111;
        public static final int rate_view = 0x7f030112;
        public static final int refresh_frequency_layout = 0x7f030113;
        public static final int register_award_text = 0x7f030114;
        public static final int reward_bottom_layout = 0x7f030115;
        /**
         * reward_money_fragment1 and reward_money_fragmet2 are spelled differently. Code that
         * builds these names from a shared stem plus a number would miss the second one, so each
         * must be referenced by its own constant.
         */
        public static final int reward_money_fragment1 = 0x7f030116;
        public static final int reward_money_fragmet2 = 0x7f030117;
        public static final int reward_money_ui = 0x7f030118;
        public static final int search_forum_layout = 0x7f030119;
        public static final int search_info_bttm = 0x7f03011a;
        public static final int search_view = 0x7f03011b;
        public static final int search_view1 = 0x7f03011c;
        public static final int select_attention_item = 0x7f03011d;
        public static final int select_stock_item = 0x7f03011e;
        public static final int serch_tab_layout = 0x7f03011f;
        public static final int set_ok_layout = 0x7f030120;
        public static final int share_item_layout = 0x7f030121;
        public static final int share_ui = 0x7f030122;
        public static final int shopping_mall_ui = 0x7f030123;
        public static final int sort_head_item = 0x7f030124;
        public static final int sort_head_item_right = 0x7f030125;
        public static final int sort_head_name = 0x7f030126;
        public static final int start_finance_ui = 0x7f030127;
        public static final int stock_buy_view_layout = 0x7f030128;
        public static final int stock_data_title = 0x7f030129;
        public static final int stock_detail_hearder = 0x7f03012a;
        public static final int stock_detail_layout = 0x7f03012b;
        public static final int stock_detail_page_ui = 0x7f03012c;
        public static final int stock_detail_trade = 0x7f03012d;
        public static final int stock_king_activities = 0x7f03012e;
        public static final int stock_no_data_tip = 0x7f03012f;
        public static final int stock_ranking_layout = 0x7f030130;
        public static final int stock_select_item_layout = 0x7f030131;
        public static final int stock_select_layout = 0x7f030132;
        /**
         * stockholders_item1, stockholders_item11, stockholders_item2 and stockholders_item22 run
         * from 0x0133 to 0x0136 in string order, not numeric order. Item11 therefore comes before
         * item2.
         */
        public static final int stockholders_item1 = 0x7f030133;
        public static final int stockholders_item11 = 0x7f030134;
        public static final int stockholders_item2 = 0x7f030135;
        public static final int stockholders_item22 = 0x7f030136;
        public static final int stockholders_number = 0x7f030137;
        public static final int support_anim_layout = 0x7f030138;
        public static final int switch_date_view = 0x7f030139;
        public static final int ta_stocks_view = 0x7f03013a;
        public static final int tab_item_ex = 0x7f03013b;
        public static final int tab_item_remind = 0x7f03013c;
        public static final int tab_kline_layout = 0x7f03013d;
        public static final int take_out_list = 0x7f03013e;
        public static final int test_fragment = 0x7f03013f;
        public static final int test_layout = 0x7f030140;
        public static final int text_fill_item_layout = 0x7f030141;
        public static final int text_fill_tab_layout = 0x7f030142;
        public static final int text_underline_tab_layout = 0x7f030143;
        public static final int textview = 0x7f030144;
        public static final int time_select_ui = 0x7f030145;
        public static final int title_bar = 0x7f030146;
        public static final int trade_board_detail_layout = 0x7f030147;
        public static final int trade_board_layout = 0x7f030148;
        public static final int trade_buy5_sell5_item = 0x7f030149;
        public static final int trade_buy5_sell5_layout = 0x7f03014a;
        public static final int trade_password_layout = 0x7f03014b;
        public static final int trade_pswd_layout = 0x7f03014c;
        public static final int trade_pswd_list_layout = 0x7f03014d;
        public static final int transport_window_layout = 0x7f03014e;
        public static final int turnover_profit_view = 0x7f03014f;
        public static final int underline_item_layout = 0x7f030150;
        public static final int user_history_layout = 0x7f030151;
        public static final int user_info_title = 0x7f030152;
        public static final int volume_and_chg = 0x7f030153;
        public static final int wallet_layout = 0x7f030154;
        public static final int welcome_layout = 0x7f030155;
        public static final int wrapper_view = 0x7f030156;
    }

    /** View ID索引 */
    public static final class Id {
        /**
         * View IDs share the upper half 0x7f09 but are neither in name order nor contiguous. For
         * example, always is 0x0006, both is 0x000e and bottom is 0x002d. A value cannot be
         * inferred from the entries around it, so each one must be read from its own constant.
         */
        public static final int ChasingDots = 0x7f090021;
        public static final int Circle = 0x7f090022;
        public static final int CubeGrid = 0x7f090023;
        public static final int DoubleBounce = 0x7f090024;
        public static final int FadingCircle = 0x7f090025;
        public static final int FoldingCube = 0x7f090026;
        /**
         * KLineTitle and KLine_Content sort among the capitalised names, but their values 0x026e
         * and 0x0272 lie far outside the 0x0021 to 0x002c run around them.
         */
        public static final int KLineTitle = 0x7f09026e;
        public static final int KLine_Content = 0x7f090272;
        public static final int Pulse = 0x7f090027;
        public static final int RotatingCircle = 0x7f090028;
        public static final int RotatingPlane = 0x7f090029;
        public static final int ThreeBounce = 0x7f09002a;
        public static final int WanderingCubes = 0x7f09002b;
        public static final int Wave = 0x7f09002c;
        public static final int a_container = 0x7f090480;
        public static final int a_king = 0x7f0902e2;
        public static final int about_tip = 0x7f090040;
        public static final int ad_img = 0x7f090148;
        public static final int ad_layout = 0x7f090147;
        public static final int ad_main_view = 0x7f090164;
        public static final int add = 0x7f09012a;
        public static final int addPortfolio = 0x7f0903cd;
        public static final int add_card = 0x7f0900b2;
        public static final int add_comment = 0x7f0900eb;
        public static final int add_comment_icon = 0x7f0900e5;
        public static final int add_comment_item = 0x7f09016e;
        public static final int add_layout = 0x7f090064;
        /**
         * add_layout1 to add_layout6 are not evenly spaced: 0x010f, 0x0112, 0x0116, 0x011a,
         * 0x011d, 0x0120. No offset from add_layout1 reaches the others, so each one needs its own
         * constant.
         */
        public static final int add_layout1 = 0x7f09010f;
        public static final int add_layout2 = 0x7f090112;
        public static final int add_layout3 = 0x7f090116;
        public static final int add_layout4 = 0x7f09011a;
        public static final int add_layout5 = 0x7f09011d;
        public static final int add_layout6 = 0x7f090120;
        public static final int add_panel = 0x7f09007b;
        public static final int add_trade_icon = 0x7f090174;
        public static final int add_trade_item = 0x7f090173;
        public static final int addbank_icon = 0x7f090043;
        public static final int added = 0x7f0901b1;
        public static final int address1 = 0x7f090326;
        public static final int address2 = 0x7f090327;
        public static final int address_layout = 0x7f090323;
        public static final int all_can_comment_layout = 0x7f0900c1;
        /**
         * always and both are view IDs like any other entry here. The same int comes back in every
         * layout that uses the name, so a view found by one of them is only unique within the view
         * tree that is searched.
         */
        public static final int always = 0x7f090006;
        public static final int anim_1 = 0x7f0904a5;
        public static final int area_lable = 0x7f090090;
        public static final int arrow = 0x7f09043b;
        public static final int article_content = 0x7f0901c4;
        public static final int attention = 0x7f09037c;
        public static final int attention_icon = 0x7f0902ca;
        public static final int attention_lable = 0x7f09037e;
        public static final int attention_number = 0x7f09037d;
        public static final int available_draw_money = 0x7f090231;
        public static final int available_draw_money_layout = 0x7f090230;
        public static final int available_money = 0x7f09022e;
        public static final int average_month_deal = 0x7f0903ed;
        public static final int average_month_deal_title = 0x7f0903ec;
        public static final int average_month_earn = 0x7f0900de;
        public static final int average_month_profit = 0x7f0903dc;
        public static final int average_month_profit_title = 0x7f0903db;
        public static final int average_month_ranking = 0x7f0903e5;
        public static final int average_month_ranking_title = 0x7f0903e4;
        public static final int average_position = 0x7f0903ea;
        public static final int average_position_title = 0x7f0903e9;
        public static final int average_price = 0x7f0903cb;
        public static final int avg_price = 0x7f090281;
        public static final int back_to_mall = 0x7f090333;
        public static final int back_to_post = 0x7f0901d5;
        public static final int background_img = 0x7f0903a7;
        public static final int balance = 0x7f09012b;
        public static final int balance_pay = 0x7f090087;
        public static final int balance_pay_layout = 0x7f090086;
        public static final int bank_icon = 0x7f090335;
        public static final int bank_name = 0x7f090048;
        public static final int both = 0x7f09000e;
        public static final int bottom = 0x7f09002d;
        public static final int bottom_bar = 0x7f0901bc;
        public static final int bottom_content = 0x7f0901a4;
        public static final int bottom_divider = 0x7f0903f3;
        public static final int bottom_divider_line = 0x7f090122;
        public static final int bottom_img = 0x7f090459;
        public static final int bottom_layout = 0x7f0900d7;
        public static final int bottom_line1 = 0x7f090183;
        public static final int bottom_panel = 0x7f090123;
        public static final int bottom_panel1 = 0x7f09020c;
        public static final int bottom_panel2 = 0x7f090211;
        public static final int btnCancel = 0x7f09026d;
        public static final int bttm_bar = 0x7f090105;
        public static final int bttm_divider = 0x7f090145;
        public static final int bttm_diviver = 0x7f0901ad;
        public static final int bttm_view = 0x7f090249;
        /**
         * button1 and button2 are 0x04aa and 0x04ab. As with every view ID, finding them depends
         * on the layout that declares them being the one searched.
         */
        public static final int button1 = 0x7f0904aa;
        public static final int button2 = 0x7f0904ab;
        /**
         * buy_1 to buy_5 are consecutive here, 0x04cb to 0x04cf, so buy_1 + 4 equals buy_5. That
         * holds only while the five names keep adjacent values in the resource table.
         */
        public static final int buy_1 = 0x7f0904cb;
        public static final int buy_2 = 0x7f0904cc;
        public static final int buy_3 = 0x7f0904cd;
        public static final int buy_4 = 0x7f0904ce;
        public static final int buy_5 = 0x7f0904cf;
        public static final int buy_can_comment_layout = 0x7f0900bf;
        public static final int buy_input = 0x7f090055;
        public static final int buy_layout = 0x7f090182;
        public static final int buy_money = 0x7f0902dd;
        public static final int buy_notes = 0x7f090130;
        public static final int buy_num_input = 0x7f090099;
        public static final int buy_percent = 0x7f0902de;
        public static final int buy_product_layout = 0x7f090176;
        public static final int buy_scores_divider = 0x7f0902d2;
        public static final int buy_stock = 0x7f0902d0;
        public static final int buy_stock_icon = 0x7f0902d1;
        public static final int buy_user_bttm = 0x7f09019d;
        public static final int cancel = 0x7f09008a;
        public static final int cancel_message_tip = 0x7f0900f9;
        public static final int cancel_order = 0x7f09032c;
        public static final int card_flag = 0x7f0900b1;
        public static final int card_num = 0x7f090049;
    }
}
