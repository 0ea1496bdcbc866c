package com.hf.yuguo.home.adapter;

import android.view.View;
import android.widget.Toast;

import com.hf.yuguo.model.LsesShops;

/**
 * Click handler for one coupon row. Its position and holder stay fixed to the values given at
 * construction.
 */
class CouponClickListener implements View.OnClickListener {
	CouponAdapter.CouponViewHolder holder;
	int position;
	CouponAdapter couponAdapter;

	CouponClickListener(CouponAdapter couponAdapter, int position, CouponAdapter.CouponViewHolder couponViewHolder) {

		holder = couponViewHolder;
		this.position = position;
		this.couponAdapter  = couponAdapter;
	}

	@Override
	public void onClick(View v) {

		if("COUPON".equals(couponAdapter.shops.get(position).getCouponType())){
			// A COUPON entry toggles only when couponAdapter.distance is at least its limit price parsed
			// as a double. A non-numeric price throws NumberFormatException.
			if(couponAdapter.distance >=Double.parseDouble(couponAdapter.shops.get(position).getLimitPrice())){
				toggleSelection();
			}else{
				Toast.makeText(couponAdapter.context, "此优惠券不符合条件", Toast.LENGTH_SHORT).show();
			}
		}else if("CASH".equals(couponAdapter.shops.get(position).getCouponType())){
			toggleSelection();
		}

	}
	public void toggleSelection() {
		boolean isSelected = true;
		// The checkbox and the model entry are changed together so they stay in step.
		if (holder.checkBox.isChecked()) { // 已选中
			holder.checkBox.setChecked(false);
			couponAdapter.shops.get(position).setChecked(false);
		} else if (!holder.checkBox.isChecked()) { // 未选中
			if("0".equals(couponAdapter.shops.get(position).getIsRepeat())){
				// a "0" entry may not be combined with another selected "0" entry
				for (int i = 0;i<couponAdapter.shops.size();i++){
					// The scan goes by the checked state.
					if(couponAdapter.shops.get(i).isChecked()){
						if("0".equals(couponAdapter.shops.get(i).getIsRepeat())){
							isSelected = false;
							break;
						}
					}
				}
				if(isSelected ){
					holder.checkBox.setChecked(true);
					couponAdapter.shops.get(position).setChecked(true);
				}else{
					Toast.makeText(couponAdapter.context, "此优惠券不能叠加", Toast.LENGTH_SHORT).show();
				}
			}else if("1".equals(couponAdapter.shops.get(position).getIsRepeat())){
				holder.checkBox.setChecked(true);
				couponAdapter.shops.get(position).setChecked(true);
			}

		}
	}
}
