package de.talrolor.resources;

/**
 * Holds only the nested Id table and no instance state. Fields are reached as ResourceIds.Id.name,
 * with no object created.
 */
public final class ResourceIds {

    /**
     * Every field here is public static but not final, so none is a compile-time constant. Each
     * use reads the current value at run time, and a field cannot be a switch case label. An
     * assignment from anywhere changes the value for every later reader.
     */
    public static final class Id {
        /**
         * Fields are sorted by name, not by value, so source neighbours are seldom value
         * neighbours. All values lie between 2131296258 (scrollview) and 2131297540 (lyb_count), a
         * span of 1282. In each king_stock_* and king_tradecount_* pair the content id is one
         * below the name id: keepday_content 2131296854, keepday_name 2131296855. That is the
         * reverse of the stock_* label/content pairs.
         */
        public static int king_stock_keepday_content = 2131296854;
        public static int king_stock_keepday_name = 2131296855;
        public static int king_stock_sum_content = 2131296852;
        public static int king_stock_sum_name = 2131296853;
        public static int king_stock_win_content = 2131296858;
        public static int king_stock_win_name = 2131296859;
        public static int king_switich_icon = 2131296876;
        public static int king_switich_title1 = 2131296874;
        public static int king_switich_title2 = 2131296875;
        public static int king_tab = 2131296993;
        public static int king_title = 2131296673;
        public static int king_top_layout = 2131296873;
        public static int king_total_ranking = 2131296869;
        public static int king_tradecount_content = 2131296856;
        public static int king_tradecount_name = 2131296857;
        public static int king_win_rate = 2131296871;
        public static int kline_head = 2131296844;
        public static int kline_ma = 2131296918;
        public static int kline_mainview = 2131296919;
        public static int kline_view = 2131296892;
        public static int label = 2131296813;
        public static int label_amount = 2131297212;
        /**
         * Each label_* group spaces its members from the label. The unit id is two above and the
         * tb_*_on id is three above: label_change_over 2131296936, unit 2131296938,
         * tb_change_over_on 2131296939. Where a tab_* field exists it takes the slot one above the
         * label, as with tab_continue_up_day 2131296941.
         */
        public static int label_change_over = 2131296936;
        public static int label_change_over_unit = 2131296938;
        public static int label_continue_down_day = 2131296944;
        public static int label_continue_down_day_unit = 2131296946;
        public static int label_continue_up_day = 2131296940;
        public static int label_continue_up_day_unit = 2131296942;
        public static int label_down_blow_price = 2131296932;
        public static int label_down_blow_price_unit = 2131296934;
        public static int label_new_high_month = 2131296948;
        public static int label_new_high_month_unit = 2131296950;
        public static int label_new_low_month = 2131296952;
        public static int label_new_low_month_unit = 2131296954;
        public static int label_price = 2131297214;
        public static int label_stock_code = 2131296692;
        public static int label_timestamp = 2131297202;
        public static int label_type = 2131297205;
        public static int label_up_over_price = 2131296928;
        public static int label_up_over_price_unit = 2131296930;
        public static int last_close_divider = 2131296741;
        public static int last_deal_date = 2131297266;
        public static int last_deal_date_title = 2131297265;
        public static int last_price = 2131297482;
        public static int layout = 2131296681;
        /**
         * left (2131296279), right (2131296281), middle (2131296302) and top (2131296304) are not
         * one contiguous run. Treat them as separate values, not a range.
         */
        public static int left = 2131296279;
        public static int left_font_content = 2131296521;
        public static int left_icon = 2131296763;
        public static int left_image_content = 2131296522;
        public static int left_money = 2131296494;
        public static int left_panel = 2131297463;
        public static int left_text = 2131296640;
        public static int left_title_name = 2131297399;
        public static int left_user_icon = 2131296520;
        public static int left_user_layout = 2131296519;
        public static int line = 2131297454;
        /**
         * line1 to line5 are not in value order: 2131296529, 2131296533, 2131296540, 2131296543,
         * 2131296537. line5 falls between line2 and line3, so no index arithmetic fits these
         * fields.
         */
        public static int line1 = 2131296529;
        public static int line2 = 2131296533;
        public static int line3 = 2131296540;
        public static int line4 = 2131296543;
        public static int line5 = 2131296537;
        public static int linkwin_count = 2131296455;
        public static int linkwin_money = 2131297366;
        public static int list_emtpy = 2131296430;
        public static int list_header = 2131297005;
        public static int list_view = 2131296352;
        /**
         * listview (2131296665) and list_view (2131296352) are two different ids. Spacing and
         * underscores in these names matter.
         */
        public static int listview = 2131296665;
        public static int listview_personal = 2131297139;
        public static int load_more = 2131296904;
        public static int load_prograss = 2131296312;
        public static int loading_layout = 2131297084;
        public static int loading_text = 2131297085;
        public static int login_button = 2131296677;
        public static int login_now = 2131296340;
        public static int login_tip = 2131297025;
        public static int login_view = 2131296513;
        public static int logistical = 2131297056;
        public static int logistical_code = 2131297058;
        public static int logistical_code_layout = 2131297057;
        public static int logistical_layout = 2131297055;
        public static int logtip_tip = 2131296512;
        public static int loss_by_person = 2131296477;
        public static int loss_by_plat = 2131296476;
        public static int low = 2131296886;
        public static int low_price = 2131297297;
        public static int low_price_tip = 2131297296;
        public static int lyb_count = 2131297540;
        public static int main_article = 2131297195;
        public static int main_article_lable = 2131297197;
        public static int main_article_number = 2131297196;
        public static int main_content = 2131296321;
        public static int main_edit = 2131296846;
        public static int main_layout = 2131296891;
        public static int main_view = 2131296502;
        public static int make_sure = 2131297104;
        public static int manualOnly = 2131296272;
        public static int market_data_layout = 2131297401;
        public static int master_comment_count = 2131296626;
        public static int master_guide_content = 2131296629;
        public static int master_name = 2131297036;
        public static int material_goods = 2131296397;
        public static int message_content = 2131296964;
        public static int message_count_tip = 2131296726;
        public static int message_portrait = 2131296961;
        public static int message_time = 2131296963;
        public static int message_title = 2131296962;
        public static int middle = 2131296302;
        public static int middle_text = 2131296641;
        public static int min = 2131297459;
        public static int minute = 2131296552;
        public static int modify_phone_layout = 2131296773;
        public static int modify_trade_psswd = 2131297492;
        public static int money = 2131296553;
        public static int money_count = 2131297538;
        public static int money_layout = 2131297365;
        public static int month = 2131297456;
        public static int month_layout = 2131297354;
        public static int more_forume = 2131297346;
        public static int more_stock = 2131297343;
        public static int more_user = 2131297345;
        public static int move_img = 2131296921;
        public static int my_finance_info = 2131296657;
        public static int my_imitate_detail = 2131296997;
        public static int my_imitate_property = 2131296996;
        public static int my_scores = 2131296979;
        public static int my_scores_icon = 2131296980;
        public static int myfinance_income = 2131296973;
        public static int myfinance_income_percent = 2131296974;
        public static int myfinance_invest = 2131296971;
        public static int myfinance_invest_lab = 2131296972;
        public static int mystock_guideView = 2131296751;
        public static int mystock_guide_ui = 2131296911;
        public static int mystock_viewpager_layout = 2131296908;
        public static int name_content = 2131297349;
        public static int name_intro_layout = 2131297096;
        public static int name_layout = 2131297097;
        public static int net_pay = 2131296393;
        public static int net_pay_layout = 2131296392;
        public static int never = 2131296264;
        public static int newPrice = 2131297017;
        public static int new_version = 2131297132;
        public static int new_version_left = 2131297290;
        public static int nick_arraw = 2131297109;
        public static int no_data_layout = 2131296981;
        /**
         * no_data_layout (2131296981), no_data_layout1 (2131296664) and nodata_layout (2131297004)
         * are three distinct values. One cannot stand in for another.
         */
        public static int no_data_layout1 = 2131296664;
        public static int no_order = 2131297074;
        public static int no_order_layout = 2131297073;
        public static int no_refreshed = 2131297314;
        public static int no_refreshed_bt = 2131297316;
        public static int no_stock_tip = 2131296982;
        public static int no_trade_tip = 2131296999;
        public static int nodata_layout = 2131297004;
        public static int nodata_tip = 2131296698;
        public static int none = 2131296280;
        public static int normal_comment_count = 2131296668;
        /**
         * The four password-related ids are consecutive, 2131296285 to 2131296288. numberPassword
         * is lowest and textWebPassword highest.
         */
        public static int numberPassword = 2131296285;
        public static int ok = 2131296465;
        public static int onDown = 2131296267;
        public static int onLongPress = 2131296268;
        public static int onMove = 2131296269;
        public static int one_month = 2131296361;
        public static int one_month_money = 2131296363;
        public static int open = 2131296884;
        public static int open_finance = 2131296750;
        public static int open_window = 2131296350;
        public static int operate_guide = 2131296975;
        public static int optionTabView = 2131297038;
        public static int option_board = 2131297044;
        public static int option_board_data = 2131297039;
        public static int option_board_name = 2131297037;
        public static int option_content = 2131297042;
        public static int option_exponent_main = 2131297043;
        public static int option_handle_one = 2131297045;
        public static int option_handle_three = 2131297046;
        public static int option_tab = 2131297051;
        public static int order_code = 2131297053;
        public static int order_date = 2131297067;
        public static int order_error = 2131297076;
        public static int order_state = 2131297054;
        public static int ordinary_tip = 2131296511;
        public static int outLayout = 2131296421;
        public static int pageControl = 2131296515;
        public static int page_indicator = 2131296614;
        public static int page_tip = 2131296776;
        public static int panel_up_color_to_green = 2131297189;
        /**
         * panel_up_color_to_red (2131297186) is lower than panel_up_color_to_green (2131297189),
         * the reverse of their source order.
         */
        public static int panel_up_color_to_red = 2131297186;
        public static int parent_view = 2131296492;
        public static int pay_count = 2131296407;
        public static int pay_layout = 2131297083;
        public static int pbKLineLoading = 2131296883;
        public static int pdfView = 2131297086;
        public static int percent = 2131297304;
        public static int personal_login_layout = 2131297092;
        public static int personal_unlogin_layout = 2131297099;
        public static int phone_code = 2131296772;
        public static int phone_layout = 2131296771;
        public static int phone_num = 2131296453;
        public static int pie_chart = 2131296732;
        public static int popup_icon = 2131297312;
        public static int popup_title = 2131297311;
        public static int portfolio = 2131297142;
        public static int portfolio_number = 2131297143;
        public static int position_add = 2131297284;
        /**
         * Each position_*_title id is one below its value id. position_average_cost_title is
         * 2131297277 and position_average_cost is 2131297278. last_deal_date_title and
         * last_deal_date (2131297265 and 2131297266) follow the same pattern.
         */
        public static int position_average_cost = 2131297278;
        public static int position_average_cost_title = 2131297277;
        public static int position_buy = 2131296781;
        public static int position_buy_icon = 2131296782;
        public static int position_current_price = 2131297270;
        public static int position_current_price_layout = 2131297268;
        public static int position_detail = 2131297283;
        public static int position_market_value = 2131297272;
        public static int position_market_value_title = 2131297271;
        public static int position_profit_rate = 2131297276;
        public static int position_profit_rate_title = 2131297275;
        public static int position_quantity = 2131297274;
        public static int position_quantity_title = 2131297273;
        public static int position_sell = 2131296783;
        public static int position_sell_icon = 2131296784;
        public static int position_today_profit = 2131297280;
        public static int position_today_profit_title = 2131297279;
        public static int prepare_buy_state = 2131296586;
        /**
         * The four prepare_cur_prograss* ids are consecutive, 2131296600 to 2131296603. The bar id
         * is the highest of the four.
         */
        public static int prepare_cur_prograss = 2131296600;
        public static int prepare_cur_prograss_digital = 2131296601;
        public static int prepare_cur_prograss_lab = 2131296602;
        public static int prepare_cur_prograssbar = 2131296603;
        public static int prepare_income_percent = 2131296590;
        public static int prepare_income_percent_lab = 2131296591;
        public static int prepare_left_day = 2131296592;
        public static int prepare_manger_name = 2131296588;
        public static int prepare_portrait = 2131296587;
        public static int prepare_product_name = 2131296593;
        public static int prepare_total_days = 2131296597;
        public static int prepare_total_money = 2131296594;
        public static int price = 2131296895;
        public static int price_add = 2131297294;
        public static int price_lab = 2131297481;
        public static int price_label = 2131296924;
        public static int price_reduce = 2131297293;
        public static int produce_buy_state = 2131296605;
        public static int produce_income_percent = 2131296609;
        public static int produce_manger_name = 2131296607;
        public static int produce_normal_bttm = 2131296667;
        public static int produce_portrait = 2131296606;
        public static int produce_product_name = 2131296608;
        public static int product_income_lab = 2131296959;
        public static int product_income_per = 2131296958;
        public static int product_name = 2131296636;
        public static int product_profit = 2131296637;
        public static int profit_header = 2131297233;
        public static int profit_money = 2131296991;
        public static int profit_panel = 2131297235;
        public static int prograss_bar = 2131297303;
        public static int prograss_small_bar = 2131296386;
        public static int progress_layout = 2131297302;
        public static int prouce_total_days_lab = 2131296610;
        public static int proudce_master_bttm = 2131296666;
        /**
         * The prpare_* fields are distinct from the prepare_* fields, though their values
         * interleave. prepare_total_days is 2131296597 and prpare_total_days_count is 2131296598.
         */
        public static int prpare_total_days_count = 2131296598;
        public static int prpare_total_days_lab = 2131296599;
        public static int prpare_total_moeny_count = 2131296595;
        public static int prpare_total_moeny_lab = 2131296596;
        /**
         * The four pull* ids are consecutive, 2131296273 to 2131296276. manualOnly (2131296272)
         * sits directly below them.
         */
        public static int pullDownFromTop = 2131296273;
        public static int pullFromEnd = 2131296274;
        public static int pullFromStart = 2131296275;
        public static int pullUpFromBottom = 2131296276;
        public static int pull_to_refresh_image = 2131297306;
        public static int pull_to_refresh_progress = 2131296903;
        public static int pull_to_refresh_sub_text = 2131297308;
        public static int pull_to_refresh_text = 2131297307;
        public static int push_message = 2131296504;
        public static int qq_click = 2131297359;
        public static int rank = 2131297473;
        public static int rate_of_return = 2131296992;
        public static int realHQInfo = 2131296842;
        public static int receive_message = 2131296503;
        public static int recharge = 2131296556;
        public static int recharge_tip = 2131296557;
        public static int rectangle_line_chart = 2131297536;
        public static int refenerce_layout = 2131296721;
        public static int reference_content = 2131296723;
        public static int reference_title = 2131296722;
        /**
         * These refrence_* fields are separate from the reference_* fields above and hold
         * different values. refrence_content is 2131296443 and reference_content is 2131296723, so
         * using the other spelling gives a different id.
         */
        public static int refrence_content = 2131296443;
        public static int refrence_diver = 2131296442;
        public static int refrence_name = 2131296441;
        public static int register_icon = 2131297332;
        public static int register_now = 2131296339;
        public static int register_text = 2131297333;
        public static int remark = 2131297072;
        public static int remark_layout = 2131296826;
        public static int result = 2131297002;
        public static int reveal = 2131296284;
        /**
         * The reward values are ordered against their numbers. reward_20 is 2131297334, reward_10
         * is 2131297335 and reward_5 is 2131297336, so no offset from the suffix gives the id.
         */
        public static int reward_10 = 2131297335;
        public static int reward_20 = 2131297334;
        public static int reward_5 = 2131297336;
        public static int right = 2131296281;
        public static int right_font_content = 2131296525;
        public static int right_icon = 2131296621;
        public static int right_image_content = 2131296526;
        public static int right_img = 2131297471;
        public static int right_item = 2131296348;
        public static int right_item_icon = 2131296349;
        public static int right_layout = 2131297466;
        public static int right_panel = 2131297468;
        public static int right_title_name = 2131297400;
        public static int right_user_icon = 2131296524;
        public static int right_user_layout = 2131296523;
        public static int rl_add_stock = 2131297026;
        public static int rotate = 2131296278;
        public static int scroll_view = 2131297193;
        /**
         * scrollview (2131296258) and scroll_view (2131297193) are different ids, as are listview
         * and list_view.
         */
        public static int scrollview = 2131296258;
        public static int search_icon = 2131297347;
        public static int second = 2131297460;
        public static int select_all = 2131296508;
        public static int select_bank = 2131297338;
        public static int select_flag = 2131296396;
        public static int select_panel = 2131297006;
        /**
         * sell_1 through sell_5 run downward by one, from 2131297480 to 2131297476. So sell_n
         * equals sell_1 - (n - 1). Arithmetic of that kind holds only while every value in the run
         * keeps its spacing.
         */
        public static int sell_1 = 2131297480;
        public static int sell_2 = 2131297479;
        public static int sell_3 = 2131297478;
        public static int sell_4 = 2131297477;
        public static int sell_5 = 2131297476;
        public static int sendBtn = 2131296355;
        public static int send_pictrue = 2131296357;
        public static int send_smile = 2131296354;
        public static int send_stock = 2131296358;
        public static int service_count = 2131296589;
        public static int set_button_cancel = 2131297461;
        public static int set_button_sure = 2131297462;
        public static int set_content = 2131297301;
        public static int set_icon = 2131297356;
        public static int set_tip = 2131297357;
        public static int set_title = 2131297453;
        public static int shopping_layout = 2131297363;
        public static int show_error = 2131296894;
        public static int show_img = 2131296483;
        public static int show_prograss = 2131296893;
        public static int show_stock_name = 2131296342;
        public static int showimage_save = 2131296777;
        public static int sina_click = 2131297362;
        public static int single = 2131296303;
        public static int six_product_layout = 2131296635;
        public static int sixty_sencond = 2131297329;
        public static int sixty_sencond_bt = 2131297331;
        public static int spin_kit = 2131296387;
        public static int start_buy_money = 2131296550;
        public static int state = 2131296500;
        public static int stockName = 2131297016;
        /**
         * In each stock_*_label / stock_*_content pair the label is one below the content.
         * stock_30_day_label is 2131296835 and stock_30_day_content is 2131296836. The king_*
         * pairs run the other way.
         */
        public static int stock_30_day_content = 2131296836;
        public static int stock_30_day_label = 2131296835;
        public static int stock_52_high_content = 2131297414;
        public static int stock_52_high_label = 2131297413;
        public static int stock_52_low_content = 2131297418;
        public static int stock_52_low_label = 2131297417;
        public static int stock_5_day_content = 2131296832;
        public static int stock_5_day_label = 2131296831;
        public static int stock_after_chg_per = 2131297431;
        public static int stock_after_chg_value = 2131297430;
        public static int stock_after_data = 2131297427;
        public static int stock_after_price = 2131297429;
        public static int stock_after_price_label = 2131297428;
        public static int stock_after_time = 2131297432;
        public static int stock_chg = 2131296425;
        public static int stock_chg_content = 2131297422;
        public static int stock_chg_label = 2131297421;
        public static int stock_circle_value_content = 2131297426;
        public static int stock_circle_value_label = 2131297425;
        public static int stock_code = 2131296423;
        public static int stock_count = 2131296454;
        public static int stock_header = 2131296779;
        public static int stock_holders = 2131297411;
        public static int stock_holders_title = 2131297437;
        public static int stock_holders_title1 = 2131297441;
        public static int stock_info = 2131297220;
        public static int stock_info_panel = 2131296686;
        public static int stock_label = 2131297029;
        public static int stock_list_divider = 2131297024;
        public static int stock_marketvalue = 2131296480;
        public static int stock_name = 2131296422;
        public static int stock_name_panel = 2131297030;
        public static int stock_per_value_content = 2131297420;
        public static int stock_per_value_label = 2131297419;
        public static int stock_price = 2131296424;
        public static int stock_range_content = 2131296838;
        public static int stock_range_label = 2131296837;
        public static int stock_select_code = 2131297434;
        public static int stock_select_name = 2131297435;
        public static int stock_syl_content = 2131297416;
        public static int stock_syl_label = 2131297415;
        public static int stock_title_layout = 2131297436;
        public static int stock_total_value_content = 2131297424;
        public static int stock_total_value_label = 2131297423;
        public static int stock_value_content = 2131296834;
        public static int stock_value_label = 2131296833;
        public static int stock_volume_content = 2131296830;
        public static int stock_volume_label = 2131296829;
        public static int stock_week_52_content = 2131296840;
        public static int stock_week_52_label = 2131296839;
        public static int stockinfo_panel = 2131297019;
        /**
         * submit_img_1 to submit_img_3 run upward by one: 2131296333, 2131296334, 2131296335. That
         * is the opposite direction to sell_1 to sell_5.
         */
        public static int submit_img_1 = 2131296333;
        public static int submit_img_2 = 2131296334;
        public static int submit_img_3 = 2131296335;
        public static int sure = 2131296650;
        public static int sure_to_buy = 2131296558;
        public static int surface_view = 2131297449;
        public static int switch_data = 2131297021;
        public static int switch_fund_layout = 2131296729;
        public static int tab = 2131296343;
        public static int tabBottom = 2131296923;
        public static int tabChartMenu = 2131296879;
        public static int tabColumn = 2131296843;
        public static int tabColumn1 = 2131296915;
        public static int tabIndex = 2131296922;
        public static int tabKLineMenu = 2131296917;
        public static int tab_change = 2131296909;
        public static int tab_continue_down_day = 2131296945;
        public static int tab_continue_up_day = 2131296941;
        public static int tab_layout = 2131296663;
        public static int tab_list = 2131296346;
        public static int tab_new_high_month = 2131296949;
        public static int tab_new_low_month = 2131296953;
        public static int tail_num = 2131296432;
        public static int take_out_intro = 2131297082;
        public static int take_out_state = 2131297081;
        public static int take_out_time = 2131297078;
        public static int tb_add = 2131296688;
        public static int tb_change_over_on = 2131296939;
        public static int tb_continue_down_day_on = 2131296947;
        public static int tb_continue_up_day_on = 2131296943;
        public static int tb_divider = 2131297446;
        public static int tb_down_blow_price_on = 2131296935;
        public static int tb_item = 2131296905;
        public static int tb_new_high_month_on = 2131296951;
        public static int tb_new_low_month_on = 2131296955;
        public static int tb_push_right = 2131297181;
        public static int tb_select = 2131297216;
        public static int tb_type_buy = 2131297208;
        public static int tb_type_sell = 2131297210;
        public static int tb_up_over_price_on = 2131296931;
        /**
         * Each interval label id is two below its _bt id. ten_second is 2131297323 and
         * ten_second_bt 2131297325. three_second, thirty_second, sixty_sencond and no_refreshed
         * keep the same gap of two.
         */
        public static int ten_second = 2131297323;
        public static int ten_second_bt = 2131297325;
        public static int text = 2131296388;
        /**
         * text1 to text4 are consecutive, 2131296631 to 2131296634. An index i from 1 to 4 maps to
         * text1 + (i - 1).
         */
        public static int text1 = 2131296631;
        public static int text2 = 2131296632;
        public static int text3 = 2131296633;
        public static int text4 = 2131296634;
        public static int textPassword = 2131296286;
        public static int textVisiblePassword = 2131296287;
        public static int textWebPassword = 2131296288;
        public static int text_content = 2131296764;
        /**
         * thirty_day_*_title ids are likewise one below their values. thirty_day_profit_title is
         * 2131297241 and thirty_day_profit is 2131297242.
         */
        public static int thirty_day_profit = 2131297242;
        public static int thirty_day_profit_title = 2131297241;
        public static int thirty_day_ranking = 2131297250;
        public static int thirty_day_ranking_title = 2131297249;
        public static int thirty_second = 2131297326;
        public static int thirty_second_bt = 2131297328;
        public static int three_month = 2131296369;
        public static int three_month_money = 2131296371;
        public static int three_second = 2131297317;
        public static int three_second_bt = 2131297319;
        public static int time = 2131296498;
        public static int time_content = 2131296988;
        public static int time_label = 2131296901;
        public static int time_view = 2131296518;
        public static int timeline_view = 2131296898;
        public static int timeline_view_cross = 2131296899;
        public static int tip_container = 2131296338;
        public static int tip_content = 2131296374;
        public static int tip_layout = 2131296709;
        public static int tip_panel = 2131297010;
        public static int tip_text = 2131297341;
        public static int tip_title = 2131296373;
        public static int title = 2131296778;
        /**
         * title1 to title3 are 2131297438 to 2131297440, and title11 to title33 are 2131297442 to
         * 2131297444. stock_holders_title (2131297437) sits just below the first run and
         * stock_holders_title1 (2131297441) just below the second.
         */
        public static int title1 = 2131297438;
        public static int title11 = 2131297442;
        public static int title2 = 2131297439;
        public static int title22 = 2131297443;
        public static int title3 = 2131297440;
        public static int title33 = 2131297444;
        public static int title_bar = 2131296307;
        public static int title_img = 2131297398;
        public static int title_layout = 2131297397;
        public static int to_login = 2131297100;
        public static int today_earn = 2131297225;
        public static int today_hot = 2131297353;
        public static int today_layout = 2131297352;
        public static int today_switch = 2131296730;
        public static int toolbar_money = 2131296714;
        public static int toolbar_money_layout = 2131296713;
        public static int toolbar_more = 2131296716;
        public static int toolbar_more_layout = 2131296715;
        public static int top = 2131296304;
        public static int top10_stock_holders = 2131297412;
        public static int top_close = 2131296457;
        public static int top_diviver = 2131296680;
        public static int top_icon = 2131296377;
        public static int top_input_type = 2131297488;
        public static int top_layout = 2131297452;
        /**
         * top_line1 (2131296808) and top_line2 (2131296812) are four apart. Unlike title1 to
         * title3, they are not adjacent.
         */
        public static int top_line1 = 2131296808;
        public static int top_line2 = 2131296812;
        public static int top_panel = 2131297221;
    }
}
