/*
 * Defines a protobuf-nano message for one network request record, plus a nested message for
 * trace-route results. Each message can write itself to the protobuf wire format, compute its
 * encoded size, and read itself back. Writing and sizing walk the fields in the same order under
 * the same conditions, skipping any field that holds its default (false, zero, empty or null
 * string, null sub-message, empty array), so the two methods must be changed together. Reading
 * loops over tags until the end of input, assigns each known field by its tag, and hands every
 * other tag to the library's unknown-field skipper. mergeFrom only overwrites fields present in
 * the input, so an instance reused without clear() keeps its old values.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通信日志
 */
public final class CommunicationLog extends MessageNano {

    /**
     * 请求类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqType {
        /**
         * These three values are the only ones mergeFrom stores into reqType; any other number
         * read from the wire leaves the field unchanged.
         */
        int API = 0;
        int IMAGE = 1;
        int OTHER = 2;
    }

    /**
     * Http请求方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpMethod {
        /**
         * mergeFrom stores only these two values into httpMethod; any other number is read and
         * discarded.
         */
        int GET = 0;
        int POST = 1;
    }

    /**
     * Created lazily by emptyArray and then shared; volatile so that other threads see the array
     * once the locked check has assigned it.
     */
    private static volatile CommunicationLog[] _emptyArray;

    /**
     * 是否是错误日志
     */
    public boolean isErrorLog;

    /**
     * 请求类型：0-api, 1-图片, 2-其它
     */
    public int reqType;

    /**
     * 请求地址
     */
    public String url;

    /**
     * 连接别名
     */
    public String alias;

    /**
     * 请求耗时
     */
    public int latency;

    /**
     * 响应字节大小
     */
    public int resLength;

    /**
     * Http请求方式：0-GET, 1-POST
     */
    public int httpMethod;

    /**
     * 接口响应码：api接口响应码
     */
    public int apiResCode;

    /**
     * Http响应码
     */
    public int httpResCode;

    /**
     * 与之通信的glbs机器ip
     */
    public String glbsIp;

    /**
     * 请求总耗时
     */
    public int totalTime;

    /**
     * DNS解析耗时
     */
    public int namelookupTime;

    /**
     * 建立连接耗时
     */
    public int connectTime;

    /**
     * 开始传输前耗时
     */
    public int pretransferTime;

    /**
     * 收到第一个字节耗时
     */
    public int starttransferTime;

    /**
     * 重定向耗时
     */
    public int redirectTime;

    /**
     * 应用层连接耗时
     */
    public int appconnectTime;

    /**
     * 路由追踪信息
     */
    public TracerouteResult traceroute;

    /**
     * Double-checked locking on the library's shared lock. The unlocked check avoids taking the
     * lock after the first call, and the second check inside the lock stops two racing threads
     * from each creating an array, so every caller gets the same zero-length instance.
     */
    public static CommunicationLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommunicationLog[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Goes through clear(), so a new message starts with every field at the value writeTo skips,
     * and it encodes to a size of zero until something is set.
     */
    public CommunicationLog() {
        clear();
    }

    /**
     * Resets each field to the value writeTo treats as absent and returns this for chaining.
     * Setting traceroute to null drops the sub-message, and a cachedSize of -1 marks the size as
     * not yet computed, so the next size request recomputes it instead of reusing a stale figure.
     */
    public CommunicationLog clear() {
        isErrorLog = false;
        reqType = 0;
        url = "";
        alias = "";
        latency = 0;
        resLength = 0;
        httpMethod = 0;
        apiResCode = 0;
        httpResCode = 0;
        glbsIp = "";
        totalTime = 0;
        namelookupTime = 0;
        connectTime = 0;
        pretransferTime = 0;
        starttransferTime = 0;
        redirectTime = 0;
        appconnectTime = 0;
        traceroute = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Values are identified on the wire by field number, not declaration order; numbers 6, 9, 13
     * to 29 and 37 to 99 are not used. A field is written only when it is not at its default, so a
     * reader cannot tell a default value from a missing one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (isErrorLog) {
            output.writeBool(1, isErrorLog);
        }
        if (reqType != 0) {
            output.writeInt32(2, reqType);
        }
        // The empty test runs first, and the null test keeps a null reference from reaching
        // writeString; both an empty and a null url produce no bytes.
        if (!"".equals(url)
                && url != null) {
            output.writeString(3, url);
        }
        if (!"".equals(alias)
                && alias != null) {
            output.writeString(4, alias);
        }
        if (latency != 0) {
            output.writeInt32(5, latency);
        }
        if (resLength != 0) {
            output.writeInt32(7, resLength);
        }
        if (httpMethod != 0) {
            output.writeInt32(8, httpMethod);
        }
        if (apiResCode != 0) {
            output.writeInt32(10, apiResCode);
        }
        if (httpResCode != 0) {
            output.writeInt32(11, httpResCode);
        }
        if (!"".equals(glbsIp)
                && glbsIp != null) {
            output.writeString(12, glbsIp);
        }
        if (totalTime != 0) {
            output.writeInt32(30, totalTime);
        }
        if (namelookupTime != 0) {
            output.writeInt32(31, namelookupTime);
        }
        if (connectTime != 0) {
            output.writeInt32(32, connectTime);
        }
        if (pretransferTime != 0) {
            output.writeInt32(33, pretransferTime);
        }
        if (starttransferTime != 0) {
            output.writeInt32(34, starttransferTime);
        }
        if (redirectTime != 0) {
            output.writeInt32(35, redirectTime);
        }
        if (appconnectTime != 0) {
            output.writeInt32(36, appconnectTime);
        }
        if (traceroute != null) {
            output.writeMessage(100, traceroute);
        }
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo condition for condition, because the size is also used as the length
     * prefix when this message is embedded; a field written but not counted here would corrupt
     * that prefix. Each term is tag bytes plus value bytes. For example, computeInt32Size(5, 150)
     * is 1 tag byte plus 2 varint bytes, which is 3, while field 30 has a 2-byte tag (240), so
     * computeInt32Size(30, 1) is also 3.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isErrorLog) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, isErrorLog);
        }
        if (reqType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, reqType);
        }
        if (!"".equals(url)
                && url != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, url);
        }
        if (!"".equals(alias)
                && alias != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, alias);
        }
        // A negative latency would count 11 bytes here: 1 tag byte plus the 10-byte sign-extended
        // varint that protobuf uses for negative int32 values.
        if (latency != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, latency);
        }
        if (resLength != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, resLength);
        }
        if (httpMethod != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, httpMethod);
        }
        if (apiResCode != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, apiResCode);
        }
        if (httpResCode != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, httpResCode);
        }
        if (!"".equals(glbsIp)
                && glbsIp != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(12, glbsIp);
        }
        if (totalTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(30, totalTime);
        }
        if (namelookupTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(31, namelookupTime);
        }
        if (connectTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(32, connectTime);
        }
        if (pretransferTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(33, pretransferTime);
        }
        if (starttransferTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(34, starttransferTime);
        }
        if (redirectTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(35, redirectTime);
        }
        if (appconnectTime != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(36, appconnectTime);
        }
        // Counts the 2-byte tag (802), the length prefix and the nested message's own size, which
        // is asked of traceroute rather than cached here.
        if (traceroute != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(100, traceroute);
        }
        return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of input. Each case label is a wire tag, the
     * field number shifted left three bits with the wire type in the low bits: 8 is field 1 as a
     * varint, 26 is field 3 length-delimited, and 802 is field 100 length-delimited. A field that
     * appears twice keeps the last value read.
     */
    @Override
    public CommunicationLog mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    isErrorLog = input.readBool();
                    continue;
                }

                // An out-of-range reqType such as 5 is still consumed from the input, so parsing
                // stays aligned, but reqType keeps the value it had before.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case ReqType.API:
                        case ReqType.IMAGE:
                        case ReqType.OTHER:
                            reqType = value;
                            break;
                    }
                    continue;
                }

                case 26: {
                    url = input.readString();
                    continue;
                }

                case 34: {
                    alias = input.readString();
                    continue;
                }

                case 40: {
                    latency = input.readInt32();
                    continue;
                }

                case 56: {
                    resLength = input.readInt32();
                    continue;
                }

                // Only 0 or 1 is stored; a value such as 2 is consumed and ignored, leaving
                // httpMethod unchanged.
                case 64: {
                    int value = input.readInt32();
                    switch (value) {
                        case HttpMethod.GET:
                        case HttpMethod.POST:
                            httpMethod = value;
                            break;
                    }
                    continue;
                }

                case 80: {
                    apiResCode = input.readInt32();
                    continue;
                }

                case 88: {
                    httpResCode = input.readInt32();
                    continue;
                }

                case 98: {
                    glbsIp = input.readString();
                    continue;
                }

                // Tags 240 to 288 are fields 30 to 36 with the varint wire type, for example 30 ×
                // 8 = 240 and 36 × 8 = 288.
                case 240: {
                    totalTime = input.readInt32();
                    continue;
                }

                case 248: {
                    namelookupTime = input.readInt32();
                    continue;
                }

                case 256: {
                    connectTime = input.readInt32();
                    continue;
                }

                case 264: {
                    pretransferTime = input.readInt32();
                    continue;
                }

                case 272: {
                    starttransferTime = input.readInt32();
                    continue;
                }

                case 280: {
                    redirectTime = input.readInt32();
                    continue;
                }

                case 288: {
                    appconnectTime = input.readInt32();
                    continue;
                }

                // An existing sub-message is reused, so a second occurrence of field 100 merges
                // into the first instead of replacing it. readMessage reads the length prefix and
                // limits nested parsing to that many bytes.
                case 802: {
                    if (traceroute == null) {
                        traceroute = new TracerouteResult();
                    }
                    input.readMessage(traceroute);
                    continue;
                }

                // Unknown tags land here, including fields 6 and 9, or a known number sent with an
                // unexpected wire type, such as tag 10 for field 1. When parseUnknownField returns
                // false, parsing stops and returns the fields read so far; otherwise the field is
                // skipped and the loop goes on.
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Merges the whole array into a fresh instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static CommunicationLog parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommunicationLog(), data);
    }

    /**
     * Parses from the stream's current position up to its end tag into a fresh instance; unlike
     * the array form, it can throw a plain IOException.
     */
    public static CommunicationLog parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new CommunicationLog().mergeFrom(input);
    }

    /**
     * Nested message with three string fields and a repeated string list under field number 4,
     * encoded with the same skip-default rules as the outer class.
     */
    public static final class TracerouteResult extends MessageNano {

        /**
         * Shared zero-length array, created lazily by emptyArray under the library lock.
         */
        private static volatile TracerouteResult[] _emptyArray;

        public String targetDomain;
        public String targetIp;
        public String dnsParseTime;
        public String[] tracerouteResult;

        public static TracerouteResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TracerouteResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TracerouteResult() {
            clear();
        }

        /**
         * The list resets to the library's shared empty array rather than null, so writing and
         * sizing see length 0 and write nothing for it.
         */
        public TracerouteResult clear() {
            targetDomain = "";
            targetIp = "";
            dnsParseTime = "";
            tracerouteResult = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!"".equals(targetDomain)
                    && targetDomain != null) {
                output.writeString(1, targetDomain);
            }
            if (!"".equals(targetIp)
                    && targetIp != null) {
                output.writeString(2, targetIp);
            }
            if (!"".equals(dnsParseTime)
                    && dnsParseTime != null) {
                output.writeString(3, dnsParseTime);
            }
            // Each non-null element becomes its own field-4 entry, in array order; null entries
            // are left out, and an empty array writes nothing.
            if (tracerouteResult != null && tracerouteResult.length > 0) {
                for (String element : tracerouteResult) {
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(targetDomain)
                    && targetDomain != null) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(1, targetDomain);
            }
            if (!"".equals(targetIp)
                    && targetIp != null) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(2, targetIp);
            }
            if (!"".equals(dnsParseTime)
                    && dnsParseTime != null) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(3, dnsParseTime);
            }
            // Sums the value sizes without tags, then adds one byte per counted element, because
            // tag 34 fits in a single varint byte. For {"a", null, "bc"}, dataSize is 2 + 3 = 5
            // (length byte plus characters) and dataCount is 2, so size grows by 7. Nulls are
            // skipped in both counters to match writeTo.
            if (tracerouteResult != null && tracerouteResult.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : tracerouteResult) {
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public TracerouteResult mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        targetDomain = input.readString();
                        continue;
                    }
                    case 18: {
                        targetIp = input.readString();
                        continue;
                    }
                    case 26: {
                        dnsParseTime = input.readString();
                        continue;
                    }
                    // getRepeatedFieldArrayLength counts how many consecutive tag-34 entries start
                    // here and then rewinds, so the array is grown once per run. New strings are
                    // appended after any elements already present.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = tracerouteResult == null ? 0 : tracerouteResult.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(tracerouteResult, 0, newArray, 0, i);
                        }
                        // Reading a string and then the tag after it consumes the next entry's
                        // tag. For example, 2 existing elements plus 3 on the wire give a length
                        // of 5: this loop fills indices 2 and 3, and index 4 is read below.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // The field gets a new array instead of the old one being changed in
                        // place, so any earlier reference to the old array still sees its old
                        // contents.
                        tracerouteResult = newArray;
                        continue;
                    }
                    // Tags other than fields 1 to 4 with their expected wire types are skipped, or
                    // parsing ends if parseUnknownField returns false.
                    default: {
                        if (!WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Merges the whole array into a fresh instance; bad input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static TracerouteResult parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TracerouteResult(), data);
        }

        public static TracerouteResult parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TracerouteResult().mergeFrom(input);
        }
    }

}
