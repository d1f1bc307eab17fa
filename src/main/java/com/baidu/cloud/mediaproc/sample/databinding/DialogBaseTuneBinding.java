/*
 * Exposes typed views and bindable variables for the tune dialog layout. An implementing subclass
 * supplies the abstract setters that decide how each variable reaches the views. The constructor
 * receives views already located in the inflated layout and stores them in public final fields.
 * The static inflate and bind methods create or attach a binding for R.layout.dialog_base_tune
 * through DataBindingUtil and cast the result to this type. Each getter returns the matching
 * protected field directly.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

public abstract class DialogBaseTuneBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final RadioButton dialogTimeRb1;

  @NonNull
  public final RadioButton dialogTimeRb2;

  @NonNull
  public final RadioButton dialogTimeRb3;

  @NonNull
  public final RadioButton dialogTimeRb4;

  @NonNull
  public final ImageButton dismiss;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView2;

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
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final RadioButton tuneRs1;

  @NonNull
  public final RadioButton tuneRs2;

  @NonNull
  public final RadioButton tuneRs3;

  @NonNull
  public final RadioButton tuneRs4;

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

  @NonNull
  public final SeekBar tuneSeekVolume;

  @NonNull
  public final TextView tvCaptureVolume;

  @Bindable
  protected ObservableBoolean mIsSeeking;

  /**
   * Seekbar callbacks held for the subclass to attach to the tune seekbars: progress change here,
   * start and stop of touch tracking below.
   */
  @Bindable
  protected SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

  @Bindable
  protected View.OnClickListener mOnResolutionChose;

  @Bindable
  protected View.OnClickListener mOnTimeChose;

  /**
   * Both maps are observable, so a subclass can register for key changes as well as for a map
   * being replaced.
   */
  @Bindable
  protected ObservableMap<String, String> mParamMap;

  @Bindable
  protected ObservableMap<String, Integer> mProgressMap;

  @Bindable
  protected SeekBarBindingAdapter.OnStartTrackingTouch mStartTrackingTouch;

  @Bindable
  protected SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The views must arrive in the order this signature lists them, as cast from the mapped array.
   */
  protected DialogBaseTuneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button cancel, RadioButton dialogTimeRb1, RadioButton dialogTimeRb2, RadioButton dialogTimeRb3,
      RadioButton dialogTimeRb4, ImageButton dismiss, RadioGroup radioGroup,
      ConstraintLayout relativeLayout, TextView textView, TextView textView1, TextView textView15,
      TextView textView16, TextView textView17, TextView textView19, TextView textView2,
      TextView textView21, TextView textView22, TextView textView23, TextView textView24,
      TextView textView25, TextView textView26, TextView textView3, TextView textView4,
      TextView textView5, TextView textView8, RadioButton tuneRs1, RadioButton tuneRs2,
      RadioButton tuneRs3, RadioButton tuneRs4, SeekBar tuneSeekBrightness, SeekBar tuneSeekContrast,
      SeekBar tuneSeekHue, SeekBar tuneSeekSaturation, SeekBar tuneSeekSharpness,
      SeekBar tuneSeekVolume, TextView tvCaptureVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.dialogTimeRb1 = dialogTimeRb1;
    this.dialogTimeRb2 = dialogTimeRb2;
    this.dialogTimeRb3 = dialogTimeRb3;
    this.dialogTimeRb4 = dialogTimeRb4;
    this.dismiss = dismiss;
    this.radioGroup = radioGroup;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.tuneRs1 = tuneRs1;
    this.tuneRs2 = tuneRs2;
    this.tuneRs3 = tuneRs3;
    this.tuneRs4 = tuneRs4;
    this.tuneSeekBrightness = tuneSeekBrightness;
    this.tuneSeekContrast = tuneSeekContrast;
    this.tuneSeekHue = tuneSeekHue;
    this.tuneSeekSaturation = tuneSeekSaturation;
    this.tuneSeekSharpness = tuneSeekSharpness;
    this.tuneSeekVolume = tuneSeekVolume;
    this.tvCaptureVolume = tvCaptureVolume;
  }

  /**
   * Each variable pairs an abstract setter with a concrete getter. The getter returns the
   * protected field as-is, which is null until something assigns it.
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

  public abstract void setOnResolutionChose(@Nullable View.OnClickListener onResolutionChose);

  @Nullable
  public View.OnClickListener getOnResolutionChose() {
    return mOnResolutionChose;
  }

  public abstract void setOnTimeChose(@Nullable View.OnClickListener onTimeChose);

  @Nullable
  public View.OnClickListener getOnTimeChose() {
    return mOnTimeChose;
  }

  public abstract void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged onParamsChange);

  @Nullable
  public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
    return mOnParamsChange;
  }

  public abstract void setStartTrackingTouch(@Nullable SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch);

  @Nullable
  public SeekBarBindingAdapter.OnStartTrackingTouch getStartTrackingTouch() {
    return mStartTrackingTouch;
  }

  public abstract void setOnStopTrackingTouch(
      @Nullable SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch);

  @Nullable
  public SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
    return mOnStopTrackingTouch;
  }

  public abstract void setIsSeeking(@Nullable ObservableBoolean isSeeking);

  @Nullable
  public ObservableBoolean getIsSeeking() {
    return mIsSeeking;
  }

  /**
   * Uses the default DataBindingComponent, so any component-scoped binding adapters come from that
   * default.
   */
  @NonNull
  public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the layout id ties this call to dialog_base_tune, whose binding type
    // extends this class. Passing a different layout here would fail at the cast.
    return (DialogBaseTuneBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_base_tune, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the layout root is not added to any view
    // group and the caller must attach it.
    return (DialogBaseTuneBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_base_tune, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated from dialog_base_tune, using the default
   * component.
   */
  public static DialogBaseTuneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogBaseTuneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id is passed so the binding is created for dialog_base_tune; the result is cast
    // to this type as in inflate.
    return (DialogBaseTuneBinding)bind(bindingComponent, view, R.layout.dialog_base_tune);
  }
}
