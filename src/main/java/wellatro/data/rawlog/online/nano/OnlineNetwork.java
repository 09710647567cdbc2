/*
 * Carries five optional network and carrier strings as a protobuf-nano message and converts them
 * to and from the wire format. writeTo and computeSerializedSize apply the same tests, skipping
 * null or empty strings, so the predicted size matches the bytes written. mergeFrom reads field
 * numbers 1 to 5 back into the same fields. clear, called by the constructor, sets every string to
 * "", so a new or reset instance serializes with none of its fields.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineNetwork extends MessageNano {
    private static volatile OnlineNetwork[] _emptyArray;
    public String carrierCountryCode;
    public String carrierMobileCountryCode;
    public String carrierMobileNetworkCode;
    public String carrierName;
    public String netName;

    /**
     * Lazily creates one shared zero-length array under the library-wide lock, for callers that
     * need an empty array of this type.
     */
    public static OnlineNetwork[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineNetwork[0];
                }
            }
        }

        return _emptyArray;
    }

    public OnlineNetwork() {
        this.clear();
    }

    public OnlineNetwork clear() {
        this.netName = "";
        this.carrierName = "";
        this.carrierCountryCode = "";
        this.carrierMobileNetworkCode = "";
        this.carrierMobileCountryCode = "";
        // -1 marks the cached size as stale, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The field numbers 1 to 5 used here must match the tag cases in mergeFrom. A null string
        // is treated like an empty one and left out.
        if (!"".equals(this.netName) && this.netName != null) {
            output.writeString(1, this.netName);
        }

        if (!"".equals(this.carrierName) && this.carrierName != null) {
            output.writeString(2, this.carrierName);
        }

        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            output.writeString(3, this.carrierCountryCode);
        }

        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            output.writeString(4, this.carrierMobileNetworkCode);
        }

        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            output.writeString(5, this.carrierMobileCountryCode);
        }

        super.writeTo(output);
    }

    /**
     * Must skip exactly the strings writeTo skips, or the length prefix written when this record
     * is nested would not match its bytes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(this.netName) && this.netName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.netName);
        }

        if (!"".equals(this.carrierName) && this.carrierName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.carrierName);
        }

        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.carrierCountryCode);
        }

        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.carrierMobileNetworkCode);
        }

        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.carrierMobileCountryCode);
        }

        return size;
    }

    /**
     * Each case is field number × 8 + 2 (length-delimited); for example, 26 is field 3. A later
     * occurrence of a field overwrites an earlier one, and the loop ends at tag 0 or at an
     * end-group tag.
     */
    public OnlineNetwork mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while(true) {
            tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                this.netName = input.readString();
                break;
            case 18:
                this.carrierName = input.readString();
                break;
            case 26:
                this.carrierCountryCode = input.readString();
                break;
            case 34:
                this.carrierMobileNetworkCode = input.readString();
                break;
            case 42:
                this.carrierMobileCountryCode = input.readString();
                break;
            default:
                // Unrecognized fields are skipped without being stored, so they are lost if the
                // record is written out again.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static OnlineNetwork parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineNetwork(), data);
    }

    public static OnlineNetwork parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new OnlineNetwork()).mergeFrom(input);
    }
}
