/*
 * Carries the fields of one media playback log entry and submits it as online event 24. Callers
 * fill it from a video card, an audio card or another element, adjust single fields with the
 * chainable setters, and then call report. report builds the push info, algorithm meta and entity
 * messages from the stored fields. The string play and source values are mapped to numeric report
 * codes at fill time. Because the class is Serializable, an element can be carried in an Intent or
 * Bundle.
 */
package com.wellatro.news.report;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.report.OnlineReport;

import java.io.Serializable;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;

/**
 * Media日志的上报基本单位
 */
public class MediaReportElement implements Serializable {

    public static final String MEDIA_REPORT_ELEMENT = "media_report_element";

    private static final long serialVersionUID = 1L;
    private String docId;
    private String srcId;
    private String cType;
    /**
     * Display type; report sends it as a string through String.valueOf.
     */
    private int dType;
    private String impId;
    private String pageId;
    /**
     * Numeric source code set by fromVideoCard, for example 7 for push. report forces it to 7
     * whenever pushMeta is set.
     */
    private int actionSrc;
    private String srcType;
    private String transInfo;
    private String groupId;
    private String groupFromId;
    private String channelId;
    private String channelFromId;
    private String doubleTitle;

    private PushMeta pushMeta;

    private int page;
    // 0: 未知, 1: inline, 2: immersive, 3: inpage, 4: full_screen_immersive
    private int playType = 0;
    // 1: auto_switch, 2: 其他, 3: auto_repeat
    private int playMethod = 0;
    // 0: 普通, 1: silent
    private int playMode = 0;
    /**
     * Total length, played length and completion rate are set only by completeInfo and stay 0
     * otherwise.
     */
    private long totalLength;
    private long completeLength;
    private double completeRate;

    public String presetId;

    // 视频横竖屏字段
    public int sourceType;

    /**
     * A new element starts empty: numeric fields are 0 and strings are null until a from method or
     * a setter fills them.
     */
    public static MediaReportElement newInstance() {
        return new MediaReportElement();
    }


    /**
     * Copies ids and context from the card and translates its string play type, action source,
     * play method and play mode into numeric report codes. A null card leaves the element as it
     * was.
     */
    public MediaReportElement fromVideoCard(VideoLiveCard card) {
        if (card == null) {
            return this;
        }

        docId = card.id;
        impId = card.impId;
        channelFromId = card.channelFromId;
        channelId = card.channelId;
        groupFromId = card.groupFromId;
        groupId = card.groupId;
        cType = card.cType;
        dType = card.displayType;
        srcId = card.srcDocId;
        transInfo = card.transInfo;
        pushMeta = card.pushMeta;
        pageId = card.pageId;
        // onlineReportData must be non-null here, because srcType and the codes below are all read
        // from it.
        srcType = card.onlineReportData.srcType;
        doubleTitle = String.valueOf(card.title_sn);

        // A source equal to the document itself is reported as empty, so only a distinct source
        // document is sent.
        if (TextUtils.equals(srcId, docId)) {
            srcId = "";
        }

        // For a video collection, the collection id replaces the source id and srcType becomes
        // video_collection, overriding the values set above.
        if (card.isVideoCollection()) {
            srcType = "video_collection";
            srcId = card.getVideoCollectionId();
        }

        if ("immersive".equals(card.playType)) {
            playType = 2;
        } else if ("inline".equals(card.playType)) {
            playType = 1;
        } else if ("inpage".equals(card.playType)) {
            playType = 3;
        } else if ("full_screen_immersive".equals(card.playType)) {
            playType = 4;
        } else {
            // Unknown or null play types fall through to 0.
            playType = 0;
        }

        // 将来源字符串映射为actionSrc上报值
        if ("fromPush".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 7;
        } else if ("relatedVideos".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 5;
        } else if ("search_page".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 8;
        } else if ("topNewsListView".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 3;
        } else if ("newsListView".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 4;
        } else if ("relatedNews".equals(card.onlineReportData.actionSrc)) {
            actionSrc = 6;
        } else {
            // Unlisted sources fall through to 0, which the channel check below then turns into 3
            // or 4.
            actionSrc = 0;
        }

        //部分链路没有传actionSrc字段,利用channelFromId进行2次判断
        if (actionSrc == 3
                || actionSrc == 4
                || actionSrc == 0) {
            // "-999" gives 3, and any other channelFromId, null included, gives 4. So a
            // search_page card keeps 8, while an unknown source from channel 123 becomes 4.
            if ("-999".equals(channelFromId)) {
                actionSrc = 3;
            } else {
                actionSrc = 4;
            }
        }

        // Any value other than auto_repeat or auto_switch, null included, is reported as 2.
        if ("auto_repeat".equals(card.onlineReportData.playMethod)) {
            playMethod = 3;
        } else if ("auto_switch".equals(card.onlineReportData.playMethod)) {
            playMethod = 1;
        } else {
            playMethod = 2;
        }

        if ("silent".equalsIgnoreCase(card.onlineReportData.playMode)) {
            playMode = 1;
        } else {
            playMode = 0;
        }
        return this;
    }

