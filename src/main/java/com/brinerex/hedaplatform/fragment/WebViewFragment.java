/*
 * Builds a fragment whose arguments hold one url taken from a JSON options string, and returns
 * that url through getUrl.
 */
package com.brinerex.hedaplatform.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebViewFragment extends HedaFragment {
    /**
     * Empty or unparsable options store an empty url; a JSON object without a url key stores
     * whatever getString returns for it.
     */
    public static WebViewFragment newInstance(String options) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        if (TextUtils.isEmpty(options)) {
            args.putString("url", "");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(options);
                String url = jsonObject.getString("url");
                args.putString("url", url);
            } catch (Exception e) {
                args.putString("url", "");
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null only when no arguments were set.
     */
    public String getUrl() {
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            return url;
        }
        return null;
    }
}
