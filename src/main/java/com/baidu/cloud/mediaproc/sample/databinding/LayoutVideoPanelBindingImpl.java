/*
 * Binds a video control panel layout to a VideoViewModel. Seventeen views are held as fields, and
 * each observable on the model is watched through a numbered slot: panel shown, playing,
 * buffering, fullscreen, error, progress, times, texts and preview. A change arrives in
 * onFieldChange, which sets that slot's bit in mDirtyFlags; setModel and invalidateAll set two
 * higher bits that mean every value. executeBindings snapshots and clears those bits, rereads only
 * the model values whose bits are set, derives visibilities, drawables and dimensions from them,
 * then writes the results into the views. Two small listener classes forward clicks to the model's
 * fullscreen and pause/resume handlers.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

/**
 * Dirty-bit layout: bits 0x1 to 0x1000 are the thirteen observable slots, in onFieldChange order.
 * 0x2000 marks a new model and 0x4000 a full invalidate. Bits from 0x8000 up are added only to the
 * local copy inside executeBindings, and record which side of a model condition was taken.
 */
public class LayoutVideoPanelBindingImpl extends LayoutVideoPanelBinding  {

    /**
     * Null, so the layout pulls in no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is looked up by id alone; every bound view comes from the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Like the other mboundView fields, the numeric suffix is the view's index in the bindings
     * array the constructor receives. This one shows the small play or pause icon.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Overlay whose background switches with buffering and which is hidden while playing.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Container whose start, end and top padding follow fullscreen.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Shares its visibility with imageButton: it follows showPanel in fullscreen and is GONE
     * otherwise.
     */
    @NonNull
    private final android.view.View mboundView10;
    /**
     * Small scale icon; it gets the fullscreen click listener and a scale or scale-back drawable.
     */
    @NonNull
    private final android.widget.ImageView mboundView16;
    /**
     * Description text, shown with the panel; its start margin follows fullscreen.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Second progress bar fed the same progress as the seek bar. It is visible only when not
     * fullscreen and the panel is hidden.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // variables
    private OnClickListenerImpl mModelOnClickFullscreenAndroidViewViewOnClickListener;
    /**
     * Cached listener wrappers, created on the first bind that has a model and pointed at each
     * later model via setValue, so the views keep receiving the same instances.
     */
    private OnClickListenerImpl1 mModelOnPauseResumeAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with
     * 0x4000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Resolves the 17 views under root into an array whose indices match the casts below, then
     * hands it to the private constructor.
     */
    public LayoutVideoPanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 13 as the count of observable slots 0 to 12, as used by onFieldChange and
     * updateRegistration. The nine views given to the superclass become its named fields; the rest
     * are stored here.
     */
    private LayoutVideoPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // mapBindings has already located each view, so the tag on each one is cleared to null.
        this.currentTime.setTag(null);
        this.endTime.setTag(null);
        this.imageButton.setTag(null);
        this.itemVideoController.setTag(null);
        this.itemVideoLoad.setTag(null);
        this.itemVideoPreviewImage.setTag(null);
        this.itemVideoSeek.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        this.textView.setTag(null);
        // Links root to this binding. invalidateAll then schedules the first full bind, without
        // which views would keep layout defaults until a model or observable changed.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x4000. Every dirty mask in executeBindings includes that bit, so
     * this one bit forces every value to be reread and every view rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // The flag is set first, under the lock, so the pass that this request triggers sees it.
        requestRebind();
    }

    /**
     * True while any slot, model or invalidate bit is still waiting for executeBindings to clear
     * it.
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
     * Only BR.model is accepted. Any other id leaves state untouched and returns false, so the
     * caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2000, which every mask in executeBindings includes, so a new model rebinds all
     * values. With a null model every read is skipped and the defaults are written: false for
     * showPanel makes the panel rows INVISIBLE, and click listeners become null.
     */
    @Override
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Observers of this binding learn that model changed before the rebind is queued.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Routes a change from slot localFieldId to its handler; updateRegistration in executeBindings
     * registers the slot under the same number. Each cast matches the type held in that slot. An
     * unknown id returns false, meaning no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelShowPanel((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelEndTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsBuffering((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsPlaying((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelCacheInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelPreviewImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelIsFullscreen((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelSecondaryProgress((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeModelHasError((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeModelProgress((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeModelPreviewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeModelCurrentTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, which ObservableBoolean, ObservableInt and
     * ObservableField send when their value is set. It sets that slot's bit and returns true to
     * request a rebind; any other fieldId is ignored. Slot 0 sets 0x1.
     */
    private boolean onChangeModelShowPanel(android.databinding.ObservableBoolean ModelShowPanel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only the endTime read and its setText check.
     */
    private boolean onChangeModelEndTime(android.databinding.ObservableField<java.lang.String> ModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4. Besides the buffering overlay and the cache-info visibility, this reruns
     * the itemVideoLoad visibility, which mixes buffering with showPanel.
     */
    private boolean onChangeModelIsBuffering(android.databinding.ObservableBoolean ModelIsBuffering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8. The hasError mask 0x6208 includes this bit too, so a play/pause change also
     * re-evaluates the load button's drawable.
     */
    private boolean onChangeModelIsPlaying(android.databinding.ObservableBoolean ModelIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10 for the description text.
     */
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20 for the cache-info text.
     */
    private boolean onChangeModelCacheInfo(android.databinding.ObservableField<java.lang.String> ModelCacheInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40; the preview URL is applied through DataBindingAdapter.setImageViewUrl.
     */
    private boolean onChangeModelPreviewImage(android.databinding.ObservableField<java.lang.String> ModelPreviewImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80. The 0x6081 mask also reacts to showPanel, because the fullscreen
     * visibilities combine both values.
     */
    private boolean onChangeModelIsFullscreen(android.databinding.ObservableBoolean ModelIsFullscreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100 for the seek bar's secondary progress.
     */
    private boolean onChangeModelSecondaryProgress(android.databinding.ObservableInt ModelSecondaryProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, which decides between the refresh icon and the play/pause icon.
     */
    private boolean onChangeModelHasError(android.databinding.ObservableBoolean ModelHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400; both the seek bar and mboundView9 take this progress.
     */
    private boolean onChangeModelProgress(android.databinding.ObservableInt ModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800; the value is used directly as a View visibility constant.
     */
    private boolean onChangeModelPreviewVisibility(android.databinding.ObservableInt ModelPreviewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, so the currentTime mask is 0x7000, that is 0x1000 | 0x2000 | 0x4000.
     */
    private boolean onChangeModelCurrentTime(android.databinding.ObservableField<java.lang.String> ModelCurrentTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases. First it reads the model values whose dirty bits are set, registering
     * each observable in its slot. Next it derives combined values, adding branch bits to the
     * local copy so that a value needed by another expression's chosen branch is read even when
     * its own bit is clear. Last it writes to the views, each write guarded by the mask of its
     * inputs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives during this pass sets fresh
        // bits in mDirtyFlags, which stay set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every read below in this pass uses the same model.
        com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel Model = mModel;
        // Every derived value starts at a default (null, false, 0 or 0f), and that default is
        // written when the model or the observable is null; 0 equals View.VISIBLE.
        OnClickListenerImpl modelOnClickFullscreenAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelOnPauseResumeAndroidViewViewOnClickListener = null;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch modelOnStartTrackingTouch = null;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch modelOnStopTrackingTouch = null;
        android.databinding.ObservableBoolean ModelShowPanel = null;
        boolean modelShowPanel = false;
        int modelShowPanelViewVISIBLEViewINVISIBLE = 0;
        int modelShowPanelViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> ModelEndTime = null;
        java.lang.String modelEndTime = null;
        android.databinding.ObservableBoolean ModelIsBuffering = null;
        boolean modelIsBuffering = false;
        int modelIsBufferingBooleanViewVISIBLEViewINVISIBLE = 0;
        android.graphics.drawable.Drawable modelIsBufferingMboundView2DrawableBlackMaskTranslucentMboundView2DrawableVideoForegroundClean = null;
        android.databinding.ObservableBoolean ModelIsPlaying = null;
        boolean modelIsPlaying = false;
        android.graphics.drawable.Drawable modelIsPlayingBooleanPauseSmallMboundView121JavaLangObjectMboundView12DrawableIcPlaySmall = null;
        int modelIsPlayingBooleanViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> ModelDescription = null;
        java.lang.String modelDescription = null;
        android.databinding.ObservableField<java.lang.String> ModelCacheInfo = null;
        java.lang.String modelCacheInfo = null;
        android.databinding.ObservableField<java.lang.String> ModelPreviewImage = null;
        java.lang.String modelPreviewImage = null;
        android.databinding.ObservableBoolean ModelIsFullscreen = null;
        boolean modelIsFullscreen = false;
        float modelIsFullscreenMboundView3ControllerPaddingStart = 0f;
        float modelIsFullscreenMboundView11ControllerPaddingStart = 0f;
        float modelIsFullscreenMboundView5ControllerPaddingStart = 0f;
        float modelIsFullscreenEndTimeControllerTimeMargin = 0f;
        float modelIsFullscreenCurrentTimeControllerTimeMargin = 0f;
        android.graphics.drawable.Drawable modelIsFullscreenMboundView16DrawableIcScalebackSmallMboundView16DrawableIcScaleSmall = null;
        android.databinding.ObservableInt ModelSecondaryProgress = null;
        int modelSecondaryProgress = 0;
        android.databinding.ObservableBoolean ModelHasError = null;
        boolean modelHasError = false;
        android.databinding.ObservableInt ModelProgress = null;
        int modelProgress = 0;
        android.databinding.ObservableInt ModelPreviewVisibility = null;
        int modelPreviewVisibility = 0;
        android.databinding.ObservableField<java.lang.String> ModelCurrentTime = null;
        java.lang.String modelCurrentTime = null;
        android.graphics.drawable.Drawable itemVideoLoadDrawable = null;
        int itemVideoLoadVisibility = 0;
        int modelIsFullscreenModelShowPanelViewVISIBLEViewINVISIBLEViewGONE = 0;
        int modelIsFullscreenViewINVISIBLEModelShowPanelViewINVISIBLEViewVISIBLE = 0;

        // Each mask ORs 0x2000 and 0x4000 with the slot bits of its inputs. 0x6000 alone covers
        // the click and seek listeners, which depend only on which model is bound.
        if ((dirtyFlags & 0x6000L) != 0) {

                // With a null model the listeners stay null, which detaches them from the views in
                // the write phase.
                if (Model != null) {
                    // read Model.onClickFullscreen(View)
                    modelOnClickFullscreenAndroidViewViewOnClickListener = ((mModelOnClickFullscreenAndroidViewViewOnClickListener == null) ? (mModelOnClickFullscreenAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickFullscreenAndroidViewViewOnClickListener).setValue(Model);
                    // read Model.onPauseResume(View)
                    modelOnPauseResumeAndroidViewViewOnClickListener = ((mModelOnPauseResumeAndroidViewViewOnClickListener == null) ? (mModelOnPauseResumeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnPauseResumeAndroidViewViewOnClickListener).setValue(Model);
                    // read Model.onStopTrackingTouch
                    modelOnStopTrackingTouch = Model.onStopTrackingTouch;
                    // read Model.onStartTrackingTouch
                    modelOnStartTrackingTouch = Model.onStartTrackingTouch;
                }
        }
        // showPanel, bit 0x1. updateRegistration ties slot 0 to the current observable, or to null
        // when there is no model, so later changes reach onChangeModelShowPanel.
        if ((dirtyFlags & 0x6001L) != 0) {

                if (Model != null) {
                    // read Model.showPanel
                    ModelShowPanel = Model.showPanel;
                }
                updateRegistration(0, ModelShowPanel);


                if (ModelShowPanel != null) {
                    // read Model.showPanel.get()
                    modelShowPanel = ModelShowPanel.get();
                }
            // Records the branch showPanel took in bits 0x10000000 or 0x8000000 of the local copy
            // only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x1026001L) != 0) {
                if(modelShowPanel) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            // 0x800000000000 is the not-fullscreen branch bit, set by the isFullscreen block
            // further down.
            if((dirtyFlags & 0x800000000000L) != 0) {
                if(modelShowPanel) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
                // read Model.showPanel ? View.VISIBLE : View.INVISIBLE
                modelShowPanelViewVISIBLEViewINVISIBLE = ((modelShowPanel) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // endTime, bit 0x2, slot 1.
        if ((dirtyFlags & 0x6002L) != 0) {

                if (Model != null) {
                    // read Model.endTime
                    ModelEndTime = Model.endTime;
                }
                updateRegistration(1, ModelEndTime);


                if (ModelEndTime != null) {
                    // read Model.endTime.get()
                    modelEndTime = ModelEndTime.get();
                }
        }
        // The mask includes showPanel's 0x1 because itemVideoLoadVisibility combines both values;
        // the 0x6004 parts below depend on buffering alone.
        if ((dirtyFlags & 0x6005L) != 0) {

                if (Model != null) {
                    // read Model.isBuffering
                    ModelIsBuffering = Model.isBuffering;
                }
                updateRegistration(2, ModelIsBuffering);


                if (ModelIsBuffering != null) {
                    // read Model.isBuffering.get()
                    modelIsBuffering = ModelIsBuffering.get();
                }
            if((dirtyFlags & 0x6004L) != 0) {
                if(modelIsBuffering) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000000000L;
                }
            }
            // 0x20000 marks the not-buffering branch, whose result is the showPanel visibility.
            // The later block keyed on 0x800001020000 uses it to read showPanel even when only
            // isBuffering changed.
            if((dirtyFlags & 0x6005L) != 0) {
                if(modelIsBuffering) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // While buffering, overlay mboundView2 gets black_mask_translucent and the progress
            // bar and cache text become VISIBLE. Otherwise the overlay gets videoForegroundClean
            // and both views become INVISIBLE.
            if((dirtyFlags & 0x6004L) != 0) {
                // read Model.isBuffering ? View.VISIBLE : View.INVISIBLE
                modelIsBufferingBooleanViewVISIBLEViewINVISIBLE = ((modelIsBuffering) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read Model.isBuffering ? @drawable/black_mask_translucent : @drawable/videoForegroundClean
                modelIsBufferingMboundView2DrawableBlackMaskTranslucentMboundView2DrawableVideoForegroundClean = ((modelIsBuffering) ? (getDrawableFromResource(mboundView2, R.drawable.black_mask_translucent)) : (getDrawableFromResource(mboundView2, R.drawable.videoForegroundClean)));
            }
        }
        // isPlaying, bit 0x8, slot 3. It picks the small pause or play icon for mboundView12 and
        // hides mboundView2 while playing.
        if ((dirtyFlags & 0x6008L) != 0) {

                if (Model != null) {
                    // read Model.isPlaying
                    ModelIsPlaying = Model.isPlaying;
                }
                updateRegistration(3, ModelIsPlaying);


                if (ModelIsPlaying != null) {
                    // read Model.isPlaying.get()
                    modelIsPlaying = ModelIsPlaying.get();
                }
                if((dirtyFlags & 0x6008L) != 0) {
                    if(modelIsPlaying) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                // 0x200000000 is the not-error branch bit, set by the hasError block below.
                if((dirtyFlags & 0x200000000L) != 0) {
                    if(modelIsPlaying) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                // read Model.isPlaying ? @drawable/ic_pause_small : @drawable/ic_play_small
                modelIsPlayingBooleanPauseSmallMboundView121JavaLangObjectMboundView12DrawableIcPlaySmall = ((modelIsPlaying) ? (getDrawableFromResource(mboundView12, R.drawable.ic_pause_small)) : (getDrawableFromResource(mboundView12, R.drawable.ic_play_small)));
                // read Model.isPlaying ? View.INVISIBLE : View.VISIBLE
                modelIsPlayingBooleanViewINVISIBLEViewVISIBLE = ((modelIsPlaying) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // description, bit 0x10, slot 4.
        if ((dirtyFlags & 0x6010L) != 0) {

                if (Model != null) {
                    // read Model.description
                    ModelDescription = Model.description;
                }
                updateRegistration(4, ModelDescription);


                if (ModelDescription != null) {
                    // read Model.description.get()
                    modelDescription = ModelDescription.get();
                }
        }
        // cacheInfo, bit 0x20, slot 5.
        if ((dirtyFlags & 0x6020L) != 0) {

                if (Model != null) {
                    // read Model.cacheInfo
                    ModelCacheInfo = Model.cacheInfo;
                }
                updateRegistration(5, ModelCacheInfo);


                if (ModelCacheInfo != null) {
                    // read Model.cacheInfo.get()
                    modelCacheInfo = ModelCacheInfo.get();
                }
        }
        // previewImage, bit 0x40, slot 6.
        if ((dirtyFlags & 0x6040L) != 0) {

                if (Model != null) {
                    // read Model.previewImage
                    ModelPreviewImage = Model.previewImage;
                }
                updateRegistration(6, ModelPreviewImage);


                if (ModelPreviewImage != null) {
                    // read Model.previewImage.get()
                    modelPreviewImage = ModelPreviewImage.get();
                }
        }
        // The mask includes showPanel because the fullscreen-dependent visibilities also use it.
        // The dimension and icon values under 0x6080 need isFullscreen alone.
        if ((dirtyFlags & 0x6081L) != 0) {

                if (Model != null) {
                    // read Model.isFullscreen
                    ModelIsFullscreen = Model.isFullscreen;
                }
                updateRegistration(7, ModelIsFullscreen);


                if (ModelIsFullscreen != null) {
                    // read Model.isFullscreen.get()
                    modelIsFullscreen = ModelIsFullscreen.get();
                }
                if((dirtyFlags & 0x6080L) != 0) {
                    if(modelIsFullscreen) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // 0x1000000 (fullscreen) and 0x800000000000 (not fullscreen) tell the later
                // showPanel block which showPanel-derived value each branch needs.
                if((dirtyFlags & 0x6081L) != 0) {
                    if(modelIsFullscreen) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                // getDimension returns pixels as a float for the current configuration.
                // mboundView3, 11 and 5 share the padding_start pair, and the two time views share
                // the time_margin pair.
                if((dirtyFlags & 0x6080L) != 0) {
                    // read Model.isFullscreen ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                    modelIsFullscreenMboundView3ControllerPaddingStart = (modelIsFullscreen) ? (mboundView3.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView3.getResources().getDimension(R.dimen.controller_padding_start_normal));
                    // read Model.isFullscreen ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                    modelIsFullscreenMboundView11ControllerPaddingStart = (modelIsFullscreen) ? (mboundView11.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView11.getResources().getDimension(R.dimen.controller_padding_start_normal));
                    // read Model.isFullscreen ? @drawable/ic_scaleback_small : @drawable/ic_scale_small
                    modelIsFullscreenMboundView16DrawableIcScalebackSmallMboundView16DrawableIcScaleSmall = ((modelIsFullscreen) ? (getDrawableFromResource(mboundView16, R.drawable.ic_scaleback_small)) : (getDrawableFromResource(mboundView16, R.drawable.ic_scale_small)));
                    // read Model.isFullscreen ? @dimen/controller_time_margin_fullscreen : @dimen/controller_time_margin_normal
                    modelIsFullscreenEndTimeControllerTimeMargin = (modelIsFullscreen) ? (endTime.getResources().getDimension(R.dimen.controller_time_margin_fullscreen)) : (endTime.getResources().getDimension(R.dimen.controller_time_margin_normal));
                    // read Model.isFullscreen ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                    modelIsFullscreenMboundView5ControllerPaddingStart = (modelIsFullscreen) ? (mboundView5.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView5.getResources().getDimension(R.dimen.controller_padding_start_normal));
                    // read Model.isFullscreen ? @dimen/controller_time_margin_fullscreen : @dimen/controller_time_margin_normal
                    modelIsFullscreenCurrentTimeControllerTimeMargin = (modelIsFullscreen) ? (currentTime.getResources().getDimension(R.dimen.controller_time_margin_fullscreen)) : (currentTime.getResources().getDimension(R.dimen.controller_time_margin_normal));
                }
        }
        // secondaryProgress, bit 0x100, slot 8.
        if ((dirtyFlags & 0x6100L) != 0) {

                if (Model != null) {
                    // read Model.secondaryProgress
                    ModelSecondaryProgress = Model.secondaryProgress;
                }
                updateRegistration(8, ModelSecondaryProgress);


                if (ModelSecondaryProgress != null) {
                    // read Model.secondaryProgress.get()
                    modelSecondaryProgress = ModelSecondaryProgress.get();
                }
        }
        // hasError: the mask includes isPlaying's 0x8, since the load button icon depends on both
        // values.
        if ((dirtyFlags & 0x6208L) != 0) {

                if (Model != null) {
                    // read Model.hasError
                    ModelHasError = Model.hasError;
                }
                updateRegistration(9, ModelHasError);


                if (ModelHasError != null) {
                    // read Model.hasError.get()
                    modelHasError = ModelHasError.get();
                }
                // 0x200000000 (no error) makes the later isPlaying block choose ic_pause or
                // ic_play. 0x400000000 (error) leaves the icon to ic_refresh.
                if((dirtyFlags & 0x6208L) != 0) {
                    if(modelHasError) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
        }
        // progress, bit 0x400, slot 10.
        if ((dirtyFlags & 0x6400L) != 0) {

                if (Model != null) {
                    // read Model.progress
                    ModelProgress = Model.progress;
                }
                updateRegistration(10, ModelProgress);


                if (ModelProgress != null) {
                    // read Model.progress.get()
                    modelProgress = ModelProgress.get();
                }
        }
        // previewVisibility, bit 0x800, slot 11.
        if ((dirtyFlags & 0x6800L) != 0) {

                if (Model != null) {
                    // read Model.previewVisibility
                    ModelPreviewVisibility = Model.previewVisibility;
                }
                updateRegistration(11, ModelPreviewVisibility);


                if (ModelPreviewVisibility != null) {
                    // read Model.previewVisibility.get()
                    modelPreviewVisibility = ModelPreviewVisibility.get();
                }
        }
        // currentTime, bit 0x1000, slot 12.
        if ((dirtyFlags & 0x7000L) != 0) {

                if (Model != null) {
                    // read Model.currentTime
                    ModelCurrentTime = Model.currentTime;
                }
                updateRegistration(12, ModelCurrentTime);


                if (ModelCurrentTime != null) {
                    // read Model.currentTime.get()
                    modelCurrentTime = ModelCurrentTime.get();
                }
        }
        // values needed only by branches selected above
        if ((dirtyFlags & 0x800001020000L) != 0) {

                // Fires when a selected branch needs showPanel: 0x20000 (not buffering), 0x1000000
                // (fullscreen) or 0x800000000000 (not fullscreen). Example: only isBuffering turns
                // false, so dirtyFlags is 0x4. The 0x6001 block is skipped, the buffering block
                // sets 0x20000, and this block rereads showPanel so itemVideoLoad gets VISIBLE or
                // INVISIBLE from it.
                if (Model != null) {
                    // read Model.showPanel
                    ModelShowPanel = Model.showPanel;
                }
                // Slot 0 is registered here too, since this read can be reached without the 0x6001
                // block running.
                updateRegistration(0, ModelShowPanel);


                if (ModelShowPanel != null) {
                    // read Model.showPanel.get()
                    modelShowPanel = ModelShowPanel.get();
                }
            if((dirtyFlags & 0x1026001L) != 0) {
                if(modelShowPanel) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x800000000000L) != 0) {
                if(modelShowPanel) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // 0x1020000 covers not buffering and fullscreen; both use the panel-driven
            // VISIBLE/INVISIBLE.
            if((dirtyFlags & 0x1020000L) != 0) {
                // read Model.showPanel ? View.VISIBLE : View.INVISIBLE
                modelShowPanelViewVISIBLEViewINVISIBLE = ((modelShowPanel) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Not fullscreen needs the inverse, which mboundView9 uses.
            if((dirtyFlags & 0x800000000000L) != 0) {
                // read Model.showPanel ? View.INVISIBLE : View.VISIBLE
                modelShowPanelViewINVISIBLEViewVISIBLE = ((modelShowPanel) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // Not-error branch: the load button shows the full-size ic_pause while playing and ic_play
        // otherwise, unlike the small icons chosen for mboundView12.
        if ((dirtyFlags & 0x200000000L) != 0) {

                if (Model != null) {
                    // read Model.isPlaying
                    ModelIsPlaying = Model.isPlaying;
                }
                updateRegistration(3, ModelIsPlaying);


                if (ModelIsPlaying != null) {
                    // read Model.isPlaying.get()
                    modelIsPlaying = ModelIsPlaying.get();
                }
                if((dirtyFlags & 0x6008L) != 0) {
                    if(modelIsPlaying) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x200000000L) != 0) {
                    if(modelIsPlaying) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                // read Model.isPlaying ? @drawable/ic_pause : @drawable/ic_play
                itemVideoLoadDrawable = ((modelIsPlaying) ? (getDrawableFromResource(itemVideoLoad, R.drawable.ic_pause)) : (getDrawableFromResource(itemVideoLoad, R.drawable.ic_play)));
        }
        // Example: buffering true gives INVISIBLE whatever showPanel is. Buffering false with
        // showPanel true gives VISIBLE, and with showPanel false gives INVISIBLE.
        if ((dirtyFlags & 0x6005L) != 0) {
                // read Model.isBuffering ? View.INVISIBLE : (Model.showPanel ? View.VISIBLE : View.INVISIBLE)
                itemVideoLoadVisibility = ((modelIsBuffering) ? (android.view.View.INVISIBLE) : (modelShowPanelViewVISIBLEViewINVISIBLE));
        }
        // In fullscreen, imageButton and mboundView10 follow showPanel and mboundView9 is
        // INVISIBLE. Otherwise the first two are GONE and mboundView9 is VISIBLE only while the
        // panel is hidden.
        if ((dirtyFlags & 0x6081L) != 0) {
                // read Model.isFullscreen ? (Model.showPanel ? View.VISIBLE : View.INVISIBLE) : View.GONE
                modelIsFullscreenModelShowPanelViewVISIBLEViewINVISIBLEViewGONE = ((modelIsFullscreen) ? (modelShowPanelViewVISIBLEViewINVISIBLE) : (android.view.View.GONE));
                // read Model.isFullscreen ? View.INVISIBLE : (Model.showPanel ? View.INVISIBLE : View.VISIBLE)
                modelIsFullscreenViewINVISIBLEModelShowPanelViewINVISIBLEViewVISIBLE = ((modelIsFullscreen) ? (android.view.View.INVISIBLE) : (modelShowPanelViewINVISIBLEViewVISIBLE));
        }
        // An error overrides the play state with ic_refresh. Without an error the drawable from
        // the not-error block stays; for example, hasError false and isPlaying true give ic_pause.
        if ((dirtyFlags & 0x6208L) != 0) {
                if (modelHasError) {
                    // read Model.hasError ? @drawable/ic_refresh : (Model.isPlaying ? @drawable/ic_pause : @drawable/ic_play)
                    itemVideoLoadDrawable = getDrawableFromResource(itemVideoLoad, R.drawable.ic_refresh);
                }
        }
        else {
                // Reached only when this mask misses. The itemVideoLoad image write uses the same
                // mask, so this null is never applied.
                itemVideoLoadDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x6080L) != 0) {
            // Write phase: each view update is guarded by the mask of the values it uses, so views
            // whose inputs did not change are not rewritten. Margins go through DataBindingAdapter
            // and padding through ViewBindingAdapter.
            com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter.setStartMargin(this.currentTime, modelIsFullscreenCurrentTimeControllerTimeMargin);
            com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter.setEndMargin(this.endTime, modelIsFullscreenEndTimeControllerTimeMargin);
            // mboundView11 takes the one padding value as both end and start padding; mboundView3
            // takes it as top padding as well.
            android.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView11, modelIsFullscreenMboundView11ControllerPaddingStart);
            android.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView11, modelIsFullscreenMboundView11ControllerPaddingStart);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView16, modelIsFullscreenMboundView16DrawableIcScalebackSmallMboundView16DrawableIcScaleSmall);
            android.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView3, modelIsFullscreenMboundView3ControllerPaddingStart);
            android.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView3, modelIsFullscreenMboundView3ControllerPaddingStart);
            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView3, modelIsFullscreenMboundView3ControllerPaddingStart);
            com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter.setStartMargin(this.mboundView5, modelIsFullscreenMboundView5ControllerPaddingStart);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // currentTime text comes from the model's currentTime string; null when there is no
            // model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentTime, modelCurrentTime);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, modelEndTime);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // imageButton and mboundView16 both call onClickFullscreen through the one cached
            // listener. Null listeners from a null model detach the handlers.
            this.imageButton.setOnClickListener(modelOnClickFullscreenAndroidViewViewOnClickListener);
            this.itemVideoLoad.setOnClickListener(modelOnPauseResumeAndroidViewViewOnClickListener);
            // Only the start and stop tracking callbacks come from the model. The progress-changed
            // and inverse-binding callbacks are passed null, so progress changes are not reported
            // through this binding.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.itemVideoSeek, modelOnStartTrackingTouch
                , modelOnStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null
                , (android.databinding.InverseBindingListener)null);
            this.mboundView16.setOnClickListener(modelOnClickFullscreenAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6081L) != 0) {
            this.imageButton.setVisibility(modelIsFullscreenModelShowPanelViewVISIBLEViewINVISIBLEViewGONE);
            this.mboundView10.setVisibility(modelIsFullscreenModelShowPanelViewVISIBLEViewINVISIBLEViewGONE);
            this.mboundView9.setVisibility(modelIsFullscreenViewINVISIBLEModelShowPanelViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6208L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemVideoLoad, itemVideoLoadDrawable);
        }
        if ((dirtyFlags & 0x6005L) != 0) {
            this.itemVideoLoad.setVisibility(itemVideoLoadVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            // previewVisibility goes straight to setVisibility, so the model holds the View
            // constant itself.
            this.itemVideoPreviewImage.setVisibility(modelPreviewVisibility);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // The preview is loaded from the URL string by DataBindingAdapter.setImageViewUrl.
            com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter.setImageViewUrl(this.itemVideoPreviewImage, modelPreviewImage);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // The same progress value drives both the seek bar and mboundView9.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.itemVideoSeek, modelProgress);
            this.mboundView9.setProgress(modelProgress);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.itemVideoSeek.setSecondaryProgress(modelSecondaryProgress);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // The controller row and the description text follow showPanel directly.
            this.mboundView11.setVisibility(modelShowPanelViewVISIBLEViewINVISIBLE);
            this.mboundView5.setVisibility(modelShowPanelViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView12, modelIsPlayingBooleanPauseSmallMboundView121JavaLangObjectMboundView12DrawableIcPlaySmall);
            // mboundView2 is INVISIBLE while playing and VISIBLE while paused.
            this.mboundView2.setVisibility(modelIsPlayingBooleanViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, modelIsBufferingMboundView2DrawableBlackMaskTranslucentMboundView2DrawableVideoForegroundClean);
            this.progressBar.setVisibility(modelIsBufferingBooleanViewVISIBLEViewINVISIBLE);
            // The cache-info text shows and hides together with the buffering progress bar.
            this.textView.setVisibility(modelIsBufferingBooleanViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelDescription);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, modelCacheInfo);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model whose onClickFullscreen receives clicks; replaced on every bind that has a model.
         */
        private com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel value;
        /**
         * Returns null for a null model, so the caller clears the view's listener instead of
         * installing this one with no model to call.
         */
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having last received a non-null model, which holds whenever this
            // instance is attached to a view.
            this.value.onClickFullscreen(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards to onPauseResume and is attached to
     * itemVideoLoad.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel value;
        /**
         * Null for a null model, so itemVideoLoad loses its click handler.
         */
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view that was clicked is passed through to the model unchanged.
            this.value.onPauseResume(arg0); 
        }
    }
}
