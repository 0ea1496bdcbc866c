/*
 * Holds one list entry as nine String fields with plain getters and setters; nothing is parsed,
 * checked or derived.
 */
package com.hf.yuguo.msg.vo;

/**
 * One message of a message list.
 */
public class MsgListItemVo {
    private String itemId;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String time;
    /**
     * The count is text, not a number. Adding or comparing counts needs parsing, and a null or
     * empty value has to be handled before that.
     */
    private String count;
    /**
     * The type is free text, so any branching on it happens in the code that reads these items, by
     * comparing strings with equals.
     */
    private String type;
    /**
     * The link and icon are stored as given; nothing here checks that either one is a well-formed
     * URL.
     */
    private String linkUrl;
    private String remark;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
