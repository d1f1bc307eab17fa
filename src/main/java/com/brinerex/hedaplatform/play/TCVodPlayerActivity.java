/*
 * Hosts the course video list fragment and starts recording with duration limits taken from the
 * opening intent. Recording and publishing are linked through the shared "videoPath" entry.
 * onRecordClick clears it before capture. onResume reads it on return, clears it again, writes a
 * cover from the first frame and opens the publisher with path, cover and the saved
 * "videoDuration". onCreate runs initView before initData, so the fragment is in place before the
 * limits are read.
 */
package com.brinerex.hedaplatform.play;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.app.lib.util.SharedLocalData;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivity;
import com.brinerex.hedaplatform.fragment.VideoFragment;
import com.brinerex.hedaplatform.videopublish.TCVideoPublisherActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 短视频课程页：H5 的 shortVideo 打开，课程视频列表（VideoFragment）放在 fl_container；
 * 拍摄时长限制 minDuration / maxDuration（秒）由 H5 传入；拍摄（tv_record）用 CaptureActivity，录好后去发布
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

    /**
     * 拍摄：CaptureActivity 录好后把视频路径留在 videoPath，回到本页时打开发布页
     */
    public void onRecordClick(View view) {
        // Clearing first means a path left over from an earlier recording cannot open the publish
        // page when this activity resumes after a capture that produced nothing.
        new SharedLocalData().put("videoPath", "");
        startActivity(new Intent(this, CaptureActivity.class).putExtra("minDuration", minDuration).putExtra("maxDuration", maxDuration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedLocalData sld = new SharedLocalData();
        String videoPath = sld.getString("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Cleared before the publisher starts, so coming back here from the publisher does not
        // open it a second time for the same video.
        sld.put("videoPath", "");
        // 封面：视频的第一帧
        String coverPath = videoPath + ".jpg";
        // The cover goes next to the video: /x/a.mp4 gives /x/a.mp4.jpg. Any failure while writing
        // it is only logged, and the publisher still opens with this path.
        try (OutputStream os = new FileOutputStream(coverPath)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start; it is
                // written as a JPEG at quality 90 of 100.
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC).compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                // In finally so the retriever is released even when reading or encoding the frame
                // throws.
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, TCVideoPublisherActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("coverpath", coverPath);
        // The duration comes from the same shared store; this class never writes that key.
        intent.putExtra("duration", sld.getLong("videoDuration"));
        startActivity(intent);
    }

    @Override
    public void initView() {
        // 全部课程（selectType 3 为收藏的、4 为关注的）
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // Added only when the container is empty, so a recreated activity whose fragment
            // manager restores the fragment does not stack a second list on top.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, VideoFragment.newInstance("1")).commit();
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The defaults of 2 and 16 seconds apply both when there are no extras at all and when one
        // of the keys is missing.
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
