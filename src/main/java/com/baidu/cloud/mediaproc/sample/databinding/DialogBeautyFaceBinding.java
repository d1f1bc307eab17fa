/*
 * Declares the beauty dialog binding's public surface: five bindable variables, three seek bars
 * exposed as fields, and static factories that inflate or bind the dialog_beauty_face layout. The
 * setters are abstract, while the getters return the stored protected fields. Each overload
 * without a component delegates to the matching one with DataBindingUtil's default component.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base that holds the variables and seek bars; DialogBeautyFaceBindingImpl supplies the
 * setters and the view updates.
 */
public abstract class DialogBeautyFaceBinding extends android.databinding.ViewDataBinding {
    /**
     * Integer values by key; the subclass reads the keys pink, bright and smooth from it.
     */
    @Bindable
    protected android.databinding.ObservableMap<String, Integer> mParamMap;
    @Bindable
    protected android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
    @Bindable
    protected android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch mStartTrackingTouch;
    @Bindable
    protected android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
    /**
     * Observable flag whose value the subclass uses to choose the root background.
     */
    @Bindable
    protected android.databinding.ObservableBoolean mIsSeeking;
    /**
     * Assigned once in the constructor from views the subclass finds in the layout.
     */
    @NonNull
    public final android.widget.SeekBar beautySeekBright;
    @NonNull
    public final android.widget.SeekBar beautySeekPink;
    @NonNull
    public final android.widget.SeekBar beautySeekSmooth;
    /**
     * localFieldCount is the number of observable slots the binding tracks; the subclass passes 2.
     */
    protected DialogBeautyFaceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.SeekBar beautySeekBright
        , android.widget.SeekBar beautySeekPink
        , android.widget.SeekBar beautySeekSmooth
        ) {
        super(bindingComponent, root, localFieldCount);
        this.beautySeekBright = beautySeekBright;
        this.beautySeekPink = beautySeekPink;
        this.beautySeekSmooth = beautySeekSmooth;
    }
    /**
     * Abstract so that the implementation can set its dirty bit and request a rebind as well as
     * store the value.
     */
    public abstract void setParamMap(@Nullable android.databinding.ObservableMap<String, Integer> ParamMap);
    @Nullable
    public android.databinding.ObservableMap<String, Integer> getParamMap() {
        return mParamMap;
    }
    public abstract void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange);
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    public abstract void setStartTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch StartTrackingTouch);
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch getStartTrackingTouch() {
        return mStartTrackingTouch;
    }
    public abstract void setOnStopTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch);
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
        return mOnStopTrackingTouch;
    }
    public abstract void setIsSeeking(@Nullable android.databinding.ObservableBoolean IsSeeking);
    @Nullable
    public android.databinding.ObservableBoolean getIsSeeking() {
        return mIsSeeking;
    }
    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogBeautyFaceBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.dialog_beauty_face, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogBeautyFaceBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.dialog_beauty_face, null, false, bindingComponent);
    }
    public static DialogBeautyFaceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a dialog_beauty_face layout; the result is cast to this type.
     */
    public static DialogBeautyFaceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogBeautyFaceBinding)bind(bindingComponent, view, com.baidu.cloud.mediaproc.sample.R.layout.dialog_beauty_face);
    }
}
