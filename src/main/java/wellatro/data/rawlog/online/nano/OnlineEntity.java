/*
 * Holds one entity record of twenty-eight fields (one repeated, the rest optional) as a nano
 * protocol buffer message, and converts it to and from the protobuf wire format. clear() sets
 * every field to its default. writeTo() and computeSerializedSize() walk the fields in ascending
 * field number under identical skip-if-default tests, so the size reported for a message matches
 * the bytes later written. mergeFrom() reads tags until end of input: it overwrites scalar and
 * string fields, merges into nested messages already present, and appends to the ancestor array.
 * The parseFrom helpers always start from a fresh instance, so no earlier state carries over.
 */
package wellatro.data.rawlog.online.nano;

public final class OnlineEntity extends
        com.google.protobuf.nano.MessageNano {

    // used by deserialization code
    private static volatile OnlineEntity[] _emptyArray;

    /**
     * Double-checked locking: the outer null test avoids taking the library-wide lock once the
     * array exists, and the inner test stops two racing threads from each assigning their own
     * array.
     */
    public static OnlineEntity[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineEntity[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional OnlineEntityId id = 1;
    public OnlineEntityId id;

    // optional OnlinePosition position = 2;
    public OnlinePosition position;

    // repeated OnlineEntityId ancestor = 3;
    public OnlineEntityId[] ancestor;

    // optional string ctype = 4;
    public String ctype;

    // optional string dtype = 5;
    public String dtype;

    // optional enum request_type = 6;
    public int requestType;

    // optional uint32 duration_msec = 7;
    public int durationMsec;

    // optional OnlineAlgoMeta algo_meta = 8;
    public OnlineAlgoMeta algoMeta;

    // optional string title = 9;
    public String title;

    // optional OnlineCardMeta card_meta = 10;
    public OnlineCardMeta cardMeta;

    // optional string impid = 11;
    public String impid;

    // optional string previous_page_id = 12;
    public String previousPageId;

    // optional string page_id = 13;
    public String pageId;

    // optional string to_page_id = 14;
    public String toPageId;

    // optional string src_id = 15;
    public String srcId;

    // optional OnlinePushInfo push_info = 16;
    public OnlinePushInfo pushInfo;

    // optional uint32 image_cnt = 17;
    public int imageCnt;

    // optional uint64 start = 18;
    public long start;

    // optional string session_id = 19;
    public String sessionId;

    // optional OnlineAdsInfo ads_info = 20;
    public OnlineAdsInfo adsInfo;

    // optional OnlineVideoInfo video_info = 21;
    public OnlineVideoInfo videoInfo;

    // optional OnlineCompleteRate complete_rate = 22;
    public OnlineCompleteRate completeRate;

    // optional string target_type = 23;
    public String targetType;

    // optional uint64 display_flag = 24;
    public long displayFlag;

    // optional string display_scope = 25;
    public String displayScope;

    // optional string src_type = 26;
    public String srcType;

    // optional string double_title = 27;
    public String doubleTitle;

    // optional string previous_id = 28;
    public String previousId;

    /**
     * Starts from clear(), so string fields begin as the empty string rather than null, nested
     * messages begin as null, and ancestor begins as a shared empty array.
     */
    public OnlineEntity() {
        clear();
    }

    /**
     * Restores proto defaults and returns this so calls can chain; after clearing, an instance can
     * be reused for another mergeFrom.
     */
    public OnlineEntity clear() {
        id = null;
        position = null;
        // An empty array rather than null lets writeTo and mergeFrom treat "no ancestors" as
        // length zero; the array is shared across instances, but with length zero nothing can be
        // stored in it.
        ancestor = wellatro.data.rawlog.online.nano.OnlineEntityId.emptyArray();
        ctype = "";
        dtype = "";
        requestType = 0;
        durationMsec = 0;
        algoMeta = null;
        title = "";
        cardMeta = null;
        impid = "";
        previousPageId = "";
        pageId = "";
        toPageId = "";
        srcId = "";
        pushInfo = null;
        imageCnt = 0;
        start = 0L;
        sessionId = "";
        adsInfo = null;
        videoInfo = null;
        completeRate = null;
        targetType = "";
        displayFlag = 0L;
        displayScope = "";
        srcType = "";
        doubleTitle = "";
        previousId = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it for
        // the changed fields.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending number and skips each one that holds its default (null message,
     * empty or null string, zero number), so a cleared message writes nothing of its own. The
     * tests here must match computeSerializedSize exactly, or a length prefix computed by an
     * enclosing message disagrees with the bytes actually written.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A nested message is skipped only when null; an empty but non-null message still produces
        // a field-1 record with length zero.
        if (this.id != null) {
            output.writeMessage(1, this.id);
        }
        if (this.position != null) {
            output.writeMessage(2, this.position);
        }
        // Each non-null element becomes its own field-3 record and null slots are skipped, so an
        // array of three with one null writes two records.
        if (this.ancestor != null && this.ancestor.length > 0) {
            for (int i = 0; i < this.ancestor.length; i++) {
                wellatro.data.rawlog.online.nano.OnlineEntityId element = this.ancestor[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // The empty-string test comes first and accepts null, so a null string then fails the null
        // test and is skipped rather than written.
        if (!"".equals(this.ctype) && this.ctype != null) {
            output.writeString(4, this.ctype);
        }
        if (!"".equals(this.dtype) && this.dtype != null) {
            output.writeString(5, this.dtype);
        }
        // Zero is the enum default and is never written; reading a message without field 6
        // therefore leaves requestType at 0.
        if (this.requestType != 0) {
            output.writeInt32(6, this.requestType);
        }
        // The uint32 lives in a Java int, so a value above 2147483647 looks negative here;
        // writeUInt32 still encodes its unsigned 32-bit pattern.
        if (this.durationMsec != 0) {
            output.writeUInt32(7, this.durationMsec);
        }
        if (this.algoMeta != null) {
            output.writeMessage(8, this.algoMeta);
        }
        if (!"".equals(this.title) && this.title != null) {
            output.writeString(9, this.title);
        }
        if (this.cardMeta != null) {
            output.writeMessage(10, this.cardMeta);
        }
        if (!"".equals(this.impid) && this.impid != null) {
            output.writeString(11, this.impid);
        }
        if (!"".equals(this.previousPageId) && this.previousPageId != null) {
            output.writeString(12, this.previousPageId);
        }
        if (!"".equals(this.pageId) && this.pageId != null) {
            output.writeString(13, this.pageId);
        }
        if (!"".equals(this.toPageId) && this.toPageId != null) {
            output.writeString(14, this.toPageId);
        }
        if (!"".equals(this.srcId) && this.srcId != null) {
            output.writeString(15, this.srcId);
        }
        if (this.pushInfo != null) {
            output.writeMessage(16, this.pushInfo);
        }
        if (this.imageCnt != 0) {
            output.writeUInt32(17, this.imageCnt);
        }
        // start is a uint64 held in a signed long; only zero is skipped, and negative long values
        // go out as their unsigned 64-bit pattern.
        if (this.start != 0L) {
            output.writeUInt64(18, this.start);
        }
        if (!"".equals(this.sessionId) && this.sessionId != null) {
            output.writeString(19, this.sessionId);
        }
        if (this.adsInfo != null) {
            output.writeMessage(20, this.adsInfo);
        }
        if (this.videoInfo != null) {
            output.writeMessage(21, this.videoInfo);
        }
        if (this.completeRate != null) {
            output.writeMessage(22, this.completeRate);
        }
        if (!"".equals(this.targetType) && this.targetType != null) {
            output.writeString(23, this.targetType);
        }
        if (this.displayFlag != 0L) {
            output.writeUInt64(24, this.displayFlag);
        }
        if (!"".equals(this.displayScope) && this.displayScope != null) {
            output.writeString(25, this.displayScope);
        }
        if (!"".equals(this.srcType) && this.srcType != null) {
            output.writeString(26, this.srcType);
        }
        if (!"".equals(this.doubleTitle) && this.doubleTitle != null) {
            output.writeString(27, this.doubleTitle);
        }
        if (!"".equals(this.previousId) && this.previousId != null) {
            output.writeString(28, this.previousId);
        }
        // Lets the base class append whatever it writes after the known fields.
        super.writeTo(output);
    }

    /**
     * Sums the encoded size of every field writeTo would emit, under the same conditions. Each
     * term covers the tag, a length prefix where one is needed, and the payload. For example, a
     * ctype of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.id);
        }
        if (this.position != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(2, this.position);
        }
        // Mirrors the write loop, including skipping null elements, so the counted records match
        // the written ones.
        if (this.ancestor != null && this.ancestor.length > 0) {
            for (int i = 0; i < this.ancestor.length; i++) {
                wellatro.data.rawlog.online.nano.OnlineEntityId element = this.ancestor[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        if (!"".equals(this.ctype) && this.ctype != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4,
                    this.ctype);
        }
        if (!"".equals(this.dtype) && this.dtype != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5,
                    this.dtype);
        }
        // computeInt32Size charges ten value bytes for a negative number, because int32 is
        // sign-extended to 64 bits on the wire. mergeFrom stores only 0 to 6 here, but a direct
        // assignment can hold any int.
        if (this.requestType != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6,
                    this.requestType);
        }
        if (this.durationMsec != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7,
                    this.durationMsec);
        }
        if (this.algoMeta != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(8,
                    this.algoMeta);
        }
        if (!"".equals(this.title) && this.title != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9,
                    this.title);
        }
        if (this.cardMeta != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(10,
                    this.cardMeta);
        }
        if (!"".equals(this.impid) && this.impid != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11,
                    this.impid);
        }
        if (!"".equals(this.previousPageId) && this.previousPageId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(12,
                    this.previousPageId);
        }
        if (!"".equals(this.pageId) && this.pageId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(13,
                    this.pageId);
        }
        if (!"".equals(this.toPageId) && this.toPageId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(14,
                    this.toPageId);
        }
        if (!"".equals(this.srcId) && this.srcId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(15,
                    this.srcId);
        }
        // From field 16 on, the tag value is 128 or more, so each tag costs two varint bytes; the
        // compute helpers include that.
        if (this.pushInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(16,
                    this.pushInfo);
        }
        if (this.imageCnt != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(17,
                    this.imageCnt);
        }
        if (this.start != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(18,
                    this.start);
        }
        if (!"".equals(this.sessionId) && this.sessionId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(19,
                    this.sessionId);
        }
        if (this.adsInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(20,
                    this.adsInfo);
        }
        if (this.videoInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(21,
                    this.videoInfo);
        }
        if (this.completeRate != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(22,
                    this.completeRate);
        }
        if (!"".equals(this.targetType) && this.targetType != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(23,
                    this.targetType);
        }
        if (this.displayFlag != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(24,
                    this.displayFlag);
        }
        if (!"".equals(this.displayScope) && this.displayScope != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(25,
                    this.displayScope);
        }
        if (!"".equals(this.srcType) && this.srcType != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(26,
                    this.srcType);
        }
        if (!"".equals(this.doubleTitle) && this.doubleTitle != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(27,
                    this.doubleTitle);
        }
        if (!"".equals(this.previousId) && this.previousId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(28,
                    this.previousId);
        }
        // Callers normally reach this through getSerializedSize, which stores the result in
        // cachedSize.
        return size;
    }

    /**
     * Reads tag after tag until readTag returns 0 at end of input. Each tag packs field number and
     * wire type as number*8+type: field 1 as a length-delimited message is 1*8+2 = 10, and field 6
     * as a varint is 6*8+0 = 48. A repeated scalar or string keeps the last value seen.
     */
    @Override
    public OnlineEntity mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags not matched below are skipped by parseUnknownField; it returns false on a
                // group-ending tag, and that ends this message's parse.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // An existing id is reused, so a second field-1 record merges into the first
                    // instead of replacing it; the other nested messages behave the same way.
                    if (this.id == null) {
                        this.id = new wellatro.data.rawlog.online.nano.OnlineEntityId();
                    }
                    input.readMessage(this.id);
                    break;
                }
                case 18: {
                    if (this.position == null) {
                        this.position = new wellatro.data.rawlog.online.nano.OnlinePosition();
                    }
                    input.readMessage(this.position);
                    break;
                }
                // getRepeatedFieldArrayLength counts how many field-3 records follow back to back,
                // including the current one, and leaves the input position unchanged, so the array
                // is sized once. Existing ancestors stay in front: with 2 already present and 3
                // consecutive records, the array grows to 5, slots 0-1 are copied and slots 2-4
                // are read.
                case 26: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                    int i = this.ancestor == null ? 0 : this.ancestor.length;
                    wellatro.data.rawlog.online.nano.OnlineEntityId[] newArray =
                            new wellatro.data.rawlog.online.nano.OnlineEntityId[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.ancestor, 0, newArray, 0, i);
                    }
                    // Between consecutive records the repeated tag is consumed with readTag; the
                    // earlier count guarantees that this tag is another 26.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new wellatro.data.rawlog.online.nano.OnlineEntityId();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new wellatro.data.rawlog.online.nano.OnlineEntityId();
                    // The tag after this record is left for the outer loop's readTag, which
                    // chooses the next case.
                    input.readMessage(newArray[i]);
                    this.ancestor = newArray;
                    break;
                }
                case 34: {
                    this.ctype = input.readString();
                    break;
                }
                case 42: {
                    this.dtype = input.readString();
                    break;
                }
                // Only 0 to 6 are stored. Any other number is read and dropped, leaving
                // requestType as it was, and it is not kept as an unknown field either.
                case 48: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.requestType = value;
                            break;
                    }
                    break;
                }
                // readUInt32 returns the raw 32 bits in an int, so large unsigned values come back
                // negative.
                case 56: {
                    this.durationMsec = input.readUInt32();
                    break;
                }
                case 66: {
                    if (this.algoMeta == null) {
                        this.algoMeta = new wellatro.data.rawlog.online.nano.OnlineAlgoMeta();
                    }
                    input.readMessage(this.algoMeta);
                    break;
                }
                case 74: {
                    this.title = input.readString();
                    break;
                }
                case 82: {
                    if (this.cardMeta == null) {
                        this.cardMeta = new wellatro.data.rawlog.online.nano.OnlineCardMeta();
                    }
                    input.readMessage(this.cardMeta);
                    break;
                }
                case 90: {
                    this.impid = input.readString();
                    break;
                }
                case 98: {
                    this.previousPageId = input.readString();
                    break;
                }
                case 106: {
                    this.pageId = input.readString();
                    break;
                }
                case 114: {
                    this.toPageId = input.readString();
                    break;
                }
                case 122: {
                    this.srcId = input.readString();
                    break;
                }
                // Tag 130 is field 16 with wire type 2 (16*8+2); on the wire it takes two varint
                // bytes, which readTag decodes as one number.
                case 130: {
                    if (this.pushInfo == null) {
                        this.pushInfo = new wellatro.data.rawlog.online.nano.OnlinePushInfo();
                    }
                    input.readMessage(this.pushInfo);
                    break;
                }
                case 136: {
                    this.imageCnt = input.readUInt32();
                    break;
                }
                case 144: {
                    this.start = input.readUInt64();
                    break;
                }
                case 154: {
                    this.sessionId = input.readString();
                    break;
                }
                case 162: {
                    if (this.adsInfo == null) {
                        this.adsInfo = new wellatro.data.rawlog.online.nano.OnlineAdsInfo();
                    }
                    input.readMessage(this.adsInfo);
                    break;
                }
                case 170: {
                    if (this.videoInfo == null) {
                        this.videoInfo = new wellatro.data.rawlog.online.nano.OnlineVideoInfo();
                    }
                    input.readMessage(this.videoInfo);
                    break;
                }
                case 178: {
                    if (this.completeRate == null) {
                        this.completeRate = new wellatro.data.rawlog.online.nano.OnlineCompleteRate();
                    }
                    input.readMessage(this.completeRate);
                    break;
                }
                case 186: {
                    this.targetType = input.readString();
                    break;
                }
                // Tag 192 is field 24 as a varint (24*8+0); all 64 bits land in displayFlag as a
                // signed long.
                case 192: {
                    this.displayFlag = input.readUInt64();
                    break;
                }
                case 202: {
                    this.displayScope = input.readString();
                    break;
                }
                case 210: {
                    this.srcType = input.readString();
                    break;
                }
                case 218: {
                    this.doubleTitle = input.readString();
                    break;
                }
                // Tag 226 is field 28 as a length-delimited string, the highest field matched
                // here; any larger field number falls to the default case.
                case 226: {
                    this.previousId = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineEntity parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new OnlineEntity(), data);
    }

    /**
     * Reads from the stream's current position until end of input or a group-ending tag, into a
     * fresh instance so no prior state merges in.
     */
    public static OnlineEntity parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new OnlineEntity().mergeFrom(input);
    }
}
