/*
 * Ties the activity_contest layout to typed view references and a ContestViewModel. The static
 * inflate overloads inflate that layout through DataBindingUtil, and the bind overloads wrap a
 * view that already exists; either way the result is cast to this type. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() instead. The model is stored
 * through the subclass's setModel and read back by getModel.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel;
import com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;

/**
 * Abstract because setModel has no body here, so instances come only from the inflate and bind
 * factories below.
 */
public abstract class ActivityContestBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final CaptureProgressView countDownView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final ConstraintLayout linearLayout1;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final RadioButton radioButton1;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioButton radioButton3;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final BDCloudVideoView videoView;
    @Bindable
    protected ContestViewModel mModel;

    /**
     * The first three arguments go to ViewDataBinding and each view is then stored once. Several
     * parameters share a type (three ProgressBars, two ConstraintLayouts, three TextViews), so
     * mixing up their order still compiles but silently binds the wrong view.
     */
    protected ActivityContestBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar, TextView countDownText, CaptureProgressView countDownView, ImageView imageView
        , ConstraintLayout linearLayout, ConstraintLayout linearLayout1, ProgressBar progressBar
        , ProgressBar progressBar1, ProgressBar progressBar2, RadioButton radioButton1, RadioButton radioButton2
        , RadioButton radioButton3, RadioGroup radioGroup, RecyclerView recyclerView, TextView textView
        , TextView textView2, Toolbar toolbar, BDCloudVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.countDownText = countDownText;
        this.countDownView = countDownView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.progressBar = progressBar;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.textView2 = textView2;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    /**
     * A subclass supplies this; null is allowed.
     */
    public abstract void setModel(@Nullable ContestViewModel model);

    @Nullable
    public ContestViewModel getModel() {
        return mModel;
    }

    /**
     * Inflates with the default binding component; root and attachToRoot mean the same as in
     * LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil.inflate is called with ViewDataBinding as its
        // type argument, so it only promises that type; if the binding made for this layout were
        // another class, this would throw ClassCastException.
        return (ActivityContestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_contest, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Passing a null root and false leaves the new view detached, so the caller must add it to
        // a parent or set it as content.
        return (ActivityContestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_contest, null, false, bindingComponent);
    }
    /**
     * Wraps a view that was already inflated, using the default component.
     */
    public static ActivityContestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContestBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Uses the static bind helper from ViewDataBinding, giving it the activity_contest layout
        // id; the view passed in should be the root of that layout.
        return (ActivityContestBinding)bind(bindingComponent, view, R.layout.activity_contest);
    }
}
