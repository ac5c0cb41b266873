/*
 * Lists the user's bank cards and lets them pick one, delete one by swiping, or add a new one.
 * initListeners wires the list, swipe menu and add button, creates the adapter, then loads the
 * cards. loadCallback fills the adapter and adjusts the add-card area, which is hidden once there
 * are three cards. Adding first checks an auth flag on the current user; when it is 0, cardLogic
 * verifies authorisation and its callback opens the add screen, sends the user to identity check,
 * or reports a network error. Results from those screens come back through onActivityResult, which
 * reloads the list or opens the add screen.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BankCardBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.FinanceListLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.BankCardListAdapter;
import com.calrerex.linkwin.ui.custom_ui.AddCardBttmView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 银行卡列表
 */
public class ChoiceCardActivity extends BaseActivity {

	private TitleBar titleBar;
	private SwipeMenuListView cardListView;
	private BankCardListAdapter cardAdapter;
	private AddCardBttmView addCardView;
	/**
	 * Loader used only for the authorisation check; its callback is set in initListeners and
	 * reacts only to REQ_AUTH.
	 */
	private FinanceListLoader cardLogic = FinanceListLoader.newInstance();
	/**
	 * Request code for the add-card screen. The onActivityResult parameter of the same name
	 * shadows it, so it is read there as this.requestCode.
	 */
	private int requestCode = 1000;
	
	private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(ChoiceCardActivity.this);
			deleteItem.setBackground(R.color.color1_v2);
			// The 65 dp width is converted to pixels for the current screen density.
			deleteItem.setWidth(DensityUtil.dip2px(ChoiceCardActivity.this, 65.0F));
			deleteItem.setIcon(R.drawable.mystocks_delete);
			menu.addMenuItem(deleteItem);
		}
	};

	private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu,
				int index) {
			// position is used as the adapter index without any offset, the same as in the
			// row-click handler.
			BankCardBean bean = (BankCardBean) cardAdapter.getItem(position);
			// 删除卡
			deleteCard(bean);
			return false;
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Positions at or beyond the adapter's count are ignored, so only real card rows
			// return a result.
			if (cardAdapter == null || position >= cardAdapter.getCount()) {
				return;
			}
			BankCardBean card = (BankCardBean) cardAdapter.getItem(position);
			if (card != null) {
				Intent data = new Intent();
				data.putExtra("bank", card);
				// The chosen card goes back to the caller under "bank" with RESULT_OK, and the
				// screen closes.
				setResult(RESULT_OK, data);
				finish();
			}
		}
	};
	
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (AppSettings.getCurrentUser() != null) {
				// An auth flag of 0 sends the request to the server-side check first. The
				// three-card limit is checked only on the other branch, where the add screen opens
				// only while fewer than 3 cards are listed.
				if (AppSettings.getCurrentUser().getSina_auth() == 0) {
					showLoading(ChoiceCardActivity.this, true);
					cardLogic.verifyAuth();
				}else {
					if (cardAdapter != null && cardAdapter.getCount() >= 3) {
						ToastUtils.showString("最多只能添加3涨银行卡");
					}else {
						openAddCard();
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_card_layout);
		TApplication.getInstance().pushActivity(this, true);
		initViews();
		initListeners();
	}
	
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		cardListView = (SwipeMenuListView) findViewById(R.id.list_view);
		addCardView = (AddCardBttmView) findViewById(R.id.add_card);
		titleBar.setTitleText(R.string.finance_choice_bank_card);
		titleBar.setLeftIconFontRes(R.string.icon_navbar8);
	}

	private void initListeners() {
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cardListView.setMenuCreator(menuCreator);
		cardListView.setOnItemClickListener(itemClickListener);
		cardListView.setOnMenuItemClickListener(menuItemClickListener);
		addCardView.setOnClickListener(addClickListener);
		cardAdapter = new BankCardListAdapter(this);
		cardListView.setAdapter(cardAdapter);
		
		cardLogic.setCallback(new FinanceListLoader.ResultCallback() {
			
			@Override
			public void onResult(int req, int result, Object data) {
				if (req == FinanceListLoader.REQ_AUTH) {
					dismissLoading();
					if (result == FinanceListLoader.RESULT_SUCCESS) {
						openAddCard();
					}else if (result == FinanceListLoader.RESULT_EMPTY) {
						// 实名认证
						ToastUtils.showString("请先进行实名认证!");
						// When the identity check later returns RESULT_OK with
						// Navigator.REQUEST_ID_CHECK, onActivityResult continues straight into the
						// add screen.
						Navigator.startIdCheck(ChoiceCardActivity.this,false);
					}else {
						ToastUtils.showResId(R.string.net_error_tip);
					}
				}
			}
		});
		// Runs last, so the adapter and listeners exist before any response can arrive.
		loadCards();
	}
	
	private void openAddCard() {
		Intent intent = new Intent(this, AddBankCardActivity.class);
		startActivityForResult(intent, requestCode);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on; a cancelled add or identity check leaves the list unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestCode) {
				// A card was added, so the list is fetched again to show it.
				loadCards();
			}else if (requestCode == Navigator.REQUEST_ID_CHECK) {
				openAddCard();
			}
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择银行卡");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择银行卡");
	}
	
	private void loadCards() {
		showLoading(this, true);
		HttpHelper.getText(ApiUrls.buildBankListTypeOneUrl(), loadCallback);
	}
	
	private ResultCallback loadCallback = new ResultCallback() {
		
		@Override
		public void onResult(Result result) {
			dismissLoading();
			int code = ResponseParser.parseCode(result);
			if (code == 0) {
				ArrayList<BankCardBean> list = (ArrayList<BankCardBean>) ResponseParser.parseList(result, BankCardBean.class);
				// An empty or missing list leaves the adapter's current cards in place.
				if (list != null && list.size() > 0) {
					cardAdapter.setCards(list);
				}
				// The add area follows the card count. With 3 or more cards it is hidden;
				// otherwise it is shown, with the divider only when at least one card exists. For
				// example, 0 cards gives no divider and 2 cards give a divider.
				if (list != null && list.size() >= 3) {
					addCardView.hideMainContent();
				}else {
					if (list == null || list.size() == 0) {
						addCardView.hideDivider();
					}else {
						addCardView.showDivider();
					}
					addCardView.showMainContent();
				}
			}else {
				String msg = ResponseParser.parseMsg(result);
				// A blank server message falls back to a generic network hint.
				ToastUtils.showString(TextUtils.isEmpty(msg) ? "请求失败， 请检查网络" : msg);
			}
		}
	};
	
	private void deleteCard(final BankCardBean card) {
		if (card != null) {
			String params = ApiParams.buildItemIdParams(card.getId());
			ResultCallback callback = new ResultCallback() {
				
				@Override
				public void onResult(Result result) {
					int code = ResponseParser.parseCode(result);
					dismissLoading();
					if (code == 0) {
						if (cardAdapter != null) {
							// Other listeners are told about the deleted card through
							// ObservableHub before it leaves this list.
							ObservableHub.getInstance().publish(card);
							cardAdapter.removeCard(card);
							if (cardAdapter.getCount() == 0) {
								addCardView.hideDivider();
							}else {
								addCardView.showDivider();
							}
							// After any successful delete, the add area is shown again, with the
							// divider only while cards remain.
							addCardView.showMainContent();
						}
					}else {
						ToastUtils.showString(ResponseParser.parseMsgDefualt(result));
					}
				}
			};
			// The card's id is the only parameter sent. The row stays on screen until the server
			// confirms with code 0.
			HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.delUserBankUrl), params, callback);
		}
	}
}
