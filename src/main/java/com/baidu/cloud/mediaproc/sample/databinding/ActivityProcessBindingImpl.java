/*
 * Concrete binding for the process screen. Construction maps seven view slots, hands them to the
 * parent constructor and requests a first bind. Dirty flags use bit 0x1 for a new model and 0x2
 * for invalidateAll. executeBindings only clears them, since no view reads the model.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

/**
 * The layout binds no expression of the model: the root is slot 0 and the six named views take
 * slots 1 to 6 by id.
 */
public class ActivityProcessBindingImpl extends ActivityProcessBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each named view's id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.frameLayout1, 3);
        sViewsWithIds.put(R.id.viewProcessProgress, 4);
        sViewsWithIds.put(R.id.btnCapture, 5);
        sViewsWithIds.put(R.id.imageButton6, 6);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityProcessBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityProcessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not by slot number: slot 5
        // is the CaptureProgressView, slot 1 the video view, and so on. A wrong index fails with
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.activityConfigProcess.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so a pending model bit is replaced. executeBindings
                // ignores which bits are set anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // A variable of another type throws ClassCastException; null passes the cast and
            // clears the model.
            setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Example: after construction the flags are 0x2, setModel makes them 0x3, and the next
            // executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
