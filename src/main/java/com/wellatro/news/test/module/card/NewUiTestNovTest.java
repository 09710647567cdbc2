/*
 * Lets a tester choose a new UI theme value from 1 to 4 in a list dialog and pushes it to both the
 * news feed and the ad feed.
 */
package com.wellatro.news.test.module.card;

import android.view.View;

import com.wellatro.ad.ui.feed.AdFeedUiController;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUiTestNovExperiment;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;

public class NewUiTestNovTest extends ClickableTest {
    private static final long serialVersionUID = -2222910275451680782L;

    @Override
    protected void onClick(View view) {
        String[] strings = {"1", "2", "3", "4"};
        SimpleListDialog listDialog = new SimpleListDialog(view.getContext(), strings);
        listDialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos, String content) {
                // The item text, not its position, is parsed into the value, so choosing "3"
                // stores 3 rather than the index 2.
                ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).setNewUiTestNov(Integer.valueOf(content));
                // Each setter runs before its update call, so each update is made only after the
                // new value is stored.
                FeedUiController.getInstance().updateCurNewTheme();
                AdExperimentConfig.getInstance().setNewUiTheme(Integer.valueOf(content));
                AdFeedUiController.getInstance().updateUiTheme();
            }
        });
        listDialog.show();
    }

    @Override
    public String id() {
        return "NEWUITEST_NOV";
    }

    @Override
    public String name() {
        return "New Ui Test Nov";
    }
}
