/*
 * Typed access to layout_music, whose only exposed view is a NoScrollViewPager named viewPager.
 * The static inflate overloads inflate the layout, with or without a parent, and bind wraps a view
 * that is already inflated. Overloads without a component use DataBindingUtil's default one.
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
import com.baidu.cloud.mediaproc.sample.widget.NoScrollViewPager;

/**
 * The subclass supplies viewPager, and the caller must fill it, for example with an adapter.
 */
public abstract class LayoutMusicBinding extends ViewDataBinding {

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * viewPager is fixed at construction and never reassigned.
     */
    protected LayoutMusicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }

    @NonNull
    public static LayoutMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters.
     */
    @NonNull
    public static LayoutMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (LayoutMusicBinding)DataBindingUtil.inflate(inflater, R.layout.layout_music, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent without attaching, so the caller must place the returned root view.
     */
    @NonNull
    public static LayoutMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (LayoutMusicBinding)DataBindingUtil.inflate(inflater, R.layout.layout_music, (ViewGroup)null, false, component);
    }

    public static LayoutMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from layout_music; ViewDataBinding.bind looks up the binding with that
     * layout id.
     */
    public static LayoutMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (LayoutMusicBinding)bind(component, view, R.layout.layout_music);
    }
}
