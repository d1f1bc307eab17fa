/*
 * Declares the view references and model slot for the activity_process layout, plus static
 * factories that inflate or bind that layout through DataBindingUtil. Each factory that takes no
 * component uses DataBindingUtil's default component, then casts the result to this type. The
 * subclass that the factories return must supply setModel and fill the view fields through the
 * protected constructor.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel;
import com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;

public abstract class ActivityProcessBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout activityConfigProcess;
    @NonNull
    public final CaptureProgressView btnCapture;
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final ImageButton imageButton6;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BDCloudVideoView videoView;
    @NonNull
    public final ProgressBar viewProcessProgress;
    @Bindable
    protected ProcessViewModel mModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register. The view
     * arguments are stored as-is into the public final fields.
     */
    protected ActivityProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout activityConfigProcess
        , CaptureProgressView btnCapture
        , FrameLayout frameLayout1
        , ImageButton imageButton6
        , ImageView imageView
        , BDCloudVideoView videoView
        , ProgressBar viewProcessProgress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityConfigProcess = activityConfigProcess;
        this.btnCapture = btnCapture;
        this.frameLayout1 = frameLayout1;
        this.imageButton6 = imageButton6;
        this.imageView = imageView;
        this.videoView = videoView;
        this.viewProcessProgress = viewProcessProgress;
    }

    /**
     * Implementations are expected to store the model in mModel so that getModel returns it.
     */
    public abstract void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel Model);

        @Nullable
        public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel getModel() {
            return mModel;
        }
    @NonNull
    public static ActivityProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_process into root, attaching it only when attachToRoot is true.
     */
    @NonNull
    public static ActivityProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProcessBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_process, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProcessBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and never attaches, so the caller must add the root view itself.
     */
    @NonNull
    public static ActivityProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProcessBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_process, null, false, bindingComponent);
    }
    public static ActivityProcessBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already-inflated view, which must come from R.layout.activity_process.
     */
    public static ActivityProcessBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityProcessBinding)bind(bindingComponent, view, R.layout.activity_process);
    }
}
