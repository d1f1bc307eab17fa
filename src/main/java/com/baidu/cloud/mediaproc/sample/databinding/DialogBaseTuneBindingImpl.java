/*
 * Binds the tuning dialog layout's views to eight variables: three observables and five click or
 * seek-bar listeners. The observables are a seeking flag, a map of integer progress values and a
 * map of display strings, both maps keyed by brightness, contrast, hue, saturation, sharpness and
 * volume. Each setter stores its value, sets one bit in mDirtyFlags under the instance lock and
 * requests a rebind, and changes inside the observables reach onFieldChange and set the same bits.
 * executeBindings later takes and clears the bits and pushes only the affected values into the
 * views.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

/**
 * Dirty bits: 0x1 isSeeking, 0x2 progressMap, 0x4 paramMap, 0x8 onResolutionChose, 0x10
 * onParamsChange, 0x20 startTrackingTouch, 0x40 onStopTrackingTouch, 0x80 onTimeChose, 0x100 full
 * refresh. mDirtyFlags starts at -1, so every bit counts as pending until the first
 * executeBindings clears it.
 */
public class DialogBaseTuneBindingImpl extends DialogBaseTuneBinding  {

    /**
     * Null because the layout includes no nested layouts, so mapBindings creates no child
     * bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get array slots 32 to 37, after the 32 slots
     * used by bound views; they are passed to the base class but never written to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 32);
        sViewsWithIds.put(R.id.textView16, 33);
        sViewsWithIds.put(R.id.textView19, 34);
        sViewsWithIds.put(R.id.textView21, 35);
        sViewsWithIds.put(R.id.textView23, 36);
        sViewsWithIds.put(R.id.textView26, 37);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The root layout and a second radio group are held only by this class; executeBindings
     * changes the root's background and the group's visibility.
     */
    @NonNull
    private final android.widget.RadioGroup mboundView10;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 38-entry array: indices 0 to 31 for
     * bound views, 32 to 37 from sViewsWithIds.
     */
    public DialogBaseTuneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private DialogBaseTuneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots; setIsSeeking, setProgressMap and setParamMap
        // register in slots 0, 1 and 2, the same numbers onFieldChange switches on. The argument
        // order must match the base constructor's parameter order, since each array index is cast
        // to a specific view type.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[30]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.RadioGroup) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.SeekBar) bindings[28]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tag of each bound view now that mapBindings has located it; the id-only views
        // in slots 32 to 37 keep theirs.
        this.cancel.setTag(null);
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4.setTag(null);
        this.dismiss.setTag(null);
        // Index 0 is the root ConstraintLayout that the tree walk started from.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RadioGroup) bindings[10];
        this.mboundView10.setTag(null);
        this.radioGroup.setTag(null);
        this.textView.setTag(null);
        this.textView1.setTag(null);
        this.textView15.setTag(null);
        this.textView17.setTag(null);
        this.textView2.setTag(null);
        this.textView22.setTag(null);
        this.textView24.setTag(null);
        this.textView25.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView8.setTag(null);
        this.tuneRs1.setTag(null);
        this.tuneRs2.setTag(null);
        this.tuneRs3.setTag(null);
        this.tuneRs4.setTag(null);
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness.setTag(null);
        this.tuneSeekVolume.setTag(null);
        this.tvCaptureVolume.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind, so the views get their defaults (visible, zero progress,
        // black mask background) even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x100 alone is enough because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the initial -1 before the first bind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a generic variable id to its typed setter. A value of the wrong type throws
        // ClassCastException from the cast, and an id this layout does not use returns false
        // without changing state.
        if (BR.onResolutionChose == variableId) {
            setOnResolutionChose((android.view.View.OnClickListener) variable);
        }
        else if (BR.onParamsChange == variableId) {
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
        else if (BR.progressMap == variableId) {
            setProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
        }
        else if (BR.paramMap == variableId) {
            setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) variable);
        }
        else if (BR.onTimeChose == variableId) {
            setOnTimeChose((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnResolutionChose(@Nullable android.view.View.OnClickListener OnResolutionChose) {
        // Listener setters store the value, mark their bit under the lock, fire the property
        // change for observers of this binding and ask for a rebind; no observable registration is
        // needed because a listener has no change events.
        this.mOnResolutionChose = OnResolutionChose;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onResolutionChose);
        super.requestRebind();
    }
    @Override
    public void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onParamsChange);
        super.requestRebind();
    }
    @Override
    public void setStartTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch StartTrackingTouch) {
        this.mStartTrackingTouch = StartTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.startTrackingTouch);
        super.requestRebind();
    }
    @Override
    public void setOnStopTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.onStopTrackingTouch);
        super.requestRebind();
    }
    @Override
    public void setIsSeeking(@Nullable android.databinding.ObservableBoolean IsSeeking) {
        // Moves observation in slot 0 to the new object, so later changes inside the old one no
        // longer mark this binding dirty; a null argument leaves the slot unobserved.
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSeeking);
        super.requestRebind();
    }
    @Override
    public void setProgressMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap) {
        updateRegistration(1, ProgressMap);
        this.mProgressMap = ProgressMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progressMap);
        super.requestRebind();
    }
    @Override
    public void setParamMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap) {
        updateRegistration(2, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.paramMap);
        super.requestRebind();
    }
    @Override
    public void setOnTimeChose(@Nullable android.view.View.OnClickListener OnTimeChose) {
        this.mOnTimeChose = OnTimeChose;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.onTimeChose);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable reports a change; the slot number selects the
        // handler, and a true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSeeking(android.databinding.ObservableBoolean IsSeeking, int fieldId) {
        // Only a change reported with BR._all marks the bit; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter running during the bind
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every view in this pass sees the same set of values
        // even if a setter replaces a field meanwhile.
        android.view.View.OnClickListener onResolutionChose = mOnResolutionChose;
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch = mStartTrackingTouch;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        android.databinding.ObservableBoolean isSeeking = mIsSeeking;
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> progressMap = mProgressMap;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> paramMap = mParamMap;
        android.view.View.OnClickListener onTimeChose = mOnTimeChose;
        boolean isSeekingGet = false;
        int isSeekingViewVisibility = 0;
        android.graphics.drawable.Drawable mboundView0IsSeekingTransparentKlass = null;
        java.lang.String paramMapGetBrightness = null;
        int progressMapGetBrightnessUnboxProgressMapGetBrightness = 0;
        java.lang.Integer progressMapGetVolume = null;
        java.lang.String paramMapGetContrast = null;
        java.lang.Integer progressMapGetContrast = null;
        java.lang.String paramMapGetSaturation = null;
        java.lang.Integer progressMapGetHue = null;
        java.lang.Integer progressMapGetSaturation = null;
        java.lang.Integer progressMapGetSharpness = null;
        int progressMapGetVolumeUnboxProgressMapGetVolume = 0;
        int progressMapGetHueUnboxProgressMapGetHue = 0;
        int progressMapGetSharpnessUnboxProgressMapGetSharpness = 0;
        int progressMapGetContrastUnboxProgressMapGetContrast = 0;
        int progressMapGetSaturationUnboxProgressMapGetSaturation = 0;
        java.lang.Integer progressMapGetBrightness = null;
        java.lang.String paramMapGetVolume = null;
        java.lang.String paramMapGetSharpness = null;
        java.lang.String paramMapGetHue = null;

        if ((dirtyFlags & 0x101L) != 0) {

                // A null isSeeking leaves isSeekingGet false, so the views stay VISIBLE over the
                // black_mask_translucent background; true gives INVISIBLE over the transparent
                // drawable.
                if (isSeeking != null) {
                    // read isSeeking.get()
                    isSeekingGet = isSeeking.get();
                }
            if((dirtyFlags & 0x101L) != 0) {
                if(isSeekingGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read isSeeking.get() ? View.INVISIBLE : View.VISIBLE
                isSeekingViewVisibility = ((isSeekingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
                mboundView0IsSeekingTransparentKlass = getDrawableFromResource(mboundView0, ((isSeekingGet) ? (R.drawable.transparent) : (R.drawable.black_mask_translucent)));
        }
        if ((dirtyFlags & 0x102L) != 0) {

                // With a null progressMap, or a missing key, the Integer stays null, and safeUnbox
                // turns null into 0.
                if (progressMap != null) {
                    // read progressMap.get("brightness")
                    progressMapGetBrightness = progressMap.get("brightness");
                    // read progressMap.get("volume")
                    progressMapGetVolume = progressMap.get("volume");
                    // read progressMap.get("hue")
                    progressMapGetHue = progressMap.get("hue");
                    // read progressMap.get("sharpness")
                    progressMapGetSharpness = progressMap.get("sharpness");
                    // read progressMap.get("contrast")
                    progressMapGetContrast = progressMap.get("contrast");
                    // read progressMap.get("saturation")
                    progressMapGetSaturation = progressMap.get("saturation");
                }


                    // read progressMap.get("brightness") == null ? 0 : progressMap.get("brightness")
                    progressMapGetBrightnessUnboxProgressMapGetBrightness = android.databinding.ViewDataBinding.safeUnbox(progressMapGetBrightness);
                    // read progressMap.get("volume") == null ? 0 : progressMap.get("volume")
                    progressMapGetVolumeUnboxProgressMapGetVolume = android.databinding.ViewDataBinding.safeUnbox(progressMapGetVolume);
                    // read progressMap.get("hue") == null ? 0 : progressMap.get("hue")
                    progressMapGetHueUnboxProgressMapGetHue = android.databinding.ViewDataBinding.safeUnbox(progressMapGetHue);
                    // read progressMap.get("sharpness") == null ? 0 : progressMap.get("sharpness")
                    progressMapGetSharpnessUnboxProgressMapGetSharpness = android.databinding.ViewDataBinding.safeUnbox(progressMapGetSharpness);
                    // read progressMap.get("contrast") == null ? 0 : progressMap.get("contrast")
                    progressMapGetContrastUnboxProgressMapGetContrast = android.databinding.ViewDataBinding.safeUnbox(progressMapGetContrast);
                    // read progressMap.get("saturation") == null ? 0 : progressMap.get("saturation")
                    progressMapGetSaturationUnboxProgressMapGetSaturation = android.databinding.ViewDataBinding.safeUnbox(progressMapGetSaturation);



        }
        if ((dirtyFlags & 0x104L) != 0) {

                // A null paramMap or a missing key leaves the matching string null, which is then
                // passed to the text view as is.
                if (paramMap != null) {
                    // read paramMap.get("contrast")
                    paramMapGetContrast = paramMap.get("contrast");
                    // read paramMap.get("volume")
                    paramMapGetVolume = paramMap.get("volume");
                    // read paramMap.get("saturation")
                    paramMapGetSaturation = paramMap.get("saturation");
                    // read paramMap.get("sharpness")
                    paramMapGetSharpness = paramMap.get("sharpness");
                    // read paramMap.get("brightness")
                    paramMapGetBrightness = paramMap.get("brightness");
                    // read paramMap.get("hue")
                    paramMapGetHue = paramMap.get("hue");
                }
        }

        // Text mapping: textView shows sharpness, textView17 brightness, textView22 hue,
        // textView24 saturation, textView25 contrast, and tvCaptureVolume volume.
        if ((dirtyFlags & 0x104L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, paramMapGetSharpness);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, paramMapGetBrightness);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, paramMapGetHue);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, paramMapGetSaturation);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, paramMapGetContrast);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCaptureVolume, paramMapGetVolume);
        }
        // 0x180 is onTimeChose or a full refresh; the same listener serves all four time radio
        // buttons, so it must use the clicked view to tell them apart.
        if ((dirtyFlags & 0x180L) != 0) {

            this.dialogTimeRb1.setOnClickListener(onTimeChose);
            this.dialogTimeRb2.setOnClickListener(onTimeChose);
            this.dialogTimeRb3.setOnClickListener(onTimeChose);
            this.dialogTimeRb4.setOnClickListener(onTimeChose);
        }
        // 0x108 is onResolutionChose or a full refresh; one listener is shared by the four
        // resolution radio buttons.
        if ((dirtyFlags & 0x108L) != 0) {

            this.tuneRs1.setOnClickListener(onResolutionChose);
            this.tuneRs2.setOnClickListener(onResolutionChose);
            this.tuneRs3.setOnClickListener(onResolutionChose);
            this.tuneRs4.setOnClickListener(onResolutionChose);
        }
        // While seeking, these views, including the volume bar and its text, turn INVISIBLE and
        // the root turns transparent. The five image seek bars and their value texts are not in
        // this list, so they stay shown; with isSeeking true, only they remain over the
        // transparent root.
        if ((dirtyFlags & 0x101L) != 0) {

            this.cancel.setVisibility(isSeekingViewVisibility);
            this.dismiss.setVisibility(isSeekingViewVisibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, (mboundView0IsSeekingTransparentKlass));
            this.mboundView10.setVisibility(isSeekingViewVisibility);
            this.radioGroup.setVisibility(isSeekingViewVisibility);
            this.textView1.setVisibility(isSeekingViewVisibility);
            this.textView15.setVisibility(isSeekingViewVisibility);
            this.textView2.setVisibility(isSeekingViewVisibility);
            this.textView3.setVisibility(isSeekingViewVisibility);
            this.textView4.setVisibility(isSeekingViewVisibility);
            this.textView5.setVisibility(isSeekingViewVisibility);
            this.textView8.setVisibility(isSeekingViewVisibility);
            this.tuneSeekVolume.setVisibility(isSeekingViewVisibility);
            this.tvCaptureVolume.setVisibility(isSeekingViewVisibility);
        }
        // Pushes the unboxed values from progressMap, so a missing entry resets that bar to 0 on
        // every progressMap change.
        if ((dirtyFlags & 0x102L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, progressMapGetBrightnessUnboxProgressMapGetBrightness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, progressMapGetContrastUnboxProgressMapGetContrast);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekHue, progressMapGetHueUnboxProgressMapGetHue);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, progressMapGetSaturationUnboxProgressMapGetSaturation);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, progressMapGetSharpnessUnboxProgressMapGetSharpness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekVolume, progressMapGetVolumeUnboxProgressMapGetVolume);
        }
        // 0x170 covers any of the three seek callbacks or a full refresh. The adapter installs one
        // combined listener per bar, so all three callbacks are passed together even if only one
        // changed.
        if ((dirtyFlags & 0x170L) != 0) {

            // A null InverseBindingListener means user drags are not written back into
            // progressMap; updates go only through onParamsChange.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
        }
        // The volume bar gets only onParamsChange, with null start and stop callbacks, so it is
        // rewired only on bit 0x10 or a full refresh.
        if ((dirtyFlags & 0x110L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekVolume, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
        }
    }
}
