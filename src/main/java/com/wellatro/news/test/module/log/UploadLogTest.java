/*
 * A clickable entry whose click calls UploadLogHelper.upload with no arguments. The clicked view
 * itself is not used.
 */
package com.wellatro.news.test.module.log;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.UploadLogHelper;

public class UploadLogTest extends ClickableTest {
    private static final String TAG = "UploadLogTest";
    private static final long serialVersionUID = -2747231251098565135L;

    @Override
    public String name() {
        return "上传日志文件";
    }

    @Override
    public String id() {
        return "upload Log";
    }

    @Override
    protected void onClick(final View v) {
        UploadLogHelper.upload();
    }
}
