/*
 * Assembles one analytics record, an OnlineLog protobuf nano message, and hands its encoded bytes
 * to the report module's offline sender. A caller starts with newBuilder(action), which takes a
 * base log from ReportHelper and stamps the action code on it. The caller then chains setters that
 * fill a shared OnlineContext, per-item OnlineEntity values and optional sub-reports, and finally
 * calls submit. The smaller nested builders each produce one sub-message that is passed into
 * Builder or into another builder. submit copies the collected parts onto the log, and commit
 * encodes it, posts the bytes and, when logging is enabled, prints it as JSON.
 */
package com.wellatro.report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.nano.MessageNano;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.util.JsonFormatMessageNanoPrinter;

import java.util.LinkedList;
import java.util.List;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineAntiSpamReport;
import wellatro.data.rawlog.online.nano.OnlineAppInfo;
import wellatro.data.rawlog.online.nano.OnlineCardMeta;
import wellatro.data.rawlog.online.nano.OnlineCompleteRate;
import wellatro.data.rawlog.online.nano.OnlineContext;
import wellatro.data.rawlog.online.nano.OnlineDeeplink;
import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlineEntityId;
import wellatro.data.rawlog.online.nano.OnlineLog;
import wellatro.data.rawlog.online.nano.OnlinePosition;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;
import wellatro.data.rawlog.online.nano.OnlineUserActionReport;
import wellatro.data.rawlog.online.nano.OnlineVideoInfo;

public final class OnlineReport {
    /**
     * Message to send; commit does nothing when it is null.
     */
    private final OnlineLog mOnlineLog;

    /**
     * Only Builder.submit creates instances, passing the log it has just filled in.
     */
    private OnlineReport(OnlineLog onlineLog) {
        mOnlineLog = onlineLog;
    }

