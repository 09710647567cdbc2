package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用户行为日志: one offline log record. ReportHelper fills the base fields (uid, appMeta, network,
 * time, log id), Report.Builder the rest. Fields that hold their default are not written.
 */
public final class UserAction extends MessageNano {

    private static volatile UserAction[] _emptyArray;

    public UID uid;
    public AppMeta appMeta;
    public long actionTimestampMs;
    public long rawLogId;
    public int logVersion;
    public int actionMethod;
    public String actionName;
    public ActionNetwork network;
    public ActionSource actionSource;
    public int entityType;
    public Entity entity;
    public int targetType;
    public int status;
    public int sourceType;
    public String attachment;
    public String meta;
    public String rawJson;
    public int actionDurationMs;
    public int loginWay;
    public int referSocial;
    public CommunicationLog communicationLog;
    public AntiSpam antiSpam;
    public CompleteRate completeRate;
    public DetailedList[] detailedList;
    public UserAction.ContextEntry[] context;

    public static UserAction[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserAction[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserAction() {
        clear();
    }

    public UserAction clear() {
        uid = null;
        appMeta = null;
        actionTimestampMs = 0L;
        rawLogId = 0L;
        logVersion = 0;
        actionMethod = 0;
        actionName = "";
        network = null;
        actionSource = null;
        entityType = 0;
        entity = null;
        targetType = 0;
        status = 0;
        sourceType = 0;
        attachment = "";
        meta = "";
        rawJson = "";
        actionDurationMs = 0;
        loginWay = 0;
        referSocial = 0;
        communicationLog = null;
        antiSpam = null;
        completeRate = null;
        detailedList = DetailedList.emptyArray();
        context = UserAction.ContextEntry.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (uid != null) {
            output.writeMessage(1, uid);
        }
        if (appMeta != null) {
            output.writeMessage(2, appMeta);
        }
        if (actionTimestampMs != 0L) {
            output.writeUInt64(3, actionTimestampMs);
        }
        if (rawLogId != 0L) {
            output.writeUInt64(4, rawLogId);
        }
        if (logVersion != 0) {
            output.writeInt32(5, logVersion);
        }
        if (actionMethod != 0) {
            output.writeInt32(6, actionMethod);
        }
        if (actionName != null && !"".equals(actionName)) {
            output.writeString(7, actionName);
        }
        if (network != null) {
            output.writeMessage(8, network);
        }
        if (actionSource != null) {
            output.writeMessage(9, actionSource);
        }
        if (entityType != 0) {
            output.writeInt32(10, entityType);
        }
        if (entity != null) {
            output.writeMessage(11, entity);
        }
        if (targetType != 0) {
            output.writeInt32(12, targetType);
        }
        if (status != 0) {
            output.writeInt32(13, status);
        }
        if (sourceType != 0) {
            output.writeInt32(14, sourceType);
        }
        if (attachment != null && !"".equals(attachment)) {
            output.writeString(15, attachment);
        }
        if (meta != null && !"".equals(meta)) {
            output.writeString(16, meta);
        }
        if (rawJson != null && !"".equals(rawJson)) {
            output.writeString(17, rawJson);
        }
        if (actionDurationMs != 0) {
            output.writeInt32(18, actionDurationMs);
        }
        if (loginWay != 0) {
            output.writeInt32(19, loginWay);
        }
        if (referSocial != 0) {
            output.writeInt32(20, referSocial);
        }
        if (communicationLog != null) {
            output.writeMessage(21, communicationLog);
        }
        if (antiSpam != null) {
            output.writeMessage(22, antiSpam);
        }
        if (completeRate != null) {
            output.writeMessage(23, completeRate);
        }
        if (detailedList != null) {
            for (DetailedList element : detailedList) {
                if (element != null) {
                    output.writeMessage(24, element);
                }
            }
        }
        if (context != null) {
            for (UserAction.ContextEntry element : context) {
                if (element != null) {
                    output.writeMessage(25, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, uid);
        }
        if (appMeta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, appMeta);
        }
        if (actionTimestampMs != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, actionTimestampMs);
        }
        if (rawLogId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, rawLogId);
        }
        if (logVersion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, logVersion);
        }
        if (actionMethod != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, actionMethod);
        }
        if (actionName != null && !"".equals(actionName)) {
            size += CodedOutputByteBufferNano.computeStringSize(7, actionName);
        }
        if (network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, network);
        }
        if (actionSource != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, actionSource);
        }
        if (entityType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, entityType);
        }
        if (entity != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, entity);
        }
        if (targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, targetType);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, status);
        }
        if (sourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, sourceType);
        }
        if (attachment != null && !"".equals(attachment)) {
            size += CodedOutputByteBufferNano.computeStringSize(15, attachment);
        }
        if (meta != null && !"".equals(meta)) {
            size += CodedOutputByteBufferNano.computeStringSize(16, meta);
        }
        if (rawJson != null && !"".equals(rawJson)) {
            size += CodedOutputByteBufferNano.computeStringSize(17, rawJson);
        }
        if (actionDurationMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, actionDurationMs);
        }
        if (loginWay != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, loginWay);
        }
        if (referSocial != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, referSocial);
        }
        if (communicationLog != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, communicationLog);
        }
        if (antiSpam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, antiSpam);
        }
        if (completeRate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, completeRate);
        }
        if (detailedList != null) {
            for (DetailedList element : detailedList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(24, element);
                }
            }
        }
        if (context != null) {
            for (UserAction.ContextEntry element : context) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(25, element);
                }
            }
        }
        return size;
    }

    @Override
    public UserAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (uid == null) {
                        uid = new UID();
                    }
                    input.readMessage(uid);
                    continue;
                }
                case 18: {
                    if (appMeta == null) {
                        appMeta = new AppMeta();
                    }
                    input.readMessage(appMeta);
                    continue;
                }
                case 24: {
                    actionTimestampMs = input.readUInt64();
                    continue;
                }
                case 32: {
                    rawLogId = input.readUInt64();
                    continue;
                }
                case 40: {
                    logVersion = input.readInt32();
                    continue;
                }
                case 48: {
                    actionMethod = input.readInt32();
                    continue;
                }
                case 58: {
                    actionName = input.readString();
                    continue;
                }
                case 66: {
                    if (network == null) {
                        network = new ActionNetwork();
                    }
                    input.readMessage(network);
                    continue;
                }
                case 74: {
                    if (actionSource == null) {
                        actionSource = new ActionSource();
                    }
                    input.readMessage(actionSource);
                    continue;
                }
                case 80: {
                    entityType = input.readInt32();
                    continue;
                }
                case 90: {
                    if (entity == null) {
                        entity = new Entity();
                    }
                    input.readMessage(entity);
                    continue;
                }
                case 96: {
                    targetType = input.readInt32();
                    continue;
                }
                case 104: {
                    status = input.readInt32();
                    continue;
                }
                case 112: {
                    sourceType = input.readInt32();
                    continue;
                }
                case 122: {
                    attachment = input.readString();
                    continue;
                }
                case 130: {
                    meta = input.readString();
                    continue;
                }
                case 138: {
                    rawJson = input.readString();
                    continue;
                }
                case 144: {
                    actionDurationMs = input.readInt32();
                    continue;
                }
                case 152: {
                    loginWay = input.readInt32();
                    continue;
                }
                case 160: {
                    referSocial = input.readInt32();
                    continue;
                }
                case 170: {
                    if (communicationLog == null) {
                        communicationLog = new CommunicationLog();
                    }
                    input.readMessage(communicationLog);
                    continue;
                }
                case 178: {
                    if (antiSpam == null) {
                        antiSpam = new AntiSpam();
                    }
                    input.readMessage(antiSpam);
                    continue;
                }
                case 186: {
                    if (completeRate == null) {
                        completeRate = new CompleteRate();
                    }
                    input.readMessage(completeRate);
                    continue;
                }
                case 194: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                    int i = detailedList == null ? 0 : detailedList.length;
                    DetailedList[] newArray = new DetailedList[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(detailedList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DetailedList();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DetailedList();
                    input.readMessage(newArray[i]);
                    detailedList = newArray;
                    continue;
                }
                case 202: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                    int i = context == null ? 0 : context.length;
                    UserAction.ContextEntry[] newArray = new UserAction.ContextEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(context, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserAction.ContextEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new UserAction.ContextEntry();
                    input.readMessage(newArray[i]);
                    context = newArray;
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static UserAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserAction(), data);
    }

    public static UserAction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserAction().mergeFrom(input);
    }

    /**
     * One extra param of the action (key and its value as text).
     */
    public static final class ContextEntry extends MessageNano {

        private static volatile ContextEntry[] _emptyArray;

        public String key;

        public String value;

        public static ContextEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContextEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ContextEntry() {
            clear();
        }

        public ContextEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != null && !"".equals(key)) {
                output.writeString(1, key);
            }
            if (value != null && !"".equals(value)) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (key != null && !"".equals(key)) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (value != null && !"".equals(value)) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public ContextEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        continue;
                    case 18:
                        value = input.readString();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
