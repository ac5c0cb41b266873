/*
 * Shows a simulated-trading account as a header of wealth figures above a pinned, expandable list
 * whose groups hold current entrusts, current holdings and paged trade history. Each refresh
 * starts with requestData, which asks the loader for account info; every loader result comes back
 * through the listener set in setupViews. handleResponse then branches on the response flag: an
 * account-info answer updates the header and asks for the lists, and a list answer merges its
 * groups into groupTitles and groupItems before handing both to the adapter. The pending flags are
 * set before a request is sent and read when its answer arrives, so they must be set before the
 * call. The activity also observes ObservableHub, reloading after a trade succeeds and redrawing
 * the header when a Wealth object is posted.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedExpandableListView;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.handmark.pulltorefresh.library.pinnedview.IphoneTreeView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MyEntrustBean;
import com.calrerex.linkwin.entity.MyHistoryTradeBean;
import com.calrerex.linkwin.entity.MyHoldBean;
import com.calrerex.linkwin.entity.MyImitateData;
import com.calrerex.linkwin.entity.MyImitateHttpBean;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.TradeDataLoader;
import com.calrerex.linkwin.ui.adapter.GroupedPositionAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.ImitateTradeDetail;
import com.calrerex.linkwin.ui.custom_ui.ImitateTradeProperty;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an ObservableHub observer in onCreate and removed in onDestroy, so update only
 * runs while the activity exists.
 */
public class MyImitateTradeActivity extends BaseActivity implements Observer
{

  @ViewInject(id = R.id.title)
  private TitleBar titleBar;
 
  @ViewInject(id = R.id.listview)
  private PullToRefreshPinnedExpandableListView listView;
  /**
   * Taken from the pull-to-refresh view in setupViews; the scroll listener forwards every scroll
   * to it.
   */
  private IphoneTreeView treeView;
  
  @ViewInject(id = R.id.buy_stock)
  private View buyStockView;
  @ViewInject(id = R.id.my_scores)
  private View myScoresView;
  @ViewInject(id = R.id.buy_scores_divider)
  private View buyScoresDivider;
  
  @ViewInject(id = R.id.no_data_layout)
  private LinearLayout noDataLayout;
  /**
   * Inflated in setupViews and added as the list header while hidden; handleResponse makes it
   * visible on the first response that is not an account reset.
   */
  private LinearLayout headerLayout;
  @ViewInject(id = R.id.bttm_view)
  private View bottomView;
  
  @ViewInject(id = R.id.buy_stock_icon)
  private TextView buyStockIcon;
  @ViewInject(id = R.id.my_scores_icon)
  private TextView myScoresIcon;
  @ViewInject(id = R.id.tv_hint)
  private TextView hintText;
  @ViewInject(id = R.id.tv_hint1)
  private TextView hintText1;

  private ImitateTradeProperty propertyView;
  private ImitateTradeDetail detailView;
  
  /**
   * groupTitles and groupItems are parallel lists: index i of each describes the same group. Every
   * insert or remove must touch both lists at the same index, because the adapter receives both
   * through setData.
   */
  private ArrayList<String> groupTitles = new ArrayList<String>();
  private ArrayList<ArrayList<? extends Object>> groupItems = new ArrayList<ArrayList<? extends Object>>();
  
  private GroupedPositionAdapter adapter;
  /**
   * Read from the "kingType" intent extra, with 0 as the default. Value 0 shows the scores entry
   * and value 1 hides it. The same value is passed to the loader, the adapter and the property
   * view.
   */
  private int kingType;

  private CommonDialog kingDialog;
  private CommonDialog cancelDialog;
  private CommonDialog notEnoughDialog;
  
  private TradeDataLoader logic = TradeDataLoader.create();
    
