/*
 * Holds three string fields about installed apps as a protobuf message and converts it to and from
 * the wire format through the nano runtime. The runtime calls computeSerializedSize to size the
 * output, then writeTo, which emits each non-empty field in field-number order. parseFrom builds a
 * new instance and hands it to mergeFrom, which reads tags until the input ends. The constructor
 * runs clear so every field starts as an empty string rather than null.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public  final class OnlineAppInfo extends
        MessageNano {

    private static volatile OnlineAppInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array, created at most once. The volatile field publishes the
     * assignment to other threads, and the second null test inside the shared nano lock stops two
     * threads that both passed the first test from each building an array.
     */
    public static OnlineAppInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineAppInfo[0];
                }
            }
        }
        return _emptyArray;
    }


    // string installed_app_names = 1;
    public String installedAppNames;

    // string installed_apps = 2;
    public String installedApps;

    // string installed_state = 3;
    public String installedState;

    public OnlineAppInfo() {
        clear();
    }

    public OnlineAppInfo clear() {
        installedAppNames = "";
        installedApps = "";
        installedState = "";
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a figure from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null and empty strings are both left off the wire, so either one reads back as "". The
        // null test still takes effect because "".equals(null) is false.
        if (!"".equals(installedAppNames) && installedAppNames != null) {
            output.writeString(1, installedAppNames);
        }
        if (!"".equals(installedApps) && installedApps != null) {
            output.writeString(2, installedApps);
        }
        if (!"".equals(installedState) && installedState != null) {
            output.writeString(3, installedState);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(installedAppNames) && installedAppNames != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, installedAppNames);
        }
        if (!"".equals(installedApps) && installedApps != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, installedApps);
        }
        if (!"".equals(installedState) && installedState != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, installedState);
        }
        return size;
    }

    @Override
    public OnlineAppInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag gives 0 at end of input. Each other tag is the field number shifted left
            // three bits plus the wire type, so string field 3 arrives as 3<<3 | 2 = 26.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Overwrites without clearing first, so a repeated tag keeps its last value.
                    installedAppNames = input.readString();
                    break;
                }
                case 18: {
                    installedApps = input.readString();
                    break;
                }
                case 26: {
                    installedState = input.readString();
                    break;
                }
            }
        }
    }

    public static OnlineAppInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineAppInfo(), data);
    }

    public static OnlineAppInfo parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new OnlineAppInfo().mergeFrom(input);
    }
}
