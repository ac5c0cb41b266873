/*
 * Lets the user reorder and delete holdings in a portfolio list passed in by the caller, then
 * hands the edited list back as the activity result. The list arrives as a serializable ArrayList
 * inside a bundle, and the same list object is given to the adapter. Drags and deletions change it
 * in place before the adapter is refreshed. Rows selected by tapping or by the select-all control
 * are counted in the edit panel. Deleting asks for confirmation, posts the selected stock codes to
 * the server, and removes them locally only after a success code. The back button writes each
 * item's position into its sortId and returns the list; a list emptied by deletion is returned
 * right away.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.mobeta.android.dslv.DragSortListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.PortfolioEditAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.EditPanelView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Edits the portfolio list: reorder and delete holdings.
 */
public class PortfolioEditActivity extends BaseActivity {

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @ViewInject(id = R.id.list_view)
    private DragSortListView listView;

    @ViewInject(id = R.id.edit_panel)
    private EditPanelView editPanel;

    private CommonDialog tipDialog = null;
    
    /**
     * Shared by confirmDelete and confirmSort; each new dialog replaces the reference, and
     * onDestroy cancels whichever one is still showing.
     */
    private CommonDialog dialog = null;
    
    private ArrayList<String> stockCodes;
    
    private PortfolioEditAdapter adapter;
    
    private ArrayList<PortfolioListModel> portfolioList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, true);
        
        setContentView(R.layout.portfolio_edit_view);
        Injector.inject(this);

        // The caller must put a bundle under this key holding the list under the same key; if
        // either is missing, the activity closes without setting up listeners or the list.
        if (getIntent() == null || getIntent().getBundleExtra("extra stock data") == null) {
            finish();
        } else {
        	Bundle bundle = getIntent().getBundleExtra("extra stock data");
        	portfolioList = (ArrayList<PortfolioListModel>)bundle.getSerializable("extra stock data");
        	if(portfolioList == null) {
        		finish();
        	} else {
                initTitleListeners();
                initList();
        	}
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("持仓编辑");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("持仓编辑");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Initialize titles event listener
     */
    private void initTitleListeners() {
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sortId is rewritten from the current list order, so after dragging C to the top
				// of [A, B, C] the result carries C=0, A=1, B=2.
				for(int i = 0; i < portfolioList.size(); i++) {
					portfolioList.get(i).setSortId(i);
				}
				
		        Intent intent = new Intent();
		        Bundle bundle = new Bundle();
		        bundle.putSerializable("extra stock data", portfolioList);
		        intent.putExtra("extra stock data", bundle);
		        // Returns RESULT_OK even when nothing changed; the caller always gets the whole
		        // list back, not just the edits.
		        setResult(RESULT_OK, intent);
				finish();
			}
		});
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSort();
            }
        });
    }

    /**
     * Initialize the list view, load data to be displayed
     */
    private void initList() {
        adapter = new PortfolioEditAdapter(this);
        // The adapter is given portfolioList itself; drop and the delete callback change that list
        // and then call setModels again to refresh the rows.
        adapter.setModels(portfolioList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                adapter.toggleSelectedAt(position);
                refreshCount();
            }
        });
        listView.setDropListener(new DragSortListView.DropListener() {
			
			@Override
			public void drop(int from, int to) {
				// A drop onto the same position changes nothing. Otherwise the item is removed as
				// an object and reinserted at the target index: for [A, B, C], drop(0, 2) removes
				// A to give [B, C], then inserts at 2 to give [B, C, A].
				if (from != to) {
					PortfolioListModel portfolio = adapter.getModel(from);
					portfolioList.remove(portfolio);
					portfolioList.add(to, portfolio);
					adapter.setModels(portfolioList);
				}
			}
		});
        editPanel.setEditListener(new EditPanelView.EditListener() {
            @Override
            public void onSelectAllChanged(boolean isSelectAll) {
                adapter.selectAll(isSelectAll);
                refreshCount();
            }

            @Override
            public void onDeleteClicked() {
                confirmDelete();
            }
        });

        refreshCount();
    }

    /**
     * Pushes the total row count and the number of selected rows to the edit panel; it is called
     * after every selection change and after deletions, so the panel's counts follow the adapter.
     */
    private void refreshCount() {

        editPanel.setItemCount(adapter.getCount());
        
        int selected = adapter.getSelectedModels().size();
        
        editPanel.updateCount(selected);
    }

    /**
     * show a dialog to confirm whether deleting selected stocks.
     */
    private void confirmDelete() {
        // The list obtained here is the one deleteStocks receives when the dialog is confirmed.
        final List<PortfolioListModel> selected = adapter.getSelectedModels();
        // An empty selection shows a hint and opens no dialog, which also keeps deleteStocks from
        // receiving an empty list.
        if (selected == null || selected.size() == 0) {
            ToastUtils.showToastRes(this, R.string.mystocks_hint_no_selection);
        } else {
            dialog = CommonDialog.create(this);
            dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    deleteStocks(selected);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setHtmlContent(getResources().getString(R.string.confirm_delete));
            dialog.show();
        }
    }
    
    private void deleteStocks(final List<PortfolioListModel> models) {
        showLoadingMessage(this, R.string.deleteing, true);

        // Builds a comma-separated code list: codes A and B give "A,B,", and the substring below
        // drops the final comma to give "A,B". The list is non-empty here, so the buffer length is
        // at least 2 and the cut index is never negative.
        StringBuffer buffer = new StringBuffer();
        for (PortfolioListModel model : models) {
            buffer.append(model.getStock().getUcode()).append(",");
        }

        String requestBody = ApiParams.buildUcodeParams(
                buffer.substring(0, buffer.length() - 1));

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();

                int code = ResponseParser.parseCode(result);
                // The local list changes only after the server confirms the delete; on any other
                // code, rows and selection stay as they were and the server message is shown.
                if (code == 0) {
                	for(PortfolioListModel model : models) {
                		portfolioList.remove(model);
                	}
                	
                	// Selection is cleared and the adapter reloaded before refreshCount, so the
                	// panel shows the new total with zero selected.
                	adapter.clearSelection();
                	adapter.setModels(portfolioList);
                	refreshCount();

                	ToastUtils.showToastRes(PortfolioEditActivity.this, R.string.deleted);
                    // Deleting the last holding ends the screen at once, returning the empty list
                    // to the caller.
                    if (portfolioList.size() == 0) {
                    	finishWithResult();
                    }
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };

        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.costDelStockUrl), requestBody, callback);

    }

    private void confirmSort() {
        // Confirming asks the adapter to sort its models; cancelling does nothing.
        dialog = CommonDialog.create(this);
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                adapter.sortModels();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setHtmlContent(getResources().getString(R.string.confirm_sort_market_code));
        dialog.show();
    }

    /**
     * 按照SortId进行排序
     */
    private class SortIdComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSortId((PortfolioListModel) lhs,(PortfolioListModel) rhs);
        }

        public int compareSortId(PortfolioListModel lhs, PortfolioListModel rhs) {
            if (lhs.getSortId() > rhs .getSortId()) {
                return 1;
            } else if (lhs.getSortId() < rhs .getSortId()) {
                return -1;
            }
            return 0;
        }
    }
    
    public void setPortfolioList(ArrayList<PortfolioListModel> portfolioList) {
		this.portfolioList = portfolioList;
	}
    
    public void finishWithResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra stock data", portfolioList);
        intent.putExtra("extra stock data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are cancelled so they do not outlive the activity's window, and
        // both references are dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        tipDialog = null;
        dialog = null;
        TApplication.getInstance().removeActivity(this);
    }

}
