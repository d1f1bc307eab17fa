/*
 * Runs DownloadActivity for customer number 8895 and checks what it leaves behind. The package
 * must be unpacked under H5package/8895, with a file planted there beforehand deleted and no zip
 * left in H5package. The settings must be written to preferences and LoginActivity started. setUp
 * marks external storage as mounted before building the package folder path with
 * FileUtils.getDirsApp. Session.start and Session.stop bracket the run.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.android.app.lib.util.FileUtils;
import com.brinerex.hedaplatform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import server.StubServer;

/** Resource package: config lookup, zip download with progress, old files removed, unzip, version stored. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The folder for customer 8895 inside the app's H5package directory.
     */
    private File packageDir;
    /**
     * A file created before the download; installing the package must remove it.
     */
    private File oldFile;

    @Before
    public void setUp() throws Exception {
        Session.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        packageDir = new File(FileUtils.getDirsApp("/H5package"), "8895");
        oldFile = new File(packageDir, "appfiles/old.txt");
        oldFile.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so a leftover file fails the
        // setup here.
        assertTrue(oldFile.createNewFile());
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    /** First setup of a customer number: its settings and package, then the login screen. */
    @Test
    public void packageIsInstalledThenLogin() throws Exception {
        // By the time setup() returns, the screen has reached 100 percent, finished, and started
        // the login screen.
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("CODE", "8895")).setup().get();

        assertEquals(LoginActivity.class.getName(), Session.next().getComponent().getClassName());
        assertTrue(download.isFinishing());
        assertEquals("100", ((TextView) download.findViewById(R.id.txt_percent)).getText().toString());
        assertTrue(new File(packageDir, "index.html").isFile());
        assertFalse(oldFile.exists());
        // Counts the names in H5package that contain ".zip"; zero means the downloaded archive was
        // removed after unpacking.
        assertEquals(0, new File(FileUtils.getDirsApp("/H5package")).list((d, n) -> n.contains(".zip")).length);
        assertEquals("1.0.3", Session.prefs().getString("8895_h5_version", ""));
        assertEquals("8895", Session.prefs().getString("CONFIG_SN", ""));
        // The stored server address must equal the one StubServer.start returns for the running
        // test server.
        assertEquals(StubServer.start(), Session.prefs().getString("serverAddress", ""));
        assertEquals("ops8895", Session.prefs().getString("cid", ""));
        // The default of -1 makes sure a stored 0 was really written.
        assertEquals(0, Session.prefs().getInt("loginMode", -1));
    }
}
