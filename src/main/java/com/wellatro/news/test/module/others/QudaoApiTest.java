/*
 * On click, hands a fixed preset string to DeepLinkRouter.handlePresetInfo and then shows a toast
 * saying it was sent.
 */
package com.wellatro.news.test.module.others;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.deeplink.DeepLinkRouter;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.CustomizedToastUtil;

public class QudaoApiTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
        // The view's context is cast to Activity, so this entry must sit inside an activity
        // context or the cast throws ClassCastException.
        DeepLinkRouter.handlePresetInfo((Activity) view.getContext(),"1585640276488");
        CustomizedToastUtil.showPrompt("已发送", true);

    }

    @Override
    public String id() {
        return "qudaoapiTest";
    }

    @Override
    public String name() {
        return "渠道api测试";
    }
}
