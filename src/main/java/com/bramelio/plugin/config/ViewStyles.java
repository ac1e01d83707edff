/*
 * Holds shared view drawables; loadingBackground is built once when the class loads, so every view
 * given it shares that one instance.
 */
package com.bramelio.plugin.config;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ViewStyles {
    /** 加载框的半透明圆角底 */
    public static Drawable loadingBackground = background();

    private static Drawable background() {
        GradientDrawable drawable = new GradientDrawable();
        // ARGB color: alpha 0xcc is 204 of 255, about 80% opaque black.
        drawable.setColor(0xcc000000);
        drawable.setCornerRadius(12.0F);
        return drawable;
    }
}
