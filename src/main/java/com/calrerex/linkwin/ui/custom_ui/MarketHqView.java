package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.PriceColorUtil;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * 行情
 */
public class MarketHqView extends TextView {
    private StockDetail stockDetail;
    private Paint paint;
    private int bigPriceTextSize = CommonUtils.getInstance().sp2px(24f);
    private int changeTextSize = CommonUtils.getInstance().sp2px(18f);
    private int labelTextSize = CommonUtils.getInstance().sp2px(16f);
    private int statTextSize = CommonUtils.getInstance().sp2px(12f);
    private int priceColor;
    private int padding = CommonUtils.getInstance().dp2px(10f);
    private int gap = CommonUtils.getInstance().dp2px(2f);
    private int verticalGap= CommonUtils.getInstance().sp2px(6f);
    private int smallGap = CommonUtils.getInstance().sp2px(4f);
    private int topHeight = CommonUtils.getInstance().dp2px(85f);
    private String defaultText;
    private int leftColumnWidth;
    private int rightColumnWidth;
    /**
     * Chg value from the last draw. hasLastChg is false until something has been drawn, so the
     * first data never flashes.
     */
    private float lastChg;
    private boolean hasLastChg = false;
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    private int flashCount = 0;
    private boolean flashUp = true;
    private int ALIGN_CENTER = 0;
    private int ALIGN_LEFT = 1;
    private int ALIGN_RIGHT = 2;

    public MarketHqView(Context context) {
        super(context);
        initPaint();
    }

