/*
 * Builds the footer under keyword search results from an inflated layout, with setters that the
 * search screen calls for the keyword, the matched stocks and the matched users. Call
 * setSearchContent before either "more" row can be tapped, because a tap forwards the stored
 * keyword as the "search" extra to the user or post search screen.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.ui.activity.SearchForumActivity;
import com.calrerex.linkwin.ui.activity.SearchUserActivity;

import java.util.ArrayList;

/**
 * Footer of a keyword search: a hint when no stock matched, the matching users, and rows that open
 * the full user and post results for the keyword.
 */
public class SearchInfoBttmView extends LinearLayout implements View.OnClickListener {

    private TextView noStockView;
    private UserHistoryView userView;
    private TextView moreUserView;
    private TextView moreForumView;
    /**
     * Starts empty so a tap before setSearchContent sends an empty keyword rather than null.
     */
    private String searchContent = "";

    public SearchInfoBttmView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_info_bttm, this, true);
        noStockView = (TextView) findViewById(R.id.more_stock);
        userView = (UserHistoryView) findViewById(R.id.user_info_layout);
        moreUserView = (TextView) findViewById(R.id.more_user);
        moreForumView = (TextView) findViewById(R.id.more_forume);
        moreUserView.setOnClickListener(this);
        moreForumView.setOnClickListener(this);
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        moreForumView.setText("搜索“" + searchContent + "”相关帖子");
    }

    public void setStockList(ArrayList<Stock> stocks) {
        // Only drives the no-stock hint, which shows for a null or empty list; the stocks
        // themselves are not kept.
        noStockView.setVisibility(stocks == null || stocks.isEmpty() ? VISIBLE : GONE);
    }

    public void setUserList(ArrayList<UserEntity> users) {
        // Null becomes an empty list, so the user view is cleared rather than given null; the
        // "more users" row shows only when at least one user matched.
        userView.setUserList(users == null ? new ArrayList<UserEntity>() : users);
        moreUserView.setVisibility(users == null || users.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the two "more" rows have this listener, so any view other than the user row means
        // the post row.
        Class<?> target = v == moreUserView ? SearchUserActivity.class : SearchForumActivity.class;
        Intent intent = new Intent(getContext(), target);
        intent.putExtra("search", searchContent);
        getContext().startActivity(intent);
    }
}
