/*
 * Holds one comment as plain string properties set by callers, with no parsing or checks. The
 * time, level and image fields stay exactly the text they were given.
 */
package com.hf.yuguo.model;

/**
 * One comment on goods or on a shop, with the commenter's head icon, level and image paths.
 */
public class GoodsCommentVo {
    private String nickName;
    private String headIco;
    private String comment;
    /**
     * commentLevel is text, so a caller that draws stars or compares levels must parse it first.
     */
    private String commentLevel;
    /**
     * commentTime and createTime are separate fields, and nothing here keeps them equal or in
     * order.
     */
    private String commentTime;
    /**
     * commentImages and commentAttachUrl are each a single string, so any list of images must be
     * split by the caller.
     */
    private String commentImages;
    private String createTime;
    private String commentAttachUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(String commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentImages() {
        return commentImages;
    }

    public void setCommentImages(String commentImages) {
        this.commentImages = commentImages;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentAttachUrl() {
        return commentAttachUrl;
    }

    public void setCommentAttachUrl(String commentAttachUrl) {
        this.commentAttachUrl = commentAttachUrl;
    }
}
