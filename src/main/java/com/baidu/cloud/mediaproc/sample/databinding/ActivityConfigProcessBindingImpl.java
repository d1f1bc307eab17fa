/*
 * Keeps the views of activity_config_process in step with a ConfigProcessViewModel by tracking
 * nine dirty bits and updating only the affected parts of the UI. Bits 0x1 to 0x40 belong to the
 * model's seven observable fields, 0x80 to the model reference itself and 0x100 to a full refresh.
 * setModel and the per-field change handlers set bits and request a rebind. executeBindings later
 * takes and clears the bits under the object's lock, reads fresh values from the model,
 * re-registers a listener on each observable it reads, and pushes the results to the views. Three
 * small listener classes forward seek-bar touches and preview-button clicks to the current model.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

public class ActivityConfigProcessBindingImpl extends ActivityConfigProcessBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve from other binding classes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11, 12 and 13 of the bindings array for the three views that have an
     * id but no bound expression. The remaining slots are filled from views tagged for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surfaceView, 11);
        sViewsWithIds.put(R.id.linearLayout, 12);
        sViewsWithIds.put(R.id.frameLayout, 13);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    /**
     * These bound views have no public field in the base class, so they are kept here for
     * executeBindings to update.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // variables
    private OnStartTrackingTouchImpl mModelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    /**
     * These listener wrappers are created on first use and reused on every later pass. Each pass
     * points them at the current model through setValue.
     */
    private OnClickListenerImpl mModelOnClickPreviewAndroidViewViewOnClickListener;
    private OnStopTrackingTouchImpl mModelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills a 14-slot array with the layout's views (slots 0 to 10 from binding tags, 11 to 13
     * from sViewsWithIds) and passes it to the private constructor.
     */
    public ActivityConfigProcessBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * 7 is the number of observable slots and matches localFieldId 0 to 6 in onFieldChange. The
     * array indices fix which view lands in which field, for example the root at 0 and the seek
     * bar at 9.
     */
    private ActivityConfigProcessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.SurfaceView) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find these views. The three views
        // located by id are not in this list.
        this.activityConfigProcess.setTag(null);
        this.btnPreviewPlay.setTag(null);
        this.constraintLayout.setTag(null);
        this.currentTime.setTag(null);
        this.endTime.setTag(null);
        this.frameLayout1.setTag(null);
        this.imageView.setTag(null);
        this.itemVideoSeek.setTag(null);
        this.linearLayout1.setTag(null);
        // Slots 5 and 7 are absent from the base constructor's parameters, so they are cast and
        // stored here.
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root view with this binding, then invalidateAll queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns instead of ORing. This discards the all-ones start value and leaves only 0x100,
     * which every section mask includes (each mask is a field bit plus 0x180), so that bit alone
     * forces every read and every view update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including right after construction and after any observable
     * change that has not yet been applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.model. Any other id changes nothing and returns false, so callers can tell
     * the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises 0x80, which every section mask includes. The next pass therefore re-reads all seven
     * observables, moves their listeners to the new model's fields and rebinds the handlers.
     * notifyPropertyChanged tells anything observing this binding that model changed.
     */
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, so each case casts
     * to the observable type registered in that slot. An unknown slot returns false; a true return
     * tells the base class the binding needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsInPreviewStep((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelEndTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelPreviewProgress((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelIsFragmentAdd((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelIsPreviewing((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelPreviewProgressMax((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeModelCurrentTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the bit only for a whole-value change (BR._all, which ObservableBoolean, ObservableInt
     * and ObservableField report when set); other field ids return false. The handlers below
     * follow the same pattern with bits 0x2 through 0x40 in slot order.
     */
    private boolean onChangeModelIsInPreviewStep(android.databinding.ObservableBoolean ModelIsInPreviewStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEndTime(android.databinding.ObservableField<java.lang.String> ModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPreviewProgress(android.databinding.ObservableInt ModelPreviewProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFragmentAdd(android.databinding.ObservableBoolean ModelIsFragmentAdd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsPreviewing(android.databinding.ObservableBoolean ModelIsPreviewing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPreviewProgressMax(android.databinding.ObservableInt ModelPreviewProgressMax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. This bit on its own drives only the currentTime text.
     */
    private boolean onChangeModelCurrentTime(android.databinding.ObservableField<java.lang.String> ModelCurrentTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the bits and clears the field inside one lock. A change that arrives while views are
     * being updated then sets a fresh bit and is applied on the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or one of its fields is null: false, 0 and null strings.
        // These give imageView and linearLayout1 VISIBLE, the progress bar INVISIBLE, zero max and
        // progress, play icons and the normal top margin.
        boolean modelIsInPreviewStepGetValue = false;
        boolean modelIsFragmentAddGetValue = false;
        boolean modelIsPreviewingGetValue = false;
        java.lang.String modelEndTimeGet = null;
        java.lang.String modelCurrentTimeGet = null;
        android.databinding.ObservableField<java.lang.String> modelCurrentTime = null;
        OnStopTrackingTouchImpl modelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        android.databinding.ObservableField<java.lang.String> modelEndTime = null;
        android.databinding.ObservableInt modelPreviewProgress = null;
        OnClickListenerImpl modelOnClickPreviewAndroidViewViewOnClickListener = null;
        android.databinding.ObservableBoolean modelIsFragmentAdd = null;
        android.databinding.ObservableBoolean modelIsInPreviewStep = null;
        android.graphics.drawable.Drawable modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPlayAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPause = null;
        android.databinding.ObservableInt modelPreviewProgressMax = null;
        android.databinding.ObservableBoolean modelIsPreviewing = null;
        float frameLayout1TopMargin = 0f;
        android.graphics.drawable.Drawable modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPlaySmallAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPauseSmall = null;
        int modelPreviewProgressGet = 0;
        int modelIsInPreviewStepGetValueViewINVISIBLEViewVISIBLE = 0;
        int modelIsFragmentAddGetValueViewVISIBLEViewINVISIBLE = 0;
        int modelIsFragmentAddGetValueViewINVISIBLEViewVISIBLE = 0;
        int modelIsFragmentAddGetValueViewGONEViewVISIBLE = 0;
        OnStartTrackingTouchImpl modelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        // mModel is read once, so every section of this pass works on the same model reference.
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel model = mModel;
        int modelPreviewProgressMaxGet = 0;

        // 0x1ff covers all nine tracked bits. Each section below tests its own bit together with
        // 0x180, so a model swap or full refresh re-runs every section.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: isInPreviewStep true gives imageView INVISIBLE; false gives VISIBLE.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.isInPreviewStep
                        modelIsInPreviewStep = model.isInPreviewStep;
                    }
                    // Re-registering slot 0 moves the change listener to the current observable,
                    // or drops it when the model or field is null. As a result, a replaced model's
                    // fields stop triggering rebinds.
                    updateRegistration(0, modelIsInPreviewStep);


                    if (modelIsInPreviewStep != null) {
                        // read model.isInPreviewStep.get()
                        modelIsInPreviewStepGetValue = modelIsInPreviewStep.get();
                    }
                    // Records which branch was taken as bits above 0x1ff. These are set in the
                    // local copy only, and mDirtyFlags is left untouched.
                    if((dirtyFlags & 0x181L) != 0) {
                        if(modelIsInPreviewStepGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read model.isInPreviewStep.get() ? View.INVISIBLE : View.VISIBLE
                    modelIsInPreviewStepGetValueViewINVISIBLEViewVISIBLE = ((modelIsInPreviewStepGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // Handler wiring depends only on the model reference, not on any observable, so it
            // runs only for 0x80 or 0x100. With a null model the locals stay null, and the
            // listeners set below are cleared.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (model != null) {

                        if (mModelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) {
                                mModelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl();
                        }
                        mModelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch.setValue(model);
                            // read model::onStartTrackingTouch
                            modelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = mModelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
                    }
                    if (model != null) {

                        if (mModelOnClickPreviewAndroidViewViewOnClickListener == null) {
                                mModelOnClickPreviewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        mModelOnClickPreviewAndroidViewViewOnClickListener.setValue(model);
                            // read model::onClickPreview
                            modelOnClickPreviewAndroidViewViewOnClickListener = mModelOnClickPreviewAndroidViewViewOnClickListener;
                    }
                    if (model != null) {

                        if (mModelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) {
                                mModelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl();
                        }
                        mModelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch.setValue(model);
                            // read model::onStopTrackingTouch
                            modelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = mModelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;
                    }
            }
            // The same read, register, unwrap pattern repeats for slots 1 to 6: take the
            // observable from the model, register it in its slot, then get its value if it is
            // non-null.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (model != null) {
                        // read model.endTime
                        modelEndTime = model.endTime;
                    }
                    updateRegistration(1, modelEndTime);


                    if (modelEndTime != null) {
                        // read model.endTime.get()
                        modelEndTimeGet = modelEndTime.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (model != null) {
                        // read model.previewProgress
                        modelPreviewProgress = model.previewProgress;
                    }
                    updateRegistration(2, modelPreviewProgress);


                    if (modelPreviewProgress != null) {
                        // read model.previewProgress.get()
                        modelPreviewProgressGet = modelPreviewProgress.get();
                    }
            }
            // One flag drives four views. isFragmentAdd true gives constraintLayout GONE,
            // linearLayout1 INVISIBLE, the progress bar VISIBLE and the margin from
            // preview_margin_top_none. False gives VISIBLE, VISIBLE, INVISIBLE and
            // preview_margin_top_normal.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (model != null) {
                        // read model.isFragmentAdd
                        modelIsFragmentAdd = model.isFragmentAdd;
                    }
                    updateRegistration(3, modelIsFragmentAdd);


                    if (modelIsFragmentAdd != null) {
                        // read model.isFragmentAdd.get()
                        modelIsFragmentAddGetValue = modelIsFragmentAdd.get();
                    }
                    if((dirtyFlags & 0x188L) != 0) {
                        if(modelIsFragmentAddGetValue) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        // read model.isFragmentAdd.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsFragmentAddGetValueViewVISIBLEViewINVISIBLE = ((modelIsFragmentAddGetValue) ? (View.VISIBLE) : (View.INVISIBLE));
                    // read frameLayout1.getResources().getDimension(model.isFragmentAdd.get() ? R.dimen.preview_margin_top_none : R.dimen.preview_margin_top_normal)
                    frameLayout1TopMargin = frameLayout1.getResources().getDimension(modelIsFragmentAddGetValue ? R.dimen.preview_margin_top_none : R.dimen.preview_margin_top_normal);
                    // read model.isFragmentAdd.get() ? View.INVISIBLE : View.VISIBLE
                    modelIsFragmentAddGetValueViewINVISIBLEViewVISIBLE = ((modelIsFragmentAddGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
                    // read model.isFragmentAdd.get() ? View.GONE : View.VISIBLE
                    modelIsFragmentAddGetValueViewGONEViewVISIBLE = ((modelIsFragmentAddGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            // isPreviewing true picks the pause icons and false picks the play icons, for both the
            // large button and the small image.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (model != null) {
                        // read model.isPreviewing
                        modelIsPreviewing = model.isPreviewing;
                    }
                    updateRegistration(4, modelIsPreviewing);


                    if (modelIsPreviewing != null) {
                        // read model.isPreviewing.get()
                        modelIsPreviewingGetValue = modelIsPreviewing.get();
                    }
                    if((dirtyFlags & 0x190L) != 0) {
                        if(modelIsPreviewingGetValue) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // read model.isPreviewing.get() ? @drawable/ic_pause : @drawable/ic_play
                    modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPlayAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPause = ((modelIsPreviewingGetValue) ? (getDrawableFromResource(btnPreviewPlay, R.drawable.ic_pause)) : (getDrawableFromResource(btnPreviewPlay, R.drawable.ic_play)));
                    // read model.isPreviewing.get() ? @drawable/ic_pause_small : @drawable/ic_play_small
                    modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPlaySmallAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPauseSmall = ((modelIsPreviewingGetValue) ? (getDrawableFromResource(mboundView7, R.drawable.ic_pause_small)) : (getDrawableFromResource(mboundView7, R.drawable.ic_play_small)));
            }
            // Max and progress are read in separate sections, so a change to one does not re-read
            // the other.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (model != null) {
                        // read model.previewProgressMax
                        modelPreviewProgressMax = model.previewProgressMax;
                    }
                    updateRegistration(5, modelPreviewProgressMax);


                    if (modelPreviewProgressMax != null) {
                        // read model.previewProgressMax.get()
                        modelPreviewProgressMaxGet = modelPreviewProgressMax.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (model != null) {
                        // read model.currentTime
                        modelCurrentTime = model.currentTime;
                    }
                    updateRegistration(6, modelCurrentTime);


                    if (modelCurrentTime != null) {
                        // read model.currentTime.get()
                        modelCurrentTimeGet = modelCurrentTime.get();
                    }
            }
        }

        // Each view update is gated by the same mask as the section that computed its value. A
        // view is therefore touched only when something it depends on changed.
        if ((dirtyFlags & 0x180L) != 0) {

            this.btnPreviewPlay.setOnClickListener(modelOnClickPreviewAndroidViewViewOnClickListener);
            // Only the start and stop of a touch reach the model; the progress-change and
            // inverse-binding callbacks are passed as null.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.itemVideoSeek, modelOnStartTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, modelOnStopTrackingTouchAndroidDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnPreviewPlay, modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPlayAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableIcPause);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, modelIsPreviewingGetValueAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPlaySmallAndroidGraphicsDrawableDrawableMboundView7AndroidDrawableIcPauseSmall);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.constraintLayout.setVisibility(modelIsFragmentAddGetValueViewGONEViewVISIBLE);
            // The top margin goes through an adapter in the app's widget package and takes the
            // pixel dimension read above.
            com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter.setTopMargin(this.frameLayout1, frameLayout1TopMargin);
            this.linearLayout1.setVisibility(modelIsFragmentAddGetValueViewINVISIBLEViewVISIBLE);
            this.mboundView5.setVisibility(modelIsFragmentAddGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentTime, modelCurrentTimeGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, modelEndTimeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.imageView.setVisibility(modelIsInPreviewStepGetValueViewINVISIBLEViewVISIBLE);
        }
        // Max is applied before progress because ProgressBar clamps progress to its max. When both
        // change in one pass, a new progress above the old max is kept instead of cut down.
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The seek bar and the progress bar receive the same max and progress values.
            this.itemVideoSeek.setMax(modelPreviewProgressMaxGet);
            this.mboundView5.setMax(modelPreviewProgressMaxGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.itemVideoSeek, modelPreviewProgressGet);
            this.mboundView5.setProgress(modelPreviewProgressGet);
        }
    }
    // Listener Stub Implementations
    public static class OnStartTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        /**
         * The model that receives the forwarded touch; it is reassigned on each pass through
         * setValue.
         */
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value;
        /**
         * Returns null for a null model, but assigns the field either way.
         */
        public OnStartTrackingTouchImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards to the model. This wrapper is passed to the seek bar only when the model was
         * non-null on that pass.
         */
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) { 
            this.value.onStartTrackingTouch(arg0);
        }
    }
    /**
     * Click listener for the preview button that forwards to the model's onClickPreview. It is
     * installed only when a model is present.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickPreview(arg0);
        }
    }
    /**
     * Mirrors the start-touch wrapper for the end of a touch on the seek bar, forwarding to the
     * model's onStopTrackingTouch.
     */
    public static class OnStopTrackingTouchImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value;
        public OnStopTrackingTouchImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) { 
            this.value.onStopTrackingTouch(arg0);
        }
    }
}
