/*
 * Root screen after login. It fetches the server config and the user profile, then builds a bottom
 * tab bar with one fragment per footer entry and shows one fragment at a time. Config is stored in
 * SharedLocalData, and setData always builds from the stored copy, so a failed request falls back
 * to whatever was saved before. EventBus events drive night-mode recolouring, the timed upload of
 * behaviour records kept in Realm, relogin when the session expires, and closing all pages. It
 * registers for events in onCreate and, in onDestroy, unregisters and stops the upload timer.
 */
package com.brinerex.hedaplatform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.db.UserBehaviorRecord;
import com.brinerex.hedaplatform.fragment.ContactFragment;
import com.brinerex.hedaplatform.fragment.HomeFragment;
import com.brinerex.hedaplatform.fragment.HomeNewFragment;
import com.brinerex.hedaplatform.fragment.MessageFragment;
import com.brinerex.hedaplatform.fragment.MineFragment;
import com.brinerex.hedaplatform.fragment.WvFragment;
import com.brinerex.hedaplatform.model.CustomConfig;
import com.brinerex.hedaplatform.model.MenuInfo;
import com.brinerex.hedaplatform.model.NameValue;
import com.brinerex.hedaplatform.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * 主界面（登录后的任务根页面）：读取配置和用户信息，底部标签栏由 config_footer 生成，每个标签一个页面；
 * 手势密码验证、重新登录、访问记录上传、双击返回退出
 */
