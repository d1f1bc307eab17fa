/*
 * Shows a paged list of messages for one message type and group. Parameters come from intent
 * extras (type, customTitle, group_type) or from a data URI whose text after "?params=" is a JSON
 * object. On first launch initData, and on later launches of the same instance onNewIntent, reset
 * the paging, mark the group read, pick the title and call getData. getData posts the page index
 * with size 15, appends the returned rows to msgs, shows the server total in the title, and works
 * out totalPage. It then either moves currentPage on or turns off load-more and adds the end
 * footer. Pull-to-refresh starts again from page 1, and load-more asks for the current page. On
 * back, the activity either starts the splash screen or posts an event that carries group_type.
 */
package com.brinerex.hedaplatform.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.constant.Global;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.MsgAdapter;
import com.brinerex.hedaplatform.model.MsgInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 消息列表页
 */

public class MsgListActivity extends HedaActivity {

    private String type;//消息类型
    private String group_type;//消息分组类型
    private String mType;//类型名称
    private String customTitle;//自定义标题，优先显示

    private SharedPreferences shared;
    private RelativeLayout rlBg, rlHeader;
    private TextView txtTitle;
    private RefreshLayout refreshLayout;
    private ListView lvMsg;
    private LinearLayout llNoData;
    private ImageView ivNoData;
    private TextView txtNoData;
    private View footer;
    private TextView txtFooter;

