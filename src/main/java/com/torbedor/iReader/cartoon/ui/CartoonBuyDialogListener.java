/*
 * Handles button events from the chapter purchase dialog in the cartoon reader. Event 13 logs a
 * VIP click and opens the VIP center web page. Events 1 and 12 only clear showBuyDialog. Every
 * other event logs a click with cli_res_type buy, cancel or know, adds the chapter index to
 * BookLoadCanceller's pending collection and sends message 11 for that index.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.Map;

import cartoon.BookLoadCanceller;
import share.ShareUrls;

class CartoonBuyDialogListener implements IDefaultFooterListener {
    final ActivityCartoon activity;

    final int chapterId;
    final int chapterIndex;

    /**
     * The first argument is the chapter index and the second is the chapter id, the reverse of the
     * order the fields are declared in.
     */
    CartoonBuyDialogListener(ActivityCartoon activityCartoon, int i, int i2) {
        this.activity = activityCartoon;
        this.chapterIndex = i;
        this.chapterId = i2;

    }

    @Override
    public void onEvent(int event, Object data) {
        // For events 1 and 12 nothing is logged and no message is sent.
        if (event == 1 || event == 12) {
            activity.showBuyDialog = false;
        } else if (event == 13) {
            Map<String, String> map = new ArrayMap<>();
            map.put("page_type", "reading");
            map.put("page_key", activity.book.getBookId());
            map.put("cli_res_type", "buy_vip");
            map.put("cli_res_name", "drm\u5f39\u7a97");
            BEvent.clickEvent(map, true, null);
            // vipPurchasing is set before the web page opens, so the activity can tell that a VIP
            // flow was started from this dialog.
            activity.vipPurchasing = true;
            // The VIP center URL gets the app's parameters without a signature, then the pk and
            // pca values for this entry point are added to it.
            OnlineLauncher.openWebFlag(activity, Util.pinUrlParam(URL.appendURLParamNoSign(ShareUrls.VIP_CENTER), "pk=CLI_my_vip&pca=reading"), false, false);
        } else {
            // Only event 11 counts as buy. Buy while alreadyBought is false logs buy. Any event
            // other than 11 logs cancel. Buy while alreadyBought is true logs know with the
            // chapter id. Only the buy branch leaves showBuyDialog unchanged.
            Boolean buy = event == 11;
            if (buy && !activity.alreadyBought) {
                Map<String, String> map = new ArrayMap<>();
                map.put("page_type", "reading");
                map.put("page_key", activity.book.getBookId());
                map.put("cli_res_type", "buy");
                map.put("cli_res_name", "drm\u5f39\u7a97");
                BEvent.clickEvent(map, true, null);
                // Each of the three branches adds the index to the pending collection before
                // message 11 is sent for it.
                BookLoadCanceller.getInstance().pending.add(chapterIndex);
                activity.sendMessage(chapterIndex, 11);
            } else if (!buy || !activity.alreadyBought) {
                Map<String, String> map = new ArrayMap<>();
                map.put("page_type", "reading");
                map.put("page_key", activity.book.getBookId());
                map.put("cli_res_type", "cancel");
                map.put("cli_res_name", "drm\u5f39\u7a97");
                BEvent.clickEvent(map, true, null);
                activity.showBuyDialog = false;
                BookLoadCanceller.getInstance().pending.add(chapterIndex);
                activity.sendMessage(chapterIndex, 11);
            } else {
                Map<String, String> map = new ArrayMap<>();
                map.put("page_type", "reading");
                map.put("page_key", activity.book.getBookId());
                // page_name is added only when the book item exists and its name is not empty.
                if (activity.book.getBookItem() != null && StringUtil.isNotEmpty(activity.book.getBookItem().mName)) {
                    map.put("page_name", activity.book.getBookItem().mName);
                }
                map.put("cli_res_type", "know");
                map.put("cli_res_id", String.valueOf(chapterId));
                map.put("cli_res_name", "drm\u5f39\u7a97");
                BEvent.clickEvent(map, true, null);
                activity.showBuyDialog = false;
                BookLoadCanceller.getInstance().pending.add(chapterIndex);
                activity.sendMessage(chapterIndex, 11);
            }
        }
    }
}
