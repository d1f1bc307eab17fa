/*
 * Fetches an image from the server and shows it in the screen's ImageView. onCreate loads the
 * SharedPreferences store named after Global, then builds the views and starts the request. The
 * request sends the stored token, the platform and the app version code. On a zero result code the
 * returned image path is displayed; any other code shows the server message, and a network failure
 * shows the standard network error.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.app.lib.constant.Global;
import com.android.app.lib.core.AsyncHttpRequest;
import com.android.app.lib.core.RequestCallback;
import com.android.app.lib.model.BaseModel;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.ImageUtils;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.model.ImageInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ScanDownloadActivity extends HedaActivity {
    private ImageView ivCode;
    private SharedPreferences preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_download;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData reads the login token from this store, so it must be opened before getData runs.
        preferences = getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE);
        // initView runs before getData, so ivCode already exists when the response callback
        // displays into it.
        initView();
        initData();
        getData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initView() {
        ivCode = ViewUtils.getView(R.id.iv_code);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initData() {
        setToolBarTitle(getString(R.string.scan_code));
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
        Map<String, Object> params = new HashMap<>(16);
        // A missing token is sent as an empty string, not omitted.
        params.put("token", preferences.getString("token",""));
        params.put("type","android");
        params.put("version", AppUtils.getVersionCode());
        AsyncHttpRequest.postJson("", params, new RequestCallback<BaseModel<ImageInfo>>() {
            @Override
            public void onSuccess(BaseModel<ImageInfo> result) {
                // Only code 0 counts as success; getImplUrl turns the returned image path into the
                // URL passed to ImageUtils.display.
                if(result.getCode() == 0){
                    ImageUtils.display(ivCode, getImplUrl(result.getResponse().getImage()), 0, 0);
                }else {
                    showMessage(result);
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                showNetworkError();
            }
        });
    }
}
