/*
 * Holds twenty optional string attributes that say what a report event refers to, and converts
 * them to and from the protobuf wire format through the nano runtime. Field numbers 1 to 20 map
 * one-to-one onto the fields in declaration order. writeTo, computeSerializedSize and mergeFrom
 * must keep that same numbering, because bytes written under one number are read back into
 * whichever field that number is read into. Empty and null strings are both left off the wire, so
 * either one reads back as the empty string that clear() installs.
 */
package com.wellatro.news.report.protoc;

/**
 * Entity of a report, e.g. a doc or a channel.
 */
public  final class Entity extends com.google.protobuf.nano.MessageNano {

    /**
     * Returns one shared zero-length array, created on the first call; a length-0 array has no
     * slots to change, so every caller can reuse the same instance.
     */
    public static Entity[] emptyArray() {
        // Double-checked locking: the unlocked read skips the lock once the array exists, and the
        // second check inside the block stops two threads that both saw null from each creating an
        // array. The volatile field makes the array visible to other threads once it is set.
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Entity[0];
                }
            }
        }
        return _emptyArray;
    }
    /**
     * Set only by emptyArray(), and null until that method is first called.
     */
    private static volatile Entity[] _emptyArray;
    // Document id
    public String docId;

    // Channel id
    public String channelId;

    // Channel from id
    public String channelFromId;

    // Group id
    public String groupId;

    // Group from id
    public String groupFromId;

    // Impression id
    public String impressionId;

    // Page id
    public String pageId;

    // Interest id
    public String interestId;

    // Source document id
    public String sourceDocId;

    // represents word as entity
    public String word;

    // Action id
    public String actionId;

    // Channel name
    public String channelName;

    // Url
    public String url;

    // Content type
    public String ctype;

    // Image id for image
    public String imageId;

    // envchannelid
    public String envChannelId;

    // The type of media
    public String mtype;

    //support for new urltype
    public String urlType;

    // support for Card Subtype
    public String cardSubtype;

    // impid
    public String impid;

    /**
     * Fields start as empty strings rather than null, so a new Entity serializes to zero bytes of
     * its own until a field is set.
     */
    public Entity() {
        clear();
    }

    /**
     * Resets every field to its default and returns this for chaining, so one instance can be
     * reused for another message.
     */
    public Entity clear() {
        docId = "";
        channelId = "";
        channelFromId = "";
        groupId = "";
        groupFromId = "";
        impressionId = "";
        pageId = "";
        interestId = "";
        sourceDocId = "";
        word = "";
        actionId = "";
        channelName = "";
        url = "";
        ctype = "";
        imageId = "";
        envChannelId = "";
        mtype = "";
        urlType = "";
        cardSubtype = "";
        impid = "";
        // -1 marks the cached size as unknown, so the runtime recomputes it through
        // computeSerializedSize instead of reusing a figure from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes each non-empty field as a length-delimited string in ascending field-number order,
     * then lets the superclass append its part. A field holding null or "" writes nothing, under
     * the same conditions as computeSerializedSize; if the two disagreed, the size the runtime
     * allocates would not match the bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // "".equals(docId) is false for null, so the null check after it still decides; docId null
        // is skipped, while docId "a" writes tag byte 10, length byte 1 and one data byte, 3 bytes
        // in all.
        if (!"".equals(docId)&&docId!=null) {
            output.writeString(1, docId);
        }
        if (!"".equals(channelId)&&channelId!=null) {
            output.writeString(2, channelId);
        }
        if (!"".equals(channelFromId)&&channelFromId!=null) {
            output.writeString(3, channelFromId);
        }
        if (!"".equals(groupId)&&groupId!=null) {
            output.writeString(4, groupId);
        }
        if (!"".equals(groupFromId)&&groupFromId!=null) {
            output.writeString(5, groupFromId);
        }
        if (!"".equals(impressionId)&&impressionId!=null) {
            output.writeString(6, impressionId);
        }
        if (!"".equals(pageId)&&pageId!=null) {
            output.writeString(7, pageId);
        }
        if (!"".equals(interestId)&&interestId!=null) {
            output.writeString(8, interestId);
        }
        if (!"".equals(sourceDocId)&&sourceDocId!=null) {
            output.writeString(9, sourceDocId);
        }
        if (!"".equals(word)&&word!=null) {
            output.writeString(10, word);
        }
        if (!"".equals(actionId)&&actionId!=null) {
            output.writeString(11, actionId);
        }
        if (!"".equals(channelName)&&channelName!=null) {
            output.writeString(12, channelName);
        }
        if (!"".equals(url)&&url!=null) {
            output.writeString(13, url);
        }
        if (!"".equals(ctype)&&ctype!=null) {
            output.writeString(14, ctype);
        }
        if (!"".equals(imageId)&&imageId!=null) {
            output.writeString(15, imageId);
        }
        if (!"".equals(envChannelId)&&envChannelId!=null) {
            output.writeString(16, envChannelId);
        }
        if (!"".equals(mtype)&&mtype!=null) {
            output.writeString(17, mtype);
        }
        if (!"".equals(urlType)&&urlType!=null) {
            output.writeString(18, urlType);
        }
        if (!"".equals(cardSubtype)&&cardSubtype!=null) {
            output.writeString(19, cardSubtype);
        }
        if (!"".equals(impid)&&impid!=null) {
            output.writeString(20, impid);
        }
        // Called last, so the superclass output follows field 20.
        super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits, under the same null and empty checks, or the
     * buffer sized from it will not fit the output.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size so that its share of the output is counted too.
        int size = super.computeSerializedSize();
        // computeStringSize covers the tag, the length prefix and the UTF-8 bytes; for docId "abc"
        // that is 1 + 1 + 3 = 5 bytes.
        if (!"".equals(docId)&&docId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, docId);
        }
        if (!"".equals(channelId)&&channelId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, channelId);
        }
        if (!"".equals(channelFromId)&&channelFromId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, channelFromId);
        }
        if (!"".equals(groupId)&&groupId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, groupId);
        }
        if (!"".equals(groupFromId)&&groupFromId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, groupFromId);
        }
        if (!"".equals(impressionId)&&impressionId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, impressionId);
        }
        if (!"".equals(pageId)&&pageId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, pageId);
        }
        if (!"".equals(interestId)&&interestId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(8, interestId);
        }
        if (!"".equals(sourceDocId)&&sourceDocId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(9, sourceDocId);
        }
        if (!"".equals(word)&&word!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(10, word);
        }
        if (!"".equals(actionId)&&actionId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(11, actionId);
        }
        if (!"".equals(channelName)&&channelName!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(12, channelName);
        }
        if (!"".equals(url)&&url!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(13, url);
        }
        if (!"".equals(ctype)&&ctype!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(14, ctype);
        }
        if (!"".equals(imageId)&&imageId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(15, imageId);
        }
        // Field numbers 16 and up need a two-byte tag, because (16 << 3) | 2 = 130 is above 127,
        // so each of these fields costs one byte more than fields 1 to 15 holding the same text.
        if (!"".equals(envChannelId)&&envChannelId!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(16, envChannelId);
        }
        if (!"".equals(mtype)&&mtype!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(17, mtype);
        }
        if (!"".equals(urlType)&&urlType!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(18, urlType);
        }
        if (!"".equals(cardSubtype)&&cardSubtype!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(19, cardSubtype);
        }
        if (!"".equals(impid)&&impid!=null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(20, impid);
        }
        // For a cleared Entity this is just the superclass size, since no field passes its check.
        return size;
    }

    /**
     * Reads tag after tag, assigning each known string field. A field seen more than once keeps
     * its last value, and fields that are absent keep whatever they held before, so merging into a
     * used instance mixes old and new values.
     */
    @Override
    public Entity mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                // Each case is the wire tag (fieldNumber << 3) | 2 for a length-delimited field:
                // field 1 gives 8 + 2 = 10, field 2 gives 18, and so on up to field 20 at 162.
                case 10: {
                    docId = input.readString();
                    break;
                }
                case 18: {
                    channelId = input.readString();
                    break;
                }
                case 26: {
                    channelFromId = input.readString();
                    break;
                }
                case 34: {
                    groupId = input.readString();
                    break;
                }
                case 42: {
                    groupFromId = input.readString();
                    break;
                }
                case 50: {
                    impressionId = input.readString();
                    break;
                }
                case 58: {
                    pageId = input.readString();
                    break;
                }
                case 66: {
                    interestId = input.readString();
                    break;
                }
                case 74: {
                    sourceDocId = input.readString();
                    break;
                }
                case 82: {
                    word = input.readString();
                    break;
                }
                case 90: {
                    actionId = input.readString();
                    break;
                }
                case 98: {
                    channelName = input.readString();
                    break;
                }
                case 106: {
                    url = input.readString();
                    break;
                }
                case 114: {
                    ctype = input.readString();
                    break;
                }
                case 122: {
                    imageId = input.readString();
                    break;
                }
                case 130: {
                    envChannelId = input.readString();
                    break;
                }
                case 138: {
                    mtype = input.readString();
                    break;
                }
                case 146: {
                    urlType = input.readString();
                    break;
                }
                case 154: {
                    cardSubtype = input.readString();
                    break;
                }
                case 162: {
                    impid = input.readString();
                    break;
                }
                // Any other tag is skipped by parseUnknownField, including one of these field
                // numbers sent with another wire type. A false return, which comes from an
                // end-group tag, stops reading and returns what has been read so far.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh Entity from a complete byte array; malformed bytes raise
     * InvalidProtocolBufferNanoException instead of returning a partial object.
     */
    public static Entity parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Entity(), data);
    }

    /**
     * Reads from the current position of a stream the caller supplies; because mergeFrom stops
     * only at tag 0 or an end-group tag, the input should hold just this message.
     */
    public static Entity parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new Entity().mergeFrom(input);
    }
}
