/*
 * Renders plain, spanned or HTML text with its own wrap-and-draw pass instead of TextView's
 * layout. setMText and setColorText break the text into parts: single code points as strings, plus
 * SpanInfo entries for styled ranges. onMeasure calls layoutForWidth to wrap the parts into
 * LineInfo rows, cached in a static map per text and width, and onDraw paints those rows span by
 * span. While drawing, URL and ForegrndColorSpan entries record their on-screen rectangles;
 * SpanLinkMovementMethod hit-tests touches against them and handleSpanClick routes a hit to an
 * article, PDF, web, stock or profile screen. setUseDefault hands rendering back to TextView.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.ForegrndColorSpan;
import com.calrerex.linkwin.entity.GbEntity;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.PDFActivity;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.EmojiSpanHelper;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends TextView but, while useDefault is false, replaces measuring and drawing; TextView still
 * supplies text size, compound paddings, the movement method and touch dispatch.
 */
public class HtmlTextView extends TextView {

    /**
     * Rows produced by layoutForWidth and read by onDraw; a cache hit in loadCachedLayout replaces
     * this list with the cached one.
     */
    ArrayList<LineInfo> lines = new ArrayList<LineInfo>();

    private Context context;
    private TextPaint textPaint = new TextPaint();

    private Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    private DisplayMetrics displayMetrics;
    private int textColor = Color.BLACK;
    private float lineSpacingPx;
    private int minHeightPx;
    private int lineSpacingDp = 5;
    /**
     * -1 means no override. layoutForWidth sets it when the text fits on at most one row;
     * onMeasure then uses it as the measured width and onDraw centres that row vertically.
     */
    private int fixedWidth = -1;
    /**
     * Widest row in pixels from the last layout, without padding; -1 until a layout has run.
     */
    private float maxLineWidth = -1;
    /**
     * Flat sequence built by setTextInternal; layoutForWidth may replace a span entry with two
     * halves in place, so this list can grow during layout.
     */
    private ArrayList<Object> parts = new ArrayList<Object>();
    private boolean useDefault = false;
    /**
     * Must be a Spannable whenever parts hold DynamicDrawableSpan entries, because layout and draw
     * cast it to read span bounds.
     */
    protected CharSequence sourceText = "";
    /**
     * Limits only the rows drawn and the height reported; layoutForWidth still builds every row.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int maxWidthLimit;
    private Paint backgroundPaint = new Paint();
    private Rect rect = new Rect();
    private Paint linkPaint = new Paint();
    /**
     * Entries that respond to touch (ForegrndColorSpan and URLSpan ranges). Each rect starts empty
     * and is positioned by onDraw; findSpanAt scans in list order and the first hit wins.
     */
    private ArrayList<SpanInfo> clickableSpans = new ArrayList<SpanInfo>();
    /**
     * Kept so the image-loading callback in HtmlImageGetter can set the same spanned text again
     * once a bitmap arrives.
     */
    private SpannableStringBuilder htmlSpannable;
    private int imageMaxWidth;
    private int imageMaxHeight;
    private String htmlSource;
    /**
     * Sources of every HTML image with a non-empty src, in span order; each image's click handler
     * passes the whole list to the image viewer.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public HtmlTextView(Context context) {
        super(context);
        init(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so every instance gets the same paints, spacing and image
     * limits.
     */
    public void init(Context context) {
        this.context = context;
        textPaint.setAntiAlias(true);
        linkPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        lineSpacingPx = CommonUtils.getInstance().dp2px(lineSpacingDp);
        minHeightPx = CommonUtils.getInstance().dp2px(10.0F);
        displayMetrics = new DisplayMetrics();
        // With web URL auto-linking on, the super.setText call in setTextInternal creates
        // URLSpans, which getUrls then collects.
        setAutoLinkMask(Linkify.WEB_URLS);
        // The image limit is displayWidth minus 15dp on each side. The height may reach 5/3 of
        // the width, e.g. 600px wide allows 1000px tall.
        int padding = CommonUtils.getInstance().dp2px(15.0F) * 2;
        imageMaxWidth = AppSettings.displayWidth - padding;
        imageMaxHeight = imageMaxWidth * 5 / 3;
    }

    @Override
    public void setMaxWidth(int maxPixels) {
        super.setMaxWidth(maxPixels);
        // Kept locally because onMeasure clamps the available width to it.
        maxWidthLimit = maxPixels;
    }

    @Override
    public void setMinHeight(int minPixels) {
        super.setMinHeight(minPixels);
        // Also raises the floor that onMeasure applies to the final height.
        minHeightPx = minPixels;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stored only locally and read by onDraw and by the height sum in layoutForWidth.
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the default mode keeps TextView's own size; the custom
        // branch overwrites it with setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!useDefault) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.AT_MOST:
                    break;
                case MeasureSpec.UNSPECIFIED:
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    widthSize = displayMetrics.widthPixels;
                    break;
                default:
                    widthSize = 0;
            }

            // A positive setMaxWidth value caps the width before layout, so rows wrap at the
            // smaller width.
            if (maxWidthLimit > 0) {
                widthSize = Math.min(widthSize, maxWidthLimit);
            }

            // Paint sizes are synchronised here because layoutForWidth measures with textPaint and
            // onDraw draws links with linkPaint.
            textPaint.setTextSize(getTextSize());
            linkPaint.setTextSize(getTextSize());
            textPaint.setColor(textColor);
            int contentHeight = layoutForWidth(widthSize);

            int paddingLeft = getCompoundPaddingLeft();
            int paddingRight = getCompoundPaddingRight();
            // Shrinks to the widest row plus padding. Example: widthSize 1080, paddings 20 and 20,
            // maxLineWidth 500 gives min(1080, 540) = 540.
            int width = Math.min(widthSize, paddingLeft + (int) maxLineWidth + paddingRight);

            if (fixedWidth > -1) {
                width = fixedWidth;
            }

