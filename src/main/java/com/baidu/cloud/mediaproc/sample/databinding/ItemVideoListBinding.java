/*
 * Holds typed references to the views of the item_video_list layout and the VideoListViewModel
 * they display, plus static factories that produce a binding for that layout. Each inflate or bind
 * overload without a DataBindingComponent passes DataBindingUtil's default component to the
 * overload that takes one. The overloads without a parent inflate the layout detached, with a null
 * root and attachToRoot false. bind wraps a view tree that was already inflated from
 * item_video_list. A concrete subclass supplies setModel and passes the resolved views into the
 * protected constructor.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel;

public abstract class ItemVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemVideoAvatar;

  @NonNull
  public final FrameLayout itemVideoHolder;

  @NonNull
  public final RelativeLayout itemVideoInfo;

  @NonNull
  public final TextView itemVideoLikes;

  @NonNull
  public final ImageButton itemVideoLoad;

  @NonNull
  public final ImageView itemVideoPreviewImage;

  @NonNull
  public final ImageView itemVideoStar;

  @NonNull
  public final TextView itemVideoTitle;

  @Bindable
  protected VideoListViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for; the view arguments must already be resolved from the inflated layout.
   */
  protected ItemVideoListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView itemVideoAvatar, FrameLayout itemVideoHolder, RelativeLayout itemVideoInfo,
      TextView itemVideoLikes, ImageButton itemVideoLoad, ImageView itemVideoPreviewImage,
      ImageView itemVideoStar, TextView itemVideoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVideoAvatar = itemVideoAvatar;
    this.itemVideoHolder = itemVideoHolder;
    this.itemVideoInfo = itemVideoInfo;
    this.itemVideoLikes = itemVideoLikes;
    this.itemVideoLoad = itemVideoLoad;
    this.itemVideoPreviewImage = itemVideoPreviewImage;
    this.itemVideoStar = itemVideoStar;
    this.itemVideoTitle = itemVideoTitle;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted and leaves the bound
   * views at their fallback values.
   */
  public abstract void setModel(@Nullable VideoListViewModel model);

  @Nullable
  public VideoListViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable
      DataBindingComponent bindingComponent) {
    // The cast narrows the binding that DataBindingUtil resolves from the layout id to this type.
    return (ItemVideoListBinding)DataBindingUtil.<ItemVideoListBinding>inflate(inflater, R.layout.item_video_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemVideoListBinding)DataBindingUtil.<ItemVideoListBinding>inflate(inflater, R.layout.item_video_list, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an item_video_list layout, because the layout id is fixed here.
   */
  public static ItemVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemVideoListBinding)bind(bindingComponent, view, R.layout.item_video_list);
  }
}
