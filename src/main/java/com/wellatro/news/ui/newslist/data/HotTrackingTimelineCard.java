/*
 * Hot-tracking card that adds a list of timeline events on top of everything the standpoint card
 * parses. createFrom runs the parent chain first, so the base fields, doc info, standpoints and
 * paster are all filled. It then builds Timeline entries from "timelines", dropping those that
 * Timeline.fromJson rejects. Its item count is the timeline count, so the rotating index cycles
 * over events rather than standpoints.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热点追踪时间轴卡
 */
@CreateByFactory(contentType = "hot_tracking", createBy = "CardFactoryForHotTracking")
public class HotTrackingTimelineCard extends HotTrackingStandpointCard {

    private static final long serialVersionUID = 3140445909848209929L;

    private List<Timeline> timelines;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        super.createFrom(jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray("timelines");
        // Always assigned, even when empty, so getTimelines is non-null once createFrom has run.
        List<Timeline> timelines = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject timeline = jsonArray.optJSONObject(i);
                // optJSONObject yields null for a non-object entry, and fromJson turns that null
                // into a skipped entry.
                Timeline parsed = Timeline.fromJson(timeline);
                if (parsed != null) {
                    timelines.add(parsed);
                }
            }
        }
        this.timelines = timelines;

        return this;
    }

    @Override
    protected int getItemCount() {
        return timelines != null && !timelines.isEmpty() ? timelines.size() : 0;
    }

    public List<Timeline> getTimelines() {
        return timelines;
    }

    /**
     * 时间轴事件
     */
    public static class Timeline implements Serializable {
        private final String docid;
        private final String desc;
        private final String datetime;

        public Timeline(String docid, String desc, String datetime) {
            this.docid = docid;
            this.desc = desc;
            this.datetime = datetime;
        }

        public String getDesc() {
            return desc;
        }

        public String getDateTime() {
            return datetime;
        }

        /**
         * Returns null for a null object or an empty desc; docid and datetime become "" when
         * absent and are not checked.
         */
        @Nullable
        public static Timeline fromJson(JSONObject jsonTimeline) {
            if (jsonTimeline == null) {
                return null;
            }

            // desc 必须要有
            String desc = jsonTimeline.optString("desc");
            if (TextUtils.isEmpty(desc)) {
                return null;
            }

            return new Timeline(
                    jsonTimeline.optString("docid"),
                    desc,
                    jsonTimeline.optString("datetime")
            );
        }
    }

}
