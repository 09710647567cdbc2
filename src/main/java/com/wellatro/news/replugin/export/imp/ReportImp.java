/*
 * Implements the IReport binder stub so that calls from another process or plugin reach the host's
 * reporting code. The logEvent methods turn an optional Bundle into a String map and forward the
 * key, with an optional duration, to ReportProxy. offlineLog creates a Report.Builder from
 * actionMethod and copies into it each present key of the action, entity and antispam Bundles,
 * plus the extra ContentValues, before submitting it. postOnlineReport reads serialized OnlineLog
 * bytes from a Bundle, lets ReportHelper enrich the parsed message, re-serializes it and posts it.
 * Apart from the constant key, the instance keeps no state between calls.
 */
package com.wellatro.news.replugin.export.imp;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.wellatro.news.plugexport.IReport;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;
import com.wellatro.report.ReportHelper;
import com.wellatro.report.ReportModule;
import com.wellatro.report.ReportProxy;
import com.wellatro.report.util.JsonFormatMessageNanoPrinter;

import java.util.HashMap;
import java.util.Set;

import wellatro.data.rawlog.online.nano.OnlineLog;

public class ReportImp extends IReport.Stub {

    /**
     * Bundle key under which postOnlineReport expects the serialized OnlineLog bytes; callers must
     * store the byte array under exactly this string or the call returns without doing anything.
     */
    String TYPE_ONLINE = "online_report";

    @Override
    public void logEvent0(String key) {
        ReportProxy.logEvent(ContextUtil.getContext(), key);
    }

    @Override
    public void logEvent1(String key, int duration) {
        ReportProxy.logEvent(ContextUtil.getContext(), key, duration);
    }

    @Override
    public void logEvent2(String key, Bundle params) {
        // Each Bundle entry is copied with getString, so a value stored under a non-String type
        // comes back as null and enters the map as a null value rather than being converted.
        HashMap<String, String> eventParams = new HashMap<>();
        // A null or empty Bundle still logs the event, just with an empty parameter map.
        if (params == null) {
            //do nothing
        } else {
            Set<String> keyset = params.keySet();
            if (keyset == null || keyset.isEmpty()) {
                //do nothing
            } else {
                for (String mapKey : keyset) {
                    String mapValue = params.getString(mapKey);
                    eventParams.put(mapKey, mapValue);
                }
            }
        }
        ReportProxy.logEvent(ContextUtil.getContext(), key, eventParams);
    }

    @Override
    public void logEvent3(String key, Bundle params, int duration) {
        // This is the same Bundle-to-map conversion as logEvent2, with the duration passed through
        // as well; a change to key handling has to be made in both methods.
        HashMap<String, String> eventParams = new HashMap<>();
        if (params == null) {
            //do nothing
        } else {
            Set<String> keyset = params.keySet();
            if (keyset == null || keyset.isEmpty()) {
                //do nothing
            } else {
                for (String mapKey : keyset) {
                    String mapValue = params.getString(mapKey);
                    eventParams.put(mapKey, mapValue);
                }
            }
        }
        ReportProxy.logEvent(ContextUtil.getContext(), key, eventParams, duration);
    }

    @Override
    public void offlineLog(int actionMethod,
                           Bundle action,
                           Bundle entity,
                           Bundle antispam,
                           ContentValues extra) {
        // The action method is fixed when the builder is created. The three parse steps only set
        // the fields whose keys are present, so any key left out keeps the builder's default.
        Report.Builder reportBuilder = new Report.Builder(actionMethod);
        //1. action
        parseAction(action, reportBuilder);
        //2. entity
        parseEntity(entity, reportBuilder);
        //3. antispam
        parseAntispam(antispam, reportBuilder);

        reportBuilder.extraParams(extra);
        // submit runs last, so it sends every field set by the parse steps and the extra params
        // above.
        reportBuilder.submit();
    }

