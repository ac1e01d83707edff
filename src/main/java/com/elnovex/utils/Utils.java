/*
 * Shared static helpers for the login and pay flow. They build request-parameter maps and JSON
 * bodies from the app config held in AppInfo, and parse config, user, version, game and pay XML
 * through one generic SAX helper. They also show dialogs and toasts, start activities and hash
 * files with MD5. Parse failures are logged and turned into null or a default object, except for
 * the pay file, whose failures are thrown. Pay parsing refills the shared code_Infos and
 * keyID_Infos lists that get_PayKey searches, and setLocation reaches only a Handler registered
 * earlier through setHandler.
 */
package com.elnovex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.elnovex.AppLoc_XML;
import com.elnovex.Apploc_Parser;
import com.elnovex.InfoMation;
import com.elnovex.Pay_Parser;
import com.elnovex.zpay.info.Game_Info;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.UpdataInfo;
import com.elnovex.zpay.info.User_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class Utils {
	/** 配置文件 assets 里的名字 */
	public static final String APPLOC_FILE = "apploc.xml";
	/** Thread_WritePayList 写下的支付配置 */
	public static final String PAY_FILE = "pay.xml";

	/**
	 * Starts as an empty AppLoc_XML, so the map builders and madePay_JSON can call its getters
	 * before any config has been loaded.
	 */
	public static AppLoc_XML AppInfo = new AppLoc_XML();
	public static DisplayMetrics dm;
	public static User_Info user_info;
	public static String PAY_XML = "";
	/** 版本服务器最近一次的应答 */
	public static String check_XML = "";
	/** 纬度|经度 */
	public static String location = "";
	/**
	 * Class name the account-carrying runApk launches, so it must be set before that method is
	 * called.
	 */
	public static String unityStartActivityName;
	public static String GameString;
	/**
	 * Filled while the pay file is parsed and cleared at the start of every parser_Pay call, so
	 * its contents always come from the latest parse.
	 */
	public static ArrayList<ZPay_Object.Code_Info> code_Infos = new ArrayList<ZPay_Object.Code_Info>();
	public static ArrayList<ZPay_Object.KeyID_Info> keyID_Infos = new ArrayList<ZPay_Object.KeyID_Info>();
	/**
	 * Set only through setHandler; while it is null, setLocation does nothing.
	 */
	private static Handler handler;

	public static void Log(String tag, String msg) {
		// Debug output is gated on one global switch, so with InfoMation.LOG_TYPE off these calls
		// cost only the string building done by the caller.
		if (InfoMation.LOG_TYPE) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void Log2(Activity activity, String msg) {
		// Same switch as Log, but the message is shown to the user as a toast instead of going to
		// logcat.
		if (InfoMation.LOG_TYPE) {
			Toast(activity, msg);
		}
	}

	public static void Toast(final Activity activity, final String msg) {
		// Toasts must be created on the UI thread, so posting the work lets worker threads such as
		// the download and POST threads call this safely.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 从服务器列表里任选一个 */
	public static String URL(String[] urls) {
		// Picks an index uniformly from 0 to length-1, so with 3 URLs each is chosen about a third
		// of the time. An empty array makes nextInt(0) throw IllegalArgumentException.
		return urls[new Random().nextInt(urls.length)];
	}

	public static Map<String, String> map_TALogin(Activity activity, String name, String pwd, String nick, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("pwd", pwd);
		map.put("nick", nick);
		map.put("type", type);
		// Numeric config values become strings through + "", so the map holds only strings for the
		// form encoder.
		map.put("gid", AppInfo.getGid() + "");
		map.put("sp", AppInfo.getSp() + "");
		map.put("qdid", AppInfo.getQdid() + "");
		map.put("imei", AppInfo.getIMEI());
		map.put("pname", activity.getPackageName());
		return map;
	}

	public static Map<String, String> map_Game(String uid, String gid, String qdid, String sp, String ver, String verCode, String pName) {
		// Reuses the update map and adds only uid, so game requests carry the same gid, qdid, sp,
		// ver, vercode and pname keys.
		Map<String, String> map = map_Updata(gid, qdid, sp, ver, verCode, pName);
		map.put("uid", uid);
		return map;
	}

	public static Map<String, String> map_Updata(Object gid, Object qdid, Object sp, String ver, String verCode, String pName) {
		Map<String, String> map = new HashMap<String, String>();
		// String concatenation turns a null argument into the text "null" rather than leaving the
		// value empty.
		map.put("gid", gid + "");
		map.put("qdid", qdid + "");
		map.put("sp", sp + "");
		map.put("ver", ver);
		map.put("vercode", verCode);
		map.put("pname", pName);
		return map;
	}

	/**
	 * The handler collects its results while parsing, so it is returned as is for the caller to
	 * read. Any failure, including a missing or broken document, is logged and becomes null, which
	 * every public caller checks.
	 */
	private static <T extends DefaultHandler> T parse(InputSource source, T parser) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(source, parser);
			return parser;
		} catch (Exception e) {
			Log("Utils->parse", e.toString());
			return null;
		}
	}

	private static <T extends DefaultHandler> T parse(String xml, T parser) {
		// A null document returns null without building a parser.
		return xml == null ? null : parse(new InputSource(new StringReader(xml)), parser);
	}

	public static AppLoc_XML parser_AppLoc(Activity activity) {
		Apploc_Parser parser = null;
		try {
			InputStream is = activity.getAssets().open(APPLOC_FILE);
			parser = parse(new InputSource(is), new Apploc_Parser());
			is.close();
		} catch (Exception e) {
			Log("parser_AppLoc", e.toString());
		}
		// A missing asset or an unparsable file falls back to an empty AppLoc_XML, so callers
		// never receive null.
		return parser == null ? new AppLoc_XML() : parser.getAppLoc_XML();
	}

	public static User_Info parser_UserInfo(String xml) {
		UserXMLParser parser = parse(xml, new UserXMLParser());
		// Returns null when the text is null or cannot be parsed; this also holds for the version
		// and game parsers below.
		return parser == null ? null : parser.getUserInfo();
	}

	public static UpdataInfo parser_VersionInfo(String xml) {
		Update_XMLParser parser = parse(xml, new Update_XMLParser());
		return parser == null ? null : parser.get_Vinfo();
	}

	public static Game_Info parser_GameInfo(String xml) {
		GameXMLParser parser = parse(xml, new GameXMLParser());
		return parser == null ? null : parser.getGame();
	}

	/** 读 Thread_WritePayList 写下的支付配置, 计费代码与密钥表随之重填 */
	private static Pay_Parser parser_Pay(Activity activity) throws Exception {
		// The lists are cleared before the file is read, so a failed parse leaves them empty
		// rather than holding stale entries.
		code_Infos.clear();
		keyID_Infos.clear();
		// Throws if the pay file has not been written yet, and this is passed to the caller.
		FileInputStream in = activity.openFileInput(PAY_FILE);
		Pay_Parser parser = parse(new InputSource(in), new Pay_Parser());
		in.close();
		if (parser == null) {
			throw new Exception("支付配置解析失败");
		}
		return parser;
	}

	public static List<Pay_Money_Info> parser_PayMoneyInfo(Activity activity) throws Exception {
		// Each of these two calls reads and parses the file again, refilling the shared lists
		// every time.
		return parser_Pay(activity).getLists();
	}

	public static List<Pay_SUPER> parser_PaySMoneyInfo(Activity activity) throws Exception {
		return parser_Pay(activity).getSlists();
	}

	public static ZPay_Object.KeyID_Info get_PayKey(String type) {
		// Returns the first entry whose TYPE equals the argument, or null when none matches. The
		// argument itself must not be null, because equals is called on it.
		for (ZPay_Object.KeyID_Info info : keyID_Infos) {
			if (type.equals(info.TYPE)) {
				return info;
			}
		}
		return null;
	}

	/** 下单应答里的订单号 */
	public static String getUNICON_Json(String json) {
		try {
			// A reply without an orderid key, or text that is not JSON, is logged and gives an
			// empty string.
			return new JSONObject(json).getString("orderid");
		} catch (JSONException e) {
			Log("getUNICON_Json", e.toString());
			return "";
		}
	}

	public static String madePay_JSON(Activity activity, String vgameid, String sp, String paytype) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("vgameid", vgameid);
		map.put("sp", sp);
		map.put("paytype", paytype);
		// Mixes the caller's order fields with config and device identifiers from AppInfo and the
		// package name, then serialises the map as one JSON object.
		map.put("gid", AppInfo.getGid() + "");
		map.put("imsi", AppInfo.getIMSI());
		map.put("imei", AppInfo.getIMEI());
		map.put("providers", AppInfo.getProvidersID() + "");
		map.put("pname", activity.getPackageName());
		return hashMapToJson(map);
	}

	public static String hashMapToJson(HashMap<String, String> map) {
		return new JSONObject(map).toString();
	}

	public static String getFileMD5(File file) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// The file is streamed in 8 KB chunks, so large files are never held in memory.
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			// Each digest byte becomes two lower-case hex digits (0x0a gives "0a", -1 gives "ff"),
			// so the result is always 32 characters long.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** 带着账号启动游戏 */
	public static void runApk(Activity activity, String userid, String pwd, String restart) {
		Intent intent = new Intent();
		// The component is resolved inside this app's package, using the class name stored
		// earlier.
		intent.setClassName(activity, unityStartActivityName);
		intent.putExtra("userid", userid);
		intent.putExtra("pwd", pwd);
		intent.putExtra("restart", restart);
		activity.startActivity(intent);
	}

	/** 启动已安装的游戏 */
	public static void runApk(Activity activity, String packageName, String activityClass) {
		Intent intent = new Intent();
		intent.setClassName(packageName, activityClass);
		// The target belongs to another package, so it is started in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static void Dialog_NetError(Activity activity) {
		// The OK button has no listener and simply dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("网络连接失败，请检查网络后重试")
				.setPositiveButton("确定", null).show();
	}

	public static void Exit_App(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity is finished first and the process is then ended outright,
						// so nothing runs after the user confirms.
						activity.finish();
						System.exit(0);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	public static void doSendSMSTo(Context activity, String message) {
		// Opens the SMS composer with the body filled in and no recipient; the message is sent
		// only if the user sends it.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", message);
		activity.startActivity(intent);
	}

	public static void SetGameString(String s) {
		GameString = s;
	}

	public static void setHandler(Handler h) {
		handler = h;
	}

	/** 定位完成, 通知游戏 */
	public static void setLocation() {
		if (handler != null) {
			// Sends a message with what 1 to the registered handler; before setHandler is called
			// the call is dropped.
			handler.sendEmptyMessage(1);
		}
	}
}
