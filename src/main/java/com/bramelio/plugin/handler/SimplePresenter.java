/*
 * Presenter without a dialog: it passes null as the ProgressDialog and forwards each PayEvent
 * unchanged to the Presenter callback.
 */
package com.bramelio.plugin.handler;

import com.bramelio.plugin.Presenter.callback.Presenter;
import com.bramelio.plugin.model.event.pay.PayEvent;

public final class SimplePresenter extends BasePresenter {
    public SimplePresenter(Presenter presenter) {
        super(presenter, null);
    }

    @Override
    public final void handleEvent(PayEvent payEvent) {
        this.presenter.onEvent(payEvent);
    }
}
