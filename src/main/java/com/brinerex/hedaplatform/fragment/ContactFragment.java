/*
 * Shows a contact directory in one of two layouts: an expandable list of groups with their users,
 * or a flat list with sticky section headers and a letter side bar. The type field ("group" or
 * "pinyin") decides which layout getData requests and setData fills. onCreateView may fix the type
 * from the stored "config_system" entry, and the two tabs switch it. getData posts the type to the
 * address endpoint, keeps the result in groupArray or in a flattened letterArray, then calls
 * setData to build the matching adapter and show its list. Tapping a user's phone opens
 * showPopupWindow, which lists that user's non-empty numbers and opens the dialer; resetView
 * reapplies day or night colours and visibility.
 */
package com.brinerex.hedaplatform.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.brinerex.hedaplatform.activity.SearchContactActivity;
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

public class ContactFragment extends HedaFragment {

    private RelativeLayout rlHeader;
    private RelativeLayout rlBg;
    private LinearLayout llTab;
    private TextView txtGroup;
    private TextView txtLetter;

    private RelativeLayout rlLetter;
    private StickyListHeadersListView stickyLetter;
    private LetterSideBar sideBar;

    /**
     * Last "group" response as received: each element carries a "users" array, indexed by
     * groupPosition and then childPosition in the phone click handler.
     */
    private JSONArray groupArray;
    /**
     * Flattened "pinyin" response, one object per user holding its parent element's "code" and the
     * "user" itself; e.g. [{code:c1, users:[u1,u2]}, {code:c2, users:[u3]}] becomes three entries.
     */
    private JSONArray letterArray;
    /**
     * Raw array from the most recent non-empty response of either type, handed to the search
     * screen.
     */
    private JSONArray searchArray;

    private SmartRefreshLayout refreshLayout;
    private PinnedHeaderExpandableListView expandList;
    private ExpandableContactAdapter adapter;
    private StickyListAdapter stickyListAdapter;
    private ImageView iv_search;
    private LinearLayout ll_tab_group;
    private LinearLayout ll_tab_letter;

    private SharedLocalData sld;

    /**
     * Either "group" or "pinyin"; getData sends it in the request, and setData and resetView use
     * it to pick the visible list.
     */
    private String type = "group";

