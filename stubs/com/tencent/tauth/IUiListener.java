/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth), which no registry serves:
 * the answer of a QQ authorization.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
