/*
 * Dialog button listener for WeChatNotifyActivity: each click decrements the activity's
 * remainingCount, sets voucherOpened, dismisses the dialog, then opens the payVoucher string from
 * payParams as a URI through ACTION_VIEW.
 */
package com.bramelio.plugin.inner_plugin.wechat_plugin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class NotifyClickListener implements DialogInterface.OnClickListener {
    final WeChatNotifyActivity activity;

    NotifyClickListener(WeChatNotifyActivity notifyActivity) {
        this.activity = notifyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.remainingCount--;
        this.activity.voucherOpened = true;
        dialog.dismiss();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(this.activity.payParams.getString("payVoucher"))));
    }
}
