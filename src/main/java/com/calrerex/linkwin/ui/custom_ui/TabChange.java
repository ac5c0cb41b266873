/*
 * Row of tab views kept in tabViews in the order they were added; each add method puts a view into
 * the layout and gives its root a click listener. A click updates currentTab, notifies
 * OnTabChangedListener and refreshes selected state and text colors through each tab's whole
 * subtree. With cancel enabled, clicking the current tab clears all selection instead. Text colors
 * and the overlap margin come from TabChange styleable attributes.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.base.TApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似TabHost的切换控件
 * 
 */
public class TabChange extends LinearLayout {
	/**
	 * A tab's position here is the index used by the getters, setters and listener callbacks.
	 */
	private final List<View> tabViews = new ArrayList<View>();
	private OnTabChangedListener tabChangedListener;
	private OnCancelListener cancelListener;
	/**
	 * -1 means no tab is selected; set by clicks, setCurrentTab and resetTabs.
	 */
	private int currentTab = -1;
	/**
	 * Also applied by setTextRecursive every time tab text is set; resetTabs skips recoloring when
	 * this is -1.
	 */
	private int normalTextColor = 0xFF000000;
	/**
	 * 100 is treated as "no color": refreshTabStates skips recoloring whenever the chosen color
	 * equals 100, whether checked or normal.
	 */
	private int checkedTextColor = 100;
	/**
	 * From the borderWidth attribute; each tab after the first gets this as a negative left
	 * margin, so with 2 the second tab overlaps the first by 2 pixels.
	 */
	private int tabMargin = 0;
	private boolean repeatClickEnabled = false;
	/**
	 * refreshTabStates changes visuals only while both this and updateEnabled (from the
	 * switchenable attribute) are true; currentTab still updates either way.
	 */
	private boolean tabChangeEnabled = true;
	private boolean updateEnabled = true;
	private boolean canCancelClick = false;

	public TabChange(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalTextColor = AttrReader.getColorAttr(context, attrs,
				LinkwinResources.Styleable.TabChange, LinkwinResources.Styleable.TabChange_textColor, 0xFF000000);
		checkedTextColor = AttrReader.getColorAttr(context, attrs,
				LinkwinResources.Styleable.TabChange, LinkwinResources.Styleable.TabChange_checkedTextColor, 100);
		tabMargin = (int) AttrReader.getDimensionAttr(context, attrs,
				LinkwinResources.Styleable.TabChange, LinkwinResources.Styleable.TabChange_borderWidth, 0.0f);
		repeatClickEnabled = AttrReader.getBooleanAttr(context, attrs,
				LinkwinResources.Styleable.TabChange, LinkwinResources.Styleable.TabChange_repeatClick, false);
		updateEnabled = AttrReader.getBooleanAttr(context, attrs,
				LinkwinResources.Styleable.TabChange, LinkwinResources.Styleable.TabChange_switchenable, true);
	}

	/**
	 * Leaves all fields at their declared defaults.
	 */
	public TabChange(Context context) {
		super(context);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.tabChangedListener = listener;
	}

	/**
	 * textResId -1 keeps the layout's own text. The view is inflated without a parent so that
	 * addTabFill supplies its layout params.
	 */
	public View addTabFromLayout(int layoutId, int textResId) {
		View view = inflate(getContext(), layoutId, null);
		if (textResId != -1) {
			setTabTextRes(view, textResId);
		}
		addTabFill(view);
		return view;
	}

	/**
	 * 每个item的宽度不等长
	 * 
	 * @param layoutId
	 * @param textResId
	 * @return
	 */
	public View addWrapTabFromLayout(int layoutId, int textResId) {
		View view = inflate(getContext(), layoutId, null);
		if (textResId != -1) {
			setTabTextRes(view, textResId);
		}
		addTabWrap(view);
		return view;
	}

	/**
	 * Null or empty text keeps the layout's own text.
	 */
	public View addTabWithText(int layoutId, String text) {
		View view = inflate(getContext(), layoutId, null);
		if (!TextUtils.isEmpty(text)) {
			setTextRecursive(view, text);
		}
		addTabFill(view);
		return view;
	}

