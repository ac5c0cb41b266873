package com.calrerex.linkwin;

/**
 * Holds fixed resource ids and attribute index tables. Every field is a static final int or int
 * array initialized with literals. Int fields of that kind are compile-time constants, so javac
 * copies their values into the classes that use them. Changing a value here has no effect on those
 * classes until they are recompiled too.
 */
public final class LinkwinResources {
	/**
	 * Each int[] lists attribute ids in ascending numeric order. The int constants sharing its
	 * prefix are positions in that array, not ids. The constants are declared alphabetically, but
	 * their values follow array order. When an array is passed to obtainStyledAttributes, the
	 * values come back in the same order, so each index selects its own attribute. Inserting or
	 * removing an id shifts every later position, so every index after it must be renumbered.
	 */
	public static final class Styleable {
		  /**
		   * Three entries, so the only valid indices are 0 to 2. AutofitTextView_sizeToFit=2 picks
		   * 0x7f010066.
		   */
		  public static final int[] AutofitTextView={0x7f010064,0x7f010065,0x7f010066};
		  public static final int AutofitTextView_minTextSize=0;
		  public static final int AutofitTextView_precision=1;
		  public static final int AutofitTextView_sizeToFit=2;
		  public static final int[] CropImageView={0x7f010001,0x7f010002,0x7f010003,0x7f010004};
		  public static final int CropImageView_highlightColor=0;
		  public static final int CropImageView_showCircle=2;
		  public static final int CropImageView_showHandles=3;
		  public static final int CropImageView_showThirds=1;
		  public static final int[] DashLine={0x7f010074};
		  public static final int DashLine_lineColor=0;
		  /**
		   * DividerView_dashLength=1 picks 0x7f010099, the second id. The color index stays at 0
		   * even though "dashGap" sorts first by name, because position follows the id, not the
		   * name.
		   */
		  public static final int[] DividerView={0x7f010098,0x7f010099,0x7f01009a,0x7f01009b,0x7f01009c};
		  public static final int DividerView_color=0;
		  public static final int DividerView_dashGap=2;
		  public static final int DividerView_dashLength=1;
		  public static final int DividerView_dashThickness=3;
		  public static final int DividerView_orientation=4;
		  /**
		   * Eighteen ids, indices 0 to 17. drag_enabled=10 picks 0x7f01000f and
		   * use_default_controller=17 picks 0x7f010016. An index of 18 or more would fall outside
		   * the values read back for this array.
		   */
		  public static final int[] DragSortListView={0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010,0x7f010011,0x7f010012,0x7f010013,0x7f010014,0x7f010015,0x7f010016};
		  public static final int DragSortListView_click_remove_id=16;
		  public static final int DragSortListView_collapsed_height=0;
		  public static final int DragSortListView_drag_enabled=10;
		  public static final int DragSortListView_drag_handle_id=14;
		  public static final int DragSortListView_drag_scroll_start=1;
		  public static final int DragSortListView_drag_start_mode=13;
		  public static final int DragSortListView_drop_animation_duration=9;
		  public static final int DragSortListView_fling_handle_id=15;
		  public static final int DragSortListView_float_alpha=6;
		  public static final int DragSortListView_float_background_color=3;
		  public static final int DragSortListView_max_drag_scroll_speed=2;
		  public static final int DragSortListView_remove_animation_duration=8;
		  public static final int DragSortListView_remove_enabled=12;
		  public static final int DragSortListView_remove_mode=4;
		  public static final int DragSortListView_slide_shuffle_speed=7;
		  public static final int DragSortListView_sort_enabled=11;
		  public static final int DragSortListView_track_drag_sort=5;
		  public static final int DragSortListView_use_default_controller=17;
		  public static final int[] ImitateTabView={0x7f010095,0x7f010096,0x7f010097};
		  public static final int ImitateTabView_img=0;
		  public static final int ImitateTabView_tabText=2;
		  public static final int ImitateTabView_text_color=1;
		  public static final int[] KLine={0x7f010083};
		  public static final int KLine_priceColor=0;
		  public static final int[] MyListView={0x7f010072};
		  public static final int MyListView_topHeadPadding=0;
		  /**
		   * Eleven ids, indices 0 to 10. The psts-prefixed names are separate attributes and
		   * cannot be swapped with similar names in other arrays.
		   */
		  public static final int[] PagerSlidingTabStrip={0x7f010067,0x7f010068,0x7f010069,0x7f01006a,0x7f01006b,0x7f01006c,0x7f01006d,0x7f01006e,0x7f01006f,0x7f010070,0x7f010071};
		  public static final int PagerSlidingTabStrip_pstsDividerColor=2;
		  public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
		  public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
		  public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
		  public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
		  public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
		  public static final int PagerSlidingTabStrip_pstsTabBackground=8;
		  public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
		  public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
		  public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
		  public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
		  public static final int[] PersonalCenterItem={0x7f0100a0,0x7f0100a1,0x7f0100a2};
		  public static final int PersonalCenterItem_itemColor=2;
		  public static final int PersonalCenterItem_itemImg=0;
		  public static final int PersonalCenterItem_itemText=1;
		  public static final int[] PreferenceItem={0x7f01008b,0x7f01008c,0x7f01008d,0x7f01008e};
		  public static final int PreferenceItem_piIcon=1;
		  public static final int PreferenceItem_piShowArrow=3;
		  public static final int PreferenceItem_piStyle=0;
		  public static final int PreferenceItem_piTitle=2;
		  public static final int[] PullScrollView={0x7f010078,0x7f010079,0x7f01007a};
		  public static final int PullScrollView_header=0;
		  public static final int PullScrollView_headerHeight=1;
		  public static final int PullScrollView_headerVisibleHeight=2;
		  /**
		   * Nineteen ids, indices 0 to 18. ptrDrawableTop=17 and ptrDrawableBottom=18 sit after
		   * ptrAdapterViewBackground=16 because their ids are the highest here, even though the
		   * other ptrDrawable entries are at 6 to 8.
		   */
		  public static final int[] PullToRefresh={0x7f010017,0x7f010018,0x7f010019,0x7f01001a,0x7f01001b,0x7f01001c,0x7f01001d,0x7f01001e,0x7f01001f,0x7f010020,0x7f010021,0x7f010022,0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027,0x7f010028,0x7f010029};
		  public static final int PullToRefresh_ptrAdapterViewBackground=16;
		  public static final int PullToRefresh_ptrAnimationStyle=12;
		  public static final int PullToRefresh_ptrDrawable=6;
		  public static final int PullToRefresh_ptrDrawableBottom=18;
		  public static final int PullToRefresh_ptrDrawableEnd=8;
		  public static final int PullToRefresh_ptrDrawableStart=7;
		  public static final int PullToRefresh_ptrDrawableTop=17;
		  public static final int PullToRefresh_ptrHeaderBackground=1;
		  public static final int PullToRefresh_ptrHeaderSubTextColor=3;
		  public static final int PullToRefresh_ptrHeaderTextAppearance=10;
		  public static final int PullToRefresh_ptrHeaderTextColor=2;
		  public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
		  public static final int PullToRefresh_ptrMode=4;
		  public static final int PullToRefresh_ptrOverScroll=9;
		  public static final int PullToRefresh_ptrRefreshableViewBackground=0;
		  public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
		  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
		  public static final int PullToRefresh_ptrShowIndicator=5;
		  public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
		  public static final int[] PullToZoomListView={0x7f010041,0x7f010042};
		  public static final int PullToZoomListView_isHeadParallax=1;
		  public static final int PullToZoomListView_listHeadView=0;
		  public static final int[] PullToZoomScrollView={0x7f01003e,0x7f01003f,0x7f010040};
		  public static final int PullToZoomScrollView_scrollContentView=1;
		  public static final int PullToZoomScrollView_scrollHeadView=0;
		  public static final int PullToZoomScrollView_scrollZoomView=2;
		  public static final int[] PullToZoomView={0x7f010043,0x7f010044,0x7f010045,0x7f010046};
		  public static final int PullToZoomView_contentView=1;
		  public static final int PullToZoomView_headerView=0;
		  public static final int PullToZoomView_isHeaderParallax=3;
		  public static final int PullToZoomView_zoomView=2;
		  public static final int[] RectangleChart={0x7f01009d,0x7f01009e,0x7f01009f};
		  public static final int RectangleChart_rectangleDivider=2;
		  public static final int RectangleChart_rectangleHeight=1;
		  public static final int RectangleChart_rectangleWidth=0;
		  public static final int[] RotateTextView={0x7f010073};
		  public static final int RotateTextView_degree=0;
		  /**
		   * Index 0 holds the id named android_scaleType. It is the only entry whose id does not
		   * start with 0x7f. Because 0x0101011d is numerically below every 0x7f01 id, it sorts
		   * first, and the other five indices start at 1 to match.
		   */
		  public static final int[] RoundProgressBar={0x7f0100a7,0x7f0100a8,0x7f0100a9,0x7f0100aa,0x7f0100ab,0x7f0100ac};
		  public static final int RoundProgressBar_circleColor=0;
		  public static final int RoundProgressBar_circleProgressColor=1;
		  public static final int RoundProgressBar_roundWidth=2;
		  public static final int RoundProgressBar_roundTextColor=3;
		  public static final int RoundProgressBar_roundTextSize=4;
		  public static final int RoundProgressBar_roundMax=5;
		  public static final int[] RoundedImageView={0x0101011d,0x7f01005f,0x7f010060,0x7f010061,0x7f010062,0x7f010063};
		  public static final int RoundedImageView_android_scaleType=0;
		  public static final int RoundedImageView_border_color=3;
		  public static final int RoundedImageView_border_width=2;
		  public static final int RoundedImageView_corner_radius=1;
		  public static final int RoundedImageView_mutate_background=4;
		  public static final int RoundedImageView_oval=5;
		  public static final int[] RowListView={0x7f010092,0x7f010093,0x7f010094};
		  public static final int RowListView_columns=0;
		  public static final int RowListView_dividerHeight=2;
		  public static final int RowListView_rowHeight=1;
		  public static final int[] SearchView={0x7f0100a5,0x7f0100a6};
		  public static final int SearchView_deleteIconColor=1;
		  public static final int SearchView_searchIconColor=0;
		  public static final int[] SortHeadItem={0x7f01008f,0x7f010090,0x7f010091};
		  public static final int SortHeadItem_align_right=2;
		  public static final int SortHeadItem_drawableHeight=1;
		  public static final int SortHeadItem_drawableWidth=0;
		  public static final int[] SpinKitView={0x7f01007c,0x7f01007d};
		  public static final int SpinKitView_SpinKit_Color=1;
		  public static final int SpinKitView_SpinKit_Style=0;
		  public static final int[] StockDataTitle={0x7f010076,0x7f010077};
		  public static final int StockDataTitle_left_text=0;
		  public static final int StockDataTitle_right_text=1;
		  /**
		   * Twelve ids, indices 0 to 11. swipeOpenOnLongPress=0 matches the lowest id, 0x7f01002a.
		   */
		  public static final int[] SwipeListView={0x7f01002a,0x7f01002b,0x7f01002c,0x7f01002d,0x7f01002e,0x7f01002f,0x7f010030,0x7f010031,0x7f010032,0x7f010033,0x7f010034,0x7f010035};
		  public static final int SwipeListView_swipeActionLeft=8;
		  public static final int SwipeListView_swipeActionRight=9;
		  public static final int SwipeListView_swipeAnimationTime=1;
		  public static final int SwipeListView_swipeBackView=6;
		  public static final int SwipeListView_swipeCloseAllItemsWhenMoveList=4;
		  public static final int SwipeListView_swipeDrawableChecked=10;
		  public static final int SwipeListView_swipeDrawableUnchecked=11;
		  public static final int SwipeListView_swipeFrontView=5;
		  public static final int SwipeListView_swipeMode=7;
		  public static final int SwipeListView_swipeOffsetLeft=2;
		  public static final int SwipeListView_swipeOffsetRight=3;
		  public static final int SwipeListView_swipeOpenOnLongPress=0;
		  public static final int[] TabChange={0x7f01007e,0x7f01007f,0x7f010080,0x7f010081,0x7f010082};
		  public static final int TabChange_borderWidth=2;
		  public static final int TabChange_checkedTextColor=1;
		  public static final int TabChange_repeatClick=3;
		  public static final int TabChange_switchenable=4;
		  public static final int TabChange_textColor=0;
		  /**
		   * Seven ids, indices 0 to 6. titleText=0 comes before the left and right entries because
		   * it has the lowest id.
		   */
		  public static final int[] TitleBar={0x7f010084,0x7f010085,0x7f010086,0x7f010087,0x7f010088,0x7f010089,0x7f01008a};
		  public static final int TitleBar_leftBg=3;
		  public static final int TitleBar_leftImage=2;
		  public static final int TitleBar_leftText=1;
		  public static final int TitleBar_rightBg=6;
		  public static final int TitleBar_rightImage=5;
		  public static final int TitleBar_rightText=4;
		  public static final int TitleBar_titleText=0;
		  /**
		   * The arrays named fontIcon, gridPasswordView and stock_holders are lower-case. Their
		   * index constants keep exactly that prefix, so a lookup must use the same case.
		   */
		  public static final int[] fontIcon={0x7f0100a3,0x7f0100a4};
		  public static final int fontIcon_normalContent=0;
		  public static final int fontIcon_pressContent=1;
		  /**
		   * Eight ids, indices 0 to 7. gpvTextColor=0 and gpvTextSize=1 come before the grid and
		   * line entries because their ids are lower.
		   */
		  public static final int[] gridPasswordView={0x7f010036,0x7f010037,0x7f010038,0x7f010039,0x7f01003a,0x7f01003b,0x7f01003c,0x7f01003d};
		  public static final int gridPasswordView_gpvGridColor=3;
		  public static final int gridPasswordView_gpvLineColor=2;
		  public static final int gridPasswordView_gpvLineWidth=4;
		  public static final int gridPasswordView_gpvPasswordLength=5;
		  public static final int gridPasswordView_gpvPasswordTransformation=6;
		  public static final int gridPasswordView_gpvPasswordType=7;
		  public static final int gridPasswordView_gpvTextColor=0;
		  public static final int gridPasswordView_gpvTextSize=1;
		  /**
		   * There is a single id, so stock_holders_stock_holders_type must stay 0. The name
		   * repeats "stock_holders" because the prefix is the array name plus an underscore.
		   */
		  public static final int[] stock_holders={0x7f010075};
		  public static final int stock_holders_stock_holders_type=0;
		}
	/**
	 * Every id here shares the high half 0x7f05, and the low half counts up from 0x0000. An id
	 * moved here from another nested class would keep its own high half and so would not match
	 * these.
	 */
	public static final class Xml2
    {
        public static final int qwerty=0x7f050000;
        public static final int symbols=0x7f050001;
    }
	
