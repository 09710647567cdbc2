/*
 * Carries one user-action report as a protobuf-nano message of 22 numbered fields: six ints and
 * sixteen strings. Callers fill the public fields and serialize them with writeTo, whose byte
 * count computeSerializedSize predicts by testing the same condition for each field; parseFrom
 * builds a fresh instance and fills it through mergeFrom. Zero ints and empty or null strings are
 * never written, so they read back as the defaults clear sets. On input, five of the ints (action,
 * page, type, openFrom, loginStatus) accept only a fixed set of values, and anything else is read
 * and dropped.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineUserActionReport extends
        MessageNano {

    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK; the volatile field
     * lets the unlocked first check see a fully built array.
     */
    private static volatile OnlineUserActionReport[] _emptyArray;

    public static OnlineUserActionReport[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineUserActionReport[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * On input only values 0–36 and 38–43 are stored here; any other value is dropped by
     * mergeFrom.
     */
    public int action;
    public String status;
    public String reason;
    public String errorCode;
    /**
     * On input only values 0–54 are stored.
     */
    public int page;
    /**
     * On input only values 0–19 are stored.
     */
    public int type;
    public String bucketReturn;
    public String groupIdReturn;
    public String widgetName;
    public String widgetChoose;
    /**
     * Written as uint32 rather than int32, so a negative Java int goes out as its unsigned 32-bit
     * pattern and readUInt32 returns the same bits, so -1 comes back as -1.
     */
    public int requestTimes;
    public String feedContent;
    public String localBucketReturn;
    public String apiName;
    public String localCrowdinterestBucketReturn;
    public String apiPosition;
    public String distribution;
    /**
     * On input only values 0–7 are stored.
     */
    public int openFrom;
    /**
     * On input only values 0–10 are stored.
     */
    public int loginStatus;
    public String widgetFrom;
    public String userRiseCS;
    public String transitionType;

    public OnlineUserActionReport() {
        clear();
    }

    /**
     * Puts every field back to its default (0 or empty string) and sets cachedSize to -1 so the
     * serialized length is recomputed on next use; the constructor relies on this for initial
     * state.
     */
    public OnlineUserActionReport clear() {
        action = 0;
        status = "";
        reason = "";
        errorCode = "";
        page = 0;
        type = 0;
        bucketReturn = "";
        groupIdReturn = "";
        widgetName = "";
        widgetChoose = "";
        requestTimes = 0;
        feedContent = "";
        localBucketReturn = "";
        apiName = "";
        localCrowdinterestBucketReturn = "";
        apiPosition = "";
        distribution = "";
        openFrom = 0;
        loginStatus = 0;
        widgetFrom = "";
        userRiseCS = "";
        transitionType = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An int field is written only when nonzero; under the protobuf varint rules a negative
        // int32 is sign-extended and takes 10 bytes.
        if (action != 0) {
            output.writeInt32(1, action);
        }
        // "".equals(null) is false, so a null string passes the first test and is then kept out by
        // the null check.
        if (!"".equals(status)
                && status != null) {
            output.writeString(2, status);
        }
        if (!"".equals(reason)
                && reason != null) {
            output.writeString(3, reason);
        }
        if (!"".equals(errorCode)
                && errorCode != null) {
            output.writeString(4, errorCode);
        }
        if (page != 0) {
            output.writeInt32(5, page);
        }
        if (type != 0) {
            output.writeInt32(6, type);
        }
        if (!"".equals(bucketReturn)
                && bucketReturn != null) {
            output.writeString(7, bucketReturn);
        }
        if (!"".equals(groupIdReturn)
                && groupIdReturn != null) {
            output.writeString(8, groupIdReturn);
        }
        if (!"".equals(widgetName)
                && widgetName != null) {
            output.writeString(9, widgetName);
        }
        if (!"".equals(widgetChoose)
                && widgetChoose != null) {
            output.writeString(10, widgetChoose);
        }
        // Uses the unsigned varint writer, matching readUInt32 on the read side; switching only
        // one side would change how negative values round-trip.
        if (requestTimes != 0) {
            output.writeUInt32(11, requestTimes);
        }
        if (!"".equals(feedContent)
                && feedContent != null) {
            output.writeString(12, feedContent);
        }
        if (!"".equals(localBucketReturn)
                && localBucketReturn != null) {
            output.writeString(13, localBucketReturn);
        }
        if (!"".equals(apiName)
                && apiName != null) {
            output.writeString(14, apiName);
        }
        if (!"".equals(localCrowdinterestBucketReturn)
                && localCrowdinterestBucketReturn != null) {
            // Field numbers from 16 up need a two-byte tag (field 16 gives tag 130, which is over
            // 127), and the matching computeStringSize call counts that extra byte.
            output.writeString(15, localCrowdinterestBucketReturn);
        }
        if (!"".equals(apiPosition)
                && apiPosition != null) {
            output.writeString(16, apiPosition);
        }
        if (!"".equals(distribution)
                && distribution != null) {
            output.writeString(17, distribution);
        }
        if (openFrom != 0) {
            output.writeInt32(18, openFrom);
        }
        if (loginStatus != 0) {
            output.writeInt32(19, loginStatus);
        }
        if (!"".equals(widgetFrom)
                && widgetFrom != null) {
            output.writeString(20, widgetFrom);
        }
        if (!"".equals(userRiseCS)
                && userRiseCS != null) {
            output.writeString(21, userRiseCS);
        }
        if (!"".equals(transitionType)
                && transitionType != null) {
            output.writeString(22, transitionType);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition; a field added to one but not the other makes the
     * predicted length disagree with the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, action);
        }
        if (!"".equals(status)
                && status != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, status);
        }
        if (!"".equals(reason)
                && reason != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        }
        if (!"".equals(errorCode)
                && errorCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, errorCode);
        }
        if (page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, page);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, type);
        }
        if (!"".equals(bucketReturn)
                && bucketReturn != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, bucketReturn);
        }
        if (!"".equals(groupIdReturn)
                && groupIdReturn != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, groupIdReturn);
        }
        if (!"".equals(widgetName)
                && widgetName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, widgetName);
        }
        if (!"".equals(widgetChoose)
                && widgetChoose != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, widgetChoose);
        }
        if (requestTimes != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, requestTimes);
        }
        if (!"".equals(feedContent)
                && feedContent != null) {
            size += CodedOutputByteBufferNano.computeStringSize(12, feedContent);
        }
        if (!"".equals(localBucketReturn)
                && localBucketReturn != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, localBucketReturn);
        }
        if (!"".equals(apiName)
                && apiName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, apiName);
        }
        if (!"".equals(localCrowdinterestBucketReturn)
                && localCrowdinterestBucketReturn != null) {
            size += CodedOutputByteBufferNano.computeStringSize(15, localCrowdinterestBucketReturn);
        }
        if (!"".equals(apiPosition)
                && apiPosition != null) {
            size += CodedOutputByteBufferNano.computeStringSize(16, apiPosition);
        }
        if (!"".equals(distribution)
                && distribution != null) {
            size += CodedOutputByteBufferNano.computeStringSize(17, distribution);
        }
        if (openFrom != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, openFrom);
        }
        if (loginStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, loginStatus);
        }
        if (!"".equals(widgetFrom)
                && widgetFrom != null) {
            size += CodedOutputByteBufferNano.computeStringSize(20, widgetFrom);
        }
        if (!"".equals(userRiseCS)
                && userRiseCS != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, userRiseCS);
        }
        if (!"".equals(transitionType)
                && transitionType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(22, transitionType);
        }
        return size;
    }

    @Override
    public OnlineUserActionReport mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18 is field 2
        // length-delimited, and so on. Tag 0 means the input is used up; any other tag goes to
        // parseUnknownField, which skips it, and a false return ends the message.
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
                case 8: {
                    // The value is always read, so the input stays aligned even when it is
                    // rejected; a rejected value such as 44 leaves action unchanged (0 after
                    // clear, or an earlier value when merging into a filled instance).
                    int value = input.readInt32();
                    switch (value) {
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
                        // There is no case for 37, so that value falls to default and is dropped
                        // like any out-of-range number.
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                            action = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 18: {
                    status = input.readString();
                    break;
                }
                case 26: {
                    reason = input.readString();
                    break;
                }
                case 34: {
                    errorCode = input.readString();
                    break;
                }
                case 40: {
                    // Same read-then-filter pattern as action: values 0–54 are stored and anything
                    // else leaves page as it was.
                    int value = input.readInt32();
                    switch (value) {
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
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                            page = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 48: {
                    // Values 0–19 are stored in type; others are consumed and ignored.
                    int value = input.readInt32();
                    switch (value) {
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
                            type = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 58: {
                    bucketReturn = input.readString();
                    break;
                }
                case 66: {
                    groupIdReturn = input.readString();
                    break;
                }
                case 74: {
                    widgetName = input.readString();
                    break;
                }
                case 82: {
                    widgetChoose = input.readString();
                    break;
                }
                case 88: {
                    // Taken as read with no range filter, unlike the filtered ints.
                    requestTimes = input.readUInt32();
                    break;
                }
                case 98: {
                    feedContent = input.readString();
                    break;
                }
                case 106: {
                    localBucketReturn = input.readString();
                    break;
                }
                case 114: {
                    apiName = input.readString();
                    break;
                }
                case 122: {
                    localCrowdinterestBucketReturn = input.readString();
                    break;
                }
                // 130 = (16 << 3) | 2, the first two-byte tag in this message.
                case 130: {
                    apiPosition = input.readString();
                    break;
                }
                case 138: {
                    distribution = input.readString();
                    break;
                }
                // 144 = (18 << 3) | 0, a varint; only values 0–7 reach openFrom.
                case 144: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            openFrom = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                // 152 = (19 << 3) | 0; only values 0–10 reach loginStatus.
                case 152: {
                    int value = input.readInt32();
                    switch (value) {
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
                            loginStatus = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 162: {
                    widgetFrom = input.readString();
                    break;
                }
                case 170: {
                    userRiseCS = input.readString();
                    break;
                }
                case 178: {
                    // 178 = (22 << 3) | 2, the highest field number this reader recognizes; higher
                    // fields are skipped as unknown.
                    transitionType = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new report; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineUserActionReport parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineUserActionReport(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or an end signalled by
     * parseUnknownField.
     */
    public static OnlineUserActionReport parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineUserActionReport().mergeFrom(input);
    }
}
