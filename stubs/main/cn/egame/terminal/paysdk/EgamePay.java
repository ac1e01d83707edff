// Stand-in for China Telecom's Egame pay SDK (a billing service that can't be had here).
// pay() asks the player to confirm and never bills: confirming answers payFailed(NOT_BILLED),
// cancelling answers payCancel. exit() and moreGame() show the SDK's own screens as plain dialogs.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

public class EgamePay {
	/** the answer of a confirmed payment: this stand-in bills nobody */
	public static final int NOT_BILLED = -1;
	/** what the last pay() was asked, for a run to read */
	public static Map<String, String> lastPayParams;
	private static Activity initialised;

	public static void init(Activity activity) {
		initialised = activity;
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		lastPayParams = params;
		if (initialised == null) {
			listener.payFailed(params, NOT_BILLED);
			return;
		}
		new AlertDialog.Builder(activity).setTitle("爱游戏支付")
				.setMessage("支付 " + params.get("toolsPrice") + " 元")
				.setCancelable(false)
				.setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.payFailed(params, NOT_BILLED);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.payCancel(params);
					}
				}).show();
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}

	public static void moreGame(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("更多游戏")
				.setMessage("爱游戏游戏中心")
				.setPositiveButton("确定", null).show();
	}
}
