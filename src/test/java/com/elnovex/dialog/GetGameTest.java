/*
 * Robolectric tests of get_Game, which looks up another game on the game-list server. It either
 * starts that game, or asks to install it, downloads its apk and hands it to the package
 * installer. GameServer's game-list handler returns the first registered game whose gid differs
 * from the posted gid, with the apk URL and the MD5 of the file as it stands when the list is
 * requested. So setUp's single entry, gid "13", is offered unless the request carries 13, and
 * replacing the file after that answer makes the download disagree with the announced MD5.
 */
package com.elnovex.dialog;

import static com.elnovex.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elnovex.InfoMation;
import com.elnovex.TestSupport;
import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;
import com.elnovex.utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GetGameTest {
	private GameServer server;
	private UnityPlayerNativeActivity game;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// 200000 zero bytes; the MD5 that GameServer announces is computed from these same bytes.
		server.file("ddz.apk", new byte[200000]);
		server.game("斗地主", "13", "com.example.ddz", "com.example.ddz.MainActivity", "ddz.apk");
		game = TestSupport.startGame("oppo1001", "");
	}

	@Test
	public void missingGameIsDownloadedAndInstalled() throws Exception {
		UnityPlayerNativeActivity.get_Game("1001", "1", "12", "name", "pwd");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未安装'斗地主'", shadowOf(ask).getTitle().toString());
		// In this dialog the negative button is the one that starts the download.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent[] install = new Intent[1];
		// Polls until the game activity has started an intent. The one-element array carries the
		// intent out of the lambda, because a lambda can only capture effectively final locals.
		await(() -> (install[0] = TestSupport.nextStarted(game)) != null);
		File apk = new File(install[0].getData().getPath());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved apk is named by its own MD5 under SD_PATH_APP, and its full length of 200000
		// bytes shows the whole file arrived.
		assertEquals(InfoMation.SD_PATH_APP + Utils.getFileMD5(apk) + ".apk", apk.getPath());
		assertEquals(200000, apk.length());
	}

	@Test
	public void downloadThatIsNotTheNamedFileIsNotInstalled() throws Exception {
		UnityPlayerNativeActivity.get_Game("1001", "1", "12", "name", "pwd");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Swapping in 199999 bytes after the dialog appears means the download no longer matches
		// the MD5 sent with the game list.
		server.file("ddz.apk", new byte[199999]);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the mismatch, a new dialog with the same title is expected; comparing it with ask
		// rules out the first dialog still being the current one.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask
				&& "您还未安装'斗地主'".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// After the mismatch nothing is handed to the installer.
		assertEquals(null, TestSupport.nextStarted(game));
	}

	@Test
	public void installedGameIsStarted() throws Exception {
		// With the package installed, no download question is expected, and the started intent
		// names the package and activity from the game entry.
		TestSupport.install(game, "com.example.ddz");
		UnityPlayerNativeActivity.get_Game("1001", "1", "12", "name", "pwd");
		Intent[] started = new Intent[1];
		await(() -> (started[0] = TestSupport.nextStarted(game)) != null);
		assertEquals("com.example.ddz.MainActivity", started[0].getComponent().getClassName());
		assertEquals("com.example.ddz", started[0].getComponent().getPackageName());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}
}
