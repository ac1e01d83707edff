/*
 * Each test calls a static UnityPlayerNativeActivity entry point as the game would, answers the
 * device side through Robolectric shadows, and reads the reply from UnityPlayer.messages. Those
 * replies read object.method(argument), using the object and method names the call was given.
 * setUp starts a GameServer and the game activity that the shadows then act on.
 */
package com.elnovex.egame.fuzhoumj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.elnovex.Activity_SDKLogin;
import com.elnovex.TestSupport;
import com.elnovex.album.CutPic;
import com.elnovex.location.LocationClients;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** the game's calls into the device: location, GPS settings, avatar picture, SMS, account switch */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	private UnityPlayerNativeActivity game;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		game = TestSupport.startGame("oppo1001", "");
	}

	/**
	 * Returns the newest message sent to the game. The list must not be empty, because get(-1)
	 * throws IndexOutOfBoundsException.
	 */
	private String lastMessage() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	@Test
	public void locationReachesTheGame() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.08);
		fix.setLongitude(119.29);
		LocationManager manager = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
		// The simulated fix is in place before startLocation, so the location reported is 26.08,
		// 119.29.
		shadowOf(manager).simulateLocation(fix);
		UnityPlayerNativeActivity.startLocation("Map", "OnLocation");
		shadowOf(Looper.getMainLooper()).idle();
		// Latitude and longitude are joined with | inside the Map.OnLocation call.
		assertEquals("Map.OnLocation(26.08|119.29)", lastMessage());
		UnityPlayerNativeActivity.destroyLocation();
		// destroyLocation leaves the shared LocationClients client stopped.
		assertFalse(LocationClients.mLocationClient.isStarted());
	}

	@Test
	public void gpsSettingsAnswerTheGameWhenTheyReturn() {
		UnityPlayerNativeActivity.openGPSSettings("Map", "OnGps");
		ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		// The settings screen returning with RESULT_OK is answered with 0.
		shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
		assertEquals("Map.OnGps(0)", lastMessage());
		// Clearing the list means the next assertion sees a new message, which is also 0 for a
		// cancelled result with no data.
		UnityPlayer.messages.clear();
		shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Map.OnGps(0)", lastMessage());
	}

	@Test
	public void croppedPictureIsHandedToTheGame() {
		UnityPlayerNativeActivity.changePic("Head", "OnPic", 120);
		ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
		// The picker is started with request code 201403011, and the size argument 120 goes into
		// the outputX extra.
		assertEquals(201403011, pick.requestCode);
		assertEquals(120, pick.intent.getIntExtra("outputX", 0));
		shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		// The game is told the path of the cropped picture.
		assertEquals("Head.OnPic(" + CutPic.path + ")", lastMessage());
	}

	@Test
	public void smsAppOpensWithTheMessage() {
		UnityPlayerNativeActivity.doSendSMSTo("一起来打麻将");
		Intent sms = TestSupport.nextStarted(game);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// smsto: carries no number, and the text travels in the sms_body extra.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("一起来打麻将", sms.getStringExtra("sms_body"));
	}

	@Test
	public void accountSwitchOpensTheLoginScreen() {
		// Event 2 starts the Activity_SDKLogin screen.
		UnityPlayerNativeActivity.Events_Game(2);
		assertEquals(Activity_SDKLogin.class.getName(), TestSupport.nextStarted(game).getComponent().getClassName());
	}
}
