/*
 * Tests the vertical course feed, both inside TCVodPlayerActivity and as a VideoFragment hosted on
 * a TestScreen, with a signed-in Session supplying the course list. setUp registers a 3000 ms
 * media entry with ShadowMediaPlayer for each of c1, c2 and c3 under /upload/course/. Each test
 * waits in pager() until the adapter holds the expected course count, then reads each position's
 * TXVodPlayer through the VideoAdapter. Time moves only by idling the main looper. tearDown closes
 * screens through MainActivityTest.closeAll before stopping Session.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.VideoAdapter;
import com.brinerex.hedaplatform.fragment.VideoFragment;
import com.brinerex.hedaplatform.play.TCVodPlayerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.TXVodPlayer;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The short-course feed: the settled page plays, a tap pauses and resumes, it loops; refresh; a collected list drops an uncollected course. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        Session.start();
        Session.signIn("zhangwei", "Zw@123456");
        for (String course : new String[]{"c1", "c2", "c3"}) {
            // MediaInfo(3000, 0) gives each source a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse(server.StubServer.start() + "/upload/course/" + course + ".mjpeg")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        Session.stop();
    }

    private static VerticalViewPager pager(View page, int courses) throws Exception {
        final VerticalViewPager pager = page.findViewById(R.id.vertical_view_pager);
        // The list loads after the view exists, so this waits until the adapter is set and its
        // count matches exactly.
        TestScreen.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == courses);
        return pager;
    }

    private static TXVodPlayer player(VerticalViewPager pager, int position) {
        // A reload is expected to create new player objects, which the refresh test checks by
        // identity.
        return ((VideoAdapter) pager.getAdapter()).findPlayerInfo(position).vodPlayer;
    }

    @Test
    public void theFeedPlaysPausesOnATapAndLoops() throws Exception {
        TCVodPlayerActivity screen = MainActivityTest.start(TCVodPlayerActivity.class, null);
        View feed = screen.findViewById(R.id.fl_container);
        final VerticalViewPager pager = pager(feed, 2);
        // (layout passes come with the frames: let time pass)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestScreen.await(() -> player(pager, 0).isPlaying());

        // The first page is found by view id 0.
        View page = pager.findViewById(0);
        page.performClick();
        // A click on a playing page pauses it and shows iv_play; a second click resumes playback
        // and hides the icon.
        assertFalse(player(pager, 0).isPlaying());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.iv_play).getVisibility());
        page.performClick();
        assertTrue(player(pager, 0).isPlaying());
        assertEquals(View.GONE, feed.findViewById(R.id.iv_play).getVisibility());

        // past its end (3 s) the course starts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3500 ms is past the 3000 ms duration set in setUp, so a player still playing shows the
        // course looped instead of stopping.
        assertTrue(player(pager, 0).isPlaying());

        // (a jump: Robolectric draws no frames, so a smooth scroll would not move)
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After settling on page 1, page 0's player is stopped and page 1's starts.
        assertFalse(player(pager, 0).isPlaying());
        TestScreen.await(() -> player(pager, 1).isPlaying());
    }

    /** selectType 3 (collected): un-collecting a course on its page drops it from the list. */
    @Test
    public void aCollectedListDropsACourseUncollected() throws Exception {
        TestScreen host = MainActivityTest.start(TestScreen.class, null);
        VideoFragment collected = VideoFragment.newInstance("3");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collected).commitNow();
        VerticalViewPager pager = pager(collected.getView(), 1);

        pager.findViewById(0).findViewById(R.id.tv_collect).performClick();
        // One idle lets the collect toggle take effect; the only course leaves the list, leaving 0
        // pages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getAdapter().getCount());
    }

    /** Pulled down on the first course: the list is fetched again and replaces the old one; one page, so no loading more. */
    @Test
    public void pullingDownReloadsTheFeed() throws Exception {
        TCVodPlayerActivity screen = MainActivityTest.start(TCVodPlayerActivity.class, null);
        View feed = screen.findViewById(R.id.fl_container);
        VerticalViewPager pager = pager(feed, 2);
        SmartRefreshLayout refresh = feed.findViewById(R.id.refreshLayout);
        // enableLoadMore is a private field of SmartRefreshLayout, read by reflection; it is false
        // because the results fit one page.
        assertFalse((Boolean) ReflectionHelpers.getField(refresh, "enableLoadMore"));
        TXVodPlayer first = player(pager, 0);

        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A drag from y 10 down to 330 in steps of 20 (30, 50, … 330), all stamped with the same
        // time, is enough to start the refresh.
        for (int y = 30; y <= 330; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 330, 0));
        assertTrue(refresh.isRefreshing());
        TestScreen.await(() -> !refresh.isRefreshing());
        assertEquals(2, pager.getAdapter().getCount());
        // A different player object at position 0 shows the pages were rebuilt from the fetched
        // list.
        assertTrue(first != player(pager, 0));
    }
}