	/**
	 * All style ids share the high half 0x7f0a, from 0x0000 up to 0x0066. Each name must stay
	 * paired with the exact value assigned alongside the compiled styles, because callers receive
	 * the number, not the name.
	 */
	public static final class Style
    {
        public static final int ActionBarStyle=0x7f0a005b;
        public static final int ActionBarTheme=0x7f0a0033;
        public static final int AppBaseTheme=0x7f0a005a;
        public static final int AppTheme=0x7f0a0031;
        public static final int AppTheme_Blue=0x7f0a0065;
        public static final int AppTheme_Red=0x7f0a0064;
        public static final int ArrowStyle=0x7f0a0058;
        public static final int ArrowStyle1=0x7f0a0059;
        public static final int BaseTheme=0x7f0a0063;
        public static final int BottomButtonSytle=0x7f0a0053;
        public static final int BottomButtonTextSytle=0x7f0a0054;
        public static final int ButtonStyle=0x7f0a0050;
        public static final int ChatImgInLayoutStyle=0x7f0a004c;
        public static final int ChatImgOutLayoutStyle=0x7f0a004d;
        public static final int ChatInLayoutStyle=0x7f0a0048;
        public static final int ChatOutLayoutStyle=0x7f0a0049;
        public static final int CommonEditTextStyle=0x7f0a0056;
        public static final int CommonEditTextTitle=0x7f0a0057;
        public static final int DetailTheme=0x7f0a005c;
        public static final int DialogAnim=0x7f0a0044;
        public static final int FullBleedTheme=0x7f0a0032;
        /**
         * Underscore names such as GridPasswordView_Divider are separate ids with their own
         * values. Their order in this file does not follow their values.
         */
        public static final int GridPasswordView=0x7f0a0000;
        public static final int GridPasswordView_Divider=0x7f0a0003;
        public static final int GridPasswordView_EditText=0x7f0a0002;
        public static final int GridPasswordView_TextView=0x7f0a0001;
        public static final int Item_Left_Pic_Style=0x7f0a005f;
        public static final int Item_Left_TextView_Style=0x7f0a0060;
        public static final int Item_Right_Pic_Style=0x7f0a0061;
        public static final int Item_Right_TextView_Style=0x7f0a0062;
        public static final int Item_Style=0x7f0a005d;
        public static final int Item_TextView_Style=0x7f0a005e;
        public static final int MyDialog=0x7f0a0043;
        public static final int PopupAnimation=0x7f0a002c;
        public static final int PopupAnimation1=0x7f0a002d;
        public static final int SearchEditTextStyle=0x7f0a0055;
        public static final int SecondMenuSytle=0x7f0a0051;
        public static final int SecondMenuTextSytle=0x7f0a0052;
        public static final int SpinKitView=0x7f0a0004;
        public static final int SpinKitView_ChasingDots=0x7f0a0005;
        public static final int SpinKitView_Circle=0x7f0a0006;
        public static final int SpinKitView_CubeGrid=0x7f0a0007;
        public static final int SpinKitView_DoubleBounce=0x7f0a0008;
        public static final int SpinKitView_FadingCircle=0x7f0a0009;
        public static final int SpinKitView_FoldingCube=0x7f0a000a;
        public static final int SpinKitView_Large=0x7f0a0011;
        public static final int SpinKitView_Large_ChasingDots=0x7f0a0012;
        public static final int SpinKitView_Large_Circle=0x7f0a0013;
        public static final int SpinKitView_Large_CubeGrid=0x7f0a0014;
        public static final int SpinKitView_Large_DoubleBounce=0x7f0a0015;
        public static final int SpinKitView_Large_FadingCircle=0x7f0a0016;
        public static final int SpinKitView_Large_FoldingCube=0x7f0a0017;
        public static final int SpinKitView_Large_Pulse=0x7f0a0018;
        /**
         * RotatingCircle has 0x1a and RotatingPlane has 0x19. The ids do not follow name order, so
         * the ids of neighbouring variants cannot be worked out from their names.
         */
        public static final int SpinKitView_Large_RotatingCircle=0x7f0a001a;
        /**
         * Same pattern as the Large group: RotatingPlane has the lower id within each size group.
         * Small uses 0x26 and 0x27; the default size uses 0x0c and 0x0d.
         */
        public static final int SpinKitView_Large_RotatingPlane=0x7f0a0019;
        public static final int SpinKitView_Large_ThreeBounce=0x7f0a001b;
        public static final int SpinKitView_Large_WanderingCubes=0x7f0a001c;
        public static final int SpinKitView_Large_Wave=0x7f0a001d;
        public static final int SpinKitView_Pulse=0x7f0a000b;
        public static final int SpinKitView_RotatingCircle=0x7f0a000d;
        public static final int SpinKitView_RotatingPlane=0x7f0a000c;
        public static final int SpinKitView_Small=0x7f0a001e;
        public static final int SpinKitView_Small_ChasingDots=0x7f0a001f;
        public static final int SpinKitView_Small_Circle=0x7f0a0020;
        public static final int SpinKitView_Small_CubeGrid=0x7f0a0021;
        public static final int SpinKitView_Small_DoubleBounce=0x7f0a0022;
        public static final int SpinKitView_Small_FadingCircle=0x7f0a0023;
        public static final int SpinKitView_Small_FoldingCube=0x7f0a0024;
        public static final int SpinKitView_Small_Pulse=0x7f0a0025;
        public static final int SpinKitView_Small_RotatingCircle=0x7f0a0027;
        public static final int SpinKitView_Small_RotatingPlane=0x7f0a0026;
        public static final int SpinKitView_Small_ThreeBounce=0x7f0a0028;
        public static final int SpinKitView_Small_WanderingCubes=0x7f0a0029;
        public static final int SpinKitView_Small_Wave=0x7f0a002a;
        public static final int SpinKitView_ThreeBounce=0x7f0a000e;
        public static final int SpinKitView_WanderingCubes=0x7f0a000f;
        public static final int SpinKitView_Wave=0x7f0a0010;
        public static final int StockInLayoutStyle=0x7f0a004a;
        public static final int StockOutLayoutStyle=0x7f0a004b;
        public static final int TopPopupAnimation=0x7f0a002e;
        public static final int Translucent=0x7f0a004e;
        public static final int Transparent=0x7f0a0047;
        public static final int TransportAnimation=0x7f0a002f;
        public static final int TransportAnimation_200=0x7f0a0030;
        public static final int UiStyle=0x7f0a004f;
        public static final int WelcomeTheme=0x7f0a0066;
        public static final int load_dialog=0x7f0a0045;
        public static final int load_dialog_sys=0x7f0a0046;
        public static final int popup_menu_item_basic=0x7f0a002b;
        public static final int style_grid_item=0x7f0a0041;
        public static final int style_hangqing_tab_text=0x7f0a003f;
        public static final int style_input=0x7f0a0042;
        public static final int style_label_large=0x7f0a0036;
        public static final int style_label_medium=0x7f0a0038;
        public static final int style_label_micro=0x7f0a003c;
        public static final int style_label_small=0x7f0a003a;
        public static final int style_label_xlarge=0x7f0a0034;
        public static final int style_text_large=0x7f0a0037;
        public static final int style_text_list_header=0x7f0a003e;
        public static final int style_text_medium=0x7f0a0039;
        public static final int style_text_micro=0x7f0a003d;
        public static final int style_text_small=0x7f0a003b;
        public static final int style_text_xlarge=0x7f0a0035;
        public static final int style_title_bar_item=0x7f0a0040;
    }
	
