/*
 * Inflates the sample module's data-binding layouts under Robolectric with the light app theme and
 * checks two things: the binding mapper returns a generated class for each layout, and each
 * screen's views follow their view model. Each test inflates a layout, sets a model or observable
 * maps, changes observables, then calls executePendingBindings before asserting. Binding changes
 * are applied on a later frame, so without that call the views would still show old values. Clicks
 * go through handlers the layouts bind, and a second executePendingBindings shows their effect.
 * Drawable checks compare the resource id a drawable was created from, read through its
 * Robolectric shadow.
 */
package com.baidu.cloud.mediaproc.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityConfigProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityPreviewBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBeautyFaceBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ItemVideoListBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicTuneBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutVideoPanelBinding;
import com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel;
import com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each layout of the module binds through the mapper, and its views follow their model. */
@RunWith(RobolectricTestRunner.class)
public class SampleBindingsTest {
    /**
     * The inflater's context carries AppThemeLight so attributes the layouts take from the theme
     * resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeLight));

    /**
     * The cast is unchecked: the caller's declared binding type must match the layout, or a
     * ClassCastException is thrown at the assignment. A null parent with attachToParent false
     * leaves the root unattached.
     */
    @SuppressWarnings("unchecked")
    private <T extends ViewDataBinding> T inflate(int layout) {
        return (T) DataBindingUtil.inflate(inflater, layout, null, false);
    }

