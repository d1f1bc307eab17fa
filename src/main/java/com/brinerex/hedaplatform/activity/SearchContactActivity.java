/*
 * Lets the user search the contact directory stored locally under "CONTACT" and dial one of a
 * contact's numbers. initData flattens every group's "users" into contacts, which the adapter
 * shows, and keeps a full copy in tempList. Each text change filters tempList by name into
 * contacts, or shows the no-data panel. Tapping a result hides the keyboard and, after a short
 * delay, shows a popup listing that contact's non-empty numbers. Tapping a number opens the dialer
 * with it filled in.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.adapter.ContactAdapter;
import com.brinerex.hedaplatform.listener.OnPhoneClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContactActivity extends HedaActivity {
    private SharedLocalData sld;
    private RelativeLayout rlHeader;
    private RelativeLayout rlBg;
    private RelativeLayout rlSearchBg;
    private RelativeLayout rlEdt;
    private EditText edtSearch;
    private ListView lvSearch;
    private LinearLayout llNoData;
    private ImageView ivNoData;
    private ImageView ivSearch;
    private TextView txtNoData;
    private TextView txtCancel;
    private View vLine_v;
    /**
     * contacts is the list the adapter displays and is rewritten on each search. tempList keeps
     * every loaded contact as the source for filtering.
     */
    private List<JSONObject> contacts;
    private List<JSONObject> tempList;
    private ContactAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sld = new SharedLocalData();
        // The night theme is applied before super.onCreate so the inflated layout picks it up.
        boolean modeNight = sld.getBooleanFALSE("mode_night");
        if (modeNight) {
            setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);
        // initView runs before initData, so the list view exists when the adapter is attached to
        // it.
        initView();
        initData();
    }

    /**
     * {@inheritDoc}
     */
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
        txtNoData = ViewUtils.getView(R.id.txt_no_data);
        txtCancel = ViewUtils.getView(R.id.txt_cancel);
        vLine_v = ViewUtils.getView(R.id.v_line_v);
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test on "name". For example, the filter
                // "Li" matches "Li Na" and "Wang Li", but the filter "li" matches neither.
                String filter = s.toString();
                // Clearing the search hides the list and shows the no-data panel; contacts keeps
                // its old contents until the next matching search.
                if(TextUtils.isEmpty(filter)){
                    ViewUtils.gone(lvSearch);
                    ViewUtils.visible(llNoData);
                }else {
                    // Matches are gathered into a separate list first, so contacts changes only
                    // when at least one contact matches.
                    List<JSONObject> temp = new ArrayList<>();
                    for (JSONObject json: tempList){
                        if(json.getString("name").contains(filter)){
                            temp.add(json);
                        }
                    }
                    // With no match, the previous results stay in contacts but are hidden behind
                    // the no-data panel.
                    if(CommonUtils.isEmpty(temp)){
                        ViewUtils.gone(lvSearch);
                        ViewUtils.visible(llNoData);
                    }else {
                        // The adapter holds this same list object, so the list is cleared and
                        // refilled in place rather than replaced, and then the adapter is
                        // notified.
                        contacts.clear();
                        contacts.addAll(temp);
                        adapter.notifyDataSetChanged();
                        ViewUtils.gone(llNoData);
                        ViewUtils.visible(lvSearch);
                    }
                }

            }
        });
        // Night mode recolours the header, backgrounds, icons and text. Day mode only sets the
        // no-data panel and leaves the rest to the layout.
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
        }else {
            llNoData.setBackgroundColor(Color.WHITE);
            ivNoData.setBackgroundResource(R.mipmap.ic_no_data);
            txtNoData.setTextColor(Color.parseColor("#575757"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initData() {
        // The contact groups are read from local storage. When CommonUtils.isEmpty reports the
        // array empty, the screen closes at once and none of the lists are created.
        JSONArray contactArray = JSONArray.parseArray(sld.getString("CONTACT"));
        if(CommonUtils.isEmpty(contactArray)){
            finish();
        }else {
            contacts = new ArrayList<>();
            tempList = new ArrayList<>();
            adapter = new ContactAdapter(this,contacts);
            // The child index points into contacts, which is the currently filtered list shown on
            // screen; the group index is not used.
            adapter.setListener(new OnPhoneClickListener() {
                @Override
                public void onPhoneClick(final int group, final int child) {
                    // The keyboard is hidden only when the window's decor view exists.
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // The popup is posted 100 ms later instead of being shown straight away, so it
                    // appears after the keyboard hide request.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPopupWindow(contacts.get(child));
                        }
                    }, 100);
                }
            });
            lvSearch.setAdapter(adapter);
            // A group with missing or empty "users" is skipped, and the other groups still
            // contribute their users.
            for (int i = 0; i < contactArray.size(); i++) {
                // Each group's users are appended in order. For example, groups with 2, 0 and 3
                // users give 5 contacts.
                JSONArray users = contactArray.getJSONObject(i).getJSONArray("users");
                if (users == null || users.size() == 0) {
                    continue;
                }
                for (int j = 0; j < users.size(); j++) {
                    contacts.add(users.getJSONObject(j));
                }
            }
            // The full set is copied before any search, so later filtering always starts from
            // every contact.
            tempList.addAll(contacts);
            // The screen starts with the no-data panel showing until the user types a search.
            ViewUtils.gone(lvSearch);
            ViewUtils.visible(llNoData);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if(view.getId() == R.id.txt_cancel){
            finish();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact;
    }

    /**
     * Show the popup window of phones
     * @param contact the contact json object
     */
    private void showPopupWindow(JSONObject contact) {
        // Up to four rows are built, in a fixed order: mobile, short number, office phone and
        // backup phone. Empty fields are skipped, so a contact with only mobile and telephone gets
        // two rows. A contact with none gets an empty popup.
        List<Map<String,String>> mobiles = new ArrayList<>();
        if(!TextUtils.isEmpty(contact.getString("mobile"))){
            Map<String,String> phone = new HashMap<>();
            phone.put("key", "手机号码：");
            phone.put("value", contact.getString("mobile"));
            mobiles.add(phone);
        }
        if(!TextUtils.isEmpty(contact.getString("smobile"))){
            Map<String,String> phone = new HashMap<>();
            phone.put("key", "手机短号：");
            phone.put("value", contact.getString("smobile"));
            mobiles.add(phone);
        }
        if(!TextUtils.isEmpty(contact.getString("telephone"))){
            Map<String,String> phone = new HashMap<>();
            phone.put("key", "办公电话：");
            phone.put("value", contact.getString("telephone"));
            mobiles.add(phone);
        }
        if(!TextUtils.isEmpty(contact.getString("backupphone"))){
            Map<String,String> phone = new HashMap<>();
            phone.put("key", "备用电话：");
            phone.put("value", contact.getString("backupphone"));
            mobiles.add(phone);
        }
        // The popup fills the whole screen, so its translucent background dims everything behind
        // the phone card.
        final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(this,R.layout.view_popup_phone,null);
        LinearLayout llBg = view.findViewById(R.id.ll_bg);
        LinearLayout llContainer = view.findViewById(R.id.ll_container);
        if(sld.getBooleanFALSE("mode_night")){
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog_night);
        }else {
            llBg.setBackgroundResource(R.drawable.shape_phone_dialog);
        }
        llContainer.removeAllViews();
        for (final Map<String,String> item : mobiles) {
            // One row is inflated for each number, labelled with its key and coloured for the
            // current day or night mode.
            View phone = View.inflate(this,R.layout.item_phone,null);
            TextView txtText = phone.findViewById(R.id.txt_text);
            TextView txtValue = phone.findViewById(R.id.txt_value);
            txtText.setText(item.get("key"));
            txtValue.setText(item.get("value"));
            if(sld.getBooleanFALSE("mode_night")){
                txtText.setTextColor(Color.WHITE);
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.tab_light_night));
            }else {
                txtText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
                txtValue.setTextColor(ResourcesUtils.getColor(R.color.main_color));
            }
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call. For example, the value "123" becomes the URI tel:123.
                    intent.setData(Uri.parse("tel:" + item.get("value")));
                    startActivity(intent);
                }
            });
            llContainer.addView(phone);
        }
        // A tap anywhere on the popup's root view closes it; a tap on a number row opens the
        // dialer instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setContentView(view);
        // Being focusable, touchable outside and having a background drawable lets back presses
        // and outside taps close the popup.
        window.setFocusable(true);
        // The ARGB value is black with alpha 0x66 (102 of 255), so the background is about 40%
        // opaque.
        window.setBackgroundDrawable(new ColorDrawable(0x66000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // The popup is anchored on rlBg and centred, and the zero offsets keep it exactly at the
        // centre.
        window.showAtLocation(rlBg, Gravity.CENTER, 0, 0);
    }
}
