/*
 * Opens an email composer with ACTION_SENDTO on a mailto URI, carrying the title as subject and
 * the summary as body. Success is reported as soon as an activity starts. If no activity can be
 * started, the error carries the share_mail_not_found message.
 */
package com.wellatro.share2.helper.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.MailShareData;
import com.wellatro.share2.utils.YdShareUtil;

public class MailShareHelper extends BaseShareHelper {

    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof MailShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        Intent intent = new Intent();
        // ACTION_SENDTO with mailto data limits the handlers to apps registered for that scheme,
        // so share targets that do not handle mail are not offered.
        intent.setAction(Intent.ACTION_SENDTO);
        String uriStr = "mailto:" + Uri.encode("");
        Uri uri = Uri.parse(uriStr);
        intent.setData(uri);
        intent.putExtras(convertData(data));

        try {
            // If no app handles the intent, startActivity throws ActivityNotFoundException and the
            // catch reports an error. notifySuccess runs only after a successful launch, not after
            // mail is sent.
            activity.startActivity(intent);
            notifySuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(1, YdShareUtil.getString(R.string.share_mail_not_found));
        }
    }

    private static Bundle convertData(@NonNull IShareData shareData) {
        MailShareData data = (MailShareData)shareData;
        Bundle bundle = new Bundle();
        // The title goes into EXTRA_SUBJECT and the summary into EXTRA_TEXT. Empty values are
        // omitted, so either may be absent.
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(Intent.EXTRA_SUBJECT, title);
        }

        String summary = data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString(Intent.EXTRA_TEXT, summary);
        }

        return bundle;
    }
}
