/*
 * Tests the sound and video methods of an opened page against a reset stub server and
 * Robolectric's media shadows. The tests build their own inputs. wav writes a 16-bit mono WAV at
 * 8192 Hz under the PACKAGE folder, and tone makes a sine wave for it. record drives
 * CaptureActivity through a recording and gives the saved video a decodable frame. comeBack stands
 * in for a return from another screen by pausing and then resuming, and click presses a button in
 * the latest dialog. Stored results are checked through BluetoothBridgeTest.rows, which returns
 * LocalDataDB rows for a data type.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.BluetoothBridgeTest.rows;
import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static com.brinerex.hedaplatform.bridge.Pages.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.FileUtils;
import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.db.LocalDataDB;
import com.brinerex.hedaplatform.play.TCVodPlayerActivity;
import com.brinerex.hedaplatform.videopublish.TCVideoPublisherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import server.StubServer;

/** Sound and video: recording, playing, spectrum, leak correlation, video capture and playing, short courses, alert sound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class SoundVideoBridgeTest {
    /**
     * Folder under the app directory where wav writes; bridge calls name files relative to it, as
     * in "/wav/r1.wav".
     */
    private static final String PACKAGE = "/H5package/8895";

    @Before
    public void setUp() throws Exception {
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        Pages.signIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("server");
    }

    /** A 16-bit mono WAV at 8192 Hz, as the app writes a logger's recording, under the package folder. */
    static File wav(String name, short[] samples) throws Exception {
        // A 44-byte header plus two bytes per sample, little-endian as WAV requires; for example,
        // 4096 samples give 8236 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus the data bytes (8228 for 4096 samples); the fmt chunk is 16 bytes
        // long: PCM format 1, one channel, 8192 Hz, byte rate 16384 (8192 × 2), block align 2, 16
        // bits.
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8192).putInt(16384).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples.length);
        for (short s : samples) {
            b.putShort(s);
        }
        // name is appended directly, so it must start with a slash.
        File file = new File(FileUtils.getDirsApp(PACKAGE) + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
        return file;
    }

    static short[] tone(double hz, int n, int amplitude) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            // Sample i is round(amplitude · sin(2π · hz · i / 8192)); at 1000 Hz one cycle lasts
            // about 8.19 samples, and an amplitude above 32767 would wrap when cast to short.
            s[i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * hz * i / 8192));
        }
        return s;
    }

    /** The page's activity goes to the background and comes back (another screen opened and closed). */
    static void comeBack(H5Page page) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(page.activity);
        instrumentation.callActivityOnResume(page.activity);
        H5Page.idle();
    }

    private static void click(int id) {
        // Always acts on the most recently shown dialog, so the dialog of the call just made must
        // be the latest one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        H5Page.idle();
    }

    @Test
    public void soundIsRecordedKeptOrUploaded() throws Exception {
        H5Page page = Pages.open();
        // Without the RECORD_AUDIO permission, the call is refused with code 2.
        assertEquals(2, one(page, "sound", "{\"id\":\"a1\",\"local\":true}").getIntValue("code"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, there is no reply yet; the recording dialog waits for
        // confirm or cancel.
        assertTrue(call(page, "sound", "{\"id\":\"a1\",\"local\":true}").isEmpty());
        click(com.brinerex.hedaplatform.R.id.txt_confirm);
        JSONObject kept = of(page, "sound").get(0);
        assertEquals("m", kept.getString("msgid"));
        assertEquals(0, kept.getJSONObject("params").getIntValue("code"));
        LocalDataDB row = rows("common-audio").get(0);
        // The row id joins user u1, the type common-audio and the id a1 with underscores.
        assertEquals("u1_common-audio_a1", row.getMyId());
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // A local recording is kept in the public Music folder, under its id as the file name.
        assertEquals(new File(music, "a1").getPath(), JSONObject.parseObject(row.getData()).getString("path"));

        call(page, "sound", "{\"id\":\"a2\",\"local\":true}");
        click(com.brinerex.hedaplatform.R.id.txt_cancel);
        // Cancelling the dialog answers with code 1.
        assertEquals(1, of(page, "sound").get(0).getJSONObject("params").getIntValue("code"));

        // uploaded when the 20 s are up (the microphone's recording is the file the recorder wrote)
        call(page, "sound", "{\"id\":\"forms/a3\",\"local\":false}");
        // The id forms/a3 gives the file name forms_a3, with the slash replaced, and the test
        // writes the recorder's file there itself.
        File recorded = new File(music, "forms_a3");
        Files.write(recorded.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // Moving the clock 21 s passes the 20 s limit, which ends the recording and starts the
        // upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // This is the fourth sound reply since the page opened: the code-2 refusal, the kept one,
        // the cancelled one, then this upload.
        JSONObject uploaded = Pages.await(page, "sound", 4).get(3);
        assertEquals("m", uploaded.getString("msgid"));
        assertEquals(0, uploaded.getJSONObject("params").getIntValue("code"));
        // After the upload, the recorded file is deleted.
        assertFalse(recorded.exists());
    }

    @Test
    public void soundPlayPlaysTheRecordingLouder() throws Exception {
        H5Page page = Pages.open();
        File record = wav("/wav/r1.wav", tone(1000, 4096, 1000));
        // soundPlay writes and plays a ".modify" copy of the recording, so the 800 ms media info
        // is registered for that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getPath() + ".modify"), new ShadowMediaPlayer.MediaInfo(800, 0));
        assertTrue(call(page, "soundPlay", "{\"value\":\"/wav/r1.wav\"}").isEmpty());
        byte[] louder = Files.readAllBytes(new File(record.getPath() + ".modify").toPath());
        // The louder copy has the same length, since only the samples after the 44-byte header
        // change.
        assertEquals(record.length(), louder.length);
        int max = 0;
        for (int i = 44; i < louder.length; i += 2) {
            max = Math.max(max, Math.abs(ByteBuffer.wrap(louder, i, 2).order(ByteOrder.LITTLE_ENDIAN).getShort()));
        }
        // A tone whose peak is 1000 comes back with its peak raised to Short.MAX_VALUE.
        assertEquals(Short.MAX_VALUE, max);
        // Moving the clock 1400 ms passes the 800 ms duration, and playback completion sends
        // "stop".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        JSONObject ended = of(page, "soundPlay").get(0);
        assertEquals("m", ended.getString("msgid"));
        assertEquals("stop", ended.getJSONObject("params").getString("value"));

        // A missing file gives code 2.
        assertEquals(2, one(page, "soundPlay", "{\"value\":\"/wav/none.wav\"}").getIntValue("code"));
        assertEquals("stop", one(page, "soundPlay", "{\"value\":\"stop\"}").getString("value"));
        // An http path is not played here but opened with ACTION_VIEW.
        assertEquals(0, one(page, "soundPlay", "{\"path\":\"http://127.0.0.1/r1.mp3\"}").getIntValue("code"));
        Intent player = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1/r1.mp3", player.getDataString());
    }

    @Test
    public void spectrumAndLeakCorrelation() throws Exception {
        H5Page page = Pages.open();
        wav("/wav/s1.wav", tone(1000, 2048, 800));
        // With 500 to 1500 Hz in steps of 500, the result has three points, at 500, 1000 and 1500
        // Hz; each point is [frequency, amplitude].
        JSONObject spectrum = one(page, "spectrum", "{\"fileName\":\"/wav/s1.wav\",\"offset\":0,\"length\":2048,"
                + "\"freqStart\":500,\"freqEnd\":1500,\"freqStep\":500,\"filterType\":\"hanning\"}");
        assertEquals(0, spectrum.getIntValue("state"));
        JSONArray points = spectrum.getJSONArray("datas");
        assertEquals(3, points.size());
        assertEquals(1000, points.getJSONArray(1).getDoubleValue(0), 0);
        // The 1000 Hz point holds the tone's amplitude of 800, within 8, with the hanning window
        // applied, while the 500 Hz point stays below 8.
        assertEquals(800, points.getJSONArray(1).getDoubleValue(1), 8);
        assertTrue(points.getJSONArray(0).getDoubleValue(1) < 8);
        // A missing file gives state 1.
        assertEquals(1, one(page, "spectrum", "{\"fileName\":\"/wav/none.wav\",\"offset\":0,\"length\":2048}").getIntValue("state"));

        // two sensors hear the same leak noise, the second 41 samples later
        Random random = new Random(7);
        short[] a = new short[4096];
        short[] b = new short[4096];
        for (int i = 0; i < a.length; i++) {
            a[i] = (short) (random.nextGaussian() * 4000);
        }
        // b is a delayed by 41 samples, and its first 41 samples stay zero.
        System.arraycopy(a, 0, b, 41, a.length - 41);
        wav("/wav/p1.wav", a);
        wav("/wav/p2.wav", b);
        JSONObject related = one(page, "analRelated", "{\"file1\":\"/wav/p1.wav\",\"file2\":\"/wav/p2.wav\",\"fl\":100,\"fh\":2000,"
                + "\"l\":100,\"c\":1000,\"externalFilter\":1,\"timeScale\":8192}");
        // The delay comes back in seconds: 41 / 8192 ≈ 0.005005.
        assertEquals(41 / 8192.0, related.getDoubleValue("timeDelay"), 1e-9);
        assertTrue(related.getDoubleValue("cof") > 0.9);
        // The plotTime entry in the middle is zero lag, and 41 past it is the delay; there dd
        // equals (l − c · delay) / 2 = (100 − 1000 · 41/8192) / 2 ≈ 47.4976.
        assertEquals((100 - 1000 * 41 / 8192.0) / 2, related.getJSONArray("dd").getDoubleValue(
                (related.getJSONArray("plotTime").size() - 1) / 2 + 41), 1e-6);
    }

    /** video: CaptureActivity records, the page's screen comes back and keeps the video (or uploads it); nothing is said on other returns. */
    @Test
    public void videoIsCapturedAndKept() throws Exception {
        H5Page page = Pages.open();
        comeBack(page);
        // A return with no video call pending sends nothing.
        assertTrue(of(page, "video").isEmpty());

        call(page, "video", "{\"id\":\"v1\",\"local\":true}");
        record(page.activity, 1500);
        comeBack(page);
        JSONObject kept = of(page, "video").get(0);
        assertEquals("m", kept.getString("msgid"));
        assertEquals(0, kept.getJSONObject("params").getIntValue("code"));
        // The kept video's row stores its thumbnail as a JPEG data URL, made from the frame that
        // record registered.
        assertTrue(JSONObject.parseObject(rows("common-video").get(0).getData()).getString("thumb").startsWith("data:image/jpeg;base64,"));

        // uploaded with its thumbnail (the app's start makes the image folder)
        new File(FileUtils.getDirsApp("/image")).mkdirs();
        call(page, "video", "{\"id\":\"v2\",\"local\":false}");
        record(page.activity, 1500);
        comeBack(page);
        // The index is 1 because the v1 reply is counted too.
        assertEquals(0, Pages.await(page, "video", 2).get(1).getJSONObject("params").getIntValue("code"));

        // capture closed without a video
        page.newReplies();
        call(page, "video", "{\"id\":\"v3\",\"local\":true}");
        // The capture intent is taken but never run, so the return looks like capture closing
        // without a video.
        shadowOf(page.activity).getNextStartedActivity();
        comeBack(page);
        // A capture closed without a video answers with code 1.
        assertEquals(1, of(page, "video").get(0).getJSONObject("params").getIntValue("code"));
    }

    /** CaptureActivity, started by that screen, records ms milliseconds. */
    private static Intent record(Activity from, long ms) {
        // Takes the screen that from started last, so it must be called right after the start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Start, advance the clock by ms, stop, then finish; the video path is read from prefs
        // only after finishing.
        capture.findViewById(R.id.btnCapture).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        capture.findViewById(R.id.btnCapture).performClick();
        capture.findViewById(R.id.imageButtonFinish).performClick();
        H5Page.idle();
        String path = Pages.prefs().getString("videoPath", "");
        // A 32x24 frame at time 0 is registered for the saved path, so thumbnail and cover
        // extraction have an image to decode.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // The capture intent is returned so callers can check the limits it carried.
        return intent;
    }

    @Test
    public void shortVideoAndShowVideo() throws Exception {
        H5Page page = Pages.open();
        call(page, "shortVideo", "{\"token\":\"" + Pages.prefs().getString("token", "") + "\",\"userId\":\"u1\","
                + "\"categorys\":\"1\",\"tangram\":\"t\",\"courseType\":\"2\",\"minDuration\":3,\"maxDuration\":20}");
        // Polls for up to 10 s of wall time, idling the main looper and sleeping 10 ms each round,
        // because the course screen starts some time after call returns.
        long end = System.currentTimeMillis() + 10000;
        Intent courses;
        while ((courses = shadowOf(page.activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            H5Page.idle();
            Thread.sleep(10);
        }
        assertEquals(TCVodPlayerActivity.class.getName(), courses.getComponent().getClassName());
        // The integer minDuration and maxDuration from the call arrive as float extras.
        assertEquals(3f, courses.getFloatExtra("minDuration", 0), 0);
        assertEquals(20f, courses.getFloatExtra("maxDuration", 0), 0);
        assertFalse(Pages.prefs().getString("dl_signature", "").isEmpty());

        // a clip recorded on the course screen is published with its first frame as cover; the page hears of it
        ActivityController<TCVodPlayerActivity> screen = Robolectric.buildActivity(TCVodPlayerActivity.class, courses).setup();
        screen.get().findViewById(com.brinerex.hedaplatform.R.id.tv_record).performClick();
        // recorded within the page's limits (a shorter one is not finished)
        Intent capture = record(screen.get(), 3500);
        assertEquals(3f, capture.getFloatExtra("minDuration", 0), 0);
        assertEquals(20f, capture.getFloatExtra("maxDuration", 0), 0);
        // Pausing and resuming the course screen delivers the return from capture, after which it
        // starts the publisher.
        screen.pause().resume();
        Intent publish = shadowOf(screen.get()).getNextStartedActivity();
        TCVideoPublisherActivity publisher = Robolectric.buildActivity(TCVideoPublisherActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(com.brinerex.hedaplatform.R.id.et_content)).setText("巡检 #管网#");
        publisher.findViewById(com.brinerex.hedaplatform.R.id.tv_publish).performClick();
        // The publish result reaches the page as an onShortVideoRecord message, which is awaited
        // since publishing completes later.
        JSONObject published = Pages.await(page, "onShortVideoRecord", 1).get(0).getJSONObject("params");
        assertEquals(0, published.getIntValue("code"));
        JSONObject course = published.getJSONObject("response");
        assertTrue(new File(Uri.parse(course.getString("courseUrl")).getPath()).isFile());
        // the cover is the first frame the decoder gives (record: 32x24)
        Bitmap cover = BitmapFactory.decodeFile(Uri.parse(course.getString("courseBackground")).getPath());
        assertEquals(32, cover.getWidth());
        assertEquals(24, cover.getHeight());
        assertEquals("巡检 #管网#", course.getString("courseContent"));
        // A recording of 3500 ms is reported as a duration of 3.
        assertEquals(3, course.getIntValue("courseDuration"));

        call(page, "showVideo", "{\"path\":\"http://127.0.0.1/v1.mp4\"}");
        assertEquals("http://127.0.0.1/v1.mp4", shadowOf(page.activity).getNextStartedActivity().getDataString());
        comeBack(page);
        JSONObject shown = of(page, "showVideo").get(0);
        assertEquals("m", shown.getString("msgid"));
        // Coming back from the video viewer answers showVideo with code 2.
        assertEquals(2, shown.getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void vibratorSoundVibratesAndPlays() throws Exception {
        String normal = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/"
                + com.brinerex.hedaplatform.R.raw.normal;
        // The bundled "normal" sound is given 600 ms of media info, so the player created for it
        // can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(normal), new ShadowMediaPlayer.MediaInfo(600, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so the test can count them and
        // check that one is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        H5Page page = Pages.open();
        // vibratorSound sends no reply; its effects are checked on the Vibrator shadow and the
        // created player.
        assertTrue(call(page, "vibratorSound", "{\"value\":1}").isEmpty());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A vibration of 2000 ms is started.
        assertEquals(2000, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, players.size());
        // create() prepared it: that "prepared" reaches the listener set just after, which starts it
        assertTrue(players.get(0).isPlaying());
    }
}
