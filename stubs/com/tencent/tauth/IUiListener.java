// Stand-in for the QQ open SDK (com.tencent.tauth): not the vendor's code; the listener a QQ share answers through.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
