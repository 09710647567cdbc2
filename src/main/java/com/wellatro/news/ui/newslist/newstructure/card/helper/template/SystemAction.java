/*
 * Opens an Android system settings screen named by the parsed data, using the context stored by
 * updateRefreshDataAndContext. Nothing happens when the context or the parsed data is null.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class SystemAction implements ITemplateAction<SystemAction.Data> {

    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        if (context != null && data != null) {
            // A null or empty settingPage opens the general settings. Otherwise it is used as the
            // intent action when a screen can handle it.
            if (TextUtils.isEmpty(data.settingPage)) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                Intent intent = new Intent(data.settingPage);
                // resolveActivity returns null when no installed app handles the action. Skipping
                // startActivity then avoids an ActivityNotFoundException, and the request is
                // simply dropped.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        /**
         * Used as an Intent action string.
         */
        public String settingPage;
    }
}
