/*
 * Shows a full-screen popup on an order details screen where the user enters a payment password
 * for the server to check. The constructor reads the stored user id, inflates and immediately
 * shows the window, and wires the commit button to checkPayPassword and the outer layout to
 * dismissal. checkPayPassword posts the hashed password with signed parameters.
 * CheckPayPwdCallback then reads popupWindow, pwdInput, wrongPwdText and orderActivity back from
 * this object to close it or report a wrong password.
 */
package com.hf.yuguo.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.user.OrderDetailsActivity;
import com.hf.yuguo.utils.HashUtil;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPwdPopup
{
    private LinearLayout mainLayout;
    private Button commitButton;
    private final View popupView;
    private Context context;
    private RequestQueue requestQueue;
    private String userId;
    /**
     * Package-visible fields let the click listeners and CheckPayPwdCallback reach the window,
     * views and activity.
     */
    PopupWindow popupWindow;
    EditText pwdInput;
    TextView wrongPwdText;
    OrderDetailsActivity orderActivity;

    public PayPwdPopup(Context context)
    {
        this.context=context;
        // The context must be an OrderDetailsActivity; any other context throws ClassCastException
        // here.
        orderActivity=(OrderDetailsActivity)context;
        SharedPreferences preferences=
                context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // An empty string is used when no user id has been stored.
        userId=preferences.getString("userId", "");
        // The queue comes from HttpRequestUtils.sharedQueue rather than a new Volley queue.
        requestQueue=HttpRequestUtils.sharedQueue(this.context);
        this.popupView= LayoutInflater.from(this.context).inflate(R.layout.popupwindow_pay, null);
        this.mainLayout=((LinearLayout)this.popupView.findViewById(R.id.popup_pay_main));
        this.pwdInput=((EditText)this.popupView.findViewById(R.id.popup_pay_pwd));
        this.wrongPwdText=((TextView)this.popupView.findViewById(R.id.popup_pay_pwd_wrong));
        this.commitButton=((Button)this.popupView.findViewById(R.id.popup_pay_commit));
        // true makes the window focusable.
        this.popupWindow=new PopupWindow(this.popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The window is shown before its focus and background are set, and update() afterwards
        // applies those later changes to the showing window.
        this.popupWindow.showAtLocation(this.popupView, Gravity.CENTER, 0, 0);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.update();
        this.commitButton.setOnClickListener(new CommitClickListener(this));
        this.mainLayout.setOnClickListener(new DismissClickListener(this));
    }

    final void checkPayPassword()
    {
        // The entered text is passed through HashUtil.hash twice, and only that result is sent.
        String encryptedPwd=HashUtil.hash(HashUtil.hash(TextFieldUtils.getText(pwdInput)));
        Map<String, String> params= HttpRequestUtils.buildSignedParams();
        params.put("userId",userId);
        params.put("payPassword",encryptedPwd);
        // The raw HashMap cast requires buildSignedParams to return a HashMap at runtime; the
        // reply goes to a CheckPayPwdCallback bound to this popup.
        HttpRequestUtils.postRequest(requestQueue,"https://www.yg669.com/yg/user/checkPayPassword.do", (HashMap)params, new CheckPayPwdCallback(this));
    }
}