    public ContactFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ContactFragment.
     */
    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView reads the config and night-mode flags; the
        // click listener and the popup read it later too.
        sld = new SharedLocalData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        rlHeader = view.findViewById(R.id.rl_header);
        rlBg = view.findViewById(R.id.rl_bg);
        llTab = view.findViewById(R.id.ll_tab);
        txtGroup = view.findViewById(R.id.txt_group);
        txtLetter = view.findViewById(R.id.txt_letter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; each refresh reruns getData for the current type, and both
        // request callbacks end the refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        expandList = view.findViewById(R.id.expand_list);
        // Inflated with expandList as the parent for layout params but not attached (false), so
        // only setHeaderView places it.
        View groupHeaderView = getLayoutInflater().inflate(R.layout.item_group, expandList, false);
        expandList.setHeaderView(groupHeaderView);


        rlLetter = view.findViewById(R.id.rl_letter);
        stickyLetter = view.findViewById(R.id.sticky_letter);
        sideBar = view.findViewById(R.id.side_letter);

        iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(clickListener);
        ll_tab_group = view.findViewById(R.id.ll_tab_group);
        ll_tab_group.setOnClickListener(clickListener);
        ll_tab_letter = view.findViewById(R.id.ll_tab_letter);
        ll_tab_letter.setOnClickListener(clickListener);

        // If show_address_func is "group" or "pinyin", the tab bar is hidden and only that list
        // can show; any other value, or a null config, keeps both tabs with "group" as the
        // starting type.
        JSONObject config = JSONObject.parseObject(sld.getString("config_system"));
        if (config != null) {
            if ("group".equals(config.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(rlLetter);
            } else if ("pinyin".equals(config.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(expandList);
                // Set before getData runs at the end of onCreateView, so the first request already
                // asks for pinyin data.
                type = "pinyin";
            }
        }

        // Starting colours mark the group tab as selected, matching the default type; when the
        // config forces pinyin the tab bar is hidden, so these styles are not seen.
        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            llTab.setBackgroundResource(R.drawable.shape_tab_bg_night);
            txtGroup.setBackgroundResource(R.drawable.shape_tab_selected_night);
            txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected_night);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            txtLetter.setTextColor(ResourcesUtils.getColor(R.color.tab_dark_night));
        } else {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_bg));
            llTab.setBackgroundResource(R.drawable.shape_tab_bg);
            txtGroup.setBackgroundResource(R.drawable.shape_tab_selected);
            txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.main_color));
            txtLetter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
        }

        sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter's first character to the first row of that
                // section; -1 means no row exists, and the list is left where it is.
                int position = stickyListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    stickyLetter.setSelection(position);
                }
            }
        });

        getData();
        return view;
    }

    /**
     * One listener for the search icon and both tabs, dispatched by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_search:
                    // The search screen gets the data through the shared "CONTACT" entry, not
                    // through intent extras; it receives the raw array of whichever type loaded
                    // last.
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

                    // The group tab only switches lists when group data is already loaded and
                    // never fetches; otherwise the tab colours change but type and visible list
                    // stay as they were.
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
                    // Type is set before the check so that, with no letter data cached, getData
                    // requests pinyin data; with data cached only the visibility switches.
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
    };

    /**
     * Sets the request headers first, then posts {"type": type}; on a successful, non-empty
     * response it stores the data and calls setData, otherwise it only ends the refresh.
     */
    public void getData() {
        setHeaders();

        Map<String, Object> params = new HashMap<String, Object>(16);
        // Captured so the response is stored in the array matching the type it was requested with,
        // even if the tab changes while the request is pending.
        final String requestType = type;
        params.put("type", requestType);
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/user/address.json"), params, new RequestCallback<BaseModel<JSONArray>>() {
            @Override
            public void onSuccess(BaseModel<JSONArray> response) {
                // Ends the refresh animation before any early return, on success and failure
                // alike.
                refreshLayout.finishRefresh();
                if (response.getCode() == 0) {
                    JSONArray array = response.getResponse();
                    // A non-zero code, or an empty or missing array, leaves the previous arrays
                    // and adapters untouched and skips setData.
                    if (array == null || array.size() == 0) {
                        return;
                    }
                    searchArray = array;
                    if ("group".equals(requestType)) {
                        groupArray = array;
                    } else {
                        // Rebuilt from scratch on each pinyin response; elements with no users add
                        // nothing.
                        letterArray = new JSONArray();
                        for (int i = 0; i < array.size(); i++) {
                            JSONArray userArray = array.getJSONObject(i).getJSONArray("users");
                            if (userArray == null || userArray.size() == 0) {
                                continue;
                            }
                            for (int j = 0; j < userArray.size(); j++) {
                                JSONObject obj = new JSONObject();
                                obj.put("code", array.getJSONObject(i).getString("code"));
                                obj.put("user", userArray.getJSONObject(j));
                                letterArray.add(obj);
                            }
                        }
                    }
                    setData();
                }
            }

            @Override
            public void onFailure(int status, IOException exception) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds a new adapter on every call for the current type, attaches it and shows that list
     * while hiding the other.
     */
    public void setData() {
        if ("group".equals(type)) {
            ViewUtils.visible(expandList);
            ViewUtils.gone(rlLetter);
            adapter = new ExpandableContactAdapter(getActivity(), groupArray, expandList);
            adapter.setListener(new OnPhoneClickListener() {
                @Override
                public void onPhoneClick(int groupPosition, int childPosition) {
                    // Positions index groupArray directly, so the adapter must present groups and
                    // users in the array's own order.
                    showPopupWindow(groupArray.getJSONObject(groupPosition).getJSONArray("users").getJSONObject(childPosition));
                }
            });
            expandList.setAdapter(adapter);
            // Expanding a group collapses every other one, so at most one stays open; e.g. with 5
            // groups, expanding 2 collapses 0, 1, 3 and 4.
            expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    int ic = expandList.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < ic; i++) {
                        if (groupPosition != i) {
                            expandList.collapseGroup(i);
                        }
                    }
                }
            });
        } else {
            ViewUtils.visible(rlLetter);
            ViewUtils.gone(expandList);
            stickyListAdapter = new StickyListAdapter(getActivity(), letterArray);
            stickyListAdapter.setListener(new OnPhoneClickListener() {
                @Override
                public void onPhoneClick(int groupPosition, int childPosition) {
                    // Only childPosition is used; it indexes the flattened letterArray, and
                    // groupPosition is ignored.
                    showPopupWindow(letterArray.getJSONObject(childPosition).getJSONObject("user"));
                }
            });
            stickyLetter.setAdapter(stickyListAdapter);
        }
    }

    /**
     * Reapplies day or night colours after the mode flag changes, redraws both adapters, restyles
     * the tabs for the current type, and finally applies the config rule again, which can hide
     * views shown just before.
     */
    public void resetView() {
        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            llTab.setBackgroundResource(R.drawable.shape_tab_bg_night);
            txtGroup.setBackgroundResource(R.drawable.shape_tab_selected_night);
            txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected_night);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            txtLetter.setTextColor(ResourcesUtils.getColor(R.color.tab_dark_night));
        } else {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_bg));
            llTab.setBackgroundResource(R.drawable.shape_tab_bg);
            txtGroup.setBackgroundResource(R.drawable.shape_tab_selected);
            txtLetter.setBackgroundResource(R.drawable.shape_tab_unselected);
            txtGroup.setTextColor(ResourcesUtils.getColor(R.color.main_color));
            txtLetter.setTextColor(ResourcesUtils.getColor(R.color.grey_600));
        }

        // Each adapter stays null until setData has run for its type, hence the checks.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (stickyListAdapter != null) {
            stickyListAdapter.notifyDataSetChanged();
        }

        if ("group".equals(type)) {
            ViewUtils.visible(expandList);
            ViewUtils.gone(rlLetter);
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
        } else {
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
            ViewUtils.visible(rlLetter);
            ViewUtils.gone(expandList);
        }

        // Must run after the type-based visibility above, since a forced layout has to re-hide the
        // tab bar and the other list that block may have shown.
        JSONObject config = JSONObject.parseObject(sld.getString("config_system"));
        if (config != null) {
            if ("group".equals(config.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(rlLetter);
            } else if ("pinyin".equals(config.getString("show_address_func"))) {
                ViewUtils.gone(llTab);
                ViewUtils.gone(expandList);
            }
        }
    }


    /**
     * Collects a label and value for each non-empty field among mobile, smobile, telephone and
     * backupphone, in that order, then shows a full-screen popup with one row per number; a user
     * with none gets an empty popup.
     */
    private void showPopupWindow(JSONObject user) {
        final PopupWindow window;
        List<Map<String, Object>> phoneList = new ArrayList<Map<String, Object>>();
        if (!TextUtils.isEmpty(user.getString("mobile"))) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key", "手机号码：");
            map.put("value", user.getString("mobile"));
            phoneList.add(map);
        }
        if (!TextUtils.isEmpty(user.getString("smobile"))) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key", "手机短号：");
            map.put("value", user.getString("smobile"));
            phoneList.add(map);
        }
        if (!TextUtils.isEmpty(user.getString("telephone"))) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key", "办公电话：");
            map.put("value", user.getString("telephone"));
            phoneList.add(map);
        }
        if (!TextUtils.isEmpty(user.getString("backupphone"))) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key", "备用电话：");
            map.put("value", user.getString("backupphone"));
            phoneList.add(map);
        }

        // MATCH_PARENT in both directions makes the popup cover the screen, so the translucent
        // background set below dims everything behind it.
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = View.inflate(getActivity(), R.layout.view_popup_phone, null);
        LinearLayout llBg = contentView.findViewById(R.id.ll_bg);
        LinearLayout llContainer = contentView.findViewById(R.id.ll_container);

        if (sld.getBooleanFALSE("mode_night")) {
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog_night);
        } else {
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog);
        }

        // Clears any children the inflated layout already has, so only the rows built below
        // appear.
        llContainer.removeAllViews();
        for (Map<String, Object> item : phoneList) {
            View view = View.inflate(getActivity(), R.layout.item_phone, null);
            TextView txtKey = view.findViewById(R.id.txt_text);
            TextView txtValue = view.findViewById(R.id.txt_value);
            txtKey.setText((String) item.get("key"));
            txtValue.setText((String) item.get("value"));

            if (sld.getBooleanFALSE("mode_night")) {
                txtKey.setTextColor(0xffffffff);
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            } else {
                txtKey.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.main_color));
            }

            // Each row dismisses the popup and then opens the dialer for its own number.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    Intent intent = new Intent();
                    //Intent.ACTION_CALL直接拨打电话，Intent.ACTION_DIAL：激活系统的拨号组件
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.get("value"))); //传递号码
                    startActivity(intent);
                }
            });
            llContainer.addView(view);
        }

        // Tapping anywhere on the content outside a row dismisses the popup; rows have their own
        // listener and dial instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.setContentView(contentView);
        // Focusable together with outside-touchable lets the back key and outside taps close the
        // popup.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x66000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // rlBg only supplies the window to attach to; CENTER with zero offsets centres the
        // full-screen content.
        window.showAtLocation(rlBg, Gravity.CENTER, 0, 0);
    }
}
