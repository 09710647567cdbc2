/*
 * Holds one context record as a protobuf nano message with fifteen int and string fields plus an
 * optional nested OnlinePushInfo. clear sets every field to its default. writeTo encodes only the
 * fields that differ from their defaults, in field-number order, and computeSerializedSize adds up
 * the bytes for exactly those same fields. mergeFrom decodes tagged input back into the fields,
 * dropping enum-like ints outside their accepted range. The two parseFrom methods build a cleared
 * instance and merge input into it.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineContext extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; it is volatile so the double-checked lazy
     * init there publishes a fully built array to every thread.
     */
    private static volatile OnlineContext[] _emptyArray;
    public String channelId;
    public int page;
    public String pageId;
    public String destination;
    public int toPage;
    public String fromId;
    public String personalRec;
    public OnlinePushInfo pushInfo;
    public int previousPage;
    public String groupFromId;
    public String topMenuName;
    public String toPageId;
    public int actionSrc;
    public String previousPageId;
    public String groupId;
    public String topMenuId;

    /**
     * Returns one shared empty array, created on first call under the library's lazy-init lock.
     * The second null check inside the lock stops two racing threads from each creating their own
     * array.
     */
    public static OnlineContext[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OnlineContext[0];
                }
            }
        }
        return _emptyArray;
    }

    
    /**
     * Calls clear so strings start as "" rather than null, ints at 0 and pushInfo at null, which
     * are exactly the values writeTo treats as absent.
     */
    public OnlineContext() {
        clear();
    }

    
    /**
     * Resets every field and returns this so calls can chain. mergeFrom itself never clears, so
     * merging into an uncleared instance overwrites only the fields present in the input and keeps
     * the rest.
     */
    public OnlineContext clear() {
        fromId = "";
        channelId = "";
        actionSrc = 0;
        groupFromId = "";
        groupId = "";
        previousPageId = "";
        pageId = "";
        toPageId = "";
        page = 0;
        previousPage = 0;
        toPage = 0;
        pushInfo = null;
        topMenuId = "";
        topMenuName = "";
        personalRec = "";
        destination = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each string is written only when it is neither null nor empty. "".equals(...) tolerates
        // null, and the second check keeps null away from writeString. An empty string is never
        // written, and it reads back as the default "" anyway.
        if (!"".equals(fromId) && fromId != null) {
            output.writeString(1, fromId);
        }
        if (!"".equals(channelId) && channelId != null) {
            output.writeString(2, channelId);
        }
        // Ints are written only when non-zero, so 0 and a field that was never set produce
        // identical bytes.
        if (actionSrc != 0) {
            output.writeInt32(3, actionSrc);
        }
        if (!"".equals(groupFromId) && groupFromId != null) {
            output.writeString(4, groupFromId);
        }
        if (!"".equals(groupId) && groupId != null) {
            output.writeString(5, groupId);
        }
        if (!"".equals(previousPageId) && previousPageId != null) {
            output.writeString(6, previousPageId);
        }
        if (!"".equals(pageId) && pageId != null) {
            output.writeString(7, pageId);
        }
        if (!"".equals(toPageId) && toPageId != null) {
            output.writeString(8, toPageId);
        }
        if (page != 0) {
            output.writeInt32(9, page);
        }
        if (previousPage != 0) {
            output.writeInt32(10, previousPage);
        }
        if (toPage != 0) {
            output.writeInt32(11, toPage);
        }
        // pushInfo is written as a length-delimited nested message: a tag, then its byte length,
        // then its own fields. An empty but non-null OnlinePushInfo is still written, with length
        // 0.
        if (pushInfo != null) {
            output.writeMessage(12, pushInfo);
        }
        if (!"".equals(topMenuId) && topMenuId != null) {
            output.writeString(13, topMenuId);
        }
        if (!"".equals(topMenuName) && topMenuName != null) {
            output.writeString(14, topMenuName);
        }
        if (!"".equals(personalRec) && personalRec != null) {
            output.writeString(15, personalRec);
        }
        if (!"".equals(destination) && destination != null) {
            output.writeString(16, destination);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size and adds tag plus encoded value for each field writeTo would
        // emit. Every condition below must mirror writeTo exactly, or a buffer sized from this
        // number will not match the bytes writeTo produces.
        int size = super.computeSerializedSize();
        if (!"".equals(fromId) && fromId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, fromId);
        }
        if (!"".equals(channelId) && channelId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
        }
        if (actionSrc != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, actionSrc);
        }
        if (!"".equals(groupFromId) && groupFromId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, groupFromId);
        }
        if (!"".equals(groupId) && groupId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, groupId);
        }
        if (!"".equals(previousPageId) && previousPageId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, previousPageId);
        }
        if (!"".equals(pageId) && pageId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, pageId);
        }
        if (!"".equals(toPageId) && toPageId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, toPageId);
        }
        if (page != 0) {
            // computeInt32Size counts the tag and the varint value. For page = 5 that is 1 tag
            // byte (72) plus 1 value byte, 2 in all. A negative int32 is sign-extended and takes
            // 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(9, page);
        }
        if (previousPage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, previousPage);
        }
        if (toPage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, toPage);
        }
        if (pushInfo != null) {
            // Adds pushInfo's own serialized size plus its one-byte tag and the varint length
            // prefix that writeMessage emits.
            size += CodedOutputByteBufferNano.computeMessageSize(12, pushInfo);
        }
        if (!"".equals(topMenuId) && topMenuId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, topMenuId);
        }
        if (!"".equals(topMenuName) && topMenuName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, topMenuName);
        }
        if (!"".equals(personalRec) && personalRec != null) {
            size += CodedOutputByteBufferNano.computeStringSize(15, personalRec);
        }
        if (!"".equals(destination) && destination != null) {
            // Field 16 needs a two-byte tag, because 16<<3|2 = 130 exceeds 127; fields 1 to 15 fit
            // their tags in one byte.
            size += CodedOutputByteBufferNano.computeStringSize(16, destination);
        }
        return size;
    }

    @Override
    public OnlineContext mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads tags until the input ends or an end-group tag stops it. Each tag is the field
        // number shifted left three bits, ORed with the wire type. So 10 is field 1
        // length-delimited (1<<3|2), and 24 is field 3 varint (3<<3|0).
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted, so the message is complete.
                case 0:
                    return this;
                // A repeated occurrence of a string field replaces the earlier value, so the last
                // one in the input wins.
                case 10: {
                    fromId = input.readString();
                    break;
                }
                case 18: {
                    channelId = input.readString();
                    break;
                }
                case 24: {
                    // actionSrc accepts only 0 to 14. Any other value, such as 15 or -1, is
                    // consumed from the input and dropped, leaving actionSrc as it was before this
                    // tag.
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
                            actionSrc = value;
                            break;
                    }
                    break;
                }
                case 34: {
                    groupFromId = input.readString();
                    break;
                }
                case 42: {
                    groupId = input.readString();
                    break;
                }
                case 50: {
                    previousPageId = input.readString();
                    break;
                }
                case 58: {
                    pageId = input.readString();
                    break;
                }
                case 66: {
                    toPageId = input.readString();
                    break;
                }
                case 72: {
                    // page accepts only 0 to 54. For 55 the varint is still read, so parsing stays
                    // aligned, but page keeps its prior value.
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
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                            page = value;
                            break;
                    }
                    break;
                }
                case 80: {
                    // previousPage uses the same 0 to 54 range as page.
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
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                            previousPage = value;
                            break;
                    }
                    break;
                }
                case 88: {
                    // toPage uses the same 0 to 54 range as page and previousPage.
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
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                            toPage = value;
                            break;
                    }
                    break;
                }
                case 98: {
                    // An existing pushInfo is reused rather than replaced, so a second field-12
                    // entry merges into the first instead of discarding it. readMessage reads the
                    // length prefix and limits nested parsing to that many bytes.
                    if (pushInfo == null) {
                        pushInfo = new OnlinePushInfo();
                    }
                    input.readMessage(pushInfo);
                    break;
                }
                case 106: {
                    topMenuId = input.readString();
                    break;
                }
                case 114: {
                    topMenuName = input.readString();
                    break;
                }
                case 122: {
                    personalRec = input.readString();
                    break;
                }
                case 130: {
                    destination = input.readString();
                    break;
                }
                // Unrecognised tags are skipped by parseUnknownField. It returns false on an
                // end-group tag, which ends this message.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Decodes a complete byte array into a new instance. The library's mergeFrom reports malformed
     * or truncated bytes as InvalidProtocolBufferNanoException.
     */
    public static OnlineContext parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineContext(), data);
    }

    /**
     * Merges from an existing stream until readTag returns 0, so the stream must end, or be
     * limited, where this message ends.
     */
    public static OnlineContext parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new OnlineContext().mergeFrom(input);
    }
}
