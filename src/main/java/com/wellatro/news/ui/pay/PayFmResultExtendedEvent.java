/*
 * A PayResultEvent subclass that adds an OrderResult. The album, content and type fields stay at
 * their defaults unless a caller assigns them. The second constructor copies the four base fields
 * from an existing event.
 */
package com.wellatro.news.ui.pay;

import com.wellatro.news.data.payfm.OrderResult;

/**
 * 喜马拉雅支付，支付结果事件
 */

public class PayFmResultExtendedEvent extends PayResultEvent {

    public OrderResult mOrderResult;
    public long mXima_Pay_AlbumId;
    public long[] mXima_Pay_Content;
    public int mXima_Pay_Type;

    public PayFmResultExtendedEvent(boolean success, int code, String errMsg, int platform, OrderResult orderResult) {
        super(success, code, errMsg, platform);
        this.mOrderResult = orderResult;
    }

    public PayFmResultExtendedEvent(PayResultEvent event, OrderResult orderResult) {
        super(event.paySuccess, event.code, event.errMsg, event.platform);
        this.mOrderResult = orderResult;

    }
}
