package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;

import com.calrerex.linkwin.ui.activity.KLineActivity;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.ui.kline_view.Time5LineView1;
import com.calrerex.linkwin.ui.kline_view.TimeLineView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** Intraday, five-day and K-line charts of a stock, and the landscape chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class ChartsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    /** What each shown view of that class under root draws. */
    static List<String> drawnBy(View v, Class<?> type, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (type.isInstance(v)) out.add(MarketDriver.drawn(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) drawnBy(g.getChildAt(i), type, out);
        }
        return out;
    }

    static List<String> drawnBy(View root, Class<?> type) {
        return drawnBy(root, type, new ArrayList<String>());
    }

    /** The colour of the rightmost candle or volume bar a shown K-line under root draws, or null. */
    static Integer lastBarColour(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof KLineView1) {
            org.robolectric.shadows.ShadowCanvas c = MarketDriver.painted(v, true);
            Integer colour = null;
            float right = -1;
            for (int i = 0; c != null && i < c.getRectPaintHistoryCount(); i++) {
                org.robolectric.shadows.ShadowCanvas.RectPaintHistoryEvent r = c.getDrawnRect(i);
                int p = r.paint.getColor();
                if ((p == AppSettings.getUpColorValue() || p == AppSettings.getDownColorValue()) && r.right >= right) {
                    right = r.right;
                    colour = p;
                }
            }
            return colour;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Integer colour = lastBarColour(g.getChildAt(i));
                if (colour != null) return colour;
            }
        }
        return null;
    }

    /** The first shown view of that class under root, or null. */
    static <T extends View> T shown(View v, Class<T> type) {
        return type.cast(MarketDriver.find(v, type::isInstance));
    }

    /** Holds a finger on the middle of the chart's price pane past the long-press time (the chart is drawn first, as on screen). */
    static void longPress(FrameSurfaceView chart) {
        MarketDriver.painted(chart, true);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getTopRect().centerY(), 0));
        AppDriver.idle(ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Lifts the finger from the chart. */
    static void release(View chart) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, chart.getWidth() / 2f, 0, 0));
        AppDriver.idle(0);
    }

    /** Opens 贵州茅台's detail from the watch list. */
    static Activity openMaotai() {
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        MarketDriver.clickRow(MarketDriver.list(root, R.id.list_view), "贵州茅台");
        MarketDriver.away(main);
        return AppDriver.follow();
    }

    @Test
    public void chartsDrawTheStubsData() {
        Activity detail = openMaotai();
        View screen = detail.getWindow().getDecorView();
        // intraday: the scale spans the day's largest move from the previous close (1688.00 to the
        // high 1712.80, 1.47%) both ways, over the A-share session
        AppDriver.waitFor("the intraday chart", () -> drawnBy(screen, TimeLineView1.class).toString().contains("1712.80 1663.20 +1.47% -1.47% 9:30"));
        // five days: from the lowest to the highest minute of the last five days
        AppDriver.waitFor("the five-day chart", () -> drawnBy(screen, Time5LineView1.class).toString().contains("1712.80 1540.43"));
        // day, week and month K-lines: each its own range of the stub's history
        MarketDriver.clickText(screen, "日K");
        AppDriver.waitFor("the day K-line", () -> drawnBy(screen, KLineView1.class).contains("1725.79 1413.41")
                && MarketDriver.texts(screen).contains("MA5 "));
        // today's candle rises (open 1690.50, close 1705.60): it has the rising colour
        assertEquals("the colour of today's candle", (Integer) AppSettings.getUpColorValue(), lastBarColour(screen));
        final Set<String> ranges = new HashSet<String>(drawnBy(screen, KLineView1.class));
        ranges.remove("");
        for (String tab : new String[]{"周K", "月K"}) {
            MarketDriver.clickText(screen, tab);
            AppDriver.idle(100);
            ranges.addAll(drawnBy(screen, KLineView1.class));
        }
        AppDriver.waitFor("the week and month lines", () -> {
            ranges.addAll(drawnBy(screen, KLineView1.class));
            ranges.remove("");
            return ranges.size() >= 3;
        });

        // a tap on the chart opens it in landscape, on the same tab
        AppDriver.click(detail.findViewById(R.id.kline_mainview));
        Activity landscape = AppDriver.follow();
        assertTrue(landscape instanceof KLineActivity);
        View land = landscape.getWindow().getDecorView();
        MarketDriver.waitShows(land, "贵州茅台", "1705.60", "2.36万手");
        AppDriver.waitFor("the K-line in landscape", () -> {
            List<String> k = drawnBy(land, KLineView1.class);
            return !k.isEmpty() && k.get(0).startsWith("1725.79") && k.get(0).contains("MA5");
        });
        // the five days in landscape: the price and percent scale around the close five days back
        MarketDriver.clickText(land, "五日");
        AppDriver.waitFor("the five days in landscape", () -> drawnBy(land, Time5LineView1.class).toString().contains("1712.80 +5.56% 1667.73 +2.78% 1622.66 0.00%"));
    }

    @Test
    public void landscapeVolumeKeepsItsDecimals() {
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        AppDriver.click(main, R.id.iv_search);
        MarketDriver.away(main);
        MyStocksSearchActivity search = AppDriver.follow();
        ((EditText) search.findViewById(R.id.et_filter)).setText("300124");
        AbsListView list = (AbsListView) search.findViewById(R.id.list_view);
        MarketDriver.waitRows(list, "汇川技术");
        MarketDriver.clickRow(list, "汇川技术");
        Activity detail = AppDriver.follow();
        AppDriver.click(detail.findViewById(R.id.kline_mainview));
        Activity landscape = AppDriver.follow();
        // 26013900 shares are 26.01万手 (not 261万手)
        MarketDriver.waitShows(landscape.getWindow().getDecorView(), "汇川技术", "26.01万手");
    }

    @Test
    public void aLongPressOnTheLandscapeIntradayAndFiveDayChartsShowsTheDetailBar() {
        Activity detail = openMaotai();
        AppDriver.click(detail.findViewById(R.id.kline_mainview));
        Activity landscape = AppDriver.follow();
        View land = landscape.getWindow().getDecorView();
        // (the detail screen keeps the chart tab chosen last, so the landscape chart may open on another)
        MarketDriver.clickText(land, "分时");
        AppDriver.waitFor("the intraday chart in landscape", () -> drawnBy(land, TimeLineView1.class).toString().contains("1712.80"));
        TimeLineView1 intraday = shown(land, TimeLineView1.class);
        longPress(intraday);
        // the detail bar of the pressed minute takes the place of the tab strip
        assertEquals("the detail bar of the intraday chart", View.VISIBLE, land.findViewById(R.id.kLineSub).getVisibility());
        assertEquals(View.INVISIBLE, land.findViewById(R.id.tabChartMenu).getVisibility());
        release(intraday);

        MarketDriver.clickText(land, "五日");
        AppDriver.waitFor("the five days in landscape", () -> drawnBy(land, Time5LineView1.class).toString().contains("1712.80"));
        longPress(shown(land, Time5LineView1.class));
        assertEquals("the detail bar of the five-day chart", View.VISIBLE, land.findViewById(R.id.kLineSub).getVisibility());
        assertEquals(View.INVISIBLE, land.findViewById(R.id.tabChartMenu).getVisibility());
    }
}
