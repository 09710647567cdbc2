/*
 * Start-activity entry that opens TestVideoActivity with an explicit intent that carries no
 * extras, which createIntent hands to the StartActivityTest base.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.module.StartActivityTest;
import com.wellatro.news.test.video.TestVideoActivity;

public class VideoTest extends StartActivityTest {
    private static final long serialVersionUID = 2478031983380238660L;

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, TestVideoActivity.class);
    }

    @Override
    public String id() {
        return "toVideoTest";
    }

    @Override
    public String name() {
        return "视频功能测试";
    }
}
