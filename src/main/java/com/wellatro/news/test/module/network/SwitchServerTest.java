/*
 * Test menu entry that opens TestLocalDNSActivity: the StartActivityTest base gets its explicit
 * Intent from createIntent, while id and name give the entry key and its display label.
 */
package com.wellatro.news.test.module.network;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestLocalDNSActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class SwitchServerTest extends StartActivityTest {
    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, TestLocalDNSActivity.class);
    }

    @Override
    public String id() {
        return "Switch Server";
    }

    @Override
    public String name() {
        return "切换服务器";
    }
    private static final long serialVersionUID = 1859131076259070943L;
}
