/*
 * Sends a map as a UTF-8 URL-encoded POST on its own thread and delivers the reply text to a
 * Handler under the caller's what code. Encoding, HTTP-status and other I/O failures arrive under
 * separate MSG_TYPE codes. The package-private open and check helpers are shared with the download
 * thread, so both use the same timeouts and treat any non-200 reply as an error.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** POST 表单, 把应答文本以 what 发给 handler */
public class Thread_Post extends Thread {
	protected Handler handler;
	protected String url;
	private Map<String, String> map;
	private int what;

	public Thread_Post(Handler handler, String url, Map<String, String> map, int what) {
		this.handler = handler;
		this.url = url;
		this.map = map;
		this.what = what;
	}

	@Override
	public void run() {
		try {
			// On success the reply text goes out under the code given to the constructor.
			send(what, post());
		} catch (UnsupportedEncodingException e) {
			send(MSG_TYPE.THREAD_UTF8_ERROR, e.toString());
		} catch (HttpError e) {
			send(MSG_TYPE.THREAD_HTTP_ERROR, e.getMessage());
		} catch (IOException e) {
			send(MSG_TYPE.THREAD_IO_ERROR, e.toString());
		}
	}

	protected void send(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	/** 发出表单, 返回应答文本 */
	protected String post() throws IOException {
		StringBuilder form = new StringBuilder();
		// For a map holding a="x y" and b=null this builds "a=x+y&b=". The pair order follows the
		// map's iteration order.
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// Checked after the body is written, so a non-200 reply is thrown before any reply body is
		// read.
		check(conn);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
		}
		Utils.Log("Thread_Post", url);
		return body.toString("UTF-8");
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting gives up after 15 seconds, and a read stalled for 30 seconds fails.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/** 应答不是 200 时抛 HttpError */
	static void check(HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			// The message holds the status code and the URL, for example "404 " followed by the
			// address.
			throw new HttpError(conn.getResponseCode() + " " + conn.getURL());
		}
	}

	/**
	 * A distinct subclass, so run can tell a bad HTTP status apart from other I/O failures.
	 */
	static class HttpError extends IOException {
		HttpError(String msg) {
			super(msg);
		}
	}
}
