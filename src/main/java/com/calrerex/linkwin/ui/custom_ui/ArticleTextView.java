/*
 * Renders article HTML in a TextView with tappable stock tokens, @mentions, images, emoji faces
 * and links. setColorText cleans the markup and parses it with Html.fromHtml and an asynchronous
 * image getter. It then layers spans over the result: stock and mention ranges found by regex and
 * a forward search, face icons, image click spans and a link tint. ClickMovementMethod maps
 * touches to spans and reports a hit through clickHandled, which onTouchEvent reads to decide
 * whether the touch is consumed. Stock and mention taps look the target up over HTTP before
 * navigating, while URL taps open an article, a PDF viewer or a web page.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleTextView extends TextView {

    /**
     * Set by ClickMovementMethod when a touch lands on a ClickableSpan, and reset by onTouchEvent
     * before each dispatch.
     */
    boolean clickHandled;
    /**
     * The last HTML that was parsed, after cleaning. setColorText skips re-parsing identical
     * input, and the measure and gravity fallbacks reuse it as plain text.
     */
    private String lastHtml = "";
    /**
     * Sources of every image in the current text, rebuilt on each parse and shared by all image
     * click spans so the viewer can page through them.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * The span-bearing text currently shown; the image loader re-sets it once a bitmap arrives.
     */
    private SpannableStringBuilder spannedText;
    // When true, a touch counts as handled only if it hit a clickable span
    boolean consumeClicks = true;
    /**
     * When true, touches go straight to TextView and the clickHandled logic is skipped.
     */
    private boolean passThroughTouch = false;
    private int textWidth;
    private int maxImageHeight;

    public ArticleTextView(Context context) {
        super(context);
        initSizes();
    }

    public ArticleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public ArticleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    private void initSizes() {
        int padding = CommonUtils.getInstance().dp2px(15f) * 2;
        // The usable width is AppSettings.displayWidth minus 15dp on each side. For example, at
        // 3x density dp2px(15) is 45, so 90 px are taken off.
        textWidth = AppSettings.displayWidth - padding;
        // Caps loaded image height at five thirds of the usable width: for a 990 px width the
        // loader is asked for at most 990 by 1650.
        maxImageHeight = textWidth * 5 / 3;
    }

    public void setColorText(String text) {
        // Empty input clears the cache so the same HTML set later is parsed again rather than
        // skipped.
        if (TextUtils.isEmpty(text)) {
            lastHtml = "";
            super.setText(text);
            return;
        }
        String cacheText = text.replace("<var>", "")
                .replace("</var>", "").replace("<VAR>", "")
                .replace("</VAR>", "");

        // Markers are stripped before the cache check, so inputs that differ only in GB markers or
        // var tags count as unchanged.
        String markerFreeHtml = stripGbTags(cacheText);
        String formattedHtml = addImageStyles(markerFreeHtml);
        if (formattedHtml.equals(lastHtml)) {
            return;
        }
        lastHtml = formattedHtml;

        try {
            // The image getter returns placeholder drawables at once and fills them in later, so
            // the first layout shows images at zero size.
            spannedText = (SpannableStringBuilder) Html.fromHtml(formattedHtml, new HtmlImageGetter(), null);
            // Each list element maps one token to a single start-to-end pair in the parsed text.
            // Both a click span and a colour span are laid over that range.
            ArrayList<HashMap<String, HashMap<Integer, Integer>>> positions =
                    buildMentionPositions(this.spannedText);
            int max = formattedHtml.length();
            for (int i = 0; i < positions.size(); i++) {
                Set<Entry<String, HashMap<Integer, Integer>>> entrys =
                        positions.get(i).entrySet();
                for (Entry<String, HashMap<Integer, Integer>> entry : entrys) {
                    HashMap<Integer, Integer> hashMap = entry.getValue();
                    Set<Entry<Integer, Integer>> maps = hashMap.entrySet();
                    for (Entry<Integer, Integer> map : maps) {
                        int start = map.getKey();
                        int end = map.getValue();
                        if (end <= max) {
                            spannedText.setSpan(new StockLinkSpan(entry.getKey(), getContext()), start, end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannedText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color12_v2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            // Face icons must be applied before attachImageClicks: drawable-backed ImageSpans have
            // no source, so they are skipped there and get no image click.
            applyFaceIcons(spannedText);
            attachImageClicks(spannedText);
            colorUrlSpans(spannedText);
            // Without this movement method the ClickableSpans would not receive taps and
            // clickHandled would never be set.
            setMovementMethod(ClickMovementMethod.getInstance());

            super.setText(spannedText);
        } catch (Exception e) {
            // If parsing or span setup throws, the text is shown as plain text with all markup and
            // spans dropped.
            super.setText(Html.fromHtml(formattedHtml).toString());
        }
    }

    private String stripGbTags(String text) {
        // Non-greedy, so "$a$ x $GB123$" yields "$a$" and "$GB123$" separately. Only markers that
        // contain GB and three digits are removed; other dollar tokens stay for stock links.
        Pattern pattern = Pattern.compile("\\$([\\s\\S]*?)\\$");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String marker = matcher.group();
            Pattern codePattern = Pattern.compile("GB\\d{3}");
            Matcher codeMatcher = codePattern.matcher(marker);
            if (codeMatcher.find()) {
                // replace removes every copy of the marker, not just the matched one.
                text = text.replace(marker, "");
            }
        }

        return text;
    }

    private ArrayList<HashMap<String, HashMap<Integer, Integer>>> buildMentionPositions(
            SpannableStringBuilder builder) {
        ArrayList<HashMap<String, HashMap<Integer, Integer>>> mentionPositions = new ArrayList<>();
        if (builder == null) {
            return mentionPositions;
        }

        // Search cursor for stock tokens. Each found token moves it past its match, so repeated
        // tokens claim successive occurrences in order.
        int start = 0;
        ArrayList<String> links = collectTokens(builder);
        for (String link : links) {
            if (StringUtils.isEmpty(link)) {
                continue;
            }

            // "-" separates stock tokens from mentions; mentions are searched from the beginning again
            if (link.equals("-")) {
                start = 0;
                continue;
            }

            HashMap<String, HashMap<Integer, Integer>> mentionEntry = new HashMap<>();
            HashMap<Integer, Integer> span = new HashMap<>();
            // Searched in the parsed text, so the offsets are valid span positions in the builder.
            int index = indexOfToken(builder, link, start);
            start = index + link.length();

            if (index == -1) {
                continue;
            }

            span.put(index, start);
            mentionEntry.put(link, span);
            mentionPositions.add(mentionEntry);
        }

        return mentionPositions;
    }

    private ArrayList<String> collectTokens(SpannableStringBuilder builder) {
        ArrayList<String> tokens = new ArrayList<>();
        if (builder == null) {
            return tokens;
        }

        ArrayList<String> tagged = new ArrayList<>();
        // Only $...$ tokens without a GB code are kept. This matches what stripGbTags left
        // in the text.
        Pattern stockPattern = Pattern.compile("\\$([\\s\\S]*?)\\$");
        Matcher stockMatcher = stockPattern.matcher(builder);
        while (stockMatcher.find()) {
            String stock = stockMatcher.group();
            Pattern codePattern = Pattern.compile("GB\\d{3}");
            Matcher codeMatcher = codePattern.matcher(stock);
            if (!codeMatcher.find()) {
                tagged.add(stock);
            }
        }

        // An @ followed by 2 to 20 word, hyphen or CJK characters. The lookahead rejects names
        // that read like a domain, so "@example.com" is not taken as a mention while "@alice" is.
        Pattern mentionPattern = Pattern
                .compile("@((?![\\w\\-]+\\.[a-zA-Z0-9]{2,4})[\\-\\u2e80-\\u9fff\\w]{2,20}+)");
        Matcher mentionMatcher = mentionPattern.matcher(builder);
        // Separator that tells buildMentionPositions to restart its search cursor before the
        // mentions.
        tagged.add("-");
        while (mentionMatcher.find()) {
            tagged.add(mentionMatcher.group());
        }

        return tagged;
    }

    /**
     * Plain forward substring search from start, returning the first index or -1. The token must
     * be non-empty; the caller skips empty tokens.
     */
    private int indexOfToken(SpannableStringBuilder source, String token, int start) {
        String target = source.toString();
        int limit = target.length();
        int seek = start;
        for (; seek < limit; seek++) {
            // The length check keeps the inner loop from reading past the end of the text.
            if (target.charAt(seek) == token.charAt(0) && token.length() + seek <= limit) {
                int step = 0;
                while (step < token.length() - 1 && target.charAt(seek + step + 1) == token.charAt(step + 1)) {
                    step++;
                }
                // All characters after the first matched, e.g. "$ab$" in "x $ab$" is found at
                // index 2.
                if (step == token.length() - 1) {
                    return seek;
                }
            }
        }

        return -1;
    }

    private void attachImageClicks(SpannableStringBuilder builder) {
        ImageSpan[] images = builder.getSpans(0, builder.length(), ImageSpan.class);
        // Cleared first so a re-parse does not keep sources from earlier content.
        imageUrls.clear();
        for (final ImageSpan img : images) {
            if (TextUtils.isEmpty(img.getSource())) {
                continue;
            }

            int startPos = builder.getSpanStart(img);
            int endPos = builder.getSpanEnd(img);
            imageUrls.add(img.getSource());

            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Passes the full list and the tapped source so the viewer can open at the
                    // tapped image.
                    Navigator.startImageShow(view.getContext(), imageUrls, img.getSource());
                }
            }, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void colorUrlSpans(SpannableStringBuilder builder) {
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        if (urls == null || urls.length == 0) {
            return;
        }

        for (URLSpan link : urls) {
            if (TextUtils.isEmpty(link.getURL())) {
                continue;
            }

            int startPos = builder.getSpanStart(link);
            int endPos = builder.getSpanEnd(link);
            // Only non-empty ranges inside the current text are tinted.
            if (endPos > startPos && startPos >= 0 && endPos <= spannedText.length()) {
                spannedText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color12_v2)), startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Html calls getDrawable once per img tag during fromHtml; the returned drawable is later
     * filled in by the image loader callback.
     */
    public class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            final CenteredBitmapDrawable drawable = new CenteredBitmapDrawable();
            // Asks the server for a thumbnail at the text width, which limits download size.
            source = CommonUtils.getInstance().appendWidthThumbnail(source, textWidth);
            ImageLoader.getInstance().loadImage(source, new com.nostra13.universalimageloader.core.assist.ImageSize(textWidth, maxImageHeight), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    try {
                        drawable.bitmap = arg2;
                        if (drawable.bitmap != null && !drawable.bitmap.isRecycled()) {
                            int imageWidth = arg2.getWidth();
                            int imageHeight = drawable.bitmap.getHeight();
                            // Scale down images wider than the view, keeping the aspect ratio
                            if (imageWidth > getWidth()) {
                                imageHeight = imageHeight * getWidth() / imageWidth;
                                imageWidth = getWidth();
                            }
                            drawable.setBounds(0, 0, imageWidth, imageHeight);
                            // Re-setting the text forces a new layout so the line height picks up
                            // the drawable's new bounds.
                            setText(spannedText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the view falls back to the plain string of the current text.
                        setText(spannedText.toString());
                    }

                }
            });

            return drawable;
        }

    }


    /**
     * Draws the bitmap scaled to the bounds set by the image loader, centred horizontally in the
     * text view.
     */
    public class CenteredBitmapDrawable extends BitmapDrawable {

        /**
         * Filled in by the image loader; until then draw paints nothing.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // getWidth here is the text view's width. A 400 px image in a 600 px view gets dx
                // 100, so it is centred.
                int dx = (getWidth() - getBounds().width()) / 2;
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect(dx, 0, getBounds().width() + dx, getBounds().height());
                canvas.drawBitmap(bitmap, src, dst, getPaint());
            }
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // If measuring the spanned text throws, the view retries once with the plain text of
            // the cached HTML.
            setText(Html.fromHtml(lastHtml).toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (Exception e) {
            // Same plain-text fallback as onMeasure, used when a gravity change makes the layout
            // throw.
            setText(Html.fromHtml(lastHtml).toString());
            super.setGravity(gravity);
        }
    }

    private void applyFaceIcons(SpannableStringBuilder builder) {
        // The pattern is rebuilt from faceMap on every call.
        Pattern pattern = buildFacePattern();

        Matcher matcher = pattern.matcher(builder);

        while (matcher.find()) {
            int resId = 0;
            int textDimenRes = 0;
            // Only keys present in faceMap get an icon; resId stays 0 otherwise and the match is
            // left as text.
            if (EmojiSpanHelper.faceMap.containsKey(matcher.group())) {
                resId = EmojiSpanHelper.faceMap.get(matcher.group());
                textDimenRes = R.dimen.text_face_width;
            }

            if (resId != 0) {
                int size = (int) getResources().getDimension(textDimenRes);
                Drawable drawable = getResources().getDrawable(resId);
                // Square icon sized from the dimension resource, sitting on the text baseline.
                drawable.setBounds(0, 0, size, size);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Builds an alternation of every face key, each quoted literally: keys "[a]" and "[b]" give
     * "(\Q[a]\E|\Q[b]\E)".
     */
    private static Pattern buildFacePattern() {
        StringBuffer patternBuilder = new StringBuffer();
        patternBuilder.append('(');
        Set<Entry<String, Integer>> entries = EmojiSpanHelper.faceMap.entrySet();
        for (Entry<String, Integer> entry : entries) {
            patternBuilder.append(Pattern.quote(entry.getKey())).append('|');
        }
        // Swaps the trailing '|' for the closing parenthesis.
        patternBuilder.replace(patternBuilder.length() - 1, patternBuilder.length(), ")");

        return Pattern.compile(patternBuilder.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (passThroughTouch) {
            return super.onTouchEvent(event);
        }

        // Reset before dispatch so the flag reflects only this event; ClickMovementMethod sets it
        // during super.onTouchEvent.
        clickHandled = false;
        boolean eventHandled = super.onTouchEvent(event);

        // Returning false for taps on plain text lets a parent view receive the touch, such as a
        // list item click.
        if (consumeClicks) {
            return clickHandled;
        }

        return eventHandled;

    }

    public void enablePassThroughTouch() {
        passThroughTouch = true;
    }

    private int findTokenStart(String stockCode) {
        int index;
        if (stockCode.endsWith("$")) {
            index = stockCode.substring(0, stockCode.length() - 1).lastIndexOf("$");
        } else {
            index = stockCode.lastIndexOf("@");
        }
        return index > 0 ? index - 1 : index;
    }

    private void openStockByCode(final String stockCode, final Context context) {
        // Runs when the HTTP lookup returns. Result code 0 carries a GbEntity, -1 signals a
        // network error, and other codes show a toast.
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {

            @Override
            public void onResult(com.b.a.network.Result result) {
                int resultCode = ResponseParser.parseCode(result);
                if (resultCode == 0) {
                    GbEntity gbEntity = ResponseParser.parseData(result, GbEntity.class);
                    if (gbEntity != null) {
                        int type = gbEntity.getType();
                        switch (type) {
                        // Types 1 to 3 open the stock detail page, type 4 does nothing, and any
                        // other type shows the not-found toast.
                        case 1:
                        case 2:
                        case 3:
                            Navigator.startStockDetail(context, stockCode, gbEntity.getIdx(), -1, gbEntity.getType());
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

                } else if (resultCode == -1) {
                    ToastUtils.showToast(context, context.getString(R.string.net_error_tip));
                } else
                    ToastUtils.showToast(context, "该股票不存在");
            }
        };
        com.b.a.network.HttpHelper.getText(ApiUrls.buildStockChannelUrl(stockCode), callback);
    }

    private void openUserProfile(final String userName, final Context context) {
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {

            @Override
            public void onResult(com.b.a.network.Result result) {
                int code = ResponseParser.parseCode(result);
                // On success, opens the profile for the returned user id; a null entity is
                // ignored.
                if (code == 0) {
                    UserEntity userEntity = ResponseParser.parseData(result, UserEntity.class);
                    if (userEntity != null) {
                        Navigator.startPersonalMainPage(userEntity.getId(), context);
                    }

                } else {
                    // Non-zero codes show the server message through the application context.
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }

            }
        };
        com.b.a.network.HttpHelper.getText(ApiUrls.buildGetByNameUrl(userName), callback);
    }

    /**
     * Returns the text between the first '(' and the last ')': "$Name(600000)$" gives "600000".
     * Without such a pair it returns "", and for empty input null.
     */
    private String extractParenthesized(String text) {
        String result;
        if (StringUtils.isEmpty(text)) {
            result = null;
        } else {
            int start = text.indexOf("(");
            int end = text.lastIndexOf(")");
            if (start >= 0 && end > start) {
                result = text.substring(start + 1, end);
            } else {
                result = "";
            }

        }
        return result;
    }

    private String stripAtSigns(String text) {
        // Removes every '@', so "@bob" gives "bob"; empty input gives null.
        return StringUtils.isEmpty(text) ? null : text.replaceAll("@", "");
    }

    /**
     * Shared singleton created lazily on first use; it holds no per-view state and reports hits
     * through the widget's clickHandled field.
     */
    public static class ClickMovementMethod extends LinkMovementMethod {
        static ClickMovementMethod instance;

        public static ClickMovementMethod getInstance() {
            if (instance == null)
                instance = new ClickMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch point into text coordinates by removing padding and adding
                // scroll, then into a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // The span is found on DOWN as well so the touch is claimed, but the click
                    // fires only on UP.
                    if (action == MotionEvent.ACTION_UP) {
                        handleSpanClick(link[0], widget);
                        Selection.removeSelection(buffer);
                    }
                    if (widget instanceof ArticleTextView) {
                        ((ArticleTextView) widget).clickHandled = true;
                    }
                    return true;
                } else {
                    // A touch off any span clears the selection and still goes to Touch, but is
                    // reported unhandled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }

            }
            // Other actions, such as MOVE, go to Touch for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    private static void handleSpanClick(ClickableSpan span, View widget) {
        // URL links are routed here instead of URLSpan.onClick. Image and stock spans run their
        // own onClick.
        if (span instanceof URLSpan) {
            int postId = resolveLinkId((URLSpan) span);
            // Links that parse to a forum post id open the article in the app.
            if (postId > 0) {
                Navigator.startForumArticle(postId, widget.getContext());
                return;
            }

            try {
                URLSpan url = (URLSpan) span;
                String linkUrl = url.getURL();
                if (!TextUtils.isEmpty(linkUrl)) {
                    // Matches a lowercase "pdf" ending, even without a dot, or an uppercase ".PDF"
                    // ending.
                    if (linkUrl.endsWith("pdf") || linkUrl.endsWith(".PDF")) {
                        Intent pdfIntent = new Intent(widget.getContext(), PDFActivity.class);
                        pdfIntent.putExtra("url", linkUrl);
                        widget.getContext().startActivity(pdfIntent);
                    } else {
                        Navigator.startDisclaimer(widget.getContext(), ((URLSpan) span).getURL());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            span.onClick(widget);
        }
    }

    /**
     * Returns the post id from ServerUrls, -1 for an empty URL, and 0 when neither scheme is
     * recognised.
     */
    private static int resolveLinkId(URLSpan span) {
        String articleUrlStr = span.getURL();
        if (TextUtils.isEmpty(articleUrlStr)) {
            return -1;
        }

        int articleId = ServerUrls.parsePostId(articleUrlStr);
        // Retry with the other scheme when the URL is not recognised
        if (articleId == 0) {
            String fixedUrl = articleUrlStr.contains("https") ? articleUrlStr.replace("https", "http")
                    : articleUrlStr.replace("http", "https");
            articleId = ServerUrls.parsePostId(fixedUrl);
        }

        return articleId;
    }

    private String addImageStyles(String originHtml) {
        if (!TextUtils.isEmpty(originHtml)) {
            String forhtml = originHtml;
            // Group 1 captures the attributes of each img tag, which become the search keys for
            // appendImgStyle.
            Pattern htmlImage = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>");
            Matcher m1 = htmlImage.matcher(forhtml);
            ArrayList<String> imgList = new ArrayList<>();
            while (m1.find()) {
                imgList.add(m1.group(1));
            }
            if (imgList.size() > 0) {
                for (String pic : imgList) {
                    // Tags that already carry the style are skipped, so repeated calls do not add
                    // it twice.
                    if (!pic.contains(getImgString())) {
                        forhtml = appendImgStyle(forhtml, pic);
                    }
                }
            }
            return forhtml;
        }
        return originHtml;
    }

    private String getImgString() {
        return " style=\"display:block;line-height:1.7;vertical-align:baseline;\"";
    }

    /**
     * Inserts the block style after the tag's attributes. If no line break follows the tag, one is
     * added. Example: <img src="a.png">text becomes <img src="a.png" style="..."><br>text. Every
     * copy of the same attribute text is changed.
     */
    private String appendImgStyle(String html, String pic) {
        if (html.contains(pic + "><br>")) {
            html = html.replace(pic, pic + getImgString());
        } else if (html.contains(pic + "/><br>")) {
            html = html.replace(pic, pic + getImgString());
        } else if (html.contains(pic + "></br>")) {
            html = html.replace(pic, pic + getImgString());
        } else if (html.contains(pic + "/></br>")) {
            html = html.replace(pic, pic + getImgString());
        } else if (html.contains(pic + ">")) {
            html = html.replace(pic + ">", pic + getImgString()
                    + "><br>");
        } else if (html.contains(pic + "/>")) {
            html = html.replace(pic + "/>",
                    pic + getImgString() + "/><br>");
        }
        return html;
    }
    private class StockLinkSpan extends ClickableSpan {

        private String stockCode;
        private Context context;

        public StockLinkSpan(String stockCode, Context context) {
            this.stockCode = stockCode;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour and drops the underline; the colour span set with it in
            // setColorText controls the visible colour.
            int color = ds.linkColor;
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (!StringUtils.isEmpty(stockCode)) {
                int index = findTokenStart(stockCode);
                // Tokens ending in '$' are stocks: the code inside the parentheses is looked up.
                // Other tokens are mentions: the name after the '@' is looked up.
                if (stockCode.endsWith("$")) {
                    String code = stockCode.substring(index, stockCode.length());
                    code = extractParenthesized(code);
                    openStockByCode(code, context);
                } else {
                    String name = stockCode.substring(index + 1, stockCode.length());
                    name = stripAtSigns(name);

                    // 判断用户是否是自己
                    if (AppSettings.getCurrentUser() == null
                            || !name.equals(AppSettings.getCurrentUser().getName())) {
                        // The name is URL-encoded before it goes into the query URL, using the
                        // one-argument encoder.
                        openUserProfile(URLEncoder.encode(name), context);
                    }

                }

            }
        }
    }
}
