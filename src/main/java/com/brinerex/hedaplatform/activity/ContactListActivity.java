/*
 * Shows a colleague directory from the server as either an expandable list of groups or a
 * letter-sorted list with sticky headers and a side bar for jumping. The type field decides which
 * list getData asks for and which view setData builds, and a locally stored system config can fix
 * the mode at startup and hide the tabs. getData posts the current type, keeps the reply as
 * groupArray or as a flattened letterArray, and also as searchArray for the search screen, then
 * calls setData. Tapping a contact's phone opens a popup of its non-empty numbers, each of which
 * opens the dialer. An empty reply, an error code or a network failure closes the screen.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.ExpandableContactAdapter;
import com.brinerex.hedaplatform.adapter.StickyListAdapter;
import com.brinerex.hedaplatform.listener.OnPhoneClickListener;
import com.brinerex.hedaplatform.widget.LetterSideBar;
import com.brinerex.hedaplatform.widget.PinnedHeaderExpandableListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 同事通讯录
 */
public class ContactListActivity extends HedaActivity {

    private RelativeLayout rlHeader;
    private RelativeLayout rlBg;
    private LinearLayout llTab;
    private TextView txtGroup;
    private TextView txtLetter;
    private SmartRefreshLayout refreshLayout;
    private PinnedHeaderExpandableListView expandList;
    private RelativeLayout rlLetter;
    private StickyListHeadersListView stickyLetter;
    private LetterSideBar sideBar;

    private SharedLocalData sld;
    /**
     * Groups from the last "group" reply; each element has a "code" and a "users" array, which the
     * phone click indexes by group and child position.
     */
    private JSONArray groupArray;
    /**
     * One entry per user with keys "code" and "user", built from a "pinyin" reply; it stays null
     * until such a reply arrives, and the letter tab uses that to decide whether to fetch.
     */
    private JSONArray letterArray;
    /**
     * The latest reply of either type, serialized into local data when the search icon is tapped.
     */
    private JSONArray searchArray;

