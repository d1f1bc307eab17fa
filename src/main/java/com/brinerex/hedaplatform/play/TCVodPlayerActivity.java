package com.brinerex.hedaplatform.play;

import android.os.Bundle;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;

/**
 * 短视频课程页：H5 的 shortVideo 打开，课程视频列表放在 fl_container；
 * 拍摄时长限制 minDuration / maxDuration（秒）由 H5 传入
 */
public class TCVodPlayerActivity extends HedaActivity {
    private float minDuration;
    private float maxDuration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        minDuration = bundle == null ? 2f : bundle.getFloat("minDuration", 2f);
        maxDuration = bundle == null ? 16f : bundle.getFloat("maxDuration", 16f);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setData() {

    }
}
