/*
 * Holds typed references to the views of the activity_config_process layout and the
 * ConfigProcessViewModel they display. Its static factories build an instance either by inflating
 * that layout or by binding a view already inflated from it. Every factory goes through
 * DataBindingUtil, which picks the concrete subclass for the layout id. The views are handed to
 * the constructor once and never change, while the model is swapped through setModel; the subclass
 * implements setModel and writes mModel, which getModel reads back.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel;

public abstract class ActivityConfigProcessBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout activityConfigProcess;
    @NonNull
    public final ImageView btnPreviewPlay;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final SeekBar itemVideoSeek;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final SurfaceView surfaceView;
    /**
     * Backing field for the model variable. The concrete setModel writes it and getModel reads it,
     * so it is null until a model is set or after null is passed.
     */
    @Bindable
    protected ConfigProcessViewModel mModel;

    /**
     * Receives views the subclass has already located and stores each one once. _localFieldCount
     * tells the base class how many observable slots to reserve for change listeners.
     */
    protected ActivityConfigProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout activityConfigProcess, ImageView btnPreviewPlay, ConstraintLayout constraintLayout
        , TextView currentTime, TextView endTime, FrameLayout frameLayout, FrameLayout frameLayout1
        , ImageView imageView, SeekBar itemVideoSeek, LinearLayout linearLayout, LinearLayout linearLayout1
        , SurfaceView surfaceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityConfigProcess = activityConfigProcess;
        this.btnPreviewPlay = btnPreviewPlay;
        this.constraintLayout = constraintLayout;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.frameLayout = frameLayout;
        this.frameLayout1 = frameLayout1;
        this.imageView = imageView;
        this.itemVideoSeek = itemVideoSeek;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.surfaceView = surfaceView;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind. Passing null makes the
     * next pass fall back to default values for every bound view.
     */
    public abstract void setModel(@Nullable ConfigProcessViewModel model);

    @Nullable
    public ConfigProcessViewModel getModel() {
        return mModel;
    }

    /**
     * Uses the default component set on DataBindingUtil. With attachToRoot false, root only
     * supplies layout parameters, and the returned binding's root is not yet added to the
     * hierarchy.
     */
    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil returns the binding type chosen for the
        // layout id through a generic.
        return (ActivityConfigProcessBinding)DataBindingUtil.<ActivityConfigProcessBinding>inflate(inflater, R.layout.activity_config_process, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so layout parameters declared on the layout's root element are
     * not resolved against any container.
     */
    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityConfigProcessBinding)DataBindingUtil.<ActivityConfigProcessBinding>inflate(inflater, R.layout.activity_config_process, null, false, bindingComponent);
    }

    /**
     * Wraps a view that already holds this layout's content by passing it, with this layout's id,
     * to the base class bind.
     */
    public static ActivityConfigProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConfigProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityConfigProcessBinding)bind(bindingComponent, view, R.layout.activity_config_process);
    }
}