    private StickyListAdapter stickyListAdapter;
    /**
     * Current mode, "group" or "pinyin"; getData sends it with the request and setData uses it to
     * choose the list. It starts as "group" unless the startup config says "pinyin".
     */
    private String type = "group";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Local data is read before super.onCreate because setTheme only affects views created
        // after it, so the night style must be chosen first.
        sld = new SharedLocalData();
        if (sld.getBooleanFALSE("mode_night")) {
            setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    @Override
    public void initView() {
        rlHeader = ViewUtils.getView(R.id.rl_header);
        rlBg = ViewUtils.getView(R.id.rl_bg);
        llTab = ViewUtils.getView(R.id.ll_tab);
        txtGroup = ViewUtils.getView(R.id.txt_group);
        txtLetter = ViewUtils.getView(R.id.txt_letter);

        refreshLayout = ViewUtils.getView(R.id.refreshLayout);
        // Only pull-to-refresh is used; each refresh re-runs getData with the current type.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        expandList = ViewUtils.getView(R.id.expand_list);
        // The inflated group row is passed as the list's header view, so it uses the same
        // item_group layout as the group rows.
        expandList.setHeaderView(getLayoutInflater().inflate(R.layout.item_group, expandList, false));
        rlLetter = ViewUtils.getView(R.id.rl_letter);
        stickyLetter = ViewUtils.getView(R.id.sticky_letter);
        sideBar = ViewUtils.getView(R.id.side_letter);

        JSONObject configObject =
                JSONObject.parseObject(sld.getString("config_system"));
        // With no usable config, both tabs stay visible and the default "group" mode applies.
        if (configObject != null) {
            // "group" hides the tabs and the letter list; "pinyin" hides the tabs and the group
            // list and switches type, so the first getData already asks for pinyin data. Any other
            // value leaves both tabs shown.
            if ("group".equals(configObject.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(rlLetter);
            } else if ("pinyin".equals(configObject.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(expandList);
                type = "pinyin";
            }
        }
        // Only night mode is recolored here; the day colors come from the layout itself.
        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            llTab.setBackgroundResource(R.drawable.shape_tab_bg_night);
            txtGroup.setBackgroundResource(R.drawable.shape_tab_selected_night);
            txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected_night);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            txtLetter.setTextColor(ResourcesUtils.getColor(R.color.tab_dark_night));
        }
        sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = stickyListAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no entry starts with that letter, and the
                // list then stays where it is.
                if (position != -1) {
                    stickyLetter.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                // The search screen reads the contacts back from local data under "CONTACT", so
                // they must be written before it starts.
                sld.put("CONTACT", JsonUtils.toJson(searchArray));
                startActivity(SearchContactActivity.class, null);
                break;
            case R.id.ll_tab_group:
                if (sld.getBooleanFALSE("mode_night")) {
                    txtGroup.setBackgroundResource(R.drawable.shape_tab_selected_night);
                    txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected_night);
                    txtGroup.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
                    txtLetter.setTextColor(ResourcesUtils.getColor(R.color.tab_dark_night));
                } else {
                    txtGroup.setBackgroundResource(R.drawable.shape_tab_selected);
                    txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected);
                    txtGroup.setTextColor(ResourcesUtils.getColor(R.color.main_color));
                    txtLetter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
                }
                // The group list is shown only once group data exists; otherwise just the tab
                // styling changes and type keeps its value.
                if (groupArray != null && groupArray.size() > 0) {
                    type = "group";
                    ViewUtils.visible(expandList);
                    ViewUtils.gone(rlLetter);
                }
                break;
            case R.id.ll_tab_letter:
                if (sld.getBooleanFALSE("mode_night")) {
                    txtGroup.setBackgroundResource(R.drawable.shape_tab_unselected_night);
                    txtLetter.setBackgroundResource(R.drawable.shape_tab_selected_night);
                    txtGroup.setTextColor(ResourcesUtils.getColor(R.color.tab_dark_night));
                    txtLetter.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
                } else {
                    txtGroup.setBackgroundResource(R.drawable.shape_tab_unselected);
                    txtLetter.setBackgroundResource(R.drawable.shape_tab_selected);
                    txtGroup.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
                    txtLetter.setTextColor(ResourcesUtils.getColor(R.color.main_color));
                }
                // Type is set before the check so that, when no letter data is loaded yet, getData
                // requests "pinyin" and setData then shows the letter list.
                type = "pinyin";
                if (letterArray == null || letterArray.size() == 0) {
                    getData();
                } else {
                    ViewUtils.visible(rlLetter);
                    ViewUtils.gone(expandList);
                }
                break;
        }
    }

    @Override
    public void getData() {
        setHeaders();
        Map<String, Object> params = new HashMap<>(16);
        final String requestType = type;
        params.put("type", requestType);
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/user/address.json"),
                params, new RequestCallback<BaseModel<JSONArray>>() {
                    @Override
                    public void onSuccess(BaseModel<JSONArray> response) {
                        refreshLayout.finishRefresh();
                        if (response.getCode() == 0) {
                            JSONArray array = response.getResponse();
                            // An empty directory closes the screen instead of showing blank lists.
                            if (array == null || array.size() == 0) {
                                finish();
                                return;
                            }
                            searchArray = array;
                            // The response is stored according to type at the moment it was requested.
                            if ("group".equals(requestType)) {
                                groupArray = array;
                            } else {
                                // Flatten groups into one entry per user, each keeping its group
                                // code. Two groups with 3 and 2 users give 5 entries. A group with
                                // no users is skipped.
                                letterArray = new JSONArray();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONArray userArray = array.getJSONObject(i).getJSONArray("users");
                                    if (userArray == null || userArray.size() == 0) {
                                        continue;
                                    }
                                    for (int j = 0; j < userArray.size(); j++) {
                                        JSONObject userObject = new JSONObject();
                                        userObject.put("code", array.getJSONObject(i).getString("code"));
                                        userObject.put("user", userArray.getJSONObject(j));
                                        letterArray.add(userObject);
                                    }
                                }
                            }
                            // setData reads the type field, which can differ from requestType if a
                            // tab was tapped while the request was pending.
                            setData();
                        } else {
                            showMessage(response);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int i, IOException ioe) {
                        refreshLayout.finishRefresh();
                        showNetworkError();
                        finish();
                    }
                });
    }

    @Override
    public void setData() {
        // A new adapter is built on every call, so a refresh redraws the list from the stored
        // arrays.
        if ("group".equals(type)) {
            ViewUtils.visible(expandList);
            ViewUtils.gone(rlLetter);
            ExpandableContactAdapter expandAdapter =
                    new ExpandableContactAdapter(this, groupArray, expandList);
            expandAdapter.setListener(new OnPhoneClickListener() {

                @Override
                public void onPhoneClick(int groupPosition, int childPosition) {
                    // Both positions index straight into groupArray, so the adapter must show
                    // groups and users in the same order as the array.
                    JSONObject object =
                            groupArray.getJSONObject(groupPosition).getJSONArray("users").getJSONObject(childPosition);
                    showPopupWindow(object);
                }
            });
            expandList.setAdapter(expandAdapter);
            expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // 如果展开了一个分组则把其他的分组收回
                    int groupCount = expandList.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        if (groupPosition != i) {
                            expandList.collapseGroup(i);
                        }
                    }
                }
            });
        } else {
            ViewUtils.visible(rlLetter);
            ViewUtils.gone(expandList);
            // The letter view hands the flat letterArray to the adapter, which also answers the
            // side bar's letter lookups.
            stickyListAdapter = new StickyListAdapter(this, letterArray);
            stickyListAdapter.setListener(new OnPhoneClickListener() {

                @Override
                public void onPhoneClick(int groupPosition, int childPosition) {
                    // Only childPosition is used: it is the index into the flat letterArray, whose
                    // entries wrap the contact under "user".
                    JSONObject object = letterArray.getJSONObject(childPosition).getJSONObject("user");
                    showPopupWindow(object);
                }
            });
            stickyLetter.setAdapter(stickyListAdapter);
        }
    }

    /**
     * Builds one key/value row for each non-empty field among mobile, short number, office phone
     * and backup phone, in that order. A contact with only mobile and office phone gets two rows,
     * and one with none gets an empty panel.
     */
    private void showPopupWindow(JSONObject object) {
        final List<Map<String, String>> list = new ArrayList<>();
        if (!TextUtils.isEmpty(object.getString("mobile"))) {
            Map<String, String> map = new HashMap<>();
            map.put("key", "手机号码：");
            map.put("value", object.getString("mobile"));
            list.add(map);
        }
        if (!TextUtils.isEmpty(object.getString("smobile"))) {
            Map<String, String> map = new HashMap<>();
            map.put("key", "手机短号：");
            map.put("value", object.getString("smobile"));
            list.add(map);
        }
        if (!TextUtils.isEmpty(object.getString("telephone"))) {
            Map<String, String> map = new HashMap<>();
            map.put("key", "办公电话：");
            map.put("value", object.getString("telephone"));
            list.add(map);
        }
        if (!TextUtils.isEmpty(object.getString("backupphone"))) {
            Map<String, String> map = new HashMap<>();
            map.put("key", "备用电话：");
            map.put("value", object.getString("backupphone"));
            list.add(map);
        }
        // -1 is MATCH_PARENT for width and height, so the popup covers the window and its root
        // view serves as the tap-to-close backdrop.
        final PopupWindow mPop = new PopupWindow(-1, -1);
        View rootView = View.inflate(this, R.layout.view_popup_phone, null);
        LinearLayout llBg = rootView.findViewById(R.id.ll_bg);
        LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
        if (sld.getBooleanFALSE("mode_night")) {
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog_night);
        } else {
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog);
        }
        // Clears any children the layout defines so that only the rows built below are shown.
        llContainer.removeAllViews();
        for (final Map<String, String> map : list) {
            View itemView = View.inflate(this, R.layout.item_phone, null);
            TextView txtText = itemView.findViewById(R.id.txt_text);
            TextView txtValue = itemView.findViewById(R.id.txt_value);
            txtText.setText(map.get("key"));
            txtValue.setText(map.get("value"));
            if (sld.getBooleanFALSE("mode_night")) {
                txtText.setTextColor(Color.WHITE);
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            } else {
                txtText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.main_color));
            }
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + map.get("value")));
                    startActivity(intent);
                }
            });
            llContainer.addView(itemView);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        mPop.setContentView(rootView);
        // Focusable lets the back key close the popup, and the translucent background drawable
        // dims the screen behind the panel.
        mPop.setFocusable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        mPop.setOutsideTouchable(true);
        mPop.setTouchable(true);
        // rlBg only supplies the window to attach to; the popup is centered with no offset.
        mPop.showAtLocation(rlBg, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    @Override
    public void initData() {
    }
}
