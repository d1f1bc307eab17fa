/*
 * Application start-up: installs the crash handler first so that later start-up failures get
 * logged, then gives Picasso an OkHttp downloader with a disk cache and the SERVER redirect, and
 * finally starts QbSdk environment setup with empty callbacks.
 */
package com.android.app.lib.core;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        try {
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(AsyncHttpRequest.SERVER);
            String path = Environment.getExternalStorageDirectory() + "/" + getApplicationInfo().packageName + "/image";
            // Cache limit is 1024 * 1024 * 200 = 209,715,200 bytes (200 MiB), stored in an image
            // folder named after the package on external storage.
            Cache cache = new Cache(new File(path), 1024 * 1024 * 200);
            Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttp3Downloader(clientBuilder.cache(cache).build())).build());
        } catch (Exception e) {
            // A failure here only skips the custom Picasso setup; start-up carries on.
            e.printStackTrace();
        }
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            public void onCoreInitFinished() {
            }

            public void onViewInitFinished(boolean isX5) {
            }
        });
    }
}
