/*
 * Holds one class as a mutable bean whose getters and setters store and return values unchanged.
 * The id, name, image, remark and parent fields are Strings; goodsList is the only typed
 * collection.
 */
package com.hf.yuguo.model;

import java.util.List;

/**
 * One goods or life-service class: its id and name, and for a shop menu the goods in it.
 */
public class MallGoodsClass {
    private String id;
    private String className;
    private String imageUrl;
    private String remark;
    /**
     * parentId is only stored. Nothing here checks that it names an existing class or differs from
     * id.
     */
    private String parentId;
    /**
     * goodsClassVoList is a String, not a list, so any nested classes it carries arrive as text.
     */
    private String goodsClassVoList;
    /**
     * getGoodsList returns the very list passed to setGoodsList, not a copy, so changes through
     * either reference show in both. It is null until set.
     */
    private List<LsesGoods> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGoodsClassVoList() {
        return goodsClassVoList;
    }

    public void setGoodsClassVoList(String goodsClassVoList) {
        this.goodsClassVoList = goodsClassVoList;
    }

    public List<LsesGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<LsesGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
