/*
 * Robolectric tests for PersonalInfoActivity against StubServer, with zhangwei signed in and the
 * test registered on EventBus. setUp waits until the screen has built its eight rows from
 * userinfo.json; row reads a row's label or value by position. choose opens the avatar dialog and
 * taps an option. The test then answers the started picker or camera through receiveResult. It
 * waits for the HandlerEvent the screen posts once the upload is done, and checks the saved
 * avatarUrl against the server.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.TestScreen;
import com.android.app.lib.event.HandlerEvent;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.bridge.PictureBridgeTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.StubServer;

/** Profile rows from userinfo.json; a new avatar from the gallery or the camera, uploaded and set. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private final List<HandlerEvent> events = new ArrayList<>();
    /**
     * The token from sign-in is kept so the test can ask the server for the profile directly.
     */
    private String token;
    private PersonalInfoActivity screen;
    private LinearLayout rows;

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Session.start();
        token = Session.signIn("zhangwei", "Zw@123456");
        EventBus.getDefault().register(this);
        screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        rows = screen.findViewById(R.id.ll_info);
        // The rows are filled after the server answers, so the tests wait until all eight exist.
        TestScreen.await(() -> rows.getChildCount() == 8);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Session.stop();
    }

    /**
     * i is the row's position under ll_info; id picks either its label or its value.
     */
    private String row(int i, int id) {
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void profileRowsAndCache() {
        assertEquals("工号", row(0, R.id.txt_text));
        assertEquals("E1001", row(0, R.id.txt_value));
        assertEquals("张伟", row(1, R.id.txt_value));
        // Row 4 holds the phone number, between the name at row 1 and the department at row 7.
        assertEquals("13800000001", row(4, R.id.txt_value));
        assertEquals("所属部门", row(7, R.id.txt_text));
        assertEquals("运维部", row(7, R.id.txt_value));
        assertEquals("张伟", Session.prefs().getString("userName", ""));
        assertEquals("u1", Session.prefs().getString("userId", ""));
        // Loading the profile also caches the name, id and avatar path in the app's preferences.
        assertEquals("/upload/img/avatar.png", Session.prefs().getString("avatarUrl", ""));
    }

    /** Taps the avatar, then that option of its dialog; the picker or camera it starts. */
    private ShadowActivity.IntentForResult choose(String text) {
        screen.findViewById(R.id.civ_photo).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // Only TextViews whose text equals the given option are clicked; if none match, no
            // activity is started.
            if (option instanceof TextView && text.contentEquals(((TextView) option).getText())) {
                option.performClick();
            }
        }
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void avatarFromTheGalleryOrTheCameraIsUploadedAndSet() throws Exception {
        ShadowActivity.IntentForResult pick = choose("从相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The source picture is 320×240 PNG and is stored under the cache dir as me.png, a name
        // the upload path later reflects.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x1E88E5);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        ImageIO.write(image, "png", picture);
        // The picker's answer is a file Uri, as a gallery would return.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload runs asynchronously, so the first event marks the moment the new avatar is
        // saved.
        TestScreen.await(() -> !events.isEmpty());
        assertEquals(2, events.get(0).getWhat());
        assertEquals("avatarUrl", events.get(0).getObjs()[0]);
        String url = Session.prefs().getString("avatarUrl", "");
        // The uploaded file is a compressed JPEG named from the source, so its path ends in
        // me_compress.jpg.
        assertTrue(url, url.startsWith("/upload/") && url.endsWith("me_compress.jpg"));
        JSONObject profile = Session.post("/app/v1.0/userinfo.json", token, new JSONObject()).getJSONObject("Response");
        assertEquals(url, profile.getString("avatar"));

        // the camera writes its picture where it was asked; the avatar is that picture's middle square
        Robolectric.setupContentProvider(PictureBridgeTest.Media.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult camera = choose("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to the path the camera intent asked for, since the camera's
        // result below carries no data.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // Events are cleared so the wait below ends on the camera upload's event, not the gallery
        // one.
        events.clear();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestScreen.await(() -> !events.isEmpty());
        BufferedImage avatar = ImageIO.read(new URL(StubServer.start() + Session.prefs().getString("avatarUrl", "")));
        // The middle square of a 640×480 picture is 480×480.
        assertEquals(480, avatar.getWidth());
        assertEquals(480, avatar.getHeight());
    }
}
