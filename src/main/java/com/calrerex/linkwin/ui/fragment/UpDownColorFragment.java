/*
 * Lets the user choose whether rising prices are shown in red or green. Each panel click stores
 * the mode in AppSettings, re-marks the panels and sends a switch_color broadcast.
 * restoreSelection rebuilds the marks from the stored mode when the view is created and again on
 * every resume. A panel's mark is any ColorFontTextView that is the panel itself or one of its
 * direct children. That mark is shown and selected only for the chosen panel.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.ColorFontTextView;

public class UpDownColorFragment extends Fragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_setting_up_down_color, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);

        initColorPanels();
        restoreSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreSelection();
        com.umeng.analytics.MobclickAgent.onPageStart("涨跌颜色设置");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("涨跌颜色设置");
    }

    private void initColorPanels() {
        // Only these two panels get the listener, and an id that is not found in the layout is
        // skipped.
        int[] panelIds = {
                R.id.panel_up_color_to_red,
                R.id.panel_up_color_to_green
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColorSelected(v.getId());
                // The setting is saved and the panels are updated before the broadcast goes out.
                Intent intent = new Intent();
                intent.setAction("com.calrerex.linkwin.stock.switch_color");
                getActivity().sendBroadcast(intent);
            }
        };

        for(int id : panelIds) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        TextView cb1right = (TextView) rootView.findViewById(R.id.cb_up_color_to_red_right);
        cb1right.setTypeface(TApplication.getInstance().getIconTypeface());

        TextView cb2right = (TextView) rootView.findViewById(R.id.cb_up_color_to_green_right);
        cb2right.setTypeface(TApplication.getInstance().getIconTypeface());
    }

    private void restoreSelection() {
        int mode = AppSettings.getUpColorMode();
        // Any mode other than UP_COLOR_RED selects the green panel.
        if(mode==AppSettings.UP_COLOR_RED) {
            selectColorPanel(R.id.panel_up_color_to_red);
        }else{
            selectColorPanel(R.id.panel_up_color_to_green);
        }
    }

    private void onColorSelected(int id) {
        // Any id other than the red panel, including the green one, stores UP_COLOR_GREEN.
        if (id == R.id.panel_up_color_to_red) {
            AppSettings.setUpColorMode(AppSettings.UP_COLOR_RED);
        }else {
            AppSettings.setUpColorMode(AppSettings.UP_COLOR_GREEN);
        }
        selectColorPanel(id);
    }

    private void selectColorPanel(int id) {
        // If the target panel's first CompoundButton is already checked, nothing is changed. A
        // panel with no CompoundButton reports false, so the loop below runs.
        if (isViewChecked(rootView.findViewById(id))) {
            return;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Only direct children of the root are scanned. Each one is marked selected exactly when
        // its id equals the requested id, so every other panel is cleared in the same pass.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            setPanelSelected(view, view.getId() == id);
        }
    }

    private void setPanelSelected(View view, boolean selected) {
        if (view instanceof ColorFontTextView) {
            view.setVisibility(selected ? View.VISIBLE : View.GONE);
            view.setSelected(selected);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only one level is searched, so a ColorFontTextView nested deeper inside a panel is
            // not toggled.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ColorFontTextView) {
                    child.setVisibility(selected ? View.VISIBLE : View.GONE);
                    child.setSelected(selected);
                }
            }
        }
    }

    private boolean isViewChecked(View view) {
        boolean checked = false;
        if (view instanceof CompoundButton) {
            checked = ((CompoundButton) view).isChecked();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The first CompoundButton child decides the result, and any later ones are ignored.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof CompoundButton) {
                    checked = ((CompoundButton) child).isChecked();
                    break;
                }
            }
        }
        return checked;
    }
}
