package com.wellatro.news.ui.pay;

/**
 * 喜马拉雅支付，登录事件
 */

public class PayFmLoginEvent {
}
