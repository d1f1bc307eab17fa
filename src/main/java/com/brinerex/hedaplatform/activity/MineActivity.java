/*
 * Hosts one MineFragment in the shared single-container layout and asks it to show its back button
 * on every start. When the activity is recreated, it takes the fragment the fragment manager
 * restored into fl_container rather than stacking a new one on top.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.fragment.MineFragment;

/**
 * 我的页（菜单、首页按钮打开）：我的页面，带返回按钮
 */
public class MineActivity extends HedaActivity {
    private MineFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already has its fragment in fl_container. Reusing it avoids two
        // fragments and leaves the field non-null for onStart.
        if (savedInstanceState != null) {
            fragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (fragment == null) {
            initView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 页面的视图此时已创建
        fragment.showBack();
    }

    @Override
    public void initView() {
        fragment = MineFragment.newInstance();
        // The synchronous commit attaches the fragment before onStart runs, so showBack has a live
        // fragment to act on.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
    }

    @Override
    public void initData() {
    }

    @Override
    public void getData() {
    }

    @Override
    public void setData() {
    }
}