	/**
	 * All ids here share the high half 0x7f08. Declaration order is not id order:
	 * about_item_version is 0x7f080109 while about_item_disclaimer, declared earlier, is
	 * 0x7f08010a. Reordering these lines changes nothing, but changing a value changes which entry
	 * a caller gets.
	 */
	public static final class ResourceIds {
		public static final int about_item_disclaimer=0x7f08010a;
		public static final int about_hint_version_newest=0x7f08010b;
		public static final int about_hint_id_check=0x7f08010c;
		public static final int about_hint_download_newversion=0x7f08010d;
		public static final int about_hint_download_forcedVersion=0x7f08010e;
		public static final int about_hint_download_forcedVersion_tip=0x7f08010f;
		public static final int about_hint_download_error=0x7f080110;
		public static final int about_hint_upgrade=0x7f080111;
		public static final int about_hint_upgrade_next=0x7f080112;
		public static final int about_hint_install=0x7f080113;
		/**
		 * The about_item_* ids count down from 0x7f08010a to 0x7f080106 as this list goes on. Only
		 * the value binds a name to an entry, so declaration position carries no meaning.
		 */
		public static final int about_item_version=0x7f080109;
		public static final int about_item_rool=0x7f080108;
		public static final int about_item_gw=0x7f080107;
		public static final int about_item_contact_us=0x7f080106;
		public static final int about=0x7f0800e7;
		public static final int account_manger=0x7f0800eb;
		public static final int confirm_progress=0x7f0800f8;
		public static final int confirm_sort_market_code=0x7f0800f7;
		public static final int confirm_change=0x7f0800f6;
		public static final int confirm_clear=0x7f0800f5;
		public static final int confirm_delete=0x7f0800f4;
		public static final int confirm_tip=0x7f0800f3;
		public static final int confirm_buy=0x7f0802c0;
		public static final int default_sort=0x7f0800dd;
		public static final int deleted=0x7f0800da;
		public static final int chart_tab_min=0x7f080114;
		public static final int chart_tab_day=0x7f080116;
		public static final int chart_detail_tab_bidsell=0x7f080117;
		public static final int chart_title_volume=0x7f080142;
		public static final int chart_title_time=0x7f080143;
		/**
		 * chart_title_change1 is 0x7f080145 and chart_title_change is 0x7f080144. The trailing
		 * digit does not mark an earlier or later id.
		 */
		public static final int chart_title_change1=0x7f080145;
		public static final int chart_title_change=0x7f080144;
		public static final int chart_title_price=0x7f080141;
		public static final int chart_avg_price=0x7f080146;
		public static final int current_price=0x7f080140;
		public static final int defaultvalue=0x7f08013f;
		public static final int crop__saving=0x7f080000;
		public static final int crop__wait=0x7f080001;
		public static final int crop__pick_error=0x7f080002;
		public static final int deleteing=0x7f0800d8;
		public static final int edit=0x7f0800d9;
		public static final int delete_failure_net_error=0x7f0800d7;
		public static final int delete_failure=0x7f0800d6;
		public static final int delete_order=0x7f0800fc;
		public static final int app_name=0x7f0800ce;
		public static final int amount=0x7f0800f1;
		public static final int auth_confirm_title=0x7f080327;
		public static final int attention_title=0x7f080278;
		public static final int app_version=0x7f08028d;
		/**
		 * chart_tab_5d is 0x7f080115, which falls between chart_tab_min at 0x114 and chart_tab_day
		 * at 0x116, even though it is declared much further down.
		 */
		public static final int chart_tab_5d=0x7f080115;
		public static final int add_stock=0x7f0800f0;
		public static final int add_trade=0x7f0800ef;
		public static final int add_successed=0x7f0800d4;
		public static final int allamount=0x7f080124;
		public static final int chart_after_market=0x7f08014e;
		public static final int app_right=0x7f08028e;
		public static final int back_to_mall=0x7f0802c6;
		/**
		 * buy1 to buy5 run consecutively from 0x7f080135 to 0x7f080139. Code indexing them as buy1
		 * plus an offset depends on that run staying unbroken.
		 */
		public static final int buy3=0x7f080137;
		public static final int buy5=0x7f080139;
		public static final int buy4=0x7f080138;
		public static final int buy1=0x7f080135;
		public static final int buy=0x7f0800ed;
		public static final int cancel=0x7f0800d1;
		public static final int buyamount=0x7f080123;
		public static final int buy2=0x7f080136;
		public static final int buy_success=0x7f0802c7;
		public static final int chart_detail_tab_price=0x7f080119;
		public static final int cancel_order=0x7f0800fb;
		public static final int chart_ohlc_open=0x7f080149;
		public static final int close_comment=0x7f08018e;
		public static final int chart_detail_tab_time=0x7f080118;
		public static final int chart_title_turnover_rate=0x7f080147;
		public static final int chart_ohlc_date=0x7f08014d;
		public static final int chart_ohlc_low=0x7f08014c;
		public static final int chart_ohlc_high=0x7f08014b;
		public static final int comment_un_opened_tip=0x7f080190;
		public static final int chart_ohlc_close=0x7f08014a;
		public static final int chart_title_index=0x7f080148;
		public static final int dynamic_clean=0x7f0802cb;
		public static final int dynamic_clear_title=0x7f0802cc;
		public static final int delete_successed=0x7f0800d5;
		public static final int dynamic_clear_conent=0x7f0802cd;
		public static final int day=0x7f0800ff;
		public static final int error_have_no_fav=0x7f080359;
		public static final int error_empty_user_name=0x7f08034b;
		public static final int error_empty_name_or_password=0x7f080355;
		public static final int error_bad_user_name=0x7f080351;
		public static final int error_illegal_phone_num=0x7f080340;
		public static final int error_at_user_too_many=0x7f080360;
		public static final int error_common_to_long=0x7f08035d;
		public static final int error_have_followed=0x7f080364;
		public static final int error_at_theme_too_mang=0x7f080361;
		public static final int error_comment_empty=0x7f08035f;
		public static final int error_have_not_followed=0x7f080365;
		public static final int error_have_fav=0x7f080358;
		public static final int error_account=0x7f08033f;
		public static final int error_have_recom=0x7f08035a;
		public static final int error_illegal_user_name=0x7f08034d;
		public static final int dynamic_receive=0x7f0802c8;
		public static final int dynamic_reject=0x7f0802ca;
		public static final int dynamic_push=0x7f0802c9;
/**
 * Android平台处理资源成员常量
 */

	/**
	 * These values are hard-coded copies of the ids the Android build generates for the app's R
	 * class. Nothing links them to the resources. Adding, removing or renaming a resource can
	 * renumber the generated ids and leave a constant pointing at a different resource or at none;
	 * in the second case a lookup through Resources throws Resources.NotFoundException. Compare
	 * every value against the generated R class after any resource change. Being static final ints
	 * set from literals, they are compile-time constants that javac copies into each caller, so
	 * code built against an old value keeps it until it is recompiled.
	 */
		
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
		
		
/**
 * Holds only the nested ID table and has no members of its own; being final, it cannot be
 * subclassed.
 */

	// Resource ID constants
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
/** 资源ID索引 */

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
/**
 * Holds only compile-time int constants. Each field is a static final int set from a literal, so
 * javac copies the value into every class that reads it. Changing a value here does not reach
 * callers that are already compiled until they are rebuilt as well.
 */

	/**
	 * View and resource IDs that Android looks up by number at run time; findViewById and similar
	 * calls take the int, not the name. Each value must equal the ID the app's resource table
	 * gives that name, or a lookup returns a different view or none at all. Fields are sorted by
	 * name, not by value, so adding or moving a line changes no ID by itself.
	 */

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
/**
 * Wrapper for resources
 */

    /** <p>Identifiers for resources used in <code>linkwin</code>.</p> */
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

