/*
 * Stand-in for the daimajia slider's BaseSliderView (the served 1.1.5 is built against
 * Picasso 2.5 and breaks under 2.71828): one slide, an image from a URL or a resource loaded with
 * Picasso, with the images shown while it is missing (empty) or failed (error), and a click
 * listener.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class BaseSliderView {
    protected final Context context;
    private String url;
    private int res;
    private int errorRes;
    private int emptyRes;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;
    private Picasso picasso;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView image(int res) {
        this.res = res;
        return this;
    }

    public BaseSliderView error(int resId) {
        errorRes = resId;
        return this;
    }

    public BaseSliderView empty(int resId) {
        emptyRes = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    public Context getContext() {
        return context;
    }

    /** The slide's view, made by each kind of slide. */
    public abstract View getView();

    /** Loads the image into the slide's view and makes the view report clicks. */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        Picasso p = picasso != null ? picasso : Picasso.get();
        RequestCreator request;
        if (!TextUtils.isEmpty(url)) {
            request = p.load(url);
        } else if (res != 0) {
            request = p.load(res);
        } else if (emptyRes != 0) {
            request = p.load(emptyRes);
        } else {
            return;
        }
        if (emptyRes != 0) {
            request.placeholder(emptyRes);
        }
        if (errorRes != 0) {
            request.error(errorRes);
        }
        switch (scaleType) {
            case CenterCrop:
                request.fit().centerCrop();
                break;
            case CenterInside:
                request.fit().centerInside();
                break;
            default:
                request.fit();
                break;
        }
        request.into(target);
    }

    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
