/*
 * Binds the beauty dialog layout to five variables. An integer map with the keys pink, bright and
 * smooth drives three seek bars and three percentage labels. An ObservableBoolean chooses the root
 * background, and three callbacks are attached to every seek bar. The setters set separate dirty
 * bits and request a rebind; the two observables are also watched in slots 0 and 1, so a change
 * inside them marks them dirty through onFieldChange. executeBindings copies and clears the bits,
 * computes only the groups whose mask matches, then applies them. An invalidateAll bit is in every
 * mask and forces a full refresh.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

public class DialogBeautyFaceBindingImpl extends DialogBeautyFaceBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so the seven slots from mapBindings hold only the root, three
     * seek bars and three labels.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The labels sit in slots 2, 4 and 6 and show smooth, bright and pink in turn, each one slot
     * above its seek bar.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public DialogBeautyFaceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBeautyFaceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for isSeeking and 1 for paramMap. The seek bars come from slots
        // 3, 5 and 1 for bright, pink and smooth.
        super(bindingComponent, root, 2
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[1]
            );
        this.beautySeekBright.setTag(null);
        this.beautySeekPink.setTag(null);
        this.beautySeekSmooth.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // First pass with every group dirty; until variables are set the bars get 0, and the
        // background is black_mask_translucent because a null isSeeking reads as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only 0x20 is enough, since 0x21, 0x22 and 0x3c all contain it.
                mDirtyFlags = 0x20L;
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
        if (BR.onParamsChange == variableId) {
            setOnParamsChange((android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
        }
        else if (BR.startTrackingTouch == variableId) {
            setStartTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch) variable);
        }
        else if (BR.onStopTrackingTouch == variableId) {
            setOnStopTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        }
        else if (BR.isSeeking == variableId) {
            setIsSeeking((android.databinding.ObservableBoolean) variable);
        }
        else if (BR.paramMap == variableId) {
            setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        // Bits 0x4, 0x8 and 0x10 all fall in mask 0x3c, so changing any one callback re-attaches
        // all three.
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onParamsChange);
        super.requestRebind();
    }
    @Override
    public void setStartTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch StartTrackingTouch) {
        this.mStartTrackingTouch = StartTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.startTrackingTouch);
        super.requestRebind();
    }
    @Override
    public void setOnStopTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onStopTrackingTouch);
        super.requestRebind();
    }
    @Override
    public void setIsSeeking(@Nullable android.databinding.ObservableBoolean IsSeeking) {
        // Watches the flag in slot 0, so flipping its value calls onFieldChange with slot 0 and
        // rebinds the background.
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSeeking);
        super.requestRebind();
    }
    @Override
    public void setParamMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap) {
        // Watches the map in slot 1, so adding or changing an entry rebinds the bars and labels.
        updateRegistration(1, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.paramMap);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSeeking(android.databinding.ObservableBoolean IsSeeking, int fieldId) {
        // Only fieldId BR._all marks the flag dirty; any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change during this pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch = mStartTrackingTouch;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        android.databinding.ObservableBoolean isSeeking = mIsSeeking;
        java.lang.String smoothText = null;
        java.lang.Integer paramMapGetSmooth = null;
        java.lang.Integer paramMapGetPink = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> paramMap = mParamMap;
        java.lang.String brightText = null;
        android.graphics.drawable.Drawable background = null;
        int paramMapSmooth = 0;
        java.lang.Integer paramMapGetBright = null;
        int paramMapPink = 0;
        java.lang.String pinkText = null;
        int paramMapBright = 0;
        boolean isSeekingValue = false;

        // Mask 0x21 is isSeeking (0x1) or invalidateAll (0x20). While seeking is true the root
        // gets the transparent drawable, otherwise black_mask_translucent, loaded through
        // mboundView0.
        if ((dirtyFlags & 0x21L) != 0) {


                // A null ObservableBoolean leaves isSeekingValue false, which selects
                // black_mask_translucent.
                if (isSeeking != null) {
                    // read isSeeking.get()
                    isSeekingValue = isSeeking.get();
                }
            if((dirtyFlags & 0x21L) != 0) {
                if(isSeekingValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
                background = isSeekingValue ? getDrawableFromResource(mboundView0, R.drawable.transparent) : getDrawableFromResource(mboundView0, R.drawable.black_mask_translucent);
        }
        // Mask 0x22 is paramMap (0x2) or invalidateAll (0x20).
        if ((dirtyFlags & 0x22L) != 0) {



                // A null map leaves all three Integers null. safeUnbox gives the bars 0, but
                // percentFormat receives the raw Integer, so a missing key reaches the format as
                // null. For example, pink = 30 sets beautySeekPink to 30 and formats 30 into
                // mboundView6.
                if (paramMap != null) {
                    // read paramMap.get("pink")
                    paramMapGetPink = paramMap.get("pink");
                    // read paramMap.get("bright")
                    paramMapGetBright = paramMap.get("bright");
                    // read paramMap.get("smooth")
                    paramMapGetSmooth = paramMap.get("smooth");
                }


                // read safeUnbox(paramMap.get("pink"))
                paramMapPink = android.databinding.ViewDataBinding.safeUnbox(paramMapGetPink);
                // read mboundView6.getResources().getString(R.string.percentFormat, paramMap.get("pink"))
                pinkText = mboundView6.getResources().getString(R.string.percentFormat, paramMapGetPink);
                // read safeUnbox(paramMap.get("bright"))
                paramMapBright = android.databinding.ViewDataBinding.safeUnbox(paramMapGetBright);
                // read mboundView4.getResources().getString(R.string.percentFormat, paramMap.get("bright"))
                brightText = mboundView4.getResources().getString(R.string.percentFormat, paramMapGetBright);
                // read safeUnbox(paramMap.get("smooth"))
                paramMapSmooth = android.databinding.ViewDataBinding.safeUnbox(paramMapGetSmooth);
                // read mboundView2.getResources().getString(R.string.percentFormat, paramMap.get("smooth"))
                smoothText = mboundView2.getResources().getString(R.string.percentFormat, paramMapGetSmooth);
        }
        // Same mask as the read step, so the bars and labels are only written in a pass that
        // computed their values.
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekBright, paramMapBright);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekPink, paramMapPink);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekSmooth, paramMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, smoothText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, brightText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, pinkText);
        }
        // Mask 0x3c is onParamsChange, startTrackingTouch, onStopTrackingTouch or invalidateAll.
        // All three callbacks go in one call because a SeekBar holds a single change listener, so
        // setting one alone would drop the others.
        if ((dirtyFlags & 0x3cL) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekBright, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekPink, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekSmooth, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
        }
        // Same mask as the step that computes background, so the null default is never applied.
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSeeking
        flag 1 (0x2L): paramMap
        flag 2 (0x4L): onParamsChange
        flag 3 (0x8L): startTrackingTouch
        flag 4 (0x10L): onStopTrackingTouch
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): isSeeking.get() is false, @drawable/black_mask_translucent
        flag 7 (0x80L): isSeeking.get() is true, @drawable/transparent
    flag mapping end*/
}
