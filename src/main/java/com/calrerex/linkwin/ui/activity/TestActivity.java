/*
 * Empty activity that only inherits BaseActivity's behaviour.
 */
package com.calrerex.linkwin.ui.activity;

import com.calrerex.linkwin.base.BaseActivity;

public class TestActivity extends BaseActivity {
}
