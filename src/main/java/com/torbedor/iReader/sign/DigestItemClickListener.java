/*
 * Opens the link of the sign tip the layout's tip view shows now and logs a click event for it.
 * The tip is found by the view's current index in the SignData tip list, so the list and the view
 * must keep the same order.
 */
package com.torbedor.iReader.sign;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;

import java.util.List;
import java.util.Map;

/* 签到提示条点击监听器，跳转当前提示对应的链接**/
class DigestItemClickListener implements View.OnClickListener {
    final DigestLayout layout;
    final SignData signData;

    DigestItemClickListener(DigestLayout layout, SignData signData) {
        this.layout = layout;
        this.signData = signData;
    }

    @Override
    public void onClick(View v) {
        // Taps inside the quick-click window are dropped, so one tap opens one page.
        if (Util.inQuickClick())
            return;
        List<SignData.SignTip> tipList = signData.tipList;
        int currIndex = layout.signTip.getCurrentIndex();

        // Banner跳转
        if (tipList != null && currIndex < tipList.size()) {
            SignData.SignTip tip = tipList.get(currIndex);
            if (tip == null)
                return;

            String url = tip.url;
            if (TextUtils.isEmpty(url))
                return;

            Map<String, String> sMapBEvent = new ArrayMap<>();
            // The page opens before the event is logged; a tip with no URL logs nothing.
            OnlineLauncher.openOnlineWithRightStr(URL.appendURLParam(url), "");

            sMapBEvent.put("cli_res_id", tip.id);
            sMapBEvent.put("cli_res_name", tip.name);
            sMapBEvent.put("page_type", "digest");
            sMapBEvent.put("page_name", "书摘");
            sMapBEvent.put("cli_res_type", "link");

            BEvent.clickEvent(sMapBEvent, true, null);
        }
    }
}
