package de.talrolor.resources;

/**
 * Resource ID constants for styleable attribute groups, XML resources, style resources and
 * string resources.
 */
public final class ResourceIds {

    /**
     * Each int[] here lists attribute IDs in ascending order, which obtainStyledAttributes
     * expects. The int that follows each array is a position in that array, not an ID, so it must
     * stay in 0..length-1 of its own array.
     */
    public static final class Styleables {
        /**
         * Three entries, so indices 0..2. For example, AutofitTextView_sizeToFit = 2 reads the
         * TypedArray slot for 0x7f010066.
         */
        public static final int[] AutofitTextView = {
                0x7f010064, 0x7f010065, 0x7f010066
        };
        public static int AutofitTextView_minTextSize = 0;
        public static int AutofitTextView_precision = 1;
        public static int AutofitTextView_sizeToFit = 2;
        /**
         * Reordering this array without renumbering the indices below would make two attributes
         * read each other's values.
         */
        public static final int[] CropImageView = {
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
         * The indices are declared by name, but their values follow array order. showThirds = 1
         * reads 0x7f010002, and showCircle = 2 reads 0x7f010003.
         */
        public static int CropImageView_highlightColor = 0;
        public static int CropImageView_showCircle = 2;
        public static int CropImageView_showHandles = 3;
        public static int CropImageView_showThirds = 1;
        /**
         * A single-entry group has index 0 only. The same holds for KLine, MyListView,
         * RotateTextView and stock_holders.
         */
        public static final int[] DashLine = {
                0x7f010074
        };
        public static int DashLine_lineColor = 0;
        /**
         * Five entries, indices 0..4.
         */
        public static final int[] DividerView = {
                0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,
                0x7f01009c
        };
        public static int DividerView_color = 0;
        /**
         * dashGap = 2 reads 0x7f01009a, while dashLength = 1 reads 0x7f010099, even though dashGap
         * is declared first.
         */
        public static int DividerView_dashGap = 2;
        public static int DividerView_dashLength = 1;
        public static int DividerView_dashThickness = 3;
        public static int DividerView_orientation = 4;
        /** Attributes that can be used with a DragSortListView. */
        public static final int[] DragSortListView = {
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016
        };
        /**
         * The array covers 0x7f010005..0x7f010016, which is 18 IDs with indices 0..17.
         * click_remove_id = 16 reads 0x7f010015, and use_default_controller = 17 reads the last
         * slot.
         */
        public static int DragSortListView_click_remove_id = 16;
        public static int DragSortListView_collapsed_height = 0;
        public static int DragSortListView_drag_enabled = 10;
        public static int DragSortListView_drag_handle_id = 14;
        public static int DragSortListView_drag_scroll_start = 1;
        public static int DragSortListView_drag_start_mode = 13;
        public static int DragSortListView_drop_animation_duration = 9;
        public static int DragSortListView_fling_handle_id = 15;
        public static int DragSortListView_float_alpha = 6;
        public static int DragSortListView_float_background_color = 3;
        public static int DragSortListView_max_drag_scroll_speed = 2;
        public static int DragSortListView_remove_animation_duration = 8;
        public static int DragSortListView_remove_enabled = 12;
        public static int DragSortListView_remove_mode = 4;
        public static int DragSortListView_slide_shuffle_speed = 7;
        public static int DragSortListView_sort_enabled = 11;
        public static int DragSortListView_track_drag_sort = 5;
        public static int DragSortListView_use_default_controller = 17;
        /**
         * Three entries, indices 0..2.
         */
        public static final int[] ImitateTabView = {
                0x7f010095, 0x7f010096, 0x7f010097
        };
        public static int ImitateTabView_img = 0;
        /**
         * tabText = 2 reads 0x7f010097, and text_color = 1 reads 0x7f010096. The declaration order
         * does not match the slot order.
         */
        public static int ImitateTabView_tabText = 2;
        public static int ImitateTabView_text_color = 1;
        public static final int[] KLine = {
                0x7f010083
        };
        public static int KLine_priceColor = 0;
        public static final int[] MyListView = {
                0x7f010072
        };
        public static int MyListView_topHeadPadding = 0;
        /**
         * The array covers 0x7f010067..0x7f010071, which is 11 IDs with indices 0..10.
         */
        public static final int[] PagerSlidingTabStrip = {
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
                0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
                0x7f010071
        };
        public static int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
         * pstsTextAllCaps = 10 is the last slot and reads 0x7f010071.
         */
        public static int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        public static final int[] PersonalCenterItem = {
                0x7f0100a0, 0x7f0100a1, 0x7f0100a2
        };
        public static int PersonalCenterItem_itemColor = 2;
        public static int PersonalCenterItem_itemImg = 0;
        public static int PersonalCenterItem_itemText = 1;
        public static final int[] PreferenceItem = {
                0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e
        };
        public static int PreferenceItem_piIcon = 1;
        public static int PreferenceItem_piShowArrow = 3;
        public static int PreferenceItem_piStyle = 0;
        public static int PreferenceItem_piTitle = 2;
        public static final int[] PullScrollView = {
                0x7f010078, 0x7f010079, 0x7f01007a
        };
        public static int PullScrollView_header = 0;
        public static int PullScrollView_headerHeight = 1;
        public static int PullScrollView_headerVisibleHeight = 2;
        /** Attributes that can be used with a PullToRefresh. */
        public static final int[] PullToRefresh = {
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
                0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
                0x7f010027, 0x7f010028, 0x7f010029
        };
        public static int PullToRefresh_ptrAdapterViewBackground = 16;
        public static int PullToRefresh_ptrAnimationStyle = 12;
        public static int PullToRefresh_ptrDrawable = 6;
        /**
         * ptrDrawableBottom = 18 reads 0x7f010029, the last slot. ptrDrawableTop = 17 reads
         * 0x7f010028, so these two sit at the end rather than next to the other ptrDrawable
         * indices 6..8.
         */
        public static int PullToRefresh_ptrDrawableBottom = 18;
        public static int PullToRefresh_ptrDrawableEnd = 8;
        public static int PullToRefresh_ptrDrawableStart = 7;
        public static int PullToRefresh_ptrDrawableTop = 17;
        public static int PullToRefresh_ptrHeaderBackground = 1;
        public static int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static int PullToRefresh_ptrHeaderTextColor = 2;
        public static int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static int PullToRefresh_ptrMode = 4;
        public static int PullToRefresh_ptrOverScroll = 9;
        public static int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static int PullToRefresh_ptrShowIndicator = 5;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToZoomListView = {
                0x7f010041, 0x7f010042
        };
        public static int PullToZoomListView_isHeadParallax = 1;
        public static int PullToZoomListView_listHeadView = 0;
        public static final int[] PullToZoomScrollView = {
                0x7f01003e, 0x7f01003f, 0x7f010040
        };
        public static int PullToZoomScrollView_scrollContentView = 1;
        public static int PullToZoomScrollView_scrollHeadView = 0;
        public static int PullToZoomScrollView_scrollZoomView = 2;
        public static final int[] PullToZoomView = {
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046
        };
        public static int PullToZoomView_contentView = 1;
        public static int PullToZoomView_headerView = 0;
        public static int PullToZoomView_isHeaderParallax = 3;
        public static int PullToZoomView_zoomView = 2;
        public static final int[] RectangleChart = {
                0x7f01009d, 0x7f01009e, 0x7f01009f
        };
        public static int RectangleChart_rectangleDivider = 2;
        public static int RectangleChart_rectangleHeight = 1;
        public static int RectangleChart_rectangleWidth = 0;
        public static final int[] RotateTextView = {
                0x7f010073
        };
        public static int RotateTextView_degree = 0;
        /**
         * The first ID has package byte 0x01 rather than 0x7f, so it sorts ahead of all app
         * attributes. That is why android_scaleType is 0 and the app attributes start at index 1.
         */
        public static final int[] RoundedImageView = {
                0x0101011d, 0x7f01005f, 0x7f010060, 0x7f010061,
                0x7f010062, 0x7f010063
        };
        /**
         * The index must stay 0 while 0x0101011d remains the smallest ID in the array.
         */
        public static int RoundedImageView_android_scaleType = 0;
        public static int RoundedImageView_border_color = 3;
        public static int RoundedImageView_border_width = 2;
        public static int RoundedImageView_corner_radius = 1;
        public static int RoundedImageView_mutate_background = 4;
        public static int RoundedImageView_oval = 5;
        public static final int[] RowListView = {
                0x7f010092, 0x7f010093, 0x7f010094
        };
        public static int RowListView_columns = 0;
        public static int RowListView_dividerHeight = 2;
        public static int RowListView_rowHeight = 1;
        public static final int[] SearchView = {
                0x7f0100a5, 0x7f0100a6
        };
        public static int SearchView_deleteIconColor = 1;
        public static int SearchView_searchIconColor = 0;
        public static final int[] SortHeadItem = {
                0x7f01008f, 0x7f010090, 0x7f010091
        };
        public static int SortHeadItem_align_right = 2;
        public static int SortHeadItem_drawableHeight = 1;
        public static int SortHeadItem_drawableWidth = 0;
        /**
         * Two entries, indices 0..1. SpinKit_Style = 0 reads 0x7f01007c.
         */
        public static final int[] SpinKitView = {
                0x7f01007c, 0x7f01007d
        };
        public static int SpinKitView_SpinKit_Color = 1;
        public static int SpinKitView_SpinKit_Style = 0;
        public static final int[] StockDataTitle = {
                0x7f010076, 0x7f010077
        };
        public static int StockDataTitle_left_text = 0;
        public static int StockDataTitle_right_text = 1;
        public static final int[] stock_holders = {
                0x7f010075
        };
        public static int stock_holders_stock_holders_type = 0;
        /**
         * The array covers 0x7f01002a..0x7f010035, which is 12 IDs with indices 0..11.
         */
        public static final int[] SwipeListView = {
                0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
                0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035
        };
        public static int SwipeListView_swipeActionLeft = 8;
        public static int SwipeListView_swipeActionRight = 9;
        public static int SwipeListView_swipeAnimationTime = 1;
        public static int SwipeListView_swipeBackView = 6;
        public static int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static int SwipeListView_swipeDrawableChecked = 10;
        public static int SwipeListView_swipeDrawableUnchecked = 11;
        public static int SwipeListView_swipeFrontView = 5;
        public static int SwipeListView_swipeMode = 7;
        public static int SwipeListView_swipeOffsetLeft = 2;
        public static int SwipeListView_swipeOffsetRight = 3;
        /**
         * swipeOpenOnLongPress = 0 reads 0x7f01002a, the first slot, although it is declared last
         * in this group.
         */
        public static int SwipeListView_swipeOpenOnLongPress = 0;
        /**
         * Five entries, indices 0..4. textColor = 0 reads 0x7f01007e.
         */
        public static final int[] TabChange = {
                0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
                0x7f010082
        };
        public static int TabChange_borderWidth = 2;
        public static int TabChange_checkedTextColor = 1;
        public static int TabChange_repeatClick = 3;
        public static int TabChange_switchenable = 4;
        public static int TabChange_textColor = 0;
        /**
         * Seven entries, indices 0..6. titleText = 0 reads 0x7f010084, and rightBg = 6 reads
         * 0x7f01008a.
         */
        public static final int[] TitleBar = {
                0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
                0x7f010088, 0x7f010089, 0x7f01008a
        };
        public static int TitleBar_leftBg = 3;
        public static int TitleBar_leftImage = 2;
        public static int TitleBar_leftText = 1;
        public static int TitleBar_rightBg = 6;
        public static int TitleBar_rightImage = 5;
        public static int TitleBar_rightText = 4;
        public static int TitleBar_titleText = 0;
        public static final int[] fontIcon = {
                0x7f0100a3, 0x7f0100a4
        };
        public static int fontIcon_normalContent = 0;
        public static int fontIcon_pressContent = 1;
        /**
         * The array covers 0x7f010036..0x7f01003d, which is 8 IDs with indices 0..7.
         * gpvPasswordType = 7 reads 0x7f01003d.
         */
        public static final int[] gridPasswordView = {
                0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static int gridPasswordView_gpvGridColor = 3;
        public static int gridPasswordView_gpvLineColor = 2;
        public static int gridPasswordView_gpvLineWidth = 4;
        public static int gridPasswordView_gpvPasswordLength = 5;
        public static int gridPasswordView_gpvPasswordTransformation = 6;
        public static int gridPasswordView_gpvPasswordType = 7;
        public static int gridPasswordView_gpvTextColor = 0;
        public static int gridPasswordView_gpvTextSize = 1;

    }
    /**
     * Both IDs share package byte 0x7f and type byte 0x05 and differ only in the low entry bits. A
     * value with another type byte would not name an XML resource of this group.
     */
    public static final class XmlIds {
        public static int qwerty = 0x7f050000;
        public static int symbols = 0x7f050001;
    }

    /**
     * Every value here carries type byte 0x0a. Fields are declared by name, so declaration order
     * says nothing about ID order. GridPasswordView = 0x7f0a0000 is the first entry, although it
     * is declared further down.
     */
    public static final class StyleIds {
        public static int ActionBarStyle = 0x7f0a005b;
        public static int ActionBarTheme = 0x7f0a0033;
        public static int AppBaseTheme = 0x7f0a005a;
        public static int AppTheme = 0x7f0a0031;
        public static int AppTheme_Blue = 0x7f0a0065;
        public static int AppTheme_Red = 0x7f0a0064;
        public static int ArrowStyle = 0x7f0a0058;
        public static int ArrowStyle1 = 0x7f0a0059;
        public static int BaseTheme = 0x7f0a0063;
        public static int BottomButtonSytle = 0x7f0a0053;
        public static int BottomButtonTextSytle = 0x7f0a0054;
        public static int ButtonStyle = 0x7f0a0050;
        public static int ChatImgInLayoutStyle = 0x7f0a004c;
        public static int ChatImgOutLayoutStyle = 0x7f0a004d;
        public static int ChatInLayoutStyle = 0x7f0a0048;
        public static int ChatOutLayoutStyle = 0x7f0a0049;
        public static int CommonEditTextStyle = 0x7f0a0056;
        public static int CommonEditTextTitle = 0x7f0a0057;
        public static int DetailTheme = 0x7f0a005c;
        public static int DialogAnim = 0x7f0a0044;
        public static int FullBleedTheme = 0x7f0a0032;
        /**
         * GridPasswordView and its three variants occupy 0x7f0a0000..0x7f0a0003. The variants' IDs
         * run Divider = 3, EditText = 2, TextView = 1, the reverse of their declaration order.
         */
        public static int GridPasswordView = 0x7f0a0000;
        public static int GridPasswordView_Divider = 0x7f0a0003;
        public static int GridPasswordView_EditText = 0x7f0a0002;
        public static int GridPasswordView_TextView = 0x7f0a0001;
        public static int Item_Left_Pic_Style = 0x7f0a005f;
        public static int Item_Left_TextView_Style = 0x7f0a0060;
        public static int Item_Right_Pic_Style = 0x7f0a0061;
        public static int Item_Right_TextView_Style = 0x7f0a0062;
        public static int Item_Style = 0x7f0a005d;
        public static int Item_TextView_Style = 0x7f0a005e;
        public static int MyDialog = 0x7f0a0043;
        public static int PopupAnimation = 0x7f0a002c;
        public static int PopupAnimation1 = 0x7f0a002d;
        public static int SearchEditTextStyle = 0x7f0a0055;
        public static int SecondMenuSytle = 0x7f0a0051;
        public static int SecondMenuTextSytle = 0x7f0a0052;
        public static int SpinKitView = 0x7f0a0004;
        public static int SpinKitView_ChasingDots = 0x7f0a0005;
        public static int SpinKitView_Circle = 0x7f0a0006;
        public static int SpinKitView_CubeGrid = 0x7f0a0007;
        public static int SpinKitView_DoubleBounce = 0x7f0a0008;
        public static int SpinKitView_FadingCircle = 0x7f0a0009;
        public static int SpinKitView_FoldingCube = 0x7f0a000a;
        /**
         * The Large variants run 0x7f0a0011..0x7f0a001d, and the Small variants run
         * 0x7f0a001e..0x7f0a002a. Both ranges hold 13 IDs.
         */
        public static int SpinKitView_Large = 0x7f0a0011;
        public static int SpinKitView_Large_ChasingDots = 0x7f0a0012;
        public static int SpinKitView_Large_Circle = 0x7f0a0013;
        public static int SpinKitView_Large_CubeGrid = 0x7f0a0014;
        public static int SpinKitView_Large_DoubleBounce = 0x7f0a0015;
        public static int SpinKitView_Large_FadingCircle = 0x7f0a0016;
        public static int SpinKitView_Large_FoldingCube = 0x7f0a0017;
        public static int SpinKitView_Large_Pulse = 0x7f0a0018;
        /**
         * RotatingCircle = 0x7f0a001a is declared before RotatingPlane = 0x7f0a0019. Neighbouring
         * declarations are not consecutive IDs, so no ID should be derived by adding to another.
         */
        public static int SpinKitView_Large_RotatingCircle = 0x7f0a001a;
        public static int SpinKitView_Large_RotatingPlane = 0x7f0a0019;
        public static int SpinKitView_Large_ThreeBounce = 0x7f0a001b;
        public static int SpinKitView_Large_WanderingCubes = 0x7f0a001c;
        public static int SpinKitView_Large_Wave = 0x7f0a001d;
        public static int SpinKitView_Pulse = 0x7f0a000b;
        public static int SpinKitView_RotatingCircle = 0x7f0a000d;
        public static int SpinKitView_RotatingPlane = 0x7f0a000c;
        public static int SpinKitView_Small = 0x7f0a001e;
        public static int SpinKitView_Small_ChasingDots = 0x7f0a001f;
        public static int SpinKitView_Small_Circle = 0x7f0a0020;
        public static int SpinKitView_Small_CubeGrid = 0x7f0a0021;
        public static int SpinKitView_Small_DoubleBounce = 0x7f0a0022;
        public static int SpinKitView_Small_FadingCircle = 0x7f0a0023;
        public static int SpinKitView_Small_FoldingCube = 0x7f0a0024;
        public static int SpinKitView_Small_Pulse = 0x7f0a0025;
        public static int SpinKitView_Small_RotatingCircle = 0x7f0a0027;
        public static int SpinKitView_Small_RotatingPlane = 0x7f0a0026;
        public static int SpinKitView_Small_ThreeBounce = 0x7f0a0028;
        public static int SpinKitView_Small_WanderingCubes = 0x7f0a0029;
        public static int SpinKitView_Small_Wave = 0x7f0a002a;
        public static int SpinKitView_ThreeBounce = 0x7f0a000e;
        public static int SpinKitView_WanderingCubes = 0x7f0a000f;
        public static int SpinKitView_Wave = 0x7f0a0010;
        public static int StockInLayoutStyle = 0x7f0a004a;
        public static int StockOutLayoutStyle = 0x7f0a004b;
        public static int TopPopupAnimation = 0x7f0a002e;
        public static int Translucent = 0x7f0a004e;
        public static int Transparent = 0x7f0a0047;
        public static int TransportAnimation = 0x7f0a002f;
        public static int TransportAnimation_200 = 0x7f0a0030;
        public static int UiStyle = 0x7f0a004f;
        public static int WelcomeTheme = 0x7f0a0066;
        public static int load_dialog = 0x7f0a0045;
        public static int load_dialog_sys = 0x7f0a0046;
        public static int popup_menu_item_basic = 0x7f0a002b;
        public static int style_grid_item = 0x7f0a0041;
        public static int style_hangqing_tab_text = 0x7f0a003f;
        public static int style_input = 0x7f0a0042;
        public static int style_label_large = 0x7f0a0036;
        public static int style_label_medium = 0x7f0a0038;
        public static int style_label_micro = 0x7f0a003c;
        public static int style_label_small = 0x7f0a003a;
        public static int style_label_xlarge = 0x7f0a0034;
        public static int style_text_large = 0x7f0a0037;
        public static int style_text_list_header = 0x7f0a003e;
        public static int style_text_medium = 0x7f0a0039;
        public static int style_text_micro = 0x7f0a003d;
        public static int style_text_small = 0x7f0a003b;
        public static int style_text_xlarge = 0x7f0a0035;
        public static int style_title_bar_item = 0x7f0a0040;
    }

    /**
     * Every value here carries type byte 0x08. Each constant names exactly one string, so no two
     * fields in this class should share a value. Declaration order groups by topic and does not
     * follow ID order.
     */
    public static final class StringIds {
        /**
         * about = 0x7f0800e7 is far from the about_item_ and about_hint_ block below, which starts
         * at 0x7f080106. A shared name prefix does not imply nearby IDs.
         */
        public static int about = 0x7f0800e7;

        /**
         * This block is 14 consecutive values, 0x7f080106..0x7f080113. That adjacency holds only
         * while the packaged string table keeps that order.
         */
        public static int about_item_contact_us = 0x7f080106;
        public static int about_item_gw = 0x7f080107;
        public static int about_item_rool = 0x7f080108;
        public static int about_item_version = 0x7f080109;
        public static int about_item_disclaimer = 0x7f08010a;
        public static int about_hint_version_newest = 0x7f08010b;
        public static int about_hint_id_check = 0x7f08010c;
        public static int about_hint_download_newversion = 0x7f08010d;
        public static int about_hint_download_forcedVersion = 0x7f08010e;
        public static int about_hint_download_forcedVersion_tip = 0x7f08010f;
        public static int about_hint_download_error = 0x7f080110;
        public static int about_hint_upgrade = 0x7f080111;
        public static int about_hint_upgrade_next = 0x7f080112;
        public static int about_hint_install = 0x7f080113;

        public static int account_manger = 0x7f0800eb;

        public static int add_stock = 0x7f0800f0;
        public static int add_trade = 0x7f0800ef;
        public static int amount = 0x7f0800f1;
        public static int buy = 0x7f0800ed;
        public static int cancel_order = 0x7f0800fb;
        public static int delete_order = 0x7f0800fc;

        public static int current_price = 0x7f080140;

        public static int day = 0x7f0800ff;
        public static int delete_failure = 0x7f0800d6;
        public static int delete_failure_net_error = 0x7f0800d7;
        public static int deleteing = 0x7f0800d8;
        public static int edit = 0x7f0800d9;

        public static int error_account = 0x7f08033f;

        public static int error_bad_user_name = 0x7f080351;

        public static int error_empty_name_or_password = 0x7f080355;

        public static int error_empty_user_name = 0x7f08034b;
        public static int error_at_theme_too_mang = 0x7f080361;
        public static int error_at_user_too_many = 0x7f080360;
        public static int error_comment_empty = 0x7f08035f;
        public static int error_common_to_long = 0x7f08035d;

        public static int app_name = 0x7f0800ce;
        public static int app_right = 0x7f08028e;
        public static int app_version = 0x7f08028d;
        public static int attention_title = 0x7f080278;
        public static int default_sort = 0x7f0800dd;
        public static int buy_success = 0x7f0802c7;
        public static int add_successed = 0x7f0800d4;
        public static int cancel = 0x7f0800d1;
        public static int back_to_mall = 0x7f0802c6;
        public static int delete_successed = 0x7f0800d5;
        public static int close_comment = 0x7f08018e;
        public static int comment_un_opened_tip = 0x7f080190;
        public static int auth_confirm_title = 0x7f080327;
        /**
         * buy1..buy5 are consecutive here, 0x7f080135..0x7f080139. So buy1 + 4 equals buy5 only
         * while the string table keeps these five entries together and in this order.
         */
        public static int buy1 = 0x7f080135;
        public static int buy2 = 0x7f080136;
        public static int buy3 = 0x7f080137;
        public static int buy4 = 0x7f080138;
        public static int buy5 = 0x7f080139;
        public static int buyamount = 0x7f080123;
        public static int allamount = 0x7f080124;
        public static int defaultvalue = 0x7f08013f;
        public static int chart_detail_tab_price = 0x7f080119;
        public static int chart_detail_tab_time = 0x7f080118;
        public static int chart_detail_tab_bidsell = 0x7f080117;
        public static int chart_title_price = 0x7f080141;
        public static int chart_title_change = 0x7f080144;
        public static int chart_title_change1 = 0x7f080145;
        public static int chart_title_time = 0x7f080143;
        public static int chart_title_volume = 0x7f080142;
        public static int chart_avg_price = 0x7f080146;
        public static int chart_title_index = 0x7f080148;
        public static int chart_title_turnover_rate = 0x7f080147;
        public static int chart_ohlc_open = 0x7f080149;
        public static int chart_ohlc_close = 0x7f08014a;
        public static int chart_ohlc_high = 0x7f08014b;
        public static int chart_ohlc_low = 0x7f08014c;
        public static int chart_ohlc_date = 0x7f08014d;
        public static int chart_tab_min = 0x7f080114;
        public static int chart_tab_5d = 0x7f080115;
        public static int chart_tab_day = 0x7f080116;
        public static int confirm_buy = 0x7f0802c0;
        public static int chart_after_market = 0x7f08014e;
        /**
         * These are the three lowest string IDs, 0x7f080000..0x7f080002.
         */
        public static int crop__saving = 0x7f080000;
        public static int crop__wait = 0x7f080001;
        public static int crop__pick_error = 0x7f080002;
        public static int confirm_tip = 0x7f0800f3;
        public static int confirm_delete = 0x7f0800f4;
        public static int confirm_clear = 0x7f0800f5;
        public static int confirm_change = 0x7f0800f6;
        public static int confirm_sort_market_code = 0x7f0800f7;
        public static int confirm_progress = 0x7f0800f8;
        public static int deleted = 0x7f0800da;

        public static int dynamic_receive = 0x7f0802c8;
        public static int dynamic_push = 0x7f0802c9;
        public static int dynamic_reject = 0x7f0802ca;
        public static int dynamic_clean = 0x7f0802cb;
        /**
         * dynamic_clear_conent = 0x7f0802cd is declared before dynamic_clear_title = 0x7f0802cc.
         * Declaration order is not ID order.
         */
        public static int dynamic_clear_conent = 0x7f0802cd;
        public static int dynamic_clear_title = 0x7f0802cc;
    }
}
