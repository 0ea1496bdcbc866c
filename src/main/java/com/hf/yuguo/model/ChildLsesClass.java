package com.hf.yuguo.model;

/**
 * One child life-service class: its name and icon path.
 */
public class ChildLsesClass {
    private String lfesName;
    private String lfesIcon;

    public String getLfesName() {
        return lfesName;
    }

    public void setLfesName(String lfesName) {
        this.lfesName = lfesName;
    }

    public String getLfesIcon() {
        return lfesIcon;
    }

    public void setLfesIcon(String lfesIcon) {
        this.lfesIcon = lfesIcon;
    }
}