	/**
	 * Unlike Drawable2, values here neither follow declaration order nor form one unbroken run.
	 * For example, top_panel = 2131297221 is declared before top_tab = 2131297140. All lie between
	 * 2131296257 (webview) and 2131297530 (user_name_layout), leaving 2147483647 − 2131297530 =
	 * 16186117 below the int limit. Code that scans these fields by value cannot rely on them
	 * being sorted.
	 */
		public final static int top_panel = 2131297221;
		public final static int top_tab = 2131297140;
		public final static int top_tip = 2131296456;
		public final static int top_title = 2131296786;
		/**
		 * The three icons step by 2: 2131296616, 2131296618, 2131296620.
		 */
		public final static int top_title_icon1 = 2131296616;
		public final static int top_title_icon2 = 2131296618;
		public final static int top_title_icon3 = 2131296620;
		public final static int top_view = 2131296345;
		public final static int total_earn = 2131297226;
		public final static int total_found = 2131297391;
		public final static int total_fund = 2131296472;
		public final static int total_income = 2131296815;
		public final static int total_profit = 2131296482;
		/** 
		 * @description 累计收益金额
		 */
		public final static int total_profit_money = 2131296474;
		public final static int total_profit_title = 2131297245;
		/**
		 * Names in this class otherwise follow character-code order, with uppercase before '_'
		 * before lowercase, as with trade_ZDF, typeName and volumeAndChgView. winrate_title is
		 * placed after total_profit_title instead and takes the value right after it: 2131297245 +
		 * 1 = 2131297246.
		 */
		public final static int winrate_title = 2131297246;
		public final static int total_property = 2131296811;
		public final static int total_property_layout = 2131296809;
		public final static int total_ranking = 2131297256;
		public final static int total_ranking_title = 2131297255;
		public final static int total_stocks = 2131297392;
		public final static int totop_panel = 2131297012;
		public final static int trade_ZDF = 2131297049;
		public final static int trade_all = 2131296412;
		public final static int trade_buy_curPrice = 2131297396;
		public final static int trade_buy_stock = 2131297395;
		public final static int trade_change = 2131297433;
		public final static int trade_charge = 2131296761;
		public final static int trade_charge_title = 2131296760;
		public final static int trade_code_input = 2131297387;
		public final static int trade_half = 2131296411;
		public final static int trade_history_layout = 2131296998;
		public final static int trade_label = 2131297474;
		public final static int trade_money = 2131296756;
		public final static int trade_money_title = 2131296755;
		public final static int trade_name = 2131297048;
		public final static int trade_num = 2131297475;
		public final static int trade_num_input = 2131297389;
		public final static int trade_price = 2131296753;
		public final static int trade_price_input = 2131297388;
		public final static int trade_price_list = 2131297390;
		public final static int trade_price_title = 2131296752;
		public final static int trade_quantity = 2131296758;
		public final static int trade_quantity_title = 2131296757;
		/**
		 * trade_quarter, trade_half and trade_all take ascending values 2131296410, 2131296411 and
		 * 2131296412, the reverse of their declaration order.
		 */
		public final static int trade_quarter = 2131296410;
		public final static int trade_reason = 2131297393;
		public final static int trade_state = 2131296824;
		public final static int trade_stop_reason = 2131297394;
		public final static int trade_time = 2131296531;
		public final static int trade_topstock = 2131297050;
		public final static int trade_type = 2131296535;
		public final static int trend10 = 2131297406;
		public final static int true_name = 2131296769;
		public final static int turnover_profit = 2131297410;
		public final static int turnover_profit_layout = 2131297496;
		public final static int tv = 2131297368;
		public final static int tv_add = 2131296548;
		public final static int tv_amount = 2131296691;
		public final static int tv_cancel = 2131296414;
		public final static int tv_change = 2131297022;
		public final static int tv_change_data = 2131297041;
		/** 
		 * @description 修改密码
		 */
		public final static int tv_change_pwd = 2131297116;
		/** 
		 * @description 代码
		 */
		public final static int tv_code = 2131296694;
		public final static int tv_content = 2131296678;
		public final static int tv_count = 2131296687;
		public final static int tv_detail_label = 2131297228;
		public final static int tv_finish = 2131297174;
		public final static int tv_focus = 2131296907;
		public final static int tv_forget_pwd = 2131296847;
		public final static int tv_header_select = 2131297230;
		public final static int tv_header_totop = 2131297231;
		public final static int tv_hint = 2131296311;
		public final static int tv_hint1 = 2131297035;
		public final static int tv_id_check = 2131297113;
		public final static int tv_intro = 2131297098;
		public final static int tv_item = 2131296906;
		public final static int tv_item_gender = 2131297124;
		public final static int tv_item_introduction = 2131297127;
		public final static int tv_item_place = 2131297121;
		public final static int tv_label = 2131297291;
		public final static int tv_last_price = 2131296695;
		/** 
		 * @description 左按钮
		 */
		public final static int tv_left = 2131297464;
		/** 
		 * @description 登陆
		 */
		public final static int tv_login = 2131297138;
		/** 
		 * @description 退出
		 */
		public final static int tv_logout = 2131297129;
		public final static int tv_name = 2131296314;
		public final static int tv_next = 2131297178;
		public final static int tv_nick_label = 2131297106;
		public final static int tv_num = 2131296378;
		public final static int tv_number = 2131297292;
		public final static int tv_phone = 2131297111;
		public final static int tv_price = 2131297219;
		public final static int tv_rate = 2131297313;
		public final static int tv_register = 2131297176;
		/** 
		 * @description 右按钮
		 */
		public final static int tv_right = 2131297192;
		public final static int tv_status = 2131296696;
		public final static int tv_stock = 2131297234;
		/** 
		 * @description 代码
		 */
		public final static int tv_stockcode = 2131297009;
		/** 
		 * @description 名称
		 */
		public final static int tv_stockname = 2131297008;
		/** 
		 * @description 价格
		 */
		public final static int tv_stockprice = 2131297020;
		public final static int tv_text = 2131296845;
		public final static int tv_time = 2131297300;
		public final static int tv_timestamp = 2131297217;
		public final static int tv_title = 2131296828;
		/**
		 * The six titles step by 3, from tv_title1 = 2131297315 to tv_title6 = 2131297315 + 5 × 3
		 * = 2131297330.
		 */
		public final static int tv_title1 = 2131297315;
		public final static int tv_title2 = 2131297318;
		public final static int tv_title3 = 2131297321;
		public final static int tv_title4 = 2131297324;
		public final static int tv_title5 = 2131297327;
		public final static int tv_title6 = 2131297330;
		public final static int tv_to_login = 2131297179;
		public final static int tv_today_profit = 2131297236;
		public final static int tv_total_profit = 2131297237;
		public final static int tv_type = 2131297218;
		/** 
		 * @description 买
		 */
		public final static int tv_type_buy = 2131297209;
		/** 
		 * @description 卖
		 */
		public final static int tv_type_sell = 2131297211;
		public final static int tv_verify_code = 2131296464;
		public final static int two_month = 2131296365;
		public final static int two_month_money = 2131296367;
		public final static int type = 2131297071;
		public final static int typeName = 2131297472;
		public final static int type_buy_panel = 2131297206;
		public final static int type_panel = 2131297204;
		public final static int type_sell_panel = 2131297207;
		/** 
		 * @description 下划线
		 */
		public final static int under_line = 2131297047;
		/**
		 * The suffix does not follow the value. under_line4 = 2131297088 is one below under_line1
		 * = 2131297089, and under_line2 and under_line3 continue at 2131297090 and 2131297091.
		 */
		public final static int under_line1 = 2131297089;
		public final static int under_line2 = 2131297090;
		public final static int under_line3 = 2131297091;
		public final static int under_line4 = 2131297088;
		public final static int unread_message_count = 2131297133;
		public final static int up_down_price_layout = 2131297295;
		public final static int update_content = 2131297034;
		public final static int updown = 2131296896;
		/** 
		 * @description 联系方式
		 */
		public final static int user_contact = 2131297177;
		/**
		 * For each n from 1 to 4, user_layout_n, user_icon_n and user_name_n hold three
		 * consecutive values, and each group starts 3 after the previous one. For example,
		 * user_layout_1 = 2131297501, user_icon_1 = 2131297502 and user_name_1 = 2131297503, then
		 * user_layout_2 = 2131297504.
		 */
		public final static int user_icon_1 = 2131297502;
		public final static int user_icon_2 = 2131297505;
		public final static int user_icon_3 = 2131297508;
		public final static int user_icon_4 = 2131297511;
		public final static int user_info_divider = 2131297344;
		public final static int user_info_layout = 2131297364;
		public final static int user_info_view = 2131296717;
		public final static int user_laber = 2131297500;
		public final static int user_layout = 2131297513;
		public final static int user_layout_1 = 2131297501;
		public final static int user_layout_2 = 2131297504;
		public final static int user_layout_3 = 2131297507;
		public final static int user_layout_4 = 2131297510;
		public final static int user_name = 2131296325;
		public final static int user_name_1 = 2131297503;
		public final static int user_name_2 = 2131297506;
		public final static int user_name_3 = 2131297509;
		public final static int user_name_4 = 2131297512;
		public final static int user_name_layout = 2131297530;
		public final static int user_panel = 2131297093;
		public final static int user_rule_select_state = 2131296671;
		public final static int user_rule_text1 = 2131296670;
		public final static int user_rule_text2 = 2131296672;
		public final static int v_certificate_img = 2131297095;
		public final static int verify_code_panel = 2131297135;
		public final static int version_icon = 2131297033;
		public final static int vertical = 2131296306;
		public final static int view_pager = 2131296775;
		public final static int viewpager = 2131296344;
		public final static int virtuality_goods = 2131296403;
		public final static int volume = 2131296888;
		public final static int volumeAndChgView = 2131297409;
		public final static int volume_label = 2131296900;
		public final static int w8 = 2131297407;
		public final static int watch_order = 2131297367;
		public final static int webview = 2131296257;
		public final static int webview_layout = 2131296308;
		public final static int winrate = 2131296479;
		public final static int wx_click = 2131297360;
		public final static int wxcircle_click = 2131297361;
		public final static int year = 2131297455;
		public final static int zhanwei1 = 2131296364;
		public final static int zhanwei2 = 2131296368;
		public final static int zhanwei3 = 2131297269;
    }
/**
 * Holds only static int constants in two nested classes. Every field is a compile-time constant,
 * so javac copies its value into each class that reads it. Editing a number here has no effect on
 * those classes until they are recompiled too.
 */

