package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/**
 * The server took the bookshelf recommend state (code 0): it is kept in "sp_bkshelf_recommend" and
 * counts as sent. Otherwise recommendChanged stays set, so the next stop of the screen sends it
 * again.
 */
class RecommendStateSaveCallback implements HttpEventListener {
    final FragmentSettingDefault fragment;
    final int status;

    RecommendStateSaveCallback(FragmentSettingDefault fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (eventType != 5 || !(data instanceof String)) {
            return;
        }
        try {
            if (new JSONObject((String) data).optInt("code", -1) == 0) {
                SPHelper.getInstance().setInt("sp_bkshelf_recommend", status);
                fragment.recommendChanged = false;
            }
        } catch (Exception e) {
            // not JSON: kept as not sent
        }
    }
}
