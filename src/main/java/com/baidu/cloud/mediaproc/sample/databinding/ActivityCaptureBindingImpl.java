/*
 * Turns a CaptureViewModel's observable fields into visibility, text, background and click
 * handlers on the capture screen's views. Setting the model, or a registered observable changing,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings then snapshots and clears
 * those bits and reads only the observables in dirty groups. It re-registers those observables
 * through updateRegistration so later changes come back through onFieldChange, and writes only the
 * affected views. Bits 0x1 to 0x40 are the seven observed fields, 0x80 the model and 0x100 a full
 * refresh.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel;

public class ActivityCaptureBindingImpl extends ActivityCaptureBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts views that have an id but no binding expression into slots 10 to 18 of the bindings
        // array; slots 0 to 9 hold the views that carry bindings and are cleared of their tags in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_capture, 10);
        sViewsWithIds.put(R.id.surfaceView, 11);
        sViewsWithIds.put(R.id.color_config, 12);
        sViewsWithIds.put(R.id.design_bottom_sheet, 13);
        sViewsWithIds.put(R.id.imageButton8, 14);
        sViewsWithIds.put(R.id.imageButton7, 15);
        sViewsWithIds.put(R.id.imageButton9, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.frameLayout, 18);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * Bound views with no public field: slot 5 gets the cancel listener and a pausing-dependent
     * visibility, slot 9 the finish listener and a waiting-dependent visibility.
     */
    @NonNull
    private final android.widget.ImageButton mboundView5;
    @NonNull
    private final android.widget.ImageButton mboundView9;
    // cached click listeners
    private OnClickListenerImpl mModelOnClickCancelAndroidViewViewOnClickListener;
    /**
     * One listener object per click handler, created on first use and reused afterwards; each
     * rebind only points it at the current model.
     */
    private OnClickListenerImpl1 mModelOnClickFinishAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelOnClickSwitchAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mModelOnClickFlashAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mModelOnClickCaptureAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCaptureBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 19-slot array, one slot for each view this binding
        // knows about.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCaptureBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type in the order the base constructor expects; 7 matches
        // the local field ids 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView) bindings[8]
            , (android.widget.ImageButton) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[16]
            , (android.view.SurfaceView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[6]
            );
        // Clears the binding tags of slots 0 to 9 once they have been matched; mboundView0, the
        // CoordinatorLayout in slot 0, is the layout's root.
        this.btnCapture.setTag(null);
        this.imageButton2.setTag(null);
        this.imageButton5.setTag(null);
        this.imageButton6.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        this.textCaptureFilterName.setTag(null);
        this.textView.setTag(null);
        this.view1.setTag(null);
        // setRootTag ties the root view to this binding so DataBindingUtil can find it from the
        // view. invalidateAll then schedules the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: the all-ones initial value becomes just 0x100. Every
                // update mask in executeBindings contains 0x100, so the next pass recomputes every
                // group.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings zeroes the flags at its start, so this
            // turns false once a pass has begun.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id changes nothing and returns false.
        if (BR.model == variableId) {
            setModel((CaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CaptureViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Every update mask in executeBindings contains 0x80, so swapping the model re-reads
            // all observables and re-points all five listeners.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding's model property right away, while the view updates
        // wait for the rebind requested next.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached through the registrations made by updateRegistration, with localFieldId being
        // the slot given there (0 capturedTime through 6 isCapturing). Returning true makes the
        // base class schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCapturedTime((android.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeModelIsWaitingNextStep((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelIsFragmentAdd((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsPausing((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelFilter((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeModelIsFlashOn((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelIsCapturing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCapturedTime(android.databinding.ObservableFloat ModelCapturedTime, int fieldId) {
        // Each onChange handler sets its field's bit only for a change reported with fieldId
        // BR._all; any other fieldId returns false and leaves the flags unchanged. Bit 0x1 is
        // covered only by mask 0x181, the captured-time text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsWaitingNextStep(android.databinding.ObservableBoolean ModelIsWaitingNextStep, int fieldId) {
        // Bit 0x2 reaches only mboundView9's visibility, through mask 0x1c2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFragmentAdd(android.databinding.ObservableBoolean ModelIsFragmentAdd, int fieldId) {
        // Bit 0x4 feeds only btnCapture's visibility, through mask 0x184.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsPausing(android.databinding.ObservableBoolean ModelIsPausing, int fieldId) {
        // Bit 0x8 is in masks 0x1ca and 0x1c8, so a pausing change also re-reads isCapturing,
        // because mboundView5 depends on both values.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFilter(android.databinding.ObservableField<String> ModelFilter, int fieldId) {
        // Bit 0x10 drives only the filter-name text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFlashOn(android.databinding.ObservableBoolean ModelIsFlashOn, int fieldId) {
        // Bit 0x20 drives only imageButton5's background.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsCapturing(android.databinding.ObservableBoolean ModelIsCapturing, int fieldId) {
        // Bit 0x40 is in every isCapturing mask (0x1ca, 0x1c2, 0x1c8, 0x1c0), so it refreshes
        // imageButton6, textView, view1, mboundView5 and mboundView9.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes mDirtyFlags under the lock. A change that arrives while views are
        // being written then sets fresh bits and causes another pass instead of being lost. Locals
        // start at null, false, 0 or 0.0f, and those defaults are what a dirty group writes when
        // the model or one of its fields is null.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textViewCapturedTimeFormatModelCapturedTime = null;
        float modelCapturedTimeGet = 0.0f;
        boolean modelIsWaitingNextStepGet = false;
        boolean modelIsFragmentAddGet = false;
        android.graphics.drawable.Drawable modelIsFlashOnIcFlashOnIcFlashOff = null;
        java.lang.String modelFilterGet = null;
        boolean modelIsPausingGet = false;
        int modelIsFragmentAddViewINVISIBLEViewVISIBLE = 0;
        boolean modelIsFlashOnGet = false;
        boolean modelIsCapturingGet = false;
        int modelIsWaitingNextStepViewINVISIBLEViewVISIBLE = 0;
        int modelIsPausingViewVISIBLEViewINVISIBLE = 0;
        int modelIsCapturingModelIsWaitingNextStepViewINVISIBLE = 0;
        int modelIsCapturingModelIsPausingViewINVISIBLE = 0;
        int modelIsCapturingViewINVISIBLEViewVISIBLE = 0;
        int modelIsCapturingViewVISIBLEViewINVISIBLE = 0;
        android.databinding.ObservableFloat modelCapturedTime = null;
        android.databinding.ObservableBoolean modelIsWaitingNextStep = null;
        android.databinding.ObservableBoolean modelIsFragmentAdd = null;
        android.databinding.ObservableBoolean modelIsCapturing = null;
        android.databinding.ObservableBoolean modelIsPausing = null;
        android.databinding.ObservableField<java.lang.String> modelFilter = null;
        android.databinding.ObservableBoolean modelIsFlashOn = null;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel model = mModel;
        android.view.View.OnClickListener modelOnClickCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickFinishAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickSwitchAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickFlashAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickCaptureAndroidViewViewOnClickListener = null;

        // 0x1ff covers every source bit; the model reads below run only for groups whose mask
        // meets the snapshot.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // With a null model, slot 0 is registered with null and the format string is still
            // filled in, with 0.0f.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.capturedTime
                        modelCapturedTime = model.capturedTime;
                    }
                    updateRegistration(0, modelCapturedTime);


                    if (modelCapturedTime != null) {
                        // read model.capturedTime.get()
                        modelCapturedTimeGet = modelCapturedTime.get();
                    }


                    // read textView.getResources().getString(R.string.capturedTimeFormat, model.capturedTime.get())
                    textViewCapturedTimeFormatModelCapturedTime = textView.getResources().getString(R.string.capturedTimeFormat,  modelCapturedTimeGet);
            }
            // Listeners depend only on the model itself, so they are refreshed only for 0x80 or
            // 0x100. With a null model the locals stay null and all five views lose their click
            // listeners.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (model != null) {
                        // read model.onClickCancel(view)
                        if (mModelOnClickCancelAndroidViewViewOnClickListener == null) {
                            mModelOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns the cached object itself for a non-null model, so one
                        // assignment both updates and selects the listener.
                        modelOnClickCancelAndroidViewViewOnClickListener = mModelOnClickCancelAndroidViewViewOnClickListener.setValue(model);
                        // read model.onClickFinish(view)
                        if (mModelOnClickFinishAndroidViewViewOnClickListener == null) {
                            mModelOnClickFinishAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        modelOnClickFinishAndroidViewViewOnClickListener = mModelOnClickFinishAndroidViewViewOnClickListener.setValue(model);
                        // read model.onClickSwitch(view)
                        if (mModelOnClickSwitchAndroidViewViewOnClickListener == null) {
                            mModelOnClickSwitchAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        }
                        modelOnClickSwitchAndroidViewViewOnClickListener = mModelOnClickSwitchAndroidViewViewOnClickListener.setValue(model);
                        // read model.onClickFlash(view)
                        if (mModelOnClickFlashAndroidViewViewOnClickListener == null) {
                            mModelOnClickFlashAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                        }
                        modelOnClickFlashAndroidViewViewOnClickListener = mModelOnClickFlashAndroidViewViewOnClickListener.setValue(model);
                        // read model.onClickCapture(view)
                        if (mModelOnClickCaptureAndroidViewViewOnClickListener == null) {
                            mModelOnClickCaptureAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                        }
                        modelOnClickCaptureAndroidViewViewOnClickListener = mModelOnClickCaptureAndroidViewViewOnClickListener.setValue(model);
                    }
            }
            // isFragmentAdd true makes btnCapture INVISIBLE, which keeps its space in the layout;
            // false or a null model makes it VISIBLE.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (model != null) {
                        // read model.isFragmentAdd
                        modelIsFragmentAdd = model.isFragmentAdd;
                    }
                    updateRegistration(2, modelIsFragmentAdd);


                    if (modelIsFragmentAdd != null) {
                        // read model.isFragmentAdd.get()
                        modelIsFragmentAddGet = modelIsFragmentAdd.get();
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(modelIsFragmentAddGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read model.isFragmentAdd.get() ? View.INVISIBLE : View.VISIBLE
                    modelIsFragmentAddViewINVISIBLEViewVISIBLE = ((modelIsFragmentAddGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // A null model or an empty field leaves modelFilterGet null, and that null is what the
            // filter-name text is set from.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (model != null) {
                        // read model.filter
                        modelFilter = model.filter;
                    }
                    updateRegistration(4, modelFilter);


                    if (modelFilter != null) {
                        // read model.filter.get()
                        modelFilterGet = modelFilter.get();
                    }
            }
            // Picks ic_flash_on or ic_flash_off through imageButton5's resources; a null model
            // counts as flash off.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (model != null) {
                        // read model.isFlashOn
                        modelIsFlashOn = model.isFlashOn;
                    }
                    updateRegistration(5, modelIsFlashOn);


                    if (modelIsFlashOn != null) {
                        // read model.isFlashOn.get()
                        modelIsFlashOnGet = modelIsFlashOn.get();
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(modelIsFlashOnGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read model.isFlashOn.get() ? @drawable/ic_flash_on : @drawable/ic_flash_off
                    modelIsFlashOnIcFlashOnIcFlashOff = ((modelIsFlashOnGet) ? (getDrawableFromResource(this.imageButton5, R.drawable.ic_flash_on)) : (getDrawableFromResource(this.imageButton5, R.drawable.ic_flash_off)));
            }
            // The mask also covers the pausing (0x8) and waiting (0x2) bits. The combined
            // visibilities of mboundView5 and mboundView9 need the current isCapturing value even
            // when only those fields changed.
            if ((dirtyFlags & 0x1caL) != 0) {

                    if (model != null) {
                        // read model.isCapturing
                        modelIsCapturing = model.isCapturing;
                    }
                    updateRegistration(6, modelIsCapturing);


                    if (modelIsCapturing != null) {
                        // read model.isCapturing.get()
                        modelIsCapturingGet = modelIsCapturing.get();
                    }
                // Turns the isCapturing result into branch bits for this pass. 0x400 is set when
                // capturing with the waiting group dirty, and 0x1000 when capturing with the
                // pausing group dirty. Only these two bits gate the isWaitingNextStep and
                // isPausing reads below.
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(modelIsCapturingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1c8L) != 0) {
                    if(modelIsCapturingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(modelIsCapturingGet) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                }

                // Recomputed only for an isCapturing change, a new model or a full refresh; the
                // two results are always opposite.
                if ((dirtyFlags & 0x1c0L) != 0) {

                        // read model.isCapturing.get() ? View.INVISIBLE : View.VISIBLE
                        modelIsCapturingViewINVISIBLEViewVISIBLE = ((modelIsCapturingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read model.isCapturing.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsCapturingViewVISIBLEViewINVISIBLE = ((modelIsCapturingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
        }
        // only evaluated while capturing
        if ((dirtyFlags & 0x400L) != 0) {

                // Reached only when 0x400 was set above, meaning isCapturing is true and the 0x1c2
                // group is dirty.
                if (model != null) {
                    // read model.isWaitingNextStep
                    modelIsWaitingNextStep = model.isWaitingNextStep;
                }
                updateRegistration(1, modelIsWaitingNextStep);


                // Waiting gives INVISIBLE; not waiting, or a null field, gives VISIBLE.
                if (modelIsWaitingNextStep != null) {
                    // read model.isWaitingNextStep.get()
                    modelIsWaitingNextStepGet = modelIsWaitingNextStep.get();
                }
            if((dirtyFlags & 0x400L) != 0) {
                if(modelIsWaitingNextStepGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read model.isWaitingNextStep.get() ? View.INVISIBLE : View.VISIBLE
                modelIsWaitingNextStepViewINVISIBLEViewVISIBLE = ((modelIsWaitingNextStepGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // only evaluated while capturing
        if ((dirtyFlags & 0x1000L) != 0) {

                // Reached only when 0x1000 was set above, meaning isCapturing is true and the
                // 0x1c8 group is dirty.
                if (model != null) {
                    // read model.isPausing
                    modelIsPausing = model.isPausing;
                }
                updateRegistration(3, modelIsPausing);


                // Pausing gives VISIBLE; otherwise, including a null field, INVISIBLE.
                if (modelIsPausing != null) {
                    // read model.isPausing.get()
                    modelIsPausingGet = modelIsPausing.get();
                }
            if((dirtyFlags & 0x1000L) != 0) {
                if(modelIsPausingGet) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read model.isPausing.get() ? View.VISIBLE : View.INVISIBLE
                modelIsPausingViewVISIBLEViewINVISIBLE = ((modelIsPausingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Example: isCapturing true and isWaitingNextStep false give VISIBLE for mboundView9. With
        // isCapturing false the result is INVISIBLE, and isWaitingNextStep is not read at all.
        if ((dirtyFlags & 0x1c2L) != 0) {

                // read model.isCapturing.get() ? (model.isWaitingNextStep.get() ? View.INVISIBLE : View.VISIBLE) : View.INVISIBLE
                modelIsCapturingModelIsWaitingNextStepViewINVISIBLE = ((modelIsCapturingGet) ? (modelIsWaitingNextStepViewINVISIBLEViewVISIBLE) : (android.view.View.INVISIBLE));
        }
        // Same pattern for mboundView5: capturing and pausing give VISIBLE, and every other
        // combination gives INVISIBLE.
        if ((dirtyFlags & 0x1c8L) != 0) {

                // read model.isCapturing.get() ? (model.isPausing.get() ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE
                modelIsCapturingModelIsPausingViewINVISIBLE = ((modelIsCapturingGet) ? (modelIsPausingViewVISIBLEViewINVISIBLE) : (android.view.View.INVISIBLE));
        }

        // Each view write uses the same mask that computed its value, so a view is touched only
        // when one of its inputs, the model or a full refresh is dirty.
        if ((dirtyFlags & 0x180L) != 0) {

            // btnCapture calls onClickCapture, imageButton2 onClickSwitch, imageButton5
            // onClickFlash, mboundView5 onClickCancel and mboundView9 onClickFinish.
            this.btnCapture.setOnClickListener(modelOnClickCaptureAndroidViewViewOnClickListener);
            this.imageButton2.setOnClickListener(modelOnClickSwitchAndroidViewViewOnClickListener);
            this.imageButton5.setOnClickListener(modelOnClickFlashAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(modelOnClickCancelAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(modelOnClickFinishAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.btnCapture.setVisibility(modelIsFragmentAddViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The flash state is shown as imageButton5's background drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageButton5, modelIsFlashOnIcFlashOnIcFlashOff);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Capturing hides imageButton6 and shows textView and view1; not capturing does the
            // reverse.
            this.imageButton6.setVisibility(modelIsCapturingViewINVISIBLEViewVISIBLE);
            this.textView.setVisibility(modelIsCapturingViewVISIBLEViewINVISIBLE);
            this.view1.setVisibility(modelIsCapturingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {

            this.mboundView5.setVisibility(modelIsCapturingModelIsPausingViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {

            this.mboundView9.setVisibility(modelIsCapturingModelIsWaitingNextStepViewINVISIBLE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCaptureFilterName, modelFilterGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Uses the string built in the 0x181 block, so the text follows every capturedTime
            // change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewCapturedTimeFormatModelCapturedTime);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model the click is forwarded to; replaced each time the listeners are re-pointed.
         */
        private CaptureViewModel value;
        /**
         * Returns null for a null model so the view gets no listener at all; otherwise returns
         * this.
         */
        public OnClickListenerImpl setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onClickCancel; a listener is only handed to a view while
            // value is non-null.
            this.value.onClickCancel(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        public OnClickListenerImpl1 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding as the cancel listener, to onClickFinish, used by mboundView9.
            this.value.onClickFinish(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        public OnClickListenerImpl2 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickSwitch, used by imageButton2.
            this.value.onClickSwitch(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        public OnClickListenerImpl3 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickFlash, used by imageButton5.
            this.value.onClickFlash(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        public OnClickListenerImpl4 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickCapture, used by btnCapture.
            this.value.onClickCapture(arg0);
        }
    }
}
