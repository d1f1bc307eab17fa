/*
 * Concrete binding for layout_music, where the root view is itself the NoScrollViewPager. It holds
 * no variables and watches no observables. Its invalidate and execute cycle only sets and clears
 * one flag, so it never changes the view.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.widget.NoScrollViewPager;

public class LayoutMusicBindingImpl extends LayoutMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public LayoutMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot is needed: slot 0 is the root, and sViewsWithIds is null because no child
        // has an id to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so viewPager and the root are the same object.
        super(bindingComponent, root, 0, (NoScrollViewPager)bindings[0]);
        this.viewPager.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets one bit, so hasPendingBindings returns true until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id, although none is kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Only resets the flags; no view depends on data.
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
        sViewsWithIds = null;
    }
}
