/*
 * Holds four string fields describing a card and an operation on it as a protobuf message,
 * converted to and from the wire format by the nano runtime. The runtime sizes the message with
 * computeSerializedSize, then writeTo emits fields 1 to 4 in order, skipping any that are null or
 * empty. mergeFrom reads tags 10, 18, 26 and 34 into those fields until the input ends. The
 * parseFrom overloads wrap mergeFrom around a new instance, whose constructor has already reset
 * each field through clear.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public  final class OnlineCardMeta extends
        MessageNano {

    private static volatile OnlineCardMeta[] _emptyArray;
    /**
     * Hands out one shared zero-length array, built at most once under the nano runtime's
     * lazy-init lock, with a second null check inside so two racing threads cannot both create it.
     */
    public static OnlineCardMeta[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineCardMeta[0];
                }
            }
        }
        return _emptyArray;
    }


    // string card_id = 1;
    public String cardId;

    // string card_type = 2;
    public String cardType;

    // string card_sub_type = 3;
    public String cardSubType;

    // string operation = 4;
    public String operation;

    public OnlineCardMeta() {
        clear();
    }

    public OnlineCardMeta clear() {
        cardId = "";
        cardType = "";
        cardSubType = "";
        operation = "";
        // Invalidates any cached size so the next size query recounts from the current fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: cardId "c1" costs 4 bytes: one tag byte (10), one length byte and two UTF-8
        // bytes. An empty or null cardId costs nothing.
        if (!"".equals(cardId) && cardId != null) {
            output.writeString(1, cardId);
        }
        if (!"".equals(cardType) && cardType != null) {
            output.writeString(2, cardType);
        }
        if (!"".equals(cardSubType) && cardSubType != null) {
            output.writeString(3, cardSubType);
        }
        if (!"".equals(operation) && operation != null) {
            output.writeString(4, operation);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo's conditions field by field, since the runtime uses this total to
        // size the output before writing.
        int size = super.computeSerializedSize();
        if (!"".equals(cardId) && cardId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cardId);
        }
        if (!"".equals(cardType) && cardType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, cardType);
        }
        if (!"".equals(cardSubType) && cardSubType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, cardSubType);
        }
        if (!"".equals(operation) && operation != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, operation);
        }
        return size;
    }

    @Override
    public OnlineCardMeta mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 marks the end of input. Each field tag is its number times 8 plus wire type 2,
            // so operation, field 4, arrives as 34.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Reached only when no case fits. Unknown fields are skipped, and a false return
                // from the skip ends parsing early with the fields read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Overwrites without clearing, so the last occurrence of a tag wins and fields
                    // missing from the input keep their values.
                    cardId = input.readString();
                    break;
                }
                case 18: {
                    cardType = input.readString();
                    break;
                }
                case 26: {
                    cardSubType = input.readString();
                    break;
                }
                case 34: {
                    operation = input.readString();
                    break;
                }
            }
        }
    }

    public static OnlineCardMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Errors while reading surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OnlineCardMeta(), data);
    }

    public static OnlineCardMeta parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new OnlineCardMeta().mergeFrom(input);
    }
}
