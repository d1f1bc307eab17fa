package com.brinerex.hedaplatform.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.X5ProgressWebView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.listener.OnBackListener;
import com.brinerex.hedaplatform.model.NameValue;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts an H5 page in an X5 web view and bridges native actions to it. Every reply calls the
 * page's global response function with a JSON object carrying "method", "params" and, for request
 * replies, "msgid".
 */
public class H5Activity extends HedaActivity implements X5ProgressWebView.OnWebViewCallback, AMapLocationListener, OnBackListener {

    private SharedLocalData sld;
    private X5ProgressWebView wvH5;
    private RelativeLayout rlPad;
    private SignaturePad signaturePad;
    private RFIDWithUHFUART uhfReader;

    private String loadUrl = "";
    private ImageView ivExtra2;
    private String from;
    private boolean isCollected = false;
    private boolean isInterceptBack = false;
    private String appid;
    private String msgId;
    private String msgidUHF;

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressedSupport();
                break;

            case R.id.iv_extra1:
                Map<String, Object> mapSearch = new HashMap<>();
                mapSearch.put("method", "search");
                Map<String, Object> mapPRSearch = new HashMap<>();
                mapPRSearch.put("url",wvH5.getUrl());
                mapSearch.put("params", mapPRSearch);
                // The JSON is pasted in as a literal, so the page receives an object rather than a
                // string. Nothing happens if the page defines no response function.
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(mapSearch) + ")");
                break;

            case R.id.iv_extra2:
                // The toggle and icon change locally first; the page is only told afterwards and
                // sends no confirmation back.
                isCollected = !isCollected;
                if (isCollected)
                    ivExtra2.setBackgroundResource(R.mipmap.ic_collect);
                else
                    ivExtra2.setBackgroundResource(R.mipmap.ic_collect_cancel);
                Map<String, Object> mapCollect = new HashMap<>();
                mapCollect.put("method", "collect");
                Map<String, Object> mapPRCollect = new HashMap<>();
                // The state is inverted: 0 means now collected and 1 means collection cancelled.
                mapPRCollect.put("state", isCollected ? 0 : 1);
                mapCollect.put("params", mapPRCollect);
                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(mapCollect) + ")");
                break;

            case R.id.iv_right:
            case R.id.iv_mini_l: {
                View mView = View.inflate(this, R.layout.view_popup_right, null);
                final List<NameValue> mPopList = new ArrayList<>();
                Map<String, Integer> mIconMap = new HashMap<>();
                // Pages opened from "Mine" get only refresh and copy-link, with no home, feedback
                // or help items.
                if ("Mine".equals(from)) {
                    mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                    mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                    //夜间
                    if (sld.getBooleanFALSE("mode_night")) {
                        mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                        mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share_night);
                        mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                    } else {
                        mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                        mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share);
                        mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                    }
                } else {
                    String config = sld.getString("config_system");
                    boolean showFeedBack = false;
                    // A missing or empty system config hides the feedback item.
                    if (!TextUtils.isEmpty(config)) {
                        JSONObject configJson = JSONObject.parseObject(config);
                        showFeedBack = configJson.getBooleanValue("show_feedback");
                    }
                    // On the help page itself, the share/download and help-doc items are left out,
                    // so help never links to itself.
                    boolean showHelpDoc = wvH5.getUrl().contains("/help.html");
                    if (showHelpDoc) {
                        mPopList.add(new NameValue(getString(R.string.home), "", null));
                        mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                        mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                        if (showFeedBack)
                            mPopList.add(new NameValue(getString(R.string.feedback), "", null));
                        if (sld.getBooleanFALSE("mode_night")) {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home_night);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share_night);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback_night);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                        } else {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_share);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                        }
                    } else {
                        mPopList.add(new NameValue(getString(R.string.home), "", null));
                        mPopList.add(new NameValue(getString(R.string.refresh), "", null));
                        mPopList.add(new NameValue(getString(R.string.copy_link), "", null));
                        mPopList.add(new NameValue(getString(R.string.share_download), "", null));
                        if (showFeedBack)
                            mPopList.add(new NameValue(getString(R.string.feedback), "", null));
                        mPopList.add(new NameValue(getString(R.string.help_doc), "", null));
                        if (sld.getBooleanFALSE("mode_night")) {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home_night);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh_night);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_copy_night);
                            mIconMap.put(getString(R.string.share_download), R.mipmap.ic_menu_share_night);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback_night);
                            mIconMap.put(getString(R.string.help_doc), R.mipmap.ic_menu_help_night);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right_night);
                        } else {
                            mIconMap.put(getString(R.string.home), R.mipmap.ic_menu_home);
                            mIconMap.put(getString(R.string.refresh), R.mipmap.ic_menu_refresh);
                            mIconMap.put(getString(R.string.copy_link), R.mipmap.ic_menu_copy);
                            mIconMap.put(getString(R.string.share_download), R.mipmap.ic_menu_share);
                            if (showFeedBack)
                                mIconMap.put(getString(R.string.feedback), R.mipmap.ic_menu_feedback);
                            mIconMap.put(getString(R.string.help_doc), R.mipmap.ic_menu_help);
                            mView.findViewById(R.id.rl_bg).setBackgroundResource(R.mipmap.ic_menu_bg_right);
                        }
                    }
                }
                // The popup is 140dp wide and 50dp tall per item plus 20dp. For example, 6 items
                // give 320dp, or 960px at density 3.
                PopupWindow mPopWindow = new PopupWindow((int) (140 * ResourcesUtils.density()), (int) ((mPopList.size() * 50 + 20) * ResourcesUtils.density()));
                mPopWindow.setContentView(mView);
                mPopWindow.setFocusable(true);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopWindow.setOutsideTouchable(true);
                mPopWindow.setTouchable(true);
                // The -20 vertical offset is in raw pixels, not dp, so the overlap with the anchor
                // shrinks on denser screens.
                mPopWindow.showAsDropDown(view, 0, -20);
                LinearLayout llMenu = (LinearLayout) mView.findViewById(R.id.ll_menu);
                // This 10dp top padding uses part of the 20dp slack added to the popup height.
                llMenu.setPadding(0, (int) (10 * ResourcesUtils.density()), 0, 0);
                llMenu.removeAllViews();
                for (int i = 0; i < mPopList.size(); i++) {
                    View vItem = View.inflate(this, R.layout.view_popup_item, null);
                    ImageView ivIcon = (ImageView) vItem.findViewById(R.id.iv_icon);
                    TextView txtName = (TextView) vItem.findViewById(R.id.txt_name);
                    View vLine = vItem.findViewById(R.id.v_line);
                    // The divider is hidden under the last item only.
                    if (i == mPopList.size() - 1)
                        ViewUtils.gone(vLine);
                    NameValue nameValue = mPopList.get(i);
                    txtName.setText(nameValue.getName());
                    if (sld.getBooleanFALSE("mode_night")) {
                        txtName.setTextColor(Color.WHITE);
                        vLine.setBackgroundColor(ResourcesUtils.getColor(R.color.popup_line));
                    }
                    // Every name put in mPopList needs an entry in mIconMap. Otherwise get returns
                    // null, and unboxing it to int throws.
                    ivIcon.setBackgroundResource(mIconMap.get(nameValue.getName()));
                    // The loop index is copied into a final local so both listeners can capture
                    // it.
                    final int j = i;
                    vItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mPopWindow.dismiss();
                            NameValue nameValue = mPopList.get(j);
                            // Items are matched by their display text, so the item names must stay
                            // distinct. A long press on copy-link or share/download injects a
                            // script-loaded debug console into the current page.
                            if (getString(R.string.copy_link).equals(nameValue.getName())) {
                                wvH5.loadUrl("javascript:(function () { var script = document.createElement('script');  script.src = \"https://cdnjs.cloudflare.com/ajax/libs/eruda/2.3.3/eruda.min.js\"; document.body.appendChild(script); script.onload = function () { eruda.init(); } })();");
                            } else if (getString(R.string.share_download).equals(nameValue.getName())) {
                                wvH5.loadUrl("javascript: (function () { var script = document.createElement('script'); script.src = \"https://cdnjs.cloudflare.com/ajax/libs/vConsole/3.3.4/vconsole.min.js\"; document.body.appendChild(script); script.onload = function () { var vConsole = new VConsole(); } })();");
                            }
                            return true;
                        }
                    });
                    vItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopWindow.dismiss();
                            NameValue nameValue = mPopList.get(j);
                            if (getString(R.string.home).equals(nameValue.getName())) {
                                // When the page has asked to intercept back, home is handed to the
                                // page as an interceptBack of type "home" instead of closing this
                                // screen.
                                if (isInterceptBack) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("method", "interceptBack");
                                            Map<String, Object> map2 = new HashMap<>();
                                            map2.put("type", "home");
                                            map.put("params", map2);
                                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                        }
                                    });
                                } else {
                                    finishActivity(MenuLevel2Activity.class);
                                    finishActivity(MenuLevel3Activity.class);
                                    finish();
                                }
                            } else if (getString(R.string.refresh).equals(nameValue.getName())) {
                                wvH5.reload();
                            } else if (getString(R.string.copy_link).equals(nameValue.getName())) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm != null) {
                                    cm.setPrimaryClip(ClipData.newPlainText(null, wvH5.getUrl()));
                                    DialogUtils.showToast(getString(R.string.copied));
                                }
                            } else if (getString(R.string.share_download).equals(nameValue.getName())) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // This opens a fixed download page in an external viewer rather
                                // than in this web view.
                                Uri content_url = Uri.parse("https://weixin2.portal.example/resource/apps/download/#/download?sn="+"8895");
                                intent.setData(content_url);
                                startActivity(intent);
                            } else if (getString(R.string.feedback).equals(nameValue.getName())) {
                                // The feedback page gets the stored token, cid, current theme and
                                // server address as query parameters.
                                String url = "https://www.portal.example/static/vendor/newapp/pages/feedback/index.html?token=" + sld.getString("token") + "&" + "app=" + sld.getString("cid");
                                url += sld.getBooleanFALSE("mode_night") ? "&theme=night" : "&theme=day";
                                url += "&host=" + sld.getString("serverAddress");
                                wvH5.loadUrl(url);
                            } else if (getString(R.string.help_doc).equals(nameValue.getName())) {
                                String urlTmp = wvH5.getUrl();
                                if (urlTmp.contains("index.html?")) {
                                    // The package name is whatever follows "H5package/" and a
                                    // 4-digit segment, up to "/index". For example,
                                    // ".../H5package/0001/repair/index.html?a=1" gives "repair". A
                                    // URL without these markers passes through replaceAll
                                    // unchanged.
                                    String packageName = urlTmp.replaceAll(".*H5package/\\d{4}/", "").replaceAll("/index.*", "");
                                    // Query-style URLs have no route, so the package name is sent
                                    // as both type and code.
                                    String url = "https://weixin2.portal.example/help.html?or=comm&type=" + packageName + "&code=" + packageName;
                                    wvH5.loadUrl(url);
                                } else {
                                    String packageName = urlTmp.replaceAll(".*H5package/\\d{4}/", "").replaceAll("/index.*", "");
                                    // The route is taken after "index.html#/" or "index.html#!/"
                                    // and cut at the first "?". For example,
                                    // ".../H5package/0001/repair/index.html#!/order/list?id=5"
                                    // gives type "repair" and code "order/list".
                                    String packageUrl = urlTmp.replaceAll(".*index.html#!?/", "").replaceAll("\\?+.*", "");
                                    String url = "https://weixin2.portal.example/help.html?or=comm&type=" + packageName + "&code=" + packageUrl;
                                    wvH5.loadUrl(url);
                                }

                            }
                        }
                    });
                    llMenu.addView(vItem);
                }
                break;
            }
            case R.id.iv_mini_r:
                finish();
                break;

            case R.id.ll_title:
                // Title taps are forwarded to the page as a "click" with value "title".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("method", "click");
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("value", "title");
                        map.put("params", map2);
                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                    }
                });
                break;

            case R.id.txt_cancel:
                // Cancel discards any strokes before hiding the pad, so the next opening starts
                // blank.
                if (!signaturePad.isEmpty())
                    signaturePad.clear();
                ViewUtils.gone(rlPad);
                break;
            case R.id.txt_reset:
                signaturePad.clear();
                break;
            case R.id.txt_reload:
                wvH5.reload();
                break;
            case R.id.txt_confirm:
                // An empty pad is never uploaded; the user is asked to sign first.
                if (signaturePad.isEmpty())
                    DialogUtils.showToast("请先签字");
                else {
                    try {
                        // 上传签名
                        FileUtils.mkdirsApp("/signature");
                        // A millisecond timestamp names the file, so successive signatures get
                        // separate files under the app's signature directory.
                        String fileName = System.currentTimeMillis() + ".png";// 文件名称
                        final File file = new File(FileUtils.getDirsApp("/signature"), fileName);// 文件所在路径
                        if (file.exists()) {// 如果文件存在，删除它，所谓的覆盖
                            file.delete();
                        }

                        // The transparent variant keeps the pad background out of the uploaded
                        // image.
                        Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
                        // 签名图片为空时不上传
                        if (bitmap == null) {
                            // With no bitmap, nothing is written or uploaded and the pad stays
                            // open.
                            return;
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 100 is ignored by the
                        // encoder.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);// 把位图输出到指定的文件中
                        out.flush();
                        out.close();

                        final File picFile = new File(file.getAbsolutePath());
                        if (picFile.exists()) {
                            DialogUtils.showToast("上传签名...");
                            Map<String, Object> map = new HashMap<>();
                            // The upload's part name is the file name.
                            map.put(picFile.getName(), picFile);
                            setHeaders(appid);
                            AsyncHttpRequest.upload(getImplUrl("/app/v1.0/upload.json"), map, new RequestCallback<BaseModel<JSONObject>>() {
                                @Override
                                public void onSuccess(BaseModel<JSONObject> model) {
                                    DialogUtils.closeDialog();
                                    // Only code 0 counts as success; any other code is shown to
                                    // the user through showMessage.
                                    if (model.getCode() == 0) {
                                        DialogUtils.showToast("上传成功");
                                        // 传值给js
                                        final String imgUrl = model.getResponse().getString("url");
                                        // The local file is deleted only after a successful
                                        // upload. On failure it stays in the signature directory.
                                        picFile.delete();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Signing may have switched to landscape fullscreen
                                                // with the header hidden, so all three are restored
                                                // together.
                                                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                                    ViewUtils.visible(findViewById(R.id.rl_header));
                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                }
                                                if (!signaturePad.isEmpty())
                                                    signaturePad.clear();
                                                ViewUtils.gone(rlPad);
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("msgid", msgId);
                                                map.put("method", "signature");
                                                Map<String, Object> p = new HashMap<>();
                                                p.put("url", imgUrl);
                                                map.put("params", p);
                                                // The map already holds the id, so clearing it here
                                                // does not affect this reply. It keeps a later
                                                // signature reply from reusing the same id.
                                                msgId = null;
                                                wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                            }
                                        });
                                    } else {
                                        showMessage(model);
                                    }
                                }

                                @Override
                                public void onFailure(int error, IOException e) {
                                    showNetworkError();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reads one UHF tag and sends its EPC to the page as "readUHFTag", tagged with msgidUHF. The
     * first call fetches the reader, initializes it off the UI thread and reads once init
     * finishes. Later calls read directly on the calling thread. When no tag is found, the page
     * gets no reply.
     */
    private void readUHFTag() {
        try {
            if (uhfReader == null) {
                uhfReader = RFIDWithUHFUART.getInstance();
                new AsyncTask<String, Integer, Boolean>() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // A false init result only shows a toast; no tag read is attempted.
                        if (result) {
                            final UHFTAGInfo info = uhfReader.inventorySingleTag();
                            if (info != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<>();
                                        // Unlike msgId for signatures, msgidUHF is not cleared
                                        // after a reply.
                                        map.put("msgid", msgidUHF);
                                        map.put("method", "readUHFTag");
                                        Map<String, Object> map2 = new HashMap<>();
                                        map2.put("tag", info.getEPC());
                                        map.put("params", map2);
                                        wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                                    }
                                });
                            }
                        } else {
                            DialogUtils.showToast("UHF初始化失败，请重试！");
                        }
                    }

                    @Override
                    protected Boolean doInBackground(String... params) {
                        return uhfReader.init();
                    }
                }.execute();
            } else {
                final UHFTAGInfo uhfInfo = uhfReader.inventorySingleTag();
                if (uhfInfo != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("msgid", msgidUHF);
                            map.put("method", "readUHFTag");
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("tag", uhfInfo.getEPC());
                            map.put("params", map2);
                            wvH5.loadUrl("javascript:response(" + JsonUtils.toJson(map) + ")");
                        }
                    });
                }
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }
}
