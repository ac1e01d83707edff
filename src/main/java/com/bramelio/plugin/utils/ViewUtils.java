/*
 * Thin wrapper that sets a view's background drawable through View.setBackground.
 */
package com.bramelio.plugin.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewUtils {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
