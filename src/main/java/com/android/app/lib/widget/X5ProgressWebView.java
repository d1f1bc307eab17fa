package com.android.app.lib.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.app.lib.util.SharedLocalData;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class X5ProgressWebView extends WebView {
  /**
   * startExternal uses this context to launch intents and checks whether it is an Activity.
   */
  private Context context;
  /**
   * This is public as well as settable through setCallback. While it is null, titles and finished
   * URLs are dropped and file chooser requests are not handled.
   */
  public OnWebViewCallback callback;

  public X5ProgressWebView(Context context) {
    super(context);
    init(context);
  }

  public X5ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
    init(context);
  }

  public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javascriptInterfaces, boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, javascriptInterfaces, privateBrowsing);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // 取消滚动条
    setVerticalScrollBarEnabled(false);

    WebSettings settings = getSettings();
    settings.setAllowContentAccess(true);
    settings.setDatabaseEnabled(true);
    // 开启localStorage
    settings.setDomStorageEnabled(true);
    // 允许使用缓存
    settings.setAppCacheEnabled(true);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    // 自适应
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // Local file URLs may load, but the next two settings keep scripts in such pages from reading
    // other files or other origins.
    settings.setAllowFileAccess(true);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setSupportZoom(true);
    // 去除放大缩小控件
    settings.setBuiltInZoomControls(false);
    settings.setSupportMultipleWindows(false);
    // 支持JS
    settings.setJavaScriptEnabled(true);
    // 提高渲染优先级
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setGeolocationEnabled(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setAppCacheMaxSize(Long.MAX_VALUE);
    settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setDefaultFontSize(14);
    settings.setDefaultFixedFontSize(14);
    settings.setMinimumFontSize(10);
    settings.setMinimumLogicalFontSize(10);
    settings.setTextZoom(100);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(settings.getMixedContentMode());
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Remote debugging of page content is turned on only when the app is built debuggable.
      setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    // 设置WebChromeClient(处理标题及文件选择)
    setWebChromeClient(new X5WebChromeClient());

    //设置WebViewClient(可以截取操作WebView中url)
    setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // path is the URL path without query or fragment. It is null for opaque URLs such as tel:
        // ones, which the first branch catches before path is used.
        String path = Uri.parse(url).getPath();
        // Returning true in these branches stops the WebView from loading the URL itself.
        // Returning false lets it load normally.
        if (url.startsWith("tel:") || url.startsWith("https://www.pgyer.com/app/install/") || url.contains("amap.com")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startExternal(intent);
          return true;
        } else if (path != null && path.matches(".*\\.(txt|xls|doc|ppt|pdf)x?")) {
          // 文档去掉查询参数后交给外部应用打开
          Intent intent = new Intent(Intent.ACTION_VIEW);
          // Everything from the first ? onward is removed, so "a/b.docx?t=1" opens as "a/b.docx".
          // The path test above accepts txt, xls, doc, ppt and pdf, each with an optional trailing
          // x.
          intent.setData(Uri.parse(url.replaceAll("\\?.*", "")));
          startExternal(intent);
          return true;
        }
        return false;
      }

      @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        SharedLocalData sharedLocalData = new SharedLocalData();
        // 拦截url,本地资源用本地服务器URL替代
        if (url.startsWith("file:///upload")) {
          try {
            url = url.replace("file://", sharedLocalData.getString("serverAddress"));
            HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
            urlConn.setRequestMethod("GET");
            return new WebResourceResponse("image/*", "utf-8", urlConn.getInputStream());
          } catch (Exception e) {
          }
        }
        // Any failure, including an empty or malformed serverAddress, falls through to the default
        // handling with the rewritten or the original url.
        return super.shouldInterceptRequest(view, url);
      }

      @Override public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (callback != null) {
          callback.onUrlCallback(s);
        }
      }

      @Override public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();// 证书错误时停止加载
      }
    });
  }

  /**
   * Turns null or empty titles into "". All three openFileChooser variants pass through the
   * two-argument one, which forwards to the callback.
   */
  private class X5WebChromeClient extends WebChromeClient {

    @Override public void onReceivedTitle(WebView webView, String s) {
      super.onReceivedTitle(webView, s);
      if (callback != null) {
        if (TextUtils.isEmpty(s)) {
          callback.onReceivedTitle("");
        } else {
          callback.onReceivedTitle(s);
        }
      }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
      openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
      if (callback != null) {
        callback.openFileChooser(valueCallback);
      }
    }

    @Override public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
      openFileChooser(valueCallback, s);
    }

    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
      if (callback != null) {
        callback.onShowFileChooser(valueCallback);
        // Returning true tells the WebView that the callback now owns valueCallback and must
        // complete it, even with null when the user cancels.
        return true;
      }
      return false;
    }
  }

  public void setUserAgent(String ua) {
    WebSettings settings = getSettings();
    // This appends to the current agent string, so each call adds another suffix.
    settings.setUserAgentString(settings.getUserAgentString() + " " + ua);
  }

  public void setBuiltInZoomControls() {
    getSettings().setBuiltInZoomControls(true);
  }

  private void startExternal(Intent intent) {
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. When no
    // app can handle the intent, the exception is swallowed and the link does nothing.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

  /**
   * 标题、文件选择及页面加载完成回调
   */
  public interface OnWebViewCallback {
    void onReceivedTitle(String title);

    void openFileChooser(ValueCallback<Uri> valueCallback);

    void onShowFileChooser(ValueCallback<Uri[]> valueCallback);

    void onUrlCallback(String s);
  }

  public void setCallback(OnWebViewCallback callback) {
    this.callback = callback;
  }
}
