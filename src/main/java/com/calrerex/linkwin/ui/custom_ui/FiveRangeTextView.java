/*
 * Draws a two-sided five-level order book: a header with buy and sell titles, a bar that splits
 * total bid and ask volume with percentages, then five price and volume rows per side, or an error
 * panel after a failed load. setStockDetail stores both lists, compares each level's volume with
 * maps keyed by price string, and posts flashRunnable, which steps flashStep through a short
 * series of redraws. During those redraws drawDepthRow asks getChangeColor for a tint, and when
 * the series ends syncRunnable rewrites the maps. onMeasure must run before drawing because it
 * sets rowsTop, midX and volumeColumnWidth, which every draw method reads. Clicking while data is
 * missing calls the ReloadListener, and onLoadFailed switches to the error panel.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FiveRange;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class FiveRangeTextView extends TextView implements View.OnClickListener {

    private List<FiveRange> sellList;//卖盘
    private List<FiveRange> buyList;//买盘

    private StockDetail stockDetail;

    private int midX;// 分割点x位置

    /**
     * This is the TextView's own Paint, shared by every draw method, so each one sets color and
     * text size itself instead of relying on what an earlier step left behind.
     */
    private Paint paint;//画笔

    private final int levelCount = 5;// 档位数量
    private int rowHeight = CommonUtils.getInstance().dp2px(20f);// 档位内容行高
    private int padding = CommonUtils.getInstance().dp2px(8f);// 左右边距
    /**
     * Set in onMeasure to header text height + padding + summaryHeight; the volume bar ends here
     * and the rows and side backgrounds start here.
     */
    private int rowsTop = 0;// 档位起始行上端
    private int summaryHeight = CommonUtils.getInstance().dp2px(22f);// 百分比的底部
    private float titleTextSize = getResources().getDimension(R.dimen.type7_v2);// 标题字体大小
    private float priceTextSize = getResources().getDimension(R.dimen.type8_v2);// 内容字体大小


    private int errorTextSize = CommonUtils.getInstance().sp2px(14);// 错误字体大小
    private ReloadListener reloadListener;//重试回调
    private int indexBoxSize = CommonUtils.getInstance().dp2px(12);// 档位序号大小

    /**
     * Keys are price + "", the float's string form, so a level is only compared with a cached
     * volume at exactly the same printed price; a price that appeared since the last sync has no
     * entry and never tints.
     */
    private HashMap<String, Long> buyVolumeMap = new HashMap<String, Long>();//上次买盘
    private HashMap<String, Long> sellVolumeMap = new HashMap<String, Long>();//上次卖盘

    private boolean flashing = false;// 是否正在闪
    private final int flashFrames = 3;// 闪的次数
    /**
     * 0 outside a flash and 1 to 4 during one; getChangeColor returns a tint only for steps 1 to
     * 3, so the fourth redraw already shows none.
     */
    private int flashStep = 0;//闪的步数
    private float prevClosePrice = 0f;//昨收
    private boolean showingChart = true;// 是否显示图形
    /**
     * Trace: posted with flashStep 0, successive runs raise it to 1, 2, 3 and 4 at 300 ms
     * intervals with a redraw each; the next run finds 4 > 3, resets, redraws without tint and
     * schedules the cache sync. With no change found it only relayouts and redraws once.
     */
    private Runnable flashRunnable = new Runnable() {// 闪线程
        @Override
        public void run() {
            // 是否开启闪
            if (flashing) {
                if (flashStep > flashFrames) {// 闪完成
                    flashing = false;
                    flashStep = 0;
                    invalidate();
                    // The maps are rewritten only from here, so when no change was detected the
                    // cache keeps its older values.
                    postDelayed(syncRunnable, 300);// 更新缓存
                    return;
                }
                // 否则闪着
                flashStep++;// 步数加一
                invalidate();// 重绘
                if (flashStep <= flashFrames + 1) {// 还没闪完一次
                    postDelayed(flashRunnable, 300);// 继续闪
                }
            } else {//不闪
                requestLayout();
                invalidate();// 重绘
            }
        }
    };
    private Runnable syncRunnable = new Runnable() {//同步数据
        @Override
        public void run() {
            syncVolumeMaps();
        }
    };
    private int priceColumnWidth = CommonUtils.getInstance().dp2px(60f);// 绘制价格列的宽度
    private int volumeColumnWidth = CommonUtils.getInstance().dp2px(60f);// 绘制买量/卖量列的宽度
    private final int stateNormal = 1;// 正常状态
    private final int stateError = 2;// 错误状态
    private final int stateEmpty = 3;// 没有数据状态
    /**
     * Set only by a click that triggers a reload, so onLoadFailed can tell a user-started retry
     * from any other failure.
     */
    private boolean reloadPending = false;// 是否重新加载

    public FiveRangeTextView(Context context) {
        super(context);
        initPaint();
    }

    public FiveRangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FiveRangeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = getPaint();// 获取画笔
        paint.setStyle(Paint.Style.FILL);// 设置画笔样式为实心
        paint.setTextSize(priceTextSize);// 内容字体大小
        setOnClickListener(this);// 设置重试监听
    }

    /**
     * Null input is ignored, leaving the current data and any error panel in place; otherwise the
     * view returns to chart mode and a pending reload is cleared, so a later failure shows no
     * toast.
     */
    public void setStockDetail(StockDetail stockDetail) {
        if (stockDetail == null) {// 数据为空
            return;
        }
        reloadPending = false;
        this.stockDetail = stockDetail;
        showingChart = true;
        prevClosePrice = stockDetail.getPrevClosePrice();

        sellList = stockDetail.getSell();
        buyList = stockDetail.getBuy();
        flashStep = 0;//闪变量
        // Must run after buyList and sellList are set, because the comparison reads them; it is
        // skipped when either list is null.
        flashing = buyList != null && sellList != null && hasVolumeChanged();// 是否闪
        // Posting instead of running directly means the redraw and any flash steps run on the UI
        // thread after this call returns.
        postDelayed(flashRunnable, 10);// 发送闪线程
    }

    /**
     * The first call, while the buy cache is empty, only seeds both maps and reports no change.
     * Later calls return true at the first level whose price is cached with a different volume;
     * levels at uncached prices are skipped.
     */
    private boolean hasVolumeChanged() {
        // 缓存为空
        if (buyVolumeMap.size() == 0) {
            // 缓存买量
            for (int i = 0; i < buyList.size(); i++) {
                buyVolumeMap.put(buyList.get(i).getPrice() + "", buyList.get(i).getVolume());
            }
            // 缓存卖量
            for (int i = 0; i < sellList.size(); i++) {
                sellVolumeMap.put(sellList.get(i).getPrice() + "", sellList.get(i).getVolume());
            }
            return false;
        } else {// 不为空
            //比较买量
            for (int i = 0; i < buyList.size(); i++) {
                FiveRange five = buyList.get(i);
                Long vol = buyVolumeMap.get(five.getPrice() + "");
                if (vol != null && five.getVolume() != vol) {//有一个不同 就闪
                    return true;
                }
            }
            //比较卖量
            for (int i = 0; i < sellList.size(); i++) {
                FiveRange five = sellList.get(i);
                Long vol = sellVolumeMap.get(five.getPrice() + "");
                if (vol != null && five.getVolume() != vol) {
                    return true;
                }
            }
            return false;
        }
    }

    private void syncVolumeMaps() {
        // Either side being empty skips the rewrite, so the previous cache stays instead of being
        // cleared.
        if (buyList != null && sellList != null && buyList.size() != 0 && sellList.size() != 0) {
            buyVolumeMap.clear();
            sellVolumeMap.clear();
            for (int i = 0; i < buyList.size(); i++) {
                buyVolumeMap.put(buyList.get(i).getPrice() + "", buyList.get(i).getVolume());
            }
            for (int i = 0; i < sellList.size(); i++) {
                sellVolumeMap.put(sellList.get(i).getPrice() + "", sellList.get(i).getVolume());
            }
        }
    }

    /**
     * 设置View大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The title size is set first so getTextHeight measures the header line the same way
        // drawVolumeBar does.
        paint.setTextSize(titleTextSize);
        rowsTop = CommonUtils.getInstance().getTextHeight(paint) + padding// 头部高度
                + summaryHeight;// 百分比的底部

        // The parent's height is ignored. Example: title height 40, padding 24 and summaryHeight
        // 66 give rowsTop 130; with rowHeight 60 the view is 300 + 130 = 430 tall.
        int calcHeight = rowHeight * levelCount + rowsTop;// 计算总的高度
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), calcHeight);
        // getMeasuredWidth() is the width just set above. Example: width 720, padding 24 gives
        // midX 360 and volumeColumnWidth (360 - 24) / 2 = 168.
        midX = getMeasuredWidth() / 2; // 计算当前宽度的中间
        volumeColumnWidth = (midX - padding) / 2; // 计算买量/卖量列的宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // midX stays 0 until the first measure, so nothing is drawn before layout.
        if (midX > 0) {// 当前宽度的一半大于0才绘制
            if (showingChart) {// 如果显示图形
                drawVolumeBar(canvas);// 绘制百分比
                drawDepthSide(canvas, padding, true);// 绘制买盘
                drawDepthSide(canvas, midX, false);// 绘制卖盘
            } else {// 错误
                drawError(canvas);
            }
        }
    }

    private void drawDepthSide(Canvas canvas, int leftX, boolean bid) {
        // Rows read data.get(0) to data.get(4), so a non-null list must hold at least levelCount
        // entries.
        List<FiveRange> data = bid ? buyList : sellList;// 数据集
        // 绘制背景色
        if (bid) {// 画买盘
            paint.setColor(getResources().getColor(R.color.color3_10per_v2));// 买盘背景色
            // The buy background runs from the left padding to the centre, the sell one from midX
            // to the right padding, both from rowsTop to the bottom.
            canvas.drawRect(leftX, rowsTop, getWidth() / 2, getHeight(), paint);
        } else {// 画卖盘
            paint.setColor(getResources().getColor(R.color.color6_10per_v2));// 卖盘背景色
            canvas.drawRect(leftX, rowsTop, getWidth() - padding, getHeight(), paint);
        }
        // 循环绘制
        if (data != null) {
            for (int index = 0; index < levelCount; index++) {
                int rowTop = rowsTop + rowHeight * index;// 当前行上端
                drawDepthRow(canvas, data.get(index), index, leftX, rowTop, bid);
            }
        }
    }

    // 绘制一行档位
    private void drawDepthRow(Canvas canvas, FiveRange five, int index, int left, int top, boolean bid) {
        // Each row is a colored index square, the price left-aligned beside it, an optional change
        // tint, and the volume right-aligned in the side's volume column.
        int indexBoxLeft = left + CommonUtils.getInstance().dp2px(7);// 序号的左边部
        int indexBoxTop = top + (rowHeight - indexBoxSize) / 2;// 序号的上边部
        paint.setColor(getResources().getColor(bid ? R.color.color3_v2 : R.color.color6_v2));// 序号底色
        canvas.drawRect(indexBoxLeft, indexBoxTop, indexBoxLeft + indexBoxSize, indexBoxTop + indexBoxSize, paint);// 填充颜色
        paint.setColor(getResources().getColor(R.color.font5_v2));// 设置颜色
        paint.setTextSize(CommonUtils.getInstance().sp2px(8));// 设置序号的字体大小
        // Alignment 3 centres the level number, 1 to 5, inside the square.
        drawAlignedText(canvas, (index + 1) + "", indexBoxLeft, top, indexBoxSize, 3);// 绘制序号
        int priceLeft = indexBoxLeft + indexBoxSize + CommonUtils.getInstance().dp2px(4);// 价格的左边部
        paint.setColor(getResources().getColor(R.color.font1_v2));// 设置字体颜色

        String price;// 价格
        if (five.getPrice() > 0f) {// 价格大于0
            price = NumberFormatUtils.formatTwoDecimals(five.getPrice());// 格式化价格
        } else {// 其他情况 设置为'—'
            price = "—";
        }
        paint.setTextSize(getResources().getDimension(R.dimen.type8_v2));// 设置价格字体大小
        drawAlignedText(canvas, price, priceLeft, top, priceColumnWidth, 1);// 绘制价格
        // 如果有变化闪闪
        int flashColor = getChangeColor(bid, index);
        if (flashColor != -1) {
            paint.setColor(flashColor);
            // Example: width 720, padding 24 gives midX 360 and volumeColumnWidth 168, so the tint
            // spans 192 to 360 on the buy side (left 24) and 528 to 696 on the sell side (left
            // 360).
            int indicatorLeft = midX - padding + left - volumeColumnWidth;
            canvas.drawRect(indicatorLeft, top + 1, indicatorLeft + volumeColumnWidth, top + rowHeight - 1,
                    paint);
        }
        // 绘制手数
        int volLeft = midX - padding + left - padding - volumeColumnWidth;
        String volume = formatVolume(five);
        // formatVolume returns null for zero volume or missing detail, which becomes a dash here.
        if (TextUtils.isEmpty(volume)) {// 量为空
            volume = "—";//如果为0 绘制 —
        }
        paint.setTextSize(priceTextSize);// 内容字体大小
        paint.setColor(getResources().getColor(R.color.font1_v2));// 字体颜色
        drawAlignedText(canvas, volume, volLeft, top, volumeColumnWidth, 2);
    }

    /**
     * Type 2 divides the raw volume by 1000, any other type by 100, with integer division, then
     * uses 0 decimals below 10000 and 2 from 10000 up. Example: 1234567 on a non-type-2 stock
     * gives 12345 and 2 decimals; 99 gives 0, formatted rather than dashed.
     */
    private String formatVolume(FiveRange five) {
        String volume = null;
        if (stockDetail != null && five != null && five.getVolume() != 0) {
            if (stockDetail.getType() == 2) {
                long fundLot = five.getVolume() / 1000;
                if (fundLot < 10000) {
                    volume = NumberFormatUtils.formatAmount(fundLot, 0);
                } else if (fundLot >= 10000) {
                    volume = NumberFormatUtils.formatAmount(fundLot, 2);
                }
            } else {
                long stockLot = five.getVolume() / 100;// 换成手
                if (stockLot < 10000) {// 如果小于10000 保留0位小数点
                    volume = NumberFormatUtils.formatAmount(stockLot, 0);
                } else if (stockLot >= 10000) {// 大于10000 保留2位小数点
                    volume = NumberFormatUtils.formatAmount(stockLot, 2);
                }

            }
        }
        return volume;
    }

    /**
     * textAlign 1 draws at left without fitting, 2 right-aligns and any other value centres within
     * width; the baseline is centred in one rowHeight below top.
     */
    private void drawAlignedText(Canvas canvas, String text, int left, int top, int width,
                                 int textAlign) {
        int textLeft;
        switch (textAlign) {
            case 1:// 居左
                textLeft = left;
                break;
            case 2:// 居右
                int textWidth = fitTextWidth(text, width);
                textLeft = left + (width - textWidth);
                break;
            default:// 居中
                int defaultWidth = fitTextWidth(text, width);
                textLeft = left + (width - defaultWidth) / 2;
                break;
        }
        canvas.drawText(text, textLeft, top + CommonUtils.getInstance().getCenteredBaseline(paint, rowHeight), paint);
    }

    // 文字超出宽度时逐步缩小字体
    private int fitTextWidth(String text, int maxWidth) {
        // Each step lowers the shared paint's size by 1 and re-measures until the text fits; the
        // smaller size stays on the paint, which is why callers set a text size before each draw.
        int textWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if (textWidth > maxWidth) {
            paint.setTextSize(paint.getTextSize() - 1);
            textWidth = fitTextWidth(text, maxWidth);
        }
        return textWidth;
    }

    private void drawVolumeBar(Canvas canvas) {
        int headerleft = padding;
        float headTxtHeight;
        paint.setTextSize(titleTextSize);// 标题字体
        paint.setColor(getResources().getColor(R.color.font1_v2));
        headTxtHeight = CommonUtils.getInstance().getTextHeight(paint);
        float headTxtTop = CommonUtils.getInstance().getTextBaseline(paint, headTxtHeight);
        canvas.drawText("买盘五档", headerleft, headTxtTop, paint);
        canvas.drawText("卖盘五档", getWidth() / 2, headTxtTop, paint);
        float barTop = headTxtHeight + padding;
        // With no volume on either side the split stays at midX and no percentages are drawn.
        float barWdith = midX;
        long bidVolume = getBuyVolume();
        long askVolume = getSellVolume();
        long totalVolume = bidVolume + askVolume;
        if (totalVolume > 0) {
            // The long product is divided before the float assignment, so the width is truncated.
            // Example: width 720, padding 24 gives 672; bid 300 and ask 100 give 672 * 300 / 400 =
            // 504.
            barWdith = (getWidth() - padding * 2) * bidVolume / totalVolume;
        }
        int brLeft = padding;
        paint.setColor(getResources().getColor(R.color.color3_v2));// 买盘颜色
        // The bar spans from below the title to rowsTop, a height of summaryHeight.
        canvas.drawRect(padding, barTop, brLeft + barWdith, rowsTop, paint);// 绘制买盘部分
        brLeft += (int) barWdith;
        paint.setColor(getResources().getColor(R.color.color6_v2));// 卖盘颜色
        canvas.drawRect(padding + barWdith, barTop, getWidth() - padding, rowsTop, paint);// 绘制卖盘部分
        if (totalVolume > 0) {// 总的手数大于零
            paint.setColor(getResources().getColor(R.color.font5_v2));// 设置字体颜色
            paint.setTextSize(getResources().getDimension(R.dimen.type8_v2));// 设置字体大小
            // Derived from the truncated bar width, not the raw volumes: 504 * 100 / 672 = 75, so
            // the ask side shows 25.
            float bidPercent = barWdith * 100f / (getWidth() - padding * 2);// 计算买盘宽度占通栏的百分比
            float bidTxtLeft = padding + padding;// 最左边
            float bidTxtTop = barTop + CommonUtils.getInstance().getCenteredBaseline(paint, summaryHeight);// 百分比文字基线
            canvas.drawText(NumberFormatUtils.roundFloat(bidPercent, 2) + "%", bidTxtLeft, bidTxtTop, paint);
            // 绘制卖盘百分比
            String formatAskRate = NumberFormatUtils.roundFloat(100f - bidPercent, 2) + "%";
            // The ask percentage is right-aligned one padding in from the bar's right end.
            canvas.drawText(formatAskRate, getWidth() - padding - padding
                    - CommonUtils.getInstance().measureTextWidth(paint, formatAskRate), bidTxtTop, paint);
        }
    }

    /**
     * Sums raw volumes from stockDetail, before any lot conversion; missing detail or list gives
     * 0.
     */
    private long getBuyVolume() {
        long total = 0;
        if (stockDetail != null && stockDetail.getBuy() != null) {
            for (FiveRange Five : stockDetail.getBuy()) {
                total += Five.getVolume();
            }
        }
        return total;
    }

    private long getSellVolume() {
        long total = 0;
        if (stockDetail != null && stockDetail.getSell() != null) {
            for (FiveRange Five : stockDetail.getSell()) {
                total += Five.getVolume();
            }
        }
        return total;
    }

    /**
     * Fills the whole view, then centres the message horizontally by its text bounds and
     * vertically by a baseline over the full height.
     */
    private void drawError(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.bg3_v2));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        String errorTips = getResources().getString(R.string.net_error_try_again);
        paint.setTextSize(errorTextSize);// 设置错误字体大小
        Rect bounds = new Rect();
        paint.getTextBounds(errorTips, 0, errorTips.length(), bounds);
        int tipLeft = (getWidth() - bounds.width()) / 2;
        int tipTop = (int) CommonUtils.getInstance().getCenteredBaseline(paint, getHeight());
        paint.setColor(getResources().getColor(R.color.font1_v2));// 设置颜色
        canvas.drawText(errorTips, tipLeft, tipTop, paint);
    }

    @Override
    public void onClick(View v) {
        // Reload is offered only while a side is missing and a listener is set; with data present
        // a click does nothing.
        if (buyList == null || sellList == null) {// 数据为空
            if (reloadListener != null) {// 回调接口不为空
                reloadPending = true;
                reloadListener.onReload();// 重新加载
            }
        }
    }

    /**
     * The error panel stays until the next non-null setStockDetail; the toast appears only after a
     * click-started reload that still left a side missing.
     */
    public void onLoadFailed() {
        showingChart = false;
        invalidate();
        if (reloadPending) {
            reloadPending = false;
            if (buyList == null || sellList == null) {
                ToastUtils.showToastRes(this.getContext(), R.string.net_error_tip);// 显示Toast 网络错误请重试
            }
        }
    }

    public void setReLoadListener(ReloadListener reLoadListener) {
        this.reloadListener = reLoadListener;
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * Requires the list for that side to hold an entry at index. Returns -1 for an uncached price,
     * an unchanged volume or a flashStep outside 1 to 3; otherwise one of three colors by step,
     * from one set for a drop and another for a rise.
     */
    public int getChangeColor(boolean bid, int index) {
        long prevVolume = getPreviousVolume(bid, index);// 缓存中的量
        long nextVolume = bid ? buyList.get(index).getVolume() : sellList.get(index).getVolume();// 当前量
        if (prevVolume < 0 || prevVolume == nextVolume) {// 等于缓存中的量返回-1
            return -1;
        }
        if (prevVolume > nextVolume) {// 量减少,绿色
            switch (flashStep) {
                case 1:
                    return Color.parseColor("#4d01c897");
                case 2:
                    return Color.parseColor("#3801c897");
                case 3:
                    return Color.parseColor("#2601c897");

            }
            return -1;
        } else {// 量增加,红色
            switch (flashStep) {
                case 1:
                    return Color.parseColor("#4dff6959");
                case 2:
                    return Color.parseColor("#38ff6959");
                case 3:
                    return Color.parseColor("#26ff6959");

            }
        }
        return -1;
    }

    /**
     * Returns -1 when the level's price has no cached entry, which getChangeColor reads as no
     * change.
     */
    private long getPreviousVolume(boolean bid, int index) {
        long value = -1;
        if (bid) {
            FiveRange five = buyList.get(index);
            Long vol = buyVolumeMap.get(five.getPrice() + "");
            if (vol != null) {
                value = vol;
            }
        } else {
            FiveRange five = sellList.get(index);
            Long vol = sellVolumeMap.get(five.getPrice() + "");
            if (vol != null) {
                value = vol;
            }
        }
        return value;
    }
}
