/*
 * Shows one ranking list, for a market type and a rank type, in a pull-to-refresh list with a
 * no-data layout as its fallback. Instances are kept in two static maps keyed by tab position;
 * obtain fills them, findFragment reads them and onDestroy clears the entry. loadData shows ranks
 * from RankCache at once and asks RankLoader for fresh data. Results come back through
 * ObservableHub as RankWrapper objects, and follow-state changes as PersonalPageAttentionBean
 * objects; update handles both. The fragment subscribes in onViewCreated and unsubscribes in
 * onDestroyView.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PersonalPageAttentionBean;
import com.calrerex.linkwin.entity.RankEntity;
import com.calrerex.linkwin.entity.RankWrapper;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.RankLoader;
import com.calrerex.linkwin.ui.adapter.RankListAdapter;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.RankCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class KingItemFragment extends Fragment implements Observer{
	
	private PullToRefreshListView listView;
	private RankListAdapter adapter;
	
	/**
	 * KingFragment.TYPE_A_SHARE uses fragmentsType0, and any other value uses fragmentsType1. Keys
	 * are tab positions.
	 */
	private static HashMap<Integer, KingItemFragment> fragmentsType0 = new HashMap<Integer, KingItemFragment>();
	private static HashMap<Integer, KingItemFragment> fragmentsType1 = new HashMap<Integer, KingItemFragment>();
	/**
	 * Always tab position + 1, e.g. position 0 gives 1, so the static maps use rankType - 1 as the
	 * key.
	 */
	private int rankType;
	private String kingName;
	private int kingType;
	private View rootView;
	private View noDataLayout;
	private TextView hintText;
	private TextView hintText1;
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// Position 0 is the pull-to-refresh header
        	if(position <= 0){
        		return ;
        	}
        	
        	
            // Row n of the list shows adapter item n - 1 because of the header; a click at
            // position 3 opens item 2.
            RankEntity mimicUser = (RankEntity) adapter.getItem(position-1);
            if (mimicUser != null) {
                if(mimicUser.getUinfo() != null){
                    // KingFragment.TYPE_HK is passed as 1, and every other value as 0.
                    Navigator.startPersonalMainPageClick(mimicUser.getUinfo().getUserid(), getActivity(),rankType ,kingType == KingFragment.TYPE_HK ? 1 : 0);
                } 
            }
        }
    };
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The list's refresh state is ended in update when the matching RankWrapper arrives.
            RankLoader.getInstance().loadRank(kingType, rankType);
        }

        // Left empty because the mode is PULL_FROM_START, so only the pull-down gesture is used.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };
    
    private OnClickListener noDataClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retrying by tapping only works after showEmpty, which enables the layout; showHint
            // disables it.
            if (v.getId() == R.id.no_data_layout) {
                showList();
                ((BaseActivity)getActivity()).showLoading(getActivity(), true);
                RankLoader.getInstance().loadRank(kingType, rankType);
            }
        }
    };
	
	/**
	 * id is the tab position. Both branches do the same work and differ only in the map used, so a
	 * repeated call with the same type and id returns the first instance and ignores the new
	 * title.
	 */
	public static KingItemFragment obtain(int kingType, int id,  String title){
		KingItemFragment fragment = null;
		if(kingType == KingFragment.TYPE_A_SHARE){
			fragment = fragmentsType0.get(id);
			if(fragment == null){
				// rankType and kingName are set by this constructor and also kept in the arguments,
				// so an instance recreated by the no-arg constructor restores them in onCreate.
				fragment = new KingItemFragment(id, title);
				Bundle bundle = new Bundle();
				bundle.putInt("kingType", kingType);
				bundle.putInt("rankType", id+1);
				bundle.putString("kingName", title);
				fragment.setArguments(bundle);
				fragmentsType0.put(id, fragment);
			}
		}else{
			fragment = fragmentsType1.get(id);
			if(fragment == null){
				fragment = new KingItemFragment(id, title);
				Bundle bundle = new Bundle();
				bundle.putInt("kingType", kingType);
				bundle.putInt("rankType", id+1);
				bundle.putString("kingName", title);
				fragment.setArguments(bundle);
				fragmentsType1.put(id, fragment);
			}
			
		}
		return fragment;
	}
	
	
	/**
	 * Returns null when no instance is cached for that type and position.
	 */
	public static KingItemFragment findFragment(int kingType, int id){
		if(kingType == KingFragment.TYPE_A_SHARE){
			return fragmentsType0.get(id);
		}
		return fragmentsType1.get(id);
	}
	
	/**
	 * Used when the framework recreates the fragment; onCreate then fills the fields from the
	 * arguments.
	 */
	public KingItemFragment(){
		
	}
	
	public KingItemFragment( int id, String title){
		this.rankType = id+1;
		this.kingName = title;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			kingType = bundle.getInt("kingType");
			// The containsKey check keeps the constructor's values when the arguments hold no rank
			// data.
			if(bundle.containsKey("rankType")){
				rankType = bundle.getInt("rankType");
				kingName = bundle.getString("kingName");
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		HashMap<Integer, KingItemFragment> fragments = kingType == KingFragment.TYPE_A_SHARE ? fragmentsType0 : fragmentsType1;
		// The entry is removed only if it still points to this instance, so a newer fragment
		// cached under the same key is kept.
		if(fragments.get(rankType - 1) == this){
			fragments.remove(rankType - 1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.king_item_layout, null);
		}
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
		
		ObservableHub.getInstance().deleteObserver(this);
		if(adapter != null){
			adapter.release();
		}
		
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		ObservableHub.getInstance().addObserver(this);
	}
	
	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		noDataLayout = view.findViewById(R.id.no_data_layout);
		hintText = (TextView) view.findViewById(R.id.tv_hint);
		hintText1 = (TextView) view.findViewById(R.id.tv_hint1);
		( (TextView) view.findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());
		listView.setOnRefreshListener(refreshListener);
		noDataLayout.setOnClickListener(noDataClickListener);
        // The adapter receives kingName, so it must already be set by the constructor or onCreate
        // before the view is built.
        adapter = new RankListAdapter(listView, getActivity(),kingName);
        listView.setAdapter(adapter);
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnItemClickListener(itemClickListener);
	}

	public void loadData(){
		// While the view is absent (adapter null) or the activity is finishing, nothing happens,
		// not even a network request.
		if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
			return;
		}
		showList();
		// Whether or not the cache has data, the method always ends by requesting fresh data at
		// the end; only the loading indicator differs.
		ArrayList<RankEntity> ranks = RankCache.getInstance().getList(kingType, rankType);
		if(ranks != null && ranks.size() > 0){
			adapter.setEntities(ranks);
			((BaseActivity)getActivity()).dismissLoading();
        }else{
			// When the list is empty or missing in RankCache.getList, the code falls back to
			// loadList. Any rows found are shown, and the loading indicator stays up until update
			// receives the result.
			ArrayList<RankEntity> loadRanks  = RankCache.getInstance().loadList(kingType, rankType);
			if(loadRanks != null && loadRanks.size() > 0){
				adapter.setEntities(loadRanks);
			}
			((BaseActivity)getActivity()).showLoading(getActivity(), true);
		}
		RankLoader.getInstance().loadRank(kingType, rankType);
	}
	
	public void refresh(){
		if(listView != null){
			listView.setTopRefreshing();
		}
	}

	@Override
	public void update(Observable o, Object data) {
		if(data instanceof RankWrapper){
			RankWrapper wrapper = (RankWrapper) data;
			// Wrappers are matched on rankType alone.
			if(wrapper.getType() != rankType){
				return;
			}
			((BaseActivity) getActivity()).dismissLoading();
			if (listView != null) {
				listView.onRefreshComplete();
			}
			// On success the adapter gets the cached list even when it is empty; the list is shown
			// if it has rows, and the hint otherwise. On failure, rows already shown are kept, and
			// the tappable empty layout appears only when there are none.
			if(wrapper.isSuccess()){
				ArrayList<RankEntity> loadRanks  = RankCache.getInstance().getList(kingType, rankType);
				adapter.setEntities(loadRanks);
				if(loadRanks != null && loadRanks.size() > 0){
					showList();
				}else{
					showHint();
				}
			}else{
				if(adapter.getCount() == 0){
					showEmpty();
				}
			}
		}else if(data instanceof PersonalPageAttentionBean){
        	PersonalPageAttentionBean bean = (PersonalPageAttentionBean) data;
        	// The bean's position is compared with rankType, which starts at 1, not with the tab
        	// index.
        	if(bean.getPosition() == rankType){
        		adapter.updateFollowState(bean);
        	}
        }
	}
	
	private void showList() {
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Unlike showHint, this enables the layout so a tap retries the load, and it shows the second
	 * hint text.
	 */
	private void showEmpty() {
		if (listView != null) {
			noDataLayout.setEnabled(true);
			hintText.setVisibility(View.GONE);
			hintText1.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
	private void showHint() {
		if (listView != null) {
			hintText.setVisibility(View.VISIBLE);
			hintText1.setVisibility(View.GONE);
			noDataLayout.setEnabled(false);
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
