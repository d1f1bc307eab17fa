/*
 * Supplies typed inflate and bind entry points for the dialog_custom_filter layout's binding. When
 * no DataBindingComponent is given, an overload passes DataBindingUtil's default one on to its
 * sibling. All paths end in DataBindingUtil.inflate or the base bind with
 * R.layout.dialog_custom_filter, and they cast the result to this class. There are no variables or
 * named views in the layout, so nothing is stored here; DialogCustomFilterBindingImpl keeps the
 * flag state.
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
 * Binding for dialog_custom_filter. The custom-filter dialog.
 */
public abstract class DialogCustomFilterBinding extends ViewDataBinding {

    /**
     * Forwards the local field count; the subclass uses 0, as it observes no fields.
     */
    protected DialogCustomFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogCustomFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCustomFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root provides layout params when non-null, and attachToRoot chooses whether the view is
        // added to root.
        return (DialogCustomFilterBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_custom_filter, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCustomFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCustomFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent: the view is not attached and its XML layout params are dropped.
        return (DialogCustomFilterBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_custom_filter, (ViewGroup)null, false, component);
    }

    public static DialogCustomFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCustomFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a dialog_custom_filter layout.
        return (DialogCustomFilterBinding)bind(component, view, R.layout.dialog_custom_filter);
    }
}
