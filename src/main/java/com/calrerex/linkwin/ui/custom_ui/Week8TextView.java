/*
 * Draws a 5-row by 8-column grid of daily up, down, unchanged and suspended icons for one stock,
 * with a week label at the left of each row and a four-item legend row beneath it. Data arrives as
 * a flat list of state codes, either from an HTTP request started in notifyResult and handled by
 * dataCallback, or from a cache file read in loadLocalData. Both paths go through setData, which
 * reorders the list into grid order and records where the newest day lands. updateWithDetail then
 * overwrites that newest cell from a live quote. onMeasure must run before drawing, because it
 * loads the row labels and computes the column width that every draw helper checks.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State codes are 1 up, 2 down, 3 unchanged, 4 suspended; 0 or any other value draws only the
 * empty cell line. Cells in dataList are stored row by row, 8 per row, 40 in all.
 */
public class Week8TextView extends HttpTextView implements View.OnClickListener {
    // 8列5行
    private final int columns;
    // 状态：涨、跌、不变、停牌
    private final int stateUp, stateDown, stateNoChange, stateStop;
    // 绘图
    private Paint paint;
    // 列宽
    private float columnWidth = 0;
    // 单元格大小
    private int cellSize = CommonUtils.getInstance().dp2px(20f);
    // 图标大小
    private int iconSize = CommonUtils.getInstance().dp2px(12f);
    // 灰色间隙宽度
    private float gap = CommonUtils.getInstance().dp2px(1f);
    // 底部图例高度
    private float headerHeight = CommonUtils.getInstance().dp2px(6f);
    // 周（标题）
    private String[] weekNames;
    // 无数据提示文字大小
    private int errorTextSize = CommonUtils.getInstance().sp2px(14f);
    // 涨跌数据（共40个）
    private List<Integer> dataList;
    // 当日涨跌在数据里的索引
    private int lastIndex = 0;
    // lastIndex是否为不变状态
    private boolean lastNoChange = false;
    // 动态更新时，当前索引（共40个）
    private int currentIndex = 0;
    /**
     * Called on a tap only while there is no data, that is, while the network error text is shown.
     */
    private FiveRangeTextView.ReloadListener reloadListener;

    public Week8TextView(Context context) {
        // All three constructors set the same constants and then call init, so a new constructor
        // must do both.
        super(context);
        // 8列5行
        columns = 8;
        stateUp = 1;
        stateDown = 2;
        stateNoChange = 3;
        stateStop = 4;
        init();
    }

