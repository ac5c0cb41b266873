/*
 * A custom-drawn quote panel for one stock. onMeasure fixes the height to contentHeight plus
 * padding, taking the width from the spec. onDraw paints a background colored by the price change.
 * It then draws the change, percentage and last price in a left column, and a 2×2 grid of open,
 * previous close, low and high prices to the right. Last, it draws an up or down arrow chosen by
 * setShowState. Until setStockDetail gets a detail, placeholder text is drawn. All text passes
 * through drawAlignedText, which shrinks the paint size until the text fits its cell.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * 股票行情：价格，涨跌幅.
 * 
 */
public class StockHqView extends HttpTextView {

	/**
	 * This is the TextView's own Paint. Each drawing step sets size and color before use, because
	 * fitTextSize can leave the size reduced.
	 */
	private Paint paint;
	private float chgRatio; // 涨跌幅

	/**
	 * In drawAlignedText, alignCenter centers text within the gap width and alignRight puts its end
	 * at x + gap. Any other value draws at x unchanged.
	 */
	private int alignCenter = 0;
	private int alignLeft = 1;
	private int alignRight = 2;

	private StockDetail stockDetail;
	private final int padding = CommonUtils.getInstance().dp2px(10);
	private int priceTextSize = CommonUtils.getInstance().sp2px(36);
	private int changeTextSize = CommonUtils.getInstance().sp2px(18);
	
	private int mediumTextSize = CommonUtils.getInstance().sp2px(16);
	private int smallTextSize = CommonUtils.getInstance().sp2px(12);
	
	private int smallGap = CommonUtils.getInstance().sp2px(4);
	
	private int margin = CommonUtils.getInstance().sp2px(6);
	/**
	 * Baseline of the lower text rows. The top grid row uses half of this value.
	 */
	private int contentHeight = CommonUtils.getInstance().dp2px(85); // 内容部分的高度
	/**
	 * Space kept free at the right edge for the arrow; drawSecondaryRow subtracts it before
	 * splitting the grid width.
	 */
	private int sideColumnWidth = CommonUtils.getInstance().dp2px(32);
	
	private String placeholderText;
	
	private boolean up = false;

	public StockHqView(Context context) {
		super(context);
		init();
	}

