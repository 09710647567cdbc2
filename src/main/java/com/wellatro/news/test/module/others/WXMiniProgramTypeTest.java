/*
 * Toggles the static MINI_PROGRAM_TYPE field of WeiXinShareData.MiniProgramBuilder between 0 and 2
 * and shows a toast with the result; the field is static, so the change lasts until another click
 * or the end of the process.
 */
package com.wellatro.news.test.module.others;

import android.view.View;
import android.widget.Toast;

import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.share2.sharedata.WeiXinShareData;

public class WXMiniProgramTypeTest extends ClickableTest {

    @Override
    protected void onClick(View view) {
        String content;
        // Any value other than 0 takes the else branch and is reset to 0, so a value of 1, for
        // example, becomes 0, not 2.
        if (WeiXinShareData.MiniProgramBuilder.MINI_PROGRAM_TYPE == 0) {
            WeiXinShareData.MiniProgramBuilder.MINI_PROGRAM_TYPE = 2;
            content = "修改为测试版";
        } else {
            WeiXinShareData.MiniProgramBuilder.MINI_PROGRAM_TYPE = 0;
            content = "修改为正式版";
        }
        ToastUtils.show(view.getContext(), content, Toast.LENGTH_SHORT);
    }

    @Override
    public String id() {
        return "wx_mini_program_type";
    }

    @Override
    public String name() {
        return "微信小程序类型";
    }
}
