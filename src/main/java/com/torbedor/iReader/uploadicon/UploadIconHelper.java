package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Lets a store page take a picture from the device (an avatar): the page asks with its upload
 * url, the user picks a picture, and the page is told through jsCallback(jsArgs) once it is sent.
 */
public final class UploadIconHelper {

    public static final int REQUEST_PICK = 186;

    /** The page's function to call after the upload, and its arguments; empty when none waits. */
    public static String jsCallback = "";
    public static String jsArgs = "";
    static String uploadUrl = "";

    private UploadIconHelper() {
    }

    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** A page wants a picture sent to uploadUrl: the picker opens. */
    public static void startUpload(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        uploadUrl = url == null ? "" : url;
        activity.startActivityForResult(createPickIntent(), REQUEST_PICK);
    }

    /** Sends the picked picture to the page's upload url; listener hears the answer. */
    public static void upload(Context context, Uri picture, HttpEventListener listener) {
        if (context == null || picture == null || uploadUrl.length() == 0) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(picture);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            HttpRequest request = new HttpRequest();
            request.setListener(listener);
            request.requestPost(uploadUrl, out.toByteArray());
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
