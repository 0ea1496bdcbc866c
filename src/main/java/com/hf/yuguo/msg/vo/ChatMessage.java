package com.hf.yuguo.msg.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One chat row; msgType picks the row layout (0 to 6).
 */
public class ChatMessage {
    private int msgType;
    private String receiverId;
    private String content;
    private String extra;
    private Date date;
    private String dateString;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** The time as set, or else the date's; rows of the screen's own messages set only the date. */
    public String getDateString() {
        return dateString != null || date == null ? dateString : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
