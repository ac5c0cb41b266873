/*
 * Lists HotQuestion entries in my_question_item_layout rows, each showing the title and a short
 * time string. The creation time arrives as text, is parsed by DateUtil with the pattern
 * yyyy-MM-dd HH:mm:ss, and the resulting Date is handed to TimeFormatter for display.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.HotQuestion;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class HotQuestionAdapter extends BaseAdapter {
	private ArrayList<HotQuestion> questions;
	private Context context;
	
	public HotQuestionAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Stores the list reference and redraws; passing null makes getCount return 0.
	 */
	public void setQuestions(ArrayList<HotQuestion> questions) {
		this.questions = questions;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return questions != null ? questions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return questions != null ? questions.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotQuestion question = questions.get(position);
		// No view holder is kept, so both text views are looked up with findViewById on every
		// bind, whether the row is new or recycled.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_question_item_layout, null);
		}
		((TextView)convertView.findViewById(R.id.main_content)).setText(question.getTitle());
		 Date date = DateUtil.parseDate(question.getCtime(), "yyyy-MM-dd HH:mm:ss");
		((TextView)convertView.findViewById(R.id.time_content)).setText(TimeFormatter.formatShortTime(date));
		return convertView;
	}

}
