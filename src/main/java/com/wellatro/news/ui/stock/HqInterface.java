package com.wellatro.news.ui.stock;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf messages of the quote server (OptionalStockApi): the app posts a
 * SecuritySyncList naming the stocks of the user's list and gets back an HqPackage with a summary
 * of each. Default values (0, "", empty lists) are not written.
 */
public final class HqInterface {

    private HqInterface() {
    }

    /**
     * One stock asked for: its market, code and kind, as StockUtil maps them.
     */
    public static final class SecuritySyncItem extends MessageNano {
        public int marketType;
        public String securityCode;
        public int securityType;

        public SecuritySyncItem() {
            marketType = 0;
            securityCode = "";
            securityType = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (marketType != 0) {
                output.writeInt32(1, marketType);
            }
            if (securityCode != null && !securityCode.isEmpty()) {
                output.writeString(2, securityCode);
            }
            if (securityType != 0) {
                output.writeInt32(3, securityType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (marketType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, marketType);
            }
            if (securityCode != null && !securityCode.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, securityCode);
            }
            if (securityType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, securityType);
            }
            return size;
        }

        @Override
        public SecuritySyncItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        marketType = input.readInt32();
                        break;
                    case 18:
                        securityCode = input.readString();
                        break;
                    case 24:
                        securityType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public static final class SecuritySyncList extends MessageNano {
        public SecuritySyncItem[] securitySyncItem;

        public SecuritySyncList() {
            securitySyncItem = new SecuritySyncItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (securitySyncItem != null) {
                for (SecuritySyncItem item : securitySyncItem) {
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (securitySyncItem != null) {
                for (SecuritySyncItem item : securitySyncItem) {
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public SecuritySyncList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        SecuritySyncItem item = new SecuritySyncItem();
                        input.readMessage(item);
                        securitySyncItem = append(securitySyncItem, item, new SecuritySyncItem[securitySyncItem.length + 1]);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The quote of one stock. Prices are in yuan; the change, its ratio (a fraction, as the stock
     * list shows it in percent) and the market value are worked out from the last and the previous
     * closing price.
     */
    public static final class SecuritySummary extends MessageNano {
        public String securityCode;
        public int securityType;
        /**
         * 2 and 107 mean trading is halted.
         */
        public int tradingStatus;
        public double lastPx;
        public double preClosePx;
        public double totalShares;

        public SecuritySummary() {
            securityCode = "";
            securityType = 0;
            tradingStatus = 0;
            lastPx = 0;
            preClosePx = 0;
            totalShares = 0;
            cachedSize = -1;
        }

        public double getNPxChg() {
            return lastPx - preClosePx;
        }

        public double getPxChgRadio() {
            return preClosePx == 0 ? 0 : getNPxChg() / preClosePx;
        }

        public double getMarketValue() {
            return lastPx * totalShares;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (securityCode != null && !securityCode.isEmpty()) {
                output.writeString(1, securityCode);
            }
            if (securityType != 0) {
                output.writeInt32(2, securityType);
            }
            if (tradingStatus != 0) {
                output.writeInt32(3, tradingStatus);
            }
            if (lastPx != 0) {
                output.writeDouble(4, lastPx);
            }
            if (preClosePx != 0) {
                output.writeDouble(5, preClosePx);
            }
            if (totalShares != 0) {
                output.writeDouble(6, totalShares);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (securityCode != null && !securityCode.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, securityCode);
            }
            if (securityType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, securityType);
            }
            if (tradingStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, tradingStatus);
            }
            if (lastPx != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, lastPx);
            }
            if (preClosePx != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(5, preClosePx);
            }
            if (totalShares != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, totalShares);
            }
            return size;
        }

        @Override
        public SecuritySummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        securityCode = input.readString();
                        break;
                    case 16:
                        securityType = input.readInt32();
                        break;
                    case 24:
                        tradingStatus = input.readInt32();
                        break;
                    case 33:
                        lastPx = input.readDouble();
                        break;
                    case 41:
                        preClosePx = input.readDouble();
                        break;
                    case 49:
                        totalShares = input.readDouble();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public static final class SecuritySummaryList extends MessageNano {
        public SecuritySummary[] summary;

        public SecuritySummaryList() {
            summary = new SecuritySummary[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (summary != null) {
                for (SecuritySummary item : summary) {
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (summary != null) {
                for (SecuritySummary item : summary) {
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public SecuritySummaryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        SecuritySummary item = new SecuritySummary();
                        input.readMessage(item);
                        summary = append(summary, item, new SecuritySummary[summary.length + 1]);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The server's answer: retCode 0 means the summaries are valid.
     */
    public static final class HqPackage extends MessageNano {
        public int retCode;
        public SecuritySummaryList securitySummaryList;

        public HqPackage() {
            retCode = 0;
            securitySummaryList = null;
            cachedSize = -1;
        }

        public static HqPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HqPackage(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (retCode != 0) {
                output.writeInt32(1, retCode);
            }
            if (securitySummaryList != null) {
                output.writeMessage(2, securitySummaryList);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (retCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, retCode);
            }
            if (securitySummaryList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, securitySummaryList);
            }
            return size;
        }

        @Override
        public HqPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        retCode = input.readInt32();
                        break;
                    case 18:
                        if (securitySummaryList == null) {
                            securitySummaryList = new SecuritySummaryList();
                        }
                        input.readMessage(securitySummaryList);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    private static <T> T[] append(T[] array, T item, T[] bigger) {
        System.arraycopy(array, 0, bigger, 0, array.length);
        bigger[array.length] = item;
        return bigger;
    }
}
