/*
 * Stand-in for X5's TbsVideo (Tencent TBS; the served SDK contacts Tencent's servers at start):
 * with no X5 core, a video is handed to the system's player (ACTION_VIEW, video/*).
 */
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class TbsVideo {

    public static boolean canUseTbsPlayer(Context context) {
        return context != null;
    }

    public static void openVideo(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("TbsVideo", "no player for " + url, e);
        }
    }
}