	/**
	 * Values run without gaps in declaration order from 2130837504 to 2130837812, one per field,
	 * so all 309 entries are distinct. Inserting a field in the middle means shifting every later
	 * value by one to keep that rule.
	 */
	public final static class Drawable2 {
		/**
		 * The block a1001 to a1066 takes 66 consecutive values: a1001 = 2130837504 and a1066 =
		 * 2130837504 + 65 = 2130837569.
		 */
		public final static int a1001 = 2130837504;
		public final static int a1002 = 2130837505;
		public final static int a1003 = 2130837506;
		public final static int a1004 = 2130837507;
		public final static int a1005 = 2130837508;
		public final static int a1006 = 2130837509;
		public final static int a1007 = 2130837510;
		public final static int a1008 = 2130837511;
		public final static int a1009 = 2130837512;
		public final static int a1010 = 2130837513;
		public final static int a1011 = 2130837514;
		public final static int a1012 = 2130837515;
		public final static int a1013 = 2130837516;
		public final static int a1014 = 2130837517;
		public final static int a1015 = 2130837518;
		public final static int a1016 = 2130837519;
		public final static int a1017 = 2130837520;
		public final static int a1018 = 2130837521;
		public final static int a1019 = 2130837522;
		public final static int a1020 = 2130837523;
		public final static int a1021 = 2130837524;
		public final static int a1022 = 2130837525;
		public final static int a1023 = 2130837526;
		public final static int a1024 = 2130837527;
		public final static int a1025 = 2130837528;
		public final static int a1026 = 2130837529;
		public final static int a1027 = 2130837530;
		public final static int a1028 = 2130837531;
		public final static int a1029 = 2130837532;
		public final static int a1030 = 2130837533;
		public final static int a1031 = 2130837534;
		public final static int a1032 = 2130837535;
		public final static int a1033 = 2130837536;
		public final static int a1034 = 2130837537;
		public final static int a1035 = 2130837538;
		public final static int a1036 = 2130837539;
		public final static int a1037 = 2130837540;
		public final static int a1038 = 2130837541;
		public final static int a1039 = 2130837542;
		public final static int a1040 = 2130837543;
		public final static int a1041 = 2130837544;
		public final static int a1042 = 2130837545;
		public final static int a1043 = 2130837546;
		public final static int a1044 = 2130837547;
		public final static int a1045 = 2130837548;
		public final static int a1046 = 2130837549;
		public final static int a1047 = 2130837550;
		public final static int a1048 = 2130837551;
		public final static int a1049 = 2130837552;
		public final static int a1050 = 2130837553;
		public final static int a1051 = 2130837554;
		public final static int a1052 = 2130837555;
		public final static int a1053 = 2130837556;
		public final static int a1054 = 2130837557;
		public final static int a1055 = 2130837558;
		public final static int a1056 = 2130837559;
		public final static int a1057 = 2130837560;
		public final static int a1058 = 2130837561;
		public final static int a1059 = 2130837562;
		public final static int a1060 = 2130837563;
		public final static int a1061 = 2130837564;
		public final static int a1062 = 2130837565;
		public final static int a1063 = 2130837566;
		public final static int a1064 = 2130837567;
		public final static int a1065 = 2130837568;
		public final static int a1066 = 2130837569;
		/**
		 * From here the names sort by character code, with '_' before lowercase letters. That is
		 * why btn__white_corner_all precedes btn_bg_grey and financel_bg_green follows
		 * finance_tab_selected_right.
		 */
		public final static int ad_focus_shape = 2130837570;
		public final static int ad_normal_shape = 2130837571;
		public final static int add_bg = 2130837572;
		public final static int btn__white_corner_all = 2130837573;
		public final static int btn__white_corner_all1 = 2130837574;
		public final static int btn_bg_grey = 2130837575;
		public final static int btn_bg_red = 2130837576;
		public final static int btn_bg_switch = 2130837577;
		public final static int btn_delete_normal = 2130837578;
		public final static int btn_delete_pushed = 2130837579;
		public final static int btn_frame_red = 2130837580;
		public final static int btn_save_normal = 2130837581;
		public final static int btn_save_pushed = 2130837582;
		/** 
		 * @description 按钮背景
		 */
		public final static int btn_save_selector = 2130837583;
		public final static int button_blue_selector_no_radius = 2130837584;
		public final static int button_blue_selector_with_radius = 2130837585;
		public final static int button_disabled_bg = 2130837586;
		public final static int buy_icon = 2130837587;
		public final static int chat_time_bg = 2130837588;
		public final static int circule = 2130837589;
		public final static int close = 2130837590;
		public final static int common_btn_pressed_mark_dark = 2130837591;
		public final static int common_btn_pressed_mark_light = 2130837592;
		public final static int common_price_down_bg = 2130837593;
		public final static int common_price_nochange_bg = 2130837594;
		public final static int common_price_up_bg = 2130837595;
		public final static int cursor = 2130837596;
		public final static int dashang_large = 2130837597;
		public final static int dashang_medium = 2130837598;
		public final static int dashang_small = 2130837599;
		public final static int default_ptr_flip = 2130837600;
		public final static int default_ptr_rotate = 2130837601;
		public final static int delete_selector = 2130837602;
		public final static int dialog_bg = 2130837603;
		public final static int dialog_bottom_bg = 2130837604;
		public final static int dialog_style_xml_color = 2130837605;
		public final static int dialog_top_bg = 2130837606;
		public final static int dialogue_left = 2130837607;
		public final static int dialogue_me = 2130837608;
		public final static int dialogue_other = 2130837609;
		public final static int dialogue_right = 2130837610;
		public final static int down_blue = 2130837611;
		public final static int down_gray = 2130837612;
		public final static int draw_money_bg = 2130837613;
		public final static int feed_more_bg = 2130837614;
		public final static int finance_diverline = 2130837615;
		public final static int finance_head_line = 2130837616;
		public final static int finance_item_bg = 2130837617;
		public final static int finance_item_prepare_shape = 2130837618;
		public final static int finance_item_prepare_shape_buy = 2130837619;
		public final static int finance_tab_bg = 2130837620;
		public final static int finance_tab_normal_left = 2130837621;
		public final static int finance_tab_normal_right = 2130837622;
		public final static int finance_tab_selected_left = 2130837623;
		public final static int finance_tab_selected_right = 2130837624;
		public final static int financel_bg_green = 2130837625;
		public final static int financel_bg_red = 2130837626;
		public final static int five_days_fund_bg_normal = 2130837627;
		public final static int five_days_fund_bg_selected = 2130837628;
		public final static int focus_bar_selected = 2130837629;
		public final static int focus_rate = 2130837630;
		public final static int forum_discus_back = 2130837631;
		public final static int forum_user_v = 2130837632;
		public final static int gegu_down_white = 2130837633;
		public final static int gegu_hangye = 2130837634;
		public final static int gegu_up_white = 2130837635;
		public final static int gray_radius = 2130837636;
		public final static int guba_collect = 2130837637;
		public final static int guba_collected = 2130837638;
		public final static int guba_delete = 2130837639;
		public final static int guba_essence = 2130837640;
		public final static int guba_report = 2130837641;
		public final static int guba_share = 2130837642;
		public final static int guba_top = 2130837643;
		public final static int guba_transmit = 2130837644;
		public final static int guidance1 = 2130837645;
		public final static int guidance2 = 2130837646;
		public final static int guidance3 = 2130837647;
		public final static int help_add = 2130837648;
		public final static int help_dialogue_me = 2130837649;
		public final static int help_dialogue_other = 2130837650;
		public final static int help_logo = 2130837651;
		public final static int help_pic = 2130837652;
		public final static int ic_launcher = 2130837653;
		public final static int ic_my_comment = 2130837654;
		public final static int id_checked_bg = 2130837655;
		public final static int id_need_check_bg = 2130837656;
		public final static int img_load_help = 2130837657;
		public final static int imitate_bt_gray = 2130837658;
		public final static int indicator_arrow = 2130837659;
		public final static int indicator_bg_bottom = 2130837660;
		public final static int indicator_bg_top = 2130837661;
		public final static int industry_select = 2130837662;
		public final static int input_auth_bg = 2130837663;
		public final static int input_bg = 2130837664;
		public final static int input_bg_line3 = 2130837665;
		public final static int input_buy_bg_shape = 2130837666;
		public final static int input_buy_list_bg_shape = 2130837667;
		public final static int keyboard_delete = 2130837668;
		public final static int king_button_bg = 2130837669;
		public final static int king_switch_normal = 2130837670;
		public final static int king_switch_selected = 2130837671;
		public final static int king_title_circle = 2130837672;
		public final static int kline_data_error_bg = 2130837673;
		public final static int kline_item_bg = 2130837674;
		public final static int kline_rect_bg = 2130837675;
		public final static int left = 2130837676;
		public final static int licai_card = 2130837677;
		public final static int licai_choose_empty = 2130837678;
		public final static int licai_choose_right = 2130837679;
		public final static int licai_down = 2130837680;
		public final static int licai_fenhong = 2130837681;
		public final static int licai_guide = 2130837682;
		public final static int licai_honggu = 2130837683;
		public final static int licai_label1 = 2130837684;
		public final static int licai_label2 = 2130837685;
		public final static int licai_label3 = 2130837686;
		public final static int licai_label4 = 2130837687;
		public final static int licai_label5 = 2130837688;
		public final static int licai_label6 = 2130837689;
		/**
		 * Values stay consecutive across the jump in suffix from 6 to 8: licai_label6 = 2130837689
		 * and licai_label8 = 2130837690.
		 */
		public final static int licai_label8 = 2130837690;
		public final static int licai_label9 = 2130837691;
		public final static int licai_ly = 2130837692;
		public final static int licai_money = 2130837693;
		public final static int licai_pay2 = 2130837694;
		public final static int licai_pinglun = 2130837695;
		public final static int licai_red = 2130837696;
		public final static int licaishi = 2130837697;
		public final static int linkwin_money = 2130837698;
		public final static int logo_guanyu = 2130837699;
		public final static int logo_share = 2130837700;
		public final static int ly_medium = 2130837701;
		public final static int ly_shopping_cart = 2130837702;
		public final static int ly_small = 2130837703;
		public final static int message_content_bg = 2130837704;
		public final static int message_item_bg = 2130837705;
		public final static int minute_bg = 2130837706;
		public final static int mystocks_delete = 2130837707;
		public final static int mystocks_delete_normal = 2130837708;
		public final static int mystocks_delete_pushed = 2130837709;
		public final static int new_version = 2130837710;
		public final static int news_tip = 2130837711;
		public final static int open = 2130837712;
		public final static int open_finance_bg = 2130837713;
		public final static int page_indicator_focused = 2130837714;
		public final static int page_indicator_unfocused = 2130837715;
		public final static int personal_bg = 2130837716;
		public final static int personal_center_header_login_bg = 2130837717;
		public final static int personal_main_page_bg = 2130837718;
		public final static int personal_tab_bg = 2130837719;
		public final static int photo_default = 2130837720;
		public final static int post_detail_back = 2130837721;
		public final static int preference_item_bg = 2130837722;
		public final static int price_tip = 2130837723;
		public final static int progressbar_color = 2130837724;
		public final static int progressbar_drawable = 2130837725;
		public final static int read_undline = 2130837726;
		public final static int red_white_left_bg = 2130837727;
		public final static int red_white_middle_bg = 2130837728;
		public final static int red_white_right = 2130837729;
		public final static int refresh_animation = 2130837730;
		/**
		 * These frames are ordered by name sort, not by frame number. refresh_loading1 to
		 * refresh_loading12 span 2130837731 to 2130837742, but refresh_loading10 = 2130837732 and
		 * refresh_loading2 = 2130837735. Only refresh_loading1 equals 2130837730 + n.
		 */
		public final static int refresh_loading1 = 2130837731;
		public final static int refresh_loading10 = 2130837732;
		public final static int refresh_loading11 = 2130837733;
		public final static int refresh_loading12 = 2130837734;
		public final static int refresh_loading2 = 2130837735;
		public final static int refresh_loading3 = 2130837736;
		public final static int refresh_loading4 = 2130837737;
		public final static int refresh_loading5 = 2130837738;
		public final static int refresh_loading6 = 2130837739;
		public final static int refresh_loading7 = 2130837740;
		public final static int refresh_loading8 = 2130837741;
		public final static int refresh_loading9 = 2130837742;
		public final static int remind_price_bg = 2130837743;
		public final static int remind_tab_left_bg = 2130837744;
		public final static int remind_tab_left_checked = 2130837745;
		public final static int remind_tab_left_unchecked = 2130837746;
		public final static int remind_tab_middle_bg = 2130837747;
		public final static int remind_tab_middle_checked = 2130837748;
		public final static int remind_tab_middle_unchecked = 2130837749;
		public final static int remind_tab_right_bg = 2130837750;
		public final static int remind_tab_right_checked = 2130837751;
		public final static int remind_tab_right_unchecked = 2130837752;
		public final static int right = 2130837753;
		public final static int sell_icon = 2130837754;
		public final static int send_at_normal = 2130837755;
		public final static int send_at_pushed = 2130837756;
		public final static int send_content_bg = 2130837757;
		public final static int send_normal = 2130837758;
		public final static int send_pushed = 2130837759;
		public final static int send_smile_bg = 2130837760;
		public final static int send_smile_normal = 2130837761;
		public final static int send_smile_pushed = 2130837762;
		public final static int send_text_bg = 2130837763;
		public final static int send_theme = 2130837764;
		public final static int send_theme_bg = 2130837765;
		public final static int send_theme_on = 2130837766;
		public final static int set_ok_bg = 2130837767;
		public final static int shape_oval_red = 2130837768;
		public final static int stock_icon_chuang = 2130837769;
		public final static int stock_icon_hk = 2130837770;
		public final static int stock_icon_us = 2130837771;
		public final static int stock_nodata_img = 2130837772;
		public final static int stock_select_item__bg = 2130837773;
		public final static int system_v = 2130837774;
		/** 
		 * @description 左侧按钮
		 */
		public final static int tab_left_bg = 2130837775;
		/**
		 * tab_main_bg and tab_rect_red sit between the left, middle and right tab backgrounds
		 * because of name order. So tab_left_bg, tab_middle_bg and tab_right_bg are 2130837775,
		 * 2130837777 and 2130837779, two apart rather than consecutive.
		 */
		public final static int tab_main_bg = 2130837776;
		/** 
		 * @description 中间按钮
		 */
		public final static int tab_middle_bg = 2130837777;
		public final static int tab_rect_red = 2130837778;
		/** 
		 * @description 右侧按钮
		 */
		public final static int tab_right_bg = 2130837779;
		public final static int text_link_selector = 2130837780;
		public final static int tip_add_normal = 2130837781;
		public final static int tip_add_pushed = 2130837782;
		public final static int tip_bg = 2130837783;
		public final static int tip_bg1 = 2130837784;
		public final static int tip_left = 2130837785;
		public final static int tip_minus_normal = 2130837786;
		public final static int tip_minus_pushed = 2130837787;
		public final static int tip_minus_unclick = 2130837788;
		public final static int tip_right = 2130837789;
		public final static int today_fund_bg_normal = 2130837790;
		public final static int today_fund_bg_selected = 2130837791;
		public final static int toolbar_mail_normal = 2130837792;
		public final static int top_corners_bg = 2130837793;
		public final static int trade_select_bg = 2130837794;
		public final static int trade_select_bg_green = 2130837795;
		public final static int umeng_socialize_qq_on = 2130837796;
		public final static int umeng_socialize_sina_on = 2130837797;
		public final static int umeng_socialize_wechat = 2130837798;
		public final static int umeng_socialize_wxcircle = 2130837799;
		public final static int up_blue = 2130837800;
		public final static int up_gray = 2130837801;
		public final static int w8_down = 2130837802;
		public final static int w8_no_change = 2130837803;
		public final static int w8_stop = 2130837804;
		public final static int w8_up = 2130837805;
		public final static int web_load_progress = 2130837806;
		public final static int welcome_logo = 2130837807;
		public final static int wheel_bg = 2130837808;
		public final static int wheel_val = 2130837809;
		public final static int white_cursor = 2130837810;
		public final static int white_radius = 2130837811;
		/**
		 * zixuan_guidance ends this class at 2130837812. Every value here lies below every value
		 * in Id, whose smallest is 2131296257, a gap of 2131296257 − 2130837812 = 458445.
		 */
		public final static int zixuan_guidance = 2130837812;
	}
/** Resource identifier constants, grouped by resource type. */
	/**
	 * All fields in these groups are compile-time constants. The Java compiler copies their values
	 * into every class that reads them, so after a value changes those classes must be recompiled
	 * or they keep using the old number. Each value has 0x7f as its top byte, which keeps it below
	 * 0x80000000, so every id here is a positive int.
	 */
	public static final class DimenIds {
		/**
		 * Every DimenIds value has the high half 0x7f07. The low 16 bits run without gaps from
		 * 0x0000 (crop__bar_height, 2131165184) to 0x0043 (iconfont_128, 2131165251), so 68 names
		 * map to 68 distinct ids. For example, 2131165225 is 0x7f070029, entry 41. Fields are not
		 * declared in numeric order, so a name's place in this file says nothing about its value.
		 */
		public static final int sub_title_heigh = 2131165225;

