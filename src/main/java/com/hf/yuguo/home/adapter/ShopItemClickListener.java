/*
 * Routes a click on a merchant list row to one of four detail screens, filling that screen's
 * extras from the shop at the captured position. A categoryId or keyword equal to "1" picks
 * lifeGoInternetActivity, and "4" picks LifeParkingActivity. Otherwise, sortType 11 picks
 * TakeawayDetailsActivity and any other value picks MerchantDetailsActivity. Every click first
 * rewrites the adapter's filterKey, and every branch reads shared fields of MerchantListAdapter.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.LifeParkingActivity;
import com.hf.yuguo.home.MerchantDetailsActivity;
import com.hf.yuguo.home.TakeawayDetailsActivity;
import com.hf.yuguo.home.lifeGoInternetActivity;
import com.hf.yuguo.model.LsesShops;

/**
 * 商户列表项点击跳转
 * */
class ShopItemClickListener implements View.OnClickListener {
    final MerchantListAdapter      adapter;
    /**
     * The position is fixed when the listener is made, so at click time it must still index the
     * same shop in adapter.shops. If the list has shrunk since then, get throws
     * IndexOutOfBoundsException.
     */
    final int                      position;

    ShopItemClickListener(MerchantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null or empty shop list makes the click do nothing.
        if (adapter.shops!=null && adapter.shops.size() > 0) {
            // filterKey joins the name, id and image string with the separator "&yg&". For
            // example, name "A", id 7 and image "p.jpg" give "A&yg&7&yg&p.jpg". It is written on
            // every click, but only the first branch sends it.
            adapter.filterKey=adapter.shops.get(position).getName()+"&yg&"+
                    adapter.shops.get(position).getId()+"&yg&"+adapter.shops.get(position).getShopImages();
            // Constants come first in equals, so a null categoryId or keyword just fails the test.
            // The tests run in order, so "1" in either field wins over "4" in the other.
            if("1".equals(adapter.categoryId) || "1".equals(adapter.keyword)){
                Intent intent=new Intent(adapter.context,lifeGoInternetActivity.class);
                intent.putExtra("name",adapter.filterKey);
                // filterValue is sent under "type" just as the adapter holds it.
                intent.putExtra("type",adapter.filterValue);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }else if("4".equals(adapter.categoryId) || "4".equals(adapter.keyword)){
                Intent intent=new Intent(adapter.context,LifeParkingActivity.class);
                intent.putExtra("detailAddarss",adapter.shops.get(position).getDetailAddress());
                intent.putExtra("shopImages",adapter.shops.get(position).getShopImages());
                intent.putExtra("name",adapter.shops.get(position).getName());
                intent.putExtra("locationLat",adapter.shops.get(position).getLocationLat());
                intent.putExtra("locationLng",adapter.shops.get(position).getLocationLng());
                intent.putExtra("shopPhone",adapter.shops.get(position).getShopPhone());
                intent.putExtra("shopMobile",adapter.shops.get(position).getShopMobile());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }else{
                // sortType 11 selects the takeaway screen, which receives the keyword as lsesId.
                if(adapter.sortType==11) {
                    Intent intent = new Intent(adapter.context, TakeawayDetailsActivity.class);
                    intent.putExtra("name",adapter.shops.get(position).getName());
                    intent.putExtra("shopId", adapter.shops.get(position).getId());
                    intent.putExtra("deliveryFee",adapter.shops.get(position).getDeliveryFee());
                    intent.putExtra("lsesId", adapter.keyword);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.context.startActivity(intent);
                }else{
                    Intent intent = new Intent(adapter.context, MerchantDetailsActivity.class);
                    intent.putExtra("avgPrice", adapter.shops.get(position).getAvgPrice());
                    intent.putExtra("couponPay", adapter.shops.get(position).getCouponPay());
                    intent.putExtra("commentScore", adapter.shops.get(position).getCommentScore());
                    intent.putExtra("itemId", adapter.shops.get(position).getId());
                    intent.putExtra("detailAddarss", adapter.shops.get(position).getDetailAddress());
                    intent.putExtra("activity", adapter.shops.get(position).getActivity());
                    intent.putExtra("shopImages", adapter.shops.get(position).getShopImages());
                    intent.putExtra("shopType", adapter.shops.get(position).getShopType());
                    intent.putExtra("name", adapter.shops.get(position).getName());
                    intent.putExtra("locationLat", adapter.shops.get(position).getLocationLat());
                    intent.putExtra("locationLng", adapter.shops.get(position).getLocationLng());
                    intent.putExtra("shopPhone", adapter.shops.get(position).getShopPhone());
                    intent.putExtra("shopMobile", adapter.shops.get(position).getShopMobile());
                    // servicePhone is added only when it is non-null, non-empty and not the
                    // literal "null"; otherwise the extra is absent from the intent.
                    if(!"".equals(adapter.shops.get(position).getServicePhone()) && !"null".equals(adapter.shops.get(position).getServicePhone())
                            && adapter.shops.get(position).getServicePhone()!=null ){
                        intent.putExtra("servicePhone", adapter.shops.get(position).getServicePhone());
                    }
                    // The keys and values are paired exactly as written: latitude goes under
                    // checkInDay, longitude under checkOutDay and pageIndex under numBetweenDays.
                    // The receiver reads them by these keys.
                    intent.putExtra("checkInDay", adapter.latitude);
                    intent.putExtra("checkOutDay", adapter.longitude);
                    intent.putExtra("lsesId", adapter.keyword);
                    intent.putExtra("numBetweenDays", adapter.pageIndex);
                    // NEW_TASK lets the launch work even when the adapter's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.context.startActivity(intent);
                }
            }
        }
    }
}
