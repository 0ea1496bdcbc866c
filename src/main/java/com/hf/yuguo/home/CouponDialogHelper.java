/*
 * Runs the coupon flow, and constructing the helper immediately shows the registration dialog.
 * That dialog's receive button leads through ReceiveCouponClickListener to receiveCoupon.
 * receiveCoupon posts a signed request only when LoginChecker accepts the user ID, and
 * SystemCouponCallback then calls showCouponDialog with the response's values. The context is
 * shared with the listeners, which read preferences from it.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;

import java.util.HashMap;
import java.util.Map;

public class CouponDialogHelper {
    Context context;
    private RequestQueue requestQueue;

    public CouponDialogHelper(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
        showRegistrationDialog();
    }

    /**
     * Touching outside cancels the dialog; otherwise the receive button or the close icon
     * dismisses it through its listener.
     */
    private void showRegistrationDialog() {
        final Dialog dialog = new Dialog(this.context, R.style.MyDialog);
        View view = View.inflate(this.context, R.layout.dialog_registration_activity, null);
        Button receiveButton = (Button) view.findViewById(R.id.immediately_receive);
        ImageView closeImage = (ImageView) view.findViewById(R.id.close);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        receiveButton.setOnClickListener(new ReceiveCouponClickListener(this, dialog));
        closeImage.setOnClickListener(new RegistrationCloseListener(this, dialog));
        dialog.show();
    }

    final void receiveCoupon(String userID) {
        if (LoginChecker.checkLogin(this.context, userID)) {
            // Starts from the signed base parameters and adds the user and coupon IDs; the HashMap
            // cast requires buildSignedParams to return a HashMap at runtime.
            Map<String, String> param = HttpRequestUtils.buildSignedParams();
            param.put("userId", userID);
            param.put("couponId", "899566689758858");
            HttpRequestUtils.postRequest(this.requestQueue, "https://www.shop.example/api/coupon/getSystemCoupon.do", (HashMap) param, new SystemCouponCallback(this));
        }
    }

    /**
     * startTime picks the image: an empty value, as sent by SystemCouponCallback when success is
     * "false", selects couponcollection_new_no, and any other value selects couponcollection_new.
     */
    final void showCouponDialog(String startTime, String expireTime, String description) {
        final Dialog dialog = new Dialog(this.context, R.style.MyDialog);
        View view = View.inflate(this.context, R.layout.dialog_coupon_collection, null);
        ImageView couponImage = (ImageView) view.findViewById(R.id.couponcollectionImg);
        Button receiveButton = (Button) view.findViewById(R.id.immediately_receive);
        ImageView closeImage = (ImageView) view.findViewById(R.id.close);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        if ("".equals(startTime)) {
            couponImage.setImageResource(R.drawable.couponcollection_new_no);
        } else {
            couponImage.setImageResource(R.drawable.couponcollection_new);
        }
        closeImage.setOnClickListener(new CouponCloseListener(this, dialog));
        receiveButton.setOnClickListener(new CouponReceiveListener(this, dialog));
        dialog.show();
    }
}
