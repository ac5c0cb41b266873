/*
 * Draws a six-column table of trend rows on the canvas, showing time, open, close, turnover rate,
 * change and index change, or an error line when no data is held. Data arrives through setContent,
 * either from the network response that responseCallback handles after notifyResult or from a JSON
 * cache file read in loadLocalData. updateStockDetail then patches the first row with live
 * figures. onMeasure sizes the height from the row count and stores columnWidth, which onDraw
 * needs before drawing anything. The shared data field drives measuring, drawing, caching through
 * getCache and whether a click asks the reload listener to reload.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.StockDetail2;
import com.calrerex.linkwin.entity.Trend;
import com.calrerex.linkwin.entity.TrendData;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.io.File;

public class Trend10TextView extends HttpTextView implements View.OnClickListener {
	private Paint textPaint, valuePaint;
	private float columnWidth = 0;
	/**
	 * Six columns match the six header titles. The default of 11 rows is one header row plus ten
	 * data rows and sets the height until data arrives.
	 */
	private final int columnCount = 6, defaultRowCount = 11;
	private int[] headerTitles = { R.string.chart_title_time,
			R.string.chart_ohlc_open, R.string.chart_ohlc_close,
			R.string.chart_title_turnover_rate, R.string.chart_title_change,
			R.string.chart_title_index };
	private int rowHeight = CommonUtils.getInstance().dp2px(20f);
	private int gap = CommonUtils.getInstance().dp2px(2.5f);
	private float lineThickness = 1.0f;
	private float bottomLineHeight = 1.0f;
	/**
	 * setContent compares the new list size to this value to decide whether the height must be
	 * measured again.
	 */
	private int emptyRowCount = defaultRowCount;

	// if loading failed, error info text
	private int errorTextSize = CommonUtils.getInstance().sp2px(14f);

	/**
	 * Given in sp and converted to pixels in drawTrendList on every draw, which also undoes the
	 * larger size that drawError sets on the same paint.
	 */
	private int valueTextSize = 11;

	private TrendData data;

	private String emptyText;

	/**
	 * Notified from onClick only while there is no list to show.
	 */
	private FiveRangeTextView.ReloadListener reloadListener;

	public void setReLoadListener(FiveRangeTextView.ReloadListener l) {
		this.reloadListener = l;
	}

	public Trend10TextView(Context context) {
		super(context);
		initPaints();
	}

	public Trend10TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public Trend10TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		textPaint = new Paint();
		textPaint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		// Values are drawn with the TextView's own paint, so size and colour changes made while
		// drawing change that shared paint.
		valuePaint = getPaint();
		valuePaint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
		valuePaint.setStyle(Paint.Style.FILL);
		valuePaint.setAntiAlias(true);
		emptyText = getResources().getString(R.string.defaultvalue);
		setOnClickListener(this);
	}

	public void setContent(TrendData data) {
		this.data = data;
		// data is assigned before the check, so a null argument or a null list replaces the held
		// data but schedules no redraw by itself.
		if (this.data == null || this.data.getList() == null) {
			return;
		}
		// Height depends on the row count, so a list size other than the default needs a new
		// layout pass.
		if (this.data.getList().size() != emptyRowCount) {
			requestLayout();
		}
		// The posted task runs another layout pass plus an invalidate about 10 ms later.
		postDelayed(invalidateTask, 10);
	}

	/**
	 * 
	 * @param detail
	 *            需要update 的数据
	 */
	public void updateStockDetail(StockDetail2 detail) {
		if (detail == null || data == null || data.getList() == null
				|| data.getList().size() == 0) {
			return;
		}
		// Only the first row is patched with live turnover, change, index change and status; the
		// other rows keep their loaded values.
		Trend trend = data.getList().get(0);
		trend.setTurnoverRate(detail.getTurnoverRate());
		trend.setChangeRate(detail.getChg());
		trend.setIndexChg(detail.getIndex().getChg());
		trend.setStat((int) detail.getStat());
		invalidate();
	}

	/**
	 * the height of measuredHeight is defined by rows of data or default rows
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int rowCount = defaultRowCount;
		// if has data, rows should equal the data.getList().size()+1
		if (data != null && data.getList() != null && data.getList().size() > 0) {
			// One header row plus one row per entry, so 5 entries give 6 rows.
			rowCount = data.getList().size() + 1;
		}
		// Each row takes rowHeight plus a divider line; the final line is subtracted and the
		// header gap added. With rowHeight 60 px and gap 8 px, 11 rows give 11 × 61 − 1 + 8 = 678
		// px. The cast truncates before the gap is added.
		int height = (int) (rowCount * (rowHeight + lineThickness) - lineThickness)
				+ gap;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		// This reads the width from the measure spec. Integer division truncates,
		// e.g. 1080 / 6 = 180.
		columnWidth = MeasureSpec.getSize(widthMeasureSpec) / columnCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// columnWidth is set only in onMeasure, so nothing is drawn before the first measure pass
		// or when the width is zero.
		if (columnWidth <= 0) {
			return;
		}
		drawHeader(canvas);
		if (data != null && data.getList() != null) {
			drawTrendList(canvas);
		} else {
			drawError(canvas);
		}
	}

	private void drawHeader(Canvas canvas) {
		String indexName = "";
		if (data != null && data.getIndex() != null)
			indexName = data.getIndex().getSort_name();
		for (int i = 0; i < headerTitles.length; i++) {
			String text = getResources().getString(headerTitles[i]);
			// The last column shows the index short name when the data carries one, and the
			// default title otherwise.
			if (i == headerTitles.length - 1 && !TextUtils.isEmpty(indexName)) {
				text = indexName;
			}
			float left = i * columnWidth;
			drawHeaderText(canvas, text, left);
			// A divider sits on the left edge of every column except the first.
			if (i > 0 && i < headerTitles.length)
				drawDivider(canvas, left);
		}
	}

	private void drawHeaderText(Canvas canvas, String text, float left) {
		// Centres the text in its column: a 40 px title in a 180 px column starts 70 px in.
		float start = left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						textPaint, text)) / 2;
		float y = CommonUtils.getInstance().getCenteredBaseline(textPaint,
				rowHeight);
		textPaint.setColor(getResources().getColor(R.color.font2_v2));
		canvas.drawText(text, start, y, textPaint);
	}

	private void drawDivider(Canvas canvas, float left) {
		textPaint.setColor(getResources().getColor(R.color.line1_v2));
		canvas.drawRect(left, 0, left + lineThickness, rowHeight,
				textPaint);
	}

	private void drawTrendList(Canvas canvas) {
		drawBottomLine(canvas);
		valuePaint.setTextSize(CommonUtils.getInstance().sp2px(valueTextSize));
		for (int i = 0; i < data.getList().size(); i++) {
			// Rows start below the header. Row i's top is (rowHeight + lineThickness) × (i + 1) +
			// gap, so with 60 px rows and an 8 px gap, row 0 starts at 69 and row 1 at 130.
			float top = (rowHeight + lineThickness) * (i + 1) + gap;
			drawTrendRow(canvas, data.getList().get(i), top);
		}
	}

	private void drawBottomLine(Canvas canvas) {
		textPaint.setColor(getResources().getColor(R.color.line1_v2));
		// Line under the header that spans the full width at rowHeight + gap.
		canvas.drawRect(0, rowHeight + gap, getWidth(), rowHeight + gap
				+ bottomLineHeight, textPaint);
	}

	private void drawTrendRow(Canvas canvas, Trend trend, float top) {
		if (trend == null)
			return;
		// Open and close colours come from their difference to the previous close, not from the
		// raw price.
		float openValue = trend.getOpenPrice() - trend.getPrevClosePrice();
		float closeValue = trend.getClosePrice() - trend.getPrevClosePrice();
		int openColor = AppSettings.colorForChange(openValue);
		int closeColor = AppSettings.colorForChange(closeValue);
		int changeColor = AppSettings.colorForChange(trend.getChangeRate());
		int indexColor = AppSettings.colorForChange(trend.getIndexChg());
		valuePaint.setColor(getResources().getColor(R.color.font1_v2));
		// draw time
		String txt = trend.getTime();
		float left = 0
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2;
		float baseLine = CommonUtils.getInstance().getCenteredBaseline(
				valuePaint, rowHeight)
				+ top;
		canvas.drawText(txt, left, baseLine, valuePaint);
		// draw open
		left = 0 + columnWidth;
		valuePaint.setColor(openColor);
		txt = NumberFormatUtils.formatTwoDecimals(trend.getOpenPrice());
		// A non-zero status replaces open, close, turnover and change with the placeholder text,
		// but the index change is still drawn.
		if (trend.getStat() != 0) {
			txt = emptyText;
		}
		canvas.drawText(txt, left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2, baseLine, valuePaint);
		// draw close
		left += columnWidth;
		valuePaint.setColor(closeColor);
		txt = NumberFormatUtils.formatTwoDecimals(trend.getClosePrice());
		if (trend.getStat() != 0) {
			txt = emptyText;
		}
		canvas.drawText(txt, left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2, baseLine, valuePaint);
		// draw turnover rate
		left += columnWidth;
		valuePaint.setColor(getResources().getColor(R.color.font1_v2));
		// Rates are stored as fractions: 0.0123 × 100 gives 1.23, shown as 1.23%.
		txt = NumberFormatUtils.formatAmount(trend.getTurnoverRate() * 100, 2)
				+ "%";
		if (trend.getStat() != 0) {
			txt = emptyText;
		}
		canvas.drawText(txt, left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2, baseLine, valuePaint);
		// draw change rate
		left += columnWidth;
		valuePaint.setColor(changeColor);
		txt = NumberFormatUtils.formatAmount(trend.getChangeRate() * 100, 2)
				+ "%";
		if (trend.getStat() != 0) {
			txt = emptyText;
		}
		canvas.drawText(txt, left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2, baseLine, valuePaint);
		// draw index rate change
		left += columnWidth;
		valuePaint.setColor(indexColor);
		txt = NumberFormatUtils.formatAmount(trend.getIndexChg() * 100, 2)
				+ "%";
		canvas.drawText(txt, left
				+ (columnWidth - CommonUtils.getInstance().measureTextWidth(
						valuePaint, txt)) / 2, baseLine, valuePaint);
	}

	private void drawError(Canvas canvas) {
		String text = getResources().getString(R.string.net_error_try_again);
		// Enlarges the shared value paint; drawTrendList resets the size before it draws rows.
		valuePaint.setTextSize(errorTextSize);
		Rect bounds = new Rect();
		valuePaint.getTextBounds(text, 0, text.length(), bounds);
		// Centred horizontally using the measured text bounds, and vertically across the whole
		// view height.
		int x = (getWidth() - bounds.width()) / 2;
		int y = (int) CommonUtils.getInstance().getCenteredBaseline(valuePaint,
				getHeight());
		valuePaint.setColor(Color.parseColor("#9ca4af"));
		canvas.drawText(text, x, y, valuePaint);
	}

	private com.b.a.network.ResultCallback responseCallback = new com.b.a.network.ResultCallback() {
		@Override
		public void onResult(com.b.a.network.Result result) {

			// onStart fires before the result code is checked, on both success and failure.
			if (callback != null) {
				callback.onStart();
			}
			// On code 0, onSuccess is called even when the list is empty and the current
			// content is kept.
			if (ResponseParser.parseCode(result) == 0) {
				TrendData trendData = (TrendData) ResponseParser.parseList(result,
						TrendData.class);
				if (trendData != null && trendData.getList() != null
						&& trendData.getList().size() > 0)
					setContent(trendData);
				if (callback != null) {
					callback.onSuccess(stockCode, result.getBody());
				}
			} else {
				if (callback != null) {
					// Non-zero codes leave the held data unchanged and only report failure.
					callback.onFailure(stockCode);
				}
			}
		}
	};

	@Override
	public void notifyResult(Object... params) {
		// The parent's handling runs before the request is issued, and the result arrives in
		// responseCallback.
		super.notifyResult(params);
		com.b.a.network.HttpHelper.getText(ApiUrls.buildTrendUrl(stockCode), responseCallback);
	}

	@Override
	protected void loadLocalData() {
		super.loadLocalData();
		// The cache file is named from the stock code plus _trend10 inside the cache1 directory; a
		// missing or empty file leaves the view unchanged.
		String fileName = stockCode + "_trend10";
		byte[] bs = FileUtil.readBytes(AppSettings.getCache1Dir() + File.separator
				+ fileName);
		if (bs != null && bs.length > 0) {
			String json = StringUtils.fromUtf8Bytes(bs);

			try {
				TrendData trends = new Gson().fromJson(json,
						new TypeToken<TrendData>() {
						}.getType());
				if (bs != null)
					setContent(trends);

			} catch (Exception e) {
				// Malformed JSON is logged and ignored, and the current data stays in place.
				e.printStackTrace();
			}
		}
	}

	public String getCache() {
		// Serializes the held data to JSON, or returns null when none has been set.
		return data == null ? null : JsonUtils.toJson(data);
	}

	// clickListener
	@Override
	public void onClick(View v) {
		// Clicks request a reload only while no list is held, which is when the error text is
		// showing.
		if ((data == null || data.getList() == null) && reloadListener != null) {
			reloadListener.onReload();
		}
	}

	private Runnable invalidateTask = new Runnable() {

		@Override
		public void run() {
			// Measures again so the height follows the new row count, then redraws.
			requestLayout();
			invalidate();
		}
	};

}
