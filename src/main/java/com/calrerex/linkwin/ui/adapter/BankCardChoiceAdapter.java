/*
 * Lists bank cards for a single choice, marking one row by putting its mark view in the selected
 * state. selectedIndex starts at 0, so the first card is chosen by default, and getSelectedCard
 * returns the card at that index. setSelection changes only the index, while
 * setSelectionAndRefresh also redraws the rows.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BankCardBean;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class BankCardChoiceAdapter extends BaseAdapter {

    /**
     * Null until setCards; setCards accepts null, and the list then shows no rows.
     */
    private ArrayList<BankCardBean> cards;
    private Context context;
    /**
     * Not range-checked; an index past the end marks no row and makes getSelectedCard return null.
     */
    private int selectedIndex = 0;

    public BankCardChoiceAdapter(Context cxt) {
        context = cxt;
    }

    public void setCards(ArrayList<BankCardBean> li) {
        cards = li;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already on screen keep their old mark until the adapter next
     * refreshes.
     */
    public void setSelection(int index){
        selectedIndex = index;
    }

    public void setSelectionAndRefresh(int index){
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public BankCardBean getSelectedCard(){
        // With 3 cards, an index of 3 fails the size test and returns null instead of throwing.
        return cards != null && cards.size() > selectedIndex ? cards.get(selectedIndex) : null;
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cards != null && cards.size() > position ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardChoiceHolder holder;
        // The holder lives in the view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choic_bank_layout, null);
            holder = new BankCardChoiceHolder();
            holder.bindViews(convertView);
        } else {
            holder = (BankCardChoiceHolder) convertView.getTag();
        }
        holder.bind(cards.get(position), position);
        return convertView;
    }

    private class BankCardChoiceHolder {
        private ImageView bankIconView;
        private TextView bankNameView;
        private TextView selectedMarkView;
        private BankCardBean card;

        public void bindViews(View view){
            bankIconView = (ImageView) view.findViewById(R.id.choice_bank_icon);
            bankNameView = (TextView) view.findViewById(R.id.choice_bank_name);
            selectedMarkView = (TextView) view.findViewById(R.id.choice_bank_choice_ok);
            // The selection mark is an icon glyph, so it needs the app's icon typeface.
            selectedMarkView.setTypeface(TApplication.getInstance().getIconTypeface());
            view.setTag(this);
        }

        public void bind(BankCardBean bankCardBean,int position){
            card = bankCardBean;
            if(!TextUtils.isEmpty(bankCardBean.getImg())){
                ImageLoader.getInstance().displayImage(bankCardBean.getImg(), bankIconView, CommonUtils.getInstance().getArgbImageOptions());
            } else {
                // Cancelling first stops a load still pending from the card this recycled row
                // showed before from filling the icon after it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(bankIconView);
                bankIconView.setImageDrawable(null);
            }
            bankNameView.setText(bankCardBean.getName());
            // Only the row whose position equals selectedIndex is put in the selected state, and
            // every other row is reset.
            selectedMarkView.setSelected(position ==  selectedIndex);
        }
    }
}
