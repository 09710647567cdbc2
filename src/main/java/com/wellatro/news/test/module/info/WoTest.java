/*
 * Supplies a test entry that opens WoTestActivity. Its id and name are the same string, and
 * createIntent builds an explicit Intent from the context it is given.
 */
package com.wellatro.news.test.module.info;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.WoTestActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class WoTest extends StartActivityTest {

    private static final long serialVersionUID = 5725249010891407457L;

    @Override
    public String id() {
        return "Wo Test";
    }

    @Override
    public String name() {
        return "Wo Test";
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, WoTestActivity.class);
    }
}