    public void commit() {
        if (mOnlineLog == null) {
            return;
        }
        // The message is encoded to protobuf wire bytes here; an exception from encoding or
        // posting is not caught in commit and reaches the catch in submit.
        final byte[] bytes = MessageNano.toByteArray(mOnlineLog);
        ReportModule.getInstance().getSendOfflineHelper().postData(bytes);
        // The debug dump runs after the bytes are posted, and its own try/catch keeps a failure
        // while converting to JSON from undoing or blocking the send.
        if (LogUtils.canLog()) {
            try {
                // fastjson first turns the nano message into a JSON tree, and
                // JsonFormatMessageNanoPrinter renders that tree; the entry is tagged
                // YdLogRealtime2 and prefixed with the action code.
                LogUtils.v("YdLogRealtime2", "action:" + mOnlineLog.action + " " + JsonFormatMessageNanoPrinter.convert(JSON.toJSON(mOnlineLog)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for a report; equivalent to calling new Builder(action).
     */
    public static Builder newBuilder(final int action) {
        return new Builder(action);
    }

    /**
     * Collects the pieces of one report. Entities, transInfo pairs and sub-reports wait in fields
     * until submit, while context setters write straight into the context object and impressionId
     * writes straight onto the log.
     */
    public static class Builder {
        /**
         * Entities in the order they were added; duplicates are kept as separate elements.
         */
        private final List<OnlineEntity> entities = new LinkedList<>();
        /**
         * Top-level key/value pairs from transInfo; only pairs with a non-empty key and value get
         * here.
         */
        private final List<OnlineLog.TransInfoEntry> transInfo = new LinkedList<>();
        /**
         * Starts as the base log from ReportHelper, so any field it pre-fills survives unless
         * submit or a setter overwrites it.
         */
        protected OnlineLog onlineLog;
        /**
         * Created once per builder; every context setter writes into this object, and submit
         * attaches it to the log.
         */
        private final OnlineContext context;
        private OnlineUserActionReport userActionReport;
        private OnlineDeeplink deeplink;
        private OnlineAntiSpamReport antiSpamReport;
        private OnlineAppInfo appInfo;

        public Builder(final int action) {
            // The base log is fetched first and action is written after it, so the caller's code
            // replaces whatever action the base log carried.
            onlineLog = ReportHelper.getInstance().buildBaseOnlineLog();
            onlineLog.action = action;
            this.context = new OnlineContext();
        }

        /**
         * Copies the collected parts onto the log and commits it. An empty list or a sub-report
         * never set leaves the base log's own field as it was. Exceptions from encoding or posting
         * are caught and printed. Calling submit twice rebuilds the arrays and sends the same log
         * object again.
         */
        public void submit() {
            if (context != null) {
                onlineLog.context = context;
            }
            // toArray with a sized array yields an array exactly as long as the list, in insertion
            // order; three added entities give an OnlineEntity[3].
            if (!entities.isEmpty()) {
                onlineLog.entities = entities.toArray(new OnlineEntity[entities.size()]);
            }
            if (!transInfo.isEmpty()) {
                onlineLog.transInfo = transInfo.toArray(new OnlineLog.TransInfoEntry[transInfo.size()]);
            }
            if (userActionReport != null) {
                onlineLog.userActionReport = userActionReport;
            }
            if (deeplink != null) {
                onlineLog.deeplinkMessage = deeplink;
            }
            if (antiSpamReport != null) {
                onlineLog.antiSpamReport = antiSpamReport;
            }
            if (appInfo != null) {
                onlineLog.appInfo = appInfo;
            }
            try {
                new OnlineReport(onlineLog).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The entity is added as given, a null one included, and ends up in the array built at
         * submit.
         */
        public Builder onlineEntity(OnlineEntity onlineEntity) {
            entities.add(onlineEntity);
            return this;
        }

        /**
         * Appends every element in list order; a null list throws NullPointerException from
         * addAll, and nothing here catches it.
         */
        public Builder onlineEntity(List<OnlineEntity> onlineEntities) {
            entities.addAll(onlineEntities);
            return this;
        }

        /**
         * Stores the report to attach at submit; a second call replaces the first.
         * UserActionReportBuilder.build produces this value.
         */
        public Builder OnlineUserActionReport(OnlineUserActionReport onlineUserActionReport) {
            this.userActionReport = onlineUserActionReport;
            return this;
        }

        /**
         * Replaces any earlier anti-spam report; submit attaches it only when non-null.
         */
        public Builder onlineAntiSpamReport(OnlineAntiSpamReport onlineAntiSpamReport) {
            this.antiSpamReport = onlineAntiSpamReport;
            return this;
        }

        /**
         * Kept until submit, which stores it in the log's deeplinkMessage field.
         */
        public Builder deepLink(OnlineDeeplink deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder appInfo(OnlineAppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * Context setters write straight into the shared OnlineContext, so the last call for a
         * field wins and the value is already in place before submit.
         */
        public Builder fromId(final String fromId) {
            context.fromId = fromId;
            return this;
        }

        public Builder channelId(final String channelId) {
            context.channelId = channelId;
            return this;
        }


        public Builder actionSrc(final int actionSrc) {
            context.actionSrc = actionSrc;
            return this;
        }

        /**
         * page, toPage and previousPage are int codes; the deprecated pageId, toPageId and
         * previousPageId setters fill separate string fields on the same context.
         */
        public Builder page(final int page) {
            context.page = page;
            return this;
        }


        public Builder toPage(final int toPage) {
            context.toPage = toPage;
            return this;
        }

        public Builder previousPage(final int previousPage) {
            context.previousPage = previousPage;
            return this;
        }

        public Builder groupFromId(final String groupFromId) {
            context.groupFromId = groupFromId;
            return this;
        }

        public Builder groupId(final String groupId) {
            context.groupId = groupId;
            return this;
        }

        /**
         * Takes the message from OnlinePushInfoBuilder.build; it is stored inside the context, not
         * at the top level of the log.
         */
        public Builder pushInfo(final OnlinePushInfo pushInfo) {
            context.pushInfo = pushInfo;
            return this;
        }

        public Builder destination(final String destination) {
            context.destination = destination;
            return this;
        }


        /**
         * The deprecated string setters still write their context fields, so callers that use them
         * keep sending those values.
         */
        @Deprecated
        public Builder previousPageId(final String previousPageId) {
            context.previousPageId = previousPageId;
            return this;
        }

        @Deprecated
        public Builder pageId(final String pageId) {
            context.pageId = pageId;
            return this;
        }

        @Deprecated
        public Builder toPageId(final String toPageId) {
            context.toPageId = toPageId;
            return this;
        }

        /**
         * Unlike the other top-level setters this writes onto the log itself at once instead of
         * into a pending field.
         */
        @Deprecated
        public Builder impressionId(final String impid) {
            onlineLog.impid = impid;
            return this;
        }

        /**
         * TextUtils.isEmpty is true for null and for "", so a pair with either part missing is
         * dropped; repeated keys are all kept, in call order, as separate entries.
         */
        @Deprecated
        public Builder transInfo(final String key, final String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                final OnlineLog.TransInfoEntry transInfoEntry = new OnlineLog.TransInfoEntry();
                transInfoEntry.key = key;
                transInfoEntry.value = value;
                transInfo.add(transInfoEntry);
            }
            return this;
        }
    }

    /**
     * Setters fill one OnlineDeeplink directly and build returns that same instance, so setters
     * called after build still change the returned object.
     */
    public static class OnlineDeepLinkBuilder {
        private final OnlineDeeplink deeplink = new OnlineDeeplink();

        public OnlineDeepLinkBuilder deeplinkId(final String deeplinkId) {
            // Each call wraps the string in a fresh OnlineEntityId, replacing any earlier one;
            // only id is set, so type keeps the message default.
            deeplink.deeplinkId = new OnlineEntityId();
            deeplink.deeplinkId.id = deeplinkId;
            return this;
        }

        public OnlineDeepLinkBuilder deeplinkType(final int deeplinkType) {
            deeplink.deeplinkType = deeplinkType;
            return this;
        }

        public OnlineDeepLinkBuilder presetId(final String presetId) {
            deeplink.presetId = presetId;
            return this;
        }

        public OnlineDeepLinkBuilder distributionChannal(final String deeplinkDistributionChannal) {
            deeplink.deeplinkDistributionChannal = deeplinkDistributionChannal;
            return this;
        }

        public OnlineDeepLinkBuilder wuid(final String wuid) {
            deeplink.wuid = wuid;
            return this;
        }

        public OnlineDeepLinkBuilder triggerMethod(final String triggerMethod) {
            deeplink.triggerMethod = triggerMethod;
            return this;
        }

        public OnlineDeeplink build() {
            return deeplink;
        }
    }

    /**
     * Same pattern as OnlineDeepLinkBuilder: setters write into one OnlineAntiSpamReport and build
     * returns that instance as it stands.
     */
    public static class AntiSpamReportBuilder {
        private final OnlineAntiSpamReport onlineAntiSpamReport = new OnlineAntiSpamReport();

        public AntiSpamReportBuilder eventId(final String eventId) {
            onlineAntiSpamReport.eventId = eventId;
            return this;
        }

        public AntiSpamReportBuilder token(final String token) {
            onlineAntiSpamReport.token = token;
            return this;
        }

        public AntiSpamReportBuilder invitationUserId(final String invitationUserId) {
            onlineAntiSpamReport.invitationUserId = invitationUserId;
            return this;
        }

        public AntiSpamReportBuilder ipAddress(final String ipAddress) {
            onlineAntiSpamReport.ipAddress = ipAddress;
            return this;
        }

        public AntiSpamReportBuilder phoneNumber(final String phoneNumber) {
            onlineAntiSpamReport.phoneNumber = phoneNumber;
            return this;
        }

        public AntiSpamReportBuilder wxId(final String wxId) {
            onlineAntiSpamReport.wxId = wxId;
            return this;
        }

        /**
         * amount is stored as the double given, with no rounding here.
         */
        public AntiSpamReportBuilder amount(final double amount) {
            onlineAntiSpamReport.amount = amount;
            return this;
        }

        public AntiSpamReportBuilder loginType(final String loginType) {
            onlineAntiSpamReport.loginType = loginType;
            return this;
        }

        public OnlineAntiSpamReport build() {
            return onlineAntiSpamReport;
        }
    }


    /**
     * Scalar fields are set as called, while key/value pairs are buffered and turned into an array
     * in build.
     */
    public static class OnlinePushInfoBuilder {
        private final List<OnlinePushInfo.TransInfoEntry> transInfo = new LinkedList<>();
        private final OnlinePushInfo onlinePushInfo = new OnlinePushInfo();

        /**
         * An empty buffer leaves transInfo at the message's own default; each build call writes a
         * new array onto the same instance it returns.
         */
        public OnlinePushInfo build() {
            if (!transInfo.isEmpty()) {
                onlinePushInfo.transInfo = transInfo.toArray(new OnlinePushInfo.TransInfoEntry[transInfo.size()]);
            }
            return onlinePushInfo;
        }

        public OnlinePushInfoBuilder rtype(final String rtype) {
            onlinePushInfo.rtype = rtype;
            return this;
        }

        public OnlinePushInfoBuilder rstype(final String rstype) {
            onlinePushInfo.rstype = rstype;
            return this;
        }

        public OnlinePushInfoBuilder pID(final String pID) {
            onlinePushInfo.pID = pID;
            return this;
        }

        public OnlinePushInfoBuilder isPushRefresh(final boolean isPushRefresh) {
            onlinePushInfo.isPushRefresh = isPushRefresh;
            return this;
        }

        /**
         * Same filtering as Builder.transInfo: a null or empty key or value drops the pair, and
         * duplicate keys are kept.
         */
        public OnlinePushInfoBuilder transInfo(final String key, final String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                final OnlinePushInfo.TransInfoEntry transInfoEntry = new OnlinePushInfo.TransInfoEntry();
                transInfoEntry.key = key;
                transInfoEntry.value = value;
                transInfo.add(transInfoEntry);
            }
            return this;
        }
    }

    /**
     * Builds one OnlineEntity for Builder.onlineEntity. Plain fields go straight onto the entity,
     * while ancestors, card meta, video info and completion values are held in side fields and
     * attached only in build.
     */
    public static class OnlineEntityBuilder {
        private final List<OnlineEntityId> onlineEntityIds = new LinkedList<>();
        private final OnlineEntity onlineEntity = new OnlineEntity();
        /**
         * These three are created by the first setter of their group, so an entity with no card,
         * video or completion setter called carries none of these sub-messages.
         */
        private OnlineCardMeta cardMeta;
        private OnlineVideoInfo videoInfo;
        private OnlineCompleteRate completeRate;

        public OnlineEntity build() {
            if (!onlineEntityIds.isEmpty()) {
                // Ancestors keep call order: ancestor(1, "a") then ancestor(2, "b") gives
                // ancestor[0] with id "a" and ancestor[1] with id "b".
                onlineEntity.ancestor = onlineEntityIds.toArray(new OnlineEntityId[onlineEntityIds.size()]);
            }
            if (cardMeta != null) {
                onlineEntity.cardMeta = cardMeta;
            }
            if (videoInfo != null) {
                onlineEntity.videoInfo = videoInfo;
            }
            if (completeRate != null) {
                onlineEntity.completeRate = completeRate;
            }
            return onlineEntity;
        }

        /**
         * Replaces any earlier id with a new OnlineEntityId, whereas ancestor appends.
         */
        public OnlineEntityBuilder id(final int type, final String id) {
            OnlineEntityId onlineEntityId = new OnlineEntityId();
            onlineEntityId.id = id;
            onlineEntityId.type = type;
            onlineEntity.id = onlineEntityId;
            return this;
        }

        /**
         * Sets all three position values together and replaces any earlier position object.
         */
        public OnlineEntityBuilder position(final int pos, final int posX, final int posY) {
            OnlinePosition onlinePosition = new OnlinePosition();
            onlinePosition.pos = pos;
            onlinePosition.posX = posX;
            onlinePosition.posY = posY;
            onlineEntity.position = onlinePosition;
            return this;
        }

        public OnlineEntityBuilder ancestor(final int type, final String id) {
            OnlineEntityId onlineEntityId = new OnlineEntityId();
            onlineEntityId.id = id;
            onlineEntityId.type = type;
            onlineEntityIds.add(onlineEntityId);
            return this;
        }

        /**
         * The given OnlineEntityId is stored by reference, so later changes to it show up in the
         * built entity.
         */
        public OnlineEntityBuilder ancestor(final OnlineEntityId id) {
            onlineEntityIds.add(id);
            return this;
        }

        /**
         * A null list throws NullPointerException from addAll.
         */
        public OnlineEntityBuilder ancestor(final List<OnlineEntityId> ids) {
            onlineEntityIds.addAll(ids);
            return this;
        }

        public OnlineEntityBuilder ctype(final String ctype) {
            onlineEntity.ctype = ctype;
            return this;
        }

        public OnlineEntityBuilder dtype(final String dtype) {
            onlineEntity.dtype = dtype;
            return this;
        }

        public OnlineEntityBuilder requestType(final int requestType) {
            onlineEntity.requestType = requestType;
            return this;
        }

        public OnlineEntityBuilder durationMsec(final int durationMsec) {
            onlineEntity.durationMsec = durationMsec;
            return this;
        }

        public OnlineEntityBuilder algoMeta(final OnlineAlgoMeta algoMeta) {
            onlineEntity.algoMeta = algoMeta;
            return this;
        }

        public OnlineEntityBuilder title(final String title) {
            onlineEntity.title = title;
            return this;
        }

        public OnlineEntityBuilder doubleTitle(final String doubleTitle) {
            onlineEntity.doubleTitle = doubleTitle;
            return this;
        }

        public OnlineEntityBuilder pageId(final String pageId) {
            onlineEntity.pageId = pageId;
            return this;
        }

        public OnlineEntityBuilder toPageId(final String toPageId) {
            onlineEntity.toPageId = toPageId;
            return this;
        }

        @Deprecated
        public OnlineEntityBuilder previousPageId(final String previousPageId) {
            onlineEntity.previousPageId = previousPageId;
            return this;
        }

        public OnlineEntityBuilder impid(final String impid) {
            onlineEntity.impid = impid;
            return this;
        }

        public OnlineEntityBuilder srcId(final String srcId) {
            onlineEntity.srcId = srcId;
            return this;
        }

        public OnlineEntityBuilder targetType(final String targetType) {
            onlineEntity.targetType = targetType;
            return this;
        }

        public OnlineEntityBuilder displayFlag(final long displayFlag) {
            onlineEntity.displayFlag = displayFlag;
            return this;
        }

        public OnlineEntityBuilder displayScope(final String displayScope) {
            onlineEntity.displayScope = displayScope;
            return this;
        }

        public OnlineEntityBuilder srcType(final String srcType) {
            onlineEntity.srcType = srcType;
            return this;
        }

        /**
         * cardId, cardSubType, cardType and operation share one OnlineCardMeta created on first
         * use, so they can be called in any order and their values combine.
         */
        public OnlineEntityBuilder cardId(final String cardId) {
            if (this.cardMeta == null) {
                this.cardMeta = new OnlineCardMeta();
            }
            cardMeta.cardId = cardId;
            return this;
        }

        public OnlineEntityBuilder cardSubType(final String cardSubType) {
            if (this.cardMeta == null) {
                this.cardMeta = new OnlineCardMeta();
            }
            cardMeta.cardSubType = cardSubType;
            return this;
        }

        public OnlineEntityBuilder cardType(final String cardType) {
            if (this.cardMeta == null) {
                this.cardMeta = new OnlineCardMeta();
            }
            cardMeta.cardType = cardType;
            return this;
        }

        public OnlineEntityBuilder operation(final String operation) {
            if (this.cardMeta == null) {
                this.cardMeta = new OnlineCardMeta();
            }
            cardMeta.operation = operation;
            return this;
        }

        /**
         * The play and video setters share one OnlineVideoInfo, created on first use in the same
         * way.
         */
        public OnlineEntityBuilder playMethod(int playMethod) {
            if (videoInfo == null) {
                videoInfo = new OnlineVideoInfo();
            }
            videoInfo.playMethod = playMethod;
            return this;
        }

        public OnlineEntityBuilder playType(int playType) {
            if (videoInfo == null) {
                videoInfo = new OnlineVideoInfo();
            }
            videoInfo.playType = playType;
            return this;
        }

        public OnlineEntityBuilder playMode(int playMode) {
            if (videoInfo == null) {
                videoInfo = new OnlineVideoInfo();
            }
            videoInfo.playMode = playMode;
            return this;
        }

        public OnlineEntityBuilder videoType(String videoType) {
            if (videoInfo == null) {
                videoInfo = new OnlineVideoInfo();
            }
            videoInfo.videoType = videoType;
            return this;
        }

        public OnlineEntityBuilder videoAlbumCategory(String videoAlbumCategory) {
            if (videoInfo == null) {
                videoInfo = new OnlineVideoInfo();
            }
            videoInfo.videoAlbumCategory = videoAlbumCategory;
            return this;
        }

        /**
         * Completion values are stored as decimal strings: totalLength(120000) stores "120000".
         */
        public OnlineEntityBuilder totalLength(long totalLength) {
            if (completeRate == null) {
                completeRate = new OnlineCompleteRate();
            }
            completeRate.totalLength = String.valueOf(totalLength);
            return this;
        }

        public OnlineEntityBuilder completeLength(long completeLength) {
            if (completeRate == null) {
                completeRate = new OnlineCompleteRate();
            }
            completeRate.completeLength = String.valueOf(completeLength);
            return this;
        }

        /**
         * The parameter shadows the field, so this.completeRate names the holder object;
         * String.valueOf(0.75) stores "0.75", and 1.0 stores "1.0".
         */
        public OnlineEntityBuilder completeRate(double completeRate) {
            if (this.completeRate == null) {
                this.completeRate = new OnlineCompleteRate();
            }
            this.completeRate.completeRate = String.valueOf(completeRate);
            return this;
        }
    }

    /**
     * Builds the OnlineAlgoMeta passed to OnlineEntityBuilder.algoMeta; key/value pairs are
     * buffered and turned into an array in build, as in the other transInfo builders.
     */
    public static class OnlineAlgoMetaBuilder {
        private final List<OnlineAlgoMeta.TransInfoEntry> transInfo = new LinkedList<>();
        private final OnlineAlgoMeta onlineAlgoMeta = new OnlineAlgoMeta();

        public OnlineAlgoMeta build() {
            if (!transInfo.isEmpty()) {
                onlineAlgoMeta.transInfo = transInfo.toArray(new OnlineAlgoMeta.TransInfoEntry[transInfo.size()]);
            }
            return onlineAlgoMeta;
        }

        public OnlineAlgoMetaBuilder mashType(final String mashType) {
            onlineAlgoMeta.mashType = mashType;
            return this;
        }

        public OnlineAlgoMetaBuilder factor(final String factor) {
            onlineAlgoMeta.factor = factor;
            return this;
        }

        public OnlineAlgoMetaBuilder env(final String env) {
            onlineAlgoMeta.env = env;
            return this;
        }

        public OnlineAlgoMetaBuilder point(final String point) {
            onlineAlgoMeta.point = point;
            return this;
        }

        public OnlineAlgoMetaBuilder vfactor(final String vfactor) {
            onlineAlgoMeta.vfactor = vfactor;
            return this;
        }

        /**
         * The caller's array is stored by reference, so changing its elements afterwards changes
         * the message.
         */
        public OnlineAlgoMetaBuilder bucketId(final int[] bucketId) {
            onlineAlgoMeta.bucketId = bucketId;
            return this;
        }

        public OnlineAlgoMetaBuilder bucketName(final String[] bucketName) {
            onlineAlgoMeta.bucketName = bucketName;
            return this;
        }

        /**
         * A pair with a null or empty key or value is dropped; duplicate keys are kept.
         */
        public OnlineAlgoMetaBuilder transInfo(final String key, final String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                final OnlineAlgoMeta.TransInfoEntry transInfoEntry = new OnlineAlgoMeta.TransInfoEntry();
                transInfoEntry.key = key;
                transInfoEntry.value = value;
                transInfo.add(transInfoEntry);
            }
            return this;
        }
    }

    /**
     * Setters write straight into one OnlineUserActionReport, and build returns that instance for
     * Builder.OnlineUserActionReport.
     */
    public static class UserActionReportBuilder {
        private final OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();

        public UserActionReportBuilder() {
        }

        /**
         * This action is a field of the sub-report, separate from the top-level action given to
         * newBuilder.
         */
        public UserActionReportBuilder action(int action) {
            onlineUserActionReport.action = action;
            return this;
        }

        public UserActionReportBuilder status(String status) {
            onlineUserActionReport.status = status;
            return this;
        }

        public UserActionReportBuilder page(int page) {
            onlineUserActionReport.page = page;
            return this;
        }

        public UserActionReportBuilder reason(String reason) {
            onlineUserActionReport.reason = reason;
            return this;
        }

        public UserActionReportBuilder errorCode(String errorCode) {
            onlineUserActionReport.errorCode = errorCode;
            return this;
        }

        public UserActionReportBuilder requestTimes(int requestTimes) {
            onlineUserActionReport.requestTimes = requestTimes;
            return this;
        }

        public UserActionReportBuilder apiName(String apiName) {
            onlineUserActionReport.apiName = apiName;
            return this;
        }

        public UserActionReportBuilder apiPosition(String position) {
            onlineUserActionReport.apiPosition = position;
            return this;
        }

        public UserActionReportBuilder type(int type) {
            onlineUserActionReport.type = type;
            return this;
        }

        public UserActionReportBuilder bucketReturn(String bucketReturn) {
            onlineUserActionReport.bucketReturn = bucketReturn;
            return this;
        }

        public UserActionReportBuilder groupIdReturn(String groupIdReturn) {
            onlineUserActionReport.groupIdReturn = groupIdReturn;
            return this;
        }

        public UserActionReportBuilder localBucketReturn(String localBucketReturn) {
            onlineUserActionReport.localBucketReturn = localBucketReturn;
            return this;
        }

        /**
         * Writes the message's localCrowdinterestBucketReturn field.
         */
        public UserActionReportBuilder localHomeInterestReturn(String localInterestReturen) {
            onlineUserActionReport.localCrowdinterestBucketReturn = localInterestReturen;
            return this;
        }

        public UserActionReportBuilder feedContent(String feedContent) {
            onlineUserActionReport.feedContent = feedContent;
            return this;
        }

        public UserActionReportBuilder widgetName(String widgetName) {
            onlineUserActionReport.widgetName = widgetName;
            return this;
        }

        public UserActionReportBuilder widgetChoose(String widgetChoose) {
            onlineUserActionReport.widgetChoose = widgetChoose;
            return this;
        }

        public UserActionReportBuilder openFrom(int openFrom) {
            onlineUserActionReport.openFrom = openFrom;
            return this;
        }

        public OnlineUserActionReport build() {
            return onlineUserActionReport;
        }
    }

}
