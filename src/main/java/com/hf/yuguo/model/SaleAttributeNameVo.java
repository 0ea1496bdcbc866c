/*
 * Groups a name with a list of SaleAttributeVo values and a selected flag. The setter stores the
 * list reference it receives and the getter returns that same reference.
 */
package com.hf.yuguo.model;

import java.util.List;

/**
 * One sale attribute or filter group with its values.
 */
public class SaleAttributeNameVo {
    private String name;
    /**
     * Null until set, so code that iterates it must handle a group whose list was never assigned.
     */
    private List<SaleAttributeVo> attributeList;
    /**
     * Starts false.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SaleAttributeVo> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<SaleAttributeVo> attributeList) {
        this.attributeList = attributeList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
