/*
 * Holds a network description (a connection kind plus a name and four carrier strings) and
 * converts it to and from the protobuf nano wire format. clear puts every field at its default,
 * writeTo and computeSerializedSize both emit only non-default fields under field numbers 1, 2 and
 * 4 to 7, and mergeFrom reads tags back into the same fields until the input ends. The two
 * parseFrom helpers build a fresh, cleared instance and merge into it.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ActionNetwork extends MessageNano {

    /*枚举值*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * Allowed values for the type field; with source retention nothing checks them at runtime,
         * so writeTo sends any int, while mergeFrom keeps only these four.
         */
        int NET_UNKNOWN = 0;
        int NET_OFFLINE = 1;
        int NET_WIFI = 2;
        int NET_CELLULAR = 3;
    }

    /**
     * Shared zero-length array built once by emptyArray; volatile so the unlocked first check
     * there sees the array assigned inside the lock.
     */
    private static volatile ActionNetwork[] _emptyArray;

    public int type;
    public String name;
    public String carrierName;
    public String carrierCountryCode;
    public String carrierMobileNetworkCode;
    public String carrierMobileCountryCode;

    public static ActionNetwork[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionNetwork[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starting from clear means every String field is non-null and the size cache is marked stale.
     */
    public ActionNetwork() {
        clear();
    }

    public ActionNetwork clear() {
        type = 0;
        name = "";
        carrierName = "";
        carrierCountryCode = "";
        carrierMobileNetworkCode = "";
        carrierMobileCountryCode = "";
        // -1 marks the cached size as not yet computed, so the next size query recomputes it after
        // this reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only non-default values are written: a zero type or a null or empty string produces no
        // bytes, and a reader then sees the default.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!"".equals(this.name) && this.name != null) {
            output.writeString(2, this.name);
        }
        if (!"".equals(this.carrierName) && this.carrierName != null) {
            output.writeString(4, this.carrierName);
        }
        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            output.writeString(5, this.carrierCountryCode);
        }
        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            output.writeString(6, this.carrierMobileNetworkCode);
        }
        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            output.writeString(7, this.carrierMobileCountryCode);
        }
        // Lets the base class append its own output after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must apply the same conditions as writeTo field for field, or a size written ahead of
        // the bytes will not match them. Example: type 2 costs 2 bytes (tag byte 8 plus the
        // value), name "abc" costs 5 (tag 18, length 1, three characters).
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!"".equals(this.name) && this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!"".equals(this.carrierName) && this.carrierName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.carrierName);
        }
        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.carrierCountryCode);
        }
        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.carrierMobileNetworkCode);
        }
        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.carrierMobileCountryCode);
        }
        return size;
    }

    @Override
    public ActionNetwork mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint, 18 is field 2 length-delimited, and 34 to 58 are fields 4 to 7
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted, so parsing ends and returns this message.
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // A value outside the four Type constants is read and dropped, leaving type at
                    // what it held before, for example 0 on a fresh instance.
                    switch (value) {
                        case Type.NET_UNKNOWN:
                        case Type.NET_OFFLINE:
                        case Type.NET_WIFI:
                        case Type.NET_CELLULAR: {
                            this.type = value;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case 18: {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    this.name = input.readString();
                    break;
                }
                case 34: {
                    this.carrierName = input.readString();
                    break;
                }
                case 42: {
                    this.carrierCountryCode = input.readString();
                    break;
                }
                case 50: {
                    this.carrierMobileNetworkCode = input.readString();
                    break;
                }
                case 58: {
                    this.carrierMobileCountryCode = input.readString();
                    break;
                }
                default: {
                    // Unrecognised tags, field 3 among them, are skipped; a false return stops
                    // parsing and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ActionNetwork parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes; fields absent from the
        // data keep their cleared defaults.
        return MessageNano.mergeFrom(new ActionNetwork(), data);
    }

    public static ActionNetwork parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads from the stream's current position until tag 0 or an unknown tag that stops
        // parsing.
        return new ActionNetwork().mergeFrom(input);
    }
}
