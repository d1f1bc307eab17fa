/*
 * Stand-in for UGCKit's TXUGCPublish (no served artifact; its cloud can't be reached): publishes
 * a video by copying the video and its cover into the app's files (files/ugc_publish/<time>/),
 * off the main thread, reporting the bytes copied and then a result with file:// URLs of the
 * copies, both on the main thread. A publish without signature or without an existing video file
 * fails with retCode 1001 / 1002 (1003 when copying fails).
 */
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXUGCPublish {
    private static final int ERR_SIGNATURE = 1001;
    private static final int ERR_VIDEO = 1002;
    private static final int ERR_COPY = 1003;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customId) {
        this.context = context.getApplicationContext();
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the publish; the result comes to the listener. Returns 0, or the error reported. */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        // Only checks that a signature is given; the SDK sends it to the video service, which
        // refuses an upload whose signature is not valid.
        if (TextUtils.isEmpty(param.signature)) {
            return fail(ERR_SIGNATURE, "signature is empty");
        }
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return fail(ERR_VIDEO, "video file not found");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File video = new File(param.videoPath);
                File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
                if (cover != null && !cover.isFile()) {
                    cover = null;
                }
                final long total = video.length() + (cover != null ? cover.length() : 0);
                File dir = new File(context.getFilesDir(), "ugc_publish/" + System.currentTimeMillis());
                try {
                    if (!dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File videoCopy = new File(dir, video.getName());
                    long done = copy(video, videoCopy, 0, total);
                    File coverCopy = null;
                    if (cover != null) {
                        coverCopy = new File(dir, "cover_" + cover.getName());
                        copy(cover, coverCopy, done, total);
                    }
                    final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = 0;
                    result.descMsg = "publish success";
                    result.videoURL = Uri.fromFile(videoCopy).toString();
                    result.coverURL = coverCopy != null ? Uri.fromFile(coverCopy).toString() : "";
                    report(result);
                } catch (IOException e) {
                    fail(ERR_COPY, "upload failed: " + e.getMessage());
                }
            }
        }).start();
        return 0;
    }

    private long copy(File from, File to, long done, final long total) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                final long uploaded = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPublishProgress(uploaded, total);
                        }
                    }
                });
            }
        }
        return done;
    }

    private int fail(int code, String message) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = message;
        report(result);
        return code;
    }

    private void report(final TXUGCPublishTypeDef.TXPublishResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
    }
}
