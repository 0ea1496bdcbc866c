/*
 * Serves the package, class and item levels with one flat bean, so an instance usually has only
 * its own level's fields filled, and unset fields stay null. All nine fields are Strings stored
 * and returned unchanged.
 */
package com.hf.yuguo.model;

/**
 * One package of a group-buy deal (tcName, classList, remarks), one class inside it
 * (tcClassName, content) or one item of that class (name, price, unit, count).
 */
public class MealDetails {
    private String tcName;
    /**
     * classList is a String rather than a list of MealDetails. Any classes it carries arrive as
     * text that the reader must parse into further instances.
     */
    private String classList;
    private String remarks;
    private String tcClassName;
    /**
     * content is text too, so any items of a class are packed into this one value.
     */
    private String content;
    private String name;
    /**
     * price and count are Strings. An item total such as "8" times "2" giving 16 needs both parsed
     * first.
     */
    private String price;
    private String unit;
    private String count;

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String getClassList() {
        return classList;
    }

    public void setClassList(String classList) {
        this.classList = classList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTcClassName() {
        return tcClassName;
    }

    public void setTcClassName(String tcClassName) {
        this.tcClassName = tcClassName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
