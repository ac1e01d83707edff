/*
 * Hosts the Unity player inside a NativeActivity and offers static methods for login data,
 * payment, location, photo cropping, screenshots, sharing and web dialogs. onCreate reads login
 * extras and an optional class name, fills Utils with game info, starts the Unity view and splash,
 * and builds a handler that the login SDK and location code post to. Several methods store a
 * target object and method name in static fields and start a platform action. The result reaches
 * Unity later through UnitySendMessage, from either the handler or onActivityResult. Most state is
 * static, so every instance shares it and the latest onCreate overwrites it.
 */
package com.elnovex.egame.fuzhoumj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.elnovex.Activity_SDKLogin;
import com.elnovex.PayMent;
import com.elnovex.album.CutPic;
import com.elnovex.dialog.Dialog_GetGame;
import com.elnovex.dialog.Dialog_Pay;
import com.elnovex.dialog.Dialog_Share;
import com.elnovex.dialog.Dialog_Splash;
import com.elnovex.dialog.Dialog_WebView;
import com.elnovex.location.LocationClients;
import com.elnovex.share.PrintScreen;
import com.elnovex.share.ShareUtils;
import com.elnovex.utils.Utils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer	mUnityPlayer;
	static Activity			activity;
	static View				playerView;
	static Class<?>			gameactivity;
	static LocationClients	clients;

	static String			USER_ID	= "";
	static String			PWD		= "";
	static String			restart	= "";
	static Handler			handler;

	static boolean			isStart	= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Releases the window surface from NativeActivity so the Unity view set below can draw
		// into the window.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// The status bar is hidden unless the player settings explicitly store false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent i = getIntent();

		if (i != null) {
			USER_ID = i.getStringExtra("userid");
			PWD = i.getStringExtra("pwd");
			restart = i.getStringExtra("restart");
		}
		// A non-empty "restart" extra names a class to load. A missing or unloadable class falls
		// back to this activity's own class, so gameactivity is never null before SetGameInfo
		// runs.
		if (restart == null || restart.equals("")) {
			gameactivity = getClass();
		} else {
			try {
				gameactivity = Class.forName(restart);
			} catch (ClassNotFoundException e) {
				gameactivity = getClass();
				e.printStackTrace();
			}
		}
		// Read only after the UnityPlayer has been constructed, and used below as the context for
		// SetGameInfo and the splash.
		activity = UnityPlayer.currentActivity;
		// Must follow the gameactivity choice above, because SetGameInfo uses gameactivity's
		// simple name.
		SetGameInfo(activity);
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, false);

		playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();

		Dialog_Splash.Show(activity, playerView);

		// Message 1 forwards the stored location to Unity. Message 2 carries an account string in
		// obj and forwards it to UIHall, and a null obj is only logged.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					getLocation();
					break;
				case 2:
					String reIDPWD = (String) msg.obj;
					System.out.println("reIDPWD:" + (reIDPWD != null));
					if (reIDPWD != null) {
						UnityPlayer.UnitySendMessage("UIHall",
								"ChangeAccountByAndorid", reIDPWD);

					}
					break;
				}
			}
		};
		
		Activity_SDKLogin.setUnityHandler(handler);

		clients = new LocationClients(UnityPlayer.currentActivity
				.getApplicationContext());
	}

	// 登陆信息提供导入函数
	public static String GetUserid() {
		// A null id from a missing intent extra is returned as an empty string.
		return USER_ID == null ? "" : USER_ID;
	}

	public static String GetPwd() {
		return PWD;
	}

	public static String GetNick() {
		return "";
	}

	public static int GetSp() {
		return Utils.AppInfo.getSp();
	}

	public static void SetUserid(String id) {
		USER_ID = id;
	}

	public static void SetPwd(String tmppwd) {
		PWD = tmppwd;
	}

	public static void cancelCard_View() {
	}

	static public void removeSplash() {
		Dialog_Splash.Cancel();
	}

	static int	GameShowReg;
	static int	GameShowLogo;

	public static int GetShowReg() {
		return GameShowReg;
	}

	public static int GetShowLogo() {
		return GameShowLogo;
	}

	public static int GetGameSp() {
		return Utils.AppInfo.getSp();
	}

	/**
	 * Stores the XML in Utils.PAY_XML for later use by Utils.
	 */
	public static void setPayXml(String xml) {
		Utils.PAY_XML = xml;
	}

	public static String get_PayMap() {
		return Utils.madePay_JSON(activity, Utils.AppInfo.getvGameid(), Utils.AppInfo.getSp() + "", Utils.AppInfo.getPayType());
	}

	/**
	 * Replaces Utils.AppInfo with values parsed for this activity. The game string is package plus
	 * simple class name, so with no restart extra it becomes
	 * com.elnovex.egame.fuzhoumj.UnityPlayerNativeActivity.
	 */
	static void SetGameInfo(Activity act) {
		Utils.AppInfo = Utils.parser_AppLoc(act);
		Utils.SetGameString(act.getPackageName() + "." + gameactivity.getSimpleName());
	}

	public static void Luach_Input(String objname, String callback, int uid, int sp, int gameid, int price, int type) {

		// objname and callback are unused. The caller's type and a fixed 2 fill the slots that
		// Pay_Input fills with payflag and cointype.
		Dialog_Pay.getInstance(activity,uid + "", sp + "", gameid + "", price, type, 2).Pay();

	}

	public static void Pay_Input(String objname, String callback, int uid, int sp, int gameid, int price, int payflag, int cointype) {
		Utils.Log("Pay_Input", "传入的价格:" + price + "--找：" + payflag + "--类型：" + cointype);
		Utils.Log2(activity, "传入的价格:" + price + "--找：" + payflag + "--类型：" + cointype);

		Dialog_Pay.getInstance(activity, uid + "", sp + "", gameid + "", price, payflag, cointype).Pay();
	}

	public void Web_Dialog(int DialogType, int uid, int price, int cointype, int ptype, String message) {
		Utils.Log("Web_Dialog", "DialogType:" + DialogType + "uid:" + uid + "price:" + price + "cointype:" + cointype + "ptype" + ptype);
		// Takes sp and gid from Utils.AppInfo rather than from the caller.
		Dialog_Pay.Web_Dialog(UnityPlayer.currentActivity, DialogType, uid + "", Utils.AppInfo.getSp() + "", Utils.AppInfo.getGid() + "", price, cointype, ptype, message);
	}

	static String	location_A0;
	static String	location_A1;

	/**
	 * Needs onCreate to have run first, because clients is created there. The stored object and
	 * method names are where getLocation later sends Utils.location.
	 */
	public static void startLocation(String objName, String func) {
		location_A0 = objName;
		location_A1 = func;
		Utils.setHandler(handler);

		clients.mLocationClient.start();
	}

	public static void getLocation() {
		// Utils.location holds the "latitude|longitude" text that the LocationClients listener
		// writes.
		UnityPlayer.UnitySendMessage(location_A0, location_A1, Utils.location);

	}

	public static void destroyLocation() {

		// Stops the client only when it exists and is running, so calling this twice or before
		// startLocation does nothing.
		if (clients.mLocationClient != null
				&& clients.mLocationClient.isStarted()) {
			if (clients.mBDLocationListener != null) {
			}
			clients.mLocationClient.stop();
		}

	}

	public static int GetGameSp_Ex() {
		return Utils.AppInfo.getSp();

	}

	public static int GetThirdAcccountState() {
		return Utils.AppInfo.getThirdAcccount();
	}

	public static int GetTalkingDateValue() {
		return Utils.AppInfo.getTalkingdata();
	}

	static String	pic_A0, pic_A1;
	static String	pic_A2	= "0";

	/**
	 * The stored names receive the cropped image path in onActivityResult under Requst_Pic.
	 */
	public static void changePic(String objName, String callback, int size) {
		pic_A0 = objName;
		pic_A1 = callback;
		CutPic.startPhotoZoom(UnityPlayer.currentActivity, size);
	}

	public static void printScreen(String path) {

		PrintScreen.Save2map(activity, path);
	}

	public static String getChannelId() {
		return Utils.AppInfo.getMeid() + "";
	}

	public static String GetGameVerInfo() {
		return Utils.check_XML;
	}

	public static void get_Game(String uid, String sp, String gid, String name, String pwd) {

		// Only uid is passed on, and the other parameters are ignored.
		Dialog_GetGame.getInstance(UnityPlayer.currentActivity, uid);

	}

	public static void CaptureScreenshot(String url) {
		// Deletes any earlier share image before the new screenshot is saved and handed to the
		// share dialog.
		File file = new File(Dialog_Share.pathURL);
		if (file.exists()) {
			file.delete();
		}
		Dialog_Share.Show(UnityPlayer.currentActivity, ShareUtils.Save2map(
				UnityPlayer.currentActivity, url));
	}

	public static void Events_Game(int ev) {
		// Only event 2, which switches account through the login SDK, is handled. Any other value
		// is ignored.
		switch (ev) {
		case 2:
			Activity_SDKLogin.ChangeID(activity);
			break;

		}
	}

	public static int Unity_CanShowMore() {
		return Utils.AppInfo.getCanShowMore();

	}

	public static void Unity_MoreGame() {
		PayMent.AiYouXi_MoreGame(UnityPlayer.currentActivity);
	}

	public static int Unity_CanShowExit() {
		return Utils.AppInfo.getCanShowExit();
	}

	public static void Unity_Exit() {
		PayMent.AiYouXi_Exit(UnityPlayer.currentActivity);
	}

	public static String getShareString() {

		return ShareUtils.sharePicString;
	}

	static String	gps_A0, gps_A1;
	static String	gps_A2	= "0";

	static boolean	locationStart	= false;

	private static final int	Requst_GPS_Settings	= 88555;
	private static final int	Requst_Pic			= 201403011;

	/**
	 * The settings screen's result is delivered back to these names in onActivityResult.
	 */
	public static void openGPSSettings(String objName, String callback) {
		gps_A0 = objName;
		gps_A1 = callback;

		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		UnityPlayer.currentActivity
				.startActivityForResult(intent, Requst_GPS_Settings);
	}

	public static void doSendSMSTo(String message) {
		Utils.doSendSMSTo(UnityPlayer.currentActivity, message);
	}

	@Override
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Multi-key events go to Unity directly, and every other key event takes the default
		// dispatch path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 有返回数据时才处理
		if (data != null) {
			// The picture result is forwarded only when there is result data and CutPic holds an
			// image URI.
			switch (requestCode) {
			case Requst_Pic:
				if (CutPic.imageUri != null) {
					UnityPlayer.UnitySendMessage(pic_A0, pic_A1, CutPic.path);
				}
				break;
			case Requst_GPS_Settings:
				// Sends gps_A2, which is "0" and never changed here, so Unity is only told that
				// the settings screen closed.
				UnityPlayer.UnitySendMessage(gps_A0, gps_A1, gps_A2);

				break;
			default:
				break;
			}

		} else if (requestCode == Requst_GPS_Settings) { // 设置页不返回数据
			UnityPlayer.UnitySendMessage(gps_A0, gps_A1, gps_A2);
		}

	}

	public static void DataUS(String name) {
	}

	public static void ShowGameAct(String url) {
		Dialog_WebView.Show(UnityPlayer.currentActivity, url);
	}

	public static void changUserMoney(String coin, String dou, String quan) {
		// Stores the values on Dialog_WebView first, then updates its display on the UI thread.
		// The three values are passed to ChangeCoin in the order dou, quan, coin.
		Dialog_WebView.jinbi = coin;
		Dialog_WebView.laidou = dou;
		Dialog_WebView.jiangquan = quan;
		activity.runOnUiThread(new Runnable() {
			public void run() {

				Dialog_WebView.ChangeCoin(dou, quan, coin);

			}
		});

	}

}
