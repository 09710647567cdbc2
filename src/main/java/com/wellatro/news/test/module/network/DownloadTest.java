/*
 * Supplies a test entry that opens DownloadTestActivity. The entry is labelled by name and id, and
 * createIntent returns an explicit Intent built from the caller's context.
 */
package com.wellatro.news.test.module.network;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.DownloadTestActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class DownloadTest extends StartActivityTest {
    private static final long serialVersionUID = -6571476252956651375L;

    @Override
    public String name() {
        return "下载测试";
    }

    @Override
    public String id() {
        return "Download Test";
    }

    @Override
    protected Intent createIntent(final Context context) {
        return new Intent(context, DownloadTestActivity.class);
    }
}
