/*
 * Static helpers that turn app objects and ids into Intents and start the matching screens. Most
 * of them start an activity directly, but the pay, ID check, finance trade and picker screens use
 * startActivityForResult, so the calling activity must handle the matching request code.
 * openHeaderJump and openContentJump read a post's jump descriptor and dispatch by its type code
 * to the other starters. startClass and startIntentIfLoggedIn hold the launch behind a login
 * prompt when the user is not logged in.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.ui.activity.Disclaimer;
import com.calrerex.linkwin.ui.activity.FinanceAddTradeActivity;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.ForumArticleDetailActivity;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;
import com.calrerex.linkwin.ui.activity.IdCheckActivity;
import com.calrerex.linkwin.ui.activity.ImageShowActivity;
import com.calrerex.linkwin.ui.activity.MarketIndexDetailActivity;
import com.calrerex.linkwin.ui.activity.MarketMainDetailActivity;
import com.calrerex.linkwin.ui.activity.MyAttentionActicity;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.activity.PersonalMainPageActivity;
import com.calrerex.linkwin.ui.activity.PortfolioDetailActivity;
import com.calrerex.linkwin.ui.activity.SelectAttentionPersonActivity;
import com.calrerex.linkwin.ui.activity.SelectStockActivity;
import com.calrerex.linkwin.ui.activity.StartFinanceActivity;
import com.calrerex.linkwin.ui.activity.StockDetailPageActivity;
import com.calrerex.linkwin.ui.activity.StockTradeActivity;
import com.calrerex.linkwin.ui.activity.TaStocksActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

public class Navigator {
	/**
	 * Request codes for startActivityForResult; the picker screens use the literal codes 100 and
	 * 101 instead of these.
	 */
	public static final int REQUEST_ID_CHECK = 200;
	public static final int REQUEST_PAY = 201;
	public static final int REQUEST_FINANCE_TRADE = 202;
	public static final int REQUEST_RESERVED = 203;

	/**
	 * selectedSign picks the screen: 0 opens the stock detail page with code and market type only,
	 * 1 opens the market main detail screen, and any other value opens the index detail screen.
	 * Both of those also carry markerID under "extra market_id".
	 */
	public static void startStockDetail(Context context, String ucode, int selectedSign, int markerID, int marketType) {
		if (selectedSign == 0) {
			Intent intent = new Intent(context, StockDetailPageActivity.class);
			//传递ucode参数
			intent.putExtra("extra stock code", ucode);
			//传递marketType参数
			intent.putExtra("extra stock type", marketType);
			context.startActivity(intent);
		} else {
			if (selectedSign == 1) {
				Intent intent = new Intent(context, MarketMainDetailActivity.class);
				intent.putExtra("extra stock code", ucode);
				intent.putExtra("extra market_id", markerID);
				//传递marketType参数
				intent.putExtra("extra stock type", marketType);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, MarketIndexDetailActivity.class);
				intent.putExtra("extra stock code", ucode);
				intent.putExtra("extra market_id", markerID);
				//传递marketType参数
				intent.putExtra("extra stock type", marketType);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * The "type" extra follows the runtime class of info: model objects are sent as JSON and a
	 * String is sent as it is. For any other type, or for null, no "type" is set and the data
	 * extra is null.
	 */
	public static void startPortfolioDetail(Context context, Object info, int from, int item) {
		Intent intent = new Intent(context, PortfolioDetailActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("item", item);
		String data = null;
		if (info instanceof PortfolioListModel) {
			intent.putExtra("type", PortfolioDetailActivity.TYPE_PORTFOLIO);
			data = JsonUtil.toJson(info);
		} else if (info instanceof StockDetail) {
			intent.putExtra("type", PortfolioDetailActivity.TYPE_STOCK);
			data = JsonUtil.toJson(info);
		} else if (info instanceof String) {
			intent.putExtra("type", PortfolioDetailActivity.TYPE_CODE);
			data = (String)info;
		}

		intent.putExtra("extra stock data", data);
		context.startActivity(intent);
	}

	/**
	 * title is a string resource id and is resolved to text before WrapperActivity.start is
	 * called.
	 */
	public static void startWrapper(Context context, int title, String url) {
		WrapperActivity.start(context, context.getResources().getText(title).toString(), url);
	}

	public static void startMyAttention(Context context, int userId, int type, String title) {
		Intent intent = new Intent();
		intent.putExtra("userid", userId);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.setClass(context, MyAttentionActicity.class);
		context.startActivity(intent);
	}

	public static void showUser(Context context, UserEntity user) {
	}

	/**
	 * The caller's onActivityResult must check request code 100 for the result.
	 */
	public static void startSelectStock(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectStockActivity.class);
		activity.startActivityForResult(intent, 100);
	}

	/**
	 * The result comes back under request code 101.
	 */
	public static void startSelectAttentionPerson( Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectAttentionPersonActivity.class);
		activity.startActivityForResult(intent, 101);
	}

	public static void startPersonalMainPage(int userId, Context context) {
		Intent intent = new Intent();
		intent.putExtra("userid", userId);
		intent.setClass(context, PersonalMainPageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same screen as startPersonalMainPage, with a starting position and clickHK given as the
	 * boolean false.
	 */
	public static void startPersonalMainPageAt( int userId, Context context, int position) {
		Intent intent = new Intent();
		intent.putExtra("userid", userId);
		intent.putExtra("position", position);
		intent.putExtra("clickHK", false);
		intent.setClass(context, PersonalMainPageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Unlike startPersonalMainPageAt, clickHK is put as an int here, so the extra keeps the int
	 * type.
	 */
	public static void startPersonalMainPageClick(int userId, Context context, int position,int clickHK) {
		Intent intent = new Intent();
		intent.putExtra("userid", userId);
		intent.putExtra("position", position);
		intent.putExtra("clickHK", clickHK);
		intent.setClass(context, PersonalMainPageActivity.class);
		context.startActivity(intent);
	}

	public static void startTaStocks(String userName, ArrayList<String> stocks, Activity context, boolean isMyself) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("ucodes", stocks);
		intent.putExtra("title", userName);
		intent.putExtra("isMyself", isMyself);
		intent.setClass(context, TaStocksActivity.class);
		context.startActivity(intent);
	}

	/**
	 * id is sent under "type"; the result comes back under REQUEST_PAY.
	 */
	public static void startPay(Activity context, int id, String url) {
		Intent intent = new Intent();
		intent.putExtra("type", id);
		intent.putExtra("payUrl", url);
		intent.setClass(context, PayActivity.class);
		context.startActivityForResult(intent, REQUEST_PAY);

	}

	/**
	 * Ids of zero or below start nothing.
	 */
	public static void startForumArticle(int postId, Context context) {
		//传递postId参数
		if (postId > 0) {
			Intent intent = new Intent(context, ForumArticleDetailActivity.class);
			intent.putExtra("post_id", postId);
			context.startActivity(intent);
		}
	}

	/**
	 * Only jump type 1 opens a screen, the author's page; other types and a missing jump do
	 * nothing.
	 */
	public static void openHeaderJump(PostItemBean post, Context context) {
		if (post != null && post.getHeader_jump() != null) {
			if (post.getHeader_jump().getType() == 1) {
				startPersonalMainPage(post.getHeader_jump().getUser_id(), context);
			}
		}
	}

	public static void openContentJump(PostItemBean post, Context context) {
		if (post != null && post.getContent_jump() != null) {
			PostItemBean.PostJump jump = post.getContent_jump();

			// Type codes are checked one by one, and a code outside 1 to 6 starts nothing.
			if (jump.getType() == 4) {
				startForumDiscuss(jump.getPost_id(), jump.getTalk_id(), context);
			} else if (jump.getType() == 5) {
				// Passes the ucode string, so the portfolio page receives type 3. from is FROM_STOCK_MARKET and
				// item is -1.
				startPortfolioDetail(context, jump.getUcode(), PortfolioDetailActivity.FROM_STOCK_MARKET, -1);
			} else if (jump.getType() == 2) {
				startForumArticleFromBean(post, context);
			} else if (jump.getType() == 3) {
				// The market type is worked out from the ucode, and selectedSign 0 routes to the
				// stock detail page, so the 0 passed as markerID is not sent.
				int marketType = StringUtils.getMarketType(jump.getUcode());
				startStockDetail(context, jump.getUcode(), 0, 0, marketType);
			} else if (jump.getType() == 1) {
				startPersonalMainPage(jump.getUser_id(), context);
			} else if (jump.getType() == 6) {
				startFinanceProduct(context, jump.getProduct_id(), jump.getProduct_name());
			}

			/*
			1：人；
			2：问/答/观点；
			3：股票；
			4：回复列表；
			5:组合
			6：产品
			*/
		}
	}

	/**
	 * The post id comes from the content jump, not from the post's own id, and the source extra is
	 * set only when present.
	 */
	public static void startForumArticleFromBean(PostItemBean post, Context context) {
		if (post != null) {
			Intent intent = new Intent(context, ForumArticleDetailActivity.class);
			if (post.getContent_jump() != null)
				intent.putExtra("post_id", post.getContent_jump().getPost_id());
			if (post.getSource() != null)
				intent.putExtra("post_source", post.getSource());
			context.startActivity(intent);
		}
	}

	/**
	 * from_focus is always 1 from this entry point.
	 */
	public static void startForumDiscuss(int postId, int talkId, Context context) {
		Intent intent = new Intent(context, ForumDiscussActivity.class);
		intent.putExtra("post_id", postId);
		intent.putExtra("talk_id", talkId);
		intent.putExtra("from_focus", 1);
		context.startActivity(intent);
	}

	public static void startStockTrade(Context context, String ucode, String name, boolean isBuy, int marketType) {
		// A second tap within the fast-click window is dropped, so only one trade screen opens.
		if (CommonUtils.getInstance().isFastClick()) {
			return;
		}

		Intent intent = new Intent(context, StockTradeActivity.class);
		intent.putExtra("is_buy", isBuy);
		intent.putExtra("stock_code", ucode);
		intent.putExtra("stock_name", name);
		intent.putExtra("market_type", marketType);
		context.startActivity(intent);
	}

	public static void startDisclaimer(Context context, String disclaimer) {
		// Null or empty text opens nothing; the cleaned text is then sent under the "url" key.
		if (StringUtils.isEmpty(disclaimer)) {
			return;
		}

		// Only the bare "&nbsp" text is stripped, and trimming runs after it so that space left
		// behind is removed too.
		disclaimer = disclaimer.replace("&nbsp", "");
		disclaimer = disclaimer.trim();

		Intent intent = new Intent(context, Disclaimer.class);
		intent.putExtra("url", disclaimer);
		context.startActivity(intent);
	}

	public static void startImageShow(Context context, ArrayList<String> images, String clickUrl) {
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putStringArrayListExtra("image_list", images);
		intent.putExtra("image_url", clickUrl);
		context.startActivity(intent);
	}

	/**
	 * Returns without effect when the activity is null or finishing; the result comes back under
	 * REQUEST_ID_CHECK.
	 */
	public static void startIdCheck(Activity activity, boolean certified) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		Intent intent = new Intent(activity, IdCheckActivity.class);
		intent.putExtra("isChecked", certified);
		activity.startActivityForResult(intent, Navigator.REQUEST_ID_CHECK);
	}

	/**
	 * Builds a plain intent for cls and routes it through the login check below.
	 */
	public static void startClass(final BaseActivity activity, Class cls) {
		if (activity == null || activity.isFinishing() || cls == null) {
			return;
		}

		final Intent intent = new Intent(activity, cls);
		startIntentIfLoggedIn(activity, intent);
	}

	public static void startIntentIfLoggedIn(final BaseActivity activity, final Intent intent) {
		if (activity == null || activity.isFinishing() || intent == null) {
			return;
		}

		// When logged out, the intent starts only after the prompt's callback fires. The activity
		// is checked again inside the callback because it may have finished while the prompt was
		// shown.
		if (!LoginUtil.getInstance().isLoggedIn()) {
			LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
				@Override
				public void onPromptAction() {
					if (activity == null || activity.isFinishing()) {
						return;
					}
					activity.startActivity(intent);
				}
			});
		} else {
			activity.startActivity(intent);
		}
	}

	public static void startFinance(Context context) {
		context.startActivity(new Intent(context, StartFinanceActivity.class));
	}

	public static void startFinanceProduct(Context context, String id, String name) {
		Intent intent = new Intent(context, FinanceProductDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", name);
		context.startActivity(intent);
	}

	/**
	 * enable is sent as "canInput"; the result comes back under REQUEST_FINANCE_TRADE.
	 */
	public static void startFinanceAddTrade(Activity activity, String id, String title, String ucode, boolean enable) {
		Intent intent = new Intent(activity, FinanceAddTradeActivity.class);
		intent.putExtra("stock_name", title);
		intent.putExtra("id", id);
		intent.putExtra("ucode", ucode);
		intent.putExtra("canInput", enable);
		activity.startActivityForResult(intent, Navigator.REQUEST_FINANCE_TRADE);
	}
}
