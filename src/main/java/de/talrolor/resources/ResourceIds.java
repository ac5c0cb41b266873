/*
 * Maps resource names to int identifiers, with one nested class per kind: styleable groups, XML
 * files, styles, strings, layouts, view IDs, drawables, dimensions, colors, attributes and
 * animations. Apart from the small Styleables indices, each class keeps its values in one block
 * that shares the top sixteen bits, except that Id and Ids split the 0x7f09 block between them.
 * Values are written in hex or in decimal but form one sequence per block, so StringIds.ok,
 * 2131230928, is 0x7f0800d0. In Styleables an index field picks a slot in its group's array, and
 * that slot holds the attr value of the same name. Every int field is non-final, so it is read at
 * run time and cannot be a switch case label.
 */
package de.talrolor.resources;

/**
 * Resource ID constants for styleable attribute groups, XML resources, style resources and
 * string resources.
 */
public final class ResourceIds {

    /**
     * Groups attribute values by custom view. Each group is an ascending int[] named after the
     * view, followed by int fields named Group_attr. Those fields hold a position in that array,
     * not an ID. The element at that position equals the attr field of the same name:
     * CropImageView[CropImageView_highlightColor] is CropImageView[0], 0x7f010001, which is
     * attr.highlightColor (2130771969). In every group the index fields cover 0 to length-1 once
     * each, with no gaps. An index taken from another group therefore reads the wrong attribute,
     * and one past the end throws ArrayIndexOutOfBoundsException.
     */
    public static final class Styleables {
        /**
         * Holds three consecutive values, 0x7f010064 to 0x7f010066. Index 0
         * (AutofitTextView_minTextSize) reads 0x7f010064, which is 2130771968 + 100 = 2130772068,
         * the value of attr.minTextSize. Index 1 gives 2130772069 (attr.precision) and index 2
         * gives 2130772070 (attr.sizeToFit). The array reference is final but its elements are
         * not, so an assignment such as AutofitTextView[0] = x changes what every later reader
         * sees.
         */
        public static final int[] AutofitTextView = {
                0x7f010064, 0x7f010065, 0x7f010066
        };
        /**
         * Holds a position in AutofitTextView, not an attribute value. Like every int field in
         * these classes it is non-final. Callers therefore read it at run time instead of having
         * it fixed in their own code, and it cannot be a case label in a switch, so branching on
         * these indices needs if-style comparisons.
         */
        public static int AutofitTextView_minTextSize = 0;
        public static int AutofitTextView_precision = 1;
        public static int AutofitTextView_sizeToFit = 2;
        /**
         * Holds the four values 0x7f010001 to 0x7f010004 in ascending order. The index fields
         * below are declared alphabetically, so their numbers do not follow declaration order:
         * showThirds is 1 although it is listed last. Tracing it, CropImageView[1] is 0x7f010002 =
         * 2130771970, the value of attr.showThirds. Index 2 (showCircle) reads 0x7f010003 =
         * 2130771971, and index 3 (showHandles) reads 0x7f010004 = 2130771972.
         */
        public static final int[] CropImageView = {
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
         * Index 0 selects 0x7f010001, equal to attr.highlightColor (2130771969). That value is one
         * above attr.cropImageStyle (2130771968), the lowest attr value, which appears in no
         * styleable array.
         */
        public static int CropImageView_highlightColor = 0;
        public static int CropImageView_showCircle = 2;
        public static int CropImageView_showHandles = 3;
        public static int CropImageView_showThirds = 1;
        /**
         * A single-element group. The only valid index is 0, held by DashLine_lineColor, and it
         * reads 0x7f010074 = 2130771968 + 116 = 2130772084, the value of attr.lineColor. Any
         * larger index, such as one borrowed from DividerView, would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] DashLine = {
                0x7f010074
        };
        public static int DashLine_lineColor = 0;
        /**
         * Holds five consecutive values, 0x7f010098 to 0x7f01009c, addressed by indices 0 to 4.
         * DividerView_color is 0 and reads 0x7f010098 = 2130771968 + 152 = 2130772120, which is
         * attr.color. The attr name has no group prefix, while the index name carries
         * DividerView_.
         */
        public static final int[] DividerView = {
                0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,
                0x7f01009c
        };
        public static int DividerView_color = 0;
        /**
         * dashGap is index 2, although dashLength, listed after it, is index 1. The array order is
         * 0x98 color, 0x99 dashLength, 0x9a dashGap, 0x9b dashThickness, 0x9c orientation. So
         * DividerView[2] is 0x7f01009a = 2130772122 (attr.dashGap), and DividerView[1] is
         * 0x7f010099 = 2130772121 (attr.dashLength).
         */
        public static int DividerView_dashGap = 2;
        public static int DividerView_dashLength = 1;
        public static int DividerView_dashThickness = 3;
        /**
         * orientation, index 4, is the last slot: 0x7f01009c = 2130772124, matching
         * attr.orientation. Id.vertical (2131296306) and Ids.horizontal (2131296305) are in a
         * different block and are not indices into this array.
         */
        public static int DividerView_orientation = 4;
        /** Attributes that can be used with a DragSortListView. */
        public static final int[] DragSortListView = {
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016
        };
        /**
         * DragSortListView covers eighteen values, 0x7f010005 through 0x7f010016, so valid indices
         * run 0 to 17 and the fields here use each one once. click_remove_id is 16, so it reads
         * 0x7f010005 + 16 = 0x7f010015 = 2130771989, equal to attr.click_remove_id. Because the
         * group is contiguous, each index is the offset of its attr from the first value,
         * 0x7f010005.
         */
        public static int DragSortListView_click_remove_id = 16;
        /**
         * Index 0 is the group's first value, 0x7f010005 = 2130771973, equal to
         * attr.collapsed_height. That value is one above attr.showHandles (2130771972), the last
         * CropImageView slot, so the two groups sit back to back.
         */
        public static int DragSortListView_collapsed_height = 0;
        /**
         * drag_enabled at index 10 reads 0x7f010005 + 10 = 0x7f01000f = 2130771983, the value of
         * attr.drag_enabled. Its numeric neighbours, sort_enabled (11) and remove_enabled (12),
         * read 2130771984 and 2130771985.
         */
        public static int DragSortListView_drag_enabled = 10;
        public static int DragSortListView_drag_handle_id = 14;
        public static int DragSortListView_drag_scroll_start = 1;
        public static int DragSortListView_drag_start_mode = 13;
        public static int DragSortListView_drop_animation_duration = 9;
        public static int DragSortListView_fling_handle_id = 15;
        public static int DragSortListView_float_alpha = 6;
        /**
         * float_background_color is 3 and reads 0x7f010008 = 2130771976,
         * attr.float_background_color. remove_mode follows at 4 (2130771977) and track_drag_sort
         * at 5 (2130771978), which shows how far numeric order is from the alphabetical listing.
         */
        public static int DragSortListView_float_background_color = 3;
        public static int DragSortListView_max_drag_scroll_speed = 2;
        public static int DragSortListView_remove_animation_duration = 8;
        public static int DragSortListView_remove_enabled = 12;
        public static int DragSortListView_remove_mode = 4;
        public static int DragSortListView_slide_shuffle_speed = 7;
        public static int DragSortListView_sort_enabled = 11;
        public static int DragSortListView_track_drag_sort = 5;
        /**
         * The highest index in the group, 17, reads the last element, 0x7f010016 = 2130771990,
         * equal to attr.use_default_controller. The next value, 0x7f010017, opens PullToRefresh.
         */
        public static int DragSortListView_use_default_controller = 17;
        /**
         * Holds three values, 0x7f010095 to 0x7f010097. img is 0 and reads 2130772117 (attr.img);
         * text_color is 1 and reads 2130772118 (attr.text_color); tabText is 2 and reads
         * 2130772119 (attr.tabText). attr.text_color is a different attribute from attr.textColor
         * (2130772094), which TabChange uses.
         */
        public static final int[] ImitateTabView = {
                0x7f010095, 0x7f010096, 0x7f010097
        };
        public static int ImitateTabView_img = 0;
        public static int ImitateTabView_tabText = 2;
        public static int ImitateTabView_text_color = 1;
        /**
         * One slot: KLine[0] is 0x7f010083 = 2130772099, attr.priceColor. The value lies between
         * the last TabChange slot (0x82) and the first TitleBar slot (0x84).
         */
        public static final int[] KLine = {
                0x7f010083
        };
        public static int KLine_priceColor = 0;
        /**
         * One slot, 0x7f010072 = 2130772082, read through MyListView_topHeadPadding and equal to
         * attr.topHeadPadding. The single-value groups MyListView, RotateTextView and DashLine
         * hold 0x72, 0x73 and 0x74 in turn.
         */
        public static final int[] MyListView = {
                0x7f010072
        };
        public static int MyListView_topHeadPadding = 0;
        /**
         * Holds eleven values, 0x7f010067 through 0x7f010071, each read with a psts-prefixed
         * index. pstsTextAllCaps, the top index 10, reads 0x7f010067 + 10 = 0x7f010071 =
         * 2130772081, equal to attr.pstsTextAllCaps. The array length of eleven is the exclusive
         * bound, so no index here reaches 11.
         */
        public static final int[] PagerSlidingTabStrip = {
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
                0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
                0x7f010071
        };
        public static int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
         * Index 0 here, 0x7f010067 = 2130772071, matches attr.pstsIndicatorColor. The underline
         * color (1) and divider color (2) follow at 2130772072 and 2130772073.
         */
        public static int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
         * pstsTabBackground is 8 and pstsShouldExpand is 9. PagerSlidingTabStrip[8] is 0x7f01006f
         * = 2130772079 and [9] is 0x7f010070 = 2130772080, matching the attr fields of the same
         * names.
         */
        public static int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
         * Holds three values, 0x7f0100a0 to 0x7f0100a2. itemImg is 0 (2130772128, attr.itemImg),
         * itemText is 1 (2130772129) and itemColor is 2 (2130772130), although the fields are
         * listed color, image, text.
         */
        public static final int[] PersonalCenterItem = {
                0x7f0100a0, 0x7f0100a1, 0x7f0100a2
        };
        public static int PersonalCenterItem_itemColor = 2;
        public static int PersonalCenterItem_itemImg = 0;
        public static int PersonalCenterItem_itemText = 1;
        /**
         * Holds four values, 0x7f01008b to 0x7f01008e. piStyle is index 0 and reads 2130772107;
         * piIcon (1) reads 2130772108; piTitle (2) reads 2130772109; piShowArrow (3) reads
         * 2130772110. Each equals the attr field of the same name.
         */
        public static final int[] PreferenceItem = {
                0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e
        };
        public static int PreferenceItem_piIcon = 1;
        public static int PreferenceItem_piShowArrow = 3;
        public static int PreferenceItem_piStyle = 0;
        public static int PreferenceItem_piTitle = 2;
        /**
         * Holds three values, 0x7f010078 to 0x7f01007a: header 0 reads 2130772088, headerHeight 1
         * reads 2130772089, headerVisibleHeight 2 reads 2130772090. attr.header and
         * attr.headerView (2130772035) are separate attributes; headerView belongs to
         * PullToZoomView.
         */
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
        /**
         * PullToRefresh holds nineteen values, 0x7f010017 through 0x7f010029, and its indices use
         * every number from 0 to 18 once. ptrAdapterViewBackground is 16, so PullToRefresh[16] is
         * 0x7f010017 + 0x10 = 0x7f010027 = 2130772007, equal to attr.ptrAdapterViewBackground. The
         * ptr prefix is part of both the index name and the attr name.
         */
        public static int PullToRefresh_ptrAdapterViewBackground = 16;
        public static int PullToRefresh_ptrAnimationStyle = 12;
        public static int PullToRefresh_ptrDrawable = 6;
        /**
         * Index 18 is the last slot: 0x7f010029 = 2130772009, attr.ptrDrawableBottom.
         * ptrDrawableTop (17) is one below at 2130772008, while ptrDrawableStart and
         * ptrDrawableEnd sit much lower at 7 and 8 (2130771998 and 2130771999).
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
        /**
         * ptrMode, index 4, reads 0x7f01001b = 2130771995, attr.ptrMode. ptrShowIndicator follows
         * at 5 and ptrDrawable at 6.
         */
        public static int PullToRefresh_ptrMode = 4;
        public static int PullToRefresh_ptrOverScroll = 9;
        /**
         * Index 0 is the group's first value: 0x7f010017 = 2130771991,
         * attr.ptrRefreshableViewBackground. It comes directly after the last DragSortListView
         * slot, 0x7f010016.
         */
        public static int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static int PullToRefresh_ptrShowIndicator = 5;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Holds two values, 0x7f010041 and 0x7f010042. listHeadView is 0 (2130772033) and
         * isHeadParallax is 1 (2130772034). attr.isHeaderParallax, with a similar name, is
         * 2130772038, the last PullToZoomView slot, so the two parallax flags are different
         * attributes in different groups.
         */
        public static final int[] PullToZoomListView = {
                0x7f010041, 0x7f010042
        };
        public static int PullToZoomListView_isHeadParallax = 1;
        public static int PullToZoomListView_listHeadView = 0;
        /**
         * Holds three values, 0x7f01003e to 0x7f010040. scrollHeadView 0 reads 2130772030,
         * scrollContentView 1 reads 2130772031 and scrollZoomView 2 reads 2130772032. The group
         * ends one value before PullToZoomListView starts.
         */
        public static final int[] PullToZoomScrollView = {
                0x7f01003e, 0x7f01003f, 0x7f010040
        };
        public static int PullToZoomScrollView_scrollContentView = 1;
        public static int PullToZoomScrollView_scrollHeadView = 0;
        public static int PullToZoomScrollView_scrollZoomView = 2;
        /**
         * Holds four values, 0x7f010043 to 0x7f010046: headerView 0 (2130772035), contentView 1
         * (2130772036), zoomView 2 (2130772037) and isHeaderParallax 3 (2130772038). The three
         * pull-to-zoom groups together fill 0x3e to 0x46 without a gap.
         */
        public static final int[] PullToZoomView = {
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046
        };
        public static int PullToZoomView_contentView = 1;
        public static int PullToZoomView_headerView = 0;
        public static int PullToZoomView_isHeaderParallax = 3;
        public static int PullToZoomView_zoomView = 2;
        /**
         * Holds three values, 0x7f01009d to 0x7f01009f, indexed in reverse of their listing:
         * rectangleWidth 0 (2130772125), rectangleHeight 1 (2130772126), rectangleDivider 2
         * (2130772127).
         */
        public static final int[] RectangleChart = {
                0x7f01009d, 0x7f01009e, 0x7f01009f
        };
        public static int RectangleChart_rectangleDivider = 2;
        public static int RectangleChart_rectangleHeight = 1;
        public static int RectangleChart_rectangleWidth = 0;
        /**
         * One slot: RotateTextView[0] is 0x7f010073 = 2130772083, attr.degree.
         */
        public static final int[] RotateTextView = {
                0x7f010073
        };
        public static int RotateTextView_degree = 0;
        /**
         * Holds six values. The first, 0x0101011d, lies outside the 0x7f01 block that every other
         * Styleables element uses, and ascending order puts it at index 0, where
         * RoundedImageView_android_scaleType reads it. No attr field holds that value. The other
         * five are consecutive, 0x7f01005f to 0x7f010063, so index 1 (corner_radius) reads
         * 0x7f01005f = 2130772063 = attr.corner_radius. Here an index is one more than the offset
         * from 0x7f01005f.
         */
        public static final int[] RoundedImageView = {
                0x0101011d, 0x7f01005f, 0x7f010060, 0x7f010061,
                0x7f010062, 0x7f010063
        };
        public static int RoundedImageView_android_scaleType = 0;
        public static int RoundedImageView_border_color = 3;
        /**
         * border_width is 2 and reads 0x7f010060 = 2130772064 (attr.border_width); border_color is
         * 3 and reads 2130772065. The listing puts color before width, the reverse of index order.
         */
        public static int RoundedImageView_border_width = 2;
        public static int RoundedImageView_corner_radius = 1;
        public static int RoundedImageView_mutate_background = 4;
        /**
         * oval is the last index, 5, and reads 0x7f010063 = 2130772067. The next value,
         * 0x7f010064, begins AutofitTextView.
         */
        public static int RoundedImageView_oval = 5;
        /**
         * Holds three values, 0x7f010092 to 0x7f010094: columns 0 reads 2130772114, rowHeight 1
         * reads 2130772115, dividerHeight 2 reads 2130772116, each equal to the attr field of the
         * same name.
         */
        public static final int[] RowListView = {
                0x7f010092, 0x7f010093, 0x7f010094
        };
        public static int RowListView_columns = 0;
        public static int RowListView_dividerHeight = 2;
        public static int RowListView_rowHeight = 1;
        /**
         * The last styleable group by value: 0x7f0100a5 and 0x7f0100a6. searchIconColor is 0
         * (2130772133) and deleteIconColor is 1 (2130772134). attr.deleteIconColor is the largest
         * value in the attr class.
         */
        public static final int[] SearchView = {
                0x7f0100a5, 0x7f0100a6
        };
        public static int SearchView_deleteIconColor = 1;
        public static int SearchView_searchIconColor = 0;
        /**
         * Holds three values, 0x7f01008f to 0x7f010091: drawableWidth 0 reads 2130772111,
         * drawableHeight 1 reads 2130772112, align_right 2 reads 2130772113.
         */
        public static final int[] SortHeadItem = {
                0x7f01008f, 0x7f010090, 0x7f010091
        };
        public static int SortHeadItem_align_right = 2;
        public static int SortHeadItem_drawableHeight = 1;
        public static int SortHeadItem_drawableWidth = 0;
        /**
         * Holds two values, 0x7f01007c and 0x7f01007d. SpinKit_Style is 0 (2130772092) and
         * SpinKit_Color is 1 (2130772093). attr.SpinKitViewStyle, 2130772091 or 0x7f01007b, sits
         * just below this pair but is in no array, so no index reaches it.
         */
        public static final int[] SpinKitView = {
                0x7f01007c, 0x7f01007d
        };
        public static int SpinKitView_SpinKit_Color = 1;
        public static int SpinKitView_SpinKit_Style = 0;
        /**
         * Holds two values, 0x7f010076 and 0x7f010077: left_text 0 reads 2130772086 and right_text
         * 1 reads 2130772087. These are separate from attr.leftText and attr.rightText (2130772101
         * and 2130772104), which TitleBar uses.
         */
        public static final int[] StockDataTitle = {
                0x7f010076, 0x7f010077
        };
        public static int StockDataTitle_left_text = 0;
        public static int StockDataTitle_right_text = 1;
        /**
         * One slot, 0x7f010075 = 2130772085, equal to attr.stock_holders_type. The index name is
         * the group name, an underscore and the attr name, which here gives
         * stock_holders_stock_holders_type. Id.stock_holders (2131297411) has the same name as
         * this array but is an int view ID in another block.
         */
        public static final int[] stock_holders = {
                0x7f010075
        };
        public static int stock_holders_stock_holders_type = 0;
        /**
         * Holds twelve values, 0x7f01002a to 0x7f010035, indexed 0 to 11. swipeOpenOnLongPress is
         * 0 (2130772010). swipeActionLeft at 8 reads 0x7f010032 = 2130772018.
         * swipeDrawableUnchecked at 11 reads the last slot, 0x7f010035 = 2130772021, one below the
         * first gridPasswordView value.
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
        public static int SwipeListView_swipeOpenOnLongPress = 0;
        /**
         * Holds five values, 0x7f01007e to 0x7f010082: textColor 0 reads 2130772094,
         * checkedTextColor 1 reads 2130772095, borderWidth 2 reads 2130772096, repeatClick 3 reads
         * 2130772097, switchenable 4 reads 2130772098. attr.borderWidth and attr.border_width
         * (2130772064, RoundedImageView) are separate attributes.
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
         * Holds seven values, 0x7f010084 to 0x7f01008a. titleText is 0 (2130772100). The left
         * text, image and background take 1 to 3 (2130772101 to 2130772103), and the right trio
         * takes 4 to 6 (2130772104 to 2130772106), the reverse of the alphabetical listing.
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
        /**
         * Holds two values, 0x7f0100a3 and 0x7f0100a4: normalContent 0 reads 2130772131 and
         * pressContent 1 reads 2130772132. The group name starts in lower case but is read the
         * same way as the others.
         */
        public static final int[] fontIcon = {
                0x7f0100a3, 0x7f0100a4
        };
        public static int fontIcon_normalContent = 0;
        public static int fontIcon_pressContent = 1;
        /**
         * Holds eight values, 0x7f010036 to 0x7f01003d. gpvTextColor 0 reads 2130772022 and
         * gpvTextSize 1 reads 2130772023, up to gpvPasswordType 7 at 2130772029. Java names are
         * case-sensitive, so this int[] and StyleIds.GridPasswordView, an int style value
         * 0x7f0a0000, are different fields.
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
     * Two values in the 0x7f05 block: qwerty is 0x7f050000 and symbols is 0x7f050001. No other
     * class uses that block.
     */
    public static final class XmlIds {
        public static int qwerty = 0x7f050000;
        public static int symbols = 0x7f050001;
    }

    /**
     * Style values in the 0x7f0a block, listed alphabetically rather than by value, so finding the
     * name for a given value means scanning the list. The values fill 0x7f0a0000
     * (GridPasswordView) through 0x7f0a0066 (WelcomeTheme).
     */
    public static final class StyleIds {
        public static int ActionBarStyle = 0x7f0a005b;
        public static int ActionBarTheme = 0x7f0a0033;
        public static int AppBaseTheme = 0x7f0a005a;
        /**
         * AppTheme is 0x7f0a0031, while AppTheme_Red and AppTheme_Blue are 0x7f0a0064 and
         * 0x7f0a0065. The underscore variants are therefore not next to their base name by value;
         * BaseTheme (0x63) sits right below them and WelcomeTheme (0x66) right above.
         */
        public static int AppTheme = 0x7f0a0031;
        public static int AppTheme_Blue = 0x7f0a0065;
        public static int AppTheme_Red = 0x7f0a0064;
        public static int ArrowStyle = 0x7f0a0058;
        public static int ArrowStyle1 = 0x7f0a0059;
        public static int BaseTheme = 0x7f0a0063;
        /**
         * BottomButtonSytle and BottomButtonTextSytle are 0x53 and 0x54. SecondMenuSytle and
         * SecondMenuTextSytle sit at 0x51 and 0x52, with ButtonStyle at 0x50 before them and
         * SearchEditTextStyle at 0x55 after.
         */
        public static int BottomButtonSytle = 0x7f0a0053;
        public static int BottomButtonTextSytle = 0x7f0a0054;
        public static int ButtonStyle = 0x7f0a0050;
        /**
         * The chat styles come in in/out pairs: ChatInLayoutStyle 0x48 and ChatOutLayoutStyle
         * 0x49, StockInLayoutStyle 0x4a and StockOutLayoutStyle 0x4b, then ChatImgInLayoutStyle
         * 0x4c and ChatImgOutLayoutStyle 0x4d. In each pair the out value is the in value plus
         * one.
         */
        public static int ChatImgInLayoutStyle = 0x7f0a004c;
        public static int ChatImgOutLayoutStyle = 0x7f0a004d;
        public static int ChatInLayoutStyle = 0x7f0a0048;
        public static int ChatOutLayoutStyle = 0x7f0a0049;
        public static int CommonEditTextStyle = 0x7f0a0056;
        public static int CommonEditTextTitle = 0x7f0a0057;
        public static int DetailTheme = 0x7f0a005c;
        /**
         * DialogAnim (0x44) sits between MyDialog (0x43) and load_dialog (0x45), with
         * load_dialog_sys at 0x46 and Transparent at 0x47, so names with different casing share
         * one run of values.
         */
        public static int DialogAnim = 0x7f0a0044;
        public static int FullBleedTheme = 0x7f0a0032;
        /**
         * The four GridPasswordView styles take the first four values, but numeric order differs
         * from the listing: base 0x0000, TextView 0x0001, EditText 0x0002, Divider 0x0003. The
         * suffix after the underscore does not predict the number.
         */
        public static int GridPasswordView = 0x7f0a0000;
        public static int GridPasswordView_Divider = 0x7f0a0003;
        public static int GridPasswordView_EditText = 0x7f0a0002;
        public static int GridPasswordView_TextView = 0x7f0a0001;
        public static int Item_Left_Pic_Style = 0x7f0a005f;
        public static int Item_Left_TextView_Style = 0x7f0a0060;
        public static int Item_Right_Pic_Style = 0x7f0a0061;
        public static int Item_Right_TextView_Style = 0x7f0a0062;
        /**
         * Item_Style is 0x5d and Item_TextView_Style 0x5e. The left picture and text styles follow
         * at 0x5f and 0x60, and the right ones at 0x61 and 0x62.
         */
        public static int Item_Style = 0x7f0a005d;
        public static int Item_TextView_Style = 0x7f0a005e;
        public static int MyDialog = 0x7f0a0043;
        public static int PopupAnimation = 0x7f0a002c;
        public static int PopupAnimation1 = 0x7f0a002d;
        public static int SearchEditTextStyle = 0x7f0a0055;
        public static int SecondMenuSytle = 0x7f0a0051;
        public static int SecondMenuTextSytle = 0x7f0a0052;
        /**
         * The SpinKitView styles fill 0x0004 through 0x002a in three runs of thirteen: the base
         * set 0x04 to 0x10, Large 0x11 to 0x1d, Small 0x1e to 0x2a. Each run starts with the bare
         * size style and the variants follow. So SpinKitView_Large_Wave is 0x11 + 12 = 0x1d, and
         * SpinKitView_Small_Wave is 0x1e + 12 = 0x2a.
         */
        public static int SpinKitView = 0x7f0a0004;
        public static int SpinKitView_ChasingDots = 0x7f0a0005;
        public static int SpinKitView_Circle = 0x7f0a0006;
        public static int SpinKitView_CubeGrid = 0x7f0a0007;
        public static int SpinKitView_DoubleBounce = 0x7f0a0008;
        public static int SpinKitView_FadingCircle = 0x7f0a0009;
        public static int SpinKitView_FoldingCube = 0x7f0a000a;
        public static int SpinKitView_Large = 0x7f0a0011;
        public static int SpinKitView_Large_ChasingDots = 0x7f0a0012;
        public static int SpinKitView_Large_Circle = 0x7f0a0013;
        public static int SpinKitView_Large_CubeGrid = 0x7f0a0014;
        public static int SpinKitView_Large_DoubleBounce = 0x7f0a0015;
        public static int SpinKitView_Large_FadingCircle = 0x7f0a0016;
        public static int SpinKitView_Large_FoldingCube = 0x7f0a0017;
        public static int SpinKitView_Large_Pulse = 0x7f0a0018;
        /**
         * RotatingCircle takes the higher value in each run. Large_RotatingPlane is 0x19 and
         * Large_RotatingCircle is 0x1a, matching 0x0c and 0x0d in the base run and 0x26 and 0x27
         * in the Small run, the reverse of alphabetical order.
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
        /**
         * popup_menu_item_basic, 0x2b, is the first value after the Small SpinKit run ends at
         * 0x2a. PopupAnimation, PopupAnimation1, TopPopupAnimation and TransportAnimation follow
         * at 0x2c to 0x2f, and TransportAnimation_200 at 0x30.
         */
        public static int popup_menu_item_basic = 0x7f0a002b;
        public static int style_grid_item = 0x7f0a0041;
        public static int style_hangqing_tab_text = 0x7f0a003f;
        public static int style_input = 0x7f0a0042;
        /**
         * Label and text styles alternate by size: xlarge label 0x34 and text 0x35, large 0x36 and
         * 0x37, medium 0x38 and 0x39, small 0x3a and 0x3b, micro 0x3c and 0x3d. For each size the
         * text style is the label style plus one.
         */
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
        /**
         * style_title_bar_item (0x40) continues the run after style_text_list_header (0x3e) and
         * style_hangqing_tab_text (0x3f). style_grid_item (0x41) and style_input (0x42) end it
         * before MyDialog (0x43).
         */
        public static int style_title_bar_item = 0x7f0a0040;
    }

    /**
     * String values in the 0x7f08 block. Some are hex literals and some decimal, but they
     * interleave in one sequence: app_name 0x7f0800ce is 2131230926, press_twice_exit is
     * 2131230927, ok is 2131230928, cancel 0x7f0800d1 is 2131230929 and next is 2131230930. To
     * relate the two forms, subtract 2131230720, the decimal value of 0x7f080000; the remainder is
     * the low hex part. Names repeat across classes, so StringIds.ok and Id.ok are different
     * fields.
     */
    public static final class StringIds {
        /**
         * about is 0x7f0800e7, which is 2131230951 in decimal. That places it between the decimal
         * id_check (2131230950) and version (2131230952) further down.
         */
        public static int about = 0x7f0800e7;

        /**
         * The about_item and about_hint entries run from 0x106 to 0x113 with no gaps, fourteen of
         * them in listed order, so about_hint_install is 0x106 + 13 = 0x113.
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

        /**
         * account_manger, 0xeb, is 2131230955. It sits between the decimal recharge (2131230954)
         * and login_pswd (2131230956).
         */
        public static int account_manger = 0x7f0800eb;

        /**
         * add_stock is 0xf0 and add_trade is 0xef, so the listing here is not numeric. buy (0xed)
         * and amount (0xf1) complete the run, confirm_tip through confirm_progress take 0xf3 to
         * 0xf8, and cancel_order and delete_order take 0xfb and 0xfc.
         */
        public static int add_stock = 0x7f0800f0;
        public static int add_trade = 0x7f0800ef;
        public static int amount = 0x7f0800f1;
        public static int buy = 0x7f0800ed;
        public static int cancel_order = 0x7f0800fb;
        public static int delete_order = 0x7f0800fc;

        /**
         * current_price is 0x140. It follows defaultvalue (0x13f), which itself follows sell5
         * (decimal 2131231038, that is 0x13e).
         */
        public static int current_price = 0x7f080140;

        /**
         * day is 0x7f0800ff = 2131230975. The decimal month, 2131230976, is the next value, and
         * second, 2131230977, the one after.
         */
        public static int day = 0x7f0800ff;
        /**
         * delete_failure 0xd6, delete_failure_net_error 0xd7, deleteing 0xd8, edit 0xd9 and
         * deleted 0xda form a run just above add_successed (0xd4) and delete_successed (0xd5).
         */
        public static int delete_failure = 0x7f0800d6;
        public static int delete_failure_net_error = 0x7f0800d7;
        public static int deleteing = 0x7f0800d8;
        public static int edit = 0x7f0800d9;

        /**
         * error_account, 0x7f08033f, converts to 2131230720 + 831 = 2131231551. That fills the
         * slot between error_login (2131231550) and error_illegal_phone_num (2131231552) further
         * down. The hex error entries here and the decimal ones below together form one run,
         * 2131231543 to 2131231591, with each value used once.
         */
        public static int error_account = 0x7f08033f;

        /**
         * 0x351 is 849, so error_bad_user_name equals 2131231569. It lies between error_phone_num
         * (2131231568) and error_user_name (2131231570).
         */
        public static int error_bad_user_name = 0x7f080351;

        /**
         * 0x355 is 853, giving 2131231573, which lies between error_verify_code_login (2131231572)
         * and error_user_not_exists (2131231574).
         */
        public static int error_empty_name_or_password = 0x7f080355;

        /**
         * 0x34b is 843, giving 2131231563, which lies between error_insert_data (2131231562) and
         * error_registered_user_name (2131231564).
         */
        public static int error_empty_user_name = 0x7f08034b;
        /**
         * error_comment_empty (0x35f), error_at_user_too_many (0x360) and error_at_theme_too_mang
         * (0x361) are 2131231583 to 2131231585. They come directly after error_post_content_empty
         * (2131231582) and before error_transmit_content_too_long (2131231586).
         */
        public static int error_at_theme_too_mang = 0x7f080361;
        public static int error_at_user_too_many = 0x7f080360;
        public static int error_comment_empty = 0x7f08035f;
        /**
         * 0x35d is 861, so error_common_to_long equals 2131231581, between
         * error_post_content_too_long (2131231580) and error_post_content_empty (2131231582).
         */
        public static int error_common_to_long = 0x7f08035d;

        /**
         * app_name, 0xce, starts a run that continues with the decimal press_twice_exit, ok, next
         * and finish around the hex cancel (0xd1). The run ends at finish (2131230931, or 0xd3),
         * and add_successed follows at 0xd4.
         */
        public static int app_name = 0x7f0800ce;
        public static int app_right = 0x7f08028e;
        public static int app_version = 0x7f08028d;
        /**
         * attention_title, 0x278, is 2131231352, between trade_concept_title (2131231351) and
         * option_rank_curday (2131231353). app_version (0x28d) and app_right (0x28e) are
         * 2131231373 and 2131231374, between kline_5year (2131231372) and net_error_tip
         * (2131231375).
         */
        public static int attention_title = 0x7f080278;
        public static int default_sort = 0x7f0800dd;
        /**
         * buy_success, 0x2c7, is 2131231431, and back_to_mall, 0x2c6, is 2131231430, just above
         * the decimal see_order (2131231429).
         */
        public static int buy_success = 0x7f0802c7;
        public static int add_successed = 0x7f0800d4;
        public static int cancel = 0x7f0800d1;
        public static int back_to_mall = 0x7f0802c6;
        public static int delete_successed = 0x7f0800d5;
        /**
         * close_comment, 0x18e, is 2131231118, and comment_un_opened_tip, 0x190, is 2131231120.
         * retry (2131231119) sits between them, and stock_price_remind_un_opened_tip (2131231121)
         * follows.
         */
        public static int close_comment = 0x7f08018e;
        public static int comment_un_opened_tip = 0x7f080190;
        /**
         * auth_confirm_title, 0x327, is 2131231527. It lies between trade_password_input_auth_tip
         * (2131231526) and reward_money_title (2131231528).
         */
        public static int auth_confirm_title = 0x7f080327;
        /**
         * buy1 to buy5 are 0x135 to 0x139. The decimal sell1 to sell5 below are 2131231034 to
         * 2131231038, that is 0x13a to 0x13e. The ten labels therefore form one run, with buyN =
         * 0x134 + N and sellN = 0x139 + N.
         */
        public static int buy1 = 0x7f080135;
        public static int buy2 = 0x7f080136;
        public static int buy3 = 0x7f080137;
        public static int buy4 = 0x7f080138;
        public static int buy5 = 0x7f080139;
        /**
         * buyamount (0x123) and allamount (0x124) precede the decimal hq_ block, whose lowest
         * value, hq_open_price at 2131231013, is 0x125.
         */
        public static int buyamount = 0x7f080123;
        public static int allamount = 0x7f080124;
        public static int defaultvalue = 0x7f08013f;
        /**
         * The three detail tabs run in reverse of their listing: bidsell 0x117, time 0x118, price
         * 0x119. chart_tab_min, chart_tab_5d and chart_tab_day take 0x114 to 0x116 just below
         * them.
         */
        public static int chart_detail_tab_price = 0x7f080119;
        public static int chart_detail_tab_time = 0x7f080118;
        public static int chart_detail_tab_bidsell = 0x7f080117;
        /**
         * chart_title_price 0x141, volume 0x142, time 0x143, change 0x144, change1 0x145,
         * chart_avg_price 0x146, turnover_rate 0x147 and index 0x148 form one run, followed
         * directly by the OHLC labels.
         */
        public static int chart_title_price = 0x7f080141;
        public static int chart_title_change = 0x7f080144;
        public static int chart_title_change1 = 0x7f080145;
        public static int chart_title_time = 0x7f080143;
        public static int chart_title_volume = 0x7f080142;
        public static int chart_avg_price = 0x7f080146;
        public static int chart_title_index = 0x7f080148;
        public static int chart_title_turnover_rate = 0x7f080147;
        /**
         * open, close, high, low and date take 0x149 to 0x14d in that order, and
         * chart_after_market (0x14e) closes the chart run.
         */
        public static int chart_ohlc_open = 0x7f080149;
        public static int chart_ohlc_close = 0x7f08014a;
        public static int chart_ohlc_high = 0x7f08014b;
        public static int chart_ohlc_low = 0x7f08014c;
        public static int chart_ohlc_date = 0x7f08014d;
        public static int chart_tab_min = 0x7f080114;
        public static int chart_tab_5d = 0x7f080115;
        public static int chart_tab_day = 0x7f080116;
        /**
         * confirm_buy, 0x2c0, is 2131231424, one below the decimal onfirm_sell (2131231425) and
         * two below simulate_trade (2131231426).
         */
        public static int confirm_buy = 0x7f0802c0;
        public static int chart_after_market = 0x7f08014e;
        /**
         * crop__saving is 0x7f080000, the lowest string value. crop__wait and crop__pick_error
         * follow at 0x001 and 0x002, and the decimal image_load_state, 2131230723, is 0x003.
         */
        public static int crop__saving = 0x7f080000;
        public static int crop__wait = 0x7f080001;
        public static int crop__pick_error = 0x7f080002;
        /**
         * The six confirm_ entries take 0xf3 to 0xf8 in listed order, that is 2131230963 to
         * 2131230968 in decimal.
         */
        public static int confirm_tip = 0x7f0800f3;
        public static int confirm_delete = 0x7f0800f4;
        public static int confirm_clear = 0x7f0800f5;
        public static int confirm_change = 0x7f0800f6;
        public static int confirm_sort_market_code = 0x7f0800f7;
        public static int confirm_progress = 0x7f0800f8;
        public static int deleted = 0x7f0800da;

        /**
         * dynamic_receive through dynamic_clean are 0x2c8 to 0x2cb. dynamic_clear_title is 0x2cc
         * and dynamic_clear_conent is 0x2cd, which is 2131231437, one below the decimal
         * finance_income_per (2131231438).
         */
        public static int dynamic_receive = 0x7f0802c8;
        public static int dynamic_push = 0x7f0802c9;
        public static int dynamic_reject = 0x7f0802ca;
        public static int dynamic_clean = 0x7f0802cb;
        public static int dynamic_clear_conent = 0x7f0802cd;
        public static int dynamic_clear_title = 0x7f0802cc;


        /**
         * Every remaining value in this class is written in decimal. ok is 2131230928, that is
         * 0x7f0800d0, so it sits between press_twice_exit and the hex cancel (0xd1).
         */
        public static int ok = 2131230928;
        public static int next = 2131230930;
        public static int finish = 2131230931;
        /**
         * history (2131230945) and focused (2131230944) lie just below loading (2131230946). With
         * waiting, filter, phone and id_check the run reaches 2131230950; the hex about (0xe7 =
         * 2131230951) comes next, then version (2131230952).
         */
        public static int history = 2131230945;
        public static int focused = 2131230944;
        public static int loading = 2131230946;
        public static int month = 2131230976;
        public static int filter = 2131230948;
        public static int id_check = 2131230950;
        /**
         * login_pswd, 2131230956, falls between the hex account_manger (0xeb = 2131230955) and buy
         * (0xed = 2131230957). sell (2131230958) is followed by the hex add_trade (2131230959),
         * add_stock and amount, then status at 2131230962.
         */
        public static int login_pswd = 2131230956;
        public static int no_duty = 2131230953;
        public static int hint_input_amout = 2131230969;
        public static int hint_input_price = 2131230970;
        public static int follow_title = 2131231319;
        public static int follow_launch = 2131231320;
        public static int follow_launch_step1 = 2131231321;
        public static int follow_launch_step2 = 2131231322;
        public static int follow_launch_amount_available = 2131231323;
        public static int follow_title_launch_add_stock = 2131231324;
        public static int follow_tab_cumulative_profit = 2131231325;
        public static int follow_tab_month_profit = 2131231326;
        public static int follow_tab_price = 2131231327;
        public static int follow_tab_sentiment = 2131231328;
        public static int follow_item_total_profit = 2131231329;
        public static int follow_item_stock_count = 2131231330;
        public static int follow_item_person_count = 2131231331;
        public static int follow_item_amount = 2131231332;
        public static int follow_title_launch = 2131231336;
        public static int onfirm_sell = 2131231425;
        public static int forum_attention_bar = 2131231391;
        public static int forum_comment = 2131231389;
        public static int forum_delete_tip = 2131231390;
        public static int forum_detail_disscuss = 2131231386;
        public static int forum_detail_title = 2131231385;
        public static int forum_fatie = 2131231381;
        public static int forum_fatie_stock = 2131231382;
        public static int forum_img_upload = 2131231392;
        public static int forum_replay = 2131231388;
        public static int forum_send = 2131231387;
        public static int forum_submit_article = 2131231384;
        public static int forum_topbar_fatie = 2131231383;
        public static int forum_transmit = 2131231393;
        public static int icon_1 = 2131230808;
        public static int icon_2 = 2131230809;
        public static int icon_3 = 2131230810;
        public static int icon_4 = 2131230811;
        public static int icon_5 = 2131230812;
        public static int icon_6 = 2131230813;
        public static int icon_7 = 2131230814;
        public static int icon_8 = 2131230815;
        public static int icon_9 = 2131230816;
        public static int icon_10 = 2131230817;
        public static int icon_11 = 2131230818;
        public static int icon_12 = 2131230819;
        public static int icon_13 = 2131230820;
        public static int icon_14 = 2131230821;
        public static int icon_15 = 2131230822;
        public static int icon_16 = 2131230823;
        public static int icon_17 = 2131230824;
        public static int icon_18 = 2131230825;
        public static int icon_gegu_nav1 = 2131230826;
        public static int icon_gegu_nav2 = 2131230827;
        public static int icon_gegu_nav3 = 2131230828;
        public static int icon_gegu_nav4 = 2131230829;
        public static int icon_gegu_nav5 = 2131230830;
        public static int icon_gegu_nav6 = 2131230831;
        public static int icon_geren1 = 2131230832;
        public static int icon_geren2 = 2131230833;
        public static int icon_geren3 = 2131230834;
        public static int icon_geren4 = 2131230835;
        public static int icon_geren5 = 2131230836;
        public static int icon_geren6 = 2131230837;
        public static int icon_geren7 = 2131230838;
        public static int icon_geren8 = 2131230839;
        public static int icon_geren9 = 2131230840;
        public static int icon_geren10 = 2131230841;
        public static int icon_geren11 = 2131230842;
        public static int icon_geren12 = 2131230843;
        public static int icon_geren13 = 2131230844;
        public static int icon_geren14 = 2131230845;
        public static int icon_geren15 = 2131230846;
        public static int icon_geren16 = 2131230847;
        public static int icon_geren17 = 2131230848;
        public static int icon_geren18 = 2131230849;
        public static int icon_geren19 = 2131230850;
        public static int icon_geren20 = 2131230851;
        public static int icon_geren21 = 2131230852;
        public static int icon_geren22 = 2131230853;
        public static int icon_geren23 = 2131230854;
        public static int icon_guba1 = 2131230855;
        public static int icon_guba2 = 2131230856;
        public static int icon_guba3 = 2131230857;
        public static int icon_guba4 = 2131230858;
        public static int icon_guba5 = 2131230859;
        public static int icon_guba6 = 2131230860;
        public static int icon_guba7 = 2131230861;
        public static int icon_guba8 = 2131230862;
        public static int icon_guba9 = 2131230863;
        public static int icon_guba10 = 2131230864;
        public static int icon_guba11 = 2131230865;
        public static int icon_guba12 = 2131230866;
        public static int icon_guba13 = 2131230867;
        public static int icon_guba14 = 2131230868;
        public static int icon_guba15 = 2131230869;
        public static int icon_guba16 = 2131230870;
        public static int icon_guba17 = 2131230871;
        public static int icon_guba18 = 2131230872;
        public static int icon_guwang1 = 2131230873;
        public static int icon_guwang2 = 2131230874;
        public static int icon_guwang3 = 2131230875;
        public static int icon_guwang4 = 2131230876;
        public static int icon_guwang5 = 2131230877;
        public static int icon_guwang6 = 2131230878;
        public static int icon_guwang7 = 2131230879;
        public static int icon_guwang8 = 2131230880;
        public static int icon_guwang9 = 2131230881;
        public static int icon_hangqing1 = 2131230882;
        public static int icon_hangqing3 = 2131230883;
        public static int icon_hangqing4 = 2131230884;
        public static int icon_hangqing5 = 2131230885;
        public static int icon_hangqing6 = 2131230886;
        public static int icon_hangqing7 = 2131230887;
        public static int icon_hangqing8 = 2131230888;
        public static int icon_licai1 = 2131230889;
        public static int icon_licai2 = 2131230890;
        public static int icon_licai3 = 2131230891;
        public static int icon_licai4 = 2131230892;
        public static int icon_licai5 = 2131230893;
        public static int icon_licai6 = 2131230894;
        public static int icon_licai7 = 2131230895;
        public static int icon_licai8 = 2131230896;
        public static int icon_licai9 = 2131230897;
        public static int icon_navbar1 = 2131230898;
        public static int icon_navbar2 = 2131230899;
        public static int icon_navbar3 = 2131230900;
        public static int icon_navbar4 = 2131230901;
        public static int icon_navbar5 = 2131230902;
        public static int icon_navbar6 = 2131230903;
        public static int icon_navbar7 = 2131230904;
        public static int icon_navbar8 = 2131230905;
        public static int icon_navbar9 = 2131230906;
        public static int icon_navbar10 = 2131230907;
        public static int icon_navbar11 = 2131230908;
        public static int icon_navbar12 = 2131230909;
        public static int icon_navbar13 = 2131230910;
        public static int icon_navbar14 = 2131230911;
        public static int icon_toolbar1 = 2131230912;
        public static int icon_toolbar2 = 2131230913;
        public static int icon_toolbar3 = 2131230914;
        public static int icon_toolbar4 = 2131230915;
        public static int icon_toolbar5 = 2131230916;
        public static int icon_toolbar6 = 2131230917;
        public static int icon_toolbar7 = 2131230918;
        public static int icon_toolbar8 = 2131230919;
        public static int icon_toolbar9 = 2131230920;
        public static int icon_tip1 = 2131230921;
        public static int icon_tip2 = 2131230922;
        public static int icon_tip3 = 2131230923;
        public static int icon_tip4 = 2131230924;
        public static int icon_tip5 = 2131230925;
        public static int image_load_state = 2131230723;
        public static int error_system = 2131231545;
        public static int error_unknown = 2131231543;
        public static int error_user_id = 2131231544;
        public static int error_service_unavailable = 2131231546;
        public static int error_ip_limit_resources = 2131231547;
        public static int error_permisson_denied = 2131231548;
        public static int error_param = 2131231549;
        public static int error_login = 2131231550;
        public static int error_illegal_user_name_register = 2131231553;
        public static int error_illegal_phone_num = 2131231552;
        public static int error_password = 2131231554;
        public static int error_verify_code = 2131231555;
        public static int error_send_sms_too_quick = 2131231556;
        public static int error_ip_limit = 2131231557;
        public static int error_send_sms = 2131231558;
        public static int error_sms_code_expire = 2131231559;
        public static int error_sms_code = 2131231560;
        public static int error_request_data = 2131231561;
        public static int error_insert_data = 2131231562;
        public static int error_illegal_user_name = 2131231565;
        public static int error_registered_user_name = 2131231564;
        public static int error_system_user_name = 2131231566;
        public static int error_phone_code = 2131231567;
        public static int error_phone_num = 2131231568;
        public static int error_user_name = 2131231570;
        public static int error_password_login = 2131231571;
        public static int error_verify_code_login = 2131231572;
        public static int error_user_not_exists = 2131231574;
        public static int error_user_locked = 2131231575;
        public static int error_have_fav = 2131231576;
        public static int error_have_no_fav = 2131231577;
        public static int error_have_recom = 2131231578;
        public static int error_postid = 2131231579;
        public static int error_post_content_too_long = 2131231580;
        public static int error_post_content_empty = 2131231582;
        public static int error_transmit_content_too_long = 2131231586;
        public static int error_user_cannot_follow = 2131231587;
        public static int error_have_followed = 2131231588;
        public static int error_have_not_followed = 2131231589;
        public static int error_no_data_change = 2131231590;
        public static int error_param_empty = 2131231591;
        public static int hq_pb = 2131231023;
        public static int hq_pe = 2131231022;
        public static int hq_market_value = 2131231020;
        public static int hq_flow_market_value = 2131231021;
        public static int hq_turnover_rate = 2131231019;
        public static int hq_turnover = 2131231018;
        public static int hq_volume = 2131231017;
        public static int hq_low_price = 2131231016;
        public static int hq_high_price = 2131231015;
        public static int hq_prev_close_price = 2131231014;
        public static int hq_open_price = 2131231013;
        public static int hq_low_price_y1 = 2131231025;
        public static int hq_high_price_y1 = 2131231024;
        public static int hq_market_30day = 2131231027;
        public static int hq_market_52week = 2131231028;
        public static int hq_market_5day = 2131231026;
        public static int kline_1month = 2131231367;
        public static int kline_3month = 2131231368;
        public static int kline_3year = 2131231371;
        public static int kline_5day = 2131231363;
        public static int kline_5year = 2131231372;
        public static int kline_day = 2131231364;
        public static int kline_halfyear = 2131231369;
        public static int kline_hour = 2131231362;
        public static int kline_month = 2131231366;
        public static int kline_week = 2131231365;
        public static int kline_year = 2131231370;
        public static int index_tab_down_change = 2131231360;
        public static int index_tab_hot_article = 2131231358;
        public static int index_tab_up_change = 2131231359;
        public static int index_tab_change_rate = 2131231361;
        public static int net_error_tip = 2131231375;
        public static int net_error_try_again = 2131231376;
        public static int net_error_try_again_2 = 2131231377;
        public static int market_tab_profit = 2131231113;
        public static int market_tab_comment = 2131231111;
        public static int market_tab_publish = 2131231112;
        public static int market_tab_remind = 2131231114;
        public static int market_tab_share = 2131231115;
        public static int market_tab_mystock_add = 2131231116;
        public static int market_tab_mystock_delete = 2131231117;
        public static int finance_income_per = 2131231438;
        public static int finance_title = 2131231439;
        public static int finance_total_label = 2131231440;
        public static int finance_circle_label = 2131231441;
        public static int finance_prograss_label = 2131231442;
        public static int finance_buy_prograss_label = 2131231443;
        public static int finance_manager_label = 2131231444;
        public static int finance_incomde_label = 2131231445;
        public static int finance_cur_incomde_label = 2131231446;
        public static int finance_result_incomde_label = 2131231447;
        public static int finance_percent_label = 2131231448;
        public static int finance_jion = 2131231449;
        public static int finance_income_detail = 2131231450;
        public static int finance_modify_phone = 2131231451;
        public static int finance_income_charge = 2131231452;
        public static int finance_income_take_out = 2131231453;
        public static int finance_income_take_out_list = 2131231454;
        public static int finance_income_moneyLeft = 2131231455;
        public static int finance_set_title = 2131231456;
        public static int finance_set_switch = 2131231457;
        public static int finance_comment_buy_can = 2131231458;
        public static int finance_comment_all_can = 2131231459;
        public static int finance_income_detail_trade_time = 2131231460;
        public static int finance_income_detail_trade_type = 2131231461;
        public static int finance_income_detail_trade_remark = 2131231462;
        public static int finance_take_out_time = 2131231463;
        public static int finance_take_out_money_count = 2131231464;
        public static int finance_take_out_state = 2131231465;
        public static int finance_take_out_money_count1 = 2131231466;
        public static int finance_take_out_money_result = 2131231467;
        public static int finance_dram_all = 2131231468;
        public static int finance_dram_confirm = 2131231469;
        public static int finance_take_out_success = 2131231470;
        public static int finance_take_out_ing = 2131231471;
        public static int finance_take_out_refuse = 2131231472;
        public static int finance_check_left_money = 2131231473;
        public static int finance_check_order_lsit = 2131231474;
        public static int finance_draw_dialog_tip1 = 2131231475;
        public static int finance_draw_dialog_tip2 = 2131231476;
        public static int finance_drawn_money_account = 2131231477;
        public static int finance_choice_bank = 2131231479;
        public static int finance_add_bank_card = 2131231478;
        public static int finance_add_card_name = 2131231480;
        public static int finance_add_bank_lab = 2131231481;
        public static int finance_add_bank_accout = 2131231482;
        public static int finance_add_bank_tip = 2131231483;
        public static int finance_add_bank_confirm = 2131231484;
        public static int finance_choice_bank_card = 2131231485;
        public static int finance_bank_num_tail = 2131231486;
        public static int finance_buy_title = 2131231487;
        public static int finance_start_title = 2131231488;
        public static int finance_handle = 2131231489;
        public static int finance_joined = 2131231490;
        public static int income_rank_all = 2131231491;
        public static int income_rank_draw = 2131231492;
        public static int income_rank_gains = 2131231493;
        public static int income_rank_divide = 2131231494;
        public static int income_rank_invest = 2131231495;
        public static int income_rank_reward = 2131231496;
        public static int income_rank_buy = 2131231497;
        public static int income_rank_quit = 2131231498;
        public static int finance_bank_pay = 2131231499;
        public static int finance_zhifubao_pay = 2131231500;
        public static int finance_start_date = 2131231501;
        public static int finance_stop_date = 2131231502;
        public static int myfinance_invest = 2131231503;
        public static int myfinance_invest1 = 2131231504;
        public static int myfinance_income = 2131231505;
        public static int myfinance_income_percent = 2131231506;
        public static int myfinance_empty = 2131231507;
        public static int myfinance_apply_empty = 2131231508;
        public static int myfinance_draw_tip_1 = 2131231509;
        public static int myfinance_draw_tip_2 = 2131231510;
        public static int fiannce_main_hot_question = 2131231268;
        public static int fiannce_main_know_about = 2131231266;
        public static int fiannce_main_rule = 2131231267;
        public static int fiannce_dynamic_bttm = 2131231269;
        public static int fiannce_comment_set = 2131231270;
        public static int fiannce_add_trade = 2131231271;
        public static int king_main_title = 2131231397;
        public static int king_stock_sum = 2131231398;
        public static int king_stock_win = 2131231399;
        public static int king_stock_keep_day = 2131231400;
        public static int king_trade_count = 2131231401;
        public static int king_all_income_percent = 2131231402;
        public static int feedback_my_question = 2131231535;
        public static int feedback_hot_question = 2131231536;
        public static int feeback_write_tip = 2131231538;
        public static int feedback_want_ask = 2131231537;
        public static int feeback_total_font_count = 2131231539;
        public static int feeback_write_more = 2131231540;
        public static int feedback_detail = 2131231541;
        public static int linkwin_money_not_enough = 2131231542;
        public static int focus_title = 2131231160;
        public static int focus_filter_title = 2131231161;
        public static int focus_filter_tip = 2131231162;
        public static int focus_ranking_title = 2131231163;
        public static int focus_hint_no_content = 2131231164;
        public static int focus_login_account = 2131231165;
        public static int focus_unlogin_tip_title = 2131231166;
        public static int focus_login_tip = 2131231167;
        public static int focus_unread = 2131231168;
        public static int focus_readed = 2131231169;
        public static int focus_rank_title = 2131231170;
        public static int focus_deadline_time = 2131231171;
        public static int focus_pay_change = 2131231172;
        public static int focus_ranking_stock = 2131231173;
        public static int focus_ranking_person = 2131231174;
        public static int focus_ranking_master = 2131231175;
        public static int focus_type_post_hot = 2131231176;
        public static int focus_type_notice = 2131231177;
        public static int focus_type_news = 2131231178;
        public static int focus_type_remind = 2131231179;
        public static int focus_type_profit = 2131231180;
        public static int focus_type_post = 2131231181;
        public static int focus_type_mystocks = 2131231182;
        public static int focus_type_share = 2131231183;
        public static int focus_type_message = 2131231184;
        public static int focus_type_fatie = 2131231185;
        public static int focus_type_discuss = 2131231186;
        public static int focus_type_discuss_all = 2131231187;
        public static int focus_type_data = 2131231188;
        public static int focus_type_post_new = 2131231189;
        public static int mystocks_title = 2131231064;
        public static int main_tab_finance = 2131231056;
        public static int main_tab_focus = 2131231057;
        public static int main_tab_follow = 2131231061;
        public static int main_tab_forum = 2131231058;
        public static int main_tab_guba = 2131231060;
        public static int main_tab_king = 2131231063;
        public static int main_tab_me = 2131231062;
        public static int main_tab_portfolio = 2131231055;
        public static int main_tab_stock = 2131231059;
        public static int mystocks_search = 2131231065;
        public static int mystocks_hint_refreshed = 2131231066;
        public static int mystocks_refresh_pull_label = 2131231070;
        public static int mystocks_refresh_release_label = 2131231069;
        public static int mystocks_refresh_release_label_first = 2131231068;
        public static int market_add_stock_tip = 2131231142;
        public static int market_delete_stock_tip = 2131231143;
        public static int market_handle_zixuan_title = 2131231144;
        public static int market_login_tip = 2131231145;
        public static int market_goto_login = 2131231146;
        public static int market_goto_login_again = 2131231147;
        public static int market_cancel_login = 2131231148;
        public static int login_ing = 2131231150;
        public static int login_out = 2131231149;
        public static int mystocks_edit_header_select = 2131231091;
        public static int mystocks_edit_header_stock_info = 2131231092;
        public static int mystocks_edit_header_totop = 2131231093;
        public static int mystocks_edit_header_tip = 2131231094;
        public static int mystocks_edit_header_drag = 2131231095;
        public static int mystocks_search_hint_all = 2131231096;
        public static int mystocks_search_hint_stock = 2131231097;
        public static int mystocks_search_hint_user = 2131231098;
        public static int mystocks_search_hint_forum = 2131231099;
        public static int mystocks_search_label_filter = 2131231100;
        public static int mystocks_search_label_histories = 2131231101;
        public static int mystocks_search_label_hot_day = 2131231102;
        public static int mystocks_search_label_hot_month = 2131231103;
        public static int mystocks_serch_clear_history = 2131231104;
        public static int mystocks_search_tab_histories = 2131231105;
        public static int mystocks_search_tab_hot_day = 2131231106;
        public static int mystocks_search_tab_hot_month = 2131231107;
        public static int mystocks_hint_no_stocks = 2131231108;
        public static int mystocks_hint_no_selection = 2131231109;
        public static int mystocks_login_tip = 2131231110;
        public static int market_remind_up_over_price = 2131231122;
        public static int market_remind_down_blow_price = 2131231123;
        public static int market_remind_change_over = 2131231124;
        public static int market_remind_continue_down_day = 2131231126;
        public static int market_remind_continue_up_day = 2131231125;
        public static int market_remind_new_high_month = 2131231127;
        public static int market_remind_new_low_month = 2131231128;
        public static int market_remind_tip = 2131231129;
        public static int market_remind_hint_up_over_price = 2131231130;
        public static int market_remind_hint_down_blow_price = 2131231131;
        public static int market_remind_hint_change_over_up = 2131231132;
        public static int market_remind_hint_change_over_down = 2131231133;
        public static int market_remind_hint_up_over_price_range = 2131231134;
        public static int market_remind_hint_down_blow_price_range = 2131231135;
        public static int market_remind_hint_wrong_up_over_price = 2131231136;
        public static int market_remind_hint_wrong_up_over_price1 = 2131231137;
        public static int market_remind_hint_wrong_down_blow_price = 2131231138;
        public static int market_remind_hint_wrong_down_blow_price1 = 2131231139;
        public static int market_remind_hint_wrong_percent = 2131231140;
        public static int market_remind_hint_wrong_percent1 = 2131231141;
        public static int keyboard_character = 2131231596;
        public static int keyboard_number = 2131231595;
        public static int keyboard_clear = 2131231597;
        public static int keyboard_hide = 2131231598;
        public static int keyboard_go = 2131231599;
        public static int keyboard_search = 2131231600;
        public static int keyboard_next = 2131231601;
        public static int keyboard_send = 2131231602;
        public static int keyboard_done = 2131231603;


        public static int option_a_king = 2131231356;
        public static int option_board_name = 2131231349;
        public static int option_hk_king = 2131231357;
        public static int option_important_news = 2131231338;
        public static int option_rank_52week = 2131231355;
        public static int option_rank_curday = 2131231353;
        public static int option_rank_month = 2131231354;
        public static int option_tab_52weak = 2131231346;
        public static int option_tab_America = 2131231342;
        public static int option_tab_Global = 2131231343;
        public static int option_tab_Hongkong = 2131231341;
        public static int option_tab_Husheng = 2131231340;
        public static int option_tab_Zixuan = 2131231339;
        public static int option_tab_curday = 2131231344;
        public static int option_tab_month = 2131231345;
        public static int option_tab_more = 2131231347;
        public static int option_title = 2131231337;
        public static int option_top_stock = 2131231348;
        public static int percent = 2131230974;
        public static int personal_attention = 2131231205;
        public static int personal_certificate = 2131231244;
        public static int personal_change_pwd = 2131231196;
        public static int personal_forget_pwd = 2131231209;
        public static int personal_hint_no_attention = 2131231275;
        public static int personal_hint_no_collection = 2131231273;
        public static int personal_hint_no_message = 2131231274;
        public static int personal_hint_no_portfolio = 2131231272;
        public static int personal_improve_info = 2131231198;
        public static int personal_item_about = 2131231286;
        public static int personal_item_about_tip = 2131231289;
        public static int personal_item_attention_charge = 2131231249;
        public static int personal_item_change_pwd = 2131231288;
        public static int personal_item_clear_cache = 2131231284;
        public static int personal_item_feedback = 2131231285;
        public static int personal_item_gender = 2131231241;
        public static int personal_item_headImg = 2131231243;
        public static int personal_item_introduction = 2131231242;
        public static int personal_item_linkwin_cash = 2131231246;
        public static int personal_item_linkwin_money = 2131231248;
        public static int personal_item_linkwin_paper_money = 2131231247;
        public static int personal_item_linkwin_wallet = 2131231245;
        public static int personal_item_message_center = 2131231277;
        public static int personal_item_message_comment_alter = 2131231265;
        public static int personal_item_message_finance = 2131231258;
        public static int personal_item_message_income_alter = 2131231262;
        public static int personal_item_message_news = 2131231260;
        public static int personal_item_message_notice = 2131231259;
        public static int personal_item_message_post_alter = 2131231264;
        public static int personal_item_message_simulate_alter = 2131231263;
        public static int personal_item_message_stock_alter = 2131231261;
        public static int personal_item_my_collection = 2131231253;
        public static int personal_item_my_comment = 2131231255;
        public static int personal_item_my_fans = 2131231252;
        public static int personal_item_my_focus = 2131231251;
        public static int personal_item_my_message = 2131231278;
        public static int personal_item_my_post = 2131231254;
        public static int personal_item_nick_name = 2131231239;
        public static int personal_item_place = 2131231240;
        public static int personal_item_portfolio = 2131231250;
        public static int personal_item_private_message = 2131231256;
        public static int personal_item_push = 2131231280;
        public static int personal_item_refresh_frequence = 2131231281;
        public static int personal_item_setting = 2131231287;
        public static int personal_item_shopping_mall = 2131231257;
        public static int personal_item_switch_skin = 2131231283;
        public static int personal_item_system_setting = 2131231276;
        public static int personal_item_up_down_color = 2131231282;
        public static int personal_item_weixin = 2131231279;
        public static int personal_login = 2131231191;
        public static int personal_login_contact = 2131231199;
        public static int personal_login_contact_us = 2131231201;
        public static int personal_login_hint_change_image = 2131231225;
        public static int personal_login_hint_error_phone = 2131231211;
        public static int personal_login_hint_input_new_pwd = 2131231220;
        public static int personal_login_hint_input_new_pwd2 = 2131231221;
        public static int personal_login_hint_input_old_pwd = 2131231219;
        public static int personal_login_hint_input_phone = 2131231210;
        public static int personal_login_hint_input_pwd = 2131231212;
        public static int personal_login_hint_input_pwd2 = 2131231218;
        public static int personal_login_hint_input_pwd_not_equal = 2131231224;
        public static int personal_login_hint_input_verifycode = 2131231222;
        public static int personal_login_hint_input_verifycode1 = 2131231223;
        public static int personal_login_official_website = 2131231200;
        public static int personal_login_pwd_input_rule = 2131231213;
        public static int personal_login_pwd_input_rule1 = 2131231215;
        public static int personal_login_pwd_input_rule2 = 2131231216;
        public static int personal_login_pwd_input_rule3 = 2131231217;
        public static int personal_login_pwd_input_rule_again = 2131231214;
        public static int personal_login_tip = 2131231202;
        public static int personal_logout = 2131231192;
        public static int personal_not_login = 2131231208;
        public static int personal_private_message = 2131231204;
        public static int personal_profile = 2131231194;
        public static int personal_profile_hint_input_name = 2131231234;
        public static int personal_profile_input_name = 2131231235;
        public static int personal_profile_label_registered = 2131231230;
        public static int personal_profile_lable_input_data = 2131231231;
        public static int personal_profile_lable_name = 2131231233;
        public static int personal_profile_lable_select_invest_role = 2131231232;
        public static int personal_profile_tags_hint = 2131231236;
        public static int personal_register = 2131231193;
        public static int personal_register_get_verifycode = 2131231227;
        public static int personal_register_hint_time_left = 2131231229;
        public static int personal_register_hint_verifycode_sended = 2131231228;
        public static int personal_register_successed = 2131231226;
        public static int personal_retrieve_pwd = 2131231195;
        public static int personal_retrieve_pwd_changed = 2131231238;
        public static int personal_retrieve_pwd_verified = 2131231237;
        public static int personal_setting_refresh_10 = 2131231295;
        public static int personal_setting_refresh_3 = 2131231293;
        public static int personal_setting_refresh_30 = 2131231296;
        public static int personal_setting_refresh_5 = 2131231294;
        public static int personal_setting_refresh_60 = 2131231297;
        public static int personal_setting_refresh_no = 2131231292;
        public static int personal_setting_up_color_to_green = 2131231291;
        public static int personal_setting_up_color_to_red = 2131231290;
        public static int personal_tip = 2131231203;
        public static int personal_title = 2131231190;
        public static int personal_to_login = 2131231207;
        public static int personal_trade_pwd = 2131231197;
        public static int personal_unattention = 2131231206;
        public static int phone = 2131230949;
        public static int photo_from_album = 2131231300;
        public static int photo_take_photo = 2131231299;
        public static int photo_take_photo_title = 2131231298;
        public static int portfolio_detail_amount = 2131231308;
        public static int portfolio_detail_average_price = 2131231311;
        public static int portfolio_detail_edit_amount = 2131231316;
        public static int portfolio_detail_edit_price = 2131231317;
        public static int portfolio_detail_edit_timestamp = 2131231314;
        public static int portfolio_detail_edit_title = 2131231303;
        public static int portfolio_detail_edit_type = 2131231315;
        public static int portfolio_detail_market_value = 2131231310;
        public static int portfolio_detail_price = 2131231309;
        public static int portfolio_detail_title = 2131231302;
        public static int portfolio_detail_trade_detail = 2131231312;
        public static int portfolio_edit_title = 2131231301;
        public static int portfolio_hint_no_selection = 2131231313;
        public static int portfolio_item_amount = 2131231306;
        public static int portfolio_item_profit = 2131231307;
        public static int portfolio_item_today_profit = 2131231304;
        public static int portfolio_item_total_profit = 2131231305;
        public static int portfolio_profit_hint = 2131231318;
        public static int press_twice_exit = 2131230927;
        public static int price_highest = 2131231404;
        public static int price_lowest = 2131231403;
        public static int pull_to_refresh_from_bottom_pull_label = 2131230727;
        public static int pull_to_refresh_from_bottom_refreshing_label = 2131230729;
        public static int pull_to_refresh_from_bottom_release_label = 2131230728;
        public static int pull_to_refresh_pull_label = 2131230724;
        public static int pull_to_refresh_refreshing_label = 2131230726;
        public static int pull_to_refresh_release_label = 2131230725;
        public static int pull_to_refresh_tap_label = 2131230730;
        public static int recharge = 2131230954;
        public static int refreshed = 2131230940;
        public static int refreshed_hit = 2131231067;
        public static int retry = 2131231119;
        public static int reward_confirm = 2131231428;
        public static int reward_money_title = 2131231528;
        public static int reward_title = 2131231427;
        public static int save = 2131230939;
        public static int search_more_forum = 2131231532;
        public static int search_more_stock = 2131231530;
        public static int search_more_user = 2131231531;
        public static int search_result = 2131231529;
        public static int search_stock_label = 2131231534;
        public static int search_user_label = 2131231533;
        public static int second = 2131230977;
        public static int see_order = 2131231429;
        public static int selected = 2131230942;
        public static int sell = 2131230958;
        public static int sell1 = 2131231034;
        public static int sell2 = 2131231035;
        public static int sell3 = 2131231036;
        public static int sell4 = 2131231037;
        public static int sell5 = 2131231038;
        public static int simicolon = 2131230978;
        public static int simulate_buy = 2131231416;
        public static int simulate_sell = 2131231417;
        public static int simulate_trade = 2131231426;
        public static int simulate_trade_code = 2131231419;
        public static int simulate_trade_confirm_buy = 2131231422;
        public static int simulate_trade_confirm_sell = 2131231423;
        public static int simulate_trade_name = 2131231418;
        public static int simulate_trade_num = 2131231421;
        public static int simulate_trade_price = 2131231420;
        public static int status = 2131230962;
        public static int status_net_error = 2131231592;
        public static int status_server_error = 2131231593;
        public static int status_time_out = 2131231594;
        public static int stock_amount = 2131231080;
        public static int stock_amplitude = 2131231074;
        public static int stock_change_d30 = 2131231079;
        public static int stock_change_d5 = 2131231078;
        public static int stock_change_rate = 2131231073;
        public static int stock_data_laod = 2131231082;
        public static int stock_data_load_canceling = 2131231084;
        public static int stock_data_load_error = 2131231083;
        public static int stock_data_load_initing = 2131231085;
        public static int stock_exit = 2131231087;
        public static int stock_last_price = 2131231072;
        public static int stock_name = 2131231071;
        public static int stock_not_onsale = 2131231088;
        public static int stock_pe = 2131231077;
        public static int stock_price_remind_un_opened_tip = 2131231121;
        public static int stock_pull_tip = 2131231081;
        public static int stock_staus_dealing = 2131231089;
        public static int stock_staus_traded = 2131231090;
        public static int stock_stop = 2131231086;
        public static int stock_turnover_rate = 2131231075;
        public static int stock_turnover_rate_d5 = 2131231076;
        public static int style_black = 2131230979;
        public static int style_blue = 2131230981;
        public static int style_red = 2131230980;
        public static int time = 2131231008;
        public static int tip = 2131231396;
        public static int tip_net_error = 2131231395;
        public static int tip_no_data = 2131231394;
        public static int totoped = 2131230943;
        public static int trade_all = 2131231407;
        public static int trade_board_title = 2131231350;
        public static int trade_buy = 2131231412;
        public static int trade_buy_quickly = 2131231413;
        public static int trade_concept_title = 2131231351;
        public static int trade_half = 2131231406;
        public static int trade_passord_list_modify = 2131231519;
        public static int trade_password_close_success_tip = 2131231524;
        public static int trade_password_close_tip = 2131231522;
        public static int trade_password_init_different_errer = 2131231514;
        public static int trade_password_init_error_tip = 2131231515;
        public static int trade_password_init_input_agin_tip = 2131231513;
        public static int trade_password_init_input_tip = 2131231512;
        public static int trade_password_init_title = 2131231511;
        public static int trade_password_input_all_tip = 2131231516;
        public static int trade_password_input_auth_tip = 2131231526;
        public static int trade_password_input_pswd_tip = 2131231525;
        public static int trade_password_list_close = 2131231521;
        public static int trade_password_list_forget = 2131231520;
        public static int trade_password_modify_ok_tip = 2131231518;
        public static int trade_password_modify_tip = 2131231523;
        public static int trade_password_set_ok_tip = 2131231517;
        public static int trade_quarter = 2131231405;
        public static int trade_reason_buy = 2131231410;
        public static int trade_reason_sell = 2131231411;
        public static int trade_sell = 2131231414;
        public static int trade_sell_quickly = 2131231415;
        public static int trade_stock_prices = 2131231409;
        public static int trade_total_found = 2131231408;
        public static int tradeamount = 2131231009;
        public static int tradeprice = 2131231010;
        public static int umeng_example_home_btn_plus = 2131230779;
        public static int umeng_socialize_back = 2131230734;
        public static int umeng_socialize_cancel_btn_str = 2131230782;
        public static int umeng_socialize_comment = 2131230732;
        public static int umeng_socialize_comment_detail = 2131230733;
        public static int umeng_socialize_content_hint = 2131230781;
        public static int umeng_socialize_friends = 2131230736;
        public static int umeng_socialize_img_des = 2131230784;
        public static int umeng_socialize_login = 2131230747;
        public static int umeng_socialize_login_qq = 2131230746;
        public static int umeng_socialize_mail = 2131230786;
        public static int umeng_socialize_msg_hor = 2131230742;
        public static int umeng_socialize_msg_min = 2131230741;
        public static int umeng_socialize_msg_sec = 2131230740;
        public static int umeng_socialize_near_At = 2131230735;
        public static int umeng_socialize_network_break_alert = 2131230731;
        public static int umeng_socialize_send = 2131230737;
        public static int umeng_socialize_send_btn_str = 2131230783;
        public static int umeng_socialize_share = 2131230785;
        public static int umeng_socialize_share_content = 2131230745;
        public static int umeng_socialize_sina = 2131230788;
        public static int umeng_socialize_sms = 2131230787;
        public static int umeng_socialize_text_add_custom_platform = 2131230778;
        public static int umeng_socialize_text_alipay_key = 2131230805;
        public static int umeng_socialize_text_authorize = 2131230749;
        public static int umeng_socialize_text_choose_account = 2131230748;
        public static int umeng_socialize_text_comment_hint = 2131230753;
        public static int umeng_socialize_text_douban_key = 2131230775;
        public static int umeng_socialize_text_evernote_key = 2131230792;
        public static int umeng_socialize_text_facebook_key = 2131230794;
        public static int umeng_socialize_text_flickr_key = 2131230803;
        public static int umeng_socialize_text_foursquare_key = 2131230800;
        public static int umeng_socialize_text_friend_list = 2131230754;
        public static int umeng_socialize_text_googleplus_key = 2131230807;
        public static int umeng_socialize_text_instagram_key = 2131230796;
        public static int umeng_socialize_text_kakao_key = 2131230806;
        public static int umeng_socialize_text_laiwangdynamic_key = 2131230791;
        public static int umeng_socialize_text_line_key = 2131230802;
        public static int umeng_socialize_text_linkedin_key = 2131230799;
        public static int umeng_socialize_text_loading_message = 2131230769;
        public static int umeng_socialize_text_login_fail = 2131230752;
        public static int umeng_socialize_text_pinterest_key = 2131230797;
        public static int umeng_socialize_text_pocket_key = 2131230798;
        public static int umeng_socialize_text_qq_key = 2131230772;
        public static int umeng_socialize_text_qq_zone_key = 2131230773;
        public static int umeng_socialize_text_renren_key = 2131230774;
        public static int umeng_socialize_text_sina_key = 2131230771;
        public static int umeng_socialize_text_tencent_key = 2131230770;
        public static int umeng_socialize_text_tencent_no_connection = 2131230756;
        public static int umeng_socialize_text_tencent_no_install = 2131230759;
        public static int umeng_socialize_text_tencent_oauth_login_fail = 2131230757;
        public static int umeng_socialize_text_tencent_version_no_match = 2131230758;
        public static int umeng_socialize_text_tumblr_key = 2131230804;
        public static int umeng_socialize_text_twitter_key = 2131230795;
        public static int umeng_socialize_text_ucenter = 2131230751;
        public static int umeng_socialize_text_unauthorize = 2131230750;
        public static int umeng_socialize_text_visitor = 2131230755;
        public static int umeng_socialize_text_waitting = 2131230760;
        public static int umeng_socialize_text_waitting_message = 2131230768;
        public static int umeng_socialize_text_waitting_qq = 2131230765;
        public static int umeng_socialize_text_waitting_qzone = 2131230766;
        public static int umeng_socialize_text_waitting_redirect = 2131230767;
        public static int umeng_socialize_text_waitting_share = 2131230780;
        public static int umeng_socialize_text_waitting_weixin = 2131230761;
        public static int umeng_socialize_text_waitting_weixin_circle = 2131230762;
        public static int umeng_socialize_text_waitting_yixin = 2131230763;
        public static int umeng_socialize_text_waitting_yixin_circle = 2131230764;
        public static int umeng_socialize_text_weixin_circle_key = 2131230777;
        public static int umeng_socialize_text_weixin_key = 2131230776;
        public static int umeng_socialize_text_whatsapp_key = 2131230801;
        public static int umeng_socialize_text_ydnote_key = 2131230793;
        public static int umeng_socialize_text_yixin_key = 2131230789;
        public static int umeng_socialize_text_yixincircle_key = 2131230790;
        public static int umeng_socialize_tip_blacklist = 2131230738;
        public static int umeng_socialize_tip_loginfailed = 2131230739;
        public static int umeng_socialize_ucenter_login_title_guide = 2131230743;
        public static int umeng_socialize_ucenter_login_title_platform = 2131230744;
        public static int unit_a = 2131231333;
        public static int unit_person = 2131231334;
        public static int unit_ten_thousand_yuan = 2131231335;
        public static int version = 2131230952;
        public static int volume_format_unit = 2131231002;
        public static int volume_format_unit_100 = 2131231005;
        public static int volume_format_unit_miriade = 2131231003;
        public static int volume_format_unit_miriade_100 = 2131231006;
        public static int volume_format_unit_tenmillion = 2131231004;
        public static int volume_format_unit_tenmillion_100 = 2131231007;
        public static int w8_down = 2131231157;
        public static int w8_no_change = 2131231158;
        public static int w8_no_trade = 2131231159;
        public static int w8_up = 2131231156;
        public static int waiting = 2131230947;
        public static int week1 = 2131231151;
        public static int week2 = 2131231152;
        public static int week3 = 2131231153;
        public static int week4 = 2131231154;
        public static int week5 = 2131231155;
        public static int wifi_set_ok = 2131231380;
        public static int wifi_set_set = 2131231379;
        public static int wifi_set_tip = 2131231378;
        public static int yuan = 2131230973;
    }

    public static final class LayoutIds {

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
        public static int stock_select_item_layout = 0x7f030131;
        public static int stock_select_layout      = 0x7f030132;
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
        public static int wrapper_view            = 0x7f030156;
    }

    public static final class Id {

        public static int ChasingDots = 0x7f090021;
        public static int Circle = 0x7f090022;
        public static int CubeGrid = 0x7f090023;
        public static int DoubleBounce = 0x7f090024;
        public static int FadingCircle = 0x7f090025;
        public static int FoldingCube = 0x7f090026;
        public static int KLineTitle = 0x7f09026e;
        public static int KLine_Content = 0x7f090272;
        public static int Pulse = 0x7f090027;
        public static int RotatingCircle = 0x7f090028;
        public static int RotatingPlane = 0x7f090029;
        public static int ThreeBounce = 0x7f09002a;
        public static int WanderingCubes = 0x7f09002b;
        public static int Wave = 0x7f09002c;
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
        public static int address1 = 0x7f090326;
        public static int address2 = 0x7f090327;
        public static int address_layout = 0x7f090323;
        public static int all_can_comment_layout = 0x7f0900c1;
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
        public static int bottom_line1 = 0x7f090183;
        public static int bottom_panel = 0x7f090123;
        public static int bottom_panel1 = 0x7f09020c;
        public static int bottom_panel2 = 0x7f090211;
        public static int btnCancel = 0x7f09026d;
        public static int bttm_bar = 0x7f090105;
        public static int bttm_divider = 0x7f090145;
        public static int bttm_diviver = 0x7f0901ad;
        public static int bttm_view = 0x7f090249;
        public static int button1 = 0x7f0904aa;
        public static int button2 = 0x7f0904ab;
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
        public static int buy_num_input = 0x7f090099;
        public static int buy_percent = 0x7f0902de;
        public static int buy_product_layout = 0x7f090176;
        public static int buy_scores_divider = 0x7f0902d2;
        public static int buy_stock = 0x7f0902d0;
        public static int buy_stock_icon = 0x7f0902d1;
        public static int buy_user_bttm = 0x7f09019d;
        public static int cancel = 0x7f09008a;
        public static int cancel_message_tip = 0x7f0900f9;
        public static int cancel_order = 0x7f09032c;
        public static int card_flag = 0x7f0900b1;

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
        public static int prpare_total_days_count = 2131296598;
        public static int prpare_total_days_lab = 2131296599;
        public static int prpare_total_moeny_count = 2131296595;
        public static int prpare_total_moeny_lab = 2131296596;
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
        public static int scrollview = 2131296258;
        public static int search_icon = 2131297347;
        public static int second = 2131297460;
        public static int select_all = 2131296508;
        public static int select_bank = 2131297338;
        public static int select_flag = 2131296396;
        public static int select_panel = 2131297006;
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
        public static int ten_second = 2131297323;
        public static int ten_second_bt = 2131297325;
        public static int text = 2131296388;
        public static int text1 = 2131296631;
        public static int text2 = 2131296632;
        public static int text3 = 2131296633;
        public static int text4 = 2131296634;
        public static int textPassword = 2131296286;
        public static int textVisiblePassword = 2131296287;
        public static int textWebPassword = 2131296288;
        public static int text_content = 2131296764;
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
        public static int top_line1 = 2131296808;
        public static int top_line2 = 2131296812;
        public static int top_panel = 2131297221;
/**
 * @summary 已编译资源文件
 */


        public static int top_title_icon1 = 2131296616;
        public static int top_tip = 2131296456;
        public static int top_title = 2131296786;
        public static int top_tab = 2131297140;
        public static int top_title_icon2 = 2131296618;
        public static int top_title_icon3 = 2131296620;
        public static int top_view = 2131296345;
        public static int total_earn = 2131297226;
        public static int total_found = 2131297391;
        public static int total_stocks = 2131297392;
        public static int total_fund = 2131296472;
        public static int total_income = 2131296815;
        public static int total_profit = 2131296482;
        public static int total_profit_money = 2131296474;
        public static int total_profit_title = 2131297245;
        public static int total_property = 2131296811;
        public static int total_ranking_title = 2131297255;
        public static int total_property_layout = 2131296809;
        public static int total_ranking = 2131297256;
        public static int totop_panel = 2131297012;
        public static int trade_ZDF = 2131297049;
        public static int trade_all = 2131296412;
        public static int trade_buy_curPrice = 2131297396;
        public static int trade_buy_stock = 2131297395;
        public static int trade_change = 2131297433;
        public static int trade_charge = 2131296761;
        public static int trade_charge_title = 2131296760;
        public static int trade_code_input = 2131297387;
        public static int trade_half = 2131296411;
        public static int trade_history_layout = 2131296998;
        public static int trade_label = 2131297474;
        public static int trade_money = 2131296756;
        public static int trade_money_title = 2131296755;
        public static int trade_num = 2131297475;
        public static int trade_name = 2131297048;
        public static int trade_num_input = 2131297389;
        public static int trade_price = 2131296753;
        public static int trade_price_input = 2131297388;
        public static int trade_price_list = 2131297390;
        public static int trade_price_title = 2131296752;
        public static int trade_quantity = 2131296758;
        public static int trade_quantity_title = 2131296757;
        public static int trade_quarter = 2131296410;
        public static int trade_reason = 2131297393;
        public static int trade_state = 2131296824;
        public static int trade_time = 2131296531;
        public static int trade_topstock = 2131297050;
        public static int trade_stop_reason = 2131297394;
        public static int trade_type = 2131296535;
        public static int trend10 = 2131297406;
        public static int turnover_profit_layout = 2131297496;
        public static int true_name = 2131296769;
        public static int turnover_profit = 2131297410;
        public static int tv = 2131297368;
        public static int tv_add = 2131296548;
        public static int tv_amount = 2131296691;
        public static int tv_cancel = 2131296414;
        public static int tv_change = 2131297022;
        public static int tv_change_data = 2131297041;
        public static int tv_change_pwd = 2131297116;
        public static int tv_code = 2131296694;
        public static int tv_content = 2131296678;
        public static int tv_count = 2131296687;
        public static int tv_detail_label = 2131297228;
        public static int tv_finish = 2131297174;
        public static int tv_focus = 2131296907;
        public static int tv_header_select = 2131297230;
        public static int tv_header_totop = 2131297231;
        public static int tv_id_check = 2131297113;
        public static int tv_item = 2131296906;
        public static int tv_item_gender = 2131297124;
        public static int tv_forget_pwd = 2131296847;
        public static int tv_item_introduction = 2131297127;
        public static int tv_intro = 2131297098;
        public static int tv_item_place = 2131297121;
        public static int tv_label = 2131297291;
        public static int tv_last_price = 2131296695;
        public static int tv_left = 2131297464;
        public static int tv_login = 2131297138;
        public static int tv_logout = 2131297129;
        public static int tv_name = 2131296314;
        public static int tv_next = 2131297178;
        public static int tv_nick_label = 2131297106;
        public static int tv_num = 2131296378;
        public static int tv_number = 2131297292;
        public static int tv_phone = 2131297111;
        public static int tv_price = 2131297219;
        public static int tv_rate = 2131297313;
        public static int tv_register = 2131297176;
        public static int tv_right = 2131297192;
        public static int tv_status = 2131296696;
        public static int tv_stock = 2131297234;
        public static int tv_stockprice = 2131297020;
        public static int tv_stockcode = 2131297009;
        public static int tv_stockname = 2131297008;
        public static int tv_text = 2131296845;
        public static int tv_time = 2131297300;
        public static int tv_timestamp = 2131297217;
        public static int tv_title = 2131296828;
        public static int tv_title1 = 2131297315;
        public static int tv_title2 = 2131297318;
        public static int tv_title3 = 2131297321;
        public static int tv_title4 = 2131297324;
        public static int tv_title5 = 2131297327;
        public static int tv_title6 = 2131297330;
        public static int tv_to_login = 2131297179;
        public static int tv_today_profit = 2131297236;
        public static int tv_total_profit = 2131297237;
        public static int tv_type = 2131297218;
        public static int tv_type_buy = 2131297209;
        public static int tv_type_sell = 2131297211;
        public static int tv_verify_code = 2131296464;
        public static int two_month = 2131296365;
        public static int two_month_money = 2131296367;
        public static int type = 2131297071;
        public static int typeName = 2131297472;
        public static int type_buy_panel = 2131297206;
        public static int type_panel = 2131297204;
        public static int type_sell_panel = 2131297207;
        public static int under_line = 2131297047;
        public static int under_line1 = 2131297089;
        public static int under_line2 = 2131297090;
        public static int under_line3 = 2131297091;
        public static int tv_hint1 = 2131297035;
        public static int under_line4 = 2131297088;
        public static int unread_message_count = 2131297133;
        public static int up_down_price_layout = 2131297295;
        public static int update_content = 2131297034;
        public static int updown = 2131296896;
        public static int user_contact = 2131297177;
        public static int user_info_view = 2131296717;
        public static int user_rule_select_state = 2131296671;
        public static int user_rule_text1 = 2131296670;
        public static int verify_code_panel = 2131297135;
        public static int version_icon = 2131297033;
        public static int view_pager = 2131296775;
        public static int tv_hint = 2131296311;
        public static int vertical = 2131296306;
        public static int webview_layout = 2131296308;
        public static int user_rule_text2 = 2131296672;
        public static int v_certificate_img = 2131297095;
        public static int volume = 2131296888;
        public static int volume_label = 2131296900;
        public static int volumeAndChgView = 2131297409;
        public static int w8 = 2131297407;
        public static int watch_order = 2131297367;
        public static int user_info_divider = 2131297344;
        public static int user_info_layout = 2131297364;
        public static int user_layout = 2131297513;
        public static int user_laber = 2131297500;
        public static int user_layout_1 = 2131297501;
        public static int user_layout_2 = 2131297504;
        public static int user_layout_3 = 2131297507;
        public static int user_layout_4 = 2131297510;
        public static int user_name_layout = 2131297530;
        public static int user_name_1 = 2131297503;
        public static int user_name_2 = 2131297506;
        public static int user_name_3 = 2131297509;
        public static int user_name_4 = 2131297512;
        public static int user_icon_1 = 2131297502;
        public static int user_icon_2 = 2131297505;
        public static int user_icon_3 = 2131297508;
        public static int user_icon_4 = 2131297511;
        public static int user_panel = 2131297093;
        public static int user_name = 2131296325;
        public static int winrate = 2131296479;
        public static int winrate_title = 2131297246;
        public static int viewpager = 2131296344;
        public static int virtuality_goods = 2131296403;
        public static int year = 2131297455;
        public static int zhanwei1 = 2131296364;
        public static int zhanwei2 = 2131296368;
        public static int zhanwei3 = 2131297269;
        public static int webview = 2131296257;
    }
/**
 * 带数值的资源变量ID
 * 
 */

    /** 组件ID */
    public static final class Ids {
    	public static int card_num = 2131296329;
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
    	public static int divder_line = 2131296322;
    	public static int divider = 2131296690;
    	public static int divider_line = 2131296639;
    	public static int dividerline1 = 2131296754;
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
    	public static int finance_money_value = 2131297372;
    	public static int finance_money_value1 = 2131297370;
    	public static int finance_money_value_zhanwei = 2131297371;
    	public static int finance_name = 2131296645;
    	public static int finance_name_title = 2131296644;
    	public static int finance_pay_money = 2131296646;
    	public static int finance_percent_content = 2131296569;
    	public static int finance_percent_label = 2131296568;
    	public static int finance_period = 2131296652;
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

    public static final class DrawableRes {
        public static int a1001 = 2130837504;
        public static int a1002 = 2130837505;
        public static int a1003 = 2130837506;
        public static int a1004 = 2130837507;
        public static int a1005 = 2130837508;
        public static int a1006 = 2130837509;
        public static int a1007 = 2130837510;
        public static int a1008 = 2130837511;
        public static int a1009 = 2130837512;
        public static int a1010 = 2130837513;
        public static int a1011 = 2130837514;
        public static int a1012 = 2130837515;
        public static int a1013 = 2130837516;
        public static int a1014 = 2130837517;
        public static int a1015 = 2130837518;
        public static int a1016 = 2130837519;
        public static int a1017 = 2130837520;
        public static int a1018 = 2130837521;
        public static int a1019 = 2130837522;
        public static int a1020 = 2130837523;
        public static int a1021 = 2130837524;
        public static int a1022 = 2130837525;
        public static int a1023 = 2130837526;
        public static int a1024 = 2130837527;
        public static int a1025 = 2130837528;
        public static int a1026 = 2130837529;
        public static int a1027 = 2130837530;
        public static int a1028 = 2130837531;
        public static int a1029 = 2130837532;
        public static int a1030 = 2130837533;
        public static int a1031 = 2130837534;
        public static int a1032 = 2130837535;
        public static int a1033 = 2130837536;
        public static int a1034 = 2130837537;
        public static int a1035 = 2130837538;
        public static int a1036 = 2130837539;
        public static int a1037 = 2130837540;
        public static int a1038 = 2130837541;
        public static int a1039 = 2130837542;
        public static int a1040 = 2130837543;
        public static int a1041 = 2130837544;
        public static int a1042 = 2130837545;
        public static int a1043 = 2130837546;
        public static int a1044 = 2130837547;
        public static int a1045 = 2130837548;
        public static int a1046 = 2130837549;
        public static int a1047 = 2130837550;
        public static int a1048 = 2130837551;
        public static int a1049 = 2130837552;
        public static int a1050 = 2130837553;
        public static int a1051 = 2130837554;
        public static int a1052 = 2130837555;
        public static int a1053 = 2130837556;
        public static int a1054 = 2130837557;
        public static int a1055 = 2130837558;
        public static int a1056 = 2130837559;
        public static int a1057 = 2130837560;
        public static int a1058 = 2130837561;
        public static int a1059 = 2130837562;
        public static int a1060 = 2130837563;
        public static int a1061 = 2130837564;
        public static int a1062 = 2130837565;
        public static int a1063 = 2130837566;
        public static int a1064 = 2130837567;
        public static int a1065 = 2130837568;
        public static int a1066 = 2130837569;
        public static int ad_focus_shape = 2130837570;
        public static int ad_normal_shape = 2130837571;
        public static int add_bg = 2130837572;
        public static int btn__white_corner_all = 2130837573;
        public static int btn__white_corner_all1 = 2130837574;
        public static int btn_bg_grey = 2130837575;
        public static int btn_bg_red = 2130837576;
        public static int btn_bg_switch = 2130837577;
        public static int btn_delete_normal = 2130837578;
        public static int btn_delete_pushed = 2130837579;
        public static int btn_frame_red = 2130837580;
        public static int btn_save_normal = 2130837581;
        public static int btn_save_pushed = 2130837582;
        public static int btn_save_selector = 2130837583;
        public static int button_blue_selector_no_radius = 2130837584;
        public static int button_blue_selector_with_radius = 2130837585;
        public static int button_disabled_bg = 2130837586;
        public static int buy_icon = 2130837587;
        public static int chat_time_bg = 2130837588;
        public static int circule = 2130837589;
        public static int close = 2130837590;
        public static int common_btn_pressed_mark_dark = 2130837591;
        public static int common_btn_pressed_mark_light = 2130837592;
        public static int common_price_down_bg = 2130837593;
        public static int common_price_nochange_bg = 2130837594;
        public static int common_price_up_bg = 2130837595;
        public static int cursor = 2130837596;
        public static int dashang_large = 2130837597;
        public static int dashang_medium = 2130837598;
        public static int dashang_small = 2130837599;
        public static int default_ptr_flip = 2130837600;
        public static int default_ptr_rotate = 2130837601;
        public static int delete_selector = 2130837602;
        public static int dialog_bg = 2130837603;
        public static int dialog_bottom_bg = 2130837604;
        public static int dialog_style_xml_color = 2130837605;
        public static int dialog_top_bg = 2130837606;
        public static int dialogue_left = 2130837607;
        public static int dialogue_me = 2130837608;
        public static int dialogue_other = 2130837609;
        public static int dialogue_right = 2130837610;
        public static int down_blue = 2130837611;
        public static int down_gray = 2130837612;
        public static int draw_money_bg = 2130837613;
        public static int feed_more_bg = 2130837614;
        public static int finance_diverline = 2130837615;
        public static int finance_head_line = 2130837616;
        public static int finance_item_bg = 2130837617;
        public static int finance_item_prepare_shape = 2130837618;
        public static int finance_item_prepare_shape_buy = 2130837619;
        public static int finance_tab_bg = 2130837620;
        public static int finance_tab_normal_left = 2130837621;
        public static int finance_tab_normal_right = 2130837622;
        public static int finance_tab_selected_left = 2130837623;
        public static int finance_tab_selected_right = 2130837624;
        public static int financel_bg_green = 2130837625;
        public static int financel_bg_red = 2130837626;
        public static int five_days_fund_bg_normal = 2130837627;
        public static int five_days_fund_bg_selected = 2130837628;
        public static int focus_bar_selected = 2130837629;
        public static int focus_rate = 2130837630;
        public static int forum_discus_back = 2130837631;
        public static int forum_user_v = 2130837632;
        public static int gegu_down_white = 2130837633;
        public static int gegu_hangye = 2130837634;
        public static int gegu_up_white = 2130837635;
        public static int gray_radius = 2130837636;
        public static int guba_collect = 2130837637;
        public static int guba_collected = 2130837638;
        public static int guba_delete = 2130837639;
        public static int guba_essence = 2130837640;
        public static int guba_report = 2130837641;
        public static int guba_share = 2130837642;
        public static int guba_top = 2130837643;
        public static int guba_transmit = 2130837644;
        public static int guidance1 = 2130837645;
        public static int guidance2 = 2130837646;
        public static int guidance3 = 2130837647;
        public static int help_add = 2130837648;
        public static int help_dialogue_me = 2130837649;
        public static int help_dialogue_other = 2130837650;
        public static int help_logo = 2130837651;
        public static int help_pic = 2130837652;
        public static int ic_launcher = 2130837653;
        public static int ic_my_comment = 2130837654;
        public static int id_checked_bg = 2130837655;
        public static int id_need_check_bg = 2130837656;
        public static int img_load_help = 2130837657;
        public static int imitate_bt_gray = 2130837658;
        public static int indicator_arrow = 2130837659;
        public static int indicator_bg_bottom = 2130837660;
        public static int indicator_bg_top = 2130837661;
        public static int industry_select = 2130837662;
        public static int input_auth_bg = 2130837663;
        public static int input_bg = 2130837664;
        public static int input_bg_line3 = 2130837665;
        public static int input_buy_bg_shape = 2130837666;
        public static int input_buy_list_bg_shape = 2130837667;
        public static int keyboard_delete = 2130837668;
        public static int king_button_bg = 2130837669;
        public static int king_switch_normal = 2130837670;
        public static int king_switch_selected = 2130837671;
        public static int king_title_circle = 2130837672;
        public static int kline_data_error_bg = 2130837673;
        public static int kline_item_bg = 2130837674;
        public static int kline_rect_bg = 2130837675;
        public static int left = 2130837676;
        public static int licai_card = 2130837677;
        public static int licai_choose_empty = 2130837678;
        public static int licai_choose_right = 2130837679;
        public static int licai_down = 2130837680;
        public static int licai_fenhong = 2130837681;
        public static int licai_guide = 2130837682;
        public static int licai_honggu = 2130837683;
        public static int licai_label1 = 2130837684;
        public static int licai_label2 = 2130837685;
        public static int licai_label3 = 2130837686;
        public static int licai_label4 = 2130837687;
        public static int licai_label5 = 2130837688;
        public static int licai_label6 = 2130837689;
        public static int licai_label8 = 2130837690;
        public static int licai_label9 = 2130837691;
        public static int licai_ly = 2130837692;
        public static int licai_money = 2130837693;
        public static int licai_pay2 = 2130837694;
        public static int licai_pinglun = 2130837695;
        public static int licai_red = 2130837696;
        public static int licaishi = 2130837697;
        public static int linkwin_money = 2130837698;
        public static int logo_guanyu = 2130837699;
        public static int logo_share = 2130837700;
        public static int ly_medium = 2130837701;
        public static int ly_shopping_cart = 2130837702;
        public static int ly_small = 2130837703;
        public static int message_content_bg = 2130837704;
        public static int message_item_bg = 2130837705;
        public static int minute_bg = 2130837706;
        public static int mystocks_delete = 2130837707;
        public static int mystocks_delete_normal = 2130837708;
        public static int mystocks_delete_pushed = 2130837709;
        public static int new_version = 2130837710;
        public static int news_tip = 2130837711;
        public static int open = 2130837712;
        public static int open_finance_bg = 2130837713;
        public static int page_indicator_focused = 2130837714;
        public static int page_indicator_unfocused = 2130837715;
        public static int personal_bg = 2130837716;
        public static int personal_center_header_login_bg = 2130837717;
        public static int personal_main_page_bg = 2130837718;
        public static int personal_tab_bg = 2130837719;
        public static int photo_default = 2130837720;
        public static int post_detail_back = 2130837721;
        public static int preference_item_bg = 2130837722;
        public static int price_tip = 2130837723;
        public static int progressbar_color = 2130837724;
        public static int progressbar_drawable = 2130837725;
        public static int read_undline = 2130837726;
        public static int red_white_left_bg = 2130837727;
        public static int red_white_middle_bg = 2130837728;
        public static int red_white_right = 2130837729;
        public static int refresh_animation = 2130837730;
        public static int refresh_loading1 = 2130837731;
        public static int refresh_loading10 = 2130837732;
        public static int refresh_loading11 = 2130837733;
        public static int refresh_loading12 = 2130837734;
        public static int refresh_loading2 = 2130837735;
        public static int refresh_loading3 = 2130837736;
        public static int refresh_loading4 = 2130837737;
        public static int refresh_loading5 = 2130837738;
        public static int refresh_loading6 = 2130837739;
        public static int refresh_loading7 = 2130837740;
        public static int refresh_loading8 = 2130837741;
        public static int refresh_loading9 = 2130837742;
        public static int remind_price_bg = 2130837743;
        public static int remind_tab_left_bg = 2130837744;
        public static int remind_tab_left_checked = 2130837745;
        public static int remind_tab_left_unchecked = 2130837746;
        public static int remind_tab_middle_bg = 2130837747;
        public static int remind_tab_middle_checked = 2130837748;
        public static int remind_tab_middle_unchecked = 2130837749;
        public static int remind_tab_right_bg = 2130837750;
        public static int remind_tab_right_checked = 2130837751;
        public static int remind_tab_right_unchecked = 2130837752;
        public static int right = 2130837753;
        public static int sell_icon = 2130837754;
        public static int send_at_normal = 2130837755;
        public static int send_at_pushed = 2130837756;
        public static int send_content_bg = 2130837757;
        public static int send_normal = 2130837758;
        public static int send_pushed = 2130837759;
        public static int send_smile_bg = 2130837760;
        public static int send_smile_normal = 2130837761;
        public static int send_smile_pushed = 2130837762;
        public static int send_text_bg = 2130837763;
        public static int send_theme = 2130837764;
        public static int send_theme_bg = 2130837765;
        public static int send_theme_on = 2130837766;
        public static int set_ok_bg = 2130837767;
        public static int shape_oval_red = 2130837768;
        public static int stock_icon_chuang = 2130837769;
        public static int stock_icon_hk = 2130837770;
        public static int stock_icon_us = 2130837771;
        public static int stock_nodata_img = 2130837772;
        public static int stock_select_item__bg = 2130837773;
        public static int system_v = 2130837774;
        public static int tab_left_bg = 2130837775;
        public static int tab_main_bg = 2130837776;
        public static int tab_middle_bg = 2130837777;
        public static int tab_rect_red = 2130837778;
        public static int tab_right_bg = 2130837779;
        public static int text_link_selector = 2130837780;
        public static int tip_add_normal = 2130837781;
        public static int tip_add_pushed = 2130837782;
        public static int tip_bg = 2130837783;
        public static int tip_bg1 = 2130837784;
        public static int tip_left = 2130837785;
        public static int tip_minus_normal = 2130837786;
        public static int tip_minus_pushed = 2130837787;
        public static int tip_minus_unclick = 2130837788;
        public static int tip_right = 2130837789;
        public static int today_fund_bg_normal = 2130837790;
        public static int today_fund_bg_selected = 2130837791;
        public static int toolbar_mail_normal = 2130837792;
        public static int top_corners_bg = 2130837793;
        public static int trade_select_bg = 2130837794;
        public static int trade_select_bg_green = 2130837795;
        public static int umeng_socialize_qq_on = 2130837796;
        public static int umeng_socialize_sina_on = 2130837797;
        public static int umeng_socialize_wechat = 2130837798;
        public static int umeng_socialize_wxcircle = 2130837799;
        public static int up_blue = 2130837800;
        public static int up_gray = 2130837801;
        public static int w8_down = 2130837802;
        public static int w8_no_change = 2130837803;
        public static int w8_stop = 2130837804;
        public static int w8_up = 2130837805;
        public static int web_load_progress = 2130837806;
        public static int welcome_logo = 2130837807;
        public static int wheel_bg = 2130837808;
        public static int wheel_val = 2130837809;
        public static int white_cursor = 2130837810;
        public static int white_radius = 2130837811;
        public static int zixuan_guidance = 2130837812;
    }
    public static final class dimen {
        public static int activity_horizontal_margin = 2131165219;

        public static int alphabet_size = 2131165190;

        public static int bottom_bar_height = 2131165203;

        public static int bttm_item_heigh = 2131165222;

        public static int button_height = 2131165213;

        public static int button_radios = 2131165227;

        public static int charts_right_width = 2131165194;

        public static int charts_ytitle_width = 2131165193;

        public static int crop__bar_height = 2131165184;

        public static int edge_margin = 2131165210;

        public static int guba_icon = 2131165239;

        public static int header_footer_left_right_padding = 2131165188;

        public static int header_footer_top_bottom_padding = 2131165189;

        public static int html_face_width = 2131165218;

        public static int icon_height = 2131165201;

        public static int icon_width = 2131165200;

        public static int iconfont_112 = 2131165250;

        public static int iconfont_128 = 2131165251;

        public static int iconfont_24 = 2131165242;

        public static int iconfont_28 = 2131165244;

        public static int iconfont_32 = 2131165245;

        public static int iconfont_36 = 2131165246;

        public static int iconfont_42 = 2131165243;

        public static int iconfont_44 = 2131165241;

        public static int iconfont_48 = 2131165240;

        public static int iconfont_56 = 2131165247;

        public static int iconfont_64 = 2131165248;

        public static int iconfont_68 = 2131165249;

        public static int indicator_corner_radius = 2131165186;

        public static int indicator_internal_padding = 2131165187;

        public static int indicator_right_padding = 2131165185;

        public static int input_line_height = 2131165214;

        public static int line_margin = 2131165211;

        public static int list_header_height = 2131165207;

        public static int list_item_height = 2131165208;

        public static int main_lab = 2131165236;

        public static int main_left_magin = 2131165220;

        public static int main_right_magin = 2131165221;

        public static int main_title_heigh = 2131165224;

        public static int normal_face_width = 2131165216;

        public static int option_subtab_font_size = 2131165215;

        public static int preference_margin = 2131165212;

        public static int stock_item_heigh = 2131165223;

        public static int sub_lab = 2131165237;

        public static int sub_title_heigh = 2131165225;

        public static int tab_item_heigh = 2131165226;

        public static int tabhost_height = 2131165209;

        public static int text_face_width = 2131165217;

        public static int text_size_large = 2131165196;

        public static int text_size_medium = 2131165197;

        public static int text_size_micro = 2131165199;

        public static int text_size_small = 2131165198;

        public static int text_size_xlarge = 2131165195;

        public static int title_2bar_height = 2131165204;

        public static int title_bar_height = 2131165202;

        public static int title_lab = 2131165238;

        public static int type1_v2 = 2131165228;

        public static int type2_v2 = 2131165229;

        public static int type3_v2 = 2131165230;

        public static int type4_v2 = 2131165231;

        public static int type5_v2 = 2131165232;

        public static int type6_v2 = 2131165233;

        public static int type7_v2 = 2131165234;

        public static int type8_v2 = 2131165235;

        public static int umeng_socialize_pad_window_height = 2131165191;

        public static int umeng_socialize_pad_window_width = 2131165192;

        public static int up_down_bar_heigh = 2131165205;

        public static int up_down_bar_width = 2131165206;
    }

    /**
     * Some color values.
     * 
     */
    public static final class color {

        public static int add_stock_bg = 2131099692;

        public static int background_tab_pressed = 2131099691;

        public static int bg1 = 2131099697;

        public static int bg10 = 2131099706;

        public static int bg11 = 2131099707;

        public static int bg12 = 2131099708;

        public static int bg13 = 2131099709;

        public static int bg14 = 2131099710;

        public static int bg15 = 2131099711;

        public static int bg16 = 2131099712;

        public static int bg17 = 2131099713;

        public static int bg18 = 2131099714;

        public static int bg19 = 2131099715;

        public static int bg2 = 2131099698;

        public static int bg20 = 2131099716;

        public static int bg21 = 2131099717;

        public static int bg1_v2 = 2131099742;

        public static int bg2_v2 = 2131099743;

        public static int bg3 = 2131099699;

        public static int bg3_v2 = 2131099744;

        public static int bg4 = 2131099700;

        public static int bg4_v2 = 2131099745;

        public static int bg5 = 2131099701;

        public static int bg5_v2 = 2131099746;

        public static int bg6 = 2131099702;

        public static int bg7 = 2131099703;

        public static int bg8 = 2131099704;

        public static int bg9 = 2131099705;

        public static int bg_p = 2131099718;

        public static int black_25 = 2131099788;

        public static int black_40 = 2131099789;

        public static int black_50 = 2131099790;

        public static int black_70 = 2131099791;

        public static int blue_btn_color = 2131099673;

        public static int blue_buy5_sell5_bg = 2131099669;

        public static int blue_common_bar_bg_deep = 2131099659;

        public static int blue_common_bar_bg_light = 2131099658;

        public static int blue_common_font_black = 2131099656;

        public static int blue_common_font_blue = 2131099657;

        public static int blue_delete_bg = 2131099670;

        public static int blue_focus_new_tip_bg = 2131099672;

        public static int blue_hanqin_tab_font_color = 2131099671;

        public static int blue_hq_bg_blue = 2131099666;

        public static int blue_item_select_on = 2131099665;

        public static int blue_option_midbar_select_on = 2131099660;

        public static int blue_realhq_font_blue = 2131099667;

        public static int blue_tab_bottom_select_blue = 2131099668;

        public static int blue_tab_under_line = 2131099664;

        public static int blue_text_selector = 2131099797;

        public static int blue_title_divider_line = 2131099663;

        public static int blue_trade_board_tab_bg_blue = 2131099661;

        public static int blue_trade_board_tab_bg_blue2 = 2131099662;

        public static int board_bg = 2131099686;

        public static int board_frame_bg = 2131099688;

        public static int board_frame_bg_blue = 2131099689;

        public static int board_select_bg = 2131099687;

        public static int btn_bg = 2131099679;

        public static int btn_bg_pressed = 2131099680;

        public static int bttm_font_color = 2131099798;

        public static int charts_axis_color = 2131099655;

        public static int click_color = 2131099779;

        public static int close_color = 2131099799;

        public static int color10_v2 = 2131099759;

        public static int color11_v2 = 2131099760;

        public static int color12_30per_v2 = 2131099776;

        public static int color12_70per_v2 = 2131099777;

        public static int color12_95per_v2 = 2131099778;

        public static int color12_v2 = 2131099761;

        public static int color13_v2 = 2131099762;

        public static int color1_v2 = 2131099749;

        public static int color2_v2 = 2131099750;

        public static int color3_10per_v2 = 2131099774;

        public static int color3_v2 = 2131099751;

        public static int color4_v2 = 2131099752;

        public static int color5_v2 = 2131099753;

        public static int color6_10per_v2 = 2131099775;

        public static int color6_v2 = 2131099754;

        public static int color7_v2 = 2131099755;

        public static int color8_v2 = 2131099757;

        public static int color9_v2 = 2131099758;

        public static int color_blue_line = 2131099756;

        public static int color_transport = 2131099796;

        public static int common_btn_mark_color_dark = 2131099653;

        public static int crop__button_bar = 2131099649;

        public static int crop__button_text = 2131099650;

        public static int crop__selector_focused = 2131099652;

        public static int crop__selector_pressed = 2131099651;

        public static int dialog_bg = 2131099747;

        public static int disable_bg5 = 2131099732;

        public static int disable_font5 = 2131099733;

        public static int font1_v2 = 2131099763;

        public static int font2_v2 = 2131099764;

        public static int font3_v2 = 2131099765;

        public static int font4_v2 = 2131099766;

        public static int font5_v2 = 2131099767;

        public static int font6_v2 = 2131099768;

        public static int font7_v2 = 2131099769;

        public static int gray_text_selector = 2131099800;

        public static int index_green = 2131099682;

        public static int index_red = 2131099681;

        public static int kline_font_color = 2131099654;

        public static int line1_v2 = 2131099770;

        public static int line2_v2 = 2131099771;

        public static int loading_color = 2131099795;

        public static int main_tab_text_color = 2131099801;

        public static int no_data_icon_color = 2131099772;

        public static int normal_bg3 = 2131099722;

        public static int normal_bg4 = 2131099725;

        public static int normal_bg5 = 2131099729;

        public static int normal_bg6 = 2131099734;

        public static int normal_bg7 = 2131099738;

        public static int normal_font1 = 2131099719;

        public static int normal_font2 = 2131099720;

        public static int normal_font4 = 2131099726;

        public static int normal_font5 = 2131099731;

        public static int normal_font6 = 2131099735;

        public static int normal_font7 = 2131099739;

        public static int normal_line3 = 2131099724;

        public static int personal_center_color1 = 2131099780;

        public static int personal_center_color2 = 2131099781;

        public static int personal_center_color3 = 2131099782;

        public static int personal_center_color4 = 2131099783;

        public static int personal_center_color5 = 2131099784;

        public static int personal_center_color6 = 2131099785;

        public static int personal_center_color7 = 2131099786;

        public static int personal_center_color8 = 2131099787;

        public static int preference_item_bg_normal = 2131099677;

        public static int preference_item_bg_pushed = 2131099678;

        public static int province_line_border = 2131099648;

        public static int pushed_bg3 = 2131099723;

        public static int pushed_bg5 = 2131099730;

        public static int pushed_font2 = 2131099721;

        public static int red_black_text = 2131099802;

        public static int search_white_icon = 2131099792;

        public static int search_white_icon1 = 2131099793;

        public static int search_white_icon2 = 2131099794;

        public static int selected_bg4 = 2131099727;

        public static int selected_bg6 = 2131099736;

        public static int selected_bg7 = 2131099740;

        public static int selected_font4 = 2131099728;

        public static int selected_font6 = 2131099737;

        public static int selected_font7 = 2131099741;

        public static int stock_detail_data_title_color = 2131099696;

        public static int stock_detail_page_divider_color = 2131099694;

        public static int stock_detail_page_white_bg = 2131099695;

        public static int stock_second_title_line = 2131099690;

        public static int style_color_black = 2131099674;

        public static int style_color_blue = 2131099676;

        public static int style_color_red = 2131099675;

        public static int tab_font_select_off = 2131099684;

        public static int tab_font_select_on = 2131099683;

        public static int tab_top_bar_bg = 2131099685;

        public static int time_line_bg_v2 = 2131099773;

        public static int top_tab_select = 2131099748;

        public static int white = 2131099693;

        public static int white_red_text = 2131099803;

    }

    public static final class attr {
        public static int SpinKitViewStyle = 2130772091;

        public static int SpinKit_Color = 2130772093;

        public static int SpinKit_Style = 2130772092;

        public static int align_right = 2130772113;

        public static int borderWidth = 2130772096;

        public static int border_color = 2130772065;

        public static int border_width = 2130772064;

        public static int charts_axis_color = 2130772053;

        public static int charts_crossline_color = 2130772054;

        public static int charts_latitude_font_color = 2130772056;

        public static int charts_longitude_font_color = 2130772055;

        public static int checkedTextColor = 2130772095;

        public static int click_remove_id = 2130771989;

        public static int collapsed_height = 2130771973;

        public static int color = 2130772120;

        public static int columns = 2130772114;

        public static int commom_title_divider = 2130772042;

        public static int common_bar_bg = 2130772039;

        public static int common_btn_pressed_mark = 2130772047;

        public static int common_content_bg = 2130772040;

        public static int common_divider = 2130772041;

        public static int common_list_header_bg = 2130772048;

        public static int common_list_header_text_color = 2130772049;

        public static int common_text_color = 2130772043;

        public static int common_text_color_dark = 2130772044;

        public static int common_title_text_color_highlight = 2130772046;

        public static int common_title_text_color_light = 2130772045;

        public static int contentView = 2130772036;

        public static int corner_radius = 2130772063;

        public static int cropImageStyle = 2130771968;

        public static int dashGap = 2130772122;

        public static int dashLength = 2130772121;

        public static int dashThickness = 2130772123;

        public static int degree = 2130772083;

        public static int deleteIconColor = 2130772134;

        public static int dividerHeight = 2130772116;

        public static int drag_enabled = 2130771983;

        public static int drag_handle_id = 2130771987;

        public static int drag_scroll_start = 2130771974;

        public static int drawableHeight = 2130772112;

        public static int drawableWidth = 2130772111;

        public static int drop_animation_duration = 2130771982;

        public static int fling_handle_id = 2130771988;

        public static int float_alpha = 2130771979;

        public static int float_background_color = 2130771976;

        public static int focus_ranking = 2130772060;

        public static int gpvGridColor = 2130772025;

        public static int gpvLineColor = 2130772024;

        public static int gpvLineWidth = 2130772026;

        public static int gpvPasswordLength = 2130772027;

        public static int gpvPasswordTransformation = 2130772028;

        public static int gpvPasswordType = 2130772029;

        public static int gpvTextColor = 2130772022;

        public static int gpvTextSize = 2130772023;

        public static int header = 2130772088;

        public static int headerHeight = 2130772089;

        public static int headerView = 2130772035;

        public static int headerVisibleHeight = 2130772090;

        public static int highlightColor = 2130771969;

        public static int img = 2130772117;

        public static int isHeadParallax = 2130772034;

        public static int isHeaderParallax = 2130772038;

        public static int itemColor = 2130772130;

        public static int itemImg = 2130772128;

        public static int itemText = 2130772129;

        public static int leftBg = 2130772103;

        public static int leftImage = 2130772102;

        public static int leftText = 2130772101;

        public static int left_text = 2130772086;

        public static int lineColor = 2130772084;

        public static int listHeadView = 2130772033;

        public static int list_empty_log = 2130772057;

        public static int mainbar_focus = 2130772059;

        public static int max_drag_scroll_speed = 2130771975;

        public static int minTextSize = 2130772068;

        public static int mutate_background = 2130772066;

        public static int mystocks_delete = 2130772058;

        public static int navigationbar_button_back = 2130772050;

        public static int navigationbar_button_refresh = 2130772052;

        public static int navigationbar_button_search = 2130772051;

        public static int normalContent = 2130772131;

        public static int orientation = 2130772124;

        public static int oval = 2130772067;

        public static int photo_default = 2130772061;

        public static int photo_mark = 2130772062;

        public static int piIcon = 2130772108;

        public static int piShowArrow = 2130772110;

        public static int piStyle = 2130772107;

        public static int piTitle = 2130772109;

        public static int precision = 2130772069;

        public static int pressContent = 2130772132;

        public static int priceColor = 2130772099;

        public static int pstsDividerColor = 2130772073;

        public static int pstsDividerPadding = 2130772076;

        public static int pstsIndicatorColor = 2130772071;

        public static int pstsIndicatorHeight = 2130772074;

        public static int pstsScrollOffset = 2130772078;

        public static int pstsShouldExpand = 2130772080;

        public static int pstsTabBackground = 2130772079;

        public static int pstsTabPaddingLeftRight = 2130772077;

        public static int pstsTextAllCaps = 2130772081;

        public static int pstsUnderlineColor = 2130772072;

        public static int pstsUnderlineHeight = 2130772075;

        public static int ptrAdapterViewBackground = 2130772007;

        public static int ptrAnimationStyle = 2130772003;

        public static int ptrDrawable = 2130771997;

        public static int ptrDrawableBottom = 2130772009;

        public static int ptrDrawableEnd = 2130771999;

        public static int ptrDrawableStart = 2130771998;

        public static int ptrDrawableTop = 2130772008;

        public static int ptrHeaderBackground = 2130771992;

        public static int ptrHeaderSubTextColor = 2130771994;

        public static int ptrHeaderTextAppearance = 2130772001;

        public static int ptrHeaderTextColor = 2130771993;

        public static int ptrListViewExtrasEnabled = 2130772005;

        public static int ptrMode = 2130771995;

        public static int ptrOverScroll = 2130772000;

        public static int ptrRefreshableViewBackground = 2130771991;

        public static int ptrRotateDrawableWhilePulling = 2130772006;

        public static int ptrScrollingWhileRefreshingEnabled = 2130772004;

        public static int ptrShowIndicator = 2130771996;

        public static int ptrSubHeaderTextAppearance = 2130772002;

        public static int rectangleDivider = 2130772127;

        public static int rectangleHeight = 2130772126;

        public static int rectangleWidth = 2130772125;

        public static int remove_animation_duration = 2130771981;

        public static int remove_enabled = 2130771985;

        public static int remove_mode = 2130771977;

        public static int repeatClick = 2130772097;

        public static int rightBg = 2130772106;

        public static int rightImage = 2130772105;

        public static int rightText = 2130772104;

        public static int right_text = 2130772087;

        public static int rowHeight = 2130772115;

        public static int scrollContentView = 2130772031;

        public static int scrollHeadView = 2130772030;

        public static int scrollZoomView = 2130772032;

        public static int searchIconColor = 2130772133;

        public static int showCircle = 2130771971;

        public static int showHandles = 2130771972;

        public static int showThirds = 2130771970;

        public static int sizeToFit = 2130772070;

        public static int slide_shuffle_speed = 2130771980;

        public static int sort_enabled = 2130771984;

        public static int stock_holders_type = 2130772085;

        public static int swipeActionLeft = 2130772018;

        public static int swipeActionRight = 2130772019;

        public static int swipeAnimationTime = 2130772011;

        public static int swipeBackView = 2130772016;

        public static int swipeCloseAllItemsWhenMoveList = 2130772014;

        public static int swipeFrontView = 2130772015;

        public static int swipeMode = 2130772017;

        public static int swipeOffsetLeft = 2130772012;

        public static int swipeOffsetRight = 2130772013;

        public static int swipeOpenOnLongPress = 2130772010;

        public static int swipeDrawableChecked = 2130772020;

        public static int swipeDrawableUnchecked = 2130772021;

        public static int switchenable = 2130772098;

        public static int tabText = 2130772119;

        public static int textColor = 2130772094;

        public static int text_color = 2130772118;

        public static int titleText = 2130772100;

        public static int topHeadPadding = 2130772082;

        public static int track_drag_sort = 2130771978;

        public static int use_default_controller = 2130771990;

        public static int zoomView = 2130772037;
    }

    public static final class id {
        public static int finance_add_type = 2131427336;

        public static int finance_main_tab = 2131427335;

        public static int option_sub_tab1 = 2131427331;

        public static int option_sub_tab2 = 2131427332;

        public static int option_sub_tab3 = 2131427333;

        public static int stock_King_list = 2131427334;

        public static int stock_buy = 2131427328;

        public static int stock_sell = 2131427329;

        public static int trend_week = 2131427330;
    }

    /**
     * Animation definitions.
     * 
     */
    public static final class anim {
        public static int alpha_in_200 = 2130968576;

        public static int alpha_in_500 = 2130968577;

        public static int alpha_out_200 = 2130968578;

        public static int alpha_out_500 = 2130968579;

        public static int dialog_enter_anim = 2130968580;

        public static int dialog_exit_anim = 2130968581;

        public static int popu_top_in = 2130968582;

        public static int popup_enter = 2130968583;

        public static int popup_exit = 2130968584;

        public static int popup_top_out = 2130968585;

        public static int slide_in_from_bottom = 2130968586;

        public static int slide_in_from_top = 2130968587;

        public static int slide_out_to_bottom = 2130968588;

        public static int slide_out_to_top = 2130968589;

        public static int top_popup_enter = 2130968590;

        public static int top_popup_exit = 2130968591;

        public static int up_down_anim = 2130968592;
    }
}
