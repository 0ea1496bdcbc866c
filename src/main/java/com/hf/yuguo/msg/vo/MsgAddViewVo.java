package com.hf.yuguo.msg.vo;

/**
 * One entry of the chat's add panel: its title and its icon resource.
 */
public class MsgAddViewVo {
    private String title;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
