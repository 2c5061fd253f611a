// Stand-in for the Facebook SDK's dialog base: show() opens the stand-in dialog, which completes at once; its result reaches the callback registered on the CallbackManager for the dialog's request code, on the main looper.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        if (activity == null) {
            throw new FacebookException("activity is null");
        }
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(createResult(data));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(CONTENT content) {
        Log.i("Facebook", getClass().getSimpleName() + " show " + content + " from " + activity);
        CallbackManagerImpl.deliverResult(requestCode, Activity.RESULT_OK, resultData(content));
    }

    /** The data the completed dialog returns. */
    protected abstract Intent resultData(CONTENT content);

    protected abstract RESULT createResult(Intent data);
}
