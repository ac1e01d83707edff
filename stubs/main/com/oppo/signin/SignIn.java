// Stand-in for the third-party account sign-in behind the login button (a sign-in service
// that can't be had here). It hands back the account a run set with setAccount, or fails.
package com.oppo.signin;

import android.app.Activity;

public class SignIn {
	public interface Callback {
		void onSuccess(String uid, String nick);

		void onFailure(String reason);
	}

	private static String uid;
	private static String nick;

	/** the account the next sign-in hands back; null makes it fail */
	public static void setAccount(String uid, String nick) {
		SignIn.uid = uid;
		SignIn.nick = nick;
	}

	public static void login(Activity activity, final Callback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					callback.onFailure("no account signed in");
				} else {
					callback.onSuccess(uid, nick);
				}
			}
		});
	}
}
