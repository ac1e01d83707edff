/*
 * Base activity that, on creation, builds a non-cancelable holo-light ProgressDialog and keeps it
 * in a public field for subclasses and presenters to use. The dialog's window is given alpha 0 and
 * a fixed color background drawable before any show call. The Presenter methods are left to
 * concrete subclasses.
 */
package com.bramelio.plugin.Presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.bramelio.plugin.Presenter.callback.Presenter;

public abstract class BaseActivity extends Activity implements Presenter {
    public ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setCancelable(false);
        WindowManager.LayoutParams attributes = this.progressDialog.getWindow()
                .getAttributes();
        // Alpha 0 makes the whole dialog window fully transparent, so showing it blocks input
        // without anything visible being drawn.
        attributes.alpha = 0f;
        this.progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(117440512));
        this.progressDialog.getWindow().setAttributes(attributes);
    }
}
