/*
 * Typed access to layout_music_choose: a Button, a LinearLayout and a RecyclerView, plus a
 * bindable SeekBar progress listener held as onParamsChange. The subclass decides what setting the
 * listener does. The static inflate and bind overloads create or look up the binding, using the
 * default DataBindingComponent when none is given.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.cloud.mediaproc.sample.R;

public abstract class LayoutMusicChooseBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

    /**
     * The subclass defines what storing the listener triggers.
     */
    public abstract void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange);

    /**
     * The view order matches the slot indices the subclass reads from its bindings array.
     */
    protected LayoutMusicChooseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button button, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return this.mOnParamsChange;
    }

    @NonNull
    public static LayoutMusicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters for the inflated root.
     */
    @NonNull
    public static LayoutMusicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (LayoutMusicChooseBinding)DataBindingUtil.inflate(inflater, R.layout.layout_music_choose, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMusicChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attachment.
     */
    @NonNull
    public static LayoutMusicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (LayoutMusicChooseBinding)DataBindingUtil.inflate(inflater, R.layout.layout_music_choose, (ViewGroup)null, false, component);
    }

    public static LayoutMusicChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from layout_music_choose, found through ViewDataBinding.bind
     * with that layout id.
     */
    public static LayoutMusicChooseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (LayoutMusicChooseBinding)bind(component, view, R.layout.layout_music_choose);
    }
}
