package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.app.lib.util.DialogUtils;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * State of the capture screen (activity_capture) and its recorder: while recording, the camera's
 * preview is taken FRAME_MS apart and each frame is appended to the video file (motion JPEG).
 * Capture starts a recording, then pauses and resumes it; finish hands the file to the screen,
 * cancel (while paused) drops it. A recording shorter than minDuration is not finished, and one
 * reaching maxDuration finishes by itself (seconds; 0: no limit).
 */
public class CaptureViewModel {
    private static final long FRAME_MS = 100;

    /** Seconds recorded. */
    public final ObservableFloat capturedTime = new ObservableFloat();
    public final ObservableBoolean isCapturing = new ObservableBoolean();
    public final ObservableBoolean isPausing = new ObservableBoolean();
    /** The recording is finished and being handed on. */
    public final ObservableBoolean isWaitingNextStep = new ObservableBoolean();
    /** A dialog fragment covers the screen. */
    public final ObservableBoolean isFragmentAdd = new ObservableBoolean();
    public final ObservableBoolean isFlashOn = new ObservableBoolean();
    /** Name of the filter in use. */
    public final ObservableField<String> filter = new ObservableField<>();

    private final CaptureActivity activity;
    private final CameraView camera;
    private final float minDuration;
    private final float maxDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File videoFile;
    private OutputStream video;
    /** A frame could not be appended to the video file. */
    private boolean writeFailed;
    /** Milliseconds recorded before the last resume, and when that was (uptime). */
    private long recordedBefore;
    private long resumedAt;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            capturedTime.set(recordedMs() / 1000f);
            if (maxDuration > 0 && capturedTime.get() >= maxDuration) {
                onClickFinish(null);
                return;
            }
            camera.capturePicture();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public CaptureViewModel(CaptureActivity activity, CameraView camera, float minDuration, float maxDuration) {
        this.activity = activity;
        this.camera = camera;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                write(jpeg);
            }
        });
    }

    public void onClickCapture(View view) {
        if (!isCapturing.get()) {
            videoFile = activity.newVideoFile();
            try {
                video = new FileOutputStream(videoFile);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            capturedTime.set(0);
            recordedBefore = 0;
            isPausing.set(false);
            isCapturing.set(true);
            record();
        } else if (isPausing.get()) {
            isPausing.set(false);
            record();
        } else {
            pause();
        }
    }

    /** Takes a frame now and one each FRAME_MS after it. */
    private void record() {
        resumedAt = SystemClock.uptimeMillis();
        camera.capturePicture();
        handler.postDelayed(frame, FRAME_MS);
    }

    /** Stops taking frames; capture goes on with the same recording. */
    public void pause() {
        if (isCapturing.get() && !isPausing.get()) {
            handler.removeCallbacks(frame);
            recordedBefore = recordedMs();
            capturedTime.set(recordedBefore / 1000f);
            isPausing.set(true);
        }
    }

    private long recordedMs() {
        return recordedBefore + SystemClock.uptimeMillis() - resumedAt;
    }

    public void onClickFinish(View view) {
        if ((isPausing.get() ? recordedBefore : recordedMs()) < minDuration * 1000) {
            DialogUtils.showToast("至少录制 " + minDuration + " 秒");
            return;
        }
        handler.removeCallbacks(frame);
        isWaitingNextStep.set(true);
        File recorded = videoFile;
        if (close()) {
            activity.onVideoRecorded(recorded);
        }
    }

    public void onClickCancel(View view) {
        release();
        capturedTime.set(0);
        isPausing.set(false);
        isCapturing.set(false);
    }

    public void onClickSwitch(View view) {
        camera.toggleFacing();
    }

    public void onClickFlash(View view) {
        isFlashOn.set(!isFlashOn.get());
        camera.setFlash(isFlashOn.get() ? Flash.TORCH : Flash.OFF);
    }

    /** Drops an unfinished recording (its file is deleted). */
    public void release() {
        handler.removeCallbacks(frame);
        File dropped = videoFile;
        close();
        if (dropped != null) {
            dropped.delete();
        }
    }

    private void write(byte[] jpeg) {
        if (video == null || isPausing.get()) {
            return;
        }
        try {
            video.write(jpeg);
        } catch (IOException e) {
            e.printStackTrace();
            writeFailed = true;
        }
    }

    /** Closes the video file; false when there was none or it could not be written. */
    private boolean close() {
        OutputStream out = video;
        boolean failed = writeFailed;
        writeFailed = false;
        video = null;
        videoFile = null;
        if (out == null) {
            return false;
        }
        try {
            out.close();
            return !failed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
