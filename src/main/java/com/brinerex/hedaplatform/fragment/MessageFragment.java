/*
 * Shows a paged, pull-to-refresh list of message groups and lets the user mark groups read, delete
 * them, pin them or unpin them. getData posts the page index and a page size of 15, then appends
 * only rows whose group_type is not listed yet. It also derives totalPage from the server total,
 * which decides whether more pages may load. Edit mode is tracked by the left label's text ("编辑"
 * or "取消"), and the right label's text picks the action: delete, read-all or search. EventBus
 * events either reload from page 1 or mark one group read; a push that arrives during edit mode is
 * held in isPushReceived until edit mode ends.
 */
package com.brinerex.hedaplatform.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.SearchMessageActivity;
import com.brinerex.hedaplatform.adapter.MsgCenterAdapter;
import com.brinerex.hedaplatform.listener.OnItemClickListener;
import com.brinerex.hedaplatform.listener.OnMsgItemClickListener;
import com.brinerex.hedaplatform.widget.MySingleDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
public class MessageFragment extends HedaFragment implements OnMsgItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set in onCreateView. Both of its listeners end in getData, and every way out of getData,
     * including the no-token return, stops its refresh and load-more animations.
     */
    private RefreshLayout refreshLayout;

    /**
     * Made visible and given a click handler only by showBack.
     */
    private Button btnBack;

    // 数据模型
    private List<JSONObject> array = null;

    /**
     * One-based index of the page getData will request next. It moves forward by one after each
     * page that is not the last, and goes back to 1 whenever the list is rebuilt from scratch.
     */
    private int currentPage = 1;

    /**
     * Page count derived in getData from the server's total at 15 rows per page, rounded up;
     * loading the page equal to it turns load-more off.
     */
    private int totalPage = 0;

    private LinearLayout llBg;
    private ListView lvMsg;
    private TextView txtTitle;
    private TextView txtLeft;
    private TextView txtRight1;
    private TextView txtRight2;
    /**
     * Text inside the footer. It shows how many rows are loaded, and resetView recolors it when
     * the day or night mode changes.
     */
    private TextView txtFooter;
    /**
     * Inflated once in onCreateView with no parent and reused; it becomes part of lvMsg only
     * through addFooterView after the last of several pages loads.
     */
    private View footer;

    /**
     * Empty-state views. They are shown in place of lvMsg whenever array ends up empty after a
     * load, a failed load or a delete.
     */
    private LinearLayout llNoData;
    private ImageView ivNoData;
    private TextView txtNoData;

    private RelativeLayout rlMsgBg;

    /**
     * Created in onViewCreated over array. Its checked list supplies the group types that the read
     * and delete buttons send, and clear() is called whenever edit mode ends or the list reloads.
     */
    private MsgCenterAdapter adapter;

    private SharedLocalData sld; // 本地数据存储

    // 记录编辑状态下是否收到过推送消息
    private boolean isPushReceived = false;

    /**
     * Creates the fragment and gives it an empty argument Bundle.
     */
    public static MessageFragment newInstance() {

        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the local-storage helper before any view exists, because onCreateView reads the
     * night-mode flag and getData reads the token through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sld = new SharedLocalData();

        getArguments();
    }

    /**
     * Shows the back button and makes a tap finish the host activity. Call it only after
     * onCreateView, because btnBack is null until then.
     */
    public void showBack() {

        ViewUtils.visible(btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    /**
     * Registers for EventBus events, binds the views and header listeners, and applies night or
     * day colors. The adapter and the first load wait for onViewCreated, which runs after this
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The guard stops a recreated view from registering the same subscriber twice, which
        // EventBus rejects with an exception; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_message, container, false);

        btnBack = view.findViewById(R.id.btn_back);

        llBg = view.findViewById(R.id.ll_bg);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh leaves edit mode, brings back the search icon on the right label, and
        // rebuilds the list from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                adapter.clear();
                txtLeft.setText("编辑");
                ViewUtils.gone(txtRight1);
                txtRight2.setText("");
                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                refreshLayout.setEnableLoadMore(true);
                // The page must go back to 1 before getData, because getData requests currentPage;
                // otherwise a refresh would fetch the page after the last one loaded into an
                // emptied list.
                currentPage = 1;

                array.clear();
                getData();
            }
        });
        // Load-more leaves edit mode but keeps array. getData then appends the page at currentPage
        // under the rows already shown.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                adapter.clear();
                txtLeft.setText("编辑");
                ViewUtils.gone(txtRight1);
                txtRight2.setText("");
                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);
                // Each row's editable flag goes back to 0 so that no row stays in edit mode after
                // the labels switch back.
                if (!CommonUtils.isEmpty(array)) {
                    for (JSONObject object : array) {
                        object.put("editable", 0);
                    }
                }

                getData();
            }
        });

        lvMsg = view.findViewById(R.id.lv_msg);
        txtTitle = view.findViewById(R.id.txt_title);
        rlMsgBg = view.findViewById(R.id.rl_msg_bg);
        txtLeft = view.findViewById(R.id.txt_left);
        txtRight1 = view.findViewById(R.id.txt_right1);
        txtRight2 = view.findViewById(R.id.txt_right2);
        // All three header labels share clickListener. It dispatches first on the view id and then
        // on the label's current text.
        txtLeft.setOnClickListener(clickListener);
        txtRight1.setOnClickListener(clickListener);
        txtRight2.setOnClickListener(clickListener);

        llNoData = view.findViewById(R.id.ll_no_data);
        ivNoData = view.findViewById(R.id.iv_no_data);
        txtNoData = view.findViewById(R.id.txt_no_data);

        // A long press opens the pin or unpin and delete menu built in onItemLongClick.
        lvMsg.setOnItemLongClickListener(this); // 长按监听器

        // 设置日、夜间模式背景
        if (sld.getBooleanFALSE("mode_night")) {

            // Night colors. resetView applies the same pairs again, plus the footer text color,
            // when the mode changes at runtime, so edits here should be matched there.
            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            lvMsg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            rlMsgBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));

            llNoData.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
            txtNoData.setTextColor(Color.parseColor("#CCCCCC"));

        } else {

            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_bg));
            lvMsg.setBackgroundColor(Color.WHITE);
            rlMsgBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));

            llNoData.setBackgroundColor(Color.WHITE);
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
            txtNoData.setTextColor(Color.parseColor("#575757"));
        }

        // Built from its own layout with a null parent; getData attaches it to lvMsg only on the
        // last page when there is more than one page.
        footer = View.inflate(getActivity(), R.layout.view_msg_footer, null);
        txtFooter = footer.findViewById(R.id.txt_footer);

        return view;
    }

    /**
     * Creates array and the adapter over it, then starts the first page load. The views that
     * getData touches were already bound in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        array = new ArrayList<>();
        adapter = new MsgCenterAdapter(getActivity(), array);
        adapter.setListener(this);

        lvMsg.setAdapter(adapter);

        getData();
    }

    // 消息监听点击事件（按钮变化）
    @Override
    public void onMsgItemClick(SparseArray<JSONObject> checkedList) {

        // Called by the adapter with the currently checked rows. Removing the search icon lets the
        // right label show text: with at least one row checked it offers "删除" and shows the read
        // button, and with none checked it offers "全部已读".
        txtRight2.setBackgroundResource(0);

        if (checkedList.size() > 0) {

            // The read button stays dimmed and unclickable when every checked row already has read
            // 1. One unread row is enough to enable it: read values 1, 0, 1 set flag to 0.
            int flag = 1;
            for (int i = 0; i < checkedList.size(); i++) {
                if (checkedList.valueAt(i).getInteger("read") == 0) {
                    flag = 0;
                    break;
                }
            }
            if (flag == 1) {
                txtRight1.setTextColor(Color.parseColor("#80FFFFFF"));
                txtRight1.setClickable(false);
            } else {
                txtRight1.setTextColor(Color.WHITE);
                txtRight1.setClickable(true);
            }

            ViewUtils.visible(txtRight1);

            txtRight2.setText("删除");

        } else {

            ViewUtils.gone(txtRight1);

            txtRight2.setText("全部已读");
        }
    }

    /**
     * Requests page currentPage and merges it into array. Without a stored token it only stops the
     * refresh animations and sends nothing. The callbacks update the title, the empty state, the
     * footer, totalPage and currentPage.
     */
    public void getData() {

        if (TextUtils.isEmpty(sld.getString("token"))) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }

        // 先移除footer视图
        lvMsg.removeFooterView(footer);

        // setHeaders is called before every request this class sends.
        setHeaders();

        Map<String, Object> params = new HashMap<>(16); // 默认大小：16
        params.put("index", currentPage);
        // The page size 15 must match the divisor used for totalPage and the one the batch delete
        // uses to recompute currentPage.
        params.put("size", 15);

        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/page/types.json"), params, new RequestCallback<BaseModel<JSONObject>>() {

            public void onSuccess(BaseModel<JSONObject> model) {

                // 加载完成后停止动画
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // Code 0 is the only success code. Any other code shows the server message and, if
                // nothing is listed yet, switches to the empty state.
                if (model.getCode() == 0) {

                    JSONObject response = model.getResponse();
                    // A success with no response object leaves the list and the paging state as
                    // they were.
                    if (response == null) return;

                    List<JSONObject> rows = JsonUtils.getList(response.getString("rows"), JSONObject.class);

                    if (!CommonUtils.isEmpty(rows)) {

                        // 转为map，用于过滤已存在的数据
                        Map<String, JSONObject> map = new HashMap<>();
                        // Listed rows are keyed by group_type, so a page row whose group is
                        // already shown is skipped; listed A, B plus a page of B, C adds only C.
                        for (JSONObject object : array) {
                            map.put(object.getString("group_type"), object);
                        }
                        for (JSONObject object : rows) {
                            if (!map.containsKey(object.getString("group_type"))) {
                                array.add(object);
                            }
                        }

                        // The count in the title comes from the server's total, not from array's
                        // size.
                        txtTitle.setText("消息中心(" + response.getIntValue("total") + ")");

                        adapter.notifyDataSetChanged();
                    }

                    // Checked whether or not the page had rows. An empty list leaves edit mode,
                    // hides the edit label, turns load-more off and shows the empty-state views.
                    if (CommonUtils.isEmpty(array)) {

                        adapter.clear();
                        txtLeft.setText("编辑");
                        ViewUtils.gone(txtRight1);
                        txtRight2.setText("");
                        txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                        ViewUtils.gone(txtLeft);
                        refreshLayout.setEnableLoadMore(false);

                        ViewUtils.gone(lvMsg);
                        ViewUtils.visible(llNoData);

                        txtTitle.setText("消息中心");

                    } else {

                        // With rows present, the edit label returns in case an earlier empty
                        // result hid it.
                        ViewUtils.visible(txtLeft);

                        ViewUtils.gone(llNoData);
                        ViewUtils.visible(lvMsg);
                    }

                    // 每页15条，计算总页数
                    totalPage = response.getIntValue("total") / 15;
                    // Rounds up: a total of 31 gives 31 / 15 = 2 with a remainder of 1, so
                    // totalPage is 3, while a total of 30 gives exactly 2.
                    totalPage = response.getIntValue("total") % 15 != 0 ? totalPage + 1 : totalPage;

                    // When the page just loaded is the last one, load-more stops and currentPage
                    // stays put. Otherwise currentPage moves forward so the next load-more fetches
                    // the following page.
                    if (currentPage == totalPage) {

                        // 最后一页加载后footer页脚显示已加载的数据条数
                        refreshLayout.setEnableLoadMore(false); // 禁止上拉加载更多

                        // 但totalPage=1时不需要添加footer
                        if (totalPage != 1) {

                            // The count footer is added only when more than one page exists,
                            // as no row (not selectable: a tap or long press on it reaches no
                            // listener). getData removes it before each request, so at most one
                            // copy is attached.
                            if (sld.getBooleanFALSE("mode_night")) {
                                txtFooter.setTextColor(ResourcesUtils.getColor(R.color.text_night));
                            } else {
                                txtFooter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
                            }
                            // With a total of 31, all three pages loaded and no groups skipped,
                            // array holds 31 rows and the footer reports 31.
                            txtFooter.setText("已加载" + array.size() + "条数据，没有更多数据了");
                            lvMsg.addFooterView(footer, null, false);
                        }

                    } else {
                        currentPage += 1;
                    }

                } else {

                    showMessage(model);

                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();

                    if (CommonUtils.isEmpty(array)) {

                        adapter.clear();
                        txtLeft.setText("编辑");
                        ViewUtils.gone(txtRight1);
                        txtRight2.setText("");
                        txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                        ViewUtils.gone(txtLeft);
                        refreshLayout.setEnableLoadMore(false);

                        ViewUtils.gone(lvMsg);
                        ViewUtils.visible(llNoData);

                        txtTitle.setText("消息中心");
                    }
                }
            }

            // On a network failure the rows already shown are kept; only an empty list switches to
            // the empty state.
            public void onFailure(int statusCode, IOException e) {

                showNetworkError();

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (CommonUtils.isEmpty(array)) {

                    adapter.clear();
                    txtLeft.setText("编辑");
                    ViewUtils.gone(txtRight1);
                    txtRight2.setText("");
                    txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                    ViewUtils.gone(txtLeft);
                    refreshLayout.setEnableLoadMore(false);

                    ViewUtils.gone(lvMsg);
                    ViewUtils.visible(llNoData);

                    txtTitle.setText("消息中心");
                }
            }
        });
    }

    // 监听事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Each branch reads the tapped label's current text to decide what to do, so the texts set
        // throughout this class act as the fragment's mode.
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.txt_left:

                    ViewUtils.gone(txtRight1);

                    adapter.clear();

                    // The left label toggles edit mode: "编辑" enters it if there are rows, and any
                    // other text ("取消") leaves it.
                    if ("编辑".equals(txtLeft.getText().toString())) {

                        if (CommonUtils.isEmpty(array)) {

                            DialogUtils.showToast("没有可编辑的消息！");

                        } else {

                            // Entering edit mode marks every row editable 1. The right label
                            // switches to "全部已读" because no row is checked yet.
                            txtLeft.setText("取消");
                            txtRight2.setBackgroundResource(0);
                            txtRight2.setText("全部已读");

                            if (!CommonUtils.isEmpty(array)) {
                                for (JSONObject object : array) {
                                    object.put("editable", 1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {

                        // Leaving edit mode after a held push reloads from page 1 instead of only
                        // clearing the editable flags, so the pushed messages appear.
                        if (isPushReceived) {

                            isPushReceived = false;

                            adapter.clear();

                            txtLeft.setText("编辑");
                            ViewUtils.visible(txtLeft);
                            ViewUtils.gone(txtRight1);
                            txtRight2.setText("");
                            txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                            refreshLayout.setEnableLoadMore(true);
                            currentPage = 1;

                            array.clear();
                            getData();

                        } else {

                            txtLeft.setText("编辑");
                            txtRight2.setText("");
                            txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                            if (!CommonUtils.isEmpty(array)) {
                                for (JSONObject object : array) {
                                    object.put("editable", 0);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                // Read button: sends the group_type of each checked row. On success those groups
                // are marked read locally, unless a held push forces a full reload.
                case R.id.txt_right1:

                    setHeaders();

                    Map<String, Object> readParams = new HashMap<>(16);
                    List<String> groupTypeList1 = new ArrayList<>();
                    // The success path matches rows against this map, captured when the button was
                    // tapped, not against the adapter's checked rows at response time.
                    Map<String, String> groupTypeMap1 = new HashMap<>();
                    for (int i = 0; i < adapter.getCheckedList().size(); i++) {
                        String groupType = adapter.getCheckedList().valueAt(i).getString("group_type");
                        groupTypeList1.add(groupType);
                        groupTypeMap1.put(groupType, groupType);

                    }
                    readParams.put("groupType", groupTypeList1);
                    AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/reads.json"), readParams,
                            new RequestCallback<BaseModel<JSONObject>>() {
                                public void onSuccess(BaseModel<JSONObject> model) {

                                    DialogUtils.closeDialog();

                                    if (model.getCode() == 0) {

                                        DialogUtils.showToast("已读操作成功！");

                                        if (isPushReceived) {

                                            isPushReceived = false;

                                            adapter.clear();

                                            txtLeft.setText("编辑");
                                            ViewUtils.visible(txtLeft);
                                            ViewUtils.gone(txtRight1);
                                            txtRight2.setText("");
                                            txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                            refreshLayout.setEnableLoadMore(true);
                                            currentPage = 1;

                                            array.clear();
                                            getData();

                                        } else {

                                            adapter.clear();

                                            txtLeft.setText("编辑");
                                            txtRight2.setText("");
                                            ViewUtils.gone(txtRight1);
                                            txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                            if (!CommonUtils.isEmpty(array)) {
                                                for (JSONObject object : array) {
                                                    object.put("editable", 0);
                                                    if (groupTypeMap1.containsKey(object.getString("group_type"))) {
                                                        object.put("read", "1");
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                    } else {
                                        showMessage(model);
                                    }
                                }

                                public void onFailure(int statusCode, IOException e) {
                                    showNetworkError();
                                }
                            });
                    break;

                case R.id.txt_right2:

                    // Right label: "删除" deletes the checked groups, "全部已读" marks everything read
                    // on the server, and an empty label, set together with the search icon, opens
                    // SearchMessageActivity.
                    if ("删除".equals(txtRight2.getText().toString())) {

                        setHeaders();

                        Map<String, Object> delParams = new HashMap<>(16);
                        List<String> groupTypeList2 = new ArrayList<>();
                        // Captured at tap time, like the read branch, so the response is matched
                        // against the groups that were actually sent.
                        Map<String, String> groupTypeMap2 = new HashMap<>();
                        for (int i = 0; i < adapter.getCheckedList().size(); i++) {
                            String groupType = adapter.getCheckedList().valueAt(i).getString("group_type");
                            groupTypeList2.add(groupType);
                            groupTypeMap2.put(groupType, groupType);

                        }
                        delParams.put("groupType", groupTypeList2);
                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/deletes.json"), delParams,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            DialogUtils.showToast("删除操作成功！");

                                            if (isPushReceived) {

                                                isPushReceived = false;

                                                adapter.clear();

                                                txtLeft.setText("编辑");
                                                ViewUtils.visible(txtLeft);
                                                ViewUtils.gone(txtRight1);
                                                txtRight2.setText("");
                                                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                                refreshLayout.setEnableLoadMore(true);
                                                currentPage = 1;

                                                array.clear();
                                                getData();
                                            } else {

                                                adapter.clear();

                                                txtLeft.setText("编辑");
                                                txtRight2.setText("");
                                                ViewUtils.gone(txtRight1);
                                                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                                if (!CommonUtils.isEmpty(array)) {
                                                    // The index steps back after each removal so the row
                                                    // that slides into slot i is still checked; removing
                                                    // index 2 of 5 moves the old index 3 to index 2,
                                                    // which is visited next.
                                                    for (int i = 0; i < array.size(); i++) {
                                                        JSONObject object = array.get(i);
                                                        object.put("editable", 0);
                                                        if (groupTypeMap2.containsKey(object.getString("group_type"))) {
                                                            array.remove(object);
                                                            i--;
                                                        }
                                                    }
                                                    // For example, with 32 rows left after a delete, the
                                                    // next request goes to page 32 / 15 + 1 = 3.
                                                    adapter.notifyDataSetChanged();
                                                    // Deleted rows shift the server's pages, so the next request starts
                                                    // at the page holding the first unloaded row; getData drops rows
                                                    // already in the list.
                                                    currentPage = array.size() / 15 + 1;
                                                }

                                                // If the delete emptied the list, the code shows the
                                                // empty state and also rewinds to page 1 and calls
                                                // getData, so groups beyond the loaded pages can
                                                // fill it again.
                                                if (CommonUtils.isEmpty(array)) {

                                                    ViewUtils.gone(lvMsg);
                                                    ViewUtils.visible(llNoData);

                                                    txtTitle.setText("消息中心");

                                                    adapter.clear();
                                                    txtLeft.setText("编辑");
                                                    ViewUtils.gone(txtLeft);
                                                    ViewUtils.gone(txtRight1);
                                                    txtRight2.setText("");
                                                    txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                                    refreshLayout.setEnableLoadMore(true);
                                                    currentPage = 1;

                                                    array.clear();
                                                    getData();
                                                }
                                            }
                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    } else if ("全部已读".equals(txtRight2.getText().toString())) {

                        setHeaders();

                        Map<String, Object> readAllParams = new HashMap<>(16);
                        // Read-all sends an empty parameter map. On success every listed row gets
                        // read 1 locally, or the list reloads if a push was held.
                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/readall.json"), readAllParams,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            DialogUtils.showToast("全部已读操作成功！");

                                            if (isPushReceived) {

                                                isPushReceived = false;

                                                adapter.clear();

                                                txtLeft.setText("编辑");
                                                ViewUtils.visible(txtLeft);
                                                ViewUtils.gone(txtRight1);
                                                txtRight2.setText("");
                                                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                                refreshLayout.setEnableLoadMore(true);
                                                currentPage = 1;

                                                array.clear();
                                                getData();

                                            } else {

                                                adapter.clear();

                                                txtLeft.setText("编辑");
                                                txtRight2.setText("");
                                                ViewUtils.gone(txtRight1);
                                                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                                                if (!CommonUtils.isEmpty(array)) {
                                                    for (JSONObject object : array) {
                                                        object.put("read", 1);
                                                        object.put("editable", 0);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                }

                                            }
                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    } else if ("".equals(txtRight2.getText().toString())) {
                        startActivity(SearchMessageActivity.class, null);
                    }

                    break;
            }
        }
    };

    // 推送监听并处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent event) {
        // An event with what 1 and a payload reloads from page 1 when outside edit mode. Inside
        // edit mode (left label "取消") it only sets isPushReceived, so the user's checked rows
        // survive until edit mode ends.
        if (event.getWhat() == 1 && event.getObjs() != null) {

            if ("取消".equals(txtLeft.getText().toString())) {

                isPushReceived = true;

            } else {

                adapter.clear();

                txtLeft.setText("编辑");
                ViewUtils.visible(txtLeft);
                ViewUtils.gone(txtRight1);
                txtRight2.setText("");
                txtRight2.setBackgroundResource(R.mipmap.ic_home_search);

                refreshLayout.setEnableLoadMore(true);
                currentPage = 1;

                array.clear();
                getData();
            }

        } else if (event.getWhat() == 18111301 && event.getObjs() != null && !CommonUtils.isEmpty(array)) {

            // 收到消息已读事件后更新对应分组的已读状态
            String groupType = (String) event.getObjs()[0];

            // The event's first payload element is cast to String and compared with each
            // group_type. getData keeps group types unique, so marking the first match read and
            // stopping is enough.
            for (JSONObject object : array) {
                if (groupType.equals(object.getString("group_type"))) {
                    object.put("read", 1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    // 日、夜间模式随之切换
    public void resetView() {

        // Touches every bound view, txtFooter and the adapter, so it must run only after
        // onCreateView and onViewCreated.
        if (sld.getBooleanFALSE("mode_night")) {

            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            lvMsg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            rlMsgBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));

            llNoData.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
            txtNoData.setTextColor(Color.parseColor("#CCCCCC"));

            txtFooter.setTextColor(ResourcesUtils.getColor(R.color.text_night));

        } else {

            llBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_bg));
            lvMsg.setBackgroundColor(Color.WHITE);
            rlMsgBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));

            llNoData.setBackgroundColor(Color.WHITE);
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
            txtNoData.setTextColor(Color.parseColor("#575757"));

            txtFooter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
        }

        // Makes the list rebuild its rows after the colors change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the subscriber registered in onCreateView, so no more pushes or read events reach
     * onMessageEvent.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The position indexes array directly. In edit mode the press is consumed with no menu;
     * otherwise a row with order 0 offers pinning, any other order offers unpinning, and both
     * menus offer delete. Returning true marks the long press as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        if (array.get(position).getIntValue("editable") == 1) return true;

        if (array.get(position).getIntValue("order") == 0) {

            List<String> menuItems = new ArrayList<>();
            menuItems.add("置顶");
            menuItems.add("删除");

            MySingleDialog dialog = new MySingleDialog(getActivity(), R.style.MyDialog, menuItems);
            dialog.setMode(sld.getBooleanFALSE("mode_night"));
            dialog.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {

                    if (pos == 0) { // 置顶

                        setHeaders();

                        Map<String, Object> params = new HashMap<>(16);
                        List<String> typeList = new ArrayList<>();
                        // The row object is captured when the item is chosen and moved in the
                        // callback. If array no longer contains it, remove returns false and
                        // nothing moves.
                        final JSONObject strickyObj = array.get(position);
                        typeList.add(strickyObj.getString("group_type"));
                        params.put("groupType", typeList);

                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/tops.json"), params,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            if (!CommonUtils.isEmpty(array) && array.remove(strickyObj)) {

                                                // 移到列表顶部
                                                // Setting order to 1 makes a later long press on
                                                // this item offer unpinning. The move is done
                                                // locally, without reloading.
                                                strickyObj.put("order", 1);
                                                array.add(0, strickyObj);
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    } else { // 删除
                        setHeaders();

                        Map<String, Object> params = new HashMap<>(16);
                        List<String> typeList = new ArrayList<>();
                        // Captured when the item is chosen, so the callback removes this object
                        // even if rows shifted while the request was in flight.
                        final JSONObject delObj = array.get(position);
                        typeList.add(delObj.getString("group_type"));
                        params.put("groupType", typeList);

                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/deletes.json"), params,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            DialogUtils.showToast("删除操作成功！");

                                            if (!CommonUtils.isEmpty(array)) {

                                                // Removes the item that was pressed when the menu
                                                // opened.
                                                array.remove(delObj);
                                                adapter.notifyDataSetChanged();

                                                // When this delete empties the list, load-more is
                                                // turned off and the empty state is shown without
                                                // requesting further pages.
                                                if (CommonUtils.isEmpty(array)) {

                                                    ViewUtils.gone(txtLeft);
                                                    refreshLayout.setEnableLoadMore(false);

                                                    ViewUtils.gone(lvMsg);
                                                    ViewUtils.visible(llNoData);

                                                    txtTitle.setText("消息中心");
                                                }
                                            }
                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    }
                }
            });
            dialog.show();

        } else {

            // Reached for any row whose order is not 0, which includes rows pinned locally by the
            // branch above.
            List<String> menuItems = new ArrayList<>();
            menuItems.add("取消置顶");
            menuItems.add("删除");

            MySingleDialog dialog = new MySingleDialog(getActivity(), R.style.MyDialog, menuItems);
            dialog.setMode(sld.getBooleanFALSE("mode_night"));

            dialog.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {

                    if (pos == 0) { // 取消置顶

                        setHeaders();

                        Map<String, Object> params = new HashMap<>(16);
                        List<String> typeList = new ArrayList<>();
                        typeList.add(array.get(position).getString("group_type"));
                        params.put("groupType", typeList);

                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/untops.json"), params,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            DialogUtils.showToast("取消置顶操作成功！");

                                            // After unpinning, the list is rebuilt from page 1 so
                                            // the row's new place comes from the server, unlike
                                            // pinning, which moves the row locally.
                                            refreshLayout.setEnableLoadMore(true);
                                            currentPage = 1;
                                            array.clear();
                                            getData();

                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    } else { // 删除
                        setHeaders();

                        Map<String, Object> params = new HashMap<>(16);
                        List<String> typeList = new ArrayList<>();
                        final JSONObject delObj = array.get(position);
                        typeList.add(delObj.getString("group_type"));
                        params.put("groupType", typeList);

                        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/deletes.json"), params,
                                new RequestCallback<BaseModel<JSONObject>>() {
                                    public void onSuccess(BaseModel<JSONObject> model) {

                                        DialogUtils.closeDialog();

                                        if (model.getCode() == 0) {

                                            DialogUtils.showToast("删除操作成功！");

                                            if (!CommonUtils.isEmpty(array)) {

                                                // Same local removal as the delete in the pin menu,
                                                // ending in the empty state with load-more off if no
                                                // rows remain.
                                                array.remove(delObj);
                                                adapter.notifyDataSetChanged();

                                                if (CommonUtils.isEmpty(array)) {

                                                    ViewUtils.gone(txtLeft);
                                                    refreshLayout.setEnableLoadMore(false);

                                                    ViewUtils.gone(lvMsg);
                                                    ViewUtils.visible(llNoData);

                                                    txtTitle.setText("消息中心");
                                                }
                                            }
                                        } else {
                                            showMessage(model);
                                        }
                                    }

                                    public void onFailure(int statusCode, IOException e) {
                                        showNetworkError();
                                    }
                                });
                    }
                }
            });
            dialog.show();
        }

        return true;
    }
}
