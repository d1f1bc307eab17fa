/*
 * Hosts one MessageFragment in the shared single-container layout and asks it to show its back
 * button each time the activity starts. After the activity is recreated, it reuses the fragment
 * that the fragment manager restored into fl_container instead of adding a second one.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.fragment.MessageFragment;

/**
 * 消息中心页（菜单打开）：消息中心页面，带返回按钮
 */
public class MessageActivity extends HedaActivity {
    private MessageFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager has already put the earlier fragment back into
        // fl_container. Looking it up keeps a single instance and gives onStart a reference to
        // call.
        if (savedInstanceState != null) {
            fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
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
        fragment = MessageFragment.newInstance();
        // commitNow adds the fragment synchronously, so the field is set and the fragment is
        // attached before onStart calls showBack.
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
