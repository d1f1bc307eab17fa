/*
 * Holds typed references to the views of the layout_coming_call layout and the StreamViewModel it
 * displays, plus static factories for that layout. The exposed views include two buttons, a
 * RecyclerView, guest id and name texts, two further texts and a plain View. Every inflate or bind
 * overload without a DataBindingComponent passes DataBindingUtil's default component to the
 * overload that takes one. The overloads without a parent inflate the layout detached, with a null
 * root and attachToRoot false. A concrete subclass implements setModel and supplies the resolved
 * views through the protected constructor.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public abstract class LayoutComingCallBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  /**
   * A RecyclerView; its adapter and layout manager are not set anywhere in this class.
   */
  @NonNull
  public final RecyclerView callerList;

  @NonNull
  public final TextView textGuestId;

  @NonNull
  public final TextView textGuestName;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final View view;

  /**
   * Written by the subclass's setModel and reported through BR.model.
   */
  @Bindable
  protected StreamViewModel mModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views arrive already
   * resolved from the inflated layout.
   */
  protected LayoutComingCallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, Button button2, RecyclerView callerList, TextView textGuestId,
      TextView textGuestName, TextView textView11, TextView textView12, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.button2 = button2;
    this.callerList = callerList;
    this.textGuestId = textGuestId;
    this.textGuestName = textGuestName;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.view = view;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setModel(@Nullable StreamViewModel model);

  @Nullable
  public StreamViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable
      DataBindingComponent bindingComponent) {
    // Passes the caller's parent and attach flag through, and narrows the binding resolved from
    // layout_coming_call to this type.
    return (LayoutComingCallBinding)DataBindingUtil.<LayoutComingCallBinding>inflate(inflater, R.layout.layout_coming_call, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutComingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attachment, so the caller must add the returned root view itself.
    return (LayoutComingCallBinding)DataBindingUtil.<LayoutComingCallBinding>inflate(inflater, R.layout.layout_coming_call, null, false, bindingComponent);
  }

  public static LayoutComingCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_coming_call tree, since the layout id is fixed here.
   */
  public static LayoutComingCallBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutComingCallBinding)bind(bindingComponent, view, R.layout.layout_coming_call);
  }
}
