/*
 * Abstract binding for layout_video_panel. It keeps final references to the panel's named views:
 * three text views, two image buttons, an image view, a seek bar, a progress bar and the
 * ConstraintLayout controller. It also holds a bindable VideoViewModel. The subclass passes each
 * view to the constructor, which stores it. setModel is abstract, and getModel returns mModel. The
 * static inflate and bind overloads use DataBindingUtil's default component when none is supplied.
 * All of them end in DataBindingUtil.inflate or the base bind with R.layout.layout_video_panel,
 * and they cast the result.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Binding for layout_video_panel, a player's control panel: the views it binds, and its
 * VideoViewModel.
 */
public abstract class LayoutVideoPanelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView currentTime;
    @NonNull
    public final android.widget.TextView endTime;
    @NonNull
    public final android.widget.ImageButton imageButton;
    @NonNull
    public final android.support.constraint.ConstraintLayout itemVideoController;
    @NonNull
    public final android.widget.ImageButton itemVideoLoad;
    @NonNull
    public final android.widget.ImageView itemVideoPreviewImage;
    @NonNull
    public final android.widget.SeekBar itemVideoSeek;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView textView;

    @Bindable
    protected com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel mModel;

    /**
     * The views are stored in the order given, so the argument order must match the subclass's
     * super call.
     */
    protected LayoutVideoPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView currentTime
        , android.widget.TextView endTime
        , android.widget.ImageButton imageButton
        , android.support.constraint.ConstraintLayout itemVideoController
        , android.widget.ImageButton itemVideoLoad
        , android.widget.ImageView itemVideoPreviewImage
        , android.widget.SeekBar itemVideoSeek
        , android.widget.ProgressBar progressBar
        , android.widget.TextView textView
    ) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.imageButton = imageButton;
        this.itemVideoController = itemVideoController;
        this.itemVideoLoad = itemVideoLoad;
        this.itemVideoPreviewImage = itemVideoPreviewImage;
        this.itemVideoSeek = itemVideoSeek;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    public abstract void setModel(@Nullable com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel model);

    @Nullable
    public com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A non-null root provides layout params, and attachToRoot adds the panel to root as well.
        return (LayoutVideoPanelBinding)DataBindingUtil.inflate(inflater, R.layout.layout_video_panel, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent: the panel's XML layout params are not applied and the view stays unattached.
        return (LayoutVideoPanelBinding)DataBindingUtil.inflate(inflater, R.layout.layout_video_panel, (ViewGroup)null, false, component);
    }

    public static LayoutVideoPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVideoPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a layout_video_panel layout.
        return (LayoutVideoPanelBinding)bind(component, view, R.layout.layout_video_panel);
    }
}
