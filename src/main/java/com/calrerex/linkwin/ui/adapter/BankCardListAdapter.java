/*
 * Lists the user's bank cards, each row showing a bank icon, a name, the card's tail number and an
 * arrow glyph. removeCard deletes a card from the shared list and redraws only when something was
 * actually removed.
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

public class BankCardListAdapter extends BaseAdapter {

    /**
     * Held by reference, so removeCard also removes the card from the caller's list.
     */
    private ArrayList<BankCardBean> cards;
    private Context context;

    public BankCardListAdapter(Context cxt) {
        context = cxt;
    }

    public void setCards(ArrayList<BankCardBean> li) {
        cards = li;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check beyond the null test; an index out of range throws as ArrayList.get
        // does.
        return cards != null ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ArrayList.remove(Object) matches by equals and removes only the first match; a null or empty
     * list returns early with no refresh.
     */
    public void removeCard(BankCardBean card){
        if(cards == null || cards.size() == 0){
            return;
        }

        if(cards.remove(card)){
            notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardListHolder holder;
        // The holder lives in the view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choice_card_item_layout, null);
            holder = new BankCardListHolder();
            holder.bindViews(convertView);
        } else {
            holder = (BankCardListHolder) convertView.getTag();
        }
        holder.bind(cards.get(position));
        return convertView;
    }

    private class BankCardListHolder {
        private ImageView bankIconView;
        private TextView bankNameView;
        private TextView tailNumView;
        private BankCardBean card;

        public void bindViews(View view){
            bankIconView = (ImageView) view.findViewById(R.id.iv_photo);
            bankNameView = (TextView) view.findViewById(R.id.bank_name);
            tailNumView = (TextView) view.findViewById(R.id.tail_num);
            // The arrow only needs the icon typeface set once, so it is not kept in the holder.
            TextView arrowView = (TextView) view.findViewById(R.id.iv_arrow);
            arrowView.setTypeface(TApplication.getInstance().getIconTypeface());
            view.setTag(this);
        }

        public void bind(BankCardBean bankCardBean){
            card = bankCardBean;
            bankNameView.setText(bankCardBean.getName());
            // String concatenation turns the tail value into text, whatever its type.
            tailNumView.setText(""+bankCardBean.getTail());
            // An empty image URL skips loading and clears the icon.
            if(!TextUtils.isEmpty(bankCardBean.getImg())){
                ImageLoader.getInstance().displayImage(bankCardBean.getImg(), bankIconView, CommonUtils.getInstance().getArgbImageOptions());
            } else {
                // Cancelling stops a load still pending from the card this recycled row showed
                // before from filling the icon after it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(bankIconView);
                bankIconView.setImageDrawable(null);
            }
        }
    }
}
