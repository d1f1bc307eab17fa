/*
 * Concrete binding for layout_music_tune_process. mapBindings fills ten slots: the root
 * LinearLayout in slot 0, the tagged volume SeekBar in slot 1 and eight id-mapped views in slots 2
 * to 9, which the private constructor casts and passes to the parent. Bit 0x1 marks a new listener
 * and bit 0x2 a full invalidation, and executeBindings rewires the SeekBar's progress callback
 * whenever either bit is set.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

public class LayoutMusicTuneProcessBindingImpl extends LayoutMusicTuneProcessBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must agree with the casts in the private constructor: for example,
    // R.id.music_tv_volume goes to slot 9, which is passed as musicTvVolume.
    sViewsWithIds.put(R.id.relativeLayout1, 2);
    sViewsWithIds.put(R.id.cancel, 3);
    sViewsWithIds.put(R.id.linearLayout, 4);
    sViewsWithIds.put(R.id.bgm_time_interval, 5);
    sViewsWithIds.put(R.id.textView2, 6);
    sViewsWithIds.put(R.id.textView, 7);
    sViewsWithIds.put(R.id.textView3, 8);
    sViewsWithIds.put(R.id.music_tv_volume, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutMusicTuneProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 10 covers root slot 0, the tagged SeekBar in slot 1 and id slots 2 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LayoutMusicTuneProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.baidu.cloud.mediaproc.sample.widget.RangeSeekBar) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.SeekBar) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tag that let mapBindings put the SeekBar into slot 1.
    this.musicSeekVolume.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can return it from the view.
    setRootTag(root);
    // Sets bit 0x2 and schedules the first pass, which attaches the current listener even if it is
    // null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 replaces earlier bits, since a full rebind already covers them.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means a scheduled executeBindings has not yet consumed the changes.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.onParamsChange is known here; other ids return false, and a non-listener object
    // throws ClassCastException.
    if (BR.onParamsChange == variableId) {
      setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
    this.mOnParamsChange = OnParamsChange;
    synchronized(this) {
      // OR preserves a pending 0x2, so a full rebind requested earlier is not lost.
      mDirtyFlags |= 0x1L;
    }
    // Informs observers of this binding that the listener property changed.
    notifyPropertyChanged(BR.onParamsChange);
    // Schedules executeBindings so the new listener reaches the SeekBar.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock lets a concurrent set start a fresh pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
    // Example: flags 0x1 after a set or 0x2 after invalidateAll both give a nonzero result with
    // 0x3, so the listener is applied; flags 0 skip the call.
    if ((dirtyFlags & 0x3L) != 0) {
      // Null start and stop callbacks and a null inverse listener leave progress changes as the
      // only events forwarded.
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.musicSeekVolume, (SeekBarBindingAdapter.OnStartTrackingTouch)null, (SeekBarBindingAdapter.OnStopTrackingTouch)null, onParamsChange, (android.databinding.InverseBindingListener)null);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 no observable field is tracked, so this never requests a
    // rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
