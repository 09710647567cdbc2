/*
 * Holds one deeplink record as a protobuf nano message: two optional nested messages
 * (OnlineEntityId and OnlineAppMeta), an int deeplinkType and four strings. clear sets defaults,
 * and writeTo and computeSerializedSize emit only non-default fields under matching conditions.
 * mergeFrom reads the fields back by tag. Field numbers go 1 to 5 and then 7 to 8; no case handles
 * field 6, so a field-6 entry in the input is skipped like any unknown field.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineDeeplink extends MessageNano {
    private static volatile OnlineDeeplink[] _emptyArray;
    public OnlineAppMeta apkMetaChannel;
    public OnlineEntityId deeplinkId;
    public String triggerMethod;
    public int deeplinkType;
    public String deeplinkDistributionChannal;
    public String wuid;
    public String presetId;

    /**
     * Returns one shared empty array, lazily created under the library lock with a second null
     * check so racing callers share a single instance.
     */
    public static OnlineDeeplink[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineDeeplink[0];
                }
            }
        }
        return _emptyArray;
    }

    
    public OnlineDeeplink() {
        clear();
    }

    
    /**
     * Nulls both nested messages so they count as absent and sets the strings to "". The cached
     * size is then marked unknown so it is recomputed.
     */
    public OnlineDeeplink clear() {
        deeplinkId = null;
        deeplinkType = 0;
        presetId = "";
        apkMetaChannel = null;
        deeplinkDistributionChannal = "";
        wuid = "";
        triggerMethod = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A nested message is written whenever the reference is non-null. An OnlineEntityId with
        // no fields set still costs a tag plus a zero length byte.
        if (deeplinkId != null) {
            output.writeMessage(1, deeplinkId);
        }
        if (deeplinkType != 0) {
            output.writeInt32(2, deeplinkType);
        }
        if (!"".equals(presetId) && presetId != null) {
            output.writeString(3, presetId);
        }
        if (apkMetaChannel != null) {
            output.writeMessage(4, apkMetaChannel);
        }
        if (!"".equals(deeplinkDistributionChannal) && deeplinkDistributionChannal != null) {
            output.writeString(5, deeplinkDistributionChannal);
        }
        // wuid is field 7, so its tag is 58 (7<<3|2). Both writeTo and computeSerializedSize jump
        // from field 5 straight to 7.
        if (!"".equals(wuid) && wuid != null) {
            output.writeString(7, wuid);
        }
        if (!"".equals(triggerMethod) && triggerMethod != null) {
            output.writeString(8, triggerMethod);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field for field; any condition that differs would make the precomputed
        // size disagree with the bytes written.
        int size = super.computeSerializedSize();
        if (deeplinkId != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, deeplinkId);
        }
        if (deeplinkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, deeplinkType);
        }
        if (!"".equals(presetId) && presetId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, presetId);
        }
        if (apkMetaChannel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, apkMetaChannel);
        }
        if (!"".equals(deeplinkDistributionChannal) && deeplinkDistributionChannal != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, deeplinkDistributionChannal);
        }
        if (!"".equals(wuid) && wuid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, wuid);
        }
        if (!"".equals(triggerMethod) && triggerMethod != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, triggerMethod);
        }
        return size;
    }

    @Override
    public OnlineDeeplink mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // 10 and 34 are the nested messages (fields 1 and 4), and 16 is the varint field 2. 26,
        // 42, 58 and 66 are the string fields 3, 5, 7 and 8.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (deeplinkId == null) {
                        deeplinkId = new OnlineEntityId();
                    }
                    input.readMessage(deeplinkId);
                    break;
                }
                case 16: {
                    // deeplinkType accepts only 0 to 19. For 20 the varint is consumed and
                    // deeplinkType keeps its previous value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            deeplinkType = value;
                            break;
                    }
                    break;
                }
                case 26: {
                    presetId = input.readString();
                    break;
                }
                case 34: {
                    // Both nested fields reuse an existing object, so repeated entries for the
                    // same field merge into one instance rather than the last replacing it.
                    if (apkMetaChannel == null) {
                        apkMetaChannel = new OnlineAppMeta();
                    }
                    input.readMessage(apkMetaChannel);
                    break;
                }
                case 42: {
                    deeplinkDistributionChannal = input.readString();
                    break;
                }
                case 58: {
                    wuid = input.readString();
                    break;
                }
                case 66: {
                    triggerMethod = input.readString();
                    break;
                }
                default: {
                    // parseUnknownField skips the field's bytes; a false result (end-group tag)
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Decodes a whole byte array, reporting malformed input as InvalidProtocolBufferNanoException.
     */
    public static OnlineDeeplink parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineDeeplink(), data);
    }

    public static OnlineDeeplink parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineDeeplink().mergeFrom(input);
    }
}
