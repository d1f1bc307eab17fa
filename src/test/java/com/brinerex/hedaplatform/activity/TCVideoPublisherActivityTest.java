/*
 * Tests the short-video publish screen. setUp opens a TestScreen beneath it and registers this
 * test with EventBus, so every HandlerEvent posted lands in events. It also writes a 4096-byte
 * clip and a 512-byte cover into the cache directory and builds TCVideoPublisherActivity with
 * their paths and a 12000 ms duration. A publish counts as finished once the cover file is gone.
 * Success is seen as an event carrying a JSON result string; a failed or empty publish is seen
 * through a toast, with the cover kept. tearDown unregisters so later tests do not feed this list.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.videopublish.TCVideoPublisherActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Short-video publish through the UGCKit stand-in; the result goes out as event 20102201. */
@RunWith(RobolectricTestRunner.class)
public class TCVideoPublisherActivityTest {
    private final List<HandlerEvent> events = new ArrayList<>();
    private File video;
    private File cover;
    private TCVideoPublisherActivity publisher;

    @Before
    public void setUp() throws IOException {
        // the page that opens the publisher
        Robolectric.buildActivity(TestScreen.class).setup();
        // Registration must come before any publish, or the result event is missed; JUnit makes a
        // new instance and list for each test.
        EventBus.getDefault().register(this);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        video = write(new File(dir, "clip.mp4"), 4096);
        cover = write(new File(dir, "clip.jpg"), 512);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoPublisherActivity.class)
                .putExtra("key_video_editer_path", video.getPath())
                .putExtra("coverpath", cover.getPath())
                .putExtra("duration", 12000L);
        publisher = Robolectric.buildActivity(TCVideoPublisherActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    private static File write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private void publish() throws Exception {
        publisher.findViewById(R.id.tv_publish).performClick();
        // Waits for the cover to be removed, the sign of a finished publish. A failed publish
        // keeps the cover, so a test expecting failure must not call this.
        TestScreen.await(() -> !cover.exists());
    }

    @Test
    public void topicTextIsPublishedAndReported() throws Exception {
        // A non-empty signature lets the publish succeed; the failure test leaves it unset and
        // gets code 1001.
        new SharedLocalData().put("dl_signature", "sig-001");
        EditText content = publisher.findViewById(R.id.et_content);
        content.setText("巡检记录 ");
        // The topic button inserts the opening #, and the appended text closes it, giving "巡检记录
        // #管网#". Index 4 is the space, so characters 5 to 9 cover #管网#.
        publisher.findViewById(R.id.tv_topic).performClick();
        content.append("管网#");
        Editable text = content.getText();
        assertEquals("巡检记录 #管网#", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(5, 9, ForegroundColorSpan.class);
        // The last span over that range is the one checked for the topic color #FFAF01.
        assertEquals(Color.parseColor("#FFAF01"), spans[spans.length - 1].getForegroundColor());

        publish();
        TestScreen.await(() -> !events.isEmpty());
        assertEquals(20102201, events.get(0).getWhat());
        // The first object of the first event holds the result as JSON text.
        JSONObject result = JSONObject.parseObject((String) events.get(0).getObjs()[0]);
        assertEquals(0, result.getIntValue("retCode"));
        assertEquals("巡检记录 #管网#", result.getString("content"));
        assertEquals(12000L, result.getLongValue("duration"));
        // videoURL is a URI whose path must name an existing file.
        assertTrue(new File(android.net.Uri.parse(result.getString("videoURL")).getPath()).isFile());
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void failedPublishShowsTheCodeAndStays() throws Exception {
        ((EditText) publisher.findViewById(R.id.et_content)).setText("没有签名");
        Session.quietToasts();
        publisher.findViewById(R.id.tv_publish).performClick();
        // The failure toast arrives asynchronously, hence the wait; it joins code and message with
        // a colon.
        TestScreen.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1001:signature is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(cover.exists());
        assertTrue(events.isEmpty());
        assertFalse(publisher.isFinishing());
    }

    @Test
    public void emptyTextIsNotPublished() {
        Session.quietToasts();
        publisher.findViewById(R.id.tv_publish).performClick();
        // Empty content is rejected on the click itself, so one idle of the main looper is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(cover.exists());
    }
}
