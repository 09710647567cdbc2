/*
 * Protobuf-nano message of five string fields, written as fields 1 to 5 only when a string is
 * neither null nor empty, sized under the same conditions, and read back by tag. Parsing loops
 * until readTag returns 0, so a message whose strings are all empty reads back as all empty
 * strings. A string set to null before writing comes back as empty after a round trip.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 菜单明细
 */
public final class DetailedList extends MessageNano {

    private static volatile DetailedList[] _emptyArray;

    /**
     * ID
     */
    public String id;

    /**
     * 左边菜单ID
     */
    public String leftMenuId;

    /**
     * 顶部菜单ID
     */
    public String topMenuId;

    /**
     * 顶部菜单名称
     */
    public String topMenuName;

    /**
     * 左边菜单名称
     */
    public String leftMenuName;

    /**
     * Double-checked lazy creation under the library's shared lock; the volatile field and the
     * second check mean that only one zero-length array is ever handed out.
     */
    public static DetailedList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DetailedList[0];
                }
            }
        }
        return _emptyArray;
    }

    public DetailedList() {
        clear();
    }

    /**
     * Empty strings rather than null are the defaults, matching the skip tests in writeTo, so a
     * cleared message encodes to zero bytes; returns this for chaining.
     */
    public DetailedList clear() {
        id = "";
        leftMenuId = "";
        topMenuId = "";
        topMenuName = "";
        leftMenuName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null and empty both write nothing; the null check keeps writeString from receiving a
        // null reference.
        if (!"".equals(id)
                && id != null) {
            output.writeString(1, id);
        }
        if (!"".equals(leftMenuId)
                && leftMenuId != null) {
            output.writeString(2, leftMenuId);
        }
        if (!"".equals(topMenuId)
                && topMenuId != null) {
            output.writeString(3, topMenuId);
        }
        if (!"".equals(topMenuName)
                && topMenuName != null) {
            output.writeString(4, topMenuName);
        }
        if (!"".equals(leftMenuName)
                && leftMenuName != null) {
            output.writeString(5, leftMenuName);
        }
        super.writeTo(output);
    }

    /**
     * Each string costs one tag byte plus a length varint plus its UTF-8 bytes, so an id of "12"
     * adds 1 + 1 + 2 = 4. These conditions must stay identical to writeTo, or the size used as a
     * length prefix would not match the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(id)
                && id != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, id);
        }
        if (!"".equals(leftMenuId)
                && leftMenuId != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, leftMenuId);
        }
        if (!"".equals(topMenuId)
                && topMenuId != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, topMenuId);
        }
        if (!"".equals(topMenuName)
                && topMenuName != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, topMenuName);
        }
        if (!"".equals(leftMenuName)
                && leftMenuName != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, leftMenuName);
        }
        return size;
    }

    /**
     * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with the length-delimited wire type (field × 8
     * + 2). If a field appears more than once in the input, the last value wins, and fields absent
     * from the input keep their current values.
     */
    @Override
    public DetailedList mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    id = input.readString();
                    continue;
                }
                case 18: {
                    leftMenuId = input.readString();
                    continue;
                }
                case 26: {
                    topMenuId = input.readString();
                    continue;
                }
                case 34: {
                    topMenuName = input.readString();
                    continue;
                }
                case 42: {
                    leftMenuName = input.readString();
                    continue;
                }
                // Any other tag is skipped; a false result from parseUnknownField ends parsing and
                // returns what has been read so far.
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Merges the full array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static DetailedList parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DetailedList(), data);
    }

    /**
     * Reads from the stream's current position into a new instance until readTag returns 0.
     */
    public static DetailedList parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new DetailedList().mergeFrom(input);
    }
}
