/*
 * Defines a protobuf nano message carrying an item id, position and batch ints, and seven further
 * strings. Serialization and size computation apply the same default checks in the same order,
 * writing strings only when non-empty and ints only when non-zero. mergeFrom overwrites just the
 * fields present in the input and leaves the others as they were. parseFrom starts from a cleared
 * instance. Field numbers run from 1 to 6 and from 8 to 11.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class View
        extends MessageNano
{
    /**
     * Lazily built zero-length array shared by all callers, using the same double-checked pattern
     * as UID.
     */
    private static volatile View[] _emptyArray;
    public int batch;
    public String dtype;
    public String envid;
    public String factor;
    public String itemType;
    public String itemid;
    public String mashType;
    public String point;
    public int position;
    public String predictid;

    public static View[] emptyArray()
    {
        if (_emptyArray == null) {
            // Rechecked under the lock so that two racing threads create only one array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null) {
                    _emptyArray = new View[0];
                }
            }
        }
        return _emptyArray;
    }

    public View()
    {
        clear();
    }

    public View clear()
    {
        this.itemid = "";
        this.position = 0;
        this.batch = 0;
        this.mashType = "";
        this.factor = "";
        this.itemType = "";
        this.dtype = "";
        this.point = "";
        this.predictid = "";
        this.envid = "";
        // Resetting cachedSize to -1 forces the next size query to recompute instead of reusing a
        // figure from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if ((!"".equals(this.itemid)) && (this.itemid != null)) {
            output.writeString(1, this.itemid);
        }
        // A position of 0 is not written, so it reads back the same as an unset position.
        if (this.position != 0) {
            output.writeInt32(2, this.position);
        }
        if (this.batch != 0) {
            output.writeInt32(3, this.batch);
        }
        if ((!"".equals(this.mashType)) && (this.mashType != null)) {
            output.writeString(4, this.mashType);
        }
        if ((!"".equals(this.factor)) && (this.factor != null)) {
            output.writeString(5, this.factor);
        }
        if ((!"".equals(this.itemType)) && (this.itemType != null)) {
            output.writeString(6, this.itemType);
        }
        // dtype takes field 8; number 7 is not assigned in this message.
        if ((!"".equals(this.dtype)) && (this.dtype != null)) {
            output.writeString(8, this.dtype);
        }
        if ((!"".equals(this.point)) && (this.point != null)) {
            output.writeString(9, this.point);
        }
        if ((!"".equals(this.predictid)) && (this.predictid != null)) {
            output.writeString(10, this.predictid);
        }
        if ((!"".equals(this.envid)) && (this.envid != null)) {
            output.writeString(11, this.envid);
        }
        super.writeTo(output);
    }

    /**
     * Must apply the same skip conditions as writeTo, or the precomputed size would not match the
     * bytes produced.
     */
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((!"".equals(this.itemid)) && (this.itemid != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.itemid);
        }
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
        }
        if (this.batch != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.batch);
        }
        if ((!"".equals(this.mashType)) && (this.mashType != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.mashType);
        }
        if ((!"".equals(this.factor)) && (this.factor != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.factor);
        }
        if ((!"".equals(this.itemType)) && (this.itemType != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.itemType);
        }
        if ((!"".equals(this.dtype)) && (this.dtype != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.dtype);
        }
        if ((!"".equals(this.point)) && (this.point != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.point);
        }
        if ((!"".equals(this.predictid)) && (this.predictid != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.predictid);
        }
        if ((!"".equals(this.envid)) && (this.envid != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.envid);
        }
        return size;
    }

    public View mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            // readTag yields 0 once the input is exhausted, which ends the loop.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 10:
                    this.itemid = input.readString();
                    break;
                // 16 is field 2 as a varint (2 << 3 | 0); unlike UID's type field, any int32 is
                // kept, including negatives.
                case 16:
                    this.position = input.readInt32();
                    break;
                // 24 is field 3, batch, as a varint (3 << 3 | 0).
                case 24:
                    this.batch = input.readInt32();
                    break;
                case 34:
                    this.mashType = input.readString();
                    break;
                case 42:
                    this.factor = input.readString();
                    break;
                case 50:
                    this.itemType = input.readString();
                    break;
                // 66 is field 8 (8 << 3 | 2), so a tag for field 7 falls through to default.
                case 66:
                    this.dtype = input.readString();
                    break;
                case 74:
                    this.point = input.readString();
                    break;
                // 82 and 90 are fields 10 and 11 with wire type 2.
                case 82:
                    this.predictid = input.readString();
                    break;
                case 90:
                    this.envid = input.readString();
                    break;
                default:
                    // Unknown fields are skipped rather than stored; a false return stops parsing
                    // and keeps what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static View parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        // Parses a full byte array into a new instance; bad bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new View(), data);
    }

    public static View parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Reads from the stream's current position into a fresh, cleared instance.
        return new View().mergeFrom(input);
    }
}
