package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.CommonUtils;

public class MessageTipView extends TextView {
    private int textSize = CommonUtils.getInstance().sp2px(9f);
    private int tipCount = 0;

    public MessageTipView(Context context) {
        super(context);
    }

    public MessageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clamped to 0..99 so at most two digits are drawn. A count of 0 draws nothing.
     */
    public void setTipCount(int tipCount){
        this.tipCount = tipCount;
        if(this.tipCount > 99){
            this.tipCount = 99;
        }else if(this.tipCount < 0){
            this.tipCount = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full size offered by the specs, whatever the text content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() > 0 && tipCount > 0){
            String tipText = "" + tipCount;
            // Reset on every draw, because fitting below may have shrunk the size on a previous
            // draw.
            getPaint().setTextSize(textSize);
            getPaint().setColor(getResources().getColor(R.color.bg5_v2));
            // The digits must fit in three quarters of the width and are centred horizontally.
            int fitWidth = fitTextWidth(tipText, getWidth() * 3 / 4);
            canvas.drawText(tipText,(getWidth() - fitWidth) / 2, CommonUtils.getInstance().getTextBaseline(getPaint(),getHeight()),getPaint());
        }
    }

    private int fitTextWidth(String text, int maxWidth) {
        int textWidth = (int) CommonUtils.getInstance().measureTextWidth(getPaint(), text);
        if(textWidth > maxWidth){
            getPaint().setTextSize(getPaint().getTextSize() - 1);
            textWidth = fitTextWidth(text,maxWidth);
        }
        return textWidth;
    }
}
