/*
 * Carries playback details as a protobuf-nano message of six fields, four ints and two strings.
 * writeTo and computeSerializedSize test the same condition per field, so the predicted length
 * matches what is written, and zero or empty values are left out entirely. parseFrom creates a
 * fresh instance and runs mergeFrom, where three of the ints (playMethod, playType, playMode)
 * accept only a small range of values and drop the rest.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineVideoInfo extends
        MessageNano {

    /**
     * Shared zero-length array built once under InternalNano.LAZY_INIT_LOCK; volatile so the
     * unlocked check sees a fully built array.
     */
    private static volatile OnlineVideoInfo[] _emptyArray;

    public static OnlineVideoInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineVideoInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * On input only values 0–4 are stored.
     */
    public int playMethod;
    /**
     * On input only values 0–5 are stored.
     */
    public int playType;
    public String videoType;
    /**
     * Written and read as uint32, so a negative Java int round-trips through its unsigned 32-bit
     * bit pattern.
     */
    public int videoLength;
    public String videoAlbumCategory;
    /**
     * On input only 0 or 1 is stored.
     */
    public int playMode;

    public OnlineVideoInfo() {
        clear();
    }

    /**
     * Resets every field to 0 or empty and sets cachedSize to -1 so the serialized length is
     * recomputed on next use.
     */
    public OnlineVideoInfo clear() {
        playMethod = 0;
        playType = 0;
        videoType = "";
        videoLength = 0;
        videoAlbumCategory = "";
        playMode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (playMethod != 0) {
            output.writeInt32(1, playMethod);
        }
        if (playType != 0) {
            output.writeInt32(2, playType);
        }
        // "".equals(null) is false, so the null check that follows is what keeps a null string
        // from being written.
        if (!"".equals(videoType)
                && videoType != null) {
            output.writeString(3, videoType);
        }
        if (videoLength != 0) {
            output.writeUInt32(4, videoLength);
        }
        if (!"".equals(videoAlbumCategory)
                && videoAlbumCategory != null) {
            output.writeString(5, videoAlbumCategory);
        }
        if (playMode != 0) {
            output.writeInt32(6, playMode);
        }
        super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo; a parent message that nests this one would size its length
     * prefix from this value.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (playMethod != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, playMethod);
        }
        if (playType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, playType);
        }
        if (!"".equals(videoType)
                && videoType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, videoType);
        }
        if (videoLength != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, videoLength);
        }
        if (!"".equals(videoAlbumCategory)
                && videoAlbumCategory != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, videoAlbumCategory);
        }
        if (playMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, playMode);
        }
        return size;
    }

    @Override
    public OnlineVideoInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Tags are (field number << 3) | wire type: 8, 16, 32 and 48 are varints for fields 1, 2,
        // 4 and 6, while 26 and 42 are the length-delimited strings of fields 3 and 5. Tag 0 ends
        // the input; other tags are skipped through parseUnknownField.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Done reading
                        return this;
                    }
                    break;
                }
                case 8: {
                    // The value is always consumed; a value such as 7 is outside 0–4 and leaves
                    // playMethod at what it held before.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            playMethod = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            playType = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case 26: {
                    videoType = input.readString();
                    break;
                }
                case 32: {
                    videoLength = input.readUInt32();
                    break;
                }
                case 42: {
                    videoAlbumCategory = input.readString();
                    break;
                }
                case 48: {
                    // Only 0 and 1 are stored; any other value is read and ignored, leaving
                    // playMode unchanged.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            playMode = value;
                            break;
                        default:
                            break;
                    }

                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static OnlineVideoInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineVideoInfo(), data);
    }

    public static OnlineVideoInfo parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineVideoInfo().mergeFrom(input);
    }
}
