/*
 * Defines a protobuf nano message that carries a user's identifiers and account attributes.
 * writeTo and computeSerializedSize walk the fields in the same order and skip each one left at
 * its default, so the two must stay in step. mergeFrom reads tags until the input ends and
 * overwrites only the fields it meets. parseFrom starts from a fresh instance whose clear call has
 * set every default. Field numbers run from 1 to 5 and then from 7 to 12.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UID
        extends MessageNano
{
    /**
     * Single zero-length array shared by all callers; volatile lets the unlocked check below see
     * an array that another thread has set.
     */
    private static volatile UID[] _emptyArray;
    public long bucketId;
    public String deviceId;
    public boolean isSuperAccount;
    public String macId;
    public String onlyAlgorithm;
    public String referUid;
    public int type;
    public String userId;
    public String userName;
    public String userType;
    public String wuid;

    public static UID[] emptyArray()
    {
        if (_emptyArray == null) {
            // The second check under the shared nano lock stops two threads that both saw null
            // from each building an array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null) {
                    _emptyArray = new UID[0];
                }
            }
        }
        return _emptyArray;
    }

    public UID()
    {
        // Calling clear here means no string field starts out null.
        clear();
    }

    public UID clear()
    {
        this.userId = "";
        this.type = 0;
        this.deviceId = "";
        this.macId = "";
        this.wuid = "";
        this.referUid = "";
        this.userName = "";
        this.userType = "";
        this.bucketId = 0L;
        this.isSuperAccount = false;
        this.onlyAlgorithm = "";
        // Minus one marks the cached serialized size as stale, so the base class recomputes it
        // after a reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // A string field is written only when it is non-null and non-empty, so an empty string and
        // null both vanish on the wire and read back as empty.
        if ((!"".equals(this.userId)) && (this.userId != null)) {
            output.writeString(1, this.userId);
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        if ((!"".equals(this.deviceId)) && (this.deviceId != null)) {
            output.writeString(3, this.deviceId);
        }
        if ((!"".equals(this.macId)) && (this.macId != null)) {
            output.writeString(4, this.macId);
        }
        if ((!"".equals(this.wuid)) && (this.wuid != null)) {
            output.writeString(5, this.wuid);
        }
        if ((!"".equals(this.referUid)) && (this.referUid != null)) {
            output.writeString(7, this.referUid);
        }
        if ((!"".equals(this.userName)) && (this.userName != null)) {
            output.writeString(8, this.userName);
        }
        if ((!"".equals(this.userType)) && (this.userType != null)) {
            output.writeString(9, this.userType);
        }
        if (this.bucketId != 0L) {
            output.writeInt64(10, this.bucketId);
        }
        // A bool is written only when true; false costs no bytes.
        if (this.isSuperAccount) {
            output.writeBool(11, this.isSuperAccount);
        }
        if ((!"".equals(this.onlyAlgorithm)) && (this.onlyAlgorithm != null)) {
            output.writeString(12, this.onlyAlgorithm);
        }
        super.writeTo(output);
    }

    /**
     * Each condition here must match writeTo exactly, or the size would disagree with the bytes
     * written.
     */
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((!"".equals(this.userId)) && (this.userId != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if ((!"".equals(this.deviceId)) && (this.deviceId != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceId);
        }
        if ((!"".equals(this.macId)) && (this.macId != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.macId);
        }
        if ((!"".equals(this.wuid)) && (this.wuid != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.wuid);
        }
        if ((!"".equals(this.referUid)) && (this.referUid != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.referUid);
        }
        if ((!"".equals(this.userName)) && (this.userName != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.userName);
        }
        if ((!"".equals(this.userType)) && (this.userType != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.userType);
        }
        if (this.bucketId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.bucketId);
        }
        if (this.isSuperAccount) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, this.isSuperAccount);
        }
        if ((!"".equals(this.onlyAlgorithm)) && (this.onlyAlgorithm != null)) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.onlyAlgorithm);
        }
        return size;
    }

    public UID mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            // A tag packs the field number and wire type as field << 3 | type; readTag returns 0
            // at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
                case 10:
                    this.userId = input.readString();
                    break;
                case 16:
                    // 16 is field 2 as a varint; a value outside NONE and MD5, such as 5, is still
                    // consumed but dropped, so type keeps its earlier value.
                    int value = input.readInt32();
                    // only known Type values are accepted
                    switch (value)
                    {
                        case 0:
                        case 1:
                            this.type = value;
                            break;
                    }
                    break;
                case 26:
                    this.deviceId = input.readString();
                    break;
                case 34:
                    this.macId = input.readString();
                    break;
                case 42:
                    this.wuid = input.readString();
                    break;
                // 58 is field 7 (7 << 3 | 2); field 6 has no case and goes to default.
                case 58:
                    this.referUid = input.readString();
                    break;
                case 66:
                    this.userName = input.readString();
                    break;
                case 74:
                    this.userType = input.readString();
                    break;
                // 80 is field 10 as a varint (10 << 3 | 0).
                case 80:
                    this.bucketId = input.readInt64();
                    break;
                case 88:
                    this.isSuperAccount = input.readBool();
                    break;
                case 98:
                    this.onlyAlgorithm = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped; a false result ends the merge with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UID parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array into a fresh instance; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new UID(), data);
    }

    public static UID parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Reads from the stream's current position until a zero or stopping tag.
        return new UID().mergeFrom(input);
    }

    /**
     * Named values for field 2; mergeFrom keeps only these two.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Type {
        int NONE = 0;

        int MD5 = 1;
    }
}
