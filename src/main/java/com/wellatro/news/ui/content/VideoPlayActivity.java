/*
 * Opens a video player for one URL and adds the document and channel ids to this page's time
 * reports. playVideo wraps the URL and docid in a VideoLiveCard and also passes the docid and
 * channel id as separate extras. onCreate reads those two extras back, and addOfflineEventParams
 * puts them on each offline report builder.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.publishjoke.gallerywall.LocalVideoPlayActivity;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.report.Report;

public class VideoPlayActivity extends LocalVideoPlayActivity implements IPageTimeEventExtraParams {
    private String docId;
    private String chnId;

    public VideoPlayActivity() {
        super();
    }

    public static void playVideo(Activity activity, String videoUrl, String docid, String chnId) {
        // Returns without doing anything if there is no activity, the activity is finishing, or
        // the URL is null; docid and chnId may still be null.
        if (activity == null || activity.isFinishing() || videoUrl == null) {
            return;
        }

        Intent intent = new Intent(activity, VideoPlayActivity.class);

        VideoLiveCard card = new VideoLiveCard();
        card.videoUrl = videoUrl;
        card.id = docid;
        intent.putExtra("card", card);
        intent.putExtra("docid", docid);
        intent.putExtra("channelid", chnId);
        activity.startActivity(intent);
        // Passing zero for both animations opens the player with no transition.
        activity.overridePendingTransition(0, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        docId = intent.getStringExtra("docid");
        chnId = intent.getStringExtra("channelid");
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getPageEnumId() {
        return 46;
    }

    /**
     * Online reports get no extra parameters from this page.
     */
    @Override
    public void addOnlineEventParams(ReadDocReportApi api) {

    }

    @Override
    public void addOfflineEventParams(Report.Builder reportBuilder) {
       // Both values are null when the activity was started without the "docid" and "channelid"
       // extras.
       reportBuilder.docId(docId).channelId(chnId);
    }
}
