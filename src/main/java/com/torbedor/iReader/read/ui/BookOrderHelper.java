package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;

/**
 * Opens the order page of a whole book (not sold by chapter). Its result comes back to the page
 * under request code 8451, which reopens the book after a successful order.
 */
class BookOrderHelper {

    void openOrder(Activity activity, BookModel book, String orderUrl) {
        if (activity == null || book == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityFee.class);
        intent.putExtra("start_from", 1);
        intent.putExtra("feeUrl", orderUrl);
        activity.startActivityForResult(intent, 8451);
        Util.overridePendingTransition(activity, R.anim.slide_in_bottom_500, 0);
    }
}
