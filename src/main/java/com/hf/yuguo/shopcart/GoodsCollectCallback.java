package com.hf.yuguo.shopcart;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

/**
 * 收藏/取消收藏回调
 */
class GoodsCollectCallback implements HttpRequestUtils.ResponseCallback {

    final GoodsDetailsActivity activity;

    GoodsCollectCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception is reported with a toast; a missing field can still leave some share or icon
     * state updated and some not.
     */
    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.note = jsonObjectRoot.getString("success");
            // "true" means the item is now collected; any other value is shown as uncollected.
            if ("true".equals(activity.note)) {
                activity.collectionView.setImageResource(R.drawable.ic_goods_details_collected);
                activity.toast.show("收藏成功");
            } else {
                activity.collectionView.setImageResource(R.drawable.ic_goods_details_collect);
                activity.toast.show("已取消收藏");
            }
        } catch (Exception e) {
            // 解析异常时提示操作失败
            activity.toast.show("操作失败，请重试");
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
