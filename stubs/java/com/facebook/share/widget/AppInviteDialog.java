// Stand-in for the Facebook SDK's app invite dialog: showing an invite completes it and reports success with the dialog's result data.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {

    public static final class Result {
        private final Bundle data;

        public Result(Bundle data) {
            this.data = data;
        }

        public Bundle getData() {
            return data;
        }

        @Override
        public String toString() {
            return "{AppInviteDialog.Result " + data + "}";
        }
    }

    public AppInviteDialog(Activity activity) {
        super(activity, CallbackManagerImpl.APP_INVITE_REQUEST_CODE);
    }

    @Override
    protected Intent resultData(AppInviteContent content) {
        return new Intent().putExtra("didComplete", true);
    }

    @Override
    protected Result createResult(Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        return new Result(extras != null ? extras : new Bundle());
    }
}
