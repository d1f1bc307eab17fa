/*
 * Keeps the preview screen's views in step with a PreviewViewModel. The constructor maps the
 * inflated hierarchy into view fields. setModel and the observable callbacks record what changed
 * as bits in mDirtyFlags, and executeBindings later reads those bits to push only the affected
 * values into the views. Each of six observables on the model (preview progress, process progress,
 * start time text, preview-started flag, interval time, preview maximum) owns one bit and one
 * registration slot. 0x40 marks a new model and 0x80 a full refresh. Taps reach the model through
 * two small listener classes that forward to its methods.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

@SuppressWarnings("unchecked")
public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {

    /**
     * No included layouts are used, so the mapping pass only needs the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views with no binding expression to fixed slots 11–18 in the 19-entry array that
        // mapBindings fills. The private constructor reads those slots back by the same numbers,
        // so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 11);
        sViewsWithIds.put(R.id.frameLayout, 12);
        sViewsWithIds.put(R.id.surfaceView, 13);
        sViewsWithIds.put(R.id.guideLine, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.view1, 17);
        sViewsWithIds.put(R.id.frameLayout4, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Preview progress bar; its maximum comes from previewProgressMax and its position from
     * previewProgress.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    /**
     * Shows the model's start time string.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the interval time formatted through the intervalFormat resource.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private ActivityPreviewBindingImpl.OnClickListenerImpl mModelOnClickTopRightAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on first use in executeBindings and then reused, with only
     * their model reference swapped.
     */
    private ActivityPreviewBindingImpl.OnClickListenerImpl1 mModelOnIntervalChoseAndroidViewViewOnClickListener;

    public ActivityPreviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 covers the eleven tagged views in slots 0–10 plus the eight id-mapped views
        // in slots 11–18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed up is the number of observable slots, matching cases 0–5 in onFieldChange
        // and the indices given to updateRegistration.
        super(bindingComponent, root, 6
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[18]
            , (android.support.constraint.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[16]
            , (android.view.SurfaceView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Clears each bound view's tag once its slot has been read.
        this.activityConfigProcess.setTag(null);
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4.setTag(null);
        this.imageView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.viewProcessProgress.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full pass; no model value reaches the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags. 0x80 alone is enough because every mask tested in
        // executeBindings includes 0x80.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one recorded by an observable between passes, means the views
            // are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is accepted. Any other id leaves state unchanged and returns false, so the
        // caller can tell the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel Model) {
        // Bit 0x40 makes every block in executeBindings re-read from the new model and re-register
        // observers. With a null model the views get zero progress and maximum, no start text, a
        // visible image, the interval formatted with 0 and no click listeners.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so case n must
        // match the observable registered at index n.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPreviewProgress((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelProcessProgress((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelStartTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsPreviewStarted((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelIntervalTime((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeModelPreviewProgressMax((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPreviewProgress(android.databinding.ObservableInt ModelPreviewProgress, int fieldId) {
        // Only whole-object notifications mark the bit. Any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives viewProcessProgress.
     */
    private boolean onChangeModelProcessProgress(android.databinding.ObservableInt ModelProcessProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the start time text.
     */
    private boolean onChangeModelStartTimeString(android.databinding.ObservableField<java.lang.String> ModelStartTimeString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives imageView visibility.
     */
    private boolean onChangeModelIsPreviewStarted(android.databinding.ObservableBoolean ModelIsPreviewStarted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the interval text.
     */
    private boolean onChangeModelIntervalTime(android.databinding.ObservableInt ModelIntervalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the preview progress maximum.
     */
    private boolean onChangeModelPreviewProgressMax(android.databinding.ObservableInt ModelPreviewProgressMax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change arriving while the views
        // are being updated then sets a fresh bit and is handled by the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelPreviewProgress = 0;
        int modelProcessProgress = 0;
        java.lang.String modelStartTimeString = null;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel model = mModel;
        int modelIsPreviewStartedViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableBoolean modelIsPreviewStarted = null;
        android.databinding.ObservableInt modelIntervalTime = null;
        int androidXWidgetProgressBarSetMaxModelPreviewProgressMax = 0;
        boolean modelIsPreviewStarted1 = false;
        android.databinding.ObservableInt modelPreviewProgressMax = null;
        android.databinding.ObservableField<java.lang.String> modelStartTimeString1 = null;
        android.databinding.ObservableInt modelProcessProgress1 = null;
        java.lang.String androidXWidgetTextViewSetTextModelIntervalTimeResourcesGetStringR_string_intervalFormat = null;
        int modelIntervalTime1 = 0;
        android.view.View.OnClickListener androidViewViewOnClickListenerInModelOnClickTopRight = null;
        android.databinding.ObservableInt modelPreviewProgress1 = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerInModelOnIntervalChose = null;

        // 0xff covers the six observable bits plus the model and full-refresh bits. With none set,
        // every read is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // Listeners depend only on the model, so they are rebuilt only for 0x40 or 0x80.
            // setValue returns null for a null model, leaving the views with no click listener.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (model != null) {
                        // read model::onClickTopRight
                        androidViewViewOnClickListenerInModelOnClickTopRight = (((mModelOnClickTopRightAndroidViewViewOnClickListener == null) ? (mModelOnClickTopRightAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickTopRightAndroidViewViewOnClickListener).setValue(model));
                        // read model::onIntervalChose
                        androidViewViewOnClickListenerInModelOnIntervalChose = (((mModelOnIntervalChoseAndroidViewViewOnClickListener == null) ? (mModelOnIntervalChoseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnIntervalChoseAndroidViewViewOnClickListener).setValue(model));
                    }
            }
            // Each observable block runs for its own bit or for 0x40/0x80. Example:
            // previewProgress set to 30 marks 0x1, and 0x1 & 0xc1 is nonzero, so this block reads
            // 30. The other masks give zero, so their blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.previewProgress
                        modelPreviewProgress1 = model.previewProgress;
                    }
                    // Re-registering slot 0 moves the listener to whichever observable the current
                    // model holds, or drops it when that is null. Without this, the old model's
                    // observable would keep driving this view.
                    updateRegistration(0, modelPreviewProgress1);


                    if (modelPreviewProgress1 != null) {
                        // read model.previewProgress.get()
                        modelPreviewProgress = modelPreviewProgress1.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        // read model.processProgress
                        modelProcessProgress1 = model.processProgress;
                    }
                    updateRegistration(1, modelProcessProgress1);


                    if (modelProcessProgress1 != null) {
                        // read model.processProgress.get()
                        modelProcessProgress = modelProcessProgress1.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read model.startTimeString
                        modelStartTimeString1 = model.startTimeString;
                    }
                    updateRegistration(2, modelStartTimeString1);


                    if (modelStartTimeString1 != null) {
                        // read model.startTimeString.get()
                        modelStartTimeString = modelStartTimeString1.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (model != null) {
                        // read model.isPreviewStarted
                        modelIsPreviewStarted = model.isPreviewStarted;
                    }
                    updateRegistration(3, modelIsPreviewStarted);


                    if (modelIsPreviewStarted != null) {
                        // read model.isPreviewStarted.get()
                        modelIsPreviewStarted1 = modelIsPreviewStarted.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(modelIsPreviewStarted1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (model.isPreviewStarted.get()) ? (View.INVISIBLE) : (View.VISIBLE)
                    modelIsPreviewStartedViewINVISIBLEViewVISIBLE = ((modelIsPreviewStarted1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (model != null) {
                        // read model.intervalTime
                        modelIntervalTime = model.intervalTime;
                    }
                    updateRegistration(4, modelIntervalTime);


                    if (modelIntervalTime != null) {
                        // read model.intervalTime.get()
                        modelIntervalTime1 = modelIntervalTime.get();
                    }


                    // read @string/intervalFormat
                    androidXWidgetTextViewSetTextModelIntervalTimeResourcesGetStringR_string_intervalFormat = mboundView6.getResources().getString(R.string.intervalFormat, modelIntervalTime1);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        // read model.previewProgressMax
                        modelPreviewProgressMax = model.previewProgressMax;
                    }
                    updateRegistration(5, modelPreviewProgressMax);


                    if (modelPreviewProgressMax != null) {
                        // read model.previewProgressMax.get()
                        androidXWidgetProgressBarSetMaxModelPreviewProgressMax = modelPreviewProgressMax.get();
                    }
            }
        }
        // One listener instance serves all four radio buttons; the tapped view is passed through
        // to onIntervalChose.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.dialogTimeRb1.setOnClickListener(androidViewViewOnClickListenerInModelOnIntervalChose);
            this.dialogTimeRb2.setOnClickListener(androidViewViewOnClickListenerInModelOnIntervalChose);
            this.dialogTimeRb3.setOnClickListener(androidViewViewOnClickListenerInModelOnIntervalChose);
            this.dialogTimeRb4.setOnClickListener(androidViewViewOnClickListenerInModelOnIntervalChose);
            this.mboundView1.setOnClickListener(androidViewViewOnClickListenerInModelOnClickTopRight);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.imageView.setVisibility(modelIsPreviewStartedViewINVISIBLEViewVISIBLE);
        }
        // The maximum is applied before the progress, so a new progress above the old maximum is
        // not clamped by ProgressBar.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView4.setMax(androidXWidgetProgressBarSetMaxModelPreviewProgressMax);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView4.setProgress(modelPreviewProgress);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelStartTimeString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, androidXWidgetTextViewSetTextModelIntervalTimeResourcesGetStringR_string_intervalFormat);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.viewProcessProgress.setProgress(modelProcessProgress);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTopRight(arg0); 
        }
    }
    /**
     * Same scheme as OnClickListenerImpl, forwarding clicks to onIntervalChose instead.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIntervalChose(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
