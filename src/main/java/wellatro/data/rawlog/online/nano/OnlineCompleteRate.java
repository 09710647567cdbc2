/*
 * Carries a total length, a completed length and a completion rate, all as strings, in a
 * three-field protobuf message handled by the nano runtime. This class does no arithmetic on them:
 * each value is stored, sized and written on its own, and no rate is derived from the lengths.
 * computeSerializedSize and writeTo apply identical tests that skip null or empty values.
 * mergeFrom fills the fields from tags 10, 18 and 26 until the input ends.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public  final class OnlineCompleteRate extends
        MessageNano {

    private static volatile OnlineCompleteRate[] _emptyArray;
    /**
     * Returns one shared zero-length array, created at most once through double-checked locking on
     * the volatile field.
     */
    public static OnlineCompleteRate[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineCompleteRate[0];
                }
            }
        }
        return _emptyArray;
    }


    // string total_length = 1;
    public String totalLength;

    // string complete_length = 2;
    public String completeLength;

    // string complete_rate = 3;
    public String completeRate;

    public OnlineCompleteRate() {
        clear();
    }

    public OnlineCompleteRate clear() {
        totalLength = "";
        completeLength = "";
        completeRate = "";
        // -1 tells the runtime the size must be recomputed before the next write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Because the values are text, "0" is still written while "" is not: the string emptiness
        // test decides, not any numeric zero check.
        if (!"".equals(totalLength) && totalLength != null) {
            output.writeString(1, totalLength);
        }
        if (!"".equals(completeLength) && completeLength != null) {
            output.writeString(2, completeLength);
        }
        if (!"".equals(completeRate)&& completeRate != null) {
            output.writeString(3, completeRate);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Uses exactly the conditions of writeTo, so the computed total matches the bytes written.
        int size = super.computeSerializedSize();
        if (!"".equals(totalLength) && totalLength != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, totalLength);
        }
        if (!"".equals(completeLength) && completeLength != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, completeLength);
        }
        if (!"".equals(completeRate)&& completeRate != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, completeRate);
        }
        return size;
    }

    @Override
    public OnlineCompleteRate mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input. completeRate, field 3, arrives as 3<<3 | 2 =
            // 26.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Runs only when no case matches. Unknown fields are skipped, and parsing stops
                // early if the skip returns false.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Overwrites without clearing, so a repeated tag keeps its last value.
                    totalLength = input.readString();
                    break;
                }
                case 18: {
                    completeLength = input.readString();
                    break;
                }
                case 26: {
                    completeRate = input.readString();
                    break;
                }
            }
        }
    }

    public static OnlineCompleteRate parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a new instance. Read failures surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OnlineCompleteRate(), data);
    }

    public static OnlineCompleteRate parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new OnlineCompleteRate().mergeFrom(input);
    }
}
