/*
 * Stand-in for CameraView 1.x (the served 2.x has another API and is built on androidx). The
 * camera is a device: what is in front of its lens is the image file named by the static field
 * scenePicture, set by a run or test (null: a plain grey-blue scene). The view shows that scene as
 * its preview while started; capturePicture draws the preview at the view's size (480x640 before
 * layout) and hands it as JPEG bytes to each listener's onPictureTaken, on the main thread.
 * A capture while the camera is not started gives nothing. The front camera (toggleFacing) sees
 * the scene mirrored; with the torch on (setFlash) the scene is lit brighter.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static volatile String scenePicture;

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private SessionType sessionType = SessionType.PICTURE;
    private boolean started;
    private boolean front;
    private Flash flash = Flash.OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        invalidate();
    }

    /** Switches between the back and the front camera. */
    public void toggleFacing() {
        front = !front;
        invalidate();
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public void capturePicture() {
        if (!started || sessionType != SessionType.PICTURE) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawScene(new Canvas(bitmap), width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }

    private void drawScene(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0x60, 0x7D, 0x8B));
        String path = scenePicture;
        Bitmap scene = path != null ? BitmapFactory.decodeFile(path) : null;
        if (scene != null) {
            float scale = Math.max((float) width / scene.getWidth(), (float) height / scene.getHeight());
            canvas.save();
            if (front) {
                canvas.scale(-1, 1, width / 2f, height / 2f);
            }
            canvas.translate((width - scene.getWidth() * scale) / 2, (height - scene.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(scene, 0, 0, paint);
            canvas.restore();
        }
        if (flash == Flash.TORCH) {
            canvas.drawColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (started) {
            drawScene(canvas, getWidth(), getHeight());
        } else {
            canvas.drawColor(Color.BLACK);
        }
    }
}
