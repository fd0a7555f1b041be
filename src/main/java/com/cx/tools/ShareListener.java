package com.cx.tools;

/**
 * 分享结果回调，code: 0 成功，1 取消，-1 失败，-2 未安装，-3 版本不支持.
 */
public interface ShareListener {
    void onResult(CXShareSDKUtil.SHARE_MEDIA media, int code);
}
