/*
 * Queues one file download with the system DownloadManager. AppUtils' activity supplies the
 * service, and AppUtils also supplies the target folder and the notification title.
 */
package com.android.app.lib.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadManagerUtils {

    /**
     * The file goes to "<package name>/fileName" under public external storage, and its
     * notification stays after completion. The MIME type marks it as an APK. The id that enqueue
     * returns is discarded, so nothing here can track the download afterwards.
     */
    public static void download(String url, String fileName){
        //得到系统的下载管理
        DownloadManager downloadManager = (DownloadManager)
                AppUtils.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //创建下载请求
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
        //设置下载路径
        down.setDestinationInExternalPublicDir(AppUtils.getPackageName(), fileName);
        //设置是否显示通知
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置标题
        down.setTitle(AppUtils.getAppName());
        //设置下载类型
        down.setMimeType("application/vnd.android.package-archive");
        //将下载任务加入下载队列，否则不会进行下载
        downloadManager.enqueue(down);
    }

}
