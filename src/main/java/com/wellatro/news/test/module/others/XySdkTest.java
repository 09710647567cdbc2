/*
 * Binds a switch to the XYVodSDK manual-close flag: the switch starts on when the SDK has not been
 * closed by hand, and each change calls close with the inverse state and shows a toast.
 */
package com.wellatro.news.test.module.others;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.video.XYVodSDK;

public class XySdkTest extends SwitchableTest {
    private static final long serialVersionUID = 1863302885277274679L;

    @Override
    public String id() {
        return "xysdk";
    }

    @Override
    public String name() {
        return "星域SDK";
    }

    @Override
    protected boolean checkedInitially() {
        return !XYVodSDK.manualClose;
    }

    @Override
    protected void onCheckChange(YdSwitchButton view, boolean isChecked) {
        // The switch being on means not closed, so isChecked=true calls close(false) and the toast
        // reads "enable XYsdk".
        XYVodSDK.close(!isChecked);
        ToastUtils.showShort(view.getContext(), (isChecked ? "enable" : "disable") + " XYsdk");
    }
}
