// Stand-in for the Facebook SDK's share dialog: link content can be shown; showing it posts the link and reports success with the post id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {

    private static final String EXTRA_POST_ID = "postId";

    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
    }

    @Override
    protected Intent resultData(ShareContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        String postId = (token != null ? token.getUserId() + "_" : "") + UUID.randomUUID().toString().replace("-", "");
        return new Intent().putExtra(EXTRA_POST_ID, postId);
    }

    @Override
    protected Sharer.Result createResult(Intent data) {
        return new Sharer.Result(data != null ? data.getStringExtra(EXTRA_POST_ID) : null);
    }
}
