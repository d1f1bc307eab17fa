/*
 * Holds the view reference and StreamViewModel of the layout_call_control layout, with static
 * factories that inflate or bind that layout. The inflate and bind overloads without a
 * DataBindingComponent use DataBindingUtil's default component. The overloads without a parent
 * inflate the layout detached. A concrete subclass implements setModel and supplies textView13
 * through the protected constructor.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public abstract class LayoutCallControlBinding extends ViewDataBinding {
  /**
   * The one view exposed to callers; the subclass binds text to it.
   */
  @NonNull
  public final TextView textView13;

  /**
   * Written by the subclass's setModel and reported through BR.model.
   */
  @Bindable
  protected StreamViewModel mModel;

  protected LayoutCallControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView13 = textView13;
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
  public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable
      DataBindingComponent bindingComponent) {
    // The cast narrows the binding that DataBindingUtil resolves from layout_call_control.
    return (LayoutCallControlBinding)DataBindingUtil.<LayoutCallControlBinding>inflate(inflater, R.layout.layout_call_control, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return (LayoutCallControlBinding)DataBindingUtil.<LayoutCallControlBinding>inflate(inflater, R.layout.layout_call_control, null, false, bindingComponent);
  }

  public static LayoutCallControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_call_control tree, since the layout id is fixed here.
   */
  public static LayoutCallControlBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutCallControlBinding)bind(bindingComponent, view, R.layout.layout_call_control);
  }
}
