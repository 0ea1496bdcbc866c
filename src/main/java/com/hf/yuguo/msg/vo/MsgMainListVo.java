package com.hf.yuguo.msg.vo;

/**
 * One row of the message centre: icon, message type and latest content.
 */
public class MsgMainListVo {
    private String icon;
    private String type;
    private String content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
