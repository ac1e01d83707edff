/*
 * Reuses Thread_DownApk unchanged except for stopped(), which reads one static flag shared by
 * every instance.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.dialog.Dialog_WebView;

/** 网页里的下载, 点停止(Dialog_WebView.downFlag 变为 false)时结束 */
public class Thread_WebDownApk extends Thread_DownApk {

	public Thread_WebDownApk(Handler handler, String url, String path) {
		super(handler, url, path);
	}

	@Override
	protected boolean stopped() {
		// Negated because the flag is true while the download should go on.
		return !Dialog_WebView.downFlag;
	}
}
