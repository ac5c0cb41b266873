/*
 * Lets the user reorder, sort and delete the saved stock list, then hands the deleted ucodes back
 * to the caller. The adapter holds the stocks and the selection. Drag-and-drop changes the order
 * and sets the static orderChanged flag, and the left title button writes new sort orders through
 * StockDataHelper only when that flag is set. Deleting goes through a confirm dialog. Logged-in
 * rows first go to a server unfollow call and are deleted locally after it succeeds; otherwise the
 * rows are deleted locally at once. Each call to finish here sets RESULT_CANCELED with the
 * gathered deletedUcodes as an extra.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.mobeta.android.dslv.DragSortListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.MyStocksEditAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.EditPanelView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyStocksEditActivity extends BaseActivity {
    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.list_view)
    private DragSortListView listView;
    @ViewInject(id = R.id.edit_panel)
    private EditPanelView editPanel;

    private MyStocksEditAdapter adapter;
    /**
     * This list grows with every successful delete in the session, and its whole content goes both
     * to the caller and to StockMarketDao each time.
     */
    private ArrayList<String> deletedUcodes = new ArrayList<String>();
    private CommonDialog sortDialog = null, deleteDialog = null;

    /**
     * Static, so it is shared by all instances and keeps its value after this activity finishes; a
     * drop sets it and the back key clears it.
     */
    public static boolean orderChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.mystocks_edit_view);
        // Injection comes after setContentView, so the annotated ids can be found in the inflated
        // layout, and before the setup methods that use those fields.
        Injector.inject(this);
        setupTitleBar();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("股票编辑");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("股票编辑");
        MobclickAgent.onPause(this);
    }

    private void setupTitleBar() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });

        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort orders are rewritten only when a drop has set orderChanged.
                if(orderChanged){
                    StockDataHelper.reassignSortOrders(adapter.getStocks());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("deletedUcodes", deletedUcodes);
                // The result is RESULT_CANCELED, so callers must read deletedUcodes regardless
                // of the result code.
                MyStocksEditActivity.this.setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }
    private void setupList() {
        adapter = new MyStocksEditAdapter(this);
        listView.setAdapter(adapter);
        adapter.reloadStocks();

        // scroll to the specific position
        int position = getIntent().getIntExtra("position", -1);
        // A missing extra gives -1, and a position past the end is ignored, so in both cases the
        // list stays at the top.
        if (position != -1 && position < adapter.getCount())
            listView.setSelection(position);

        // set listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is toggled by row id, and the panel is refreshed so its counts follow.
                adapter.toggleSelect(id);
                refreshEditPanel();
            }
        });

        // drag and drop
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop onto its own slot changes nothing and leaves orderChanged alone.
                // Otherwise removing and then inserting at to shifts the rows in between: moving
                // from 0 to 2 in A,B,C gives B,C,A.
                if (from != to) {
                    // move the stock to its new position in the list
                    MyStock stock = adapter.getStock(from);
                    List<MyStock> list = adapter.getStocks();
                    list.remove(stock);
                    list.add(to, stock);
                    adapter.setStocks(list);
                    orderChanged = true;
                }
            }
        });

        editPanel.setEditListener(new EditPanelView.EditListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                adapter.selectAll(selectAll);
                refreshEditPanel();
            }

            @Override
            public void onDeleteClicked() {
                confirmDelete();
            }
        });

        refreshEditPanel();
    }

    private void confirmDelete() {
        final List<Long> selected = adapter.getSelectedIds();
        // With nothing selected, only a toast shows and no dialog opens.
        if (selected == null || selected.size() == 0) {
            ToastUtils.showToastRes(this, R.string.mystocks_hint_no_selection);
            return;
        }
        // The dialog is built on the first delete and reused after that.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(this);
            deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    deleteStocks(selected);
                }

                @Override
                public void onCancel() {
                }
            });
            deleteDialog.setHtmlContent(getResources().getString(
                    R.string.confirm_delete));
        }
        deleteDialog.show();
    }

    private void deleteStocks(final List<Long> ids) {
        // unfollow the stock if user is logged in
        ArrayList<MyStock> remoteStocks = new ArrayList<MyStock>();
        final ArrayList<String> ucodes = new ArrayList<String>();
        // Ids with no stored stock are skipped. Every stock found adds its ucode for local
        // removal, but only those with login state 1 go to the server.
        for (int index = 0; index < ids.size(); index += 1) {
            MyStock stock = StockDataHelper.getById(ids.get(index));
            if (stock != null) {
                //只有登陆后的数据才需要与服务器通信
                if (stock.getLoginState() == 1)
                    remoteStocks.add(stock);
                ucodes.add(stock.getUcode());
            }
        }
        // The server call happens only when there is a current user and at least one login-state-1
        // stock; otherwise the deletion is purely local.
        if (AppSettings.getCurrentUser() != null && remoteStocks.size() > 0) {
            showLoading(this, R.string.deleteing, true);
            // The ucodes are joined with '|' and the trailing one is dropped: A and B give "A|B|",
            // then "A|B". remoteStocks is not empty here, so the substring end is never negative.
            StringBuffer sb = new StringBuffer();
            for (MyStock stock : remoteStocks) {
                sb.append(stock.getUcode()).append("|");
            }
            String params = ApiParams.buildUcodeStatusParams(sb.substring(0,sb.length()-1));
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        // Local rows are deleted only after the server returns code 0; with any
                        // other code nothing local changes and a failure toast shows.
                        StockDataHelper.deleteByIds(ids);
                        deletedUcodes.addAll(ucodes);

                        // The whole gathered list is passed, so ucodes from earlier deletes in
                        // this session are sent again.
                        StockMarketDao.deleteMarketsByCodes(deletedUcodes);

                        adapter.clearSelection();
                        List<MyStock> stocks = adapter.getStocks();
                        // Each deleted ucode removes the first row with the same ucode. The break
                        // right after remove stops the for-each before it would throw
                        // ConcurrentModificationException.
                        for (String ucode : ucodes) {
                            for (MyStock localStock : stocks) {
                                if (ucode.equals(localStock.getUcode())) {
                                    stocks.remove(localStock);
                                    break;
                                }
                            }
                        }
                        // This branch edits the adapter's list in place rather than reloading from
                        // storage, as the local-only branch does.
                        adapter.setStocks(stocks);
                        refreshEditPanel();
                        ToastUtils.showToastRes(MyStocksEditActivity.this, R.string.delete_successed);
                        // Deleting the last stock closes the screen with the same deletedUcodes
                        // result the exit buttons give.
                        if(adapter.getCount() == 0){
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("deletedUcodes", deletedUcodes);
                            MyStocksEditActivity.this.setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    } else {
                        ToastUtils.showToast(MyStocksEditActivity.this, getString(R.string.delete_failure));
                    }
                }
            };
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockRemFollowUrl), params, callback);
        } else {
            // With no server call, the rows are removed at once and the adapter reloads its stocks
            // from storage.
            StockDataHelper.deleteByIds(ids);
            deletedUcodes.addAll(ucodes);
            StockMarketDao.deleteMarketsByCodes(deletedUcodes);
            adapter.clearSelection();
            adapter.reloadStocks();
            refreshEditPanel();
            ToastUtils.showToastRes(this, R.string.delete_successed);
            if(adapter.getCount() == 0){
                Intent intent = new Intent();
                intent.putStringArrayListExtra("deletedUcodes", deletedUcodes);
                MyStocksEditActivity.this.setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    private void showSortDialog() {
        // A new sort dialog is created on each tap and replaces the one in the field; the delete
        // dialog is reused instead.
        sortDialog = CommonDialog.create(this);
        sortDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                adapter.sortStocks();
            }

            @Override
            public void onCancel() {
            }
        });
        sortDialog.setTitle(R.string.default_sort);
        sortDialog.setHtmlContent(getResources().getString(R.string.confirm_sort_market_code));
        sortDialog.show();
    }

    private void refreshEditPanel() {
        // This is called after every selection or list change, so the panel's total and selected
        // counts match the adapter.
        editPanel.setItemCount(adapter.getCount());
        int selectedCount = adapter.getSelectedIds().size();
        editPanel.updateCount(selectedCount);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back drops a pending drag reorder: orderChanged is cleared and no sort orders are
            // written, unlike with the left title button.
            orderChanged = false;
            Intent intent = new Intent();
            intent.putStringArrayListExtra("deletedUcodes", deletedUcodes);
            MyStocksEditActivity.this.setResult(RESULT_CANCELED, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is cancelled so it does not outlive the activity's window, and
        // both fields are then cleared.
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.cancel();
        if (sortDialog != null && sortDialog.isShowing())
            sortDialog.cancel();
        sortDialog = null;
        deleteDialog = null;
        TApplication.getInstance().removeActivity(this);
    }
}
