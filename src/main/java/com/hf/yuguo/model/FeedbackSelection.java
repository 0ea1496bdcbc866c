package com.hf.yuguo.model;

/**
 * One option of the feedback dictionary; dicType 1 is a suggestion, 2 a complaint.
 */
public class FeedbackSelection {
    private String id;
    private String dicType;
    private String dicName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDicType() {
        return dicType;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }
}
