/*
 * Renders post text with tappable stock and user mentions and inline emoji images, optionally
 * clipped to one or two lines. setColorText strips a few HTML tags and clips the text when
 * setNeedClip and setShowLines ask for it. It then locates $...$ and @name tokens through
 * splitSpanTokens and buildSpanRanges, colors them, wraps them in ClickableTextSpan, and swaps
 * faceMap codes for images. The shared LinkMovementTouchHandler sends taps to those spans and sets
 * spanClicked, which onTouchEvent uses to consume only touches that hit a link. A tapped @name
 * opens a profile; other tokens are resolved as a stock code.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.GbEntity;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.EmojiSpanHelper;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlueTextView extends TextView {

 /**
  * Width available for one line, in pixels: screen width minus 15dp on each side by default, or
  * minus setShowMargin's value. The clip methods measure text prefixes against it.
  */
 private float contentWidth = 0;

 /**
  * Pixel width of "..." in this view's paint; clipping reserves this much room on the last shown
  * line.
  */
 private float ellipsisWidth = 0;

 /**
  * Only 1 (clipTextEnd) and 2 (clipTextMiddle) change the text; any other value leaves it
  * unclipped even when needClip is set.
  */
 private int showLines = -1;

 private boolean needClip = false;

 public BlueTextView(Context context, AttributeSet attrs) {
  super(context, attrs);
  initMetrics();
 }

 public BlueTextView(Context context) {
  super(context);
  initMetrics();
 }

 public BlueTextView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
  initMetrics();
 }

 /**
  * Runs in every constructor after super, so it measures with the paint as the superclass set it
  * up from attrs; later paint changes do not update these cached values.
  */
 private void initMetrics() {
  contentWidth = AppSettings.screenWidth
    - CommonUtils.getInstance().dp2px(15.0F) * 2;
  ellipsisWidth = CommonUtils.getInstance().measureTextWidth(getPaint(),
    "...");
 }

 /**
  * 文本添加各种其他标志
  *
  * @param content
  */
 public void setColorText(String content, final Context context) {
  // Empty input skips all span work; tag replacement and clipping only apply to non-empty text.
  if (StringUtils.isEmpty(content)) {
   super.setText(content);
   return;
  }
  content = content.replace("&nbsp;", " ").replace("<br>", "\n")
    .replace("</br>", "\n").replace("<var>", "").replace("</var>", "")
    .replace("<VAR>", "").replace("</VAR>", "");

  // Clipping runs before span ranges are computed, so ranges index the shortened string, and a
  // $...$ token cut by the clip no longer matches.
  if (needClip) {
   if (showLines == 1)
    content = clipTextEnd(content);
   else if (showLines == 2)
    content = clipTextMiddle(content);
  }

  ArrayList<HashMap<String, HashMap<Integer, Integer>>> datalist = buildSpanRanges(content);
  SpannableString spanText = new SpannableString(content);

  // Each entry maps one token to one start-end range; the token text becomes the click payload,
  // and the range gets both the click span and the link color.
  for (int i = 0; i < datalist.size(); i++) {
   HashMap<String, HashMap<Integer, Integer>> map = datalist.get(i);
   Iterator<Entry<String, HashMap<Integer, Integer>>> inIter = map
     .entrySet().iterator();
   while (inIter.hasNext()) {
    Entry<String, HashMap<Integer, Integer>> itemEntry = inIter
      .next();
    HashMap<Integer, Integer> indexMap = itemEntry.getValue();
    Iterator<Entry<Integer, Integer>> indexIter = indexMap
      .entrySet().iterator();
    while (indexIter.hasNext()) {
     Entry<Integer, Integer> indexEntry = indexIter.next();
     int start = indexEntry.getKey();
     int end = indexEntry.getValue();
     if (end <= content.length()) {
      ClickableTextSpan span = new ClickableTextSpan(
        itemEntry.getKey(), context);
      spanText.setSpan(span, start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.color12_v2));
      spanText.setSpan(colorSpan, start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
     }

    }
   }
  }

  // The pattern is an alternation of every faceMap key, so a match normally has a drawable; the
  // containsKey check guards the lookup. Images are drawn square at text_face_width and
  // bottom-aligned.
  Pattern emotion = buildFacePattern();
  Matcher matcher = emotion.matcher(content);
  Drawable drawable;
  while (matcher.find()) {
   int resId = 0;
   int dimenResId = 0;
   String faceCode = matcher.group();
   if (EmojiSpanHelper.faceMap.containsKey(faceCode)) {
    resId = EmojiSpanHelper.faceMap.get(faceCode);
    dimenResId = R.dimen.text_face_width;
   }

   if (resId != 0) {
    int faceWidth = (int) getResources().getDimension(dimenResId);
    drawable = getResources().getDrawable(resId);
    drawable.setBounds(0, 0, faceWidth, faceWidth);
    ImageSpan span = new ImageSpan(drawable,
      ImageSpan.ALIGN_BOTTOM);
    spanText.setSpan(span, matcher.start(), matcher.end(),
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   }

  }
  // Installing the shared handler routes touches to the spans and lets it flag spanClicked on this
  // view.
  this.setMovementMethod(LinkMovementTouchHandler.getInstance());
  super.setText(spanText);
 }

 /**
  * Scrolling is pinned at the origin, so the movement method never shifts the text, and the scroll
  * offsets used in hit testing stay zero.
  */
 @Override
 public void scrollTo(int x, int y) {
  // keep the text pinned to the top-left
  super.scrollTo(0, 0);
 }

 /**
  * Click target carrying the matched token text. A token containing '@' opens a user profile;
  * anything else is treated as a stock token whose code sits between the first '(' and the last
  * ')'.
  */
 private class ClickableTextSpan extends ClickableSpan {

  private String text;
  private Context context;

  public ClickableTextSpan(String text, Context context) {
   super();
   this.text = text;
   this.context = context;
  }

  /**
   * Uses the paint's link color and turns off the underline that ClickableSpan would otherwise
   * draw.
   */
  @Override
  public void updateDrawState(TextPaint ds) {
   ds.setColor(ds.linkColor);
   ds.setUnderlineText(false);
  }

  @Override
  public void onClick(View widget) {
   if (!StringUtils.isEmpty(text)) {
    if (text.contains("@")) {
     // 跳到用户主页
     String name = stripAtAndSpaces(text);
     // Example: "@ab c" becomes "abc", then it is URL-encoded with the platform default charset.
     openUserProfile(URLEncoder.encode(name), context);
    } else {
     openStockByCode(extractParenContent(text), context);
    }
   }
  }
 }

 /**
  * Reports no focusable content even though setting a movement method can make a TextView
  * focusable.
  */
 @Override
 public boolean hasFocusable() {
  return false;
 }

 /**
  * 截取文字::中间
  *
  * @param content
  * @return
  */
 private String clipTextMiddle(String content) {
  // Two-line clip. The first loop finds i, the longest prefix that fits a full line. The second
  // finds j so that content[i,j) fits a line minus the ellipsis width. Ending a loop without a
  // break resets the index to its last value, which marks "no split" and keeps the text. Example
  // with 10px glyphs, contentWidth 100 and ellipsisWidth 30: i = 10, j = 17, giving 17 characters
  // plus "...".
  if (!TextUtils.isEmpty(content)) {
   String temp1 = "";
   int i = 1;
   int lastIndex = 0;
   for (; i < content.length() - 1; i++) {
    temp1 = content.substring(0, i);
    String temp2 = content.substring(0, i + 1);
    float textWidth = CommonUtils.getInstance().measureTextWidth(
      getPaint(), temp1);
    float nextTextWidth = CommonUtils.getInstance().measureTextWidth(
      getPaint(), temp2);
    if (textWidth <= contentWidth && nextTextWidth > contentWidth) {
     // 找出CONTENT拆分界线的点
     // 然后生成新的temp1,temp2
     break;
    }
    lastIndex = i;
   }
   // no split point found: fall back to the last index checked
   if (i >= content.length() - 1)
    i = lastIndex;

   String temp2 = "";
   // i equal to lastIndex means the text fit on one line, so it is returned unchanged.
   if (content.length() >= 2 && i != lastIndex) {
    int j = i + 1;
    int lastEnd = 0;
    for (; j < content.length() - 1; j++) {
     temp2 = content.substring(i, j);
     String temp3 = content.substring(i, j + 1);
     float textWidth = CommonUtils.getInstance().measureTextWidth(
       getPaint(), temp2);
     float nextTextWidth = CommonUtils.getInstance()
       .measureTextWidth(getPaint(), temp3);
     if (textWidth <= contentWidth - ellipsisWidth
       && nextTextWidth > contentWidth - ellipsisWidth) {
      // 找出CONTENT拆分界线的点
      // 然后生成新的temp1,temp2
      break;
     }
     lastEnd = j;
    }
    // no split point found: fall back to the last index checked
    if (j >= content.length() - 1)
     j = lastEnd;
    // j equal to lastEnd means the second line held the rest, so no ellipsis is added.
    if (j != lastEnd)
     content = temp1 + temp2 + "...";
   }
  }
  return content;
 }

 /**
  * 截取文字::末尾
  *
  * @param content
  * @return
  */
 private String clipTextEnd(String content) {
  // One-line clip that keeps the longest prefix fitting contentWidth minus the ellipsis width and
  // appends "..."; with 10px glyphs, contentWidth 100 and ellipsisWidth 30 that is 7 characters.
  // Split points are tested only up to length - 2, so a string that overflows only at its last
  // character is returned whole.
  if (!TextUtils.isEmpty(content)) {
   String temp1 = "";
   int i = 1;
   int lastIndex = 0;
   for (; i < content.length() - 1; i++) {
    temp1 = content.substring(0, i);
    String temp2 = content.substring(0, i + 1);
    float textWidth = CommonUtils.getInstance().measureTextWidth(
      getPaint(), temp1);
    float nextTextWidth = CommonUtils.getInstance().measureTextWidth(
      getPaint(), temp2);
    if (textWidth <= contentWidth - ellipsisWidth
      && nextTextWidth > contentWidth - ellipsisWidth) {
     // 找出CONTENT拆分界线的点
     // 然后生成新的temp1,temp2
     break;
    }
    lastIndex = i;
   }
   // no split point found: fall back to the last index checked
   if (i >= content.length() - 1)
    i = lastIndex;
   // i equal to lastIndex means no split point was found, so the text is kept whole.
   if (content.length() >= 2 && i != lastIndex)
    content = temp1 + "...";
  }
  return content;
 }

 /**
  * Set by LinkMovementTouchHandler when a down or up lands on a ClickableSpan; cleared at the
  * start of every onTouchEvent.
  */
 boolean spanClicked;

 /**
  * While true, onTouchEvent consumes only touches that hit a span, so other taps fall through to
  * the parent.
  */
 boolean spanTouchOnly = true;

 public void setShowLines(int showLines) {
  this.showLines = showLines;
 }

 public void setNeedClip(boolean need) {
  needClip = need;
 }

 /**
  * Unlike the default, this subtracts showMargin only once, so it is the total horizontal margin
  * in dp, not the margin per side.
  */
 public void setShowMargin(int showMargin) {
  contentWidth = AppSettings.screenWidth
    - CommonUtils.getInstance().dp2px(showMargin);
 }

 /**
  * Each key is quoted so regex metacharacters in face codes match literally; the trailing '|' is
  * then replaced by the closing parenthesis.
  */
 private static Pattern buildFacePattern() {
  StringBuffer patternString = new StringBuffer();
  patternString.append('(');
  Set<Entry<String, Integer>> set = EmojiSpanHelper.faceMap.entrySet();
  Iterator<Entry<String, Integer>> iterator = set.iterator();
  while (iterator.hasNext()) {
   Entry<String, Integer> entry = iterator.next();
   patternString.append(Pattern.quote(entry.getKey())).append('|');
  }
  patternString.replace(patternString.length() - 1, patternString.length(),
    ")");
  return Pattern.compile(patternString.toString());
 }

 /**
  * super.onTouchEvent runs the movement method, which is what may set spanClicked, so the flag has
  * to be cleared before the call.
  */
 @Override
 public boolean onTouchEvent(MotionEvent event) {
  spanClicked = false;
  boolean result = super.onTouchEvent(event);
  if (spanTouchOnly)
   return spanClicked;
  return result;
 }

 /**
  * One lazily created instance serves every BlueTextView; it keeps no per-view state and reports
  * hits back through the widget's spanClicked field.
  */
 public static class LinkMovementTouchHandler extends LinkMovementMethod {

  static LinkMovementTouchHandler instance;

  public static LinkMovementTouchHandler getInstance() {
   if (instance == null)
    instance = new LinkMovementTouchHandler();
   return instance;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer,
    MotionEvent event) {
   int action = event.getAction();
   int x;
   int y;

   // Only down and up are hit-tested. Coordinates are moved into layout space by subtracting the
   // total padding and adding the scroll, then mapped to a line and a character offset.
   if (action == MotionEvent.ACTION_UP
     || action == MotionEvent.ACTION_DOWN) {
    x = (int) event.getX();
    y = (int) event.getY();

    x -= widget.getTotalPaddingLeft();
    y -= widget.getTotalPaddingTop();

    x += widget.getScrollX();
    y += widget.getScrollY();

    Layout layout = widget.getLayout();
    int line = layout.getLineForVertical(y);
    int off = layout.getOffsetForHorizontal(line, x);

    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

    // Down selects the span's range as visual feedback, and up fires onClick of the first span at
    // the offset; either way the event is consumed and the view is marked.
    if (link.length != 0) {
     if (action == MotionEvent.ACTION_UP) {
      link[0].onClick(widget);
     } else if (action == MotionEvent.ACTION_DOWN) {
      Selection.setSelection(buffer,
        buffer.getSpanStart(link[0]),
        buffer.getSpanEnd(link[0]));
     }
     if (widget instanceof BlueTextView) {
      ((BlueTextView) widget).spanClicked = true;
     }
     return true;
    } else {
     // Off-span touches clear any highlight and still go to Touch, but return false so the view
     // does not consume them.
     Selection.removeSelection(buffer);
     Touch.onTouchEvent(widget, buffer, event);
     return false;
    }
   } else {
    // Other actions, such as move, go straight to Touch, and its result is returned.
    return Touch.onTouchEvent(widget, buffer, event);
   }
  }
 }

 /**
  * Resolves the code through the stock channel endpoint. Types 1 to 3 open the detail screen with
  * the returned index, and type 4 is ignored. Any other type, a missing body, or a non-zero code
  * other than -1 shows the not-found toast; -1 shows the network error tip.
  */
 private void openStockByCode(final String stockCode, final Context context) {
  ResultCallback resultCallback = new ResultCallback() {

   @Override
   public void onResult(Result result) {
    int code = ResponseParser.parseCode(result);
    if (code == 0) {// success
     GbEntity gb = ResponseParser.parseData(result, GbEntity.class);
     if (gb != null) {
      int tradeStatus = gb.getType();
      switch (tradeStatus) {
      case 1:
      case 2:
      case 3:
       Navigator.startStockDetail(context, stockCode, gb.getIdx(),
         -1, gb.getType());
       break;
      case 4:
       // 等待上市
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
  HttpHelper.getText(ApiUrls.buildStockChannelUrl(stockCode), resultCallback);
 }

 /**
  * Looks the user up by name. Code 0 with a user opens that user's page, and a null user does
  * nothing. Other codes show the server message through the application context.
  */
 private void openUserProfile(String name, final Context context) {
  ResultCallback resultCallback = new ResultCallback() {

   @Override
   public void onResult(Result result) {
    int code = ResponseParser.parseCode(result);
    if (code == 0) {
     UserEntity user = ResponseParser.parseData(result, UserEntity.class);
     if (user != null) {
      Navigator.startPersonalMainPage(user.getId(), context);
     }

    } else {
     ToastUtils.showNetResult(TApplication.getInstance(), code,
       ResponseParser.parseMsg(result));
    }
   }
  };
  HttpHelper.getText(ApiUrls.buildGetByNameUrl(name), resultCallback);
 }

 /**
  * Returns null for empty input, and "" when there is no '(' or no ')' after it. Otherwise it
  * returns the text between the first '(' and the last ')': "$Name(ABC)$" gives "ABC".
  */
 private String extractParenContent(String text) {
  if (StringUtils.isEmpty(text)) {
   return null;
  }
  int first = text.indexOf("(");
  int last = text.lastIndexOf(")");
  if (first < 0 || last < first)
   return "";
  return text.substring(first + 1, last);
 }

 private String stripAtAndSpaces(String text) {
  return StringUtils.isEmpty(text) ? null : text.replaceAll("@", "")
    .replaceAll(" ", "");
 }

 private ArrayList<String> splitSpanTokens(String todo) {
  if (StringUtils.isEmpty(todo)) {
   return new ArrayList<String>();
  }
  ArrayList<String> spanList = new ArrayList<String>();
  Pattern p_str = Pattern.compile("\\$([\\s\\S]*?)\\$");
  Matcher m = p_str.matcher(todo);
  while (m.find()) {
   String match = m.group();
   Pattern codePattern = Pattern.compile("GB\\d{3}");
   Matcher codeMatcher = codePattern.matcher(match);
   if (!codeMatcher.find()) {
    spanList.add(match);
   }
  }
  Pattern pName = Pattern
    .compile("@((?![\\w\\-]+\\.[a-zA-Z0-9]{2,4})[\\-\\u2e80-\\u9fff\\w]{2,20}+)");
  Matcher mc = pName.matcher(todo);
  spanList.add("-");
  while (mc.find()) {
   spanList.add(mc.group());
  }
  return spanList;
 }

 private ArrayList<HashMap<String, HashMap<Integer, Integer>>> buildSpanRanges(
   String todo) {
  ArrayList<HashMap<String, HashMap<Integer, Integer>>> spanTable = new ArrayList<HashMap<String, HashMap<Integer, Integer>>>();
  if (StringUtils.isEmpty(todo)) {
   return spanTable;
  }
  ArrayList<String> spanList = splitSpanTokens(todo);
  int start = 0;
  for (String item : spanList) {
   if (StringUtils.isEmpty(item)) {
    continue;
   } else if (item.equals("-")) {
    start = 0;
   } else {
    HashMap<String, HashMap<Integer, Integer>> outMap = new HashMap<String, HashMap<Integer, Integer>>();
    HashMap<Integer, Integer> inMap = new HashMap<Integer, Integer>();
    int s = todo.indexOf(item, start);
    if (s >= 0) {
     int e = s + item.length();
     start = e;
     inMap.put(s, e);
     outMap.put(item, inMap);
     spanTable.add(outMap);
    }
   }
  }
  return spanTable;
 }

}
