/*
 * Carries device-environment facts (CPU architecture, root, emulator and Xposed flags, several
 * device identifiers and a package name) and converts them to and from the protobuf nano wire
 * format under field numbers 1 to 9. clear resets every field, writeTo and computeSerializedSize
 * emit only true flags and non-empty strings under identical conditions, and mergeFrom reads tags
 * back into the matching fields until the input ends. The parseFrom helpers build a fresh, cleared
 * instance and merge into it.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AntiSpam extends MessageNano {

    /**
     * Shared zero-length array built once by emptyArray; volatile so the unlocked first check sees
     * the array assigned inside the lock.
     */
    private static volatile AntiSpam[] _emptyArray;

    public String cpuArchitecture;
    public boolean isRoot;
    public boolean isEmulator;
    public boolean isExistXposed;
    public String imei;
    public String androidId;
    public String macId;
    public String did;
    public String pkgName;

    public static AntiSpam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AntiSpam[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starting from clear means every String field is non-null and every flag is false.
     */
    public AntiSpam() {
        clear();
    }

    public AntiSpam clear() {
        cpuArchitecture = "";
        isRoot = false;
        isEmulator = false;
        isExistXposed = false;
        imei = "";
        androidId = "";
        macId = "";
        did = "";
        pkgName = "";
        // -1 marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty strings are skipped, so they read back as empty.
        if (!"".equals(this.cpuArchitecture) && this.cpuArchitecture != null) {
            output.writeString(1, this.cpuArchitecture);
        }
        // A false flag is never written, so false and absent read back the same.
        if (this.isRoot) {
            output.writeBool(2, this.isRoot);
        }
        if (this.isEmulator) {
            output.writeBool(3, this.isEmulator);
        }
        if (this.isExistXposed) {
            output.writeBool(4, this.isExistXposed);
        }
        if (!"".equals(this.imei) && this.imei != null) {
            output.writeString(5, this.imei);
        }
        if (!"".equals(this.androidId) && this.androidId != null) {
            output.writeString(6, this.androidId);
        }
        if (!"".equals(this.macId) && this.macId != null) {
            output.writeString(7, this.macId);
        }
        if (!"".equals(this.did) && this.did != null) {
            output.writeString(8, this.did);
        }
        if (!"".equals(this.pkgName) && this.pkgName != null) {
            output.writeString(9, this.pkgName);
        }
        // Lets the base class append its own output after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must keep the same conditions as writeTo or the reported size will not match the bytes
        // written. Example: isRoot true costs 2 bytes (tag 16 plus one value byte);
        // cpuArchitecture "abcd" costs 6 (tag 10, length 4, four characters).
        int size = super.computeSerializedSize();
        if (!"".equals(this.cpuArchitecture) && this.cpuArchitecture != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cpuArchitecture);
        }
        if (this.isRoot) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.isRoot);
        }
        if (this.isEmulator) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.isEmulator);
        }
        if (this.isExistXposed) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.isExistXposed);
        }
        if (!"".equals(this.imei) && this.imei != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.imei);
        }
        if (!"".equals(this.androidId) && this.androidId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.androidId);
        }
        if (!"".equals(this.macId) && this.macId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.macId);
        }
        if (!"".equals(this.did) && this.did != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.did);
        }
        if (!"".equals(this.pkgName) && this.pkgName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.pkgName);
        }
        return size;
    }

    @Override
    public AntiSpam mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tags decode as field number times eight plus wire type: 10 is field 1
            // length-delimited, 16, 24 and 32 are fields 2 to 4 as varints, 42 to 74 are fields 5
            // to 9 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted, so parsing ends and returns this message.
                case 0:
                    return this;
                case 10: {
                    this.cpuArchitecture = input.readString();
                    break;
                }
                case 16: {
                    // readBool treats any nonzero varint as true.
                    this.isRoot = input.readBool();
                    break;
                }
                case 24: {
                    this.isEmulator = input.readBool();
                    break;
                }
                case 32: {
                    this.isExistXposed = input.readBool();
                    break;
                }
                case 42: {
                    this.imei = input.readString();
                    break;
                }
                case 50: {
                    this.androidId = input.readString();
                    break;
                }
                case 58: {
                    this.macId = input.readString();
                    break;
                }
                case 66: {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    this.did = input.readString();
                    break;
                }
                case 74: {
                    this.pkgName = input.readString();
                    break;
                }
                default: {
                    // Unrecognised tags are skipped; a false return stops parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static AntiSpam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes; absent fields keep their
        // cleared defaults.
        return MessageNano.mergeFrom(new AntiSpam(), data);
    }

    public static AntiSpam parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads from the stream's current position until tag 0 or an unknown tag that stops
        // parsing.
        return new AntiSpam().mergeFrom(input);
    }
}
