/*
 * Binds an incoming-call panel to a StreamViewModel: the caller ID and caller name go into two
 * text views, the Accept and Refuse buttons call back into the model, and the root is shown or
 * hidden by the model's requesting flag. Setting the model, an observed field changing or
 * invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views whose masks match. Bits: 1 caller
 * ID, 2 caller name, 4 requesting, 8 model, 16 full refresh.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public class LayoutComingCallBindingImpl extends LayoutComingCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener objects are created once and reused; each rebind only points them at the current
     * model.
     */
    private OnClickListenerImpl mModelOnClickAcceptAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickRefuseAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set and is replaced by invalidateAll in the constructor, so the first
     * executeBindings updates every view.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutComingCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 9 view slots: tagged views fill 0 to 4, and the views in sViewsWithIds fill 5
        // to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutComingCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables watched through updateRegistration: caller ID, caller
        // name and requesting.
        super(bindingComponent, root, 3, (Button)bindings[3], (Button)bindings[4], (RecyclerView)bindings[6], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[5], (TextView)bindings[8], (View)bindings[7]);
        // Tags are cleared after mapping so the views no longer carry their binding markers.
        this.button.setTag(null);
        this.button2.setTag(null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.textGuestId.setTag(null);
        this.textGuestName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Bit 16 appears in every mask used by executeBindings, so setting only that bit makes the
     * next pass update all views.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.model and returns false for any other id, so a caller can tell that this
     * layout ignored the variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            this.setModel((StreamViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable StreamViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 8 is in masks 25, 26, 28 and 24, so a new model refreshes the texts, the
            // visibility and both listeners.
            this.mDirtyFlags |= 8;
        }

        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * The slot numbers match the first argument given to updateRegistration in executeBindings.
     * Returning true marks the change as relevant to this binding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeModelCurrentChosenCallerID((ObservableField)object, fieldId);
            case 1:
                return this.onChangeModelCurrentChosenCaller((ObservableField)object, fieldId);
            case 2:
                return this.onChangeModelRequesting((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelCurrentChosenCallerID(ObservableField<String> ModelCurrentChosenCallerID, int fieldId) {
        // Reacts only to BR._all, which an ObservableField reports when its value is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeModelCurrentChosenCaller(ObservableField<String> ModelCurrentChosenCaller, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeModelRequesting(ObservableBoolean ModelRequesting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads and clears the flags in a single locked step, so a change that arrives during this
     * pass sets fresh bits and is applied on the next pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StreamViewModel Model = this.mModel;
        String modelCurrentChosenCallerIDGet = null;
        OnClickListenerImpl modelOnClickAcceptAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelOnClickRefuseAndroidViewViewOnClickListener = null;
        String modelCurrentChosenCallerGet = null;
        ObservableField ModelCurrentChosenCallerID = null;
        int ModelRequestingViewVISIBLEViewINVISIBLE = 0;
        ObservableField ModelCurrentChosenCaller = null;
        boolean ModelRequestingGet = false;
        ObservableBoolean ModelRequesting = null;
        // 31 covers bits 1 through 16, so the model is read only when at least one input has
        // changed.
        boolean dirtyFlagsVar0 = (dirtyFlags & 31L) != 0L;
        OnClickListenerImpl lModelOnClickAcceptAndroidViewViewOnClickListener;
        if (dirtyFlagsVar0) {
            // 25 is 16 plus 8 plus 1: a full refresh, a new model or a caller ID change. For
            // example, a caller ID change alone gives flags 1, so only this block and the
            // textGuestId update run.
            dirtyFlagsVar0 = (dirtyFlags & 25L) != 0L;
            if (dirtyFlagsVar0) {
                if (Model != null) {
                    ModelCurrentChosenCallerID = Model.currentChosenCallerID;
                }

                // Moves slot 0 onto the current model's field, so replacing the model stops
                // watching the old field and starts watching the new one.
                this.updateRegistration(0, ModelCurrentChosenCallerID);
                if (ModelCurrentChosenCallerID != null) {
                    modelCurrentChosenCallerIDGet = (String)ModelCurrentChosenCallerID.get();
                }
            }

            // 26 is 16 plus 8 plus 2, the caller name bit.
            dirtyFlagsVar0 = (dirtyFlags & 26L) != 0L;
            if (dirtyFlagsVar0) {
                if (Model != null) {
                    ModelCurrentChosenCaller = Model.currentChosenCaller;
                }

                this.updateRegistration(1, ModelCurrentChosenCaller);
                if (ModelCurrentChosenCaller != null) {
                    modelCurrentChosenCallerGet = (String)ModelCurrentChosenCaller.get();
                }
            }

            // 28 is 16 plus 8 plus 4, the requesting bit.
            dirtyFlagsVar0 = (dirtyFlags & 28L) != 0L;
            if (dirtyFlagsVar0) {
                if (Model != null) {
                    ModelRequesting = Model.requesting;
                }

                this.updateRegistration(2, ModelRequesting);
                if (ModelRequesting != null) {
                    ModelRequestingGet = ModelRequesting.get();
                }

                if ((dirtyFlags & 28L) != 0L) {
                    if (ModelRequestingGet) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE still keeps the panel's
                // space in the layout. A null model or null field counts as false, so the panel is
                // hidden.
                ModelRequestingViewVISIBLEViewINVISIBLE = ModelRequestingGet ? 0 : 4;
            }

            // 24 is 16 plus 8, so listeners are rebound only on a full refresh or a model change,
            // never on a field change.
            if ((dirtyFlags & 24L) != 0L && Model != null) {
                lModelOnClickAcceptAndroidViewViewOnClickListener = this.mModelOnClickAcceptAndroidViewViewOnClickListener;
                if (lModelOnClickAcceptAndroidViewViewOnClickListener == null) {
                    lModelOnClickAcceptAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mModelOnClickAcceptAndroidViewViewOnClickListener = lModelOnClickAcceptAndroidViewViewOnClickListener;
                }

                // setValue returns the listener only for a non-null model. Here Model is already
                // checked, so the listener is always returned.
                modelOnClickAcceptAndroidViewViewOnClickListener = lModelOnClickAcceptAndroidViewViewOnClickListener.setValue(Model);
                OnClickListenerImpl1 lModelOnClickRefuseAndroidViewViewOnClickListener = this.mModelOnClickRefuseAndroidViewViewOnClickListener;
                if (lModelOnClickRefuseAndroidViewViewOnClickListener == null) {
                    lModelOnClickRefuseAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    this.mModelOnClickRefuseAndroidViewViewOnClickListener = lModelOnClickRefuseAndroidViewViewOnClickListener;
                }

                modelOnClickRefuseAndroidViewViewOnClickListener = lModelOnClickRefuseAndroidViewViewOnClickListener.setValue(Model);
            }
        }

        // If the model is null, both listener locals stay null, so the buttons lose their click
        // handlers.
        if ((dirtyFlags & 24L) != 0L) {
            this.button.setOnClickListener(modelOnClickAcceptAndroidViewViewOnClickListener);
            this.button2.setOnClickListener(modelOnClickRefuseAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 28L) != 0L) {
            this.mboundView0.setVisibility(ModelRequestingViewVISIBLEViewINVISIBLE);
        }

        // A null model or field leaves the text null, which the adapter sets on textGuestId.
        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.textGuestId, modelCurrentChosenCallerIDGet);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.textGuestName, modelCurrentChosenCallerGet);
        }
    }

    static {
        sIncludes = null;
        // These ids fill slots 5 to 8. They are passed to the base constructor but have no
        // expressions in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.caller_list, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.textView12, 8);
    }

    /**
     * Forwards Accept clicks to the model that was set last.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private StreamViewModel value;

        public OnClickListenerImpl setValue(StreamViewModel value) {
            this.value = value;
            // Returning null when given no model lets the caller install no handler at all instead
            // of one with a null target.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickAccept(arg0);
        }
    }

    /**
     * Same shape as OnClickListenerImpl, but it forwards to onClickRefuse.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private StreamViewModel value;

        public OnClickListenerImpl1 setValue(StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickRefuse(arg0);
        }
    }
}
