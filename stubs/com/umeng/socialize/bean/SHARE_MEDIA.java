// Stand-in for UMeng's platform list: names the share and sign-in platforms that the code asks for.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY
}
