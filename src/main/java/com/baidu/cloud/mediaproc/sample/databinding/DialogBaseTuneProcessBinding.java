/*
 * Holds the views of the dialog_base_tune_process layout and three bindable variables: a string
 * map for displayed values, an integer map for seek-bar progress and a progress-change listener.
 * The setters are abstract, so a concrete subclass must do the marking and rebinding, while the
 * getters here just return the stored fields. The static inflate and bind methods create or attach
 * a binding through DataBindingUtil, using the default component when none is given.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class DialogBaseTuneProcessBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cancel;
    @NonNull
    public final LinearLayout dismiss;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final SeekBar tuneSeekBrightness;
    @NonNull
    public final SeekBar tuneSeekContrast;
    @NonNull
    public final SeekBar tuneSeekHue;
    @NonNull
    public final SeekBar tuneSeekSaturation;
    @NonNull
    public final SeekBar tuneSeekSharpness;

    @Bindable
    protected ObservableMap<String, String> mParamMap;
    @Bindable
    protected ObservableMap<String, Integer> mProgressMap;
    @Bindable
    protected SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

    /**
     * Stores the views the generated mapping found; _localFieldCount tells the base class how many
     * observable slots to keep.
     */
    protected DialogBaseTuneProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cancel
        , LinearLayout dismiss
        , RelativeLayout relativeLayout1
        , TextView textView
        , TextView textView16
        , TextView textView17
        , TextView textView19
        , TextView textView21
        , TextView textView22
        , TextView textView23
        , TextView textView24
        , TextView textView25
        , TextView textView26
        , SeekBar tuneSeekBrightness
        , SeekBar tuneSeekContrast
        , SeekBar tuneSeekHue
        , SeekBar tuneSeekSaturation
        , SeekBar tuneSeekSharpness
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.dismiss = dismiss;
        this.relativeLayout1 = relativeLayout1;
        this.textView = textView;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView19 = textView19;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.tuneSeekBrightness = tuneSeekBrightness;
        this.tuneSeekContrast = tuneSeekContrast;
        this.tuneSeekHue = tuneSeekHue;
        this.tuneSeekSaturation = tuneSeekSaturation;
        this.tuneSeekSharpness = tuneSeekSharpness;
    }

    /**
     * Left abstract so the implementing class can register the map for change events and schedule
     * a rebind.
     */
    public abstract void setParamMap(@Nullable ObservableMap<String, String> paramMap);
    @Nullable
    public ObservableMap<String, String> getParamMap() {
        return mParamMap;
    }

    public abstract void setProgressMap(@Nullable ObservableMap<String, Integer> progressMap);
    @Nullable
    public ObservableMap<String, Integer> getProgressMap() {
        return mProgressMap;
    }

    public abstract void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged onParamsChange);
    @Nullable
    public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
     * root.
     */
    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout and casts the resulting binding to this type.
     */
    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogBaseTuneProcessBinding)DataBindingUtil.<DialogBaseTuneProcessBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.dialog_base_tune_process, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the view is inflated detached and callers must add it
     * themselves.
     */
    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogBaseTuneProcessBinding)DataBindingUtil.<DialogBaseTuneProcessBinding>inflate(inflater, com.baidu.cloud.mediaproc.sample.R.layout.dialog_base_tune_process, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static DialogBaseTuneProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogBaseTuneProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding class is created for the view.
        return (DialogBaseTuneProcessBinding)bind(bindingComponent, view, com.baidu.cloud.mediaproc.sample.R.layout.dialog_base_tune_process);
    }
}
