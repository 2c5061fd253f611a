// Stand-in for the Facebook SDK's dialog base: show() opens the stand-in dialog, which completes at once; its result comes back through the activity's onActivityResult to the CallbackManager, which hands it only to the callback registered on this same dialog object.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.UUID;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private static final String EXTRA_CALL_ID = "callId";

    private final Activity activity;
    private final int requestCode;
    /** Names this dialog in its result, so only the callback registered on it hears the result. */
    private final String callId = UUID.randomUUID().toString();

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
                if (data == null || !callId.equals(data.getStringExtra(EXTRA_CALL_ID))) {
                    return false; // another dialog's result
                }
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(createResult(data));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * Completes at once with RESULT_OK and no screen; the Facebook SDK launches the dialog and
     * returns whatever the user chose, including cancel or error.
     */
    public void show(CONTENT content) {
        Log.i("Facebook", getClass().getSimpleName() + " show " + content + " from " + activity);
        CallbackManagerImpl.deliverResult(activity, requestCode, Activity.RESULT_OK, resultData(content).putExtra(EXTRA_CALL_ID, callId));
    }

    /** The data the completed dialog returns. */
    protected abstract Intent resultData(CONTENT content);

    protected abstract RESULT createResult(Intent data);
}
