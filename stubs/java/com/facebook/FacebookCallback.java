// Stand-in for the Facebook SDK's result callback used by login and the share/invite dialogs.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
