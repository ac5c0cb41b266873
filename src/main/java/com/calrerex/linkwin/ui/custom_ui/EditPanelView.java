/*
 * Edit bar with a select-all toggle and a delete button that report taps to an EditListener. The
 * toggle's state lives in the select_all view's tag (0 or 1) together with its label. The host
 * keeps them in step with its own selection by calling setItemCount with the item total and
 * updateCount whenever the selection changes. Taps are ignored while no listener is set.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;

public class EditPanelView extends LinearLayout implements View.OnClickListener {

    private TextView selectAllView;
    private TextView deleteView;
    private int itemCount;
    private EditListener editListener;

    public interface EditListener {
        void onSelectAllChanged(boolean isSelectAll);

        void onDeleteClicked();
    }

    public EditPanelView(Context context) {
        super(context);
        initView(context);
    }

    public EditPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.edit_layout, this);
        selectAllView = (TextView) findViewById(R.id.select_all);
        deleteView = (TextView) findViewById(R.id.delete);
        deleteView.setClickable(false);
        deleteView.setTextColor(getResources().getColor(R.color.font2_v2));
        // Initial toggle state: nothing selected.
        selectAllView.setTag(0);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    public void setItemCount(int count) {
        itemCount = count;
    }

    public void setEditListener(EditListener l) {
        editListener = l;
    }

    @Override
    public void onClick(View view) {
        if (editListener != null) {
            switch (view.getId()) {
                case R.id.select_all:
                    // tag 0: nothing selected yet, tag 1: all selected
                    if ((Integer) view.getTag() == 0) {
                        view.setTag(1);
                        editListener.onSelectAllChanged(true);
                        // The label switches to the cancel text, so the next tap clears the
                        // selection.
                        selectAllView.setText("取消");
                    } else {
                        view.setTag(0);
                        editListener.onSelectAllChanged(false);
                        selectAllView.setText("全部");
                    }
                    break;
                case R.id.delete:
                    editListener.onDeleteClicked();
                    break;
            }
        }
    }

    /**
     * Delete shows the count and becomes clickable only when something is selected. The toggle
     * reads as all selected when the count equals itemCount, so with itemCount still 0 an empty
     * selection also sets tag 1.
     */
    public void updateCount(int selectedCount) {
        if (selectedCount != 0) {
            deleteView.setClickable(true);
            deleteView.setText("删除 (" + selectedCount + ")");
            deleteView.setTextColor(getResources().getColor(R.color.font1_v2));
        } else {
            deleteView.setText("删除");
            deleteView.setClickable(false);
            deleteView.setTextColor(getResources().getColor(R.color.font3_v2));
        }
        if (selectedCount == itemCount) {
            selectAllView.setTag(1);
            selectAllView.setText("取消");
        } else {
            selectAllView.setTag(0);
            selectAllView.setText("全部");
        }
    }
}
