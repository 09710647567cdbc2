/*
 * Supplies a test entry that opens PluginInfoActivity. The entry is labelled by name and id, and
 * createIntent builds an explicit Intent from the context it is given.
 */
package com.wellatro.news.test.module.info;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.PluginInfoActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class PluginInfoTest extends StartActivityTest {

    private static final long serialVersionUID = 5805467960769123322L;

    @Override
    public String id() {
        return "pluginInfo";
    }

    @Override
    public String name() {
        return "插件信息";
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, PluginInfoActivity.class);
    }
}
