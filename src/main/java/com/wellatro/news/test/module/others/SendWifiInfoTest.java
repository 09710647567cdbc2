/*
 * Clickable entry that calls SendBindLocationHelper.sendBindWifiLocationApiOnThread with no
 * arguments and shows no feedback, so its effect can be seen only through that helper.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.report.shuwei.SendBindLocationHelper;
import com.wellatro.news.test.module.ClickableTest;

public class SendWifiInfoTest extends ClickableTest {
    private static final long serialVersionUID = 231682774696325626L;

    @Override
    protected void onClick(View view) {
        SendBindLocationHelper.sendBindWifiLocationApiOnThread();
    }

    @Override
    public String id() {
        return "sendWifiInfo";
    }

    @Override
    public String name() {
        return "Send Wifi Info";
    }
}
