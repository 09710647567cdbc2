package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/**
 * The server's bookshelf recommend state (code 0, status 1 on / 0 off, in "body" or at the top):
 * it is kept in "sp_bkshelf_recommend" and the switch shows it. The loading dialog closes either
 * way; a failed answer leaves the stored state.
 */
class RecommendStateLoadCallback implements HttpEventListener {
    final FragmentSettingDefault fragment;

    RecommendStateLoadCallback(FragmentSettingDefault fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (eventType != 5 && eventType != 0) {
            return;
        }
        int status = -1;
        if (eventType == 5 && data instanceof String) {
            try {
                JSONObject json = new JSONObject((String) data);
                if (json.optInt("code", -1) == 0) {
                    JSONObject body = json.optJSONObject("body");
                    status = (body != null ? body : json).optInt("status", -1);
                }
            } catch (Exception e) {
                status = -1;
            }
        }
        final int state = status;
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoadingDialog();
                if (state == 0 || state == 1) {
                    SPHelper.getInstance().setInt("sp_bkshelf_recommend", state);
                }
                if (fragment.bookshelfRecommendPref != null) {
                    fragment.restoreRecommendSwitch();
                }
            }
        });
    }
}
