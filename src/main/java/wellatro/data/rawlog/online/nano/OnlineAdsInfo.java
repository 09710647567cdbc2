/*
 * Protocol buffer nano message holding two ad flags and an ad source string. clear sets each field
 * to its default. writeTo and computeSerializedSize emit only fields that differ from those
 * defaults, using the same tests so the computed size matches the bytes written. mergeFrom reads
 * tags until the input ends.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineAdsInfo extends MessageNano {

  /**
   * One shared empty array, made on first use with double-checked locking on the library lock;
   * volatile makes the finished reference visible to other threads.
   */
  private static volatile OnlineAdsInfo[] _emptyArray;
  public static OnlineAdsInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineAdsInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public boolean adsInlist;
  public boolean adsRequested;
  public String adsfrom;
  public OnlineAdsInfo() {
    clear();
  }
  public OnlineAdsInfo clear() {
    adsInlist = false;
    adsRequested = false;
    adsfrom = "";
    // -1 marks the cached serialized size as not computed, so it is worked out again after a
    // reset.
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (adsInlist != false) {
      output.writeBool(1, adsInlist);
    }
    if (adsRequested != false) {
      output.writeBool(2, adsRequested);
    }
    // A null string is skipped without an exception: "".equals(null) is false, and the null test
    // then fails.
    if (!"".equals(adsfrom)
        && adsfrom != null) {
      output.writeString(3, adsfrom);
    }
    super.writeTo(output);
  }
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (adsInlist != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, adsInlist);
    }
    if (adsRequested != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, adsRequested);
    }
    if (!"".equals(adsfrom)
        && adsfrom != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, adsfrom);
    }
    return size;
  }
  @Override
  public OnlineAdsInfo mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left three bits plus the wire type. So 8 is field 1
      // varint, 16 is field 2 varint, 26 is 3 << 3 | 2 for field 3 length-delimited, and tag 0
      // means end of input.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped, and parsing stops when parseUnknownField reports an
          // end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          adsInlist = input.readBool();
          break;
        }
        case 16: {
          adsRequested = input.readBool();
          break;
        }
        case 26: {
          adsfrom = input.readString();
          break;
        }
      }
    }
  }

  public static OnlineAdsInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineAdsInfo(), data);
  }

  public static OnlineAdsInfo parseFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineAdsInfo().mergeFrom(input);
  }
}
