package com.brinerex.hedaplatform.activity;

import com.brinerex.hedaplatform.R;

/**
 * 主界面：底部标签栏与页面容器
 */
public class MainActivity extends HedaActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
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
