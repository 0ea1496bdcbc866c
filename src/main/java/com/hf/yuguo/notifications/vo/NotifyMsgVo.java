/*
 * Serializable value object for one notification message: id, title, numeric type, text content
 * and creation time, held in public fields that can be read or written directly or through the
 * matching getter and setter with the same effect.
 */
package com.hf.yuguo.notifications.vo;

import java.io.Serializable;

public class NotifyMsgVo implements Serializable{
	
	public Long id;
	public String title;
	public Long type;
	public String content;
	public String createTime;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getType() {
		return type;
	}
	public void setType(Long type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	
}
