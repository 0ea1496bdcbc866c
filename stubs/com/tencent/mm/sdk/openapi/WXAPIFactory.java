// Stand-in for the WeChat SDK's factory: its API answers every request unpaid, by starting the app's wxapi.WXPayEntryActivity with a failed (-1) result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String RESP_TYPE = "wxapi_resp_type";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Starts the app's own result activity at once instead of opening WeChat, so a
                // payment never succeeds here.
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                context.startActivity(intent.putExtra(RESP_TYPE, req.getType()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(RESP_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(RESP_TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = -1;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