    /**
     * This is the 1-based page that the next getData call requests. It moves on only after a
     * successful page that is not the last one.
     */
    private int currentPage = 1;
    /**
     * Ceiling of the server total divided by the page size of 15; it is recomputed on every
     * successful non-empty page.
     */
    private int totalPage = 0;
    /**
     * Created in initData and given to the adapter. The reset paths clear it and call
     * notifyDataSetChanged, and getData appends to it.
     */
    private List<MsgInfo> msgs = null;
    private MsgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences file is named after the Global class. If reading the night flag throws,
        // finish() is called, but onCreate still goes on to inflate and load.
        shared = getSharedPreferences(Global.class.getName(), MODE_PRIVATE);
        try {
            if (shared.getBoolean("mode_night", false))
                setTheme(R.style.AppThemeNight);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        super.onCreate(savedInstanceState);
        // initView must come before initData, because initData uses lvMsg, txtTitle and the
        // refresh layout that initView binds.
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reuse of this instance resets the paging state the same way pull-to-refresh does, so the
        // new type or group starts from page 1 with an empty list.
        refreshLayout.setEnableLoadMore(true);
        currentPage = 1;
        msgs.clear();
        adapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(intent.getDataString())) {
            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                finish();
            } else {
                type = bundle.getString("type");
                customTitle = bundle.getString("customTitle");
                group_type = bundle.getString("group_type");
            }
        } else {
            String data = intent.getDataString();
            JSONObject jsonObject = JSONObject.parseObject(data.replaceAll(".*\\?params=", ""));
            type = jsonObject.getString("type");
            group_type = jsonObject.getString("groupType");
            customTitle = jsonObject.getString("custom_title");
        }

        // Marking the group read is sent before the list request, and its result is ignored.
        setReaded();
        if ("alarm".equals(type))
            mType = "报警消息";
        else if ("form".equals(type))
            mType = "工单消息";
        else if ("meeting".equals(type))
            mType = "会议通知";
        else if ("days".equals(type))
            mType = "日常通知";
        else if ("water".equals(type))
            mType = "停水公告";
        else if ("business".equals(type))
            mType = "业务消息";
        else if ("system".equals(type))
            mType = "系统消息";
        else if ("cmd_dispatch".equals(type))
            mType = "调度指令";
        else
            mType = "系统消息";

        // A non-empty customTitle always wins over the type label. Here an unrecognized type falls
        // back to the system message label.
        if (TextUtils.isEmpty(customTitle))
            customTitle = mType;
        txtTitle.setText(customTitle);

        getData();
    }

    @Override
    public void initView() {
        rlBg = (RelativeLayout) ViewUtils.getView(R.id.rl_bg);
        rlHeader = (RelativeLayout) ViewUtils.getView(R.id.rl_header);
        txtTitle = (TextView) ViewUtils.getView(R.id.txt_title);
        refreshLayout = (RefreshLayout) ViewUtils.getView(R.id.refreshLayout);
        lvMsg = (ListView) ViewUtils.getView(R.id.lv_msg);
        llNoData = (LinearLayout) ViewUtils.getView(R.id.ll_no_data);
        ivNoData = (ImageView) ViewUtils.getView(R.id.iv_no_data);
        txtNoData = (TextView) ViewUtils.getView(R.id.txt_no_data);

        // The footer is inflated once and reused. getData removes it at the start of each load and
        // adds it back only on the last page.
        footer = View.inflate(this, R.layout.view_msg_footer, null);
        txtFooter = footer.findViewById(R.id.txt_footer);

        if (shared.getBoolean("mode_night", false)) {
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
        }

        // A load-more requests currentPage, which the previous successful page has already moved
        // on to the next index.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned back on because reaching the last page or receiving an empty
                // page turned it off.
                refreshlayout.setEnableLoadMore(true);
                currentPage = 1;
                msgs.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    @Override
    public void initData() {
        // msgs and adapter are created here. The refresh listener and onNewIntent clear msgs and
        // notify the adapter, so they rely on this having run first.
        msgs = new ArrayList<>();
        adapter = new MsgAdapter(this, msgs);
        lvMsg.setAdapter(adapter);

        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getDataString())) {
            Bundle bundle = getIntent().getExtras();

            if (bundle == null) {
                finish();
            } else {
                type = bundle.getString("type");
                customTitle = bundle.getString("customTitle");
                group_type = bundle.getString("group_type");
            }
        } else {
            String data = intent.getDataString();
            JSONObject jsonObject = JSONObject.parseObject(data.replaceAll(".*\\?params=", ""));
            // If the URI JSON has an actionDo, no list is shown. The JSON, tagged with
            // from=notification, is posted on EventBus with code 20052701 and the activity
            // finishes; the return skips setReaded and getData.
            String actionDo = jsonObject.getString("actionDo");
            if (!TextUtils.isEmpty(actionDo)) {
                jsonObject.put("from", "notification");
                HandlerEvent handlerEvent = new HandlerEvent(20052701, jsonObject);
                EventBus.getDefault().post(handlerEvent);
                finish();
                return;
            }

            type = jsonObject.getString("type");
            group_type = jsonObject.getString("groupType");
            customTitle = jsonObject.getString("custom_title");
        }

        setReaded();
        if ("alarm".equals(type))
            mType = "报警消息";
        else if ("form".equals(type))
            mType = "工单消息";
        else if ("meeting".equals(type))
            mType = "会议通知";
        else if ("days".equals(type))
            mType = "日常通知";
        else if ("water".equals(type))
            mType = "停水公告";
        else if ("business".equals(type))
            mType = "业务消息";
        else if ("system".equals(type))
            mType = "系统消息";
        else if ("cmd_dispatch".equals(type))
            mType = "调度指令";
        else
            mType = "系统消息";

        if (TextUtils.isEmpty(customTitle))
            customTitle = mType;
        txtTitle.setText(customTitle);

        getData();
    }

    @Override
    public void setData() {

    }

    /**
     * Fire-and-forget request: both callbacks are empty, so a failure to mark messages read is not
     * shown to the user.
     */
    private void setReaded() {
        setHeaders();
        Map<String, Object> map = new HashMap<>(16);
        map.put("groupType", group_type);
        //标记该分组消息已读
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/read.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> baseModel) {
            }

            @Override
            public void onFailure(int code, IOException t) {
            }
        });
    }

    @Override
    public void getData() {
        // The footer is removed first so that repeated loads never attach it twice; it is re-added
        // only when the last page arrives.
        lvMsg.removeFooterView(footer);

        setHeaders();
        Map<String, Object> map = new HashMap<>(16);
        map.put("type", type);
        map.put("group_type", group_type);
        // index is the 1-based currentPage. The size of 15 must match the divisor used to compute
        // totalPage below.
        map.put("index", currentPage);
        map.put("size", 15);

        //获取消息列表
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/list.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseModel<JSONObject> baseModel) {
                // The same callback serves both refresh and load-more, so both spinners are
                // stopped whichever one started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (baseModel.getCode() == 0) {
                    JSONObject jsonObject = baseModel.getResponse();
                    List<MsgInfo> list = JsonUtils.getList(jsonObject.getString("rows"), MsgInfo.class);
                    if (!CommonUtils.isEmpty(list)) {
                        msgs.addAll(list);

                        if (CommonUtils.isEmpty(msgs)) {
                            ViewUtils.visible(llNoData);

                            if (shared.getBoolean("mode_night", false)) {
                                llNoData.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
                                ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
                                txtNoData.setTextColor(Color.parseColor("#CCCCCC"));
                            } else {
                                llNoData.setBackgroundColor(Color.WHITE);
                                ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
                                txtNoData.setTextColor(Color.parseColor("#575757"));
                            }

                            ViewUtils.gone(lvMsg);
                            txtTitle.setText(customTitle);
                        } else {
                            ViewUtils.gone(llNoData);
                            ViewUtils.visible(lvMsg);
                            //设置标题
                            txtTitle.setText(customTitle + "(" + jsonObject.getIntValue("total") + ")");

                            adapter.notifyDataSetChanged();
                        }

                        // This is ceiling division. A total of 31 gives 31/15 = 2, and the
                        // remainder 1 raises it to 3 pages; a total of 30 gives exactly 2.
                        totalPage = jsonObject.getIntValue("total") / 15;
                        if (jsonObject.getIntValue("total") % 15 != 0)
                            totalPage++;

                        // On the last page load-more is turned off; otherwise currentPage moves on
                        // by one for the next request. The footer appears only when there was more
                        // than one page. For example, a total of 31 shows "已加载31条数据…" after page
                        // 3, while a total of 10 shows no footer.
                        if (currentPage == totalPage) {
                            //没有数据了
                            refreshLayout.setEnableLoadMore(false);
                            if (totalPage != 1) {
                                //不止一页
                                if (shared.getBoolean("mode_night", false))
                                    txtFooter.setTextColor(ResourcesUtils.getColor(R.color.text_night));
                                else
                                    txtFooter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
                                txtFooter.setText("已加载" + msgs.size() + "条数据，没有更多数据了");
                                lvMsg.addFooterView(footer);
                            }
                        } else
                            currentPage++;
                    } else {
                        //没有数据了
                        // An empty rows list shows the empty view only when no earlier page was
                        // loaded, and it stops further load-more.
                        if (CommonUtils.isEmpty(msgs)) {
                            ViewUtils.visible(llNoData);

                            if (shared.getBoolean("mode_night", false)) {
                                llNoData.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
                                ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
                                txtNoData.setTextColor(Color.parseColor("#CCCCCC"));
                            } else {
                                llNoData.setBackgroundColor(Color.WHITE);
                                ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
                                txtNoData.setTextColor(Color.parseColor("#575757"));
                            }

                            ViewUtils.gone(lvMsg);
                            txtTitle.setText(customTitle);
                        }
                        // An empty rows list always turns off load-more, even when earlier pages
                        // are still on screen.
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // For a non-zero code the list and paging are left as they were; the spinners
                    // were already stopped above.
                    showMessage(baseModel);
                }
            }

            @Override
            public void onFailure(int code, IOException t) {
                // currentPage is not changed on failure, so the next load-more or refresh asks for
                // the same page again.
                showNetworkError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // If MainActivity is not the root of any running task, SplashActivity is started before
        // this screen finishes. Otherwise event code 18111301 is posted with group_type.
        if (!isExistMainActivity(MainActivity.class))
            startActivity(new Intent(this, SplashActivity.class));
        else {
            HandlerEvent handlerEvent = new HandlerEvent(18111301, group_type);
            EventBus.getDefault().post(handlerEvent);
        }
        super.onBackPressedSupport();
    }

    /**
     * 判断指定activity是否为某个运行中任务的根activity
     */
    private boolean isExistMainActivity(Class<? extends Activity> activity) {
        // If no activity resolves for this class, cmpName is null and the method returns false
        // without looking at the tasks.
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // At most 100 running tasks are checked. A match requires the component to be a task's
            // base activity; being somewhere higher in a task does not count.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);// 获取最多100个运行中的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }

}
