/*
 * Shows a full-screen splash dialog that animates its loading text, fills Utils.AppInfo with
 * package, SIM and device details, and asks a server whether a newer version exists. Show stores
 * the activity statically, builds the view and posts dialog creation to the UI thread. onCreate
 * loads the layout, logos and animations and installs the handler that the text, version-check and
 * download threads are all given. A version-check reply may open an update prompt, and a chosen
 * download reports back through the same handler until the APK is checked and passed to the
 * package installer. Static Cancel fades the splash out, and the end of that fade closes the
 * dialog and stops the text thread, but only while updata_Flag is still true.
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

public class Dialog_Splash extends MyDailogLinearLayout
{
	/**
	 * Set once the download thread reports its start; it switches the animated text from the
	 * loading strings to the upgrading strings.
	 */
	private boolean download_Flag = false;
	private TextView TEXT_load;
	private TextView TEXT_version_code;
	private DownLoadBar MYPB_splash;
	private ImageView IMG_lyx_logo;
	private ImageView IMG_game_logo; 
	private String[] loadStrings = {"努力加载中.", "努力加载中..", "努力加载中..."};
	private String[] downStrings = {"正在升级中,请稍候.  ", "正在升级中,请稍候.. ", "正在升级中,请稍候..."};
	/**
	 * Message codes for the three text frames; loadStrings_max is an exclusive bound, so the text
	 * thread sends only 101, 102 and 103.
	 */
	private final int loadStrings_min = 101;
	private final int loadStrings_2 = 102;
	private final int loadStrings_3 = 103;
	private final int loadStrings_max = 104;
	/**
	 * Static so that static Cancel and the Runnable posted in Show can reach the current splash;
	 * each Show call replaces them.
	 */
	private static Activity activity = null;
	private static Dialog dialog = null;
	private static Dialog_Splash instance = null;
	private static LinearLayout LL_splash_bg2 = null;
	private static Animation animation1 = null;
	private static Animation animation2 = null;
	/**
	 * Cleared when an update is offered or the version check fails; after that, Cancel leaves the
	 * splash on screen.
	 */
	private static boolean updata_Flag = true;
	private static Handler handler = null;
	private UpdataInfo updataInfo = null;
	/**
	 * Set when the user accepts an update, before the download thread starts, and read again when
	 * that thread reports completion.
	 */
	private String download_Path = null;
	/** 闪屏已关闭, 加载文字线程随之结束 */
	private volatile boolean cancel_Flag;

	public Dialog_Splash(Context context)
	{
		super(context);
		// Uses the static activity, which Show assigns before calling this constructor.
		EgamePay.init(activity);
		new LoadText_Thread().start();
		// 获取更新信息
		Map<String, String> map = Utils.map_Updata(Utils.AppInfo.getGid(),
				Utils.AppInfo.getQdid(), Utils.AppInfo.getSp(),
				Utils.AppInfo.getVer(), Utils.AppInfo.getVerCode() + "",
				Utils.AppInfo.getPName());
		// The map from Utils.map_Updata carries the game and version fields currently in
		// Utils.AppInfo, and the thread is given the static handler to report through.
		Thread_CheckVer thread_CheckVer = new Thread_CheckVer(handler,
				Utils.URL(InfoMation.URL_CHEACK_VIESON), map);
		thread_CheckVer.start();
	}

	public static Dialog_Splash Show(final Context context, View view)
	{
		// Assigned before construction because the constructor reads the static activity.
		activity = (Activity) context;
		instance = new Dialog_Splash(activity);
		// Creating and showing the dialog is deferred to the view's message queue, so Show returns
		// the instance before the dialog is visible.
		view.post(new Runnable()
		{
			@Override
			public void run()
			{
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(false);
				dialog.setContentView(instance);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				// Sized to the full screen from Utils.dm, the display metrics that get_PackageInfo
				// stores.
				params.width = Utils.dm.widthPixels;
				params.height = Utils.dm.heightPixels;
				dialog.getWindow().setAttributes(params);
				dialog.show();
			}
		});
		return instance;
	}

	private void cancel()
	{
		// Set before closing so LoadText_Thread ends after its current cycle, which can still post
		// up to two more frame messages.
		cancel_Flag = true;
		if (dialog != null)
		{
			dialog.cancel();
		}

	}

	public static void Cancel()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Only the fade-out starts here; closing happens in animation2's end listener, so
				// with updata_Flag false nothing here closes the splash.
				if (updata_Flag)
				{
					LL_splash_bg2.startAnimation(animation2);
				}
			}
		});
	}

	@Override
	protected void onCreate()
	{
		// Keeps the screen on for the host activity's window while the splash runs.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LayoutInflater.from(activity).inflate(R.layout.dialog_splash, this,
				true);
		LL_splash_bg2 = (LinearLayout) findViewById(R.id.splash_bg_2);
		TEXT_load = (TextView) findViewById(R.id.splash_center_imgs_loadtext);
		MYPB_splash = (DownLoadBar) findViewById(R.id.splash_bottom_probar);
		IMG_lyx_logo = (ImageView) findViewById(R.id.splash_center_imgs_lyx_logo);
		IMG_game_logo = (ImageView) findViewById(R.id.splash_center_imgs_game_logo);
		TEXT_version_code = (TextView) findViewById(R.id.splash_bottom_version_code);

		// Replaces the static handler; it is created on the thread running onCreate, so its
		// messages are handled on that thread's looper.
		initHandler();

		AssetManager am = activity.getAssets();
		InputStream logo2Stream;
		try
		{
			// A missing or unreadable asset only logs and leaves the image view as the layout set
			// it.
			logo2Stream = am.open("logo.png");
			Drawable logo_drawable = Drawable.createFromStream(logo2Stream,
					"logo");
			IMG_game_logo.setImageDrawable(logo_drawable);
			logo2Stream.close();
		} catch (Exception e)
		{
			Utils.Log("logo", e.toString());
		}

		InputStream lyxlogo2Stream;
		try
		{
			lyxlogo2Stream = am.open("lyxlogo.png");
			Drawable lyxlogo_drawable = Drawable.createFromStream(
					lyxlogo2Stream, "lyxlogo");
			IMG_lyx_logo.setImageDrawable(lyxlogo_drawable);
			lyxlogo2Stream.close();
		} catch (IOException e)
		{
			Utils.Log("lyxlogo", e.toString());
		}

		animation1 = AnimationUtils.loadAnimation(activity
				.getApplicationContext(), R.anim.alpha_splash);
		animation2 = AnimationUtils.loadAnimation(activity
				.getApplicationContext(), R.anim.alpha_splash2);
		animation1.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
			}
		});
		// The end of the fade-out started by Cancel closes the dialog and stops the text thread.
		animation2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				cancel();
			}
		});
		// animation1 is attached, not started, so it plays when the background view is first
		// drawn.
		LL_splash_bg2.setAnimation(animation1);
		// Runs last so the version text view already exists when it is filled.
		get_PackageInfo();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				// Each frame code picks the same index in downStrings once a download has started,
				// otherwise in loadStrings.
				case loadStrings_min:
					if (download_Flag)
					{
						TEXT_load.setText(downStrings[0]);
					} else
					{
						TEXT_load.setText(loadStrings[0]);
					}
					break;
				case loadStrings_2:
					if (download_Flag)
					{
						TEXT_load.setText(downStrings[1]);
					} else
					{
						TEXT_load.setText(loadStrings[1]);
					}
					break;
				case loadStrings_3:
					if (download_Flag)
					{
						TEXT_load.setText(downStrings[2]);
					} else
					{
						TEXT_load.setText(loadStrings[2]);
					}
					break;
				case MSG_TYPE.THREAD_CHECK_VERSION_LOADING:
					String res = (String) msg.obj;
					updataInfo = Utils.parser_VersionInfo(res);

					// A missing or non-numeric update field leaves x at 0, which is treated as no
					// update; the parse failure only logs x=0.
					int x = 0;
					try
					{
						x = Integer.parseInt(updataInfo.getUpdate());
					} catch (Exception e)
					{
						Utils.Log("x=", x + "");
					}
					switch (x)
					{
					case 0:

						break;

					// Any nonzero value stops Cancel from closing the splash; doNewVersionUpdate
					// shows a prompt only for 1 and 2, so other values leave the splash up with no
					// dialog.
					default:
						updata_Flag = false;
						doNewVersionUpdate(activity, x);
						break;
					}
					break;
				case MSG_TYPE.THREAD_CHECK_VERSION_ERROR:
					updata_Flag = false;
					Utils.Dialog_NetError(activity);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_START:

					// Only flips the text set; the next frame message shows the upgrade wording.
					download_Flag = true;
					break;
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					// arg1 is the percentage used for both bar and label, e.g. 42 shows 下载···42%.
					MYPB_splash.setProgress(msg.arg1);
					MYPB_splash.setText2("下载···" + msg.arg1 + "%");
					break;
				case MSG_TYPE.THREAD_DOWN_APK_END:
					String fileStr = download_Path;
					File apkfile = new File(fileStr);
					try
					{
						// With a non-empty expected MD5 the file is installed only if its digest
						// matches, and a mismatch re-opens the prompt with the same type so the
						// user can download again. A null or empty MD5 installs without checking,
						// and any exception shows a data-error toast instead.
						if (updataInfo.getMd5() != null
								&& !updataInfo.getMd5().equals(""))
						{
							if (Utils.getFileMD5(apkfile).equals(
									updataInfo.getMd5()))
							{
								// Opens the downloaded file with the system package installer as a
								// new task.
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setDataAndType(
										Uri.fromFile(new File(fileStr)),
										"application/vnd.android.package-archive");
								activity.startActivity(i);
							} else
							{
								Utils.Log2(activity, "网络异常，请重新下载");
								doNewVersionUpdate(activity,
										Integer.parseInt(updataInfo.getUpdate()));
							}
						} else
						{
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setDataAndType(Uri.fromFile(new File(fileStr)),
									"application/vnd.android.package-archive");
							activity.startActivity(i);
						}
					} catch (Exception e)
					{
						Utils.Toast(activity, "数据错误");
					}

					break;
				case MSG_TYPE.THREAD_DOWN_APK_ERROR:
					Utils.Dialog_NetError(activity);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Copies version code and name, package name and app label, then SIM and device identifiers,
	 * into Utils.AppInfo and stores display metrics in Utils.dm. A missing package only prints the
	 * stack trace and leaves those version fields unchanged.
	 */
	@SuppressLint("NewApi")
	private void get_PackageInfo()
	{
		FileUtils.creatDir();
		String pName = activity.getPackageName();
		try
		{
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(pName, 0);
			Utils.AppInfo.setVerCode(packageInfo.versionCode);
			Utils.AppInfo.setVerName(packageInfo.versionName);
			Utils.AppInfo.setPName(pName);
			Utils.AppInfo.setAPPName((String) packageManager
					.getApplicationLabel(activity.getApplicationInfo()));
		} catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}
		Utils.dm = getResources().getDisplayMetrics();

		SIMCardInfo cardInfo = new SIMCardInfo(activity);
		Utils.AppInfo.setIMSI(cardInfo.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(cardInfo.getProvidersName());
		Utils.AppInfo.setProvidersID(cardInfo.getProvidersName_int());
		TelManager tel = new TelManager(activity);
		Utils.AppInfo.setIMEI(tel.getDeviceId());
		TEXT_version_code.setText(Utils.AppInfo.getVerName());
	}

	private void doNewVersionUpdate(final Activity activity, int type)
	{

		// Builds the prompt text by putting each plus-separated part of the description on its own
		// line, e.g. A+B gives the heading, then A and B on separate lines.
		StringBuffer sb = new StringBuffer();
		sb.append("更新内容：");
		String[] s1 = updataInfo.getDes().split("\\+");
		for (String s : s1)
		{
			sb.append("\r\n" + s);
		}
		// Type 1 is a non-cancelable prompt whose only choices are quitting the process or
		// downloading; type 2 also lets the user skip, which closes the splash.
		if (type == 1)
		{
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("更新提示")
					.setMessage(sb.toString())
					.setPositiveButton("残忍退出",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									activity.finish();
									System.exit(0);
								}
							})
					.setNegativeButton("猛击更新",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									MYPB_splash.setVisibility(View.VISIBLE);
									MYPB_splash.setText2("正在建立下载链接...");
									// The file is named after the expected MD5, and the completion
									// case reads this same path to verify and install it.
									download_Path = InfoMation.SD_PATH_APP
											+ updataInfo.getMd5() + ".apk";
									Thread_DownApk thread_DownApk = new Thread_DownApk(
											handler, updataInfo.getUrl(),
											download_Path);
									thread_DownApk.start();
								}
							}).setCancelable(false).create();// 创建
			dialog.show();
		} else if (type == 2)
		{
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("更新提示")
					.setMessage(sb.toString())
					.setPositiveButton("飘过",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									cancel();
								}
							})
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									MYPB_splash.setVisibility(View.VISIBLE);
									MYPB_splash.setText2("正在建立下载链接...");
									download_Path = InfoMation.SD_PATH_APP
											+ updataInfo.getMd5() + ".apk";
									Thread_DownApk thread_DownApk = new Thread_DownApk(
											handler, updataInfo.getUrl(),
											download_Path);
									thread_DownApk.start();
								}
							}).create();// 创建
			dialog.show();
		}
	}

	// 循环发送 101~103 消息，刷新加载文字的省略号动画，直到闪屏关闭
	class LoadText_Thread extends Thread
	{
		@Override
		public void run()
		{
			// cancel_Flag is checked only between full cycles, each about 1.5 s long from three
			// 500 ms sleeps.
			while (!cancel_Flag)
			{
				for (int i = loadStrings_min; i < loadStrings_max; i++)
				{

					Message msg = handler.obtainMessage();
					msg.what = i;
					handler.sendMessage(msg);
					SystemClock.sleep(500);
				}
			}
		}
	}
}
