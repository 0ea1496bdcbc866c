/*
 * Holds one row of an area or class list as plain properties, with getters and setters and no
 * logic.
 */
package com.hf.yuguo.model;

/**
 * One area, or one life-service class, as the area and class lists fill it; areaId, areaName
 * and parentId come from the local area table.
 */
public class AreaList {
    private String id;
    private String name;
    private String code;
    /**
     * parentId is a string like the ids, so matching it against an id needs equals rather than ==.
     */
    private String parentId;
    private String image;
    /**
     * Starts at 0 until set, and is a long while every other field is a string.
     */
    private long shopCount;
    /**
     * Kept apart from id and name, so one row can carry both a class identity and an area identity
     * at once.
     */
    private String areaId;
    private String areaName;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getShopCount() {
        return shopCount;
    }

    public void setShopCount(long shopCount) {
        this.shopCount = shopCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
