/*
 * On creation, keeps the intent's extras in payParams and shows one dialog whose only button is
 * handled by NotifyClickListener.
 */
package com.bramelio.plugin.inner_plugin.wechat_plugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/** 微信支付提示: 按钮打开 payVoucher 给的支付凭证 */
public class WeChatNotifyActivity extends Activity {
    Bundle payParams;
    int remainingCount = 1;
    boolean voucherOpened = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to an empty Bundle so payParams is not null when the activity starts without
        // extras.
        payParams = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        new AlertDialog.Builder(this).setTitle("微信支付")
                .setMessage("请打开支付凭证, 在微信里完成支付")
                .setCancelable(false)
                .setPositiveButton("打开", new NotifyClickListener(this)).show();
    }
}