    @Override
    public void postOnlineReport(Bundle extraParams) throws RemoteException {
        // extraParams is dereferenced without a null check, so callers must always pass a Bundle.
        byte[] logData = extraParams.getByteArray(TYPE_ONLINE);
        // A missing or zero-length byte array ends the call silently, and nothing is parsed or
        // posted.
        if (logData == null || logData.length <= 0) {
            return;
        }

        try {
            OnlineLog onlineLog = OnlineLog.parseFrom(logData);
            // ReportHelper changes the parsed message in place. The bytes are serialized only
            // after this step so that the posted data includes the enriched base fields.
            ReportHelper.getInstance().buildOnlineLogWithBaseOnlineLog(onlineLog);
            byte[] bytes = MessageNano.toByteArray(onlineLog);

            if (bytes != null && bytes.length > 0) {
                // Only a non-empty serialization is handed to the sender; an empty one is dropped.
                ReportModule.getInstance().getSendOfflineHelper().postData(bytes);
            }

            // The JSON dump runs only when logging is enabled, and after the data has already been
            // posted. A failure while printing is caught here and cannot undo or block the send.
            if (LogUtils.canLog()) {
                try {
                    LogUtils.v("YdLogRealtime2", JsonFormatMessageNanoPrinter.print(onlineLog));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // Bytes that do not parse as an OnlineLog are logged as a stack trace, and nothing is
            // posted.
            e.printStackTrace();
        }
    }


    /**
     * Each antispam field is set only if its key is present. This keeps an absent flag from being
     * reported as false or an absent string as null. A key stored with the wrong type still passes
     * containsKey and yields getBoolean's false or getString's null.
     */
    private void parseAntispam(Bundle params, Report.Builder reportBuilder) {
        if (params == null) {
        } else {
            //1. boolean isEmulator
            if (params.containsKey("isEmulator")) {
                boolean isEmulator = params.getBoolean("isEmulator");
                reportBuilder.isEmulator(isEmulator);
            }
            //2. boolean isExistXposed
            if (params.containsKey("isExistXposed")) {
                boolean isExistXposed = params.getBoolean("isExistXposed");
                reportBuilder.isExistXposed(isExistXposed);
            }
            //3. boolean isRoot
            if (params.containsKey("isRoot")) {
                boolean isRoot = params.getBoolean("isRoot");
                reportBuilder.isRoot(isRoot);
            }
            //4. String cpuArchitecture
            if (params.containsKey("cpuArchitecture")) {
                String cpuArchitecture = params.getString("cpuArchitecture");
                reportBuilder.cpuArchitecture(cpuArchitecture);
            }
            //5. String macId
            if (params.containsKey("macId")) {
                String macId = params.getString("macId");
                reportBuilder.macId(macId);
            }
            //6. String imei
            if (params.containsKey("imei")) {
                String imei = params.getString("imei");
                reportBuilder.imei(imei);
            }
            //7. String androidId
            if (params.containsKey("androidId")) {
                String androidId = params.getString("androidId");
                reportBuilder.androidId(androidId);
            }
            //8. String did
            if (params.containsKey("did")) {
                String did = params.getString("did");
                reportBuilder.did(did);
            }

        }
    }

    /**
     * Copies up to seventeen optional entity fields. Most Bundle keys match the builder method
     * names, so a new field needs both the key here and the matching builder setter.
     */
    private void parseEntity(Bundle params, Report.Builder reportBuilder) {
        if (params == null) {
        } else {
            if (params.containsKey("actionId")) {
                String actionId = params.getString("actionId");
                reportBuilder.actionId(actionId);
            }
            //2. String channelId;
            //频道id
            if (params.containsKey("channelId")) {
                String channelId = params.getString("channelId");
                reportBuilder.channelId(channelId);
            }
            //3. String sourceDocId;
            //源文档id
            if (params.containsKey("sourceDocId")) {
                String sourceDocId = params.getString("sourceDocId");
                reportBuilder.sourceDocId(sourceDocId);
            }
            //4. String channelName;
            //频道名称
            if (params.containsKey("channelName")) {
                String channelName = params.getString("channelName");
                reportBuilder.channelName(channelName);
            }
            //5. String channelFromId;
            //来源频道id
            if (params.containsKey("channelFromId")) {
                String channelFromId = params.getString("channelFromId");
                reportBuilder.channelFromId(channelFromId);
            }
            //6. String envChannelId;
            if (params.containsKey("envChannelId")) {
                String envChannelId = params.getString("envChannelId");
                reportBuilder.envChannelId(envChannelId);
            }
            //7. String groupId;
            //栏目id
            if (params.containsKey("groupId")) {
                String groupId = params.getString("groupId");
                reportBuilder.groupId(groupId);
            }
            //8. String groupFromId;
            if (params.containsKey("groupFromId")) {
                String groupFromId = params.getString("groupFromId");
                reportBuilder.groupFromId(groupFromId);
            }
            //9. String cType;
            //文档类型
            if (params.containsKey("ctype")) {
                // The Bundle keys for document and media type are lowercase "ctype" and "mtype",
                // unlike the camel-case builder methods cType and mType.
                String cType = params.getString("ctype");
                reportBuilder.cType(cType);
            }
            //10. String mType;
            //媒体类型
            if (params.containsKey("mtype")) {
                String mType = params.getString("mtype");
                reportBuilder.mType(mType);
            }
            //11. String imageId;
            //图片id
            if (params.containsKey("imageId")) {
                String imageId = params.getString("imageId");
                reportBuilder.imageId(imageId);
            }
            //12. String impressionId;
            //曝光id
            if (params.containsKey("impressionId")) {
                String impressionId = params.getString("impressionId");
                reportBuilder.impressionId(impressionId);
            }
            //13. String word;
            if (params.containsKey("word")) {
                String word = params.getString("word");
                reportBuilder.word(word);
            }
            //14. String docId;
            if (params.containsKey("docId")) {
                String docId = params.getString("docId");
                reportBuilder.docId(docId);
            }
            //15. String url;
            if (params.containsKey("url")) {
                String url = params.getString("url");
                reportBuilder.url(url);
            }
            //16. String interestId;
            //兴趣id
            if (params.containsKey("interestId")) {
                String interestId = params.getString("interestId");
                reportBuilder.interestId(interestId);
            }
            //17. String pageId;
            //页面id
            if (params.containsKey("pageId")) {
                String pageId = params.getString("pageId");
                reportBuilder.pageId(pageId);
            }
        }
    }

    /**
     * Copies optional action fields. Several Bundle keys differ from their builder setters:
     * "sourceType" goes to srcType, "status" to actionStatus, "actionDurationMs" to actionDuration
     * and "referSocial" to socialMedia. A present key whose value is not an int reads as 0.
     */
    private void parseAction(Bundle params, Report.Builder reportBuilder) {
        if (params == null) {
        } else {
            //1. int srcType;
            if (params.containsKey("sourceType")) {
                int srcType = params.getInt("sourceType");
                reportBuilder.srcType(srcType);
            }

            //2. int actionStatus;
            if (params.containsKey("status")) {
                int actionStatus = params.getInt("status");
                reportBuilder.actionStatus(actionStatus);
            }

            //3. String rawJson;
            if (params.containsKey("rawJson")) {
                String rawData = params.getString("rawJson");
                reportBuilder.rawJson(rawData);
            }

            //4. int targetType;
            if (params.containsKey("targetType")) {
                int targetType = params.getInt("targetType");
                reportBuilder.targetType(targetType);
            }

            //5. int entityType;
            if (params.containsKey("entityType")) {
                int entityType = params.getInt("entityType");
                reportBuilder.entityType(entityType);
            }

            //6. int page;
            if (params.containsKey("page")) {
                int page = params.getInt("page");
                reportBuilder.page(page);
            }

            //7. int card;
            if (params.containsKey("card")) {
                int card = params.getInt("card");
                reportBuilder.card(card);
            }

            //8. int loginWay;
            if (params.containsKey("loginWay")) {
                int loginWay = params.getInt("loginWay");
                reportBuilder.loginWay(loginWay);
            }

            //9. int actionDuration;
            if (params.containsKey("actionDurationMs")) {
                // The value is passed on unchanged, so callers must supply it in milliseconds as
                // the key name says.
                int actionDuration = params.getInt("actionDurationMs");
                reportBuilder.actionDuration(actionDuration);
            }

            //10. String meta;
            if (params.containsKey("meta")) {
                String meta = params.getString("meta");
                reportBuilder.meta(meta);
            }

            //11. int socialMedia;
            if (params.containsKey("referSocial")) {
                int socialMedia = params.getInt("referSocial");
                reportBuilder.socialMedia(socialMedia);
            }

        }

    }
}
