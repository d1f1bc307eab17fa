/*
 * Stand-in for PictureSelector (com.luck.picture.lib; the served releases are built on androidx
 * and lack this API): a selection is handed to the system's picker (ACTION_GET_CONTENT for the
 * gallery, ACTION_IMAGE_CAPTURE with an output file for the camera), whose answer comes back to
 * the activity's onActivityResult. obtainMultipleResult turns that answer into LocalMedia file
 * paths (content URIs are copied into the app's cache, a camera's picture is the file it wrote)
 * and, when the selection asked for it, makes the compressed copies.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The pictures of the picker's answer (empty when there are none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel config = PictureSelectionModel.current;
        if (config == null || (data == null && config.cameraFile == null)) {
            return result;
        }
        Context context = config.context;
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (config.cameraFile != null) {
            // the camera's picture: the file it was asked to write
            if (config.cameraFile.length() > 0) {
                uris.add(Uri.fromFile(config.cameraFile));
            }
        } else if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int index = 0;
        for (Uri uri : uris) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(context, uri, new File(dir,
                    System.currentTimeMillis() + "_" + (index++) + config.suffix()));
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        if (config.compress) {
            for (LocalMedia media : result) {
                media.setCompressPath(compress(config, media.getPath()));
            }
        }
        return result;
    }

    private static String copy(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * A scaled JPEG copy (longer side at most 1280 px), cropped in the middle to the selection's
     * aspect ratio when it asked for cropping; pictures under the minimum size stay as they are.
     */
    private static String compress(PictureSelectionModel config, String path) {
        File source = new File(path);
        if (source.length() < config.minimumCompressSize * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (config.enableCrop && config.aspectX > 0 && config.aspectY > 0) {
            if (width * config.aspectY > height * config.aspectX) {
                width = height * config.aspectX / config.aspectY;
            } else {
                height = width * config.aspectY / config.aspectX;
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        float scale = Math.min(1f, 1280f / Math.max(width, height));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        File dir = config.compressSavePath != null ? new File(config.compressSavePath) : source.getParentFile();
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        return writeJpeg(bitmap, target, config.quality) ? target.getPath() : path;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }
}
