/*
 * Holds a push record with three string fields, a repeated list of key/value entries and a refresh
 * flag, and converts it to and from protocol buffer wire format through the nano runtime. writeTo
 * and computeSerializedSize walk the fields in the same order and skip the same default values, so
 * the size the runtime caches matches the bytes written. mergeFrom reads tags until input ends and
 * appends repeated entries to any already held. TransInfoEntry is the nested key/value message
 * carried in field 4.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PushInfo extends
        MessageNano {

    /**
     * Returns one shared zero-length array, the default for the repeated field. The null check is
     * repeated inside the lock so that concurrent first callers create only one instance.
     */
    public static PushInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String rtype;
    public String rstype;
    public String pID;
    public TransInfoEntry[] transInfo;
    public boolean isPushRefresh;

    /**
     * Volatile, so a thread that skips the lock still sees the fully built array.
     */
    private static volatile PushInfo[] _emptyArray;

    public PushInfo() {
        clear();
    }

    /**
     * Resets every field to its wire default, which is the value writeTo leaves out, and returns
     * this for chaining.
     */
    public PushInfo clear() {
        rtype = "";
        rstype = "";
        pID = "";
        transInfo = TransInfoEntry.emptyArray();
        isPushRefresh = false;
        // -1 marks the cached size as unknown, so the runtime recomputes it the next time it is
        // asked.
        cachedSize = -1;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // "".equals(null) is false, so a null string passes the first test and is stopped by the
        // second; empty and null strings are both left out.
        if (!"".equals(rtype)
                && rtype != null) {
            output.writeString(1, rtype);
        }
        if (!"".equals(rstype)
                && rstype != null) {
            output.writeString(2, rstype);
        }
        if (!"".equals(pID)
                && pID != null) {
            output.writeString(3, pID);
        }
        // Each non-null entry is written as its own length-delimited field 4 record; null slots
        // are skipped, so they vanish on a round trip.
        if (transInfo != null
                && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        if (isPushRefresh) {
            output.writeBool(5, isPushRefresh);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields writeTo emits, under the same conditions, or the length
        // prefixes written for this message will not match its bytes.
        int size = super.computeSerializedSize();
        if (!"".equals(rtype)
                && rtype != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, rtype);
        }
        if (!"".equals(rstype)
                && rstype != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, rstype);
        }
        if (!"".equals(pID)
                && pID != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, pID);
        }
        if (transInfo != null
                && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
        }

        if (isPushRefresh) {
            size += CodedOutputByteBufferNano.computeBoolSize(5,
                    isPushRefresh);
        }
        return size;
    }

    @Override
    public PushInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Each tag packs field number and wire type as number * 8 + type: 10, 18 and 26 are fields
        // 1 to 3 as length-delimited strings, 34 is field 4 as an embedded message, and 40 is
        // field 5 as a varint. Tag 0 means the input has ended.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    rtype = input.readString();
                    break;
                }
                case 18: {
                    rstype = input.readString();
                    break;
                }
                case 26: {
                    pID = input.readString();
                    break;
                }
                case 34: {
                    // Counts the field 4 records that follow back to back so one new array can
                    // hold them all. With 2 entries already held and 3 ahead, newArray has length
                    // 5.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input,
                                    34);
                    int i = transInfo == null ? 0
                            : transInfo.length;
                    TransInfoEntry[] newArray =
                            new TransInfoEntry[i + arrayLength];
                    // Keeps entries from earlier merges ahead of the new ones.
                    if (i != 0) {
                        System.arraycopy(transInfo, 0, newArray, 0,
                                i);
                    }
                    // Every entry but the last is followed by readTag to consume the next tag 34
                    // already counted. The last one is read without it so the outer loop reads the
                    // following tag itself. In the example, i takes the values 2 and 3 in the
                    // loop, and index 4 is filled below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TransInfoEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TransInfoEntry();
                    input.readMessage(newArray[i]);
                    transInfo = newArray;
                    break;
                }
                case 40: {
                    isPushRefresh = input.readBool();
                    break;
                }
                // Skips fields it does not recognise; a false result stops parsing and returns
                // what was read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh PushInfo and throws
     * InvalidProtocolBufferNanoException on malformed data.
     */
    public static PushInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushInfo(), data);
    }

    public static PushInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new PushInfo().mergeFrom(input);
    }

    /**
     * A string key and value pair, read and written like the outer string fields, with empty
     * strings left off the wire.
     */
    public static final class TransInfoEntry extends
            MessageNano {

        public static TransInfoEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransInfoEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;
        public String value;

        private static volatile TransInfoEntry[] _emptyArray;

        public TransInfoEntry() {
            clear();
        }

        public TransInfoEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!"".equals(key)
                    && key != null) {
                output.writeString(1, key);
            }
            if (!"".equals(value)
                    && value != null) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(key)
                    && key != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, key);
            }
            if (!"".equals(value)
                    && value != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public TransInfoEntry mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 (key) and tag 18 is field 2 (value), both length-delimited;
                // tag 0 ends the loop at end of input.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TransInfoEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TransInfoEntry(), data);
        }

        public static TransInfoEntry parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TransInfoEntry().mergeFrom(input);
        }
    }
}
