/*
 * Start-activity entry that opens NativeExpressActivity; createIntent builds a bare explicit
 * intent from the given context, with no extras or flags.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.NativeExpressActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class ToutiaoAdTest extends StartActivityTest {
    private static final long serialVersionUID = 7056213936495715771L;

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, NativeExpressActivity.class);
    }

    @Override
    public String id() {
        return "TTAD test";
    }

    @Override
    public String name() {
        return "TT AD测试";
    }
}
