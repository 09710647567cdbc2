/*
 * Supplies, through the createIntent override, an intent for NewsActivity that carries a fixed doc
 * id and a test flag.
 */
package com.wellatro.news.test.module.card;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.module.StartActivityTest;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class ContentAdsTest extends StartActivityTest {
    private static final long serialVersionUID = 3943959706516349628L;

    @Override
    protected Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        // The extras use plain key strings, so these keys must match the ones NewsActivity reads.
        intent.putExtra("docid", "0BEwoy3E");
        intent.putExtra("test", true);
        return intent;
    }

    @Override
    public String id() {
        return "Content Ads";
    }

    @Override
    public String name() {
        return "Content Ads";
    }
}
