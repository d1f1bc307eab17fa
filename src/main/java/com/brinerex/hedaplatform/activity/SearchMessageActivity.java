/*
 * Searches messages by keyword and shows the results as a paged list. Each edit to the search box
 * bumps searchSeq, clears the shared row list, resets to page 1 and calls getData. getData posts
 * the keyword, page index and page size of 15. Its callback appends the rows, updates the count
 * label and either advances currentPage or turns off load-more. Responses whose captured sequence
 * no longer matches searchSeq are dropped. A main-thread EventBus subscription marks loaded rows
 * as read, and a stored night-mode flag picks the theme and colours.
 */
package com.brinerex.hedaplatform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.brinerex.hedaplatform.adapter.MsgCenterAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 消息中心搜索
 */
public class SearchMessageActivity extends HedaActivity {

    private EditText edtSearch;
    private TextView txtSearch;
    private ListView lvSearch;
    private LinearLayout llNoData;
    private ImageView ivNoData,ivSearch;
    private TextView txtNoData,txtCancel;
    /**
     * The same list instance is handed to the adapter in initData, so it is only ever cleared or
     * appended in place, never replaced.
     */
    private List<JSONObject> array = null;
    private MsgCenterAdapter adapter = null;
    private RefreshLayout refreshLayout;
    /**
     * Number of pages, worked out as the ceiling of the server total over 15 after each successful
     * response.
     */
    private int totalPage = 0;
    /**
     * One-based index of the next page to request. It returns to 1 on each new keyword and is
     * advanced only after a page that is not the last has loaded.
     */
    private int currentPage = 1;
    private String keyword;
    /**
     * Counts edits to the search text. A response is applied only if searchSeq still equals the
     * value captured when its request was sent.
     */
    private int searchSeq = 0;

    private RelativeLayout rlHeader, rlBg, rlSearchBg, rlEdt;
    private View vLine_v;

    private SharedLocalData sld;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate because Android needs it in place before any
        // views are inflated.
        sld = new SharedLocalData();
        if(sld.getBooleanFALSE("mode_night")){
            setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);

