/*
 * Parses the home page's ad block reply into TabActivityHome state: the block colour and name go
 * to backgroundHex and areaName, and each ad line, with its ads, becomes one entry of
 * home.subCategories. Shopping-cart model classes serve as the containers, a ShopCartItemVo per
 * line and a ShopCartGoodsVo per ad. refreshRecommendList then runs, on success or on any other
 * success value, so the home screen redraws from the new state. A JSONException skips that
 * refresh.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.ShopCartVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告区块请求回调
 */
class AdBlockCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;
    /**
     * Replaced with a new list for each ad line, so each line's setGoods receives its own list;
     * after parsing it refers to the last line's ads.
     */
    private List<ShopCartVo.ShopCartItemVo.ShopCartGoodsVo> adItems;

    AdBlockCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // categories is emptied on every response, including unsuccessful ones.
            home.categories = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            String result = json.getString("success");
            // Only the exact string "true" counts as success; any other value leaves
            // subCategories, backgroundHex and areaName as they were.
            if ("true".equals(result)) {
                ShopCartVo categories = new ShopCartVo();

                JSONObject adBlock = json.getJSONObject("adBlock");
                categories.setShopId(adBlock.getString("blockColour"));
                home.backgroundHex = adBlock.getString("blockColour");
                home.areaName = adBlock.getString("blockName");

                JSONArray adLineList = adBlock.getJSONArray("adLineList");
                // A fresh list per reply, so lines from an earlier reply are not kept.
                home.subCategories = new ArrayList<>();

                for (int i = 0; i < adLineList.length(); i++) {
                    ShopCartVo.ShopCartItemVo shopCartItemVoRows = new ShopCartVo.ShopCartItemVo();
                    // Each entry is cast to a JSON object, and every key read below must be
                    // present; a missing key throws JSONException, which ends parsing of the whole
                    // reply.
                    JSONObject lineJson = (JSONObject) adLineList.opt(i);
                    shopCartItemVoRows.setImage(lineJson.getString("lineHeight"));
                    shopCartItemVoRows.setQuantity(lineJson.getInt("lineSpace"));

                    JSONArray adList = lineJson.getJSONArray("adList");
                    adItems = new ArrayList<ShopCartVo.ShopCartItemVo.ShopCartGoodsVo>();

                    for (int j = 0; j < adList.length(); j++) {
                        JSONObject adJson = (JSONObject) adList.opt(j);
                        ShopCartVo.ShopCartItemVo.ShopCartGoodsVo shopCartGoodsVoRows = new ShopCartVo.ShopCartItemVo.ShopCartGoodsVo();
                        // Image and ad paths arrive relative, and a fixed host prefix is prepended
                        // to each, so an imageUrl of "a.png" is stored as that host followed by
                        // "a.png".
                        shopCartGoodsVoRows.setGoodsSpec("https://img.example/" + adJson.getString("imageUrl"));
                        shopCartGoodsVoRows.setUnit("https://www.app.example/" + adJson.getString("adUrl"));
                        shopCartGoodsVoRows.setGoodsName(adJson.getString("adTitle"));
                        shopCartGoodsVoRows.setRemark(adJson.getString("remark"));
                        adItems.add(shopCartGoodsVoRows);
                    }
                    shopCartItemVoRows.setGoods(adItems);
                    home.subCategories.add(shopCartItemVoRows);
                }
                categories.setItems(home.subCategories);
            }
            home.refreshRecommendList();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed requests are ignored: home state is left as it was and no refresh runs.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
