/*
 * Plain holder of one banner: its id, link and picture addresses, sort position, status and title.
 * Each getter returns the last value set, and the public no-argument constructor allows an empty
 * instance to be built before the setters fill it.
 */
package com.xh.acldtch.module.book.bean;

/**
 * Row of table "banners_bean"; the columns and accessors are the ones BannersBeanDao reads and writes.
 */
public class BannersBean {
    private long bannerId;
    private String linkUrl;
    private String pictureUrl;
    /**
     * The sort position is only stored here; the bean does no ordering itself.
     */
    private int sortNumber;
    /**
     * Status is an int code that this class does not interpret; a new instance holds 0 until
     * setStatus is called.
     */
    private int status;
    private String title;

    public BannersBean() {
    }

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
