/*
 * Hosts the first goods-detail page, a WebView whose scripts call GoodsDetailsJsBridge under the
 * name "android" while GoodsDetailsWebViewClient follows page loads. The host context serves as
 * all four listener interfaces, through which bridge events reach the activity. Two script
 * injections feed back through the bridge: loadPageSource sends the page HTML to showSource, and
 * hookImageClicks makes image taps call openImage.
 */
package com.hf.yuguo.shopcart.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hf.yuguo.R;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品详情第一页(商品): 网页，通过 GoodsDetailsJsBridge 把收藏状态、店铺、翻页和加购事件交给宿主
 */
public class ShowGoodsDetailsFragment extends BackHandledFragment {

	public interface CollectionStatusListener {
		void setCollectionStatus(String status, String mallUrl);
	}

	public interface AddToCartListener {
		void showAddToCart();
	}

	public interface BottomListener {
		void isBottom(boolean isBottom);
	}

	public interface CommentListener {
		void isComment(boolean isComment);
	}

	/** 网页传来的商品信息 */
	static class GoodsInfo {
		String collectionStatus;
		String merchantId;
	}

	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);

	WebView webView;
	CollectionStatusListener collectionListener;
	AddToCartListener addToCartListener;
	BottomListener bottomListener;
	CommentListener commentListener;
	String collectStatus;
	String merchantId;
	final GoodsInfo goodsInfo = new GoodsInfo();
	/** 页面中的图片地址，供相册使用 */
	ArrayList<String> goodsImages = new ArrayList<String>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement all four listener interfaces; a missing one throws
		// ClassCastException here, at attach time.
		collectionListener = (CollectionStatusListener) context;
		addToCartListener = (AddToCartListener) context;
		bottomListener = (BottomListener) context;
		commentListener = (CommentListener) context;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = (WebView) inflater.inflate(R.layout.fragment_show_goods_details, container, false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 图片在页面加载完后由 GoodsDetailsWebViewClient 打开
		settings.setLoadsImagesAutomatically(false);
		webView.addJavascriptInterface(new GoodsDetailsJsBridge(this), "android");
		webView.setWebViewClient(new GoodsDetailsWebViewClient(this));
		webView.loadUrl("https://www.mall.example/yg/goods/showGoodsDetails.do?goodsId="
				+ ((GoodsDetailsActivity) getActivity()).goodsId + "&userId=" + GoodsDetailsActivity.userId);
		return webView;
	}

	/**
	 * 取页面 HTML 交给 GoodsDetailsJsBridge.showSource
	 */
	void loadPageSource(WebView view) {
		// Runs script in the current page; the HTML comes back later through the bridge, not as a
		// return value.
		view.loadUrl("javascript:window.android.showSource(document.getElementsByTagName('html')[0].innerHTML);");
	}

	/**
	 * 给页面图片加点击事件，点击时 GoodsDetailsJsBridge.openImage 打开相册
	 */
	void hookImageClicks() {
		// Replaces any onclick already set on each image, and only images present when this runs
		// get the handler.
		webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.android.openImage(this.src);};}})()");
	}

	/**
	 * 从页面 HTML 中取出所有图片地址
	 */
	void extractImageTags(String html) {
		ArrayList<String> images = new ArrayList<String>();
		Matcher matcher = IMG_SRC.matcher(html);
		// Example: <IMG alt=x src='a.jpg'> yields a.jpg, since the pattern ignores case and
		// accepts either quote; a src without quotes is not matched.
		while (matcher.find()) {
			images.add(matcher.group(1));
		}
		// The list is replaced, not appended to, so goodsImages holds only the last HTML parsed;
		// no match gives an empty list.
		goodsImages = images;
	}

	@Override
	public boolean onBackPressed() {
		// Returns false when there is no page history, leaving the back press to the host.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