	public void addTabFill(View view) {
		// Weight 1 on every tab gives equal widths.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				1.0f);
		// The first tab gets no margin, so only the seams between tabs overlap.
		if (tabMargin != 0 && tabViews.size() != 0) {
			lp.setMargins(-tabMargin, 0, 0, 0);
		}
		addTabView(view, lp);
	}

	/**
	 * 添加的组件为wrap_content (每个item的宽度不等长)
	 */
	public void addTabWrap(View view) {
		// No weight, so each tab takes its content width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (tabMargin != 0 && tabViews.size() != 0) {
			lp.setMargins(-tabMargin, 0, 0, 0);
		}
		addTabView(view, lp);
	}

	private void addTabView(View view, LinearLayout.LayoutParams lp) {
		addView(view, lp);
		this.tabViews.add(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener sits on the tab root, so indexOf finds the tab by identity.
				int selectedIndex = tabViews.indexOf(v);
				// When repeatClickEnabled is true, a click on the current tab still notifies and
				// refreshes.
				if (repeatClickEnabled || selectedIndex != currentTab) {
					// The listener runs before currentTab and the visuals change, so getCurrentTab
					// inside the callback still returns the previous tab.
					if (tabChangedListener != null) {
						tabChangedListener.onTabChanged(selectedIndex);
					}
					currentTab = selectedIndex;
					refreshTabStates();
				} else if (canCancelClick) {
					resetTabs();
					if (cancelListener != null) {
						// The tab's parent is this TabChange, since tabs are added to it directly,
						// so its id is reported.
						cancelListener.onCancel(((View) v.getParent()).getId());
					}
				}
			}
		});
	}

	public void setOnCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Does not call tabChangedListener; only the cancel listener hears about the cleared
	 * selection.
	 */
	private void resetTabs() {
		for (int i = 0; i < this.tabViews.size(); i++) {
			View view = tabViews.get(i);
			setSelectedRecursive(view, false);
			if (normalTextColor != -1) {
				setTextColorRecursive(view, normalTextColor);
			}
		}
		currentTab = -1;
	}

	public void setCanCancleClick(boolean canCancle) {
		this.canCancelClick = canCancle;
	}

	public int getTabCount() {
		return tabViews != null ? tabViews.size() : 0;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * 设置选中颜色
	 */
	public void setCheckTextColor(int checkTextColor) {
		this.checkedTextColor = checkTextColor;
	}

	public View getCurrentTabView() {
		int cur = getCurrentTab();
		if (cur < 0 || cur >= this.tabViews.size())
			return null;

		return this.tabViews.get(cur);
	}

	public View getTabView(int tabIndex) {
		if (tabIndex < 0 || tabIndex >= this.tabViews.size())
			return null;

		return this.tabViews.get(tabIndex);
	}

	/**
	 * 设置当前选中的tab
	 */
	public void setCurrentTab(int index) {
		// Out-of-range indexes are ignored, leaving currentTab and the visuals unchanged.
		if (index < 0 || index >= this.tabViews.size()) {
			return;
		}

		this.currentTab = index;
		refreshTabStates();
	}

	/**
	 * The listener is called even when the index was ignored, receiving the unchanged currentTab,
	 * which may be -1.
	 */
	public void setCurrentTabAndNotify(int index) {
		setCurrentTab(index);
		if (tabChangedListener != null) {
			tabChangedListener.onTabChanged(this.currentTab);
		}
	}

	/**
	 * 设置指定位置的文字
	 */
	public void setTabText(int index, int resId) {
		View view = getTabView(index);
		if (view != null) {
			setTabTextRes(view, resId);
		}
	}

	/**
	 * 设置指定位置的第二个textview的文字
	 * 
	 */
	public void setTabText1(int index, int resId) {
		// Acts only when the tab root is a ViewGroup with at least two children and its second
		// child is a TextView.
		View view = getTabView(index);
		if (view != null && view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			if (vp.getChildCount() > 1) {
				View child = vp.getChildAt(1);
				if (child instanceof TextView) {
					((TextView) child).setText(resId);
				}
			}
		}
	}

	/**
	 * 设置指定位置的文字
	 */
	public void setTabText(int index, String text) {
		// setTextRecursive also resets every TextView to normalTextColor, so a selected tab shows
		// the normal color until the next refresh.
		View view = getTabView(index);
		if (view != null) {
			setTextRecursive(view, text);
		}
	}

	/**
	 * 设置tab背景
	 */
	public void setTabBg(int index, int resId) {
		// setBackgroundRecursive changes only ImageView descendants, not the tab root.
		View view = getTabView(index);
		if (view != null) {
			setBackgroundRecursive(view, resId);
		}
	}

	/**
	 * 设置指定位置第一个子view的图标字体
	 */
	public void setIconFont(int index, int resId) {
		// Acts only on the first direct child, which must be a TextView.
		View view = getTabView(index);
		if (view != null && view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			if (vp.getChildCount() > 0) {
				View child = vp.getChildAt(0);
				if (child instanceof TextView) {
					TextView tvIcon = (TextView) child;
					tvIcon.setTypeface(TApplication.getInstance()
							.getIconTypeface());
					tvIcon.setText(resId);
				}
			}
		}
	}

	/**
	 * 设置tab背景
	 */
	public void setTabBg(int resId) {
		for (int i = 0; i < this.tabViews.size(); ++i)
			setTabBg(i, resId);
	}

	/**
	 * 设置字体颜色
	 */
	public void setTabColor(int index, int resId) {
		// The resId value is passed straight to setTextColor as a color int.
		View view = getTabView(index);
		if (view != null) {
			setTextColorRecursive(view, resId);
		}
	}

	private void refreshTabStates() {
		if (tabChangeEnabled && updateEnabled) {
			// Each tab is set selected only when its index equals currentTab; with currentTab -1
			// every tab is deselected.
			for (int i = 0; i < this.tabViews.size(); ++i) {
				View view = tabViews.get(i);
				setSelectedRecursive(view, i == currentTab);
				int textColor = i == this.currentTab ? checkedTextColor
						: normalTextColor;
				if (textColor != 100) {
					setTextColorRecursive(view, textColor);
				}
			}
		}
	}

	/**
	 * 主要用于设置是否可以切换
	 */
	public void setTabChange(boolean flag) {
		this.tabChangeEnabled = flag;
	}

	private void setTabTextRes(View view, int resId) {
		// The resource is resolved to text once and applied to every TextView in the tab.
		setTextRecursive(view, getContext().getText(resId));
	}

	private void setBackgroundRecursive(View view, int resId) {
		if (view instanceof ImageView) {
			view.setBackgroundResource(resId);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); ++i) {
				View viewchild = vp.getChildAt(i);
				setBackgroundRecursive(viewchild, resId);
			}
		}
	}

	/**
	 * Every TextView in the subtree receives the same text and is reset to normalTextColor; a
	 * ToggleButton also gets it as both its on and off text.
	 */
	private void setTextRecursive(View view, CharSequence text) {
		if (view instanceof TextView) {
			((TextView) view).setText(text);
			((TextView) view).setTextColor(normalTextColor);
		}
		if (view instanceof ToggleButton) {
			((ToggleButton) view).setTextOn(text);
			((ToggleButton) view).setTextOff(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); ++i) {
				View viewchild = vp.getChildAt(i);
				setTextRecursive(viewchild, text);
			}
		}
	}

	private void setTextColorRecursive(View view, int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); ++i) {
				View viewchild = vp.getChildAt(i);
				setTextColorRecursive(viewchild, color);
			}
		}
	}

	/**
	 * CompoundButtons are checked rather than selected. The final setSelected on every view,
	 * containers included, lets state-list backgrounds follow too.
	 */
	private void setSelectedRecursive(View view, boolean selected) {
		if (view instanceof CompoundButton) {
			((CompoundButton) view).setChecked(selected);
		} else if (view instanceof TextView) {
			((TextView) view).setSelected(selected);
		}
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); ++i) {
				View child = vp.getChildAt(i);
				setSelectedRecursive(child, selected);
			}
		}
		view.setSelected(selected);
	}

	/**
	 * Receives the index of the newly chosen tab.
	 */
	public interface OnTabChangedListener {
		void onTabChanged(int tabIndex);
	}

	/**
	 * Receives the id of the clicked tab's parent.
	 */
	public interface OnCancelListener {
		void onCancel(int parentId);
	}
}
