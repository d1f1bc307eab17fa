/*
 * Shows the user's profile and settings page. It fills the avatar, name and phone from shared
 * preferences, shows or hides menu rows according to a stored JSON config string, and sends row
 * taps to other activities or to an H5 page. Two switches write the night-mode and trace-upload
 * flags back to the same preferences: the night switch restyles the page through setView and posts
 * an event, and the trace switch starts or stops the application's trace service. The fragment
 * registers on the EventBus in onCreateView and reacts on the main thread to events that reload
 * the profile, resync the trace switch or rerun resetView. Preferences must be opened in onCreate,
 * because onCreateView reads them at once.
 */
package com.brinerex.hedaplatform.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.constant.Global;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.ContactListActivity;
import com.brinerex.hedaplatform.activity.H5Activity;
import com.brinerex.hedaplatform.activity.PersonalInfoActivity;
import com.brinerex.hedaplatform.activity.SystemSetActivity;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on HedaFragment for the startActivity(Class, Bundle) helper and for getImplUrl, both used
 * below.
 */
public class MineFragment extends HedaFragment {

    private Button btnBack;
    private SwipeRefreshLayout refreshLayout;
    private CircleImageView civPhoto;
    private TextView tvName;
    private TextView tvPhone;
    private LinearLayout llAddress;
    private ImageView ivAddressIcon;
    private TextView txtAddressText;
    private ImageView ivAddressArrow;
    private LinearLayout llSystemSet;
    private RelativeLayout rlHeaderBg;
    private ImageView ivSettingIcon;
    private TextView txtSettingText;
    /**
     * Badge on the settings row, shown only while the hd_app_update_need preference is true (see
     * setupSettingItem).
     */
    private TextView bdgSettingText;

    private LinearLayout llMineBg;
    private LinearLayout llWorkBg;
    private LinearLayout llNightBg;
    private LinearLayout llFeedback;
    private LinearLayout llContact;
    private ImageView ivNightIcon;
    private ImageView ivWorkIcon;
    private ImageView ivFeedbackIcon;
    private ImageView ivContactIcon;
    private TextView txtNightText;
    private TextView txtWorkText;
    private TextView txtFeedbackText;
    private TextView txtContactText;
    private ImageView ivSettingArrow;
    private ImageView ivFeedbackArrow;
    private ImageView ivContactArrow;
    private Switch swMode;
    private Switch swWork;
    /**
     * Preferences file named after Global's class name; every profile value and flag on this page
     * is read from it.
     */
    private SharedPreferences preferences;
    /**
     * One editor is shared by both switch listeners; each put is followed by apply(), which saves
     * without blocking the UI thread.
     */
    private SharedPreferences.Editor editor;

