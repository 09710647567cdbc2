/*
 * Holds a location as five string fields (province, city, city id, longitude, latitude) in a nano
 * protocol buffer message. clear() sets each to the empty string. writeTo() and
 * computeSerializedSize() skip empty or null strings under the same tests, and mergeFrom() reads
 * tags until end of input, keeping the last value of a field that repeats. Coordinates stay as
 * text, so no numeric parsing or range check happens here.
 */
package wellatro.data.rawlog.online.nano;

public final class OnlineLocation extends
        com.google.protobuf.nano.MessageNano {

    // used by deserialization code
    private static volatile OnlineLocation[] _emptyArray;

    /**
     * Checks before and after taking the library-wide lock, so the lock is taken only while the
     * array is unset and only one array is ever kept.
     */
    public static OnlineLocation[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineLocation[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional string province = 1;
    public String province;

    // optional string city = 2;
    public String city;

    // optional string city_id = 3;
    public String cityId;

    // optional string longitude = 4;
    public String longitude;

    // optional string latitude = 5;
    public String latitude;

    public OnlineLocation() {
        clear();
    }

    /**
     * Every field is a string, so clearing sets all five to the empty string and resets the cached
     * size to unknown with -1.
     */
    public OnlineLocation clear() {
        province = "";
        city = "";
        cityId = "";
        longitude = "";
        latitude = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Every field is a length-delimited string, so an instance whose fields are all empty or null
     * writes nothing beyond what the base class adds.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!"".equals(this.province) && this.province != null) {
            output.writeString(1, this.province);
        }
        if (!"".equals(this.city) && this.city != null) {
            output.writeString(2, this.city);
        }
        if (!"".equals(this.cityId) && this.cityId != null) {
            output.writeString(3, this.cityId);
        }
        if (!"".equals(this.longitude) && this.longitude != null) {
            output.writeString(4, this.longitude);
        }
        if (!"".equals(this.latitude) && this.latitude != null) {
            output.writeString(5, this.latitude);
        }
        super.writeTo(output);
    }

    /**
     * Must match writeTo's tests. For example, a latitude of "12.5" adds 1 tag byte, 1 length byte
     * and 4 data bytes, 6 in total.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(this.province) && this.province != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1,
                    this.province);
        }
        if (!"".equals(this.city) && this.city != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2,
                    this.city);
        }
        if (!"".equals(this.cityId) && this.cityId != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3,
                    this.cityId);
        }
        if (!"".equals(this.longitude) && this.longitude != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4,
                    this.longitude);
        }
        if (!"".equals(this.latitude) && this.latitude != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5,
                    this.latitude);
        }
        return size;
    }

    /**
     * The accepted tags 10, 18, 26, 34 and 42 are fields 1 to 5 each as wire type 2 (field*8+2).
     * Any other tag is passed to parseUnknownField, and a zero tag means end of input.
     */
    @Override
    public OnlineLocation mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.province = input.readString();
                    break;
                }
                case 18: {
                    this.city = input.readString();
                    break;
                }
                case 26: {
                    this.cityId = input.readString();
                    break;
                }
                case 34: {
                    this.longitude = input.readString();
                    break;
                }
                case 42: {
                    this.latitude = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Wraps the byte array and parses it into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineLocation parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new OnlineLocation(), data);
    }

    /**
     * Starts from a fresh instance, so the result holds only what this input supplies.
     */
    public static OnlineLocation parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new OnlineLocation().mergeFrom(input);
    }
}
