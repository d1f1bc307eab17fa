/*
 * Typed entry points for the activity_contest_entrance layout. Each inflate overload inflates that
 * layout through DataBindingUtil and casts the result to this type, and bind wraps an already
 * inflated view. Overloads without a component pass DataBindingUtil's default one. The class
 * declares no fields, since the layout has no variables or named views.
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
 * Binding for activity_contest_entrance. The entrance screen of the live quiz.
 */
public abstract class ActivityContestEntranceBinding extends ViewDataBinding {

    protected ActivityContestEntranceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds because the mapper builds this type's implementation for this layout id.
        return (ActivityContestEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_contest_entrance, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // There is no parent and no attach, so the caller adds the root, and the root's layout_
        // attributes produce no layout params.
        return (ActivityContestEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_contest_entrance, (ViewGroup)null, false, component);
    }

    public static ActivityContestEntranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContestEntranceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id tells the mapper which binding to build around the existing view.
        return (ActivityContestEntranceBinding)bind(component, view, R.layout.activity_contest_entrance);
    }
}
