/*
 * Robolectric tests of the recharge-card dialog. setUp opens it for card "1001" on a new login
 * activity, and each test types a card password, presses confirm and reads the answer text. Card
 * answers come from GameServer's card handler, which pays a card once and then removes it, so a
 * wrong or used password gets its status-0 message. One test points the HTTP proxy port at a
 * second local server that replies with an HTML page, to see how an answer that is not JSON is
 * shown.
 */
package com.elnovex.dialog;

import static com.elnovex.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovex.Activity_SDKLogin;
import com.elnovex.TestSupport;
import com.elnovex.zoxunsdk.v4.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
	private GameServer server;
	private Dialog dialog;
	private TextView answer;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		Activity_SDKLogin host = Robolectric.buildActivity(Activity_SDKLogin.class).setup().get();
		// Resets the static field named instance to null before getInstance is called, so each
		// test starts from the same cleared state.
		TestSupport.setStatic(Dialog_ElnovexCard.class, "instance", null);
		TestSupport.fromGameThread(() -> Dialog_ElnovexCard.getInstance(host).Show("1001"));
		// Drains the main looper so the dialog that Show built or posted is on screen before
		// getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowDialog.getLatestDialog();
		// The answer view shows the outcome of each request; the tests poll its text with await
		// because the reply arrives later.
		answer = (TextView) dialog.findViewById(R.id.zoxuncard_res_des);
	}

	/**
	 * Fills the password field and taps confirm; the result shows up later in answer.
	 */
	private void recharge(String password) {
		((EditText) dialog.findViewById(R.id.zoxuncard_password)).setText(password);
		dialog.findViewById(R.id.zoxuncard_ensuer).performClick();
	}

	@Test
	public void cardIsCheckedByTheCardServer() throws Exception {
		assertTrue(dialog.isShowing());
		// A width above zero shows the password field went through layout, not only that it
		// exists.
		assertTrue(dialog.findViewById(R.id.zoxuncard_password).getWidth() > 0);
		// Registers one card worth 500. "LYX-0000" was never registered, so GameServer answers
		// status 0 with 卡密错误或已被使用.
		server.card("LYX-8888", 500);
		recharge("LYX-0000");
		await(() -> answer.getText().toString().contains("卡密错误"));
		recharge("LYX-8888");
		// The right password now gives 充值成功, 500来豆已到账, where 500 is the value given to
		// server.card; GameServer then removes the card, so a second use would fail.
		await(() -> answer.getText().toString().contains("500来豆已到账"));
		dialog.findViewById(R.id.zoxuncard_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyPasswordPostsNothing() throws Exception {
		recharge("");
		// The pause, followed by draining the main looper, lets any posted update run before the
		// text is read. The exact message is neither of GameServer's card replies.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("卡号不能为空", answer.getText().toString());
	}

	@Test
	public void answerThatIsNotJsonIsAnError() throws Exception {
		// A second server on a free loopback port answers every path with status 200 and an HTML
		// body.
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		down.createContext("/", ex -> {
			byte[] page = "<html>系统维护中</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		down.start();
		// Moves http.proxyPort, the setting through which GameServer says the app's hosts reach
		// it, so the card request goes to this server instead.
		System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
		recharge("LYX-8888");
		// The reply is not JSON, so the test expects exactly 充值异常 rather than either of
		// GameServer's card messages.
		await(() -> answer.getText().toString().equals("充值异常"));
		down.stop(0);
	}
}
