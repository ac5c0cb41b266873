/*
 * Lets the user move a cash amount out to a chosen bank card. The amount field is limited to two
 * decimals, and the draw-out button checks the amount against the balance, the 20 minimum and the
 * selected card before a confirm dialog posts the transfer. After a successful post,
 * TradeDataLoader reloads user info, and its listener publishes the resulting Wealth on
 * ObservableHub. The fragment also observes that hub and drops its selected card when a
 * BankCardBean with the same id is published. setAvailableBalance and setChannel feed the
 * validation and the request URL, which read them at click time.
 */
package com.calrerex.linkwin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BankCardBean;
import com.calrerex.linkwin.entity.MyImitateHttpBean;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.TradeDataLoader;
import com.calrerex.linkwin.ui.activity.ChoiceCardActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class RewardMoneyFragment1 extends Fragment implements Observer
{
	/**
	 * 输入转出的金额
	 */
	@ViewInject(id = R.id.input_draw_money)
	private EditText inputDrawMoney;

	/**
	 * 转出
	 */
	@ViewInject(id = R.id.draw_out)
	private TextView drawOutButton;

	/**
	 * 可用余额<盈利时：可提金额=可用金额×0.02%
	 */
	@ViewInject(id = R.id.tip_text)
	private TextView tipText;

	/**
	 * 箭头
	 */
	@ViewInject(id = R.id.arrow)
	private TextView arrowText;

	/**
	 * 转入银行卡 银行名字
	 */
	@ViewInject(id = R.id.bank_name)
	private TextView bankName;

	@ViewInject(id = R.id.select_bank)
	private LinearLayout selectBank;

	/**
	 * 账户逻辑
	 */
	private TradeDataLoader accountLogic = TradeDataLoader.create();

	/**
	 * 银行卡大对象
	 */
	private BankCardBean selectedCard;

	/**
	 * 可用余额
	 */
	private float availableBalance;

	/**
	 * 当前的Activity
	 */
	private BaseActivity activity;

	/**
	 * 确认对话框
	 */
	private CommonDialog confirmDialog;

	/**
	 * Market channel passed to ApiUrls.buildCashTransformUrl when the transfer is posted.
	 */
	private int channel;

	private String drawAmount; // 输入的金额

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.reward_money_fragment1, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Paired with deleteObserver in onDestroy(). While registered, every object the hub publishes
		// reaches update().
		ObservableHub.getInstance().addObserver(this);
		// 配置UI元素对象
		Injector.inject(this, view);

		initViews();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ObservableHub.getInstance().deleteObserver(this);

		// The dialog is cancelled if still showing, then dropped, so a later showConfirmDialog
		// would build a new one.
		if ((confirmDialog != null) && confirmDialog.isShowing())
		{
			confirmDialog.cancel();
		}

		confirmDialog = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the one used to start ChoiceCardActivity, and the chosen card
		// arrives as the serializable "bank" extra. A cancelled pick leaves the previous selection
		// unchanged.
		if ((requestCode == 100) && (resultCode == Activity.RESULT_OK) && (data != null))
		{
			this.selectedCard = (BankCardBean) data.getSerializableExtra("bank");
			if (this.selectedCard != null)
			{
				this.bankName.setText(this.selectedCard.getName());
			}
		}
	}

	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	/**
	 * 设置可用余额
	 *
	 * @param balance
	 */
	public void setAvailableBalance(float balance)
	{
		// Upper bound for the draw-out check. Until it is set it is 0, so any positive amount is
		// rejected as insufficient, and 0 itself fails the 20 minimum.
		this.availableBalance = balance;
	}

	/**
	 * 设置页面view
	 */
	private void initViews()
	{

		arrowText.setTypeface(TApplication.getInstance().getIconTypeface());
		tipText.setText("可用余额<盈利时：可提金额=可用金额×0.02%");

		activity = (BaseActivity) getActivity();
		// 选择要转账的银行卡
		selectBank.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), ChoiceCardActivity.class);
				startActivityForResult(intent, 100);

			}
		});

		drawOutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks run in a fixed order and stop at the first failure: empty, not a number,
				// above balance, below 20, no card. Example with balance 100: "150" fails the
				// balance check, "15" fails the minimum, and "50" with no card asks for a card.
				String moneyText = inputDrawMoney.getText().toString().trim();

				if (TextUtils.isEmpty(moneyText))
				{
					ToastUtils.showString("请输入金额");
					return;
				}
				try
				{
					float moneyValue = Float.parseFloat(moneyText);

					if (moneyValue > availableBalance)
					{
						ToastUtils.showString("可提现金不足");
						return;
					}

					if (moneyValue < 20)
					{
						ToastUtils.showString("转出金额最低为20元");
						return;
					}

					if (selectedCard == null)
					{
						ToastUtils.showString("请选择银行账户");
						return;
					}

				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
					ToastUtils.showString("请输入正确的金额");
					return;
				}

				// The trimmed text, not the parsed float, is kept and later sent as the money
				// parameter, so "50.50" goes out exactly as typed.
				drawAmount = moneyText;

				KeyboardUtil.hideKeyboard(activity, inputDrawMoney);

				showConfirmDialog();

			}
		});

		accountLogic.setListener(new TradeDataLoader.ResultListener()
		{
			@Override
			public void onResult(Object bean)
			{
				// Runs when the reload started by refreshAccountBalance returns. This is where the
				// loading indicator left up by a successful transfer is dismissed. The new Wealth
				// reaches every hub observer, this fragment included, and update ignores it
				// because it is not a BankCardBean.
				if (SystemUtils.isActivityDead(activity))
				{
					return;
				}

				activity.dismissLoading();
				if (bean instanceof MyImitateHttpBean)
				{
					MyImitateHttpBean httpBean = (MyImitateHttpBean) bean;
					if (httpBean != null)
					{
						Wealth wealth = httpBean.getWealth();
						ObservableHub.getInstance().publish(wealth);
					}
				}

			}
		});

		limitDecimalPlaces(inputDrawMoney, 2);
	}

	// 弹出转出确认框
	private void showConfirmDialog()
	{
		// Built once and reused. The confirm handler reads the drawAmount field when tapped, so it
		// sends the amount stored by the latest successful click.
		if (confirmDialog == null)
		{
			confirmDialog = CommonDialog.create(getActivity());
			confirmDialog.setHtmlContent("是否转出现金");
			confirmDialog.setConfirmText("转出");
			confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener()
			{
				@Override
				public void onConfirm()
				{

					requestTransfer(drawAmount);// 同意转出,发起网络请求
				}

				@Override
				public void onCancel()
				{

				}
			});
		}

		confirmDialog.show();

	}

	/**
	 * 编辑框保留指定小数位数
	 *
	 * @param input 编辑框
	 * @param position 指定位数
	 */
	public static void limitDecimalPlaces(final EditText input, final int position)
	{
		// Each edit is corrected inside onTextChanged by replacing the text, and the replaced text
		// passes back through this watcher unchanged. With position 2, "12.345" becomes "12.34",
		// "." becomes "0.", and "05" becomes "0", while "0.5" is kept.
		input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				if (s.toString().contains("."))
				{
					if (((s.length() - 1) - s.toString().indexOf(".")) > position)
					{
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						input.setText(s);
						input.setSelection(s.length());
					}
				}

				// 当第一位输入是小数点“.”时，前面置“0”
				if (s.toString().trim().substring(0).equals("."))
				{
					s = "0" + s;
					input.setText(s);
					input.setSelection(2);
				}

				if (s.toString().startsWith("0") && (s.toString().trim().length() > 1))
				{
					if (!s.toString().substring(1, 2).equals("."))
					{
						input.setText(s.subSequence(0, 1));
						input.setSelection(1);
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	/**
	 * 网络请求-转出
	 *
	 * @param money 要转出的现金
	 */
	private void requestTransfer(final String money)
	{
		activity.showLoading(activity, false);

		// Form body such as money=50&bank_id= followed by the card id. The click handler only
		// opens the dialog once a card is selected.
		String params = "money=" + money + "&bank_id=" + selectedCard.getId();

		ResultCallback callback = new ResultCallback()
		{
			@Override
			public void onResult(Result result)
			{
				if (SystemUtils.isActivityDead(activity))
				{
					return;
				}

				int code = ResponseParser.parseCode(result);
				// On success the loading indicator stays up until the account reload returns. On
				// failure it is dismissed here and the server code and message are shown.
				if (code == 0)
				{
					ToastUtils.showString("成功转出" + money + "元");
					refreshAccountBalance();
				}
				else
				{
					activity.dismissLoading();
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
				}
			}
		};

		String url = ApiUrls.buildCashTransformUrl(channel);
		String urlEncode = ApiUrls.buildUrlWithAmp(url);
		com.b.a.network.HttpHelper.postText(urlEncode, params, callback);
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshAccountBalance()
	{
		accountLogic.loadUserInfo(-1);
	}

	@Override
	public void update(Observable arg0, Object arg1)
	{
		if (this.selectedCard == null)
		{
			return;
		}

		// Clears the selection only when a BankCardBean with the selected card's id is published.
		// Other objects or other cards are ignored, and nothing happens while no card is selected.
		if ((arg1 instanceof BankCardBean) && ((BankCardBean) arg1).getId().equals(this.selectedCard.getId()))
		{
			this.selectedCard = null;
			this.bankName.setText("");
		}
	}

}
