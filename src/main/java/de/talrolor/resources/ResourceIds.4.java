package de.talrolor.resources;

/**
 * Holder for integer ids, grouped by kind into nested classes. Every field is public, static and
 * not final, so any code can reassign one at runtime and every reader sees the new value. Because
 * none is a compile-time constant, callers read them at run time, and they cannot be used as
 * switch case labels.
 */
public final class ResourceIds {

    /**
     * The values here form one unbroken run. Each entry is exactly one more than the entry before
     * it, starting at 0x7f030000. The run follows the ASCII order of the field names, in which
     * digits and underscores sort before lowercase letters. Adding or renaming an entry in the
     * middle shifts every later value by one if the run is kept. Any value stored outside this
     * class would then point at a different entry.
     */
    public static final class LayoutIds {

        /**
         * This is offset zero of the run. An entry's offset is its value minus 0x7f030000, so
         * 0x7f03000a is offset 10.
         */
        public static int about_disclaimer_view    = 0x7f030000;
        public static int about_view               = 0x7f030001;
        public static int ad_img_layout            = 0x7f030002;
        public static int add_card_bttm_view       = 0x7f030003;
        public static int add_card_layout          = 0x7f030004;
        public static int add_feedback_layout      = 0x7f030005;
        public static int add_linkwin_ui           = 0x7f030006;
        public static int addtrade_stock_input_view = 0x7f030007;
        public static int at_me_guba_layout        = 0x7f030008;
        public static int at_me_ui                 = 0x7f030009;
        public static int at_people_ui             = 0x7f03000a;
        public static int attention_charge_ui      = 0x7f03000b;
        public static int attention_charge_window_ui = 0x7f03000c;
        public static int attention_pay_tip_layout = 0x7f03000d;
        public static int attention_rank_item_layout = 0x7f03000e;
        public static int attention_rank_layout    = 0x7f03000f;
        public static int base_dialog_view         = 0x7f030010;
        public static int base_loading             = 0x7f030011;
        public static int bottom_item_textview     = 0x7f030012;
        public static int bottom_popupwindow_recharge_ui = 0x7f030013;
        public static int bottom_popupwindow_ui    = 0x7f030014;
        public static int bttm_select_item         = 0x7f030015;
        public static int buy_confirm_ui           = 0x7f030016;
        public static int buy_num_input_layout     = 0x7f030017;
        public static int buy_sell_input_layout    = 0x7f030018;
        public static int certificate_ui           = 0x7f030019;
        public static int change_personal_introduce = 0x7f03001a;
        public static int chart                    = 0x7f03001b;
        public static int chat_img_in_layout       = 0x7f03001c;
        public static int chat_img_out_layout      = 0x7f03001d;
        public static int chat_stock_in_layout     = 0x7f03001e;
        public static int chat_stock_out_layout    = 0x7f03001f;
        public static int chat_text_in_layout      = 0x7f030020;
        public static int chat_text_out_layout     = 0x7f030021;
        /**
         * choic_bank_layout and choice_bank_layout are separate fields with separate values, 0x22
         * and 0x23 past the base. Code that refers to either must use the exact name it wants.
         */
        public static int choic_bank_layout        = 0x7f030022;
        public static int choice_bank_layout       = 0x7f030023;
        public static int choice_card_item_layout  = 0x7f030024;
        public static int choice_card_layout       = 0x7f030025;
        public static int city_selector_layout     = 0x7f030026;
        public static int collection_view          = 0x7f030027;
        public static int comment_child_layout     = 0x7f030028;
        public static int comment_group_layout     = 0x7f030029;
        public static int comment_set_activity     = 0x7f03002a;
        public static int common_dialog4_view      = 0x7f03002b;
        public static int common_dialog_bind_phone = 0x7f03002c;
        public static int common_dialog_entrust_view = 0x7f03002d;
        public static int common_dialog_initdata_view = 0x7f03002e;
        public static int common_dialog_view       = 0x7f03002f;
        public static int common_dialog_view2      = 0x7f030030;
        public static int common_dialog_view3      = 0x7f030031;
        public static int confirm_psswd_layout     = 0x7f030032;
        public static int crash_layout             = 0x7f030033;
        public static int crop__activity_crop      = 0x7f030034;
        public static int current_finance_product_finished = 0x7f030035;
        public static int current_finance_product_ing = 0x7f030036;
        public static int delete_img_layout        = 0x7f030037;
        public static int dialog_bottom_select     = 0x7f030038;
        public static int discuss_window_layout    = 0x7f030039;
        public static int divider                  = 0x7f03003a;
        public static int draw_money_layout        = 0x7f03003b;
        public static int draw_money_notes_item    = 0x7f03003c;
        public static int dynamic_finance_activity = 0x7f03003d;
        public static int dynamic_set_layout       = 0x7f03003e;
        public static int edit_layout              = 0x7f03003f;
        public static int empty_layout             = 0x7f030040;
        public static int face_icon_layout         = 0x7f030041;
        public static int face_item                = 0x7f030042;
        public static int feedback_detail_layout   = 0x7f030043;
        public static int feedback_item_layout     = 0x7f030044;
        /**
         * In ASCII order "feeedback" sorts after "feedback_" because its fourth letter is 'e'
         * rather than 'd'. That is why feeedback_item_layout takes the value right after
         * feedback_layout.
         */
        public static int feedback_layout              = 0x7f030045;
        public static int feeedback_item_layout        = 0x7f030046;
        public static int finance_add_trade_ui         = 0x7f030047;
        public static int finance_buy_bttm_layout      = 0x7f030048;
        public static int finance_comment_activity     = 0x7f030049;
        public static int finance_detail_tab           = 0x7f03004a;
        public static int finance_item_layout          = 0x7f03004b;
        public static int finance_item_view            = 0x7f03004c;
        public static int finance_main_child_layout    = 0x7f03004d;
        public static int finance_main_group_layout    = 0x7f03004e;
        public static int finance_main_head_view       = 0x7f03004f;
        public static int finance_main_layout          = 0x7f030050;
        public static int finance_master_bttm          = 0x7f030051;
        public static int finance_master_guide_layout  = 0x7f030052;
        public static int finance_notes_child_item     = 0x7f030053;
        public static int finance_notes_group_item     = 0x7f030054;
        public static int finance_pay_dialog_ui        = 0x7f030055;
        public static int finance_product_detail_header = 0x7f030056;
        public static int finance_product_detail_ui    = 0x7f030057;
        public static int finance_product_finished_win = 0x7f030058;
        public static int finance_view_layout          = 0x7f030059;
        public static int finance_view_layout1         = 0x7f03005a;
        public static int finance_view_layout2         = 0x7f03005b;
        public static int focus_bottom_view_layout     = 0x7f03005c;
        public static int focus_img_layout_item        = 0x7f03005d;
        public static int focus_item_view              = 0x7f03005e;
        public static int focus_ranking_item           = 0x7f03005f;
        public static int focus_ranking_view           = 0x7f030060;
        public static int follow_launch_add_stock_view = 0x7f030061;
        public static int follow_stock_list_item   = 0x7f030062;
        /**
         * forum1_view comes before forum_add_comment_layout because '1' sorts before '_' in ASCII,
         * so it takes 0x63 and the forum_ entries start at 0x64.
         */
        public static int forum1_view             = 0x7f030063;
        public static int forum_add_comment_layout = 0x7f030064;
        public static int forum_article_img        = 0x7f030065;
        public static int forum_article_item       = 0x7f030066;
        public static int forum_article_layout     = 0x7f030067;
        public static int forum_detail_bottom_layout = 0x7f030068;
        public static int forum_detail_layout       = 0x7f030069;
        public static int forum_detil_head_layout   = 0x7f03006a;
        public static int forum_discuss_layout      = 0x7f03006b;
        public static int forum_layout_view         = 0x7f03006c;
        public static int fund_stream               = 0x7f03006d;
        public static int gridpasswordview          = 0x7f03006e;
        public static int group                     = 0x7f03006f;
        public static int guide_finance_layout      = 0x7f030070;
        public static int guide_king_layout         = 0x7f030071;
        public static int guide_layout              = 0x7f030072;
        public static int guide_mystock_layout      = 0x7f030073;
        public static int guide_ui                  = 0x7f030074;
        public static int history_deal_item         = 0x7f030075;
        public static int history_footer            = 0x7f030076;
        public static int hot_aks_item_layout       = 0x7f030077;
        public static int hot_ask_layout            = 0x7f030078;
        public static int id_check_ui               = 0x7f030079;
        public static int image_show_layout         = 0x7f03007a;
        public static int imitate_stock_header      = 0x7f03007b;
        public static int imitate_trade_detail      = 0x7f03007c;
        public static int imitate_trade_detail_header = 0x7f03007d;
        public static int imitate_trade_detail_header2 = 0x7f03007e;
        public static int imitate_trade_property    = 0x7f03007f;
        public static int important_news_item_layout = 0x7f030080;
        public static int important_news_layout     = 0x7f030081;
        public static int income_detail_item_layout = 0x7f030082;
        public static int income_detail_layout      = 0x7f030083;
        public static int index_detail_layout       = 0x7f030084;
        public static int index_head_layout         = 0x7f030085;
        public static int input_layout              = 0x7f030086;
        public static int king_adpter_item_view     = 0x7f030087;
        public static int king_group_view           = 0x7f030088;
        public static int king_header               = 0x7f030089;
        public static int king_item_layout          = 0x7f03008a;
        public static int king_new_fragment_ui      = 0x7f03008b;
        public static int king_switch_window_ui     = 0x7f03008c;
        public static int king_top_swtich           = 0x7f03008d;
        /**
         * kline precedes kline_day_sub because a name that is a prefix of another sorts first. The
         * same holds for search_view before search_view1 and finance_view_layout before
         * finance_view_layout1.
         */
        public static int kline                     = 0x7f03008e;
        public static int kline_day_sub             = 0x7f03008f;
        public static int kline_kline_layout        = 0x7f030090;
        public static int kline_min_sub             = 0x7f030091;
        public static int kline_singleline_layout   = 0x7f030092;
        public static int kline_singleline_layout1  = 0x7f030093;
        public static int kline_time5line_layout    = 0x7f030094;
        public static int kline_time5line_layout1   = 0x7f030095;
        public static int kline_timeline_layout     = 0x7f030096;
        public static int kline_timeline_layout1    = 0x7f030097;
        public static int kline_title               = 0x7f030098;
        public static int kline_view_layout         = 0x7f030099;
        public static int linkwin_money_ui          = 0x7f03009a;
        public static int linkwin_trade_detail_ui   = 0x7f03009b;
        public static int load_error_tip            = 0x7f03009c;
        public static int load_more_footview        = 0x7f03009d;
        public static int main_tab_item             = 0x7f03009e;
        public static int main_view                 = 0x7f03009f;
        public static int market_bottom_tab_item    = 0x7f0300a0;
        public static int market_detail_title       = 0x7f0300a1;
        public static int market_index_layout       = 0x7f0300a2;
        public static int market_main_data_layout   = 0x7f0300a3;
        public static int market_main_index_layout  = 0x7f0300a4;
        public static int market_remind_title       = 0x7f0300a5;
        public static int market_remind_view        = 0x7f0300a6;
        public static int master_finance_item       = 0x7f0300a7;
        public static int message_alter_layout      = 0x7f0300a8;
        public static int message_center_item       = 0x7f0300a9;
        public static int message_center_ui         = 0x7f0300aa;
        public static int message_layout            = 0x7f0300ab;
        public static int messagehead               = 0x7f0300ac;
        public static int my_attention_item         = 0x7f0300ad;
        public static int my_attention_ui           = 0x7f0300ae;
        public static int my_comment_ui             = 0x7f0300af;
        public static int my_comment_view           = 0x7f0300b0;
        public static int my_finance_head_layout    = 0x7f0300b1;
        public static int my_finance_main_view      = 0x7f0300b2;
        public static int my_finance_ui             = 0x7f0300b3;
        public static int my_imitate_trade          = 0x7f0300b4;
        public static int my_imitate_trade_footer   = 0x7f0300b5;
        public static int my_imitate_trade_popupwindow = 0x7f0300b6;
        public static int my_main_article_container    = 0x7f0300b7;
        public static int my_main_article_view         = 0x7f0300b8;
        /**
         * The name is used exactly as it stands. Its value, 0x7f0300b9, sits between
         * my_main_article_view at 0xb8 and my_post_more_layout at 0xba, as the ASCII order
         * requires.
         */
        public static int my_ordinary_finance_uimy_finance_ui = 0x7f0300b9;
        public static int my_post_more_layout       = 0x7f0300ba;
        public static int my_question_item_layout   = 0x7f0300bb;
        public static int my_question_layout        = 0x7f0300bc;
        public static int myfinance_info_layout     = 0x7f0300bd;
        public static int myfinance_item_layout     = 0x7f0300be;
        public static int myimitate_trade_header    = 0x7f0300bf;
        public static int myimitate_trade_section   = 0x7f0300c0;
        public static int mystock_select_view       = 0x7f0300c1;
        public static int mystocks_edit_head        = 0x7f0300c2;
        public static int mystocks_edit_item        = 0x7f0300c3;
        public static int mystocks_edit_view        = 0x7f0300c4;
        public static int mystocks_header           = 0x7f0300c5;
        public static int mystocks_list_item        = 0x7f0300c6;
        public static int mystocks_list_view        = 0x7f0300c7;
        public static int mystocks_search_item      = 0x7f0300c8;
        public static int mystocks_search_view      = 0x7f0300c9;
        public static int mystocks_stock            = 0x7f0300ca;
        public static int new_version_dialog        = 0x7f0300cb;
        public static int nodata_view               = 0x7f0300cc;
        public static int normal_finance_item       = 0x7f0300cd;
        public static int option_board_layout       = 0x7f0300ce;
        public static int option_bottom_layout      = 0x7f0300cf;
        public static int option_data_adpter_layout = 0x7f0300d0;
        public static int option_group_view         = 0x7f0300d1;
        public static int option_head_layout        = 0x7f0300d2;
        public static int option_tab_fragement_layout = 0x7f0300d3;
        public static int option_tab_layout         = 0x7f0300d4;
        public static int option_tradeboard_adapter_view = 0x7f0300d5;
        public static int option_view               = 0x7f0300d6;
        public static int order_detail_ui           = 0x7f0300d7;
        public static int order_instruction_ui      = 0x7f0300d8;
        public static int order_item_ui             = 0x7f0300d9;
        public static int order_list_item           = 0x7f0300da;
        public static int order_list_ui             = 0x7f0300db;
        public static int orderlist_item_layout     = 0x7f0300dc;
        public static int pay_ui                    = 0x7f0300dd;
        public static int pdf_layout                = 0x7f0300de;
        public static int pernal_tab_layout         = 0x7f0300df;
        public static int personal_center_header    = 0x7f0300e0;
        public static int personal_center_header_logined = 0x7f0300e1;
        public static int personal_center_header_unlogin = 0x7f0300e2;
        public static int personal_change_pwd_view  = 0x7f0300e3;
        public static int personal_detail_view      = 0x7f0300e4;
        public static int personal_intro_ui         = 0x7f0300e5;
        public static int personal_item             = 0x7f0300e6;
        public static int personal_login_view       = 0x7f0300e7;
        public static int personal_main_page        = 0x7f0300e8;
        public static int personal_main_page_header = 0x7f0300e9;
        public static int personal_menu             = 0x7f0300ea;
        public static int personal_page_title       = 0x7f0300eb;
        public static int personal_profile_view     = 0x7f0300ec;
        public static int personal_register_view    = 0x7f0300ed;
        public static int personal_retrieve_pwd_step1_view = 0x7f0300ee;
        public static int personal_retrieve_pwd_step2_view = 0x7f0300ef;
        public static int personal_retrieve_pwd_step3_view = 0x7f0300f0;
        public static int personal_retrieve_pwd_view = 0x7f0300f1;
        public static int personal_setting_system   = 0x7f0300f2;
        public static int personal_setting_up_down_color = 0x7f0300f3;
        public static int personal_view             = 0x7f0300f4;
        public static int port_detail_stock_info    = 0x7f0300f5;
        public static int portfolio_detail_edit_view = 0x7f0300f6;
        public static int portfolio_detail_list_item = 0x7f0300f7;
        public static int portfolio_detail_tab_item = 0x7f0300f8;
        public static int portfolio_detail_view     = 0x7f0300f9;
        public static int portfolio_edit_head       = 0x7f0300fa;
        public static int portfolio_edit_item       = 0x7f0300fb;
        public static int portfolio_edit_view       = 0x7f0300fc;
        public static int portfolio_list_head       = 0x7f0300fd;
        public static int portfolio_list_item       = 0x7f0300fe;
        /**
         * This is the 256th entry. Its offset is 255, so the value is 0x7f0300ff, and the next
         * entry moves into the 0x7f0301xx range without breaking the run.
         */
        public static int portfolio_list_view       = 0x7f0300ff;
        public static int position_detail           = 0x7f030100;
        public static int position_item             = 0x7f030101;
        public static int post_more_item_layout     = 0x7f030102;
        public static int post_more_layout          = 0x7f030103;
        public static int preference_item           = 0x7f030104;
        public static int price_input_layout        = 0x7f030105;
        public static int price_tip_layout          = 0x7f030106;
        public static int private_message_item      = 0x7f030107;
        public static int private_message_ui        = 0x7f030108;
        public static int product_detail_ui         = 0x7f030109;
        public static int progress_layout           = 0x7f03010a;
        public static int pswd_parent_view          = 0x7f03010b;
        public static int pull_to_refresh_header_horizontal = 0x7f03010c;
        public static int pull_to_refresh_header_vertical = 0x7f03010d;
        public static int pull_to_right_head        = 0x7f03010e;
        public static int pull_zoom_view            = 0x7f03010f;
        public static int pupup_item_layout         = 0x7f030110;
        public static int pupup_main_layout         = 0x7f030111;
        public static int rate_view                 = 0x7f030112;
        public static int refresh_frequency_layout  = 0x7f030113;
        public static int register_award_text       = 0x7f030114;
        public static int reward_bottom_layout      = 0x7f030115;
        public static int reward_money_fragment1    = 0x7f030116;
        public static int reward_money_fragmet2     = 0x7f030117;
        public static int reward_money_ui           = 0x7f030118;
        public static int search_forum_layout       = 0x7f030119;
        public static int search_info_bttm          = 0x7f03011a;
        public static int search_view               = 0x7f03011b;
        public static int search_view1              = 0x7f03011c;
        public static int select_attention_item     = 0x7f03011d;
        public static int select_stock_item         = 0x7f03011e;
        public static int serch_tab_layout          = 0x7f03011f;
        public static int set_ok_layout             = 0x7f030120;
        public static int share_item_layout         = 0x7f030121;
        public static int share_ui                  = 0x7f030122;
        public static int shopping_mall_ui          = 0x7f030123;
        public static int sort_head_item            = 0x7f030124;
        public static int sort_head_item_right      = 0x7f030125;
        public static int sort_head_name            = 0x7f030126;
        public static int start_finance_ui          = 0x7f030127;
        public static int stock_buy_view_layout     = 0x7f030128;
        public static int stock_data_title          = 0x7f030129;
        public static int stock_detail_hearder      = 0x7f03012a;
        public static int stock_detail_layout       = 0x7f03012b;
        public static int stock_detail_page_ui      = 0x7f03012c;
        public static int stock_detail_trade        = 0x7f03012d;
        public static int stock_king_activities     = 0x7f03012e;
        public static int stock_no_data_tip         = 0x7f03012f;
        public static int stock_ranking_layout      = 0x7f030130;
        /**
         * stock_select_item_layout and stock_select_layout sort ahead of stockholders_item1
         * because '_' comes before 'h' in ASCII.
         */
        public static int stock_select_item_layout = 0x7f030131;
        public static int stock_select_layout      = 0x7f030132;
        /**
         * The ordering gives stockholders_item1, stockholders_item11, stockholders_item2,
         * stockholders_item22. This is plain character order, not numeric order, so item2 does not
         * directly follow item1.
         */
        public static int stockholders_item1       = 0x7f030133;
        public static int stockholders_item11      = 0x7f030134;
        public static int stockholders_item2       = 0x7f030135;
        public static int stockholders_item22      = 0x7f030136;
        public static int stockholders_number      = 0x7f030137;
        public static int support_anim_layout      = 0x7f030138;
        public static int switch_date_view         = 0x7f030139;
        public static int ta_stocks_view           = 0x7f03013a;
        public static int tab_item_ex              = 0x7f03013b;
        public static int tab_item_remind          = 0x7f03013c;
        public static int tab_kline_layout         = 0x7f03013d;
        public static int take_out_list            = 0x7f03013e;
        public static int test_fragment            = 0x7f03013f;
        public static int test_layout              = 0x7f030140;
        public static int text_fill_item_layout    = 0x7f030141;
        public static int text_fill_tab_layout     = 0x7f030142;
        public static int text_underline_tab_layout = 0x7f030143;
        public static int textview                 = 0x7f030144;
        public static int time_select_ui           = 0x7f030145;
        public static int title_bar                = 0x7f030146;
        public static int trade_board_detail_layout = 0x7f030147;
        public static int trade_board_layout       = 0x7f030148;
        public static int trade_buy5_sell5_item    = 0x7f030149;
        public static int trade_buy5_sell5_layout  = 0x7f03014a;
        public static int trade_password_layout    = 0x7f03014b;
        public static int trade_pswd_layout        = 0x7f03014c;
        public static int trade_pswd_list_layout   = 0x7f03014d;
        public static int transport_window_layout  = 0x7f03014e;
        public static int turnover_profit_view     = 0x7f03014f;
        public static int underline_item_layout   = 0x7f030150;
        public static int user_history_layout     = 0x7f030151;
        public static int user_info_title         = 0x7f030152;
        public static int volume_and_chg          = 0x7f030153;
        public static int wallet_layout           = 0x7f030154;
        public static int welcome_layout          = 0x7f030155;
        /**
         * This is the last entry. 0x156 is 342, so the class holds 343 layout ids with offsets 0
         * through 342. A new id appended after it in ASCII order would be 0x7f030157.
         */
        public static int wrapper_view            = 0x7f030156;
    }

