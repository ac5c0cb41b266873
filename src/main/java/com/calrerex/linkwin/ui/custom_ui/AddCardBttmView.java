/*
 * Builds a horizontal row from the add_card_bttm_view layout and gives two of its TextViews the
 * application's icon typeface, so their text is drawn with the icon font. It keeps the divider and
 * main content views so callers can show or hide each one on its own.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class AddCardBttmView extends LinearLayout {

    private View dividerLine;
    private View mainContent;
    public AddCardBttmView(Context context)
    {
        super(context);
        initView();
    }
    public AddCardBttmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public AddCardBttmView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    /**
     * Every constructor calls this. Inflating with this view as the attached parent must come
     * before the lookups, or findViewById would find nothing and the show and hide methods would
     * have no views to act on.
     */
    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.add_card_bttm_view, this, true);
        setOrientation(LinearLayout.HORIZONTAL);

        dividerLine = findViewById(R.id.divder_line);
        mainContent = findViewById(R.id.main_content);
        TextView iconMore = (TextView)findViewById(R.id.iv_arrow);
        iconMore.setTypeface(TApplication.getInstance().getIconTypeface());
        TextView arrowIcon = (TextView)findViewById(R.id.addbank_icon);
        arrowIcon.setTypeface(TApplication.getInstance().getIconTypeface());
    }

    /**
     * GONE removes the view from the layout space as well as hiding it, so the row shrinks, unlike
     * INVISIBLE.
     */
    public void showDivider()
    {
        dividerLine.setVisibility(VISIBLE);
    }
    public void hideDivider()
    {
        dividerLine.setVisibility(GONE);
    }
    public void showMainContent()
    {
        mainContent.setVisibility(VISIBLE);
    }
    public void hideMainContent()
    {
        mainContent.setVisibility(GONE);
    }
}