    /**
     * cType is set to audio even when the card is null. The other fields come from the card, while
     * docId, srcId and the play codes keep their current values.
     */
    public MediaReportElement fromAudioCard(Card card) {
        cType = "audio";
        if (card == null) {
            return this;
        }
        impId = card.impId;
        dType = card.displayType;
        pageId = card.pageId;
        transInfo = card.transInfo;
        groupFromId = card.groupFromId;
        groupId = card.groupId;
        channelFromId = card.channelFromId;
        channelId = card.channelId;
        doubleTitle = String.valueOf(card.title_sn);
        return this;
    }

    /**
     * Copies most identity and play fields. channelId, srcType, playMode, the completion values,
     * presetId and sourceType keep this element's own values.
     */
    public MediaReportElement fromMediaReportElement(MediaReportElement element) {
        if (element == null) {
            return this;
        }
        docId = element.docId;
        impId = element.impId;
        channelFromId = element.channelFromId;
        groupFromId = element.groupFromId;
        groupId = element.groupId;
        cType = element.cType;
        dType = element.dType;
        srcId = element.srcId;
        transInfo = element.transInfo;
        pushMeta = element.pushMeta;
        pageId = element.pageId;
        actionSrc = element.actionSrc;
        page = element.page;
        playType = element.playType;
        playMethod = element.playMethod;
        doubleTitle = element.doubleTitle;
        return this;
    }

    public MediaReportElement page(int page) {
        this.page = page;
        return this;
    }

    public MediaReportElement pushMeta(PushMeta pushMeta) {
        this.pushMeta = pushMeta;
        return this;
    }

    public MediaReportElement actionSrc(int actionSrc) {
        this.actionSrc = actionSrc;
        return this;
    }

    public MediaReportElement completeInfo(long totalLength, long completeLength, double completeRate) {
        this.totalLength = totalLength;
        this.completeLength = completeLength;
        this.completeRate = completeRate;
        return this;
    }

    public MediaReportElement docId(String docId) {
        this.docId = docId;
        return this;
    }

    public MediaReportElement srcId(String srcId) {
        this.srcId = srcId;
        return this;
    }

    public MediaReportElement playMethod(int playMethod) {
        this.playMethod = playMethod;
        return this;
    }

    public MediaReportElement channelFromId(String channelFromId) {
        this.channelFromId = channelFromId;
        return this;
    }

    public MediaReportElement channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public MediaReportElement groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public MediaReportElement groupFromId(String groupFromId) {
        this.groupFromId = groupFromId;
        return this;
    }

    public MediaReportElement presetId(String presetId) {
        this.presetId = presetId;
        return this;
    }

    /**
     * 视频表示横竖屏字段
     */
    public MediaReportElement sourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public void report() {
        OnlinePushInfo onlinePushInfo = null;
        // Push context overrides actionSrc with 7, and the field keeps that value after report
        // returns.
        if (pushMeta != null) {
            onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                    .pID(pushMeta.pid)
                    .rstype(pushMeta.rstype)
                    .rtype(pushMeta.rtype)
                    .transInfo("push_log", pushMeta.pushLog)
                    .build();
            actionSrc = 7;
        }

        // transInfo is attached as it is, under the jsonstring key of the algorithm meta.
        OnlineAlgoMeta algoMeta = new OnlineReport.OnlineAlgoMetaBuilder().transInfo("jsonstring", transInfo).build();
        // The document id is sent under id type 1.
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(1, docId).impid(impId)
                .pageId(pageId).ctype(cType)
                .dtype(String.valueOf(dType)).srcId(srcId)
                .algoMeta(algoMeta).playType(playType)
                .playMethod(playMethod).playMode(playMode)
                .srcType(srcType).totalLength(totalLength)
                .completeLength(completeLength)
                .completeRate(completeRate)
                .doubleTitle(doubleTitle)
                .build();

        // Channel, group, action source, page and push info are set on the event itself, not on
        // the entity.
        OnlineReport.newBuilder(24)
                .onlineEntity(onlineEntity)
                .fromId(channelFromId).channelId(channelId)
                .groupFromId(groupFromId).groupId(groupId)
                .actionSrc(actionSrc).page(page)
                .pushInfo(onlinePushInfo)
                .submit();
    }

    public String getChannelFromId() {
        return channelFromId;
    }

    public String getChannelId() {
        return channelId;
    }

}
