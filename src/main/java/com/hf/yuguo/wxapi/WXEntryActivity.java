/*
 * Entry activity for WeChat callbacks, with all behaviour inherited from WXCallbackActivity.
 */
package com.hf.yuguo.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
