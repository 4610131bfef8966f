/*
 * Stand-in IWXAPI for the WeChat SDK (not served): nothing is sent anywhere. It records the
 * registered app id and keeps every request it is sent, so a test can see that a share reached it.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInWXAPI implements IWXAPI {

    private volatile String registeredAppId;
    private final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Always true, unlike the SDK, which can fail.
        sentRequests.add(req);
        return true;
    }

    public String getRegisteredAppId() {
        return registeredAppId;
    }

    public List<BaseReq> getSentRequests() {
        return new ArrayList<>(sentRequests);
    }
}
