/*
 * Lists users by name in select_attention_item rows. setUsers swaps in a list of any UserEntity
 * subtype and redraws, and getUser gives bounded access to it. getItemId reports the entity's id,
 * or -1 for a position outside the list.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter {
	/**
	 * The wildcard type lets callers pass lists of UserEntity subclasses, which this adapter only
	 * reads.
	 */
	private List<? extends UserEntity> users = new ArrayList<UserEntity>();
	private LayoutInflater inflater;
	private BaseActivity activity;
	
	public UserAdapter(BaseActivity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	public void setUsers(List<? extends UserEntity> users) {
		this.users = users;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (users != null ? users.size() : 0);
	}

	public UserEntity getUser(int position) {
		UserEntity entity = null;
		if(users != null && position >=0 && position < getCount()) {
			entity = users.get(position);
		}
		return entity;
	}
	
	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		UserEntity entity = getUser(position);
		return (entity != null) ? entity.getId() : -1;
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
	    // There is no view holder, so the name view is looked up again on every bind of a recycled
	    // row.
	    if(item == null) {
	        item = inflater.inflate(R.layout.select_attention_item, null);
	    }
	    
	    UserEntity entity = getUser(position);
	    TextView nameText = (TextView) item.findViewById(R.id.name_content);
	    nameText.setText(entity.getName());
	    
	    return item;
	}

}
