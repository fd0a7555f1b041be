// Stand-in for the WeChat SDK's request base (sign-in, share, pay): not the SDK, only what the app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
