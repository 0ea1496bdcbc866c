// Stand-in for UMeng's Weibo share callback screen: a plain Activity, as no Weibo app calls back here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
