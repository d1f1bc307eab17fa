/*
 * Declares the typed handle for the layout_music_choose_process layout, whose public final fields
 * hold a cancel row, two linear layouts, a RecyclerView and a relative layout, while
 * mOnParamsChange holds a bindable seek-bar progress listener. Callers get an instance either by
 * inflating the layout through an inflate overload or by wrapping an already inflated view with
 * bind. Both routes go through DataBindingUtil, which creates the concrete subclass and fills the
 * view fields. Overloads without a DataBindingComponent use the default component, so custom
 * binding adapters take effect only when a component is passed explicitly.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cloud.mediaproc.sample.R;

public abstract class LayoutMusicChooseProcessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Backs getOnParamsChange; the subclass's setOnParamsChange writes it, and it stays null until a
   * listener is set.
   */
  @Bindable
  protected SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

  /**
   * Receives views the subclass has already located; localFieldCount tells the base class how many
   * observable objects it must watch.
   */
  protected LayoutMusicChooseProcessBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout cancel, LinearLayout linearLayout,
      LinearLayout linearLayout1, RecyclerView recyclerView, RelativeLayout relativeLayout1) {
    super(bindingComponent, root, localFieldCount);
    this.cancel = cancel;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.recyclerView = recyclerView;
    this.relativeLayout1 = relativeLayout1;
  }

  /**
   * Left abstract so the concrete subclass decides whether storing a listener also schedules a
   * rebind.
   */
  public abstract void setOnParamsChange( @Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange);

  @Nullable
  public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
    return mOnParamsChange;
  }

  @NonNull
  public static LayoutMusicChooseProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMusicChooseProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<LayoutMusicChooseProcessBinding>inflate(inflater, R.layout.layout_music_choose_process, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutMusicChooseProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMusicChooseProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false means the tree is attached to nothing and is returned
    // standalone.
    return DataBindingUtil.<LayoutMusicChooseProcessBinding>inflate(inflater, R.layout.layout_music_choose_process, null, false, bindingComponent);
  }

  public static LayoutMusicChooseProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMusicChooseProcessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast depends on the layout id selecting this layout's concrete binding class.
    return (LayoutMusicChooseProcessBinding)bind(bindingComponent, view, R.layout.layout_music_choose_process);
  }
}
