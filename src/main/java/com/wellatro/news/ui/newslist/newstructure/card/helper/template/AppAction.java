/*
 * Opens an external app through a VIEW intent built from the parsed URL. When no activity can
 * handle that intent, it sends the user to an app market search instead. The context comes from
 * updateRefreshDataAndContext, which must run before processAction, or the action does nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RomUtil;

/**
 * 打开APP客户端，展示下载提醒
 */
public class AppAction implements ITemplateAction<AppAction.Data>{
    /**
     * Set only by updateRefreshDataAndContext; the refresh data passed there is ignored.
     */
    private Context context;


    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        if (context == null || data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.url))
            return;
        try {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the launch work even when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(data.url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                String packageName = Uri.parse(data.url).getScheme();
                // Samsung devices go to their own store, and all other devices search the generic
                // market.
                if (RomUtil.isSamsung()){
                    MarketUtil.goToSamsungMarket(context,packageName);
                } else {
                    MarketUtil.searchInMarket(context,packageName);
                }
            }catch (Exception e2){
                LogUtils.printStackTrace(e2);
            }
        }

    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        public String url;
    }
}
