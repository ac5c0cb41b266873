/*
 * Shows a two-page pager in which MainTabAdapter supplies a FinanceMainFragment at position 0 and
 * a MyFinanceFragment at position 1. The fragment listens on ObservableHub while its view exists.
 * When a notification carries this class's full name as its data, the adapter acts on the visible
 * page: it reloads the main page, or asks the second page to prompt for login.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.transform.PivotRotateTransformer;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.Observable;
import java.util.Observer;

public class FinanceFragment1 extends Fragment implements Observer {
    private ViewPager viewPager;
    private MainTabAdapter pagerAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once and without a parent, so the cached view can be returned again after
        // it is detached in onDestroyView().
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.finance_view_layout2, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer pairs with the addObserver call in onViewCreated, so a rebuilt
        // view registers this fragment only once.
        ObservableHub.getInstance().deleteObserver(this);
        // Detaching the cached view from its old container lets onCreateView return it to a new
        // one.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObservableHub.getInstance().addObserver(this);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.king_parger);
        PivotRotateTransformer transformer = new PivotRotateTransformer();
        viewPager.setPageTransformer(true, transformer);
        // A new adapter is set each time the view is created; the child fragment manager still
        // holds the pages it saved, and instantiateItem picks them up.
        pagerAdapter = new MainTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void scrollToFirstPage() {
        if (viewPager != null) {
            // Does nothing before the view is created, because the pager is only assigned in
            // initViewPager.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data is compared as a string with this class's full name, so other notifications are
        // ignored, and a null adapter means the view was never created.
        if (FinanceFragment1.class.getName().equals(data) && pagerAdapter != null) {
            pagerAdapter.refreshCurrentPage();
        }
    }

    public class MainTabAdapter extends FragmentPagerAdapter {

        /**
         * Page references that instantiateItem overwrites with the fragments actually attached, so
         * refreshCurrentPage reaches the shown pages even after a restore.
         */
        private FinanceMainFragment mainFragment;
        private MyFinanceFragment myFinanceFragment;

        public MainTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Any position other than 0 gets the second page, and getCount keeps positions to 0
            // and 1.
            if (position == 0) {
                if (mainFragment == null)
                    mainFragment = new FinanceMainFragment();
                fragment = mainFragment;
            } else {
                if (myFinanceFragment == null)
                    myFinanceFragment = new MyFinanceFragment();
                fragment = myFinanceFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mainFragment = (FinanceMainFragment) item;
            } else {
                myFinanceFragment = (MyFinanceFragment) item;
            }
            return item;
        }


        /**
         * Page 0 reloads its data and page 1 prompts for login; a page that has not been
         * instantiated yet is skipped.
         */
        public void refreshCurrentPage() {
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 0) {
                    if (mainFragment != null) {
                        mainFragment.loadData();
                    }
                } else if (viewPager.getCurrentItem() == 1) {
                    if (myFinanceFragment != null) {
                        myFinanceFragment.promptLogin();
                    }
                }
            }
        }
    }
}
