/*
 * Holds one record of per-item algorithm metadata as a protobuf-nano message. It carries mostly
 * string fields, a repeated unsigned int, a repeated string and two repeated key/value
 * sub-messages. Callers fill the public fields directly. When the message is encoded,
 * computeSerializedSize gives the byte count and writeTo then emits each non-empty field in
 * field-number order. parseFrom and mergeFrom go the other way, reading tags until the input ends.
 * clear() sets the defaults both directions rely on, empty strings and zero-length arrays, and
 * mergeFrom appends to repeated fields but overwrites singular ones, so merging into a used
 * instance combines old and new data.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineAlgoMeta extends MessageNano {
    /**
     * Cached zero-length array filled lazily by emptyArray(); volatile so a thread that reads it
     * non-null also sees the finished array.
     */
    private static volatile OnlineAlgoMeta[] _emptyArray;
    public String mashType;
    public String factor;
    public String env;
    public String point;
    public String vfactor;
    public String relevance;
    public String sourceId;
    public String pscore;
    public String reason;
    /**
     * Field 11. writeTo emits one unpacked varint record per element, while mergeFrom accepts both
     * the unpacked and the packed form.
     */
    public int[] bucketId;
    /**
     * Field 12. writeTo skips null elements, and so does the size count, so nulls vanish after a
     * round trip instead of becoming empty strings.
     */
    public String[] bucketName;
    public String predictId;
    public String type;
    public String score;
    public String feaPscore;
    public String tag;
    public String demand;
    public String factors;
    public String ct;
    public String userType;
    /**
     * model2news的距离
     */
    public String feaModel2NewsDistance;
    public String dirtyScore;
    public String feaUsercfDocScore;
    /**
     * usercf的globalclick
     */
    public String feaUsercfGlobalClick;
    /**
     * usercf的相关性
     */
    public String feaUsercfRelevanceScore;
    /**
     * usercf的prescore
     */
    public String feaUsercfPrescore;
    /**
     * usercf的globalctr
     */
    public String feaUsercfGlobalCtr;
    public String feaUsercfRank;
    public String feaUsercfDwellClickRate;
    /**
     * clickset的相关性
     */
    public String feaClicksetRelevanceScore;
    /**
     * clickset的globalClick
     */
    public String feaClicksetGlobalClick;
    /**
     * clickset的score
     */
    public String feaClicksetScore;
    public String feaModel2NewsPscore;
    /**
     * model2news的score
     */
    public String feaModel2NewsScore;
    /**
     * 通路信息
     */
    public String tunnel;
    /**
     * Field 101, one key/value message per element. Entries with the same key are kept side by
     * side; nothing here merges or dedupes them.
     */
    public ScoresEntry[] scores;
    /**
     * Field 100, with the same key/value shape as scores but its own entry type.
     */
    public TransInfoEntry[] transInfo;

    /**
     * Double-checked locking on the library's shared lazy-init lock. The first caller builds the
     * array and later callers skip the lock entirely, always getting the same instance.
     */
    public static OnlineAlgoMeta[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineAlgoMeta[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlineAlgoMeta() {
        // Runs clear() so a new instance starts from the same defaults that an encoded empty
        // message decodes to.
        clear();
    }

    /**
     * Resets every field to its default and returns this so calls can be chained; reusing an
     * instance for a new parse needs this first, since mergeFrom appends to repeated fields.
     */
    public OnlineAlgoMeta clear() {
        mashType = "";
        factor = "";
        env = "";
        point = "";
        vfactor = "";
        // Shared zero-length arrays instead of new ones, so clearing allocates nothing. mergeFrom
        // never writes into them because it always builds a fresh array before appending.
        bucketId = WireFormatNano.EMPTY_INT_ARRAY;
        bucketName = WireFormatNano.EMPTY_STRING_ARRAY;
        transInfo = TransInfoEntry.emptyArray();
        scores = ScoresEntry.emptyArray();
        relevance = "";
        sourceId = "";
        pscore = "";
        reason = "";
        predictId = "";
        type = "";
        score = "";
        feaPscore = "";
        tag = "";
        demand = "";
        factors = "";
        ct = "";
        userType = "";
        feaModel2NewsDistance = "";
        dirtyScore = "";
        feaUsercfDocScore = "";
        feaUsercfGlobalClick = "";
        feaUsercfRelevanceScore = "";
        feaUsercfPrescore = "";
        feaUsercfGlobalCtr = "";
        feaUsercfRank = "";
        feaUsercfDwellClickRate = "";
        feaClicksetRelevanceScore = "";
        feaClicksetGlobalClick = "";
        feaClicksetScore = "";
        feaModel2NewsPscore = "";
        feaModel2NewsScore = "";
        tunnel = "";
        // -1 marks the cached size as stale, so the next size query runs computeSerializedSize
        // again instead of reusing a figure from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // "".equals(null) is false, so null falls through to the second check. Both null and empty
        // strings are left off the wire, so after decoding either one comes back as "".
        if (!"".equals(mashType) && mashType != null) {
            output.writeString(1, mashType);
        }
        if (!"".equals(factor) && factor != null) {
            output.writeString(2, factor);
        }
        if (!"".equals(env) && env != null) {
            // Env uses field number 4. Field numbers must stay identical here, in
            // computeSerializedSize and in the tag cases of mergeFrom, or data lands in the wrong
            // field.
            output.writeString(4, env);
        }
        if (!"".equals(point) && point != null) {
            output.writeString(5, point);
        }
        if (!"".equals(vfactor) && vfactor != null) {
            output.writeString(6, vfactor);
        }
        if (!"".equals(relevance) && relevance != null) {
            output.writeString(7, relevance);
        }
        if (!"".equals(sourceId) && sourceId != null) {
            output.writeString(8, sourceId);
        }
        if (!"".equals(pscore) && pscore != null) {
            output.writeString(9, pscore);
        }
        if (!"".equals(reason) && reason != null) {
            output.writeString(10, reason);
        }
        // Each element gets its own field-11 varint record, the layout that case 88 in mergeFrom
        // reads back.
        if (bucketId != null && bucketId.length > 0) {
            for (int i = 0; i < bucketId.length; ++i) {
                output.writeUInt32(11, bucketId[i]);
            }
        }
        if (bucketName != null && bucketName.length > 0) {
            // A local copy of each element, so the null check and the write see the same
            // reference.
            for (int i = 0; i < bucketName.length; ++i) {
                String element = bucketName[i];
                if (element != null) {
                    output.writeString(12, element);
                }
            }
        }
        if (!"".equals(predictId) && predictId != null) {
            output.writeString(13, predictId);
        }
        if (!"".equals(type) && type != null) {
            output.writeString(14, type);
        }
        if (!"".equals(score) && score != null) {
            output.writeString(15, score);
        }
        if (!"".equals(feaPscore) && feaPscore != null) {
            output.writeString(16, feaPscore);
        }
        if (!"".equals(tag) && tag != null) {
            output.writeString(17, tag);
        }
        if (!"".equals(demand) && demand != null) {
            output.writeString(18, demand);
        }
        if (!"".equals(factors) && factors != null) {
            output.writeString(19, factors);
        }
        if (!"".equals(ct) && ct != null) {
            output.writeString(20, ct);
        }
        if (!"".equals(userType) && userType != null) {
            output.writeString(21, userType);
        }
        // From field 16 upward the encoded tag is 128 or more and takes two bytes; writeString and
        // computeStringSize account for that on their own.
        if (!"".equals(feaModel2NewsDistance) && feaModel2NewsDistance != null) {
            output.writeString(22, feaModel2NewsDistance);
        }
        if (!"".equals(dirtyScore) && dirtyScore != null) {
            output.writeString(23, dirtyScore);
        }
        if (!"".equals(feaUsercfDocScore) && feaUsercfDocScore != null) {
            output.writeString(24, feaUsercfDocScore);
        }
        if (!"".equals(feaUsercfGlobalClick) && feaUsercfGlobalClick != null) {
            output.writeString(25, feaUsercfGlobalClick);
        }
        if (!"".equals(feaUsercfRelevanceScore) && feaUsercfRelevanceScore != null) {
            output.writeString(26, feaUsercfRelevanceScore);
        }
        if (!"".equals(feaUsercfPrescore) && feaUsercfPrescore != null) {
            output.writeString(27, feaUsercfPrescore);
        }
        if (!"".equals(feaUsercfGlobalCtr) && feaUsercfGlobalCtr != null) {
            output.writeString(28, feaUsercfGlobalCtr);
        }
        if (!"".equals(feaUsercfRank) && feaUsercfRank != null) {
            output.writeString(29, feaUsercfRank);
        }
        if (!"".equals(feaUsercfDwellClickRate) && feaUsercfDwellClickRate != null) {
            output.writeString(30, feaUsercfDwellClickRate);
        }
        if (!"".equals(feaClicksetRelevanceScore) && feaClicksetRelevanceScore != null) {
            output.writeString(31, feaClicksetRelevanceScore);
        }
        if (!"".equals(feaClicksetGlobalClick) && feaClicksetGlobalClick != null) {
            output.writeString(32, feaClicksetGlobalClick);
        }
        if (!"".equals(feaClicksetScore) && feaClicksetScore != null) {
            output.writeString(33, feaClicksetScore);
        }
        if (!"".equals(feaModel2NewsPscore) && feaModel2NewsPscore != null) {
            output.writeString(34, feaModel2NewsPscore);
        }
        if (!"".equals(feaModel2NewsScore) && feaModel2NewsScore != null) {
            output.writeString(35, feaModel2NewsScore);
        }
        if (!"".equals(tunnel) && tunnel != null) {
            output.writeString(36, tunnel);
        }
        // Each non-null entry is written as a length-prefixed nested message under field 100. Null
        // slots are skipped, matching the count in computeSerializedSize.
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; ++i) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    output.writeMessage(100, element);
                }
            }
        }
        if (scores != null && scores.length > 0) {
            for (int i = 0; i < scores.length; ++i) {
                ScoresEntry element = scores[i];
                if (element != null) {
                    output.writeMessage(101, element);
                }
            }
        }
        // Called last, so whatever the base class emits follows all the fields above.
        super.writeTo(output);
    }

    /**
     * Must add up exactly what writeTo emits, field for field and with the same skip rules. The
     * output buffer is sized from this value, so any mismatch breaks encoding.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's share, the counterpart of super.writeTo.
        int size = super.computeSerializedSize();
        if (!"".equals(mashType) && mashType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, mashType);
        }
        if (!"".equals(factor) && factor != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, factor);
        }
        if (!"".equals(env) && env != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, env);
        }
        if (!"".equals(point) && point != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, point);
        }
        if (!"".equals(vfactor) && vfactor != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, vfactor);
        }
        if (!"".equals(relevance) && relevance != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, relevance);
        }
        if (!"".equals(sourceId) && sourceId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, sourceId);
        }
        if (!"".equals(pscore) && pscore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, pscore);
        }
        if (!"".equals(reason) && reason != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, reason);
        }
        // Tags are added separately after the loop because the element sizes are measured without
        // them.
        if (bucketId != null && bucketId.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < bucketId.length; ++i) {
                int element = bucketId[i];
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            // Tag 88 (field 11, varint) is below 128, so each element's tag costs one byte. For
            // example, values 1, 2 and 300 need 1+1+2 data bytes plus 3 tag bytes, 7 in all.
            size += 1 * bucketId.length;
        }
        if (bucketName != null && bucketName.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < bucketName.length; ++i) {
                String element = bucketName[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Only non-null elements are counted, as writeTo writes only those. Tag 98 also fits
            // in one byte.
            size += 1 * dataCount;
        }
        if (!"".equals(predictId) && predictId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, predictId);
        }
        if (!"".equals(type) && type != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, type);
        }
        if (!"".equals(score) && score != null) {
            size += CodedOutputByteBufferNano.computeStringSize(15, score);
        }
        if (!"".equals(feaPscore) && feaPscore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(16, feaPscore);
        }
        if (!"".equals(tag) && tag != null) {
            size += CodedOutputByteBufferNano.computeStringSize(17, tag);
        }
        if (!"".equals(demand) && demand != null) {
            size += CodedOutputByteBufferNano.computeStringSize(18, demand);
        }
        if (!"".equals(factors) && factors != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, factors);
        }
        if (!"".equals(ct) && ct != null) {
            size += CodedOutputByteBufferNano.computeStringSize(20, ct);
        }
        if (!"".equals(userType) && userType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, userType);
        }
        if (!"".equals(feaModel2NewsDistance) && feaModel2NewsDistance != null) {
            size += CodedOutputByteBufferNano.computeStringSize(22, feaModel2NewsDistance);
        }
        if (!"".equals(dirtyScore) && dirtyScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(23, dirtyScore);
        }
        if (!"".equals(feaUsercfDocScore) && feaUsercfDocScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, feaUsercfDocScore);
        }
        if (!"".equals(feaUsercfGlobalClick) && feaUsercfGlobalClick != null) {
            size += CodedOutputByteBufferNano.computeStringSize(25, feaUsercfGlobalClick);
        }
        if (!"".equals(feaUsercfRelevanceScore) && feaUsercfRelevanceScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(26, feaUsercfRelevanceScore);
        }
        if (!"".equals(feaUsercfPrescore) && feaUsercfPrescore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(27, feaUsercfPrescore);
        }
        if (!"".equals(feaUsercfGlobalCtr) && feaUsercfGlobalCtr != null) {
            size += CodedOutputByteBufferNano.computeStringSize(28, feaUsercfGlobalCtr);
        }
        if (!"".equals(feaUsercfRank) && feaUsercfRank != null) {
            size += CodedOutputByteBufferNano.computeStringSize(29, feaUsercfRank);
        }
        if (!"".equals(feaUsercfDwellClickRate) && feaUsercfDwellClickRate != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, feaUsercfDwellClickRate);
        }
        if (!"".equals(feaClicksetRelevanceScore) && feaClicksetRelevanceScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(31, feaClicksetRelevanceScore);
        }
        if (!"".equals(feaClicksetGlobalClick) && feaClicksetGlobalClick != null) {
            size += CodedOutputByteBufferNano.computeStringSize(32, feaClicksetGlobalClick);
        }
        if (!"".equals(feaClicksetScore) && feaClicksetScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(33, feaClicksetScore);
        }
        if (!"".equals(feaModel2NewsPscore) && feaModel2NewsPscore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, feaModel2NewsPscore);
        }
        if (!"".equals(feaModel2NewsScore) && feaModel2NewsScore != null) {
            size += CodedOutputByteBufferNano.computeStringSize(35, feaModel2NewsScore);
        }
        if (!"".equals(tunnel) && tunnel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(36, tunnel);
        }
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; ++i) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    // computeMessageSize covers the two-byte tag for field 100, the length prefix
                    // and the nested message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(100, element);
                }
            }
        }
        if (scores != null && scores.length > 0) {
            for (int i = 0; i < scores.length; ++i) {
                ScoresEntry element = scores[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(101, element);
                }
            }
        }
        return size;
    }

    /**
     * Every case value is a whole tag: the field number shifted left three bits, ORed with the
     * wire type. For example, 10 is field 1 length-delimited, and 290 is field 36 (36*8+2).
     */
    @Override
    public OnlineAlgoMeta mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Loops one tag at a time until end of input or a tag that parseUnknownField refuses.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted, so the message is complete.
                case 0:
                    return this;
                case 10: {
                    // Singular fields are overwritten, so if a field appears twice the later value
                    // wins.
                    mashType = input.readString();
                    break;
                }
                case 18: {
                    factor = input.readString();
                    break;
                }
                case 34: {
                    env = input.readString();
                    break;
                }
                case 42: {
                    point = input.readString();
                    break;
                }
                case 50: {
                    vfactor = input.readString();
                    break;
                }
                case 58: {
                    relevance = input.readString();
                    break;
                }
                case 66: {
                    sourceId = input.readString();
                    break;
                }
                case 74: {
                    pscore = input.readString();
                    break;
                }
                case 82: {
                    reason = input.readString();
                    break;
                }
                case 88: {
                    // Counts how many field-11 records follow back to back, so the array grows
                    // once instead of per element. For example, with 2 existing ids and 3
                    // consecutive records, newArray has 5 slots, the first 2 are copied and
                    // indices 2 to 4 are read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                    int i = bucketId == null ? 0 : bucketId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(bucketId, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = input.readUInt32();
                        // Consumes the tag that precedes the next element. The count above
                        // guarantees it is another 88.
                        input.readTag();
                    }
                    // The last element is read without taking a tag, so the loop's next readTag
                    // sees whatever follows the run.
                    newArray[i] = input.readUInt32();
                    bucketId = newArray;
                    break;
                }
                case 90: {
                    // packed encoding of bucketId
                    int length = input.readRawVarint32();
                    // Confines reading to the packed payload and keeps the outer limit for
                    // popLimit. For example, a payload of 3 bytes holding 1 and 300 ends after 1+2
                    // bytes.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // A first pass only counts varints, because their widths vary and the element
                    // count is not known from the byte length.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        arrayLength++;
                    }
                    // Goes back to the payload start so the second pass can store the values it
                    // just counted.
                    input.rewindToPosition(startPos);
                    int i = bucketId == null ? 0 : bucketId.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(bucketId, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; ++i) {
                        newArray[i] = input.readUInt32();
                    }
                    bucketId = newArray;
                    // Restores the outer limit. Skipping this would end the whole parse at the
                    // payload's end.
                    input.popLimit(limit);
                    break;
                }
                // The same batched append as case 88. Strings are length-delimited, so only the
                // unpacked form is accepted here.
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = bucketName == null ? 0 : bucketName.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(bucketName, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    bucketName = newArray;
                    break;
                }
                case 106: {
                    predictId = input.readString();
                    break;
                }
                case 114: {
                    type = input.readString();
                    break;
                }
                case 122: {
                    score = input.readString();
                    break;
                }
                case 130: {
                    feaPscore = input.readString();
                    break;
                }
                case 138: {
                    // The local tag variable shadows the field of the same name, so this. is
                    // needed to store into the field.
                    this.tag = input.readString();
                    break;
                }
                case 146: {
                    demand = input.readString();
                    break;
                }
                case 154: {
                    factors = input.readString();
                    break;
                }
                case 162: {
                    ct = input.readString();
                    break;
                }
                case 170: {
                    userType = input.readString();
                    break;
                }
                case 178: {
                    feaModel2NewsDistance = input.readString();
                    break;
                }
                case 186: {
                    dirtyScore = input.readString();
                    break;
                }
                case 194: {
                    feaUsercfDocScore = input.readString();
                    break;
                }
                case 202: {
                    feaUsercfGlobalClick = input.readString();
                    break;
                }
                case 210: {
                    feaUsercfRelevanceScore = input.readString();
                    break;
                }
                case 218: {
                    feaUsercfPrescore = input.readString();
                    break;
                }
                case 226: {
                    feaUsercfGlobalCtr = input.readString();
                    break;
                }
                case 234: {
                    feaUsercfRank = input.readString();
                    break;
                }
                case 242: {
                    feaUsercfDwellClickRate = input.readString();
                    break;
                }
                case 250: {
                    feaClicksetRelevanceScore = input.readString();
                    break;
                }
                case 258: {
                    feaClicksetGlobalClick = input.readString();
                    break;
                }
                case 266: {
                    feaClicksetScore = input.readString();
                    break;
                }
                case 274: {
                    feaModel2NewsPscore = input.readString();
                    break;
                }
                case 282: {
                    feaModel2NewsScore = input.readString();
                    break;
                }
                case 290: {
                    tunnel = input.readString();
                    break;
                }
                // Tag 802 is field 100. Each element is a fresh entry filled by readMessage, which
                // reads the length prefix and stops at the nested message's end.
                case 802: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 802);
                    int i = transInfo == null ? 0 : transInfo.length;
                    TransInfoEntry[] newArray = new TransInfoEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(transInfo, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new TransInfoEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TransInfoEntry();
                    input.readMessage(newArray[i]);
                    transInfo = newArray;
                    break;
                }
                // Tag 810 is field 101, appended to scores in the same way as transInfo.
                case 810: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 810);
                    int i = scores == null ? 0 : scores.length;
                    ScoresEntry[] newArray = new ScoresEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(scores, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ScoresEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ScoresEntry();
                    input.readMessage(newArray[i]);
                    scores = newArray;
                    break;
                }
                // Fields with unrecognised tags are skipped and not kept, so writeTo will not
                // reproduce them. A false result, an end-group tag, ends the parse early.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Decodes the whole array into a new instance and throws InvalidProtocolBufferNanoException
     * for malformed or truncated data.
     */
    public static OnlineAlgoMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineAlgoMeta(), data);
    }

    /**
     * Reads from the stream's current position until its end or its current limit, so the caller
     * decides how much input belongs to this message.
     */
    public static OnlineAlgoMeta parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineAlgoMeta().mergeFrom(input);
    }

    /**
     * One key/value pair stored in the scores field. Both parts are strings and default to "".
     */
    public static final class ScoresEntry extends MessageNano {
        private static volatile ScoresEntry[] _emptyArray;
        public String key;
        public String value;

        /**
         * The same lazy shared-array scheme as the outer class; OnlineAlgoMeta.clear() uses it as
         * the empty default for scores.
         */
        public static ScoresEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScoresEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScoresEntry() {
            clear();
        }

        /**
         * Resets both strings and marks the cached size stale; the constructor calls it.
         */
        public ScoresEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An empty key or value is omitted, so a pair with an empty key decodes with key "".
            if (!"".equals(key) && key != null) {
                output.writeString(1, key);
            }
            if (!"".equals(value) && value != null) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; computeMessageSize in the outer class depends on this being exact.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(key) && key != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!"".equals(value) && value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        /**
         * Tag 10 is key (field 1) and tag 18 is value (field 2), both length-delimited. When run
         * from readMessage, input ends at the nested message's length limit, which yields the zero
         * tag.
         */
        @Override
        public ScoresEntry mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone pair from a byte array and throws on malformed data.
         */
        public static ScoresEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScoresEntry(), data);
        }

        public static ScoresEntry parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ScoresEntry().mergeFrom(input);
        }
    }

    /**
     * The same key/value layout as ScoresEntry, kept as a separate type so the two repeated fields
     * stay distinct in the outer class.
     */
    public static final class TransInfoEntry extends MessageNano {
        private static volatile TransInfoEntry[] _emptyArray;
        public String key;
        public String value;

        /**
         * Shared empty default for transInfo, created once under the library's lazy-init lock.
         */
        public static TransInfoEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransInfoEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransInfoEntry() {
            clear();
        }

        /**
         * Same reset as ScoresEntry.clear(): empty key and value, cached size marked stale.
         */
        public TransInfoEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes key then value, skipping empty or null ones, as ScoresEntry does.
            if (!"".equals(key) && key != null) {
                output.writeString(1, key);
            }
            if (!"".equals(value) && value != null) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(key) && key != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!"".equals(value) && value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public TransInfoEntry mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads key (tag 10) and value (tag 18) until the nested limit ends the input. Unknown
            // tags are skipped.
            while (true) {
                int tag = input.readTag();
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
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone entry from a byte array and throws on malformed data.
         */
        public static TransInfoEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransInfoEntry(), data);
        }

        public static TransInfoEntry parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TransInfoEntry().mergeFrom(input);
        }
    }

}
