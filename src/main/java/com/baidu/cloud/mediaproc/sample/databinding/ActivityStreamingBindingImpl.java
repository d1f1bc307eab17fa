/*
 * Binds the streaming screen's layout to a StreamViewModel. It maps the inflated views, nests two
 * included layout bindings, and keeps view visibility and button listeners in step with the model.
 * Setting the model, or a change in one of the model's three observable booleans, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the values whose bits are set, and writes them to the views. Both nested
 * bindings get the same model, lifecycle owner and invalidation, and their own pending work runs
 * at the end of each pass.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;

public class ActivityStreamingBindingImpl extends ActivityStreamingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the table for 15 binding slots, the same count passed to mapBindings. At root slot
        // 0 it declares two included layouts, placed in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_call_control", "layout_coming_call"},
            new int[] {5, 6},
            new int[] {com.baidu.cloud.mediaproc.sample.R.layout.layout_call_control,
                com.baidu.cloud.mediaproc.sample.R.layout.layout_coming_call});
        // Views that have ids but no expressions go in slots 7 to 14, so mapBindings can place
        // them in the array the constructor unpacks.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.local_preview, 7);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.remote_preview1, 8);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view3, 9);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView18, 10);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.remote_preview2, 11);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view2, 12);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.text_guest_name, 13);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView10, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView01;
    /**
     * Nested binding from slot 5. Its root view's visibility follows model.timeShowing, and it
     * receives the same model as this binding.
     */
    @Nullable
    private final com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding mboundView0;
    /**
     * Button in slot 2, whose click is forwarded to the model's onClickClosePreview1.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Layout in slot 3, shown or hidden by model.preview2Playing.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView3;
    /**
     * Button in slot 4, whose click is forwarded to the model's onClickClosePreview2.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    private OnClickListenerImpl mModelOnClickClosePreview1AndroidViewViewOnClickListener;
    /**
     * Both listener fields start null and are created on the first pass with a non-null model.
     * Later passes reuse them and only swap the model through setValue.
     */
    private OnClickListenerImpl1 mModelOnClickClosePreview2AndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 15-slot array using the two static
     * tables. The private constructor then casts each slot to its view or nested binding.
     */
    public ActivityStreamingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityStreamingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, that onFieldChange switches on.
        // Slot indices here must match those in sIncludes and sViewsWithIds.
        super(bindingComponent, root, 4
            , (com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.view.SurfaceView) bindings[7]
            , (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[8]
            , (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            );
        this.constraintLayout.setTag(null);
        this.mboundView0 = (com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding) bindings[5];
        // Registers the nested binding as contained by this one before any pass runs.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Starts with everything dirty so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit. It is included in every mask executeBindings
                // tests (0x3d, 0x31, 0x30, 0x34, 0x38), so the next pass rereads all values.
                // Assigning rather than OR-ing is fine because this bit alone already covers every
                // branch.
                mDirtyFlags = 0x20L;
        }
        // The nested bindings are invalidated too, because their state is driven from this
        // binding.
        mboundView0.invalidateAll();
        callPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then asks each nested binding in
        // turn.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (callPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is accepted. Any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel Model) {
        // Bit 0x10 falls in masks 0x31, 0x30, 0x34 and 0x38. A new model therefore rereads all
        // three booleans, rebinds both listeners and is passed to both nested bindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both nested bindings so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        callPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for preview2Playing, 2 for
        // timeShowing, 3 for preview1Playing, and 1 for callPanel. Returning true means a rebind
        // is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPreview2Playing((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCallPanel((com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) object, fieldId);
            case 2 :
                return onChangeModelTimeShowing((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelPreview1Playing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPreview2Playing(android.databinding.ObservableBoolean ModelPreview2Playing, int fieldId) {
        // Only a BR._all notification marks the field dirty. Any other fieldId is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCallPanel(com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding CallPanel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in none of the masks executeBindings tests. A pass caused by it
                    // writes none of this binding's views; it only runs the nested bindings at the
                    // end.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimeShowing(android.databinding.ObservableBoolean ModelTimeShowing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPreview1Playing(android.databinding.ObservableBoolean ModelPreview1Playing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. A change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every branch below uses the same instance even if setModel
        // runs concurrently.
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;
        android.databinding.ObservableBoolean modelPreview2Playing = null;
        android.databinding.ObservableBoolean modelTimeShowing = null;
        int modelPreview2PlayingViewVISIBLEViewINVISIBLE = 0;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        android.databinding.ObservableBoolean modelPreview1Playing = null;
        int modelPreview1PlayingViewVISIBLEViewINVISIBLE = 0;
        OnClickListenerImpl modelOnClickClosePreview1AndroidViewViewOnClickListener3 = null;
        OnClickListenerImpl1 modelOnClickClosePreview2AndroidViewViewOnClickListener3 = null;

        // 0x3d is 0x1 | 0x4 | 0x8 | 0x10 | 0x20: any bit that requires reading the model.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read model.preview2Playing
                    modelPreview2Playing = model != null ? model.preview2Playing : null;
                    // Moves the listener for id 0 onto the current ObservableBoolean, so a later
                    // change to it calls onChangeModelPreview2Playing. A null value drops the
                    // registration.
                    updateRegistration(0, modelPreview2Playing);


                    // read ModelPreview2Playing.get()
                    boolean modelPreview2PlayingGet = false;
                    // A null model or null field leaves the value false, which hides the view.
                    // Example: model.preview2Playing true gives VISIBLE for mboundView3; a null
                    // model gives INVISIBLE.
                    if (modelPreview2Playing != null) {
                        modelPreview2PlayingGet = modelPreview2Playing.get();
                    }
                // Records which branch was taken in the local copy only. This copy is discarded
                // when the pass ends.
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelPreview2PlayingGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read ModelPreview2Playing.get() ? View.VISIBLE : View.INVISIBLE
                    modelPreview2PlayingViewVISIBLEViewINVISIBLE = ((modelPreview2PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Listeners depend only on which model is set, so a change to a boolean alone never
            // rebinds them.
            if ((dirtyFlags & 0x30L) != 0) {



                // With a null model the local stays null, and both buttons later get a null
                // listener, which clears clicks.
                if (model != null) {
                    // read model::onClickClosePreview1
                    modelOnClickClosePreview1AndroidViewViewOnClickListener3 = (((mModelOnClickClosePreview1AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview1AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickClosePreview1AndroidViewViewOnClickListener).setValue(model));
                }
                if (model != null) {
                    // read model::onClickClosePreview2
                    modelOnClickClosePreview2AndroidViewViewOnClickListener3 = (((mModelOnClickClosePreview2AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview2AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnClickClosePreview2AndroidViewViewOnClickListener).setValue(model));
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read model.timeShowing
                    modelTimeShowing = model != null ? model.timeShowing : null;
                    // Id 2 tracks timeShowing, the same way id 0 tracks preview2Playing above.
                    updateRegistration(2, modelTimeShowing);


                    // read ModelTimeShowing.get()
                    boolean modelTimeShowingGet = false;
                    if (modelTimeShowing != null) {
                        modelTimeShowingGet = modelTimeShowing.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(modelTimeShowingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read ModelTimeShowing.get() ? View.VISIBLE : View.INVISIBLE
                    modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read model.preview1Playing
                    modelPreview1Playing = model != null ? model.preview1Playing : null;
                    // Id 3 tracks preview1Playing, whose value drives constraintLayout's
                    // visibility.
                    updateRegistration(3, modelPreview1Playing);


                    // read ModelPreview1Playing.get()
                    boolean modelPreview1PlayingGet = false;
                    if (modelPreview1Playing != null) {
                        modelPreview1PlayingGet = modelPreview1Playing.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(modelPreview1PlayingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read ModelPreview1Playing.get() ? View.VISIBLE : View.INVISIBLE
                    modelPreview1PlayingViewVISIBLEViewINVISIBLE = ((modelPreview1PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        // The same masks as the reads guard the writes, so each view is touched only when a value
        // it depends on changed.
        if ((dirtyFlags & 0x30L) != 0) {

            this.callPanel.setModel(model);
            this.mboundView0.setModel(model);
            this.mboundView2.setOnClickListener(modelOnClickClosePreview1AndroidViewViewOnClickListener3);
            this.mboundView4.setOnClickListener(modelOnClickClosePreview2AndroidViewViewOnClickListener3);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.constraintLayout.setVisibility(modelPreview1PlayingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Sets the visibility on the nested layout's root view, not on a view inside this
            // layout.
            this.mboundView0.getRoot().setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView3.setVisibility(modelPreview2PlayingViewVISIBLEViewINVISIBLE);
        }
        // Runs after the model was handed to both nested bindings, so they bind against the
        // current model in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(callPanel);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            // Returns null for a null model so that the caller's setOnClickListener clears the
            // listener instead of attaching one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model captured by the last setValue. The instance is only handed out as a
            // listener when that model was non-null.
            this.value.onClickClosePreview1(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding as OnClickListenerImpl, but it targets onClickClosePreview2.
            this.value.onClickClosePreview2(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model.preview2Playing
        0x2L: callPanel
        0x4L: model.timeShowing
        0x8L: model.preview1Playing
        0x10L: model
        0x20L: invalidate all
        0x40L / 0x80L: model.preview1Playing false / true
        0x100L / 0x200L: model.preview2Playing false / true
        0x400L / 0x800L: model.timeShowing false / true
    */
}
