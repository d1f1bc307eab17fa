/*
 * Exercises the picture methods of an opened H5 page under Robolectric and checks the JSON replies
 * the page receives. Each test opens a page through Pages, sends a bridge method with call, and
 * then plays the screen the page started. That screen is either a real CameraActivity or
 * ScanActivity built by Robolectric, or a hand-made result delivered through answer. The test then
 * reads the replies with of or Pages.await. setUp gives every test a freshly reset stub server
 * through the "server" system property and a signed-in user, so uploads have somewhere to go.
 * tearDown clears that property and the scanner's injected picture path.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.CameraActivity;
import com.brinerex.hedaplatform.activity.ScanActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/** Pictures: watermark camera, QR scan, picking and uploading images, the signature pad, the page's file input. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class PictureBridgeTest {

    @Before
    public void setUp() throws Exception {
        // StubServer.start() returns the base URL that goes into the "server" property; reset
        // drops state from the previous test, and signIn comes last, once the property is in
        // place.
        System.setProperty("server", StubServer.start());
        StubServer.reset();
        Pages.signIn();
    }

    @After
    public void tearDown() {
        // Clearing the property matters because multiUploadAnswersWithTheUploadedUrls overwrites
        // it with an unreachable address; the static picture path set by scanCodeReturnsTheCode is
        // reset for the same reason.
        System.clearProperty("server");
        ZXingView.cameraPicture = null;
    }

    /** A picture file, as a gallery or a camera leaves it. */
    static File picture(String name, int color) throws Exception {
        // A 64x48 bitmap filled with one colour and saved as a quality-90 JPEG in the cache
        // directory; reusing a name overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The screen the page started answers: the page's activity pauses for it, gets its result, resumes. */
    static void answer(H5Page page, int resultCode, Intent data) {
        // Pops the next recorded startActivityForResult, so each answer consumes one started
        // screen and the result goes back with the request code the page used.
        Intent started = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing before the result and resuming after follows the order of a real return, with
        // onActivityResult between onPause and onResume.
        instrumentation.callActivityOnPause(page.activity);
        shadowOf(page.activity).receiveResult(started, resultCode, data);
        instrumentation.callActivityOnResume(page.activity);
        // Idling here lets the tests read replies right after answer returns.
        H5Page.idle();
    }

    @Test
    public void watermarkCameraSendsThePicture() throws Exception {
        H5Page page = Pages.open();
        // The content parameter is passed on to the camera as the "content" extra, checked just
        // below.
        call(page, "watermarkCamera", "{\"content\":\"巡检点A\"}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("巡检点A", intent.getStringExtra("content"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The camera's geocoder shadow is given one address, so a reverse lookup of the simulated
        // fix has a place to return.
        Address address = new Address(Locale.CHINA);
        address.setFeatureName("东部软件园");
        shadowOf(AMapLocationClient.getGeocoder(camera)).setFromLocation(Collections.singletonList(address));
        // A GPS fix at latitude 30.28, longitude 120.12 is pushed through the LocationManager
        // shadow, so the camera has a location before the shot.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.28);
        location.setLongitude(120.12);
        shadowOf((LocationManager) camera.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        H5Page.idle();
        // The same button is clicked twice with idles between; only after the second click is the
        // reply expected and the camera expected to be finishing.
        camera.findViewById(R.id.rl_btn).performClick();
        H5Page.idle();
        camera.findViewById(R.id.rl_btn).performClick();
        H5Page.idle();
        JSONObject shot = of(page, "watermarkCamera").get(0);
        assertEquals("m", shot.getString("msgid"));
        // Code 0 marks a picture sent as a JPEG data URL; the cancel case below expects code 1
        // instead.
        assertEquals(0, shot.getJSONObject("params").getIntValue("code"));
        assertTrue(shot.getJSONObject("params").getString("base64Img").startsWith("data:image/jpeg;base64,"));
        assertTrue(camera.isFinishing());

        // the camera closed without a picture
        call(page, "watermarkCamera", "{\"content\":\"巡检点B\"}");
        // The second call reuses the same page, and the camera built here is the one this call
        // started.
        camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(page.activity).getNextStartedActivity()).setup().get();
        camera.findViewById(R.id.txt_cancel).performClick();
        H5Page.idle();
        assertEquals(1, of(page, "watermarkCamera").get(0).getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void scanCodeReturnsTheCode() throws Exception {
        // The text is encoded as a 200x200 QR BitMatrix and painted pixel by pixel, black where a
        // module is set, because the scanner reads an image file rather than a matrix.
        BitMatrix m = new QRCodeWriter().encode("SB-3304241985", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // PNG at quality 100 is lossless, so the module edges stay exact for decoding.
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner view gets this file's path before the page opens; tearDown resets it.
        ZXingView.cameraPicture = file.getPath();
        H5Page page = Pages.open();
        call(page, "scanCode", "{}");
        // peek rather than get leaves the request in place, so answer can pop it below.
        Intent started = shadowOf(page.activity).peekNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        // Waits until the scan activity is finishing, which happens once it has decoded and set
        // its result.
        TestScreen.await(scan::isFinishing);
        // The scan screen's own result code and intent are passed to the page, as a real return
        // would carry them.
        answer(page, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        JSONObject code = of(page, "scanCode").get(0);
        assertEquals("m", code.getString("msgid"));
        assertEquals("SB-3304241985", code.getJSONObject("params").getString("code"));

        // scanning cancelled: no answer
        call(page, "scanCode", "{}");
        // A cancelled scan gets no reply at all, not an error reply.
        answer(page, Activity.RESULT_CANCELED, null);
        assertTrue(of(page, "scanCode").isEmpty());
    }

    @Test
    public void multiFileSendsEachPictureAsBase64() throws Exception {
        H5Page page = Pages.open();
        // maxNum 2 allows the two pictures that follow.
        call(page, "multi_file", "{\"maxNum\":2,\"mType\":0}");
        Intent data = new Intent();
        // ClipData carries several URIs, the form a multi-select picker returns; the empty label
        // plays no part.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("a.jpg", Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("b.jpg", Color.BLUE))));
        data.setClipData(clip);
        answer(page, Activity.RESULT_OK, data);
        List<JSONObject> files = of(page, "multi_file");
        // Two pictures give three replies: one per picture in order, then a closing message.
        assertEquals(3, files.size());
        JSONObject first = files.get(0).getJSONObject("params").getJSONObject("value");
        assertTrue(first.getString("content").startsWith("data:image/jpeg;base64,"));
        assertEquals("image/jpeg", first.getJSONObject("file").getString("type"));
        assertEquals("m", files.get(2).getString("msgid"));
        // containsKey together with a null get shows that the closing message's value key is
        // present and null, not absent.
        assertTrue(files.get(2).getJSONObject("params").containsKey("value"));
        assertEquals(null, files.get(2).getJSONObject("params").get("value"));

        // picker cancelled: no answer
        call(page, "multi_file", "{\"maxNum\":1,\"mType\":0}");
        answer(page, Activity.RESULT_CANCELED, null);
        assertTrue(of(page, "multi_file").isEmpty());
    }

    @Test
    public void multiUploadAnswersWithTheUploadedUrls() throws Exception {
        H5Page page = Pages.open();
        call(page, "multiUpload", "{}");
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("c.jpg", Color.GREEN)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("d.jpg", Color.YELLOW))));
        data.setClipData(clip);
        answer(page, Activity.RESULT_OK, data);
        // Pages.await waits for the reply, which comes only once the uploads are done.
        JSONObject uploaded = Pages.await(page, "multiUpload", 1).get(0);
        assertEquals("m", uploaded.getString("msgid"));
        assertEquals(2, uploaded.getJSONObject("params").getJSONArray("url").size());
        // The returned URLs point at the stub server's upload path.
        assertTrue(uploaded.getJSONObject("params").getJSONArray("url").getString(0).contains("/upload/"));

        // the server can't be reached: the page still gets its answer, with no URL
        System.setProperty("server", "http://127.0.0.1:1");
        call(page, "multiUpload", "{}");
        answer(page, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("e.jpg", Color.RED))));
        // The count is 2 and the index 1, because the first upload's reply is counted as well.
        uploaded = Pages.await(page, "multiUpload", 2).get(1);
        // When the upload fails, the reply still arrives, with an empty url array.
        assertEquals(0, uploaded.getJSONObject("params").getJSONArray("url").size());
    }

    @Test
    public void signatureIsDrawnUploadedAndItsUrlSent() throws Exception {
        H5Page page = Pages.open();
        call(page, "signature", "{\"isLandscape\":false}");
        View pad = page.activity.findViewById(R.id.rl_pad);
        // The signature call shows the pad at once.
        assertEquals(View.VISIBLE, pad.getVisibility());
        page.activity.findViewById(R.id.txt_confirm).performClick();
        // Confirming an empty pad sends nothing and leaves the pad open.
        assertEquals(View.VISIBLE, pad.getVisibility());

        SignaturePad signature = page.activity.findViewById(R.id.signature_pad);
        // One stroke is drawn with four touch events that share one downTime and are 20 ms apart,
        // so the pad holds ink before the second confirm.
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 60, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160, 70, 0));
        page.activity.findViewById(R.id.txt_confirm).performClick();
        // The reply is awaited because it follows the upload of the drawn PNG.
        JSONObject signed = Pages.await(page, "signature", 1).get(0);
        assertEquals("m", signed.getString("msgid"));
        assertTrue(signed.getJSONObject("params").getString("url").endsWith(".png"));
        // After a successful upload the pad is hidden.
        assertEquals(View.GONE, pad.getVisibility());
    }

    /** The page's file input gets the picked file, the camera's picture, or nothing when cancelled. */
    @Test
    public void fileInputGetsThePickedFile() throws Exception {
        // The Media provider is registered under MediaStore's authority before the page opens, so
        // building the camera intent for the chooser finds a provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        H5Page page = Pages.open();
        final AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // Whatever the file input receives is kept in chosen, so each round can inspect it.
        android.webkit.ValueCallback<Uri[]> input = chosen::set;
        // The WebView and chooser params are passed as null; only the callback is used here.
        H5Page.web(page.activity).getWebChromeClient().onShowFileChooser(null, input, null);
        File picked = picture("e.jpg", Color.CYAN);
        answer(page, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), chosen.get()[0]);

        H5Page.web(page.activity).getWebChromeClient().onShowFileChooser(null, input, null);
        Intent chooser = shadowOf(page.activity).peekNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the image capture, and its EXTRA_OUTPUT names the
        // file the camera is to write.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes that file itself and answers RESULT_OK with no data, and the callback
        // then gets the URI of that file.
        picture("shot.jpg", Color.GRAY).renameTo(shot);
        answer(page, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(shot), chosen.get()[0]);

        H5Page.web(page.activity).getWebChromeClient().onShowFileChooser(null, input, null);
        answer(page, Activity.RESULT_CANCELED, null);
        // On cancel the callback gets an empty array rather than null, so the input is still
        // answered.
        assertNotNull(chosen.get());
        assertEquals(0, chosen.get().length);
    }

    /** The system's media provider as far as starting the camera needs it (Android scans the file an image capture is to write). */
    public static class Media extends ContentProvider {
        /**
         * Every call answers with the file at arg as EXTRA_STREAM, whatever the method name and
         * extras.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        /**
         * The other operations do nothing: query, getType and insert return null, and delete and
         * update report 0 rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
