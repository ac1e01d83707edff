/*
 * Reads the IMSI once in the constructor and maps its prefix to a carrier code and name; a missing
 * or unreadable IMSI counts as empty and gives code 0.
 */
package com.elnovex.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/** SIM 卡的 IMSI 与运营商 */
public class SIMCardInfo {
	private String IMSI;

	public SIMCardInfo(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			IMSI = tm.getSubscriberId();
		} catch (SecurityException e) {
			Utils.Log("SIMCardInfo", e.toString());
		}
	}

	public String getSIM_IMSI() {
		// Null becomes empty so the prefix checks below always get a string.
		return IMSI == null ? "" : IMSI;
	}

	/** 1 移动, 2 联通, 3 电信, 没有 SIM 卡为 0 */
	public int getProvidersName_int() {
		String imsi = getSIM_IMSI();
		// Example: an IMSI starting "46002" matches here and gives 1.
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return 1;
		} else if (imsi.startsWith("46001")) {
			return 2;
		} else if (imsi.startsWith("46003")) {
			return 3;
		}
		return 0;
	}

	public String getProvidersName() {
		String[] names = { "", "中国移动", "中国联通", "中国电信" };
		// Index is 0 to 3 from getProvidersName_int, so code 0 gives the empty name.
		return names[getProvidersName_int()];
	}
}
