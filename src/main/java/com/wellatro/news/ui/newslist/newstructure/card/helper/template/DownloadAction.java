/*
 * Starts a file download for the parsed URL through YDDownloadManager, with a
 * TemplateDownloadListener that receives the context and the install flag. The work is posted to
 * the logic thread through ThreadUtils.post2Logic, so processAction returns before the task is
 * added.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

/**
 * 执行下载
 */
public class DownloadAction implements ITemplateAction<DownloadAction.Data>{
    /**
     * The manager singleton is fetched once, when the action object is created.
     */
    private YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
    private Context context;


    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        // The URL and install flag are read into locals that the posted Runnable captures.
        String url = data.url;
        boolean install = data.install;
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                // An empty URL is dropped on the logic thread rather than before posting.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // A URL that the manager reports as executing is not added again, so repeated taps
                // do not queue a second task.
                if (manager.isExcuting(url)) {
                    return;
                }
                DownloadEntity task = new DownloadEntityBuilder()
                        .setUrl(url)
                        .build();
                manager.addTask(task, new TemplateDownloadListener(context, install));
            }
        });
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        public String url;
        public boolean install;
    }
}
