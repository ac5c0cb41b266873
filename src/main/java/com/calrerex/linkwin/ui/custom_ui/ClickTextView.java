/*
 * Displays text in which the first occurrence of the jump's text becomes a coloured, tappable
 * span. Tapping the span opens a forum article for type 1 or an order detail screen for type 2,
 * using the jump's id. setClickText rebuilds the text and spans only when the text or the jump
 * text has changed, and the shared movement method delivers taps to the span.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.entity.OrderModel;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.OrderDetailActivity;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * Text view that turns the jump text into a link; clicking it opens the jump target.
 */
public class ClickTextView extends TextView {
    private String fullText;//用于判断文本是否更新
    private String linkText;//跳转的文字内容
    private OrderModel.Jump jump;//需要跳转

    public ClickTextView(Context context) {
        super(context);
        initMovement();
    }

    public ClickTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initMovement();
    }

    public ClickTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initMovement();
    }

    private void initMovement() {
        // Without a link-aware movement method, taps on a ClickableSpan never reach its onClick.
        setMovementMethod(BlueTextView.LinkMovementTouchHandler.getInstance());
    }

    public void setClickText(String finalText, OrderModel.Jump jump) {
        // isSameJump is false whenever either jump is null, so a call with a null jump always
        // rebuilds, even if the text is unchanged.
        if (!CommonUtils.getInstance().isEqualNonEmpty(finalText, fullText) || !isSameJump(jump)) {
            fullText = finalText;
            this.jump = jump;
            if (jump == null) {
                linkText = "";
            } else {
                linkText = jump.getText();
            }
            applyLinkSpan();
        }
    }

    private boolean isSameJump(OrderModel.Jump other) {
        if (other == null || jump == null) {
            return false;
        } else {
            return CommonUtils.getInstance().isEqualNonEmpty(other.getText(), jump.getText());
        }
    }


    private void applyLinkSpan() {
        if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(linkText)) {
            // Only the first occurrence is linked, e.g. text "see order 12 details" with link text
            // "order 12" spans characters 4 to 12.
            int linkStart = fullText.indexOf(linkText);
            if (linkStart < 0 || linkStart >= fullText.length()) {
                // When the link text is absent from the full text, the text is shown plainly with
                // no span.
                super.setText(fullText);
            } else {
                SpannableString spannableString = new SpannableString(fullText);
                LinkClickSpan linkClickSpan = new LinkClickSpan();
                spannableString.setSpan(linkClickSpan, linkStart, linkStart + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), linkStart, linkStart + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                super.setText(spannableString);
            }
        } else {
            // Empty link text, or no jump at all, leaves plain text.
            super.setText(fullText);
        }
    }



    /**
     * Span without underline that opens the jump target when clicked
     */
    private class LinkClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the link colour and removes the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A jump with a non-positive id, or a type other than 1 or 2, does nothing when
            // tapped.
            if (jump != null && !TextUtils.isEmpty(linkText) && jump.getId() > 0) {
                if (jump.getType() == 1) {
                    Navigator.startForumArticle(jump.getId(),getContext());
                } else if (jump.getType() == 2){
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    // The order id is passed as a String extra under the key "id".
                    intent.putExtra("id","" + jump.getId());
                    getContext().startActivity(intent);
                }
            }
        }
    }
}
