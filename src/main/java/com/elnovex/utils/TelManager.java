/*
 * Wraps TelephonyManager to read the device id, giving an empty string instead of null or a
 * permission error.
 */
package com.elnovex.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TelManager {
	private TelephonyManager tm;

	public TelManager(Activity activity) {
		tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 设备号, 读不到时为空 */
	public String getDeviceId() {
		try {
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			Utils.Log("TelManager", e.toString());
			return "";
		}
	}
}
