/*
 * Builds one UserAction protocol message from chained setter calls, serializes it with MessageNano
 * and hands the bytes to an output call. Report.Builder starts from the base action returned by
 * ReportHelper and fills in defaults. Until submit, it keeps the optional parts (Entity, AntiSpam,
 * DetailedList elements, string params) in its own fields. submit copies those parts into the
 * action, wraps the action and params in a Report, and calls commit. commit and commitNow each
 * first run generateOfflineAction, which turns params into the action's context entries. Then they
 * pass the bytes to LogOfflineFile.writeLog or to the send helper of ReportModule. Report and
 * Builder share one UserAction object, so what commit writes lands in the builder's action too.
 */
package com.wellatro.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.wellatro.news.report.protoc.ActionSource;
import com.wellatro.news.report.protoc.AntiSpam;
import com.wellatro.news.report.protoc.CommunicationLog;
import com.wellatro.news.report.protoc.CompleteRate;
import com.wellatro.news.report.protoc.DetailedList;
import com.wellatro.news.report.protoc.Entity;
import com.wellatro.news.report.protoc.EnumNames;
import com.wellatro.news.report.protoc.UserAction;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Pairs one action with its optional params. Only Builder creates instances, through the private
 * constructor, and the same preparation step runs before either output call.
 */
public final class Report {
    /**
     * 额外参数
     */
    private final ContentValues params;
    /**
     * Action对象
     */
    private final UserAction mAction;

    /**
     * Keeps both references as passed, without copying, so generateOfflineAction later writes into
     * the very UserAction the Builder filled. params may be null; then the action's context is
     * left as the builder left it.
     */
    private Report(UserAction action, ContentValues params) {
        this.mAction = action;
        this.params = params;
    }

    /**
     * 提交日志(写入离线文件)
     */
    public void commit() {
        // A null action means there is nothing to send, so the call returns with no output. The
        // action must be completed before serializing, since the context entries and the debug
        // name are written only by generateOfflineAction; serializing first would leave the params
        // out of the bytes.
        if (null == mAction) {
            return;
        }

        generateOfflineAction();
        byte[] log = MessageNano.toByteArray(mAction);
        // Anything this call throws propagates to the caller; Builder.submit catches and prints
        // it.
        LogOfflineFile.writeLog(log);
    }

    /**
     * 提交日志(立刻发送)
     */
    public void commitNow() {
        // Same preparation and serialization as commit; only the destination differs, with the
        // bytes going to the send helper from ReportModule instead of LogOfflineFile.
        if (null == mAction) {
            return;
        }

        generateOfflineAction();
        byte[] log = MessageNano.toByteArray(mAction);
        ReportModule.getInstance().getSendOfflineHelper().postData(log);
    }

