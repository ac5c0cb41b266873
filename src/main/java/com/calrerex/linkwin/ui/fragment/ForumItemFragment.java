/*
 * Shows one forum feed in a pull-to-refresh list, backed by the shared post cache and loader; one
 * instance per pager page lives in a static map. loadForum sets the feed key, fills the adapter
 * from memory or the stored cache, and asks the loader for posts. Results arrive through the
 * observer hub as cache events, which refresh the list or choose among the no-data, network-error
 * and hidden states. Pull down reloads the feed; pull up loads older posts unless the cache flag
 * for the key is true. A fast fling freezes the adapter, and on idle the first visible row is
 * saved so loadForum can restore it for the same key.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.logic.AttentionLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.ui.activity.ForumArticleDetailActivity;
import com.calrerex.linkwin.ui.adapter.PostAdapter;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ForumItemFragment extends Fragment implements Observer{


    /**
     * Static, so instances outlive their views and their parent's view; keyed by page index and
     * cleared in ForumFragment.onDestroy.
     */
    public static HashMap<Integer, ForumItemFragment> fragments = new HashMap<>();

    /**
     * Returns the stored instance for a page, creating and storing one on first use; getFragment
     * only looks up and may return null.
     */
    public static ForumItemFragment getOrCreate(int index) {
        ForumItemFragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = new ForumItemFragment();
            fragments.put(index, fragment);
        }
        return fragment;
    }

    public static ForumItemFragment getFragment(int index) {
        return fragments.get(index);
    }
    private View rootView;
    private PullToRefreshListView listView;
    private PostAdapter postAdapter;
    private View noDataLayout;
    private TextView tvHint, tvHint1;
    private TextView messageCountTip;

    private View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the no-data area shows the list with a loading indicator and asks the loader
            // again for the current key.
            if (v.getId() == R.id.no_data_layout) {
                showList();
                ((BaseActivity) getActivity()).showLoading(getActivity(), R.string.stock_data_laod, true);
                AttentionLoader.getInstance().load(code, true);
            }
        }
    };

    /**
     * Current feed key; empty until the first loadForum, and each cache event's key is compared
     * against it.
     */
    private String code = "";
    /**
     * Set when loadForum runs before the adapter exists, so initViews shows loading if the list is
     * still empty.
     */
    private boolean waitingForLoad = false;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            AttentionLoader.getInstance().load(code, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The flag is stored as a string and parsed. When it is true, the pull-up loads
            // nothing and ends 10 ms later with the no-more footer; removing the callback first
            // keeps only one pending.
            if (Boolean.valueOf(PostCache.getInstance().getFlag(code))) {
                listView.removeCallbacks(refreshRunnable);
                listView.postDelayed(refreshRunnable, 10);
            } else {
                AttentionLoader.getInstance().loadOld(code);
            }
        }
    };
    /**
     * Set when a post is opened from this list, so the next onResume skips its expiry reload once.
     */
    private boolean skipNextResume = false;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; onDestroyView detaches it from its parent so
        // it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forum_layout_view, null);
        }
        if (rootView != null) {
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableHub.getInstance().deleteObserver(this);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Registered after initViews, so update finds the views and adapter already set.
        ObservableHub.getInstance().addObserver(this);
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint1 = (TextView) view.findViewById(R.id.tv_hint1);
        messageCountTip = (TextView) view.findViewById(R.id.message_count_tip);
        TextView iv_hint = (TextView) view.findViewById(R.id.iv_hint);
        iv_hint.setTypeface(TApplication.getInstance().getIconTypeface());
        noDataLayout.setOnClickListener(noDataClickListener);

        // The adapter is created once, from the current key's cached posts. The reused root view
        // keeps the same list, so the adapter stays attached across view recreation.
        ArrayList<PostItemBean> list = PostCache.getInstance().getPosts(code);
        if (postAdapter == null) {
            postAdapter = new PostAdapter(getActivity(), list);
            postAdapter.showBottomDivider();
            listView.setAdapter(postAdapter);
        }
        listView.setOnRefreshListener(refreshListener);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOnScrollListener(scrollListener);

        // Covers a loadForum that ran before the view existed: loading shows only when the list is
        // still empty.
        if ((list == null || list.size() == 0) && waitingForLoad && isAdded()) {
            ((BaseActivity) getActivity()).showLoading(getActivity(), R.string.stock_data_laod, true);
        }
    }

    public void loadForum(String code) {
        waitingForLoad = false;
        updateRefreshState();
        // Switching to a different key unfreezes the adapter, so the new feed's rows bind
        // normally.
        if (!this.code.equals(code)) {
            this.code = code;
            if (postAdapter != null) {
                postAdapter.setFrozen(false);
            }
        }

        ArrayList<PostItemBean> list = PostCache.getInstance().getPosts(this.code);
        Integer position = PostCache.getInstance().getFirstVisiblePosition(this.code);
        if (postAdapter != null) {
            // Posts in memory are shown at once, the saved scroll position is restored, and a
            // reload is requested only if the cache has expired.
            if (list != null && list.size() > 0) {
                showList();
                postAdapter.setPosts(list, this.code);
                if (PostCache.getInstance().isExpired(this.code)) {
                    AttentionLoader.getInstance().load(this.code, true);
                }
                if (position != null) {
                    listView.getRefreshableView().setSelection(position);
                }
            } else {
                // Otherwise the stored cache is shown; if that is empty too, the list is cleared
                // and loading is shown. Either way a reload is requested.
                list = PostCache.getInstance().readCache(this.code);
                if (list != null && list.size() > 0) {
                    showList();
                    postAdapter.setPosts(list, this.code);
                } else {
                    postAdapter.clearPosts();
                    if (isAdded()) {
                        ((BaseActivity) getActivity()).showLoading(getActivity(), true);
                    }
                }
                AttentionLoader.getInstance().load(this.code, true);
            }
        } else {
            // Without an adapter the view is not built yet, so only the reload is requested and
            // initViews shows loading later.
            waitingForLoad = true;
            AttentionLoader.getInstance().load(this.code, true);

        }
        if (messageCountTip != null) {
            // Hides any new-posts tip left from the previous load.
            messageCountTip.setVisibility(View.GONE);
        }
    }

    public void scrollToTopAndRefresh() {
        if (listView != null) {
            listView.setTopRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads an expired feed on resume, except once right after a post was opened from this
        // list.
        if (!skipNextResume && PostCache.getInstance().isExpired(code)) {
            AttentionLoader.getInstance().load(code, true);
        }
        skipNextResume = false;
    }


    private void updateRefreshState() {
        if (listView != null)
            listView.onRefreshComplete();
        // A true flag for the key shows the no-more footer; otherwise the normal refresh labels.
        if (Boolean.valueOf(PostCache.getInstance().getFlag(code))) {
            PullToRefreshLabels.setNoMoreFooter(listView);
        } else {
            PullToRefreshLabels.setRefreshLabels(listView);
        }
    }

    private void showList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void showNoData() {
        if (listView != null) {
            // The no-data layout stays clickable for a retry through noDataClickListener, while
            // showNetError disables it.
            noDataLayout.setEnabled(true);
            tvHint.setVisibility(View.GONE);
            tvHint1.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showNetError() {
        if (listView != null) {
            tvHint.setVisibility(View.VISIBLE);
            noDataLayout.setEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void hideAll() {
        if (listView != null) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof PostCache.CacheEvent) {
            PostCache.CacheEvent event = (PostCache.CacheEvent) data;
            // Events for other keys are ignored; for example, a page showing "101" skips events
            // for "100".
            if (event.key.equals(code)) {
                if (listView != null)
                    listView.onRefreshComplete();
                ((BaseActivity) getActivity()).dismissLoading();
                ArrayList<PostItemBean> list = PostCache.getInstance().getPosts(code);
                // Memory posts take priority, then the stored cache. Only when both are empty does
                // event.type pick the state: 0 shows the network error, 100 hides both views, and
                // any other value shows no data.
                if (list != null && list.size() > 0) {
                    postAdapter.setPosts(list, code);
                    showList();
                    // When the event's flag is set, its value is shown as the count of new posts.
                    if (event.flag) {
                        showNewCount(event.value);
                    }
                } else {
                    list = PostCache.getInstance().readCache(this.code);
                    if (list != null && list.size() > 0) {
                        showList();
                        postAdapter.setPosts(list, this.code);
                    } else {
                        if (event.type == 0) {
                            showNetError();
                        } else if (event.type == 100) {
                            hideAll();
                        } else {
                            showNoData();
                        }
                    }
                }
            }
        } else if (data instanceof PostItemBean) {
            if (postAdapter != null) {
                PostItemBean bean = (PostItemBean) data;
                // The updated post replaces its copy in this key's cache and in the adapter.
                PostCache.getInstance().replacePost(code, bean);
                postAdapter.updatePost(bean);
            }
        } else if (data instanceof PostBeanWrapper) {
            PostBeanWrapper wrapper = (PostBeanWrapper) data;
            if (wrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST) {
                if (postAdapter != null)
                    postAdapter.removePost(code, wrapper.getPost_id());
            }
        } else if (data instanceof PostAdapter) {
            // Both pages observe the hub, so the static flag is set before navigating; the other
            // page then sees it set and does not open a second detail screen.
            if(!ForumArticleDetailActivity.isForeground) {
                ForumArticleDetailActivity.isForeground = true;
                PostItemBean post = ((PostAdapter) data).getSelectedPost();
                if (post != null) {
                    skipNextResume = true;
                    Navigator.openContentJump(post, getActivity());
                }
            }
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
            switch (state) {
                // Idle and touch scrolling unfreeze the adapter; idle also saves the first visible
                // row for the key, which loadForum restores.
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_TOUCH_SCROLL:
                    unfreezeAdapter();
                    if (state == SCROLL_STATE_IDLE && !TextUtils.isEmpty(code) && listView != null) {
                        PostCache.getInstance().setFirstVisiblePosition(code, listView.getRefreshableView().getFirstVisiblePosition());
                    }
                    break;
                case SCROLL_STATE_FLING:
                    // A fling freezes the adapter only above 5 rows per second and after moving
                    // more than one row since the last unfreeze. For example, rows 10 to 14 at 100
                    // ms per row give speed 10 and difference 4, so it freezes.
                    int difference = Math.abs(currentFirstItem - previousFirstItem);
                    if (scrollSpeed > 5 && difference > 1) {
                        freezeAdapter();
                    } else {
                        unfreezeAdapter();
                    }
                    break;
            }

        }

        private long lastScrollTime = 0;
        private double scrollSpeed = 0;
        private int previousFirstItem = 0;
        private int currentFirstItem = 0;

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
            if (currentFirstItem != firstVisibleItem) {
                long currentTime = System.currentTimeMillis();
                double timeToScrollOneElement = currentTime - lastScrollTime;

                // Speed in rows per second comes from the time between first-visible changes; 150
                // ms between changes gives about 6.7.
                scrollSpeed = (1.0 / timeToScrollOneElement) * 1000.0;
                currentFirstItem = firstVisibleItem;
                lastScrollTime = currentTime;
            }
        }

        private void freezeAdapter() {
            if (postAdapter != null)
                postAdapter.setFrozen(true);
        }

        private void unfreezeAdapter() {
            if (postAdapter != null && postAdapter.isFrozen()) {
                postAdapter.setFrozen(false);
                // Rows are refreshed only when the adapter had actually been frozen.
                postAdapter.notifyDataSetChanged();
            }
            scrollSpeed = 0;
            // Resets the speed and makes the current first row the baseline for the next fling's
            // difference.
            previousFirstItem = currentFirstItem;
        }
    };

    private void showNewCount(int count) {
        if (!TextUtils.isEmpty(code) && count != 0) {
            // The key's last digit is the page: pages 0 and 1 get different tip texts with the
            // count inserted. Any other ending leaves the tip hidden, though the fade still runs.
            if (code.endsWith("0")) {
                messageCountTip.setVisibility(View.VISIBLE);
                String tip = "又为您找到" + count + "条观点";
                messageCountTip.setText(tip);
            } else if (code.endsWith("1")) {
                messageCountTip.setVisibility(View.VISIBLE);
                String tip = "又为您找到" + count + "条热帖";
                messageCountTip.setText(tip);
            }
            // Fades the tip from alpha 0.7 to 0.2 over 2 s, then hides it when the animation ends.
            com.nineoldandroids.animation.Animator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(messageCountTip, "alpha", 0.7f, 0.2f)
                    .setDuration(2000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    messageCountTip.setVisibility(View.GONE);
                }
            });
            animator.start();

        }
    }
}
