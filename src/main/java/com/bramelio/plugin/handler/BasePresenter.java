/*
 * Shared base for presenters that stores the Presenter callback receiving events and an optional
 * ProgressDialog, leaving handleEvent to subclasses.
 */
package com.bramelio.plugin.handler;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.callback.Presenter;
import com.bramelio.plugin.handler.contract.PresenterView;

public abstract class BasePresenter implements PresenterView {
    public ProgressDialog progressDialog = null;
    public Presenter presenter = null;

    public BasePresenter(Presenter presenter, ProgressDialog progressDialog) {
        this.presenter = presenter;
        this.progressDialog = progressDialog;
    }
}
