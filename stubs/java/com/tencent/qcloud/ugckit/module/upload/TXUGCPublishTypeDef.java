/*
 * Stand-in for UGCKit's TXUGCPublishTypeDef (no served artifact): what a video publish takes,
 * what it reports, and its listener. TXPublishResult carries the app's own fields content and
 * duration beside the publish's.
 */
package com.tencent.qcloud.ugckit.module.upload;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0: published; otherwise what failed, told by descMsg. */
        public int retCode;
        public String descMsg;
        public String videoURL;
        public String coverURL;
        public String content;
        public long duration;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
