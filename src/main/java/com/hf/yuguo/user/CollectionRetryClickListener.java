/*
 * Retry handler for the favourite list. Resetting pageIndex to 1 before requestCollectGoods makes
 * an empty reply show the empty-favourites layout rather than the all-loaded message.
 */
package com.hf.yuguo.user;

import android.view.View;

/** 重新加载点击事件 */
class CollectionRetryClickListener implements View.OnClickListener {

    final CollectionGoodsResponseHandler handler;

    CollectionRetryClickListener(CollectionGoodsResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.pageIndex = 1;
        handler.activity.requestCollectGoods();
    }
}
