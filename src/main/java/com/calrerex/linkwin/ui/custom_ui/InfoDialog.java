package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.FinanceAdManager;
import com.calrerex.linkwin.ui.adapter.AdPagerAdapter;
import com.calrerex.linkwin.util.DensityUtil;

/**
 * Dialog paging through the contest's activities (FinanceAdManager's other ads); a tap on one
 * opens it, 关闭 closes the dialog.
 */
public class InfoDialog extends Dialog {
    private Context context;

    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The context must be an Activity: the ad pages size their images by it.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.getDialogWidth((Activity) context, 48), AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stock_king_activities, null);
        setContentView(view, params);
        AdPagerAdapter adapter = new AdPagerAdapter(context);
        adapter.setAds(FinanceAdManager.getInstance().getOtherAds());
        ((ViewPager) view.findViewById(R.id.view_pager)).setAdapter(adapter);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
