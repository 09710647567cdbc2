/*
 * A clickable test entry that, when tapped, opens TestMiguTvActivity using the tapped view's
 * context; id() gives its key and name() the label for the entry.
 */
package com.wellatro.news.test.module.plugin;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.TestMiguTvActivity;
import com.wellatro.news.test.module.ClickableTest;

public class MiguTvTest extends ClickableTest {
    private static final long serialVersionUID = 5721768138385499403L;

    @Override
    protected void onClick(View view) {
        Intent intent = new Intent(view.getContext(), TestMiguTvActivity.class);
        view.getContext().startActivity(intent);
    }

    @Override
    public String id() {
        return "migu";
    }

    @Override
    public String name() {
        return "m咪咕 O(∩_∩)O" ;
    }
}