	public StockHqView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StockHqView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = getPaint();
		placeholderText = getResources().getString(R.string.defaultvalue);
	}

	/**
	 * Null is ignored. The first non-null detail also requests a layout; later details only
	 * trigger a redraw.
	 */
	public void setStockDetail(StockDetail stockDetail) {
		if (stockDetail != null) {
		    if (this.stockDetail == null) {
			this.stockDetail = stockDetail;
			requestLayout();
		    } else {
			this.stockDetail = stockDetail;
		    }
		    invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		paint.setTextSize(smallTextSize);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is fixed, for example 85 dp plus 10 dp, whatever the height spec allows.
		int height = contentHeight + padding;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until the view has a positive width.
		if(getWidth() <= 0){
		    return;
		}
		
		drawBackground(canvas);
		drawPrimaryRow(canvas);
		drawSecondaryRow(canvas);
		drawArrow(canvas);
	}

	/**
	 * 绘制背景颜色
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas){
		int color = getResources().getColor(R.color.color11_v2);
		// Without a detail, the fixed color11_v2 color is used.
		if(stockDetail != null){
			color = AppSettings.colorForChange(stockDetail.getChangeValue());			
		}
		canvas.drawColor(color);
	}
	
	/**
	 * 第一行
	 * 涨跌，涨跌幅，当前价格
	 * @param canvas
	 */
	private void drawPrimaryRow(Canvas canvas){
		int startX = padding;
		int baselineY = contentHeight;

		start:
		{
			int x = startX;
			int y = baselineY;
			
			paint.setColor(getResources().getColor(R.color.font5_v2));
			String text = placeholderText;
			if(stockDetail != null){
				text = formatChange(stockDetail.getChangeValue());
			}
			
			paint.setTextSize(changeTextSize);
			// The change value and the percentage each take half of leftColumnWidth, side by side
			// on the contentHeight baseline.
			final int gap = (leftColumnWidth / 2);
			drawAlignedText(canvas, text, x, y, gap, alignCenter);
		}
		
		start:{
			float changeValue = 0;
			String text = placeholderText;
			if(stockDetail != null){
				changeValue = stockDetail.getChg();
				// getChg is treated as a fraction, so 0.0123 is shown as "+1.23%".
				text = formatChange(changeValue * 100) + "%";
				chgRatio = stockDetail.getChg();
			}
			
			int x = startX + (leftColumnWidth / 2);
			int y = baselineY;
			paint.setTextSize(changeTextSize);
			final int gap = (leftColumnWidth / 2);
			drawAlignedText(canvas, text, x,  y, gap, alignCenter);
		}
		
		start:{
			String text = placeholderText;
			if(stockDetail != null){
				text = NumberFormatUtils.formatTwoDecimals(stockDetail.getLastPrice());
			}
			paint.setTextSize(changeTextSize);
			int height = CommonUtils.getInstance().getTextHeight(paint);
			// The price baseline sits above the change row: contentHeight minus the change text
			// height minus two paddings.
			int y = contentHeight - height - (2 * padding);
			
			//再画大字
			int x = startX;
			paint.setTextSize(priceTextSize);
			paint.setColor(getResources().getColor(R.color.font5_v2));
			drawAlignedText(canvas, text, x, y, leftColumnWidth, alignCenter);
		}
	}
	
	/**
	 * 第二行
	 * 开盘价、最低价、昨收、最高价结构为2*2
	 * @param canvas
	 */
	private void drawSecondaryRow(Canvas canvas){
		// Example in px: leftColumnWidth 390, padding 30, width 1080 and sideColumnWidth 96 give
		// startX 450 and a column gap of (1080−450−96)/2 = 267.
		int startX = leftColumnWidth + padding + padding;
		int endX = getWidth();
		final int gap = (endX - startX - sideColumnWidth) / 2;
		
		start:
		{
			int x = startX;
			int y = contentHeight; 
			String value = placeholderText;
			if(stockDetail != null){
				value = NumberFormatUtils.formatTwoDecimals(stockDetail.getOpenPrice());
			}
			String label = getResources().getString(R.string.hq_open_price);
			// The top grid row uses baseline contentHeight/2; the bottom row keeps contentHeight.
			y = contentHeight / 2;
			drawLabeledValue(canvas, label, value, x, y, gap);
		}
		
		start:
		{
			int x = startX;
			int y = contentHeight; 
			String value = placeholderText;
			if(stockDetail != null){
				value = NumberFormatUtils.formatTwoDecimals(stockDetail.getLowPrice());
			}
			String label = getResources().getString(R.string.hq_low_price);
			drawLabeledValue(canvas, label, value, x, y, gap);
		}
		
		start:
		{
			int x = startX + gap;
			int y = contentHeight; 
			String value = placeholderText;
			if(stockDetail != null){
				value = NumberFormatUtils.formatTwoDecimals(stockDetail.getPrevClosePrice());
			}
			String label = getResources().getString(R.string.hq_prev_close_price);
			y = contentHeight / 2;
			drawLabeledValue(canvas, label, value, x, y, gap);
		}
		
		start:{
			int x = startX + gap;
			int y = contentHeight; 
			String value = placeholderText;
					if(stockDetail != null){
						value = NumberFormatUtils.formatTwoDecimals(stockDetail.getHighPrice());
					}
			String label = getResources().getString(R.string.hq_high_price);
			drawLabeledValue(canvas, label, value, x, y, gap);
		}
	}
	
	private void drawLabeledValue(Canvas canvas, String label, String value, int x, int y, int gap){
		//数字
		paint.setTextSize(getResources().getDimension(R.dimen.type4_v2));
		paint.setColor(getResources().getColor(R.color.font5_v2));
		drawAlignedText(canvas, value, x, y, gap, alignCenter);
		
		//标签
		paint.setTextSize(getResources().getDimension(R.dimen.type5_v2));
		paint.setColor(getResources().getColor(R.color.font6_v2));
		// The label is drawn above its value, with the baseline raised by labelGap plus the
		// label's text height.
		y -= labelGap + CommonUtils.getInstance().getTextHeight(paint);
		drawAlignedText(canvas, label, x, y, gap, alignCenter);
	}

	/**
	 * x is the left edge of a cell that is gap wide, and y is the text baseline.
	 */
	private void drawAlignedText(Canvas canvas, String text, int x, int y, int gap, int align){
		if(align == alignCenter){
			final int textWidth = fitTextSize(text, gap);
			// Example: a 200 px cell and 120 px of text give x + 40.
			x = x + (gap - textWidth) / 2;
		}
		else if(align == alignRight){
			final int textWidth = fitTextSize(text, gap);
			x = x + gap - textWidth;
		}		
		canvas.drawText(text, x, y, paint);
	}
	
	private String formatChange(double value) {
		// Always shows a sign and two decimals: 1.5 becomes "+1.50" and −0.234 becomes "-0.23".
		return String.format("%+.2f", value);
	}

	/**
	 * Lowers the paint's text size by 1 on each recursive call until the measured width is within
	 * width. The smaller size stays on the paint.
	 */
	private int fitTextSize(String text, int width) {
		int textWidth = (int) CommonUtils.getInstance().measureTextWidth(paint,
				text);
		if (textWidth > width) {
			paint.setTextSize(paint.getTextSize() - 1);
			textWidth = fitTextSize(text, width);
		}
		return textWidth;
	}
	
	private int labelGap = CommonUtils.getInstance().dp2px(2); //label和文字之间的间距
	private int leftColumnWidth = CommonUtils.getInstance().dp2px(130);
	
	private void drawArrow(Canvas canvas) {
		Drawable drawable = getResources().getDrawable(
				!up ? R.drawable.gegu_down_white : R.drawable.gegu_up_white);

		// The arrow's bottom-right corner is 12 dp from the right edge and padding above the
		// bottom edge. The drawable keeps its intrinsic size.
		int x = getWidth() - CommonUtils.getInstance().dp2px(12);
		int y = getHeight() - padding;
		drawable.setBounds(x - drawable.getIntrinsicWidth(), y
				- drawable.getIntrinsicHeight(), x, y);
		drawable.draw(canvas);
	}

	/**
	 * Only the arrow depends on this flag, and the view is redrawn to show it.
	 */
	public void setShowState (boolean up) {
		this.up = up;
		invalidate();
	}
	
	private Runnable invalidateTask = new Runnable() {
		
		@Override
		public void run() {
			invalidate();		
		}
	};
}
