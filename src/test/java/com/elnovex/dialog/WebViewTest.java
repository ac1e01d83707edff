/*
 * Robolectric tests of the activity web-view dialog that ShowGameAct opens over the running game.
 * show() opens it for GameServer's act.html URL and picks out its WebView. GameServer answers 404
 * for a file name it has not been given, so each test decides whether the page check succeeds by
 * calling server.file before or after show(). Other tests drive the WebView's download listener,
 * covering the stop button and the refusal of a second download while one is running, and the
 * coin, dou and quan texts set through changUserMoney.
 */
package com.elnovex.dialog;

import static com.elnovex.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnovex.TestSupport;
import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;
import com.elnovex.zoxunsdk.v4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	private GameServer server;
	private UnityPlayerNativeActivity game;
	private String url;
	private Dialog dialog;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		game = TestSupport.startGame("oppo1001", "");
		url = server.url("act.html");
	}

	private void show() {
		UnityPlayerNativeActivity.ShowGameAct(url);
		// Drains the main looper so the dialog exists before getLatestDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowDialog.getLatestDialog();
		web = (WebView) dialog.findViewById(R.id.webview_webview);
	}

	@Test
	public void pageLoadsWhenTheCheckAnswers200() throws Exception {
		server.file("act.html", "<html>活动</html>".getBytes("UTF-8"));
		show();
		// The WebView loads the URL once the check has received 200.
		await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void failedCheckShowsTheErrorAndATapChecksAgain() throws Exception {
		show();
		View error = dialog.findViewById(R.id.webview_error_t);
		// While the file is missing, the error view shows, the WebView is GONE and no URL has been
		// loaded.
		await(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, web.getVisibility());
		assertNull(shadowOf(web).getLastLoadedUrl());
		server.file("act.html", "<html>活动</html>".getBytes("UTF-8"));
		// The page is registered first, so the check repeated by the tap succeeds and loads the
		// page.
		error.performClick();
		await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void stopButtonEndsTheDownloadAndOnlyOneRunsAtATime() throws Exception {
		server.file("act.html", "<html>活动</html>".getBytes("UTF-8"));
		server.file("big.apk", new byte[4000000]);
		show();
		// Robolectric keeps the listener the dialog set on the WebView, so the test can start
		// downloads without any link in the page.
		DownloadListener download = shadowOf(web).getDownloadListener();
		String apk = server.url("big.apk");
		download.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 4000000);
		// The stop button ends the running download: the 取消下载 toast appears and no installer is
		// started.
		dialog.findViewById(R.id.webview_down_btn).performClick();
		await(() -> "取消下载".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(TestSupport.nextStarted(game));

		download.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 4000000);
		// Two starts in a row: the second is refused with the busy toast while the first is still
		// running.
		download.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 4000000);
		assertEquals("有任务正在进行,请稍后", ShadowToast.getTextOfLatestToast());
		Intent[] install = new Intent[1];
		await(() -> (install[0] = TestSupport.nextStarted(game)) != null);
		// The finished download is handed to the installer from Dialog_WebView.Down_Path.
		assertEquals(Dialog_WebView.Down_Path, install[0].getData().getPath());
	}

	@Test
	public void changUserMoneyUpdatesTheTexts() throws Exception {
		show();
		// The three arguments go to the coin, dou and quan texts, in that order.
		UnityPlayerNativeActivity.changUserMoney("1000", "20", "3");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1000", ((TextView) dialog.findViewById(R.id.webview_coin_text)).getText().toString());
		assertEquals("20", ((TextView) dialog.findViewById(R.id.webview_dou_text)).getText().toString());
		assertEquals("3", ((TextView) dialog.findViewById(R.id.webview_quan_text)).getText().toString());
	}
}
