/*
 * Sends pingback requests for video exposure, play and app or web opens by building a query URL
 * and dispatching this task on the logic thread. The request object is created once with an empty
 * path, and each sendFeedback call overwrites its full path before dispatching, so one instance
 * serves repeated calls.
 */
package com.wellatro.news.report;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class ReportYoukuApi extends BaseAPITask {
    private static final String URL = "http://gm.mmstat.com/yt/datamap.pingback.gif";
    private static final String CLIENT_ID = "YOUR_YOUKU_CLIENT_ID";
    /**
     * String concatenation turns this null into the text null in the referpage parameter.
     */
    private static final String REFER_PAGE = null;

    public static final String TYPE_OPEN_YOUKU_APP = "openyouku_app";
    public static final String TYPE_OPEN_YOUKU_H5 = "openyouku_h5";
    /**
     * 曝光
     */
    public static final String TYPE_EXPOSURE = "exposure";
    /**
     * 播放
     */
    public static final String TYPE_PLAY = "play";

    public static final String PAGE_FLOW = "homepage_feeds";
    public static final String PAGE_DETAIL = "feed_detail";

    /**
     * Source-retention markers on parameters only; they carry no values and nothing checks them at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface YoukuType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface YoukuPageName {
    }

    public ReportYoukuApi() {
        this(null);
    }

    public ReportYoukuApi(BaseTaskListener taskListener) {
        super(taskListener);

        mApiRequest = new APIRequest("");
        mbEmptyResponse = true;
    }

    public void sendFeedback(final String vid, final String uid,
                             final @YoukuType String type) {
        // The three-argument form defaults the page name to PAGE_DETAIL.
        sendFeedback(vid, uid, type, PAGE_DETAIL);
    }

    public void sendFeedback(final String vid, final String uid,
                             final @YoukuType String type,
                             final @YoukuPageName String name) {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the posted task runs, not when sendFeedback was
                // called.
                final long time = System.currentTimeMillis();
                String
                        url = URL
                        + "?clientid=" + CLIENT_ID
                        + "&type=" + type
                        + "&vid=" + vid
                        + "&uid=" + uid
                        + "&pagename=" + name
                        + "&referpage=" + REFER_PAGE
                        + "&t=" + time;
                mApiRequest.setFullPath(url);
                dispatch();
            }
        });
    }

    /**
     * The response body is ignored.
     */
    @Override
    protected void parseResponseContent(JSONObject response) {
    }
}
