/*
 * Abstract Dialog base; subclasses decide how setLoadingMsg shows its text.
 */
package com.bramelio.plugin.view;

import android.app.Dialog;
import android.content.Context;

/** 带一句提示的加载框 */
public abstract class BramelioLoading extends Dialog {
    public BramelioLoading(Context context) {
        super(context);
    }

    public abstract void setLoadingMsg(String str);
}
