// Stand-in for the Facebook SDK's app invite dialog: showing an invite completes it and reports success.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {

    /** A completed invite; the callers read nothing from it. */
    public static final class Result {
    }

    public AppInviteDialog(Activity activity) {
        super(activity, CallbackManagerImpl.APP_INVITE_REQUEST_CODE);
    }

    @Override
    protected Intent resultData(AppInviteContent content) {
        return new Intent();
    }

    /**
     * An empty Result; the SDK's gives the dialog's result data Bundle.
     */
    @Override
    protected Result createResult(Intent data) {
        return new Result();
    }
}
