/*
 * Feeds a ListView one plain TextView row per RecomBean, showing that item's listen and like
 * counts. The whole list is swapped in by setList, and rows are redrawn through
 * notifyDataSetChanged. The playback methods hand off to the shared PlaybackManager instance; they
 * do not act on any state of their own.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.RecomBean;
import com.calrerex.linkwin.logic.PlaybackManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Rows of a recommendation list: how often each recommendation was listened to and liked.
 */
public class RecomListAdapter extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<RecomBean> list = new ArrayList<RecomBean>();

    public RecomListAdapter(BaseActivity activity, PullToRefreshListView listView, int type) {
        // Only the activity is stored; rows are built with it and use it to read the screen
        // density.
        this.activity = activity;
    }

    public void setList(ArrayList<RecomBean> list) {
        // A null argument becomes an empty list, so getCount and getView never see null. A
        // non-null list is kept by reference, so later changes to it appear after refreshData.
        this.list = list != null ? list : new ArrayList<RecomBean>();
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /** Stops the recommendation that is playing, if any. */
    public void stopPlayback() {
        PlaybackManager.getInstance().stop();
    }

    public void release() {
        stopPlayback();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range returns null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows recycled by the list come from this adapter and are therefore TextViews, so the
        // cast holds. A new view is built only when there is nothing to reuse.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(activity);
            // Converts 12dp to pixels; on a density-2.0 screen the padding is 24 px on every side.
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        RecomBean bean = list.get(position);
        // The counts are printed as given; for example, 5 listens and 3 likes read "收听 5    赞 3".
        textView.setText("收听 " + bean.getListen_count() + "    赞 " + bean.getGood_count());
        return textView;
    }
}
