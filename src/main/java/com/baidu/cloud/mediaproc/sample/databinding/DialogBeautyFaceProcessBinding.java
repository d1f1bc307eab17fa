/*
 * Gives typed factory methods for the binding of the dialog_beauty_face_process layout. The
 * overloads without a DataBindingComponent hand DataBindingUtil's default one to their siblings.
 * Each call then reaches DataBindingUtil.inflate or the base class's bind with
 * R.layout.dialog_beauty_face_process, and the result is cast to this type. The layout binds no
 * variables and names no views, so the class carries no fields; DialogBeautyFaceProcessBindingImpl
 * holds the dirty flag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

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
 * Binding for dialog_beauty_face_process. The beauty dialog of the processing screen.
 */
public abstract class DialogBeautyFaceProcessBinding extends ViewDataBinding {

    /**
     * The observed-field count is handed to ViewDataBinding; the subclass gives 0.
     */
    protected DialogBeautyFaceProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A non-null root provides layout params, and attachToRoot adds the view to it as well.
        return (DialogBeautyFaceProcessBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_beauty_face_process, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated without a parent, so the caller attaches the returned root view.
        return (DialogBeautyFaceProcessBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_beauty_face_process, (ViewGroup)null, false, component);
    }

    public static DialogBeautyFaceProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBeautyFaceProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from this layout, which must be its root.
        return (DialogBeautyFaceProcessBinding)bind(component, view, R.layout.dialog_beauty_face_process);
    }
}
