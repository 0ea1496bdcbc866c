/*
 * Handles the reply to TeleChargeFragment's phone-number check. For a checkable number, it shows
 * the number info, picks an operator code from the info's last two characters and asks the
 * fragment to request a price; for an unchargeable number, it shows a notice and clears the price.
 * The loading dialog closes after every reply.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import com.hf.yuguo.utils.HttpRequestUtils;

class PhoneCheckCallback implements HttpRequestUtils.ResponseCallback {
	final TeleChargeFragment fragment;
	PhoneCheckCallback(TeleChargeFragment sortFragment) {
		fragment = sortFragment;
	}
	@Override
	public void onError(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}
	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// isTelCheck is kept in the fragment's province field. Any value other than "true" or
			// "false" leaves the screen unchanged.
			fragment.province = json.getString("isTelCheck");
			if ("true".equals(fragment.province)) {
				if ("true".equals(json.getString("isInfoRecods"))) {
					fragment.mobileInfo = json.getString("result");
					// Compares the last two characters of result with three carrier names, so
					// result needs at least two characters. If none match, operator keeps its
					// earlier value.
					if ("电信".equals(fragment.mobileInfo.substring((fragment.mobileInfo.length() - 2)))) {
						fragment.operator = "190";
					} else if ("联通".equals(fragment.mobileInfo.substring((fragment.mobileInfo.length() - 2)))) {
						fragment.operator = "150";
					} else if ("移动".equals(fragment.mobileInfo.substring((fragment.mobileInfo.length() - 2)))) {
						fragment.operator = "140";
					}
				} else {
					// Numbers without records still show this notice and still go on to
					// requestPrice.
					fragment.mobileInfo = "当前号码不可充值";
				}
				fragment.phoneInfoText.setText(fragment.mobileInfo);
				fragment.requestPrice();
			} else if ("false".equals(fragment.province)) {
				fragment.phoneInfoText.setText("当前号码不可充值");
				fragment.priceText.setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a JSON error, since the catch only logs it.
		fragment.loadingDialog.dismiss();
	}

}
