package com.hf.yuguo.model;

/**
 * One invoice content choice: its dictionary key and the name shown.
 */
public class InvoiceContent {
    private String content;
    private String category;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
