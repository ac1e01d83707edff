/*
 * Presenter constructed with a ProgressDialog, which the base stores; handleEvent itself passes
 * each PayEvent unchanged to the Presenter callback.
 */
package com.bramelio.plugin.handler;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.callback.Presenter;
import com.bramelio.plugin.model.event.pay.PayEvent;

public final class DialogPresenter extends BasePresenter {
    public DialogPresenter(Presenter presenter, ProgressDialog progressDialog) {
        super(presenter, progressDialog);
    }

    @Override
    public final void handleEvent(PayEvent payEvent) {
        this.presenter.onEvent(payEvent);
    }
}