  /**
   * Set by showCancelDialog and sent to the loader when the dialog is confirmed.
   * removeCancelledOrder reads it and then clears it.
   */
  private String pendingOrderId;
  /**
   * Set by each requestData call. When true, a list response expands every group and a state-0
   * response shows the no-data view. When false, only the groups the adapter reports as expanded
   * are expanded again.
   */
  private boolean expandAll;
  /**
   * Set after "resetfund" succeeds, so the next MyImitateHttpBean goes to the reset branch of
   * handleResponse.
   */
  private boolean accountInitPending = false;
  /**
   * Set when "canceltrade" returns 0, so the next account-info response removes the order locally
   * instead of reloading the lists.
   */
  private boolean cancelPending = false;
  /**
   * Set by pull-down, the title refresh button and a trade-success event. It makes the
   * account-info step call requestList(false), and it makes the list merge skip the history group
   * and then clear the flag.
   */
  private boolean reloadPending = false;
  /**
   * Only while this is true does finishRefresh stop the title animation and show its toast.
   */
  private boolean pullRefreshing = false;
  
  /**
   * Cost shown by the reset dialog. It is taken from the account info, and a value of 0 is
   * replaced by 5.
   */
  private int resetCost;
 
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with removeActivity in onDestroy.
    TApplication.getInstance().pushActivity(this, true);
    setContentView(R.layout.my_imitate_trade);

    // Runs after setContentView and before setupViews, which reads the annotated view fields.
    Injector.inject(this);
    
    kingType = getIntent().getIntExtra("kingType", 0);
    
    // The loader gets the type before the first request, so that request already carries it.
    logic.setKingType(kingType);
    setupViews();
    requestData(true, true);
    