    /**
     * Mutates mAction in place; running it again rebuilds the context array from params from
     * scratch.
     */
    private void generateOfflineAction() {
        // The readable actionName is filled only in debug mode, looked up from the numeric
        // actionMethod; otherwise it keeps whatever value the action already had.
        if (ReportHelper.getInstance().isDebug()) {
            mAction.actionName = EnumNames.fromActionMethod(mAction.actionMethod);
        }

        // With no params the context field is not touched at all, rather than being set to an
        // empty array.
        if (null != params) {
            int paramsCount = params.size();
            // The array is sized to every key, including keys dropped below. Kept entries fill
            // slots from index 0 in keySet order. With a="x", b="" and c="y" the length is 3, the
            // entries for a and c sit in slots 0 and 1, and slot 2 stays null.
            mAction.context = new UserAction.ContextEntry[paramsCount];
            // An exception during conversion is printed and swallowed. Entries stored before it
            // stay, the remaining slots stay null, and the caller still serializes the action.
            try {
                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                UserAction.ContextEntry entry;
                int i = 0;
                while (iterator.hasNext()) {
                    entry = new UserAction.ContextEntry();
                    entry.key = iterator.next();
                    // ContentValues holds boxed values, so ints, longs and booleans become text
                    // such as "42" or "true". A null value stays null, counts as empty and is
                    // dropped.
                    entry.value = params.getAsString(entry.key);
                    // 空值不上报
                    if (TextUtils.isEmpty(entry.value)) {
                        // Skipping does not advance i, so later kept entries move up and leave no
                        // gaps between kept entries.
                        continue;
                    }
                    mAction.context[i] = entry;
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects one action's fields. Entity, AntiSpam and params are created on first use, so a
     * part no setter touched is never attached and the base action's own value stays. Every setter
     * returns this for chaining.
     */
    public static class Builder {
        protected UserAction action;
        private ContentValues params;
        private Entity entity;
        private AntiSpam antiSpam;
        private int actionMethod;
        /**
         * Each DetailedList setter appends a separate element. topMenuName("a") followed by
         * detailedListLeftMenuName("b") yields two elements, one holding only topMenuName and one
         * holding only leftMenuName, not one merged element.
         */
        private final List<DetailedList> detailedlists = new LinkedList<DetailedList>();

        /**
         * Leaves actionMethod at 0 until actionMethod(int) is called; being protected, it is
         * reachable only from subclasses and this package.
         */
        protected Builder() {
            action = ReportHelper.getInstance().buildBaseAction();
            action.entityType = 0;
            action.attachment = "";
            action.targetType = 0;
            action.status = 0;
            action.meta = "";
            action.rawJson = "";
            // page() and card() write through actionSource with no null check, so it has to exist
            // from construction on.
            action.actionSource = new com.wellatro.news.report.protoc.ActionSource();
            action.actionSource.page = 0;
            action.actionSource.card = 0;
        }

        /**
         * Same defaults as the protected constructor, plus the method code, which is kept in the
         * builder and copied into the action only at submit.
         */
        public Builder(int method) {
            action = ReportHelper.getInstance().buildBaseAction();
            action.entityType = 0;
            action.attachment = "";
            action.targetType = 0;
            action.status = 0;
            action.meta = "";
            action.rawJson = "";
            // Created here for the same reason as in the protected constructor: page() and card()
            // need it.
            action.actionSource = new com.wellatro.news.report.protoc.ActionSource();
            action.actionSource.page = 0;
            action.actionSource.card = 0;
            actionMethod = method;
        }

        /**
         * Creates the Entity at most once, so all entity setters write into one shared object.
         */
        private void ensureEntity() {
            if (null == entity) {
                entity = new Entity();
            }
        }

        /**
         * Creates the AntiSpam at most once; all anti-spam setters share it.
         */
        private void ensureAntiSpam() {
            if (null == antiSpam) {
                antiSpam = new AntiSpam();
            }
        }

        public void submit() {
            submit(false);
        }

        // 参数不影响提交方式，始终写入离线文件
        public void submit(boolean ignore) {
            // The method is copied here rather than in its setter, so the last value set before
            // submit is the one sent.
            action.actionMethod = actionMethod;
            // Parts are attached only when a setter created them; an unset Entity or AntiSpam
            // leaves the action's own field unchanged.
            if (null != entity) {
                action.entity = entity;
            }
            if (null != antiSpam) {
                action.antiSpam = antiSpam;
            }

            // An empty list leaves detailedList as it was; otherwise the elements go into an array
            // in the order their setters were called.
            if (!detailedlists.isEmpty()) {
                action.detailedList = detailedlists.toArray(new DetailedList[detailedlists.size()]);
            }

            // Failures while building or committing are printed and swallowed, so callers never
            // learn whether output happened. Nothing is reset afterwards: a second submit sends
            // the same action again, with any later changes.
            try {
                Report report = new Report(action, params);
                report.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * params stays null until the first accepted extraParams call, which lets
         * generateOfflineAction skip the context for reports without params.
         */
        private void ensureParams() {
            if (params == null) {
                params = new ContentValues();
            }
        }

        /** *****************基础属性****************************** */

        protected Builder actionMethod(int actionMethod) {
            this.actionMethod = actionMethod;
            return this;
        }

        /** 设置来源类型 */
        public Builder srcType(int srcType) {
            action.sourceType = srcType;
            return this;
        }

        /** Action状态 */
        public Builder actionStatus(int status) {
            action.status = status;
            return this;
        }

        /** 回传json串 */
        public Builder rawJson(String rawJson) {
            action.rawJson = rawJson;
            return this;
        }

        /** 目标类型 */
        public Builder targetType(int targetType) {
            action.targetType = targetType;
            return this;
        }

        /** 设置EntityType */
        public Builder entityType(int entityType) {
            action.entityType = entityType;
            return this;
        }

        /** 点击来源页面类型 */
        public Builder page(int page) {
            action.actionSource.page = page;
            return this;
        }

        /** 点击来源的组件类型 */
        public Builder card(int card) {
            action.actionSource.card = card;
            return this;
        }

        /** *****************参数**************************** */

        /** Action事件数据(已废弃) */
        @Deprecated
        public Builder extraParams(ContentValues values) {
            // Null or empty input is ignored; otherwise every pair is copied in, replacing values
            // under keys already present.
            if (values != null && values.size() > 0) {
                ensureParams();
                params.putAll(values);
            }
            return this;
        }

        public Builder extraParams(String key, String value) {
            // Both key and value must be non-empty; an empty value would be dropped at commit
            // anyway, because empty context entries are skipped.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                ensureParams();
                params.put(key, value);
            }
            return this;
        }

        public Builder extraParams(String key, boolean value) {
            // Only the key is checked. A later call with the same key replaces the earlier value
            // whatever its type, so extraParams("n", 1) then extraParams("n", true) reports
            // "true".
            if (!TextUtils.isEmpty(key)) {
                ensureParams();
                params.put(key, value);
            }
            return this;
        }

        public Builder extraParams(String key, int value) {
            if (!TextUtils.isEmpty(key)) {
                ensureParams();
                params.put(key, value);
            }
            return this;
        }

        public Builder extraParams(String key, long value) {
            if (!TextUtils.isEmpty(key)) {
                ensureParams();
                params.put(key, value);
            }
            return this;
        }

        /** *********其他action属性设置**************************** */

        /** 阅读进度信息 */
        public Builder completeRate(int completeLength, int totalLength,
                                    double completeRate) {
            // Each call builds a new CompleteRate and replaces any earlier one; the rate is stored
            // as passed, not computed from the two lengths.
            CompleteRate cr = new CompleteRate();
            cr.completeLength = completeLength;
            cr.totalLength = totalLength;
            cr.completeRate = completeRate;
            action.completeRate = cr;
            return this;
        }

        /** 用户登陆点 */
        public Builder loginWay(int loginWay) {
            action.loginWay = loginWay;
            return this;
        }

        /** 动作持续时间 */
        public Builder actionDuration(int milliSecond) {
            // Stored as given; as an int it can hold at most 2147483647 ms, about 24.8 days.
            action.actionDurationMs = milliSecond;
            return this;
        }

        /** META信息 */
        public Builder meta(String meta) {
            action.meta = meta;
            return this;
        }

        /** 分享来源 */
        public Builder socialMedia(int socialMedia) {
            action.referSocial = socialMedia;
            return this;
        }

        /** 通信log */
        public Builder communicationLog(CommunicationLog log) {
            // Stores the reference, so changes made to log after this call but before submit still
            // show up in the serialized message.
            action.communicationLog = log;
            return this;
        }

        /** 设置actionId */
        public Builder actionId(String actionId) {
            // Entity setters store their value as given; a second call to the same setter
            // overwrites the first.
            ensureEntity();
            entity.actionId = actionId;
            return this;
        }

        /** 设置channelId */
        public Builder channelId(String channelId) {
            ensureEntity();
            entity.channelId = channelId;
            return this;
        }

        /** 设置原始文章Id */
        public Builder sourceDocId(String origDocId) {
            ensureEntity();
            entity.sourceDocId = origDocId;
            return this;
        }

        /** 设置channelName */
        public Builder channelName(String channelName) {
            ensureEntity();
            entity.channelName = channelName;
            return this;
        }

        /** 设置channelFromId */
        public Builder channelFromId(String channelFromId) {
            ensureEntity();
            entity.channelFromId = channelFromId;
            return this;
        }

        /** 设置envChannelId */
        public Builder envChannelId(String envChannelId) {
            ensureEntity();
            entity.envChannelId = envChannelId;
            return this;
        }

        /** 设置分组Id */
        public Builder groupId(String groupId) {
            ensureEntity();
            entity.groupId = groupId;
            return this;
        }

        /** 设置groupFromId */
        public Builder groupFromId(String groupFromId) {
            ensureEntity();
            entity.groupFromId = groupFromId;
            return this;
        }

        /** 设置文档ctype */
        public Builder cType(String ctype) {
            ensureEntity();
            entity.ctype = ctype;
            return this;
        }

        /** 设置文档mtype */
        public Builder mType(String mtype) {
            ensureEntity();
            entity.mtype = mtype;
            return this;
        }

        /** 设置图片Id */
        public Builder imageId(String imageId) {
            ensureEntity();
            entity.imageId = imageId;
            return this;
        }

        /** 设置impressionId */
        public Builder impressionId(String imressionId) {
            ensureEntity();
            entity.impressionId = imressionId;
            return this;
        }

        /** 设置word */
        public Builder word(String word) {
            ensureEntity();
            entity.word = word;
            return this;
        }

        /** 设置文档ID */
        public Builder docId(String docId) {
            ensureEntity();
            entity.docId = docId;
            return this;
        }

        /** 设置Url */
        public Builder url(String url) {
            ensureEntity();
            entity.url = url;
            return this;
        }

        /** 设置interestId */
        public Builder interestId(String interestId) {
            ensureEntity();
            entity.interestId = interestId;
            return this;
        }

        /** 页面唯一标识 */
        public Builder pageId(String pageId) {
            ensureEntity();
            entity.pageId = pageId;
            return this;
        }

        /** 设置cardSubtype */
        public Builder cardSubtype(String cardSubtype) {
            ensureEntity();
            entity.cardSubtype = cardSubtype;
            return this;
        }

        /** *****************反作弊相关字段, 这里不需要进行非空验证****************************** */

        /** 手机是否为模拟器 */
        public Builder isEmulator(boolean isEmulator) {
            ensureAntiSpam();
            antiSpam.isEmulator = isEmulator;
            return this;
        }

        /** 使用手机是否存在xposed */
        public Builder isExistXposed(boolean isExistXposed) {
            ensureAntiSpam();
            antiSpam.isExistXposed = isExistXposed;
            return this;
        }

        /** 手机是否已ROOT */
        public Builder isRoot(boolean isRoot) {
            ensureAntiSpam();
            antiSpam.isRoot = isRoot;
            return this;
        }

        /** cpu架构 */
        public Builder cpuArchitecture(String cpuArchitecture) {
            ensureAntiSpam();
            antiSpam.cpuArchitecture = cpuArchitecture;
            return this;
        }

        /** macId */
        public Builder macId(String macId) {
            ensureAntiSpam();
            antiSpam.macId = macId;
            return this;
        }

        /** imei */
        public Builder imei(String imei) {
            ensureAntiSpam();
            antiSpam.imei = imei;
            return this;
        }

        /** androidId */
        public Builder androidId(String androidId) {
            ensureAntiSpam();
            antiSpam.androidId = androidId;
            return this;
        }

        /** did */
        public Builder did(String did) {
            ensureAntiSpam();
            antiSpam.did = did;
            return this;
        }

        public Builder weMediaMeta(String id, String leftMenuId, String topMenuId) {
            // Adds one element carrying the id and both menu ids; calling it twice adds two
            // elements.
            DetailedList detailedlist = new DetailedList();
            detailedlist.id = id;
            detailedlist.leftMenuId = leftMenuId;
            detailedlist.topMenuId = topMenuId;
            detailedlists.add(detailedlist);
            return this;
        }

        public Builder topMenuName(String topMenuName) {
            DetailedList detailedlist = new DetailedList();
            detailedlist.topMenuName = topMenuName;
            detailedlists.add(detailedlist);
            return this;
        }

        public Builder detailedListLeftMenuName(String leftMenuName) {
            DetailedList detailedList = new DetailedList();
            detailedList.leftMenuName = leftMenuName;
            detailedlists.add(detailedList);
            return this;
        }

        public Builder messageCenterTab(String tabId) {
            DetailedList detailedList = new DetailedList();
            // Writes the tab id into the topMenuName field, so the element built here is identical
            // to one built by topMenuName(tabId).
            detailedList.topMenuName = tabId;
            detailedlists.add(detailedList);
            return this;
        }

    }
}
