/*
 * Carries one carousel ad's strings; CycleViewPager hands the matching instance to its click
 * listener. adId and description can only be written, while imageUrl, linkUrl and goType can be
 * both written and read.
 */
package com.hf.yuguo.view.CycleViewpager;

/**
 * 轮播广告的一条数据
 */
public class ADInfo {
    private String adId;
    private String imageUrl;
    private String linkUrl;
    private String goType;
    private String description;
    private String title;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getGoType() {
        return goType;
    }

    public void setGoType(String goType) {
        this.goType = goType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** No caller sets a title, so this stays null. */
    public String getTitle() {
        return title;
    }
}
