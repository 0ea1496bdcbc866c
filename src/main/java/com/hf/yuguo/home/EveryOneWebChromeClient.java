/*
 * Handles web page events for EveryOneGetActivity's WebView. JavaScript alerts become native
 * dialogs, and each received page title is shown in the activity's titleView and pushed onto its
 * historyStack.
 */
package com.hf.yuguo.home;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hf.yuguo.R;

/**
 * webChrome 事件
 */
class EveryOneWebChromeClient extends WebChromeClient {
    final EveryOneGetActivity activity;

    EveryOneWebChromeClient(EveryOneGetActivity activity) {
        this.activity = activity;
    }

    /**
     * 重写WebChromeClient的onJsAlert方法
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // 创建AlertDialog.Builder
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        // 设置参数
        b.setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null);
        b.setCancelable(false);
        b.setIcon(R.drawable.ic_launcher);
        b.create().show();
        // Confirming right after showing lets the page's script continue at once instead of
        // waiting for the button.
        result.confirm();
        // Returning true tells the WebView the alert was handled, so its default dialog is not
        // shown.
        return true;
    }

    /**
     * 接收标题
     */

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //接收到标题
        activity.titleView.setText(view.getTitle());
        // The label shows the view's title, while the callback argument is what gets stacked; a
        // page that reports its title twice adds two entries.
        activity.historyStack.add(title);

    }
}
