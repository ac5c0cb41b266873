package com.calrerex.linkwin;

/**
 * Wrapper for resources
 */
public final class LinkwinResources {

    /** <p>Identifiers for resources used in <code>linkwin</code>.</p> */
    public static final class Id {
        /**
         * Every field here is a static final int with a constant initializer, so javac copies the
         * number into each class that reads it. A changed value reaches callers only when they are
         * recompiled as well. Because these are constant expressions, they can be used as switch
         * case labels. Two fields sharing a value would then fail to compile as duplicate cases,
         * so the values must stay distinct.
         */
        public static final int king_stock_keepday_content = 2131296854;
        /**
         * Fields are sorted by name, not by value. For example, king_stock_keepday_content
         * (2131296854) comes after king_stock_sum_content (2131296852) only because of its
         * spelling. Do not infer one id from a neighbour's position in this list.
         */
        public static final int king_stock_keepday_name = 2131296855;
        /**
         * Within this pair, content is one below name (2131296852, 2131296853). The stock_* pairs
         * run the other way, label first (stock_30_day_label 2131296835, stock_30_day_content
         * 2131296836). No fixed offset links a content id to its caption id.
         */
        public static final int king_stock_sum_content = 2131296852;
        public static final int king_stock_sum_name = 2131296853;
        public static final int king_stock_win_content = 2131296858;
        public static final int king_stock_win_name = 2131296859;
        /**
         * Names are matched exactly and case-sensitively, so references must use king_switich_* as
         * spelled here.
         */
        public static final int king_switich_icon = 2131296876;
        public static final int king_switich_title1 = 2131296874;
        public static final int king_switich_title2 = 2131296875;
        public static final int king_tab = 2131296993;
        public static final int king_title = 2131296673;
        public static final int king_top_layout = 2131296873;
        public static final int king_total_ranking = 2131296869;
        public static final int king_tradecount_content = 2131296856;
        public static final int king_tradecount_name = 2131296857;
        public static final int king_win_rate = 2131296871;
        public static final int kline_head = 2131296844;
        public static final int kline_ma = 2131296918;
        public static final int kline_mainview = 2131296919;
        public static final int kline_view = 2131296892;
        public static final int label = 2131296813;
        public static final int label_amount = 2131297212;
        public static final int label_change_over = 2131296936;
        public static final int label_change_over_unit = 2131296938;
        public static final int label_continue_down_day = 2131296944;
        public static final int label_continue_down_day_unit = 2131296946;
        public static final int label_continue_up_day = 2131296940;
        public static final int label_continue_up_day_unit = 2131296942;
        public static final int label_down_blow_price = 2131296932;
        public static final int label_down_blow_price_unit = 2131296934;
        public static final int label_new_high_month = 2131296948;
        public static final int label_new_high_month_unit = 2131296950;
        public static final int label_new_low_month = 2131296952;
        public static final int label_new_low_month_unit = 2131296954;
        public static final int label_price = 2131297214;
        /**
         * label_stock_code (2131296692) and stock_code (2131296423) are different ids, so each
         * names a different target.
         */
        public static final int label_stock_code = 2131296692;
        public static final int label_timestamp = 2131297202;
        public static final int label_type = 2131297205;
        public static final int label_up_over_price = 2131296928;
        public static final int label_up_over_price_unit = 2131296930;
        public static final int last_close_divider = 2131296741;
        public static final int last_deal_date = 2131297266;
        public static final int last_deal_date_title = 2131297265;
        public static final int last_price = 2131297482;
        public static final int layout = 2131296681;
        public static final int left = 2131296279;
        public static final int left_font_content = 2131296521;
        public static final int left_icon = 2131296763;
        public static final int left_image_content = 2131296522;
        public static final int left_money = 2131296494;
        public static final int left_panel = 2131297463;
        public static final int left_text = 2131296640;
        public static final int left_title_name = 2131297399;
        public static final int left_user_icon = 2131296520;
        public static final int left_user_layout = 2131296519;
        /**
         * line1 to line5 are not in numeric order. line5 (2131296537) falls between line2
         * (2131296533) and line3 (2131296540). A loop computing lineN as line1 plus an offset
         * would pick up wrong values, so list the fields explicitly.
         */
        public static final int line = 2131297454;
        public static final int line1 = 2131296529;
        public static final int line2 = 2131296533;
        public static final int line3 = 2131296540;
        public static final int line4 = 2131296543;
        public static final int line5 = 2131296537;
        public static final int linkwin_count = 2131296455;
        public static final int linkwin_money = 2131297366;
        /**
         * Referenced as list_emtpy, exactly as spelled.
         */
        public static final int list_emtpy = 2131296430;
        public static final int list_header = 2131297005;
        /**
         * list_view (2131296352) and listview (2131296665) are separate ids that differ only by an
         * underscore. Swapping one for the other still compiles but addresses a different target.
         */
        public static final int list_view = 2131296352;
        public static final int listview = 2131296665;
        public static final int listview_personal = 2131297139;
        public static final int load_more = 2131296904;
        public static final int load_prograss = 2131296312;
        public static final int loading_layout = 2131297084;
        public static final int loading_text = 2131297085;
        public static final int login_button = 2131296677;
        public static final int login_now = 2131296340;
        public static final int login_tip = 2131297025;
        public static final int login_view = 2131296513;
        public static final int logistical = 2131297056;
        public static final int logistical_code = 2131297058;
        public static final int logistical_code_layout = 2131297057;
        public static final int logistical_layout = 2131297055;
        public static final int logtip_tip = 2131296512;
        public static final int loss_by_person = 2131296477;
        public static final int loss_by_plat = 2131296476;
        public static final int low = 2131296886;
        public static final int low_price = 2131297297;
        public static final int low_price_tip = 2131297296;
        public static final int lyb_count = 2131297540;
        public static final int main_article = 2131297195;
        public static final int main_article_lable = 2131297197;
        public static final int main_article_number = 2131297196;
        public static final int main_content = 2131296321;
        public static final int main_edit = 2131296846;
        public static final int main_layout = 2131296891;
        public static final int main_view = 2131296502;
        public static final int make_sure = 2131297104;
        /**
         * Mixed-case names such as manualOnly share one int space with the snake_case names. Only
         * the value distinguishes them, not the naming style.
         */
        public static final int manualOnly = 2131296272;
        public static final int market_data_layout = 2131297401;
        public static final int master_comment_count = 2131296626;
        public static final int master_guide_content = 2131296629;
        public static final int master_name = 2131297036;
        public static final int material_goods = 2131296397;
        public static final int message_content = 2131296964;
        public static final int message_count_tip = 2131296726;
        public static final int message_portrait = 2131296961;
        public static final int message_time = 2131296963;
        public static final int message_title = 2131296962;
        public static final int middle = 2131296302;
        public static final int middle_text = 2131296641;
        public static final int min = 2131297459;
        public static final int minute = 2131296552;
        public static final int modify_phone_layout = 2131296773;
        public static final int modify_trade_psswd = 2131297492;
        public static final int money = 2131296553;
        public static final int money_count = 2131297538;
        public static final int money_layout = 2131297365;
        public static final int month = 2131297456;
        public static final int month_layout = 2131297354;
        public static final int more_forume = 2131297346;
        public static final int more_stock = 2131297343;
        public static final int more_user = 2131297345;
        public static final int move_img = 2131296921;
        public static final int my_finance_info = 2131296657;
        public static final int my_imitate_detail = 2131296997;
        public static final int my_imitate_property = 2131296996;
        public static final int my_scores = 2131296979;
        public static final int my_scores_icon = 2131296980;
        public static final int myfinance_income = 2131296973;
        public static final int myfinance_income_percent = 2131296974;
        public static final int myfinance_invest = 2131296971;
        public static final int myfinance_invest_lab = 2131296972;
        public static final int mystock_guideView = 2131296751;
        public static final int mystock_guide_ui = 2131296911;
        public static final int mystock_viewpager_layout = 2131296908;
        public static final int name_content = 2131297349;
        public static final int name_intro_layout = 2131297096;
        public static final int name_layout = 2131297097;
        public static final int net_pay = 2131296393;
        public static final int net_pay_layout = 2131296392;
        public static final int never = 2131296264;
        /**
         * newPrice (2131297017) is separate from price (2131296895) and last_price (2131297482).
         */
        public static final int newPrice = 2131297017;
        public static final int new_version = 2131297132;
        public static final int new_version_left = 2131297290;
        public static final int nick_arraw = 2131297109;
        public static final int no_data_layout = 2131296981;
        public static final int no_data_layout1 = 2131296664;
        public static final int no_order = 2131297074;
        public static final int no_order_layout = 2131297073;
        public static final int no_refreshed = 2131297314;
        public static final int no_refreshed_bt = 2131297316;
        public static final int no_stock_tip = 2131296982;
        public static final int no_trade_tip = 2131296999;
        public static final int nodata_layout = 2131297004;
        public static final int nodata_tip = 2131296698;
        public static final int none = 2131296280;
        public static final int normal_comment_count = 2131296668;
        /**
         * numberPassword and the text*Password fields below are plain int constants like the rest.
         * Their case style places them among lowercase names only by string sort order.
         */
        public static final int numberPassword = 2131296285;
        public static final int ok = 2131296465;
        public static final int onDown = 2131296267;
        public static final int onLongPress = 2131296268;
        public static final int onMove = 2131296269;
        public static final int one_month = 2131296361;
        public static final int one_month_money = 2131296363;
        public static final int open = 2131296884;
        public static final int open_finance = 2131296750;
        public static final int open_window = 2131296350;
        public static final int operate_guide = 2131296975;
        public static final int optionTabView = 2131297038;
        public static final int option_board = 2131297044;
        public static final int option_board_data = 2131297039;
        public static final int option_board_name = 2131297037;
        public static final int option_content = 2131297042;
        public static final int option_exponent_main = 2131297043;
        public static final int option_handle_one = 2131297045;
        public static final int option_handle_three = 2131297046;
        public static final int option_tab = 2131297051;
        public static final int order_code = 2131297053;
        public static final int order_date = 2131297067;
        public static final int order_error = 2131297076;
        public static final int order_state = 2131297054;
        public static final int ordinary_tip = 2131296511;
        public static final int outLayout = 2131296421;
        public static final int pageControl = 2131296515;
        public static final int page_indicator = 2131296614;
        public static final int page_tip = 2131296776;
        public static final int panel_up_color_to_green = 2131297189;
        public static final int panel_up_color_to_red = 2131297186;
        public static final int parent_view = 2131296492;
        public static final int pay_count = 2131296407;
        public static final int pay_layout = 2131297083;
        public static final int pbKLineLoading = 2131296883;
        public static final int pdfView = 2131297086;
        public static final int percent = 2131297304;
        public static final int personal_login_layout = 2131297092;
        public static final int personal_unlogin_layout = 2131297099;
        public static final int phone_code = 2131296772;
        public static final int phone_layout = 2131296771;
        public static final int phone_num = 2131296453;
        public static final int pie_chart = 2131296732;
        public static final int popup_icon = 2131297312;
        public static final int popup_title = 2131297311;
        public static final int portfolio = 2131297142;
        public static final int portfolio_number = 2131297143;
        public static final int position_add = 2131297284;
        public static final int position_average_cost = 2131297278;
        public static final int position_average_cost_title = 2131297277;
        public static final int position_buy = 2131296781;
        public static final int position_buy_icon = 2131296782;
        public static final int position_current_price = 2131297270;
        public static final int position_current_price_layout = 2131297268;
        public static final int position_detail = 2131297283;
        public static final int position_market_value = 2131297272;
        public static final int position_market_value_title = 2131297271;
        public static final int position_profit_rate = 2131297276;
        public static final int position_profit_rate_title = 2131297275;
        public static final int position_quantity = 2131297274;
        public static final int position_quantity_title = 2131297273;
        public static final int position_sell = 2131296783;
        public static final int position_sell_icon = 2131296784;
        public static final int position_today_profit = 2131297280;
        public static final int position_today_profit_title = 2131297279;
        public static final int prepare_buy_state = 2131296586;
        public static final int prepare_cur_prograss = 2131296600;
        public static final int prepare_cur_prograss_digital = 2131296601;
        public static final int prepare_cur_prograss_lab = 2131296602;
        public static final int prepare_cur_prograssbar = 2131296603;
        public static final int prepare_income_percent = 2131296590;
        public static final int prepare_income_percent_lab = 2131296591;
        public static final int prepare_left_day = 2131296592;
        public static final int prepare_manger_name = 2131296588;
        public static final int prepare_portrait = 2131296587;
        public static final int prepare_product_name = 2131296593;
        public static final int prepare_total_days = 2131296597;
        public static final int prepare_total_money = 2131296594;
        /**
         * price, price_label (2131296924) and label_price (2131297214) are three distinct ids. The
         * two label names hold the same words in reverse order, so mixing them up still compiles.
         */
        public static final int price = 2131296895;
        public static final int price_add = 2131297294;
        public static final int price_lab = 2131297481;
        public static final int price_label = 2131296924;
        public static final int price_reduce = 2131297293;
        public static final int produce_buy_state = 2131296605;
        public static final int produce_income_percent = 2131296609;
        public static final int produce_manger_name = 2131296607;
        public static final int produce_normal_bttm = 2131296667;
        public static final int produce_portrait = 2131296606;
        public static final int produce_product_name = 2131296608;
        public static final int product_income_lab = 2131296959;
        public static final int product_income_per = 2131296958;
        public static final int product_name = 2131296636;
        public static final int product_profit = 2131296637;
        public static final int profit_header = 2131297233;
        public static final int profit_money = 2131296991;
        public static final int profit_panel = 2131297235;
        public static final int prograss_bar = 2131297303;
        public static final int prograss_small_bar = 2131296386;
        public static final int progress_layout = 2131297302;
        public static final int prouce_total_days_lab = 2131296610;
        public static final int proudce_master_bttm = 2131296666;
        public static final int prpare_total_days_count = 2131296598;
        public static final int prpare_total_days_lab = 2131296599;
        public static final int prpare_total_moeny_count = 2131296595;
        public static final int prpare_total_moeny_lab = 2131296596;
        /**
         * The four pull* names are ordinary constants. Their values (2131296273 to 2131296276)
         * happen to be consecutive, but nothing here relies on that.
         */
        public static final int pullDownFromTop = 2131296273;
        public static final int pullFromEnd = 2131296274;
        public static final int pullFromStart = 2131296275;
        public static final int pullUpFromBottom = 2131296276;
        public static final int pull_to_refresh_image = 2131297306;
        public static final int pull_to_refresh_progress = 2131296903;
        public static final int pull_to_refresh_sub_text = 2131297308;
        public static final int pull_to_refresh_text = 2131297307;
        public static final int push_message = 2131296504;
        public static final int qq_click = 2131297359;
        public static final int rank = 2131297473;
        public static final int rate_of_return = 2131296992;
        public static final int realHQInfo = 2131296842;
        public static final int receive_message = 2131296503;
        public static final int recharge = 2131296556;
        public static final int recharge_tip = 2131296557;
        public static final int rectangle_line_chart = 2131297536;
        public static final int refenerce_layout = 2131296721;
        public static final int reference_content = 2131296723;
        public static final int reference_title = 2131296722;
        public static final int refrence_content = 2131296443;
        public static final int refrence_diver = 2131296442;
        public static final int refrence_name = 2131296441;
        public static final int register_icon = 2131297332;
        public static final int register_now = 2131296339;
        public static final int register_text = 2131297333;
        public static final int remark = 2131297072;
        public static final int remark_layout = 2131296826;
        public static final int result = 2131297002;
        public static final int reveal = 2131296284;
        /**
         * String sorting puts reward_10 before reward_20 and reward_5 last. Their values
         * (2131297335, 2131297334, 2131297336) follow neither the names nor the amounts, so map
         * amount to id explicitly.
         */
        public static final int reward_10 = 2131297335;
        public static final int reward_20 = 2131297334;
        public static final int reward_5 = 2131297336;
        public static final int right = 2131296281;
        public static final int right_font_content = 2131296525;
        public static final int right_icon = 2131296621;
        public static final int right_image_content = 2131296526;
        public static final int right_img = 2131297471;
        public static final int right_item = 2131296348;
        public static final int right_item_icon = 2131296349;
        public static final int right_layout = 2131297466;
        public static final int right_panel = 2131297468;
        public static final int right_title_name = 2131297400;
        public static final int right_user_icon = 2131296524;
        public static final int right_user_layout = 2131296523;
        public static final int rl_add_stock = 2131297026;
        public static final int rotate = 2131296278;
        /**
         * scroll_view (2131297193) and scrollview (2131296258) are unrelated ids despite the
         * near-identical names.
         */
        public static final int scroll_view = 2131297193;
        public static final int scrollview = 2131296258;
        public static final int search_icon = 2131297347;
        public static final int second = 2131297460;
        public static final int select_all = 2131296508;
        public static final int select_bank = 2131297338;
        public static final int select_flag = 2131296396;
        public static final int select_panel = 2131297006;
        /**
         * sell_1 to sell_5 descend by one: sell_1 is 2131297480 and sell_5 is 2131297476. Code
         * that walks the levels must go downward from sell_1, or better, name each field, rather
         * than add to sell_1.
         */
        public static final int sell_1 = 2131297480;
        public static final int sell_2 = 2131297479;
        public static final int sell_3 = 2131297478;
        public static final int sell_4 = 2131297477;
        public static final int sell_5 = 2131297476;
        public static final int sendBtn = 2131296355;
        public static final int send_pictrue = 2131296357;
        public static final int send_smile = 2131296354;
        public static final int send_stock = 2131296358;
        public static final int service_count = 2131296589;
        public static final int set_button_cancel = 2131297461;
        public static final int set_button_sure = 2131297462;
        public static final int set_content = 2131297301;
        public static final int set_icon = 2131297356;
        public static final int set_tip = 2131297357;
        public static final int set_title = 2131297453;
        public static final int shopping_layout = 2131297363;
        public static final int show_error = 2131296894;
        public static final int show_img = 2131296483;
        public static final int show_prograss = 2131296893;
        public static final int show_stock_name = 2131296342;
        public static final int showimage_save = 2131296777;
        /**
         * sina_click (2131297362) and qq_click (2131297359) are unrelated to each other's value.
         * Each click target has its own id.
         */
        public static final int sina_click = 2131297362;
        public static final int single = 2131296303;
        public static final int six_product_layout = 2131296635;
        /**
         * Each interval option pairs a text id with a _bt id two higher. For example,
         * sixty_sencond is 2131297329 and sixty_sencond_bt is 2131297331. The value in between
         * belongs to no field in this class, so do not step by one between them.
         */
        public static final int sixty_sencond = 2131297329;
        public static final int sixty_sencond_bt = 2131297331;
        public static final int spin_kit = 2131296387;
        public static final int start_buy_money = 2131296550;
        public static final int state = 2131296500;
        public static final int stockName = 2131297016;
        public static final int stock_30_day_content = 2131296836;
        public static final int stock_30_day_label = 2131296835;
        /**
         * The 52-week label and content ids are adjacent (2131297413/2131297414 high,
         * 2131297417/2131297418 low). stock_week_52_label and stock_week_52_content
         * (2131296839/2131296840) are a separate pair.
         */
        public static final int stock_52_high_content = 2131297414;
        public static final int stock_52_high_label = 2131297413;
        public static final int stock_52_low_content = 2131297418;
        public static final int stock_52_low_label = 2131297417;
        public static final int stock_5_day_content = 2131296832;
        public static final int stock_5_day_label = 2131296831;
        public static final int stock_after_chg_per = 2131297431;
        public static final int stock_after_chg_value = 2131297430;
        public static final int stock_after_data = 2131297427;
        public static final int stock_after_price = 2131297429;
        public static final int stock_after_price_label = 2131297428;
        public static final int stock_after_time = 2131297432;
        public static final int stock_chg = 2131296425;
        public static final int stock_chg_content = 2131297422;
        public static final int stock_chg_label = 2131297421;
        public static final int stock_circle_value_content = 2131297426;
        public static final int stock_circle_value_label = 2131297425;
        public static final int stock_code = 2131296423;
        public static final int stock_count = 2131296454;
        public static final int stock_header = 2131296779;
        /**
         * stock_holders (2131297411) and top10_stock_holders (2131297412) are neighbouring but
         * distinct ids, so each refers to its own target.
         */
        public static final int stock_holders = 2131297411;
        public static final int stock_holders_title = 2131297437;
        public static final int stock_holders_title1 = 2131297441;
        public static final int stock_info = 2131297220;
        public static final int stock_info_panel = 2131296686;
        public static final int stock_label = 2131297029;
        public static final int stock_list_divider = 2131297024;
        public static final int stock_marketvalue = 2131296480;
        public static final int stock_name = 2131296422;
        public static final int stock_name_panel = 2131297030;
        public static final int stock_per_value_content = 2131297420;
        public static final int stock_per_value_label = 2131297419;
        public static final int stock_price = 2131296424;
        public static final int stock_range_content = 2131296838;
        public static final int stock_range_label = 2131296837;
        public static final int stock_select_code = 2131297434;
        public static final int stock_select_name = 2131297435;
        public static final int stock_syl_content = 2131297416;
        public static final int stock_syl_label = 2131297415;
        public static final int stock_title_layout = 2131297436;
        public static final int stock_total_value_content = 2131297424;
        public static final int stock_total_value_label = 2131297423;
        public static final int stock_value_content = 2131296834;
        public static final int stock_value_label = 2131296833;
        public static final int stock_volume_content = 2131296830;
        public static final int stock_volume_label = 2131296829;
        public static final int stock_week_52_content = 2131296840;
        public static final int stock_week_52_label = 2131296839;
        public static final int stockinfo_panel = 2131297019;
        public static final int submit_img_1 = 2131296333;
        public static final int submit_img_2 = 2131296334;
        public static final int submit_img_3 = 2131296335;
        public static final int sure = 2131296650;
        public static final int sure_to_buy = 2131296558;
        public static final int surface_view = 2131297449;
        public static final int switch_data = 2131297021;
        public static final int switch_fund_layout = 2131296729;
        public static final int tab = 2131296343;
        public static final int tabBottom = 2131296923;
        public static final int tabChartMenu = 2131296879;
        public static final int tabColumn = 2131296843;
        public static final int tabColumn1 = 2131296915;
        public static final int tabIndex = 2131296922;
        public static final int tabKLineMenu = 2131296917;
        public static final int tab_change = 2131296909;
        public static final int tab_continue_down_day = 2131296945;
        public static final int tab_continue_up_day = 2131296941;
        public static final int tab_layout = 2131296663;
        public static final int tab_list = 2131296346;
        public static final int tab_new_high_month = 2131296949;
        public static final int tab_new_low_month = 2131296953;
        public static final int tail_num = 2131296432;
        public static final int take_out_intro = 2131297082;
        public static final int take_out_state = 2131297081;
        public static final int take_out_time = 2131297078;
        public static final int tb_add = 2131296688;
        public static final int tb_change_over_on = 2131296939;
        public static final int tb_continue_down_day_on = 2131296947;
        public static final int tb_continue_up_day_on = 2131296943;
        public static final int tb_divider = 2131297446;
        public static final int tb_down_blow_price_on = 2131296935;
        public static final int tb_item = 2131296905;
        public static final int tb_new_high_month_on = 2131296951;
        public static final int tb_new_low_month_on = 2131296955;
        public static final int tb_push_right = 2131297181;
        public static final int tb_select = 2131297216;
        public static final int tb_type_buy = 2131297208;
        public static final int tb_type_sell = 2131297210;
        public static final int tb_up_over_price_on = 2131296931;
        /**
         * Same layout as the sixty-second pair: ten_second 2131297323 and ten_second_bt
         * 2131297325.
         */
        public static final int ten_second = 2131297323;
        public static final int ten_second_bt = 2131297325;
        public static final int text = 2131296388;
        public static final int text1 = 2131296631;
        public static final int text2 = 2131296632;
        public static final int text3 = 2131296633;
        public static final int text4 = 2131296634;
        public static final int textPassword = 2131296286;
        public static final int textVisiblePassword = 2131296287;
        public static final int textWebPassword = 2131296288;
        public static final int text_content = 2131296764;
        public static final int thirty_day_profit = 2131297242;
        public static final int thirty_day_profit_title = 2131297241;
        public static final int thirty_day_ranking = 2131297250;
        public static final int thirty_day_ranking_title = 2131297249;
        /**
         * thirty_second 2131297326 and thirty_second_bt 2131297328 follow the same two-apart rule.
         */
        public static final int thirty_second = 2131297326;
        public static final int thirty_second_bt = 2131297328;
        public static final int three_month = 2131296369;
        public static final int three_month_money = 2131296371;
        /**
         * three_second 2131297317 and three_second_bt 2131297319 follow the same two-apart rule.
         */
        public static final int three_second = 2131297317;
        public static final int three_second_bt = 2131297319;
        public static final int time = 2131296498;
        public static final int time_content = 2131296988;
        public static final int time_label = 2131296901;
        public static final int time_view = 2131296518;
        public static final int timeline_view = 2131296898;
        public static final int timeline_view_cross = 2131296899;
        public static final int tip_container = 2131296338;
        public static final int tip_content = 2131296374;
        public static final int tip_layout = 2131296709;
        public static final int tip_panel = 2131297010;
        public static final int tip_text = 2131297341;
        public static final int tip_title = 2131296373;
        public static final int title = 2131296778;
        /**
         * title1 to title3 are consecutive (2131297438 to 2131297440), and title11 to title33 are
         * consecutive from 2131297442. The two groups are distinct, so title11 is not a repeat of
         * title1.
         */
        public static final int title1 = 2131297438;
        public static final int title11 = 2131297442;
        public static final int title2 = 2131297439;
        public static final int title22 = 2131297443;
        public static final int title3 = 2131297440;
        public static final int title33 = 2131297444;
        public static final int title_bar = 2131296307;
        public static final int title_img = 2131297398;
        public static final int title_layout = 2131297397;
        public static final int to_login = 2131297100;
        public static final int today_earn = 2131297225;
        public static final int today_hot = 2131297353;
        public static final int today_layout = 2131297352;
        public static final int today_switch = 2131296730;
        public static final int toolbar_money = 2131296714;
        public static final int toolbar_money_layout = 2131296713;
        public static final int toolbar_more = 2131296716;
        public static final int toolbar_more_layout = 2131296715;
        public static final int top = 2131296304;
        public static final int top10_stock_holders = 2131297412;
        public static final int top_close = 2131296457;
        public static final int top_diviver = 2131296680;
        public static final int top_icon = 2131296377;
        public static final int top_input_type = 2131297488;
        public static final int top_layout = 2131297452;
        public static final int top_line1 = 2131296808;
        /**
         * Every value in this class is a positive int between 2131296258 and 2131297540, below
         * Integer.MAX_VALUE (2147483647). None is zero or negative, and storing any of them in an
         * int cannot overflow.
         */
        public static final int top_line2 = 2131296812;
    }
}
