/*
 * Holds app build and device details as a protobuf-nano message with plain public fields, and
 * converts it to and from the wire format. The constructor calls clear(), which sets every field
 * to its default (empty string, zero, false). writeTo and computeSerializedSize check the same
 * fields in the same ascending field-number order and skip defaults, so the two must change
 * together or the size will not match the bytes written. mergeFrom reads tags until the end of
 * input or an end-group tag, overwriting the fields it recognizes and skipping the rest; both
 * parseFrom overloads run it on a fresh instance.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AppMeta extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray(). It is volatile so the
     * double-checked locking below publishes a fully built array to other threads.
     */
    private static volatile AppMeta[] _emptyArray;
    /**
     * On parse, only 0, 1 and 2 are stored here; any other number is read and dropped.
     */
    public int market;

    /**
     * On parse, only 0, 1 and 3 are stored here, so a 2 on the wire is dropped.
     */
    public int platform;
    public String appId;
    public String buildNumber;
    public String bundleVersion;
    public String distributionChannel;
    public String udid;
    public String androidId;
    public String androidAdvertisingId;
    public String apkMetaChannel;
    public String deviceName;
    public String brand;
    public String screenDensity;
    public int processorCount;
    public String physicalMemory;
    public int screenWidth;
    public int screentHeight;
    public String operatingSystem;
    public String language;
    public String country;
    public String tmZone;
    public String uniqueDeviceIdentifier;
    public String openAnonymousDeviceIdentifier;
    public String venderAnonymousDeviceIdentifier;
    public String applicationAnonymousDeviceIdentifier;
    public boolean iosJailbreak;
    public String iosAdvertisingIdentifier;
    public String iosIdentifierForVendor;

    /**
     * The first null check avoids the lock once the array exists. The second check, under the
     * library's shared lock, makes concurrent first callers all get the same instance.
     */
    public static AppMeta[] emptyArray() {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppMeta[0];
                }
            }
        return _emptyArray;
    }

    public AppMeta() {
        clear();
    }

    public AppMeta clear() {
        appId = "";
        buildNumber = "";
        bundleVersion = "";
        distributionChannel = "";
        market = 0;
        udid = "";
        androidId = "";
        androidAdvertisingId = "";
        apkMetaChannel = "";
        deviceName = "";
        brand = "";
        screenDensity = "";
        processorCount = 0;
        physicalMemory = "";
        screenWidth = 0;
        screentHeight = 0;
        platform = 0;
        operatingSystem = "";
        language = "";
        country = "";
        tmZone = "";
        uniqueDeviceIdentifier = "";
        openAnonymousDeviceIdentifier = "";
        venderAnonymousDeviceIdentifier = "";
        applicationAnonymousDeviceIdentifier = "";
        iosJailbreak = false;
        iosAdvertisingIdentifier = "";
        iosIdentifierForVendor = "";

        // -1 marks the size as not yet computed, so the next size query recomputes it. Assigning
        // fields directly does not reset this value; only clear() does.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each string is skipped when it is empty or null, so a null field does not throw here and
        // reaches the receiver as its default. For example, appId "x" writes tag byte 10, length 1
        // and one data byte.
        if (!"".equals(appId) && appId != null) {
            output.writeString(1, appId);
        }
        if (!"".equals(buildNumber) && buildNumber != null) {
            output.writeString(2, buildNumber);
        }
        if (!"".equals(bundleVersion) && bundleVersion != null) {
            output.writeString(3, bundleVersion);
        }
        if (!"".equals(distributionChannel) && distributionChannel != null) {
            output.writeString(4, distributionChannel);
        }
        // A zero int is omitted. A negative value is sign-extended to a 10-byte varint, so small
        // negatives cost more than large positives.
        if (market != 0) {
            output.writeInt32(5, market);
        }
        if (!"".equals(udid) && udid != null) {
            output.writeString(6, udid);
        }
        if (!"".equals(androidId) && androidId != null) {
            output.writeString(7, androidId);
        }
        if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
            output.writeString(8, androidAdvertisingId);
        }
        if (!"".equals(apkMetaChannel) && apkMetaChannel != null) {
            output.writeString(9, apkMetaChannel);
        }
        if (!"".equals(deviceName) && deviceName != null) {
            // Field numbers skip 10 here and later skip 13, 19, 20 and others. Each number must
            // match the tag that mergeFrom decodes for the same field.
            output.writeString(11, deviceName);
        }
        if (!"".equals(brand) && brand != null) {
            output.writeString(12, brand);
        }
        if (!"".equals(screenDensity) && screenDensity != null) {
            output.writeString(14, screenDensity);
        }
        if (processorCount != 0) {
            output.writeInt32(15, processorCount);
        }
        if (!"".equals(physicalMemory) && physicalMemory != null) {
            output.writeString(16, physicalMemory);
        }
        if (screenWidth != 0) {
            output.writeInt32(17, screenWidth);
        }
        if (screentHeight != 0) {
            output.writeInt32(18, screentHeight);
        }
        // Fields are written in field-number order, not declaration order, so platform (21) comes
        // after the screen size fields.
        if (platform != 0) {
            output.writeInt32(21, platform);
        }
        if (!"".equals(operatingSystem) && operatingSystem != null) {
            output.writeString(22, operatingSystem);
        }
        if (!"".equals(language) && language != null) {
            output.writeString(23, language);
        }
        if (!"".equals(country) && country != null) {
            output.writeString(24, country);
        }
        if (!"".equals(tmZone) && tmZone != null) {
            output.writeString(25, tmZone);
        }
        if (!"".equals(uniqueDeviceIdentifier) && uniqueDeviceIdentifier != null) {
            output.writeString(31, uniqueDeviceIdentifier);
        }
        if (!"".equals(openAnonymousDeviceIdentifier) && openAnonymousDeviceIdentifier != null) {
            output.writeString(32, openAnonymousDeviceIdentifier);
        }
        if (!"".equals(venderAnonymousDeviceIdentifier) && venderAnonymousDeviceIdentifier != null) {
            output.writeString(33, venderAnonymousDeviceIdentifier);
        }
        if (!"".equals(applicationAnonymousDeviceIdentifier) && applicationAnonymousDeviceIdentifier != null) {
            output.writeString(34, applicationAnonymousDeviceIdentifier);
        }
        // Only true is written. Its tag is 51<<3|0 = 408, a two-byte varint, so the field costs
        // three bytes.
        if (iosJailbreak) {
            output.writeBool(51, iosJailbreak);
        }
        if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
            output.writeString(56, iosAdvertisingIdentifier);
        }
        if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
            output.writeString(57, iosIdentifierForVendor);
        }
        // The base class's output follows this message's own fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from whatever the base class reports, then adds only the fields that writeTo
        // would actually emit.
        int size = super.computeSerializedSize();
        if (!"".equals(appId) && appId != null) {
            // Tag byte, length varint and UTF-8 bytes. For example, "abc" under field 1 gives 1 +
            // 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (!"".equals(buildNumber) && buildNumber != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, buildNumber);
        }
        if (!"".equals(bundleVersion) && bundleVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, bundleVersion);
        }
        if (!"".equals(distributionChannel) && distributionChannel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, distributionChannel);
        }
        if (market != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, market);
        }
        if (!"".equals(udid) && udid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, udid);
        }
        if (!"".equals(androidId) && androidId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, androidId);
        }
        if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, androidAdvertisingId);
        }
        if (!"".equals(apkMetaChannel) && apkMetaChannel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, apkMetaChannel);
        }
        if (!"".equals(deviceName) && deviceName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, deviceName);
        }
        if (!"".equals(brand) && brand != null) {
            size += CodedOutputByteBufferNano.computeStringSize(12, brand);
        }
        if (!"".equals(screenDensity) && screenDensity != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, screenDensity);
        }
        if (processorCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, processorCount);
        }
        if (!"".equals(physicalMemory) && physicalMemory != null) {
            size += CodedOutputByteBufferNano.computeStringSize(16, physicalMemory);
        }
        if (screenWidth != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, screenWidth);
        }
        if (screentHeight != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, screentHeight);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, platform);
        }
        if (!"".equals(operatingSystem) && operatingSystem != null) {
            size += CodedOutputByteBufferNano.computeStringSize(22, operatingSystem);
        }
        if (!"".equals(language) && language != null) {
            size += CodedOutputByteBufferNano.computeStringSize(23, language);
        }
        if (!"".equals(country) && country != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, country);
        }
        if (!"".equals(tmZone) && tmZone != null) {
            size += CodedOutputByteBufferNano.computeStringSize(25, tmZone);
        }
        if (!"".equals(uniqueDeviceIdentifier) && uniqueDeviceIdentifier != null) {
            // Field numbers from 16 upward need a two-byte tag (31<<3|2 = 250), which
            // computeStringSize accounts for.
            size += CodedOutputByteBufferNano.computeStringSize(31, uniqueDeviceIdentifier);
        }
        if (!"".equals(openAnonymousDeviceIdentifier) && openAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(32, openAnonymousDeviceIdentifier);
        }
        if (!"".equals(venderAnonymousDeviceIdentifier) && venderAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(33, venderAnonymousDeviceIdentifier);
        }
        if (!"".equals(applicationAnonymousDeviceIdentifier) && applicationAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, applicationAnonymousDeviceIdentifier);
        }
        if (iosJailbreak) {
            size += CodedOutputByteBufferNano.computeBoolSize(51, iosJailbreak);
        }
        if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(56, iosAdvertisingIdentifier);
        }
        if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
            size += CodedOutputByteBufferNano.computeStringSize(57, iosIdentifierForVendor);
        }
        // This must equal the exact byte count that writeTo produces, because the cached size is
        // used when the message is embedded or framed.
        return size;
    }

    @Override
    public AppMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads one tag per field. Fields absent from the input keep their current values, so
        // merging into a filled instance overwrites only the fields present. If a field appears
        // twice, the last value wins.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge normally.
                case 0:
                    return this;
                default: {
                    // Skips a field this message does not know. parseUnknownField returns false on
                    // an end-group tag, which stops parsing. A known field number sent with an
                    // unexpected wire type also lands here and is skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each tag is the field number shifted left 3 bits, OR the wire type. 10 = 1<<3|2,
                // a length-delimited field 1.
                case 10: {
                    appId = input.readString();
                    break;
                }
                case 18: {
                    buildNumber = input.readString();
                    break;
                }
                case 26: {
                    bundleVersion = input.readString();
                    break;
                }
                case 34: {
                    distributionChannel = input.readString();
                    break;
                }
                // 40 = 5<<3|0, a varint.
                case 40: {
                    int value = input.readInt32();
                    // Values outside 0 to 2 are consumed but neither stored nor kept as unknown
                    // data, so they are lost when the message is re-serialized.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            market = value;
                            break;
                    }
                    break;
                }
                case 50: {
                    udid = input.readString();
                    break;
                }
                case 58: {
                    androidId = input.readString();
                    break;
                }
                case 66: {
                    androidAdvertisingId = input.readString();
                    break;
                }
                case 74: {
                    apkMetaChannel = input.readString();
                    break;
                }
                // 90 = 11<<3|2, matching the field number written in writeTo.
                case 90: {
                    deviceName = input.readString();
                    break;
                }
                case 98: {
                    brand = input.readString();
                    break;
                }
                case 114: {
                    screenDensity = input.readString();
                    break;
                }
                case 120: {
                    processorCount = input.readInt32();
                    break;
                }
                // 130 = 16<<3|2, the first tag that needs two varint bytes.
                case 130: {
                    physicalMemory = input.readString();
                    break;
                }
                case 136: {
                    screenWidth = input.readInt32();
                    break;
                }
                case 144: {
                    screentHeight = input.readInt32();
                    break;
                }
                // 168 = 21<<3|0. Unlike market, this set is 0, 1 and 3, so a 2 leaves platform
                // unchanged.
                case 168: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 3:
                            platform = value;
                            break;
                    }
                    break;
                }
                case 178: {
                    operatingSystem = input.readString();
                    break;
                }
                case 186: {
                    language = input.readString();
                    break;
                }
                case 194: {
                    country = input.readString();
                    break;
                }
                case 202: {
                    tmZone = input.readString();
                    break;
                }
                // 250 = 31<<3|2.
                case 250: {
                    uniqueDeviceIdentifier = input.readString();
                    break;
                }
                case 258: {
                    openAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                case 266: {
                    venderAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                case 274: {
                    applicationAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                // 408 = 51<<3|0. Any non-zero varint reads as true.
                case 408: {
                    iosJailbreak = input.readBool();
                    break;
                }
                case 450: {
                    iosAdvertisingIdentifier = input.readString();
                    break;
                }
                // 458 = 57<<3|2.
                case 458: {
                    iosIdentifierForVendor = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses the whole array into a new instance. Malformed or truncated data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static AppMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppMeta(), data);
    }

    /**
     * Reads from the stream's current position until the end of input or an end-group tag. Any
     * bytes after that are left unread.
     */
    public static AppMeta parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new AppMeta().mergeFrom(input);
    }
}
