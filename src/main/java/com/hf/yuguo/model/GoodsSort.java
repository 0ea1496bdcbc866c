package com.hf.yuguo.model;

/**
 * One goods child class, or one ranking or screening choice of the sort details.
 */
public class GoodsSort {
    private String id;
    private String name;
    private String sortIcon;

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

    public String getSortIcon() {
        return sortIcon;
    }

    public void setSortIcon(String sortIcon) {
        this.sortIcon = sortIcon;
    }
}
