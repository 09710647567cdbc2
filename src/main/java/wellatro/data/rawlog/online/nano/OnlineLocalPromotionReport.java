/*
 * Carries one report of eight fields as a nano protocol buffer message: an enum action code, six
 * string fields and one uint32 field. clear() sets the defaults. writeTo() and
 * computeSerializedSize() skip default-valued fields under matching tests, and mergeFrom() reads
 * tags until end of input. On read, only the action field is filtered, against a fixed set of
 * accepted codes.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineLocalPromotionReport extends MessageNano {

    // used by deserialization code
    private static volatile OnlineLocalPromotionReport[] _emptyArray;

    /**
     * Double-checked locking on the library-wide lock: the outer test avoids locking once the
     * array exists, and the inner test stops a second assignment by a racing thread.
     */
    public static OnlineLocalPromotionReport[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineLocalPromotionReport[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional enum action = 1;
    public int action;

    // optional string promotion_user_name = 2;
    public String promotionUserName;

    // optional string promotion_user_id = 3;
    public String promotionUserId;

    // optional string promotion_team_id = 4;
    public String promotionTeamId;

    // optional string kilometer_diff = 5;
    public String kilometerDiff;

    // optional uint32 time_diff_ms = 6;
    public int timeDiffMs;

    // optional string promotion_state = 7;
    public String promotionState;

    // optional string promotion_reason = 8;
    public String promotionReason;

    /**
     * Starts from clear(), so no string field is ever null right after construction.
     */
    public OnlineLocalPromotionReport() {
        clear();
    }

    /**
     * All six strings start empty rather than null, so writeTo's empty test alone skips them.
     */
    public OnlineLocalPromotionReport clear() {
        action = 0;
        promotionUserName = "";
        promotionUserId = "";
        promotionTeamId = "";
        kilometerDiff = "";
        timeDiffMs = 0;
        promotionState = "";
        promotionReason = "";
        // -1 marks the cached size as unknown, forcing the next size query to recompute.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 8 in order, skipping zero numbers and empty or null strings.
     * computeSerializedSize must apply the same tests, or enclosing length prefixes go wrong.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.action != 0) {
            output.writeInt32(1, this.action);
        }
        if (!"".equals(this.promotionUserName) && this.promotionUserName != null) {
            output.writeString(2, this.promotionUserName);
        }
        if (!"".equals(this.promotionUserId) && this.promotionUserId != null) {
            output.writeString(3, this.promotionUserId);
        }
        if (!"".equals(this.promotionTeamId) && this.promotionTeamId != null) {
            output.writeString(4, this.promotionTeamId);
        }
        // kilometerDiff is a string field, so it is written as text with no numeric conversion.
        if (!"".equals(this.kilometerDiff) && this.kilometerDiff != null) {
            output.writeString(5, this.kilometerDiff);
        }
        // timeDiffMs holds a uint32 in a Java int; values above 2147483647 look negative here but
        // are written as their unsigned bit pattern.
        if (this.timeDiffMs != 0) {
            output.writeUInt32(6, this.timeDiffMs);
        }
        if (!"".equals(this.promotionState) && this.promotionState != null) {
            output.writeString(7, this.promotionState);
        }
        if (!"".equals(this.promotionReason) && this.promotionReason != null) {
            output.writeString(8, this.promotionReason);
        }
        super.writeTo(output);
    }

    /**
     * Adds up the same fields writeTo emits. For example, a kilometerDiff of "1.5" adds 1 tag
     * byte, 1 length byte and 3 data bytes, 5 in total.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An action stored by mergeFrom is 0 to 43, so the field costs one tag byte and one value
        // byte; a negative value assigned directly would cost 1 + 10 = 11.
        if (this.action != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.action);
        }
        if (!"".equals(this.promotionUserName) && this.promotionUserName != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.promotionUserName);
        }
        if (!"".equals(this.promotionUserId) && this.promotionUserId != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.promotionUserId);
        }
        if (!"".equals(this.promotionTeamId) && this.promotionTeamId != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.promotionTeamId);
        }
        if (!"".equals(this.kilometerDiff) && this.kilometerDiff != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.kilometerDiff);
        }
        if (this.timeDiffMs != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(6, this.timeDiffMs);
        }
        if (!"".equals(this.promotionState) && this.promotionState != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, this.promotionState);
        }
        if (!"".equals(this.promotionReason) && this.promotionReason != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(8, this.promotionReason);
        }
        return size;
    }

    /**
     * Tag values are field*8+wire type: 8 is field 1 as a varint, 18 is field 2 as a string, up to
     * 66 for field 8. A field seen twice keeps its last value.
     */
    @Override
    public OnlineLocalPromotionReport mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unrecognised fields are skipped; a group-ending tag makes parseUnknownField
                // return false and ends the parse.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Accepted codes run from 0 to 43 minus one gap. A rejected code is consumed and
                // discarded: action keeps its previous value, and the code is not kept as an
                // unknown field. Accepting a new code means adding a case label here.
                case 8: {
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
                        case 38: // 37 is not accepted.
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                            this.action = value;
                            break;
                    }
                    break;
                }
                case 18: {
                    this.promotionUserName = input.readString();
                    break;
                }
                case 26: {
                    this.promotionUserId = input.readString();
                    break;
                }
                case 34: {
                    this.promotionTeamId = input.readString();
                    break;
                }
                case 42: {
                    this.kilometerDiff = input.readString();
                    break;
                }
                // Tag 48 is field 6 as a varint; readUInt32 returns the raw bits, so values over
                // 2147483647 turn negative in the int.
                case 48: {
                    this.timeDiffMs = input.readUInt32();
                    break;
                }
                case 58: {
                    this.promotionState = input.readString();
                    break;
                }
                case 66: {
                    this.promotionReason = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineLocalPromotionReport parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineLocalPromotionReport(), data);
    }

    /**
     * Uses a fresh instance so fields from earlier data cannot merge into the result.
     */
    public static OnlineLocalPromotionReport parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new OnlineLocalPromotionReport().mergeFrom(input);
    }
}
