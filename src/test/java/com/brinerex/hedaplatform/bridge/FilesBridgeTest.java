/*
 * Exercises bridge methods that work on files under customer 8895's H5 package folder, the app
 * cache and the image folder, with a stub HTTP server for network calls. Calls that answer at once
 * are checked through Pages.one. Download, upload and URL saves are posted with page.post and
 * collected with Pages.await, because their answers come later. setUp starts and resets the stub
 * server and points the "server" system property at it. tearDown clears that property, which
 * matters because the upload test points it elsewhere. pkg and write build package paths and seed
 * files.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.one;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.FileUtils;
import com.brinerex.hedaplatform.H5Page;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StubServer;

/** Bridge methods on the package's files: SQLite, logger, unzip, delete, downloads, uploads, cache, saved images. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class FilesBridgeTest {
    /**
     * The path is relative to the working directory. A read failure throws an AssertionError while
     * the class loads, so every test fails.
     */
    private static final byte[] AVATAR = read("stubs/server/data/upload/img/avatar.png");

    @Before
    public void setUp() {
        // StubServer.start returns the base URL that the bridge reads from the "server" property,
        // and the same value is reused to fetch an upload.
        System.setProperty("server", StubServer.start());
        // Resets the server's state so one test's actions don't reach the next.
        StubServer.reset();
    }

    @After
    public void tearDown() {
        // Removes the override, including the unreachable address the upload test sets near its
        // end.
        System.clearProperty("server");
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (Exception e) {
            // Wrapping the checked exception lets read be used in a static field initializer.
            throw new AssertionError(e);
        }
    }

    /** A file of customer 8895's package folder. */
    private static File pkg(String path) {
        // path must start with "/" because it is appended directly after "/8895".
        return new File(FileUtils.getDirsApp("/H5package") + "/8895" + path);
    }

    private static File write(String path, String text) throws Exception {
        File file = pkg(path);
        // Creates missing parent folders so any nested package path can be seeded.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void sqliteRunsStatementsAndQueriesOnADatabaseOfThePackage() throws Exception {
        H5Page page = Pages.open();
        // The shared JSON fragment naming the database; every call below reuses it inside its own
        // braces.
        String db = "\"path\":\"/db/\",\"name\":\"a.db\"";
        // Before the file exists, both execsql and query answer code 1 with the same message.
        JSONObject missing = one(page, "sqlite_execsql", "{" + db + ",\"sql\":\"create table t(a text)\"}");
        assertEquals(1, missing.getIntValue("code"));
        assertEquals("数据库文件不存在", missing.getString("msg"));
        assertEquals("数据库文件不存在", one(page, "sqlite_query", "{" + db + ",\"sql\":\"select 1\"}").getString("msg"));

        // An empty file is enough: once it exists, statements run on it as a new database.
        write("/db/a.db", "");
        assertEquals(0, one(page, "sqlite_execsql", "{" + db + ",\"sql\":\"create table t(a text, b int)\"}").getIntValue("code"));
        // args is a JSON string holding an array. The value x'y, with its apostrophe, is bound as
        // a parameter and comes back unchanged in the query below.
        assertEquals(0, one(page, "sqlite_execsql", "{" + db + ",\"sql\":\"insert into t values(?, ?)\",\"args\":\"[\\\"x'y\\\",2]\"}")
                .getIntValue("code"));
        JSONObject bad = one(page, "sqlite_execsql", "{" + db + ",\"sql\":\"insert into nothing values(1)\"}");
        assertEquals(1, bad.getIntValue("code"));
        // A failing statement returns code 1, and the message names the missing table.
        assertTrue(bad.getString("msg").contains("nothing"));

        // The string "2" still matches the int column b, and b comes back as the number 2.
        JSONObject rows = one(page, "sqlite_query", "{" + db + ",\"sql\":\"select a, b from t where b = ?\",\"args\":\"[\\\"2\\\"]\"}");
        assertEquals(0, rows.getIntValue("code"));
        assertEquals("[{\"a\":\"x'y\",\"b\":2}]", rows.getJSONArray("rows").toJSONString());
        // An unknown column makes the query fail with code 1 instead of returning rows.
        assertEquals(1, one(page, "sqlite_query", "{" + db + ",\"sql\":\"select c from t\"}").getIntValue("code"));
        // sqlite_close needs no database fields.
        assertEquals(0, one(page, "sqlite_close", "{}").getIntValue("code"));
    }

    @Test
    public void loggerAppendsOrOverwritesALogFile() throws Exception {
        H5Page page = Pages.open();
        // Each log is appended with a trailing newline, so two calls give "one\ntwo\n".
        assertEquals(0, one(page, "logger", "{\"path\":\"/log\",\"name\":\"a.txt\",\"log\":\"one\"}").getIntValue("code"));
        one(page, "logger", "{\"path\":\"/log\",\"name\":\"a.txt\",\"log\":\"two\"}");
        assertEquals("one\ntwo\n", new String(Files.readAllBytes(pkg("/log/a.txt").toPath()), StandardCharsets.UTF_8));
        // overwrite "1" replaces the file's contents with just the new line.
        one(page, "logger", "{\"path\":\"/log\",\"name\":\"a.txt\",\"log\":\"three\",\"overwrite\":\"1\"}");
        assertEquals("three\n", new String(Files.readAllBytes(pkg("/log/a.txt").toPath()), StandardCharsets.UTF_8));

        // A folder with the log file's name makes the write fail with code 1 and a message.
        pkg("/log/dir").mkdirs();
        JSONObject failed = one(page, "logger", "{\"path\":\"/log\",\"name\":\"dir\",\"log\":\"x\"}");
        assertEquals(1, failed.getIntValue("code"));
        assertNotNull(failed.getString("msg"));
    }

    @Test
    public void unzipExtractsBesideTheZip() throws Exception {
        H5Page page = Pages.open();
        File zip = pkg("/zips/a.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pages/b.html"));
            out.write("<p>b</p>".getBytes(StandardCharsets.UTF_8));
        }
        // Entries land relative to the zip's own folder, so pages/b.html appears under /zips.
        assertEquals(0, one(page, "unzip", "{\"path\":\"/zips/\",\"name\":\"a.zip\"}").getIntValue("code"));
        assertEquals("<p>b</p>", new String(Files.readAllBytes(pkg("/zips/pages/b.html").toPath()), StandardCharsets.UTF_8));
        // A missing zip answers code 2.
        assertEquals(2, one(page, "unzip", "{\"path\":\"/zips/\",\"name\":\"none.zip\"}").getIntValue("code"));
    }

    @Test
    public void delFileTellsDeletedFailedOrMissing() throws Exception {
        H5Page page = Pages.open();
        write("/d/a.txt", "a");
        // state 0 means deleted, and a second call on the same path gives 2 for missing.
        assertEquals(0, one(page, "delFile", "{\"path\":\"/d/a.txt\"}").getIntValue("state"));
        assertFalse(pkg("/d/a.txt").exists());
        assertEquals(2, one(page, "delFile", "{\"path\":\"/d/a.txt\"}").getIntValue("state"));
        write("/d/b.txt", "b");
        // a folder that still holds a file can't be deleted
        assertEquals(1, one(page, "delFile", "{\"path\":\"/d\"}").getIntValue("state"));
    }

    @Test
    public void downloadFetchesWhatIsMissingAndLeavesOutFailures() throws Exception {
        H5Page page = Pages.open();
        String good = "{\"path\":\"/img\",\"name\":\"a.png\",\"url\":\"/upload/img/avatar.png\"}";
        String bad = "{\"path\":\"/img\",\"name\":\"b.png\",\"url\":\"/upload/img/none.png\"}";
        // Posted rather than called through one, because the answer comes after the downloads
        // finish.
        page.post("{\"msgid\":\"m\",\"method\":\"download\",\"params\":{\"downloads\":[" + good + "," + bad + "]}}");
        JSONObject reply = Pages.await(page, "download", 1).get(0);
        assertEquals("m", reply.getString("msgid"));
        assertEquals(0, reply.getJSONObject("params").getIntValue("code"));
        // success lists only the entries that downloaded, echoed as the page sent them; the failed
        // one leaves no file behind.
        assertEquals("[" + good + "]", reply.getJSONObject("params").getJSONArray("success").toJSONString());
        assertArrayEquals(AVATAR, Files.readAllBytes(pkg("/img/a.png").toPath()));
        assertFalse(pkg("/img/b.png").exists());

        // a file already there is kept, unless the page asks to download again
        write("/img/a.png", "old");
        page.post("{\"msgid\":\"m\",\"method\":\"download\",\"params\":{\"downloads\":[" + good + "]}}");
        // The existing file still counts as a success even though nothing is fetched.
        assertEquals(1, Pages.await(page, "download", 2).get(1).getJSONObject("params").getJSONArray("success").size());
        assertEquals("old", new String(Files.readAllBytes(pkg("/img/a.png").toPath()), StandardCharsets.UTF_8));
        // With redownload true, the file already there is replaced by the server's bytes.
        page.post("{\"msgid\":\"m\",\"method\":\"download\",\"params\":{\"redownload\":true,\"downloads\":[" + good + "]}}");
        Pages.await(page, "download", 3);
        assertArrayEquals(AVATAR, Files.readAllBytes(pkg("/img/a.png").toPath()));
    }

    @Test
    public void singleDownloadReportsProgressAndUnzips() throws Exception {
        H5Page page = Pages.open();
        page.post("{\"msgid\":\"m\",\"method\":\"singleDownload\",\"params\":{\"path\":\"/one\",\"name\":\"a.png\","
                + "\"url\":\"/upload/img/avatar.png\"}}");
        List<JSONObject> events = Pages.await(page, "onSingleDownload", 1);
        // Progress events carry no msgid. The last one has code 0 and current equal to total equal
        // to the file size.
        JSONObject last = events.get(events.size() - 1);
        assertNull(last.get("msgid"));
        assertEquals(0, last.getJSONObject("params").getIntValue("code"));
        assertEquals(AVATAR.length, last.getJSONObject("params").getLongValue("current"));
        assertEquals(AVATAR.length, last.getJSONObject("params").getLongValue("total"));
        assertEquals("a.png", last.getJSONObject("params").getJSONObject("success").getString("name"));
        assertArrayEquals(AVATAR, Files.readAllBytes(pkg("/one/a.png").toPath()));

        // Reads how many events have come so far, so the failing download's answer can be told
        // apart later.
        int seen = Pages.await(page, "onSingleDownload", 0).size();
        page.post("{\"msgid\":\"m\",\"method\":\"singleDownload\",\"params\":{\"path\":\"/pkg\",\"name\":\"p.zip\","
                + "\"url\":\"/download/h5version/8895/1/file.zip\",\"unzip\":true}}");
        // Extraction is checked by polling the file system every 10 ms for up to 10 seconds,
        // because no event is awaited for it here.
        long end = System.currentTimeMillis() + 10000;
        while (!pkg("/pkg/index.html").exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(pkg("/pkg/index.html").exists());

        page.post("{\"msgid\":\"m\",\"method\":\"singleDownload\",\"params\":{\"path\":\"/one\",\"name\":\"x.png\","
                + "\"url\":\"/upload/img/none.png\"}}");
        // The last of the awaited events belongs to the failed download and has code 1.
        events = Pages.await(page, "onSingleDownload", seen + 2);
        assertEquals(1, events.get(events.size() - 1).getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void uploadFilesAnswersEachFile() throws Exception {
        // Signs in first, which the upload goes through.
        Pages.signIn();
        H5Page page = Pages.open();
        File file = pkg("/up/a.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), AVATAR);
        page.post("{\"msgid\":\"m\",\"method\":\"uploadFiles\",\"params\":{\"datas\":["
                + "{\"path\":\"/up\",\"name\":\"a.png\",\"id\":1},{\"path\":\"/up\",\"name\":\"none.png\",\"id\":2}]}}");
        List<JSONObject> events = Pages.await(page, "onUploadFiles", 2);
        // the two answers come from different threads, so either may come first
        int first = events.get(0).getJSONObject("params").getIntValue("id") == 2 ? 0 : 1;
        JSONObject missing = events.get(first).getJSONObject("params");
        assertEquals(2, missing.getIntValue("id"));
        // A missing file answers code 2.
        assertEquals(2, missing.getIntValue("code"));
        JSONObject sent = events.get(1 - first).getJSONObject("params");
        assertEquals(1, sent.getIntValue("id"));
        // A successful upload has no code field and carries the URL the server gave it.
        assertNull(sent.get("code"));
        // the server serves the file back at the URL it answered
        assertArrayEquals(AVATAR, new java.net.URL(StubServer.start() + sent.getString("url")).openStream().readAllBytes());

        // Port 9 on localhost points uploads at an address where the upload fails, giving code 1.
        System.setProperty("server", "http://127.0.0.1:9");
        page.post("{\"msgid\":\"m\",\"method\":\"uploadFiles\",\"params\":{\"datas\":[{\"path\":\"/up\",\"name\":\"a.png\"}]}}");
        assertEquals(1, Pages.await(page, "onUploadFiles", 3).get(2).getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        H5Page page = Pages.open();
        // A file inside a subfolder shows that clearing reaches nested content.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x/y.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        assertEquals(0, one(page, "clearCache", "{}").getIntValue("code"));
        assertFalse(cached.exists());
    }

    /** The saved images (the folder is also Picasso's HTTP cache). */
    private static File[] jpegs(File dir) {
        // Only .jpg names count; the same folder holds other files too.
        return dir.listFiles((d, name) -> name.endsWith(".jpg"));
    }

    @Test
    public void resSaveKeepsAnImageFromBase64OrUrl() throws Exception {
        H5Page page = Pages.open();
        File dir = new File(FileUtils.getDirsApp("/image"));
        assertEquals(0, one(page, "resSave", "{\"type\":\"img_base64\",\"value\":\""
                + java.util.Base64.getEncoder().encodeToString(AVATAR) + "\"}").getIntValue("code"));
        File[] saved = jpegs(dir);
        assertEquals(1, saved.length);
        // The saved .jpg holds exactly the decoded bytes, unchanged.
        assertArrayEquals(AVATAR, Files.readAllBytes(saved[0].toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved[0].getAbsolutePath(), scan.getDataString());

        page.post("{\"msgid\":\"u\",\"method\":\"resSave\",\"params\":{\"type\":\"img_url\",\"value\":\"/upload/img/avatar.png\"}}");
        // A URL save answers later, so it is the second resSave reply and keeps its own msgid.
        JSONObject fromUrl = Pages.await(page, "resSave", 2).get(1);
        assertEquals("u", fromUrl.getString("msgid"));
        assertEquals(0, fromUrl.getJSONObject("params").getIntValue("code"));
        assertEquals(2, jpegs(dir).length);
        for (File f : jpegs(dir)) {
            // Every saved image must decode as a bitmap.
            assertNotNull(BitmapFactory.decodeFile(f.getPath()));
        }

        page.post("{\"msgid\":\"v\",\"method\":\"resSave\",\"params\":{\"type\":\"img_url\",\"value\":\"/upload/img/none.png\"}}");
        JSONObject failed = Pages.await(page, "resSave", 3).get(2);
        assertEquals("v", failed.getString("msgid"));
        // A URL the server can't serve answers code 1 under the request's msgid.
        assertEquals(1, failed.getJSONObject("params").getIntValue("code"));
    }
}
