/*
 * Typed access to the views in layout_filter_process: two LinearLayouts, a RecyclerView and a
 * RelativeLayout. The static inflate and bind methods turn layout inflation, or an already
 * inflated view, into an instance of this type. The overloads without a component argument use the
 * default DataBindingComponent.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * The fields are set once in the constructor from the views found by the subclass.
 */
public abstract class LayoutFilterProcessBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout cancel;
    @NonNull
    public final RecyclerView dialogFilterList;
    @NonNull
    public final LinearLayout dismiss;
    @NonNull
    public final RelativeLayout relativeLayout1;

    /**
     * _localFieldCount is the number of observables the subclass watches. The view arguments
     * arrive already cast from its bindings array.
     */
    protected LayoutFilterProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout cancel, RecyclerView dialogFilterList, LinearLayout dismiss, RelativeLayout relativeLayout1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.dialogFilterList = dialogFilterList;
        this.dismiss = dismiss;
        this.relativeLayout1 = relativeLayout1;
    }

    /**
     * attachToRoot has the usual LayoutInflater meaning. root still supplies layout parameters
     * when attachToRoot is false.
     */
    @NonNull
    public static LayoutFilterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFilterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (LayoutFilterProcessBinding)DataBindingUtil.inflate(inflater, R.layout.layout_filter_process, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutFilterProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * hierarchy.
     */
    @NonNull
    public static LayoutFilterProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (LayoutFilterProcessBinding)DataBindingUtil.inflate(inflater, R.layout.layout_filter_process, (ViewGroup)null, false, component);
    }

    public static LayoutFilterProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from layout_filter_process, obtains its binding through
     * ViewDataBinding.bind with this layout id, and casts the result to this type.
     */
    public static LayoutFilterProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (LayoutFilterProcessBinding)bind(component, view, R.layout.layout_filter_process);
    }
}
