package com.hf.yuguo.model;

/**
 * One logistics step (context, time); the find-password answer keeps its userId here too.
 */
public class TrackInfo {
    private String context;
    private String time;
    private String userId;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
