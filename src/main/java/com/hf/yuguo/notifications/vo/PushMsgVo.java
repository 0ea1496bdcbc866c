/*
 * Serializable carrier for a push message: title, body, link and image addresses, time, an int
 * type and a free-form extra string, all private and reached only through getters and setters.
 */
package com.hf.yuguo.notifications.vo;

import java.io.Serializable;

public class PushMsgVo implements Serializable {

	private String title;
	private String content;
	private String url;
	private String imageUrl;
	/**
	 * The time is kept as plain text; no format is checked here.
	 */
	private String time;
	/**
	 * Being a primitive, type reads as 0 until it is set.
	 */
	private int type;
	private String extra;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
