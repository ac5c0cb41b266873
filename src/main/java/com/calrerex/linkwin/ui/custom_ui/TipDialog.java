/*
 * Dialog that lists text prompts taken from a JSON login-prompt payload and offers register and
 * login buttons. The caller passes the raw JSON through setJson before the dialog is shown,
 * because onCreate parses it once while building one row per non-empty prompt. Either button opens
 * the matching activity and then cancels the dialog. The jumped flag records whether a button was
 * used, so code reacting to the cancel can tell a navigation apart from a plain dismissal.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.socket.entity.PshLoginPromptBean;
import com.calrerex.linkwin.socket.entity.PshLoginPromptInfo;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.RegisterActivity;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

public class TipDialog extends Dialog implements View.OnClickListener{

    private LinearLayout tipContainer;
    /**
     * Kept separately from getContext() because onCreate casts it to Activity to size the dialog,
     * so the dialog must be built with an Activity context.
     */
    private Context context;
    private TextView registerNowView, loginNowView;
    private String json;

    /**
     * Set only by the two button clicks or by setJumped; it starts out false and nothing in this
     * class resets it.
     */
    private boolean jumped = false;

    public TipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Must be called before the dialog is first shown: the JSON is read only in onCreate, so later
     * calls do not change the displayed prompts.
     */
    public void setJson(String json) {
        this.json = json;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams attr = new ViewGroup.LayoutParams(
                DensityUtil.getWidthWithMargin((Activity) context, 24),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width leaves a 24-unit margin from the Activity's width, and the height wraps the
        // inflated content.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.add_linkwin_ui, null), attr);

        getWindow().setWindowAnimations(R.style.DialogAnim);
        setCanceledOnTouchOutside(true);

        registerNowView = (TextView) findViewById(R.id.register_now);
        loginNowView = (TextView) findViewById(R.id.login_now);
        tipContainer = (LinearLayout) findViewById(R.id.tip_container);

        // If parsing yields null, or there is no data or no prompt list, tip_container keeps
        // whatever the layout itself defines, because removeAllViews runs only once a prompt list
        // exists.
        PshLoginPromptBean bean = JsonUtils.fromJson(json, PshLoginPromptBean.class);
        if(bean != null){
            PshLoginPromptInfo info = bean.getData();
            if(info != null) {
                ArrayList<String> prompts = info.getPrompt();
                if(prompts != null){
                    tipContainer.removeAllViews();
                    int paddingTop = DensityUtil.dip2px(context, 20.0F);
                    for (int i = 0; i < prompts.size(); i++) {
                        String value = prompts.get(i);
                        if(!StringUtils.isEmpty(value)) {
                            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.register_award_text, null);
                            TextView register_icon = (TextView) view.findViewById(R.id.register_icon);
                            AutofitTextView register_text = (AutofitTextView) view.findViewById(R.id.register_text);
                            register_icon.setTypeface(TApplication.getInstance().getIconTypeface());
                            register_text.setText(value);
                            // Spacing depends on rows actually added, not on i, so skipped empty
                            // prompts leave no gap and the first visible row never gets top
                            // padding. For prompts "a", "", "b", only "b" is padded by 20dp.
                            int count = tipContainer.getChildCount();
                            if (count > 0) {
                                view.setPadding(0, paddingTop, 0, 0);
                            }
                            tipContainer.addView(view);
                        }
                    }
                }
            }
        }

        registerNowView.setOnClickListener(this);
        loginNowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_now:
                jumped = true;
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.login_now:
                jumped = true;
                Intent intent2 = new Intent(getContext(), LoginActivity.class);
                // The login screen receives this "type" extra; the register screen receives none.
                intent2.putExtra("type", "from_LoginUtil");
                getContext().startActivity(intent2);
                break;
        }
        // Runs for either button, so the dialog always closes after a click, with jumped already
        // set to true.
        this.cancel();
    }

    /**
     * Lets the owner clear the flag before showing the same dialog again.
     */
    public void setJumped(boolean isJumped){
        jumped = isJumped;
    }

    public boolean isJumped(){
        return jumped;
    }
}
