/*
 * Measures how long a page stays visible and submits that time, with page, group and content
 * identifiers, as an online report built through OnlineReport.Builder(8). Instances come from
 * newBuilder(page).build(), which fills an empty group id or group-from id from
 * TmpGroupInfoApiService. Chained setters can then change any field, including ones the Builder
 * lacks, such as transinfo and the completion values. The expected order is onPageVisible to stamp
 * the start, then onPageInVisible to compute the duration and report. Calling setDuration and then
 * report() skips the timing. Durations of zero or less, or over one day, are never submitted.
 */
package com.wellatro.news.report;

import android.text.TextUtils;

import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.report.OnlineReport;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineCompleteRate;
import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;

/**
 * 停留时长上报实体类
 */
public class StayReportElement {
    private int actionSrc;
    private int page;
    private String transinfo;
    private String pageId;
    private String groupFromId;
    private String groupId;
    private String fromId;
    private String impId;
    private String cType;
    /**
     * The completion fields start at -1, which report() treats as "not set" and leaves out of
     * OnlineCompleteRate; a real value of exactly -1 is left out the same way.
     */
    private double completeRate = -1;
    private long completeLength = -1;
    private long totalLength = -1;
    /**
     * This is zero until onPageVisible runs. If onPageInVisible is called first, duration becomes
     * the whole epoch time in milliseconds, which exceeds the one-day cap, so nothing is reported.
     */
    private long startTime;
    private long duration;
    private PushMeta pushMeta;
    private String doubleTitle;

    /**
     * Only the Builder's fields are copied; transinfo, the completion values, startTime and
     * duration keep their defaults until a setter or the timing methods change them.
     */
    private StayReportElement(Builder builder) {
        actionSrc = builder.actionSrc;
        page = builder.page;
        pageId = builder.pageId;
        groupFromId = builder.groupFromId;
        groupId = builder.groupId;
        impId = builder.impId;
        cType = builder.cType;
        pushMeta = builder.pushMeta;
        fromId = builder.fromId;
        doubleTitle = builder.doubleTitle;
    }

    public StayReportElement setPage(int page) {
        this.page = page;
        return this;
    }

    public StayReportElement setTransinfo(String transinfo) {
        this.transinfo = transinfo;
        return this;
    }

    public StayReportElement setActionSrc(int actionSrc) {
        this.actionSrc = actionSrc;
        return this;
    }

    public StayReportElement setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public StayReportElement setGroupFromId(String groupFromId) {
        this.groupFromId = groupFromId;
        return this;
    }

    public StayReportElement setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public StayReportElement setFromId(String fromId) {
        this.fromId = fromId;
        return this;
    }

    public StayReportElement setImpId(String impId) {
        this.impId = impId;
        return this;
    }

    public StayReportElement setcType(String cType) {
        this.cType = cType;
        return this;
    }

    public StayReportElement setCompleteRate(double completeRate) {
        this.completeRate = completeRate;
        return this;
    }

    public StayReportElement setCompleteLength(long completeLength) {
        this.completeLength = completeLength;
        return this;
    }

    public StayReportElement setTotalLength(long totalLength) {
        this.totalLength = totalLength;
        return this;
    }

    /**
     * Lets a caller supply its own measured time and then call report() directly, without
     * onPageVisible/onPageInVisible.
     */
    public StayReportElement setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public StayReportElement setPushMeta(PushMeta pushMeta) {
        this.pushMeta = pushMeta;
        return this;
    }

    public StayReportElement setDoubleTitle(String doubleTitle) {
        this.doubleTitle = doubleTitle;
        return this;
    }

    public void onPageVisible() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Overwrites any duration set earlier and reports at once, so each visible/invisible pair
     * yields at most one report.
     */
    public void onPageInVisible() {
        duration = System.currentTimeMillis() - startTime;
        report();
    }

    public void report() {
        // A zero or negative duration (never measured, or the clock moved backwards) submits
        // nothing.
        if (duration > 0) {
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, and anything longer is dropped. This
            // also keeps the int cast below under Integer.MAX_VALUE (2,147,483,647), so it cannot
            // wrap.
            if (duration > 1000 * 60 * 60 * 24) {
                return;
            }
            OnlineAlgoMeta algoMeta = new OnlineReport.OnlineAlgoMetaBuilder()
                    .transInfo("jsonstring", transinfo)
                    .build();
            OnlineEntity onlineEntity = new OnlineEntity();
            onlineEntity.pageId = pageId;
            onlineEntity.impid = impId;
            onlineEntity.ctype = cType;
            onlineEntity.durationMsec = (int) duration;
            // An OnlineCompleteRate is attached even when all three completion values are unset,
            // so it may carry no fields.
            onlineEntity.completeRate = new OnlineCompleteRate();
            onlineEntity.doubleTitle = doubleTitle;
            if (completeRate != -1) {
                onlineEntity.completeRate.completeRate = String.valueOf(completeRate);
            }
            if (completeLength != -1) {
                onlineEntity.completeRate.completeLength = String.valueOf(completeLength);
            }
            if (totalLength != -1) {
                onlineEntity.completeRate.totalLength = String.valueOf(totalLength);
            }
            onlineEntity.algoMeta = algoMeta;

            // Push info stays null when no PushMeta was given, and the report builder receives
            // null in that case.
            OnlinePushInfo onlinePushInfo = null;
            if (pushMeta != null) {
                onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                        .pID(pushMeta.pid)
                        .rstype(pushMeta.rstype)
                        .rtype(pushMeta.rtype)
                        .transInfo("push_log", pushMeta.pushLog)
                        .build();
            }

            new OnlineReport.Builder(8)
                    .page(page)
                    .groupFromId(groupFromId)
                    .groupId(groupId)
                    .fromId(fromId)
                    .onlineEntity(onlineEntity)
                    .actionSrc(actionSrc)
                    .pushInfo(onlinePushInfo)
                    .submit();
        }
    }

    /**
     * Page is the only value the Builder needs up front; everything else is optional.
     */
    public static Builder newBuilder(int page) {
        return new Builder(page);
    }

    public static final class Builder {
        private int actionSrc;
        private int page;
        private String pageId;
        private String groupFromId;
        private String groupId;
        private String fromId;
        private String impId;
        private String cType;
        private PushMeta pushMeta;
        private String doubleTitle;

        private Builder(int page) {
            this.page = page;
        }

        public Builder actionSrc(int val) {
            actionSrc = val;
            return this;
        }

        public Builder pageId(String val) {
            pageId = val;
            return this;
        }

        public Builder groupFromId(String val) {
            groupFromId = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder impId(String val) {
            impId = val;
            return this;
        }

        public Builder cType(String val) {
            cType = val;
            return this;
        }

        public Builder fromId(String val) {
            fromId = val;
            return this;
        }

        public Builder pushMeta(PushMeta val) {
            pushMeta = val;
            return this;
        }

        public Builder doubleTitle(String val) {
            doubleTitle = val;
            return this;
        }

        public StayReportElement build() {
            // A null or empty id falls back to the current group from TmpGroupInfoApiService; an
            // id given by the caller is kept.
            if (TextUtils.isEmpty(groupId)) {
                groupId = ApiServiceManager.get(TmpGroupInfoApiService.class)
                        .getCurrentGroupId();
            }
            if (TextUtils.isEmpty(groupFromId)) {
                groupFromId = ApiServiceManager.get(TmpGroupInfoApiService.class)
                        .getCurrentGroupFromId();
            }
            return new StayReportElement(this);
        }
    }
}
