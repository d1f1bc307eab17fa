/*
 * Records microphone audio as AMR narrowband into the file named by setTargetDir and
 * setTargetName, which must both be set before record. isRecording blocks a second start. The
 * private stop, shared by both stop methods, ends and releases the recorder. stopRecordUnSave then
 * deletes the file. Only type MEDIA_AUDIO records; any other type makes record do nothing.
 */
package com.brinerex.hedaplatform.util;

import android.app.Activity;
import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音：录到 targetDir/targetName，stopRecordSave 保留文件，stopRecordUnSave 删除文件
 */
public class MediaUtils {
    //录音
    public static final int MEDIA_AUDIO = 0;

    private int recorderType = MEDIA_AUDIO;
    private File targetDir;
    private String targetName;
    private File targetFile;
    private MediaRecorder mediaRecorder;
    private boolean isRecording;

    /**
     * The activity argument is not kept or used.
     */
    public MediaUtils(Activity activity) {
    }

    public void setRecorderType(int type) {
        this.recorderType = type;
    }

    public void setTargetDir(File file) {
        this.targetDir = file;
    }

    public void setTargetName(String name) {
        this.targetName = name;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void record() {
        // A call while already recording, or with a non-audio type, returns without touching the
        // current recorder or file.
        if (recorderType != MEDIA_AUDIO || isRecording) {
            return;
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // targetFile is set before prepare, so after a failed start stopRecordUnSave still deletes
        // any file left at this path.
        targetFile = new File(targetDir, targetName);
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(targetFile.getAbsolutePath());
            mediaRecorder.prepare();
            // MediaRecorder needs source, format, encoder, output file, prepare and start in this
            // order and throws IllegalStateException otherwise.
            mediaRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and nulled so a later stop finds nothing to
            // stop, and isRecording stays false.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stopRecordSave() {
        stop();
    }

    public void stopRecordUnSave() {
        stop();
        if (targetFile != null && targetFile.exists()) {
            targetFile.delete();
        }
    }

    private void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        isRecording = false;
    }
}