    /**
     * Returns the resource id the image drawable came from, so tests compare ids rather than
     * drawable objects.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Same as drawableOf, for the view's background drawable.
     */
    private static int backgroundOf(View view) {
        Drawable background = view.getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void everyLayoutOfTheMapperGetsItsBinding() throws Exception {
        // Each name must exist as a field of R.layout, since the loop reads the id by reflection.
        String[] layouts = {"activity_capture", "activity_config_process", "activity_contest",
                "activity_contest_entrance", "activity_contest_splash", "activity_guest_streaming",
                "activity_live_room", "activity_preview", "activity_process", "activity_shortvideo",
                "activity_streaming", "dialog_base_tune", "dialog_base_tune_process", "dialog_beauty_face",
                "dialog_beauty_face_process", "dialog_custom_filter", "item_music_list", "item_video_list",
                "layout_call_control", "layout_coming_call", "layout_filter_process", "layout_music",
                "layout_music_choose", "layout_music_choose_process", "layout_music_tune",
                "layout_music_tune_process", "layout_video_panel"};
        // Converts snake_case to the class name: "dialog_base_tune" splits into three parts and
        // becomes DialogBaseTune, and the assertion expects DialogBaseTuneBindingImpl.
        for (String layout : layouts) {
            StringBuilder name = new StringBuilder();
            for (String part : layout.split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            // A name missing from R.layout throws NoSuchFieldException and fails the test.
            ViewDataBinding binding = inflate(R.layout.class.getField(layout).getInt(null));
            assertEquals(layout, name + "BindingImpl", binding.getClass().getSimpleName());
            // getBinding on the root must return this same binding, so the binding is tagged on
            // its root view.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    @Test
    public void captureScreenShowsTheRecordingState() {
        // The model gets a null first argument, a CameraView in the themed context and two zeros;
        // only its observables are used here.
        ActivityCaptureBinding binding = inflate(R.layout.activity_capture);
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel model =
                new com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel(null,
                        new com.otaliastudios.cameraview.CameraView(inflater.getContext()), 0, 0);
        binding.setModel(model);
        binding.executePendingBindings();
        View cancel = binding.getRoot().findViewById(R.id.imageButtonCancel);
        View finish = binding.getRoot().findViewById(R.id.imageButtonFinish);
        // Before any observable is set, the capture button shows, the time text and finish button
        // are hidden, and the flash background is the off icon.
        assertEquals(View.VISIBLE, binding.imageButton6.getVisibility());
        assertEquals(View.INVISIBLE, binding.textView.getVisibility());
        assertEquals(View.INVISIBLE, finish.getVisibility());
        assertEquals(R.drawable.ic_flash_off, backgroundOf(binding.imageButton5));

        // A captured time of 2.5f renders as "2.5 秒", flash on swaps the background to the on
        // icon, and the filter name passes through to its text view unchanged.
        model.isCapturing.set(true);
        model.capturedTime.set(2.5f);
        model.isFlashOn.set(true);
        model.filter.set("黑白");
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.imageButton6.getVisibility());
        assertEquals("2.5 秒", binding.textView.getText().toString());
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        assertEquals(R.drawable.ic_flash_on, backgroundOf(binding.imageButton5));
        assertEquals("黑白", binding.textCaptureFilterName.getText().toString());

        // With pausing, waiting and fragment-added all true, cancel shows, finish hides and the
        // capture button turns invisible; this test does not separate which flag drives which
        // view.
        model.isPausing.set(true);
        model.isWaitingNextStep.set(true);
        model.isFragmentAdd.set(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.INVISIBLE, finish.getVisibility());
        assertEquals(View.INVISIBLE, binding.btnCapture.getVisibility());
    }

    @Test
    public void configProcessScreenShowsThePreviewPlayer() {
        ActivityConfigProcessBinding binding = inflate(R.layout.activity_config_process);
        ConfigProcessViewModel model = new ConfigProcessViewModel();
        binding.setModel(model);
        // A fragment added hides constraintLayout and sets frameLayout1's top margin to
        // preview_margin_top_none.
        model.previewProgressMax.set(100);
        model.previewProgress.set(40);
        model.currentTime.set("00:04");
        model.isFragmentAdd.set(true);
        binding.executePendingBindings();
        assertEquals(40, binding.itemVideoSeek.getProgress());
        assertEquals("00:04", binding.currentTime.getText().toString());
        assertEquals(R.drawable.ic_play, drawableOf(binding.btnPreviewPlay));
        assertEquals(View.GONE, binding.constraintLayout.getVisibility());
        // The expected margin is the dimension in pixels, the unit layout params store.
        int marginNone = binding.getRoot().getResources().getDimensionPixelSize(R.dimen.preview_margin_top_none);
        assertEquals(marginNone, ((ViewGroup.MarginLayoutParams) binding.frameLayout1.getLayoutParams()).topMargin);

        // The click runs the layout's bound handler; after rebinding, the play icon becomes pause.
        binding.btnPreviewPlay.performClick();   // onClickPreview
        binding.executePendingBindings();
        assertEquals(R.drawable.ic_pause, drawableOf(binding.btnPreviewPlay));
    }

    @Test
    public void contestScreenShowsTheQuestionAndTakesOneAnswer() {
        ActivityContestBinding binding = inflate(R.layout.activity_contest);
        ContestViewModel model = new ContestViewModel();
        binding.setModel(model);
        model.topic.set("一加一等于几？");
        // options is an observable map keyed by option letter; radioButton2 shows the value under
        // "B".
        model.options.put("A", "1");
        model.options.put("B", "2");
        model.options.put("C", "3");
        // answerPeopleCount becomes the progress bar's maximum, here 30.
        model.answerPeopleCount.set(30);
        binding.executePendingBindings();
        assertEquals("一加一等于几？", binding.textView2.getText().toString());
        assertEquals("2", binding.radioButton2.getText().toString());
        assertEquals(30, binding.progressBar1.getMax());
        assertTrue(binding.radioButton1.isEnabled());

        // Clicking an option stores its key in model.answer, here "B", and radioButton1 becomes
        // disabled.
        binding.radioButton2.performClick();     // onAnswerClick
        binding.executePendingBindings();
        assertEquals("B", model.answer);
        assertFalse(binding.radioButton1.isEnabled());
    }

    @Test
    public void previewScreenShowsProgressAndTheChosenInterval() {
        ActivityPreviewBinding binding = inflate(R.layout.activity_preview);
        PreviewViewModel model = new PreviewViewModel();
        binding.setModel(model);
        // processProgress drives the progress view; the preview image stays visible until
        // isPreviewStarted is true.
        model.processProgress.set(70);
        binding.executePendingBindings();
        assertEquals(70, binding.viewProcessProgress.getProgress());
        assertEquals(View.VISIBLE, binding.imageView.getVisibility());

        // Choosing the third interval button makes textInterval read "间隔 3 秒"; that view is found
        // by id rather than through a binding field.
        binding.dialogTimeRb3.performClick();    // onIntervalChose
        binding.executePendingBindings();
        TextView interval = binding.getRoot().findViewById(R.id.textInterval);
        assertEquals("间隔 3 秒", interval.getText().toString());
        model.isPreviewStarted.set(true);
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.imageView.getVisibility());
    }

    @Test
    public void streamingScreenAndItsCallPanelsFollowTheCall() {
        ActivityStreamingBinding binding = inflate(R.layout.activity_streaming);
        StreamViewModel model = new StreamViewModel();
        binding.setModel(model);
        // With a request pending, both the constraint layout and the included call panel show, and
        // the chosen caller's name fills the panel's guest name.
        model.requesting.set(true);
        model.currentChosenCaller.set("李娜");
        model.preview1Playing.set(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.constraintLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.callPanel.getRoot().getVisibility());
        assertEquals("李娜", binding.callPanel.textGuestName.getText().toString());

        // Accepting hides the call panel; the conversation time then appears in textView13, whose
        // parent becomes visible.
        binding.callPanel.button.performClick();   // onClickAccept
        model.mConversationTime.set("00:12");
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.callPanel.getRoot().getVisibility());
        View control = binding.getRoot().findViewById(R.id.textView13);
        assertEquals("00:12", ((TextView) control).getText().toString());
        assertEquals(View.VISIBLE, ((View) control.getParent()).getVisibility());
    }

    @Test
    public void tuneDialogsShowTheirParameters() {
        // This dialog takes two observable maps and an observable boolean instead of a model;
        // values put after they are set still reach the views because the binding listens to their
        // changes.
        DialogBaseTuneBinding tune = inflate(R.layout.dialog_base_tune);
        ObservableArrayMap<String, String> params = new ObservableArrayMap<>();
        ObservableArrayMap<String, Integer> progress = new ObservableArrayMap<>();
        ObservableBoolean seeking = new ObservableBoolean();
        tune.setParamMap(params);
        tune.setProgressMap(progress);
        tune.setIsSeeking(seeking);
        params.put("brightness", "60");
        progress.put("brightness", 60);
        // While seeking, the radio group is hidden; the root background comes from the transparent
        // drawable.
        seeking.set(true);
        tune.executePendingBindings();
        assertEquals("60", tune.textView17.getText().toString());
        assertEquals(60, tune.tuneSeekBrightness.getProgress());
        assertEquals(View.INVISIBLE, tune.radioGroup.getVisibility());
        assertEquals(R.drawable.transparent, backgroundOf(tune.getRoot()));

        // The process dialog shares the same maps; "hue" is put after they are set, and its seek
        // bar still reads 20.
        DialogBaseTuneProcessBinding process = inflate(R.layout.dialog_base_tune_process);
        process.setParamMap(params);
        process.setProgressMap(progress);
        progress.put("hue", 20);
        process.executePendingBindings();
        assertEquals(20, process.tuneSeekHue.getProgress());

        // The smooth value's label is the third child of its seek bar's parent and shows the value
        // with a percent sign: 35 becomes "35%".
        DialogBeautyFaceBinding beauty = inflate(R.layout.dialog_beauty_face);
        ObservableArrayMap<String, Integer> face = new ObservableArrayMap<>();
        beauty.setParamMap(face);
        face.put("smooth", 35);
        beauty.executePendingBindings();
        assertEquals(35, beauty.beautySeekSmooth.getProgress());
        assertEquals("35%", ((TextView) ((ViewGroup) beauty.beautySeekSmooth.getParent()).getChildAt(2)).getText().toString());

        // The music layout passes seek bar changes to the listener set as onParamsChange.
        // executePendingBindings attaches it before setProgress, so one setProgress(30) gives
        // exactly one callback with 30.
        LayoutMusicTuneBinding music = inflate(R.layout.layout_music_tune);
        final List<Integer> volumes = new ArrayList<>();
        music.setOnParamsChange(new SeekBarBindingAdapter.OnProgressChanged() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                volumes.add(value);
            }
        });
        music.executePendingBindings();
        music.musicSeekVolume.setProgress(30);
        assertEquals("[30]", volumes.toString());
    }

    @Test
    public void videoListItemShowsItsVideo() {
        ItemVideoListBinding binding = inflate(R.layout.item_video_list);
        VideoListViewModel model = new VideoListViewModel();
        binding.setModel(model);
        // With a description set, the star shows the empty icon and the preview image is visible.
        model.description.set("巡检演示");
        binding.executePendingBindings();
        assertEquals(R.drawable.ic_star_small, drawableOf(binding.itemVideoStar));
        assertEquals(View.VISIBLE, binding.itemVideoPreviewImage.getVisibility());

        // After the star click and dirty set to true, the star shows the filled icon and the load
        // view is gone.
        binding.itemVideoStar.performClick();     // onClickStar
        model.dirty.set(true);
        binding.executePendingBindings();
        assertEquals(R.drawable.ic_star_fill_small, drawableOf(binding.itemVideoStar));
        assertEquals(View.GONE, binding.itemVideoLoad.getVisibility());
    }

    @Test
    public void videoPanelShowsThePlayerState() {
        LayoutVideoPanelBinding binding = inflate(R.layout.layout_video_panel);
        VideoViewModel model = new VideoViewModel();
        binding.setModel(model);
        // While buffering, the progress bar shows and the load button is hidden.
        model.progress.set(25);
        model.currentTime.set("00:25");
        model.isBuffering.set(true);
        binding.executePendingBindings();
        assertEquals(25, binding.itemVideoSeek.getProgress());
        assertEquals("00:25", binding.currentTime.getText().toString());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, binding.itemVideoLoad.getVisibility());

        // With buffering off, the pause/resume click turns the load icon to pause. Fullscreen sets
        // isFullscreen and moves the time text's start margin to the fullscreen dimension.
        model.isBuffering.set(false);
        binding.itemVideoLoad.performClick();   // onPauseResume
        binding.imageButton.performClick();     // onClickFullscreen
        binding.executePendingBindings();
        assertEquals(R.drawable.ic_pause, drawableOf(binding.itemVideoLoad));
        assertTrue(model.isFullscreen.get());
        int margin = binding.getRoot().getResources().getDimensionPixelSize(R.dimen.controller_time_margin_fullscreen);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) binding.currentTime.getLayoutParams()).getMarginStart());
    }
}
