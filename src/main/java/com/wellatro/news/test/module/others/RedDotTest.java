/*
 * A click shows a random shortcut badge through ShortCutRedBadgeUtil and then shows a short toast
 * built from a string resource.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.badger.ShortCutRedBadgeUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.ClickableTest;

public class RedDotTest extends ClickableTest {
    private static final long serialVersionUID = -9219574888788906301L;

    @Override
    protected void onClick(View view) {
        // The badge call gets the application context, while the toast below uses the view's own
        // context; the values 10 and true are passed through as they are.
        ShortCutRedBadgeUtil.showRandomShortCutRedBadge(view.getContext().getApplicationContext(), 10, true);
        ToastUtils.showShort(view.getContext(), view.getContext().getString(R.string.test_show_badger));
    }

    @Override
    public String id() {
        return "redDotTest";
    }

    @Override
    public String name() {
        return "显示红点";
    }
}
