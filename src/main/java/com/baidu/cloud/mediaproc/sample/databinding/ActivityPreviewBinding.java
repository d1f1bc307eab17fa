/*
 * Abstract binding for activity_preview. It holds one public, final reference to each named view,
 * filled once by the subclass constructor, plus the bindable PreviewViewModel slot that getModel
 * reads. The static inflate and bind overloads mirror the other layouts' bindings: they go through
 * DataBindingUtil with this layout's id and fall back to the default component.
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
 * Binding for activity_preview: the views it binds or names, and its PreviewViewModel.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {

    /**
     * Each view field is final and set only in the constructor, so the view references never
     * change for the binding's life.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout activityConfigProcess;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    /**
     * The four radio buttons are separate fields, so code treating them as a group has to list all
     * four.
     */
    @NonNull
    public final android.widget.RadioButton dialogTimeRb1;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb2;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb3;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb4;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout4;
    @NonNull
    public final android.support.constraint.Guideline guideLine;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    /**
     * view and view1 are typed only as View, so callers need a cast for anything view-specific.
     */
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View view1;
    @NonNull
    public final android.widget.ProgressBar viewProcessProgress;

    @Bindable
    protected com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel mModel;

    /**
     * Parameter order must match the order in which the subclass passes its mapped views, because
     * each argument is assigned by position to the field of the same name. A swap of two views of
     * the same type, such as the RadioButtons, would still compile.
     */
    protected ActivityPreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout activityConfigProcess
        , android.support.constraint.ConstraintLayout constraintLayout
        , android.widget.RadioButton dialogTimeRb1
        , android.widget.RadioButton dialogTimeRb2
        , android.widget.RadioButton dialogTimeRb3
        , android.widget.RadioButton dialogTimeRb4
        , android.widget.FrameLayout frameLayout
        , android.widget.FrameLayout frameLayout4
        , android.support.constraint.Guideline guideLine
        , android.widget.ImageView imageView
        , android.support.v7.widget.RecyclerView recyclerView
        , android.view.SurfaceView surfaceView
        , android.view.View view
        , android.view.View view1
        , android.widget.ProgressBar viewProcessProgress
    ) {
        // _localFieldCount is how many observable objects the subclass tracks for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityConfigProcess = activityConfigProcess;
        this.constraintLayout = constraintLayout;
        this.dialogTimeRb1 = dialogTimeRb1;
        this.dialogTimeRb2 = dialogTimeRb2;
        this.dialogTimeRb3 = dialogTimeRb3;
        this.dialogTimeRb4 = dialogTimeRb4;
        this.frameLayout = frameLayout;
        this.frameLayout4 = frameLayout4;
        this.guideLine = guideLine;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.surfaceView = surfaceView;
        this.view = view;
        this.view1 = view1;
        this.viewProcessProgress = viewProcessProgress;
    }

    public abstract void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel model);

    @Nullable
    public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel getModel() {
        // Null until a subclass stores a model.
        return mModel;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Goes through DataBindingUtil with activity_preview's id, so the mapper picks the
        // concrete class and the cast holds.
        return (ActivityPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflate: there is no parent, and the caller attaches the root.
        return (ActivityPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preview, (ViewGroup)null, false, component);
    }

    public static ActivityPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from activity_preview instead of inflating a new one.
        return (ActivityPreviewBinding)bind(component, view, R.layout.activity_preview);
    }
}
