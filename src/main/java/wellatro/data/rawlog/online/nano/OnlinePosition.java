/*
 * Holds three signed integers as a protobuf-nano message and converts them to and from the wire
 * format. writeTo, computeSerializedSize and mergeFrom all use sint32 ZigZag encoding, and a zero
 * value is never written, so clear's zeros produce empty output.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlinePosition extends MessageNano {
    private static volatile OnlinePosition[] _emptyArray;
    public int pos;
    public int posX;
    public int posY;

    public static OnlinePosition[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlinePosition[0];
                }
            }
        }

        return _emptyArray;
    }

    public OnlinePosition() {
        this.clear();
    }

    public OnlinePosition clear() {
        this.pos = 0;
        this.posX = 0;
        this.posY = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pos != 0) {
            // ZigZag maps -3 to 5, so pos = -3 costs two bytes: tag 8 plus value 5. Plain int32
            // would spend ten bytes on that value.
            output.writeSInt32(1, this.pos);
        }

        if (this.posX != 0) {
            output.writeSInt32(2, this.posX);
        }

        if (this.posY != 0) {
            output.writeSInt32(3, this.posY);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use sint32 sizes, matching writeTo, or the length prefix written for a nested
        // position would be wrong.
        if (this.pos != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(1, this.pos);
        }

        if (this.posX != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(2, this.posX);
        }

        if (this.posY != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(3, this.posY);
        }

        return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1 to 3 sent as varints. The same fields arriving with another
     * wire type fall to the default branch and are skipped.
     */
    public OnlinePosition mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while(true) {
            tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.pos = input.readSInt32();
                break;
            case 16:
                this.posX = input.readSInt32();
                break;
            case 24:
                this.posY = input.readSInt32();
                break;
            default:
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static OnlinePosition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlinePosition(), data);
    }

    public static OnlinePosition parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new OnlinePosition()).mergeFrom(input);
    }
}
