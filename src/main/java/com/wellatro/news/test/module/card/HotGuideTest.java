/*
 * Lets a tester pick a hot guide bucket for HotGuideExperiment from a list dialog, then shows a
 * toast with the bucket currently stored.
 */
package com.wellatro.news.test.module.card;

import android.view.View;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;
import com.wellatro.news.util.CustomizedToastUtil;

public class HotGuideTest extends ClickableTest {
    private static final long serialVersionUID = -2098308442626081956L;

    @Override
    protected void onClick(View view) {
        // Label order is bucket order: the clicked position is stored as is, so position 0 sets
        // bucket 0 and position 6 sets bucket 6.
        String[] strings = {
                "常驻按钮",
                "信息流引导浮层",
                "闪闪的红点",
                "信息流新闻浮层",
                "正文页浮层",
                "下拉跳转推荐",
                "什么都没有",
        };
        SimpleListDialog listDialog = new SimpleListDialog(view.getContext(), strings);
        listDialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos, String content) {
                ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).setHotGuide(pos);
            }
        });
        listDialog.show();
        // Runs right after the dialog opens, and show() does not wait for a choice, so this
        // reports the bucket stored before this pick; a stored value outside 0 to 6 would index
        // past the array.
        CustomizedToastUtil.showPrompt("当前bucket：" + strings[ExperimentManager.getInstance()
                .getExperiment(HotGuideExperiment.class).getHotGuide()], true);
    }

    @Override
    public String id() {
        return "HOT_GUIDE";
    }

    @Override
    public String name() {
        return "Hot Guide";
    }
}
