/*
 * A clickable test entry whose tap starts a QR scan through QrUtils, with id "scan".
 */
package com.wellatro.news.test.module.plugin;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.test.module.ClickableTest;

public class ScanTest extends ClickableTest {

    private static final long serialVersionUID = -6560564025693117605L;

    @Override
    protected void onClick(View view) {
        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here.
        QrUtils.startScan((Activity) view.getContext());
    }

    @Override
    public String id() {
        return "scan";
    }

    @Override
    public String name() {
        return "扫一扫";
    }
}
