/*
 * Works with external storage and zip extraction. Directory paths are made by string concatenation
 * of the storage root, the package name and the caller's dir, so dir is expected to start with
 * "/". unZipFile writes each file entry under a target folder, skips entries that would land
 * outside it, and calls the listener once the loop finishes.
 */
package com.android.app.lib.util;

import android.os.Environment;

import com.android.app.lib.listener.OnCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 描述：文件管理工具类
 */
public class FileUtils {

    /**
     * 描述：判断SDCard是否存在
     *
     * @return
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 描述：返回sd卡的路径
     *
     * @return
     */
    public static String pathSDCard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 描述：在SDCard创建目录
     *
     * @param dir
     * @return
     */
    public static boolean mkdirsSDCard(String dir) {
        // For example, a storage root of /storage/emulated/0 with "/foo" gives
        // /storage/emulated/0/foo. The method returns true when that path already exists, whether
        // it is a folder or a file.
        File file = new File(pathSDCard() + dir);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 项目所需权限目录 eg:/com/xxx/xxx/dir
     *
     * @param dir
     * @return
     */
    public static boolean mkdirsApp(String dir) {
        // For example, "/logs" becomes "/<package name>/logs" under the storage root.
        dir = "/" + AppUtils.getPackageName() + dir;
        return mkdirsSDCard(dir);
    }

    public static String getDirsApp(String dir) {
        // Builds the same path as mkdirsApp but does not create it.
        String path = pathSDCard()+ "/" + AppUtils.getPackageName() + dir;
        return path;
    }

    /**
     * 解压压缩包到指定的地方
     *
     * @param sZipFileName zip 文件
     * @param sZipDir      文件夹路径
     */
    public static void unZipFile(String sZipFileName, String sZipDir, OnCompleteListener onCompleteListener) {
        // Opened before the loop so the finally block can close the archive on every path,
        // including an early exception.
        ZipFile zipFile = null;
        try {
            File srcFile = new File(sZipFileName);
            if (!srcFile.exists()) {
                // A missing source file returns silently, and the listener is not called.
                return;
            }
            zipFile = new ZipFile(srcFile);
            // 遍历ZIP文件
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped. Their folders are created on demand when a file
                // inside them is written.
                if (entry.isDirectory()) {
                    continue;
                }
                // 初始化文件
                File file = new File(sZipDir, entry.getName());
                // 跳过会解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(new File(sZipDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An existing file at this path is overwritten. The stream is closed in finally
                // even when copy throws.
                OutputStream os = new FileOutputStream(file);
                try {
                    // 输出文件
                    copy(zipFile.getInputStream(entry), os);
                } finally {
                    os.close();
                }
            }
            // The listener runs only when every entry has been processed without an exception. Any
            // failure, including the RuntimeException from copy, is printed and the listener is
            // skipped.
            if(onCompleteListener!=null){
                onCompleteListener.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 8192-byte chunks, then flushes. An IOException is rethrown as a RuntimeException
     * so unZipFile's catch handles it. Both streams are closed afterwards, which closes the zip
     * entry stream and the file stream.
     */
    private static void copy(InputStream in, OutputStream os) {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufIn = new BufferedInputStream(in, 8192);
        BufferedOutputStream bufOut = new BufferedOutputStream(os, 8192);
        int len = 0;
        try {
            while ((len = bufIn.read(buffer, 0, 8192)) != -1) {
                bufOut.write(buffer, 0, len);
            }
            bufOut.flush();
        }  catch (IOException e) {
            throw new RuntimeException(e);
        }finally{
            try {
                bufIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
