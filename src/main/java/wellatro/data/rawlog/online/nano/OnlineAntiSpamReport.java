/*
 * Protocol buffer nano message of eleven fields numbered 1 to 11 in declared order: amount is a
 * double and the other ten are strings. clear sets the defaults, empty strings and zero. writeTo
 * and computeSerializedSize apply the same default tests, so the size they compute matches what is
 * written. mergeFrom fills fields by tag and skips unknown ones.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineAntiSpamReport extends MessageNano {

  /**
   * Shared zero-length array, created once under the library lock and published through the
   * volatile field.
   */
  private static volatile OnlineAntiSpamReport[] _emptyArray;
  public static OnlineAntiSpamReport[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineAntiSpamReport[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Field numbers follow declaration order: eventId is 1 and checkResult is 11.
   */
  public String eventId;
  public String token;
  public String invitationUserId;
  public String ipAddress;
  public String phoneNumber;
  public String wxId;
  public double amount;
  public String loginType;
  public String antiSpamType;
  public String antiSpamAgent;
  public String checkResult;

  public OnlineAntiSpamReport() {
    clear();
  }

  /**
   * Strings are reset to empty and amount to 0, the values writeTo treats as absent; cachedSize -1
   * forces the size to be recomputed.
   */
  public OnlineAntiSpamReport clear() {
    eventId = "";
    token = "";
    invitationUserId = "";
    ipAddress = "";
    phoneNumber = "";
    wxId = "";
    amount = 0;
    loginType = "";
    antiSpamType = "";
    antiSpamAgent = "";
    checkResult = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // A string is written only when it is non-null and non-empty; a null is skipped without
    // throwing because equals is called on the literal.
    if (!"".equals(eventId)
        && eventId != null) {
      output.writeString(1, eventId);
    }
    if (!"".equals(token)
        && token != null) {
      output.writeString(2, token);
    }
    if (!"".equals(invitationUserId)
        && invitationUserId != null) {
      output.writeString(3, invitationUserId);
    }
    if (!"".equals(ipAddress)
        && ipAddress != null) {
      output.writeString(4, ipAddress);
    }
    if (!"".equals(phoneNumber)
        && phoneNumber != null) {
      output.writeString(5, phoneNumber);
    }
    if (!"".equals(wxId)
        && wxId != null) {
      output.writeString(6, wxId);
    }
    // amount is compared by bit pattern, so 0.0 is skipped but -0.0 and NaN are written.
    if (Double.doubleToLongBits(amount)
            != Double.doubleToLongBits(0)) {
      output.writeDouble(7, amount);
    }
    if (!"".equals(loginType)
        && loginType != null) {
      output.writeString(8, loginType);
    }
    if (!"".equals(antiSpamType)
        && antiSpamType != null) {
      output.writeString(9, antiSpamType);
    }
    if (!"".equals(antiSpamAgent)
        && antiSpamAgent != null) {
      output.writeString(10, antiSpamAgent);
    }
    if (!"".equals(checkResult)
        && checkResult != null) {
      output.writeString(11, checkResult);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo test for test; a field added to one must be added to the other, or the
    // cached size will not match the output.
    int size = super.computeSerializedSize();
    if (!"".equals(eventId)
        && eventId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, eventId);
    }
    if (!"".equals(token)
        && token != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    if (!"".equals(invitationUserId)
        && invitationUserId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, invitationUserId);
    }
    if (!"".equals(ipAddress)
        && ipAddress != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, ipAddress);
    }
    if (!"".equals(phoneNumber)
        && phoneNumber != null) {
      size += CodedOutputByteBufferNano.computeStringSize(5, phoneNumber);
    }
    if (!"".equals(wxId)
        && wxId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(6, wxId);
    }
    if (Double.doubleToLongBits(amount)
            != Double.doubleToLongBits(0)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(7, amount);
    }
    if (!"".equals(loginType)
        && loginType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(8, loginType);
    }
    if (!"".equals(antiSpamType)
        && antiSpamType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(9, antiSpamType);
    }
    if (!"".equals(antiSpamAgent)
        && antiSpamAgent != null) {
      size += CodedOutputByteBufferNano.computeStringSize(10, antiSpamAgent);
    }
    if (!"".equals(checkResult)
        && checkResult != null) {
      size += CodedOutputByteBufferNano.computeStringSize(11, checkResult);
    }
    return size;
  }

  @Override
  public OnlineAntiSpamReport mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags are field number << 3 | wire type. eventId is 1 << 3 | 2 = 10, and each later string
      // field adds 8 per field number, up to 90 for field 11; amount is 7 << 3 | 1 = 57, a fixed
      // 64-bit value.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false return from parseUnknownField ends the parse and
          // keeps the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          eventId = input.readString();
          break;
        }
        case 18: {
          token = input.readString();
          break;
        }
        case 26: {
          invitationUserId = input.readString();
          break;
        }
        case 34: {
          ipAddress = input.readString();
          break;
        }
        case 42: {
          phoneNumber = input.readString();
          break;
        }
        case 50: {
          wxId = input.readString();
          break;
        }
        case 57: {
          amount = input.readDouble();
          break;
        }
        case 66: {
          loginType = input.readString();
          break;
        }
        case 74: {
          antiSpamType = input.readString();
          break;
        }
        case 82: {
          antiSpamAgent = input.readString();
          break;
        }
        case 90: {
          checkResult = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a new message; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static OnlineAntiSpamReport parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineAntiSpamReport(), data);
  }

  /**
   * Reads from an existing coded stream until tag 0 or an end-group tag.
   */
  public static OnlineAntiSpamReport parseFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineAntiSpamReport().mergeFrom(input);
  }
}
