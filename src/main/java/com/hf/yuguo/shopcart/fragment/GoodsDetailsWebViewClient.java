/*
 * Routes navigation for the goods-detail WebView: http or https links on PAGE_HOST stay in the
 * WebView, other links go to the system through ACTION_VIEW, and three page URLs are caught at
 * load start and turned into listener callbacks or a MallActivity launch. When a page finishes, it
 * turns image loading back on, scrolls to the top, runs the fragment's page scripts and reports
 * the collection status and merchant id that the JS bridge captured.
 */
package com.hf.yuguo.shopcart.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hf.yuguo.shopcart.MallActivity;

/**
 * 对webView加载过程的监听实现类
 *
 */
class GoodsDetailsWebViewClient extends WebViewClient {

    final ShowGoodsDetailsFragment fragment;

    private static final String PAGE_HOST = "www.mall.example";

    GoodsDetailsWebViewClient(ShowGoodsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    // 载入指定URL的页面,先于onPageStarted执行
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && PAGE_HOST.equalsIgnoreCase(uri.getHost())) {
            // Only http or https links whose host equals PAGE_HOST, ignoring case, load here; any
            // other scheme or host is offered to other apps.
            view.loadUrl(url);
        } else {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // 没有可以打开该链接的应用
            }
        }
        // Both branches return true, so the WebView never navigates by itself; the only in-view
        // load is the explicit loadUrl above.
        return true;
    }

    // 页面开始载入时的回调方法
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The checks run in order and the first match wins; stopLoading keeps these pages from
        // replacing what is already shown.
        if (url.contains("https://www.mall.example/yg/goods/showGoodsMoreDetails.do")) {
            fragment.bottomListener.isBottom(true);
            view.stopLoading();
        } else if (url.contains("https://www.mall.example/yg/goodsComment/toAppGoodsComment.do")) {
            fragment.commentListener.isComment(true);
            view.stopLoading();
        } else if (url.contains("yg/mallStore/appMallStoreIndex.do")) {
            view.stopLoading();
            Intent intent = new Intent(fragment.getActivity(), MallActivity.class);
            intent.putExtra("url", url);
            fragment.startActivity(intent);
        }
    }

    // 页面载入完成的回调方法
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!fragment.webView.getSettings().getLoadsImagesAutomatically()) {
            fragment.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        fragment.webView.scrollTo(0, 0);
        fragment.loadPageSource(view);//加载页面内容js
        fragment.hookImageClicks();//相册js
        // Both values are written by GoodsDetailsJsBridge callbacks, so they hold whatever the
        // page last reported.
        fragment.collectionListener.setCollectionStatus(fragment.collectStatus, fragment.merchantId);
    }

    // 页面载入失败的回调方法
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadUrl("file:///android_asset/html_error.html");
    }

}
