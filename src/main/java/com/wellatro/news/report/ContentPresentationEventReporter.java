/*
 * Collects the channel ids near where one document was recommended and submits them as event 3002.
 * reset opens an event for a doc id and addRecChannels fills it. send submits the event and then
 * resets, so each event is sent at most once.
 */
package com.wellatro.news.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责Content Presentation（内容呈现）事件的组装和上报
 * 本类不是线程安全的，要在应用程序里保证调用时的串行访问。
 */
public class ContentPresentationEventReporter {

    private static volatile ContentPresentationEventReporter mInstance;

    private String mDocId;
    private String mTopChannel;
    private final List<String> mChannels = new ArrayList<>();

    private ContentPresentationEventReporter() {

    }

    public static ContentPresentationEventReporter getInstance() {
        if (mInstance == null) {
            synchronized (ContentPresentationEventReporter.class) {
                if (mInstance == null) {
                    mInstance = new ContentPresentationEventReporter();
                }
            }
        }
        return mInstance;
    }

    public void reset(String docId) {
        mDocId = docId;
        mChannels.clear();
        mTopChannel = null;
    }

    /**
     * 把信息流推荐的就近频道id记录下来
     * 开启新文的推荐后需要先调reset()开启新事件
     */
    public void addRecChannels(String channelId, boolean topChannel) {
        // A top channel overwrites the previous one. Other channels are kept once each, in the
        // order they first arrive.
        if (topChannel) {
            mTopChannel = channelId;
        } else {
            if (!mChannels.contains(channelId)) {
                mChannels.add(channelId);
            }
        }
    }

    public void send() {
        if (TextUtils.isEmpty(mDocId)) {
            return;
        }

        // Nothing is sent without a doc id and at least one channel of either kind.
        if (TextUtils.isEmpty(mTopChannel) && (mChannels == null || mChannels.isEmpty())) {
            return;
        }

        ContentValues cv = new ContentValues();
        if (mChannels != null && !mChannels.isEmpty()) {
            // For example, bottom channels 12 and 34 are sent as "[12,34]" under bottomChannel.
            String channellList = TextUtils.join(",", mChannels);
            cv.put("bottomChannel", "[" + channellList + "]");
        }
        new Report.Builder(3002)
                .channelFromId(mTopChannel)
                .extraParams(cv)
                .docId(mDocId).submit();

        // Resetting with null turns any repeated send into a no-op until reset is called with a
        // new doc id.
        reset(null);
    }
}
