package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;

import org.json.JSONObject;

/**
 * The answer to switching the update notice of a serialized book (getChapterNumber sent the
 * opposite of isSearching). Code 0 flips the switch, stores it for the user (the hash list
 * loadSerialNotifyState reads) and says so; anything else keeps it and reports the failure.
 */
class UpdateNotifySwitchCallback implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    UpdateNotifySwitchCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onHttpEvent(int event, Object data, Object... args) {
        if (event != HttpEvent.EVENT_ON_FINISH) {
            if (event == HttpEvent.EVENT_ON_ERROR) {
                APP.showToast(APP.getString(R.string.toast_update_notify_failed));
            }
            return;
        }
        try {
            JSONObject root = new JSONObject((String) data);
            if (root.optInt("code", -1) != 0) {
                APP.showToast(APP.getString(R.string.toast_update_notify_failed));
                return;
            }
            boolean on = !fragment.isSearching;
            saveState(fragment.bookId, on);
            fragment.isSearching = on;
            APP.showToast(APP.getString(on ? R.string.toast_update_notify_on : R.string.toast_update_notify_off));
            BookBrowserFragment.reportUpdateNoticeClick(fragment.bookId, fragment.bookName, on);
        } catch (Exception e) {
            LOG.e(e);
            APP.showToast(APP.getString(R.string.toast_update_notify_failed));
        }
    }

    /** Adds or removes this book for the logged-in user in the stored list of hashes. */
    static void saveState(String bookId, boolean on) {
        String userName = Account.getInstance().getUserName();
        if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(bookId)) {
            return;
        }
        String md5 = String.valueOf((bookId + userName).hashCode());
        String stored = SPHelperTemp.getInstance().getString("serialNotify", "");
        StringBuilder sb = new StringBuilder();
        for (String item : stored.split(",")) {
            if (!StringUtil.isEmpty(item) && !item.equals(md5)) {
                sb.append(sb.length() > 0 ? "," : "").append(item);
            }
        }
        if (on) {
            sb.append(sb.length() > 0 ? "," : "").append(md5);
        }
        SPHelperTemp.getInstance().setString("serialNotify", sb.toString());
    }
}
