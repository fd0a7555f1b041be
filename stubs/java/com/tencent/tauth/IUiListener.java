// Stand-in for the QQ SDK's listener interface (QQ sign-in and Qzone share): not the SDK, only
// the callbacks that the app's listeners implement.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
