/*
 * Robolectric tests of the login screen against a test server. They cover the starting views and
 * config, a successful sign-in that launches the game, error toasts for an unknown account and a
 * wrong password, and the network-error dialog when sign-in or the login request fails. A second
 * login while the game is already running must hand the account to the game as a message instead
 * of starting it again. Each test gets a fresh server and resets the activity's static IsStart
 * before building the screen.
 */
package com.elnovex;

import static com.elnovex.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;
import com.elnovex.utils.Utils;
import com.oppo.signin.SignIn;
import com.unity3d.player.UnityPlayer;
import com.elnovex.zoxunsdk.v4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private GameServer server;
	private Activity_SDKLogin login;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// IsStart is static, so without this reset a value set by one test would change how the
		// next login behaves.
		TestSupport.setStatic(Activity_SDKLogin.class, "IsStart", false);
		login = Robolectric.buildActivity(Activity_SDKLogin.class).setup().get();
	}

	/**
	 * Sets the account the sign-in library will return, then taps the login button to start the
	 * flow.
	 */
	private void signIn(String uid) {
		SignIn.setAccount(uid, "小明");
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void loginScreenStartsWithItsViews() {
		assertNotNull(login.findViewById(R.id.login_btn));
		assertNotNull(login.findViewById(R.id.lyx_logo));
		// The config values asserted here come from the app's asset file once the login screen has
		// been set up.
		assertEquals(12, Utils.AppInfo.getGid());
		assertEquals("1.0", Utils.AppInfo.getVerName());
	}

	@Test
	public void loginButtonSignsInAndStartsTheGame() throws Exception {
		// The server holds the account under the prefixed name with an empty password, and that
		// name is expected back as the userid extra.
		server.account("oppo1001", "", "小明");
		signIn("1001");
		final Intent[] started = new Intent[1];
		// The login runs on background threads, so the test polls until an activity start appears.
		await(() -> (started[0] = TestSupport.nextStarted(login)) != null);
		assertEquals(UnityPlayerNativeActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("oppo1001", started[0].getStringExtra("userid"));
		assertEquals("", started[0].getStringExtra("pwd"));
		assertEquals("com.elnovex.Activity_SDKLogin", started[0].getStringExtra("restart"));
	}

	@Test
	public void unknownAccountAndWrongPasswordAreToasted() throws Exception {
		signIn("2002");
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// This account has a non-empty password while the login sends none, so the server's reply
		// must surface as the wrong-password toast.
		server.account("oppo3003", "secret", "x");
		signIn("3003");
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither failure may start the game.
		assertEquals(null, TestSupport.nextStarted(login));
	}

	@Test
	public void failedSignInOrLoginRequestShowsTheNetError() throws Exception {
		// A null account makes sign-in fail before any request, and that alone must show the
		// network-error dialog.
		SignIn.setAccount(null, null);
		login.findViewById(R.id.login_btn).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("网络"));

		// With the server stopped, sign-in succeeds but the login request fails, which must
		// produce a new network-error dialog.
		server.stop();
		signIn("1001");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网络"));
		// After either failure, no dialog holding the progress text may still be showing.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.findViewById(R.id.progress_text) != null && shown.isShowing());
		}
	}

	@Test
	public void secondLoginHandsTheGameTheAccount() throws Exception {
		TestSupport.startGame("oppo1001", "");
		// Marks the game as already running, so this login must take the message path instead of
		// launching an activity.
		TestSupport.setStatic(Activity_SDKLogin.class, "IsStart", true);
		server.account("oppo4004", "", "阿强");
		signIn("4004");
		await(() -> !UnityPlayer.messages.isEmpty() && UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith("UIHall.ChangeAccountByAndorid"));
		String message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
		// The message must carry the new account's name and nickname and an sp value of "1" as
		// JSON fields.
		assertTrue(message, message.contains("\"name\":\"oppo4004\"") && message.contains("\"nick\":\"阿强\"") && message.contains("\"sp\":\"1\""));
	}
}
