// Stand-in for UMeng's WeChat callback screen: a plain Activity, as no WeChat app calls back here.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
