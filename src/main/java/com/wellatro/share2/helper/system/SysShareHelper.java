/*
 * Offers the title and summary to any app that accepts an ACTION_SEND of text/plain, through a
 * chooser titled with the data's dialog title. Success is reported once the chooser starts, and a
 * failed start reports error code 1.
 */
package com.wellatro.share2.helper.system;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.SysShareData;

public class SysShareHelper extends BaseShareHelper {
    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof SysShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        // The cast needs data that passes checkDataValid; any other IShareData throws
        // ClassCastException here.
        SysShareData sysShareData = (SysShareData) data;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String title = sysShareData.getTitle();
        if(!TextUtils.isEmpty(title)){
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String summary = sysShareData.getSummary();
        if(!TextUtils.isEmpty(summary)){
            shareIntent.putExtra(Intent.EXTRA_TEXT, summary);
        }

        // Wrapping the intent in a chooser makes the system list the matching apps on every share
        // instead of going straight to a remembered default.
        shareIntent = Intent.createChooser(shareIntent, sysShareData.getDialogTitle());


        try {
            // Success means the chooser opened; which app the user picks, or whether they cancel,
            // is never reported.
            activity.startActivity(shareIntent);
            notifySuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(1, null);
        }
    }
}
