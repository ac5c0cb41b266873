/*
 * Final recovery screen: its single button closes the activity after a trade-password reset, and
 * otherwise opens the login screen. Both trade_pswd and need_auth_code come from the host
 * activity's intent. need_auth_code is forwarded unchanged to LoginActivity.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.activity.LoginActivity;

public class RetrievePwdStep3Fragment extends Fragment {
    @ViewInject(id = R.id.tv_to_login)
    private TextView loginLink;
    @ViewInject(id = R.id.iv_hint)
    private TextView hintText;

    private boolean tradePassword = false;
    /**
     * False when the extra is missing, and passed on as-is to login.
     */
    private boolean needAuthCode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.personal_retrieve_pwd_step3_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        setupViews();
    }

    private void setupViews() {
        hintText.setTypeface(TApplication.getInstance().getIconTypeface());
        if (getActivity() != null && getActivity().getIntent() != null) {
            tradePassword = getActivity().getIntent().getBooleanExtra("trade_pswd", false);
            needAuthCode = getActivity().getIntent().getBooleanExtra("need_auth_code", false);
        }

        if (tradePassword) {
            // In the trade-password flow the button text becomes the ok string, since it closes
            // rather than leading to login.
            loginLink.setText(R.string.ok);
        }

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tradePassword) {
                    // Ends the hosting activity instead of opening login.
                    getActivity().finish();
                } else {
                    goToLogin();
                }
            }
        });
    }

    private void goToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it, including this one,
        // are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("need_auth_code", needAuthCode);
        startActivity(intent);
    }
}
