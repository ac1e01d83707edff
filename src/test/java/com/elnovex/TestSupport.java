package com.elnovex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.GameServer;

/** what the tests share: the server stand-in, a SIM card, waiting for the app's threads */
public class TestSupport {
	private static GameServer server;

	/** a fresh server stand-in, with the app's fixed hosts pointed at it */
	public static GameServer server() throws IOException {
		if (server != null) {
			server.stop();
		}
		server = new GameServer().routeHosts();
		return server;
	}

	/** a China Telecom SIM (IMSI 46003...) */
	public static void telecomSim() {
		insertSim("460031234567890");
	}

	public static void insertSim(String imsi) {
		// Without READ_PHONE_STATE, the app could not read the subscriber id set below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
	}

	/** runs the main looper until the condition holds, while the app's threads work */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The wait gives up after 15 seconds and checks about every 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Worker threads post to the main looper, which Robolectric runs only when idled. The
			// looper is therefore run each round, or handler messages would never arrive.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** the Unity game calls from its own thread; nothing may be thrown back to it */
	public static void fromGameThread(Runnable call) throws InterruptedException {
		Throwable[] thrown = new Throwable[1];
		Thread unity = new Thread(call);
		// An exception thrown on the game thread is caught here instead of being lost. The join
		// then lets the test fail with it.
		unity.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		unity.start();
		unity.join();
		assertNull(thrown[0]);
	}

	/** the game activity, started by the login with these extras */
	public static UnityPlayerNativeActivity startGame(String userid, String pwd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerNativeActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("pwd", pwd);
		intent.putExtra("restart", "");
		UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup().get();
		// This runs the messages posted during setup so that the activity is ready when it is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** an app installed on the device */
	public static void install(Activity activity, String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// After this call, the package manager reports pkg as installed for that activity.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// This works only for static fields, because the instance argument is null. Passing null
		// as the value resets the field.
		field.set(null, value);
	}
}
