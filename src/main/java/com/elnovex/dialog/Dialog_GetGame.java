/*
 * Checks whether a game is installed and, if it is not, downloads, verifies and installs it.
 * getInstance starts a request on the UI thread whose reply reaches the static handler as
 * THREAD_DOWN_GAMEXML_END. The handler parses that reply into game_Info and either launches the
 * installed package or asks the user to download it. The download thread reports start, progress
 * and end through the same handler, which drives the progress dialog. At the end it compares the
 * file's MD5 with game_Info before opening the system installer.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.elnovex.InfoMation;
import com.elnovex.share.ShareUtils;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Game_Info;
import com.elnovex.zpay.thread.Thread_DownApk;
import com.elnovex.zpay.thread.Thread_Post;

import java.io.File;

public class Dialog_GetGame extends MyDailogLinearLayout {
	private static Dialog_GetGame instance;
	private static Dialog dialog;
	private static Activity activity;

	private ProgressDialog downApk_Pd;// 下载对话框
	/**
	 * Path of the APK being downloaded; set when the user confirms, and read again when the
	 * download ends for the MD5 check and the install intent.
	 */
	private static String sdPath = "";

	/**
	 * Every call builds a new view and Dialog on the UI thread and starts the request there. The
	 * value returned is the instance field as it stands when the method returns, so a call from
	 * another thread can get the earlier instance or null.
	 */
	public static Dialog_GetGame getInstance(Context context, String uid) {
		
		activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance = new Dialog_GetGame(context);
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(true);
				dialog.setContentView(instance);

				new Thread_Post(handler,
						"http://pub.gamehub.example/Public/LbsGameXml/get_game_xml.php",
						Utils.map_Game(uid, Utils.AppInfo.getGid() + "",
								Utils.AppInfo.getQdid() + "",
								Utils.AppInfo.getSp() + "",
								Utils.AppInfo.getVer(),
								Utils.AppInfo.getVerCode() + "",
								Utils.AppInfo.getPName()), MSG_TYPE.THREAD_DOWN_GAMEXML_END)
						.start();

			}
		});
		return instance;
	}

	public Dialog_GetGame(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {

		LayoutInflater.from(activity).inflate(
				R.layout.dialog_splash, this, true);

		initHandler();
	}

	private static Handler handler;

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_TYPE.THREAD_DOWN_APK_START:
					// download size known
					downApk_Pd.setMax(msg.arg1);
					downApk_Pd.show();
					break;
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					// download progress
					downApk_Pd.setProgress(msg.arg1);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_END:
					// download finished, start the installer once the file is the one the game info names
					downApk_Pd.dismiss();
					try {
						// The expected MD5 is the one that also names the file. On a mismatch the
						// user is prompted again and nothing is installed. If hashing throws, for
						// example because the file is missing, only a toast is shown.
						if (!Utils.getFileMD5(new File(sdPath)).equals(game_Info.getMd5())) {
							Utils.Log2(activity, "网络异常，请重新下载");
							downGame_Dialog(game_Info);
							break;
						}
					} catch (Exception e) {
						Utils.Toast(activity, "数据错误");
						break;
					}
					// Hands the file to the system package installer under the APK MIME type;
					// NEW_TASK makes the install screen start as its own task.
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(new File(sdPath)),
							"application/vnd.android.package-archive");
					activity.startActivity(install);
					break;
				case MSG_TYPE.THREAD_DOWN_GAMEXML_END:
					// game info received
					game_Info = Utils.parser_GameInfo((String) msg.obj);

					// A null parse result ends handling without any message. The progress dialog
					// is created before the prompt because the download messages that follow call
					// setMax, show and setProgress on it.
					if (game_Info != null) {
						if (ShareUtils.checkApkExist(activity,
								game_Info.getApkPackageName())) {
							Utils.runApk(activity,
									game_Info.getApkPackageName(),
									game_Info.getAct());
						} else {

							downApk_Pd = new ProgressDialog(activity);
							downApk_Pd.setTitle("正在下载...");
							downApk_Pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							downGame_Dialog(game_Info);
						}
					}

					break;

				default:
					break;
				}
			}
		};
	}

	static String name, gid, uid, sp, pwd;
	public static Game_Info game_Info;

	static AlertDialog.Builder builder;

	public void downGame_Dialog(final Game_Info game_Info) {

		builder = new AlertDialog.Builder(activity);
		builder.setTitle("您还未安装'" + game_Info.getName() + "'");
		builder.setMessage("点击确定立即高速下载");
		// The positive slot carries the cancel label and only clears builderFlag; the negative
		// slot carries the confirm label and starts the download.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				builderFlag = false;
			}
		});

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Example: an MD5 of abc gives SD_PATH_APP followed by abc.apk, so a second
				// download of the same game writes to the same path.
				sdPath = InfoMation.SD_PATH_APP + game_Info.getMd5()
						+ ".apk";
				new Thread_DownApk(handler, game_Info.getApkUrl(), sdPath)
						.start();
				builderFlag = false;
			}
		});

		builder.show();
		builderFlag = true;
	}

	static boolean builderFlag = false;

}