    /**
     * The argument bundle stays empty, and nothing in this class reads it.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate and before any view exists, because onCreateView reads
        // preferences straight away; getActivity() must already return the attached host here.
        preferences = getActivity().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called after onCreateView, since btnBack is null until the view is inflated.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard prevents a second registration when the view is rebuilt but the fragment
        // instance survives; EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        btnBack = view.findViewById(R.id.btn_back);
        refreshLayout = view.findViewById(R.id.srl_mine);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        // The swipe gesture is turned off, so this layout never starts a refresh by itself.
        refreshLayout.setEnabled(false);
        civPhoto = view.findViewById(R.id.civ_photo);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);

        llAddress = view.findViewById(R.id.ll_address);
        ivAddressIcon = view.findViewById(R.id.iv_address_icon);
        txtAddressText = view.findViewById(R.id.txt_address_text);
        ivAddressArrow = view.findViewById(R.id.iv_address_arrow);

        llSystemSet = view.findViewById(R.id.ll_system_set);
        ivSettingIcon = view.findViewById(R.id.iv_setting_icon);
        txtSettingText = view.findViewById(R.id.txt_setting_text);
        bdgSettingText = view.findViewById(R.id.bdg_setting_text);
        ivSettingArrow = view.findViewById(R.id.iv_setting_arrow);

        llFeedback = view.findViewById(R.id.ll_feedback);
        ivFeedbackIcon = view.findViewById(R.id.iv_feedback_icon);
        txtFeedbackText = view.findViewById(R.id.txt_feedback_text);
        ivFeedbackArrow = view.findViewById(R.id.iv_feedback_arrow);

        llContact = view.findViewById(R.id.ll_contact);
        ivContactIcon = view.findViewById(R.id.iv_contact_icon);
        txtContactText = view.findViewById(R.id.txt_contact_text);
        ivContactArrow = view.findViewById(R.id.iv_contact_arrow);

        llNightBg = view.findViewById(R.id.ll_night_bg);
        ivNightIcon = view.findViewById(R.id.iv_night_icon);
        txtNightText = view.findViewById(R.id.txt_night_text);

        llWorkBg = view.findViewById(R.id.ll_work_bg);
        ivWorkIcon = view.findViewById(R.id.iv_work_icon);
        txtWorkText = view.findViewById(R.id.txt_work_text);

        llMineBg = view.findViewById(R.id.ll_mine_bg);
        rlHeaderBg = view.findViewById(R.id.rl_header_bg);
        swMode = view.findViewById(R.id.sw_mode);
        swWork = view.findViewById(R.id.sw_work);
        // 设置点击事件监听器
        civPhoto.setOnClickListener(nextOnClick);
        llAddress.setOnClickListener(nextOnClick);
        llSystemSet.setOnClickListener(nextOnClick);
        llFeedback.setOnClickListener(nextOnClick);
        llContact.setOnClickListener(nextOnClick);
        // Both switches are set from the saved flags before their listeners are attached, so these
        // calls reach no listener; an unset flag reads as false.
        swMode.setChecked(preferences.getBoolean("mode_night", false));
        swWork.setChecked(preferences.getBoolean("is_trace_upload", false));
        // Applies the colours for the stored night flag once, when the view is created.
        setView(swMode.isChecked());
        // 设置模式按钮监听器，仅有点击事件才监听，不能模拟点击(isPressed)
        swMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touch changes pass this check. Calls to setChecked from resetView, onResume
                // and onMessageEvent leave isPressed false, so they neither rewrite the flag nor
                // re-post the event.
                if (buttonView.isPressed()) {
                    editor.putBoolean("mode_night", isChecked);
                    editor.apply();
                    if (isChecked) {
                        // The status bar follows the switch: dark mode for night, light mode for
                        // day.
                        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
                    } else {
                        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                    }
                    // 设置我的页面白/黑夜模式
                    setView(isChecked);
                    // 通知夜间模式切换
                    HandlerEvent handlerEvent = new HandlerEvent(0, isChecked);
                    // Posts event code 0 with the new flag for other subscribers; onMessageEvent
                    // below has no branch for 0, so this fragment ignores its own post.
                    EventBus.getDefault().post(handlerEvent);
                }
            }
        });
        swWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // The flag is saved before the service call, so later resyncs in onResume,
                    // resetView and onMessageEvent read the new value.
                    editor.putBoolean("is_trace_upload", isChecked);
                    editor.apply();
                    if (isChecked) {
                        // The trace service is started and stopped through the application
                        // singleton, not through this fragment's context.
                        HedaApplication application = HedaApplication.getInstance();
                        application.startTraceService();
                    } else {
                        HedaApplication application = HedaApplication.getInstance();
                        application.stopTraceService();
                    }
                }
            }
        });
        // Runs after both listeners are attached; it fills the profile fields and row visibility
        // from preferences.
        initData();
        return view;
    }

    /**
     * Main-thread delivery lets every branch touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HandlerEvent event) {
        // Code 2 with a payload reloads only the avatar, 2018122201 resyncs the trace switch, 1813
        // reruns resetView, and 20020601 reloads avatar, name and phone. Any other code is
        // ignored.
        if (event.getWhat() == 2 && event.getObjs() != null) {
            ImageUtils.display(civPhoto, getImplUrl(preferences.getString("avatarUrl", "")), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);
        } else if ((event.getWhat() == 2018122201) && (event.getObjs() != null)) {
            // The first payload element must be a fastjson JSONObject for this cast to succeed.
            JSONObject jsonObject = (JSONObject) event.getObjs()[0];
            if ("trace".equals(jsonObject.getString("type"))) {
                // This setChecked is not a touch, so the isPressed guard keeps the service call
                // from running.
                swWork.setChecked(preferences.getBoolean("is_trace_upload", false));
            }
        } else if (event.getWhat() == 1813) {
            resetView();
        } else if (event.getWhat() == 20020601) {
            ImageUtils.display(civPhoto, getImplUrl(preferences.getString("avatarUrl", "")), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);
            tvName.setText(preferences.getString("userName", ""));
            // loginPhone wins when it is non-empty. For example, if loginPhone is empty and
            // loginMobile is set, the loginMobile value is shown.
            tvPhone.setText(TextUtils.isEmpty(preferences.getString("loginPhone", "")) ? preferences.getString("loginMobile", "") : preferences.getString("loginPhone", ""));
        }
    }

    /**
     * Reads the update flag on each call, so both initData and resetView refresh the badge.
     */
    private void setupSettingItem() {
        if (preferences.getBoolean("hd_app_update_need", false)) {
            ViewUtils.visible(bdgSettingText);
        } else {
            ViewUtils.gone(bdgSettingText);
        }
    }

