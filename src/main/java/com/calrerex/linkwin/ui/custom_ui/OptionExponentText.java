/*
 * Fixed-size tile, a third of the display wide, that draws an index's name, price and change as
 * three centred lines on the TextView's own paint. setShowText turns an ExponentEntity into those
 * strings, then asks for a layout pass or a redraw. onDraw stacks the lines from the top and
 * colours price and change by the sign of the change. A click sends the view's tag to the
 * OptionViewListener mediator, if one is set.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.ExponentEntity;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;

public class OptionExponentText extends TextView implements View.OnClickListener, MediatorHost {

	private String nameText;
	private String priceText;
	private String changeText;
	private OptionViewListener mediator;
	private int columnCount = 3;

	private Paint mPaint = new Paint();
	private TextPaint paint = null;
	private float changeValue = 0;

	public OptionExponentText(Context context) {
		super(context);
		initView(context, null);
	}

	public OptionExponentText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public OptionExponentText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs. Width is a third of displayWidth (1080 gives 360), and
		// height comes from getMeasureHeigh.
		setMeasuredDimension(AppSettings.displayWidth / columnCount, getMeasureHeigh() );
	}

	private int getMeasureHeigh() {
		// The height is 6 dp of padding top and bottom, plus 2 dp between each pair of lines, plus
		// the line heights at 15, 18 and 12 sp.
		int padding_six = CommonUtils.getInstance().dp2px(6) * 2;
		int spacingheight_two = CommonUtils.getInstance().dp2px(2) * 2;
		mPaint.setTextSize(CommonUtils.getInstance().sp2px(15));
		int firsttextHeight = measureTextHeight(mPaint);
		mPaint.setTextSize(CommonUtils.getInstance().sp2px(18));
		int secondtextHeight = measureTextHeight(mPaint);
		mPaint.setTextSize(CommonUtils.getInstance().sp2px(12));
		int thirdtextHeight = measureTextHeight(mPaint);
		int h = padding_six + spacingheight_two+
				firsttextHeight + secondtextHeight + thirdtextHeight;
		return h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This is the TextView's own paint, so the size, bold and typeface changes below stay on
		// it after the draw; each draw sets them again before use.
		paint = this.getPaint();

		int w = this.getWidth();
		if (w <= 0) {
			return;
		}

		if (paint == null)
			return;
		
		int space_two = CommonUtils.getInstance().dp2px(2);
		
		int save = canvas.getSaveCount();
		canvas.save();
		
		// first line
		int baseLineY = 0;
		baseLineY += CommonUtils.getInstance().dp2px(2);
		paint.setTextSize(getResources().getDimension(R.dimen.type4_v2));
		paint.setFakeBoldText(true);
		if (AppSettings.getAppTheme() == AppSettings.THEME_DEFAULT) {
			paint.setColor(getResources().getColor(R.color.font1_v2));
		} else {
			paint.setColor(getResources().getColor(R.color.font1_v2));
		}
		float nameWidth = CommonUtils.getInstance().measureTextWidth(paint, nameText);
		// Centres the line: a 360 px view and a 120 px name give a left edge of 120.
		int leftFirstline = (int) (this.getWidth() - nameWidth) / 2;
		// drawText takes the baseline as its y, so the line's height is added first to keep the
		// text below the previous line.
		baseLineY += measureTextHeight(paint);
		canvas.drawText(nameText, leftFirstline, baseLineY, paint);

		// second line
		paint.setTextSize(getResources().getDimension(R.dimen.type1_v2));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// The third line sets no colour of its own, so the change text uses this same sign-based
		// colour.
		paint.setColor(AppSettings.colorForChange(changeValue));
		float secondlineSize = CommonUtils.getInstance().measureTextWidth(paint, priceText);
		int leftSecondline = (int) (this.getWidth() - secondlineSize) / 2;
		baseLineY += space_two;
		baseLineY += measureTextHeight(paint);
		canvas.drawText(priceText, leftSecondline, baseLineY, paint);
		
		// third line
		paint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
		paint.setTypeface(Typeface.DEFAULT);
		paint.setFakeBoldText(false);
		float thirdlineSize = CommonUtils.getInstance().measureTextWidth(paint, changeText);
		int leftThirdline = (int) (this.getWidth() - thirdlineSize) / 2;
		baseLineY += space_two;
		baseLineY += measureTextHeight(paint);
		canvas.drawText(changeText, leftThirdline, baseLineY, paint);

		canvas.restoreToCount(save);
	}

	public void setShowText(ExponentEntity entity) {
		nameText = entity.getName();
		priceText = "" + CommonUtils.getInstance().formatDecimal(entity.getLastPrice());
		changeValue = entity.getChgVal();
		String chgStr = CommonUtils.getInstance().formatDecimal(changeValue);
		// A zero change gets a leading "+", but a zero percentage does not, because the percentage
		// test below is strictly greater than zero.
		if (changeValue >= 0) {
			changeText = "+" + chgStr;
		}
		else {
			changeText = "" + chgStr;
		}
		
		String chgPectStr = CommonUtils.getInstance().formatDecimal(entity.getChg() * 100);
		if (entity.getChg() > 0) {
			changeText += "   +" + chgPectStr + "%";
		}
		else {
			changeText += "   " + chgPectStr + "%";
		}
		
		// A width of 0 means the tile has not been laid out yet, so a layout pass is needed;
		// otherwise onMeasure has fixed its size and a redraw is enough.
		if (this.getWidth() == 0)
			this.requestLayout();
		else
			this.invalidate();
	}
	
	public void refreshView() {
		this.invalidate();
	}

	/**
	 * 返回指定笔的文字高度
	 */
	private int measureTextHeight(Paint paint) {
		return CommonUtils.getInstance().getTextHeight(paint) + 2;
	}

	@Override
	public void setMediator(Mediator mediator) {
		// The mediator must implement OptionViewListener, or this cast fails.
		this.mediator = (OptionViewListener) mediator;
	}

	@Override
	public void onValue(Object value) {
		if (mediator != null) {
			mediator.onResult(this, value);
		}
	}

	@Override
	public void onClick(View v) {
		onValue(this.getTag());
	}
}
