package com.bramelio.plugin.model.event.pay;

/** 支付过程里的一个事件 */
public class PayEvent {
}
