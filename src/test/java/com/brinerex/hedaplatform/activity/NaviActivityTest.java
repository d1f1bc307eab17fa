/*
 * Tests for NaviActivity. Every spoken guidance text is recorded in the static list
 * SpeechSynthesizer.spoken. A leg arrives only when the paused main looper is moved on by
 * AMapNavi.ARRIVAL_DELAY_MS. Long routes are split into legs that share their end points, and each
 * leg opens with a "开始导航" announcement. Counting those announcements and their distances therefore
 * shows how a route's points were split. A further test checks that the exit control posts a
 * HandlerEvent and closes the screen.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.android.app.lib.TestScreen;
import com.android.app.lib.event.HandlerEvent;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.util.MapUtils;
import com.iflytek.cloud.SpeechSynthesizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Driving navigation on the AMap navigation stand-in, guidance spoken by the TTS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NaviActivityTest {
    /**
     * Filled by onEvent; only the exit test reads it.
     */
    private final List<HandlerEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // spoken is static and outlives each test, so it is emptied before every test.
        SpeechSynthesizer.spoken.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // AMapNavi is obtained through getInstance, so it is destroyed here to keep one test's
        // route from carrying into the next.
        AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @Subscribe
    public void onEvent(HandlerEvent event) {
        events.add(event);
    }

    private static void arrive() {
        // This moves the main looper's clock forward by the arrival delay, which runs the pending
        // arrival of the current leg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AMapNavi.ARRIVAL_DELAY_MS));
    }

    /** The route page as MapUtils opens it: start and end, then the guidance is spoken. */
    @Test
    public void routeFromMapUtilsIsDrivenAndSpoken() {
        TestScreen page = Robolectric.buildActivity(TestScreen.class).setup().get();
        // The intent is built by MapUtils, as the app builds it, and then handed to NaviActivity,
        // so the extras both sides use must agree.
        MapUtils.showRouteActivity(page, 30.000, 120.0, "起点", 30.010, 120.0, "e1", "终点");
        Intent intent = shadowOf(page).getNextStartedActivity();
        Robolectric.buildActivity(NaviActivity.class, intent).setup();
        // Running the queued main-thread work lets the route start and its first announcement be
        // spoken.
        shadowOf(Looper.getMainLooper()).idle();
        // The two points are 0.01° of latitude apart, about 1.11 km, which is spoken as 1.1 km.
        assertEquals(Arrays.asList("开始导航，全程约1.1公里"), SpeechSynthesizer.spoken);
        arrive();
        assertEquals("到达目的地，本次导航结束", SpeechSynthesizer.spoken.get(1));
    }

    /** The distances spoken as each leg of a route of count points starts. */
    private static List<String> legStarts(int count) {
        ArrayList<NaviLatLng> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Neighbouring points are 0.001° of latitude apart, about 111 m, so a leg of 17 gaps
            // is about 1.89 km and is spoken as 1.9.
            points.add(new NaviLatLng(30 + i * 0.001, 120));
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("points", points);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class).putExtras(extras);
        Robolectric.buildActivity(NaviActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // For the counts used here, count/17+1 equals the number of legs: 40 and 36 give 3, and 60
        // gives 4.
        for (int leg = 0; leg < count / 17 + 1; leg++) {
            arrive();
        }
        List<String> starts = new ArrayList<>();
        // Arrival texts are filtered out, so only the leg starts remain.
        for (String text : SpeechSynthesizer.spoken) {
            if (text.startsWith("开始导航")) {
                starts.add(text);
            }
        }
        return starts;
    }

    /** 40 points: legs 0-17, 17-34, 34-39 (at most 16 way points each), then navigation ends. */
    @Test
    public void longRouteGoesInLegsOfEighteenPoints() {
        // The last leg, 34-39, has 5 gaps of about 111 m, about 0.56 km, spoken as 0.6.
        assertEquals(Arrays.asList("开始导航，全程约1.9公里", "开始导航，全程约1.9公里", "开始导航，全程约0.6公里"), legStarts(40));
    }

    /** 36 points: legs 0-17, 17-34 through its way points, then 34-35. */
    @Test
    public void routeOfThirtySixPointsKeepsTheSecondLegsWayPoints() {
        // The last leg has a single gap of about 111 m, spoken as 0.1.
        assertEquals(Arrays.asList("开始导航，全程约1.9公里", "开始导航，全程约1.9公里", "开始导航，全程约0.1公里"), legStarts(36));
    }

    /** 60 points: legs 0-17, 17-34, 34-51, 51-59; none is left out past the third. */
    @Test
    public void routeOfMoreThanFiftyTwoPointsGoesOnPastTheThirdLeg() {
        // The last leg, 51-59, has 8 gaps, about 0.89 km, spoken as 0.9.
        assertEquals(Arrays.asList("开始导航，全程约1.9公里", "开始导航，全程约1.9公里", "开始导航，全程约1.9公里", "开始导航，全程约0.9公里"), legStarts(60));
    }

    @Test
    public void exitPostsTheCancelEventAndCloses() {
        ArrayList<NaviLatLng> points = new ArrayList<>(Arrays.asList(new NaviLatLng(30, 120), new NaviLatLng(30.01, 120)));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("points", points);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class).putExtras(extras);
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        ViewGroup naviView = navi.findViewById(R.id.navi);
        // The exit control is taken to be the first child of the navi view.
        View exit = naviView.getChildAt(0);
        exit.performClick();
        // Exactly one event is posted: the exit posts nothing else.
        assertEquals(1, events.size());
        assertEquals(1315, events.get(0).getWhat());
        assertTrue(navi.isFinishing());
    }
}