    /**
     * 设置我的页面白/黑夜模式
     *
     * @param isNight true是黑夜模式，false是白天模式
     */
    private void setView(boolean isNight) {
        // Both branches style the same set of views, so every call fully overwrites the previous
        // mode. Icons use the same resources in both modes; only the header, row backgrounds,
        // arrows, the phone background and text colours differ.
        if (isNight) {
            rlHeaderBg.setBackgroundResource(R.mipmap.bcd_mine_night);
            llMineBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            tvPhone.setBackgroundResource(R.drawable.tv_bcd_blue_night);

            llSystemSet.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivSettingIcon.setBackgroundResource(R.drawable.icon_system_set);
            // Night text is plain white; the day branch uses grey_900 from resources.
            txtSettingText.setTextColor(Color.WHITE);
            ivSettingArrow.setBackgroundResource(R.mipmap.ic_next_night);

            llAddress.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivAddressIcon.setBackgroundResource(R.mipmap.ic_contact_pressed);
            txtAddressText.setTextColor(Color.WHITE);
            ivAddressArrow.setBackgroundResource(R.mipmap.ic_next_night);

            llNightBg.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivNightIcon.setBackgroundResource(R.mipmap.ic_mode);
            txtNightText.setTextColor(Color.WHITE);

            llWorkBg.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivWorkIcon.setBackgroundResource(R.mipmap.ic_work);
            txtWorkText.setTextColor(Color.WHITE);

            llFeedback.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivFeedbackIcon.setBackgroundResource(R.mipmap.ic_feedback);
            txtFeedbackText.setTextColor(Color.WHITE);
            ivFeedbackArrow.setBackgroundResource(R.mipmap.ic_next_night);
            llContact.setBackgroundResource(R.drawable.linear_line_grey_night);
            ivContactIcon.setBackgroundResource(R.mipmap.ic_contact);
            txtContactText.setTextColor(Color.WHITE);
            ivContactArrow.setBackgroundResource(R.mipmap.ic_next_night);
        } else {
            rlHeaderBg.setBackgroundResource(R.drawable.bcd_mine);
            tvPhone.setBackgroundResource(R.drawable.tv_bcd_blue);
            llMineBg.setBackgroundColor(ResourcesUtils.getColor(R.color.main_bg));

            llSystemSet.setBackgroundResource(R.drawable.linear_line_grey);
            ivSettingIcon.setBackgroundResource(R.drawable.icon_system_set);
            txtSettingText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            ivSettingArrow.setBackgroundResource(R.mipmap.ic_next);

            llAddress.setBackgroundResource(R.drawable.linear_line_grey);
            ivAddressIcon.setBackgroundResource(R.mipmap.ic_contact_pressed);
            txtAddressText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            ivAddressArrow.setBackgroundResource(R.mipmap.ic_next);

            llNightBg.setBackgroundResource(R.drawable.linear_line_grey);
            ivNightIcon.setBackgroundResource(R.mipmap.ic_mode);
            txtNightText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));

