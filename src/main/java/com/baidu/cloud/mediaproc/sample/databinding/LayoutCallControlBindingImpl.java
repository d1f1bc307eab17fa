/*
 * Concrete binding for layout_call_control that shows StreamViewModel's conversation time and
 * drives an end-call button. mDirtyFlags uses bit 0 for mConversationTime, bit 1 for timeShowing,
 * bit 2 for a new model and bit 3 for full invalidation. setModel, invalidateAll and onFieldChange
 * set these bits. executeBindings takes and clears them, re-reads the affected values,
 * re-registers the two observables, and then updates the text, the button's visibility and its
 * click handler.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public class LayoutCallControlBindingImpl extends LayoutCallControlBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.Button mboundView2;
  // variables
  private OnClickListenerImpl mModelOnClickEndCallAndroidViewViewOnClickListener;

  public LayoutCallControlBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 3-slot array: slot 0 is the root, slot 1 the time text and slot 2 the
    // button. No views are looked up by id alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutCallControlBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of watched observables, mConversationTime and timeShowing, which are
    // localFieldIds 0 and 1.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    // The binding tags served only to locate the views and are cleared after mapping.
    this.textView13.setTag(null);
    setRootTag(root);
    // Ensures the first executeBindings evaluates every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is contained in each executeBindings mask (0xd, 0xe, 0xc), so every expression is
        // recomputed.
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
    // Only BR.model is accepted; other ids return false.
    if (BR.model == variableId) {
      setModel((StreamViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable StreamViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x4 is also in every mask, so a new model rebinds everything and moves both
      // registrations.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings; returning true schedules
    // a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeModelMConversationTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeModelTimeShowing((android.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelMConversationTime(android.databinding.ObservableField<java.lang.String> ModelMConversationTime, int fieldId) {
    // Only a whole-value change (BR._all) from ObservableField.set marks the time as dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelTimeShowing(android.databinding.ObservableBoolean ModelTimeShowing, int fieldId) {
    // Same rule for timeShowing: a full-value change sets bit 0x2.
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
    // Snapshot and reset under the lock, so changes made during execution trigger another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelMConversationTime = null;
    int modelTimeShowingViewVISIBLEVIEWINVISIBLE = 0;
    com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;
    android.databinding.ObservableField<java.lang.String> model_mConversationTime = null;
    android.databinding.ObservableBoolean model_timeShowing = null;
    com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBindingImpl.OnClickListenerImpl modelOnClickEndCallAndroidViewViewOnClickListener = null;
    boolean modelTimeShowing = false;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is time (0x1), model (0x4) and invalidate (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.mConversationTime
                    model_mConversationTime = model.mConversationTime;
                }
                // Points the slot 0 listener at the current time field, or removes it when the
                // model or field is null.
                updateRegistration(0, model_mConversationTime);


                if (model_mConversationTime != null) {
                    // read model.mConversationTime.get()
                    modelMConversationTime = model_mConversationTime.get();
                }
        }
        // 0xe is timeShowing (0x2), model and invalidate.
        if ((dirtyFlags & 0xeL) != 0) {


                if (model != null) {
                    // read model.timeShowing
                    model_timeShowing = model.timeShowing;
                }
                updateRegistration(1, model_timeShowing);


                // A missing model or field leaves modelTimeShowing false, which hides the button.
                if (model_timeShowing != null) {
                    // read model.timeShowing.get()
                    modelTimeShowing = model_timeShowing.get();
                }
            // 0x20 marks the VISIBLE branch and 0x10 the INVISIBLE branch, matching the flag
            // mapping.
            if((dirtyFlags & 0xeL) != 0) {
                if(modelTimeShowing) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.timeShowing ? View.VISIBLE : View.INVISIBLE
                modelTimeShowingViewVISIBLEVIEWINVISIBLE = ((modelTimeShowing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0xc is model plus invalidate; the click handler depends only on the model instance.
        if ((dirtyFlags & 0xcL) != 0) {



                // Reuses one listener retargeted to the current model. A null model leaves this
                // null and clears the button's handler.
                if (model != null) {
                    // read model::onClickEndCall
                    modelOnClickEndCallAndroidViewViewOnClickListener = (((mModelOnClickEndCallAndroidViewViewOnClickListener == null) ? (mModelOnClickEndCallAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickEndCallAndroidViewViewOnClickListener).setValue(model));
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

        this.mboundView2.setOnClickListener(modelOnClickEndCallAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // For example, timeShowing true gives VISIBLE and false gives INVISIBLE, so the button
        // keeps its layout space while hidden.
        this.mboundView2.setVisibility(modelTimeShowingViewVISIBLEVIEWINVISIBLE);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Shows the conversation time string, or null when there is no model or field.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelMConversationTime);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
      public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
          this.value = value;
          // Returns null for a null model, so the button ends up with no handler.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          // Forwards clicks to the model's onClickEndCall.
          this.value.onClickEndCall(view); 
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.mConversationTime
      flag 1 (0x2L): model.timeShowing
      flag 2 (0x4L): model
      flag 3 (0x8L): null
      flag 4 (0x10L): model.timeShowing ? View.VISIBLE : View.INVISIBLE
      flag 5 (0x20L): model.timeShowing ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
