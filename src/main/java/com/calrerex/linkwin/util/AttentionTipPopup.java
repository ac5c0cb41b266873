/*
 * Shows one popup tip at the top of the screen, taken from pushed JSON, on the current top
 * activity. It hides the tip after a delay set per tip, and on tap opens the message center and
 * reports the tip as read over the socket. The singleton shares one PopupWindow and its inflated
 * views, rebuilding them when the target activity changes or after reset. currentBean holds the
 * last tip passed to show, so the click handler and the read report act on it.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.UnreadMessageManager;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.socket.entity.PshPopupBean;
import com.calrerex.linkwin.socket.entity.PshPopupBeanWapper;
import com.calrerex.linkwin.ui.activity.MessageCenterActivity;

import java.util.ArrayList;

public class AttentionTipPopup
{
	private BaseActivity activity;

	private PopupWindow popupWindow;

	private TextView contentView;

	private TextView titleView;

	private View contentLayout;

	private PshPopupBean currentBean;

	/**
	 * Main-looper handler that drives the auto-dismiss timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Holder idiom: INSTANCE is created on the first call to getInstance.
	 */
	public static class InstanceHolder
	{
		public static final AttentionTipPopup INSTANCE = new AttentionTipPopup();
	}

	private AttentionTipPopup()
	{
	}

	public static AttentionTipPopup getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	public void showFromJson(String json)
	{
		if (TextUtils.isEmpty(json)) return;

		// The popup goes on whichever activity is on top when the JSON arrives.
		final BaseActivity activity = (BaseActivity) TApplication.getInstance().getTopActivity();

		if (SystemUtils.isActivityDead(activity)) return;

		PshPopupBeanWapper wapper = JsonUtils.fromJson(json, PshPopupBeanWapper.class);
		if (wapper != null && wapper.getData() != null)
		{
			ArrayList<PshPopupBean> list = wapper.getData().getList();
			// Only the first list entry is shown, and any earlier popup is dismissed first.
			if (list != null && list.size() != 0 && list.get(0) != null)
			{
				dismiss();
				show(activity, list.get(0));
			}
		}
	}

	public void show(BaseActivity activity, PshPopupBean bean)
	{
		if (SystemUtils.isActivityDead(activity)) return;

		// The window is tied to one activity's views, so a new activity gets a new window and
		// freshly inflated title and content fields.
		if (popupWindow == null || activity != this.activity)
		{
			this.activity = activity;
			popupWindow = new PopupWindow(createView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setAnimationStyle(R.style.TransportAnimation);
			popupWindow.setFocusable(false);
		}

		currentBean = bean;

		int type = bean.getType();

		// Only types 101 and 102 are displayed; any other type still becomes currentBean but shows
		// nothing.
		if (type == 101 || type == 102)
		{
			titleView.setText(bean.getTitle());
			contentView.setText(bean.getContent());
			contentLayout.setTag(type);
			// The y offset of the status bar height places the tip just below the status bar.
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, CommonUtils.getInstance().getStatusBarHeight(activity));

			// Restarting the timer gives each new tip its full time. getDisplay is in seconds, so
			// 5 becomes 5000 ms.
			handler.removeCallbacks(dismissTask);
			handler.postDelayed(dismissTask, bean.getDisplay() * 1000);
		}
	}

	private View createView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.attention_pay_tip_layout, null);

		contentView = (TextView) view.findViewById(R.id.tip_content);
		titleView = (TextView) view.findViewById(R.id.tip_title);
		contentLayout = view.findViewById(R.id.content_layout);

		view.findViewById(R.id.close_icon).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.close_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
		// The whole view also handles taps; clickListener tells the close icon apart by its id.
		view.setOnClickListener(clickListener);
		return view;
	}

	private Runnable dismissTask = new Runnable()
	{
		@Override
		public void run()
		{
			dismiss();
		}
	};

	public boolean isShowing()
	{
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismiss()
	{
		if (popupWindow != null) popupWindow.dismiss();
	}

	public void reset()
	{
		dismiss();
		// Dropping the window makes the next show build a fresh one.
		popupWindow = null;
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Closing also reports the tip as read, but does not navigate.
			if (view.getId() == R.id.close_icon)
			{
				dismiss();
				reportClick();
			}
			else
			{
				// A tap on the body re-reads the top activity. For either known type it opens the
				// message center and clears the system unread count; the popup is not dismissed
				// here.
				final BaseActivity activity = (BaseActivity) TApplication.getInstance().getTopActivity();

				if (SystemUtils.isActivityDead(activity)) return;

				if (currentBean != null)
				{
					int type = currentBean.getType();
					if (type == 101)
					{
						Navigator.startClass(activity, MessageCenterActivity.class);
						UnreadMessageManager.getInstance().clearSystemMessageCount();
						reportClick();
					}
					else if (type == 102)
					{
						Navigator.startClass(activity, MessageCenterActivity.class);
						UnreadMessageManager.getInstance().clearSystemMessageCount();
						reportClick();
					}
				}
			}
		}
	};

	private void reportClick()
	{
		if (currentBean != null) SocketManager.getInstance().sendPopupRead(currentBean);
	}
}