    public Week8TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8列5行
        columns = 8;
        stateUp = 1;
        stateDown = 2;
        stateNoChange = 3;
        stateStop = 4;
        init();
    }

    public Week8TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 8列5行
        columns = 8;
        stateUp = 1;
        stateDown = 2;
        stateNoChange = 3;
        stateStop = 4;
        init();
    }

    /**
     * The view's own paint is reused and restyled by each draw helper, so every helper sets the
     * color and text size it needs before drawing.
     */
    private void init() {
        paint = getPaint();
        paint.setTextSize(CommonUtils.getInstance().sp2px(11f));
        paint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);
    }

    /**
     * 设置数据，并刷新。
     *
     * @param indexList 周涨跌列表数据。
     */
    public void setData(List<Integer> indexList) {
        if (indexList != null) {
            // lastIndex is the newest entry, capped to 0..39; entries beyond the 40th are ignored,
            // and an empty list gives 0.
            List<Integer> newIndexList = CommonUtils.getInstance().replaceNullsWithZero(indexList);
            // 至多取到数组的第40个元素。
            lastIndex = Math.min(Math.max(newIndexList.size() - 1, 0), 39);

            // If the latest entry is already "unchanged", updateWithDetail will not overwrite it.
            // 如果当日为不变。
            lastNoChange = !newIndexList.isEmpty() && newIndexList.get(lastIndex) == stateNoChange;
            // The source list runs five days per column, column after column, while dataList runs
            // row by row. Cell i (row i/8, column i%8) takes source entry row + 5 * column: cell 9
            // is row 1, column 1, so it takes entry 6. Missing entries become 0, which draws an
            // empty cell.
            List<Integer> tempList = new ArrayList<Integer>(40);
            for (int i = 0; i < 40; i++) {
                int index = i / 8 + i % 8 * (8 - 3);
                if (index > newIndexList.size() - 1) {
                    tempList.add(0);
                } else {
                    tempList.add(newIndexList.get(index));
                }
                // The mapping covers 0..39 exactly once, so currentIndex is always set here. With
                // 12 entries, lastIndex 11 lands on cell 10 (row 1, column 2).
                if (index == lastIndex) {
                    currentIndex = i;
                }
            }
            this.dataList = tempList;
            invalidate();
        }
    }

    /**
     * 设置本地数据，并刷新。
     *
     * @param dataList 周涨跌列表数据。
     */
    public void setLocalData(List<Integer> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            invalidate();
        }
    }

    /**
     * 根据最新的股票信息更新当日的涨跌状态。
     *
     * @param stockDetail 最新股票信息。
     */
    public void updateWithDetail(StockDetail stockDetail) {
        if (stockDetail != null && dataList != null && dataList.size() != 0) {
            // 如果当日之前为不变，则放弃更新。
            if (lastNoChange) {
                return;
            }
            // 停牌状态
            if (stockDetail.getStat() == 1.0F) {
                dataList.set(currentIndex, stateStop);
            } else if (stockDetail.getChangeValue() > 0) {
                dataList.set(currentIndex, stateUp);
            } else if (stockDetail.getChangeValue() == 0) {
                dataList.set(currentIndex, stateNoChange);
            } else if (stockDetail.getChangeValue() < 0) {
                dataList.set(currentIndex, stateDown);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Six rows of cellSize plus gap (five grid rows and the legend row) plus headerHeight,
        // which gives the legend row extra height.
        int height = (int) ((cellSize + gap) * 6 + headerHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);

        // Loaded here, so drawWeekLabels and drawTrendCells depend on a measure pass having run;
        // their columnWidth guard stops them before that.
        weekNames = getResources().getStringArray(R.array.trend_week);

        // 标题文本的宽度和间隙引起的宽度差
        float cutWidth = CommonUtils.getInstance().measureTextWidth(paint, weekNames[0]) + gap * 6
                + gap * 7;
        // 计算列宽
        columnWidth = (getMeasuredWidth() - cutWidth) / columns;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters for text size: drawLegend leaves the paint at type7_v2, the same size
        // drawWeekLabels uses, so drawTrendCells measures the label width at the size it was
        // drawn.
        drawWeekLabels(canvas);
        drawLegend(canvas);
        if (dataList == null) {
            drawErrorText(canvas);
        } else {
            drawTrendCells(canvas);
        }
    }


    /**
     * 画每行的周标题文本。
     */
    private void drawWeekLabels(Canvas canvas) {
        if (columnWidth <= 0) {
            return;
        }
        paint.setColor(getResources().getColor(R.color.font1_v2));
        paint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
        // The first baseline centers text in the first cell's height, and each later row moves
        // down by one cell plus one gap, in line with the grid rows.
        float baseline = CommonUtils.getInstance().getCenteredBaseline(paint, cellSize);
        for (int i = 0; i < weekNames.length; i++) {
            canvas.drawText(weekNames[i], 0, baseline, paint);
            baseline += cellSize + gap;
        }
    }

    /**
     * 画8列5行表格和涨、跌、不变、停牌图标。
     */
    private void drawTrendCells(Canvas canvas) {
        if (columnWidth <= 0) {
            return;
        }
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < 40; i++) {
            // 列
            int column = i % columns;
            // 行
            int row = i / columns;
            // 文本宽度
            float weekLabelWidth = CommonUtils.getInstance().measureTextWidth(paint, weekNames[0]);
            // Columns start after the label width plus 6 gaps and are spaced one column plus one
            // gap apart, so the eighth column ends at the measured width.
            float startX = column * (columnWidth + gap) + (weekLabelWidth + 6 * gap);
            float startY = 0 + row * (cellSize + gap);
            int state = 0;

            // The size check lets a shorter list from setLocalData draw empty cells instead of
            // failing.
            if ((i < dataList.size()) && (dataList.get(i) != null)) {
                state = dataList.get(i);
            }
            switch (state) {
                case 1:
                    drawCellBackground(canvas, startX, startY);
                    drawIcon(canvas, R.drawable.w8_up, startX, startY);
                    break;
                case 2:
                    drawCellBackground(canvas, startX, startY);
                    drawIcon(canvas, R.drawable.w8_down, startX, startY);
                    break;
                case 3:
                    drawCellBackground(canvas, startX, startY);
                    drawIcon(canvas, R.drawable.w8_no_change, startX, startY);
                    break;
                case 4:
                    drawCellBackground(canvas, startX, startY);
                    drawIcon(canvas, R.drawable.w8_stop, startX, startY);
                    break;
                default:
                    drawCellBackground(canvas, startX, startY);
                    break;
            }
        }
    }

    /**
     * 画每一个格子底部的横线。
     */
    private void drawCellBackground(Canvas canvas, float startX, float startY) {
        // 画格子底部的灰色横线
        paint.setColor(getResources().getColor(R.color.line1_v2));
        // Only a 1px line under the cell is drawn; the area above it stays blank.
        canvas.drawRect(startX, startY + cellSize, startX + columnWidth, startY + cellSize
                + 1, paint);
    }

    /**
     * 画图标，图标大小默认为12dp。
     */
    private void drawIcon(Canvas canvas, int drawableId, float startX, float startY) {
        // The icon is centered in the cell: for a 122px column, a 20px cell and a 12px icon, it
        // sits 55px in and 4px down.
        float iconX = startX + (columnWidth - iconSize) / 2.0f;
        float iconY = startY + (cellSize - iconSize) / 2;
        // Each icon is looked up in the resources again on every draw.
        Drawable icon = getResources().getDrawable(drawableId);
        icon.setBounds((int) iconX, (int) iconY, (int) iconX + iconSize, (int) iconY + iconSize);
        icon.draw(canvas);
    }

    private void drawLegend(Canvas canvas) {
        if (columnWidth <= 0) {
            return;
        }
        float startX = 0;

        // 最后一行距离顶边距
        float startY = (cellSize + gap) * 5;

        // 图标文本和之间的间隙
        float iconTextGap = 3 * gap;

        // The width is split into four blocks; the first three items start at the left edge of
        // blocks 0, 1 and 2.
        int blockWidth = getWidth() / 4;

        String text = getResources().getString(R.string.w8_up);
        drawIconText(canvas, text, R.drawable.w8_up, startX, startY);

        startX += blockWidth;
        text = getResources().getString(R.string.w8_down);
        drawIconText(canvas, text, R.drawable.w8_down, startX, startY);

        startX += blockWidth;
        text = getResources().getString(R.string.w8_no_change);
        drawIconText(canvas, text, R.drawable.w8_no_change, startX, startY);

        text = getResources().getString(R.string.w8_no_trade);

        // 第四个文本右对齐
        startX = startX + blockWidth * 2 - (CommonUtils.getInstance().measureTextWidth(paint, text) + iconSize + iconTextGap);
        drawIconText(canvas, text, R.drawable.w8_stop, startX, startY);
    }

    /**
     * 画图标和文字。
     *
     * @param iconId 图标id。
     * @param canvas 画布。
     * @param text   文本。
     * @param startX 距离左边的距离。
     * @param startY 距离上边的距离。
     */
    private void drawIconText(Canvas canvas, String text, int iconId, float startX, float startY) {
        int space = 3;

        float iconY;

        float textY;

        // 图标文本和之间的间隙
        float iconTextGap = space * gap;

        // 图标的y坐标
        iconY = (cellSize + headerHeight - iconSize) / 2.0f + startY;

        // 图标
        Drawable icon = getResources().getDrawable(iconId);
        icon.setBounds((int) startX, (int) iconY, (int) startX + iconSize, (int) iconY + iconSize);
        icon.draw(canvas);

        // 文本
        paint.setColor(getResources().getColor(R.color.font1_v2));
        paint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
        // The text baseline is centered in the same taller band, so the icon and text line up
        // vertically.
        float tempExcess = CommonUtils.getInstance().getCenteredBaseline(paint, cellSize + (int) headerHeight);
        textY = tempExcess + startY;
        canvas.drawText(text, startX + iconSize + iconTextGap, textY, paint);
    }

    private com.b.a.network.ResultCallback dataCallback = new com.b.a.network.ResultCallback() {

        @Override
        public void onResult(com.b.a.network.Result result) {
            // 执行开始回调
            if (callback != null) {
                callback.onStart();
            }

            if (ResponseParser.parseCode(result) == 0) { // 服务端返回数据无误
                List<Integer> dataList = ResponseParser.parseList(result, Integer.class);
                // If parsing returns null, setData ignores it and the previous data stays
                // displayed, although onSuccess is still reported.
                setData(dataList);

                // 执行回调，即 onSuccess
                if (callback != null) {
                    callback.onSuccess(stockCode, result.getBody());
                }
            } else {
                // 执行回调，即 onFailure
                if (callback != null) {
                    callback.onFailure(stockCode);
                }
            }
        }
    };

    @Override
    public void notifyResult(Object... attach) {
        super.notifyResult(attach);

        String url = ApiUrls.buildUpdownUrl(stockCode);
        com.b.a.network.HttpHelper.getText(url, dataCallback);
    }

    @Override
    protected void loadLocalData() {
        super.loadLocalData();

        // The cache file is named after the stock code with a "_w8" suffix and is parsed like a
        // network response, so it is reordered by setData too.
        String fileName = stockCode + "_w8";
        byte[] bytes = FileUtil.readFile(AppSettings.getCache1Dir() + File.separator + fileName);
        if (bytes != null && bytes.length > 0) {
            List<Integer> dataList = ResponseParser.parseList(StringUtils.fromUtf8Bytes(bytes), Integer.class);
            setData(dataList);
        }
    }

    /**
     * Returns the JSON in grid order after setData's reordering, and null when no data is held.
     */
    public String getCache() {
        if (dataList == null) {
            return null;
        }
        return JsonUtils.toJson(dataList);
    }

    private void drawErrorText(Canvas canvas) {
        String error = getResources().getString(R.string.net_error_try_again);
        paint.setTextSize(errorTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(error, 0, error.length(), bounds);
        // Centered horizontally by the measured text width, and vertically in the view's full
        // height.
        int x = (getWidth() - bounds.width()) / 2;
        int y = (int) CommonUtils.getInstance().getCenteredBaseline(paint, getHeight());
        // The paint keeps errorTextSize afterwards; the next draw resets the size in
        // drawWeekLabels before it draws text.
        paint.setColor(Color.parseColor("#9ca4af"));
        canvas.drawText(error, x, y, paint);
    }

    @Override
    public void onClick(View v) {
        if (dataList == null) {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        }
    }

    public void setReLoadListener(FiveRangeTextView.ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
