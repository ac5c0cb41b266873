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
	}

}
