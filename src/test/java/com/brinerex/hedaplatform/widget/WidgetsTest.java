package com.brinerex.hedaplatform.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.app.lib.TestScreen;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.HedaActivityTest;
import com.brinerex.hedaplatform.adapter.ExpandableContactAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestScreen.class).setup().get();
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void letterSideBarReportsTheLetterUnderTheFinger() {
        LetterSideBar bar = new LetterSideBar(activity);
        layout(bar, 40, 270);   // 27 rows (A-Z, #) of 10 px
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 5));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 8));      // same row: not again
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 25));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 265));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 300));     // below the letters
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20, 300));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, -4));      // above the letters
        assertEquals("[A, C, #]", letters.toString());
    }

    @Test
    public void dragViewTellsATapFromADrag() {
        FrameLayout parent = new FrameLayout(activity);
        DragView ball = new DragView(activity);
        parent.addView(ball, new FrameLayout.LayoutParams(50, 50));
        layout(parent, 500, 500);
        final int[] taps = {0};
        ball.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps[0]++;
            }
        });
        ball.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        ball.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 11, 10));
        assertEquals(1, taps[0]);

        ball.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        ball.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 210));
        ball.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 110, 210));
        assertEquals("a drag is no tap", 1, taps[0]);
        assertEquals(100f, ball.getTranslationX(), 0.1f);
        assertEquals(200f, ball.getTranslationY(), 0.1f);
    }

    @Test
    public void myDialogHidesADashButtonAndReportsConfirmAsZero() {
        final List<Integer> which = new ArrayList<>();
        MyDialog dialog = new MyDialog(activity, R.style.MyDialog, "升级提示", "有新版本", "--", "立即升级");
        dialog.setListener(new com.android.app.lib.listener.OnButtonClickListener() {
            @Override
            public void onClick(int w) {
                which.add(w);
            }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_cancel).getVisibility());
        dialog.findViewById(R.id.txt_confirm).performClick();
        assertEquals("[0]", which.toString());
        assertFalse(dialog.isShowing());

        MyDialog logout = new MyDialog(activity, R.style.MyDialog, null, "确认退出登录？", null, null);
        logout.setListener(new com.android.app.lib.listener.OnButtonClickListener() {
            @Override
            public void onClick(int w) {
                which.add(w);
            }
        });
        logout.show();
        logout.findViewById(R.id.txt_cancel).performClick();
        assertEquals("[0, 1]", which.toString());
    }

    @Test
    public void verticalSwipeRefreshLeavesSidewaysSwipesToTheChild() {
        VerticalSwipeRefreshLayout refresh = new VerticalSwipeRefreshLayout(activity);
        refresh.addView(new View(activity));
        layout(refresh, 500, 800);
        refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertFalse(refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 120)));
        assertFalse("still sideways after a later downward move",
                refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 400)));
        refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_UP, 300, 400));

        refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertTrue(refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 105, 300)));
    }

    @Test
    public void pinnedHeaderFollowsTheAdapterStates() {
        activity = Robolectric.buildActivity(HedaActivityTest.Screen.class).setup().get();
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(activity);
        View header = activity.getLayoutInflater().inflate(R.layout.item_group, list, false);
        list.setHeaderView(header);
        list.setAdapter(new ExpandableContactAdapter(activity, JSONArray.parseArray(
                "[{name:'办公室',users:[{name:'a'},{name:'b'},{name:'c'},{name:'d'}]},{name:'工程部',users:[{name:'e'}]},{name:'客服部',users:[]},{name:'财务部',users:[]}]"), list));
        list.expandGroup(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888));
        layout(list, 480, 120);
        int headerHeight = header.getMeasuredHeight();

        list.setSelectionFromTop(2, 0);     // group 0's second contact on top: header pinned at 0
        layout(list, 480, 120);
        list.draw(canvas);
        assertEquals("办公室", ((TextView) header.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("4", ((TextView) header.findViewById(R.id.txt_count)).getText().toString());
        assertEquals(0, header.getTop());

        list.setSelectionFromTop(4, -20);   // its last contact, partly scrolled off: the next group pushes the header up
        layout(list, 480, 120);
        list.draw(canvas);
        int lastBottom = list.getChildAt(0).getBottom();
        assertEquals(lastBottom - headerHeight, header.getTop());

        list.setSelectionFromTop(2, 0);     // a tap on the pinned header closes its group
        layout(list, 480, 120);
        list.draw(canvas);
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 10));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 10));
        assertFalse(list.isGroupExpanded(0));
    }
}
