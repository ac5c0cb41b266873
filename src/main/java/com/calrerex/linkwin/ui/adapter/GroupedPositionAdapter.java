/*
 * Backs a two-level position list for an ExpandableListView wrapped by an IphoneTreeView with a
 * pinned group header. setData supplies group titles and, in parallel, one child list per group.
 * Group rows show the title with a count, and child rows are bound into CurrentPosition views with
 * a kind number picked from the group title. Expand state is kept twice: by position in the list
 * view and by title in groupExpandedMap, which group-row clicks and onHeadViewClick both update.
 * Group-row clicks do nothing until setListView has been called.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.pinnedview.IphoneTreeView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.CurrentPosition;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupedPositionAdapter extends BaseExpandableListAdapter implements IphoneTreeView.IphoneTreeHeaderAdapter {
    private ArrayList<String> groupNames = new ArrayList<String>();
    private ArrayList<ArrayList<? extends Object>> childLists = new ArrayList<ArrayList<? extends Object>>();

    /**
     * True while the last group is collapsed; getGroupView then shows last_close_divider under
     * that group only.
     */
    private boolean lastGroupCollapsed = false;

    /**
     * Expanded flag per group title, so the state follows the title rather than its index. It is
     * filled only by clicks, so a title never toggled has no entry.
     */
    private HashMap<String, Boolean> groupExpandedMap = new HashMap<String, Boolean>();

    private IphoneTreeView treeView;

    private ExpandableListView expandableListView;

    /**
     * Values written by onHeadViewClick and read back by getHeadViewClickStatus. A group with no entry reads as 0.
     */
    private HashMap<Integer, Integer> groupStates;

    private LayoutInflater inflater;

    /**
     * Passed unchanged to each child view before that view is bound.
     */
    private int kingType;

    /**
     * Shown in place of the child count for the group titled 历史持仓, so that header's count comes
     * from the caller rather than from the size of its child list.
     */
    private int historyCount;

    private int listType;

    public GroupedPositionAdapter(Context context, int type,IphoneTreeView tree) {
        treeView = tree;
        groupStates = new HashMap<Integer, Integer>();
        listType = type;
        inflater = LayoutInflater.from(context);
    }

    public void setKingType(int type) {
        this.kingType = type;
    }
    
    public void setHistoryCount(int count){
    	this.historyCount = count;
    }

    /**
     * Both lists are kept by reference and must line up index by index: children.get(i) holds the
     * rows of names.get(i). If either argument is null the call is ignored and the old data stays.
     */
    public void setData(ArrayList<String> names, ArrayList<ArrayList<? extends Object>> children) {
        if (names != null && children != null) {
            this.groupNames = names;
            this.childLists = children;
            notifyDataSetChanged();
        }
    }

    public void setListView(ExpandableListView listView) {
        expandableListView = listView;
    }

    /**
     * Returns the remembered state for a title, defaulting to true for a title that was never
     * clicked.
     */
    public boolean isGroupExpanded(String groupName) {
        if (groupExpandedMap.containsKey(groupName)) {
            return groupExpandedMap.get(groupName);
        } else {
            return true;
        }
    }

    /**
     * Always false, so the list is never treated as empty, even with zero groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty childLists gives 0 for any group; otherwise groupPosition must be a valid index
        // into childLists.
        return childLists.size() == 0 ? 0 : childLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.size() == 0 ? null : groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.size() == 0 ? null : childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // A new row is inflated on each call, so each row's click listener captures its own
        // groupPosition.
        View view = inflater.inflate(R.layout.group, null);
        TextView group = (TextView) view.findViewById(R.id.group);
        TextView image = (TextView) view.findViewById(R.id.image);
        image.setTypeface(TApplication.getInstance().getIconTypeface());
        String gn = (String) getGroup(groupPosition);
        if (gn != null) {
        	// Example: a title 当前持仓 with 3 children shows 当前持仓(3), while the title 历史持仓 shows
        	// historyCount instead of its list size.
        	if(gn.equals("历史持仓")){
        		group.setText(gn + "(" + historyCount + ")");
        	} else{
        		group.setText(gn + "(" + getChildSize(groupPosition) + ")");
        	}
        }
        if (isExpanded) {
        	image.setText(R.string.icon_guwang2);
        } else {
        	image.setText(R.string.icon_guwang1);
        }
        // The divider appears only under the last group, and only while that group is collapsed.
        if (lastGroupCollapsed && groupPosition == groupNames.size() - 1) {
            view.findViewById(R.id.last_close_divider).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.last_close_divider).setVisibility(View.GONE);
        }
        view.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableListView != null) {
                    // Toggles from the list view's current state rather than the isExpanded
                    // argument, which was fixed when this row was built.
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                        groupExpandedMap.put((String) getGroup(groupPosition), false);
                        // Only a change to the last group needs a full refresh, because only that
                        // row's divider depends on lastGroupCollapsed.
                        if (groupPosition == groupNames.size() - 1) {
                            lastGroupCollapsed = true;
                            GroupedPositionAdapter.this.notifyDataSetChanged();
                        }
                    } else {
                        // The animated two-argument expandGroup exists from API level 14, so older
                        // systems fall back to the plain call.
                        if (SystemUtils.getSdkVersion() > 13) {
                            expandableListView.expandGroup(groupPosition, true);
                        } else {
                            expandableListView.expandGroup(groupPosition);
                        }
                        groupExpandedMap.put((String) getGroup(groupPosition), true);
                        if (groupPosition == groupNames.size() - 1) {
                            lastGroupCollapsed = false;
                            GroupedPositionAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // Child rows are recycled; a reused view is cast to CurrentPosition below, as every view
        // created here is one.
        if (convertView == null) {
            layout = new CurrentPosition(parent.getContext());
        } else {
            layout = (LinearLayout) convertView;
        }
        String groupName = (String) getGroup(groupPosition);
        if (groupName != null) {
            CurrentPosition positionLayout = (CurrentPosition) layout;
            positionLayout.setKingType(kingType);
            // Titles are matched with contains, and the first match wins: 1 for 当前持仓, 3 for 当前委托,
            // 2 for 历史持仓. The third argument is true only for the last child of the group. A title
            // containing none of the three gets no setData call.
            if (groupName.contains("当前持仓")) {
                positionLayout
                        .setData(childLists.get(groupPosition).get(childPosition),
                                1, childPosition == childLists
                                        .get(groupPosition).size() - 1, listType);
            } else if (groupName.contains("当前委托")) {
                positionLayout
                        .setData(childLists.get(groupPosition).get(childPosition),
                                3, childPosition == childLists
                                        .get(groupPosition).size() - 1, listType);
            } else if (groupName.contains("历史持仓")) {
                positionLayout.setData(childLists.get(groupPosition).get(childPosition),
                        2, childPosition == childLists
                                .get(groupPosition).size() - 1, listType);
            }
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int getChildSize(int position) {
        // Same result as getChildrenCount, but it also tolerates a null childLists.
        return (childLists == null || childLists.size() == 0) ? 0 : childLists
                .get(position).size();
    }

    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // Chooses how the pinned header is drawn for the row at the top. With 4 children,
        // childPosition 3 is the last, so the header is pushed up by the next group, while 0 to 2
        // keep it visible. A group row (-1) keeps it visible only when expanded, except that a
        // group with 0 children has -1 equal to 0 - 1 and is pushed up. A groupPosition of -1
        // hides the header.
        int result = PINNED_HEADER_GONE;
        if (groupPosition != -1) {
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                result = PINNED_HEADER_PUSHED_UP;
            } else if (childPosition != -1 || treeView.isGroupExpanded(groupPosition)) {
                result = PINNED_HEADER_VISIBLE;
            }
        }
        return result;
    }

    @Override
    public void configureTreeHeader(View view, int position, int children, int shadePosition) {
        // The pinned header uses the same count text as the group row, and its icon is always the
        // expanded one.
        TextView group = (TextView) view.findViewById(R.id.group);
        TextView image = (TextView) view.findViewById(R.id.image);
        image.setTypeface(TApplication.getInstance().getIconTypeface());
        String gn = (String) getGroup(position);
        if(gn.equals("历史持仓")){
    		group.setText(gn + "(" + historyCount + ")");
    	} else{
    		group.setText(gn + "(" + getChildSize(position) + ")");
    	}

        image.setText(R.string.icon_guwang2);
    }

    @Override
    public void onHeadViewClick(int groupPosition, int showState) {
        // The show state is stored before the checks below, so it is kept even when no list view
        // is set.
        groupStates.put(groupPosition, showState);
        if (expandableListView != null) {
            // Reads the list view's state at call time and mirrors it into groupExpandedMap and,
            // for the last group, into lastGroupCollapsed.
            if (expandableListView.isGroupExpanded(groupPosition)) {
                groupExpandedMap.put((String) getGroup(groupPosition), true);
                if (groupPosition == groupNames.size() - 1) {
                    lastGroupCollapsed = false;
                    notifyDataSetChanged();
                }
            } else {
                groupExpandedMap.put((String) getGroup(groupPosition), false);
                if (groupPosition == groupNames.size() - 1) {
                    lastGroupCollapsed = true;
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        return groupStates.containsKey(groupPosition) ? groupStates.get(groupPosition)
                : 0;
    }

}
