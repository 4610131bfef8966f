/*
 * Stand-in for the WeChat SDK's IWXAPI (not served; a sign-in and sharing service, not rebuilt).
 * WXAPIFactory hands out a StandInWXAPI, which sends nothing anywhere.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
