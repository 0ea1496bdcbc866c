/*
 * Click handler for one row of the hotel list adapter; it opens a details screen for the hotel at
 * its position. A remark of "hundun" sends the hotel's location, images and phone, plus the
 * adapter's stay dates and user coordinates, to HotelDetailsActivity. Any other remark opens
 * MerchantDetailsActivity with price, rating, activity and contact fields. Both branches read the
 * adapter's hotels list, context and date fields directly, so these must be set before any click.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.HotelDetailsActivity;
import com.hf.yuguo.home.MerchantDetailsActivity;

class HotelClickListener implements View.OnClickListener {
	final HotelListAdapter adapter;
	final int position;

	HotelClickListener(HotelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Calling equals on the literal means a null remark falls through to the merchant branch
		// instead of throwing.
		if ("hundun".equals(adapter.hotels.get(position).getRemark())) {
			Intent intent = new Intent(adapter.context,
					HotelDetailsActivity.class);
			intent.putExtra("shopLocationLat",
					adapter.hotels.get(position).getLocationLat());
			intent.putExtra("shopLocationLng",
					adapter.hotels.get(position).getLocationLng());
			intent.putExtra("address", adapter.hotels.get(position)
					.getAddress()); // 地址
			intent.putExtra("name", adapter.hotels.get(position).getName()); // 名字
			intent.putExtra("checkInDay", adapter.checkInDay);
			intent.putExtra("checkOutDay", adapter.checkOutDay);
			intent.putExtra("numBetweenDays", adapter.numBetweenDays);
			intent.putExtra("shopImages",
					adapter.hotels.get(position).getShopImages()); // 图片
			// Puts "address" a second time with the same value, so the extras still hold it only
			// once.
			intent.putExtra("address", adapter.hotels.get(position)
					.getAddress()); // 地址
			intent.putExtra("distance", adapter.hotels.get(position)
					.getDistance()); // 距离
			intent.putExtra("id", adapter.hotels.get(position).getId());// id
			intent.putExtra("servicePhone", adapter.hotels.get(position)
					.getServicePhone());
			intent.putExtra("lat", adapter.latitude);
			intent.putExtra("lng", adapter.longitude);

			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context,
					MerchantDetailsActivity.class);
			intent.putExtra("avgPrice", adapter.hotels.get(position)
					.getAvgPrice()); // 人均价格
			intent.putExtra("couponPay", adapter.hotels.get(position)
					.getCouponPay()); // 购券支付
			intent.putExtra("commentScore", adapter.hotels.get(position)
					.getCommentScore()); // 评论分
			intent.putExtra("itemId", adapter.hotels.get(position).getId()); // 商家id
			// The merchant screen receives the address under the key "detailAddarss", spelled
			// exactly as here.
			intent.putExtra("detailAddarss", adapter.hotels.get(position)
					.getAddress()); // 地址
			intent.putExtra("activity", adapter.hotels.get(position)
					.getActivity()); // 活动
			intent.putExtra("shopImages", adapter.hotels.get(position)
					.getShopImages()); // 商家图片
			intent.putExtra("shopType", adapter.hotels.get(position)
					.getShopType()); // 商家类型
			intent.putExtra("name", adapter.hotels.get(position).getName()); // 名字
			intent.putExtra("locationLat", adapter.hotels.get(position)
					.getLocationLat()); // 商家纬度
			intent.putExtra("locationLng", adapter.hotels.get(position)
					.getLocationLng()); // 商家经度
			intent.putExtra("shopPhone", adapter.hotels.get(position)
					.getShopPhone());
			intent.putExtra("shopMobile", adapter.hotels.get(position)
					.getShopMobile());
			// servicePhone is added only when it is non-null, non-empty and not the text "null";
			// the literal-first equals calls cannot throw on null.
			if (!"".equals(adapter.hotels.get(position).getServicePhone())
					&& !"null".equals(adapter.hotels.get(position)
							.getServicePhone())
					&& adapter.hotels.get(position).getServicePhone() != null) {
				intent.putExtra("servicePhone", adapter.hotels.get(position)
						.getServicePhone());
			}
			intent.putExtra("checkInDay", adapter.checkInDay);
			intent.putExtra("checkOutDay", adapter.checkOutDay);
			intent.putExtra("lsesId", "3");
			// numBetweenDays is passed as an int here but as the raw string in the hotel branch; a
			// non-numeric value makes parseInt throw NumberFormatException.
			intent.putExtra("numBetweenDays",
					Integer.parseInt(adapter.numBetweenDays));
			// NEW_TASK lets startActivity succeed even when adapter.context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
