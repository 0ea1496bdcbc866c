/*
 * Shows the goods detail page with pictures and text in a WebView, with the URL built from the
 * host GoodsDetailsActivity's goodsId; any other host makes the cast throw ClassCastException.
 */
package com.hf.yuguo.shopcart.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hf.yuguo.R;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

/**
 * 商品详情第二页(详情): 商品图文详情网页
 */
public class ShowGoodsMoreDetailsFragment extends Fragment {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = (WebView) inflater.inflate(R.layout.fragment_goods_more_details, container, false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without this client, link taps would be handed to an outside browser instead of loading
		// here.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(
				"https://www.mall.example/yg/goods/showGoodsMoreDetails.do?goodsId="
						+ ((GoodsDetailsActivity) getActivity()).goodsId);
		return webView;
	}
}
