/*
 * Draws a list of BoardEntity items as a three-column grid on a TextView's canvas, with a name and
 * a signed percentage change in each cell, and reports a tapped item to the OptionViewListener
 * mediator. Measurement sets the height from the item count and the column width from the width it
 * is given. onDraw draws the divider lines first and then the cells. A tap is resolved in two
 * steps: LinkTouchMethod records the ACTION_DOWN position, and onClick later turns that position
 * into a row and column. setSelectedIndex chooses whether the daily, 30-day or 52-week figures are
 * shown.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;

import java.util.ArrayList;

public class OptionRecommendView extends TextView implements View.OnClickListener, MediatorHost {

    private Paint paint;
    private ArrayList<BoardEntity> boardList = new ArrayList<BoardEntity>();
    private final int columnCount = 3;

    private float touchX, touchY;
    /**
     * These initializers run after the TextView constructor returns but before initPaint, so
     * initPaint sees the sizes and gaps.
     */
    private float titleTextSize = getResources().getDimension(R.dimen.type5_v2);
    private float subTextSize = getResources().getDimension(R.dimen.type2_v2);
    private final int paddingTop = CommonUtils.getInstance().dp2px(0);
    private final int gap = CommonUtils.getInstance().dp2px(4);
    private final int smallGap = CommonUtils.getInstance().dp2px(6);
    private final int padding = CommonUtils.getInstance().dp2px(10);
    private int labelHeight;
    private int subLabelHeight;
    private int columnWidth;
    private int rowHeight;

    private int selectedIndex = 0;//0:当日  1:近30日   2:近52周

    public OptionRecommendView(Context context) {
        super(context);
        initPaint();
    }

    public OptionRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OptionRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // This is the TextView's own Paint, so every size and color change made while drawing
        // applies to it.
        paint = getPaint();

        paint.setTextSize(titleTextSize);
        labelHeight = CommonUtils.getInstance().getTextHeight(paint);
        paint.setTextSize(subTextSize);
        subLabelHeight = CommonUtils.getInstance().getTextHeight(paint);

        // One cell's height is padding, title, gap, subtitle and padding, and drawItem lays its
        // text out from the top of the cell in the same order.
        rowHeight = padding + labelHeight + smallGap + subLabelHeight + padding;

        // The movement method sees each touch before the click fires, and it stores the touch
        // position for onClick.
        setMovementMethod(new LinkTouchMethod());
        setOnClickListener(this);
    }

    public void setList(ArrayList<BoardEntity> list) {
        // A null list is ignored. The list object itself is stored, and layout is requested only
        // when the size changes, because the measured height depends only on the count.
        if (list != null) {
            int oldSize = boardList.size();
            boardList = list;
            if (boardList.size() != oldSize) {
                requestLayout();
            }

            invalidate();
        }
    }

    public ArrayList<BoardEntity> getList(){
        return boardList;
    }
    
    public void setSelectedIndex(int index){
        selectedIndex = index;
        invalidate();
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (boardList.size() == 0) {
            return;
        }
        // Integer division: 2 items give 1 row and 7 items give 2 rows, which matches drawItems
        // drawing only full rows when there are more than three items.
        int row = Math.max(1, boardList.size() / columnCount);
        int height = row * rowHeight + paddingTop + paddingTop;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        // The width comes from this pass's measure spec. onDraw recomputes columnWidth while it
        // is 0.
        columnWidth = MeasureSpec.getSize(widthMeasureSpec) / columnCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the view has a width, because the columns would have no width.
        if (getWidth() <= 0) {
            return;
        }

        if (boardList.size() > 0) {

            if (columnWidth == 0) {
                columnWidth = getWidth() / columnCount;
            }
            drawGrid(canvas);

            drawItems(canvas);
        }
    }

    /**
     * Draws two vertical dividers at one and two column widths, inset by paddingTop + padding at
     * both ends, and then horizontal dividers across the full width.
     */
    private void drawGrid(Canvas canvas) {
        // 画竖线
        int floor = columnWidth, top = paddingTop + padding, end = getHeight() - (paddingTop + padding);
        paint.setColor(getResources().getColor(R.color.line1_v2));
        canvas.drawLine(floor, top, floor, end, paint);
        floor = columnWidth * (columnCount - 1);
        top = paddingTop + padding;
        end = getHeight() - (paddingTop + padding);
        canvas.drawLine(floor, top, floor, end, paint);

        floor = getRight();
        // Dividers go only between rows: with 9 items the loop draws at rowHeight and at 2 *
        // rowHeight.
        for (int i = 1; i < boardList.size() / columnCount; i++) {
            canvas.drawLine(0, paddingTop + (rowHeight * i), floor, paddingTop + (rowHeight * i), paint);
        }

    }

    private void drawItems(Canvas canvas) {
        int x, y;
        String name;
        BoardEntity item;
        int size = boardList.size();
        // Items past the last full row are skipped when there are more than three: 5 items draw 3
        // and 8 items draw 6, while three or fewer are all drawn.
        if (size > columnCount) {
            size -= size % columnCount;
        }

        for (int i = 0; i < size; i++) {

            item = boardList.get(i);
            name = item.getName();
            if (TextUtils.isEmpty(name)) {
                name = "未知";
            }
            x = (i % columnCount) * columnWidth;
            y = (i / columnCount) * rowHeight + paddingTop;

            drawItem(canvas, name, item, x, y);
        }
    }

    private void drawItem(Canvas canvas, String name, BoardEntity item, int x, int y) {
        float value = item.getChgVal();
        float percent = item.getChg();
        
        // Index 0 keeps the daily fields, 1 uses the 30-day fields and 2 the 52-week fields; any
        // other value falls back to the daily fields.
        if(selectedIndex == 1){
            percent = item.getChg30d();
            value = item.getPrev30dMarketVal();
        }else if(selectedIndex == 2){
            percent = item.getChg52w();
            value = item.getPrev52wMarketVal();
        }

        // 绘制标题
        int labelY = padding + y + labelHeight;
        // The text size is set again before each string because measureTextWidth may have shrunk
        // it for the previous string.
        paint.setTextSize(titleTextSize);
        paint.setColor(getResources().getColor(R.color.font1_v2));
        paint.setFakeBoldText(false);
        drawText(canvas, name, x + gap / 2, labelY, columnWidth - gap);

        // 绘制百分比
        paint.setTextSize(subTextSize);
        // The color is chosen from value, not from the percent that is shown.
        paint.setColor(AppSettings.colorForChange(value));
        paint.setFakeBoldText(true);
        // percent is a fraction, so 0.0123 formats as +1.23%; a zero change formats as +0.00, and
        // the replace drops its sign to give 0.00%.
        String percentStr = formatChange(100 * percent) + "%";
        percentStr = percentStr.replace("+0.00", "0.00");
        int subLabelY = labelY + smallGap + subLabelHeight;
        drawText(canvas, percentStr, x + gap / 2, subLabelY, columnWidth - gap);
    }

    private void drawText(Canvas canvas, String thetext, int x, int y, int boundWith) {

        int width = measureTextWidth(thetext, boundWith);
        // Centers the text in its bound; the cell is inset by gap / 2 on each side, which is why
        // callers pass columnWidth - gap as the bound.
        float realX = x + (boundWith - width) / 2;
        float realY = CommonUtils.getInstance().getTextBaseline(paint, y);
        canvas.drawText(thetext, realX, realY, paint);
    }

    private int measureTextWidth(String thetext, int boundWith) {
        int width = (int) CommonUtils.getInstance().measureTextWidth(paint, thetext);
        // While the text is too wide, lowers the paint's text size by one and measures again, so a
        // long name is drawn smaller; the reduced size stays on the paint until drawItem sets it
        // again.
        if (width > boundWith) {
            paint.setTextSize(paint.getTextSize() - 1);
            width = measureTextWidth(thetext, boundWith);
        }
        return width;
    }

    private void handleTap(float x, float y) {
        if (CommonUtils.getInstance().isFastClick()) {
            return;
        }

        // Taps within paddingTop of the left edge or of the bottom are ignored.
        if (x <= paddingTop || y >= (getHeight() - paddingTop)) {// 点击在边距区域内则忽略
            return;
        }

        float free_y = y;
        float free_x = x - paddingTop;
        // The row and column come straight from the tap position: with rowHeight 80 and
        // columnWidth 120, a tap at (250, 90) gives row 1, column 2 and index 5.
        int i = (int) (free_y / rowHeight);
        int j = (int) (free_x / columnWidth);
        int index = i * columnCount + j;
        // Indexes past the end of the list are dropped.
        if (index >= boardList.size()) {
            return;
        }

        onValue(boardList.get(index));
    }

    private String formatChange(double value) {
        String change = String.format("%+.2f", value);
        return change;
    }

    @Override
    public void onClick(View v) {
        // touchX and touchY hold the last ACTION_DOWN position that LinkTouchMethod recorded.
        handleTap(touchX, touchY);
    }

    /**
     * 用于获取点击item
     */
    public class LinkTouchMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            }
            // Every event is passed to Touch.onTouchEvent and its result is returned; only
            // ACTION_DOWN is recorded here.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    private OptionViewListener mediator;

    @Override
    public void setMediator(Mediator rc) {
        mediator = (OptionViewListener) rc;
    }

    @Override
    public void onValue(Object obj) {
        if (mediator != null) {
            mediator.onResult(this, obj);
        }
    }

}
