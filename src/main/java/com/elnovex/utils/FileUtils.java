/*
 * creatDir makes each SD-card folder listed from InfoMation, logging any that is missing and
 * cannot be created.
 */
package com.elnovex.utils;

import com.elnovex.InfoMation;

import java.io.File;

public class FileUtils {

	/** 建好 SD 卡上的目录 */
	public static void creatDir() {
		String[] dirs = { InfoMation.SD_PATH_LAIYOUXI, InfoMation.SD_PATH,
				InfoMation.SD_PATH_PIC, InfoMation.SD_PATH_APP };
		for (String dir : dirs) {
			File file = new File(dir);
			// mkdirs runs only for a missing folder; a failure is logged and the loop goes on.
			if (!file.exists() && !file.mkdirs()) {
				Utils.Log("FileUtils", "mkdirs failed: " + dir);
			}
		}
	}
}
