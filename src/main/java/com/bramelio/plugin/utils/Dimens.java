/*
 * Converts dp to whole pixels by the system display density, rounding half up: 3dp at density 1.5
 * gives (int)(4.5 + 0.5) = 5.
 */
package com.bramelio.plugin.utils;

import android.content.res.Resources;

public final class Dimens {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
