/*
 * Adapts a list of BoardEntity rows for an Android adapter view, showing each board's name, its
 * change as a signed percentage coloured through AppSettings.colorForChange, and a trailing icon
 * for type 0 entries. Both the constructor and setBoards append a blank placeholder entity flagged
 * with setAddOne(true) when the list size is odd, so the count becomes even. The placeholder goes
 * into the caller's own list, not a copy. getView draws a placeholder as an empty row with only a
 * background colour.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.BoardEntity;

import java.util.ArrayList;

public class BoardAdapter2 extends BaseAdapter
{

    private ArrayList<BoardEntity>	     boards;
    private Context			  context;

    public BoardAdapter2(ArrayList<BoardEntity> boards, Context context)
    {
        super();
        this.boards = boards;
        this.context = context;
        // 偶数
        if (boards != null && boards.size() % 2 == 1)
        {
            // 加一个占位信息
            BoardEntity boardEntity = new BoardEntity();
            boardEntity.setAddOne(true);
            // Example: 5 boards become 6 items, the sixth being this empty placeholder; an
            // even-sized list is left as it is.
            boards.add(boardEntity);
        }
    }

    @Override
    public int getCount()
    {
        return boards.size();
    }

    @Override
    public Object getItem(int position)
    {
        return boards.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.stock_detail_trade, null);
        TextView boardName = (TextView) convertView.findViewById(R.id.trade_name);
        TextView change = (TextView) convertView.findViewById(R.id.trade_change);
        BoardEntity entity = boards.get(position);
        if (!entity.isAddOne())
        {
            convertView.setBackgroundResource(R.drawable.industry_select);
            boardName.setText(entity.getName());
            // getChg is scaled by 100 before formatting, e.g. 0.0123 becomes "+1.23%" and -0.005
            // becomes "-0.50%"; the colour is picked from the unscaled value.
            change.setText(formatChange(entity.getChg() * 100) + "%");
            change.setTextColor(AppSettings.colorForChange(entity.getChg()));

            // Only type 0 gets the right-hand drawable, and the else branch clears it explicitly.
            if (entity.getType() == 0)
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.gegu_hangye);
                boardName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            else
            {
                boardName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        else
        {
            // Placeholder rows get no text, only the bg5_v2 background.
            convertView.setBackgroundResource(R.color.bg5_v2);
        }
        return convertView;
    }

    public void setBoards(ArrayList<BoardEntity> boards)
    {
        this.boards = boards;
        // Same padding rule as the constructor, applied before notifyDataSetChanged so the redraw
        // sees the even count.
        if (boards != null && boards.size() % 2 == 1)
        {
            // 加一个占位信息
            BoardEntity boardEntity = new BoardEntity();
            boardEntity.setAddOne(true);
            boards.add(boardEntity);
        }
        notifyDataSetChanged();
    }

    private String formatChange(double chg)
    {
        // The + flag forces a sign on positive values, and .2 rounds to two decimals.
        return String.format("%+.2f", chg);
    }
}
