/*
 * Shows a string resource as its text and switches between two of them by state: the pressed id
 * while the view is pressed, selected or focused, and the normal id otherwise. Ids come from the
 * fontIcon styled attributes at inflation or from the two setters. Each state-changing override
 * calls refreshIcon, and a non-positive id clears the text.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;

/**
 * 颜色字体图标
 */
public class ColorFontTextView extends TextView {
    /**
     * -1 means not set; refreshIcon treats any non-positive id as missing.
     */
    private int normalIconId = -1;
    private int pressIconId = -1;

    public ColorFontTextView(Context context) {
        // This constructor reads no attributes, so both ids stay -1 until the setters are called.
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        loadAttributes(attributeSet);
    }

    public ColorFontTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        loadAttributes(attributeSet);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attributeSet, LinkwinResources.Styleable.fontIcon);
                normalIconId = typedArray.getResourceId(LinkwinResources.Styleable.fontIcon_normalContent, -1);
                pressIconId = typedArray.getResourceId(LinkwinResources.Styleable.fontIcon_pressContent, -1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }

            // Only the normal icon is applied here; switching by state begins with the first
            // refreshIcon call.
            if (normalIconId > 0) {
                setText(normalIconId);
            }
        }
    }

    public void setNormalId(int normalId) {
        this.normalIconId = normalId;

        refreshIcon();
    }

    public void setPressId(int pressId) {
        this.pressIconId = pressId;
        refreshIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshIcon();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        refreshIcon();
    }

    private void refreshIcon() {
        if (isPressed() || isSelected() || isFocused()) {
            if (pressIconId > 0) {
                setText(pressIconId);
            }else {
                // With no pressed id, the pressed, selected or focused state shows empty text
                // rather than falling back to the normal icon.
                setText("");
            }
        } else {
            if (normalIconId > 0) {
                setText(normalIconId);
            }else{
                setText("");
            }
        }
    }
}
