/*
 * Copies the text of CopyShareData to the system clipboard as plain text and reports the result
 * with the copy_success or copy_fail string. Empty text and a missing clipboard service both count
 * as failures, and both are caught before anything is written.
 */
package com.wellatro.share2.helper.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.CopyShareData;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.utils.YdShareUtil;

public class CopyHelper extends BaseShareHelper {

    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof CopyShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        CharSequence text = convertData(data);
        // Null or empty text is rejected before the clipboard is touched, so an existing clip is
        // never replaced by empty content.
        if (TextUtils.isEmpty(text)) {
            notifyError(1, YdShareUtil.getString(R.string.copy_fail));
            return;
        }

        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);

        // The label describes the clip and is not part of the shared content; only the text is
        // copied.
        ClipData clip = ClipData.newPlainText("text label", text);

        // getSystemService can return null, so this check keeps setPrimaryClip from being called
        // on a missing manager.
        if (null == manager) {
            notifyError(1, YdShareUtil.getString(R.string.copy_fail));
            return;
        }
        manager.setPrimaryClip(clip);
        notifySuccess(YdShareUtil.getString(R.string.copy_success));
    }

    private static CharSequence convertData(IShareData shareData) {
        CopyShareData data = (CopyShareData) shareData;
        return data.getText();
    }
}
