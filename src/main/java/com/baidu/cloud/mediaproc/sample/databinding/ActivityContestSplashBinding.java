/*
 * Typed factories for the activity_contest_splash layout. The inflate overloads inflate it through
 * DataBindingUtil under that layout id and cast the result to this type, while bind wraps a view
 * inflated earlier. Overloads without a component argument pass DataBindingUtil's default
 * component. No fields are declared, since the layout has no variables or named views.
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
 * Binding for activity_contest_splash. The splash screen of the live quiz.
 */
public abstract class ActivityContestSplashBinding extends ViewDataBinding {

    protected ActivityContestSplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast is valid because the mapper returns this type's implementation for this layout
        // id.
        return (ActivityContestSplashBinding)DataBindingUtil.inflate(inflater, R.layout.activity_contest_splash, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes no parent and no attach, so the caller adds the root, and its layout_ attributes
        // yield no params.
        return (ActivityContestSplashBinding)DataBindingUtil.inflate(inflater, R.layout.activity_contest_splash, (ViewGroup)null, false, component);
    }

    public static ActivityContestSplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContestSplashBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id lets the mapper choose the binding built around the existing view.
        return (ActivityContestSplashBinding)bind(component, view, R.layout.activity_contest_splash);
    }
}
