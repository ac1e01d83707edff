/*
 * Downloads one URL to a local file on its own thread and reports start, progress, completion or
 * failure to a Handler. It reuses the connection setup and status check from Thread_Post. A failed
 * or cancelled download deletes the partial file, so no half-written file is left at path.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** 下载文件到 path: 40023 开始(arg1 为进度最大值), 40024 进度(arg1 为百分比), 40025 完成, 40026 失败 */
public class Thread_DownApk extends Thread {
	protected Handler handler;
	private String url;
	private String path;

	public Thread_DownApk(Handler handler, String url, String path) {
		this.handler = handler;
		this.url = url;
		this.path = path;
	}

	/** 下载被叫停 */
	protected boolean stopped() {
		// Checked before each chunk is written. Here it is always false, so only a subclass
		// overriding it can cancel a download.
		return false;
	}

	@Override
	public void run() {
		File file = new File(path);
		try {
			HttpURLConnection conn = Thread_Post.open(url);
			Thread_Post.check(conn);
			long total = conn.getContentLength();
			file.getParentFile().mkdirs();
			// arg1 is fixed at 100 because progress is reported as a percentage.
			handler.sendMessage(handler.obtainMessage(MSG_TYPE.THREAD_DOWN_APK_START, 100, 0));
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			int len;
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
				while ((len = in.read(buffer)) != -1) {
					if (stopped()) {
						throw new IOException("下载已取消");
					}
					out.write(buffer, 0, len);
					done += len;
					// With a total of 2,000,000 bytes and 500,000 done, this gives 25. When the
					// server sends no length (-1), it stays at 0.
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					// Only changes are posted, so at most 101 progress messages reach the handler.
					if (now != percent) {
						percent = now;
						handler.sendMessage(handler.obtainMessage(MSG_TYPE.THREAD_DOWN_APK_LOADING, percent, 0));
					}
				}
			}
			handler.sendEmptyMessage(MSG_TYPE.THREAD_DOWN_APK_END);
		} catch (IOException e) {
			// Runs for every IOException, including a cancel and a non-200 reply, so a partial
			// file never survives.
			file.delete();
			handler.sendMessage(handler.obtainMessage(MSG_TYPE.THREAD_DOWN_APK_ERROR, e.toString()));
		}
	}
}
