/*
 * Concrete binding for layout_music_choose. It maps a ConstraintLayout root and three id-tagged
 * children into the parent's fields, and accepts an onParamsChange listener through setVariable or
 * its setter. The listener is only stored. executeBindings clears the flags without touching any
 * view, and nothing is observed.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

public class LayoutMusicChooseBindingImpl extends LayoutMusicChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutMusicChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, and 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutMusicChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: button is 3, linearLayout 2 and recyclerView 1, matching the static map.
        super(bindingComponent, root, 0, (Button)bindings[3], (LinearLayout)bindings[2], (RecyclerView)bindings[1]);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The value 2 is non-zero, so hasPendingBindings reports true until the first
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only BR.onParamsChange is accepted. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.onParamsChange == variableId) {
            this.setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the listener for getOnParamsChange. It sets no dirty bit and requests no rebind.
     */
    public void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Reads and resets the flags under the lock, and updates no views.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        // Ties the children's view ids to the slot indices used by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.button, 3);
    }
}
