/*
 * Turns Tencent UI callbacks into ShareListener results for QZONE, using the codes 0 for success,
 * -1 for failure and 1 for cancel. Each result goes to the listener held by the CXShareSDKUtil
 * instance.
 */
package com.cx.tools;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ空间分享回调，转给 CXShareSDKUtil 的 ShareListener.
 */
public class TencentUiListener implements IUiListener {
    /**
     * The listener is read from this field at callback time, not copied when the object is built.
     */
    final CXShareSDKUtil util;

    public TencentUiListener(CXShareSDKUtil util) {
        this.util = util;
    }

    @Override
    public void onComplete(Object response) {
        // With no listener set, the result is dropped. The response and error payloads are never
        // forwarded.
        if (util.listener != null) {
            util.listener.onResult(CXShareSDKUtil.SHARE_MEDIA.QZONE, 0);
        }
    }

    @Override
    public void onError(UiError error) {
        if (util.listener != null) {
            util.listener.onResult(CXShareSDKUtil.SHARE_MEDIA.QZONE, -1);
        }
    }

    @Override
    public void onCancel() {
        if (util.listener != null) {
            util.listener.onResult(CXShareSDKUtil.SHARE_MEDIA.QZONE, 1);
        }
    }
}
