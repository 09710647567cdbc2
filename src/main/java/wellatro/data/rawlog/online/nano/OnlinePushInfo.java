/*
 * Holds one push record as a protobuf-nano message: three strings, a repeated list of key/value
 * entries and a boolean, with each entry serialized as a length-delimited sub-message under field
 * 4. Callers build an instance (the constructor runs clear for defaults), set the public fields
 * and serialize it; reading goes through parseFrom, which makes a fresh instance and runs
 * mergeFrom until the input ends. writeTo and computeSerializedSize test the same condition for
 * every field, so the length computed for each nested entry matches the bytes written for it.
 * Fields left at their defaults (empty string, empty array, false) are not written, so a reader
 * gets them back as defaults, the same as unset.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlinePushInfo extends
        MessageNano {

    /**
     * One key/value pair of the transInfo list; both strings default to empty, and with both empty
     * the entry's own fields add no bytes.
     */
    public static final class TransInfoEntry extends
            MessageNano {

        /**
         * Shared zero-length array handed out by emptyArray; volatile so a thread that sees it
         * non-null also sees the fully built array.
         */
        private static volatile TransInfoEntry[] _emptyArray;

        /**
         * The outer null check skips the lock once the array exists; the second check under
         * InternalNano.LAZY_INIT_LOCK keeps two racing threads from each creating one. A
         * zero-length array has no elements to change, so the one instance can go to every caller.
         */
        public static TransInfoEntry[] emptyArray() {
            // Lazily initializes the empty array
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

        public TransInfoEntry() {
            clear();
        }

        /**
         * Sets cachedSize to -1 to mark the cached serialized length as not yet computed, and
         * returns this so calls can chain.
         */
        public TransInfoEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // "".equals(null) is false, so a null key passes the first test; the null check after
            // it keeps null from being written.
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

        /**
         * Must apply the same conditions as writeTo, because the parent sizes this entry's length
         * prefix from this value; if the two differ, the prefix no longer matches the bytes that
         * follow.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(key)
                    && key != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!"".equals(value)
                    && value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public TransInfoEntry mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // A tag is (field number << 3) | wire type, so 10 is field 1 and 18 is field 2, both
            // length-delimited (type 2); tag 0 means the input is used up. Any other tag goes to
            // parseUnknownField, which skips it, and a false return from it ends this message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            // Done reading
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated occurrence of the same field overwrites the earlier string,
                        // so the last value in the input wins.
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh entry and parses the whole byte array into it; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static TransInfoEntry parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransInfoEntry(), data);
        }

        public static TransInfoEntry parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TransInfoEntry().mergeFrom(input);
        }
    }

    /**
     * Same lazily created shared empty array as in TransInfoEntry, for arrays of the outer
     * message.
     */
    private static volatile OnlinePushInfo[] _emptyArray;

    public static OnlinePushInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlinePushInfo[0];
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

    public OnlinePushInfo() {
        clear();
    }

    public OnlinePushInfo clear() {
        rtype = "";
        rstype = "";
        pID = "";
        // transInfo is reset to the shared empty array rather than null, so writeTo and
        // computeSerializedSize see length 0 and write nothing for it.
        transInfo = TransInfoEntry.emptyArray();
        isPushRefresh = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        // Each non-null element becomes its own field-4 record with a length prefix; null slots
        // are skipped, so an array of 3 holding one null writes 2 records.
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // Only true is written; false is the default and is left out.
        if (isPushRefresh != false) {
            output.writeBool(5, isPushRefresh);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition, including the skipped null elements; a field added
     * to one must be added to the other.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(rtype)
                && rtype != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, rtype);
        }
        if (!"".equals(rstype)
                && rstype != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, rstype);
        }
        if (!"".equals(pID)
                && pID != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, pID);
        }
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (isPushRefresh != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, isPushRefresh);
        }
        return size;
    }

    /**
     * Merges into this instance: each scalar field is replaced when the input carries it, while
     * transInfo entries are appended after any already present.
     */
    @Override
    public OnlinePushInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Done reading
                        return this;
                    }
                    break;
                }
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
                    // Counts the consecutive records with tag 34 that start here, so the array
                    // grows once per run instead of once per entry. Example: 2 existing entries
                    // and a run of 3 records give newArray of length 5, with slots 0–1 copied and
                    // slots 2–4 parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = transInfo == null ? 0 : transInfo.length;
                    TransInfoEntry[] newArray =
                            new TransInfoEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(transInfo, 0, newArray, 0, i);
                    }
                    // Every entry but the last also consumes the following tag, which the count
                    // above has shown to be 34 again; the last entry stops short of that so the
                    // outer loop reads the next, different tag itself.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TransInfoEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new TransInfoEntry();
                    input.readMessage(newArray[i]);
                    transInfo = newArray;
                    break;
                }
                case 40: {
                    // Any nonzero varint reads back as true.
                    isPushRefresh = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static OnlinePushInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlinePushInfo(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or an end signalled by
     * parseUnknownField, so the caller controls where the message stops.
     */
    public static OnlinePushInfo parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new OnlinePushInfo().mergeFrom(input);
    }
}
