/*
 * Concrete binding for item_video_list that copies VideoListViewModel state into the row's views.
 * mDirtyFlags records what changed: bits 0–2 for the observable fields dirty, description and
 * like, bit 3 for a new model, and bit 4 for a full invalidation. setModel, invalidateAll and
 * onFieldChange set these bits and request a rebind. executeBindings then takes and clears the
 * bits, re-reads only the affected values, re-registers listeners on the observables, and applies
 * visibility, text, the star drawable and the click listener. Each access to mDirtyFlags is
 * synchronized on this binding.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel;

public class ItemVideoListBindingImpl extends ItemVideoListBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Views with ids but no bound expressions go to slots 5–9 of the bindings array. Slots 0–4
    // hold the expression-bound views: the root, the preview image, the load button, the
    // description text and the star.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.item_video_holder, 5);
    sViewsWithIds.put(R.id.item_video_info, 6);
    sViewsWithIds.put(R.id.item_video_avatar, 7);
    sViewsWithIds.put(R.id.item_video_title, 8);
    sViewsWithIds.put(R.id.item_video_likes, 9);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  // variables
  private OnClickListenerImpl mModelOnClickStarAndroidViewViewOnClickListener;

  public ItemVideoListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and fills a 10-slot array, placing each view by its binding
    // tag or by its id in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemVideoListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable fields this binding watches. It matches localFieldIds 0–2 used
    // by updateRegistration and onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[8]
        );
    // The binding tags were needed only to locate these views during mapBindings, so they are
    // cleared once the views are resolved.
    this.itemVideoLoad.setTag(null);
    this.itemVideoPreviewImage.setTag(null);
    this.itemVideoStar.setTag(null);
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Tags the root with this binding so DataBindingUtil can later find it from the view.
    setRootTag(root);
    // Forces the first executeBindings to evaluate every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-invalidate bit. Every mask tested in executeBindings (0x19, 0x1a, 0x18,
        // 0x1c) contains it, so each branch runs. Assigning it rather than OR-ing it loses
        // nothing, because those masks already cover bits 0–3.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means at least one expression still has to be re-applied.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.model belongs to this layout. Any other id returns false so the caller knows the
    // variable was not accepted.
    if (BR.model == variableId) {
      setModel((VideoListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable VideoListViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x8 appears in every executeBindings mask, so a new model re-reads all fields and moves
      // every listener registration to the new observables.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is dirty, 1 is description and 2 is
    // like. Returning true tells the base class to schedule a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeModelDirty((android.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeModelLike((android.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelDirty(android.databinding.ObservableBoolean ModelDirty, int fieldId) {
    // Only a whole-value change (BR._all) marks the dirty bit, which is how ObservableBoolean and
    // ObservableField report set().
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelLike(android.databinding.ObservableBoolean ModelLike, int fieldId) {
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
    // The flags are copied and reset under the lock. A change that arrives while bindings execute
    // therefore sets fresh bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelDescription = null;
    android.databinding.ObservableBoolean model_like = null;
    android.databinding.ObservableBoolean model_dirty = null;
    boolean modelLike = false;
    int modelDirtyViewGONEViewVISIBLE = 0;
    android.graphics.drawable.Drawable modelLikeStarDrawable = null;
    int modelDirtyViewINVISIBLEViewVISIBLE = 0;
    com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel model = mModel;
    boolean modelDirty = false;
    com.baidu.cloud.mediaproc.sample.databinding.ItemVideoListBindingImpl.OnClickListenerImpl modelOnClickStarAndroidViewViewOnClickListener = null;
    android.databinding.ObservableField<java.lang.String> model_description = null;

    // 0x1f covers bits 0–4, the only bits stored in mDirtyFlags. The higher bits are set only in
    // this local copy.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is dirty (0x1), model (0x8) and invalidate (0x10), the three inputs to the two
        // visibility values.
        if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.dirty
                    model_dirty = model.dirty;
                }
                // Moves the slot 0 listener to the current model.dirty, or drops it when the model
                // or field is null.
                updateRegistration(0, model_dirty);


                // With no model or field, modelDirty stays false, so the load button, preview and
                // description are all shown.
                if (model_dirty != null) {
                    // read model.dirty.get()
                    modelDirty = model_dirty.get();
                }
            // Records the chosen ternary branch in bits 0x100/0x400 for true or 0x80/0x200 for
            // false, matching the flag mapping at the end of the class.
            if((dirtyFlags & 0x19L) != 0) {
                if(modelDirty) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read model.dirty ? View.GONE : View.VISIBLE
                modelDirtyViewGONEViewVISIBLE = ((modelDirty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.dirty ? View.INVISIBLE : View.VISIBLE
                modelDirtyViewINVISIBLEViewVISIBLE = ((modelDirty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // 0x1a is description (0x2) plus model and invalidate. A null model or field leaves
        // modelDescription null.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (model != null) {
                    // read model.description
                    model_description = model.description;
                }
                // Registers the slot 1 listener on the current description field.
                updateRegistration(1, model_description);


                if (model_description != null) {
                    // read model.description.get()
                    modelDescription = model_description.get();
                }
        }
        // 0x18 is model plus invalidate. The click listener depends only on which model is set,
        // not on any of its fields.
        if ((dirtyFlags & 0x18L) != 0) {



                // A single OnClickListenerImpl is reused and pointed at the current model. With a
                // null model this stays null and the star's listener is cleared below.
                if (model != null) {
                    // read model::onClickStar
                    modelOnClickStarAndroidViewViewOnClickListener = (((mModelOnClickStarAndroidViewViewOnClickListener == null) ? (mModelOnClickStarAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickStarAndroidViewViewOnClickListener).setValue(model));
                }
        }
        // 0x1c is like (0x4) plus model and invalidate. A null like value reads as false and
        // selects ic_star_small.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (model != null) {
                    // read model.like
                    model_like = model.like;
                }
                // Registers the slot 2 listener on the current like field.
                updateRegistration(2, model_like);


                if (model_like != null) {
                    // read model.like.get()
                    modelLike = model_like.get();
                }
            // Bit 0x40 marks the filled-star branch and 0x20 the outline branch.
            if((dirtyFlags & 0x1cL) != 0) {
                if(modelLike) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.like ? @drawable/ic_star_fill_small : @drawable/ic_star_small
                modelLikeStarDrawable = getDrawableFromResource(itemVideoStar, ((modelLike) ? (R.drawable.ic_star_fill_small) : (R.drawable.ic_star_small)));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

        // For example, dirty true gives GONE for the load button and preview and INVISIBLE for the
        // description, which keeps its space. False makes all three VISIBLE.
        this.itemVideoLoad.setVisibility(modelDirtyViewGONEViewVISIBLE);
        this.itemVideoPreviewImage.setVisibility(modelDirtyViewGONEViewVISIBLE);
        this.mboundView3.setVisibility(modelDirtyViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // Set whenever the model changes or everything is invalidated.
        this.itemVideoStar.setOnClickListener(modelOnClickStarAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // Sets the star drawable chosen from like, looked up through the star view.
        ImageViewBindingAdapter.setImageDrawable(this.itemVideoStar, modelLikeStarDrawable);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Sets the description text, which may be null when there is no model or field.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelDescription);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel value;
      /**
       * Returns this for a non-null model and null otherwise, so the caller can assign the result
       * straight to a view's click listener.
       */
      public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          // Forwards the click to the model's onClickStar. The binding attaches this listener only
          // after setValue with a non-null model.
          this.value.onClickStar(view); 
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.dirty
      flag 1 (0x2L): model.description
      flag 2 (0x4L): model.like
      flag 3 (0x8L): model
      flag 4 (0x10L): null
      flag 5 (0x20L): model.like ? @drawable/ic_star_fill_small : @drawable/ic_star_small
      flag 6 (0x40L): model.like ? @drawable/ic_star_fill_small : @drawable/ic_star_small
      flag 7 (0x80L): model.dirty ? View.GONE : View.VISIBLE
      flag 8 (0x100L): model.dirty ? View.GONE : View.VISIBLE
      flag 9 (0x200L): model.dirty ? View.INVISIBLE : View.VISIBLE
      flag 10 (0x400L): model.dirty ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