		public static final int indicator_right_padding = 2131165185;

		public static final int guba_icon = 2131165239;

		public static final int title_lab = 2131165238;
		public static final int text_size_micro = 2131165199;

		public static final int crop__bar_height = 2131165184;

		public static final int text_size_small = 2131165198;

		public static final int icon_height = 2131165201;

		public static final int main_left_magin = 2131165220;

		public static final int activity_horizontal_margin = 2131165219;

		public static final int line_margin = 2131165211;

		public static final int edge_margin = 2131165210;

		public static final int normal_face_width = 2131165216;

		/**
		 * The number in an iconfont_ name does not follow the id order. iconfont_48 is 0x7f070038,
		 * iconfont_24 is 0x7f07003a, iconfont_28 is 0x7f07003c and iconfont_128 is 0x7f070043. No
		 * id can be computed from the suffix, so each must be referenced by name.
		 */
		public static final int iconfont_48 = 2131165240;

		public static final int alphabet_size = 2131165190;

		public static final int type4_v2 = 2131165231;

		public static final int stock_item_heigh = 2131165223;

		public static final int tab_item_heigh = 2131165226;

		public static final int list_item_height = 2131165208;

		public static final int main_title_heigh = 2131165224;

		public static final int text_size_xlarge = 2131165195;

		public static final int title_bar_height = 2131165202;

		public static final int html_face_width = 2131165218;

		public static final int text_face_width = 2131165217;

		public static final int type5_v2 = 2131165232;

		public static final int list_header_height = 2131165207;

		public static final int option_subtab_font_size = 2131165215;

		public static final int up_down_bar_width = 2131165206;

		public static final int text_size_large = 2131165196;

		public static final int tabhost_height = 2131165209;

		public static final int iconfont_28 = 2131165244;

		public static final int type3_v2 = 2131165230;

		public static final int indicator_internal_padding = 2131165187;

		public static final int charts_ytitle_width = 2131165193;

		public static final int indicator_corner_radius = 2131165186;

		public static final int type8_v2 = 2131165235;

		public static final int icon_width = 2131165200;

		public static final int umeng_socialize_pad_window_height = 2131165191;

		public static final int button_radios = 2131165227;

		public static final int bttm_item_heigh = 2131165222;

		public static final int bottom_bar_height = 2131165203;

		public static final int preference_margin = 2131165212;

		/**
		 * type1_v2 through type8_v2 happen to be consecutive, 0x7f07002c to 0x7f070033. Nothing in
		 * this class ties them together, so code should name each one rather than add an offset to
		 * type1_v2.
		 */
		public static final int type1_v2 = 2131165228;

		public static final int sub_lab = 2131165237;

		public static final int main_right_magin = 2131165221;

		public static final int charts_right_width = 2131165194;

		public static final int header_footer_left_right_padding = 2131165188;

		public static final int umeng_socialize_pad_window_width = 2131165192;

		public static final int iconfont_36 = 2131165246;

		public static final int up_down_bar_heigh = 2131165205;

		public static final int button_height = 2131165213;

		public static final int input_line_height = 2131165214;

		public static final int type2_v2 = 2131165229;

		public static final int title_2bar_height = 2131165204;

		public static final int iconfont_44 = 2131165241;

		public static final int type7_v2 = 2131165234;

		public static final int header_footer_top_bottom_padding = 2131165189;

		public static final int type6_v2 = 2131165233;

		public static final int iconfont_32 = 2131165245;

		public static final int iconfont_24 = 2131165242;

		public static final int iconfont_42 = 2131165243;

		public static final int iconfont_68 = 2131165249;

		public static final int iconfont_128 = 2131165251;

		public static final int iconfont_112 = 2131165250;

		public static final int iconfont_64 = 2131165248;

		public static final int iconfont_56 = 2131165247;

		public static final int main_lab = 2131165236;

		public static final int text_size_medium = 2131165197;
	}

	public static final class ColorIds {
		/**
		 * Every ColorIds value has the high half 0x7f06. Entries run from 0x0000
		 * (province_line_border, 2131099648) to 0x009b (white_red_text, 2131099803) with no gaps
		 * or repeats, 156 ids in all. Because they are distinct, any of them can appear together
		 * as case labels in one switch.
		 */
		public static final int personal_center_color4 = 2131099783;

