/*
 * Holds one cart entry: text for the content, price and image, an int quantity, and two boolean
 * flags that are set independently.
 */
package com.hf.yuguo.model;

/**
 * One deal in the local shopping cart table.
 */
public class ShoppingCart {
    private String activityContent;
    /**
     * The price is text, so it must be parsed before it is multiplied by shopNum for a line total.
     */
    private String activityPrice;
    /**
     * Starts at 0. The setter accepts any int, including zero or a negative number, so keeping the
     * count in range is the caller's job.
     */
    private int shopNum;
    private String shopImage;
    /**
     * selected and checked are separate flags that both start false; setting one never changes the
     * other.
     */
    private boolean selected;
    private boolean checked;

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