public class MainActivity extends HedaActivity {
    private SharedLocalData sld;
    private LinearLayout llTab;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible tab. It indexes both fragments and the children of llTab, which stay in
     * step because a tab view is only ever added together with its fragment.
     */
    private int current;
    private final Handler visitHandler = new Handler();
    private int visitInterval;
    /**
     * Reposts itself after each upload, so uploads repeat every visitInterval seconds until the
     * callback is removed, by a new upload-settings event or in onDestroy.
     */
    private final Runnable visitRunnable = new Runnable() {
        @Override
        public void run() {
            uploadVisits();
            visitHandler.postDelayed(this, visitInterval * 1000L);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the requests start, so events posted by their callbacks or by
        // fragments reach onMessageEvent; it is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        visitHandler.removeCallbacks(visitRunnable);
        super.onDestroy();
    }

    @Override
    public void initView() {
        llTab = findViewById(R.id.ll_footer);
    }

    @Override
    public void initData() {
        sld = new SharedLocalData();
        // 已设置手势密码：先验证
        if (!TextUtils.isEmpty(sld.getString("pwd_gesture"))) {
            Bundle bundle = new Bundle();
            // check tells GestureLockActivity to verify the pattern; it opens on top while this
            // screen goes on loading.
            bundle.putString("GESTURE", "check");
            startActivity(GestureLockActivity.class, bundle);
        }
    }

    /**
     * 读取配置（header、system、footer、天气），失败时用已保存的配置；读取用户信息
     */
    @Override
    public void getData() {
        // The client id and token headers are set once for both requests that follow.
        setHeaders();
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/config.json"), new HashMap<String, Object>(16), new RequestCallback<BaseModel<CustomConfig>>() {
            @Override
            public void onSuccess(BaseModel<CustomConfig> model) {
                // Code 0 replaces all four stored config entries. Any other code shows the
                // server's message and leaves the stored entries untouched. In every case setData
                // runs.
                if (model.getCode() == 0) {
                    CustomConfig config = model.getResponse();
                    sld.put("config_header", JsonUtils.toJson(config.getHeader()));
                    sld.put("config_system", JsonUtils.toJson(config.getSystem()));
                    sld.put("config_footer", JsonUtils.toJson(config.getFooter()));
                    sld.put("getWeather", JsonUtils.toJson(config.getWeather()));
                } else {
                    showMessage(model);
                }
                setData();
            }

            @Override
            public void onFailure(int code, IOException e) {
                showNetworkError();
                setData();
            }
        });
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/userinfo.json"), new HashMap<String, Object>(16), new RequestCallback<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.getCode() == 0) {
                    // 用户信息（其他页面读取），我的页面随之刷新
                    UserInfo info = JsonUtils.getBean(model.getResponse(), UserInfo.class);
                    // A failed or non-zero response leaves the previously stored profile in place.
                    sld.put("userInfo", model.getResponse());
                    sld.put("userName", info.getName());
                    sld.put("userId", info.get_id());
                    sld.put("mobile", info.getMobile());
                    sld.put("avatarUrl", info.getAvatar());
                    sld.put("account", info.getAccount());
                    sld.put("scada6_token", info.getScada6_token());
                    EventBus.getDefault().post(new HandlerEvent(20020601));
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
    }

    /**
     * 按 config_footer 生成标签和页面（只生成一次）；页面全部加入容器，显示第一个
     */
    @Override
    public void setData() {
        List<NameValue> footer = JsonUtils.getList(sld.getString("config_footer"), NameValue.class);
        // No tabs are built without a stored system config and footer, and never twice: once
        // fragments is filled, later calls leave the tabs as they are.
        if (TextUtils.isEmpty(sld.getString("config_system")) || CommonUtils.isEmpty(footer) || !fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments the manager restored into fl_container after the activity was recreated are
        // removed in the same transaction, so they do not sit under the new ones.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment old : restored) {
                if (old != null && old.getId() == R.id.fl_container) {
                    transaction.remove(old);
                }
            }
        }
        for (NameValue nv : footer) {
            Fragment fragment = newFragment(nv);
            // Entries with no known type and no url get neither a tab nor a fragment, so index,
            // taken from the list size, stays equal to the tab's child position.
            if (fragment == null) {
                continue;
            }
            final int index = fragments.size();
            TextView tab = new TextView(this);
            tab.setText(nv.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            llTab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            transaction.add(R.id.fl_container, fragment);
            // Every fragment is added at once with all but the current one hidden, so showTab only
            // has to toggle visibility.
            if (index != current) {
                transaction.hide(fragment);
            }
            fragments.add(fragment);
        }
        transaction.commit();
        resetTabs();
    }

    /**
     * 标签类型对应的页面；其他类型带 value.url 的为网页
     */
    private Fragment newFragment(NameValue nv) {
        if ("home".equals(nv.getType())) {
            return groupedMenus() ? HomeNewFragment.newInstance() : HomeFragment.newInstance();
        } else if ("message".equals(nv.getType())) {
            return MessageFragment.newInstance();
        } else if ("contact".equals(nv.getType())) {
            return ContactFragment.newInstance();
        } else if ("mine".equals(nv.getType())) {
            return MineFragment.newInstance();
        } else if (nv.getValue() != null && !TextUtils.isEmpty(nv.getValue().getString("url"))) {
            nv.getValue().put("url", getImplUrl(nv.getValue().getString("url")));
            return WvFragment.newInstance(nv.getValue().toJSONString());
        }
        return null;
    }

    /**
     * HomeNewFragment 只显示菜单分组（分组名 + 子菜单），打不开一级菜单本身：每个菜单都有子菜单时用它
     */
    private boolean groupedMenus() {
        List<MenuInfo> menus = JsonUtils.getList(JsonUtils.getString(sld.getString("config_system"), "menus"), MenuInfo.class);
        // An empty or missing menu list returns false, as does any menu without children; for
        // example, three menus with one childless menu give HomeFragment.
        if (CommonUtils.isEmpty(menus)) {
            return false;
        }
        for (MenuInfo menu : menus) {
            if (CommonUtils.isEmpty(menu.getChildren())) {
                return false;
            }
        }
        return true;
    }

    private void showTab(int index) {
        // Hides the current fragment and shows the chosen one in one transaction, then moves the
        // highlight.
        getSupportFragmentManager().beginTransaction().hide(fragments.get(current)).show(fragments.get(index)).commit();
        current = index;
        resetTabs();
    }

    /**
     * 标签栏日/夜间颜色，选中的标签高亮
     */
    private void resetTabs() {
        // mode_night is read on every call, so a redraw after the night-mode event picks up the
        // new setting.
        boolean night = sld.getBooleanFALSE("mode_night");
        llTab.setBackgroundColor(ResourcesUtils.getColor(night ? R.color.main_color_night : R.color.white));
        for (int i = 0; i < llTab.getChildCount(); i++) {
            int color;
            if (i == current) {
                color = night ? R.color.tab_light_night : R.color.main_color;
            } else {
                color = night ? R.color.tab_dark_night : R.color.grey_600;
            }
            ((TextView) llTab.getChildAt(i)).setTextColor(ResourcesUtils.getColor(color));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent event) {
        if (event.getWhat() == 0) {
            // 首页刷新了配置（"HOME"）或切换了夜间模式（Boolean）：标签栏和各页面换颜色
            resetTabs();
            // Each known fragment type is told to redraw; fragments of any other type are skipped.
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).resetView();
                } else if (fragment instanceof HomeNewFragment) {
                    ((HomeNewFragment) fragment).resetView();
                } else if (fragment instanceof MessageFragment) {
                    ((MessageFragment) fragment).resetView();
                } else if (fragment instanceof ContactFragment) {
                    ((ContactFragment) fragment).resetView();
                } else if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).resetView();
                } else if (fragment instanceof WvFragment) {
                    ((WvFragment) fragment).resetView();
                }
            }
        } else if (event.getWhat() == 20060901) {
            // 访问记录上传：开关、间隔（秒）
            visitHandler.removeCallbacks(visitRunnable);
            // Any old schedule is removed first, so two timers never run. The first upload waits a
            // full interval, so 60 gives uploads at 60000 ms, 120000 ms and so on. A false switch
            // or an interval of 0 or less leaves uploads stopped.
            visitInterval = (Integer) event.getObjs()[1];
            if ((Boolean) event.getObjs()[0] && visitInterval > 0) {
                visitHandler.postDelayed(visitRunnable, visitInterval * 1000L);
            }
        } else if (event.getWhat() == 18111601) {
            // 登录失效：重新登录
            if (!isFinishing()) {
                showMessage((String) event.getObjs()[0]);
                logout();
            }
        } else if (event.getWhat() == 20061601) {
            // 程序崩溃（日志已写）：关闭所有页面
            finishAllActivity();
        }
    }

    /**
     * 上传本地的用户行为记录（菜单访问等），成功后删除已上传的
     */
    private void uploadVisits() {
        // The Realm instance is closed on every path: when there is nothing to send, and in both
        // request callbacks.
        final Realm realm = Realm.getDefaultInstance();
        // The results are copied, so the callback deletes exactly the records that were sent;
        // records written after this point wait for the next upload.
        final List<UserBehaviorRecord> records = new ArrayList<>(realm.where(UserBehaviorRecord.class).findAll());
        if (records.isEmpty()) {
            realm.close();
            return;
        }
        List<JSONObject> data = new ArrayList<>();
        for (UserBehaviorRecord record : records) {
            JSONObject object = JSONObject.parseObject(JsonUtils.toJson(record));
            // Each record's JSON gets the stored CONFIG_SN as sn and loses the valid, loaded,
            // managed and realm keys.
            object.put("sn", sld.getString("CONFIG_SN"));
            object.remove("valid");
            object.remove("loaded");
            object.remove("managed");
            object.remove("realm");
            data.add(object);
        }
        Map<String, Object> params = new HashMap<>(16);
        params.put("data", data);
        AsyncHttpRequest.postJson("https://weixin2.vendor.example/measure/app/action/log.json", params, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                // Records are deleted only on code 0, in one transaction; any other code or a
                // failed request keeps them for the next round.
                if (model.getCode() == 0) {
                    realm.beginTransaction();
                    for (UserBehaviorRecord record : records) {
                        record.deleteFromRealm();
                    }
                    realm.commitTransaction();
                }
                realm.close();
            }

            @Override
            public void onFailure(int code, IOException e) {
                realm.close();
            }
        });
    }

    /**
     * 连按两次返回退出（页面先处理返回，如网页后退）
     */
    @Override
    public void onBackPressedSupport() {
        // This is also where HedaActivity's toolbar back ends up when no back listener is set.
        exit();
    }
}
