/*
 * Robolectric test of the notify activity. It starts the activity with a voucher string, presses
 * the dialog's positive button and expects a VIEW intent for that voucher. The activity's count
 * must drop by one and its opened flag must be set.
 */
package com.bramelio.plugin.inner_plugin.wechat_plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeChatNotifyActivityTest {

	@Test
	public void buttonOpensTheVoucher() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatNotifyActivity.class);
		intent.putExtra("payVoucher", "weixin://wxpay/bizpayurl?pr=8a7b");
		WeChatNotifyActivity activity = Robolectric.buildActivity(WeChatNotifyActivity.class, intent).setup().get();
		// The count is read before the click, so the test depends only on the click lowering it by
		// one and not on its starting value.
		int before = activity.remainingCount;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Work posted to the main looper by the click must run before the started intent and the
		// fields are checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("weixin://wxpay/bizpayurl?pr=8a7b", view.getDataString());
		assertEquals(before - 1, activity.remainingCount);
		assertTrue(activity.voucherOpened);
	}
}
