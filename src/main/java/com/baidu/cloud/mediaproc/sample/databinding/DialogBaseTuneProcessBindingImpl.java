/*
 * Binds a tuning dialog layout to three variables: a map of integer progress values, a map of
 * display strings, and one seek-bar progress callback. Each setter stores its value, sets its bit
 * in mDirtyFlags and requests a rebind. The two observable maps are also registered in slots 0 and
 * 1, so that onFieldChange can mark them dirty when their contents change. executeBindings then
 * takes a copy of the flags and clears them under the lock. It reads only the groups whose bits
 * are set, and writes five labels and five seek bars for the keys contrast, hue, sharpness,
 * brightness and saturation.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

/**
 * Implements the parent's setters with dirty-bit bookkeeping and writes the values to the views in
 * executeBindings.
 */
public class DialogBaseTuneProcessBindingImpl extends DialogBaseTuneProcessBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here and fills only plain
     * view slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 11 to 18 of the bindings array; those views are only handed to the
     * parent constructor, while slots 0 to 10 hold the root and the views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Every slot here must stay below 19, the array size passed to mapBindings, so adding an
        // id needs both a free slot and a larger size.
        sViewsWithIds.put(R.id.relativeLayout1, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.dismiss, 13);
        sViewsWithIds.put(R.id.textView16, 14);
        sViewsWithIds.put(R.id.textView19, 15);
        sViewsWithIds.put(R.id.textView21, 16);
        sViewsWithIds.put(R.id.textView23, 17);
        sViewsWithIds.put(R.id.textView26, 18);
    }
    /**
     * Root ConstraintLayout from slot 0, kept here because none of the parent constructor
     * arguments receive it.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public DialogBaseTuneProcessBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns a 19-element array, indices 0 to 18,
        // which the private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogBaseTuneProcessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for progressMap and slot 1 for paramMap,
        // matching updateRegistration and onFieldChange. Each entry is cast to a fixed widget
        // type, so a layout change that moves or retypes a view throws ClassCastException here.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[9]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags on the root and on the ten written views are cleared once they are captured in the
        // array.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.textView17.setTag(null);
        this.textView22.setTag(null);
        this.textView24.setTag(null);
        this.textView25.setTag(null);
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness.setTag(null);
        // Records this binding on the root view so that it can be found from that view later.
        setRootTag(root);
        // Schedules the first pass with every group dirty; if no variables are set yet, the seek
        // bars get 0 and the labels get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops other pending bits; nothing is lost,
                // because 0x8 is in all three masks in executeBindings, so every group reruns
                // anyway.
                mDirtyFlags = 0x8L;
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
        else if (BR.progressMap == variableId) {
            setProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
        }
        else if (BR.paramMap == variableId) {
            setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        // A listener is not observable, so there is no updateRegistration; bit 0x4 reruns only the
        // listener group (mask 0xc).
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onParamsChange);
        super.requestRebind();
    }
    @Override
    public void setProgressMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap) {
        // Moves observable slot 0 to the new map before storing it, so later changes to that map
        // reach onFieldChange and the old map no longer triggers rebinds.
        updateRegistration(0, ProgressMap);
        this.mProgressMap = ProgressMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progressMap);
        super.requestRebind();
    }
    @Override
    public void setParamMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap) {
        // Same pattern in slot 1 for the string map; bit 0x2 reruns only the label group.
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
                return onChangeProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap, int fieldId) {
        // Only fieldId BR._all marks the map dirty; any other id returns false and requests no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap, int fieldId) {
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
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> progressMap = mProgressMap;
        java.lang.String paramMapContrast = null;
        int progressMapBrightness = 0;
        java.lang.String paramMapSaturation = null;
        java.lang.Integer progressMapGetHue = null;
        java.lang.String paramMapSharpness = null;
        int progressMapHue = 0;
        int progressMapContrast = 0;
        int progressMapSaturation = 0;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> paramMap = mParamMap;
        java.lang.String paramMapBrightness = null;
        java.lang.String paramMapHue = null;
        java.lang.Integer progressMapGetSharpness = null;
        java.lang.Integer progressMapGetBrightness = null;
        int progressMapSharpness = 0;
        java.lang.Integer progressMapGetContrast = null;
        java.lang.Integer progressMapGetSaturation = null;


        // Mask 0x9 is progressMap (0x1) or invalidateAll (0x8); after setProgressMap the flags are
        // 0x1, and 0x1 & 0x9 = 0x1, so the integer map is read.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null map the five Integers stay null; safeUnbox turns null into 0, so a
                // missing map or key puts that seek bar at 0.
                if (progressMap != null) {
                    // read progressMap.get("contrast")
                    progressMapGetContrast = progressMap.get("contrast");
                    // read progressMap.get("hue")
                    progressMapGetHue = progressMap.get("hue");
                    // read progressMap.get("sharpness")
                    progressMapGetSharpness = progressMap.get("sharpness");
                    // read progressMap.get("brightness")
                    progressMapGetBrightness = progressMap.get("brightness");
                    // read progressMap.get("saturation")
                    progressMapGetSaturation = progressMap.get("saturation");
                }


                // read safeUnbox(progressMap.get("contrast"))
                progressMapContrast = android.databinding.ViewDataBinding.safeUnbox(progressMapGetContrast);
                // read safeUnbox(progressMap.get("hue"))
                progressMapHue = android.databinding.ViewDataBinding.safeUnbox(progressMapGetHue);
                // read safeUnbox(progressMap.get("sharpness"))
                progressMapSharpness = android.databinding.ViewDataBinding.safeUnbox(progressMapGetSharpness);
                // read safeUnbox(progressMap.get("brightness"))
                progressMapBrightness = android.databinding.ViewDataBinding.safeUnbox(progressMapGetBrightness);
                // read safeUnbox(progressMap.get("saturation"))
                progressMapSaturation = android.databinding.ViewDataBinding.safeUnbox(progressMapGetSaturation);
        }
        // Mask 0xa is paramMap (0x2) or invalidateAll (0x8); a null map or a missing key leaves
        // that label's text null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (paramMap != null) {
                    // read paramMap.get("contrast")
                    paramMapContrast = paramMap.get("contrast");
                    // read paramMap.get("saturation")
                    paramMapSaturation = paramMap.get("saturation");
                    // read paramMap.get("sharpness")
                    paramMapSharpness = paramMap.get("sharpness");
                    // read paramMap.get("brightness")
                    paramMapBrightness = paramMap.get("brightness");
                    // read paramMap.get("hue")
                    paramMapHue = paramMap.get("hue");
                }
        }
        // Keys go to labels as sharpness to textView, brightness to textView17, hue to textView22,
        // saturation to textView24 and contrast to textView25.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, paramMapSharpness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, paramMapBrightness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, paramMapHue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, paramMapSaturation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, paramMapContrast);
        }
        // Each bar takes the entry whose key matches its field name; for example, progressMap
        // "hue" = 40 sets tuneSeekHue to 40.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, progressMapBrightness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, progressMapContrast);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekHue, progressMapHue);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, progressMapSaturation);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, progressMapSharpness);
        }
        // Mask 0xc is onParamsChange (0x4) or invalidateAll (0x8). The one callback goes on all
        // five bars with no start or stop handlers, so it must tell the bars apart by the SeekBar
        // it receives.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, null, null, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, null, null, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, null, null, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, null, null, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, null, null, onParamsChange, (android.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressMap
        flag 1 (0x2L): paramMap
        flag 2 (0x4L): onParamsChange
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
