/*
 * Switch entry bound to the image-enhancement flag in EnhanceImgUtil: checkedInitially reads the
 * flag, and onCheckChange writes it and then shows a prompt.
 */
package com.wellatro.news.test.module.others;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.EnhanceImgUtil;

public class EnhanceImageTest extends SwitchableTest {
    private static final long serialVersionUID = -5253517448150162729L;

    @Override
    protected void onCheckChange(YdSwitchButton view, boolean checked) {
        EnhanceImgUtil.enableImageEnhance(checked);
        // The prompt re-reads isEnhance after the write instead of using checked, so it reports
        // the state EnhanceImgUtil holds afterwards.
        CustomizedToastUtil.showPrompt("图片增强已" + (EnhanceImgUtil.isEnhance() ? "打开" : "关闭"), true);
    }

    @Override
    protected boolean checkedInitially() {
        return EnhanceImgUtil.isEnhance();
    }

    @Override
    public String id() {
        return "enhanceImage";
    }

    @Override
    public String name() {
        return "图片增强";
    }
}
