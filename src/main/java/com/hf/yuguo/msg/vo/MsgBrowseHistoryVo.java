/*
 * Holds one browsed goods entry as four text fields, each stored and returned unchanged.
 */
package com.hf.yuguo.msg.vo;

/**
 * One browsed goods that can be sent into a chat.
 */
public class MsgBrowseHistoryVo {
    private String itemId;
    private String itemName;
    private String imageUrl;
    /**
     * Kept as text, so ordering entries by time needs parsing, or a stored format that also sorts
     * correctly as text.
     */
    private String browseTime;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }
}
