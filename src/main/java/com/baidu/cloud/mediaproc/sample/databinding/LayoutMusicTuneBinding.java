/*
 * Declares the typed handle for layout_music_tune. Its fields expose a RangeSeekBar for a
 * background-music time range, a button, a volume SeekBar with its text view, and three more text
 * views. mOnParamsChange holds the progress listener that the concrete subclass attaches to the
 * volume SeekBar. Instances come from the inflate overloads or from bind on an existing view, each
 * delegating to DataBindingUtil with an explicit or default DataBindingComponent.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.widget.RangeSeekBar;

public abstract class LayoutMusicTuneBinding extends ViewDataBinding {
  @NonNull
  public final RangeSeekBar bgmTimeInterval;

  @NonNull
  public final Button button;

  @NonNull
  public final SeekBar musicSeekVolume;

  @NonNull
  public final TextView musicTvVolume;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Read by the subclass's executeBindings when it wires the volume SeekBar; null means no
   * progress callback is forwarded.
   */
  @Bindable
  protected SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

  /**
   * Each view argument arrives already cast by the subclass from the slots mapBindings filled.
   */
  protected LayoutMusicTuneBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RangeSeekBar bgmTimeInterval, Button button, SeekBar musicSeekVolume,
      TextView musicTvVolume, TextView textView, TextView textView2, TextView textView3) {
    super(bindingComponent, root, localFieldCount);
    this.bgmTimeInterval = bgmTimeInterval;
    this.button = button;
    this.musicSeekVolume = musicSeekVolume;
    this.musicTvVolume = musicTvVolume;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * The subclass's version marks the listener dirty and schedules a rebind, so the SeekBar picks
   * up the new callback on the next pass.
   */
  public abstract void setOnParamsChange( @Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange);

  @Nullable
  public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
    return mOnParamsChange;
  }

  @NonNull
  public static LayoutMusicTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so only globally registered adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMusicTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false the parent only provides layout parameters, and the caller must add
    // the returned root view itself.
    return DataBindingUtil.<LayoutMusicTuneBinding>inflate(inflater, R.layout.layout_music_tune, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutMusicTuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMusicTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so root-level layout parameters from the XML have no container to
    // resolve against.
    return DataBindingUtil.<LayoutMusicTuneBinding>inflate(inflater, R.layout.layout_music_tune, null, false, bindingComponent);
  }

  public static LayoutMusicTuneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMusicTuneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed here tells DataBindingUtil which concrete binding class to build; the
    // cast relies on that id.
    return (LayoutMusicTuneBinding)bind(bindingComponent, view, R.layout.layout_music_tune);
  }
}
