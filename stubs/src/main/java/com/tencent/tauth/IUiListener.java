// Stand-in for the QQ Connect SDK's IUiListener: the result callbacks of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
