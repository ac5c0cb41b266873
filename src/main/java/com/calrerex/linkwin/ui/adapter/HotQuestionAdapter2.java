/*
 * Shows hot questions as rows with a title between two icon-font glyph views, taking a new list
 * through setQuestions. A null list yields zero rows and a null item.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.HotQuestion;

import java.util.ArrayList;

public class HotQuestionAdapter2 extends BaseAdapter
{

    private Context		         context;

    private ArrayList<HotQuestion>	     hotQuestions;

    public HotQuestionAdapter2(Context context)
    {
        this.context = context;
    }

    public void setQuestions(ArrayList<HotQuestion> newQuestions)
    {
        // Stores the list by reference and redraws.
        hotQuestions = newQuestions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {

        return hotQuestions == null ? 0 : hotQuestions.size();
    }

    @Override
    public Object getItem(int position)
    {
        return hotQuestions == null ? null : hotQuestions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Rows are inflated only when no recycled view is passed in.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_aks_item_layout, null);
        }
        
        TextView iconView = (TextView)convertView.findViewById(R.id.right_icon);
        // The icon typeface is applied to both glyph views on every call, for new and recycled
        // rows alike.
        iconView.setTypeface(TApplication.getInstance().getIconTypeface());
        iconView = (TextView)convertView.findViewById(R.id.left_icon);
        iconView.setTypeface(TApplication.getInstance().getIconTypeface());
        TextView textView = (TextView) convertView.findViewById(R.id.text_content);
        // Reads hotQuestions directly; getCount returns 0 for a null list, so this runs only once
        // a list is set.
        textView.setText(hotQuestions.get(position).getTitle());
        return convertView;
    }

}
