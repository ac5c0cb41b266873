/*
 * Draws the static grid of a two-panel surface chart and the date labels under the top panel. Each
 * draw first sets a one-pixel line colour on the inherited paint. It then draws four vertical
 * lines per panel and three horizontal lines inside the top panel's padding. Last, it switches
 * that same paint to label size and colour, so the grid must come before the labels in draw().
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FrameGridDrawer extends FrameChartItem {

    private boolean withLabels;
    private int columnCount;
    private int rowCount;

    public FrameGridDrawer(FrameSurfaceView view, boolean withLabels) {
        super(view);
        this.withLabels = withLabels;
        columnCount = 5;
        // Five columns and four rows produce four inner vertical and three inner horizontal lines;
        // outer borders are left to other code.
        rowCount = 4;
    }

    @Override
    public void draw(Canvas canvas) {
        // Reset on each draw since the label step leaves the paint configured for text.
        paint.setStrokeWidth(1.0f);
        paint.setColor(view.getResources().getColor(R.color.line1_v2));
        drawTopGrid(canvas);
        drawBottomGrid(canvas);
        drawXLabels(canvas);
    }

    private void drawTopGrid(Canvas canvas) {
        Rect topRect = view.getTopRect();
        // vgrid
        for (int i = 1; i < columnCount; i++) {
            // With left 0 and width 500 the lines land at x 100, 200, 300 and 400.
            int x = topRect.left + topRect.width() * i / columnCount;
            canvas.drawLine(x, topRect.top, x, topRect.bottom, paint);
        }

        // hgrid
        int left = topRect.left;
        for (int i = 1; i < rowCount; i++) {
            // Rows divide the top panel minus paddingTop at both ends; height 200 and padding 10
            // give lines at y 55, 100 and 145.
            int y = topRect.top + view.getPaddingTop() + (topRect.height() - 2 * view.getPaddingTop()) * i / rowCount;
            paint.setColor(view.getResources().getColor(R.color.line1_v2));
            canvas.drawLine(left, y, topRect.right, y, paint);
        }
    }

    private void drawBottomGrid(Canvas canvas) {
        Rect bottomRect = view.getBottomRect();
        for (int i = 1; i < columnCount; i++) {
            int x = bottomRect.left + bottomRect.width() * i / columnCount;
            canvas.drawLine(x, bottomRect.top, x, bottomRect.bottom, paint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        DLineSeries dataObject = (DLineSeries) view.getDataObject();
        if (dataObject == null || dataObject.getDates() == null || dataObject.getDates().size() == 0) {
            return;
        }
        // init data
        ArrayList<String> xLabels = dataObject.getDates();
        // init default paint
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0f));
        paint.setColor(view.getResources().getColor(R.color.font1_v2));

        Rect rect = view.getTopRect();
        // The baseline is one text height below the top panel's bottom edge.
        int y = rect.bottom + CommonUtils.getInstance().getTextHeight(paint);
        int x = rect.left, w = rect.width() / columnCount;
        for (int i = 0; i < xLabels.size(); i++) {
            // Each date gets a fixed width / 5 slot from the panel's left, so positions follow the
            // columns, not the number of dates.
            drawCenteredLabel(canvas, xLabels.get(i), x + w * i, y, w);
        }
    }

    private void drawCenteredLabel(Canvas canvas, String label, int left, int baseline, int contentWidth) {
        int labelWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, label);
        // A label wider than its slot gets a negative offset and extends equally past both sides.
        int offsetX = (contentWidth - labelWidth) / 2;
        canvas.drawText(label, left + offsetX, baseline, paint);
    }
}
