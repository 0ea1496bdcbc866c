/*
 * Handles the receiver-address response for CheckOutActivity. It stores the "success" text in
 * activity.remark. When that is "false" it hides the address block. When it is "true" it fills the
 * name, phone and translated address from the first receiver. Unless parsing throws, it then
 * starts fetchGroupInfo and loadCoupons. The loading dialog is dismissed on success, parse failure
 * and network error alike.
 */
package com.hf.yuguo.shopcart;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiverLoadListener implements HttpRequestUtils.ResponseCallback {
	final CheckOutActivity activity;

	ReceiverLoadListener(final CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonData = new JSONObject(response);
			activity.remark = jsonData.getString("success");
			if("false".equals(activity.remark)) {
				activity.receiverInfoLay.setVisibility(View.GONE);
			} else if("true".equals(activity.remark)) {
				JSONArray jsonArray = jsonData.getJSONArray("userReceivers");
				Receiver rev = new Receiver();
				// Only the first entry of userReceivers is used.
				JSONObject receiver = (JSONObject) jsonArray.opt(0);
				rev.setReceiverId(receiver.getString("receiverId"));
				rev.setIsDefault(receiver.getString("isDefault"));
				rev.setReceiver(receiver.getString("receiver"));
				// The mobile number wins. telePhone is used only when mobilPhone is empty.
				if(receiver.getString("mobilPhone") != null && !"".equals(receiver.getString("mobilPhone"))) {
					rev.setPhone(receiver.getString("mobilPhone"));
				} else {
					rev.setPhone(receiver.getString("telePhone"));
				}
				rev.setArea(receiver.getString("area"));
				rev.setDetailAddress(receiver.getString("detailAddress"));
				
				activity.receiverId = rev.getReceiverId();
				activity.receiverName.setText(rev.getReceiver());
				activity.receiverNumber.setText(rev.getPhone());
				// area holds three comma-separated codes, each turned into a name by
				// queryAreaName. For example, "a,b,c" gives "A,B,C" followed by detailAddress with
				// no separator. Fewer than three parts throw ArrayIndexOutOfBoundsException, which
				// the JSONException catch does not handle.
				String[] str = rev.getArea().split(",");
				String addrText = activity.areaInfo.queryAreaName(str[0])+","+activity.areaInfo.queryAreaName(str[1])+","+activity.areaInfo.queryAreaName(str[2])+rev.getDetailAddress();
				activity.receiverAddr.setText(addrText);
			}
			// This also runs for "false" and for any other success value, so checkout continues
			// without an address. A JSONException skips both calls.
			activity.fetchGroupInfo();
			activity.loadCoupons();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onError(VolleyError e) {
		Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}
}
