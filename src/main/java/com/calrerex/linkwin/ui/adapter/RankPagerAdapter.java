package com.calrerex.linkwin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.n;

import java.util.ArrayList;

public class RankPagerAdapter extends n {

    private ArrayList<Fragment> fragments;

    public RankPagerAdapter(l fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int b() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment a(int position) {
        // fragments must not be null, and position must lie within it.
        return fragments.get(position);
    }

}
