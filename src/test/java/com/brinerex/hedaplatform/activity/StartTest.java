/*
 * Runs the app's launch end to end under Robolectric against StubServer. setUp publishes the
 * server URL through the "server" system property, mounts external storage and grants every
 * permission the package requests. start() then builds SplashActivity from the launch intent and
 * waits until it either starts the next screen or finishes. The tests check the unpacked package
 * under H5package/8895, the version stored as 8895_h5_version, and the H5Activity the splash hands
 * off to; H5Page.Web shadows the web view so loaded URLs can be read back. tearDown clears the
 * property so one test's address cannot reach the next.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.android.app.lib.TestScreen;
import com.android.app.lib.constant.Global;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.H5Page;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

/** The app's start, Splash → resource package → H5Activity on the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class StartTest {
    private String server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        StubServer.reset();
        System.setProperty("server", server);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in the manifest's requestedPermissions, read back with GET_PERMISSIONS,
        // is granted before any screen is built.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a toast within 1500 ms of the previous one (another test's) would be dropped
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastTime", 0L);
    }

    @After
    public void tearDown() {
        // Without this, the unreachable address set by the failure test would stay in effect for
        // any test that runs after it.
        System.clearProperty("server");
    }

    /** Starts the launcher and runs until Splash starts the next screen or finishes; returns what it started. */
    private Intent start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent for the app's own package starts the splash the way the launcher
        // would; setup drives it through create, start and resume.
        splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // peekNextStartedActivity leaves the intent in place so getNextStartedActivity below can
        // still take it; if the splash only finishes, that call returns null.
        TestScreen.await(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void downloadsThePackageAndOpensItsHomePage() throws Exception {
        Intent next = start();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("/static/apps/index.html?load=disk&", next.getStringExtra("url"));
        assertTrue(splash.isFinishing());
        File pkg = new File(FileUtils.getDirsApp("/H5package/8895"));
        assertTrue(new File(pkg, "index.html").isFile());
        assertTrue(new File(pkg, "noise/index.html").isFile());
        // Only the unpacked contents stay on disk; the downloaded archive is gone.
        assertFalse(new File(pkg, "dlCloud.zip").exists());
        assertEquals("1.0.3", new SharedLocalData().getString("8895_h5_version"));

        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        // The first loaded URL is the unpacked index.html. In this test token, app and the three
        // HD parameters are empty, theme is day, and host is the setUp server URL.
        assertEquals("file://" + pkg + "/index.html?load=disk&token=&app=&theme=day&host=" + server
                + "&HDSSOKEY=&HDSTAMP=&HDACC=", H5Page.web(h5).loaded.get(0));
        // the package's database, which the page's SQL runs on
        new H5Page(h5).post("{\"msgid\":\"1\",\"method\":\"sqlite_execsql\",\"params\":{\"path\":\"/db/\",\"name\":\"app.db\",\"sql\":\"create table t(a)\"}}");
        // Code 0 in the reply shows the table was created in the package's app.db.
        assertEquals(0, new H5Page(h5).await("sqlite_execsql").getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void samePackageVersionIsNotDownloadedAgain() throws Exception {
        File index = new File(FileUtils.getDirsApp("/H5package/8895/index.html"));
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "installed".getBytes(StandardCharsets.UTF_8));
        // Seeds the preferences file named after Global's class name, the same key the first test
        // reads through SharedLocalData, with the server's own version 1.0.3.
        RuntimeEnvironment.getApplication().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE)
                .edit().putString("8895_h5_version", "1.0.3").commit();

        Intent next = start();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("/static/apps/index.html?load=disk&", next.getStringExtra("url"));
        // The content is unchanged and no noise directory appears, so nothing was downloaded or
        // unpacked over the existing files.
        assertEquals("installed", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(index.getParentFile(), "noise").exists());
    }

    @Test
    public void noServerAndNoHomePageShowsTheFailureAndFinishes() throws Exception {
        // Nothing listens on this address, so the download fails, and with no home page on disk
        // the splash starts nothing.
        System.setProperty("server", "http://127.0.0.1:1");
        assertNull(start());
        assertTrue(splash.isFinishing());
        // The toast is not throttled away because setUp reset DialogUtils.lastTime.
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
