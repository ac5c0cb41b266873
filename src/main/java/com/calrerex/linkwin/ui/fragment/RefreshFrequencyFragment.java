/*
 * Lets the user choose an automatic refresh interval from six options, and keeps the on-screen
 * mark in step with the value held in AppSettings. Clicks on any option row go through one shared
 * listener to onFrequencySelected, which writes the matching number of seconds and then calls
 * showSelection. selectSavedFrequency works the other way: it reads the stored value back and
 * marks its row. Marking walks the direct children of the root layout and shows only the
 * ColorFontTextView indicator in the row whose id matches, hiding the others. The stored value is
 * read again in onResume as well as after the view is created.
 */
package com.calrerex.linkwin.ui.fragment;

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
import com.umeng.analytics.MobclickAgent;

public class RefreshFrequencyFragment extends Fragment {
    /**
     * Copy of the stored interval in seconds, overwritten on each selectSavedFrequency call.
     */
    private int refreshSeconds;
    /**
     * Kept from onCreateView because initViews and showSelection look up rows by id and walk its
     * direct children. showSelection casts it to ViewGroup, so the layout root must be one.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_frequency_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set by onCreateView, so initViews can attach listeners before
        // selectSavedFrequency draws the first mark.
        Injector.inject(this, view);
        initViews();
        selectSavedFrequency();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again here lets a value changed while the page was hidden show up. showSelection
        // does nothing when that row is already checked.
        selectSavedFrequency();
        // Start and end are paired across onResume and onPause under the same page name, so the
        // analytics library can time the visit.
        MobclickAgent.onPageStart("刷新频率设置");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("刷新频率设置");
    }

    private void initViews() {
        // Each id here has a case in onFrequencySelected that saves a value; a row without one
        // would only be redrawn, not saved.
        int[] idArray = new int[] {R.id.no_refreshed,
                R.id.three_second, R.id.five_second, R.id.ten_second,
                R.id.thirty_second, R.id.sixty_sencond};

        // One listener serves every row and routes by the clicked view's id.
        View.OnClickListener refreshFrequencyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFrequencySelected(v.getId());
            }
        };

        ((TextView)rootView.findViewById(R.id.no_refreshed_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)rootView.findViewById(R.id.three_second_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)rootView.findViewById(R.id.five_second_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)rootView.findViewById(R.id.ten_second_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)rootView.findViewById(R.id.thirty_second_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView)rootView.findViewById(R.id.sixty_sencond_bt)).setTypeface(TApplication.getInstance().getIconTypeface());
        // Ids missing from the inflated layout are skipped, so a layout with fewer rows does not
        // fail.
        for (int id : idArray) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(refreshFrequencyListener);
            }
        }
    }

    private void selectSavedFrequency() {
        refreshSeconds = AppSettings.getRefreshFrequency();
        // Maps stored seconds to a row; for example, 30 marks thirty_second. -1 and any value
        // outside 3, 5, 10, 30 and 60 both fall to the no-refresh row.
        switch (refreshSeconds) {
        case -1:
            showSelection(R.id.no_refreshed);
            break;
        case 3:
            showSelection(R.id.three_second);
            break;
        case 5:
            showSelection(R.id.five_second);
            break;
        case 10:
            showSelection(R.id.ten_second);
            break;
        case 30:
            showSelection(R.id.thirty_second);
            break;
        case 60:
            showSelection(R.id.sixty_sencond);
            break;
        default:
            showSelection(R.id.no_refreshed);
            break;
        }
    }

    // Stores the chosen interval in seconds; -1 means no automatic refresh
    private void onFrequencySelected(int viewId) {
        switch (viewId) {
        case R.id.no_refreshed:
            AppSettings.setRefreshFrequency(-1);
            break;
        case R.id.three_second:
            AppSettings.setRefreshFrequency(3);
            break;
        case R.id.five_second:
            AppSettings.setRefreshFrequency(5);
            break;
        case R.id.ten_second:
            AppSettings.setRefreshFrequency(10);
            break;
        case R.id.thirty_second:
            AppSettings.setRefreshFrequency(30);
            break;
        case R.id.sixty_sencond:
            AppSettings.setRefreshFrequency(60);
            break;
        default:
            break;
        }
        // Runs after the switch even when no case matched, so an unknown id is still redrawn but
        // nothing is saved.
        showSelection(viewId);
    }

    private void showSelection(int selectedId) {
        // isViewChecked looks at the target row or its first CompoundButton child. If that is
        // checked, nothing is redrawn. With no CompoundButton present it returns false, and every
        // row is redrawn.
        if (!isViewChecked(rootView.findViewById(selectedId))) {
            ViewGroup parentView = (ViewGroup)rootView;
            // Only direct children of the root are compared by id, so option rows must sit at the
            // top level of the layout.
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View childView = parentView.getChildAt(i);
                updateItemState(childView, childView.getId() == selectedId);
            }
        }
    }

    private void updateItemState(View view, boolean isOn) {
        // A child that is itself the indicator is toggled directly. A container has its
        // ColorFontTextView children toggled, one level deep only.
        if (view instanceof ColorFontTextView) {
            view.setVisibility(isOn ? View.VISIBLE : View.GONE);
            view.setSelected(isOn);
        }
        if (view instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup)view;
            for (int j = 0; j < parentView.getChildCount(); j++) {
                View childView = parentView.getChildAt(j);
                if (childView instanceof ColorFontTextView) {
                    childView.setVisibility(isOn ? View.VISIBLE : View.GONE);
                    view.setSelected(isOn);
                }
            }
        }
    }

    private boolean isViewChecked(View onLevelView) {
        boolean isOn = false;
        // A null or plain view yields false. For a container, the search stops at the first
        // CompoundButton child, so only that one decides the result.
        if (onLevelView instanceof CompoundButton) {
            isOn = ((CompoundButton)onLevelView).isChecked();
        } else if (onLevelView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup)onLevelView;
            for (int j = 0; j < parentView.getChildCount(); j++) {
                View childView = parentView.getChildAt(j);
                if (childView instanceof CompoundButton) {
                    isOn = ((CompoundButton)childView).isChecked();
                    break;
                }
            }
        }
        return isOn;
    }
}
