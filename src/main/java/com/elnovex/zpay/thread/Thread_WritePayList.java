/*
 * Writes the given text as UTF-8 into the app-private file Utils.PAY_FILE, replacing what was
 * there, then tells the handler by an empty message whether it worked.
 */
package com.elnovex.zpay.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

/** 把游戏给的支付配置写到支付解析读的地方: 40029 完成, 40030 失败 */
public class Thread_WritePayList extends Thread {
	private Activity activity;
	private Handler handler;
	private String xml;

	public Thread_WritePayList(Activity activity, Handler handler, String xml) {
		this.activity = activity;
		this.handler = handler;
		this.xml = xml;
	}

	@Override
	public void run() {
		try {
			// MODE_PRIVATE truncates any existing file and keeps it readable only by this app.
			FileOutputStream out = activity.openFileOutput(Utils.PAY_FILE, Context.MODE_PRIVATE);
			// A null xml writes an empty file, not an error.
			out.write((xml == null ? "" : xml).getBytes("UTF-8"));
			out.close();
			handler.sendEmptyMessage(MSG_TYPE.THREAD_DOWN_PAYXML_END);
		} catch (IOException e) {
			// Any open, write or close error gives only this code; the exception text is not
			// passed on.
			handler.sendEmptyMessage(MSG_TYPE.THREAD_DOWN_PAYXML_ERROR);
		}
	}
}
