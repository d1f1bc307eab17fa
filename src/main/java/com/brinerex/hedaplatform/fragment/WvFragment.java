/*
 * Hosts an X5 web view that loads the url from its options, under a native title bar whose text
 * follows the page title. newInstance stores the url in the arguments and onCreate reads it.
 * onCreateView builds a fresh web view and applies the day or night colours, and onViewCreated
 * sets the title bar's visibility and starts loading. The web view calls back into
 * onReceivedTitle, onDestroy empties and detaches it, and onBackPressedSupport walks back through
 * its history.
 */
package com.brinerex.hedaplatform.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.android.app.lib.widget.X5ProgressWebView;
import com.brinerex.hedaplatform.R;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * A simple {@link Fragment} subclass.
 */
public class WvFragment extends HedaFragment implements X5ProgressWebView.OnWebViewCallback {
    private X5ProgressWebView wvH5;
    private String url;
    private SharedLocalData sld;
    private LinearLayout llContainer;
    private LinearLayout llHeader;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private RelativeLayout rlTitle;

    /**
     * A missing url key is also mapped to an empty string, so url is non-null for fragments
     * created here.
     */
    public static WvFragment newInstance(String options) {
        WvFragment fragment = new WvFragment();
        Bundle args = new Bundle();
        if (TextUtils.isEmpty(options)) {
            args.putString("url", "");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(options);
                String url = jsonObject.getString("url");
                args.putString("url", url == null ? "" : url);
            } catch (Exception e) {
                args.putString("url", "");
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty, so file-chooser requests and url callbacks from the page get no response from
     * this fragment.
     */
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback) {

    }

    @Override
    public void onUrlCallback(String url) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sld = new SharedLocalData();
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_h5, container, false);
        llHeader = view.findViewById(R.id.ll_header);
        llContainer = view.findViewById(R.id.ll_container);
        rlTitle = view.findViewById(R.id.rl_title);
        txtTitle = view.findViewById(R.id.txt_title);
        txtSubTitle = view.findViewById(R.id.txt_sub_title);
        // Any earlier web view is destroyed first, because onCreateView can run again when the
        // view is rebuilt, and each run makes a new one.
        if (wvH5 != null) {
            wvH5.destroy();
        }
        wvH5 = new X5ProgressWebView(getActivity());
        wvH5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        llContainer.addView(wvH5);
        // Exposes this fragment to page scripts under the name "native", and routes title and
        // chooser callbacks here.
        wvH5.addJavascriptInterface(this, "native");
        wvH5.setUserAgent("hdkj");
        wvH5.setCallback(this);
        // The night-mode flag from local storage (false when unset) chooses the colours for the
        // header, container and web view.
        boolean nightMode = sld.getBooleanFALSE("mode_night");
        if(nightMode){
            llHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            llContainer.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            wvH5.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
        }else{
            llContainer.setBackgroundColor(Color.WHITE);
            wvH5.setBackgroundColor(Color.WHITE);
            llHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A url containing hideNativeTitle=true, for example "page?hideNativeTitle=true", hides
        // the native title row; any other url shows it.
        if(url.contains("hideNativeTitle=true")){
            ViewUtils.gone(rlTitle);
        }else{
            ViewUtils.visible(rlTitle);
        }
        wvH5.loadUrl(url);
    }

    @Override
    public void onReceivedTitle(String title) {
        // An empty title, or one containing index.html, clears both title lines.
        if(TextUtils.isEmpty(title) || title.contains("index.html")){
            txtTitle.setText("");
            ViewUtils.gone(txtSubTitle);
            txtSubTitle.setText("");
        }else{
            // A title with an underscore is split: "Course_Chapter 1" shows "Course" with the
            // subtitle "Chapter 1". The subtitle is hidden when the main title takes two lines or
            // there is no second part; "Course_" splits to one part.
            if(title.contains("_")){
                String[] parts = title.split("_");
                txtTitle.setText(parts.length > 0 ? parts[0] : "");
                if(txtTitle.getLineCount()==2 || parts.length < 2){
                    ViewUtils.gone(txtSubTitle);
                }else{
                    txtSubTitle.setText(parts[1]);
                    ViewUtils.visible(txtSubTitle);
                }
            }else{
                txtTitle.setText(title);
                ViewUtils.gone(txtSubTitle);
                txtSubTitle.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Loads an empty page and detaches both clients before removing the web view from its
        // parent and destroying it.
        if (wvH5 != null) {
            wvH5.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvH5.setWebViewClient(null);
            wvH5.setWebChromeClient(null);
            wvH5.removeAllViews();
            ((ViewGroup) wvH5.getParent()).removeView(wvH5);
            wvH5.destroy();
            wvH5 = null;
            llContainer.removeAllViews();
            llContainer=null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (null != wvH5 && wvH5.canGoBack()) {
            wvH5.goBack();
            return true;
        }
        return false;
    }
    /**
     * Reapplies the same colours as onCreateView for the current night-mode flag, so it needs the
     * views built there.
     */
    public void resetView(){
        boolean nightMode = sld.getBooleanFALSE("mode_night");
        if(nightMode){
            llHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color_night));
            llContainer.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
            wvH5.setBackgroundColor(ResourcesUtils.getColor(R.color.grid_bg_night));
        }else{
            llContainer.setBackgroundColor(Color.WHITE);
            wvH5.setBackgroundColor(Color.WHITE);
            llHeader.setBackgroundColor(ResourcesUtils.getColor(R.color.main_color));
        }
    }

    /**
     * Returns true when no web view exists; otherwise reports whether it has history to go back
     * to.
     */
    public boolean canGoBack() {
        if (null != wvH5) {
            return wvH5.canGoBack();
        }
        return true;
    }
}
