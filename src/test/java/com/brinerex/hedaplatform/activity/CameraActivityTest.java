/*
 * Robolectric tests for the watermark camera activity, which is launched with a "content" extra.
 * setUp registers the test on the default EventBus, and onEvent records every HandlerEvent that is
 * posted. fix() supplies a geocoder address and a GPS location, then drains the main looper, after
 * which the stamp is filled in. The tests click the shared button and the cancel text, then check
 * view state, toasts and the events with what 1827. The shot is refused until a location has
 * arrived, so fix() must run before the first click.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Watermark camera: located stamp on the picture, base64 JPEG or cancel through event 1827. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * A new test instance is created for each test, so this list starts empty every time and the
     * size checks count only that test's events.
     */
    private final List<HandlerEvent> events = new ArrayList<>();
    private CameraActivity camera;

    @Before
    public void setUp() {
        // Registration comes before the activity is built so that events posted during launch are
        // captured too.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("content", "巡检点A");
        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        new SharedLocalData().put("userName", "张伟");
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so unregistering keeps old instances from
        // collecting later tests' events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    private String text(int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        camera.findViewById(id).performClick();
        // Idling the main looper runs the work queued by the click, so the following assertions
        // see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The geocoder result is set before the location is simulated, so it is already in place when
     * the location reaches the activity.
     */
    private static void fix() {
        Context app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        address.setFeatureName("东部软件园");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.28);
        location.setLongitude(120.12);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locatedShotIsStampedAndSentAsBase64Jpeg() {
        fix();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_mark).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date()), text(R.id.txt_time));
        // Expects a leading space, an HH:mm time and a weekday character.
        assertTrue(text(R.id.txt_week).matches(" \\d\\d:\\d\\d 星期[日一二三四五六]"));
        assertEquals(" 东部软件园 • 杭州市", text(R.id.txt_addr));
        assertEquals(" 张伟", text(R.id.txt_name));

        // The same button first takes the picture and then, on the second click, confirms it.
        click(R.id.rl_btn);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image).getVisibility());
        assertEquals("确认", text(R.id.txt_confirm));
        assertEquals("重拍", text(R.id.txt_cancel));

        click(R.id.rl_btn);
        assertEquals(1, events.size());
        assertEquals(1827, events.get(0).getWhat());
        // The first object is 0 for a confirmed picture; the cancel test expects 1.
        assertEquals(0, events.get(0).getObjs()[0]);
        String data = (String) events.get(0).getObjs()[1];
        assertTrue(data.startsWith("data:image/jpeg;base64,"));
        // Strips the data-URI prefix and decodes the rest, so the checks below prove the payload
        // is a decodable, non-empty image.
        byte[] jpeg = Base64.decode(data.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(picture);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    @Test
    public void shotBeforeTheFirstFixIsRefused() {
        assertEquals(View.GONE, camera.findViewById(R.id.ll_mark).getVisibility());
        Session.quietToasts();
        // With no location yet, the click only shows a toast and the button keeps its capture
        // label.
        click(R.id.rl_btn);
        assertEquals("请等待定位！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, camera.findViewById(R.id.image).getVisibility());
        assertEquals("拍摄", text(R.id.txt_confirm));
    }

    @Test
    public void retakeThenCancelSendsTheCancelEvent() {
        fix();
        click(R.id.rl_btn);
        // Cancel after a shot acts as retake: the preview is hidden and nothing is posted.
        click(R.id.txt_cancel);
        assertEquals(View.GONE, camera.findViewById(R.id.image).getVisibility());
        assertEquals("拍摄", text(R.id.txt_confirm));
        assertTrue(events.isEmpty());

        // Cancel with no picture posts the cancel code and finishes the activity.
        click(R.id.txt_cancel);
        assertEquals(1, events.size());
        assertEquals(1827, events.get(0).getWhat());
        assertEquals(1, events.get(0).getObjs()[0]);
        assertTrue(camera.isFinishing());
    }
}
