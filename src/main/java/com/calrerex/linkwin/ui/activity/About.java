/*
 * Shows the app name with its version and wires five preference rows to one click handler. Three
 * rows open in-app pages with different server URLs, one opens the mobile site outside the app,
 * and the version row starts an update check. Each resume re-applies the new-version marker from
 * AppConfig and reports page analytics. Updater dialogs are dismissed when the activity is
 * destroyed.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.PreferenceItem;
import com.calrerex.linkwin.util.AppUpdater;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面
 */
public class About extends BaseActivity implements View.OnClickListener{

    @ViewInject(id = R.id.item_version)
    private PreferenceItem versionItem;
    @ViewInject(id = R.id.item_disclaimer)
    private PreferenceItem disclaimerItem;
    @ViewInject(id = R.id.item_contact)
    private PreferenceItem contactItem;
    @ViewInject(id = R.id.item_gw)
    private PreferenceItem gwItem;
    @ViewInject(id = R.id.item_service)
    private PreferenceItem serviceItem;
    @ViewInject(id = R.id.tv_name)
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, false);
        setContentView(R.layout.about_view);

        // Fills the ViewInject-annotated fields from the layout set just above, so this must
        // follow setContentView and precede the listener setup, which dereferences those fields.
        Injector.inject(this);

        // The version name is appended directly after the app name, with no separator added here.
        nameText.setText(getString(R.string.app_name) + AppUpdater.getVersionName(this));

        versionItem.setOnClickListener(this);
        disclaimerItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        gwItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one action; a click from any other view falls through and does
        // nothing.
        switch(v.getId()){
            case R.id.item_disclaimer:
                openDisclaimer();
                break;
            case R.id.item_contact:
                openContact();
                break;
            case R.id.item_gw:
                openGwSite();
                break;
            case R.id.item_service:
                openService();
                break;
            case R.id.item_version:
                checkUpdate();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so a new-version flag set while the user was
        // elsewhere shows when they return.
        refreshVersionItem();
        MobclickAgent.onPageStart("关于");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialogs the shared updater may still hold, because this activity's window is
        // going away.
        AppUpdater.getInstance().dismissDialogs();
    }

    private void refreshVersionItem() {
        // Only ever turns the marker on; nothing here hides it again once it is shown.
        if(AppConfig.hasNewVersion){
            versionItem.setNewVersionVisible(true);
        }
    }

    public void checkUpdate() {
        AppUpdater.getInstance().checkUpdate(this,true);
    }

    public void openDisclaimer(){
        Navigator.startDisclaimer(this, ServerUrls.getDutyUrl());
    }

    /**
     * Contact, disclaimer and service terms all reuse the same disclaimer page, differing only in
     * the URL passed.
     */
    public void openContact(){
        Navigator.startDisclaimer(this, ServerUrls.getIosContactUrl());
    }

    public void openGwSite(){
        // Sends the mobile host URL as an ACTION_VIEW intent, so it opens in whichever app handles
        // that link rather than inside this app.
        Intent intent = new Intent();
        intent.setData(Uri.parse(ServerUrls.getDefaultMobileHost()));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    public void openService(){
        Navigator.startDisclaimer(this, ServerUrls.getAgreementUrl());
    }
}
