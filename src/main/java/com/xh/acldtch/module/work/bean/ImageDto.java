package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class ImageDto implements Serializable {
    /**
     * The address of the answer card image.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
