/*
 * Holds one log record as a protobuf-nano message and converts it to and from the protobuf wire
 * format. writeTo emits each set field in ascending field-number order, computeSerializedSize
 * predicts the byte count of that output using the same tests, and mergeFrom reads tags back into
 * the same fields, so all three must agree on field numbers and encodings. Nested records are held
 * as other message objects, and repeated records as arrays; the nested TransInfoEntry class
 * carries string key/value pairs. clear resets every field to its default and the constructor
 * calls it, so a new instance starts empty.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers 1 to 21 map one-to-one to the public fields below. A field at its default (0,
 * empty string, null or empty array) is left out of the output, and clear restores that default,
 * so a default value and an absent field read back the same.
 */
public final class OnlineLog extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray; volatile so the
     * double-checked lock publishes it safely to other threads.
     */
    private static volatile OnlineLog[] _emptyArray;
    /**
     * When parsed, only codes 0 to 36 and 38 to 43 are stored here; any other value read from
     * input leaves this field unchanged.
     */
    public int action;
    public OnlineAntiSpamReport antiSpamReport;
    public OnlineAppInfo appInfo;
    public OnlineAppMeta appMeta;
    /**
     * Written as sint32 (ZigZag), so a small negative value such as -1 takes one byte instead of
     * ten.
     */
    public int batch;
    public OnlineContext context;
    public OnlineDeeplink deeplinkMessage;
    public OnlineDislike dislike;
    /**
     * Repeated field 9. Parsing appends to the current array instead of replacing it, and null
     * elements are skipped on write.
     */
    public OnlineEntity[] entities;
    public String impid;
    public OnlineLocalPromotionReport localPromotionReport;
    public long localRequestTimeMs;
    public OnlineLocation location;
    public OnlineNetwork netInfo;
    /**
     * When parsed, only the values 0 to 3 are kept.
     */
    public int netType;
    public long receiveTimeMs;
    public long requestTimeMs;
    public String senderIp;
    /**
     * Repeated field 12, parsed with the same appending scheme as entities.
     */
    public OnlineLog.TransInfoEntry[] transInfo;
    public OnlineUserActionReport userActionReport;
    /**
     * Written as sint64 (ZigZag), so negative ids stay short on the wire.
     */
    public long userId;

    /**
     * Returns one shared zero-length array, which clear uses as the default for repeated fields of
     * this type. The second null check inside the lock stops two threads that both saw null from
     * each creating an array.
     */
    public static OnlineLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineLog[0];
                }
            }
        }

        return _emptyArray;
    }

    public OnlineLog() {
        // Starting from clear gives every field its default, including cachedSize = -1.
        this.clear();
    }

    public OnlineLog clear() {
        this.userId = 0L;
        this.appMeta = null;
        this.requestTimeMs = 0L;
        this.receiveTimeMs = 0L;
        this.impid = "";
        this.batch = 0;
        this.action = 0;
        this.context = null;
        this.entities = OnlineEntity.emptyArray();
        this.netType = 0;
        this.senderIp = "";
        this.transInfo = OnlineLog.TransInfoEntry.emptyArray();
        this.netInfo = null;
        this.userActionReport = null;
        this.localRequestTimeMs = 0L;
        this.location = null;
        this.antiSpamReport = null;
        this.localPromotionReport = null;
        this.deeplinkMessage = null;
        this.appInfo = null;
        this.dislike = null;
        // -1 marks the serialized size as not yet computed, so the next size request recomputes it
        // instead of reusing one from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Nested messages are written with a length prefix, which is why computeSerializedSize must
     * mirror every condition and encoding used here.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userId != 0L) {
            output.writeSInt64(1, this.userId);
        }

        if (this.appMeta != null) {
            output.writeMessage(2, this.appMeta);
        }

        if (this.requestTimeMs != 0L) {
            output.writeUInt64(3, this.requestTimeMs);
        }

        if (this.receiveTimeMs != 0L) {
            output.writeUInt64(4, this.receiveTimeMs);
        }

        // A null string and an empty string are both skipped without a NullPointerException:
        // "".equals(null) is false, and the null check then rejects it.
        if (!"".equals(this.impid) && this.impid != null) {
            output.writeString(5, this.impid);
        }

        if (this.batch != 0) {
            output.writeSInt32(6, this.batch);
        }

        if (this.action != 0) {
            // Plain int32 encoding, so a negative value would take ten bytes; parsing keeps only
            // the listed non-negative codes.
            output.writeInt32(7, this.action);
        }

        if (this.context != null) {
            output.writeMessage(8, this.context);
        }

        int i;
        OnlineEntity element;
        // Each non-null element becomes its own field-9 record with tag byte 74 (9 << 3 | 2). A
        // null element is left out, so the array reads back shorter.
        if (this.entities != null && this.entities.length > 0) {
            for(i = 0; i < this.entities.length; ++i) {
                element = this.entities[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }

        if (this.netType != 0) {
            output.writeInt32(10, this.netType);
        }

        if (!"".equals(this.senderIp) && this.senderIp != null) {
            output.writeString(11, this.senderIp);
        }

        // Same scheme as entities, with each non-null entry written as a separate field-12 record
        // with tag byte 98.
        if (this.transInfo != null && this.transInfo.length > 0) {
            for(i = 0; i < this.transInfo.length; ++i) {
                OnlineLog.TransInfoEntry element1 = this.transInfo[i];
                if (element1 != null) {
                    output.writeMessage(12, element1);
                }
            }
        }

        if (this.netInfo != null) {
            output.writeMessage(13, this.netInfo);
        }

        if (this.userActionReport != null) {
            output.writeMessage(14, this.userActionReport);
        }

        if (this.localRequestTimeMs != 0L) {
            // Field 15 is the highest number whose tag still fits in one byte (15 << 3 = 120).
            // Fields 16 to 21 below carry two-byte tags, starting at 130.
            output.writeUInt64(15, this.localRequestTimeMs);
        }

        if (this.location != null) {
            output.writeMessage(16, this.location);
        }

        if (this.antiSpamReport != null) {
            output.writeMessage(17, this.antiSpamReport);
        }

        if (this.localPromotionReport != null) {
            output.writeMessage(18, this.localPromotionReport);
        }

        if (this.deeplinkMessage != null) {
            output.writeMessage(19, this.deeplinkMessage);
        }

        if (this.appInfo != null) {
            output.writeMessage(20, this.appInfo);
        }

        if (this.dislike != null) {
            output.writeMessage(21, this.dislike);
        }

        // Appends whatever the base message class writes, after all known fields.
        super.writeTo(output);
    }

    /**
     * Must test the same conditions and use the same encodings as writeTo, because the result
     * becomes the length prefix when this record is nested. For example, userId = -1 adds 2 bytes:
     * one tag byte plus ZigZag value 1.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeSInt64Size(1, this.userId);
        }

        if (this.appMeta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.appMeta);
        }

        if (this.requestTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.requestTimeMs);
        }

        if (this.receiveTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.receiveTimeMs);
        }

        if (!"".equals(this.impid) && this.impid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.impid);
        }

        if (this.batch != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(6, this.batch);
        }

        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.action);
        }

        if (this.context != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.context);
        }

        int i;
        OnlineEntity element;
        if (this.entities != null && this.entities.length > 0) {
            for(i = 0; i < this.entities.length; ++i) {
                element = this.entities[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }

        if (this.netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.netType);
        }

        if (!"".equals(this.senderIp) && this.senderIp != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.senderIp);
        }

        if (this.transInfo != null && this.transInfo.length > 0) {
            for(i = 0; i < this.transInfo.length; ++i) {
                OnlineLog.TransInfoEntry element1 = this.transInfo[i];
                if (element1 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element1);
                }
            }
        }

        if (this.netInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.netInfo);
        }

        if (this.userActionReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.userActionReport);
        }

        if (this.localRequestTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(15, this.localRequestTimeMs);
        }

        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.location);
        }

        if (this.antiSpamReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.antiSpamReport);
        }

        if (this.localPromotionReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.localPromotionReport);
        }

        if (this.deeplinkMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.deeplinkMessage);
        }

        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.appInfo);
        }

        if (this.dislike != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.dislike);
        }

        return size;
    }

    /**
     * Reads tags until readTag returns 0, meaning the end of input or of the enclosing length
     * limit. Each case label is the tag, which is the field number times 8 plus the wire type; for
     * example, 18 is field 2, length-delimited. For scalar fields the last value seen wins.
     */
    public OnlineLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int arrayLength;
        while(true) {
            int tag;
            int i;
            int value;
            tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.userId = input.readSInt64();
                break;
            case 18:
                // An existing appMeta is reused, so a second field-2 record merges into the first
                // instead of replacing it; the other single nested-message cases below work the
                // same way.
                if (this.appMeta == null) {
                    this.appMeta = new OnlineAppMeta();
                }

                input.readMessage(this.appMeta);
                break;
            case 24:
                this.requestTimeMs = input.readUInt64();
                break;
            case 32:
                this.receiveTimeMs = input.readUInt64();
                break;
            case 42:
                this.impid = input.readString();
                break;
            case 48:
                this.batch = input.readSInt32();
                break;
            case 56:
                // The value is always consumed, so the stream stays aligned even when the value is
                // dropped. Values 37, anything above 43 and anything below 0 leave action as it
                // was.
                value = input.readInt32();
                switch(value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                    this.action = value;
                default:
                    break;
                }
                break;
            case 66:
                if (this.context == null) {
                    this.context = new OnlineContext();
                }

                input.readMessage(this.context);
                break;
            case 74:
                // getRepeatedFieldArrayLength counts this record plus the consecutive field-9
                // records that follow it, then rewinds, so the array is grown only once. Records
                // of the same field that are separated by other fields arrive in later passes and
                // are appended again.
                arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                i = this.entities == null ? 0 : this.entities.length;
                OnlineEntity[] newArray = new OnlineEntity[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.entities, 0, newArray, 0, i);
                }

                // Between elements, the next tag is read and dropped because it is known to be 74.
                // The last element is read without that step, leaving its following tag for the
                // outer loop. For example, 2 existing entities plus 3 consecutive records give an
                // array of 5: indices 2 and 3 are filled here and index 4 after the loop.
                for(; i < newArray.length - 1; ++i) {
                    newArray[i] = new OnlineEntity();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }

                newArray[i] = new OnlineEntity();
                input.readMessage(newArray[i]);
                this.entities = newArray;
                break;
            case 80:
                // Only 0 to 3 are stored; a value such as 4 is read and discarded.
                value = input.readInt32();
                switch(value) {
                case 0:
                case 1:
                case 2:
                case 3:
                    this.netType = value;
                default:
                    break;
                }
                break;
            case 90:
                this.senderIp = input.readString();
                break;
            case 98:
                // Same append scheme as entities, counting consecutive tag-98 records.
                arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                i = this.transInfo == null ? 0 : this.transInfo.length;
                OnlineLog.TransInfoEntry[] newArray1 = new OnlineLog.TransInfoEntry[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.transInfo, 0, newArray1, 0, i);
                }

                for(; i < newArray1.length - 1; ++i) {
                    newArray1[i] = new OnlineLog.TransInfoEntry();
                    input.readMessage(newArray1[i]);
                    input.readTag();
                }

                newArray1[i] = new OnlineLog.TransInfoEntry();
                input.readMessage(newArray1[i]);
                this.transInfo = newArray1;
                break;
            case 106:
                if (this.netInfo == null) {
                    this.netInfo = new OnlineNetwork();
                }

                input.readMessage(this.netInfo);
                break;
            case 114:
                if (this.userActionReport == null) {
                    this.userActionReport = new OnlineUserActionReport();
                }

                input.readMessage(this.userActionReport);
                break;
            case 120:
                this.localRequestTimeMs = input.readUInt64();
                break;
            // Field 16 has a two-byte varint tag; readTag returns the decoded number, so the label
            // is 130.
            case 130:
                if (this.location == null) {
                    this.location = new OnlineLocation();
                }

                input.readMessage(this.location);
                break;
            case 138:
                if (this.antiSpamReport == null) {
                    this.antiSpamReport = new OnlineAntiSpamReport();
                }

                input.readMessage(this.antiSpamReport);
                break;
            case 146:
                if (this.localPromotionReport == null) {
                    this.localPromotionReport = new OnlineLocalPromotionReport();
                }

                input.readMessage(this.localPromotionReport);
                break;
            case 154:
                if (this.deeplinkMessage == null) {
                    this.deeplinkMessage = new OnlineDeeplink();
                }

                input.readMessage(this.deeplinkMessage);
                break;
            case 162:
                if (this.appInfo == null) {
                    this.appInfo = new OnlineAppInfo();
                }

                input.readMessage(this.appInfo);
                break;
            case 170:
                if (this.dislike == null) {
                    this.dislike = new OnlineDislike();
                }

                input.readMessage(this.dislike);
                break;
            default:
                // Unknown fields are skipped and not kept. parseUnknownField returns false for an
                // end-group tag, which ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new record; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineLog(), data);
    }

    /**
     * Reads from the stream's current position into a fresh record until tag 0 is reached.
     */
    public static OnlineLog parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new OnlineLog()).mergeFrom(input);
    }

    /**
     * One key/value string pair, used as an element of OnlineLog's repeated field 12. Both strings
     * are optional, and an entry with both empty writes no fields of its own.
     */
    public static final class TransInfoEntry extends MessageNano {
        private static volatile OnlineLog.TransInfoEntry[] _emptyArray;
        public String key;
        public String value;

        public static OnlineLog.TransInfoEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OnlineLog.TransInfoEntry[0];
                    }
                }
            }

            return _emptyArray;
        }

        public TransInfoEntry() {
            this.clear();
        }

        public OnlineLog.TransInfoEntry clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!"".equals(this.key) && this.key != null) {
                output.writeString(1, this.key);
            }

            if (!"".equals(this.value) && this.value != null) {
                output.writeString(2, this.value);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(this.key) && this.key != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }

            if (!"".equals(this.value) && this.value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }

            return size;
        }

        /**
         * For key (tag 10) and value (tag 18), the last occurrence wins; all other fields are
         * skipped without being stored.
         */
        public OnlineLog.TransInfoEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while(true) {
                tag = input.readTag();
                switch(tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public static OnlineLog.TransInfoEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OnlineLog.TransInfoEntry(), data);
        }

        public static OnlineLog.TransInfoEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new OnlineLog.TransInfoEntry()).mergeFrom(input);
        }
    }
}
