/*
 * Pull-to-refresh ListView. A header inflated from R.layout.messagehead sits above the rows,
 * hidden by a top padding of minus its own height. When top refresh is enabled, onTouchEvent
 * follows a downward drag that starts with the first row visible. The drag moves the header
 * through the done, pull, release and refreshing states and reveals it by a third of the drag
 * distance. Letting go in the release state calls OnRefreshListener.onRefresh. The header stays in
 * the refreshing state until the caller invokes onRefreshComplete. onScroll keeps firstVisibleItem
 * current, so a pull begins only at the top.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.R;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "listview";
	private static final int STATE_RELEASE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;
	private static final int STATE_HIDDEN = 4;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private View footerPaddingView;

	private LayoutInflater inflater;

	private LinearLayout headerView;

	private View footerView;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private int headerWidth;
	private int headerHeight;
	private int startY;
	private boolean isPulling;

	private int firstVisibleItem;
	private int state;

	private boolean isBounceBack;

	private boolean topRefreshEnabled;
	
	private OnRefreshListener refreshListener;
	/**
	 * Height of a blank footer, read from the topHeadPadding attribute by the AttributeSet
	 * constructor; when the list is built from code it stays 0 and no footer is added.
	 */
	private float footerPaddingHeight = 0;
	public void removeFooterPadding(){
		removeFooterView(footerPaddingView);
	}
	public void removeFooter(){
		removeFooterView(footerView);
	}

	public MyListView(Context context) {
		super(context);
		initView(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				LinkwinResources.Styleable.MyListView);
		footerPaddingHeight = a.getDimension(LinkwinResources.Styleable.MyListView_topHeadPadding, 0);
		a.recycle();
		initView(context);
	}

	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		if(footerPaddingHeight > 0){
			footerPaddingView = new View(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int)footerPaddingHeight);
			footerPaddingView.setLayoutParams(layoutParams);
			addFooterView(footerPaddingView);
		}
		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.messagehead, null);

		arrowImage = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		lastUpdatedText.setVisibility(View.GONE);

		// Measured before any layout so that headerHeight is known both for hiding the header and
		// for the pull thresholds.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// As the first header it occupies position 0, which is what the firstVisibleItem == 0
		// checks test for.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Turns the arrow up over 250 ms once the drag passes the release threshold, and fillAfter
		// keeps it turned; flipDownAnimation turns it back in 200 ms.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = STATE_DONE;
		
		topRefreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (topRefreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0) {
					if (!isPulling) {
						isPulling = true;
						startY = (int) ev.getY();
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (state == STATE_REFRESHING || state == STATE_HIDDEN) {

				} else if (state == STATE_DONE) {

				}
				// Letting go short of the threshold hides the header again. Letting go past it
				// starts the refresh and notifies the listener once.
				if (state == STATE_PULL) {
					state = STATE_DONE;
					updateHeaderState();
				}

				if (state == STATE_RELEASE) {
					state = STATE_REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}

				isPulling = false;
				isBounceBack = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int currentY = (int) ev.getY();
				// Re-read because the list may reach the top during this gesture; startY is then
				// reset, so the pull distance is counted from that point.
				this.firstVisibleItem = this.getFirstVisiblePosition();
				if (!isPulling && firstVisibleItem == 0) {
					isPulling = true;
					startY = currentY;
				}
				if (state == STATE_REFRESHING) {
					break;
				}
				if (isPulling && state != STATE_HIDDEN) {
					// These checks run one after another, so one event can make two steps, for
					// example done to pull and then the pull padding update. The division by 3 is
					// integer division. With headerHeight 60, a 150 px drag gives 50, which is
					// below 60, so the header stays in pull. A 180 px drag gives 60 and enters
					// release.
					if (state == STATE_RELEASE) {
						setSelection(0);
						if (((currentY - startY) / 3 < headerHeight)
								&& (currentY - startY) > 0) {
							state = STATE_PULL;
							updateHeaderState();
						} else if (currentY - startY <= 0) {
							state = STATE_DONE;
							updateHeaderState();
						}
					}
					if (state == STATE_PULL) {
						setSelection(0);
						if ((currentY - startY) / 3 >= headerHeight) {
							state = STATE_RELEASE;
							// Records that the arrow has been flipped up, so that falling back to
							// pull plays flipDownAnimation once.
							isBounceBack = true;
							updateHeaderState();
						} else if (currentY - startY <= 0) {
							state = STATE_DONE;
							updateHeaderState();
						}
					}

					if (state == STATE_DONE) {
						if (currentY - startY > 0) {
							state = STATE_PULL;
							updateHeaderState();
						}
					}
					if (state == STATE_PULL) {
						// Top padding grows from -headerHeight by a third of the drag:
						// headerHeight 60 and a 90 px drag give -30, which shows half the header.
						headerView.setPadding(0, -1 * headerHeight
								+ (currentY - startY) / 3, 0, 0);
					}
					if (state == STATE_RELEASE) {
						// Past the threshold the padding turns positive and adds empty space above
						// the fully shown header: a 240 px drag gives 80 - 60 = 20.
						headerView.setPadding(0,
								(currentY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Shows the refreshing header without calling the listener; onRefreshComplete ends it.
	 */
	public void setTopRefreshing(){
		state = STATE_REFRESHING;
		updateHeaderState();
	}
	
	public boolean isTopRefreshing(){
		return state == STATE_REFRESHING;
	}

	private void updateHeaderState() {
		switch (state) {
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("释放刷新");
			break;

		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (isBounceBack) {
				isBounceBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("下拉刷新");
			} else {
				tipsText.setText("下拉刷新");
			}
			break;

		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在载入...");
			break;
		case STATE_DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.default_ptr_flip);
			tipsText.setText("下拉刷新");
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Registering a listener also enables top refresh; setTopRefreshAble can disable it again.
		topRefreshEnabled = true;
	}
	
	public void setTopRefreshAble(boolean enabled){
		topRefreshEnabled = enabled;
	}

	public void onRefreshComplete() {
		state = STATE_DONE;
		lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void measureView(View child) {
		// A view inflated without a parent, as the header is, has no layout params, so a
		// FILL_PARENT by WRAP_CONTENT default is used.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is unspecified with size 0, so the width follows the header's
		// content. The height is exact only for a positive layout height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * This overloads ListView.setAdapter(ListAdapter) rather than overriding it, so the timestamp
	 * is set only when the argument's declared type is BaseAdapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
