/*
 * Static OkHttp helper that sends JSON, form, GET and multipart requests and downloads files,
 * passing results to a RequestCallback or an OnDownloadListener. A static block builds one client
 * with a host-keyed cookie jar. Every request method points the shared client field at that client
 * before enqueueing, except download, which swaps in a derived client with a progress interceptor.
 * All requests reuse one shared Request.Builder that setHeader fills with device headers, and each
 * call overwrites its URL, method and body. cancel() stops whatever the current client's
 * dispatcher is running.
 */
package com.android.app.lib.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.app.lib.listener.OnDownloadListener;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.CommonUtils;
import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.JsonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyncHttpRequest {
    /**
     * Main-thread handler, used so that network failures during a download reach the listener on
     * the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * JVM system property "server" (e.g. http://127.0.0.1:PORT): every request, absolute URLs
     * included, goes to that scheme/host/port with its path and query kept. Unset: unchanged.
     */
    public static final Interceptor SERVER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl to = HttpUrl.parse(System.getProperty("server", ""));
            Request r = chain.request();
            return chain.proceed(to == null ? r : r.newBuilder().url(r.url().newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
        }
    };
    /**
     * Holds whichever client was used last; cancel() acts on it.
     */
    private static OkHttpClient client = null;
    private static OkHttpClient clientTemp = null;
    /**
     * Created lazily by the first request if setHeader was never called; headers set here stay in
     * force until the next setHeader.
     */
    private static Request.Builder builder = null;

    /**
     * Cookies are kept in memory per host only, so they are lost when the process ends.
     */
    private static final HashMap<String, List<Cookie>> COOKIE_STORE = new HashMap<>(16);
    /**
     * Shared builder. clientTemp is built from it with the cookie jar; download builds its own
     * client from a copy of it.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(SERVER);
    static {
        try {
            // cookieJar changes clientBuilder itself, so clientBuilder carries this jar as well.
            clientTemp = clientBuilder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (COOKIE_STORE) {
                        // Each response replaces the host's whole list instead of merging it with
                        // the cookies saved before.
                        COOKIE_STORE.put(url.host(), cookies);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies;
                    synchronized (COOKIE_STORE) {
                        cookies = COOKIE_STORE.get(url.host());
                    }
                    // A host with no cookies gets an empty list, never null.
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            }).build();
            client = clientTemp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setHeader(Map<String, Object> header) {
        builder = new Request.Builder()
                .header("User-Agent", "Android")
                .header("versionName", AppUtils.getVersionName())
                .header("versionCode", AppUtils.getVersionCode() + "")
                .header("channel", AppUtils.getPackageName())
                .header("imei", AppUtils.getDeviceId())
                .header("brand", AppUtils.getBrand())
                .header("model", AppUtils.getModel())
                .header("release", AppUtils.getRelease())
                .header("sdk", AppUtils.getSDKInt() + "")
                .header("net", AppUtils.getNetName());
        if (!CommonUtils.isEmpty(header)) {
            for (Map.Entry<String, Object> entry : header.entrySet()) {
                // header replaces any earlier value with the same name, so a caller entry such as
                // net overrides the built-in one; values are joined to an empty string, so a null
                // value becomes the text null.
                builder.header(entry.getKey(), "" + entry.getValue());
            }
        }
    }

    /**
     * 发送json
     */
    public static <T> void postJson(String url, Map<String, Object> param, final RequestCallback<T> callback) {
        String json = JsonUtils.toJson(param);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        if (builder == null) {
            setHeader(null);
        }
        Request request = builder.url(url).post(requestBody).build();
        Log.e("postJson", url + "-" + json);
        // Reassigned on each call so that cancel() reaches this client again after a download has
        // swapped in its own.
        client = clientTemp;
        client.newCall(request).enqueue(callback);
    }

    /**
     * 发送post请求,不包含上传文件
     */
    public static <T> void post(String url, Map<String, Object> param, final RequestCallback<T> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (entry.getValue() == null) {
                    // A null value is sent as an empty field instead of the text null.
                    builder.add(entry.getKey(), "");
                } else {
                    builder.add(entry.getKey(), "" + entry.getValue());
                }
            }
        }
        if (AsyncHttpRequest.builder == null) {
            setHeader(null);
        }
        // The qualified name is needed because the local form builder hides the static request
        // builder.
        Request request = AsyncHttpRequest.builder.url(url).post(builder.build()).build();
        client = clientTemp;
        client.newCall(request).enqueue(callback);
    }

    /**
     * 发送GET请求,不包含上传文件
     */
    public static <T> void get(String url, final RequestCallback<T> callback) {
        if (builder == null) {
            setHeader(null);
        }
        // get() clears any body an earlier POST left on the shared builder.
        Request request = builder.get().url(url).build();
        client = clientTemp;
        client.newCall(request).enqueue(callback);
    }

    /**
     * 发送post请求,包含上传文件
     */
    public static <T> void upload(String url, Map<String, Object> param, final RequestCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (entry.getValue() == null) {
                    builder.addFormDataPart(entry.getKey(), "");
                } else if (entry.getValue() instanceof File) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), (File) entry.getValue());
                    // Every file part uses the field name file and takes the map key as its
                    // filename, so several files arrive as repeated file fields.
                    builder.addFormDataPart("file", entry.getKey(), requestBody);
                } else {
                    builder.addFormDataPart(entry.getKey(), "" + entry.getValue());
                }
            }
            // The request is built and sent only inside this block, so a null or empty map sends
            // nothing and the callback is never called.
            if (AsyncHttpRequest.builder == null) {
                setHeader(null);
            }
            Request request = AsyncHttpRequest.builder.url(url).post(builder.build()).build();
            client = clientTemp;
            client.newCall(request).enqueue(callback);
        }
    }

    /**
     * 下载文件
     */
    public static void download(final String url, final String filePath, final String fileName, final OnDownloadListener listener) {
        if (listener != null) {
            // onStart runs on the caller's thread before anything is queued.
            listener.onStart();
        }
        if (builder == null) {
            setHeader(null);
        }
        // The derived client keeps clientTemp's timeouts, cookie jar and SERVER interceptor and
        // adds one that wraps each response body in DownloadBody with the listener; storing it in
        // client lets cancel() reach it.
        client = clientTemp.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new DownloadBody(response.body(), listener)).build();
            }
        }).build();
        Request request = builder.get().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // This runs on an OkHttp worker thread, so the file write and the listener
                        // calls in this method happen off the main thread.
                        InputStream is = response.body().byteStream();
                        File parent = new File(FileUtils.getDirsApp(filePath));
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        File file = new File(parent, fileName);
                        // An existing file with that name is deleted and created again, so each
                        // download starts from an empty file.
                        if (file.exists() && !file.isDirectory()) {
                            file.delete();
                        }
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        try {
                            byte[] buf = new byte[1024];
                            int len;
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((len = bis.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        bis.close();
                        is.close();
                        response.close();
                        call.cancel();
                    } else {
                        if (listener != null) {
                            // For a non-2xx response the listener gets the HTTP status and a null
                            // exception.
                            listener.onError(response.code(), null);
                            call.cancel();
                        }
                        response.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    response.close();
                    if (listener != null) {
                        // For a failure while writing the file, response.code() gives the status
                        // of the successful response, not an error code.
                        listener.onError(response.code(), e);
                        call.cancel();
                    }
                }

            }

            @Override
            public void onFailure(final Call call, final IOException e) {
                call.cancel();
                // Unlike the paths in onResponse, network failures are posted to the main thread
                // and reported with code -1.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(-1, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 关闭所有请求
     */
    public static void cancel() {
        if (client != null) {
            // Clients made with newBuilder share their dispatcher, so this also cancels calls
            // started by the plain client, not only by the download client.
            client.dispatcher().cancelAll();
        }
    }

}
