package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.android.app.lib.activity.BaseActivity;
import com.android.app.lib.util.SharedLocalData;
import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;

/**
 * Records a short video. When it is finished, its file's path is left under "videoPath" in
 * SharedLocalData for the screen that opened this one (H5Activity and TCVodPlayerActivity read it
 * when they come back), its length (ms) under "videoDuration", and the screen closes; closing it
 * otherwise leaves nothing there. The extras minDuration and maxDuration (seconds) limit the
 * recording's length.
 */
public class CaptureActivity extends BaseActivity {
    private ActivityCaptureBinding binding;
    private CameraView camera;
    private CaptureViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_capture);
        initView();
    }

    @Override
    public void initView() {
        camera = findViewById(R.id.cameraView);
        model = new CaptureViewModel(this, camera, getIntent().getFloatExtra("minDuration", 0), getIntent().getFloatExtra("maxDuration", 0));
        binding.setModel(model);
        binding.imageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        model.pause();
        camera.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        model.release();
        camera.destroy();
        super.onDestroy();
    }

    /** A new file for a recording, in the app's movie folder. */
    public File newVideoFile() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mjpeg");
    }

    /** The recording is finished: its path and length go to the screen that opened this one. */
    public void onVideoRecorded(File video) {
        new SharedLocalData().put("videoDuration", Math.round(model.capturedTime.get() * 1000d));
        new SharedLocalData().put("videoPath", video.getAbsolutePath());
        finish();
    }
}