		public static final int stock_detail_data_title_color = 2131099696;

		public static final int crop__button_bar = 2131099649;

		public static final int main_tab_text_color = 2131099801;

		public static final int pushed_bg3 = 2131099723;

		public static final int selected_bg4 = 2131099727;

		public static final int pushed_bg5 = 2131099730;

		public static final int normal_bg3 = 2131099722;

		public static final int kline_font_color = 2131099654;

		public static final int stock_detail_page_white_bg = 2131099695;

		public static final int white_red_text = 2131099803;

		public static final int selected_font7 = 2131099741;

		public static final int bg20 = 2131099716;

		public static final int normal_font5 = 2131099731;

		public static final int loading_color = 2131099795;

		public static final int color2_v2 = 2131099750;

		public static final int selected_font6 = 2131099737;

		/**
		 * blue_trade_board_tab_bg_blue2 is 0x7f06000e and directly follows
		 * blue_trade_board_tab_bg_blue at 0x7f06000d. They are two separate ids, not one id plus a
		 * flag.
		 */
		public static final int blue_trade_board_tab_bg_blue2 = 2131099662;

		public static final int bg6 = 2131099702;

		public static final int blue_delete_bg = 2131099670;

		public static final int pushed_font2 = 2131099721;

		public static final int normal_line3 = 2131099724;

		public static final int blue_text_selector = 2131099797;

		public static final int no_data_icon_color = 2131099772;

		public static final int color_transport = 2131099796;

		public static final int dialog_bg = 2131099747;

		public static final int blue_common_bar_bg_deep = 2131099659;

		/**
		 * color12_v2 is 0x7f060071, while color12_30per_v2, color12_70per_v2 and color12_95per_v2
		 * sit at 0x80, 0x81 and 0x82 of the group. None of the variants can be derived from the
		 * base value.
		 */
		public static final int color12_70per_v2 = 2131099777;

		public static final int disable_font5 = 2131099733;

		public static final int bg17 = 2131099713;

		public static final int font7_v2 = 2131099769;

		public static final int color7_v2 = 2131099755;

		public static final int bg9 = 2131099705;

		public static final int selected_font4 = 2131099728;

		public static final int color3_10per_v2 = 2131099774;

		public static final int normal_font2 = 2131099720;

		public static final int color6_10per_v2 = 2131099775;

		public static final int red_black_text = 2131099802;

		public static final int color13_v2 = 2131099762;

		public static final int click_color = 2131099779;

		public static final int blue_common_font_black = 2131099656;

		public static final int style_color_red = 2131099675;

		public static final int color_blue_line = 2131099756;

		public static final int background_tab_pressed = 2131099691;

		public static final int color10_v2 = 2131099759;

		public static final int bg13 = 2131099709;

		public static final int close_color = 2131099799;

		public static final int selected_bg6 = 2131099736;

		public static final int blue_btn_color = 2131099673;

		public static final int add_stock_bg = 2131099692;

		public static final int bg5 = 2131099701;

		public static final int color5_v2 = 2131099753;

		public static final int normal_bg6 = 2131099734;

		public static final int crop__button_text = 2131099650;

		public static final int personal_center_color8 = 2131099787;

		public static final int bg15 = 2131099711;

		public static final int bttm_font_color = 2131099798;

		public static final int stock_second_title_line = 2131099690;

		public static final int personal_center_color2 = 2131099781;

		/**
		 * black_25, black_40, black_50 and black_70 occupy 0x7f06008c to 0x7f06008f in that order,
		 * even though they are declared apart in this file.
		 */
		public static final int black_25 = 2131099788;

		public static final int bg21 = 2131099717;

		public static final int color9_v2 = 2131099758;

		public static final int index_red = 2131099681;

		public static final int stock_detail_page_divider_color = 2131099694;

		public static final int bg18 = 2131099714;

		public static final int font3_v2 = 2131099765;

		public static final int bg14 = 2131099710;

		public static final int personal_center_color3 = 2131099782;

		public static final int line2_v2 = 2131099771;

		public static final int bg3_v2 = 2131099744;

		public static final int blue_hanqin_tab_font_color = 2131099671;

		public static final int bg19 = 2131099715;

		public static final int tab_font_select_on = 2131099683;

		public static final int blue_tab_under_line = 2131099664;

		public static final int board_select_bg = 2131099687;

		public static final int blue_common_bar_bg_light = 2131099658;

		public static final int gray_text_selector = 2131099800;

		public static final int bg4 = 2131099700;

		public static final int normal_font6 = 2131099735;

		public static final int blue_common_font_blue = 2131099657;

		public static final int crop__selector_pressed = 2131099651;

		public static final int personal_center_color7 = 2131099786;

		public static final int blue_tab_bottom_select_blue = 2131099668;

		public static final int bg4_v2 = 2131099745;

		public static final int white = 2131099693;

		public static final int font4_v2 = 2131099766;

		public static final int color1_v2 = 2131099749;

		public static final int disable_bg5 = 2131099732;

		public static final int color11_v2 = 2131099760;

		public static final int color12_v2 = 2131099761;

		/**
		 * search_white_icon is 0x7f060090, and search_white_icon1 and search_white_icon2 follow at
		 * 0x91 and 0x92. So the plain name, not the one ending in 1, is the first of the three.
		 */
		public static final int search_white_icon = 2131099792;

		public static final int index_green = 2131099682;

		public static final int search_white_icon2 = 2131099794;

		public static final int bg1_v2 = 2131099742;

		public static final int normal_bg5 = 2131099729;

		public static final int personal_center_color5 = 2131099784;

		public static final int blue_item_select_on = 2131099665;

		public static final int personal_center_color6 = 2131099785;

		public static final int time_line_bg_v2 = 2131099773;

		public static final int font6_v2 = 2131099768;

		public static final int search_white_icon1 = 2131099793;

		public static final int blue_hq_bg_blue = 2131099666;

		public static final int font5_v2 = 2131099767;

		public static final int board_bg = 2131099686;

		/**
		 * A field named charts_axis_color also exists in AttrIds, with a different value
		 * (0x7f010055 there, 0x7f060007 here). The enclosing class decides which one a reference
		 * gets. Statically importing both groups' members makes the simple name ambiguous, and the
		 * compiler rejects its use.
		 */
		public static final int charts_axis_color = 2131099655;

		public static final int bg2 = 2131099698;

		public static final int top_tab_select = 2131099748;

		public static final int bg11 = 2131099707;

		public static final int style_color_blue = 2131099676;

		public static final int bg10 = 2131099706;

		public static final int btn_bg_pressed = 2131099680;

		public static final int blue_focus_new_tip_bg = 2131099672;

		public static final int blue_buy5_sell5_bg = 2131099669;

		public static final int normal_font7 = 2131099739;

		public static final int bg12 = 2131099708;

		public static final int preference_item_bg_normal = 2131099677;

		public static final int crop__selector_focused = 2131099652;

		public static final int bg8 = 2131099704;

		public static final int black_50 = 2131099790;

		public static final int bg2_v2 = 2131099743;

		public static final int board_frame_bg = 2131099688;

		public static final int btn_bg = 2131099679;

		public static final int normal_bg4 = 2131099725;

		public static final int line1_v2 = 2131099770;

		public static final int preference_item_bg_pushed = 2131099678;

		public static final int black_70 = 2131099791;

		public static final int color4_v2 = 2131099752;
		
		public static final int black_40 = 2131099789;

		public static final int common_btn_mark_color_dark = 2131099653;

		public static final int font2_v2 = 2131099764;

		public static final int bg5_v2 = 2131099746;

		public static final int bg16 = 2131099712;

		public static final int font1_v2 = 2131099763;

		public static final int normal_font1 = 2131099719;

		public static final int personal_center_color1 = 2131099780;

		public static final int board_frame_bg_blue = 2131099689;

		public static final int color12_30per_v2 = 2131099776;

		public static final int selected_bg7 = 2131099740;

		public static final int bg7 = 2131099703;

		public static final int tab_top_bar_bg = 2131099685;

		public static final int tab_font_select_off = 2131099684;

		public static final int bg1 = 2131099697;

		public static final int bg3 = 2131099699;

		public static final int blue_option_midbar_select_on = 2131099660;

		public static final int blue_title_divider_line = 2131099663;

		public static final int blue_realhq_font_blue = 2131099667;

		public static final int normal_font4 = 2131099726;

		public static final int color3_v2 = 2131099751;

		public static final int bg_p = 2131099718;

		public static final int blue_trade_board_tab_bg_blue = 2131099661;

		public static final int color12_95per_v2 = 2131099778;

		public static final int color6_v2 = 2131099754;

		public static final int color8_v2 = 2131099757;

		public static final int normal_bg7 = 2131099738;

		public static final int province_line_border = 2131099648;

		public static final int style_color_black = 2131099674;
	}

	public static final class AttrIds {
		/**
		 * Every AttrIds value has the high half 0x7f01. Entries run from 0x0000 (cropImageStyle,
		 * 2130771968) to 0x00a6 (deleteIconColor, 2130772134) with no gaps, 167 ids in all. This
		 * group sits far below the others: 2130772042 is 0x7f01004a, while DimenIds start at
		 * 0x7f070000.
		 */
		public static final int commom_title_divider = 2130772042;

		public static final int align_right = 2130772113;

		public static final int swipeAnimationTime = 2130772011;

		public static final int pstsDividerColor = 2130772073;

		public static final int oval = 2130772067;

		public static final int charts_longitude_font_color = 2130772055;

		public static final int orientation = 2130772124;

		public static final int swipeCloseAllItemsWhenMoveList = 2130772014;

		public static final int color = 2130772120;
		
		public static final int minTextSize = 2130772068;

		public static final int common_btn_pressed_mark = 2130772047;

		public static final int mainbar_focus = 2130772059;

		public static final int swipeFrontView = 2130772015;

		public static final int common_list_header_bg = 2130772048;

		public static final int pstsUnderlineHeight = 2130772075;

		public static final int textColor = 2130772094;

		public static final int gpvPasswordLength = 2130772027;

		public static final int ptrMode = 2130771995;

		public static final int pstsShouldExpand = 2130772080;

		public static final int gpvGridColor = 2130772025;

