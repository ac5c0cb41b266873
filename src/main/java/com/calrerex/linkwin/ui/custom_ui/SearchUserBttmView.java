/*
 * Footer under the search history, inflated from a layout that holds a user list and a clear
 * button. setUserList fills the list, and setDeleteListener wires the clear button; the clearing
 * itself is left to the caller's listener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Footer of the search history: the users searched before and a button that clears the history.
 */
public class SearchUserBttmView extends LinearLayout {

    private UserHistoryView userView;
    private View clearView;

    public SearchUserBttmView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.history_footer, this, true);
        userView = (UserHistoryView) findViewById(R.id.user_info_layout);
        clearView = findViewById(R.id.clearHistory1);
    }

    public void setUserList(List<UserEntity> users) {
        // Copies into a new ArrayList, so later changes to the caller's list don't reach the view
        // and any List type is accepted; null becomes an empty list.
        userView.setUserList(users == null ? new ArrayList<UserEntity>() : new ArrayList<UserEntity>(users));
    }

    public void setDeleteListener(View.OnClickListener listener) {
        clearView.setOnClickListener(listener);
    }
}
