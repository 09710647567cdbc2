/*
 * Carries an app's identity, build, distribution and device details, including hardware
 * identifiers, screen size, locale and account flags, as one protobuf message with fields numbered
 * 1 to 32. It converts the message to and from the wire format through the nano runtime. The
 * runtime first calls computeSerializedSize to size the output and then writeTo, which emits each
 * field that differs from its default in ascending field-number order; the two methods test the
 * same conditions. mergeFrom reads tagged values into the public fields until the input ends,
 * keeping only listed values for the two enum-typed integers. clear, run by the constructor, puts
 * every field at its default so no string starts null.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineAppMeta extends
        MessageNano {

    private static volatile OnlineAppMeta[] _emptyArray;

    /**
     * Hands out one shared zero-length array, built at most once. The volatile field and the
     * second null check inside the nano runtime's lazy-init lock keep two racing threads from each
     * creating one.
     */
    public static OnlineAppMeta[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineAppMeta[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Field 1, string, wire tag 10 (1<<3 | 2, length-delimited); written only when neither null
     * nor empty.
     */
    public String appId;

    // string bundle_version = 2;
    public String bundleVersion;

    /**
     * Field 3, string, wire tag 26.
     */
    public String distributionChannel;

    /**
     * Field 4, string, wire tag 34.
     */
    public String deviceId;

    // enum platform = 5;
    public int platform;

    // enum client_type = 6;
    public int clientType;

    // int64 bucket_id = 7;
    public long bucketId;
    
    /**
     * Field 8, string, wire tag 66; like the other strings, it is left out of the output when
     * empty or null.
     */
    public String imei;

    /**
     * Field 9 (tag 74). The string fields after it take numbers 10 through 13 in declaration
     * order.
     */
    public String macId;
    public String androidId;
    public String androidAdvertisingId;
    public String iosAdvertisingIdentifier;
    public String iosIdentifierForVendor;
    /**
     * Field 14, a varint-encoded bool under tag 112. Only true is written, so false and absent
     * read back alike.
     */
    public boolean iosJailbreak;
    public String deviceName;
    /**
     * Field 16, tag 16<<3 | 2 = 130. This is the first field whose tag exceeds 127, so its tag
     * takes two varint bytes on the wire, and so does the tag of every later field here.
     */
    public String brand;
    /**
     * Field 17 (tag 138), kept as text rather than a number.
     */
    public String screenDensity;
    // int32 processor_count = 18;
    public int processorCount;

    /**
     * Field 19 (tag 154), a string rather than a number, so its unit and format are whatever the
     * writer supplies.
     */
    public String physicalMemory;

    // int32 screen_width = 20;
    public int screenWidth;

    // int32 screen_height = 21;
    public int screenHeight;

    /**
     * Fields 22 to 26 (tags 178, 186, 194, 202, 210) are strings declared and written in this
     * order.
     */
    public String operatingSystem;
    public String language;
    public String country;
    public String tmZone;
    public String apiVersion;
    /**
     * Field 27, bool with tag 216 (27<<3 | 0); written only when true.
     */
    public boolean isSuperAccount;
    /**
     * Field 28, string with tag 226.
     */
    public String uniqueDeviceIdentifier;
    // string open_anonymous_device_identifier = 29;
    public String openAnonymousDeviceIdentifier;

    // string vender_anonymous_device_identifier = 30;
    public String venderAnonymousDeviceIdentifier;

    // string application_anonymous_device_identifier = 31;
    public String applicationAnonymousDeviceIdentifier;

    // string giuid = 32;
    public String giuid;

    public OnlineAppMeta() {
        clear();
    }

    /**
     * Resets every field to its proto default: empty strings, zero numbers and false. These are
     * exactly the values writeTo skips, so a cleared message writes none of its fields. Setting
     * cachedSize to -1 forces the next size query to recount.
     */
    public OnlineAppMeta clear() {
        appId = "";
        bundleVersion = "";
        distributionChannel = "";
        deviceId = "";
        platform = 0;
        clientType = 0;
        bucketId = 0L;
        imei = "";
        macId = "";
        androidId = "";
        androidAdvertisingId = "";
        iosAdvertisingIdentifier = "";
        iosIdentifierForVendor = "";
        iosJailbreak = false;
        deviceName = "";
        brand = "";
        screenDensity = "";
        processorCount = 0;
        physicalMemory = "";
        screenWidth = 0;
        screenHeight = 0;
        operatingSystem = "";
        language = "";
        country = "";
        tmZone = "";
        apiVersion = "";
        isSuperAccount = false;
        uniqueDeviceIdentifier = "";
        openAnonymousDeviceIdentifier = "";
        venderAnonymousDeviceIdentifier = "";
        applicationAnonymousDeviceIdentifier = "";
        giuid = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is written only when it differs from its default, in ascending field number.
        // A reader of the bytes cannot tell a default value from an absent one.
        if (!"".equals(appId) && appId != null) {
            output.writeString(1, appId);
        }
        if (!"".equals(bundleVersion) && bundleVersion != null) {
            output.writeString(2, bundleVersion);
        }
        if (!"".equals(distributionChannel) && distributionChannel != null) {
            output.writeString(3, distributionChannel);
        }
        if (!"".equals(deviceId) && deviceId != null) {
            output.writeString(4, deviceId);
        }
        // Enum-typed fields travel as int32 varints, platform under tag 40 and clientType under
        // tag 48. The nonzero test is the same default check used for the plain numbers.
        if (platform != 0) {
            output.writeInt32(5, platform);
        }
        if (clientType != 0) {
            output.writeInt32(6, clientType);
        }
        // Written as an int64 varint under tag 56 (7<<3 | 0). A negative bucket ID still counts as
        // set and encodes as a ten-byte varint.
        if (bucketId != 0) {
            output.writeInt64(7, bucketId);
        }
        if (!"".equals(imei) && imei != null) {
            output.writeString(8, imei);
        }
        if (!"".equals(macId) && macId != null) {
            output.writeString(9, macId);
        }
        if (!"".equals(androidId) && androidId != null) {
            output.writeString(10, androidId);
        }
        if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
            output.writeString(11, androidAdvertisingId);
        }
        if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
            output.writeString(12, iosAdvertisingIdentifier);
        }
        if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
            output.writeString(13, iosIdentifierForVendor);
        }
        // writeBool emits tag 112 and a single value byte.
        if (iosJailbreak != false) {
            output.writeBool(14, iosJailbreak);
        }
        if (!"".equals(deviceName) && deviceName != null) {
            output.writeString(15, deviceName);
        }
        if (!"".equals(brand) && brand != null) {
            output.writeString(16, brand);
        }
        if (!"".equals(screenDensity) && screenDensity != null) {
            output.writeString(17, screenDensity);
        }
        // Negative values in these int32 fields are sign-extended and take ten bytes on the wire,
        // the same as a negative int64.
        if (processorCount != 0) {
            output.writeInt32(18, processorCount);
        }
        if (!"".equals(physicalMemory) && physicalMemory != null) {
            output.writeString(19, physicalMemory);
        }
        if (screenWidth != 0) {
            output.writeInt32(20, screenWidth);
        }
        if (screenHeight != 0) {
            output.writeInt32(21, screenHeight);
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
        if (!"".equals(apiVersion) && apiVersion != null) {
            output.writeString(26, apiVersion);
        }
        if (isSuperAccount != false) {
            output.writeBool(27, isSuperAccount);
        }
        if (!"".equals(uniqueDeviceIdentifier) && uniqueDeviceIdentifier != null) {
            output.writeString(28, uniqueDeviceIdentifier);
        }
        if (!"".equals(openAnonymousDeviceIdentifier) && openAnonymousDeviceIdentifier != null) {
            output.writeString(29, openAnonymousDeviceIdentifier);
        }
        if (!"".equals(venderAnonymousDeviceIdentifier) && venderAnonymousDeviceIdentifier != null) {
            output.writeString(30, venderAnonymousDeviceIdentifier);
        }
        if (!"".equals(applicationAnonymousDeviceIdentifier) && applicationAnonymousDeviceIdentifier != null) {
            output.writeString(31, applicationAnonymousDeviceIdentifier);
        }
        if (!"".equals(giuid) && giuid != null) {
            output.writeString(32, giuid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's share of the total. Every condition below mirrors the
        // matching one in writeTo; a field added to one method but not the other would make the
        // precomputed size disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        if (!"".equals(appId) && appId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (!"".equals(bundleVersion) && bundleVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, bundleVersion);
        }
        if (!"".equals(distributionChannel) && distributionChannel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, distributionChannel);
        }
        if (!"".equals(deviceId) && deviceId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
        }
        if (clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, clientType);
        }
        if (bucketId != 0) {
            // Example: bucketId 300 adds one tag byte plus a two-byte varint, 3 bytes in all;
            // bucketId 0 adds nothing.
            size += CodedOutputByteBufferNano.computeInt64Size(7, bucketId);
        }
        if (!"".equals(imei) && imei != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, imei);
        }
        if (!"".equals(macId) && macId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, macId);
        }
        if (!"".equals(androidId) && androidId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, androidId);
        }
        if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, androidAdvertisingId);
        }
        if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(12, iosAdvertisingIdentifier);
        }
        if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, iosIdentifierForVendor);
        }
        if (iosJailbreak != false) {
            // A true bool costs two bytes: one for tag 112 and one for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(14, iosJailbreak);
        }
        if (!"".equals(deviceName) && deviceName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(15, deviceName);
        }
        if (!"".equals(brand) && brand != null) {
            // Example: brand "abc" costs 2 tag bytes, 1 length byte and 3 UTF-8 bytes, 6 in all.
            size += CodedOutputByteBufferNano.computeStringSize(16, brand);
        }
        if (!"".equals(screenDensity) && screenDensity != null) {
            size += CodedOutputByteBufferNano.computeStringSize(17, screenDensity);
        }
        if (processorCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, processorCount);
        }
        if (!"".equals(physicalMemory) && physicalMemory != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, physicalMemory);
        }
        if (screenWidth != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, screenWidth);
        }
        if (screenHeight != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, screenHeight);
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
        if (!"".equals(apiVersion) && apiVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(26, apiVersion);
        }
        if (isSuperAccount != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(27, isSuperAccount);
        }
        if (!"".equals(uniqueDeviceIdentifier) && uniqueDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(28, uniqueDeviceIdentifier);
        }
        if (!"".equals(openAnonymousDeviceIdentifier) && openAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(29, openAnonymousDeviceIdentifier);
        }
        if (!"".equals(venderAnonymousDeviceIdentifier) && venderAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, venderAnonymousDeviceIdentifier);
        }
        if (!"".equals(applicationAnonymousDeviceIdentifier) && applicationAnonymousDeviceIdentifier != null) {
            size += CodedOutputByteBufferNano.computeStringSize(31, applicationAnonymousDeviceIdentifier);
        }
        if (!"".equals(giuid) && giuid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(32, giuid);
        }
        return size;
    }

    @Override
    public OnlineAppMeta mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at end of input, which ends the loop through case 0. Other tags are
            // the field number << 3 | wire type, so field 32, a string, arrives as 258.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Matched only when no case below fits, despite its position in the switch.
                // Unknown fields are skipped, and when the skip returns false, parsing stops and
                // returns the message as read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Values replace what is already there without a prior clear. A repeated tag
                    // therefore keeps its last value, and fields absent from the input keep their
                    // current contents.
                    appId = input.readString();
                    break;
                }
                case 18: {
                    bundleVersion = input.readString();
                    break;
                }
                case 26: {
                    distributionChannel = input.readString();
                    break;
                }
                case 34: {
                    deviceId = input.readString();
                    break;
                }
                case 40: {
                	// Example: a platform value of 7 matches no inner case, so it is consumed from
                	// the input but platform keeps its earlier value, which is 0 on a fresh
                	// instance.
                	int value = input.readInt32();
                    // values outside the known enum range are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            platform = value;
                            break;
                    }
                    break;
                }
                case 48: {
                    // clientType accepts 0 to 3. A value such as 4 is read off the stream and then
                    // discarded.
                    int value = input.readInt32();
                    // values outside the known enum range are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            clientType = value;
                            break;
                    }
                    break;
                }
                case 56: {
                    // Read as a plain int64 varint, matching writeInt64 in writeTo, so a ten-byte
                    // negative value decodes back to the same long.
                    bucketId = input.readInt64();
                    break;
                }
                case 66: {
                    imei = input.readString();
                    break;
                }
                case 74: {
                    macId = input.readString();
                    break;
                }
                case 82: {
                    androidId = input.readString();
                    break;
                }
                case 90: {
                    androidAdvertisingId = input.readString();
                    break;
                }
                case 98: {
                    iosAdvertisingIdentifier = input.readString();
                    break;
                }
                case 106: {
                    iosIdentifierForVendor = input.readString();
                    break;
                }
                case 112: {
                    // Any nonzero varint reads as true.
                    iosJailbreak = input.readBool();
                    break;
                }
                case 122: {
                    deviceName = input.readString();
                    break;
                }
                case 130: {
                    // Tag 130 arrives as two varint bytes, but readTag returns the decoded number,
                    // so the case labels compare plain integers.
                    brand = input.readString();
                    break;
                }
                case 138: {
                    screenDensity = input.readString();
                    break;
                }
                case 144: {
                    // No range check is made. processorCount, and the screen sizes below, take any
                    // int32, including zero or negatives.
                    processorCount = input.readInt32();
                    break;
                }
                case 154: {
                    physicalMemory = input.readString();
                    break;
                }
                case 160: {
                    screenWidth = input.readInt32();
                    break;
                }
                case 168: {
                    screenHeight = input.readInt32();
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
                case 210: {
                    apiVersion = input.readString();
                    break;
                }
                case 216: {
                    // Tag 216 is field 27 with varint wire type 0.
                    isSuperAccount = input.readBool();
                    break;
                }
                case 226: {
                    uniqueDeviceIdentifier = input.readString();
                    break;
                }
                case 234: {
                    openAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                case 242: {
                    venderAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                case 250: {
                    applicationAnonymousDeviceIdentifier = input.readString();
                    break;
                }
                case 258: {
                    // Tag 258 = 32<<3 | 2, the highest field this class reads; any larger tag
                    // falls to default.
                    giuid = input.readString();
                    break;
                }
            }
        }
    }

    public static OnlineAppMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance, so no earlier values carry over. Failures while reading
        // surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OnlineAppMeta(), data);
    }

    public static OnlineAppMeta parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until readTag returns 0 or skipping a field
        // fails, advancing the stream past everything consumed.
        return new OnlineAppMeta().mergeFrom(input);
    }
}
