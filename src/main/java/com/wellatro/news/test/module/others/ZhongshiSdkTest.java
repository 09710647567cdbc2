/*
 * Registers a clickable entry with its own id and label; its onClick body is empty, so a click
 * changes nothing.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;

public class ZhongshiSdkTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
    }

    @Override
    public String id() {
        return "zhongshi";
    }

    @Override
    public String name() {
        return "中视广告SDK 广告开关";
    }
}
