/*
 * Robolectric tests for the plugin's presenters and loading dialog. The first test checks that
 * both the plain presenter and the dialog presenter pass each event on unchanged, in the order
 * given. The second shows the loading dialog, changes its message and looks for that text in the
 * dialog's view tree.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.bramelio.plugin.Presenter.callback.Presenter;
import com.bramelio.plugin.handler.DialogPresenter;
import com.bramelio.plugin.handler.SimplePresenter;
import com.bramelio.plugin.model.event.pay.PayEvent;
import com.bramelio.plugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	@Test
	public void presentersHandTheEventOn() {
		final List<PayEvent> got = new ArrayList<PayEvent>();
		Presenter presenter = new Presenter() {
			@Override
			public void onEvent(PayEvent payEvent) {
				got.add(payEvent);
			}
		};
		// A real activity is built only because the ProgressDialog needs a context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayEvent first = new PayEvent();
		PayEvent second = new PayEvent();
		new SimplePresenter(presenter).handleEvent(first);
		new DialogPresenter(presenter, new ProgressDialog(activity)).handleEvent(second);
		// Each handleEvent call must reach onEvent exactly once, and assertSame checks that the
		// same objects arrive in call order.
		assertEquals(2, got.size());
		assertSame(first, got.get(0));
		assertSame(second, got.get(1));
	}

	@Test
	public void loadingDialogShowsItsMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog loading = new LoadingDialog(activity);
		// The message is set after show, so the test covers updating text on a dialog that is
		// already showing.
		loading.show();
		loading.setLoadingMsg("正在支付");
		ArrayList<View> found = new ArrayList<View>();
		loading.getWindow().getDecorView().findViewsWithText(found, "正在支付", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(loading.isShowing());
	}
}
