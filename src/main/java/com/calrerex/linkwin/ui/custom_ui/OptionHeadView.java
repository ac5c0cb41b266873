/*
 * Builds the option screen's header from an inflated layout that holds a row of index entries, a
 * container for board views, a sub-tab strip and a time-range tab strip. loadExponents fetches the
 * index list for the current stockMarket and fills the row with one OptionExponentText per entry.
 * It caches that list, and uses the cache when a request fails and the row is still empty. The
 * views this class creates report through the OptionViewListener mediator, which setMediator also
 * registers this view with. For that reason setMediator and setStockMarket should run before
 * loadExponents or showBoards.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.ExponentEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.ui.fragment.OptionFragment;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;
import com.calrerex.linkwin.util.cache.OptionStore;

import java.util.ArrayList;
import java.util.List;

public class OptionHeadView extends LinearLayout implements MediatorHost {

    private LinearLayout exponentContainer;
    private LinearLayout boardContainer;
    private TextUnderLineTab subTab;
    private TextFillTab timeTab;
    private int stockMarket;
    private OptionViewListener mediator;
    private String keyword = "";

    public OptionHeadView(Context context) {
        super(context);
        initView(context, null);
    }

    public OptionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OptionHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with attach set to true makes the layout's views children of this view, so the
        // findViewById calls below search it; initTabs must come after them because it uses subTab
        // and timeTab.
        LayoutInflater.from(context).inflate(R.layout.option_head_layout, this, true);
        exponentContainer = (LinearLayout) findViewById(R.id.option_exponent_main);
        boardContainer = (LinearLayout) findViewById(R.id.option_board);
        subTab = (TextUnderLineTab) findViewById(R.id.option_handle_one);
        timeTab = (TextFillTab) findViewById(R.id.option_handle_three);
        initTabs();
    }

    public void setStockMarket(int stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void loadExponents() {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildIdxListUrl(stockMarket),
                new com.b.a.network.ResultCallback() {

                    @Override
                    public void onResult(com.b.a.network.Result result) {
                        // Published on every response, success or failure, before the result code
                        // is checked.
                        ObservableHub.getInstance().publish(OptionFragment.class.getName());
                        int code = ResponseParser.parseCode(result);
                        if (code == 0) {
                            List<ExponentEntity> list = ResponseParser.parseList(result,
                                    ExponentEntity.class);
                            // Runs before the empty check, so TradingStatus receives the parsed
                            // list even when it is null or empty.
                            TradingStatus.updateFromExponents(list);
                            // An empty or missing list leaves the entries already shown untouched
                            // and skips the cache write.
                            if (list == null || list.size() <= 0)
                                return;

                            // Old entries are dropped so that repeated loads replace the row
                            // rather than append to it; each entry keeps its ExponentEntity as its
                            // tag.
                            exponentContainer.removeAllViews();
                            exponentContainer.setVisibility(View.VISIBLE);

                            for (int i = 0; i < list.size(); i++) {
                                OptionExponentText text = new OptionExponentText(getContext());
                                text.setMediator(mediator);
                                text.setShowText(list.get(i));
                                text.setTag(list.get(i));
                                exponentContainer.addView(text);
                            }
                            // Saved under the same key that the failure branch below reads, so the
                            // fallback shows the list from the last successful load for this
                            // market.
                            OptionStore.getInstance().saveOption(getSaveType(), list);

                        } else {
                            ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                            // The cache is used only when nothing is shown yet; if entries from an
                            // earlier success are already on screen, a failed refresh keeps them.
                            if(exponentContainer.getChildCount() == 0){
                                List<ExponentEntity> list =(List) OptionStore.getInstance().
                                        loadOption(getSaveType());
                                if(list != null && list.size() > 0){
                                    exponentContainer.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < list.size(); i++) {
                                        OptionExponentText text = new OptionExponentText(getContext());
                                        text.setMediator(mediator);
                                        text.setShowText(list.get(i));
                                        text.setTag(list.get(i));
                                        exponentContainer.addView(text);
                                    }
                                }else{
                                    // Hides the row when neither the network nor the cache has any
                                    // entries.
                                    exponentContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Picks the OptionStore key from stockMarket: market 3 gives 784 and market 2 gives 528, while
     * any other value shares 272.
     */
    private int getSaveType(){
        return stockMarket == 0x03 ? 784 : (stockMarket == 0x02 ? 528 : 272);
    }

    public void showBoards(int market) {
        // Each call adds two new boards; the board at child 0 gets setMarketId(market, true) and
        // the board at child 1 gets false.
        for (int i = 0; i < 2; i++) {
            OptionBoardView view = new OptionBoardView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
            view.setMediator(mediator);
            boardContainer.addView(view);
        }
        ((OptionBoardView)boardContainer.getChildAt(0)).setMarketId(market, true);
        ((OptionBoardView)boardContainer.getChildAt(1)).setMarketId(market, false);
    }
    
    /**
     * As a field initializer this is assigned before the constructor body calls initTabs, so the
     * listener passed there is not null. On a sub-tab change it resets the time tabs to the first
     * item and then forwards the tab id to the mediator.
     */
    private TextUnderLineTab.OnTabChangeListener tabListener = new TextUnderLineTab.OnTabChangeListener() {
        
        @Override
        public void onTabChanged(int id) {
            timeTab.setCurrentItem(0);
            onValue(id);
        }
    };

    private void initTabs() {
        String[] tabs = getResources().getStringArray(R.array.option_sub_tab1);
        subTab.setLabs(tabs);
        subTab.setOnTabChangesListener(tabListener);

        ArrayList<String> timeTabs = new ArrayList<String>();
        timeTabs.add("当日");
        timeTabs.add("近30日");
        timeTabs.add("近52周");
        timeTab.setTabs(timeTabs);
    }

    public void refreshExponents(){
        if(exponentContainer != null){
            // Every child is cast to OptionExponentText, so the row must hold only the views that
            // loadExponents adds.
            for(int i = 0; i < exponentContainer.getChildCount(); i++){
                OptionExponentText text = (OptionExponentText) exponentContainer.getChildAt(i);
                text.refreshView();
            }
        }
    }

    public void setTimeTabVisibility(boolean visibility){
        timeTab.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMediator(Mediator rc) {
        // The cast requires the mediator to be an OptionViewListener; the same mediator is handed
        // to timeTab, and setHeadView gives it a reference back to this view.
        mediator = (OptionViewListener) rc;
        timeTab.setMediator(rc);
        mediator.setHeadView(this);
    }

    @Override
    public void onValue(Object obj) {
        // Without a mediator the value is dropped silently.
        if (mediator != null) {
            mediator.onResult(this, obj);
        }
    }

}
