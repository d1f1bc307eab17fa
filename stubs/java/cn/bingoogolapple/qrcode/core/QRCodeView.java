/*
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, no served artifact that matches
 * this API): a scanner view showing the camera's preview, with the callbacks it gives its delegate.
 * The camera is a device: the picture in front of it is the image file named by the static field
 * ZXingView.cameraPicture (null: nothing in front of the camera). While the camera runs and
 * spotting is on, that picture is decoded; a code found is handed to the delegate and ends
 * spotting (startSpot resumes it). decodeQRCode(path) decodes an image file and always reports,
 * null when no code was found.
 */
package cn.bingoogolapple.qrcode.core;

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

public abstract class QRCodeView extends FrameLayout {
    protected Delegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cameraOn;
    private boolean spotting;
    private boolean showRect;
    private boolean flashlight;
    private String previewPath;
    private Bitmap preview;

    private final Runnable spotRunnable = new Runnable() {
        @Override
        public void run() {
            final String path = currentPicture();
            if (!cameraOn || !spotting) {
                return;
            }
            if (path == null) {
                handler.postDelayed(this, 500);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = decode(path);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cameraOn || !spotting) {
                                return;
                            }
                            if (result == null) {
                                handler.postDelayed(spotRunnable, 500);
                            } else {
                                spotting = false;
                                if (delegate != null) {
                                    delegate.onScanQRCodeSuccess(result);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The image file in front of the camera, or null. */
    protected abstract String currentPicture();

    /** Decodes the code in an image file; null when there is none. Runs off the main thread. */
    protected abstract String decode(String picturePath);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        invalidate();
        if (spotting) {
            handler.removeCallbacks(spotRunnable);
            handler.post(spotRunnable);
        }
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
        showRect = false;
        flashlight = false;
        handler.removeCallbacks(spotRunnable);
        invalidate();
    }

    public void startSpot() {
        spotting = true;
        handler.removeCallbacks(spotRunnable);
        handler.post(spotRunnable);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spotRunnable);
    }

    public void startSpotAndShowRect() {
        showRect = true;
        startSpot();
        invalidate();
    }

    public void openFlashlight() {
        flashlight = cameraOn;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes the image file off the main thread and reports the result (null: none found). */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = picturePath == null ? null : decode(picturePath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0x20, 0x20, 0x20));
        String path = currentPicture();
        if (cameraOn && path != null) {
            if (!path.equals(previewPath)) {
                previewPath = path;
                preview = BitmapFactory.decodeFile(path);
            }
            if (preview != null) {
                float scale = Math.min((float) getWidth() / preview.getWidth(), (float) getHeight() / preview.getHeight());
                canvas.save();
                canvas.translate((getWidth() - preview.getWidth() * scale) / 2, (getHeight() - preview.getHeight() * scale) / 2);
                canvas.scale(scale, scale);
                canvas.drawBitmap(preview, 0, 0, paint);
                canvas.restore();
            }
        }
        if (showRect && cameraOn) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(flashlight ? Color.YELLOW : Color.rgb(0x42, 0xB2, 0xFA));
            canvas.drawRect(left, top, left + side, top + side, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
