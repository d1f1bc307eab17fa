/*
 * Abstract binding for activity_streaming. It holds final references to the views the layout
 * names: two BDCloudVideoView remote previews, a SurfaceView local preview, text views and plain
 * views. It also holds callPanel, the binding of the included incoming-call layout, and a bindable
 * StreamViewModel. The subclass passes each view to the constructor, which stores it. setModel is
 * left abstract, and getModel reads mModel. The static inflate and bind overloads fill in
 * DataBindingUtil's default component when none is given. All of them reach
 * DataBindingUtil.inflate or the base bind with R.layout.activity_streaming, and they cast the
 * result.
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
 * Binding for activity_streaming: the views it binds or names, the included incoming-call panel
 * (callPanel), and its StreamViewModel.
 */
public abstract class ActivityStreamingBinding extends ViewDataBinding {

    /**
     * A nested binding, not a View; the included layout's views are reached through it.
     */
    @NonNull
    public final LayoutComingCallBinding callPanel;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.view.SurfaceView localPreview;
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview1;
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview2;
    @NonNull
    public final android.widget.TextView textGuestName;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView18;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.view.View view3;

    @Bindable
    protected com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel mModel;

    /**
     * Each view is stored as passed, so the order of the arguments must match the subclass's super
     * call.
     */
    protected ActivityStreamingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LayoutComingCallBinding callPanel
        , android.support.constraint.ConstraintLayout constraintLayout
        , android.view.SurfaceView localPreview
        , com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview1
        , com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview2
        , android.widget.TextView textGuestName
        , android.widget.TextView textView10
        , android.widget.TextView textView18
        , android.view.View view2
        , android.view.View view3
    ) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.callPanel = callPanel;
        this.constraintLayout = constraintLayout;
        this.localPreview = localPreview;
        this.remotePreview1 = remotePreview1;
        this.remotePreview2 = remotePreview2;
        this.textGuestName = textGuestName;
        this.textView10 = textView10;
        this.textView18 = textView18;
        this.view2 = view2;
        this.view3 = view3;
    }

    public abstract void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model);

    @Nullable
    public com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A non-null root supplies the layout params, and attachToRoot decides whether the view is
        // also added to it.
        return (ActivityStreamingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_streaming, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the root view's XML layout params are not applied and the view is left
        // unattached.
        return (ActivityStreamingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_streaming, (ViewGroup)null, false, component);
    }

    public static ActivityStreamingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStreamingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of an activity_streaming layout.
        return (ActivityStreamingBinding)bind(component, view, R.layout.activity_streaming);
    }
}
