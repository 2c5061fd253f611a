// Stand-in for the Facebook SDK's image downloader: a profile picture request is answered on the main looper with a bitmap of the asked size (one colour per user id); a request without a user id fails; a cancelled request gets no answer.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageDownloader {

    private static final int DEFAULT_SIZE = 100;
    private static final Set<ImageRequest> PENDING = new HashSet<ImageRequest>();

    public static void downloadAsync(final ImageRequest request) {
        if (request == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.add(request);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    if (!PENDING.remove(request)) {
                        return; // cancelled
                    }
                }
                ImageResponse response = download(request);
                Log.i("Facebook", "image " + request + (response.getError() != null ? " failed: " + response.getError() : " loaded"));
                if (request.getCallback() != null) {
                    request.getCallback().onCompleted(response);
                }
            }
        });
    }

    public static boolean cancelRequest(ImageRequest request) {
        synchronized (PENDING) {
            return PENDING.remove(request);
        }
    }

    /**
     * Draws a solid bitmap coloured from the user id instead of fetching the image as the Facebook
     * SDK does; a missing, unparsable or non-positive width or height becomes 100, and a URI
     * without a user-id segment fails.
     */
    private static ImageResponse download(ImageRequest request) {
        Uri uri = request.getImageUri();
        List<String> segments = uri.getPathSegments();
        String userId = segments.size() >= 2 ? segments.get(segments.size() - 2) : "";
        if (userId.isEmpty()) {
            return new ImageResponse(request,
                    new FacebookException("Unsupported get request: no user id in " + uri), false, null);
        }
        int width = size(uri.getQueryParameter("width"));
        int height = size(uri.getQueryParameter("height"));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int hash = userId.hashCode();
        bitmap.eraseColor(Color.rgb((hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff));
        return new ImageResponse(request, null, false, bitmap);
    }

    private static int size(String value) {
        try {
            int size = value == null ? DEFAULT_SIZE : Integer.parseInt(value);
            return size > 0 ? size : DEFAULT_SIZE;
        } catch (NumberFormatException e) {
            return DEFAULT_SIZE;
        }
    }
}
