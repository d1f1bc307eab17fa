/*
 * Exposes typed references to the views of the activity_capture layout along with one bindable
 * CaptureViewModel variable. It also offers static factories that build the binding either by
 * inflating that layout or by attaching to a view tree that is already inflated. Each factory
 * without a DataBindingComponent argument forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(). Those siblings pass the layout id to DataBindingUtil,
 * which returns the concrete binding (ActivityCaptureBindingImpl in this document). Storing the
 * model and turning it into view state is left to the abstract setModel.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel;

public abstract class ActivityCaptureBinding extends android.databinding.ViewDataBinding {

    /**
     * Current view model, returned by getModel and assigned by the subclass's setModel; it stays
     * null until a model is set, and a null model leaves the views with default values and no
     * click listeners.
     */
    @Bindable
    protected CaptureViewModel mModel;

    /**
     * Only stores the view references it receives. localFieldCount goes to the base class, which
     * sizes its observable-registration slots from it; the subclass passes 7, one per observed
     * model field.
     */
    protected ActivityCaptureBinding(android.databinding.DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , android.support.constraint.ConstraintLayout activityCapture
        , com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView btnCapture
        , android.widget.ImageButton colorConfig
        , android.support.constraint.ConstraintLayout designBottomSheet
        , android.widget.FrameLayout frameLayout
        , android.widget.ImageButton imageButton2
        , android.widget.ImageButton imageButton5
        , android.widget.ImageButton imageButton6
        , android.widget.ImageButton imageButton7
        , android.widget.ImageButton imageButton8
        , android.widget.ImageButton imageButton9
        , android.view.SurfaceView surfaceView
        , android.widget.TextView textCaptureFilterName
        , android.widget.TextView textView
        , android.view.View view
        , android.view.View view1
    ) {
        super(bindingComponent, root_view, localFieldCount);
        this.activityCapture = activityCapture;
        this.btnCapture = btnCapture;
        this.colorConfig = colorConfig;
        this.designBottomSheet = designBottomSheet;
        this.frameLayout = frameLayout;
        this.imageButton2 = imageButton2;
        this.imageButton5 = imageButton5;
        this.imageButton6 = imageButton6;
        this.imageButton7 = imageButton7;
        this.imageButton8 = imageButton8;
        this.imageButton9 = imageButton9;
        this.surfaceView = surfaceView;
        this.textCaptureFilterName = textCaptureFilterName;
        this.textView = textView;
        this.view = view;
        this.view1 = view1;
    }
    /**
     * Each view field is assigned exactly once, in the constructor, and never reassigned, so
     * callers may keep these references for the binding's lifetime.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout activityCapture;
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView btnCapture;
    @NonNull
    public final android.widget.ImageButton colorConfig;
    @NonNull
    public final android.support.constraint.ConstraintLayout designBottomSheet;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.ImageButton imageButton2;
    @NonNull
    public final android.widget.ImageButton imageButton5;
    @NonNull
    public final android.widget.ImageButton imageButton6;
    @NonNull
    public final android.widget.ImageButton imageButton7;
    @NonNull
    public final android.widget.ImageButton imageButton8;
    @NonNull
    public final android.widget.ImageButton imageButton9;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    @NonNull
    public final android.widget.TextView textCaptureFilterName;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View view1;
    /**
     * The implementation stores the value in mModel, marks the model dirty and requests a rebind,
     * so the views change later in executeBindings rather than inside this call; null is accepted.
     */
    public abstract void setModel(@Nullable CaptureViewModel model);

    @Nullable
    public CaptureViewModel getModel() {
        return mModel;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; otherwise root, if given, only
     * supplies layout params.
     */
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCaptureBinding)android.databinding.DataBindingUtil.<ActivityCaptureBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.activity_capture, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the returned root view has no parent until
     * the caller adds it somewhere.
     */
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCaptureBinding)android.databinding.DataBindingUtil.<ActivityCaptureBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.activity_capture, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view tree instead of inflating a new one; the layout id tells data
     * binding which binding class to build for the view.
     */
    public static ActivityCaptureBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCaptureBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCaptureBinding)bind(bindingComponent, view, com.baidu.cloud.mediaproc.sample.R.layout.activity_capture);
    }
}
