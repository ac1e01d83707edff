/*
 * Callback interface whose implementers receive each PayEvent through onEvent.
 */
package com.bramelio.plugin.Presenter.callback;

import com.bramelio.plugin.model.event.pay.PayEvent;

/** 接收支付事件的一方 */
public interface Presenter {
    void onEvent(PayEvent payEvent);
}
