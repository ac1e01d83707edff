/*
 * Shows a full-screen, non-cancelable splash dialog that fades two background layers in turn while
 * one worker thread cycles a three-step loading caption and another asks the server whether a
 * newer version exists. All workers report back through one static Handler, which updates the
 * caption, turns the version reply into a forced or optional update prompt, tracks download
 * progress and checks the APK's MD5 before opening the installer. Show must run first because it
 * sets the static Activity that every other method uses. Cancel later plays the closing fade,
 * which dismisses the dialog only when no update is pending. Most state is static, so a second
 * Show replaces the references of the first splash.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.paysdk.EgamePay;

import com.elnovex.InfoMation;
import com.elnovex.myview.DownLoadBar;
import com.elnovex.utils.FileUtils;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.SIMCardInfo;
import com.elnovex.utils.TelManager;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.UpdataInfo;
import com.elnovex.zpay.thread.Thread_CheckVer;
import com.elnovex.zpay.thread.Thread_DownApk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class Dialog_Splash_Bak extends MyDailogLinearLayout {
	private static Dialog_Splash_Bak instance = null;
	private static Activity activity;
	private static Dialog dialog;
	/** 放logo的背景 */
	private ImageView IMG_game_logo, IMG_lyx_logo;
	/** 动画 */
	private static Animation animation1, animation2;
	/** 动画改变次数 */
	private int ani_Num = 1;
	/** 显示版本号 */
	private TextView TEXT_version_code, TEXT_load;

	private LinearLayout LL_splash_bg1;
	private static LinearLayout LL_splash_bg2;

	private static Handler handler;
	private DownLoadBar MYPB_splash;
	/**
	 * Stays true until the server demands an update or the check fails; Cancel plays the closing
	 * fade only while it is true.
	 */
	private static boolean updata_Flag = true;
	private UpdataInfo updataInfo;
	private String download_Path;
	/** 是否正在下载 */
	private boolean download_Flag = false;
	/** 闪屏已关闭, 加载文字线程随之结束 */
	private volatile boolean cancel_Flag;
	/**
	 * Indexed 0 to 2 by message codes 101 to 103, picked in handleMessage by download_Flag.
	 */
	private String loadStrings[] = { "努力加载中.", "努力加载中..", "努力加载中..." };
	private String downStrings[] = { "正在升级中,请稍候.  ", "正在升级中,请稍候.. ",
			"正在升级中,请稍候..." };
	/**
	 * Caption message codes are 101, 102 and 103; loadStrings_max (104) is the exclusive upper
	 * bound of the loop in LoadText_Thread.
	 */
	private final int loadStrings_min = 100 + 1;
	private final int loadStrings_2 = loadStrings_min + 1;
	private final int loadStrings_3 = loadStrings_min + 2;
	private final int loadStrings_max = 104;

	public Dialog_Splash_Bak(Context context) {
		super(context);
		// Reads the static activity, so Show must assign it before constructing this view.
		EgamePay.init(activity);
		// 文字加載線程
		new LoadText_Thread().start();
		// 更新參數
		Map<String, String> map = Utils.map_Updata(Utils.AppInfo.getGid(),
				Utils.AppInfo.getQdid(), Utils.AppInfo.getSp(),
				Utils.AppInfo.getVer(), Utils.AppInfo.getVerCode() + "",
				Utils.AppInfo.getPName());
		// The checker posts THREAD_CHECK_VERSION_LOADING or THREAD_CHECK_VERSION_ERROR to the
		// static handler, which is handled in initHandler.
		Thread_CheckVer mThread_CheckVer = new Thread_CheckVer(handler,
				Utils.URL(InfoMation.URL_CHEACK_VIESON), map);
		mThread_CheckVer.start();
	}

	/***
	 * 
	 * @param playView
	 *            有時候調用此過程會很快，為了確保成功調用，推薦使用playView來調用此過程，調用過程是否被正常執行可以在此過程內使用handler或post即可
	 */

	public static Dialog_Splash_Bak Show(Context context, View playView) {
		activity = (Activity) context;
		instance = new Dialog_Splash_Bak(activity);

		// Posting defers building the dialog to playView's message queue, so Show returns instance
		// before the dialog is actually shown.
		playView.post(new Runnable() {

			@Override
			public void run() {

				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(false); // 不可通过back取消
				dialog.setContentView(instance);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// Window size comes from Utils.dm, which get_PackageInfo fills from this view's
				// display metrics.
				lp.width = Utils.dm.widthPixels;
				lp.height = Utils.dm.heightPixels;
				dialog.getWindow().setAttributes(lp);

				dialog.show();

			}
		});
		return instance;
	}

	/**
	 * Setting cancel_Flag ends LoadText_Thread after its current cycle; reached from the end of
	 * the closing fade or from the skip button of an optional update.
	 */
	private void cancel() {
		cancel_Flag = true;
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * Animations must start on the UI thread, so the call is posted there. Nothing happens while
	 * an update prompt or network error is pending.
	 */
	public static void Cancel() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (updata_Flag) {
					LL_splash_bg2.startAnimation(animation2);
				}
			}
		});

	}

	@Override
	protected void onCreate() {
		// Keeps the screen on while the splash shows; the flag is set on the host activity's
		// window.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮

		LayoutInflater.from(activity).inflate(R.layout.dialog_splash, this,
				true);

		LL_splash_bg1 = (LinearLayout) findViewById(R.id.splash_bg_1);
		LL_splash_bg2 = (LinearLayout) findViewById(R.id.splash_bg_2);
		TEXT_load = (TextView) findViewById(R.id.splash_center_imgs_loadtext);
		MYPB_splash = (DownLoadBar) findViewById(R.id.splash_bottom_probar);
		IMG_lyx_logo = (ImageView) findViewById(R.id.splash_center_imgs_lyx_logo);
		IMG_game_logo = (ImageView) findViewById(R.id.splash_center_imgs_game_logo);
		TEXT_version_code = (TextView) findViewById(R.id.splash_bottom_version_code);

		initHandler();

		// Each asset is loaded in its own try block, so a missing image only logs and leaves that
		// view's layout default.
		AssetManager am = activity.getAssets();
		try {
			InputStream is = am.open("logo.png");
			Drawable d = Drawable.createFromStream(is, "logo");
			IMG_game_logo.setImageDrawable(d);
			is.close();
		} catch (Exception e) {
			Utils.Log("logo", e.toString());
		}
		try {
			InputStream is = am.open("lyxlogo.png");
			Drawable d = Drawable.createFromStream(is, "lyxlogo");
			IMG_lyx_logo.setImageDrawable(d);
			is.close();

		} catch (IOException e) {
			Utils.Log("lyxlogo", e.toString());
		}
		try {
			InputStream is = am.open("load_logo.jpg");
			Drawable d = Drawable.createFromStream(is, "load_logo");
			LL_splash_bg1.setBackgroundDrawable(d);
			is.close();
		} catch (IOException e) {
			Utils.Log("load_logo", e.toString());
		}
		/*
		 * 设定动画
		 */
		animation1 = AnimationUtils.loadAnimation(activity
				.getApplicationContext(), R.anim.alpha_splash);
		animation2 = AnimationUtils.loadAnimation(activity
				.getApplicationContext(), R.anim.alpha_splash2);

		// Sequence: bg1 fades with animation1, then animation2 (ani_Num 1); animation2's end swaps
		// to bg2 and replays animation1 with ani_Num 2, after which this branch waits two seconds
		// and keeps bg2 visible until Cancel.
		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				switch (ani_Num) {
				case 1:
					LL_splash_bg1.startAnimation(animation2);
					break;
				case 2:
					// Interval equals duration, so onTick does no work and only onFinish matters.
					CountDownTimer timer = new CountDownTimer(2000, 2000) { //2秒后

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							LL_splash_bg2.setVisibility(View.VISIBLE);

						}
					};
					timer.start();

					break;
				default:
					break;
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// With ani_Num 1 this is the intro's first fade-out. From then on (ani_Num 2)
				// animation2 only runs from Cancel, so its end closes the splash.
				switch (ani_Num) {
				case 1:
					ani_Num++;
					LL_splash_bg2.startAnimation(animation1);
					LL_splash_bg2.setVisibility(View.VISIBLE);
					LL_splash_bg1.setVisibility(View.GONE);
					break;
				case 2:
				default:
					cancel();
					break;
				}

			}
		});
		// setAnimation does not start it at once; it runs when the layer is next drawn.
		LL_splash_bg1.setAnimation(animation1);

		// Also sets Utils.dm, which the runnable posted by Show reads for the window size.
		get_PackageInfo();

	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case loadStrings_min:
					if (download_Flag) {
						TEXT_load.setText(downStrings[0]);
					} else {
						TEXT_load.setText(loadStrings[0]);
					}

					break;
				case loadStrings_2:
					if (download_Flag) {
						TEXT_load.setText(downStrings[1]);
					} else {
						TEXT_load.setText(loadStrings[1]);
					}
					break;
				case loadStrings_3:

					if (download_Flag) {
						TEXT_load.setText(downStrings[2]);
					} else {
						TEXT_load.setText(loadStrings[2]);
					}
					break;
				case MSG_TYPE.THREAD_CHECK_VERSION_LOADING:

					String str = (String) msg.obj;

					updataInfo = Utils.parser_VersionInfo(str);
					// x stays 0 when the field cannot be parsed, so "0" or unreadable text means
					// no update, "1" a forced prompt and "2" an optional one; other nonzero values
					// show no dialog but still block Cancel.
					int x = 0;
					try {
						x = Integer.parseInt(updataInfo.getUpdate());
					} catch (Exception e) {
						Utils.Log("x=", x + "");
					}
					if (x == 0) {// -----不要更新

					} else {
						updata_Flag = false;
						doNewVersionUpdate(activity, x);
					}
					break;
				case MSG_TYPE.THREAD_CHECK_VERSION_ERROR:

					updata_Flag = false;
					Utils.Dialog_NetError(activity);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_START:
					download_Flag = true;
					break;
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					// arg1 carries the percentage, e.g. 42 gives "下载···42%".
					MYPB_splash.setProgress(msg.arg1);
					MYPB_splash.setText2("下载···" + msg.arg1 + "%");
					break;
				case MSG_TYPE.THREAD_DOWN_APK_END:
					// 捕捉错误
					String url = download_Path;
					File file = new File(url);

					try {
						// With no MD5 from the server the file is opened for install without
						// verification.
						if (updataInfo.getMd5() == null
								|| updataInfo.getMd5().equals("")) {
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.setDataAndType(Uri.fromFile(new File(url)),
									"application/vnd.android.package-archive");
							activity.startActivity(intent1);
						} else {

							String md5 = Utils.getFileMD5(file);
							if (md5.equals(updataInfo.getMd5())) {
								// 安装数据成功
								Intent intent1 = new Intent(Intent.ACTION_VIEW);
								intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.setDataAndType(Uri.fromFile(new File(
										url)),
										"application/vnd.android.package-archive");
								activity.startActivity(intent1);

							} else {
								Utils.Log2(activity, "网络异常，请重新下载");
								// On a digest mismatch the same update prompt is shown again so
								// the user can retry.
								doNewVersionUpdate(activity, Integer
										.parseInt(updataInfo.getUpdate()));
							}

						}
					} catch (Exception e) {
						// Any exception during the digest check or the install launch shows this
						// toast instead.
						Utils.Toast(activity, "数据错误");
					}
					break;
				case MSG_TYPE.THREAD_DOWN_APK_ERROR:
					Utils.Dialog_NetError(activity);
					break;

				}
			}

		};

	}

	/***
	 * 获取程序版本信息 存放AppInfo对象中
	 ***/
	@SuppressLint("NewApi")
	private void get_PackageInfo() {
		FileUtils.creatDir();
		String pkName = activity.getPackageName();
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkName, 0);
			Utils.AppInfo.setVerCode(pi.versionCode);
			Utils.AppInfo.setVerName(pi.versionName);
			Utils.AppInfo.setPName(pkName);
			Utils.AppInfo.setAPPName((String) pm
					.getApplicationLabel(activity.getApplicationInfo()));
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the AppInfo version fields are left unset here, but the rest of the
			// method still runs.
			e.printStackTrace();
		}

		Utils.dm = getResources().getDisplayMetrics();

		SIMCardInfo si = new SIMCardInfo(activity);
		Utils.AppInfo.setIMSI(si.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(si.getProvidersName());
		Utils.AppInfo.setProvidersID(si.getProvidersName_int());

		// --------imei
		TelManager tel = new TelManager(activity);
		Utils.AppInfo.setIMEI(tel.getDeviceId());
		TEXT_version_code.setText(Utils.AppInfo.getVerName());
	}

	private void doNewVersionUpdate(final Activity activity, int up) {
		
		// The description uses '+' as a line separator, e.g. "a+b" gives "更新内容：\r\na\r\nb".
		StringBuffer sb = new StringBuffer();
		sb.append("更新内容：");
		String[] des = updataInfo.getDes().split("\\+");
		for (String string : des) {
			sb.append("\r\n" + string);
		}

		// 1 is a forced update: the prompt cannot be dismissed and the only choices are quitting
		// the process or downloading.
		if (up == 1) {

			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("更新提示")
					.setMessage(sb.toString())
					.setPositiveButton("残忍退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									activity.finish();
									System.exit(0);
								}
							})
					.setNegativeButton("猛击更新",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 执行下载
									MYPB_splash.setVisibility(View.VISIBLE);
									MYPB_splash.setText2("正在建立下载链接...");

									// The file is named after the expected digest, e.g.
									// SD_PATH_APP + "abc" + ".apk"; THREAD_DOWN_APK_END reads this
									// path back.
									download_Path = InfoMation.SD_PATH_APP
											+ updataInfo.getMd5() + ".apk";

									// 强制更新，直接下载提示
									Thread_DownApk mthread = new Thread_DownApk(
											handler, updataInfo.getUrl(),
											download_Path);
									mthread.start();
								}
							}).setCancelable(false)// 返回键不可取消
					.create(); // 创建对话框
			dialog.show();

		} else if (up == 2) {

			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("更新提示")
					.setMessage(sb.toString())
					.setPositiveButton("飘过",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Skipping closes the splash at once, without the closing
									// fade.
									cancel();
								}
							})

					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 执行下载
									MYPB_splash.setVisibility(View.VISIBLE);
									MYPB_splash.setText2("正在建立下载链接...");
									download_Path = InfoMation.SD_PATH_APP
											+ updataInfo.getMd5() + ".apk";
									// 提示更新，下载提示
									Thread_DownApk mthread = new Thread_DownApk(
											handler, updataInfo.getUrl(),
											download_Path);
									mthread.start();
								}
							}).create(); // 创建对话框
			dialog.show();

		}

	}

	/**
	 * Sends codes 101, 102 and 103 at 500 ms intervals, so one caption cycle takes 1.5 s.
	 * cancel_Flag is checked only between cycles, so up to three more messages may arrive after
	 * cancel.
	 */
	class LoadText_Thread extends Thread {

		@Override
		public void run() {
			while (!cancel_Flag) {
				for (int i = loadStrings_min; i < loadStrings_max; i++) {
					Message msg = handler.obtainMessage();
					msg.what = i;
					handler.sendMessage(msg);
					SystemClock.sleep(500);
				}
			}
		}

	}

}