		public static final int drawableHeight = 2130772112;

		public static final int topHeadPadding = 2130772082;

		public static final int pstsTextAllCaps = 2130772081;

		public static final int borderWidth = 2130772096;

		public static final int swipeOpenOnLongPress = 2130772010;

		public static final int drag_start_mode = 2130771986;

		public static final int itemColor = 2130772130;

		public static final int gpvPasswordType = 2130772029;

		public static final int rightText = 2130772104;

		public static final int remove_enabled = 2130771985;

		public static final int collapsed_height = 2130771973;

		public static final int piIcon = 2130772108;

		public static final int ptrHeaderBackground = 2130771992;

		public static final int ptrAnimationStyle = 2130772003;

		public static final int rowHeight = 2130772115;

		public static final int isHeaderParallax = 2130772038;

		public static final int swipeDrawableUnchecked = 2130772021;

		public static final int charts_crossline_color = 2130772054;

		public static final int ptrHeaderTextColor = 2130771993;

		public static final int gpvLineColor = 2130772024;

		public static final int dashLength = 2130772121;

		public static final int piStyle = 2130772107;

		public static final int dashGap = 2130772122;

		public static final int gpvPasswordTransformation = 2130772028;

		public static final int deleteIconColor = 2130772134;
		public static final int circleColor = 2130772135;
		public static final int circleProgressColor = 2130772136;
		public static final int roundWidth = 2130772137;
		public static final int roundTextColor = 2130772138;
		public static final int roundTextSize = 2130772139;
		public static final int roundMax = 2130772140;

		public static final int rightImage = 2130772105;

		public static final int swipeBackView = 2130772016;

		public static final int columns = 2130772114;

		public static final int ptrDrawable = 2130771997;
		
		public static final int ptrListViewExtrasEnabled = 2130772005;

		public static final int common_text_color_dark = 2130772044;

		public static final int stock_holders_type = 2130772085;

		public static final int swipeActionLeft = 2130772018;

		public static final int drag_scroll_start = 2130771974;

		public static final int leftText = 2130772101;

		public static final int focus_ranking = 2130772060;

		public static final int slide_shuffle_speed = 2130771980;

		public static final int leftBg = 2130772103;

		public static final int ptrAdapterViewBackground = 2130772007;

		public static final int priceColor = 2130772099;

		public static final int pstsTabPaddingLeftRight = 2130772077;

		public static final int searchIconColor = 2130772133;

		public static final int scrollContentView = 2130772031;

		public static final int drag_handle_id = 2130771987;

		public static final int highlightColor = 2130771969;

		public static final int itemImg = 2130772128;

		public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;

		/**
		 * isHeadParallax (0x7f010042) and isHeaderParallax (0x7f010046) are distinct attributes.
		 * Replacing one name with the other silently points at a different id rather than failing
		 * to compile.
		 */
		public static final int isHeadParallax = 2130772034;

		public static final int ptrRefreshableViewBackground = 2130771991;

		public static final int ptrHeaderSubTextColor = 2130771994;

		public static final int swipeOffsetLeft = 2130772012;

		public static final int gpvTextColor = 2130772022;

		public static final int pstsDividerPadding = 2130772076;

		public static final int drag_enabled = 2130771983;

		public static final int float_alpha = 2130771979;

		public static final int mutate_background = 2130772066;

		public static final int sort_enabled = 2130771984;

		public static final int common_list_header_text_color = 2130772049;

		public static final int showHandles = 2130771972;

		public static final int remove_mode = 2130771977;

		public static final int ptrDrawableBottom = 2130772009;

		public static final int scrollHeadView = 2130772030;

		public static final int mystocks_delete = 2130772058;

		public static final int corner_radius = 2130772063;

		public static final int pstsTabBackground = 2130772079;

		public static final int headerVisibleHeight = 2130772090;

		public static final int pstsIndicatorHeight = 2130772074;

		public static final int normalContent = 2130772131;

		public static final int swipeDrawableChecked = 2130772020;

		public static final int common_content_bg = 2130772040;

		public static final int ptrHeaderTextAppearance = 2130772001;

		public static final int switchenable = 2130772098;

		public static final int max_drag_scroll_speed = 2130771975;

		public static final int headerHeight = 2130772089;

		public static final int gpvTextSize = 2130772023;

		public static final int ptrDrawableStart = 2130771998;

		public static final int swipeOffsetRight = 2130772013;

		public static final int lineColor = 2130772084;

		public static final int ptrDrawableEnd = 2130771999;

		public static final int dashThickness = 2130772123;

		public static final int drop_animation_duration = 2130771982;

		public static final int titleText = 2130772100;

		public static final int swipeMode = 2130772017;

		public static final int use_default_controller = 2130771990;

		public static final int piTitle = 2130772109;

		public static final int showCircle = 2130771971;

		public static final int listHeadView = 2130772033;

		public static final int float_background_color = 2130771976;

		public static final int fling_handle_id = 2130771988;

		public static final int common_title_text_color_highlight = 2130772046;

		public static final int rectangleHeight = 2130772126;

		public static final int leftImage = 2130772102;

		public static final int pstsUnderlineColor = 2130772072;

		public static final int common_bar_bg = 2130772039;

		public static final int zoomView = 2130772037;

		public static final int checkedTextColor = 2130772095;

		public static final int charts_axis_color = 2130772053;

		public static final int pstsIndicatorColor = 2130772071;

		public static final int click_remove_id = 2130771989;

		public static final int ptrRotateDrawableWhilePulling = 2130772006;

		/**
		 * left_text (0x7f010076) and leftText (0x7f010085) are separate ids, and so are right_text
		 * and rightText, text_color and textColor, and border_width and borderWidth. The two
		 * spellings of each pair are never interchangeable.
		 */
		public static final int left_text = 2130772086;

		public static final int right_text = 2130772087;

		/**
		 * SpinKitViewStyle, SpinKit_Style and SpinKit_Color are consecutive at 0x7f01007b, 0x7c
		 * and 0x7d. The capitalised names are used exactly as declared.
		 */
		public static final int SpinKitViewStyle = 2130772091;

		public static final int SpinKit_Color = 2130772093;

		public static final int SpinKit_Style = 2130772092;

		public static final int border_color = 2130772065;

		public static final int border_width = 2130772064;

		public static final int charts_latitude_font_color = 2130772056;

		public static final int common_divider = 2130772041;

		public static final int common_text_color = 2130772043;

		public static final int common_title_text_color_light = 2130772045;

		public static final int contentView = 2130772036;

		public static final int cropImageStyle = 2130771968;

		public static final int degree = 2130772083;

		public static final int dividerHeight = 2130772116;

		public static final int drawableWidth = 2130772111;

		public static final int gpvLineWidth = 2130772026;

		public static final int header = 2130772088;

		public static final int headerView = 2130772035;

		public static final int img = 2130772117;

		public static final int itemText = 2130772129;

		public static final int list_empty_log = 2130772057;

		public static final int navigationbar_button_back = 2130772050;

		public static final int navigationbar_button_refresh = 2130772052;

		public static final int navigationbar_button_search = 2130772051;

		public static final int photo_default = 2130772061;

		public static final int photo_mark = 2130772062;

		public static final int piShowArrow = 2130772110;

		public static final int precision = 2130772069;

		public static final int pressContent = 2130772132;

		public static final int pstsScrollOffset = 2130772078;

		public static final int ptrDrawableTop = 2130772008;

		public static final int ptrOverScroll = 2130772000;

		public static final int ptrShowIndicator = 2130771996;

		public static final int ptrSubHeaderTextAppearance = 2130772002;

		public static final int rectangleDivider = 2130772127;

		public static final int rectangleWidth = 2130772125;

		public static final int remove_animation_duration = 2130771981;

		public static final int repeatClick = 2130772097;

		public static final int rightBg = 2130772106;

		public static final int scrollZoomView = 2130772032;

		public static final int showThirds = 2130771970;

		public static final int sizeToFit = 2130772070;

		public static final int swipeActionRight = 2130772019;

		public static final int tabText = 2130772119;

		public static final int text_color = 2130772118;

		public static final int track_drag_sort = 2130771978;
	}

	public static final class ViewIds {
		/**
		 * Every ViewIds value has the high half 0x7f0b. The nine entries run 0x0000 to 0x0008:
		 * stock_buy (2131427328), stock_sell +1, trend_week +2, option_sub_tab1 to option_sub_tab3
		 * +3 to +5, stock_King_list +6, finance_main_tab +7 and finance_add_type +8.
		 */
		public static final int option_sub_tab1 = 2131427331;

		public static final int finance_main_tab = 2131427335;

		public static final int option_sub_tab3 = 2131427333;
		
		public static final int option_sub_tab2 = 2131427332;
 
		public static final int finance_add_type = 2131427336;

		public static final int trend_week = 2131427330;

		public static final int stock_King_list = 2131427334;

		public static final int stock_sell = 2131427329;

		public static final int stock_buy = 2131427328;
	}

	public static final class AnimIds {
		/**
		 * Every AnimIds value has the high half 0x7f04. This is the one group declared in
		 * ascending value order, from 2130968576 (0x7f040000) to 2130968592 (0x7f040010), 17 ids.
		 * Adding a field elsewhere in this class does not change these values.
		 */
		public static final int alpha_in_200 = 2130968576;

		public static final int alpha_in_500 = 2130968577;

		public static final int alpha_out_200 = 2130968578;

		public static final int alpha_out_500 = 2130968579;

		public static final int dialog_enter_anim = 2130968580;

		public static final int dialog_exit_anim = 2130968581;

		public static final int popu_top_in = 2130968582;

		/**
		 * popup_enter (0x7f040007) and top_popup_enter (0x7f04000e) are separate animations. The
		 * same holds for popup_exit and top_popup_exit, and for popu_top_in and popup_top_out,
		 * whose names differ in spelling and are used as they stand.
		 */
		public static final int popup_enter = 2130968583;

		public static final int popup_exit = 2130968584;

		public static final int popup_top_out = 2130968585;

		public static final int slide_in_from_bottom = 2130968586;

		public static final int slide_in_from_top = 2130968587;

		public static final int slide_out_to_bottom = 2130968588;

		public static final int slide_out_to_top = 2130968589;

		public static final int top_popup_enter = 2130968590;

		public static final int top_popup_exit = 2130968591;

		public static final int up_down_anim = 2130968592;
	}
}