    // 接收其它模块通过ObservableHub发出的事件
    ObservableHub.getInstance().addObserver(this);
    
  }
  
  @Override
  protected void onResume(){
      super.onResume();
      // onPause ends the page with the same literal, keeping the start and end calls paired.
      MobclickAgent.onPageStart("我的模拟交易");
      MobclickAgent.onResume(this);
  }
  
  @Override
  protected void onPause(){
      super.onPause();
      MobclickAgent.onPageEnd("我的模拟交易");
      MobclickAgent.onPause(this);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Showing dialogs are cancelled before the activity goes away; the first two references are
    // then dropped unconditionally.
    if(kingDialog != null && kingDialog.isShowing()){
      kingDialog.cancel();
    }
    kingDialog = null;
    
    if(cancelDialog != null && cancelDialog.isShowing()){
      cancelDialog.cancel();
    }
    cancelDialog = null;
    
    if(notEnoughDialog != null && notEnoughDialog.isShowing()){
      notEnoughDialog.cancel();
      notEnoughDialog = null;
    }
   
    // Counterpart of pushActivity in onCreate.
    TApplication.getInstance().removeActivity(this);
    
    // 从ObservableHub删除
    ObservableHub.getInstance().deleteObserver(this);
    
  }

  /**
   * Wires views, the adapter and all listeners. Must run once, after injection and before the
   * first request, because the listener set here receives every loader result.
   */
  private void setupViews() {

    // Only types 0 and 1 set a title; any other value keeps the layout's default title and
    // visibility.
    if(kingType == 0){
      titleBar.setTitleText("A股模拟交易");
      myScoresView.setVisibility(View.VISIBLE);
      buyScoresDivider.setVisibility(View.VISIBLE);
    }else if(kingType == 1){
      myScoresView.setVisibility(View.GONE);
      buyScoresDivider.setVisibility(View.GONE);
      titleBar.setTitleText("港股模拟交易");
    }
    
    buyStockIcon.setTypeface(TApplication.getInstance().getIconTypeface());
    myScoresIcon.setTypeface(TApplication.getInstance().getIconTypeface());
    // This view has no injected field, so it is looked up here.
    final TextView imgHint = (TextView)findViewById(R.id.iv_hint);
    imgHint.setTypeface(TApplication.getInstance().getIconTypeface());
    
    headerLayout = (LinearLayout) LayoutInflater.from(MyImitateTradeActivity.this).inflate(R.layout.myimitate_trade_header, null);
    
    propertyView = (ImitateTradeProperty) headerLayout.findViewById(R.id.my_imitate_property);
    propertyView.setMoneyLayoutVisible();
    propertyView.setKingType(kingType);
    detailView = (ImitateTradeDetail) headerLayout.findViewById(R.id.my_imitate_detail);
    
    treeView = (IphoneTreeView)listView.getLv();
    treeView.setHeaderView(LayoutInflater.from(MyImitateTradeActivity.this).inflate(
        R.layout.group, treeView, false));
    // The adapter gets the current user's id, or -1 when no user is logged in.
    adapter = new GroupedPositionAdapter(this, AppSettings.getCurrentUser() == null? -1 : AppSettings.getCurrentUser().getId(), treeView);
    adapter.setKingType(kingType);
    adapter.setListView(listView.getRefreshableView());
    
    // Hidden until handleResponse shows it, so an empty header is not drawn before data arrives.
    headerLayout.setVisibility(View.GONE);
    listView.getRefreshableView().addHeaderView(headerLayout);
    listView.getRefreshableView().setDividerHeight(0);
    listView.getRefreshableView().setGroupIndicator(null);
    
    listView.getRefreshableView().setAdapter(adapter);
    
    // Forwards scroll events so the pinned group header follows the list.
    treeView.setOnScrollListener(new AbsListView.OnScrollListener() {
      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        treeView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      }
    });
    // Returning true consumes taps on group rows, so groups open only through the expandGroup
    // calls in handleResponse and appendHistory.
    listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
      }
    });
    buyStockView.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        Navigator.startStockTrade(MyImitateTradeActivity.this, null, null, true, kingType);
      }
    });
    myScoresView.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        String url = ServerUrls.getKingShareUrl();
        Intent intent = new Intent(MyImitateTradeActivity.this, KingShareActivity.class);
        intent.putExtra("url", url);
        Navigator.startIntentIfLoggedIn(MyImitateTradeActivity.this, intent);
      }
    });
    
    // A tap on the no-data view hides it, empties both group lists and repeats the first full
    // load, with a progress dialog and all groups expanded.
    noDataLayout.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        noDataLayout.setVisibility(View.GONE);
        clearGroups();
        requestData(true, true);
      }
    });
    
    // 逻辑层结果监听
    logic.setListener(new TradeDataLoader.ResultListener() {
      @Override
      public void onResult(Object object) {
        // Loader results come in two kinds: data beans go to handleResponse, and Result objects
        // carry a String tag. Tags other than "canceltrade" and "resetfund" are ignored.
        if(object instanceof MyImitateHttpBean) {
          MyImitateHttpBean response = (MyImitateHttpBean)object;
          if(response != null) {
            handleResponse(response);
          }
        }else if (object instanceof Result) {
          Result result = (Result)object;
          String flag = (String)result.getTag();
          if(flag.equals("canceltrade")){
            int state = ResponseParser.parseCode(result);
            // On code 0, cancelPending is set before the reload starts. The loading dialog shown
            // by the cancel dialog stays up until finishRefresh dismisses it.
            if(state == 0){
              cancelPending = true;
              requestData(false, false);
            }else{
              dismissLoading();
              ToastUtils.showNetResult(MyImitateTradeActivity.this, state, ResponseParser.parseMsg(result));
            }
          }else if(flag.equals("resetfund")){
            int state = ResponseParser.parseCode(result);
            if(state == 0){
              // The flag is set before loadUserInfo so that its answer takes the reset branch of
              // handleResponse.
              accountInitPending = true;
              logic.loadUserInfo(-1);
            }else if(state == 10001){
              dismissLoading();
              showNotEnoughDialog();
            }else{
              dismissLoading();
              ToastUtils.showNetResult(MyImitateTradeActivity.this, state, ResponseParser.parseMsg(result));
            }
          }
          
        }
      }
    });
    
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Both flags are set before the request: pullRefreshing lets finishRefresh toast, and
        // reloadPending keeps the already-paged history.
        pullRefreshing = true;
        reloadPending = true;
        requestData(false, false);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // On the last page nothing is loaded. Completion is posted with a 10 ms delay instead of
        // running inside this callback, so the footer resets after the callback returns.
        if(logic.isLastPage()){
          new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
              listView.onRefreshComplete();
            }
          }, 10l);
        }else{
          // Its answer comes back with the trade-type flag and is appended by appendHistory.
          logic.loadHistory(-1);
        }
      }
    });
    
    titleBar.setRefreshBtnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // Same path as pull-down, plus the title spinner that finishRefresh stops.
        pullRefreshing = true;
        titleBar.startRefreshAnim();
        reloadPending = true;
        requestData(false, false);
      }
    });
    titleBar.setRightIconFontSet(R.string.icon_navbar12);
    // The reset icon starts hidden; handleResponse shows it when the account info has a
    // fresh_account of 0.
    titleBar.setRightSetVisible(View.GONE);
    titleBar.setRightSetListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        showKingDialog(resetCost);
      }
    });
  }
  
  /**
   * Always dismisses the loading dialog and ends any pull. The title animation stops and the toast
   * shows only for a refresh started by the user.
   */
  private void finishRefresh(boolean toast){
    dismissLoading();
    listView.onRefreshComplete();
    if(pullRefreshing){
      pullRefreshing = false;
      titleBar.stopRefreshAnim();
      if(toast){
        ToastUtils.showToast(TApplication.getInstance(), "数据刷新成功");
      }
    }
  }
  
  private void clearGroups(){
    this.groupItems.clear();
    this.groupTitles.clear();
  }
  
  /**
   * Every refresh starts with account info; the lists are requested only after that answer
   * arrives, from handleResponse.
   */
  private void requestData(boolean progress, boolean expand){
    // 加载状态
    if(progress){
      showLoading(this, true);
    }
    expandAll = expand;
    logic.loadUserInfo(-1);
  }
  
  /**
   * true asks for the full lists including the first history page; false asks for entrusts and
   * holdings only, and is used while reloadPending is set.
   */
  private void requestList(boolean expand){
    if(expand){
      logic.loadTrades(-1);
    }else{
      logic.loadTradeDetails(-1);
    }
  }
  
  /**
   * The reset branch replaces the whole view with the new account. Otherwise a state-0 response
   * ends the cycle, and any other response is routed by its flag to the account-info step, the
   * group merge, a holdings update or a history page.
   */
  private synchronized void handleResponse(MyImitateHttpBean response) {

    if(accountInitPending){
      accountInitPending = false;
      ToastUtils.showToast(this, "股票账户初始化成功");
      finishRefresh(true);
      
      // After a reset the list is emptied and the reset icon is hidden, whatever the previous
      // groups were.
      propertyView.setData(2, response.getWealth(), kingType);
      detailView.setData(response.getWealth());
      
      titleBar.setRightSetVisible(View.GONE);
      clearGroups();
      showEmptyList();
      adapter.setData(groupTitles, groupItems);
    }else{
      headerLayout.setVisibility(View.VISIBLE);
      // A state-0 response clears both pending flags and ends the refresh; the no-data view
      // appears only when this cycle was started with expand true.
      if (response.getState() == 0) {
        if(expandAll){
          showEmptyView();
        }
        cancelPending = false;
        reloadPending = false;
        finishRefresh(false);
        
      } else {
        showListView();
        String flag = response.getFlag();
        if(flag.equals("userinfo")){
          Wealth ret = response.getWealth();
          if(ret != null){
            resetCost = ret.getReset_need_lyb();
            // 0 is replaced by 5, so the reset dialog never shows a zero cost.
            if(resetCost == 0){
              resetCost = 5;
            }
            if(ret.getFresh_account() == 0){
              titleBar.setRightSetVisible(View.VISIBLE);
            }
          }
          
          propertyView.setData(2, response.getWealth(), kingType);
          detailView.setData(response.getWealth());
          
          // After a cancel, no list request is sent; the order is removed from the local entrust
          // group instead.
          if(cancelPending){
            cancelPending = false;
            finishRefresh(true);
            removeCancelledOrder();
          }else{
            // Passes the inverse of reloadPending: a pending reload asks for details only.
            requestList(reloadPending ? false : true);
          }

        }else{
          if(flag.equals(ApiUrls.holdEntrustTradeTypes)){
            finishRefresh(true);
            
            MyImitateData ret = response.getMyImitateData();
            ArrayList<MyEntrustBean> entrusts = ret.getEntrust();
            ArrayList<MyHoldBean> holdings = ret.getHold();
            ArrayList<MyHistoryTradeBean> trades = ret.getTrade();
            
            // Entrust group: replaced in place if it exists, removed when the new list is null or
            // empty, or inserted at index 0 when new and non-empty.
            boolean hasEntrust = false;
            for(int i=0; i<groupTitles.size(); i++){
              if(groupTitles.get(i).equals("当前委托")){
                hasEntrust = true;
                if(entrusts == null || entrusts.size() == 0){
                  groupTitles.remove(i);
                  groupItems.remove(i);
                }else{
                  groupItems.set(i, entrusts);
                }
                break;
              }
            }
            if(entrusts != null && entrusts.size() > 0 && !hasEntrust){
              groupItems.add(0, entrusts);
              groupTitles.add(0, "当前委托");
            }
            //holdings
            boolean hasHolds = false;
            for(int i=0; i<groupTitles.size(); i++){
              if(groupTitles.get(i).equals("当前持仓")){
                hasHolds = true;
                if(holdings == null || holdings.size() == 0){
                  groupTitles.remove(i);
                  groupItems.remove(i);
                }else{
                  groupItems.set(i, holdings);
                }
                break;
              }
            }
            // Holdings go right after entrusts. For example, titles ["当前委托", "历史持仓"] become
            // ["当前委托", "当前持仓", "历史持仓"]; with no entrust group they go to index 0.
            if(holdings != null && holdings.size() > 0 && !hasHolds){
              if(groupTitles.toString().contains("当前委托")){
                groupItems.add(1, holdings);
                groupTitles.add(1, "当前持仓");
              }else{
                groupItems.add(0, holdings);
                groupTitles.add(0, "当前持仓");
              }
            }
              
            // History is merged only on a full load. On a reload the paged history already shown
            // is kept and the flag is cleared here.
            if(!reloadPending){
              //trades
              boolean hasTrade = false;
              for(int i=0; i<groupTitles.size(); i++){
                if(groupTitles.get(i).equals("历史持仓")){
                  hasTrade = true;
                  if(trades == null || trades.size() == 0){
                    groupTitles.remove(i);
                    groupItems.remove(i);
                  }else{
                    groupItems.set(i, trades);
                  }
                  break;
                }
              }
              // A new history group always goes last, after entrusts and holdings.
              if(trades != null && trades.size() > 0 && !hasTrade){
                groupItems.add(trades);
                groupTitles.add("历史持仓");
              }
              adapter.setHistoryCount(ret.getTrades_count());
            }else{
              reloadPending = false;
            }
            
            // Pull-up loading is enabled only while a history group exists, and the footer shows
            // either a load-more prompt or the end-of-data labels.
            if(groupTitles.toString().contains("历史持仓")){
              listView.setMode(PullToRefreshBase.Mode.BOTH);
              if(logic.isLastPage()){
                setNoMoreData();
              }else{
                setupLoadMoreFooter();
              }
            }else{
              listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            
            if(groupItems.size() == 0){
              showEmptyList();
            }else{
              listView.setBackgroundColor(getResources().getColor(R.color.bg5_v2));
              detailView.showData();
            }
            adapter.setData(groupTitles, groupItems);;
            // With expandAll every adapter group is opened. Otherwise each title the adapter
            // reports as expanded is opened again at its new index.
            if(expandAll){
              for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().expandGroup(i);
              }
            }else{
              for(int i = 0; i<groupTitles.size(); i++){
                if(adapter.isGroupExpanded(groupTitles.get(i))){
                  listView.getRefreshableView().expandGroup(i);
                }
              
              }
            }
            
          }else if(flag.equals(ApiUrls.holdType)){
            
            updateHoldings(response);
            
          }else if(flag.equals(ApiUrls.tradeType)){
            // The footer switches to no-more-data before the page is appended when the loader
            // reports the last page.
            if(logic.isLastPage()){
              setNoMoreData();
            }
            
            appendHistory(response);
          }
        }
      }
    } 
  }
  
  /**
   * Adds a page to the existing history list in place and reopens its group. If no "历史持仓" group
   * exists, the page is dropped.
   */
  private void appendHistory(MyImitateHttpBean response){
    listView.onRefreshComplete();
    
    ArrayList<Object> histories = response.getData();
    if(histories != null){
      for(int i=0; i<groupTitles.size(); i++){
        if(groupTitles.get(i).equals("历史持仓")){
          ArrayList lastHisItems = groupItems.get(i);
          lastHisItems.addAll(histories);
          groupItems.set(i, lastHisItems);

          adapter.setData(groupTitles, groupItems);
          
          if(!listView.getRefreshableView().isGroupExpanded(i)){
            listView.getRefreshableView().expandGroup(i);
          }
          break;
        }
      }
      
    }
    
  }
  
  /**
   * Replaces the holdings list only when that group already exists and is non-empty, so the update
   * never creates a holdings group.
   */
  private void updateHoldings(MyImitateHttpBean response){
    listView.onRefreshComplete();
    ArrayList<Object> holdings = response.getData();
    if(holdings != null){
      for(int i=0; i<groupTitles.size(); i++){
        if(groupTitles.get(i).equals("当前持仓")){
          ArrayList<? extends Object> lastHoldItems = groupItems.get(i);
          if(lastHoldItems != null && lastHoldItems.size() != 0){
            groupItems.set(i, holdings);
            adapter.setData(groupTitles, groupItems);
          }
          break;
        }
      }
      
    }
  }
  
  /**
   * Looks only at group 0, and only when its title is "当前委托". It removes the first order whose id
   * equals pendingOrderId and drops the group when it becomes empty. pendingOrderId is cleared
   * whether or not a match was found.
   */
  private void removeCancelledOrder(){
    if(!StringUtils.isEmpty(pendingOrderId)){
      if(groupTitles.size() > 0 && groupItems.size() > 0 && groupTitles.get(0).equals("当前委托")){
        ArrayList<? extends Object> orders = groupItems.get(0);
        MyEntrustBean result = null;
        for(int i=0; i<orders.size(); i++){
          MyEntrustBean item = (MyEntrustBean)orders.get(i);
          if(item.getOrderId().equals(pendingOrderId)){
            result = item;
            break;
          }
        }
        
        if(result != null){
          orders.remove(result);
          if(orders.size() == 0){
            groupItems.remove(0);
            groupTitles.remove(0);
          }
          if(groupItems.size() == 0){
            // yet no data
            showEmptyList();
          }
          adapter.setData(groupTitles, groupItems);
        }
      }
      pendingOrderId = null;
    }
  }
  
  /**
   * Keeps the list visible with a white background and tells the detail view there is no data.
   * showEmptyView, by contrast, hides the list entirely.
   */
  private void showEmptyList(){
    listView.setBackgroundColor(getResources().getColor(R.color.white));
    detailView.showNoData();
  }
  
  private void showListView(){
    titleBar.setRefreshIvVisibility(View.VISIBLE);
    listView.setVisibility(View.VISIBLE);
    noDataLayout.setVisibility(View.GONE);
    bottomView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Full no-data state: hides the list, the bottom bar and both title icons, and enables a tap on
   * the no-data view to retry.
   */
  private void showEmptyView(){
    titleBar.setRefreshIvVisibility(View.GONE);
    titleBar.setRightSetVisible(View.GONE);
    listView.setVisibility(View.GONE);
    noDataLayout.setVisibility(View.VISIBLE);
    noDataLayout.setEnabled(true);
    hintText.setVisibility(View.GONE);
    hintText1.setVisibility(View.VISIBLE);
    bottomView.setVisibility(View.GONE);
    
  }
  
  /**
   * The dialog is built once, and the count is set only at that time. Later calls reshow it with
   * the first count. Confirming starts the fund reset, whose answer arrives tagged "resetfund".
   */
  public void showKingDialog(int kindCount){
    if(kingDialog == null){
      kingDialog = CommonDialog.create(this);
      kingDialog.setInitDataCount(kindCount);
      kingDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
        
        @Override
        public void onConfirm() {
          showLoading(MyImitateTradeActivity.this, R.string.stock_data_load_initing, false);
          logic.resetFund();
          
        }
        
        @Override
        public void onCancel() {
          
        }
      });
    }
    kingDialog.show();
  }
  
  /**
   * The id is stored before showing, and confirm reads the field, so the reused dialog always
   * cancels the most recently chosen order.
   */
  public void showCancelDialog(final String orderId){
    pendingOrderId = orderId;
    if(cancelDialog == null){
      cancelDialog = CommonDialog.create(MyImitateTradeActivity.this);
      cancelDialog.setHtmlContent("是否撤销委托交易？");
      cancelDialog.setConfirmText("撤销");
      cancelDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
        
        @Override
        public void onConfirm() {
          showLoading(MyImitateTradeActivity.this, R.string.stock_data_load_canceling, false);
          // the dialog is reused, so cancel the order chosen last
          logic.cancelTrade(pendingOrderId);
          
        }
        
        @Override
        public void onCancel() {
          
        }
      });
    }
    cancelDialog.show();
  }

  /**
   * PullRefreshState.loadMoreEnabled is a static field, so this value is shared with every list
   * using that class.
   */
  private void setupLoadMoreFooter() {
    ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);
    footerLayout.setPullLabel("上拉加载更多...");
    footerLayout.setRefreshingLabel("正在载入...");
    footerLayout.setReleaseLabel("放开以加载...");
    footerLayout
        .setLoadingDrawable(this.getResources().getDrawable(R.drawable.default_ptr_flip));
    // 设置显示可加载更多
    PullRefreshState.loadMoreEnabled = true;
  }
  
  private void setNoMoreData(){
    ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy(false, true);
    loadingLayout.setPullLabel("没有更多数据");
    loadingLayout.setRefreshingLabel("");
    loadingLayout.setReleaseLabel("没有更多数据");
    loadingLayout.setLoadingDrawable(null);
    PullRefreshState.loadMoreEnabled = false;
  }

  /**
   * A "stock_trade_success" string triggers a quiet reload that keeps the history. A posted Wealth
   * redraws the header directly, with no request.
   */
  @Override
  public void update(Observable observable, Object data) {
    if(data != null && data instanceof String) {
      String event = (String) data;
      if(event.equals("stock_trade_success")) {
        reloadPending = true;
        requestData(false, false);
      }
    }else if(data instanceof Wealth){
      Wealth wealth = (Wealth) data;
      propertyView.setData(2, wealth, kingType);
      detailView.setData(wealth);
      
    }
  }
  
  /**
   * A new dialog is created on each call. Confirming opens the pay screen with TYPE_WPAY.
   */
  private void showNotEnoughDialog() {
    notEnoughDialog = CommonDialog.create(this);
    notEnoughDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
      @Override
      public void onConfirm() {
        Navigator.startPay(MyImitateTradeActivity.this, PayActivity.TYPE_WPAY, null);
      }

      @Override
      public void onCancel() {
      }
    });
    notEnoughDialog.setHtmlContent(getString(R.string.linkwin_money_not_enough));
    notEnoughDialog.setConfirmTextRes(R.string.recharge);
    notEnoughDialog.show();
  }
}
