/*
 * Click listener that ignores the clicked view and passes its held m to m.access$1900.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;

final class n implements View.OnClickListener {
    final m orderView;

    n(m outer) {
        orderView = outer;
    }

    @Override
    public final void onClick(View view) {
        m.access$1900(orderView);
    }
}
