/*
 * Drives CaptureActivity under Robolectric by clicking its views and advancing the main looper's
 * clock, so recording time passes as looper time. Each test starts with a created activity and an
 * empty "videoPath" entry in SharedLocalData. It then checks what three cases leave in that entry
 * and on disk: a finished recording, one held between a minimum and maximum length, and a
 * cancelled one.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.app.lib.util.SharedLocalData;
import com.baidu.cloud.mediaproc.sample.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The capture screen records a video and leaves its path under "videoPath"; a cancelled one leaves nothing. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * Replaced in one test by an activity started with duration limits.
     */
    private CaptureActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Clears the stored path so each test sees only what its own recording writes.
        new SharedLocalData().put("videoPath", "");
    }

    /**
     * Runs every pending main-looper task after the click, so work the click posts is done before
     * the next step.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper clock forward by ms, running tasks that fall due in that span.
     */
    private void record(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lists the folder newVideoFile writes into, so a cancelled recording can be checked for
     * leftover files.
     */
    private File[] videos() {
        return activity.newVideoFile().getParentFile().listFiles();
    }

    @Test
    public void finishedRecordingLeavesItsPath() {
        // Record 1000 ms, pause, wait 500 ms: the time stays "1.0 秒", so paused time does not
        // count. Resuming for 500 ms gives 1000 + 500 = 1500 ms, shown as "1.5 秒".
        TextView time = activity.findViewById(R.id.textView);
        click(R.id.btnCapture);        // record
        record(1000);
        click(R.id.btnCapture);        // pause
        record(500);
        assertEquals("1.0 秒", time.getText().toString());
        click(R.id.btnCapture);        // resume
        record(500);
        click(R.id.btnCapture);        // pause
        record(100);
        assertEquals("1.5 秒", time.getText().toString());
        click(R.id.imageButtonFinish);

        String path = new SharedLocalData().getString("videoPath");
        File video = new File(path);
        assertTrue(path, video.isFile());
        assertTrue(video.length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingKeepsBetweenTheShortestAndTheLongest() {
        // The limits are float extras in seconds: 1 s minimum, 2 s maximum.
        activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("minDuration", 1f).putExtra("maxDuration", 2f)).setup().get();
        click(R.id.btnCapture);
        record(500);
        // At 500 ms, below the 1 s minimum, finish is refused and the stored path stays empty.
        click(R.id.imageButtonFinish);  // too short: it records on
        assertFalse(activity.isFinishing());
        assertEquals("", new SharedLocalData().getString("videoPath"));
        // Recording goes on; reaching 2 s ends it by itself, storing the path and a duration
        // within 100 ms of 2000.
        record(2000);                   // the longest finishes it
        assertTrue(activity.isFinishing());
        assertTrue(new File(new SharedLocalData().getString("videoPath")).isFile());
        assertEquals(2000, new SharedLocalData().getLong("videoDuration"), 100);
    }

    @Test
    public void cancelledRecordingLeavesNothing() {
        click(R.id.btnCapture);
        record(300);
        // The cancel button is used only after a pause. Afterwards no path is stored, the folder
        // holds no files and the activity stays open.
        click(R.id.btnCapture);        // pause: cancel shows
        click(R.id.imageButtonCancel);

        assertEquals("", new SharedLocalData().getString("videoPath"));
        assertEquals(0, videos().length);
        assertFalse(activity.isFinishing());
    }
}
