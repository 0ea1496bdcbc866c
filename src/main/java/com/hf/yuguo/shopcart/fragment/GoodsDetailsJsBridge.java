/*
 * Exposes methods that page JavaScript in the goods-detail WebView calls back into. Each one
 * copies a value into the shared ShowGoodsDetailsFragment or forwards an event to one of its
 * listeners, and openImage launches the album screen with the fragment's image list.
 */
package com.hf.yuguo.shopcart.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hf.yuguo.shopcart.GoodsAlbumActivity;

import java.io.Serializable;

/**
 * 提供给Js调用的方法的集合
 *
 */
class GoodsDetailsJsBridge {

    final ShowGoodsDetailsFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 持有的对象
     */
    GoodsDetailsJsBridge(ShowGoodsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    // 获取收藏状态
    @JavascriptInterface
    public void collectStatus(String obj, String collectionStatus) {
        // The two values go to different places: collectionStatus goes into goodsInfo, while obj
        // becomes fragment.collectStatus, which GoodsDetailsWebViewClient.onPageFinished later
        // hands to the collection listener.
        fragment.goodsInfo.collectionStatus = collectionStatus;
        fragment.collectStatus = obj;
    }

    @JavascriptInterface
    public void getMerchantId(String merchantId) {
        fragment.goodsInfo.merchantId = merchantId;
        fragment.merchantId = merchantId;
    }

    // 获取是否滚动到了底部
    @JavascriptInterface
    public void nextPage(boolean isBottom) {
        fragment.bottomListener.isBottom(isBottom);
    }

    @JavascriptInterface//弹出加入购物车Popup
    public void addToCartPopup() {
        fragment.addToCartListener.showAddToCart();
    }

    // 获取js中的图片链接
    @JavascriptInterface
    public void showSource(final String str) {
        fragment.extractImageTags(str);
    }

    // 打开相册
    @JavascriptInterface
    public void openImage(String str) {
        Intent intent = new Intent(fragment.getActivity(), GoodsAlbumActivity.class);
        // The index arrives from the page as a string and is passed on without parsing.
        intent.putExtra("currIndex", str);
        intent.putExtra("goodsImgs", (Serializable) fragment.goodsImages);// 商品详情里面的图片集合
        fragment.startActivity(intent);
    }

}
