/*
 * Holder for one ad image and the address opened on tap; both stay null unless set.
 */
package com.brinerex.hedaplatform.model;

/**
 * 广告图片
 */
public class ImageInfo {

    private String image;

    //点击跳转地址
    private String href;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
