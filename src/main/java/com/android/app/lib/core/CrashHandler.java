/*
 * Handles uncaught exceptions for the whole process: init stores the context and the previous
 * default handler, then installs this one. On a crash it writes package, version and device
 * details, the stack trace and each cause into a new text file in the app's folder on external
 * storage. It then posts the crash on EventBus and passes it to the previous handler, or kills the
 * process if there was none.
 */
package com.android.app.lib.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 单例
    private static volatile CrashHandler instance;
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    /**
     * Double-checked locking on the volatile field creates exactly one instance, even when the
     * first calls come from several threads.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // init must run before any crash, since the dump reads package data through this context.
        this.context = context;
        // Saved before being replaced, so the crash still reaches the earlier handler afterwards.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The file is written first, on the crashing thread, before the process ends.
        dumpExceptionToSDCard(e);
        //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己
        if (mDefaultUncaughtExceptionHandler != null) {
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void dumpExceptionToSDCard(Throwable crash) {
        // Without mounted external storage nothing is written and no event is posted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String path = FileUtils.pathSDCard() + "/" + context.getPackageName();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long timestamp = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(timestamp));
        // The name is crash_ plus the yyyy-MM-dd-HH-mm-ss time plus the raw millisecond value, so
        // two crashes in the same second still get separate files.
        File file = new File(path, "crash_" + time + "_" + timestamp + ".txt");
        try {
            if (!file.exists() && !file.createNewFile()) {
                return;
            }
            // Auto-flush is on, so each println reaches the file even if the process dies before
            // close.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)), true);
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            pw.println("PackageName:" + pi.packageName);
            pw.println("AppName:" + pi.applicationInfo.loadLabel(pm).toString());
            pw.println("VersionName:" + pi.versionName);
            pw.println("VersionCode:" + pi.versionCode);
            pw.println("BRAND:" + Build.BRAND);
            pw.println("MODEL:" + Build.MODEL);
            pw.println("RELEASE:" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
            crash.printStackTrace(pw);
            Throwable cause = crash.getCause();
            while (cause != null) {
                // Each cause gets its own full trace after the top-level one.
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            // The event carries the original Throwable, so subscribers receive the crash itself
            // rather than the file.
            HandlerEvent event = new HandlerEvent(20061601, crash);
            EventBus.getDefault().post(event);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