        // EventBus is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.txt_cancel) {
            finish();
        }
    }

    @Override
    public void initView() {
        rlHeader = ViewUtils.getView(R.id.rl_header);
        rlBg = ViewUtils.getView(R.id.rl_bg);
        rlSearchBg = ViewUtils.getView(R.id.rl_search_bg);
        rlEdt = ViewUtils.getView(R.id.rl_edt);

        edtSearch = ViewUtils.getView(R.id.edt_search);
        lvSearch = ViewUtils.getView(R.id.lv_search);
        llNoData = ViewUtils.getView(R.id.ll_no_data);
        ivNoData = ViewUtils.getView(R.id.iv_no_data);
        ivSearch = ViewUtils.getView(R.id.iv_search);
        txtSearch = ViewUtils.getView(R.id.txt_search);
        txtNoData = ViewUtils.getView(R.id.txt_no_data);
        txtCancel = ViewUtils.getView(R.id.txt_cancel);
        vLine_v = ViewUtils.getView(R.id.v_line_v);

        refreshLayout = ViewUtils.getView(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        // Loading more reuses the current keyword and currentPage, which the previous successful
        // response has already advanced.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });

        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean fcus) {
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                // Incremented for empty text too, so a response still in flight for the previous
                // text is ignored.
                searchSeq++;
                if(TextUtils.isEmpty(keyword)){
                    txtSearch.setText("搜索");
                    ViewUtils.gone(lvSearch);
                    ViewUtils.visible(llNoData);
                }else{
                    // An earlier search may have turned load-more off on its last page, so a new
                    // search turns it back on.
                    refreshLayout.setEnableLoadMore(true);
                    // The rows are cleared and the adapter notified before the request, so old
                    // results vanish at once instead of mixing with page 1 of the new search.
                    array.clear();
                    currentPage = 1;
                    adapter.notifyDataSetChanged();
                    getData();
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // Night colours are applied in code on top of the theme chosen in onCreate.
        if(sld.getBooleanFALSE("mode_night")){
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            rlSearchBg.setBackgroundResource(R.drawable.layer_search_bg_night);
            rlEdt.setBackgroundResource(R.drawable.shape_w1nightr3);
            llNoData.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data_night);
            ivSearch.setBackgroundResource(R.mipmap.ic_search_icon_night);
            txtNoData.setTextColor(Color.parseColor("#CCCCCC"));
            txtCancel.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            vLine_v.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            edtSearch.setHintTextColor(Color.parseColor("#80d0d0d0"));
            edtSearch.setTextColor(Color.WHITE);
            lvSearch.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
        } else{
            llNoData.setBackgroundColor(Color.WHITE);
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
            txtNoData.setTextColor(Color.parseColor("#575757"));
            lvSearch.setBackgroundColor(Color.WHITE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent event) {
        // 18111301: a message group was marked as read
        if (event.getWhat() == 18111301) {
            if (event.getObjs() != null) {
                if(!CommonUtils.isEmpty(array)){
                    // The first event object is the group type; every row with that group_type
                    // is marked read.
                    String groupType = (String) event.getObjs()[0];
                    // Rows are mutated in place, so the adapter, which shares these objects, shows
                    // the new read state after notifyDataSetChanged.
                    for (JSONObject object : array) {
                        if (groupType.equals(object.getString("group_type"))) {
                            object.put("read", 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setData() {

    }

    @Override
    public void initData() {
        // The adapter keeps this list, and every later update works on it directly. The
        // empty-state view is shown until the first results arrive.
        array = new ArrayList<>();
        adapter = new MsgCenterAdapter(this, array);
        lvSearch.setAdapter(adapter);
        ViewUtils.gone(lvSearch);
        ViewUtils.visible(llNoData);
    }

    @Override
    public void getData() {
        setHeaders();

        // Initial capacity 16 leaves room for the three request entries without resizing.
        Map<String, Object> map = new HashMap<>(16);
        map.put("text", keyword);
        map.put("index", currentPage);
        // The page size 15 has to match the divisor used for totalPage, or the last-page check
        // goes wrong.
        map.put("size", 15);
        final int requestSeq = searchSeq;

        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/message/search.json"), map, new RequestCallback<BaseModel<JSONObject>>() {

            @Override
            public void onSuccess(BaseModel<JSONObject> model) {
                // The dialog and the load-more spinner are closed before the staleness check, so a
                // dropped response still ends the loading state.
                DialogUtils.closeDialog();
                refreshLayout.finishLoadMore();
                if (requestSeq != searchSeq) {
                    return;
                }
                if (model.getCode() == 0) {
                    JSONObject object = model.getResponse();
                    // This local list shadows the field, which is why the field is reached through
                    // SearchMessageActivity.this.
                    List<JSONObject> array = JsonUtils.getList(object.getString("rows"), JSONObject.class);
                    if (!CommonUtils.isEmpty(array)) {
                        SearchMessageActivity.this.array.addAll(array);
                        adapter.notifyDataSetChanged();
                    }
                    if (CommonUtils.isEmpty(SearchMessageActivity.this.array)) {
                        txtSearch.setText("搜索");
                        refreshLayout.setEnableLoadMore(false);
                        ViewUtils.gone(lvSearch);
                        ViewUtils.visible(llNoData);

                    } else {
                        // The count is the number of rows loaded so far, not the server total.
                        txtSearch.setText("搜索(" + SearchMessageActivity.this.array.size() + ")");
                        ViewUtils.gone(llNoData);
                        ViewUtils.visible(lvSearch);
                    }

                    // Example: a total of 31 gives 31 / 15 = 2 with remainder 1, so 3 pages. A
                    // total of 30 gives exactly 2 pages.
                    totalPage = object.getIntValue("total") / 15;
                    totalPage = object.getIntValue("total") % 15 != 0 ? totalPage + 1 : totalPage;

                    // With 3 pages, the page-3 response finds currentPage 3 equal to totalPage and
                    // turns load-more off. If the total is 0, totalPage is 0, so currentPage is
                    // advanced, but load-more was already turned off by the empty branch above.
                    if (currentPage == totalPage) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        currentPage++;
                    }
                } else {
                    // A non-zero code shows the server's message and hides the list, though the
                    // rows already loaded stay in the list.
                    txtSearch.setText("搜索");
                    showMessage(model);
                    ViewUtils.gone(lvSearch);
                    ViewUtils.visible(llNoData);
                }
            }

            @Override
            public void onFailure(int code, IOException error) {
                // On a network failure currentPage is not advanced, so the next load-more asks for
                // the same page again.
                showNetworkError();
                refreshLayout.finishLoadMore();
                if (requestSeq != searchSeq) {
                    return;
                }
                // Only when nothing has loaded does the view fall back to the empty state. Pages
                // already shown stay visible after a later page fails.
                if (CommonUtils.isEmpty(array)) {
                    txtSearch.setText("搜索");
                    ViewUtils.gone(lvSearch);
                    ViewUtils.visible(llNoData);
                }
            }
        });
    }
}
