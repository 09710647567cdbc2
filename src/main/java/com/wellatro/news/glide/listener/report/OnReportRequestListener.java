package com.wellatro.news.glide.listener.report;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.YdImageLoader;
import com.wellatro.news.report.OnImageReportCallback;

/**
 * Hands every failed image load's exception to the app's image report callback. It only reports:
 * both methods return false, so Glide still delivers the result to the target.
 */
public class OnReportRequestListener<R> implements RequestListener<R> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        OnImageReportCallback callback = YdImageLoader.getSettings().getOnImageReportCallback();
        if (callback != null && e != null) {
            callback.onReportException(e);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
