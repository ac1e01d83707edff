/*
 * Robolectric tests of the screenshot paths. CaptureScreenshot saves the picture and opens the
 * share dialog, printScreen saves it to the picture folder, and both copyFile helpers must fail
 * without removing their source. setUp reports external storage as mounted, starts the game and
 * writes a four-byte file in the cache folder as the screenshot; both save paths move it away.
 * Which share icons show depends on the packages registered with TestSupport.install.
 */
package com.elnovex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.elnovex.InfoMation;
import com.elnovex.TestSupport;
import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;
import com.elnovex.zoxunsdk.v4.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private UnityPlayerNativeActivity game;
	private File shot;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// Reports external storage as mounted for the whole test, before the game starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = TestSupport.startGame("oppo1001", "");
		shot = new File(game.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(shot);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
	}

	@Test
	public void screenshotIsSavedShownAndSharedToWeChat() {
		// With the WeChat and Weibo packages present, their icons show in the dialog.
		TestSupport.install(game, "com.tencent.mm");
		TestSupport.install(game, "com.sina.weibo");
		ShareUtils.shareTitle = "福州麻将";
		ShareUtils.shareMsg = "一起来打麻将";
		// The saved picture is named after shareTitle, here 福州麻将.png in ShareUtils.tmppath, and
		// the source file is gone afterwards.
		UnityPlayerNativeActivity.CaptureScreenshot(shot.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		File saved = new File(ShareUtils.tmppath + "福州麻将.png");
		assertTrue(saved.exists());
		assertFalse(shot.exists());
		assertEquals("图片已保存至:" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_weibo_img).getVisibility());
		// Tapping the WeChat icon sends ACTION_SEND to the weixinC component, with the saved file
		// as the stream and shareMsg as the text.
		dialog.findViewById(R.id.share_weixin_img).performClick();
		Intent send = TestSupport.nextStarted(game);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(ShareUtils.weixinC, send.getComponent().getClassName());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("一起来打麻将", send.getStringExtra(Intent.EXTRA_TEXT));

		// After the screenshot is tapped, the first exit tap leaves the dialog open and the second
		// closes it.
		dialog.findViewById(R.id.screen_img).performClick();
		dialog.findViewById(R.id.share_exit_img).performClick();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.share_exit_img).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareIconsHideWhenTheAppsAreAbsent() {
		UnityPlayerNativeActivity.CaptureScreenshot(shot.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no apps installed, the Weibo, WeChat and pengyou icons are GONE while the more icon
		// stays visible.
		assertEquals(View.GONE, dialog.findViewById(R.id.share_weibo_img).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.share_weixin_img).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.share_pengyou_img).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_more_img).getVisibility());
	}

	@Test
	public void failedCopyKeepsTheOriginal() throws Exception {
		// The target folder does not exist, so the copy throws IOException, and the assertions
		// then show the source file was kept.
		File nowhere = new File(game.getCacheDir(), "missing/copy.png");
		try {
			ShareUtils.copyFile(shot, nowhere);
			fail();
		} catch (IOException expected) {
		}
		assertTrue(shot.exists());
		try {
			// PrintScreen.copyFile must throw in the same case and also keep the source.
			PrintScreen.copyFile(shot, nowhere);
			fail();
		} catch (IOException expected) {
		}
		assertTrue(shot.exists());
	}

	@Test
	public void printScreenMovesThePictureIntoThePictureFolder() {
		// printScreen moves the file: the source is gone and PrintScreen.path2 names the saved
		// copy.
		UnityPlayerNativeActivity.printScreen(shot.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shot.exists());
		File saved = new File(PrintScreen.path2);
		assertTrue(saved.exists());
		// The saved picture's folder followed by "/" equals SD_PATH_PIC.
		assertEquals(InfoMation.SD_PATH_PIC, saved.getParent() + "/");
		assertTrue(saved.getName().startsWith("福州麻将"));
		// The file name starts with 福州麻将 and contains no colon.
		assertFalse(saved.getName().contains(":"));
		assertEquals("图片已保存至:" + saved.getPath(), ShadowToast.getTextOfLatestToast());
	}
}
