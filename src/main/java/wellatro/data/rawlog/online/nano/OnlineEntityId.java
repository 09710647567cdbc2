package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An entity's id and its type: the id of an entity, of each of its ancestors and of a deeplink.
 * A zero type or an empty id is not written.
 */
public final class OnlineEntityId extends MessageNano {
    private static volatile OnlineEntityId[] _emptyArray;
    public int type;
    public String id;

    public static OnlineEntityId[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineEntityId[0];
                }
            }
        }

        return _emptyArray;
    }

    public OnlineEntityId() {
        this.clear();
    }

    public OnlineEntityId clear() {
        this.type = 0;
        this.id = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        if (this.id != null && !this.id.equals("")) {
            output.writeString(2, this.id);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (this.id != null && !this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
        }

        return size;
    }

    public OnlineEntityId mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while(true) {
            tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.type = input.readInt32();
                break;
            case 18:
                this.id = input.readString();
                break;
            default:
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static OnlineEntityId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineEntityId(), data);
    }

    public static OnlineEntityId parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new OnlineEntityId()).mergeFrom(input);
    }
}
