/*
 * Concrete binding for layout_music_choose_process. A static table maps five view ids to slots 1
 * to 5 of the array that mapBindings fills, and slot 0 holds the root ConstraintLayout. The
 * private constructor passes those slots to the abstract parent. No view in this layout uses the
 * listener variable, so a rebind only clears the dirty flags, and setting the listener only stores
 * it.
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

public class LayoutMusicChooseProcessBindingImpl extends LayoutMusicChooseProcessBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor: for example, R.id.cancel goes
    // to slot 2, which is cast to LinearLayout and passed as cancel.
    sViewsWithIds.put(R.id.relativeLayout1, 1);
    sViewsWithIds.put(R.id.cancel, 2);
    sViewsWithIds.put(R.id.linearLayout, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.linearLayout1, 5);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public LayoutMusicChooseProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 6 covers root slot 0 plus the five id slots; it must exceed the largest slot
    // number in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutMusicChooseProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 requests a full rebind; plain assignment replaces any earlier bits.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A nonzero value means executeBindings has not run since the last change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.onParamsChange == variableId) {
      setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the listener only: no flag is set and no rebind is requested, because nothing in this
   * layout reads it.
   */
  public void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
    this.mOnParamsChange = OnParamsChange;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock, so a change that arrives meanwhile sets fresh
    // flags for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change can require a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
