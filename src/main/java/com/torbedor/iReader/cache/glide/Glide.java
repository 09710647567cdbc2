package com.torbedor.iReader.cache.glide;

import android.content.Context;
import android.net.Uri;

import com.torbedor.iReader.cache.glide.request.GenericRequest;

/**
 * The image loader's entry: Glide.with(context).load(model) starts a request (GenericRequest),
 * which the served Glide library carries out.
 */
public final class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public GenericRequest load(String path) {
        return new GenericRequest(context, path);
    }

    public GenericRequest load(int resourceId) {
        return new GenericRequest(context, resourceId);
    }

    public GenericRequest load(Uri uri) {
        return new GenericRequest(context, uri);
    }
}
