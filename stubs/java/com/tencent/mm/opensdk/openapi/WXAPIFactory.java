// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat OpenSDK): plain stand-in, not a rebuild
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    /** An API whose registration always succeeds, as there is no WeChat app to talk to. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return id -> true;
    }
}
