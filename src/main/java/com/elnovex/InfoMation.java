/*
 * Global settings shared across the SDK: a logging switch set by the config parser, fixed server
 * endpoints, and storage paths under the device's external storage directory. The path constants
 * are computed once, when the class is first used, so SD_PATH and SD_PATH_APP take whatever SDpath
 * Utils.AppInfo holds at that moment.
 */
package com.elnovex;

import android.os.Environment;

import com.elnovex.utils.Utils;

public class InfoMation {
	
	/**
	 * Set by Apploc_Parser: a nonzero logtype makes it true, and 0 makes it false.
	 */
	public static boolean LOG_TYPE = false;
	
	/**
	 * Appended to the package name in get_PackageInfo to name the game activity; the leading dot
	 * makes it join as a class inside that package.
	 */
	public static String UNITT_CLASS_NAME = ".UnityPlayerNativeActivity";
	public static String URL_YINLIAN = "http://www.gameportal.example/mobile/charge_mobile/bankChargeStart20140109.html";
	public static final String URL_CARD = "http://www.gameportal.example/mobile/ChargeMobile/cardChargeOpr20140606";
	public static final String URL_ZFBres = "http://www.gameportal.example/mobile/chargeMobile/alipayMobileNotify";
	public static final String URL_UNICOMpost = "http://www.gameportal.example/mobile/charge/unitordershopadd.html";
	public static final String URL_UNICOMres = "http://www.gameportal.example/mobile/charge/unitBackshop.html";
	public static final String URL_OrderIDpost = "http://www.gameportal.example/frontend/aigame/addorders.html";
	public static final String URL_SZFres = "http://www.gameportal.example/mobile/chargeMobile/szfnotify.html";
	
	public static final String[] URL_CHEACK_VIESON = {
		"http://hall.gameportal-net.example/game/update/update.php",
		"http://hall1.gameportal-net.example/game/update/update.php",
		"http://hall.gameportal-cn.example/game/update/update.php",
		"http://hall1.gameportal-cn.example/game/update/update.php"
	};
	/**
	 * The whole array is passed to Utils.URL when the login request is built; its hosts are listed
	 * in a different order from the update list.
	 */
	public static final String[] URL_LOGIN = {
		"http://hall.gameportal-cn.example/game/login/tsplogin.php",
		"http://hall1.gameportal-cn.example/game/login/tsplogin.php",
		"http://hall.gameportal-net.example/game/login/tsplogin.php",
		"http://hall1.gameportal-net.example/game/login/tsplogin.php"
	};
	public final static String URL_GAME = "http://pub.gameportal.example/Public/LbsGameXml/get_game_xml.php";
	public static final String SD_PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static final String SD_PATH_LAIYOUXI = Environment.getExternalStorageDirectory().getAbsolutePath() + "/laiyouxi/";
	/**
	 * Ends with the SDpath value and no trailing separator. With the default "laiyouxi" it becomes
	 * <storage>/laiyouxi/laiyouxi, and SD_PATH_APP becomes <storage>/laiyouxi/laiyouxiapp/.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/laiyouxi/"+Utils.AppInfo.getSDpath();
	public final static String SD_PATH_PIC = SD_PATH_LAIYOUXI+"pic/";
	public final static String SD_PATH_APP = SD_PATH + "app/";

	
}
