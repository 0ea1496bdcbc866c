package com.hf.yuguo.sort;

import java.io.Serializable;

/**
 * 更多-顶部帮助活动轮播图-图片url网址的实体类
 *
 */
public class ImageAndUrl implements Serializable {

	/**
	 * Serializable lets instances travel in Intent extras or Bundles.
	 */
	private String imageUrl; // 图片的网址
	private String url; // 点击后跳转的Url

	/**
	 * 初始化
	 * 
	 * @param imageUrl
	 * @param url
	 */
	public ImageAndUrl(String imageUrl, String url) {
		this.imageUrl = imageUrl;
		this.url = url;
	}

	/** @return imageUrl 图片的网址 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 设置 图片的网址
	 * 
	 * @param imageUrl
	 *            图片的网址
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** @return url 点击后跳转的url */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置 点击后跳转的url
	 * 
	 * @param url
	 *            点击后跳转的url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 初始化
	 */
	public ImageAndUrl() {
	}

	@Override
	public String toString() {
		// Unset fields print as null, e.g. after the no-argument constructor.
		return "ImageAndUrl [imageurl=" + imageUrl + ", url=" + url + "]";
	}

	
}
