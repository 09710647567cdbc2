/*
 * Opens an SMS composer with ACTION_SENDTO on a bare smsto: URI and puts the summary in the
 * sms_body extra. Success means the composer launched; a failed launch reports error code 1 with
 * no message.
 */
package com.wellatro.share2.helper.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.SmsShareData;

public class SmsShareHelper extends BaseShareHelper {
    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof SmsShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        Uri uri = Uri.parse("smsto:");
        // The smsto: URI has no number after the scheme, so the user picks the recipient in the
        // messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        intent.putExtras(convertData(data));

        try {
            // notifySuccess follows startActivity, so it runs only if the launch did not throw;
            // whether a message is actually sent is not known here.
            activity.startActivity(intent);
            notifySuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(1, null);
        }
    }

    private static Bundle convertData(@NonNull IShareData shareData) {
        SmsShareData data = (SmsShareData)shareData;
        Bundle bundle = new Bundle();

        String summary = data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // Only the summary is sent and the title is ignored. An empty summary leaves sms_body
            // out, so the composer opens with no text.
            bundle.putString("sms_body", summary);
        }
        return bundle;
    }
}
