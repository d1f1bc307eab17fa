package com.android.app.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.app.lib.activity.BaseActivity;

import java.util.concurrent.Callable;

/** The smallest BaseActivity: the lib's utilities need one on screen (AppUtils). */
public class TestScreen extends BaseActivity {
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void getData() {
    }

    @Override
    public void setData() {
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
