package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 点击来源: the page ({@link Page}) and the card an action came from.
 */
public final class ActionSource extends MessageNano {

    private static volatile ActionSource[] _emptyArray;

    /**
     * 来源页面
     */
    public int page;

    /**
     * 来源组件
     */
    public int card;

    public static ActionSource[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionSource[0];
                }
            }
        }
        return _emptyArray;
    }

    public ActionSource() {
        clear();
    }

    public ActionSource clear() {
        page = 0;
        card = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (page != 0) {
            output.writeInt32(1, page);
        }
        if (card != 0) {
            output.writeInt32(2, card);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, page);
        }
        if (card != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, card);
        }
        return size;
    }

    @Override
    public ActionSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    page = input.readInt32();
                    continue;
                case 16:
                    card = input.readInt32();
                    continue;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ActionSource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionSource(), data);
    }
}
