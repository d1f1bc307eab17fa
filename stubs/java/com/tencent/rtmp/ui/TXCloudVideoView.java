/*
 * Stand-in for LiteAV's TXCloudVideoView (the served LiteAV SDK needs its native libraries): the
 * view a TXVodPlayer renders into, a TextureView whose surface it hands to the player, scaled to
 * fill the view (render mode 0) or to fit in it (1), turned by the render rotation.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private Surface surface;
    private Runnable surfaceListener;
    private int videoWidth;
    private int videoHeight;
    private int renderMode;
    private int rotation;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The surface to render into, null while there is none. */
    public Surface getSurface() {
        return surface;
    }

    /** Told (run) whenever the surface comes or goes. */
    public void setSurfaceListener(Runnable listener) {
        surfaceListener = listener;
    }

    public void setVideoSize(int width, int height, int renderMode, int rotation) {
        videoWidth = width;
        videoHeight = height;
        this.renderMode = renderMode;
        this.rotation = rotation;
        applyTransform();
    }

    private void applyTransform() {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        float vw = turned ? videoHeight : videoWidth;
        float vh = turned ? videoWidth : videoHeight;
        float scale = renderMode == 0 ? Math.max(w / vw, h / vh) : Math.min(w / vw, h / vh);
        Matrix matrix = new Matrix();
        // the texture is stretched over the view: undo that, then scale and turn about the middle
        matrix.setScale(videoWidth / w, videoHeight / h, w / 2, h / 2);
        matrix.postRotate(rotation, w / 2, h / 2);
        matrix.postScale(scale, scale, w / 2, h / 2);
        textureView.setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    /** Rendering follows the player: the view has nothing of its own to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        releaseSurface();
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
            if (surfaceListener != null) {
                surfaceListener.run();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.run();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
