/*
 * Gives share helpers one entry sequence: share stores the listener and target in fields, reports
 * onStart, rejects bad input with onError code 1, and only then hands off to the subclass's
 * shareInner. Subclasses decide validity in checkDataValid and report the outcome later through
 * notifySuccess, notifyError or notifyCancel. Each notify method calls the listener directly on
 * the main thread and otherwise posts the call through ThreadUtils.post2UI, and each does nothing
 * when the listener is null.
 */
package com.wellatro.share2.helper;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.IShareData;

public abstract class BaseShareHelper implements IShareHelper {
    /**
     * Both fields are overwritten by every share call, so one instance tracks only its latest
     * share.
     */
    private OnShareListener shareListener;
    private YdSocialMedia socialMedia;

    @Override
    public void share(Activity activity, YdShareConfiguration configuration, IShareData shareData, YdSocialMedia socialMedia, OnShareListener shareListener) {
        this.shareListener = shareListener;
        this.socialMedia = socialMedia;
        // onStart fires before any check, so a listener sees onStart even when the call then ends
        // at once in onError.
        notifyStart();
        // Checks run in this order and the first failure ends the call; each uses error code 1, so
        // only the message tells them apart.
        if (activity == null || activity.isFinishing()) {
            notifyError(1, "activity is null or finishing");
            return;
        }
        if (configuration == null) {
            notifyError(1, "configuration cannot be null");
            return;
        }
        if (shareData == null) {
            notifyError(1, "shareData cannot be null");
            return;
        }
        if (socialMedia == null) {
            notifyError(1, "socialMedia cannot be null");
            return;
        }
        if (!checkDataValid(shareData)) {
            notifyError(1, "invalid shareData");
            return;
        }
        shareInner(activity, configuration, shareData);
    }

    protected abstract void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData shareData);

    protected abstract boolean checkDataValid(IShareData shareData);

    private void notifyStart() {
        if (shareListener == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            shareListener.onStart(socialMedia);
        } else {
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    shareListener.onStart(socialMedia);
                }
            });
        }
    }

    protected void notifySuccess(final String defaultSuccessMsg) {
        if (shareListener == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            shareListener.onSuccess(socialMedia, defaultSuccessMsg);
        } else {
            // The posted runnable uses the listener and target captured here, so a later share()
            // call does not change who is notified or which target is reported.
            final OnShareListener listener = shareListener;
            final YdSocialMedia media = socialMedia;
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(media, defaultSuccessMsg);
                }
            });
        }
    }

    protected void notifyError(final int errorCode, final String message) {
        if (shareListener == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            shareListener.onError(socialMedia, errorCode, message);
        } else {
            // Unlike notifySuccess, this runnable reads the fields when it runs, so a share call
            // made on this instance in between changes the listener and target it reports.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    shareListener.onError(socialMedia, errorCode, message);
                }
            });
        }
    }

    protected void notifyCancel() {
        if (shareListener == null) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            shareListener.onCancel(socialMedia);
        } else {
            // Reads the fields at run time, as in notifyError.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    shareListener.onCancel(socialMedia);
                }
            });
        }
    }
}