    public MarketHqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MarketHqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = getPaint();
        defaultText = getResources().getString(R.string.defaultvalue);
    }

    public void setStockDetail(StockDetail stockDetail){
        if(stockDetail != null){
            this.stockDetail = stockDetail;
            priceColor = PriceColorUtil.getChangeColor(this.stockDetail.getChangeValue(), 0f);
            // Flashes only when a chg was drawn before and the new one differs. Up or down is
            // chosen by comparing the two values.
            if(hasLastChg && lastChg != stockDetail.getChg()){
                // Drops a pending redraw so a running flash restarts at full strength with two
                // steps.
                removeCallbacks(invalidateRunnable);
                if(lastChg < stockDetail.getChg()){
                    flashUp = true;
                }else{
                    flashUp = false;
                }
                flashCount = 2;
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setTextSize(statTextSize);
        int textHeight = CommonUtils.getInstance().getTextHeight(paint);
        // Height is the top area, a padding, two stat rows (text height plus verticalGap each),
        // and a bottom padding.
        int height = topHeight + padding + 2 * (textHeight + verticalGap) + padding;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),height);
        // Three paddings: left edge, between the columns, and right edge. The left column gets 3/8
        // of the rest, so contentWidth 800 gives 300 left and 500 right.
        int contentWidth = getMeasuredWidth() - 3*padding;
        leftColumnWidth = contentWidth * 3 / 8;
        rightColumnWidth = contentWidth - leftColumnWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0){
            drawPriceSection(canvas);
            drawPriceDetails(canvas);
            drawVolumeSection(canvas);
        }
    }

    private void drawPriceSection(Canvas canvas) {
        int sta_x = padding;// 起始横坐标
        int sta_y = topHeight;
        // Two equal cells sit under the price, split by smallGap.
        int width = (leftColumnWidth - smallGap)/2;
        String changeValueText = defaultText,changePercentText = defaultText;
        if(stockDetail != null){
            changeValueText = formatSignedValue(stockDetail.getChangeValue());
        }
        paint.setColor(priceColor);
        paint.setTextSize(changeTextSize);
        drawAlignedText(canvas, changeValueText,sta_x,sta_y,width,ALIGN_CENTER);
        if(stockDetail != null){
            // chg is a fraction and is shown as a signed percent, so 0.0123 becomes 1.23.
            changePercentText = NumberFormatUtils.formatSigned(stockDetail.getChg() * 100);
            // Recorded only here, so setStockDetail compares against the value last drawn, not the
            // last one set.
            lastChg = stockDetail.getChg();
            hasLastChg = true;
        }
        sta_x += width + smallGap;
        paint.setColor(priceColor);
        paint.setTextSize(changeTextSize);
        drawAlignedText(canvas, changePercentText, sta_x, sta_y, width,ALIGN_CENTER);
        paint.setTextSize(changeTextSize);
        int priceBoxTextHeight = CommonUtils.getInstance().getTextHeight(paint);
        // The big price baseline sits above the change row by the change text height plus two
        // paddings.
        sta_y = topHeight - priceBoxTextHeight - 2 * padding;// 起始纵坐标
        String lastPrice = defaultText;
        sta_x = padding;
        if (stockDetail != null) {
            lastPrice = "" + CommonUtils.getInstance().formatDecimal(stockDetail.getLastPrice());
        }
        paint.setTextSize(bigPriceTextSize);
        // The box is drawn before the price so the text lands on top of it. drawPriceBox leaves
        // the paint colour and style changed.
        drawPriceBox(canvas, lastPrice, sta_x, leftColumnWidth, sta_y);
        paint.setColor(priceColor);
        drawAlignedText(canvas, lastPrice, sta_x, sta_y, leftColumnWidth,ALIGN_CENTER);
    }

    private void drawPriceBox(Canvas canvas, String price, int x, int width, int baseline) {
        Rect rect = getTextRect(price);
        int priceTextWidth = (int) (paint.measureText(price) + 0.5f);
        int left = (width - priceTextWidth) / 2 + x;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getPriceBgColor());
        int distanceToText = CommonUtils.getInstance().dp2px(6f);
        canvas.drawRect(left - distanceToText, baseline - rect.height() - distanceToText,
                left + priceTextWidth + distanceToText, baseline + distanceToText, paint);
    }

    private Rect getTextRect(String text){
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    private int getPriceBgColor(){
        int color = Color.TRANSPARENT;
        // Every draw uses up one flash step and schedules a redraw 330 ms later. Step 2 uses alpha
        // 220, step 1 alpha 102, and after that the box is transparent. Any other redraw also uses
        // up a step.
        if (flashCount > 0) {
            if (flashUp) { // 涨
                if(flashCount == 2) {
                    color = Color.argb(220, 104, 38, 32);
                }else if(flashCount == 1){
                    color = Color.argb(102, 104, 38, 32);
                }
            } else {   // 跌
                if(flashCount == 2) {
                    color = Color.argb(220, 28, 86, 47);
                }else if(flashCount == 1){
                    color = Color.argb(102, 28, 86, 47);
                }
            }
            flashCount--;
            postDelayed(invalidateRunnable, 330);
        }
        return color;
    }

    private void drawPriceDetails(Canvas canvas){
        // The right column starts after the left padding, the left column and the middle padding.
        int nCurrentX = 2 * padding + leftColumnWidth;    // 起始横坐标
        int nCurrentY = topHeight / 2;    // 纵坐标
        int width = (rightColumnWidth - 2*gap) / 2;
        String openPrice = defaultText;
        if (stockDetail != null) {
            openPrice = "" +  CommonUtils.getInstance().formatDecimal(stockDetail.getOpenPrice());
        }
        drawLabelValue(canvas,getResources().getString(R.string.hq_open_price),openPrice,nCurrentX,nCurrentY,width);
        String prevCPStr = defaultText;
        if (stockDetail != null) {
            prevCPStr = "" +  CommonUtils.getInstance().formatDecimal(stockDetail.getPrevClosePrice());
        }
        nCurrentX += width + gap;
        drawLabelValue(canvas,getResources().getString(R.string.hq_prev_close_price),prevCPStr,nCurrentX,nCurrentY,width);
        nCurrentX = 2 * padding + leftColumnWidth;
        nCurrentY =  topHeight;
        String lowestPrice = defaultText;
        // A low or high of zero or less shows the default text.
        if (stockDetail != null && stockDetail.getLowPrice()>0) {
            lowestPrice = "" +  CommonUtils.getInstance().formatDecimal(stockDetail.getLowPrice());
        }
        drawLabelValue(canvas,getResources().getString(R.string.hq_low_price),lowestPrice,nCurrentX,nCurrentY,width);
        String highestPrice = defaultText;
        if (stockDetail != null && stockDetail.getHighPrice()>0) {
            highestPrice = "" +  CommonUtils.getInstance().formatDecimal(stockDetail.getHighPrice());
        }
        nCurrentX += width + gap;
        drawLabelValue(canvas,getResources().getString(R.string.hq_high_price),highestPrice,nCurrentX,nCurrentY,width);
    }

    private void drawLabelValue(Canvas canvas,String labelName,String value,int nCurrentX,int nCurrentY,int width){
        paint.setTextSize(labelTextSize);
        paint.setColor(getResources().getColor(R.color.bg5_v2));
        drawAlignedText(canvas, value, nCurrentX, nCurrentY, width,ALIGN_CENTER);
        // Resets the size because fitting the value may have shrunk it.
        paint.setTextSize(labelTextSize);
        paint.setColor(getResources().getColor(R.color.blue_hanqin_tab_font_color));
        // The label goes above the value. Its baseline is moved up by one label text height plus
        // gap.
        nCurrentY -= gap + CommonUtils.getInstance().getTextHeight(paint);
        drawAlignedText(canvas, labelName, nCurrentX, nCurrentY, width,ALIGN_CENTER);
    }

    private void drawAlignedText(Canvas canvas, String text, int x, int y,int width, int alignType){
        if (alignType == ALIGN_CENTER) {
            x = x + (width - fitTextWidth(text,width)) / 2;
        } else if (alignType == ALIGN_RIGHT) {
            x = x + (width - fitTextWidth(text, width));
        }else if(alignType == ALIGN_LEFT){
            // only shrinks the text size to fit, x stays
            fitTextWidth(text, width);
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Shrinks the paint's text size by 1px per step until the text fits, and returns the fitted
     * width. The smaller size stays on the paint, which is why callers set the text size again
     * before each draw.
     */
    private int fitTextWidth(String text,int maxWidth){
        int textWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if(textWidth > maxWidth){
            paint.setTextSize(paint.getTextSize() - 1);
            textWidth = fitTextWidth(text,maxWidth);
        }
        return textWidth;
    }

    private void drawVolumeSection(Canvas canvas) {
        paint.setColor(priceColor);
        paint.setTextSize(statTextSize);
        int textHeight = CommonUtils.getInstance().getTextHeight(paint);
        int nCurrentY = topHeight + padding + textHeight;
        // Three equal columns, starting at x = 0, across the width minus one padding.
        int nTextWidth = (getWidth() - padding)/3;
        int nTextLeft = 0;
        String volumeText = defaultText;
        if (stockDetail != null) {
            if (stockDetail.getType() == 1) {
                // Type 1 volume is divided by 100 and shown in 手 (lots of 100 shares). Type 3 is
                // shown raw in 股. Other types keep the default text.
                volumeText = NumberFormatUtils.formatAmount(stockDetail.getTurnoverVolume() / 100.0,2) + "手";
            } else if (stockDetail.getType() == 3) {
                volumeText = NumberFormatUtils.formatAmount(stockDetail.getTurnoverVolume(),2) + "股";
            }
        }
        drawStatItem(canvas, getResources().getString(R.string.hq_volume),volumeText,nTextLeft,nCurrentY,nTextWidth);
        String turnoverText =defaultText;
        // Turnover is shown only for types 1 and 2.
        if (stockDetail != null && (stockDetail.getType() == 1
                || stockDetail.getType() == 2)) {
            turnoverText = NumberFormatUtils.formatAmount(stockDetail.getTurnover(),2);
        }
        nTextLeft += nTextWidth;
        drawStatItem(canvas, getResources().getString(R.string.hq_turnover),turnoverText,nTextLeft,nCurrentY,nTextWidth);
        // 振幅
        String amplitude = defaultText;
        if (stockDetail != null) {
            amplitude = NumberFormatUtils.formatAmount(stockDetail.getAmplitude() * 100.0,2) + "%";
        }
        nTextLeft += nTextWidth;
        drawStatItem(canvas, getResources().getString(R.string.stock_amplitude),amplitude,nTextLeft,nCurrentY,nTextWidth);
        nCurrentY += textHeight + verticalGap;
        String text5ChangePercentStr =defaultText;
        if (stockDetail != null) {
            text5ChangePercentStr = NumberFormatUtils.formatSigned(stockDetail.getChgD5() * 100);
        }
        nTextLeft = 0;
        drawStatItem(canvas, getResources().getString(R.string.hq_market_5day),text5ChangePercentStr,nTextLeft,nCurrentY,nTextWidth);
        String text1ChangePercentStr = defaultText;
        if (stockDetail != null) {
            text1ChangePercentStr =  NumberFormatUtils.formatSigned(stockDetail.getChgM1() * 100);
        }
        nTextLeft += nTextWidth;
        drawStatItem(canvas, getResources().getString(R.string.hq_market_30day),text1ChangePercentStr,nTextLeft,nCurrentY,nTextWidth);
        String textYear1ChangePercentStr = defaultText;
        if (stockDetail != null) {
            textYear1ChangePercentStr =  NumberFormatUtils.formatSigned(stockDetail.getChgY1() * 100);
        }
        nTextLeft += nTextWidth;
        drawStatItem(canvas, getResources().getString(R.string.hq_market_52week),textYear1ChangePercentStr,nTextLeft,nCurrentY,nTextWidth);
    }

    private void drawStatItem(Canvas canvas,String label,String value,int x,int y,int width){
        paint.setTextSize(statTextSize);
        paint.setColor(getResources().getColor(R.color.blue_hanqin_tab_font_color));
        // The label is right-aligned in the left half. The value is left-aligned in the right
        // half, shifted by smallGap.
        drawAlignedText(canvas, label, x, y, width/2,ALIGN_RIGHT);
        paint.setTextSize(statTextSize);
        paint.setColor(getResources().getColor(R.color.bg5_v2));
        drawAlignedText(canvas, value, x + width/2 + smallGap, y, width/2,ALIGN_LEFT);
    }

    private String formatSignedValue(double value) {
        // Always signed with two decimals: 1.5 gives "+1.50", -0.25 gives "-0.25".
        String pattern = "%+.2f";
        return String.format(pattern, value);
    }
}
