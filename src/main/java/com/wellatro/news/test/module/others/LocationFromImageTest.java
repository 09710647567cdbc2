/*
 * Test entry that opens TestLocationFromImageActivity; it only supplies the launch intent through
 * createIntent and a fixed id and label.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestLocationFromImageActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class LocationFromImageTest extends StartActivityTest {

    private static final long serialVersionUID = -2824766275529117891L;

    @Override
    protected Intent createIntent(Context context) {
        // A bare explicit intent with no extras or flags, so the activity starts from its own
        // defaults.
        return new Intent(context, TestLocationFromImageActivity.class);
    }

    @Override
    public String id() {
        return "locationFromImageTest";
    }

    @Override
    public String name() {
        return "读取图片位置信息";
    }
}
