package com.brinerex.hedaplatform.play;

import android.os.Bundle;

import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.fragment.VideoFragment;

/**
 * 短视频课程页：H5 的 shortVideo 打开，课程视频列表（VideoFragment）放在 fl_container；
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
        // 全部课程（selectType 3 为收藏的、4 为关注的）
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, VideoFragment.newInstance("1")).commit();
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