    /**
     * Every value here shares the high bits 0x7f09. None can equal a LayoutIds value, whose high
     * bits are 0x7f03. Unlike LayoutIds, the fields are listed in ASCII name order but the values
     * are not, and gaps are common. A new field therefore needs a value checked against the whole
     * class rather than the neighbour's value plus one.
     */
    public static final class Id {

        /**
         * ChasingDots through Wave run from 0x7f090021 to 0x7f09002c in ASCII name order, with
         * Pulse at 0x27 between FoldingCube 0x26 and RotatingCircle 0x28. The two KLine fields
         * listed among them fall far outside that run.
         */
        public static int ChasingDots = 0x7f090021;
        public static int Circle = 0x7f090022;
        public static int CubeGrid = 0x7f090023;
        public static int DoubleBounce = 0x7f090024;
        public static int FadingCircle = 0x7f090025;
        public static int FoldingCube = 0x7f090026;
        /**
         * KLineTitle, 0x7f09026e, and KLine_Content, 0x7f090272, sit here only because of name
         * order. They are 4 apart, and their values are unrelated to the surrounding 0x21 to 0x2c
         * run.
         */
        public static int KLineTitle = 0x7f09026e;
        public static int KLine_Content = 0x7f090272;
        public static int Pulse = 0x7f090027;
        public static int RotatingCircle = 0x7f090028;
        public static int RotatingPlane = 0x7f090029;
        public static int ThreeBounce = 0x7f09002a;
        public static int WanderingCubes = 0x7f09002b;
        public static int Wave = 0x7f09002c;
        /**
         * The lowercase names start here because every uppercase letter sorts before '_' and
         * lowercase letters in ASCII. Values restart at no particular point: a_container is
         * 0x7f090480 while the very next field, a_king, is 0x7f0902e2.
         */
        public static int a_container = 0x7f090480;
        public static int a_king = 0x7f0902e2;
        public static int about_tip = 0x7f090040;
        public static int ad_img = 0x7f090148;
        public static int ad_layout = 0x7f090147;
        public static int ad_main_view = 0x7f090164;
        public static int add = 0x7f09012a;
        public static int addPortfolio = 0x7f0903cd;
        public static int add_card = 0x7f0900b2;
        public static int add_comment = 0x7f0900eb;
        public static int add_comment_icon = 0x7f0900e5;
        public static int add_comment_item = 0x7f09016e;
        public static int add_layout = 0x7f090064;
        /**
         * The numbered add_layout fields are not evenly spaced. The steps from add_layout1 to
         * add_layout6 are 3, 4, 4, 3 and 3 (0x10f, 0x112, 0x116, 0x11a, 0x11d, 0x120). Adding a
         * fixed step to add_layout1 does not give the others.
         */
        public static int add_layout1 = 0x7f09010f;
        public static int add_layout2 = 0x7f090112;
        public static int add_layout3 = 0x7f090116;
        public static int add_layout4 = 0x7f09011a;
        public static int add_layout5 = 0x7f09011d;
        public static int add_layout6 = 0x7f090120;
        public static int add_panel = 0x7f09007b;
        public static int add_trade_icon = 0x7f090174;
        public static int add_trade_item = 0x7f090173;
        public static int addbank_icon = 0x7f090043;
        public static int added = 0x7f0901b1;
        /**
         * address1 and address2 happen to be consecutive, 0x326 and 0x327. address_layout, which
         * sorts after them, has the smaller value 0x323.
         */
        public static int address1 = 0x7f090326;
        public static int address2 = 0x7f090327;
        public static int address_layout = 0x7f090323;
        public static int all_can_comment_layout = 0x7f0900c1;
        /**
         * always, 0x7f090006, is the smallest value in this class. both, 0x0e, and bottom, 0x2d,
         * are also below the animation run's upper end or just past it; bottom follows Wave at
         * 0x2c by one.
         */
        public static int always = 0x7f090006;
        public static int anim_1 = 0x7f0904a5;
        public static int area_lable = 0x7f090090;
        public static int arrow = 0x7f09043b;
        public static int article_content = 0x7f0901c4;
        public static int attention = 0x7f09037c;
        public static int attention_icon = 0x7f0902ca;
        public static int attention_lable = 0x7f09037e;
        public static int attention_number = 0x7f09037d;
        public static int available_draw_money = 0x7f090231;
        public static int available_draw_money_layout = 0x7f090230;
        public static int available_money = 0x7f09022e;
        public static int average_month_deal = 0x7f0903ed;
        public static int average_month_deal_title = 0x7f0903ec;
        public static int average_month_earn = 0x7f0900de;
        public static int average_month_profit = 0x7f0903dc;
        public static int average_month_profit_title = 0x7f0903db;
        public static int average_month_ranking = 0x7f0903e5;
        public static int average_month_ranking_title = 0x7f0903e4;
        public static int average_position = 0x7f0903ea;
        public static int average_position_title = 0x7f0903e9;
        public static int average_price = 0x7f0903cb;
        public static int avg_price = 0x7f090281;
        public static int back_to_mall = 0x7f090333;
        public static int back_to_post = 0x7f0901d5;
        public static int background_img = 0x7f0903a7;
        public static int balance = 0x7f09012b;
        public static int balance_pay = 0x7f090087;
        public static int balance_pay_layout = 0x7f090086;
        public static int bank_icon = 0x7f090335;
        public static int bank_name = 0x7f090048;
        public static int both = 0x7f09000e;
        public static int bottom = 0x7f09002d;
        public static int bottom_bar = 0x7f0901bc;
        public static int bottom_content = 0x7f0901a4;
        public static int bottom_divider = 0x7f0903f3;
        public static int bottom_divider_line = 0x7f090122;
        public static int bottom_img = 0x7f090459;
        public static int bottom_layout = 0x7f0900d7;
        /**
         * bottom_line1 has no bottom_line2 alongside it here. Code that builds names by number
         * must not assume the series continues.
         */
        public static int bottom_line1 = 0x7f090183;
        public static int bottom_panel = 0x7f090123;
        /**
         * bottom_panel1 is 0x20c and bottom_panel2 is 0x211, five apart, while the unnumbered
         * bottom_panel is 0x123. The numbered and unnumbered names are separate ids.
         */
        public static int bottom_panel1 = 0x7f09020c;
        public static int bottom_panel2 = 0x7f090211;
        public static int btnCancel = 0x7f09026d;
        public static int bttm_bar = 0x7f090105;
        public static int bttm_divider = 0x7f090145;
        /**
         * bttm_divider and bttm_diviver are distinct fields with values 0x145 and 0x1ad. Each must
         * be referred to by its own exact name.
         */
        public static int bttm_diviver = 0x7f0901ad;
        public static int bttm_view = 0x7f090249;
        /**
         * button1 and button2 are consecutive, 0x4aa and 0x4ab.
         */
        public static int button1 = 0x7f0904aa;
        public static int button2 = 0x7f0904ab;
        /**
         * buy_1 through buy_5 are consecutive, 0x7f0904cb to 0x7f0904cf, so buy_N equals
         * 0x7f0904ca plus N for N from 1 to 5. For example, buy_3 is 0x7f0904cd. That pattern is
         * not shared by add_layoutN or bottom_panelN.
         */
        public static int buy_1 = 0x7f0904cb;
        public static int buy_2 = 0x7f0904cc;
        public static int buy_3 = 0x7f0904cd;
        public static int buy_4 = 0x7f0904ce;
        public static int buy_5 = 0x7f0904cf;
        public static int buy_can_comment_layout = 0x7f0900bf;
        public static int buy_input = 0x7f090055;
        public static int buy_layout = 0x7f090182;
        public static int buy_money = 0x7f0902dd;
        public static int buy_notes = 0x7f090130;
        /**
         * buy_num_input, 0x99, and buy_input, 0x55, are separate ids. The LayoutIds entry
         * buy_num_input_layout belongs to the other class and the 0x7f03 range, so the names alone
         * do not tie them together.
         */
        public static int buy_num_input = 0x7f090099;
        public static int buy_percent = 0x7f0902de;
        public static int buy_product_layout = 0x7f090176;
        public static int buy_scores_divider = 0x7f0902d2;
        public static int buy_stock = 0x7f0902d0;
        public static int buy_stock_icon = 0x7f0902d1;
        public static int buy_user_bttm = 0x7f09019d;
        public static int cancel = 0x7f09008a;
        public static int cancel_message_tip = 0x7f0900f9;
        /**
         * cancel, cancel_message_tip and cancel_order have values 0x8a, 0xf9 and 0x32c. Name order
         * again says nothing about value order within this class.
         */
        public static int cancel_order = 0x7f09032c;
        /**
         * card_flag, 0xb1, sits one below add_card at 0xb2 even though the two names are far apart
         * in the listing. Adjacent values here carry no meaning about adjacent names.
         */
        public static int card_flag = 0x7f0900b1;
    }

}
