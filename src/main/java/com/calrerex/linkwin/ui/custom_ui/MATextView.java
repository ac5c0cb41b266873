package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * Draws three moving-average items (MA5, MA10, MA20) in one row. Each item is a coloured dot
 * followed by its text, and the view sizes itself to fit them.
 */
public class MATextView extends TextView {
    private Paint paint;
    private String ma5Text;
    private String ma10Text;
    private String ma20Text;
    private int ma5Width;
    private int ma10Width;
    private int ma20Width;
    private int leftMargin = CommonUtils.getInstance().dp2px(7f);
    private int padding = CommonUtils.getInstance().dp2px(4f);
    private int unit = CommonUtils.getInstance().dp2px(3f);
    private int textSize = CommonUtils.getInstance().sp2px(10f);
    private int textHeight;

    public MATextView(Context context) {
        super(context);
        initPaint();
    }

    public MATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
       paint = getPaint();
        // Sets the size on the TextView's own paint, so any text size from attributes or styles is
        // replaced here.
        paint.setTextSize(textSize);
        textHeight = CommonUtils.getInstance().getTextHeight(paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until setText has run, the size measured by the superclass is kept.
        if(!TextUtils.isEmpty(ma5Text)){
            // Each item is its text width plus one dot diameter (2 * unit).
            ma5Width = (int) (CommonUtils.getInstance().measureTextWidth(paint,ma5Text) + unit * 2);
            ma10Width = (int) (CommonUtils.getInstance().measureTextWidth(paint,ma10Text) + unit * 2);
            ma20Width = (int) (CommonUtils.getInstance().measureTextWidth(paint,ma20Text) + unit * 2);
            // Each item is followed by a 7-unit gap, the same step onDraw uses between items. With
            // unit = 3dp each gap is 21dp. The height is one text line plus padding.
            setMeasuredDimension(leftMargin + ma5Width + unit * 7 + ma10Width + unit * 7 + ma20Width
                    + unit * 7, textHeight + padding);
            invalidate();
        }
    }

    public void setText(float ma5,float ma10,float ma20){
        // Zero or negative values show a dash instead of a number.
        if(ma5 > 0){
            ma5Text = "MA5 " + formatValue(ma5);
        }else{
            ma5Text = "MA5 —";
        }
        if(ma10 > 0){
            ma10Text = "MA10 " + formatValue(ma10);
        }else{
            ma10Text = "MA10 —";
        }
        if(ma20 > 0){
            ma20Text = "MA20 " + formatValue(ma20);
        }else{
            ma20Text = "MA20 —";
        }
        requestLayout();
    }

    private String formatValue(double value){
        // Formats to three decimals and drops at most one trailing zero: 12.340 gives "12.34", but
        // 12.300 gives "12.30".
        String valueStr =  String.format(String.format("%%.3f"), value);
        if (valueStr.endsWith("0")) {
            return valueStr.substring(0, valueStr.length() - 1);
        }
        return valueStr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(ma5Text)){
            float staX = leftMargin;
            drawMaItem(canvas,staX,0,0);
            staX = staX + ma5Width + unit * 7;
            drawMaItem(canvas,staX,0,1);
            staX = staX + ma10Width + unit * 7;
            drawMaItem(canvas,staX,0,2);
        }
    }

    private void drawMaItem(Canvas canvas, float x, float y,int index) {
        String text = ma5Text;
        int color = getResources().getColor(R.color.color8_v2);
        if(index == 1){
            text = ma10Text;
            color = getResources().getColor(R.color.color9_v2);
        }else if(index == 2){
            text = ma20Text;
            color = getResources().getColor(R.color.color7_v2);
        }
        paint.setColor(color);
        // Dot has radius unit and is centred at x + unit, so the text starts one unit after the
        // dot's right edge (x + 3 * unit).
        canvas.drawCircle(x + unit, getHeight()/2- padding/2, unit, paint);
        paint.setColor(Color.parseColor("#4c4c4c"));
        float baseline = CommonUtils.getInstance().getTextBaseline(paint, y + textHeight);
        canvas.drawText(text, x + unit * 3, baseline, paint);
    }
}
