/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib; the served releases are
 * built on androidx): the kinds of media a selection may open.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