            llWorkBg.setBackgroundResource(R.drawable.linear_line_grey);
            ivWorkIcon.setBackgroundResource(R.mipmap.ic_work);
            txtWorkText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));

            llFeedback.setBackgroundResource(R.drawable.linear_line_grey);
            ivFeedbackIcon.setBackgroundResource(R.mipmap.ic_feedback);
            txtFeedbackText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            ivFeedbackArrow.setBackgroundResource(R.mipmap.ic_next);
            llContact.setBackgroundResource(R.drawable.linear_line_grey);
            ivContactIcon.setBackgroundResource(R.mipmap.ic_contact);
            txtContactText.setTextColor(ResourcesUtils.getColor(R.color.grey_900));
            ivContactArrow.setBackgroundResource(R.mipmap.ic_next);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The stored avatarUrl goes through getImplUrl before display, with icon_mine_photo passed
        // for both image slots.
        ImageUtils.display(civPhoto, getImplUrl(preferences.getString("avatarUrl", "")), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);
        tvName.setText(preferences.getString("userName", ""));
        tvPhone.setText(TextUtils.isEmpty(preferences.getString("loginPhone", "")) ? preferences.getString("loginMobile", "") : preferences.getString("loginPhone", ""));
        // When config_system is missing or empty, every row keeps the visibility it already had,
        // and only the contact label and badge below are updated.
        String configSystem = preferences.getString("config_system", "");
        if (!TextUtils.isEmpty(configSystem)) {
            // The theme entry is pulled out as text and parsed again. If that parse yields null,
            // the night row is shown by default.
            JSONObject themeJsonObject = JSONObject.parseObject(JsonUtils.getString(configSystem, "theme"));
            if (themeJsonObject != null) {
                if (themeJsonObject.getBooleanValue("show")) {
                    ViewUtils.visible(llNightBg);
                } else {
                    ViewUtils.gone(llNightBg);
                }
            } else {
                ViewUtils.visible(llNightBg);
            }
            // getBooleanValue reads an absent key as false, so any show_* flag missing from the
            // config hides its row.
            JSONObject jsonObject = JSONObject.parseObject(configSystem);
            if (jsonObject.getBooleanValue("show_contact")) {
                ViewUtils.visible(llContact);
            } else {
                ViewUtils.gone(llContact);
            }
            if (jsonObject.getBooleanValue("show_feedback")) {
                ViewUtils.visible(llFeedback);
            } else {
                ViewUtils.gone(llFeedback);
            }
            if (jsonObject.getBooleanValue("show_address")) {
                ViewUtils.visible(llAddress);
            } else {
                ViewUtils.gone(llAddress);
            }
            // The work row appears only when a trace object exists and its show_trace is true. A
            // missing object and a false flag both hide the row.
            JSONObject trace = jsonObject.getJSONObject("trace");
            // 检测不到trace
            if (trace == null) {
                ViewUtils.gone(llWorkBg);
            } else {
                if (trace.getBooleanValue("show_trace")) {
                    ViewUtils.visible(llWorkBg);
                } else {
                    ViewUtils.gone(llWorkBg);
                }
            }
        }
        // This runs whether or not config_system is set. isValve chooses the contact row label,
        // and the same flag is sent to the contact page below.
        if (preferences.getBoolean("isValve", false)) {
            txtContactText.setText(R.string.contact_manufacturer);
        } else {
            txtContactText.setText(R.string.contact_heda);
        }
        // 设置应用更新
        setupSettingItem();
    }

    // OnClickListener类
    private View.OnClickListener nextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. All five listened views have a case, and any other id does
            // nothing.
            switch (v.getId()) {
                case R.id.civ_photo: {
                    startActivity(PersonalInfoActivity.class, null); //我的
                    break;
                }
                case R.id.ll_address: {
                    startActivity(ContactListActivity.class, null);//项目联系人
                    break;
                }
                case R.id.ll_system_set: {
                    startActivity(SystemSetActivity.class, null); // 系统设置
                    break;
                }
                case R.id.ll_feedback: {
                    //反馈意见
                    Bundle bundle = new Bundle();
                    // The feedback and contact rows both open H5Activity with From set to Mine and
                    // a page URL in the url key.
                    bundle.putString("From", "Mine");
                    bundle.putString("url", "https://www.vendor.example/static/vendor/newapp/pages/feedback/index.html?");
                    startActivity(H5Activity.class, bundle);
                    break;
                }
                case R.id.ll_contact: {
                    //联系我们
                    Bundle bundle = new Bundle();
                    bundle.putString("From", "Mine");
                    // The stored isValve flag is appended as a query value, so the query reads
                    // valve=true or valve=false.
                    bundle.putString("url", "https://www.vendor.example/static/vendor/newapp/pages/concathd/index.html?valve=" + preferences.getBoolean("isValve", false) + "&");
                    startActivity(H5Activity.class, bundle);
                    break;
                }
            }
        }
    };

    /**
     * Rereads preferences and reapplies row visibility, switch states and colours as initData
     * does, but it never touches avatar, name, phone or the contact label. The switch and colour
     * refresh happen only when config_system is non-empty.
     */
    public void resetView() {
        String configSystem = preferences.getString("config_system", "");
        if (!TextUtils.isEmpty(configSystem)) {
            JSONObject themeJsonObject = JSONObject.parseObject(JsonUtils.getString(configSystem, "theme"));
            if (themeJsonObject != null) {
                if (themeJsonObject.getBooleanValue("show")) {
                    ViewUtils.visible(llNightBg);
                } else {
                    ViewUtils.gone(llNightBg);
                }
            } else {
                ViewUtils.visible(llNightBg);
            }

            // These calls are programmatic, so the isPressed guards stop the listeners from
            // rewriting flags or toggling the service.
            swMode.setChecked(preferences.getBoolean("mode_night", false));
            swWork.setChecked(preferences.getBoolean("is_trace_upload", false));
            // Colours follow the stored night flag, which is the same value just given to swMode.
            setView(preferences.getBoolean("mode_night", false));

            JSONObject jsonObject = JSONObject.parseObject(configSystem);
            if (jsonObject.getBooleanValue("show_contact")) {
                ViewUtils.visible(llContact);
            } else {
                ViewUtils.gone(llContact);
            }
            if (jsonObject.getBooleanValue("show_feedback")) {
                ViewUtils.visible(llFeedback);
            } else {
                ViewUtils.gone(llFeedback);
            }
            if (jsonObject.getBooleanValue("show_address")) {
                ViewUtils.visible(llAddress);
            } else {
                ViewUtils.gone(llAddress);
            }
            JSONObject trace = jsonObject.getJSONObject("trace");
            // 检测不到trace
            if (trace == null) {
                ViewUtils.gone(llWorkBg);
            } else {
                if (trace.getBooleanValue("show_trace")) {
                    ViewUtils.visible(llWorkBg);
                } else {
                    ViewUtils.gone(llWorkBg);
                }
            }
        }
        // 设置应用更新
        setupSettingItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the trace switch from preferences each time the fragment resumes; because this
        // is not a touch, the service calls are skipped.
        swWork.setChecked(preferences.getBoolean("is_trace_upload", false));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView and runs before super.onDestroy, so no event
        // reaches the fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
