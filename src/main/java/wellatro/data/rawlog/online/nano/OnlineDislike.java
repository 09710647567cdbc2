/*
 * Holds one dislike record as a protobuf nano message: a repeated string dislikeReason plus two
 * single strings. writeTo emits each non-null reason as its own field-1 entry, and
 * computeSerializedSize counts those same entries. mergeFrom grows the reason array once per run
 * of consecutive field-1 tags.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineDislike extends MessageNano {
    private static volatile OnlineDislike[] _emptyArray;
    public String wemediaFromids;
    public String[] dislikeReason;
    public String channelFromids;

    public static OnlineDislike[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineDislike[0];
                }
            }
        }
        return _emptyArray;
    }

    
    public OnlineDislike() {
        clear();
    }

    
    public OnlineDislike clear() {
        // Starts from the library's shared empty array rather than null, so writeTo's length check
        // and the copy in mergeFrom see zero elements.
        dislikeReason = WireFormatNano.EMPTY_STRING_ARRAY;
        channelFromids = "";
        wemediaFromids = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (dislikeReason != null && dislikeReason.length > 0) {
            // Null entries are skipped, so an array {"a", null, "b"} writes two field-1 entries
            // and reads back as {"a", "b"}.
            for (int i = 0; i < dislikeReason.length; i++) {
                String element = dislikeReason[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        if (!"".equals(channelFromids) && channelFromids != null) {
            output.writeString(2, channelFromids);
        }
        if (!"".equals(wemediaFromids) && wemediaFromids != null) {
            output.writeString(3, wemediaFromids);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (dislikeReason != null && dislikeReason.length > 0) {
            // Each non-null entry costs its length prefix and bytes plus one tag byte, since tag
            // 10 fits in one byte. For {"ab"}: 1 length byte + 2 data bytes + 1 tag byte = 4.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < dislikeReason.length; i++) {
                String element = dislikeReason[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (!"".equals(channelFromids) && channelFromids != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, channelFromids);
        }
        if (!"".equals(wemediaFromids) && wemediaFromids != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, wemediaFromids);
        }
        return size;
    }

    @Override
    public OnlineDislike mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // getRepeatedFieldArrayLength counts how many field-1 entries follow back to
                    // back, including the one whose tag was just read, then returns the input to
                    // where it started. The result is at least 1, so newArray always gains a slot.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries go after any already parsed. Two separate runs, for example
                    // split by a field-2 entry, therefore end up in one array in input order.
                    int i = dislikeReason == null ? 0 : dislikeReason.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(dislikeReason, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by reading the next tag, which the
                    // count ensures is another 10. The last entry's following tag is left for the
                    // outer loop. With an empty array and three reasons, the loop fills indexes 0
                    // and 1, and index 2 is filled after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    dislikeReason = newArray;
                    break;
                }
                case 18: {
                    channelFromids = input.readString();
                    break;
                }
                case 26: {
                    wemediaFromids = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Decodes a whole byte array into a new instance, reporting malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineDislike parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineDislike(), data);
    }

    public static OnlineDislike parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineDislike().mergeFrom(input);
    }
}
