/*
 * Keeps the views of a contest screen in step with a ContestViewModel. The constructor collects 29
 * views from the inflated root, and setModel stores the model and marks it dirty. When any of the
 * model's eleven observable fields changes, onFieldChange sets that field's bit in mDirtyFlags.
 * executeBindings later takes a snapshot of those bits, clears them, and re-reads and re-observes
 * only the fields whose bits are set. It then writes texts, visibilities, enabled states,
 * drawables, progress maxima and click listeners to the views. mDirtyFlags is the only state
 * shared between these paths, and every read or write of it happens while holding the binding's
 * own lock.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.BR;
import com.baidu.cloud.mediaproc.sample.R;

public class ActivityContestBindingImpl extends ActivityContestBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to fill in.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 23 to 28 are filled by id lookup through this table. Slots 0 to 22 are the views
        // that carry binding tags, so the array needs 29 entries in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 23);
        sViewsWithIds.put(R.id.videoView, 24);
        sViewsWithIds.put(R.id.appbar, 25);
        sViewsWithIds.put(R.id.toolbar, 26);
        sViewsWithIds.put(R.id.recyclerView, 27);
        sViewsWithIds.put(R.id.textView, 28);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Each mboundViewN holds slot N of the bindings array. These are views with no id field in the
     * base class that still receive values in executeBindings. For example, slot 1 shows either
     * the reviver count or the no-right text, and slot 22 is the answer image.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView22;
    // variables
    private com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBindingImpl.OnClickListenerImpl mModelOnAnswerClickListener;

    /**
     * mapBindings walks the root view and returns an Object array of 29 slots, placing each view
     * by its binding tag or by its id through sViewsWithIds.
     */
    public ActivityContestBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 11 to the base class: the number of observable slots (ids 0 to 10) that
     * updateRegistration and onFieldChange use. Each cast must match the view type at that slot in
     * the layout, or construction throws a ClassCastException.
     */
    private ActivityContestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (android.support.design.widget.AppBarLayout) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[26]
            , (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[24]
            );
        // Clearing the tags that mapBindings used to find each bound view means getTag on these
        // views returns null once binding is set up.
        this.countDownText.setTag(null);
        this.countDownView.setTag(null);
        this.linearLayout.setTag(null);
        this.linearLayout1.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.progressBar.setTag(null);
        this.progressBar1.setTag(null);
        this.progressBar2.setTag(null);
        this.radioButton1.setTag(null);
        this.radioButton2.setTag(null);
        this.radioButton3.setTag(null);
        this.radioGroup.setTag(null);
        this.textView2.setTag(null);
        // Links this binding to the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Marks everything dirty before any model is set. The first pass therefore writes defaults
        // to all views: null texts, false flags, max zero, and a null click listener.
        invalidateAll();
    }

    /**
     * Writing 0x1000 (flag 12) is enough to redraw everything, because every mask tested in
     * executeBindings against the stored bits includes 0x1000. Plain assignment is used instead of
     * OR because flag 12 already covers all other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Schedules a later executeBindings pass rather than writing views now, so several changes
        // in a row are merged into one pass.
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings pass, which sets mDirtyFlags back to 0.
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
     * Generic setter keyed by BR id. Only BR.model is accepted. Any other id changes nothing and
     * returns false. An object that is not a ContestViewModel throws a ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 11 (0x800). Every block in executeBindings tests a mask containing 0x800, so
     * swapping the model re-reads every field from the new object. The model is stored before the
     * flag is raised, so the pass that follows sees the new model. Passing null leaves every view
     * at its default value.
     */
    @Override
    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that was given to updateRegistration for that observable, so each
     * cast here must match the type registered on that slot. A true result tells the base class
     * that the binding is dirty and a rebind is needed. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelUserAnswerRight((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelAnswerPeopleCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelCountDown((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsAnswerShow((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelReviverCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelPlayerCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelTopic((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelAnswerCounts((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelIsQuestionDialogShow((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelOptions((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelHasAnswerRight((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only when fieldId is BR._all, which is the id the observable reports when its value
     * is set. It sets bit 0 (0x1), which executeBindings matches through 0x1c11 and 0x1c01, so
     * hasAnswerRight is re-read and the answer image is recomputed.
     */
    private boolean onChangeModelUserAnswerRight(android.databinding.ObservableBoolean ModelUserAnswerRight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) is matched by 0x1802, which re-reads answerPeopleCount and resets the max of the
     * three progress bars.
     */
    private boolean onChangeModelAnswerPeopleCount(android.databinding.ObservableInt ModelAnswerPeopleCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) is matched by 0x1804, which re-reads countDown and writes it to countDownText.
     */
    private boolean onChangeModelCountDown(android.databinding.ObservableField<java.lang.String> ModelCountDown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) is matched by 0x1808, which recomputes the two opposite visibilities for the
     * answer panel and the countdown or radio group.
     */
    private boolean onChangeModelIsAnswerShow(android.databinding.ObservableBoolean ModelIsAnswerShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) is matched by 0x1c11 and 0x1c10. hasAnswerRight is re-read first, because it
     * decides whether the reviver count is shown at all.
     */
    private boolean onChangeModelReviverCount(android.databinding.ObservableField<java.lang.String> ModelReviverCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) is matched by 0x1820, which writes playerCount to mboundView2.
     */
    private boolean onChangeModelPlayerCount(android.databinding.ObservableField<java.lang.String> ModelPlayerCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) is matched by 0x1840, which writes topic to textView2.
     */
    private boolean onChangeModelTopic(android.databinding.ObservableField<java.lang.String> ModelTopic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) is matched by 0x1880, which writes the per-option answer counts to
     * mboundView12, 15 and 18.
     */
    private boolean onChangeModelAnswerCounts(android.databinding.ObservableMap<java.lang.String, java.lang.String> ModelAnswerCounts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) is matched by 0x1900, which shows or hides linearLayout and mboundView19.
     */
    private boolean onChangeModelIsQuestionDialogShow(android.databinding.ObservableBoolean ModelIsQuestionDialogShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200) is matched by 0x1a00, which writes the option texts to three labels and three
     * radio buttons.
     */
    private boolean onChangeModelOptions(android.databinding.ObservableMap<java.lang.String, java.lang.String> ModelOptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) is matched by all the 0x1c masks, so the background, radio enabling, image
     * and reviver text all follow this flag.
     */
    private boolean onChangeModelHasAnswerRight(android.databinding.ObservableBoolean ModelHasAnswerRight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives
        // mid-pass then sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so one pass never mixes fields from two models if
        // setModel runs concurrently.
        com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel model = mModel;
        // The defaults here (null, 0, false) are the values the views receive when the model or
        // one of its fields is null.
        android.databinding.ObservableInt modelAnswerPeopleCount = null;
        int modelAnswerPeopleCountGet = 0;
        android.databinding.ObservableField<java.lang.String> modelCountDown = null;
        java.lang.String modelCountDownGet = null;
        android.databinding.ObservableBoolean modelIsAnswerShow = null;
        boolean modelIsAnswerShowGet = false;
        int modelIsAnswerShowViewVISIBLEViewINVISIBLE = 0;
        int modelIsAnswerShowViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> modelPlayerCount = null;
        java.lang.String modelPlayerCountGet = null;
        android.databinding.ObservableField<java.lang.String> modelTopic = null;
        java.lang.String modelTopicGet = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> modelAnswerCounts = null;
        java.lang.String modelAnswerCountsGetA = null;
        java.lang.String modelAnswerCountsGetB = null;
        java.lang.String modelAnswerCountsGetC = null;
        android.databinding.ObservableBoolean modelIsQuestionDialogShow = null;
        boolean modelIsQuestionDialogShowGet = false;
        int modelIsQuestionDialogShowViewVISIBLEViewINVISIBLE = 0;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> modelOptions = null;
        java.lang.String modelOptionsGetA = null;
        java.lang.String modelOptionsGetB = null;
        java.lang.String modelOptionsGetC = null;
        com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBindingImpl.OnClickListenerImpl modelOnAnswerClickListener = null;
        android.databinding.ObservableBoolean modelHasAnswerRight = null;
        boolean modelHasAnswerRightGet = false;
        android.graphics.drawable.Drawable modelHasAnswerRightBackground = null;
        android.graphics.drawable.Drawable modelHasAnswerRightImage = null;
        android.databinding.ObservableBoolean modelUserAnswerRight = null;
        boolean modelUserAnswerRightGet = false;
        android.graphics.drawable.Drawable modelUserAnswerRightDrawable = null;
        android.databinding.ObservableField<java.lang.String> modelReviverCount = null;
        java.lang.String modelReviverCountGet = null;
        java.lang.String modelHasAnswerRightReviverCountText = null;

        // 0x1fff covers bits 0 to 12. When none is set, nothing is read, and no write below runs
        // either, because every write mask is built only from these bits.
        if ((dirtyFlags & 0x1fffL) != 0) {
                // 0x1802 is bit 1, bit 11 (model) and bit 12 (invalidateAll). The same pattern, a
                // field bit plus 0x1800, appears in each block below.
                if ((dirtyFlags & 0x1802L) != 0) {
                        // read model != null ? model.answerPeopleCount : null
                        modelAnswerPeopleCount = ((model != null) ? model.answerPeopleCount : null);
                        // Moves the observer on slot 1 to the current ObservableInt, or drops it
                        // when null, so that later sets come back through onFieldChange(1, ...).
                        // It must run whenever the field is re-read, because a new model brings a
                        // new field object.
                        updateRegistration(1, modelAnswerPeopleCount);
                        // read model.answerPeopleCount.get()
                        modelAnswerPeopleCountGet = (modelAnswerPeopleCount != null) ? modelAnswerPeopleCount.get() : 0;
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                        // read model != null ? model.countDown : null
                        modelCountDown = ((model != null) ? model.countDown : null);
                        updateRegistration(2, modelCountDown);
                        // read model.countDown.get()
                        modelCountDownGet = ((modelCountDown != null) ? modelCountDown.get() : null);
                }
                // isAnswerShow true makes linearLayout1 and mboundView22 visible and hides
                // countDownText, countDownView and radioGroup; false swaps them.
                if ((dirtyFlags & 0x1808L) != 0) {
                        // read model != null ? model.isAnswerShow : null
                        modelIsAnswerShow = ((model != null) ? model.isAnswerShow : null);
                        updateRegistration(3, modelIsAnswerShow);
                        // read model.isAnswerShow.get()
                        modelIsAnswerShowGet = (modelIsAnswerShow != null) ? modelIsAnswerShow.get() : false;


                        if((dirtyFlags & 0x1808L) != 0) {
                                if(modelIsAnswerShowGet) {
                                        dirtyFlags |= 0x10000L;
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                        dirtyFlags |= 0x80000L;
                                }
                        }


                        // read model.isAnswerShow.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsAnswerShowViewVISIBLEViewINVISIBLE = ((modelIsAnswerShowGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read model.isAnswerShow.get() ? View.INVISIBLE : View.VISIBLE
                        modelIsAnswerShowViewINVISIBLEViewVISIBLE = ((modelIsAnswerShowGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
                // With a null model or null field, the text stays null.
                if ((dirtyFlags & 0x1820L) != 0) {
                        // read model != null ? model.playerCount : null
                        modelPlayerCount = ((model != null) ? model.playerCount : null);
                        updateRegistration(5, modelPlayerCount);
                        // read model.playerCount.get()
                        modelPlayerCountGet = (modelPlayerCount != null) ? modelPlayerCount.get() : null;
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                        // read model != null ? model.topic : null
                        modelTopic = ((model != null) ? model.topic : null);
                        updateRegistration(6, modelTopic);
                        // read model.topic.get()
                        modelTopicGet = (modelTopic != null) ? modelTopic.get() : null;
                }
                // Reads keys "A", "B" and "C". A missing key yields null, and that view's text is
                // set to null.
                if ((dirtyFlags & 0x1880L) != 0) {
                        // read model != null ? model.answerCounts : null
                        modelAnswerCounts = ((model != null) ? model.answerCounts : null);
                        updateRegistration(7, modelAnswerCounts);
                        // read model.answerCounts.get("B")
                        modelAnswerCountsGetB = (modelAnswerCounts != null) ? modelAnswerCounts.get("B") : null;
                        // read model.answerCounts.get("C")
                        modelAnswerCountsGetC = (modelAnswerCounts != null) ? modelAnswerCounts.get("C") : null;
                        modelAnswerCountsGetA = (modelAnswerCounts != null) ? modelAnswerCounts.get("A") : null;
                }
                // The question dialog parts use VISIBLE or INVISIBLE rather than GONE, so they
                // keep their layout space while hidden.
                if ((dirtyFlags & 0x1900L) != 0) {
                        // read model != null ? model.isQuestionDialogShow : null
                        modelIsQuestionDialogShow = ((model != null) ? model.isQuestionDialogShow : null);
                        updateRegistration(8, modelIsQuestionDialogShow);
                        // read model.isQuestionDialogShow.get()
                        modelIsQuestionDialogShowGet = (modelIsQuestionDialogShow != null) ? modelIsQuestionDialogShow.get() : false;


                        if((dirtyFlags & 0x1900L) != 0) {
                                if(modelIsQuestionDialogShowGet) {
                                        dirtyFlags |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000L;
                                }
                        }


                        // read model.isQuestionDialogShow.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsQuestionDialogShowViewVISIBLEViewINVISIBLE = ((modelIsQuestionDialogShowGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // Reads option texts for keys "A", "B" and "C". Each one feeds both a label and
                // the matching radio button below.
                if ((dirtyFlags & 0x1a00L) != 0) {
                        // read model != null ? model.options : null
                        modelOptions = ((model != null) ? model.options : null);
                        updateRegistration(9, modelOptions);
                        // read model.options.get("C")
                        modelOptionsGetC = (modelOptions != null) ? modelOptions.get("C") : null;
                        // read model.options.get("A")
                        modelOptionsGetA = (modelOptions != null) ? modelOptions.get("A") : null;
                        // read model.options.get("B")
                        modelOptionsGetB = (modelOptions != null) ? modelOptions.get("B") : null;
                }
                // Runs only on a model swap or invalidateAll. One OnClickListenerImpl is created
                // lazily and reused, with its target model replaced. With a null model, the local
                // stays null and the radio buttons lose their listener.
                if ((dirtyFlags & 0x1800L) != 0) {
                                if (model != null) {
                                        // read model::onAnswerClick
                                        modelOnAnswerClickListener = (((mModelOnAnswerClickListener == null) ? (mModelOnAnswerClickListener = new com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBindingImpl.OnClickListenerImpl()) : mModelOnAnswerClickListener).setValue(model));
                                }
                }
                // 0x1c11 adds bits 0 and 4 to hasAnswerRight's own bit. The answer image and the
                // reviver text both branch on hasAnswerRight, so a change to userAnswerRight or
                // reviverCount re-reads it too.
                if ((dirtyFlags & 0x1c11L) != 0) {
                        // read model != null ? model.hasAnswerRight : null
                        modelHasAnswerRight = ((model != null) ? model.hasAnswerRight : null);
                        updateRegistration(10, modelHasAnswerRight);
                        // read model.hasAnswerRight.get()
                        modelHasAnswerRightGet = (modelHasAnswerRight != null) ? modelHasAnswerRight.get() : false;

                        // Bit 22 (0x400000) is set only when hasAnswerRight is true, and it gates
                        // the read of reviverCount below. For example, if hasAnswerRight is false,
                        // bit 21 is set instead, reviverCount is not read, and mboundView1 shows
                        // the contest_no_right string.
                        if ((dirtyFlags & 0x1c10L) != 0) {
                                if(modelHasAnswerRightGet) {
                                        dirtyFlags |= 0x400000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000L;
                                }
                        }
                        if ((dirtyFlags & 0x1c00L) != 0) {
                                if(modelHasAnswerRightGet) {
                                        dirtyFlags |= 0x1000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000L;
                                }
                        }
                        // Bit 26 (0x4000000) is set only when hasAnswerRight is true, and it gates
                        // the read of userAnswerRight. When false, bit 25 is set and the image
                        // becomes the logo.
                        if ((dirtyFlags & 0x1c01L) != 0) {
                                if(modelHasAnswerRightGet) {
                                        dirtyFlags |= 0x4000000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000000L;
                                }
                        }

                        // A transparent background while the user has the right to answer,
                        // otherwise colorDialogBackgroundHeader. Both are loaded through
                        // mboundView22's context.
                        if ((dirtyFlags & 0x1c00L) != 0) {

                                        // read model.hasAnswerRight.get() ? R.drawable.transparent : R.drawable.colorDialogBackgroundHeader
                                        modelHasAnswerRightBackground = ((modelHasAnswerRightGet) ? (getDrawableFromResource(mboundView22, R.drawable.transparent)) : (getDrawableFromResource(mboundView22, R.drawable.colorDialogBackgroundHeader)));
                        }
                }
        // Reached only through bit 26, so userAnswerRight is read and observed only when
        // hasAnswerRight is true. A true value picks ic_contest_right, and false picks
        // ic_contest_wrong.
        if ((dirtyFlags & 0x4000000L) != 0) {
                // read model != null ? model.userAnswerRight : null
                modelUserAnswerRight = ((model != null) ? model.userAnswerRight : null);
                updateRegistration(0, modelUserAnswerRight);
                // read model.userAnswerRight.get()
                modelUserAnswerRightGet = (modelUserAnswerRight != null) ? modelUserAnswerRight.get() : false;

                if ((dirtyFlags & 0x4000000L) != 0) {
                        if(modelUserAnswerRightGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                }

                // read model.userAnswerRight.get() ? R.drawable.ic_contest_right : R.drawable.ic_contest_wrong
                modelUserAnswerRightDrawable = ((modelUserAnswerRightGet) ? (getDrawableFromResource(mboundView22, R.drawable.ic_contest_right)) : (getDrawableFromResource(mboundView22, R.drawable.ic_contest_wrong)));
        }
                // For example, with hasAnswerRight true and userAnswerRight false, the image is
                // ic_contest_wrong. With hasAnswerRight false, it is ic_contest_logo, whatever
                // userAnswerRight holds.
                if ((dirtyFlags & 0x1c01L) != 0) {
                        // read model.hasAnswerRight.get() ? model.userAnswerRight drawable : R.drawable.ic_contest_logo
                        modelHasAnswerRightImage = ((modelHasAnswerRightGet) ? (modelUserAnswerRightDrawable) : (getDrawableFromResource(mboundView22, R.drawable.ic_contest_logo)));
                }
                // Runs only when bit 22 was set above. With hasAnswerRight true but reviverCount
                // null, the text written below is null.
                if ((dirtyFlags & 0x400000L) != 0) {
                        // read model != null ? model.reviverCount : null
                        modelReviverCount = ((model != null) ? model.reviverCount : null);
                        updateRegistration(4, modelReviverCount);
                        // read model.reviverCount.get()
                        modelReviverCountGet = (modelReviverCount != null) ? modelReviverCount.get() : null;
                }
                // Chooses between the reviver count string and the contest_no_right resource,
                // loaded through mboundView1's resources.
                if ((dirtyFlags & 0x1c10L) != 0) {
                        // read model.hasAnswerRight.get() ? model.reviverCount.get() : R.string.contest_no_right
                        modelHasAnswerRightReviverCountText = ((modelHasAnswerRightGet) ? (modelReviverCountGet) : (mboundView1.getResources().getString(R.string.contest_no_right)));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1c00L) != 0) {
            // The radio buttons are enabled only while hasAnswerRight is true, so a user without
            // the right cannot click an option.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView22, modelHasAnswerRightBackground);
            this.radioButton1.setEnabled(modelHasAnswerRightGet);
            this.radioButton2.setEnabled(modelHasAnswerRightGet);
            this.radioButton3.setEnabled(modelHasAnswerRightGet);
        }
        // Writes the countdown text whenever countDown changes, whether or not the countdown is
        // currently visible.
        if ((dirtyFlags & 0x1804L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countDownText, modelCountDownGet);
        }
        // The two computed values are always opposite: answer-result views take one, and countdown
        // and choice views take the other.
        if ((dirtyFlags & 0x1808L) != 0) {
            this.countDownText.setVisibility(modelIsAnswerShowViewINVISIBLEViewVISIBLE);
            this.countDownView.setVisibility(modelIsAnswerShowViewINVISIBLEViewVISIBLE);
            this.linearLayout1.setVisibility(modelIsAnswerShowViewVISIBLEViewINVISIBLE);
            this.mboundView22.setVisibility(modelIsAnswerShowViewVISIBLEViewINVISIBLE);
            this.radioGroup.setVisibility(modelIsAnswerShowViewINVISIBLEViewVISIBLE);
        }
        // Both question dialog parts always share one visibility.
        if ((dirtyFlags & 0x1900L) != 0) {
            this.linearLayout.setVisibility(modelIsQuestionDialogShowViewVISIBLEViewINVISIBLE);
            this.mboundView19.setVisibility(modelIsQuestionDialogShowViewVISIBLEViewINVISIBLE);
        }
        // Writes the text chosen above: the reviver count or the no-right message.
        if ((dirtyFlags & 0x1c10L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelHasAnswerRightReviverCountText);
        }
        // Option A goes to mboundView11 and radioButton1, B to mboundView14 and radioButton2, and
        // C to mboundView17 and radioButton3.
        if ((dirtyFlags & 0x1a00L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelOptionsGetA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, modelOptionsGetB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, modelOptionsGetC);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton1, modelOptionsGetA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton2, modelOptionsGetB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton3, modelOptionsGetC);
        }
        // The answer counts sit beside the option labels, with A in mboundView12, B in
        // mboundView15 and C in mboundView18.
        if ((dirtyFlags & 0x1880L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelAnswerCountsGetA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, modelAnswerCountsGetB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, modelAnswerCountsGetC);
        }
        // Writes playerCount as given; no formatting is applied here.
        if ((dirtyFlags & 0x1820L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPlayerCountGet);
        }
        // Sets the image from the hasAnswerRight branch above, which may be the right/wrong
        // drawable or the logo.
        if ((dirtyFlags & 0x1c01L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView22, modelHasAnswerRightImage);
        }
        // All three bars share answerPeopleCount as their max. With a null model, the max becomes
        // 0.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.progressBar.setMax(modelAnswerPeopleCountGet);
            this.progressBar1.setMax(modelAnswerPeopleCountGet);
            this.progressBar2.setMax(modelAnswerPeopleCountGet);
        }
        // All three radio buttons share one listener that forwards to the model, or none when the
        // model is null.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.radioButton1.setOnClickListener(modelOnAnswerClickListener);
            this.radioButton2.setOnClickListener(modelOnAnswerClickListener);
            this.radioButton3.setOnClickListener(modelOnAnswerClickListener);
        }
        // Writes the question topic; it is null with a null model or null field.
        if ((dirtyFlags & 0x1840L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, modelTopicGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced on each model swap.
         */
        private com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel value;
        /**
         * Returns null for a null model, so executeBindings installs no listener instead of one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to onAnswerClick, so the model can tell which of the three radio
         * buttons was chosen.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onAnswerClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.userAnswerRight
        flag 1 (0x2L): model.answerPeopleCount
        flag 2 (0x4L): model.countDown
        flag 3 (0x8L): model.isAnswerShow
        flag 4 (0x10L): model.reviverCount
        flag 5 (0x20L): model.playerCount
        flag 6 (0x40L): model.topic
        flag 7 (0x80L): model.answerCounts
        flag 8 (0x100L): model.isQuestionDialogShow
        flag 9 (0x200L): model.options
        flag 10 (0x400L): model.hasAnswerRight
        flag 11 (0x800L): model
        flag 12 (0x1000L): null
        flags 13, 14 (0x2000L, 0x4000L): model.userAnswerRight.get() false / true
        flags 15, 19 (0x8000L, 0x80000L): model.isAnswerShow.get() false
        flags 16, 20 (0x10000L, 0x100000L): model.isAnswerShow.get() true
        flags 17, 18 (0x20000L, 0x40000L): model.isQuestionDialogShow.get() false / true
        flags 21, 22 (0x200000L, 0x400000L): model.hasAnswerRight.get() false / true, reviver count text
        flags 23, 24 (0x800000L, 0x1000000L): model.hasAnswerRight.get() false / true, background
        flags 25, 26 (0x2000000L, 0x4000000L): model.hasAnswerRight.get() false / true, image
    flag mapping end*/
}
