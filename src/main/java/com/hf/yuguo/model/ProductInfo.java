/*
 * Mutable holder for one product's name, image address, description, external link, status,
 * creation time and remark. It is filled and read only through its setters and getters, and the
 * no-argument constructor leaves every field null.
 */
package com.hf.yuguo.model;

public class ProductInfo {


    private String name; // 商品名称
    private String imageUrl; // 商品图片
    private String description; // 商品简介
    private String link; // 外链
    /**
     * Boxed Integer, so an unset status stays null, and unboxing it into an int would throw.
     */
    private Integer status; // 商品状态
    /**
     * The creation time is kept as a String, so its format is whatever the caller supplies and
     * nothing here parses it.
     */
    private String createTime; // 创建时间
    private String remark; // 备注

    public ProductInfo() {
        super();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
