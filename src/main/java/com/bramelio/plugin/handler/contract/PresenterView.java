/*
 * Single-method contract: handleEvent takes a PayEvent, and implementers decide where it goes
 * next.
 */
package com.bramelio.plugin.handler.contract;

import com.bramelio.plugin.model.event.pay.PayEvent;

/** 把支付事件交给 Presenter 的一方 */
public interface PresenterView {
    void handleEvent(PayEvent payEvent);
}
