package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

/**
 * Follows a link clicked in the book out of it: a web address opens in the reader's web page, any
 * other address (mail, phone, store) goes to the app that takes it. A link clicked on a chapter's
 * tail page is counted for that page's ad key.
 */
class EpubJumper {
    private BookModel book;
    private String tailAdKey;

    void setBook(BookModel book) {
        this.book = book;
    }

    void setTailAdKey(String key) {
        tailAdKey = key;
    }

    void openLink(Activity activity, BookModel book, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        if (book != null) {
            this.book = book;
        }
        if (!TextUtils.isEmpty(tailAdKey)) {
            ArrayMap<String, String> param = new ArrayMap<String, String>();
            param.put("key", tailAdKey);
            param.put("bid", this.book == null || this.book.getBookItem() == null ? "0" : String.valueOf(this.book.getBookItem().mBookID));
            BEvent.event("tail_ad_click", param);
        }
        String lower = link.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(activity, ActivityWeb.class);
            intent.putExtra("url", link);
            intent.putExtra("immediate", false);
            activity.startActivityForResult(intent, 24576);
            Util.setStartActivitTransition(activity);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
