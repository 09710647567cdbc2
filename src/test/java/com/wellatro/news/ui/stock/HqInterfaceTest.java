package com.wellatro.news.ui.stock;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/**
 * The quote server's answer read back as the stock list merges it: code, kind, halt status and
 * the change worked out from the last and previous closing price.
 */
public class HqInterfaceTest {

    @Test
    public void answerReadsBackWithItsChange() throws Exception {
        HqInterface.SecuritySummary summary = new HqInterface.SecuritySummary();
        summary.securityCode = "600000";
        summary.securityType = 1;
        summary.lastPx = 11.0;
        summary.preClosePx = 10.0;
        summary.totalShares = 100;
        HqInterface.HqPackage answer = new HqInterface.HqPackage();
        answer.securitySummaryList = new HqInterface.SecuritySummaryList();
        answer.securitySummaryList.summary = new HqInterface.SecuritySummary[]{summary};

        HqInterface.HqPackage read = HqInterface.HqPackage.parseFrom(MessageNano.toByteArray(answer));

        assertEquals(0, read.retCode);
        HqInterface.SecuritySummary got = read.securitySummaryList.summary[0];
        assertEquals("600000", got.securityCode);
        assertEquals(1, got.securityType);
        assertEquals(1.0, got.getNPxChg(), 1e-9);
        assertEquals(0.1, got.getPxChgRadio(), 1e-9);
        assertEquals(1100.0, got.getMarketValue(), 1e-9);
    }
}
