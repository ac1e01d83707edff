/*
 * Robolectric tests of the game activity's start: the splash dialog, the version check against
 * GameServer's update handler, and the update dialog that check can lead to. GameServer answers
 * upstate 0 when no release is set or the posted vercode is not below the release's. Otherwise it
 * answers 1 for a forced release or 2 for an optional one, along with the file URL, the file's MD5
 * at answer time and the description. Tests set the release and files before startGame, then wait
 * for the update dialog or for Utils.check_XML to hold the answer, and press buttons to follow the
 * download, skip or failure path.
 */
package com.elnovex.egame.fuzhoumj;

import static com.elnovex.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnovex.InfoMation;
import com.elnovex.TestSupport;
import com.elnovex.dialog.Dialog_Splash;
import com.elnovex.share.ShareUtils;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// Gives these static fields the same values before every test; because check_XML is
		// emptied, the await on it matches only this run's answer.
		TestSupport.setStatic(Dialog_Splash.class, "updata_Flag", true);
		Utils.check_XML = "";
	}

	/**
	 * Waits until any AlertDialog has been shown and returns the newest one.
	 */
	private AlertDialog awaitUpdateDialog() throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startsWithTheSplashAndAnswersTheGame() throws Exception {
		// This sets the share element that GameServer appends to the update answer; its title,
		// message and picture string are read back below.
		server.share("来玩福州麻将", "一起来", "PIC");
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "pw");
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.splash_bottom_version_code)).getText().toString());
		TextView load = (TextView) splash.findViewById(R.id.splash_center_imgs_loadtext);
		// The loading text changes over time, so the test awaits it rather than reading it once.
		await(() -> load.getText().toString().startsWith("努力加载中."));
		// With no release set, GameServer answers upstate="0", so no update dialog is expected.
		await(() -> Utils.check_XML.contains("upstate=\"0\""));
		assertEquals("PIC", UnityPlayerNativeActivity.getShareString());
		assertEquals("来玩福州麻将", ShareUtils.shareTitle);
		assertEquals(Utils.check_XML, UnityPlayerNativeActivity.GetGameVerInfo());
		assertEquals("oppo1001", UnityPlayerNativeActivity.GetUserid());
		assertEquals("pw", UnityPlayerNativeActivity.GetPwd());
		assertEquals(1, UnityPlayerNativeActivity.GetSp());
		// (12 << 8) + 17 is 3072 + 17 = 3089, and adding "" turns it into the string "3089".
		assertEquals((12 << 8) + 17 + "", UnityPlayerNativeActivity.getChannelId());
		assertEquals(1, UnityPlayerNativeActivity.GetThirdAcccountState());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		UnityPlayerNativeActivity.removeSplash();
		// Advancing the main looper's clock by three seconds lets whatever removeSplash scheduled
		// run before the splash is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(splash.isShowing());
	}

	@Test
	public void showReturnsTheSplashItShows() throws Exception {
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "");
		// Show returns the dialog it displayed: the same view object is found both through the
		// returned splash and through the newest shown dialog.
		Dialog_Splash shown = Dialog_Splash.Show(game, game.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown.findViewById(R.id.splash_bottom_version_code),
				ShadowDialog.getLatestDialog().findViewById(R.id.splash_bottom_version_code));
	}

	@Test
	public void forcedUpdateDownloadsAndInstalls() throws Exception {
		server.file("fzmj2.apk", new byte[300000]);
		// Forced release 2: a client whose vercode is below 2 gets upstate="1", with the URL and
		// MD5 of the 300000-byte file.
		server.release(2, true, "fzmj2.apk", "修复断线+新增比赛");
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "");
		AlertDialog update = awaitUpdateDialog();
		// Each "+" in the description appears as a line break in the dialog message.
		assertTrue(shadowOf(update).getMessage().toString().contains("\r\n修复断线\r\n新增比赛"));
		// For a forced update the positive button reads 残忍退出, and the negative button starts the
		// download.
		assertEquals("残忍退出", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent[] install = new Intent[1];
		await(() -> (install[0] = TestSupport.nextStarted(game)) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(install[0].getData().getPath().startsWith(InfoMation.SD_PATH_APP));
		// The installed file is named by the MD5 of its own content.
		assertEquals(Utils.getFileMD5(new java.io.File(install[0].getData().getPath())) + ".apk", install[0].getData().getLastPathSegment());
	}

	@Test
	public void optionalUpdateCanBeSkipped() throws Exception {
		server.file("fzmj2.apk", new byte[10]);
		// An optional release makes GameServer answer upstate="2".
		server.release(2, false, "fzmj2.apk", "新增比赛");
		TestSupport.startGame("oppo1001", "");
		Dialog splash = ShadowDialog.getLatestDialog();
		AlertDialog update = awaitUpdateDialog();
		assertEquals("确定", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Here the negative button reads 确定. Pressing the positive button skips the update, after
		// which the splash is dismissed.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isShowing());
	}

	@Test
	public void corruptDownloadAsksToUpdateAgain() throws Exception {
		server.file("fzmj2.apk", new byte[1000]);
		server.release(2, true, "fzmj2.apk", "修复断线");
		UnityPlayerNativeActivity game = TestSupport.startGame("oppo1001", "");
		AlertDialog first = awaitUpdateDialog();
		// The update answer already carried the MD5 of the 1000-byte file, so downloading 999
		// bytes gives a mismatch.
		server.file("fzmj2.apk", new byte[999]);
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A newer dialog replaces first and asks again, and no installer is started.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		assertEquals(null, TestSupport.nextStarted(game));
	}

	@Test
	public void failedCheckShowsTheNetError() throws Exception {
		// With the server stopped, the version check cannot connect, and the dialog's message
		// mentions the network.
		server.stop();
		TestSupport.startGame("oppo1001", "");
		AlertDialog error = awaitUpdateDialog();
		assertTrue(shadowOf(error).getMessage().toString().contains("网络"));
	}
}
