/*
 * Posts the map to url through Thread_Post.post, keeps the reply in the static Utils.check_XML and
 * sends it to the handler; an IOException sends its text with the error code instead.
 */
package com.elnovex.zpay.thread;

import android.os.Handler;

import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;

import java.io.IOException;
import java.util.Map;

/** 检查版本: 40020 带着应答, 失败 40022 */
public class Thread_CheckVer extends Thread_Post {

	public Thread_CheckVer(Handler handler, String url, Map<String, String> map) {
		super(handler, url, map, MSG_TYPE.THREAD_CHECK_VERSION_LOADING);
	}

	@Override
	public void run() {
		try {
			// Stored before sending, so code reading Utils.check_XML after the message finds this
			// reply.
			Utils.check_XML = post();
			send(MSG_TYPE.THREAD_CHECK_VERSION_LOADING, Utils.check_XML);
		} catch (IOException e) {
			send(MSG_TYPE.THREAD_CHECK_VERSION_ERROR, e.toString());
		}
	}
}
