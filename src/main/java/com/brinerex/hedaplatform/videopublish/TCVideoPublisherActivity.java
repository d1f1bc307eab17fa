/*
 * Lets the user write a caption for an edited video and publish it, with the video and cover paths
 * taken from the launching intent. onCreate makes the window full screen, shows the cover with
 * Glide and colors #topic# tags as the caption changes. onViewClick handles back, cancel, topic
 * and publish. Publish uploads through TXUGCPublish with a signature read from shared preferences.
 * On success the callback posts the result over EventBus and closes the screen; on failure it
 * shows the error code and stays open.
 */
package com.brinerex.hedaplatform.videopublish;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.brinerex.hedaplatform.R;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.component.dialog.ProgressDialogUtil;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.SharedPreferenceUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class TCVideoPublisherActivity extends Activity {
    private EditText etContent;
    private ImageView ivPreview;
    private String mVideoPath = null;
    private String mCoverPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects requestWindowFeature once
        // content has been set.
        initWindowParam();
        setContentView(R.layout.activity_video_publisher);
        etContent = findViewById(R.id.et_content);
        ivPreview = findViewById(R.id.iv_preview);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (!TextUtils.isEmpty(content)) {
                    // On each edit the whole text is first painted white, and then the loop paints
                    // every #...# run orange on top of it.
                    editable.setSpan(
                            new ForegroundColorSpan(Color.WHITE),
                            0,
                            content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The pattern needs at least one non-# character between two # signs. In "hi
                    // #a# x #b#" it matches 3..6 and 9..12, while "##" or a lone # stays white.
                    Pattern pattern = Pattern.compile("#[^#]+#");
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        editable.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FFAF01")),
                                matcher.start(),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        });

        // mCoverPath is used right away to build a File, so the launching intent must supply
        // coverpath.
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        mCoverPath = getIntent().getStringExtra("coverpath");
        Glide.with(this).load(Uri.fromFile(new File(mCoverPath))).into(ivPreview);
    }

    private void initWindowParam() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back_ll || id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_topic) {
            // Adds a # and moves the cursor to the end, so the topic name can be typed straight
            // after it.
            etContent.setText(etContent.getText().toString() + "#");
            etContent.setSelection(etContent.getText().length());
        } else if (id == R.id.tv_publish) {
            //获取发布内容
            final String content = etContent.getText().toString();
            // An empty caption stops publishing with a toast before the progress dialog or the
            // upload starts.
            if (TextUtils.isEmpty(content)) {
                DialogUtils.showToast("请输入内容！");
                return;
            }

            //发布进度
            final ProgressDialogUtil dialog = new ProgressDialogUtil(this);
            dialog.showProgressDialog();

            //定义发布参数
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            // Joining with an empty string turns the stored value into a String; it is read from
            // the preference file com.android.app.lib.constant.Global under key dl_signature.
            param.signature = "" + new SharedPreferenceUtils(UGCKit.getAppContext(), "com.android.app.lib.constant.Global").getSharedPreference("dl_signature", "");
            param.videoPath = mVideoPath;
            param.coverPath = mCoverPath;

            //上传腾讯云
            TXUGCPublish publish = new TXUGCPublish(UGCKit.getAppContext(), null);
            publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    // The progress dialog is dismissed first, on success and on failure alike.
                    dialog.dismissProgressDialog();
                    //删除封面图片
                    File coverImage = new File(mCoverPath);
                    // The cover file is removed only on success, so after a failure this
                    // screen still has a cover file to upload again.
                    if (result.retCode == 0 && coverImage.exists()) {
                        coverImage.delete();
                    }
                    if (result.retCode == 0) {
                        // The caption and the duration extra, 0 if the intent lacks it, are set on
                        // the result before it is turned into JSON.
                        result.content = content;
                        result.duration = getIntent().getLongExtra("duration", 0);
                        //通知发布结果
                        HandlerEvent he = new HandlerEvent(20102201, JsonUtils.toJson(result));
                        // Subscribers receive the JSON result in a HandlerEvent with code
                        // 20102201, and the screen then closes.
                        EventBus.getDefault().post(he);
                        finish();
                    } else {
                        // The screen stays open and shows the failure as retCode:descMsg, so
                        // publish can be tapped again.
                        DialogUtils.showToast(result.retCode + ":" + result.descMsg);
                    }
                }
            });
            publish.publishVideo(param);
        }
    }
}
