/*
 * Supplies a fixed list of fragments to a ViewPager in list order, one page per element.
 */
package com.calrerex.linkwin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RankPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public RankPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, and getItem is called only with positions below this
        // count.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
