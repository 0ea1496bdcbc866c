/*
 * Holds one value as five text fields plus a checked flag. Setters store what they are given, and
 * no field is derived from another.
 */
package com.hf.yuguo.model;

/**
 * One value of a sale attribute or filter group.
 */
public class SaleAttributeVo {
    /**
     * The id and the other keys are Strings, so equality must be tested with equals, not ==.
     */
    private String id;
    private String name;
    private String goods;
    private String goodsAndValId;
    private String parentId;
    /**
     * Starts false. Ticking one value here never unticks another, so any one-choice rule lives in
     * the code that sets these flags.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getGoodsAndValId() {
        return goodsAndValId;
    }

    public void setGoodsAndValId(String goodsAndValId) {
        this.goodsAndValId = goodsAndValId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
