/*
 * Tests three library utilities under Robolectric, with a BaseActivity on screen before each test:
 * the key-value store, zip extraction into an app folder, and the crash handler that writes a
 * report file and posts an event. The crash test registers this instance on the default EventBus
 * so onCrash can keep the posted HandlerEvent in crashEvent for the final assertion. It
 * unregisters in a finally block, so later tests are not subscribed even if the handler throws.
 */
package com.android.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.android.app.lib.core.CrashHandler;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LibUtilsTest {
    /**
     * Set only by onCrash while this test is registered on the EventBus; stays null until the
     * crash test triggers the handler.
     */
    private HandlerEvent crashEvent;

    @Before
    public void setUp() {
        // The utilities need an activity on screen, so each test starts with TestScreen created,
        // started and resumed.
        Robolectric.buildActivity(TestScreen.class).setup();
    }

    @Test
    public void sharedLocalDataKeepsEachTypeUntilRemoved() {
        // Every read goes through a fresh instance, so the asserts check that values reach the
        // shared store rather than staying in this object.
        SharedLocalData data = new SharedLocalData();
        data.put("name", "heda");
        data.put("count", 3);
        data.put("night", true);
        data.put("time", 12L);
        assertEquals("heda", new SharedLocalData().getString("name"));
        assertEquals(3, new SharedLocalData().getInt("count"));
        assertTrue(new SharedLocalData().getBooleanFALSE("night"));
        assertEquals(12L, new SharedLocalData().getLong("time"));
        // After removal a string read falls back to "", and a store opened with the name "other"
        // reads 0 for a key written only through the no-argument store.
        data.remove("name");
        assertEquals("", new SharedLocalData().getString("name"));
        assertEquals("another file keeps its own keys", 0, new SharedLocalData("other").getInt("count"));
    }

    /**
     * Arguments come in pairs, entry name then its text, written as UTF-8; for example
     * zip("a.txt", "x") gives one entry a.txt holding one byte.
     */
    private static File zip(String... namesAndTexts) throws Exception {
        File zip = File.createTempFile("pkg", ".zip");
        // Closing the stream writes the zip's central directory, which must happen before
        // unZipFile reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unZipFileWritesEntriesInsideTheFolderOnlyAndThenCompletes() throws Exception {
        // The "../escape.txt" entry points outside the target folder; the last assertion checks
        // nothing was written beside it.
        File zip = zip("appfiles/index.html", "<html>", "../escape.txt", "out", "dir2/a/b.txt", "deep");
        // getDirsApp's result is the target folder; its parent is where the escaping entry would
        // land.
        File dir = new File(FileUtils.getDirsApp("/H5package/8895"));
        boolean[] done = {false};
        // The flag lives in a one-element array because a lambda can only capture effectively
        // final locals; it is read right after the call, so the callback must run before unZipFile
        // returns.
        FileUtils.unZipFile(zip.getAbsolutePath(), dir.getAbsolutePath(), () -> done[0] = true);
        assertTrue(done[0]);
        assertEquals("<html>", new String(Files.readAllBytes(new File(dir, "appfiles/index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "dir2/a/b.txt").exists());
        assertFalse(new File(dir.getParentFile(), "escape.txt").exists());

        boolean[] missing = {false};
        // A zip path that does not exist must not call the completion callback.
        FileUtils.unZipFile(new File(dir, "none.zip").getPath(), dir.getPath(), () -> missing[0] = true);
        assertFalse("no callback for a missing zip", missing[0]);
    }

    /**
     * Called by EventBus for each HandlerEvent posted while this test is registered.
     */
    @Subscribe
    public void onCrash(HandlerEvent event) {
        crashEvent = event;
    }

    @Test
    public void crashHandlerWritesAReportAndPostsEvent20061601() throws Exception {
        // Marks external storage as mounted so the crash report can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The no-op default handler is what init finds in place; the next call then takes the
        // current default handler and expects it to be the one init installed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            // The exception has a cause, so the report can be checked for both the outer
            // exception's line and the cause's line.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom", new ArithmeticException("cause")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Reports are searched for in a folder named after the app package under external storage;
        // exactly one crash_*.txt file must exist.
        File dir = new File(Environment.getExternalStorageDirectory(), "com.brinerex.hedaplatform");
        File[] reports = dir.listFiles((d, name) -> name.startsWith("crash_") && name.endsWith(".txt"));
        assertNotNull(reports);
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("PackageName:com.brinerex.hedaplatform"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.ArithmeticException: cause"));
        // The posted event must carry the what code 20061601.
        assertEquals(20061601, crashEvent.getWhat());
    }

}