            // EXACTLY keeps the parent's height; the other modes use the content height from
            // layoutForWidth. Padding and the minimum are applied afterwards in both cases.
            int height = 0;
            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
                case MeasureSpec.AT_MOST:
                    height = contentHeight;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    height = contentHeight;
                    break;
            }

            height += getCompoundPaddingTop() + getCompoundPaddingBottom();
            // Height never drops below minHeightPx, 10dp unless setMinHeight changed it.
            height = Math.max(height, minHeightPx);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useDefault) {
            super.onDraw(canvas);
            return;
        }

        // Nothing is drawn before the first layout or for empty text.
        if (lines.isEmpty())
            return;

        float x = getCompoundPaddingLeft();
        float y = getCompoundPaddingTop();

        if (fixedWidth != -1) {
            int measuredHeight = this.getMeasuredHeight();
            float firstHeight = lines.get(0).height;
            // Centres the first row. Example: measured height 100 and first row 40 give y = 100 /
            // 2 - 40 / 2 = 30.
            y = measuredHeight / 2 - firstHeight / 2;
        }

        // Rows past maxLines are laid out but skipped here.
        int linesDrawn = Math.min(lines.size(), maxLines);
        for (int lineNo = 0; lineNo < linesDrawn; lineNo++) {
            LineInfo line = lines.get(lineNo);
            float lineX = x;
            for (int partNo = 0; partNo < line.parts.size(); partNo++) {
                Object part = line.parts.get(partNo);
                int width = line.widths.get(partNo);
                textPaint.getFontMetrics(fontMetrics);
                // Each row is bottom-aligned: the baseline sits one descent above the row's bottom
                // edge, shifted by the scroll offset.
                float drawY = y + line.height - fontMetrics.descent + this.getScrollY();
                if (part instanceof String) {
                    // A newline may have been merged into the last text part of a row during
                    // layout, so it is removed before drawing.
                    String text = ((String) part).replace("\n", "");
                    canvas.drawText(text, lineX, drawY, textPaint);
                    lineX += width;
                } else if (part instanceof SpanInfo) {
                    Object span = ((SpanInfo) part).span;
                    // Drawables such as face images and HTML images receive the row's top,
                    // baseline and bottom and draw themselves at lineX.
                    if (span instanceof DynamicDrawableSpan) {
                        int spanStart = ((Spannable) sourceText).getSpanStart(span);
                        int spanEnd = ((Spannable) sourceText).getSpanEnd(span);
                        float baselineY = y + line.height - textPaint.getFontMetrics().descent;
                        float top = baselineY - line.height + this.getScrollY();
                        float bottom = baselineY + fontMetrics.descent + this.getScrollY();
                        ((DynamicDrawableSpan) span).draw(canvas, sourceText, spanStart, spanEnd, (int) lineX, (int) top, (int) baselineY, (int) bottom, textPaint);
                        lineX += width;
                    } else if (span instanceof BackgroundColorSpan) {
                        int bgColor = ((BackgroundColorSpan) span).getBackgroundColor();
                        backgroundPaint.setColor(bgColor);
                        backgroundPaint.setStyle(Paint.Style.FILL);
                        rect.left = (int) lineX;
                        int textHeight = (int) getTextSize();
                        rect.top = (int) (y + line.height - textHeight - fontMetrics.descent);
                        rect.right = rect.left + width;
                        rect.bottom = (int) (y + line.height + lineSpacingPx - fontMetrics.descent);
                        canvas.drawRect(rect, backgroundPaint);
                        String text = ((SpanInfo) part).text.toString();
                        canvas.drawText(text, lineX, drawY, textPaint);
                        lineX += width;
                    } else if (span instanceof ForegroundColorSpan || span instanceof URLSpan) {
                        SpanInfo spanInfo = ((SpanInfo) part);
                        RectF rectF = spanInfo.rect;
                        if (rectF != null) {
                            rectF.left = lineX;
                            rectF.right = width + lineX;
                            rectF.top = (int) (y + line.height - getTextSize() - fontMetrics.descent);
                            rectF.bottom = (int) (y + line.height + lineSpacingPx - fontMetrics.descent);
                        }
                        // Copies the rectangle onto whichever clickable entry has the same start
                        // and end, which may be a different SpanInfo object than this part.
                        assignRect((SpanInfo) part, rectF);
                        if (span instanceof URLSpan) {
                            // URLs use a fixed resource colour; foreground spans use their own
                            // colour.
                            linkPaint.setColor(getResources().getColor(R.color.color12_v2));
                        } else {
                            int textColor = ((ForegroundColorSpan) span).getForegroundColor();
                            linkPaint.setColor(textColor);
                        }
                        String text = ((SpanInfo) part).text.toString();
                        canvas.drawText(text, lineX, drawY, linkPaint);
                        lineX += width;
                    } else {
                        String text = ((SpanInfo) part).text.toString();
                        canvas.drawText(text, lineX, drawY, textPaint);
                        lineX += width;
                    }
                }
            }
            // Rows advance by their own height plus line spacing.
            y += line.height + lineSpacingPx;
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    /**
     * 按给定宽度排版各行文字
     *
     * @param wrapWidth 文字布局宽度
     * @return 文字所需高度
     */
    private int layoutForWidth(int wrapWidth) {

        // A positive cached height means the lines, maxLineWidth and fixedWidth were restored from
        // the cache and no wrapping is needed.
        int cachedHeight = loadCachedLayout(sourceText.toString(), wrapWidth);
        if (cachedHeight <= 0) {
            float textSize = getTextSize();
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Starting row height is the full font extent; drawable parts can raise it for the row
            // they sit on.
            float rowHeight = fontMetrics.bottom - fontMetrics.top;

            int paddingLeft = getCompoundPaddingLeft();
            int paddingRight = getCompoundPaddingRight();
            // Width left for text once the compound paddings are removed.
            int lineWidth = wrapWidth - paddingLeft - paddingRight;
            float wordWidth = 0;
            float partHeight = 0;
            fixedWidth = -1;
            maxLineWidth = -1;
            String text;
            lines.clear();
            LineInfo line = new LineInfo();
            float x = 0;
            float y = 0;
            // Set when the next part must start a new row even if it would fit, after a split span
            // or a text part that ends with a newline.
            boolean forceBreak = false;

            for (int partNo = 0; partNo < parts.size(); partNo++) {
                Object part = parts.get(partNo);
                if (part instanceof String) {
                    wordWidth = textPaint.measureText((String) part);
                    if ("\n".equals(part)) {
                        // A newline takes all remaining width, so the next part overflows and
                        // starts a new row. Example: lineWidth 300 and x 120 give wordWidth 180,
                        // making x 300.
                        wordWidth = lineWidth - x;
                        // partHeight is the height a new row gets when this part opens it: the
                        // text size for text, the image extent for drawables.
                        partHeight = textSize;
                    } else {
                        partHeight = textSize;
                    }
                } else if (part instanceof SpanInfo) {
                    Object span = ((SpanInfo) part).span;
                    if (span instanceof DynamicDrawableSpan) {
                        int start = ((Spannable) sourceText).getSpanStart(span);
                        int end = ((Spannable) sourceText).getSpanEnd(span);
                        // getSize also fills fontMetricsInt, whose top and bottom give the
                        // drawable's height.
                        wordWidth = ((DynamicDrawableSpan) span).getSize(getPaint(), sourceText, start, end, fontMetricsInt);
                        partHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
                        if (partHeight > rowHeight) {
                            rowHeight = partHeight;
                        }
                    } else if (span instanceof BackgroundColorSpan || span instanceof URLSpan) {
                        text = ((SpanInfo) part).text.toString();
                        wordWidth = textPaint.measureText(text);
                        int c = text.length() - 1;
                        // Drops one trailing character per pass until the prefix fits. Example:
                        // six characters where four fit: c starts at 5, measures five characters
                        // (c becomes 4), then four (c becomes 3) and stops, so c + 1 characters
                        // fit.
                        while (lineWidth - x < wordWidth) {
                            wordWidth = textPaint.measureText(text.substring(0, c));
                            c--;
                        }
                        // the span does not fit: split it and lay out the rest again
                        if (c < text.length() - 1) {
                            SpanInfo spanInfo1 = new SpanInfo();
                            spanInfo1.start = ((SpanInfo) part).start;
                            spanInfo1.end = spanInfo1.start + c;
                            spanInfo1.text = text.substring(0, c + 1);
                            spanInfo1.span = ((SpanInfo) part).span;

                            SpanInfo spanInfo2 = new SpanInfo();
                            spanInfo2.start = spanInfo1.end;
                            spanInfo2.end = ((SpanInfo) part).end;
                            spanInfo2.text = text.substring(c + 1, text.length());
                            spanInfo2.span = ((SpanInfo) part).span;
                            // The prefix takes this slot and the remainder is inserted after it, so
                            // the next pass lays the remainder out and a long span can be split
                            // several times. forceBreak closes the current row before the prefix is
                            // added.
                            parts.set(partNo, spanInfo1);
                            parts.add(partNo + 1, spanInfo2);
                            part = spanInfo1;
                            // part now points at the prefix, so this removes the first clickable
                            // entry whose text equals the prefix. Both halves then join
                            // clickableSpans with their own rects, so each row's piece can be hit
                            // separately.
                            if (span instanceof URLSpan) {
                                removeClickableSpan((SpanInfo) part);
                                spanInfo1.rect = new RectF();
                                spanInfo2.rect = new RectF();
                                clickableSpans.add(spanInfo1);
                                clickableSpans.add(spanInfo2);
                            }
                            forceBreak = true;
                        }
                        partHeight = textSize;
                    } else {
                        text = ((SpanInfo) part).text.toString();
                        wordWidth = textPaint.measureText(text);
                        partHeight = textSize;
                    }
                }

                // Wraps when the part does not fit in the remaining width or a break was forced.
                if (lineWidth - x < wordWidth || forceBreak) {
                    lines.add(line);

                    if (x > maxLineWidth) {
                        maxLineWidth = x;
                    }

                    x = 0;
                    y += line.height + lineSpacingPx;
                    line = new LineInfo();
                    forceBreak = false;
                    // The new row's height starts from the part that opens it.
                    rowHeight = partHeight;
                }
                // x advances before the part is stored, so a merged string adds only this part's
                // width to x.
                x += wordWidth;

                // Consecutive text parts are merged into one string per row, so drawing issues
                // fewer drawText calls. Example: "a" at width 10 followed by "b" at 12 becomes
                // "ab" at 22.
                if ((part instanceof String) && line.parts.size() > 0 && (line.parts.get(line.parts.size() - 1) instanceof String)) {
                    int count = line.parts.size();
                    StringBuilder builder = new StringBuilder();
                    builder.append(line.parts.get(count - 1));
                    builder.append(part);
                    String newString = builder.toString();

                    wordWidth += line.widths.get(count - 1);
                    line.parts.set(count - 1, newString);
                    line.widths.set(count - 1, (int) wordWidth);
                    // The row takes the current rowHeight, which already includes any taller
                    // drawable placed on it.
                    line.height = (int) rowHeight;
                    // A merged string that ends with a newline forces the next part onto a new
                    // row.
                    if (builder.toString().endsWith("\n")) {
                        forceBreak = true;
                    }
                } else {
                    line.parts.add(part);
                    line.widths.add((int) wordWidth);
                    line.height = (int) rowHeight;
                }
            }

            if (x > maxLineWidth) {
                maxLineWidth = x;
            }

            // The last row is only added when it holds something, so empty text yields no rows.
            if (line != null && line.parts.size() > 0)
                lines.add(line);

            float height;
            // A single row fixes the view width to its content plus padding, and the height is the
            // row height.
            if (lines.size() <= 1) {
                fixedWidth = (int) x + paddingLeft + paddingRight;
                height = rowHeight;
            } else {
                float lineHeight = line.height + lineSpacingPx;
                // Every visible row is counted at the last row's height. Example: 3 rows, last row
                // 40, spacing 10, descent 8 gives 3 × 50 − 10 + 16 = 156.
                height = Math.min(maxLines, lines.size()) * lineHeight - lineSpacingPx;
                textPaint.getFontMetrics(fontMetrics);
                height = height + fontMetrics.descent * 2;
            }

            int result = (int) height;
            // Stored under the current text so another measure at the same width and text size
            // skips wrapping.
            saveLayoutCache(wrapWidth, result);
            return result;
        } else
            return cachedHeight;
    }

    /**
     * Returns -1 on any miss: no entry, an entry the garbage collector has cleared from its
     * SoftReference, or a different text size or width. A hit restores lines, maxLineWidth and
     * fixedWidth and returns the stored height.
     */
    private int loadCachedLayout(String key, int width) {
        SoftReference<CacheEntry> cacheEntryRef = layoutCache.get(key);
        if (cacheEntryRef == null)
            return -1;
        CacheEntry cacheEntry = cacheEntryRef.get();
        if (cacheEntry == null)
            return -1;
        if (cacheEntry.textSize != getTextSize())
            return -1;
        if (width != cacheEntry.width)
            return -1;

        maxLineWidth = cacheEntry.maxLineWidth;
        lines = (ArrayList<LineInfo>) cacheEntry.lines.clone();
        fixedWidth = cacheEntry.fixedWidth;
        return cacheEntry.height;
    }

    /**
     * The static map is keyed only by text, so a layout at a new width replaces the entry for the
     * same text, and all instances share it.
     */
    private void saveLayoutCache(int width, int height) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.lines = (ArrayList<LineInfo>) lines.clone();
        cacheEntry.textSize = getTextSize();
        cacheEntry.maxLineWidth = maxLineWidth;
        cacheEntry.fixedWidth = fixedWidth;
        cacheEntry.height = height;
        cacheEntry.width = width;
        // Increments the shared static counter; nothing in this class reads the stored value.
        cacheEntry.sequence = ++cacheSequence;
        SoftReference<CacheEntry> cacheEntryRef = new SoftReference<>(cacheEntry);
        layoutCache.put(sourceText.toString(), cacheEntryRef);
    }

    /**
     * Public entry for already spanned or plain text; clears clickableSpans before rebuilding.
     */
    public void setMText(CharSequence source) {
        setTextInternal(source, true);
    }

    public void setMText(int source) {
        String str = getResources().getString(source);
        setTextInternal(str, true);
    }

    /**
     * Rebuilds parts from the source and requests a new layout. clickable is false only from
     * setColorText, which has already cleared clickableSpans.
     */
    private void setTextInternal(CharSequence source, boolean clickable) {
        // Setting the text on TextView first lets auto-linking create the URLSpans that getUrls
        // reads further down.
        super.setText(source);
        parts.clear();
        sourceText = source;
        if (clickable) {
            clickableSpans.clear();
        }
        ArrayList<SpanInfo> characterStyles = new ArrayList<SpanInfo>();
        useDefault = false;
        // Every CharacterStyle becomes a SpanInfo; ForegrndColorSpan and URLSpan entries also get
        // an empty rect and join clickableSpans.
        if (source instanceof Spannable) {
            CharacterStyle[] arr = ((Spannable) source).getSpans(0, source.length(), CharacterStyle.class);
            for (int i = 0; i < arr.length; i++) {
                int spanstart = ((Spannable) source).getSpanStart(arr[i]);
                int spanend = ((Spannable) source).getSpanEnd(arr[i]);
                SpanInfo spanInfo = new SpanInfo();
                spanInfo.span = arr[i];
                spanInfo.start = spanstart;
                spanInfo.end = spanend;
                spanInfo.text = source.subSequence(spanstart, spanend);
                characterStyles.add(spanInfo);
                if (arr[i] instanceof ForegrndColorSpan || arr[i] instanceof URLSpan) {
                    spanInfo.rect = new RectF();
                    clickableSpans.add(spanInfo);
                }
            }

        }
        // Auto-link URLs are kept only if a run of characters below 256 follows their start, no
        // clickable entry already covers the same range, and the text contains a URL keyword.
        URLSpan urlSpans[] = getUrls();
        if (urlSpans != null && urlSpans.length > 0) {
            for (int i = 0; i < urlSpans.length; i++) {
                int spanstart = ((Spannable) getText()).getSpanStart(urlSpans[i]);
                int spanend = ((Spannable) getText()).getSpanEnd(urlSpans[i]);
                SpanInfo spanInfo = new SpanInfo();
                spanInfo.span = urlSpans[i];
                spanInfo.start = spanstart;
                spanend = findAsciiRunEnd(spanstart, spanend);
                if (spanstart != spanend) {
                    spanInfo.end = spanend;
                    spanInfo.text = source.subSequence(spanstart, spanend);
                    spanInfo.rect = new RectF();
                    if (!hasMatchingSpan(spanInfo) && containsUrl(spanInfo.text.toString())) {
                        characterStyles.add(spanInfo);
                        clickableSpans.add(spanInfo);
                    }
                }
            }
        }
        // TextView's own text is emptied after the spans are read; the custom path draws from
        // parts and sourceText.
        super.setText("");

        // Non-clickable styles that share a range with a clickable entry are dropped, so each
        // range is laid out once.
        removeOverlappingSpans(characterStyles);
        SpanInfo[] styleArrx = new SpanInfo[characterStyles.size()];
        characterStyles.toArray(styleArrx);
        // Sorting by start lets the walk below meet spans in text order.
        Arrays.sort(styleArrx, 0, styleArrx.length, new SpanComparator());
        ArrayList<SpanInfo> sortedStyles = new ArrayList<SpanInfo>();
        characterStyles.clear();
        for (int i = 0; i < styleArrx.length; i++) {
            sortedStyles.add(styleArrx[i]);
        }
        String sourceString = source.toString();
        int start = 0;
        int end = source.length();
        int spanNo = 0;
        // Characters before the next span become one string per code point, with surrogate pairs
        // kept together. A span starting at the cursor is added whole and the cursor jumps to its
        // end; spans starting before the cursor, which overlap one already added, are skipped.
        // Example: "abcde" with a span on 2–4 gives "a", "b", the span, "e".
        while (start < end) {
            if (spanNo < sortedStyles.size()) {
                SpanInfo span = sortedStyles.get(spanNo);
                if (start < span.start) {
                    Integer codePoint = sourceString.codePointAt(start);
                    start = Character.isSupplementaryCodePoint(codePoint) ? start + 2 : start + 1;
                    parts.add(new String(Character.toChars(codePoint)));
                } else if (start >= span.start) {
                    if (start == span.start) {
                        parts.add(span);
                        start = span.end;
                    }
                    spanNo++;
                }
            } else {
                Integer codePoint = sourceString.codePointAt(start);
                start = Character.isSupplementaryCodePoint(codePoint) ? start + 2 : start + 1;
                parts.add(new String(Character.toChars(codePoint)));
            }
        }
        requestLayout();
    }

    /**
     * 计算从start开始的拉丁字符段的结束索引
     *
     * @param start 开始索引
     * @param end   字符串最大结束索引
     */
    private int findAsciiRunEnd(int start, int end) {
        int r = start;
        if (!TextUtils.isEmpty(getText())) {
            int s = start + 1;
            for (int i = start; i < end; i++) {
                if (getText().charAt(i) >= 256) {
                    return s;
                }
                s = i + 1;
            }
            r = end;
        }
        return r;
    }

    /**
     * 截取非拉丁文前的url
     */
    private String truncateAtNonLatin(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) > 0xff) {
                    return url.substring(0, i);
                }
            }
        }
        return url;
    }

    /**
     * The index steps back after each removal so the element that moves into the freed slot is
     * still checked.
     */
    private void removeOverlappingSpans(ArrayList<SpanInfo> sortedStyles) {
        if (sortedStyles == null || sortedStyles.size() == 0 || clickableSpans == null || clickableSpans.size() == 0)
            return;
        for (int i = 0; i < sortedStyles.size(); i++) {
            SpanInfo spanInfo = sortedStyles.get(i);
            if (spanInfo.span != null && !(spanInfo.span instanceof URLSpan) && !(spanInfo.span instanceof
                    ForegrndColorSpan) && hasMatchingSpan(spanInfo)) {
                sortedStyles.remove(spanInfo);
                i--;
            }
        }
    }

    /**
     * Matches by text content, not by range, and removes only the first match.
     */
    private void removeClickableSpan(SpanInfo spanInfo) {
        if (spanInfo == null || clickableSpans == null || clickableSpans.size() == 0 || TextUtils.isEmpty(spanInfo.text))
            return;
        for (int i = 0; i < clickableSpans.size(); i++) {
            SpanInfo clickable = clickableSpans.get(i);
            if (spanInfo.text.equals(clickable.text)) {
                clickableSpans.remove(clickable);
                return;
            }
        }
    }

    /**
     * A plain substring test, so any text containing "http" or "www" anywhere counts.
     */
    private boolean containsUrl(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("https") || s.contains("http") || s.contains("www")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Turning the default mode on hands the saved source text and colour back to TextView; turning
     * it off only flips the flag and reuses the existing parts.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
        if (useDefault) {
            setText(sourceText);
            setTextColor(textColor);
        }
    }

    public void setLineSpacingDP(int lineSpacing) {
        lineSpacingDp = lineSpacing;
        // The pixel value takes effect at the next layout and draw.
        lineSpacingPx = CommonUtils.getInstance().dp2px(lineSpacing);
    }

    public int getLineSpacingDP() {
        return lineSpacingDp;
    }

    /**
     * Parses HTML into spans and shows it through the custom path. Empty input goes straight to
     * TextView.
     */
    public void setColorText(String html) {
        if (TextUtils.isEmpty(html)) {
            this.setText(html);
            return;
        }
        html = html.replace("<var>", "");
        html = html.replace("</var>", "");
        html = html.replace("<VAR>", "");
        html = html.replace("</VAR>", "");
        // Marker removal and image tag rewriting run on the raw HTML before parsing.
        html = stripGbTags(html);
        html = addImageNewlines(html);
        htmlSource = html;
        // Cleared here because setTextInternal is called with clickable false and must keep the
        // ForegrndColorSpans added just before it.
        clickableSpans.clear();
        try {
            // The cast requires fromHtml to return a SpannableStringBuilder; any exception in this
            // block falls back to the HTML's plain text.
            htmlSpannable = (SpannableStringBuilder) Html.fromHtml(html, new HtmlImageGetter(), null);
            // Marker, face and image-click spans must exist before setTextInternal, which only
            // turns existing spans into parts.
            applyMarkerSpans(htmlSpannable);
            applyFaceImages(htmlSpannable);
            attachImageClicks(htmlSpannable);
            setTextInternal(htmlSpannable, false);
            // The custom movement method makes TextView route touches to the span hit test.
            setMovementMethod(new SpanLinkMovementMethod());
        } catch (Exception e) {
            e.printStackTrace();
            this.setText(Html.fromHtml(html).toString());
        }
    }

    /**
     * Removes each whole dollar-delimited segment that contains "GB" followed by three digits.
     * Delimiters pair non-greedily, so "$a$ b $c$" yields "$a$" and "$c$".
     */
    private String stripGbTags(String html) {
        String markerPatternStr = "\\$([\\s\\S]*?)\\$";
        Matcher matcher = Pattern.compile(markerPatternStr).matcher(html);
        while (matcher.find()) {
            String group = matcher.group();
            String pattern = "GB\\d{3}";
            Matcher m = Pattern.compile(pattern).matcher(group);
            if (m.find()) {
                html = html.replace(group, "");
            }
        }
        return html;
    }

    /**
     * Returns one single-entry map per found marker: marker text to {start → end}. The search
     * cursor moves past each match, so repeats of the same text map to successive occurrences.
     * Example: in "$X$ and $X$" the two markers start at 0 and 8.
     */
    private ArrayList<HashMap<String, HashMap<Integer, Integer>>> findCodeMarkers(SpannableStringBuilder spannable) {
        ArrayList<HashMap<String, HashMap<Integer, Integer>>> marks = new ArrayList<>();
        if (spannable != null) {
            ArrayList<String> markers = extractMarkers(spannable);
            int index = 0;
            for (String mark : markers) {
                if (!StringUtils.isEmpty(mark)) {
                    if (mark.equals("-")) {
                        // The "-" separator resets the cursor, so @names are searched from the
                        // start of the text again.
                        index = 0;
                        continue;
                    }
                    HashMap<String, HashMap<Integer, Integer>> sentenceHash = new HashMap<>();
                    HashMap<Integer, Integer> indexSection = new HashMap<>();
                    int markStart = indexOfMarker(spannable, mark, index);
                    index = mark.length() + markStart;
                    if (markStart != -1) {
                        indexSection.put(markStart, index);
                        sentenceHash.put(mark, indexSection);
                        marks.add(sentenceHash);
                    }
                }
            }
        }
        return marks;
    }

    private ArrayList<String> extractMarkers(SpannableStringBuilder spannable) {
        if (spannable == null)
            return new ArrayList<>();
        ArrayList<String> stockMarker = new ArrayList<>();
        String markerPatternStr = "\\$([\\s\\S]*?)\\$";
        Matcher matcher = Pattern.compile(markerPatternStr).matcher(spannable);
        while (matcher.find()) {
            String group = matcher.group();
            String pattern = "GB\\d{3}";
            Matcher m = Pattern.compile(pattern).matcher(group);
            if (!m.find()) {
                stockMarker.add(group);
            }
        }
        String patternName = "@((?![\\w\\-]+\\.[a-zA-Z0-9]{2,4})[\\-\\u2e80-\\u9fff\\w]{2,20}+)";
        Matcher matcherName = Pattern.compile(patternName).matcher(spannable);
        stockMarker.add("-");
        while (matcherName.find()) {
            String group = matcherName.group();
            stockMarker.add(group);
        }
        return stockMarker;
    }

    /**
     * Returns the first index at or after start where the whole marker matches, or -1. The length
     * check before the inner loop keeps every charAt within bounds.
     */
    private int indexOfMarker(SpannableStringBuilder spannable, String marker, int start) {
        String string = spannable.toString();
        int totalLength = string.length();
        for (int i = start; i < totalLength; i++) {
            if (spannable.charAt(i) == marker.charAt(0) && marker.length() + i <= totalLength) {
                int j = 1;
                while (j < marker.length()) {
                    if (spannable.charAt(i + j) != marker.charAt(j))
                        break;
                    j++;
                }
                if (j == marker.length()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void applyMarkerSpans(SpannableStringBuilder htmlSpannableBuilder) {
        ArrayList<HashMap<String, HashMap<Integer, Integer>>> codeMarkers = findCodeMarkers(htmlSpannableBuilder);
        for (int i = 0; i < codeMarkers.size(); i++) {
            HashMap<String, HashMap<Integer, Integer>> markMap = codeMarkers.get(i);
            for (Map.Entry<String, HashMap<Integer, Integer>> entry : markMap.entrySet()) {
                HashMap<Integer, Integer> indexMap = entry.getValue();
                for (Map.Entry<Integer, Integer> indexEntry : indexMap.entrySet()) {
                    int start = indexEntry.getKey();
                    int end = indexEntry.getValue();
                    // The end offset is checked against the length of htmlSource, the HTML string
                    // before parsing.
                    if (end <= htmlSource.length()) {
                        ForegrndColorSpan foregroundColorSpan = new ForegrndColorSpan(getResources().getColor(R.color.color12_v2));
                        foregroundColorSpan.setContent(entry.getKey());
                        foregroundColorSpan.setStart(indexEntry.getKey());
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
                        // coloured span.
                        htmlSpannableBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Each ImageSpan with a source gets a ClickableSpan over the same range, and its source is
     * added to imageUrls, so the viewer opens on this image within the full list.
     */
    private void attachImageClicks(SpannableStringBuilder spannableStringBuilder) {
        ImageSpan[] images = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);
        imageUrls.clear();
        for (final ImageSpan imageSpan : images) {
            if (!TextUtils.isEmpty(imageSpan.getSource())) {
                int start = spannableStringBuilder.getSpanStart(imageSpan);
                int end = spannableStringBuilder.getSpanEnd(imageSpan);
                imageUrls.add(imageSpan.getSource());
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The list is read when clicked, so it reflects the last call to this
                        // method.
                        Navigator.startImageShow(widget.getContext(), imageUrls, imageSpan.getSource());
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Each text found in faceMap is shown as a square html_face_width drawable on the baseline.
     * faceResId is reset per match so unknown text is skipped.
     */
    private void applyFaceImages(SpannableStringBuilder spannableStringBuilder) {
        Matcher matcher = buildFacePattern().matcher(spannableStringBuilder);
        int dimenResId = 0, faceResId = 0;
        // faceResId and dimenResId stay 0 for a match not found in faceMap, so the span step below
        // is skipped for it.
        while (matcher.find()) {
            if (EmojiSpanHelper.faceMap.containsKey(matcher.group())) {
                faceResId = EmojiSpanHelper.faceMap.get(matcher.group());
                dimenResId = R.dimen.html_face_width;
            }
            if (faceResId != 0) {
                int dimen = (int) getResources().getDimension(dimenResId);
                Drawable d = getResources().getDrawable(faceResId);
                d.setBounds(0, 0, dimen, dimen);
                ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                faceResId = 0;
                dimenResId = 0;
            }
        }
    }

    /**
     * Builds one alternation of every faceMap key, each quoted so its characters match literally.
     * Example: keys "[a]" and "[b]" give "(\Q[a]\E|\Q[b]\E)", with the trailing "|" replaced by
     * ")".
     */
    private static Pattern buildFacePattern() {
        StringBuffer patternString = new StringBuffer();
        patternString.append('(');
        for (Map.Entry<String, Integer> entry : EmojiSpanHelper.faceMap.entrySet()) {
            String faceString = entry.getKey();
            patternString.append(Pattern.quote(faceString));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * When false, touches go to TextView's normal handling and its return value is used.
     */
    private boolean linkTouchEnabled = true;
    /**
     * Cleared before each event and set by SpanLinkMovementMethod when a touch lands on a
     * clickable rect.
     */
    private boolean linkClicked;

    public void setLinkTouchEnabled(boolean enabled) {
        this.linkTouchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (linkTouchEnabled) {
            linkClicked = false;
            // TextView passes the event to the movement method, which may set linkClicked. Only a
            // hit makes the view report the event as handled, so touches elsewhere can reach the
            // parent.
            super.onTouchEvent(event);
            result = linkClicked;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * For dollar-delimited text, finds the opening "$" by searching before the closing one;
     * otherwise finds the last "@". The index is then stepped back one when above 0. Example:
     * "$AB(12)$" gives 0; "x@bob" gives 1, then 0.
     */
    private int findMarkerStart(String str) {
        int markIndex;
        if (str.endsWith("$")) {
            markIndex = str.substring(0, str.length() - 1).lastIndexOf("$");
        } else {
            markIndex = str.lastIndexOf("@");
        }
        if (markIndex > 0) {
            markIndex--;
        }
        return markIndex;
    }

    private void openStockPage(final String codeName, final Context context) {
        // The callback turns the server reply into navigation or a toast, so nothing happens on
        // screen until the request completes.
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    GbEntity gbEntity = ResponseParser.parseData(result, GbEntity.class);
                    if (gbEntity != null) {
                        int type = gbEntity.getType();
                        // Types 1 to 3 open the detail screen with the reply's index and type;
                        // type 4 does nothing; any other type shows a not-found toast.
                        switch (type) {
                            case 1:
                            case 2:
                            case 3:
                                Navigator.startStockDetail(context, codeName, gbEntity.getIdx(), -1, gbEntity.getType());
                                break;
                            case 4:
                                break;
                            default:
                                ToastUtils.showToast(context, "该股票不存在");
                                break;
                        }
                    } else {
                        ToastUtils.showToast(context, "该股票不存在");
                    }
                } else if (code == -1) {
                    ToastUtils.showToast(context, context.getString(R.string.net_error_tip));
                } else {
                    ToastUtils.showToast(context, "该股票不存在");
                }
            }
        };
        String url = ApiUrls.buildStockChannelUrl(codeName);
        com.b.a.network.HttpHelper.getText(url, callback);
    }

    /**
     * The caller passes an already URL-encoded name. A reply with code 0 and an entity opens that
     * user's page by id; a non-zero code shows the server message.
     */
    private void openUserProfile(String userName, final Context context) {
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    UserEntity entity = ResponseParser.parseData(result, UserEntity.class);
                    if (entity != null)
                        Navigator.startPersonalMainPage(entity.getId(), context);
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        String url = ApiUrls.buildGetByNameUrl(userName);
        com.b.a.network.HttpHelper.getText(url, callback);
    }

    /**
     * Returns the text between the first "(" and the last ")". Example: "$AB(12)$" gives "12";
     * text without a valid pair gives ""; empty input gives null.
     */
    private String extractBetweenParens(String str) {
        if (StringUtils.isEmpty(str))
            return null;
        int start = str.indexOf("(");
        int end = str.lastIndexOf(")");
        String result = "";
        if (start >= 0 && end > start) {
            result = str.substring(start + 1, end);
        }
        return result;
    }

    /**
     * Removes every "@"; empty input returns null.
     */
    private String stripAtSigns(String str) {
        if (StringUtils.isEmpty(str))
            return null;
        return str.replaceAll("@", "");
    }

    /**
     * Only the first clickable entry with the same range is updated.
     */
    private void assignRect(SpanInfo spanInfo, RectF rectF) {
        for (int i = 0; i < clickableSpans.size(); i++) {
            SpanInfo spanInfo2 = clickableSpans.get(i);
            if (sameRange(spanInfo2, spanInfo)) {
                spanInfo2.rect = rectF;
                break;
            }
        }
    }

    /**
     * Requires identical start and end and a non-empty range; empty ranges never match.
     */
    private boolean sameRange(SpanInfo spanInfo, SpanInfo spanInfo2) {
        if (spanInfo.start == spanInfo2.start && spanInfo.end == spanInfo2.end && spanInfo.end > spanInfo.start) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasMatchingSpan(SpanInfo spanInfo) {
        for (int i = 0; i < clickableSpans.size(); i++) {
            SpanInfo spanInfo2 = clickableSpans.get(i);
            if (sameRange(spanInfo2, spanInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * x must be inside [left, right) while y is widened by line spacing on both sides. A new RectF
     * has left equal to right, so an entry cannot be hit until onDraw has positioned it.
     */
    private SpanInfo findSpanAt(float x, float y) {
        for (int i = 0; i < clickableSpans.size(); i++) {
            SpanInfo spanInfo = clickableSpans.get(i);
            if (spanInfo.rect != null) {
                RectF rect = spanInfo.rect;
                if (x >= rect.left && x < rect.right && y >= rect.top - lineSpacingPx && y <= rect.bottom + lineSpacingPx) {
                    return spanInfo;
                }
            }
        }
        return null;
    }

    /**
     * URL spans try a forum post id first, then open a PDF screen or a general web screen.
     * Coloured spans try a post id, then a stock page for dollar-delimited text, otherwise a user
     * profile.
     */
    private void handleSpanClick(SpanInfo spanInfo) {
        if (spanInfo == null || spanInfo.span == null)
            return;
        if (spanInfo.span instanceof URLSpan) {
            String url = ((URLSpan) spanInfo.span).getURL();
            int postId = lookupPostId(url);
            if (postId > 0) {
                Navigator.startForumArticle(postId, getContext());
            } else {
                // The URL is cut at the first character above 0xFF before it is opened.
                url = truncateAtNonLatin(url);
                if (!TextUtils.isEmpty(url)) {
                    // Both "pdf" and ".PDF" endings open the PDF activity with the URL in the
                    // "url" extra.
                    if (url.endsWith("pdf") || url.endsWith(".PDF")) {
                        Intent intent = new Intent(getContext(), PDFActivity.class);
                        intent.putExtra("url", url);
                        getContext().startActivity(intent);
                    } else {
                        Navigator.startDisclaimer(getContext(), url);
                    }
                }
            }
        } else if (spanInfo.span instanceof ForegrndColorSpan) {
            String str = spanInfo.text.toString();
            int postId = lookupPostId(str);
            if (postId > 0) {
                Navigator.startForumArticle(postId, getContext());
            } else {
                // For a name, the text after markerStart is used and every "@" removed. Example:
                // "x@bob" gives markerStart 0, substring "@bob", name "bob".
                int markerStart = findMarkerStart(str);
                if (str.endsWith("$")) {
                    String stockCode = extractBetweenParens(str.substring(markerStart, str.length()));
                    openStockPage(stockCode, getContext());
                } else {
                    String userName = stripAtSigns(str.substring(markerStart + 1, str.length()));
                    // Tapping the signed-in user's own name does nothing.
                    if (AppSettings.getCurrentUser() != null && userName.equals(AppSettings.getCurrentUser().getName())) {
                        return;
                    }
                    String encodedName = URLEncoder.encode(userName);
                    openUserProfile(encodedName, getContext());
                }
            }
        }
    }

    private int lookupPostId(String url) {
        int postId;
        if (TextUtils.isEmpty(url)) {
            postId = -1;
        } else {
            postId = ServerUrls.parsePostId(url);
            if (postId == 0) {
                if (url.contains("https")) {
                    url = url.replace("https", "http");
                } else {
                    url = url.replace("http", "https");
                }
                postId = ServerUrls.parsePostId(url);
            }
        }
        return postId;
    }

    /**
     * Collects the attribute text of every img tag and rewrites those that lack the style string,
     * which also marks a tag as already handled.
     */
    private String addImageNewlines(String html) {
        if (TextUtils.isEmpty(html))
            return html;
        String regex = "<\\s*img\\s+([^>]*)\\s*>";
        Matcher matcher = Pattern.compile(regex).matcher(html);
        ArrayList<String> imageList = new ArrayList<String>();
        while (matcher.find()) {
            String group = matcher.group(1);
            imageList.add(group);
        }
        if (imageList.size() > 0) {
            for (String imgTag : imageList) {
                if (!imgTag.contains(getImgString())) {
                    html = insertImageString(html, imgTag);
                }
            }
        }
        return html;
    }

    /**
     * When the tag is already followed by a br, only the style attribute is added; otherwise a
     * "<br>" is also appended. Example: <img src="a.png"> becomes <img src="a.png" style="…"><br>.
     * replace rewrites every occurrence of that attribute text.
     */
    private String insertImageString(String html, String imgTag) {
        if (html.contains(imgTag + "><br>")) {
            html = html.replace(imgTag, imgTag + getImgString());
        } else if (html.contains(imgTag + "/><br>")) {
            html = html.replace(imgTag, imgTag + getImgString());
        } else if (html.contains(imgTag + "></br>")) {
            html = html.replace(imgTag, imgTag + getImgString());
        } else if (html.contains(imgTag + "/></br>")) {
            html = html.replace(imgTag, imgTag + getImgString());
        } else if (html.contains(imgTag + ">")) {
            html = html.replace(imgTag + ">", imgTag + getImgString() + "><br>");
        } else if (html.contains(imgTag + "/>")) {
            html = html.replace(imgTag + "/>", imgTag + getImgString() + "/><br>");
        }
        return html;
    }

    private String getImgString() {
        return " style=\"display:block;line-height:1.7;vertical-align:baseline;\"";
    }

    /**
     * One laid-out row. parts and widths are parallel lists, with widths in whole pixels, and
     * height is the row height at the last part added.
     */
    class LineInfo {
        public float height;
        public ArrayList<Object> parts = new ArrayList<Object>();
        public ArrayList<Integer> widths = new ArrayList<Integer>();

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("height:" + this.height + "   ");
            for (int i = 0; i < parts.size(); i++) {
                builder.append(parts.get(i) + ":" + widths.get(i));
            }
            return builder.toString();
        }

    }

    /**
     * start and end are character offsets in sourceText and text is that range's content. rect is
     * the hit box, non-null only for clickable entries.
     */
    class SpanInfo {
        public CharSequence text;
        public int start;
        public int end;
        public Object span;
        public RectF rect;
    }

    /**
     * Orders spans by ascending start offset; offsets are never negative, so the subtraction
     * cannot overflow.
     */
    class SpanComparator implements Comparator {
        public int compareByStart(SpanInfo spanInfo1, SpanInfo spanInfo2) {
            return spanInfo1.start - spanInfo2.start;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByStart((SpanInfo) arg0, (SpanInfo) arg1);
        }
    }

    /**
     * Shared by all instances; only incremented when an entry is saved.
     */
    private static int cacheSequence = 0;
    /**
     * Static and keyed by the text string, so views showing the same text share entries.
     * SoftReference values let the garbage collector drop entries under memory pressure.
     */
    private static HashMap<String, SoftReference<CacheEntry>> layoutCache = new HashMap<String, SoftReference<CacheEntry>>();

    /**
     * Snapshot of one layout: rows, widest row, fixed width, height, and the width and text size
     * it was made for.
     */
    class CacheEntry {
        ArrayList<LineInfo> lines;
        public float maxLineWidth;
        public int width;
        public float textSize;
        public int fixedWidth;
        public int height;
        public int sequence;
    }

    /**
     * Handles only the custom clickable rects; TextView's own ClickableSpans are not consulted
     * here.
     */
    public class SpanLinkMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            boolean result = true;
            // Both DOWN and UP are hit-tested, and a hit sets linkClicked, so the view also claims
            // the DOWN and keeps receiving the gesture. The click itself runs only on UP.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Touch coordinates are shifted by the scroll offset, matching the scroll offset
                // onDraw adds when drawing rows.
                x += widget.getScrollX();
                y += widget.getScrollY();
                SpanInfo spanInfo = findSpanAt(x, y);
                if (spanInfo != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        handleSpanClick(spanInfo);
                    }
                    linkClicked = true;
                } else {
                    // A miss clears any selection and passes the event to Touch for scrolling,
                    // returning false.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    result = false;
                }

            } else {
                // Moves and other actions always go to Touch.
                result = Touch.onTouchEvent(widget, buffer, event);
            }
            return result;
        }
    }

    public class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // Returns an empty placeholder at once, before any bitmap is loaded; its bounds are
            // set in the loader callback.
            final ImageDrawable d = new ImageDrawable();
            // The request asks for a thumbnail at the maximum image width, with the loaded size
            // limited by imageMaxWidth and imageMaxHeight.
            String imgUrl = CommonUtils.getInstance().appendWidthThumbnail(source, imageMaxWidth);
            ImageLoader.getInstance().loadImage(imgUrl, new com.nostra13.universalimageloader.core.assist.ImageSize(imageMaxWidth, imageMaxHeight), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                    d.bitmap = loadedBitmap;
                    if (d.bitmap != null && !d.bitmap.isRecycled()) {
                        int width = loadedBitmap.getWidth();
                        int height = d.bitmap.getHeight();
                        // Bitmaps wider than the view are scaled to the view width, keeping the
                        // aspect ratio. Example: 1200×800 in a 600 view gives 600×400.
                        if (width > HtmlTextView.this.getWidth()) {
                            int newWidth = HtmlTextView.this.getWidth();
                            int newHeight = height * newWidth / width;
                            width = newWidth;
                            height = newHeight;
                        }
                        d.setBounds(0, 0, width, height);
                        // Sets the same spanned text on TextView again once the placeholder has a
                        // bitmap and bounds.
                        HtmlTextView.this.setText(htmlSpannable);
                    }
                }
            });
            return d;
        }
    }

    /**
     * Draws the bitmap scaled to the bounds set by the image loader, centred horizontally in the
     * view. Example: view 720, bitmap 600 gives x = 60.
     */
    public class ImageDrawable extends BitmapDrawable {
        /**
         * Null until the loader delivers a bitmap; draw paints nothing while it is null.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                int startx = (HtmlTextView.this.getWidth() - getBounds().width()) / 2;
                // The whole bitmap is the source and the destination has the size of the bounds,
                // so the bitmap is scaled to the size the loader callback chose.
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect(startx, 0, getBounds().width() + startx, getBounds().height());
                canvas.drawBitmap(bitmap, src, dst, getPaint());
            }
        }
    }
}
