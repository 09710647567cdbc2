/*
 * Protobuf-nano message holding a content total length, a completion ratio and a completed length.
 * Like its sibling messages, it skips default values on write, sizes with the same conditions, and
 * skips unknown tags on read. The double is compared by its bit pattern, so only positive zero
 * counts as absent.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 内容完成率
 */
public final class CompleteRate extends MessageNano {
  private static volatile CompleteRate[] _emptyArray;

  /**
   * 内容总长度
   */
  public int totalLength;

  /**
   * 内容完成率
   */
  public double completeRate;

  /**
   * 内容已完成长度
   */
  public int completeLength;

  /**
   * Double-checked lazy creation under the library lock; every caller gets the same zero-length
   * array.
   */
  public static CompleteRate[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CompleteRate[0];
        }
      }
    }
    return _emptyArray;
  }

  public CompleteRate() {
    clear();
  }

  /**
   * A cachedSize of -1 makes the next size request recompute instead of reusing an old value.
   */
  public CompleteRate clear() {
    totalLength = 0;
    completeRate = 0D;
    completeLength = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (totalLength != 0) {
      output.writeInt32(1, totalLength);
    }
    // Comparing bit patterns makes -0.0 and NaN count as present and be written; only +0.0 is
    // skipped. The entry costs 9 bytes, one tag byte plus eight fixed bytes, which
    // computeDoubleSize must match.
    if (Double.doubleToLongBits(completeRate)
        != Double.doubleToLongBits(0D)) {
      output.writeDouble(2, completeRate);
    }
    if (completeLength != 0) {
      output.writeInt32(3, completeLength);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (totalLength != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, totalLength);
    }
    if (Double.doubleToLongBits(completeRate)
        != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano
          .computeDoubleSize(2, completeRate);
    }
    if (completeLength != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(3, completeLength);
    }
    return size;
  }

  @Override
  public CompleteRate mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          totalLength = input.readInt32();
          continue;
        }

        // Tag 17 is field 2 with the 64-bit wire type (2 × 8 + 1), so the value is read as eight
        // little-endian bytes.
        case 17: {
          completeRate = input.readDouble();
          continue;
        }

        case 24: {
          completeLength = input.readInt32();
          continue;
        }

        // Any other tag is skipped, or parsing stops with the fields read so far if
        // parseUnknownField returns false.
        default: {
          if (!WireFormatNano
              .parseUnknownField(input, tag)) {
            return this;
          }
          continue;
        }
      }
    }
  }

  public static CompleteRate parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CompleteRate(), data);
  }

  public static CompleteRate parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
    return new CompleteRate().mergeFrom(input);
  }
}
