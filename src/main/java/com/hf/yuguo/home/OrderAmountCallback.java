/*
 * Recalculates the order totals when the goods quantity changes. It writes the totals to the
 * confirmation activity and updates the count on the first goods item.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.listener.IndexListener;
import com.hf.yuguo.model.LsesGoods;

/**
 * price is a decimal string fixed at construction. A value that is not numeric makes
 * Double.valueOf throw on every selection.
 */
class OrderAmountCallback implements IndexListener {
		final ConfirmationCheckActivity activity;
		final String price;
		OrderAmountCallback(ConfirmationCheckActivity activity, String price){
			this.activity = activity;
			this.price = price;
		}
		@Override
		public void onIndexSelected(int index) 
		{ 
			// Negative indexes match neither branch and are ignored. Zero hides the minus button
			// and the count field once the totals are written.
			if (index > 0 ){
				activity.countSubButton.setVisibility(View.VISIBLE);
				activity.countEdit.setVisibility(View.VISIBLE);
				// Example: price "12.5" and index 3 give 37.5. On a first order with firstCutPrice
				// 5, the checkout total becomes 32.5.
				activity.totalMoney = index * Double.valueOf(price);
				// The total is formatted with priceFormat and parsed back to a double, so the text
				// shows Java's double form of the rounded value.
				activity.totalMoneyText.setText(""+Double.parseDouble(activity.priceFormat.format(activity.totalMoney)));
				if (activity.isFirstOrder) {
					// Only the checkout total gets the first-order discount; the displayed total
					// does not. A discount of 50 on 37.5 is clamped to 0.00.
					activity.totalMoney = activity.totalMoney - activity.firstCutPrice;
					if (activity.totalMoney < 0) {
						activity.totalMoney = 0.00;
					}	
				}
				activity.checkMoneyText.setText(""+Double.parseDouble(activity.priceFormat.format(activity.totalMoney)));
				// goodsList must hold at least one item. The quantity always goes to the first
				// item.
				activity.goodsList.get(0).setCount(index);
			} else if (index == 0) {
				activity.totalMoney = index * Double.valueOf(price);
				activity.totalMoneyText.setText(""+Double.parseDouble(activity.priceFormat.format(activity.totalMoney)));
				if (activity.isFirstOrder) {
					activity.totalMoney = activity.totalMoney - activity.firstCutPrice;
					if (activity.totalMoney < 0) {
						activity.totalMoney = 0.00;
					}	
				}
				activity.checkMoneyText.setText(""+Double.parseDouble(activity.priceFormat.format(activity.totalMoney)));
				activity.goodsList.get(0).setCount(index);
				activity.countSubButton.setVisibility(View.GONE);
				activity.countEdit.setVisibility(View.GONE);
			}
		}
	}
