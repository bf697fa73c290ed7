// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (WeChat OpenSDK): plain stand-in, not a rebuild
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    /** Registers the app id with WeChat; true on success. */
    boolean registerApp(String appId);
}
