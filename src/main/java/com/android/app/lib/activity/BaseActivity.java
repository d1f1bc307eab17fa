/*
 * Base for the app's activities: each instance adds itself to a static list in onCreate and leaves
 * it in onDestroy, and reports itself through AppUtils.setActivity on create and resume. Through
 * that list any activity can finish others by class, keep only one class, test whether a class is
 * open or finish them all. It also offers a double-press exit, toast helpers for messages and
 * network errors, and a click handler that sends two back buttons to fragment-aware back
 * navigation.
 */
package com.android.app.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.app.lib.R;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    public abstract void initView();

    public abstract void initData();

    public abstract void getData();

    public abstract void setData();

    public void onHandleMessage(HandlerEvent obj) {
    }

    /**
     * Shared by all instances and changed only by the lifecycle methods and the helpers below; it
     * keeps activities in creation order, and one class can appear more than once.
     */
    private static List<BaseActivity> acts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called again in onResume, so AppUtils ends up holding the activity shown most recently,
        // not just the one created last.
        AppUtils.setActivity(this);
        acts.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // If retainActivity or finishActivity already removed this instance, this remove finds
        // nothing and changes nothing.
        acts.remove(this);
        super.onDestroy();
    }

    //页面传参
    public void startActivity(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null or empty bundle adds no extras, so the target gets null from getExtras() rather
        // than an empty bundle.
        if (bundle != null && bundle.size() > 0) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityWithFinish(Class<? extends BaseActivity> cls, Bundle bundle) {
        startActivity(cls, bundle);
        // finish only schedules destruction, so this activity stays in the list until its
        // onDestroy runs after the new one has started.
        finish();
    }

    //保留指定Activity
    public void retainActivity(Class<? extends BaseActivity> cls) {
        for (int i = 0; i < acts.size(); i++) {
            BaseActivity baseAct = acts.get(i);
            Class<? extends BaseActivity> newCls = baseAct.getClass();
            // The comparison uses the exact runtime class, so subclasses of cls are finished as
            // well.
            if (!newCls.equals(cls)) {
                baseAct.finish();
                acts.remove(i);
                // Step back one index because the removal shifted later entries down. Example:
                // with [Main, Login, Detail] and cls Main, index 1 removes Login, i drops to 0 and
                // rises to 1, which now holds Detail, so Detail is finished too.
                i--;
            }
        }
    }

    //结束指定Activity
    public void finishActivity(Class<? extends BaseActivity> cls) {
        for (int i = 0; i < acts.size(); i++) {
            BaseActivity baseAct = acts.get(i);
            Class<? extends BaseActivity> newCls = baseAct.getClass();
            // Every instance of exactly this class is finished, not just the first match.
            if (newCls.equals(cls)) {
                baseAct.finish();
                acts.remove(i);
                i--;
            }
        }
    }

    public boolean existActivity(Class<? extends BaseActivity> cls) {
        for (int i = 0; i < acts.size(); i++) {
            BaseActivity bActivity = acts.get(i);
            Class<? extends BaseActivity> newCls = bActivity.getClass();
            // Only activities that were created and not yet destroyed or removed by these helpers
            // count.
            if (newCls.equals(cls)) {
                return true;
            }
        }
        return false;
    }

    //清除所有Activity
    public void finishAllActivity() {
        for (int i = 0; i < acts.size(); i++) {
            BaseActivity baseAct = acts.get(i);
            if (baseAct != null && acts.size() > 0) {
                baseAct.finish();
                acts.remove(i);
                i--;
            }
        }
        // Drops any entries the loop skipped, such as null ones.
        acts.clear();
    }

    //防止连按两次退出应用
    private long exitTime = 0;

    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. Example: a press at
        // time t records t; a second press at t+1500 ms exits, while one at t+2500 ms shows the
        // toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            DialogUtils.showToast(ResourcesUtils.getString(R.string.back_twice));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process, so any other activities still in the list go
            // with it.
            System.exit(0);
        }
    }

    public void showNetworkError() {
        DialogUtils.showToast(ResourcesUtils.getString(R.string.network_error));
    }

    public void showMsg(BaseModel base) {
        // Unlike showMessage, this shows getMsg without checking it for an empty value.
        DialogUtils.showToast(base.getMsg());
    }

    public void showMsg(String msg) {
        DialogUtils.showToast(msg);
    }

    public void showMessage(BaseModel base) {
        if (!TextUtils.isEmpty(base.getMessage())) {
            DialogUtils.showToast(base.getMessage());
        }
    }

    public void showMessage(String msg) {
        DialogUtils.showToast(msg);
    }

    public void onViewClick(View v) {
        // Both back-button ids take the same path; any other id does nothing here unless a
        // subclass overrides this method.
        if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_back2) {
            onBackPressedSupport();
        }
    }
}
