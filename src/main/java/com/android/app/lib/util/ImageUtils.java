/*
 * Loads images into an ImageView through the shared Picasso instance, either from a URL or from a
 * file. Placeholder and error drawables are applied only when both resource ids are non-zero. A
 * null view is ignored.
 */
package com.android.app.lib.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 描述：图片显示管理器
 */
public class ImageUtils {


    /**
     * 通过Picasso显示网络图片
     *
     * @param img                     操作的imagepose
     * @param urlStr               url地址
     * @param placeHolderResId   加载占位符
     * @param errorResId          显示错误的占位图
     */
    public static void display(ImageView img, String urlStr, int placeHolderResId, int errorResId) {

        if (img == null) {
            return;
        }

        // An empty URL shows the error drawable as the image itself. If errorResId is 0, the view
        // is left untouched.
        if (TextUtils.isEmpty(urlStr)) {
            if (errorResId != 0) {
                Picasso.get().load(errorResId).placeholder(errorResId).error(errorResId).into(img);
            }
        } else {
            // If either id is 0, neither is used. For example, a placeholder id with an error id
            // of 0 gives a plain load.
            if (placeHolderResId != 0 && errorResId != 0) {
                Picasso.get().load(urlStr).placeholder(placeHolderResId).error(errorResId).into(img);
            } else {
                Picasso.get().load(urlStr).into(img);
            }
        }
    }

    /**
     * 通过Picasso显示本地图片
     *
     * @param img                     操作的imagepose
     * @param file                     文件
     * @param placeHolderResId   加载占位符
     * @param errorResId          显示错误的占位图
     */
    public static void display(ImageView img, File file, int placeHolderResId, int errorResId) {

        if (img == null) {
            return;
        }

        if (placeHolderResId != 0 && errorResId != 0) {
            Picasso.get().load(file).placeholder(placeHolderResId).error(errorResId).into(img);
        } else {
            Picasso.get().load(file).into(img);
        }
    }

}
