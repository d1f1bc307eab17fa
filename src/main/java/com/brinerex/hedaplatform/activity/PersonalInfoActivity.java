/*
 * Shows the signed-in user's profile as a list of label and value rows, and lets the user replace
 * the avatar. onCreate applies the night theme when the mode_night flag is set, then builds the
 * views and calls getData. getData fetches the user info, caches its fields in SharedLocalData,
 * shows the avatar and calls setData to add the rows. Tapping the avatar opens a bottom dialog
 * whose two options open the picture selector, for gallery or camera, with request code 188.
 * onActivityResult uploads the chosen cropped image, then sends its URL as the new avatar and
 * posts a HandlerEvent on EventBus.
 */
package com.brinerex.hedaplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.NameValue;
import com.brinerex.hedaplatform.model.UserInfo;
import com.brinerex.hedaplatform.widget.IosBottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends HedaActivity {
    private RelativeLayout rlBg;
    private RelativeLayout rlHeader;
    private LinearLayout llInfo;
    private ScrollView svBg;
    private TextView txtPhoto;
    private CircleImageView civPhoto;
    private ImageView ivPhotoArrow;
    /**
     * Set only by a successful getData response; setData reads it without a null check, so setData
     * must run after that response.
     */
    private UserInfo info;
    /**
     * Local key-value storage, read for the mode_night flag and written with the new avatar URL;
     * getData uses its own instance for the cached profile fields.
     */
    private SharedLocalData sld;
    /**
     * Picture selector style chosen at the latest avatar tap, read later by the dialog's option
     * listeners.
     */
    private int theme = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        // Looks up the views, then, when mode_night is set, recolours the header, background,
        // photo label, arrow and divider for night mode.
        rlBg = (RelativeLayout) ViewUtils.getView(R.id.rl_bg);
        rlHeader = (RelativeLayout) ViewUtils.getView(R.id.rl_header);
        llInfo = (LinearLayout) ViewUtils.getView(R.id.ll_info);
        svBg = (ScrollView) ViewUtils.getView(R.id.sv_bg);
        txtPhoto = (TextView) ViewUtils.getView(R.id.txt_photo);
        civPhoto = (CircleImageView) ViewUtils.getView(R.id.civ_photo);
        ivPhotoArrow = (ImageView) ViewUtils.getView(R.id.iv_photo_arrow);

        sld = new SharedLocalData();
        if (sld.getBooleanFALSE("mode_night")) {
            rlHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            rlBg.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            svBg.setBackgroundColor(ResourcesUtils.getColor(R.color.item_bg));
            txtPhoto.setTextColor(Color.WHITE);
            ivPhotoArrow.setBackgroundResource(R.mipmap.ic_next_night);
            View line = findViewById(R.id.v_line);
            line.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme is called before super.onCreate so the night style is in place before any view
        // is created. The flag is read from a fresh SharedLocalData because sld is created only in
        // initView.
        boolean night = new SharedLocalData().getBooleanFALSE("mode_night");
        if (night) {
            setTheme(R.style.AppThemeNight);
        }
        super.onCreate(savedInstanceState);
        // initView runs before getData, so civPhoto and llInfo exist by the time the response
        // arrives.
        initView();
        getData();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.civ_photo) {
            // Text colour and picture selector theme follow mode_night at each tap; theme is kept
            // in the field because the option listeners run later.
            int textColor = 0;
            if (sld.getBooleanFALSE("mode_night")) {
                textColor = ResourcesUtils.getColor(R.color.white);
                theme = R.style.picture_QQ_style_night;
            } else {
                textColor = ResourcesUtils.getColor(R.color.grey_900);
                theme = R.style.picture_QQ_style;
            }

            // Both options ask for exactly one image, cropped to a 1:1 square and compressed, and
            // return to onActivityResult with request code 188.
            new IosBottomDialog.Builder(this)
                    .addOption("从相册选择", textColor, new IosBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            // Gallery option: the camera entry inside the picker is off and
                            // preview eggs are on; the other settings match the camera option.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(theme)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .selectionMode(1)
                                    .previewImage(true)
                                    .previewVideo(false)
                                    .enablePreviewAudio(false)
                                    .isCamera(false)
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(160, 160)
                                    .previewEggs(true)
                                    .withAspectRatio(1, 1)
                                    .hideBottomControls(true)
                                    .isGif(false)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .openClickSound(false)
                                    .selectionMedia(null)
                                    .forResult(188);
                        }
                    })
                    .addOption("拍照", textColor, new IosBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            // Camera option: opens the camera directly, with the same crop,
                            // compression and size settings as the gallery option.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .theme(theme)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .selectionMode(1)
                                    .previewImage(true)
                                    .previewVideo(false)
                                    .enablePreviewAudio(false)
                                    .isCamera(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(160, 160)
                                    .withAspectRatio(1, 1)
                                    .hideBottomControls(true)
                                    .isGif(false)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .openClickSound(false)
                                    .selectionMedia(null)
                                    .forResult(188);
                        }
                    }).create().show();
        }
    }

    /**
     * Acts only on a successful result for request code 188, so a cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!CommonUtils.isEmpty(selectList)) {
                    DialogUtils.showProgressDialog();
                    // Uses the compressed path of the first item, matching compress(true) in both
                    // picker options.
                    File file = new File(selectList.get(0).getCompressPath());
                    Map<String, Object> params = new HashMap<>(16);
                    // The upload sends one part, keyed by the file's own name.
                    params.put(file.getName(), file);
                    setHeaders();
                    AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), params, new RequestCallback<BaseModel<JSONObject>>() {
                        @Override
                        public void onSuccess(BaseModel<JSONObject> response) {
                            DialogUtils.closeDialog();
                            if (response.getCode() == 0) {
                                // The returned url is shown at once through getImplUrl, before the
                                // profile change below is confirmed; the raw value is what gets
                                // sent and cached.
                                final String imgUrl = response.getResponse().getString("url");
                                ImageUtils.display(civPhoto, getImplUrl(imgUrl), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);

                                Map<String, Object> params = new HashMap<>(16);
                                setHeaders();
                                params.put("avatar", imgUrl);
                                // This second request saves the uploaded url as the avatar. It
                                // runs only after the upload succeeds, because the url comes from
                                // the upload's response.
                                AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/user/changeinfo.json"), params, new RequestCallback<BaseModel<UserInfo>>() {
                                    @Override
                                    public void onSuccess(BaseModel<UserInfo> response) {
                                        if (response.getCode() == 0) {
                                            DialogUtils.showToast("头像修改成功！");
                                            // Only after the server accepts the change is the url
                                            // cached under avatarUrl, the same key getData fills,
                                            // and the HandlerEvent with code 2 and name avatarUrl
                                            // posted.
                                            sld.put("avatarUrl", imgUrl);
                                            HandlerEvent event = new HandlerEvent(2, "avatarUrl");
                                            EventBus.getDefault().post(event);
                                        } else {
                                            showMessage(response);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, IOException error) {
                                        showNetworkError();
                                    }
                                });
                            } else {
                                showMessage(response);
                            }
                        }

                        @Override
                        public void onFailure(int code, IOException error) {
                            showNetworkError();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Builds one row per profile field and appends it to llInfo without clearing it, so each call
     * adds a full set of rows. Each value is passed as the second NameValue argument and read back
     * with getType.
     */
    @Override
    public void setData() {
        List<NameValue> list = new ArrayList<>();
        list.add(new NameValue("工号", info.getSn(), null));
        list.add(new NameValue("姓名", info.getName(), null));
        list.add(new NameValue("岗位", info.getJob(), null));
        list.add(new NameValue("邮箱", info.getEmail(), null));
        list.add(new NameValue("手机", info.getMobile(), null));
        list.add(new NameValue("短号", info.getSmobile(), null));
        list.add(new NameValue("办公号码", info.getTelephone(), null));
        // The department is kept as the string form of group_data, or empty when group_data is
        // null. Its label also serves as the key checked in the loop, so both texts must stay
        // equal.
        list.add(new NameValue("所属部门", info.getGroup_data() == null ? "" : info.getGroup_data().toString(), null));

        for (NameValue item : list) {
            View v = View.inflate(this, R.layout.item_personal_info, null);
            TextView type = v.findViewById(R.id.txt_text);
            TextView value = v.findViewById(R.id.txt_value);
            View line = v.findViewById(R.id.v_line);

            type.setText(item.getName());
            if ("所属部门".equals(item.getName())) {
                // An empty department string is shown as it is; otherwise it is parsed as JSON and
                // its sname field is shown.
                if (TextUtils.isEmpty(item.getType())) {
                    value.setText(item.getType());
                } else {
                    JSONObject obj = JSONObject.parseObject(item.getType());
                    value.setText(obj.getString("sname"));
                }
            } else {
                value.setText(item.getType());
            }

            // Night mode recolours each row's label, value and divider to match initView.
            if (sld.getBooleanFALSE("mode_night")) {
                type.setTextColor(Color.WHITE);
                value.setTextColor(Color.parseColor("#BBBCC1"));
                line.setBackgroundColor(ResourcesUtils.getColor(R.color.line_night));
            }

            llInfo.addView(v);
        }
    }

    /**
     * Posts an empty body to the user info endpoint. On code 0 it parses the response, caches it
     * and fills the screen; any other code is ignored.
     */
    @Override
    public void getData() {
        setHeaders();
        Map<String, Object> params = new HashMap<>(16);
        AsyncHttpRequest.postJson(getImplUrl("/app/v1.0/userinfo.json"), params, new RequestCallback<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> response) {
                if (response.getCode() == 0) {
                    // The raw response string is parsed into info and also stored whole under
                    // userInfo, with selected fields under their own keys.
                    info = JsonUtils.getBean(response.getResponse(), UserInfo.class);
                    SharedLocalData sld = new SharedLocalData();
                    sld.put("userInfo", response.getResponse());
                    sld.put("userName", info.getName());
                    sld.put("userId", info.get_id());
                    sld.put("mobile", info.getMobile());
                    sld.put("avatarUrl", info.getAvatar());
                    sld.put("account", info.getAccount());
                    sld.put("scada6_token", info.getScada6_token());

                    // The avatar is shown through getImplUrl, with icon_mine_photo passed for both
                    // fallback images.
                    ImageUtils.display(civPhoto, getImplUrl(info.getAvatar()), R.drawable.icon_mine_photo, R.drawable.icon_mine_photo);

                    // setData runs last, once info is set.
                    setData();
                }
            }

            @Override
            public void onFailure(int code, IOException error) {
                // A network failure only shows a message; no rows are built.
                showNetworkError();
            }
        });
    }
}
